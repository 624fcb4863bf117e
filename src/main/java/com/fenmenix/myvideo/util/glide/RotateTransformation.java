/*
 * Rotates each loaded bitmap by a fixed angle as a Glide transformation. transform copies the
 * whole source into a new filtered bitmap and ignores the requested output size.
 * updateDiskCacheKey mixes the angle into the cache key, so results rotated by different angles
 * are cached apart.
 */
package com.fenmenix.myvideo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Description:图片旋转
 */
public class RotateTransformation extends BitmapTransformation {

    private String path;
    /**
     * Angle in degrees, set once by the constructor; a positive value turns the image clockwise on
     * screen.
     */
    private float rotationDegrees = 0.0f;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        this.rotationDegrees = rotateRotationAngle;

    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix m = new Matrix();
        m.postRotate(rotationDegrees);
        // The result is sized to the rotated bounds: 90 degrees turns a 200x100 source into
        // 100x200, and 45 degrees enlarges the bitmap to hold the corners.
        toTransform = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(),
                toTransform.getHeight(), m, true);
        return toTransform;
    }

    /**
     * Writes the class id and rotationDegrees, so cache keys depend on the angle.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((RotateTransformation.class.getName() + rotationDegrees).getBytes(CHARSET));
    }

}
