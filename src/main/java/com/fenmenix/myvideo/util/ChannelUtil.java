/*
 * Reads the channel from the package manager on the first call and keeps it in a static field, so
 * later calls return it without another lookup.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel: the manifest meta-data UMENG_CHANNEL, "" when it is not set. */
public class ChannelUtil {

    /**
     * Null means not read yet; after the first call it is never null, so a missing key or failed
     * lookup is stored as "" and not retried.
     */
    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    value = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            channel = value == null ? "" : value;
        }
        return channel;
    }
}
