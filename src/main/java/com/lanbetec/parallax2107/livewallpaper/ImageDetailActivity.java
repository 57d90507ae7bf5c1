/*
 * Shows details of one image passed in through intent extras: name, dates, file size, orientation,
 * resolution and path. onCreate runs init, which reads the extras, binds and fills the text views,
 * and attaches the back handler. It then always requests an interstitial ad. Both the back row and
 * the system back key finish with RESULT_OK, so the caller sees the same result either way.
 */
package com.lanbetec.parallax2107.livewallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.DecimalFormat;

public class ImageDetailActivity extends Activity {
    // *********************** Declaration
    TextView tvCreated, tvAdded, tvNoLocation, tvTitle, tvSize, tvOrientation, tvResolution, tvPath;
    LinearLayout loutBack;
    String createddate, addeddate, albumtype, resolution, imagepath;
    int rotate;

    private InterstitialAd interstitialAds;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagedetail);
        init();
        firsttimeloadad();
    }

    // ************* set intialization
    public void init() {
        // imagepath and albumtype are used below without a null check, so the starting intent must
        // supply both.
        imagepath = getIntent().getStringExtra("imagepath");
        // Defaults to 0 when there is no rotate extra, and is shown as given.
        rotate = getIntent().getIntExtra("rotate", 0);
        createddate = getIntent().getStringExtra("createdate");
        addeddate = getIntent().getStringExtra("addeddate");
        albumtype = getIntent().getStringExtra("albumtype");
        resolution = getIntent().getStringExtra("resolution");

        loutBack = (LinearLayout) findViewById(R.id.loutBack);
        tvCreated = (TextView) findViewById(R.id.tvCreated);
        tvAdded = (TextView) findViewById(R.id.tvAdded);
        tvNoLocation = (TextView) findViewById(R.id.tvNoLocation);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSize = (TextView) findViewById(R.id.tvSize);
        tvOrientation = (TextView) findViewById(R.id.tvOrientation);
        tvResolution = (TextView) findViewById(R.id.tvResolution);
        tvPath = (TextView) findViewById(R.id.tvPath);



        File file = new File(imagepath);

        tvTitle.setText("Title: " + file.getName());
        tvCreated.setText("Created:  " + createddate);
        tvAdded.setText("Added: " + addeddate);

        // Integer division truncates to whole kilobytes: 1500 bytes gives 1 KB. File.length() is 0
        // for a missing file, which then reads 0.00 KB.
        long fileSizeInKB = file.length() / 1024;
        tvSize.setText("File Size: " + size(fileSizeInKB));

        tvOrientation.setText("Orientation: " + rotate);


        // Resolution is worked out only for albumtype "0"; any other type hides the row.
        if (albumtype.equals("0"))
        {
            // Decodes the full image only to read its width and height.
            Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
            // A missing or undecodable file gives no bitmap, and the row stays empty.
            if (b != null) {
                int w = b.getWidth();
                int h = b.getHeight();

                tvResolution.setText("Resolution: " + w + " x " + h);
            }

        }
        else {
            tvResolution.setVisibility(View.GONE);
        }

        tvPath.setText("Path: " + imagepath);
        tvNoLocation.setText("No Location");

        buttonClick();
    }

    /**
     * Takes a size already in kilobytes and shows it in megabytes when it exceeds 1024. For
     * example, 2048 gives "2.00 MB", while exactly 1024 gives m = 1.0, which fails the strict test
     * and shows "1024.00 KB".
     */
    public String size(long size) {
        String hrSize;

        double m = size / 1024.0;

        DecimalFormat dec = new DecimalFormat("0.00");

        if (m > 1) {
            hrSize = (dec.format(m).concat(" MB"));
        } else {
            hrSize = (dec.format(size).concat(" KB"));
        }
        return hrSize;
    }

    public void buttonClick()
    {
        loutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result and finish as onBackPressed, so both ways out behave alike.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Requests an interstitial with the application context and shows it from the listener as soon
     * as it reports loaded.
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
