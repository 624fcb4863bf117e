// Stand-in for DanmakuFlameMaster (not served): a SurfaceView that shows comments (drawing and clock in
// controller/DrawHandler).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuSurfaceView extends SurfaceView implements IDanmakuView {

    private final DrawHandler handler = new DrawHandler(this::drawFrame);
    private OnDanmakuClickListener clickListener;
    private boolean showFps;
    private boolean drawingCache = true;

    public DanmakuSurfaceView(Context context) {
        super(context);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    {
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                drawFrame();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                drawFrame();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
            }
        });
    }

    private boolean surfaceReady;

    private void drawFrame() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            handler.draw(canvas, getWidth(), getHeight());
        } finally {
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            List<BaseDanmaku> hits = handler.findAt(event.getX(), event.getY(), getWidth(), getHeight());
            if (!hits.isEmpty()) {
                Danmakus set = new Danmakus();
                for (BaseDanmaku d : hits) {
                    set.addItem(d);
                }
                clickListener.onDanmakuClick(hits.get(hits.size() - 1));
                clickListener.onDanmakuClick(set);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        handler.setCallback(callback);
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void prepare(BaseDanmakuParser parser) {
        handler.prepare(parser, null);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        handler.prepare(parser, context);
    }

    @Override
    public boolean isPrepared() {
        return handler.isPrepared();
    }

    @Override
    public boolean isPaused() {
        return handler.isPaused();
    }

    @Override
    public void start() {
        handler.start(0);
    }

    @Override
    public void start(long position) {
        handler.start(position);
    }

    @Override
    public void pause() {
        handler.pause();
    }

    @Override
    public void resume() {
        handler.resume();
    }

    @Override
    public void seekTo(Long ms) {
        handler.seekTo(ms == null ? 0 : ms);
    }

    @Override
    public void stop() {
        handler.stop();
    }

    @Override
    public void release() {
        handler.release();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        handler.setShown(true);
    }

    @Override
    public void hide() {
        handler.setShown(false);
        setVisibility(INVISIBLE);
    }

    @Override
    public void showFPS(boolean show) {
        showFps = show;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    @Override
    public long getCurrentTime() {
        return handler.getCurrentTime();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        handler.addDanmaku(item);
    }

    @Override
    public void removeAllDanmakus() {
        handler.removeAllDanmakus();
    }

    @Override
    public void removeAllLiveDanmakus() {
        handler.removeAllLiveDanmakus();
    }
}
