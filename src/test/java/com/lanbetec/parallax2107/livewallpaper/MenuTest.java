/*
 * Exercises the main screen's overflow actions and their lasting effects. Sorting must reorder the
 * grid and keep that order for the next start, and the newest-added order must keep a date text
 * with the current year. A brightness setting must toggle between a brightened and a true
 * rendering of a tile. Creating an album folder from the add-folder dialog must show it in the
 * Album tab. Helpers read the grid through SelectionTest.gridPaths and measure tile pixels with
 * centerRed.
 */
package com.lanbetec.parallax2107.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends GalleryTestBase {

    /**
     * Keeps file names only, in grid order, so the assertions do not depend on the storage root.
     */
    static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (String path : SelectionTest.gridPaths(activity)) {
            names.add(new File(path).getName());
        }
        return names;
    }

    @Test
    public void sortByNameZtoAStaysAfterARestart() throws Exception {
        addPhoto("b.jpg");
        addPhoto("a.jpg");
        addPhoto("c.jpg");
        MainActivity main = startMain(3);
        // The photos are seeded as b, a, c, yet the first order shown is a, b, c.
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), names(main));

        tapMenu(main, R.id.menu_sort);
        ListView orders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Name Z–A", orders.getAdapter().getItem(1).toString());
        // Position 1 of the order list is Name Z–A, as the line above asserts; the click passes
        // null as the row view.
        orders.performItemClick(null, 1, 1);
        waitUntil("the grid is sorted Z to A", () -> names(main).equals(Arrays.asList("c.jpg", "b.jpg", "a.jpg")));

        // A second startMain builds a fresh activity, so reading c, b, a there shows the chosen
        // order was stored and not only applied in memory.
        assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), names(startMain(3)));
    }

    @Test
    public void sortByNewestAddedKeepsTheDateTaken() throws Exception {
        addPhoto("a.jpg");
        MainActivity main = startMain(1);
        tapMenu(main, R.id.menu_sort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // The spaces on both sides make the year match as a separate token in the date text, not
        // as part of a longer number.
        String year = " " + Calendar.getInstance().get(Calendar.YEAR) + " ";
        waitUntil("the date taken shows this year", () -> SelectionTest.photosFragment(main)
                .imagesPaths.get(0).getCreateddate().contains(year));
    }

    /**
     * Renders the view into an ARGB_8888 bitmap and returns the red channel of its centre pixel;
     * for the gray test photo that channel tracks its brightness.
     */
    static int centerRed(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return Color.red(shot.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void brightnessSettingBrightensTheTiles() throws Exception {
        // A name no other test uses: Glide keeps the pictures it shows across tests.
        File photo = addPhoto("DCIM/Camera", "gray.jpg", Color.rgb(100, 100, 100), 40, 30);
        // Uses the decoded file's own centre pixel, (20, 15) of the 40 by 30 image, as the
        // baseline, since JPEG encoding may shift it from 100.
        int own = Color.red(BitmapFactory.decodeFile(photo.getPath()).getPixel(20, 15));
        MainActivity main = startMain(1);

        tapMenu(main, R.id.menu_setting);
        // The first tap must raise the centre by more than 15 and the second must bring it back
        // within 4 of the baseline, so the setting acts as a toggle.
        waitUntil("the tile is brighter than the photo",
                () -> centerRed(tile(main, 0).findViewById(R.id.ivPhoto)) > own + 15);
        tapMenu(main, R.id.menu_setting);
        waitUntil("the tile shows the photo as it is", () -> {
            int red = centerRed(tile(main, 0).findViewById(R.id.ivPhoto));
            return Math.abs(red - own) < 5;
        });
    }

    @Test
    public void addFolderCreatesAnAlbumTheAlbumTabLists() throws Exception {
        addPhoto("a.jpg");
        MainActivity main = startMain(1);
        File pictures = new File(STORAGE, "PhotoGallery/Pictures");
        tapMenu(main, R.id.action_add_folder);
        // Saving with the name field left empty must not create even the PhotoGallery/Pictures
        // parent folder.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        assertFalse(pictures.exists());

        tapMenu(main, R.id.action_add_folder);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etAlbumName)).setText("Holiday");
        add.findViewById(R.id.tvSave).performClick();
        assertTrue(new File(pictures, "Holiday").isDirectory());
        ListView albums = main.findViewById(R.id.listAlbum);
        // The new folder appears in the album tab at row 1 with a count of 0.
        assertEquals("Holiday (0)", AlbumTest.albumRow(albums, 1));
    }
}
