// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** A view that shows comments over a video. */
public interface IDanmakuView {

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    void prepare(BaseDanmakuParser parser);

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    boolean isPrepared();

    boolean isPaused();

    void start();

    void start(long position);

    void pause();

    void resume();

    void seekTo(Long ms);

    void stop();

    void release();

    void show();

    void hide();

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);

    void removeAllDanmakus();

    void removeAllLiveDanmakus();

    interface OnDanmakuClickListener {
        void onDanmakuClick(BaseDanmaku latest);

        void onDanmakuClick(IDanmakus danmakus);
    }
}
