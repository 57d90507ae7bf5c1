package com.lanbetec.parallax2107.livewallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.example.adapter.ImagePagerAapter;
import com.example.object.PhotosData;

import java.util.ArrayList;

/**
 * Full-screen pager over the photos handed in by setArray, opened at the extra "position". A tap
 * on a photo toggles the top bar (back) and the bottom bar (details).
 */
public class ImageSlidingActivity extends AppCompatActivity {
    static ArrayList<PhotosData> imagesPaths;
    public static LinearLayout lout_back, loutBottom;
    ViewPager viewPager;

    public static void setArray(ArrayList<PhotosData> array) {
        imagesPaths = array;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagesliding);
        lout_back = (LinearLayout) findViewById(R.id.lout_back);
        loutBottom = (LinearLayout) findViewById(R.id.loutBottom);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAapter(this, imagesPaths));
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        lout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotosData photosData = imagesPaths.get(viewPager.getCurrentItem());
                Intent intent = new Intent(ImageSlidingActivity.this, ImageDetailActivity.class);
                intent.putExtra("imagepath", photosData.getImagepath());
                intent.putExtra("rotate", photosData.getRotate());
                intent.putExtra("createdate", photosData.getCreateddate());
                intent.putExtra("addeddate", photosData.getAddeddate());
                intent.putExtra("albumtype", photosData.getAlbumtype());
                intent.putExtra("resolution", photosData.getResolution());
                startActivity(intent);
            }
        });
    }
}
