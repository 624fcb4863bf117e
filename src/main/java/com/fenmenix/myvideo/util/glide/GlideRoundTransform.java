/*
 * A Glide transformation that centre-crops a bitmap to the output size and then rounds its corners
 * by a fixed pixel radius. The radius takes part in equals, hashCode and the disk-cache key, so
 * results for each radius are cached separately.
 */
package com.fenmenix.myvideo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Centre-crops the picture and rounds its corners by the given radius (px). */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radius;

    public GlideRoundTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded on the final output size rather than on the
        // source bitmap.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Example: radius 8 gives nameHash * 31 + 8, so instances with equal radius share a hash,
        // as equals requires.
        return GlideRoundTransform.class.getName().hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class name followed by the radius. Radius 8 appends "8", so different
        // radii write different disk-cache keys.
        messageDigest.update(("com.fenmenix.myvideo.util.glide.GlideRoundTransform" + radius)
                .getBytes(Charset.forName("UTF-8")));
    }
}
