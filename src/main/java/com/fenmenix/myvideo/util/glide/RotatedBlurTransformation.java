/*
 * Rotates a bitmap and then blurs it, adding a rotation angle to the library's blur
 * transformation. transform rotates the source into a new bitmap and draws it onto an ARGB_8888
 * bitmap from Glide's shared pool, scaled by sampleSize. It then blurs with RenderScript on API 17
 * and above, and with FastBlur below that or when RenderScript throws. The angle is added to the
 * disk cache key, equals and hashCode, so transformations that differ only in rotation are kept
 * apart.
 */
package com.fenmenix.myvideo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

import java.security.MessageDigest;

/**
 * 旋转模糊处理
 */

public class RotatedBlurTransformation extends BlurTransformation {
    /**
     * Taken from the Glide singleton in the constructor; transform draws from this pool, not from
     * its pool argument.
     */
    private BitmapPool bitmapPool;
    /**
     * Fixed at 1, so the working bitmap has the rotated size and the canvas scale is 1.
     */
    private int sampleSize;
    private Context context;
    private int blurRadius;
    private int rotation;

    public RotatedBlurTransformation(Context context, int blurRadius, int rotation) {
        super(context, blurRadius);
        this.context = context;
        this.rotation = rotation;
        this.blurRadius = blurRadius;
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.sampleSize = 1;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // 1、准备（旋转矩阵、原图、目标图）
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedSource = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);

        int orgWidth = rotatedSource.getWidth();
        int orgHeight = rotatedSource.getHeight();

        // With sampleSize 1, a 300x200 rotated source gives a 300x200 working bitmap; sampleSize 2
        // would give 150x100.
        int width = orgWidth / sampleSize;
        int height = orgHeight / sampleSize;


        //从bitmapPool中取一个高x宽的图片
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        // A null from the pool means no reusable bitmap of that size and config was available.
        if (bitmap == null) {
            //没有的话，新建
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // 2、按旋转矩阵生成目标图
        Bitmap rotated = bitmap;
        //创建画布
        Canvas canvas = new Canvas(rotated);
        //放缩画布
        canvas.scale(1.0f / sampleSize, 1.0f / sampleSize);
        //在目标图上画原图
        Paint paint = new Paint();
        // Bitmap filtering smooths the drawing whenever the canvas scale is not 1.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(rotatedSource, 0, 0, paint);

        Bitmap newBitmap;
        // RenderScript blur needs API 17; FastBlur serves older devices and RenderScript failures.
        if (Build.VERSION.SDK_INT >= 17) {
            try{
                newBitmap = RSBlur.blur(context, rotated, blurRadius);
            }catch (RSRuntimeException ex){
                newBitmap = FastBlur.blur(rotated, blurRadius, true);
            }

        } else {
            newBitmap = FastBlur.blur(rotated, blurRadius, true);
        }

        return newBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        super.updateDiskCacheKey(messageDigest);
        // Appended after whatever the parent writes, so the key changes when only the rotation
        // differs.
        messageDigest.update(("rotation=" + rotation).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && ((RotatedBlurTransformation) o).rotation == rotation;
    }

    @Override
    public int hashCode() {
        // Mixes the rotation into the parent's hash, in line with equals.
        return super.hashCode() * 31 + rotation;
    }
}
