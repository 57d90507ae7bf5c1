package com.lanbetec.parallax2107.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AlbumTest extends GalleryTestBase {

    /** The rows as "name (count)", in name order. */
    static List<String> albumRows(ListView albums) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            rows.add(albumRow(albums, i));
        }
        Collections.sort(rows);
        return rows;
    }

    static String albumRow(ListView albums, int position) {
        android.view.View row = albums.getAdapter().getView(position, null, albums);
        return ((TextView) row.findViewById(R.id.tvAlbum)).getText() + " "
                + ((TextView) row.findViewById(R.id.tvAlbumCount)).getText();
    }

    @Test
    public void albumTabListsTheAlbumsAndFollowsAMove() throws Exception {
        addPhoto("a.jpg");
        addPhoto("b.jpg");
        addPhoto("Pictures/Trips", "t.jpg", 0xFF00FF00, 40, 30);
        MainActivity main = startMain(3);
        ListView albums = main.findViewById(R.id.listAlbum);
        assertEquals(Arrays.asList("Camera (2)", "Trips (1)"), albumRows(albums));
        waitUntil("the covers show", () -> albums.getChildCount() == 2
                && ((ImageView) albums.getChildAt(0).findViewById(R.id.ivAlbum)).getDrawable() != null
                && ((ImageView) albums.getChildAt(1).findViewById(R.id.ivAlbum)).getDrawable() != null);

        SelectionTest.chooseAlbum(SelectionTest.openAlbumList(main), 1, 0);
        waitUntil("the counts follow the move",
                () -> albumRows(albums).equals(Arrays.asList("Camera (1)", "Trips (2)")));

        albums.performItemClick(albums.getChildAt(1), 1, 1);
        GridView photos = Robolectric.buildActivity(GridLoutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.gridAlbum);
        waitUntil("the album grid shows the images", () -> photos.getAdapter().getCount() == 3);
    }
}
