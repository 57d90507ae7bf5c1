package com.example.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lanbetec.parallax2107.livewallpaper.PhotoUnhideActivity;

/**
 * Brightens a bitmap: level is the share of full brightness (0 to 1) added to each colour channel.
 */
public class BrightnessFilterTransformation extends BitmapTransformation {
    private float level;

    public BrightnessFilterTransformation(Context context, float level) {
        super(context);
        this.level = level;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return apply(toTransform);
    }

    /** Also brightens what is drawn past Glide, such as a rotated photo. */
    public Bitmap apply(Bitmap bitmap) {
        return PhotoUnhideActivity.enhanceImage(bitmap, 1f, level * 255);
    }

    @Override
    public String getId() {
        return "BrightnessFilterTransformation(level=" + level + ")";
    }
}
