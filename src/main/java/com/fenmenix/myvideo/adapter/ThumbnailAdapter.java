/*
 * Builds a horizontal strip of video frames. The constructor fixes the cell width, the time each
 * cell stands for and the cell count from the screen width and the video's duration. Each bind
 * queues a frame decode on one background thread and posts the bitmap back to the main thread. The
 * bitmap is placed only if the cell's tag still holds the same position. The executor is shut down
 * when the RecyclerView leaves the window or the adapter is detached, and a new one is made on the
 * next bind, so decoding resumes if the strip comes back.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmenix.myvideo.entity.VideoMediaEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Frame strip of the trim screen: ten cells span the visible width (the strip is the screen width
 * less the bars' inset) and cover up to 30 s; each cell shows the frame at its start, decoded in
 * the background.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbHolder> {

    private static final int CELLS_PER_SCREEN = 10;
    private static final long MAX_VISIBLE_MS = 30000;

    private final Context context;
    private final VideoMediaEntity media;
    private final int cellWidth;
    private final long cellSpanMs;
    private final int count;
    private final RecyclerView recyclerView;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            executor.shutdownNow();
        }
    };

    public ThumbnailAdapter(Context context, VideoMediaEntity media, int screenWidth, int inset, RecyclerView recyclerView) {
        this.context = context;
        this.media = media;
        this.recyclerView = recyclerView;
        // Ten cells fill the visible width, e.g. screen 1080 with inset 80 gives 100 px cells;
        // clamped to 1 so a tiny or negative width still gives a usable cell.
        this.cellWidth = Math.max(1, (screenWidth - inset) / CELLS_PER_SCREEN);
        // At least 1 ms, so the span below is never derived from zero and the division that
        // follows it is safe.
        long duration = Math.max(1, media.getDuration());
        // Each cell covers a tenth of the visible time: a 12 s video gives 1200 ms cells; a 2 min
        // video is capped at 30 s and gives 3000 ms cells; a 5 ms video gives 0, raised to 1.
        this.cellSpanMs = Math.max(1, Math.min(MAX_VISIBLE_MS, duration) / CELLS_PER_SCREEN);
        // Rounds up so the last cell reaches the end: 2 min / 3000 ms gives 40 cells, 12 s / 1200
        // ms gives 10, and 31 s / 3000 ms gives 10.33, so 11.
        this.count = (int) Math.ceil(duration / (double) cellSpanMs);
    }

    /** The frame of the video at {@code timeMs} (null when it can't be read). */
    public Bitmap getVideoThumbnail(String path, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getFrameAtTime takes microseconds, hence × 1000; OPTION_CLOSEST_SYNC picks the
            // nearest sync frame, so neighbouring cells can show the same picture.
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            // A bad path or unreadable file gives null, which the bind then sets as an empty
            // image.
            return null;
        } finally {
            // Release sits in finally with its own catch, so a failure there does not replace the
            // frame or the null already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        // Watching the window detach stops decoding when the strip's screen goes away while the
        // adapter is still attached.
        rv.addOnAttachStateChangeListener(windowListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView rv) {
        rv.removeOnAttachStateChangeListener(windowListener);
        // shutdownNow drops queued decodes and interrupts the running one.
        executor.shutdownNow();
        super.onDetachedFromRecyclerView(rv);
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ThumbHolder(image);
    }

    @Override
    public void onBindViewHolder(final ThumbHolder holder, final int position) {
        final ImageView image = (ImageView) holder.itemView;
        // Cleared first so a recycled cell does not show another position's frame while the new
        // one decodes.
        image.setImageBitmap(null);
        // The tag records which position the cell stands for now; the posted result checks it.
        image.setTag(position);
        // A shut-down executor rejects new tasks, so one is recreated after a detach.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The cell's time is position × span, e.g. cell 4 with 3000 ms cells asks for the
                // frame near 12 s.
                final Bitmap bitmap = getVideoThumbnail(media.getUrl(), position * cellSpanMs);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the cell was rebound to another position in the meantime, this bitmap
                        // is dropped.
                        if (Integer.valueOf(position).equals(image.getTag())) {
                            image.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        ThumbHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
