// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer. DrawHandler
// runs the danmaku clock on the main looper: prepare parses on a worker thread and then calls
// Callback.prepared(); while started, each frame advances the clock (updateTimer), announces
// comments as they appear (danmakuShown) and redraws. Comments scroll across in
// BaseDanmaku.DEFAULT_DURATION ms, one per free line.
package master.flame.danmaku.controller;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DrawHandler extends Handler {

    private static final long FRAME_MS = 16;

    /** What a danmaku view tells its owner. */
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        /**
         * Empty defaults here, whereas the library's Callback gives danmakuShown and
         * drawingFinished no body, so an implementer there must write both.
         */
        default void danmakuShown(BaseDanmaku danmaku) {
        }

        default void drawingFinished() {
        }

        default void complete() {
        }
    }

    private final Runnable redraw;
    private final Danmakus danmakus = new Danmakus();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Map<BaseDanmaku, Integer> lines = new IdentityHashMap<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Callback callback;
    private DanmakuContext context;
    private boolean prepared;
    private boolean started;
    private boolean paused = true;
    private boolean shown = true;
    private boolean finishedReported;
    private long clockBase;
    private long lastAnnounced = -1;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!started || paused) {
                return;
            }
            timer.update(SystemClock.uptimeMillis() - clockBase);
            Callback cb = callback;
            if (cb != null) {
                cb.updateTimer(timer);
            }
            announce();
            if (shown) {
                redraw.run();
            }
            postDelayed(this, FRAME_MS);
        }
    };

    /**
     * Takes a redraw callback and always runs on the main looper, unlike the library's
     * DrawHandler, which is built with a looper and a view to draw.
     */
    public DrawHandler(Runnable redraw) {
        super(Looper.getMainLooper());
        this.redraw = redraw;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void prepare(final BaseDanmakuParser parser, final DanmakuContext danmakuContext) {
        this.context = danmakuContext;
        prepared = false;
        new Thread(() -> {
            IDanmakus parsed = parser == null ? null : parser.getDanmakus();
            post(() -> {
                if (parsed != null) {
                    for (BaseDanmaku d : parsed.snapshot()) {
                        danmakus.addItem(d);
                    }
                }
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            });
        }, "DanmakuPrepare").start();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start(long position) {
        started = true;
        paused = false;
        finishedReported = false;
        clockBase = SystemClock.uptimeMillis() - position;
        lastAnnounced = position - 1;
        removeCallbacks(frame);
        post(frame);
    }

    public void pause() {
        if (started && !paused) {
            timer.update(SystemClock.uptimeMillis() - clockBase);
            paused = true;
            removeCallbacks(frame);
        }
    }

    public void resume() {
        if (started && paused) {
            clockBase = SystemClock.uptimeMillis() - timer.currMillisecond;
            paused = false;
            post(frame);
        }
    }

    public void seekTo(long ms) {
        clockBase = SystemClock.uptimeMillis() - ms;
        timer.update(ms);
        lastAnnounced = ms - 1;
        lines.clear();
        redraw.run();
    }

    public void stop() {
        started = false;
        paused = true;
        removeCallbacks(frame);
    }

    public void release() {
        stop();
        removeCallbacksAndMessages(null);
        danmakus.clear();
        lines.clear();
        callback = null;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        redraw.run();
    }

    public long getCurrentTime() {
        if (started && !paused) {
            return SystemClock.uptimeMillis() - clockBase;
        }
        return timer.currMillisecond;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item != null) {
            danmakus.addItem(item);
            finishedReported = false;
        }
    }

    public void removeAllDanmakus() {
        danmakus.clear();
        lines.clear();
        redraw.run();
    }

    public void removeAllLiveDanmakus() {
        for (BaseDanmaku d : danmakus.snapshot()) {
            if (d.isLive) {
                danmakus.removeItem(d);
                lines.remove(d);
            }
        }
        redraw.run();
    }

    private void announce() {
        long now = timer.currMillisecond;
        boolean pending = false;
        for (BaseDanmaku d : danmakus.snapshot()) {
            if (d.time > lastAnnounced && d.time <= now && callback != null) {
                callback.danmakuShown(d);
            }
            if (d.time + d.duration > now) {
                pending = true;
            } else if (context != null && context.cacheStufferProxy != null && lines.containsKey(d)) {
                context.cacheStufferProxy.releaseResource(d);
                lines.remove(d);
            }
        }
        lastAnnounced = now;
        if (!pending && !finishedReported && callback != null) {
            finishedReported = true;
            callback.drawingFinished();
        }
    }

    private BaseCacheStuffer stuffer() {
        return context != null && context.cacheStuffer != null ? context.cacheStuffer : DEFAULT_STUFFER;
    }

    private static final BaseCacheStuffer DEFAULT_STUFFER = new SpannedCacheStuffer();

    /** Draws the comments on screen now; returns them with their bounds for hit tests. */
    public List<float[]> draw(Canvas canvas, int width, int height) {
        List<float[]> bounds = new ArrayList<>();
        if (!shown || width <= 0 || height <= 0) {
            return bounds;
        }
        long now = getCurrentTime();
        BaseCacheStuffer stuffer = stuffer();
        List<BaseDanmaku> visible = new ArrayList<>();
        for (BaseDanmaku d : danmakus.snapshot()) {
            if (d.isShownAt(now)) {
                visible.add(d);
            }
        }
        float lineHeight = 0;
        for (BaseDanmaku d : visible) {
            measure(stuffer, d);
            lineHeight = Math.max(lineHeight, d.paintHeight);
        }
        int lineCount = lineHeight > 0 ? Math.max(1, (int) (height / lineHeight)) : 1;
        for (BaseDanmaku d : visible) {
            Integer line = lines.get(d);
            if (line == null) {
                line = freeLine(d, lineCount, now, width);
                lines.put(d, line);
            }
            float progress = (now - d.time) / (float) d.duration;
            float left;
            if (d.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
                left = width - progress * (width + d.paintWidth);
            } else if (d.getType() == BaseDanmaku.TYPE_SCROLL_LR) {
                left = progress * (width + d.paintWidth) - d.paintWidth;
            } else {
                left = (width - d.paintWidth) / 2;
            }
            float top = d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                    ? height - (line + 1) * lineHeight : line * lineHeight;
            bounds.add(new float[]{left, top, left + d.paintWidth, top + d.paintHeight, visible.indexOf(d)});
            if (canvas != null) {
                if (context != null && context.cacheStufferProxy != null) {
                    context.cacheStufferProxy.prepareDrawing(d, false);
                }
                stuffer.drawBackground(d, canvas, left, top);
                setPaint(d);
                String lineText = d.text == null ? "" : d.text.toString();
                stuffer.drawStroke(d, lineText, canvas, left, top, paint);
                stuffer.drawText(d, lineText, canvas, left, top, paint);
            }
        }
        return bounds;
    }

    /** The comments whose bounds contain the point, latest last. */
    public List<BaseDanmaku> findAt(float x, float y, int width, int height) {
        long now = getCurrentTime();
        List<BaseDanmaku> visible = new ArrayList<>();
        for (BaseDanmaku d : danmakus.snapshot()) {
            if (d.isShownAt(now)) {
                visible.add(d);
            }
        }
        List<BaseDanmaku> hits = new ArrayList<>();
        for (float[] b : draw(null, width, height)) {
            if (x >= b[0] && x <= b[2] && y >= b[1] && y <= b[3]) {
                int index = (int) b[4];
                if (index >= 0 && index < visible.size()) {
                    hits.add(visible.get(index));
                }
            }
        }
        return hits;
    }

    private void setPaint(BaseDanmaku d) {
        float scale = context != null ? context.scaleTextSize : 1f;
        paint.setTextSize(d.textSize > 0 ? d.textSize * scale : 25f);
        paint.setColor(d.textColor == 0 ? Color.WHITE : d.textColor | 0xFF000000);
        if (d.textShadowColor != 0) {
            paint.setShadowLayer(2f, 0, 0, d.textShadowColor);
        } else {
            paint.clearShadowLayer();
        }
    }

    private void measure(BaseCacheStuffer stuffer, BaseDanmaku d) {
        setPaint(d);
        stuffer.measure(d, paint, false);
    }

    /**
     * Lines are picked here one comment per line. When none is free, the line falls back to the
     * comment's time modulo the line count, so comments can overlap.
     * DanmakuContext.preventOverlapping is never read, unlike the library, which applies it when
     * placing comments.
     */
    private int freeLine(BaseDanmaku d, int lineCount, long now, int width) {
        for (int line = 0; line < lineCount; line++) {
            boolean free = true;
            for (Map.Entry<BaseDanmaku, Integer> e : lines.entrySet()) {
                BaseDanmaku other = e.getKey();
                if (e.getValue() == line && other.isShownAt(now) && other.getType() == d.getType()) {
                    float otherProgress = (now - other.time) / (float) other.duration;
                    float otherRight = width - otherProgress * (width + other.paintWidth) + other.paintWidth;
                    if (d.getType() != BaseDanmaku.TYPE_SCROLL_RL || otherRight > width) {
                        free = false;
                        break;
                    }
                }
            }
            if (free) {
                return line;
            }
        }
        return (int) (Math.abs(d.time) % lineCount);
    }
}
