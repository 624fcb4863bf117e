/*
 * Glide bitmap transformation whose equality, hash and disk cache key depend only on the class, so
 * all instances share cached results.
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
 * Blurred video cover of VideoListActivity: the centre-cropped image shrunk eightfold and
 * stretched back with filtering.
 */
final class BlurTransformation extends BitmapTransformation {
    private static final byte[] ID = "com.fenmenix.myvideo.activity.BlurTransformation".getBytes(Charset.forName("UTF-8"));
    private static final int SAMPLING = 8;

    BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Integer division, kept at least 1 pixel: a 300x200 target gives a 37x25 bitmap, and a
        // 5-pixel side would give 0 without the Math.max.
        Bitmap small = Bitmap.createScaledBitmap(cropped, Math.max(1, outWidth / SAMPLING),
                Math.max(1, outHeight / SAMPLING), true);
        // Scaling the small bitmap back to the target size with filtering spreads each pixel over
        // about 8x8, which gives the blur.
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return BlurTransformation.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
