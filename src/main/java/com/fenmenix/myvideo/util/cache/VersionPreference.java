/*
 * Stores two boolean flags, a new-version marker and a download-in-progress state, under separate
 * keys of one private SharedPreferences file. Each save commits synchronously and returns whether
 * the write reached storage. Each getter returns false for a key that was never written.
 */
package com.fenmenix.myvideo.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionPreference {

    /**
     * Name of the preferences file that all four methods open; the other two constants are keys
     * inside it.
     */
    public static final String NEWVERSION = "newversion";
    public static final String NEWVERSION_NEWVERSION_FLAG = "newversion_newversion_flag";
    public static final String NEWVERSION_DOWNLOADING = "newversion_downloading";

    /**
     * 保存新版本标记
     */
    public static boolean saveNewVersionFlag(Context context, boolean newVersion) {
        SharedPreferences settings = context.getSharedPreferences(NEWVERSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(NEWVERSION_NEWVERSION_FLAG, newVersion);
        // commit() blocks the calling thread until the write finishes, which is what lets the
        // method return its success.
        return editor.commit();
    }

    /**
     * 获取新版本标记
     */
    public static boolean getNewVersionFlag(Context context) {
        SharedPreferences settings = context.getSharedPreferences(NEWVERSION, Context.MODE_PRIVATE);
        return settings.getBoolean(NEWVERSION_NEWVERSION_FLAG, false);
    }

    /**
     * 保存下载状态
     */
    public static boolean saveDownloadState(Context context, boolean state){
        SharedPreferences settings = context.getSharedPreferences(NEWVERSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(NEWVERSION_DOWNLOADING, state);
        return editor.commit();
    }

    /**
     * 获取下载状态
     */
    public static boolean getDownloadState(Context context){
        SharedPreferences settings = context.getSharedPreferences(NEWVERSION, Context.MODE_PRIVATE);
        return settings.getBoolean(NEWVERSION_DOWNLOADING, false);
    }
}
