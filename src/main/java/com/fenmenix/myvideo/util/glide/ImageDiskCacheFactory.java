/*
 * Glide disk-cache factory that stores a context and, on each build call, hands it to
 * GlideCacheModule.buildDiskCache. The cache itself is created lazily by Glide, not when the
 * factory is made.
 */
package com.fenmenix.myvideo.util.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

final class ImageDiskCacheFactory implements DiskCache.Factory {

    private final Context appContext;

    private ImageDiskCacheFactory(Context context) {
        appContext = context;
    }

    @Override
    public DiskCache build() {
        return GlideCacheModule.buildDiskCache(appContext);
    }

    private static DiskCache.Factory createFactory(Context context) {
        return new ImageDiskCacheFactory(context);
    }

    /**
     * Public entry point; Glide calls build on the returned factory when it needs the disk cache.
     */
    public static DiskCache.Factory create(Context context) {
        return new ImageDiskCacheFactory(context);
    }


}
