/*
 * Danmaku draw callback that starts VideoDetailsActivity's danmakuView once the view reports it is
 * prepared; timer updates are ignored.
 */
package com.fenmenix.myvideo.activity;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Danmaku view of VideoDetailsActivity prepared: it starts drawing.
 */
final class DanmakuCallback implements DrawHandler.Callback {
    private final VideoDetailsActivity activity;

    DanmakuCallback(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void prepared() {
        // The view field is read at callback time, not at construction.
        activity.danmakuView.start();
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {
    }
}
