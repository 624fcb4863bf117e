package com.fenmenix.myvideo.utils;

import android.content.Context;

/** Plain flags in the app's preferences. */
public class PrefUtils {

    private static final String PREF_NAME = "pref_utils";

    public static void setBoolean(Context context, String key, boolean value) {
        // Writes to the private pref_utils file with apply(), which saves to disk in the
        // background.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
