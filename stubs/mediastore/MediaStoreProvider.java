// Stand-in for the device's media provider (authority "media"), which Robolectric does not have.
// The start example and the tests register it; the app's manifest does not. It keeps the rows of
// MediaStore.Images.Media and MediaStore.Video.Media in SQLite and, as a device does on insert,
// fills the title, display name, bucket and modification date from the file at _data.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    private static final String COLUMNS = " (" + MediaStore.MediaColumns._ID + " INTEGER PRIMARY KEY, "
            + MediaStore.MediaColumns.DATA + " TEXT, " + MediaStore.MediaColumns.TITLE + " TEXT, "
            + MediaStore.MediaColumns.DISPLAY_NAME + " TEXT, " + MediaStore.MediaColumns.MIME_TYPE + " TEXT, "
            + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " TEXT, "
            + MediaStore.Images.ImageColumns.BUCKET_ID + " TEXT, " + MediaStore.Images.ImageColumns.DATE_TAKEN
            + " INTEGER, " + MediaStore.MediaColumns.DATE_MODIFIED + " INTEGER, "
            + MediaStore.MediaColumns.DATE_ADDED + " INTEGER, " + MediaStore.Images.ImageColumns.ORIENTATION
            + " INTEGER, " + MediaStore.Video.VideoColumns.DURATION + " INTEGER, "
            + MediaStore.Video.VideoColumns.RESOLUTION + " TEXT)";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images" + COLUMNS);
                db.execSQL("CREATE TABLE video" + COLUMNS);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** content://media/external/images/media or .../video/media */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1).equals("video") ? "video" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unlike the device's media provider, this stub ignores an id appended to the URI, so a
        // query on one item's URI returns every matching row.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        String name = file.getName();
        File folder = file.getParentFile();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, folder.getName());
        row.put(MediaStore.Images.ImageColumns.BUCKET_ID, String.valueOf(folder.getPath().toLowerCase().hashCode()));
        if (!row.containsKey(MediaStore.MediaColumns.DATE_MODIFIED)) {
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        }
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        // Unlike the device's media provider, this stub notifies no content observers on insert,
        // update or delete.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI in this stub, unlike the device's provider, which gives MIME types.
        return null;
    }
}
