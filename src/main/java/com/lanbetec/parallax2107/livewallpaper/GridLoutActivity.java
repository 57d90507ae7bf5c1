/*
 * Lists the images in the device's external media store in a grid. onCreate attaches an empty
 * adapter to the grid and starts GetImagesAdded. With one chance in five it also requests an
 * interstitial ad. The task reads image file paths into imagesPaths on a background thread, then
 * on the main thread hides the progress bar and hands the list to the adapter. The field is
 * written only in doInBackground and read only in onPostExecute, which AsyncTask runs after it.
 */
package com.lanbetec.parallax2107.livewallpaper;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.example.adapter.GridListAdapter;
import com.example.object.PhotosData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class GridLoutActivity extends AppCompatActivity {
    GridListAdapter gridListAdapter;
    /**
     * Rebuilt as a new list on each run of the task.
     */
    ArrayList<PhotosData> imagesPaths;
    GridView gridAlbum;
    ProgressBar pb_loading;
    private InterstitialAd interstitialAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumphotolist);
        gridAlbum = (GridView) findViewById(R.id.gridAlbum);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        // The adapter starts empty, so the grid shows nothing but the progress bar until the task
        // delivers paths.
        gridListAdapter = new GridListAdapter(getApplicationContext());

        gridAlbum.setAdapter(gridListAdapter);

        Log.e("gridlayout", "true");
        new GetImagesAdded().execute();

        // nextInt(5) yields 0 to 4, so the ad is requested on about one launch in five.
        int l=new Random().nextInt(5);
        Log.e("newactvitiy","newactivityl"+l);
        if(l==1)
        {
            firsttimeloadad();
        }
    }


    public class GetImagesAdded extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            imagesPaths = new ArrayList<>();

            // Six columns are requested, but only DATA, the file path, is read below.
            final String[] projection = {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID};
            // Oldest first by date taken, so the grid lists photos in that order.
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " ASC";

            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);

            // A null cursor leaves the list empty; onPostExecute still hides the progress bar and
            // adds nothing.
            if (cursor != null) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    // Visits rows by position from 0 to getCount() - 1; with 3 rows that is 0, 1,
                    // 2.
                    cursor.moveToPosition(i);
                    String photosPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // An exception while building one entry is printed and that photo is skipped,
                    // and the loop goes on with the next row.
                    try {

                        PhotosData photosData = new PhotosData();

                        photosData.setImagepath(photosPath);

                        imagesPaths.add(photosData);


                    } catch (
                            Exception e
                            )

                    {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the views can be changed here.
            pb_loading.setVisibility(View.GONE);
            gridListAdapter.addAll(imagesPaths);


        }

    }



    /**
     * Uses the application context for the ad and shows the ad from the listener once it reports
     * loaded.
     */
    public void firsttimeloadad()
    {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);

        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext())
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int err)
            {
                super.onAdFailedToLoad(err);
            }
        });
    }

}
