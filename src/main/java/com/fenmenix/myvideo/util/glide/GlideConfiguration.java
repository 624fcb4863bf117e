/*
 * A Glide module that replaces the default disk cache with a DiskLruCache of 100 * 1024 * 1024
 * bytes (100 MB) at ConfigManager.getCachePath(context, 1024). That is the same directory where
 * GlideConfig.downloadPic writes its thumbnails. registerComponents adds nothing.
 */
package com.fenmenix.myvideo.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;
import com.fenmenix.myvideo.util.File.ConfigManager;

import java.io.File;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // Runs when Glide builds the cache through this factory, so the path is resolved
                // then rather than when options are applied.
                return DiskLruCacheWrapper.get(new File(ConfigManager.getCachePath(context, 1024)), 100 * 1024 * 1024);
            }
        });
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
