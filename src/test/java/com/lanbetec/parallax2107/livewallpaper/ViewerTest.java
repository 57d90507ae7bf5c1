/*
 * Drives the photo viewer end to end through Robolectric: photos are written to a camera folder
 * and the main grid is started. Clicking a tile hands the intent the grid starts for a result to a
 * freshly built ImageSlidingActivity, whose ViewPager is paged, tapped to hide and show its bars,
 * and asked for the details screen. The details rows are checked before both screens close and the
 * grid reloads. A second test opens the details screen directly on a file that is not an image.
 */
package com.lanbetec.parallax2107.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ViewerTest extends GalleryTestBase {

    /** The photo of the page on screen. */
    static ImageView shownPhoto(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too, so the child whose left edge
            // equals the pager's horizontal scroll is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.ivPhoto);
            }
        }
        throw new AssertionError("no page on screen");
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void viewerPagesTogglesItsBarsAndOpensDetails() throws Exception {
        File a = addPhoto("DCIM/Camera", "a.jpg", Color.RED, 40, 30);
        ExifInterface exif = new ExifInterface(a.getPath());
        // The 40 x 30 photo is marked as rotated 90 degrees, so drawn upright it should be 30 wide
        // and 40 high, as checked after paging to item 0.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        File b = addPhoto("DCIM/Camera", "b.jpg", Color.GREEN, 60, 20);
        addPhoto("DCIM/Camera", "c.jpg", Color.BLUE, 20, 50);
        MainActivity main = startMain(3);

        tile(main, 1).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // The grid starts the viewer for a result with this request code; that result is handed
        // back by hand at the end.
        assertEquals(49, open.requestCode);
        ImageSlidingActivity viewer = Robolectric.buildActivity(ImageSlidingActivity.class, open.intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        waitUntil("the second photo shows", () -> shownPhoto(pager).getDrawable() != null);
        Drawable shown = shownPhoto(pager).getDrawable();
        // Item 1 is b.jpg: 60 / 20 = 3.0, within 0.1, which tells it apart from 40 / 30 and 20 /
        // 50.
        assertEquals(3.0, shown.getIntrinsicWidth() / (double) shown.getIntrinsicHeight(), 0.1);

        pager.setCurrentItem(0, false);
        waitUntil("the rotated photo shows upright", () -> shownPhoto(pager).getDrawable() != null
                && shownPhoto(pager).getDrawable().getIntrinsicWidth() == 30);
        assertEquals(40, shownPhoto(pager).getDrawable().getIntrinsicHeight());
        pager.setCurrentItem(2, false);
        waitUntil("the third photo shows", () -> pager.getCurrentItem() == 2 && shownPhoto(pager).getDrawable() != null);

        // One tap on the photo hides the top and bottom bars and a second shows them again; the
        // bars are reached through static fields of the viewer class.
        shownPhoto(pager).performClick();
        assertEquals(View.GONE, ImageSlidingActivity.lout_back.getVisibility());
        assertEquals(View.GONE, ImageSlidingActivity.loutBottom.getVisibility());
        shownPhoto(pager).performClick();
        assertEquals(View.VISIBLE, ImageSlidingActivity.lout_back.getVisibility());
        assertEquals(View.VISIBLE, ImageSlidingActivity.loutBottom.getVisibility());

        pager.setCurrentItem(1, false);
        viewer.findViewById(R.id.tvDetail).performClick();
        ImageDetailActivity details = Robolectric.buildActivity(ImageDetailActivity.class,
                shadowOf(viewer).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ad failed to load"));
        assertEquals("Title: b.jpg", text(details, R.id.tvTitle));
        assertEquals("Resolution: 60 x 20", text(details, R.id.tvResolution));
        assertEquals("Path: " + b.getPath(), text(details, R.id.tvPath));
        // Only a.jpg had an EXIF orientation written, so b.jpg reports 0.
        assertEquals("Orientation: 0", text(details, R.id.tvOrientation));
        // Only the date's shape is checked (day, month word, four-digit year), since its value
        // depends on when the file was written.
        assertTrue(text(details, R.id.tvCreated).matches("Created: +\\d+ \\w+ \\d{4} .*"));
        assertTrue(text(details, R.id.tvSize).startsWith("File Size: "));

        details.onBackPressed();
        assertTrue(details.isFinishing());
        ImageSlidingActivity.lout_back.performClick();
        assertTrue(viewer.isFinishing());
        // The viewer was built apart from the grid, so its cancelled result is passed to the grid
        // here; three tiles again shows the grid reloaded.
        shadowOf(main).receiveResult(open.intent, android.app.Activity.RESULT_CANCELED, null);
        waitUntil("the grid reloads", () -> gridCount(main) == 3);
    }

    @Test
    public void detailsOfAnImageThatCannotBeDecodedStillOpen() throws Exception {
        File broken = new File(STORAGE, "broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("imagepath", broken.getPath()).putExtra("albumtype", "0");
        // Only title and path are checked, as these come from the path alone and not from decoding
        // the file.
        ImageDetailActivity details = Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();
        assertEquals("Title: broken.jpg", text(details, R.id.tvTitle));
        assertEquals("Path: " + broken.getPath(), text(details, R.id.tvPath));
    }
}
