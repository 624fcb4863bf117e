/*
 * Danmaku parser whose parse returns a new empty Danmakus collection on each call, so the view
 * runs with nothing to draw.
 */
package com.fenmenix.myvideo.activity;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Parser of VideoDetailsActivity when there is no document: no danmakus.
 */
final class EmptyDanmakuParser extends BaseDanmakuParser {
    private final VideoDetailsActivity activity;

    EmptyDanmakuParser(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected IDanmakus parse() {
        // A fresh collection on each call, never null.
        return new Danmakus();
    }
}
