package com.fenmenix.myvideo.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrappers over one app-private SharedPreferences file named myapp.
 */
public class PrefsUtil {

    public static final String PREF_NAME = "myapp";

    // 之前启动过
    public static final String KEY_IS_ALREADY_LAUNCH = "is_already_launch";

    // 之前录播过
    public static final String KEY_IS_FIRST_RECORDING = "isFirstRecording";

    public static final String KEY_IS_FIRST_MIGRATE_DB = "is_first_migrate_db";

    public static final String KEY_IS_FIRST_DEFAULT_MOPI = "is_first_default_mopi";

    public static final String KEY_IS_SELECT_NENFU = "is_select_nenfu";
    public static final String KEY_IS_SELECT_ROUFU = "is_select_roufu";
    // 是否选中mopi
    public static final String KEY_IS_SELECT_MOPI = "is_select_mopi";
    // 是否选中mirror
    public static final String KEY_IS_SELECT_MIRROR = "is_select_mirror";
    // 是否是前置摄像头 true为前置. 如没有，默认为false.
    public static final String KEY_IS_FRONT_CAMERA = "is_front_camera";

    public static final String KEY_MESSAGE_PROPERTIES = "message_properties";

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit() writes to disk synchronously before returning, so the calling thread waits for
        // it.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return settings.getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as false; use getBooleanDefaultTrue when absence should mean true.
        return settings.getBoolean(key, false);
    }

    public static boolean getBooleanDefaultTrue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(key, true);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as -1, so it cannot be told apart from a stored -1.
        return settings.getInt(key, -1);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as -1, the same as a stored -1.
        return settings.getLong(key, -1);
    }
}
