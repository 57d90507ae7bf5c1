/*
 * Shows the photos from a JSON image list kept in preferences as a five-column grid, and lets the
 * user select them to hide, delete, share, move or copy. GetImagesAdded parses that list in the
 * background, sorts it by the saved sort setting, turns its epoch dates into display text and
 * hands the result to a new ImageAdapter. The static enableSelectionMode flag and the
 * position-keyed booleanArray1 link the adapter's taps to the options menu and to the action
 * methods. HidePhotoTask, DeleteAsync and MoveImageTask change files and MediaStore rows, rewrite
 * the preference lists, then call init1 to reload, so init must have run first.
 */
package com.example.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.adapter.MoveAlbumListAdapter;
import com.example.object.AlbumData;
import com.example.object.HidePhoto;
import com.example.object.PhotosData;
import com.example.utils.BrightnessFilterTransformation;
import com.example.utils.DataClass;
import com.example.utils.MarginDecoration;
import com.example.utils.PrefUtils;
import com.example.utils.Utils;
import com.lanbetec.parallax2107.livewallpaper.ImageSlidingActivity;
import com.lanbetec.parallax2107.livewallpaper.MainActivity;
import com.lanbetec.parallax2107.livewallpaper.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class PhotosFragment extends Fragment {
    /**
     * Folder that hidden photos are moved into, under the external storage root. It ends with a
     * slash, so HidePhotoTask appends a bare file name to it. Both folder names start with a dot,
     * which by Unix naming makes them hidden entries.
     */
    public final static String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";
    /**
     * Destination folder for MoveImageTask. ShowAlertOption or the add-album dialog sets it, and
     * each target path is built from it plus the source file name, not from the album path passed
     * to the task.
     */
    String imageMovePath;
    ListView listAlbum;
    /**
     * Static, so it is shared by every instance and read by onPrepareOptionsMenu together with the
     * video fragment's flag. The adapter's long press sets it, and selectAll, init, init1 and an
     * empty selection clear it.
     */
    public static boolean enableSelectionMode = false;
    /**
     * Albums shown in the move dialog, in list order; ShowAlertOption indexes it with the position
     * that was tapped, so it must not change between showing the dialog and the tap.
     */
    public ArrayList<AlbumData> albumDatas;
    RecyclerView grid;
    /**
     * Indexed with a Calendar month plus one, minus one again, so index 0 is the first month and
     * 11 the last.
     */
    String month[] = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Rebuilt by GetImagesAdded, with both date fields replaced by formatted text. It backs the
     * grid adapter and is handed to ImageSlidingActivity when a photo is opened.
     */
    public ArrayList<PhotosData> imagesPaths;
    /**
     * Selection map keyed by grid position. Each new adapter gets a fresh empty one, and selectAll
     * replaces it before pushing it into the adapter.
     */
    SparseBooleanArray booleanArray1;
    boolean isAllSelected = false;
    /**
     * Progress dialog shared by all three tasks; each task's onPreExecute replaces it and its
     * onPostExecute dismisses whatever is stored here.
     */
    ProgressDialog loading = null;
    MoveAlbumListAdapter moveAlbumListAdapter;
    private InterstitialAd interstitialAds;
    public GetImagesAdded getImagesAdded;
    ProgressBar pb_loading;
    /**
     * Gson type for List<PhotosData>, needed because generic type arguments are erased at runtime
     * and Gson could not build PhotosData elements from a raw List class.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();
    Gson gson = new Gson();
    View view;
    private ImageAdapter imageAdapter;
    GridLayoutManager mLayoutManager;
    /**
     * True on the first load so GetImagesAdded shows and hides the progress bar; init1 sets it
     * false so reloads after hide, delete or move run without the spinner.
     */
    boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photos, container, false);

        if (isStoragePermissionGranted())
            init();

        setHasOptionsMenu(true);
        // Forces onPrepareOptionsMenu to run again so the menu matches the selection flag that
        // init has just reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            getActivity().invalidateOptionsMenu();

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // While either this fragment or the video fragment is in selection mode, the action items
        // replace the browsing items; otherwise the reverse. Every id here must exist in the
        // inflated menu, since findItem returns null for a missing item.
        if (enableSelectionMode || AllVideoFragment.enableSelectionMode) {
            menu.findItem(R.id.menu_hide).setVisible(true);
            menu.findItem(R.id.menu_delete).setVisible(true);
            menu.findItem(R.id.menu_album).setVisible(true);
            menu.findItem(R.id.menu_selectall).setVisible(true);
            menu.findItem(R.id.menu_share).setVisible(true);

            menu.findItem(R.id.menu_sort).setVisible(false);
            menu.findItem(R.id.menu_hidden).setVisible(false);
            menu.findItem(R.id.menu_setting).setVisible(false);
            menu.findItem(R.id.action_add_folder).setVisible(false);
        } else {
            menu.findItem(R.id.menu_hide).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
            menu.findItem(R.id.menu_album).setVisible(false);
            menu.findItem(R.id.menu_selectall).setVisible(false);
            menu.findItem(R.id.menu_share).setVisible(false);

            menu.findItem(R.id.menu_sort).setVisible(true);
            menu.findItem(R.id.menu_hidden).setVisible(true);
            menu.findItem(R.id.menu_setting).setVisible(true);
            menu.findItem(R.id.action_add_folder).setVisible(true);

        }

        super.onPrepareOptionsMenu(menu);
    }


    /**
     * First load for this view: finds the views, builds the five-column grid with its margin
     * decoration and starts GetImagesAdded. The decoration is added here and not in init1, so
     * reloads should go through init1 to avoid stacking decorations.
     */
    public void init() {

        isLoading = true;
        enableSelectionMode = false;
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_column");
        grid = (RecyclerView) view.findViewById(R.id.grid);
        mLayoutManager = new GridLayoutManager(getActivity(), 5);
        grid.addItemDecoration(new MarginDecoration(getActivity()));
        grid.setLayoutManager(mLayoutManager);

        getImagesAdded = new GetImagesAdded();
        getImagesAdded.execute();


    }

    /**
     * Reload used after hide, delete and move. It needs grid from init, installs a fresh layout
     * manager and starts a new GetImagesAdded with isLoading false, so no progress bar shows.
     */
    public void init1() {

        isLoading = false;
        enableSelectionMode = false;
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);

        mLayoutManager = new GridLayoutManager(getActivity(), 5);

        grid.setLayoutManager(mLayoutManager);

        getImagesAdded = new GetImagesAdded();
        getImagesAdded.execute();


    }

    public void addAlbum() {
        // Reads the checked paths from the adapter, so it needs GetImagesAdded to have finished
        // and created imageAdapter. An empty selection only shows a toast.
        final ArrayList<String> mtempaddalbum = imageAdapter.getCheckedItems();
        if (mtempaddalbum.size() > 0) {
            getAlbumList(mtempaddalbum);
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }

    public void deletePhoto() {
        // Checked paths go to a confirmation dialog; nothing is deleted until the user answers
        // Yes.
        final ArrayList<String> mTempArry1 = imageAdapter.getCheckedItems();
        if (mTempArry1.size() > 0) {
            deletePhotoFromMenu(mTempArry1);
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }


    }

    public void SharePhoto() {
        // With at least one checked photo, opens the system share sheet for all of them at once.
        final ArrayList<String> mTempArry = imageAdapter.getCheckedItems();
        if (mTempArry.size() > 0) {
            shareMultiplePhotos(mTempArry);
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }

    public void hidePhoto() {

        final ArrayList<String> mTempArry2 = imageAdapter.getCheckedItems();
        // The hidden folder is created before the selection is checked, so it exists even when the
        // user has selected nothing.
        createImageDir();
        if (mTempArry2.size() > 0) {
            new HidePhotoTask(mTempArry2).execute();
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles between all and none. Turning on builds a map with every position set to true, so
     * the counter shows the list size, for example 12 for twelve photos; turning off uses an empty
     * map and shows 0. After refreshAdapter the adapter and booleanArray1 hold the same map
     * object, so later taps change both.
     */
    public void selectAll() {
        if (isAllSelected) {
            isAllSelected = false;
            enableSelectionMode = false;
            booleanArray1 = new SparseBooleanArray();
            refreshAdapter();
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setSelectedPhoto("" + booleanArray1.size());
        } else {
            isAllSelected = true;
            enableSelectionMode = true;
            booleanArray1 = imageAdapter.getSparseAraay();
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setSelectedPhoto("" + booleanArray1.size());
            refreshAdapter();
        }
    }

    /**
     * Moves each selected photo into hideImage, removes its MediaStore row, moves its record from
     * the image list preference into the hidden list preference, and finally broadcasts a rescan.
     * onPostExecute reloads the grid through init1.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {

        ArrayList<String> mTempArry;

        public HidePhotoTask(ArrayList<String> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Hide photos... ");
                loading.show();
            } catch (Exception e) {
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Progress counters; the dialog shows them as done/total, for example 3/10.
            int totalFilesToMove = mTempArry.size();
            int filesmoved = 0;

            // Gson type for the hidden list, which holds HidePhoto records rather than PhotosData.
            Type type1 = new TypeToken<List<HidePhoto>>() {
            }.getType();
            ArrayList<PhotosData> photosDatas;
            // An empty preference string means no list was saved yet, so an empty list is used
            // instead of parsing.
            if (!PrefUtils.getImageList(getActivity()).equals("")) {
                photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
            } else {
                photosDatas = new ArrayList<>();
            }
            ArrayList<HidePhoto> hidePhotos;
            if (!PrefUtils.getHiddenPhoto(getActivity()).equals("")) {
                hidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(getActivity()), type1);
            } else {
                hidePhotos = new ArrayList<>();
            }

            for (int i = 0; i < mTempArry.size(); i++) {
                Log.e("old path", "" + mTempArry.get(i));

                File fileinDirectory = new File(mTempArry.get(i));
                // Only the file name is kept, so photos from different folders all land side by
                // side in the hidden folder.
                File newfilee = new File(hideImage + fileinDirectory.getName());

                Log.e("new path", hideImage + fileinDirectory.getName());
                // renameTo moves the file without copying bytes but returns false when it cannot,
                // for example across storage volumes; the else branch then copies and deletes
                // instead.
                boolean renamed = fileinDirectory.renameTo(newfilee);

                if (renamed) {
                    try {
                        // Removes the gallery row that matches the old DATA path, so the photo
                        // disappears from MediaStore queries before the rescan.
                        getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.Media.DATA + "=?",
                                new String[]{fileinDirectory.getPath()});


                        // A probe holding only the path; contains and indexOf find the saved
                        // record through PhotosData.equals.
                        PhotosData photosData = new PhotosData();
                        photosData.setImagepath(mTempArry.get(i));


                        if (photosDatas.contains(photosData)) {
                            if (photosDatas.indexOf(photosData) != -1) {
                                int pos = photosDatas.indexOf(photosData);
                                HidePhoto hidePhoto = new HidePhoto();
                                // The hidden record keeps the photo's original path and copies its
                                // other metadata from the saved image record at pos.
                                hidePhoto.setImagepath(fileinDirectory.getPath());
                                hidePhoto.setImagenamae(fileinDirectory.getName());
                                hidePhoto.setDuration(photosDatas.get(pos).getDuration());
                                hidePhoto.setType(photosDatas.get(pos).getAlbumtype());
                                hidePhoto.setRotate(photosDatas.get(pos).getRotate());
                                hidePhoto.setAddeddate(photosDatas.get(pos).getAddeddate());
                                hidePhoto.setCreateddate(photosDatas.get(pos).getCreateddate());
                                hidePhoto.setDurationmilisecond(String.valueOf(photosDatas.get(pos).getDurationmilisecond()));
                                hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                                hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                                hidePhoto.setResolution(photosDatas.get(pos).getResolution());
                                hidePhotos.add(hidePhoto);

                                // The hidden list is written after each photo rather than once at
                                // the end, so photos already processed stay recorded if a later
                                // one fails.
                                PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));
                                // Removed only after the hidden record has read its fields from
                                // position pos.
                                photosDatas.remove(pos);

                            }
                            // Writes the shortened image list back after each matched photo.
                            PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the rename branch advances this counter and publishes progress.
                    filesmoved++;
                    publishProgress(filesmoved + "/" + totalFilesToMove);
                } else {
                    try {
                        // Byte copy into the hidden folder when rename was refused.
                        copyFile(fileinDirectory, newfilee);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Nothing was hidden: the photo, its records and its MediaStore row stay.
                        continue;
                    }

                    // Once copied, the MediaStore row is removed by its DATA path. The source
                    // file is then deleted at the end of this branch.
                    getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?",
                            new String[]{fileinDirectory.getPath()});

                    // Same record transfer as the rename branch: the saved image record becomes a
                    // HidePhoto entry and is removed from the image list, and both lists are
                    // saved.
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(mTempArry.get(i));
                    if (photosDatas.contains(photosData)) {
                        if (photosDatas.indexOf(photosData) != -1) {
                            final int pos = photosDatas.indexOf(photosData);

                            HidePhoto hidePhoto = new HidePhoto();
                            hidePhoto.setImagepath(fileinDirectory.getPath());
                            hidePhoto.setImagenamae(fileinDirectory.getName());
                            hidePhoto.setDuration(photosDatas.get(pos).getDuration());
                            hidePhoto.setType(photosDatas.get(pos).getAlbumtype());
                            hidePhoto.setRotate(photosDatas.get(pos).getRotate());
                            hidePhoto.setAddeddate(photosDatas.get(pos).getAddeddate());
                            hidePhoto.setCreateddate(photosDatas.get(pos).getCreateddate());
                            hidePhoto.setDurationmilisecond(String.valueOf(photosDatas.get(pos).getDurationmilisecond()));
                            hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                            hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                            hidePhoto.setResolution(photosDatas.get(pos).getResolution());
                            hidePhotos.add(hidePhoto);
                            PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));
                            photosDatas.remove(pos);
                        }
                        PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));

                    }
                    fileinDirectory.delete();
                }


            }

            /**
             * Rescaning the sdcard files and register
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and later the scan intent is aimed at the storage root; earlier
                // versions get a media-mounted broadcast for the same root, which asks for a full
                // rescan.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                getActivity().sendBroadcast(mediaScanIntent);

            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                        + Environment.getExternalStorageDirectory())));

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Shows the count published from the background loop, such as 3/10, ahead of the fixed
            // text.
            loading.setMessage(values[0] + "  Hide Photos... ");
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Dismiss errors are swallowed so the menu refresh and reload below still run.
            try {
                if (loading.isShowing()) {
                    loading.dismiss();

                }
            } catch (Exception e) {
            }

            // Refreshes the menu and the main activity, then reloads the grid, which also gives
            // the adapter a fresh empty selection.
            getActivity().invalidateOptionsMenu();
            MainActivity mainActivity=(MainActivity)getActivity();
            mainActivity.refreshAfterDelete();
            init1();
        }

    }

    /**
     * Ensures hideImage exists; mkdirs creates both nested folders in one call, and a failure is
     * only printed.
     */
    public void createImageDir() {

        File dir = new File(hideImage);
        if (dir.exists() && dir.isDirectory()) {
            System.out.println("Directory exist");
        } else {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Binds each PhotosData to a tile, loads it through Glide with optional rotation and
     * brightening, and keeps the checked state in booleanArray by position. In selection mode a
     * tap toggles the tile; otherwise it opens ImageSlidingActivity. A long press turns selection
     * mode on and toggles the tile.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        ArrayList<PhotosData> mList;
        Context mContext;
        SparseBooleanArray booleanArray;

        public ImageAdapter(Activity context, ArrayList<PhotosData> data,
                            SparseBooleanArray booleanArray) {
            this.mList = data;
            this.booleanArray = booleanArray;
            this.mContext = context;
        }

        /**
         * Replaces the selection map and redraws every tile, so checkmarks match the new map.
         */
        public void setSparseArray(SparseBooleanArray booleanArray) {
            this.booleanArray = booleanArray;
            this.notifyDataSetChanged();
        }

        /**
         * Builds a new map with every position from 0 to size minus 1 set to true; the adapter's
         * own map is left unchanged until setSparseArray is called.
         */
        public SparseBooleanArray getSparseAraay() {
            SparseBooleanArray mTempBoolean = new SparseBooleanArray();
            for (int i = 0; i < mList.size(); i++) {
                mTempBoolean.put(i, true);
            }
            return mTempBoolean;
        }

        /**
         * Unlike getSparseAraay, this marks every position checked in the adapter's own map and
         * returns every path.
         */
        public ArrayList<String> getCheckedAllItems() {
            ArrayList<String> mTempArry = new ArrayList<>();

            for (int i = 0; i < mList.size(); i++) {

                booleanArray.put(i, true);
                mTempArry.add(mList.get(i).getImagepath());

            }
            return mTempArry;
        }

        /**
         * SparseBooleanArray.get returns false for keys never stored, so untouched positions count
         * as unchecked.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<>();

            for (int i = 0; i < mList.size(); i++) {

                if (booleanArray.get(i)) {
                    mTempArry.add(mList.get(i).getImagepath());
                }

            }
            return mTempArry;
        }

        /**
         * The count starts at 1, so the result is one more than the number of checked tiles; two
         * checked tiles give 3.
         */
        public Integer getCheckedcounts() {
            Integer in = 1;
            for (int i = 0; i < mList.size(); i++) {

                if (booleanArray.get(i)) {
                    in = in + 1;
                }

            }
            return in;
        }

        /**
         * Exact number of checked tiles, shown in the main activity's counter by the click
         * listeners.
         */
        public Integer getCheckedCountForTextView() {
            Integer in = 0;
            for (int i = 0; i < mList.size(); i++) {

                if (booleanArray.get(i)) {
                    in = in + 1;
                }

            }
            return in;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_photo, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // Holders are recycled, so both the checked and unchecked looks are set every time
                // to clear what the previous item left.
                boolean checkState = booleanArray.get(position);
                if (checkState) {
                    holder.mCheckBox.setBackgroundResource(R.drawable.iv_photo_checked);
                    holder.picture.setBackgroundColor(Color.parseColor("#55000000"));
                } else {
                    holder.mCheckBox.setBackgroundResource(0);
                    holder.picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }

                String path = mList.get(position).getImagepath();
                // Null or empty paths skip image loading; the checkbox state and listeners are
                // still set below.
                if (path != null && !path.equals("")) {
                    // Picks one of four loads from the rotation and the brightness setting. A rotated
                    // photo goes to a rotating branch, which brightens the rotated bitmap itself.
                    if (mList.get(position).getRotate() == 0 && Utils.getBrightness(getActivity(), "param_valid_brightness") == 0) {
                        Glide.with(mContext)
                                .load("file://" + path)
                                .into(holder.ivPhoto);
                    } else if ((mList.get(position).getRotate() != 0 && Utils.getBrightness(getActivity(), "param_valid_brightness") == 0)) {
                        // The bitmap Glide delivers is not used: rotateImage decodes the file
                        // again, scales it to 512 pixels wide and rotates it, and that result is
                        // shown.
                        Glide.with(mContext).load("file://" + path).asBitmap().into(new BitmapImageViewTarget(holder.ivPhoto) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(rotateImage(mList.get(position).getImagepath(), mList.get(position).getRotate(), holder.ivPhoto));
                            }
                        });
                    } else if (mList.get(position).getRotate() == 0 && Utils.getBrightness(getActivity(), "param_valid_brightness") == 1) {
                        // Unrotated photo with brightening on: Glide applies
                        // BrightnessFilterTransformation with the same 0.1f value the rotating
                        // branch passes.
                        Glide.with(mContext)
                                .load("file://" + path)
                                .bitmapTransform(new BrightnessFilterTransformation(mContext, 0.1f))
                                .into(holder.ivPhoto);
                    } else {
                        /**
                         * Rotating Image
                         */
                        Glide.with(mContext).load("file://" + path).asBitmap().into(new BitmapImageViewTarget(holder.ivPhoto) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(new BrightnessFilterTransformation(mContext, 0.1f).apply(rotateImage(mList.get(position).getImagepath(), mList.get(position).getRotate(), holder.ivPhoto)));
                            }
                        });
                    }

                }


                /**
                 * For Single  Image
                 */

                holder.lay_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener is set on lay_rel, so v is that layout and the checkbox and
                        // overlay are found inside it and updated directly instead of rebinding
                        // the item.
                        if (enableSelectionMode) {
                            boolean value = booleanArray.get(position);
                            final ImageButton btn = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                            final ImageView picture = (ImageView) v.findViewById(R.id.picture);
                            if (value) {
                                btn.setBackgroundResource(0);
                                picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }
                            if (!value) {
                                btn.setBackgroundResource(R.drawable.iv_photo_checked);
                                picture.setBackgroundColor(Color.parseColor("#55000000"));
                            }
                            booleanArray.put(position, !value);
                            // The count is taken after the toggle; when it reaches zero, selection
                            // mode ends and the menu and main activity are refreshed.
                            int count = getCheckedCountForTextView();

                            MainActivity mainActivity = (MainActivity) getActivity();
                            mainActivity.setSelectedPhoto("" + count);
                            if (count == 0) {
                                enableSelectionMode = false;
                                getActivity().invalidateOptionsMenu();
                                mainActivity.refreshAfterDelete();
                            }
                        } else {
                            // Outside selection mode the full list is handed to the slider through
                            // its static setArray before it starts at the tapped position. The
                            // result goes to the activity, not this fragment, because the request
                            // is made through getActivity.
                            Intent intent = new Intent(getActivity(), ImageSlidingActivity.class);
                            Log.e("position", "" + position);
                            intent.putExtra("position", position);
                            ImageSlidingActivity.setArray(imagesPaths);
                            getActivity().startActivityForResult(intent,49);
                        }
                    }
                });

                holder.lay_rel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press always enters selection mode, then toggles like a tap, so
                        // long-pressing a checked tile unchecks it.
                        enableSelectionMode = true;
                        if (enableSelectionMode) {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            mainActivity.changeActionbar();
                            boolean value = booleanArray.get(position);
                            final ImageButton btn = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                            final ImageView picture = (ImageView) v.findViewById(R.id.picture);
                            if (value) {
                                btn.setBackgroundResource(0);
                                picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }
                            if (!value) {
                                btn.setBackgroundResource(R.drawable.iv_photo_checked);
                                picture.setBackgroundColor(Color.parseColor("#55000000"));
                            }
                            booleanArray.put(position, !value);
                            int count = getCheckedCountForTextView();
                            Log.e("----checked", "" + count);

                            mainActivity.setSelectedPhoto("" + count);
                            if (count == 0) {
                                enableSelectionMode = false;
                                getActivity().invalidateOptionsMenu();
                                mainActivity.refreshAfterDelete();
                            }
                        }
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });
            } catch (Exception e) {
                // A binding error is printed and the tile keeps whatever had been set before the
                // failure.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Caches the four views of list_item_photo so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivPhoto, picture;
            public ImageButton mCheckBox;
            public RelativeLayout lay_rel;

            public ViewHolder(View v) {
                super(v);
                ivPhoto = (ImageView) v.findViewById(R.id.ivPhoto);
                mCheckBox = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                picture = (ImageView) v.findViewById(R.id.picture);
                lay_rel = (RelativeLayout) v.findViewById(R.id.lay_rel);
            }
        }
    }


    /**
     * After this call the adapter's map and booleanArray1 are the same object.
     */
    public void refreshAdapter() {
        imageAdapter.setSparseArray(booleanArray1);
    }

    /**
     * Sends all paths as file Uris in one ACTION_SEND_MULTIPLE intent; every item is declared as
     * image/jpeg.
     */
    public void shareMultiplePhotos(ArrayList<String> filesToSend) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        intent.setType("image/jpeg");
        ArrayList<Uri> files = new ArrayList<Uri>();

        for (String path : filesToSend) {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            files.add(uri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(intent);
    }

    /**
     * Yes starts DeleteAsync with the given paths; No cancels the dialog, and so does tapping
     * outside it because it is cancelable.
     */
    public void deletePhotoFromMenu(final ArrayList<String> listPath) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage("Do you want to Delete it?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                new DeleteAsync(listPath).execute();
                dialog.dismiss();
            }
        });
        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();


    }

    /**
     * Deletes each selected photo's MediaStore row and file, drops its record from the image list
     * preference, saves the list once after the loop, broadcasts a rescan and reloads the grid.
     */
    public class DeleteAsync extends AsyncTask<Void, String, Void> {

        ArrayList<String> mTempArry;
        ArrayList<PhotosData> photosDatas;

        public DeleteAsync(ArrayList<String> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Delete photos... ");
                loading.show();
            } catch (Exception e) {
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            int totalFilesToMove = mTempArry.size();
            int filesmoved = 0;

            // Unlike HidePhotoTask, the list is loaded once here and written back once after the
            // loop.
            if (!PrefUtils.getImageList(getActivity()).equals("")) {
                photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
            }

            // An exception for one photo is printed and the loop moves on; the counter still
            // advances, so progress reaches the full total.
            for (int i = 0; i < mTempArry.size(); i++) {
                File fileinDirectory = new File(mTempArry.get(i));
                try {
                    // The MediaStore row is removed before the file, using the same DATA path
                    // match as the hide and move code.
                    getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?",
                            new String[]{fileinDirectory.getPath()});
                    fileinDirectory.delete();


                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(mTempArry.get(i));


                    if (photosDatas.contains(photosData)) {
                        if (photosDatas.indexOf(photosData) != -1) {
                            int pos = photosDatas.indexOf(photosData);
                            photosDatas.remove(pos);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                /**
                 * Progress Dialog update
                 */

                filesmoved++;
                publishProgress(filesmoved + "/" + totalFilesToMove);
            }

            // Single write of the list with every deleted record removed.
            PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));

            /**
             * Rescaning the sdcard files and register
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                getActivity().sendBroadcast(mediaScanIntent);

            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                        + Environment.getExternalStorageDirectory())));

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Shows the done/total count from the loop, such as 2/5, ahead of the fixed text.
            loading.setMessage(values[0] + "  Delete Photos... ");
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            try {
                if (loading.isShowing()) {
                    loading.dismiss();

                }
            } catch (Exception e) {
            }

            // Same finish as HidePhotoTask, plus a toast once the grid reload has been started.
            getActivity().invalidateOptionsMenu();
            MainActivity mainActivity=(MainActivity)getActivity();
            mainActivity.refreshAfterDelete();
            init1();
            Toast.makeText(getActivity(), "Photos deleted", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Decodes the whole file, scales it to 512 pixels wide keeping the aspect ratio, then rotates
     * it by rotate degrees. A 4000 by 3000 photo gives height 3000 * 512 / 4000 = 384, and a 90
     * degree turn yields 384 by 512. The file must decode, since a null bitmap fails at getHeight.
     */
    public Bitmap rotateImage(String imagePath, int rotate, ImageView holder) {

        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
        int height = myBitmap.getHeight() * 512 / myBitmap.getWidth();
        Bitmap scale = Bitmap.createScaledBitmap(myBitmap, 512, height,
                true);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotateBitmap = Bitmap.createBitmap(scale, 0, 0,
                scale.getWidth(), scale.getHeight(), matrix, true);
        return rotateBitmap;
    }

    /**
     * For Sorting according to date*
     */

    public String getAddedDateSort(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The input is a date taken, in epoch milliseconds. An empty or non-numeric string
            // falls back to the current time.
            if (!date.equals(""))
                calendar.setTimeInMillis(Long.parseLong(date));
            else
                calendar.setTimeInMillis(System.currentTimeMillis());
        } catch (NumberFormatException e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        // Calendar months run from 0, so one is added here and subtracted again when indexing
        // month.
        int Year = calendar.get(Calendar.YEAR);
        final int Month = calendar.get(Calendar.MONTH) + 1;
        int Day = calendar.get(Calendar.DAY_OF_MONTH);


        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Fields are not zero padded, so minute 7 prints as 7 rather than 07.
        String createddate = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;
        return createddate;
    }


    /**
     * Takes epoch seconds and multiplies by 1000, so "1" becomes 1000 milliseconds. Long.parseLong
     * throws NumberFormatException for an empty, null or non-numeric string, and the current time
     * is used instead.
     */
    public String getAddedDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(Long.parseLong(date) * 1000L);
        } catch (NumberFormatException e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        int Year = calendar.get(Calendar.YEAR);
        final int Month = calendar.get(Calendar.MONTH) + 1;
        int Day = calendar.get(Calendar.DAY_OF_MONTH);


        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String createddate = Day + " " + month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;
        return createddate;
    }

    /**
     * Reads the EXIF orientation tag and maps the three rotation values to 90, 180 or 270 degrees.
     * Any other value, such as a mirrored orientation, or a read error, returns 0.
     */
    public int getCameraPhotoOrientation(Context context, String imagePath) {
        int rotate = 0;
        try {

            File imageFile = new File(imagePath);

            int orientation = new ExifInterface(imageFile.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }


    /**
     * On API 23 and later a missing write permission triggers a request through the activity with
     * request code 1 and returns false. The answer is delivered to the activity, because the
     * request is made through it. Older versions grant the permission at install, so this returns
     * true there.
     */
    public boolean isStoragePermissionGranted() {
        boolean isgranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                isgranted = true;

            } else {

                Log.v("sdcard", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                isgranted = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v("sdcard", "Permission is granted");
            isgranted = true;
        }
        return isgranted;
    }

    private boolean copyFile(File src, File dst) throws IOException {
        boolean isCopied = false;

        // Equal absolute paths return false without opening any stream, since opening the target
        // for writing would truncate the source.
        if (!(src.getAbsolutePath().equals(dst.getAbsolutePath()))) {
            // Try-with-resources closes both streams even when a read or write throws; the
            // exception still reaches the caller. An existing target file is overwritten.
            try (InputStream inStream = new FileInputStream(src);
                 OutputStream outStream = new FileOutputStream(dst)) {
                byte[] buff = new byte[1024];
                while (true) {
                    int len = inStream.read(buff);
                    // read returns -1 at end of file, which ends the loop; 1 KB is copied per
                    // pass.
                    if (len <= 0) {
                        break;
                    }
                    outStream.write(buff, 0, len);
                }
            }
            isCopied = true;
        }
        return isCopied;

    }

    /**
     * Opens the album picker: tapping an album hands the selection to ShowAlertOption and closes
     * the picker, the add-album text opens addAlbimDialogue, and the button relabelled Cancel
     * closes it.
     */
    public void getAlbumList(final ArrayList<String> tempArray) {
        albumDatas = new ArrayList<>();

        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.lout_photomove_dialogue, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        final TextView tvAddAlbum = (TextView) promptsView.findViewById(R.id.tvAddAlbum);
        final TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
        final TextView tvOkay = (TextView) promptsView.findViewById(R.id.tvOkay);
        listAlbum = (ListView) promptsView.findViewById(R.id.listAlbum);


        moveAlbumListAdapter = new MoveAlbumListAdapter(getActivity());
        listAlbum.setAdapter(moveAlbumListAdapter);
        tvCancel.setText("");
        tvOkay.setText("Cancel");
        tvOkay.setTextColor(getResources().getColor(R.color.tabsScrollColor));
        DataClass dataClass = new DataClass();
        albumDatas = dataClass.getAlbumFirstView(getActivity());
        moveAlbumListAdapter.addAll(albumDatas, "");
        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ShowAlertOption(tempArray, position);
                alertDialog.dismiss();
            }
        });


        tvAddAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addAlbimDialogue();
            }
        });

        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // The transparent window background lets the layout's own background show as the dialog's
        // shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Sizes the dialog to 80 percent of the screen width and 70 percent of its height, so 1080
        // by 1920 pixels gives 864 by 1344. The layout is applied after show.
        int width = (int) (displaymetrics.widthPixels * 0.80);
        int height = (int) (displaymetrics.heightPixels * 0.70);
        alertDialog.getWindow().setLayout(width, height);
    }

    /**
     * Moves one photo by rename, or by copy and delete when rename fails, then replaces its
     * MediaStore row: the old DATA row is deleted and a new one is inserted with the new path and
     * the file's lastModified time as DATE_TAKEN. Equal paths do nothing.
     */
    public void movefile(File oldpath, File newpath, String albumname, int photoposition) {


        if (!oldpath.equals(newpath)) {
            boolean renamed = oldpath.renameTo(newpath);
            if (renamed) {
                getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?",
                        new String[]{oldpath.getPath()});

                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DATA, newpath.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN, newpath.lastModified());
                getActivity().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // Notifies observers of the new file Uri so content listeners can pick up the
                // change.
                getActivity().getContentResolver().notifyChange(
                        Uri.parse("file://" + newpath.getPath()), null);

            } else {
                // Fallback when rename fails: copy, re-register and delete the original. When the
                // copy throws, the photo stays where it was.
                try {
                    copyFile(oldpath, newpath);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?", new String[]{oldpath.getPath()});
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DATA, newpath.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN, newpath.lastModified());
                getActivity().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                getActivity().getContentResolver().notifyChange(
                        Uri.parse("file://" + newpath.getPath()), null);

                oldpath.delete();


            }
            // Runs after either branch has registered the new row, because
            // updateMoveFilePreference reads that row back by its new path.
            updateMoveFilePreference(newpath.getPath(), oldpath.getPath());
        }

    }

    /**
     * Executed with four parameters in order: the list of source paths, the album path, a Boolean
     * that chooses move over copy, and the album name used in the toast.
     */
    public class MoveImageTask extends AsyncTask<Object, Void, String> {
        ArrayList<String> mtemp;
        String newpath, albumname;
        boolean ismove;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Move photos... ");
                loading.show();
            } catch (Exception e) {
            }


        }

        @Override
        protected String doInBackground(Object... urls) {
            mtemp = (ArrayList<String>) urls[0];
            // The album path read here is replaced inside the loop, so targets always come from
            // imageMovePath.
            newpath = (String) urls[1];
            ismove = (boolean) urls[2];
            albumname = (String) urls[3];
            for (int i = 0; i < mtemp.size(); i++) {
                File file = new File(mtemp.get(i));

                newpath = imageMovePath.toString() + "/" + file.getName();
                File filenew = new File(newpath);


                if (ismove) {
                    movefile(file, filenew, "", 0);
                } else {
                    // A copy adds a MediaStore row and an image list record only when copyFile
                    // reports true; a same-path copy or a failed copy adds nothing.
                    boolean copied = false;
                    try {
                        copied = copyFile(file, filenew);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    if (copied) {

                        ContentValues values = new ContentValues();

                        values.put(MediaStore.Images.Media.DATA, filenew.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, filenew.lastModified());
                        getActivity().getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        getActivity().getContentResolver().notifyChange(
                                Uri.parse("file://" + filenew.getPath()), null);

                        // Adds a record for the copy and keeps the source's record, unlike the
                        // move path, which replaces it.
                        copyFilePreference(filenew.getPath(), file.getPath());
                    }

                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String feed) {

            try {
                if (loading.isShowing()) {
                    loading.dismiss();

                }
            } catch (Exception e) {
            }
            // Rescans, refreshes the menu and main activity, then reloads the grid before the
            // toast.
            refreshGallery();
            getActivity().invalidateOptionsMenu();
            MainActivity mainActivity=(MainActivity)getActivity();
            mainActivity.refreshAfterDelete();
            init1();
            if (ismove) {
                Toast.makeText(getActivity(), "Photos moved to " + albumname, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Photos Copied to " + albumname, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Same rescan broadcast the hide and delete tasks send, used after move and copy.
     */
    public void refreshGallery() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            getActivity().sendBroadcast(mediaScanIntent);

        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                    + Environment.getExternalStorageDirectory())));

        }
    }

    /**
     * Dialog for a new album: a name field and a storage spinner whose first entry is internal
     * storage and the rest are the external mounts found by DataClass. Save creates the album
     * folder, sets imageMovePath and refreshes the album list in the open move dialog.
     */
    public void addAlbimDialogue() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.lout_add_album, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        final EditText etAlbumName = (EditText) promptsView.findViewById(R.id.etAlbumName);
        final TextView tvCancel = (TextView) promptsView.findViewById(R.id.tvCancel);
        final TextView tvSave = (TextView) promptsView.findViewById(R.id.tvSave);

        final Spinner storage = (Spinner) promptsView.findViewById(R.id.storage);

        final Gson gson = new Gson();
        final Type type1 = new TypeToken<List<String>>() {
        }.getType();


        List<String> list = new ArrayList<String>();
        ArrayList<String> pathData;


        if(!PrefUtils.getList(getActivity()).equals("")){
            pathData=new ArrayList<>();
        }else {
            pathData=new ArrayList<>();
        }


        // The spinner labels in list and the roots in pathData are added in the same order, so a
        // spinner position matches the same index in pathData.
        list.add("Internal Storage");


        // Lollipop and later, and tablets, use the external storage path; older phones with
        // mounted storage use the EMULATED_STORAGE_TARGET environment variable as the root
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
        } else {
            Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (this.getResources().getBoolean(R.bool.isTab)) {
                pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");

            } else {
                if (isSDPresent)
                    pathData.add(System.getenv("EMULATED_STORAGE_TARGET") + "/PhotoGallery/Pictures");
                else
                    pathData.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            }
        }


        DataClass dataClass=new DataClass();
        HashSet<String> hashSet=dataClass.getExternalMounts();
        for (String sdcard : hashSet) {
            Log.e("sdcard path", "" + sdcard);
            // Keeps the last path segment as the label, so a mount at /storage/sdcard1 shows as
            // sdcard1 and maps to /storage/sdcard1/PhotoGallery/Pictures.
            int index = sdcard.lastIndexOf('/');
            String lastString = sdcard.substring(index + 1);
            list.add(lastString);
            pathData.add("/storage/" + lastString + "/PhotoGallery/Pictures");

        }


        // Saves the candidate roots as JSON for other code that reads PrefUtils.getList.
        PrefUtils.setList(getActivity(), gson.toJson(pathData));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        storage.setAdapter(dataAdapter);

        // Empty on purpose in effect: the chosen storage is read from the spinner only when Save
        // is tapped.
        storage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name creates nothing; the dialog still closes below.
                if (etAlbumName.getText().length() > 0) {
                    String parentDir = null;
                    // Position 0 uses the external storage root; any other entry is rebuilt as
                    // /storage plus its label, so labels must stay the mount folder names.
                    if (storage.getSelectedItemPosition() == 0)
                        parentDir = Environment.getExternalStorageDirectory().getPath();
                    else {
                        parentDir = "/storage/" + storage.getSelectedItem().toString();
                        Log.e("parentdirectory", "" + parentDir);
                    }
                    createAlbumdir(parentDir, etAlbumName.getText().toString());

                    // An existing empty folder becomes the move target; an existing folder with
                    // files leaves imageMovePath at its previous value; if the folder is missing,
                    // its parent Pictures folder is used.
                    final File file1 = new File(parentDir + "/PhotoGallery/Pictures/" + etAlbumName.getText().toString());
                    if (file1.isDirectory()) {
                        if (file1.listFiles().length == 0) {
                            imageMovePath = file1.getPath();
                        }
                    } else
                        imageMovePath = file1.getParent();

                    DataClass dataClass1 = new DataClass();
                    albumDatas = dataClass1.getAlbumFirstView(getActivity());
                    // Passes imageMovePath as addAll's second argument, where getAlbumList passes
                    // an empty string.
                    moveAlbumListAdapter.addAll(albumDatas, imageMovePath);


                }
                alertDialog.dismiss();
            }


        });


        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();

    }

    /**
     * Creates parentDirectory/PhotoGallery/Pictures/albumName with any missing parents; the result
     * of mkdirs is only logged.
     */
    public void createAlbumdir(String parentDirectory, String albumName) {

        File dir = new File(parentDirectory + "/PhotoGallery/Pictures/" + albumName);
        if (dir.exists() && dir.isDirectory()) {
            Log.e("is directory", "true");
        } else {
            try {
                if (dir.mkdirs()) {

                    System.out.println("Album created");
                } else {
                    System.out.println("Album is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets imageMovePath from the tapped album's path by the same rule as the add-album dialog,
     * then offers Move, Copy and Cancel. Move and Copy start MoveImageTask with the move flag true
     * or false; Cancel only closes the list.
     */
    public void ShowAlertOption(final ArrayList<String> tempArray, final int position) {
        // A directory with files leaves imageMovePath unchanged, while a path that is not a
        // directory, such as a photo file, gives its parent folder.
        File file1 = new File(albumDatas.get(position).getAlbumpath());
        if (file1.isDirectory()) {
            if (file1.listFiles().length == 0) {
                imageMovePath = file1.getPath();
            }
        } else
            imageMovePath = file1.getParent();

        final List<String> mOptions = new ArrayList<>();
        mOptions.add("Move");
        mOptions.add("Copy");
        mOptions.add("Cancel");


        final CharSequence[] Options = mOptions.toArray(new String[mOptions.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setItems(Options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Object[] objects = {tempArray, albumDatas.get(position).getAlbumpath(), true, albumDatas.get(position).getAlbumname()};
                    if (tempArray.size() > 0) {
                        new MoveImageTask().execute(objects);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else if (item == 1) {
                    Object[] objects = {tempArray, albumDatas.get(position).getAlbumpath(), false, albumDatas.get(position).getAlbumname()};
                    if (tempArray.size() > 0) {
                        new MoveImageTask().execute(objects);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else if (item == 2) {
                    dialog.cancel();
                }
            }

        });
        AlertDialog alertDialogObject = dialogBuilder.create();

        alertDialogObject.show();
    }

    /**
     * Reads back the MediaStore row that movefile inserted for newpath, builds a PhotosData from
     * it with album type "0" and an empty resolution, and swaps it in for the saved record whose
     * path is oldpath, keeping that record's rotation. The list is then written back.
     */
    public void updateMoveFilePreference(String newpath, String oldpath) {
        ArrayList<PhotosData> photosDatas = null;

        String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.ORIENTATION};

        final String selection = MediaStore.MediaColumns.DATA + "=?";

        Cursor imageCursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, new String[]{newpath}, null);

        if (imageCursor != null) {
            int columnIndexName = imageCursor
                    .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int columnIndexBucketId = imageCursor
                    .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int columnIndexNameId = imageCursor
                    .getColumnIndex(MediaStore.MediaColumns.TITLE);
            imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);

            // The DATA match normally yields one row; each row re-parses the saved list from
            // preferences.
            for (int i = 0; i < imageCursor.getCount(); i++) {
                imageCursor.moveToPosition(i);
                // DATE_TAKEN is kept as raw epoch milliseconds and DATE_MODIFIED as raw epoch
                // seconds; GetImagesAdded converts them with those units.
                String date1 = imageCursor.getString(imageCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateadded = imageCursor.getString(imageCursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                String title = imageCursor.getString(columnIndexNameId);
                String photospath = imageCursor.getString(imageCursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photospath);
                    photosData.setImageName(title);
                    photosData.setCreateddate(date1);
                    photosData.setAddeddate(dateadded);
                    photosData.setAlbumname(imageCursor.getString(columnIndexName));
                    photosData.setAlbumid(imageCursor.getString(columnIndexBucketId));
                    photosData.setAlbumtype("0");
                    photosData.setResolution("");

                    if (!PrefUtils.getImageList(getActivity()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(oldpath);
                        if (photosDatas.contains(photosData1)) {

                            if (photosDatas.indexOf(photosData1) != -1) {
                                int pos = photosDatas.indexOf(photosData1);
                                photosData.setRotate(photosDatas.get(pos).getRotate());
                                photosDatas.remove(pos);
                                // Inserting at the same index keeps the photo's place in the saved
                                // order.
                                photosDatas.add(pos, photosData);

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
            imageCursor.close();

        }
    }

    /**
     * Like updateMoveFilePreference, but the record built from newpath's row is appended to the
     * end of the list and the source record stays. Nothing is added when oldpath has no saved
     * record.
     */
    public void copyFilePreference(String newpath, String oldpath) {
        ArrayList<PhotosData> photosDatas = null;

        String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.ORIENTATION};

        final String selection = MediaStore.MediaColumns.DATA + "=?";

        Cursor imageCursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, new String[]{newpath}, null);

        if (imageCursor != null) {
            int columnIndexName = imageCursor
                    .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int columnIndexBucketId = imageCursor
                    .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int columnIndexNameId = imageCursor
                    .getColumnIndex(MediaStore.MediaColumns.TITLE);
            imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);

            for (int i = 0; i < imageCursor.getCount(); i++) {
                imageCursor.moveToPosition(i);
                String date1 = imageCursor.getString(imageCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateadded = imageCursor.getString(imageCursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                String title = imageCursor.getString(columnIndexNameId);
                String photospath = imageCursor.getString(imageCursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(photospath);
                    photosData.setImageName(title);
                    photosData.setCreateddate(date1);
                    photosData.setAddeddate(dateadded);
                    photosData.setAlbumname(imageCursor.getString(columnIndexName));
                    photosData.setAlbumid(imageCursor.getString(columnIndexBucketId));
                    photosData.setAlbumtype("0");
                    photosData.setResolution("");

                    if (!PrefUtils.getImageList(getActivity()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                        PhotosData photosData1 = new PhotosData();
                        photosData1.setImagepath(oldpath);
                        if (photosDatas.contains(photosData1)) {

                            if (photosDatas.indexOf(photosData1) != -1) {

                                int pos = photosDatas.indexOf(photosData1);
                                photosData.setRotate(photosDatas.get(pos).getRotate());
                                photosDatas.add(photosData);

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            imageCursor.close();
            // Written after the cursor is closed; the list holds both the source and the copy.
            PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
        }
    }

    /**
     * Loads the grid data off the main thread and attaches a new adapter on completion; each run
     * replaces imagesPaths and resets the selection.
     */
    public class GetImagesAdded extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                if (isLoading)
                    pb_loading.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            imagesPaths = new ArrayList<>();
            // Sort setting 0 and 1 order by image name ignoring case, ascending and descending. 2
            // and 3 order by the added date, newest first and oldest first. 4 keeps the saved
            // order, and any other value orders by the created date.
            if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 0 || Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 1) {
                if (PrefUtils.getImageList(getActivity()).equals("")) {
                    ArrayList<PhotosData> photosDatas = new ArrayList<>();
                } else {
                    ArrayList<PhotosData> photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    if (photosDatas.size() > 0) {
                        if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 0) {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getImageName().compareToIgnoreCase(o2.getImageName());
                                }
                            });
                        } else {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o2.getImageName().compareToIgnoreCase(o1.getImageName());
                                }
                            });
                        }

                        for (int i = 0; i < photosDatas.size(); i++) {
                            Calendar calendar = Calendar.getInstance();

                            // The created date is epoch milliseconds; an empty value shows the
                            // current time.
                            if (photosDatas.get(i).getCreateddate().equals(""))
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            else
                                calendar.setTimeInMillis(Long.parseLong(photosDatas.get(i).getCreateddate()));


                            int Year = calendar.get(Calendar.YEAR);
                            int Month = calendar.get(Calendar.MONTH) + 1;
                            int Day = calendar.get(Calendar.DAY_OF_MONTH);


                            int mHour = calendar.get(Calendar.HOUR_OF_DAY);
                            int mMinute = calendar.get(Calendar.MINUTE);
                            int second = calendar.get(Calendar.SECOND);


                            String createddate = Day + " " + PhotosFragment.this.month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;

                            PhotosData photosData = new PhotosData();

                            photosData.setImagepath(photosDatas.get(i).getImagepath());
                            photosData.setImageName(photosDatas.get(i).getImageName());
                            photosData.setCreateddate(createddate);
                            // The added date is epoch seconds and is formatted by getAddedDate.
                            photosData.setAddeddate(getAddedDate(photosDatas.get(i).getAddeddate()));
                            photosData.setAlbumname(photosDatas.get(i).getAlbumname());
                            photosData.setAlbumid(photosDatas.get(i).getAlbumid());
                            photosData.setAlbumtype(photosDatas.get(i).getAlbumtype());
                            photosData.setResolution(photosDatas.get(i).getResolution());
                            photosData.setRotate(photosDatas.get(i).getRotate());
                            imagesPaths.add(photosData);
                        }
                    }
                }


            } else if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 2 || Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 3) {
                if (PrefUtils.getImageList(getActivity()).equals("")) {
                    ArrayList<PhotosData> photosDatas = new ArrayList<>();
                } else {
                    ArrayList<PhotosData> photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    if (photosDatas.size() > 0) {
                        if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 2) {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    // Compares the raw date strings with compareTo, before they
                                    // are formatted below.
                                    return o2.getAddeddate().compareTo(o1.getAddeddate());
                                }
                            });
                        } else {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getAddeddate().compareTo(o2.getAddeddate());
                                }
                            });
                        }

                        for (int i = 0; i < photosDatas.size(); i++) {
                            Log.e("created date", "" + photosDatas.get(i).getCreateddate());
                            Calendar calendar = Calendar.getInstance();

                            // Here the added date is formatted inline from epoch seconds and the
                            // created date goes through getAddedDateSort as milliseconds, the
                            // reverse of the other branches.
                            if (photosDatas.get(i).getAddeddate().equals(""))
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            else
                                calendar.setTimeInMillis(Long.parseLong(photosDatas.get(i).getAddeddate()) * 1000L);

                            int Year = calendar.get(Calendar.YEAR);
                            int Month = calendar.get(Calendar.MONTH) + 1;
                            int Day = calendar.get(Calendar.DAY_OF_MONTH);


                            int mHour = calendar.get(Calendar.HOUR_OF_DAY);
                            int mMinute = calendar.get(Calendar.MINUTE);
                            int second = calendar.get(Calendar.SECOND);


                            String createddate = Day + " " + PhotosFragment.this.month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;

                            PhotosData photosData = new PhotosData();

                            photosData.setImagepath(photosDatas.get(i).getImagepath());
                            photosData.setImageName(photosDatas.get(i).getImageName());
                            photosData.setCreateddate(getAddedDateSort(photosDatas.get(i).getCreateddate()));
                            photosData.setAddeddate(createddate);
                            photosData.setAlbumname(photosDatas.get(i).getAlbumname());
                            photosData.setAlbumid(photosDatas.get(i).getAlbumid());
                            photosData.setAlbumtype(photosDatas.get(i).getAlbumtype());
                            photosData.setResolution(photosDatas.get(i).getResolution());
                            photosData.setRotate(photosDatas.get(i).getRotate());
                            imagesPaths.add(photosData);
                        }
                    }
                }
            } else {

                if (PrefUtils.getImageList(getActivity()).equals("")) {
                    ArrayList<PhotosData> photosDatas = new ArrayList<>();
                } else {
                    ArrayList<PhotosData> photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    if (photosDatas.size() > 0) {
                        // Setting 4 skips sorting; every other value that reaches this branch
                        // sorts by the raw created date string, ascending.
                        if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") != 4) {
                            Collections.sort(photosDatas, new Comparator<PhotosData>() {
                                @Override
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getCreateddate().compareTo(o2.getCreateddate());
                                }
                            });

                        }

                        for (int i = 0; i < photosDatas.size(); i++) {

                            Calendar calendar = Calendar.getInstance();

                            if (photosDatas.get(i).getCreateddate().equals(""))
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            else
                                calendar.setTimeInMillis(Long.parseLong(photosDatas.get(i).getCreateddate()));


                            int Year = calendar.get(Calendar.YEAR);
                            int Month = calendar.get(Calendar.MONTH) + 1;
                            int Day = calendar.get(Calendar.DAY_OF_MONTH);


                            int mHour = calendar.get(Calendar.HOUR_OF_DAY);
                            int mMinute = calendar.get(Calendar.MINUTE);
                            int second = calendar.get(Calendar.SECOND);


                            String createddate = Day + " " + PhotosFragment.this.month[Month - 1] + " " + Year + " " + mHour + " :" + mMinute + " :" + second;

                            PhotosData photosData = new PhotosData();

                            photosData.setImagepath(photosDatas.get(i).getImagepath());
                            photosData.setImageName(photosDatas.get(i).getImageName());
                            photosData.setCreateddate(createddate);
                            photosData.setAddeddate(getAddedDate(photosDatas.get(i).getAddeddate()));
                            photosData.setAlbumname(photosDatas.get(i).getAlbumname());
                            photosData.setAlbumid(photosDatas.get(i).getAlbumid());
                            photosData.setAlbumtype(photosDatas.get(i).getAlbumtype());
                            photosData.setResolution(photosDatas.get(i).getResolution());
                            photosData.setRotate(photosDatas.get(i).getRotate());
                            imagesPaths.add(photosData);
                        }
                    }


                }


            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Each run builds a new adapter with an empty selection map, so a reload clears any
            // previous selection.
            if (isLoading)
                pb_loading.setVisibility(View.GONE);

            booleanArray1 = new SparseBooleanArray();
            imageAdapter = new ImageAdapter(getActivity(),
                    imagesPaths, booleanArray1);
            grid.setAdapter(imageAdapter);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a load still in progress; a cancelled AsyncTask does not run onPostExecute, so
        // the grid is not touched after the fragment is destroyed.
        if (getImagesAdded != null && getImagesAdded.getStatus() != AsyncTask.Status.FINISHED) {
            getImagesAdded.cancel(true);
        }


        super.onDestroy();
    }
}
