// Stand-in for the Sina Weibo SDK (not served): no Weibo client here; sign-in and share answer cancelled.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
