package com.fenmenix.myvideo.util.File;

import android.content.Context;

import com.fenmenix.myvideo.util.storage.CacheDirs;

/** The app's cache folders (CacheDirs) under the names the older code uses. */
public class ConfigManager extends CacheDirs {

    /** The cache folder of one kind (CacheDirs.APK, VOICE, VIDEO, PICTURE, ...). */
    public static String getCachePath(Context context, int type) {
        return getTypedCachePath(context, type);
    }

    /** The shared storage root. */
    public static String getSaveFilePath() {
        return getExternalStoragePath();
    }
}
