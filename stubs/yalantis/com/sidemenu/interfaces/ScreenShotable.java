// Stand-in for the side-menu library's ScreenShotable interface (the library is not served by
// any registry here).
package yalantis.com.sidemenu.interfaces;

import android.graphics.Bitmap;

/**
 * A screen whose picture the side menu can take for its reveal animation.
 */
public interface ScreenShotable {
    void takeScreenShot();

    Bitmap getBitmap();
}
