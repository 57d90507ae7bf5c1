/*
 * Tests the hidden-photo vault, PhotoUnhideActivity, which lists the files in the
 * .PhotoApp/.Photos folder and moves them back out. Records of where each hidden file came from
 * are stored as a Gson JSON array through PrefUtils. The tests create those records either by
 * hiding through MainActivity or by writing them directly with record and storeRecords. Then they
 * unhide and check the files, the records left and the main grid. tapVaultMenu and unhideAll drive
 * the vault's toolbar menu by calling onOptionsItemSelected directly.
 */
package com.lanbetec.parallax2107.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.example.object.HidePhoto;
import com.example.utils.PrefUtils;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class VaultTest extends GalleryTestBase {
    static final File VAULT = new File(STORAGE, ".PhotoApp/.Photos");


    static void tapVaultMenu(PhotoUnhideActivity vault, int id) {
        // The item comes from the vault's own toolbar menu and is dispatched by hand, then the
        // main looper is idled so posted work runs.
        vault.onOptionsItemSelected(((Toolbar) vault.findViewById(R.id.toolbar)).getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hiddenPhotosUnhideToWhereTheyWere() throws Exception {
        File a = addPhoto("a.jpg");
        File b = addPhoto("Pictures/Trips", "b.jpg", 0xFF00FF00, 30, 40);
        addPhoto("c.jpg");
        MainActivity main = startMain(3);
        SelectionTest.select(main, 1);
        tapMenu(main, R.id.menu_hide);
        waitUntil("two photos hidden", () -> gridCount(main) == 1);

        tapMenu(main, R.id.menu_hidden);
        // The vault is built from the intent MainActivity started for a result, so it receives
        // whatever extras the app passes.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        PhotoUnhideActivity vault = Robolectric.buildActivity(PhotoUnhideActivity.class, open.intent).setup().get();
        GridView grid = vault.findViewById(R.id.gridUnhidePhoto);
        waitUntil("the vault lists both", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // With nothing selected, unhide only warns, and both files stay in the vault.
        tapVaultMenu(vault, R.id.menu_unhide);
        assertEquals("Please select at least one photo first!..", ShadowToast.getTextOfLatestToast());
        assertEquals(2, VAULT.list().length);

        View tile = grid.getChildAt(0);
        // A long press that its listener leaves unconsumed is followed by a click when the finger lifts.
        if (!tile.performLongClick()) {
            tile.performClick();
        }
        // The tapped tile must carry the same selected colour that SelectionTest checks on the
        // main grid.
        assertEquals(0x55000000, ((ColorDrawable) tile.findViewById(R.id.picture).getBackground()).getColor());

        tapVaultMenu(vault, R.id.menu_selectall);
        tapVaultMenu(vault, R.id.menu_unhide);
        waitUntil("the vault grid empties", () -> grid.getAdapter().getCount() == 0);
        // Unhiding returns each file to its original path, including the one from Pictures/Trips,
        // and empties the vault.
        assertTrue(a.exists() && b.exists());
        assertEquals(0, VAULT.list().length);

        vault.onBackPressed();
        // Back must set RESULT_OK; the test hands that result to MainActivity by hand, and
        // MainActivity then reloads all three photos.
        assertEquals(Activity.RESULT_OK, shadowOf(vault).getResultCode());
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        waitUntil("all three photos are back", () -> gridCount(main) == 3);
        assertTrue(SelectionTest.gridPaths(main).contains(b.getPath()));
    }

    static File vaultFile(String name) throws Exception {
        VAULT.mkdirs();
        // Each vault file holds its own name as content, so it is non-empty and distinct from the
        // others.
        return Files.write(new File(VAULT, name).toPath(), name.getBytes()).toFile();
    }

    /** The record hiding a file keeps where it came from. */
    static HidePhoto record(File original, String durationMilliseconds) {
        HidePhoto hidePhoto = new HidePhoto();
        hidePhoto.setImagepath(original.getPath());
        hidePhoto.setImagenamae(original.getName());
        hidePhoto.setAddeddate("1700000000");
        hidePhoto.setDurationmilisecond(durationMilliseconds);
        return hidePhoto;
    }

    static void storeRecords(HidePhoto... records) {
        // Replaces the stored hidden list with these records, serialized as one JSON array.
        PrefUtils.HidePhoto(RuntimeEnvironment.getApplication(), new Gson().toJson(Arrays.asList(records)));
    }

    static void unhideAll(int count) {
        // Builds a fresh vault with no intent extras; waiting for the expected count makes sure it
        // has listed the folder before anything is selected.
        PhotoUnhideActivity vault = Robolectric.buildActivity(PhotoUnhideActivity.class).setup().get();
        GridView grid = vault.findViewById(R.id.gridUnhidePhoto);
        waitUntil("the vault lists its files", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        // Clearing toasts first means only this run's Photos Unhidden toast can end the wait.
        ShadowToast.reset();
        tapVaultMenu(vault, R.id.menu_selectall);
        tapVaultMenu(vault, R.id.menu_unhide);
        waitUntil("the unhide task ends", () -> "Photos Unhidden".equals(ShadowToast.getTextOfLatestToast()));
    }

    static int storedRecords() {
        String json = PrefUtils.getHiddenPhoto(RuntimeEnvironment.getApplication());
        // Counts the records by parsing the stored JSON as an array.
        return new Gson().fromJson(json, HidePhoto[].class).length;
    }

    @Test
    public void unhideKeepsWhatCannotBeCopiedBack() throws Exception {
        File image = vaultFile("a.jpg");
        File video = vaultFile("v.mp4");
        File imageBack = new File(STORAGE, "DCIM/Camera/a.jpg");
        File videoBack = new File(STORAGE, "Movies/v.mp4");
        // A folder stands under each name: neither a rename nor a copy can write there.
        imageBack.mkdirs();
        videoBack.mkdirs();
        // Both records point at the blocked paths, so the vault must keep both files and the
        // stored list must keep both records.
        storeRecords(record(imageBack, "0"), record(videoBack, "4000"));
        unhideAll(2);
        assertTrue(image.exists() && video.exists());
        assertEquals(2, storedRecords());
    }

    @Test
    public void unhideFilesWithoutARecord() throws Exception {
        File orphan = vaultFile("x.jpg");
        unhideAll(1);
        // A file with no record goes back to the storage root under its own name and leaves the
        // vault.
        assertTrue(new File(STORAGE, "x.jpg").exists());
        assertFalse(orphan.exists());

        vaultFile("b.jpg");
        vaultFile("c.jpg");
        vaultFile("y.jpg");
        File b = new File(STORAGE, "Pictures/Trips/b.jpg");
        File c = new File(STORAGE, "DCIM/Camera/c.jpg");
        storeRecords(record(b, "0"), record(c, "0"));
        // b and c return to their recorded folders and y, which has no record, goes to the root;
        // each record is used up, leaving 0.
        unhideAll(3);
        assertTrue(b.exists() && c.exists());
        assertTrue(new File(STORAGE, "y.jpg").exists());
        assertEquals(0, storedRecords());
    }

    @Test
    public void aPathTheMediaStoreLacksLeavesTheStoredListsAlone() throws Exception {
        File a = addPhoto("a.jpg");
        MainActivity main = startMain(1);
        String images = PrefUtils.getImageList(main);
        PhotoUnhideActivity vault = Robolectric.buildActivity(PhotoUnhideActivity.class).setup().get();
        String missing = new File(STORAGE, "missing.jpg").getPath();
        // Both calls get a path that has no MediaStore row; neither may change the stored image
        // list, and the video list stays empty.
        vault.copyFilePreference(missing, 0);
        vault.copyVideoPreference(missing, a.getPath());
        assertEquals(images, PrefUtils.getImageList(main));
        assertEquals("", PrefUtils.getVideoList(main));
    }
}
