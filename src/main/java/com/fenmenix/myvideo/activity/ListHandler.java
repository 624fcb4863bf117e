package com.fenmenix.myvideo.activity;

import android.os.Handler;

/**
 * Main-thread handler of VideoListActivity (no messages of its own).
 */
final class ListHandler extends Handler {
    private final VideoListActivity activity;

    ListHandler(VideoListActivity activity) {
        this.activity = activity;
    }
}
