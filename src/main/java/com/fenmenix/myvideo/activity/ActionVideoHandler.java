package com.fenmenix.myvideo.activity;

import android.os.Handler;

/**
 * Main-thread handler of ActionVideoListActivity (no messages of its own).
 */
final class ActionVideoHandler extends Handler {
    private final ActionVideoListActivity activity;

    ActionVideoHandler(ActionVideoListActivity activity) {
        this.activity = activity;
    }
}
