package com.example.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The stored lists, each a JSON string in the default SharedPreferences; "" when never set.
 */
public class PrefUtils {

    public static String getImageList(Context context) {
        return get(context, "image_list");
    }

    public static void setImageList(Context context, String value) {
        set(context, "image_list", value);
    }

    public static String getHiddenPhoto(Context context) {
        return get(context, "hidden_photo");
    }

    public static void HidePhoto(Context context, String value) {
        set(context, "hidden_photo", value);
    }

    public static String getVideoList(Context context) {
        return get(context, "video_list");
    }

    public static void setVideoList(Context context, String value) {
        set(context, "video_list", value);
    }

    /**
     * The album roots, one per storage volume, that the add-album dialog saved.
     */
    public static String getList(Context context) {
        return get(context, "album_roots");
    }

    public static void setList(Context context, String value) {
        set(context, "album_roots", value);
    }

    private static String get(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    private static void set(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
