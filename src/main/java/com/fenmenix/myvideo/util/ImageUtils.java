package com.fenmenix.myvideo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.fenmenix.myvideo.Appli;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap helpers: rounded corners, crop, drawable wrapping, compression and saving. */
public class ImageUtils {

    /** A copy of the bitmap with its corners rounded by the given radius (px). */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
        return getRoundedCornerBitmap(bitmap, radius);
    }

    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        return getRoundedCornerBitmap(bitmap, radius);
    }

    /** The bitmap scaled to width x height, its corners rounded by radius (px). */
    public static Bitmap scaleRoundedBitmap(Bitmap bitmap, int width, int height, float radius) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return getRoundedCornerBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true), radius);
    }

    /** The part of the bitmap at (x, y) of size w x h, kept inside the bitmap. */
    public static Bitmap clipRectBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        if (bitmap == null) {
            return null;
        }
        x = Math.max(0, Math.min(x, bitmap.getWidth() - 1));
        y = Math.max(0, Math.min(y, bitmap.getHeight() - 1));
        w = Math.max(1, Math.min(w, bitmap.getWidth() - x));
        h = Math.max(1, Math.min(h, bitmap.getHeight() - y));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(Appli.getContext().getResources(), bitmap);
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return bitmapToDrawable(bitmap);
    }

    /**
     * Writes the picture at srcPath as a JPEG named fileName in outDir, lowering the quality until
     * it is at most maxSizeMb megabytes. Returns the written path, or null when it fails.
     */
    public static String compressToFileSize(String srcPath, String fileName, int maxSizeMb, Context context, String outDir) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return null;
        }
        long maxBytes = maxSizeMb * 1024L * 1024L;
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(outDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Saves the bitmap as a JPEG at filePath and tells the media scanner about it. */
    public static void saveBitmapAndScan(Context context, String filePath, Bitmap bitmap, int quality) throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
