/*
 * Offers static helpers that read and write single values in one private SharedPreferences file.
 * Each put opens an editor, writes one key and commits it. Each get returns a fixed default for a
 * missing key: "" for strings, false for booleans and -1 for ints and longs. A stored -1 or false
 * therefore can't be told apart from a key that was never written.
 */
package com.fenmenix.myvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference工具类
 *
 */
public class SharePreferenceUtils {


    /**
     * Every helper opens this same file, so keys from all callers share one namespace.
     */
    public static final String SP_NAME = "myapp";

    public static void putString(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // commit writes to disk before it returns, blocking the calling thread; its boolean result
        // is not checked.
        edit.commit();
    }

    public static String getString(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean getBoolean(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static void putInt(Context ctx, String key, int value) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getInt(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns -1 for a missing key, the same value as a stored -1.
        return sp.getInt(key, -1);
    }

    public static void putLong(Context ctx, String key, long value) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static long getLong(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns -1 for a missing key, the same value as a stored -1.
        return sp.getLong(key, -1);
    }

    /**
     * Shared key names; a key read before any put returns the getter's default.
     */
    public static final String IS_ALREADY_LAUNCH = "is_already_launch";
    public static final String IS_FIRST_RECORDING = "isFirstRecording";
}
