/*
 * Drives MainActivity under Robolectric through the inherited GalleryTestBase helpers, which seed
 * photos, start the screen and wait on the grid. The tests check the first screen's tabs, title
 * and menu. They check that a storage grant delivered after a denial loads the photos, and that
 * the rating dialog's two buttons either close quietly or open the store and record a time. They
 * also check that recreating the activity leaves exactly one Photos page. photosPages counts
 * PhotosFragment instances through nested fragment managers for that last check.
 */
package com.lanbetec.parallax2107.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import com.example.fragment.PhotosFragment;
import com.example.utils.RatingDialogue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends GalleryTestBase {

    @Test
    public void startShowsTabsAndTheDevicePhotos() throws Exception {
        addPhoto("a.jpg");
        addPhoto("b.jpg");
        MainActivity activity = startMain(2);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("PHOTOS", tabs.getTabAt(0).getText().toString());
        assertEquals("ALBUM", tabs.getTabAt(1).getText().toString());
        assertEquals("Photo Gallery", activity.getSupportActionBar().getTitle().toString());
        // Outside selection mode the sort item shows and hide does not; SelectionTest expects hide
        // to appear after a long press.
        Menu menu = menu(activity);
        assertTrue(menu.findItem(R.id.menu_sort).isVisible());
        assertFalse(menu.findItem(R.id.menu_hide).isVisible());
    }

    @Test
    public void grantingStorageAtThePromptLoadsThePhotos() throws Exception {
        addPhoto("a.jpg");
        // Permission is denied before the activity is built, so its first start has no storage
        // access, and the test expects gridCount to report -1 at that point.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(-1, gridCount(activity));

        // The shadow grant is made before the callback is delivered by hand, so any permission
        // check made while handling the result already sees the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The test polls for the one seeded photo instead of asserting at once, because loading
        // finishes after the callback returns.
        waitUntil("photos load after the grant", () -> gridCount(activity) == 1);
    }

    @Test
    public void ratingPromptRatesOrCancels() throws Exception {
        MainActivity activity = startMain(0);
        // Clears anything started during startup so the null check after the negative button sees
        // only what the dialog launched.
        shadowOf(activity).clearNextStartedActivities();

        new RatingDialogue(activity).displayDialogue();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must close the dialog without launching anything; idling the main
        // looper runs any work the click posted.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        new RatingDialogue(activity).displayDialogue();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate 5 star", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens a VIEW intent whose data ends with ?id= plus this package
        // name, and it stores a positive rate_time in the default preferences.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("?id=" + activity.getPackageName()));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("rate_time", 0) > 0);
    }

    /**
     * Counts PhotosFragment instances at any depth: a PhotosFragment counts as one and its
     * children are not searched, while any other fragment adds the count of its child manager.
     * Example: one host fragment whose child manager holds one PhotosFragment gives 0 + 1 = 1, and
     * an empty manager gives 0.
     */
    static int photosPages(FragmentManager manager) {
        int count = 0;
        for (Fragment fragment : manager.getFragments()) {
            count += fragment instanceof PhotosFragment ? 1 : photosPages(fragment.getChildFragmentManager());
        }
        return count;
    }

    @Test
    public void recreatingTheScreenLeavesOnePhotosPage() throws Exception {
        addPhoto("a.jpg");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("photos grid holds 1", () -> gridCount(controller.get()) == 1);
        // The count over the whole fragment tree must be exactly 1 after recreation, so a second
        // Photos page anywhere in it fails the test.
        controller.recreate();
        waitUntil("the new screen lists the photo", () -> gridCount(controller.get()) == 1);
        assertEquals(1, photosPages(controller.get().getSupportFragmentManager()));
    }
}
