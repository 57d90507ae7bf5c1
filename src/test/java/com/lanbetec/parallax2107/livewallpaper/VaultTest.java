package com.lanbetec.parallax2107.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class VaultTest extends GalleryTestBase {

    static void tapVaultMenu(PhotoUnhideActivity vault, int id) {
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
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        PhotoUnhideActivity vault = Robolectric.buildActivity(PhotoUnhideActivity.class, open.intent).setup().get();
        GridView grid = vault.findViewById(R.id.gridUnhidePhoto);
        waitUntil("the vault lists both", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        File vaultDir = new File(STORAGE, ".PhotoApp/.Photos");

        tapVaultMenu(vault, R.id.menu_unhide);
        assertEquals("Please select at least one photo first!..", ShadowToast.getTextOfLatestToast());
        assertEquals(2, vaultDir.list().length);

        View tile = grid.getChildAt(0);
        // A long press that its listener leaves unconsumed is followed by a click when the finger lifts.
        if (!tile.performLongClick()) {
            tile.performClick();
        }
        assertEquals(0x55000000, ((ColorDrawable) tile.findViewById(R.id.picture).getBackground()).getColor());

        tapVaultMenu(vault, R.id.menu_selectall);
        tapVaultMenu(vault, R.id.menu_unhide);
        waitUntil("the vault grid empties", () -> grid.getAdapter().getCount() == 0);
        assertTrue(a.exists() && b.exists());
        assertEquals(0, vaultDir.list().length);

        vault.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(vault).getResultCode());
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        waitUntil("all three photos are back", () -> gridCount(main) == 3);
        assertTrue(SelectionTest.gridPaths(main).contains(b.getPath()));
    }
}
