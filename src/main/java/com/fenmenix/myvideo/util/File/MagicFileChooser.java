package com.fenmenix.myvideo.util.File;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.fenmenix.myvideo.util.storage.CacheDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures as files: a resource, a video frame, a thumbnail. */
public class MagicFileChooser {

    /** The drawable resource written to a PNG in the picture cache, or null. */
    public static File resToFile(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        File file = new File(CacheDirs.getTypedCachePath(context, CacheDirs.PICTURE), "res_" + resId + ".png");
        return save(bitmap, file, Bitmap.CompressFormat.PNG, 100) ? file : null;
    }

    /** The frame of the video at timeUs (microseconds) saved as a JPEG; its path, or null. */
    public static String getVideoPicAsMs(Context context, String videoName, String videoPath, int timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return null;
            }
            File file = new File(CacheDirs.getTypedCachePath(context, CacheDirs.PICTURE),
                    String.valueOf(videoName).hashCode() + "_" + timeUs + ".jpg");
            return save(frame, file, Bitmap.CompressFormat.JPEG, 80) ? file.getAbsolutePath() : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /** The picture scaled and cropped to width x height, saved as a JPEG at outPath; outPath, or null. */
    public static String getThumbnailPicPath(String srcPath, String outPath, int width, int height, int quality) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            return null;
        }
        Bitmap thumb = ThumbnailUtils.extractThumbnail(source, width, height);
        return save(thumb, new File(outPath), Bitmap.CompressFormat.JPEG, quality) ? outPath : null;
    }

    private static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
