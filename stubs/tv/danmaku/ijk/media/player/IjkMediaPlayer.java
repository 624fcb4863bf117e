// Stand-in for ijkplayer (not served): no decoder here. A plain player model that reports what
// callers wait for: prepareAsync -> (video size) -> onPrepared; start -> rendering-start info;
// playback time runs on the clock and, when the duration is known (read from the source's
// metadata of a local file where the platform can), onCompletion comes at its end. Callbacks on the main looper.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.option.AvFormatOption;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, RELEASED = 8;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> options = new HashMap<>();
    private int state = IDLE;
    private String dataSource;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long positionMs;
    private long startedAt;
    private boolean renderingStarted;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completion = () -> {
        if (state == STARTED) {
            positionMs = duration;
            state = COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        }
    };

    public IjkMediaPlayer() {
    }

    /**
     * This does nothing here. ijkplayer sets the log level of its native library.
     */
    public static void native_setLogLevel(int level) {
        // no native library: nothing to configure
    }

    /**
     * This stub only stores options in a map keyed "category:name", and the only one read back is
     * the player option start-on-prepared. ijkplayer passes its options on to its native player.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, String.valueOf(value));
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setAvOption(AvFormatOption option) {
        setOption(OPT_CATEGORY_FORMAT, option.getName(), option.getValue());
    }

    public void setAvCodecOption(String name, String value) {
        setOption(OPT_CATEGORY_CODEC, name, value);
    }

    public void setOverlayFormat(int chromaFourCC) {
        setOption(OPT_CATEGORY_PLAYER, "overlay-format", chromaFourCC);
    }

    public void setFrameDrop(int frameDrop) {
        setOption(OPT_CATEGORY_PLAYER, "framedrop", frameDrop);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // no renderer: the surface is not drawn on
    }

    @Override
    public void setSurface(Surface surface) {
        // no renderer: the surface is not drawn on
    }

    @Override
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

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        final String source = dataSource;
        new Thread(() -> {
            readMetadata(source);
            main.post(this::onPrepareDone);
        }, "IjkMediaPlayer-prepare").start();
    }

    private void readMetadata(String source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.startsWith("file://")) {
                retriever.setDataSource(source.substring("file://".length()));
            } else if (source.startsWith("/")) {
                retriever.setDataSource(source);
            } else {
                return;
            }
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // unknown length: played like a live stream, without completion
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
            // The sample aspect ratio is always given as 1/1 here. ijkplayer reports the stream's
            // own ratio.
            onVideoSizeChangedListener.onVideoSizeChanged(this, videoWidth, videoHeight, 1, 1);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        if (state == PREPARED && "1".equals(options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared"))) {
            start();
        }
    }

    @Override
    public void start() throws IllegalStateException {
        if (state == STARTED) {
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        if (state == COMPLETED) {
            positionMs = 0;
        }
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        if (!renderingStarted) {
            renderingStarted = true;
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

    @Override
    public void pause() throws IllegalStateException {
        if (state == STARTED) {
            positionMs = getCurrentPosition();
            state = PAUSED;
            main.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state == RELEASED) {
            throw new IllegalStateException("stop after release");
        }
        main.removeCallbacks(completion);
        positionMs = 0;
        state = state == IDLE ? IDLE : STOPPED;
    }

    /**
     * This is ignored here. ijkplayer keeps the screen on through the display's SurfaceHolder
     * while playing.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // no window of its own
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
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        long target = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        positionMs = target;
        startedAt = SystemClock.uptimeMillis();
        if (state == COMPLETED) {
            state = PAUSED;
        }
        scheduleCompletion();
        main.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state == STARTED) {
            long now = positionMs + SystemClock.uptimeMillis() - startedAt;
            return duration > 0 ? Math.min(now, duration) : now;
        }
        return positionMs;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void release() {
        main.removeCallbacksAndMessages(null);
        state = RELEASED;
        onPreparedListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void reset() {
        main.removeCallbacksAndMessages(null);
        state = IDLE;
        dataSource = null;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        positionMs = 0;
        renderingStarted = false;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // no audio output
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    /**
     * This stub stores the error listener but never calls it. ijkplayer reports playback failures
     * through it.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        // The only info code this stub ever sends is MEDIA_INFO_VIDEO_RENDERING_START. ijkplayer
        // also sends buffering start and end and other info codes.
        onInfoListener = listener;
    }
}
