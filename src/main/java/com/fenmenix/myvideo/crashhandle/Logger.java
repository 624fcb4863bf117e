package com.fenmenix.myvideo.crashhandle;

import android.util.Log;

/** Log calls of the older screens, written to the Android log. */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, Log.getStackTraceString(e));
    }
}
