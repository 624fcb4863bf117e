/*
 * A Glide bitmap transformation that circle-crops each image to the requested output size, drawing
 * on Glide's bitmap pool.
 */
package com.fenmenix.myvideo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Crops the picture to a circle. */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * The transform has no parameters, so every instance writes these same cache-key bytes.
     */
    private static final byte[] ID = "com.fenmenix.myvideo.util.glide.GlideCircleTransform"
            .getBytes(Charset.forName("UTF-8"));

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal, which matches the constant hashCode, so Glide's memory-cache
        // keys treat them as one transformation.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return GlideCircleTransform.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk-cache key has to agree with equals, so it is one constant shared by every
        // instance.
        messageDigest.update(ID);
    }
}
