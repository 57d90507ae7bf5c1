/*
 * Lets the user pick files from a hidden folder on external storage and move them back into the
 * public gallery. On start, a background task lists the folder into hidePhotos and an ImageAdapter
 * shows them in a grid. Images load through Glide, and other files get video thumbnails made off
 * the main thread. Taps and the select-all menu item mark positions in a SparseBooleanArray shared
 * by the activity and its adapter. The unhide item hands the checked entries to Unlockphotos,
 * which moves each file, registers it with MediaStore, updates saved JSON lists in preferences and
 * then reloads the grid.
 */
package com.lanbetec.parallax2107.livewallpaper;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.object.HidePhoto;
import com.example.object.PhotosData;
import com.example.utils.BrightnessFilterTransformation;
import com.example.utils.PrefUtils;
import com.example.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class PhotoUnhideActivity extends AppCompatActivity {

    ProgressBar pb_loading;
    public GetHidenPhotos getHidenPhotos;
    GridView gridUnhidePhoto;
    ArrayList<PhotosData> hidePhotos;
    private ImageAdapter imageAdapter;
    Toolbar toolbar;
    /**
     * Vault folder that the listing task reads and that unhide moves files out of; it is built
     * once, when the class loads, from the external storage root.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";
    /**
     * Grid taps toggle selection only while this is true. A long press or select-all turns it on;
     * select-all turned off, or unchecking the last item, turns it off.
     */
    public boolean enableSelectionMode = false;
    /**
     * Video thumbnail cache keyed by file path, reached from getView and from background tasks,
     * hence the synchronized wrapper. A null value is a placeholder meaning a task is already
     * making that thumbnail. Being a WeakHashMap, entries can vanish once their key strings are no
     * longer referenced elsewhere, and then the thumbnail is generated again.
     */
    Map<String, Bitmap> bitmapArray = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
    /**
     * Selection state by grid position, passed to each new ImageAdapter by reference so that taps
     * in the adapter and reads in the activity see the same array.
     */
    SparseBooleanArray booleanArray1;
    boolean isAllSelected = false;
    private InterstitialAd interstitialAds;
    /**
     * Progress dialog owned by the running Unlockphotos task: created in onPreExecute, retitled in
     * onProgressUpdate and dismissed in onPostExecute.
     */
    ProgressDialog loading = null;
    Gson gson = new Gson();
    /**
     * Gson target type for the saved image and video lists that copyFilePreference and
     * copyVideoPreference read and rewrite.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();

    /**
     * Holds a row's child views so a recycled row can skip the findViewById lookups; ivPhoto shows
     * the picture, mCheckBox and picture show the checked mark and tint, and ivVideoPlay marks
     * non-image files.
     */
    public class ViewHolder {
        ImageView ivPhoto;
        ImageButton mCheckBox;
        ImageView picture, ivVideoPlay;
    }

    /**
     * Makes one video thumbnail off the main thread for a grid cell and caches it under the file
     * path.
     */
    private class GetthumbnailTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageViewReference;

        public GetthumbnailTask(ImageView imageView) {
            imageViewReference = imageView;
        }

        String key;

        @Override
        protected Bitmap doInBackground(String... params) {
            key = params[0];
            Bitmap btm = generateThum(params[0]);
            // Replaces the null placeholder that getView stored, so later rows for this path read
            // the bitmap from the cache instead of starting another task.
            bitmapArray.put(key, btm);
            return btm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // A cancelled task still reaches here, so its result is dropped rather than shown.
            if (isCancelled()) {
                bitmap = null;
            }
            // The cell may have been recycled for another file while the task ran; the tag that
            // getView set must still equal this task's path, or the bitmap would land on the wrong
            // item.
            if (imageViewReference != null && bitmap != null && key.equals(imageViewReference.getTag(R.id.ivPhoto))) {
                imageViewReference.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * Judges by file name alone: the MIME type is guessed from the extension and must start with
     * "image". For example "a.jpg" gives "image/jpeg" and passes, while a name with no known
     * extension gives null and is treated as a video.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.indexOf("image") == 0;
    }


    /**
     * Returns a new bitmap of the same size and config with the colour matrix applied; the input
     * bitmap is left as drawn.
     */
    public static Bitmap enhanceImage(Bitmap mBitmap, float contrast,
                                      float brightness) {

        // A 4x5 colour matrix: red, green and blue are each multiplied by contrast and then offset
        // by brightness, while alpha passes through. With contrast 1.2 and brightness 10, a
        // channel of 100 becomes 130.
        float[] colorArray = { contrast, 0, 0, 0, brightness, 0, contrast, 0,
                0, brightness, 0, 0, contrast, 0, brightness, 0, 0, 0, 1, 0 };

        ColorMatrix cm = new ColorMatrix(colorArray);
        Bitmap mEnhancedBitmap = Bitmap.createBitmap(mBitmap.getWidth(),
                mBitmap.getHeight(), mBitmap.getConfig());
        Canvas canvas = new Canvas(mEnhancedBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));

        canvas.drawBitmap(mBitmap, 0, 0, paint);

        return mEnhancedBitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unhidephoto);
        init();
        // nextInt(5) yields 0 to 4, so the interstitial is requested on about one start in five.
        Random rn = new Random();
        int l = rn.nextInt(5);
        Log.e("newactvitiy", "newactivityl" + l);
        if (l == 1) {
            firsttimeloadad();
        }
    }

    /**
     * Wires up the toolbar and starts a fresh listing task. Unlockphotos calls it again once it
     * finishes, so the grid is rebuilt from what is left in the vault; the new task replaces the
     * field that onDestroy cancels.
     */
    public void init() {
        // get toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Unhide Photos/Videos");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // RESULT_OK is set on every exit, by this button and by back alike, so the caller
                // is told to refresh whether or not anything was unhidden.
                setResult(RESULT_OK);
                finish();
            }
        });
        gridUnhidePhoto = (GridView) findViewById(R.id.gridUnhidePhoto);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        getHidenPhotos = new GetHidenPhotos();
        getHidenPhotos.execute();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_unhidephotos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Until the listing task has built the adapter, there is nothing to select or unhide.
        if (imageAdapter == null) {
            return super.onOptionsItemSelected(item);
        }

        switch (item.getItemId()) {

            case R.id.menu_selectall:

                // Select-all acts as a toggle: the second press clears every mark and leaves
                // selection mode. Both branches swap booleanArray1 for a new array, so
                // refreshAdapter must build a new adapter that holds the new reference.
                if (isAllSelected) {
                    isAllSelected = false;
                    enableSelectionMode = false;
                    booleanArray1 = new SparseBooleanArray();
                    refreshAdapter();

                } else {

                    isAllSelected = true;
                    enableSelectionMode = true;
                    // Marks every index from 0 to the list size minus one, so with 4 items
                    // positions 0 to 3 become true.
                    booleanArray1 = imageAdapter.getSparseAraay();
                    refreshAdapter();
                }

                break;
            case R.id.menu_unhide:

                // The copies returned carry only path and album type, which is all Unlockphotos
                // reads from them.
                ArrayList<PhotosData> mTempArry2 = imageAdapter.getCheckedItems();
                if (mTempArry2.size() > 0) {
                    new Unlockphotos(mTempArry2).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * Rebuilds the grid from the current hidePhotos and booleanArray1; the grid scroll position is
     * not carried over to the new adapter.
     */
    public void refreshAdapter() {
        imageAdapter = new ImageAdapter(getApplicationContext(), R.layout.list_item_photo,
                hidePhotos, booleanArray1);
        gridUnhidePhoto.setAdapter(imageAdapter);


    }


    // Lists the files stored in the hidden folder
    public class GetHidenPhotos extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pb_loading.setVisibility(View.VISIBLE);
        }

        /**
         * Runs off the main thread and replaces hidePhotos with a new list, one entry per item in
         * the vault folder, in the order listFiles returns them.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            hidePhotos = new ArrayList<PhotosData>();
            Type type1 = new TypeToken<List<HidePhoto>>() {
            }.getType();

            File file = new File(hideImage);
            // listFiles returns null when the folder is missing or is not a directory, and the
            // check below then leaves the list empty.
            final File[] list = file.listFiles();
            if (list != null) {

                for (int i = 0; i < list.length; i++) {
                    File subfile = list[i];
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(subfile.getPath());
                    Log.d("333", subfile.getPath());

                    // Album type "0" means image, loaded by Glide; every other file gets "1" and
                    // is treated as a video with a generated thumbnail and a play icon.
                    if (isImageFile(subfile.getPath())) {

                        photosData.setAlbumtype("0");
                    } else {
                        Log.e("album type", "1");
                        photosData.setAlbumtype("1");
                    }
                    hidePhotos.add(photosData);
                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            pb_loading.setVisibility(View.GONE);
            // Each fresh listing starts with nothing selected, because positions from the previous
            // list would point at different files.
            booleanArray1 = new SparseBooleanArray();
            imageAdapter = new ImageAdapter(getApplicationContext(),
                    R.layout.list_item_photo, hidePhotos, booleanArray1);
            gridUnhidePhoto.setAdapter(imageAdapter);

        }

    }

    /**
     * Grid adapter over a list of PhotosData whose selection marks live in the SparseBooleanArray
     * it is given; positions double as item ids and as keys in that array.
     */
    public class ImageAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflater;

        ArrayList<PhotosData> mList;
        SparseBooleanArray booleanArray;

        /**
         * The layout id argument is not stored; getView always inflates list_item_photo.
         */
        public ImageAdapter(Context context, int resoureid,
                            ArrayList<PhotosData> list, SparseBooleanArray booleanArray) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            this.booleanArray = booleanArray;
            mList = list;
        }

        /**
         * Builds a new array with every position marked, leaving this adapter's own array
         * unchanged; the caller passes the result to a new adapter.
         */
        public SparseBooleanArray getSparseAraay() {
            SparseBooleanArray mTempBoolean = new SparseBooleanArray();
            for (int i = 0; i < mList.size(); i++) {
                mTempBoolean.put(i, true);

            }

            return mTempBoolean;
        }

        /**
         * Unlike its neighbours, this marks every position in the adapter's own array as checked
         * while collecting the paths, so calling it changes the selection.
         */
        public ArrayList<String> getCheckedAllItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();

            for (int i = 0; i < mList.size(); i++) {
                booleanArray.put(i, true);
                mTempArry.add(mList.get(i).getImagepath());

            }
            return mTempArry;
        }

        /**
         * Copies path and album type of each checked position into new objects, in list order, so
         * the caller's list is independent of mList. An empty result means nothing is checked.
         */
        public ArrayList<PhotosData> getCheckedItems() {
            ArrayList<PhotosData> mTempArry = new ArrayList<PhotosData>();

            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    PhotosData photosData = new PhotosData();
                    photosData.setAlbumtype(mList.get(i).getAlbumtype());
                    photosData.setImagepath(mList.get(i).getImagepath());
                    mTempArry.add(photosData);
                }
            }

            return mTempArry;
        }


        public Integer getCheckedcounts() {
            Integer in = 1;
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    in++;
                }
            }

            return in;
        }

        /**
         * Counts the positions marked true; the click handler uses a count of zero to leave
         * selection mode.
         */
        public Integer getCheckedCountForTextView() {
            Integer in = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    in++;
                }
            }

            return in;
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when given one, redraws its check state from booleanArray, then
         * loads the picture by type: Glide for images and the thumbnail cache or a
         * GetthumbnailTask for videos. Click listeners are set again on each bind so they capture
         * the current position. Any exception in binding is printed and the row is returned as far
         * as it got.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_photo, null);


                holder = new ViewHolder();
                holder.ivPhoto = (ImageView) convertView
                        .findViewById(R.id.ivPhoto);
                holder.mCheckBox = (ImageButton) convertView
                        .findViewById(R.id.rememberMeCheckBox);
                holder.picture = (ImageView) convertView
                        .findViewById(R.id.picture);
                holder.ivVideoPlay = (ImageView) convertView
                        .findViewById(R.id.ivVideoPlay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            try {
                // Both states are set explicitly, because a recycled row may still show the mark
                // of the item it held before.
                boolean checkState = booleanArray.get(position);
                if (checkState) {
                    holder.mCheckBox
                            .setBackgroundResource(R.drawable.iv_photo_checked);
                    holder.picture
                            .setBackgroundColor(Color.parseColor("#55000000"));

                } else {
                    holder.mCheckBox.setBackgroundResource(0);
                    holder.picture.setBackgroundColor(getResources().getColor(
                            android.R.color.transparent));
                }
                final String path = mList.get(position).getImagepath();
                // Marks which file the row shows, so a thumbnail task finishing late for a
                // recycled row leaves it alone.
                holder.ivPhoto.setTag(R.id.ivPhoto, path);

                if (path != null && !path.equals("")) {


                    if (mList.get(position).getAlbumtype().equals("0")) {
                        holder.ivVideoPlay.setVisibility(View.GONE);
                        // A stored brightness value of 0 loads the file plainly; any other value
                        // applies BrightnessFilterTransformation with a fixed factor of 0.1.
                        if(Utils.getBrightness(getApplicationContext(), "param_valid_brightness") == 0) {
                        Glide.with(mContext).load("file://" + path)
                                .into(holder.ivPhoto);}
                            else{
                            Glide.with(mContext).load("file://" + path).bitmapTransform(new BrightnessFilterTransformation(mContext, .1f))

                                    .into(holder.ivPhoto);
                        }
                    } else {


                        // A cached null placeholder also counts as present, so while its task runs
                        // the cell is set to show no bitmap and no second task is started.
                        if (bitmapArray.containsKey(path)) {
                            holder.ivPhoto.setImageBitmap(bitmapArray.get(path));
                        } else {
                            // The placeholder goes in before the task starts, so another bind of
                            // the same path while this one runs does not queue a duplicate.
                            bitmapArray.put(path, null);
                            new GetthumbnailTask(holder.ivPhoto).execute(path);
                        }

                        holder.ivVideoPlay.setVisibility(View.VISIBLE);
                    }

                }


                // Outside selection mode a tap does nothing; inside it, the tap flips this
                // position and repaints the tapped row directly without rebinding the grid.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (enableSelectionMode) {
                            boolean value = booleanArray.get(position);

                            ImageButton btn = (ImageButton) v
                                    .findViewById(R.id.rememberMeCheckBox);

                            ImageView picture = (ImageView) v.findViewById(R.id.picture);

                            if (value) {
                                btn.setBackgroundResource(0);
                                picture.setBackgroundColor(getResources().getColor(
                                        android.R.color.transparent));
                            }

                            if (!value) {
                                btn.setBackgroundResource(R.drawable.iv_photo_checked);
                                picture
                                        .setBackgroundColor(Color.parseColor("#55000000"));
                            }

                            // Writes to the shared array, so the activity sees the change through
                            // booleanArray1 and a later unhide picks it up.
                            booleanArray.put(position, !value);

                            int count = getCheckedCountForTextView();

                            // Unchecking the last checked item leaves selection mode, so the next
                            // plain tap is ignored again.
                            if (count == 0) {
                                enableSelectionMode = false;

                            }

                        }
                    }
                });

                // A long press turns on selection mode and then runs the click handler, so the
                // pressed item is toggled by the same code as a tap.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {

                    public boolean onLongClick(View v) {

                        enableSelectionMode = true;

                        v.performClick();

                        // Consumed, so lifting the finger does not click, and toggle, the item again.
                        return true;
                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }

            return convertView;
        }

    }

    /**
     * Asks the platform for a micro video thumbnail and then crops and scales it to 80 by 80,
     * letting the platform recycle the larger bitmap. Any exception is printed, and the method
     * returns whatever thumb held at that point, which may be null.
     */
    public Bitmap generateThum(String filePath) {

        Bitmap thumb = null;
        try {
            thumb = ThumbnailUtils.createVideoThumbnail(filePath,
                        /* if desired minKind is MICRO_KIND size is 96 x 96 */
                    MediaStore.Images.Thumbnails.MICRO_KIND);
            thumb = ThumbnailUtils.extractThumbnail(thumb, 80, 80,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return thumb;
    }

    /**
     * Creates the folder and any missing parents unless a directory already exists there; failure
     * is only logged and is not reported to the caller.
     */
    public void createdir(String dirpath) {
        File dir = new File(dirpath);
        if (dir.exists() && dir.isDirectory()) {
            Log.e("is directory", "true");
        } else {
            try {
                if (dir.mkdirs()) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Copies bytes through a 1 KB buffer; both streams close on leaving the try block. An
     * IOException from opening, reading or writing reaches the caller, and the destination may
     * then be partly written.
     */
    private boolean copyFile(File src, File dst) throws IOException {
        boolean isCopied = false;
        // Copying a file onto itself would truncate it when the output stream opens, so matching
        // absolute paths are reported as copied without touching the file.
        if (!src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            try (InputStream is = new FileInputStream(src);
                 OutputStream os = new FileOutputStream(dst)) {
                byte[] buff = new byte[1024];
                int len;
                while ((len = is.read(buff)) > 0) {
                    os.write(buff, 0, len);
                }
            }
            isCopied = true;
        } else {

            isCopied = true;


        }
        return isCopied;
    }

    /**
     * Moves each selected vault file back out, one at a time on a background thread. For each file
     * it looks up the saved hidden-file record by name, restores the file to its original folder
     * or the storage root, registers it with MediaStore, updates the saved gallery lists, drops
     * the record and saves the record list again.
     */
    public class Unlockphotos extends AsyncTask<Void, String, Void> {

        ArrayList<HidePhoto> mHidePhotos;
        ArrayList<PhotosData> mTempArry;
        Gson gson = new Gson();
        Type type1 = new TypeToken<List<HidePhoto>>() {
        }.getType();

        public Unlockphotos(ArrayList<PhotosData> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                // Creation and show are guarded, so a failure here leaves loading as it was;
                // onProgressUpdate and onPostExecute use the field afterwards.
                loading = new ProgressDialog(PhotoUnhideActivity.this);
                loading.setMessage("Unhide Photos... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            // Progress reads as moved/total, for example "2/5" after the second of five files.
            int totalFilesToMove = mTempArry.size();
            int filesmoved = 0;
            String orgPath = null;
            for (int i = 0; i < mTempArry.size(); i++) {
                int pos = -1;
                orgPath = null;
                File fileInVault = new File(mTempArry.get(i).getImagepath());
                // The record list is parsed from preferences anew for each file; this is why the
                // list must be written back at the end of every pass, or the next pass would still
                // see records already removed. With no saved JSON, mHidePhotos keeps its earlier
                // value and pos stays -1.
                if (!PrefUtils.getHiddenPhoto(getApplicationContext()).equals("")) {
                    mHidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(getApplicationContext()),
                            type1);
                    HidePhoto hidePhoto = new HidePhoto();
                    hidePhoto.setImagenamae(fileInVault.getName());
                    // The probe carries only the file name, so whether it is found depends on how
                    // HidePhoto compares entries. When found, pos indexes the record whose
                    // rotation, dates and duration are used below; otherwise pos stays -1 and the
                    // file has no record to use or remove.
                    if (mHidePhotos.contains(hidePhoto)) {
                        if (mHidePhotos.indexOf(hidePhoto) != -1) {
                            pos = mHidePhotos.indexOf(hidePhoto);

                            orgPath = mHidePhotos.get(pos).getImagepath();

                        }

                    }
                }


                // The original folder comes from the record's saved path. With no record, or an
                // empty path, the file goes to the external storage root, for example
                // "/.PhotoApp/.Photos/a.jpg" becomes "a.jpg" directly under the root.
                String parentDir;
                if (!TextUtils.isEmpty(orgPath)) {
                    File tempFile = new File(orgPath);
                    parentDir = tempFile.getParent();
                } else {
                    parentDir = Environment.getExternalStorageDirectory()
                            .getPath();
                }

                // The target folder may have been deleted since the file was hidden, and renameTo
                // or copyFile into a missing folder would fail.
                createdir(parentDir);

                File newfilee = new File(parentDir + "/" + fileInVault.getName());
                // renameTo can fail, for example when source and target lie on different file
                // systems; the else branches below then copy the bytes and delete the vault file.
                boolean renamed = fileInVault.renameTo(newfilee);
                if (mTempArry.get(i).getAlbumtype().equals("0")) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, newfilee.getPath());
                    // DATE_TAKEN takes the file's modification time in milliseconds, which a
                    // rename keeps; DATE_MODIFIED comes from the record's added date only when a
                    // record was found.
                    values.put(MediaStore.Images.Media.DATE_TAKEN, newfilee.lastModified());
                    if (pos >= 0) values.put(MediaStore.Images.Media.DATE_MODIFIED, mHidePhotos.get(pos).getAddeddate());
                    if (renamed) {
                        getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                        getContentResolver().notifyChange(
                                Uri.parse("file://" + newfilee.getPath()), null);

                        // Runs after the MediaStore insert, because copyFilePreference finds the
                        // new entry by querying MediaStore for this path. The rotation comes from
                        // the record, or 0 without one.
                        copyFilePreference(newfilee.getPath(), pos >= 0 ? mHidePhotos.get(pos).getRotate() : 0);

                        filesmoved++;
                        publishProgress(
                                "" + filesmoved + "/" + totalFilesToMove);
                        if (pos >= 0) mHidePhotos.remove(pos);

                    } else {

                        // Rename failed: copy the file and delete the original instead
                        try {
                            copyFile(fileInVault, newfilee);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Not copied back: the file and its record stay in the vault.
                            continue;
                        }

                        getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                        getContentResolver().notifyChange(
                                Uri.parse("file://" + newfilee.getPath()), null);
                        copyFilePreference(newfilee.getPath(), pos >= 0 ? mHidePhotos.get(pos).getRotate() : 0);
                        filesmoved++;
                        publishProgress(
                                "" + filesmoved + "/" + totalFilesToMove);
                        if (pos >= 0) mHidePhotos.remove(pos);
                        fileInVault.delete();
                    }
                } else {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, newfilee.getPath());
                    values.put(MediaStore.Video.Media.DATE_TAKEN, newfilee.lastModified());
                    if (pos >= 0) {
                        values.put(MediaStore.Video.Media.DATE_MODIFIED, mHidePhotos.get(pos).getAddeddate());
                        // The record keeps the duration as a string, so it has to hold a plain
                        // decimal number for Long.parseLong.
                        values.put(MediaStore.Video.Media.DURATION, Long.parseLong(mHidePhotos.get(pos).getDurationmilisecond()));
                    }
                    if (renamed) {
                        getContentResolver().insert(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                values);
                        getContentResolver().notifyChange(
                                Uri.parse("file://" + newfilee.getPath()), null);

                        // As with images, the MediaStore row must exist first, since
                        // copyVideoPreference queries for it by the new path.
                        copyVideoPreference(newfilee.getPath(), fileInVault.getPath());

                        filesmoved++;
                        publishProgress(
                                "" + filesmoved + "/" + totalFilesToMove);
                        if (pos >= 0) mHidePhotos.remove(pos);

                    } else {

                        try {
                            copyFile(fileInVault, newfilee);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Not copied back: the file and its record stay in the vault.
                            continue;
                        }

                        getContentResolver().insert(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                values);
                        getContentResolver().notifyChange(
                                Uri.parse("file://" + newfilee.getPath()), null);
                        copyVideoPreference(newfilee.getPath(), fileInVault.getPath());
                        filesmoved++;
                        publishProgress(
                                "" + filesmoved + "/" + totalFilesToMove);
                        if (pos >= 0) mHidePhotos.remove(pos);
                        fileInVault.delete();
                    }


                }

                // Saving here, inside the loop, persists each removal before the next pass parses
                // the list again, and files already restored keep their records removed if a later
                // file fails.
                if (mHidePhotos != null) {
                    PrefUtils.HidePhoto(getApplicationContext(), gson.toJson(mHidePhotos));
                }

            }


            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);
            // Runs on the main thread and only replaces the dialog text with the moved/total
            // count.
            loading.setMessage(values[0] + " Unhide Photos... ");

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (loading.isShowing()) {
                    loading.dismiss();

                }
            } catch (Exception e) {

            }

            // Asks the system to scan the whole external storage root so galleries pick up the
            // restored files; before KitKat a media-mounted broadcast is sent for the same root
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());

                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
            } else {

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

            }
            // Restarts the listing so the grid drops the unhidden files; the new adapter starts
            // with a fresh, empty selection.
            init();
            Toast.makeText(PhotoUnhideActivity.this, "Photos Unhidden", Toast.LENGTH_LONG).show();


        }

    }


    /**
     * Looks up the MediaStore video row for newpath and adds a PhotosData built from it to the
     * saved video list, unless the list already contains an entry equal to a probe carrying only
     * that path; whether that matches depends on how PhotosData compares entries. The list is
     * saved only when a row was read.
     */
    public void copyVideoPreference(String newpath, String oldpath) {
        final String[] projectionVideo = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION
        };
        ArrayList<PhotosData> photosDatas = null;
        final String selection = MediaStore.Video.Media.DATA + "=?";
        // The selection argument matches the DATA column exactly, so only rows whose stored path
        // equals newpath come back, normally just the row the caller inserted.
        Cursor imageCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo, selection,
                new String[]{newpath}, null);

        if (imageCursor != null) {
            int columnIndexName = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int columnIndexDuration = imageCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int columnIndexResolution = imageCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
            for (int i = 0; i < imageCursor.getCount(); i++) {
                imageCursor.moveToPosition(i);
                String date1 = imageCursor
                        .getString(imageCursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));

                String dateadded = imageCursor
                        .getString(imageCursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                String title = imageCursor.getString(columnIndexNameId);
                String photosPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photosPath);
                    photosData.setImageName(title);
                    photosData.setCreateddate(date1);
                    photosData.setAddeddate(dateadded);
                    photosData.setAlbumname(imageCursor.getString(columnIndexName));
                    photosData.setAlbumid(imageCursor.getString(columnIndexBucketId));
                    photosData.setAlbumtype("1");
                    photosData.setRotate(0);
                    photosData.setResolution(imageCursor.getString(columnIndexResolution));
                    photosData.setDurationmilisecond(imageCursor.getLong(columnIndexDuration));
                    // An empty saved string means there is no list yet; a new empty list is then
                    // started, and it cannot contain the probe, so the entry is always added.
                    if (!PrefUtils.getVideoList(getApplicationContext()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(newpath);
                        if (!photosDatas.contains(photosData1)) {
                            photosDatas.add(photosData);
                        }
                    } else {
                        photosDatas = new ArrayList<>();
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(newpath);
                        if (!photosDatas.contains(photosData1)) {
                            photosDatas.add(photosData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // With no row for newpath there is nothing to add, and the stored list stays.
            if (photosDatas != null) {
                Log.e("videolist size", "" + photosDatas.size());
                PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
            }
            imageCursor.close();
        }
    }


    /**
     * Image counterpart of copyVideoPreference: it reads the MediaStore image row for newpath and
     * adds it to the saved image list with album type "0", an empty resolution and the rotation
     * passed in, skipping it if an equal entry is already saved.
     */
    public void copyFilePreference(String newpath, int rotate) {
        final String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.ORIENTATION
        };
        ArrayList<PhotosData> photosDatas = null;
        final String selection = MediaStore.Images.Media.DATA + "=?";
        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                new String[]{newpath}, null);

        if (imageCursor != null) {
            int columnIndexName = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int columnIndexBucketId = imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int columnIndexNameId = imageCursor.getColumnIndex(MediaStore.Images.Media.TITLE);
            int columnIndexOrient = imageCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

            for (int i = 0; i < imageCursor.getCount(); i++) {
                imageCursor.moveToPosition(i);
                String date1 = imageCursor
                        .getString(imageCursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));

                String dateadded = imageCursor
                        .getString(imageCursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String title = imageCursor.getString(columnIndexNameId);
                String photosPath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photosPath);
                    photosData.setImageName(title);
                    photosData.setCreateddate(date1);
                    photosData.setAddeddate(dateadded);
                    photosData.setAlbumname(imageCursor.getString(columnIndexName));
                    photosData.setAlbumid(imageCursor.getString(columnIndexBucketId));
                    photosData.setAlbumtype("0");
                    photosData.setResolution("");
                    // The rotation comes from the caller, taken from the hidden-file record, not
                    // from the ORIENTATION column queried above.
                    photosData.setRotate(rotate);


                    if (!PrefUtils.getImageList(getApplicationContext()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(newpath);
                        if (!photosDatas.contains(photosData1)) {
                            photosDatas.add(photosData);
                        }
                    } else {
                        photosDatas = new ArrayList<>();
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(newpath);
                        if (!photosDatas.contains(photosData1)) {
                            photosDatas.add(photosData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (photosDatas != null) {
                PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
            }
            imageCursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onDestroy() {
        // Stops a listing still in progress, so its onPostExecute does not run against a destroyed
        // activity; cancel(true) also interrupts the background thread.
        if (getHidenPhotos != null && getHidenPhotos.getStatus() != AsyncTask.Status.FINISHED) {
            getHidenPhotos.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Requests an interstitial with the unit id from resources and shows it as soon as it loads.
     * The listener is attached after loadAd because loading is asynchronous and completes later.
     */
    public void firsttimeloadad() {


        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));

        interstitialAds.loadAd(new AdRequest.Builder().build());

        interstitialAds
                .setAdListener(new ToastAdListener(getApplicationContext()) {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // isLoaded is checked again before show as a guard, so show is only called
                        // on an ad that is ready.
                        if (interstitialAds.isLoaded()) {
                            interstitialAds.show();
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load only reaches the base listener; no retry is made, and this
                        // start shows no ad.
                        super.onAdFailedToLoad(errorCode);

                    }

                });


    }
}
