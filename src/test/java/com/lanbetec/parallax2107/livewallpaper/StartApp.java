/*
 * Produces a screenshot rather than checking behaviour: the run fails only if copying, startup or
 * the wait for drawn tiles throws.
 */
package com.lanbetec.parallax2107.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;

/**
 * Starts the app as a new user would (README): the images of -Dphotos=DIR are put in DCIM/Camera
 * and registered as the media scanner would, MainActivity starts, and a PNG of its window is saved
 * to target/screen.png.
 */
public class StartApp extends GalleryTestBase {

    @Test
    public void start() throws Exception {
        File camera = new File(STORAGE, "DCIM/Camera");
        camera.mkdirs();
        // When the property names no readable directory, listFiles returns null and the loop runs
        // over an empty array, so the screen starts with zero photos.
        File[] photos = new File(System.getProperty("photos", "")).listFiles(File::isFile);
        int count = 0;
        for (File photo : photos == null ? new File[0] : photos) {
            File copy = new File(camera, photo.getName());
            // Files.copy with no options throws if the target already exists, so the camera folder
            // must not already hold a file of that name.
            Files.copy(photo.toPath(), copy.toPath());
            register(copy);
            count++;
        }
        MainActivity activity = startMain(count);
        // Waits until each tile currently laid out has a drawable; a grid with no children passes
        // at once.
        waitUntil("the tiles are drawn", () -> {
            for (int i = 0; i < grid(activity).getChildCount(); i++) {
                if (((ImageView) grid(activity).getChildAt(i).findViewById(R.id.ivPhoto)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // One more second of looper time lets delayed UI work settle before the window is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory the run uses.
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + count + " photos)");
    }
}
