/*
 * Passes the network check and the dp-to-pixel conversion straight on to CommonUtils, adding no
 * logic of its own.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;

/** Network state and dp conversion. */
public class DeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.checkNetWork(context);
    }

    public static int dip2px(Context context, float dpValue) {
        return CommonUtils.dp2px(context, dpValue);
    }
}
