/*
 * Builds Glide's LRU disk cache in the app's typed cache folder for Glide, capped at
 * MAX_DISK_CACHE_SIZE bytes.
 */
package com.fenmenix.myvideo.util.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.fenmenix.myvideo.util.storage.CacheDirs;

import java.io.File;

/** Glide's disk cache: the app's glide cache folder, at most 100 MB. */
public class GlideCacheModule {

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes. The int product fits before it is widened to long.
     */
    private static final long MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;

    public static DiskCache buildDiskCache(Context context) {
        return DiskLruCacheWrapper.create(new File(CacheDirs.getTypedCachePath(context, CacheDirs.GLIDE)), MAX_DISK_CACHE_SIZE);
    }
}
