// Stand-in for xUtils 2 (not served): LogUtils writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "xUtils";

    private LogUtils() {
    }

    public static void d(String content) {
        Log.d(TAG, String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        Log.e(TAG, String.valueOf(content), tr);
    }
}
