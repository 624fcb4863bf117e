// Stand-in for the KSYun player (not served): no decoder here. A plain player model that reports
// what callers wait for: prepareAsync -> (video size) -> onPrepared; start -> rendering-start info;
// time runs on the clock and, for a local file whose length the platform can read, onCompletion
// comes at its end (streams play on until stopped). Callbacks on the main looper.
package com.ksyun.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
    public static final int MEDIA_INFO_BUFFERING_START = IMediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = IMediaPlayer.MEDIA_INFO_BUFFERING_END;

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE, KSY_DECODE_MODE_HARDWARE, KSY_DECODE_MODE_AUTO
    }

    public enum KSYReloadMode {
        KSY_RELOAD_MODE_FAST, KSY_RELOAD_MODE_ACCURATE
    }

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, RELEASED = 8;

    private final Handler main = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String dataSource;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long positionMs;
    private long startedAt;
    private boolean looping;
    private boolean muted;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) {
                return;
            }
            if (looping) {
                positionMs = 0;
                startedAt = SystemClock.uptimeMillis();
                main.postDelayed(this, duration);
                return;
            }
            positionMs = duration;
            state = COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(KSYMediaPlayer.this);
            }
        }
    };

    public KSYMediaPlayer() {
    }

    public void setDataSource(String path) throws IOException {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        if (path == null) {
            throw new IllegalArgumentException("path is null");
        }
        dataSource = path;
        state = INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayerMute(int mute) {
        muted = mute != 0;
    }

    public boolean isMuted() {
        return muted;
    }

    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        final String source = dataSource;
        // Preparing here only reads the duration and size, and only from a local file, on a
        // background thread; the real player opens and probes the stream, remote sources included.
        new Thread(() -> {
            readMetadata(source);
            main.post(this::onPrepareDone);
        }, "KSYMediaPlayer-prepare").start();
    }

    private void readMetadata(String source) {
        String file = source.startsWith("file://") ? source.substring("file://".length())
                : source.startsWith("/") ? source : null;
        if (file == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // unknown length: played like a stream, without completion
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void onPrepareDone() {
        if (state != PREPARING) {
            return;
        }
        state = PREPARED;
        positionMs = 0;
        if (videoWidth > 0 && videoHeight > 0 && onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, videoWidth, videoHeight, 1, 1);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    public void start() {
        if (state == STARTED) {
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        boolean first = state == PREPARED;
        if (state == COMPLETED) {
            positionMs = 0;
        }
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        if (first) {
            main.post(() -> {
                if (onInfoListener != null && state == STARTED) {
                    onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        if (state == STARTED && duration > 0) {
            main.postDelayed(completion, Math.max(0, duration - positionMs));
        }
    }

    public void pause() {
        if (state == STARTED) {
            positionMs = getCurrentPosition();
            state = PAUSED;
            main.removeCallbacks(completion);
        }
    }

    public void stop() {
        main.removeCallbacks(completion);
        positionMs = 0;
        if (state != IDLE && state != RELEASED) {
            state = STOPPED;
        }
    }

    /** Plays another source in place of the current one, through the same prepare cycle. */
    public void reload(String path, boolean flushBuffer, KSYReloadMode mode) {
        // Here flushBuffer and mode are ignored, and the new source always goes through a fresh
        // setDataSource and prepareAsync, unlike the real player, which uses them to decide how it
        // switches streams.
        main.removeCallbacksAndMessages(null);
        state = IDLE;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        try {
            setDataSource(path);
            prepareAsync();
        } catch (IOException | RuntimeException e) {
            state = IDLE;
            main.post(() -> {
                if (onErrorListener != null) {
                    onErrorListener.onError(this, 1, 0);
                }
            });
        }
    }

    public void seekTo(long msec) {
        positionMs = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public long getCurrentPosition() {
        if (state == STARTED) {
            long now = positionMs + SystemClock.uptimeMillis() - startedAt;
            return duration > 0 ? Math.min(now, duration) : now;
        }
        return positionMs;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return new MediaInfo(KSYMediaMeta.parse(getMediaMeta()));
    }

    /**
     * This stub always returns an empty Bundle, so getMediaInfo and its callers find no stream
     * metadata; the real player fills it from the open stream.
     */
    public Bundle getMediaMeta() {
        return new Bundle();
    }

    /**
     * Each call returns a new all-zero KSYQosInfo, where the real player reports its live buffer
     * levels.
     */
    public KSYQosInfo getStreamQosInfo() {
        return new KSYQosInfo();
    }

    public void reset() {
        main.removeCallbacksAndMessages(null);
        state = IDLE;
        dataSource = null;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        positionMs = 0;
    }

    public void release() {
        reset();
        state = RELEASED;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
