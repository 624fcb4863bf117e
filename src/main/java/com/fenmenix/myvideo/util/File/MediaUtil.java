package com.fenmenix.myvideo.util.File;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.fenmenix.myvideo.entity.VideoMediaEntity;

import java.util.concurrent.ExecutorService;

/** The phone's videos from the media store, and frames taken from a video. */
public class MediaUtil {

    /** Each result, then the end of the batch. */
    public interface OnCompleteListener<T> {
        void onComplete(T result);

        void onEnd();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final String[] COLUMNS = {
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.DURATION};

    /** The video at uri, or null when the media store doesn't know it. */
    public VideoMediaEntity get(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, COLUMNS, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return toEntity(cursor);
            }
        }
        return null;
    }

    /** Up to limit videos, newest first, from offset on, each to the listener; then onEnd. */
    public void get(final Context context, final int limit, final int offset,
                    final OnCompleteListener<VideoMediaEntity> listener) {
        new Thread(() -> {
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    COLUMNS, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                if (cursor != null && cursor.moveToPosition(offset)) {
                    int n = 0;
                    do {
                        final VideoMediaEntity entity = toEntity(cursor);
                        mainHandler.post(() -> listener.onComplete(entity));
                        n++;
                    } while (n < limit && cursor.moveToNext());
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mainHandler.post(listener::onEnd);
        }, "MediaUtil").start();
    }

    /** A frame of the video at toMs (microseconds), saved as a picture; {imageView, its path} go to the listener. */
    public void get(final Context context, ExecutorService executor, final String videoName, final String url,
                    final ImageView imageView, final int toMs, final OnCompleteListener<Object> listener) {
        executor.execute(() -> {
            final String pic = MagicFileChooser.getVideoPicAsMs(context, videoName, url, toMs);
            mainHandler.post(() -> {
                listener.onComplete(new Object[]{imageView, pic});
                listener.onEnd();
            });
        });
    }

    private static VideoMediaEntity toEntity(Cursor cursor) {
        VideoMediaEntity entity = new VideoMediaEntity();
        entity.setUrl(cursor.getString(0));
        entity.setDisName(cursor.getString(1));
        entity.setArtist(cursor.getString(2));
        entity.setDuration(cursor.getInt(3));
        entity.setThumb(cursor.getString(0));
        return entity;
    }
}
