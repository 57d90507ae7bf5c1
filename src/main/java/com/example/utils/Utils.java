package com.example.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Numeric user settings in the default SharedPreferences; an unset int reads as 0.
 */
public class Utils {

    public static int getIntegerFromUserDefaults(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void saveIntegerToUserDefaults(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * 1 when the brightness filter is on, 0 when it is off.
     */
    public static int getBrightness(Context context, String key) {
        return getIntegerFromUserDefaults(context, key);
    }

    /**
     * The sort code that PhotosFragment.GetImagesAdded reads.
     */
    public static int getSorrtFromUserDefaults(Context context, String key) {
        return getIntegerFromUserDefaults(context, key);
    }

    public static void saveLongToUserDefaults(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
