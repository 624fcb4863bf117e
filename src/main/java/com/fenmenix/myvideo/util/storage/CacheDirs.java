/*
 * Builds and creates cache directory paths on shared external storage, laid out as storage root,
 * then package name, then cache, then a type subdirectory. Each path method resolves the storage
 * root through getExternalStoragePath, which falls back to the primary volume read by FstabVolumes
 * when storage is not mounted. It then runs mkdirs before returning. The typed variants map an
 * integer code to a subdirectory name and choose the package-named or fixed-name root by whether a
 * Context is given. The relative variants return the same layout without the storage root.
 */
package com.fenmenix.myvideo.util.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class CacheDirs {

    /**
     * Type codes are compared only by equality in the typed path methods; DEFAULT and any other
     * unmatched code add no subdirectory name.
     */
    public static final int DEFAULT = 0x0000;

    public static final int APK = 0x0100;
    public static final int VOICE = 0x0200;
    public static final int VIDEO = 0x0300;
    public static final int PICTURE = 0x0400;
    public static final int DATABASE = 0x0500;
    public static final int CONFIG = 0x0600;
    public static final int HTTP_CACHE = 0x0700;

    public static final int USED = 0x0800;
    public static final int GIFT = 0x0900;

    public static final int GLIDE = 0x1000;
    public static final int CRASH = 0x1100;

    public static final int SMILEY = 0x1200;//表情图标

    public static final int LOTTIE = 0x2100;

    /**
     * Name of the marker entry that getTypedCachePath places inside each typed cache directory.
     */
    private static final String NO_MEDIA_FILE = ".nomedia";

    /**
     * The result has no trailing separator; for example, root /storage/emulated/0 and package a.b
     * give /storage/emulated/0/a.b/cache. The mkdirs result is ignored, so the path is returned
     * even if creation fails.
     */
    public static String getCachePath(Context context) {
        String rootPath = CacheDirs.getExternalStoragePath() + File.separator + context.getPackageName() + File.separator + "cache";
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return rootPath;
    }

    /**
     * Creates the absolute directory as a side effect but returns only the part below the storage
     * root, for example /a.b/cache.
     */
    public static String getRelativeCachePath(Context context) {
        String rootPath = CacheDirs.getExternalStoragePath() + File.separator + context.getPackageName() + File.separator + "cache";
        String relativePath = File.separator + context.getPackageName() + File.separator + "cache";
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return relativePath;
    }


    /**
     * Same as getCachePath but with a fixed package directory, for callers that have no Context.
     */
    public static String getDefaultCachePath() {
        String rootPath = CacheDirs.getExternalStoragePath() + File.separator + "com.fenmenix.myvideo" + File.separator + "cache";
        File file = new File(rootPath);
        if (!file.exists())
            file.mkdirs();
        return rootPath;
    }

    public static String getDefaultRelativeCachePath() {
        String rootPath = CacheDirs.getExternalStoragePath() + File.separator + "com.fenmenix.myvideo" + File.separator + "cache";
        String relativePath = File.separator + "com.fenmenix.myvideo" + File.separator + "cache";
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return relativePath;
    }

    /**
     * A null Context selects the fixed-name root. The result ends with a separator: VIDEO on root
     * /s/a.b/cache gives /s/a.b/cache/video/, while an unmatched code gives /s/a.b/cache// with
     * nothing between the separators.
     */
    public static String getTypedCachePath(Context context, int type) {
        String rootPath = context == null ? getDefaultCachePath() : getCachePath(context);
        rootPath += File.separator;
        if (type == APK) {
            rootPath += "apk";
        } else if (type == VOICE) {
            rootPath += "voice";
        } else if (type == VIDEO) {
            rootPath += "video";
        } else if (type == PICTURE) {
            rootPath += "picture";
        } else if (type == DATABASE) {
            rootPath += "database";
        } else if (type == CONFIG) {
            rootPath += "config";
        } else if (type == HTTP_CACHE) {
            rootPath += "httpCache";
        } else if (type == USED) {
            rootPath += "used";
        } else if (type == GIFT) {
            rootPath += "gift";
        } else if (type == GLIDE) {
            rootPath += "glide";
        } else if (type == CRASH) {
            rootPath += "crash";
        } else if (type == SMILEY) {
            rootPath += "smiley";
        } else if (type == LOTTIE) {
            rootPath += "lottie";
        }
        rootPath += File.separator;
        String filePath = rootPath + NO_MEDIA_FILE;
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The .nomedia entry is made with mkdir, so it becomes a directory, and only after its
        // parent has been created above.
        File fileNo = new File(filePath);
        if (!fileNo.exists()) {
            fileNo.mkdir();
        }
        return rootPath;
    }


    /**
     * Uses the same code-to-name mapping as getTypedCachePath, built on the relative root. The
     * returned string starts with a separator, so the mkdirs below treats it as a path from the
     * filesystem root, not from the storage root. No .nomedia entry is made here.
     */
    public static String getTypedRelativeCachePath(Context context, int type) {
        String rootPath = context == null ? getDefaultRelativeCachePath() : getRelativeCachePath(context);
        rootPath += File.separator;
        if (type == APK) {
            rootPath += "apk";
        } else if (type == VOICE) {
            rootPath += "voice";
        } else if (type == VIDEO) {
            rootPath += "video";
        } else if (type == PICTURE) {
            rootPath += "picture";
        } else if (type == DATABASE) {
            rootPath += "database";
        } else if (type == CONFIG) {
            rootPath += "config";
        } else if (type == HTTP_CACHE) {
            rootPath += "httpCache";
        } else if (type == USED) {
            rootPath += "used";
        } else if (type == GIFT) {
            rootPath += "gift";
        } else if (type == GLIDE) {
            rootPath += "glide";
        } else if (type == CRASH) {
            rootPath += "crash";
        } else if (type == SMILEY) {
            rootPath += "smiley";
        } else if (type == LOTTIE) {
            rootPath += "lottie";
        }
        rootPath += File.separator;
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return rootPath;
    }

    /**
     * Prefers the app-specific external files directory when storage is mounted; otherwise it
     * returns the shared storage root, which may be empty.
     */
    private static String getExternalFilesPath(Context context) {
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            return context.getExternalFilesDir("").getAbsolutePath();
        }
        return getExternalStoragePath();
    }

    /**
     * Falls back to the mount point of the first dev_mount line in vold.fstab. If neither source
     * is available it returns an empty string, and callers then build paths from the filesystem
     * root, such as /a.b/cache.
     */
    public static String getExternalStoragePath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            FstabVolumes fstabVolumes = FstabVolumes.getInstance();
            FstabVolumes.VolumeInfo volumeInfo = fstabVolumes.getPrimaryVolume();
            if (volumeInfo != null) {
                return volumeInfo.getPath();
            }
        }
        return "";
    }
}
