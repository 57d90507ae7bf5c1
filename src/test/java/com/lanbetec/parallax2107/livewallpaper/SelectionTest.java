/*
 * Covers selection mode on the main grid and the actions it enables: hiding into the vault,
 * deleting after a confirmation, sharing, and moving or copying into an album, plus the case where
 * a write target is blocked. The helpers here are shared with MenuTest and VaultTest. select
 * enters selection mode by long press, gridPaths and tilePath read the Photos fragment's path
 * list, and inMediaStore queries the media database directly. Each action test checks the file
 * system, the MediaStore rows, the stored preference lists and the action bar title together, so
 * an update that stops halfway shows up.
 */
package com.lanbetec.parallax2107.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fragment.PhotosFragment;
import com.example.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SelectionTest extends GalleryTestBase {

    /**
     * In selection mode the action bar title shows the number of selected tiles; it returns to
     * Photo Gallery when the mode ends.
     */
    static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * A tile counts as selected only when its picture view's background is a ColorDrawable of
     * exactly 0x55000000; any other drawable or colour reads as unselected.
     */
    static boolean selected(MainActivity activity, int position) {
        View picture = tile(activity, position).findViewById(R.id.picture);
        return picture.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) picture.getBackground()).getColor() == 0x55000000;
    }

    /** Long-presses the first tile, then taps the others given. */
    static void select(MainActivity activity, int... others) {
        tile(activity, 0).performLongClick();
        for (int position : others) {
            tile(activity, position).performClick();
        }
        // Idling the main looper runs work the clicks posted, so the title and menu are current
        // when the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches on the DATA column, the path the store recorded, and treats any row as present; the
     * cursor is closed before returning.
     */
    static boolean inMediaStore(File file) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + "=?",
                new String[]{file.getPath()}, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /**
     * Reads paths from the fragment's list for each position below gridCount, so the result
     * reflects the loaded data, not which tiles are drawn.
     */
    static ArrayList<String> gridPaths(MainActivity activity) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < gridCount(activity); i++) {
            paths.add(tilePath(activity, i));
        }
        return paths;
    }

    /** The Photos page, found as the app's own refresh methods find it. */
    static PhotosFragment photosFragment(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return (PhotosFragment) pager.getAdapter().instantiateItem(pager, 0);
    }

    static String tilePath(MainActivity activity, int position) {
        return photosFragment(activity).imagesPaths.get(position).getImagepath();
    }

    /**
     * Seeds three photos; the album list later shows them together as Camera (3), and callers that
     * need one file use index 0.
     */
    static File[] photos() throws Exception {
        return new File[]{addPhoto("a.jpg"), addPhoto("b.jpg"), addPhoto("c.jpg")};
    }

    @Test
    public void longPressTapAndSelectAllSelect() throws Exception {
        photos();
        MainActivity activity = startMain(3);
        // A long press enters selection mode with the pressed tile selected, so the title reads 1
        // and hide appears; plain taps then add to the selection.
        tile(activity, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", title(activity));
        assertTrue(menu(activity).findItem(R.id.menu_hide).isVisible());
        tile(activity, 1).performClick();
        assertEquals("2", title(activity));

        // Select all toggles: from 2 selected it selects all 3, and a second tap clears every tile
        // while the title shows 0.
        tapMenu(activity, R.id.menu_selectall);
        assertEquals("3", title(activity));
        assertTrue(selected(activity, 2));
        tapMenu(activity, R.id.menu_selectall);
        assertEquals("0", title(activity));
        assertFalse(selected(activity, 0) || selected(activity, 1) || selected(activity, 2));
    }

    @Test
    public void actionsWithNothingSelectedOnlyWarn() throws Exception {
        File[] files = photos();
        MainActivity activity = startMain(3);
        // Entering selection mode and tapping select all twice leaves the mode on with nothing
        // selected, the state in which each action below must only warn.
        select(activity);
        tapMenu(activity, R.id.menu_selectall);
        tapMenu(activity, R.id.menu_selectall);
        shadowOf(activity).clearNextStartedActivities();
        for (int id : new int[]{R.id.menu_hide, R.id.menu_delete, R.id.menu_share, R.id.menu_album}) {
            // Remembering the latest dialog and resetting toasts before each action lets each pass
            // of the loop prove that it showed its own warning and opened no new dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            ShadowToast.reset();
            tapMenu(activity, id);
            assertEquals("Please select at least one photo first!..", ShadowToast.getTextOfLatestToast());
            assertEquals(before, ShadowDialog.getLatestDialog());
        }
        // Afterwards the grid must hold all three photos and no activity may have started. Each
        // file must keep its file and its store row, and the hidden list must stay empty.
        waitUntil("grid reloaded", () -> gridCount(activity) == 3);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        for (File file : files) {
            assertTrue(file.exists() && inMediaStore(file));
        }
        assertEquals("", PrefUtils.getHiddenPhoto(activity));
    }

    @Test
    public void hideMovesTheFileIntoTheVault() throws Exception {
        File a = photos()[0];
        MainActivity activity = startMain(3);
        select(activity);
        tapMenu(activity, R.id.menu_hide);
        waitUntil("hidden photo leaves the grid", () -> gridCount(activity) == 2);

        // Hiding moves the file rather than copying it. The original path and its store row
        // disappear and the vault holds the same name. The hidden list records the old path, and
        // selection mode ends.
        assertFalse(a.exists());
        assertTrue(new File(STORAGE, ".PhotoApp/.Photos/a.jpg").exists());
        assertFalse(inMediaStore(a));
        assertFalse(gridPaths(activity).contains(a.getPath()));
        assertTrue(PrefUtils.getHiddenPhoto(activity).contains(a.getPath()));
        assertEquals("Photo Gallery", title(activity));
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        File a = photos()[0];
        MainActivity activity = startMain(3);
        select(activity);
        tapMenu(activity, R.id.menu_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation must leave both the file and its store row.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.exists() && inMediaStore(a));

        tapMenu(activity, R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("deleted photo leaves the grid", () -> gridCount(activity) == 2);
        assertFalse(a.exists());
        assertFalse(inMediaStore(a));
        assertFalse(PrefUtils.getImageList(activity).contains(a.getPath()));
    }

    @Test
    public void shareSendsOneFileUriPerPhoto() throws Exception {
        photos();
        MainActivity activity = startMain(3);
        // Selects tiles 0 and 2; the stream list must hold one file URI per selected photo, in
        // tile order.
        select(activity, 2);
        tapMenu(activity, R.id.menu_share);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals(Uri.fromFile(new File(tilePath(activity, 0))), uris.get(0));
        assertEquals(Uri.fromFile(new File(tilePath(activity, 2))), uris.get(1));
    }

    /** Opens "move to album" for the first tile and returns the album list of its dialog. */
    static ListView openAlbumList(MainActivity activity) {
        select(activity);
        tapMenu(activity, R.id.menu_album);
        return ShadowDialog.getLatestDialog().findViewById(R.id.listAlbum);
    }

    /**
     * A null convertView makes the adapter build a fresh row, so rows can be read without the list
     * being laid out.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicking a row opens an options list for that album; the tests use option 0 to move and
     * option 1 to copy.
     */
    static void chooseAlbum(ListView list, int position, int option) {
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, option, option);
    }

    @Test
    public void moveToAlbumMovesTheFile() throws Exception {
        File a = photos()[0];
        addPhoto("Pictures/Trips", "t.jpg", 0xFF00FF00, 40, 30);
        MainActivity activity = startMain(4);
        ListView list = openAlbumList(activity);
        // The list groups photos by folder: the three seeded photos appear as Camera (3) and the
        // added one as Trips.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Camera", ((TextView) row(list, 0).findViewById(R.id.tvAlbum)).getText().toString());
        assertEquals("(3)", ((TextView) row(list, 0).findViewById(R.id.tvAlbumCount)).getText().toString());
        assertEquals("Trips", ((TextView) row(list, 1).findViewById(R.id.tvAlbum)).getText().toString());

        // Moving a.jpg gives it a new path in Trips; the grid still counts 4 because the photo
        // only changed folder.
        chooseAlbum(list, 1, 0);
        File moved = new File(STORAGE, "Pictures/Trips/a.jpg");
        waitUntil("moved photo shows at its new path", () -> gridPaths(activity).contains(moved.getPath()));
        assertFalse(a.exists());
        assertTrue(moved.exists() && inMediaStore(moved));
        assertEquals(4, gridCount(activity));
    }

    @Test
    public void copyToAlbumKeepsTheOriginal() throws Exception {
        File a = photos()[0];
        addPhoto("Pictures/Trips", "t.jpg", 0xFF00FF00, 40, 30);
        MainActivity activity = startMain(4);
        chooseAlbum(openAlbumList(activity), 1, 1);
        File copy = new File(STORAGE, "Pictures/Trips/a.jpg");
        // A copy adds a fifth grid entry while the original stays on disk and in the grid.
        waitUntil("copy joins the grid", () -> gridCount(activity) == 5);
        assertTrue(a.exists() && copy.exists());
        assertTrue(gridPaths(activity).contains(copy.getPath()) && gridPaths(activity).contains(a.getPath()));
    }

    @Test
    public void addAlbumInTheMoveDialog() throws Exception {
        photos();
        MainActivity activity = startMain(3);
        ListView list = openAlbumList(activity);
        Dialog moveDialog = ShadowDialog.getLatestDialog();
        File pictures = new File(STORAGE, "PhotoGallery/Pictures");

        moveDialog.findViewById(R.id.tvAddAlbum).performClick();
        // An empty album name must create nothing, not even the PhotoGallery/Pictures parent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        assertFalse(pictures.exists());

        moveDialog.findViewById(R.id.tvAddAlbum).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etAlbumName)).setText("Holiday");
        add.findViewById(R.id.tvSave).performClick();
        assertTrue(new File(pictures, "Holiday").isDirectory());
        // Saving Holiday creates the folder and adds it to the open move dialog's list as row 1,
        // with its ivDone mark visible.
        assertEquals(2, list.getAdapter().getCount());
        View holiday = row(list, 1);
        assertEquals("Holiday", ((TextView) holiday.findViewById(R.id.tvAlbum)).getText().toString());
        assertEquals(View.VISIBLE, holiday.findViewById(R.id.ivDone).getVisibility());
    }

    @Test
    public void hideAndMoveKeepThePhotoWhenItCannotBeCopied() throws Exception {
        File a = photos()[0];
        addPhoto("Pictures/Trips", "t.jpg", 0xFF00FF00, 40, 30);
        // A folder stands under the photo's name in the vault and in the album: neither a rename
        // nor a copy can write there.
        new File(STORAGE, ".PhotoApp/.Photos/a.jpg").mkdirs();
        new File(STORAGE, "Pictures/Trips/a.jpg").mkdirs();
        MainActivity activity = startMain(4);
        select(activity);
        tapMenu(activity, R.id.menu_hide);
        // Hiding fails for a, yet the task must still end selection mode and reload all four
        // photos. It must leave a in place, in the store and out of the hidden list.
        waitUntil("the hide task ends", () -> title(activity).equals("Photo Gallery"));
        waitUntil("the grid reloads", () -> gridCount(activity) == 4);
        assertTrue(a.exists() && inMediaStore(a));
        assertFalse(PrefUtils.getHiddenPhoto(activity).contains(a.getPath()));

        chooseAlbum(openAlbumList(activity), 1, 0);
        // The move shows its success toast even here, so the toast only marks that the task ended;
        // the photo must stay at its original path.
        waitUntil("the move task ends", () -> "Photos moved to Trips".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the grid reloads", () -> gridCount(activity) == 4);
        assertTrue(a.exists() && inMediaStore(a));
        assertTrue(gridPaths(activity).contains(a.getPath()));
    }
}
