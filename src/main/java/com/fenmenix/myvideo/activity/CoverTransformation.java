/*
 * Glide bitmap transformation that centre-crops each image to the requested width and height using
 * Glide's bitmap pool. Every instance counts as equal and writes the same fixed ID bytes into the
 * disk cache key, so Glide can reuse cached results across instances.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Banner cover of VideoList1Activity: the image cropped to the target size from its centre.
 */
final class CoverTransformation extends BitmapTransformation {
    /**
     * Fixed key bytes fed to the disk cache digest; changing them makes earlier cached crops
     * unreachable.
     */
    private static final byte[] ID = "com.fenmenix.myvideo.activity.CoverTransformation".getBytes(Charset.forName("UTF-8"));

    CoverTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Equality by type alone matches the single ID and the name-based hash code.
        return o instanceof CoverTransformation;
    }

    @Override
    public int hashCode() {
        return CoverTransformation.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
