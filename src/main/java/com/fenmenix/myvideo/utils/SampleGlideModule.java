/*
 * Configures Glide with a 40 MiB disk cache in Glide's photo cache directory and an in-memory
 * resource cache of a quarter of the maximum heap. The memory limit is worked out once in a static
 * block when the class loads.
 */
package com.fenmenix.myvideo.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class SampleGlideModule implements GlideModule {
    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes.
     */
    public static final int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;
    public static final int MAX_MEMORY_CACHE_SIZE;

    static {
        // For example, a 256 MiB maximum heap gives a 64 MiB memory cache.
        int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
        MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    }

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // The directory is looked up inside build, using the context captured from applyOptions.
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                File diskLruCache = Glide.getPhotoCacheDir(context);
                return DiskLruCacheWrapper.get(diskLruCache, MAX_DISK_CACHE_SIZE);
            }
        });
        builder.setMemoryCache(new LruResourceCache(MAX_MEMORY_CACHE_SIZE));
    }

    /**
     * No custom components are registered, so Glide's default loaders stay in place.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
