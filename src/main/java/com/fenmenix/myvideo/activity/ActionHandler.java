package com.fenmenix.myvideo.activity;

import android.os.Handler;

/**
 * Main-thread handler of the all-activities list; it holds the screen it belongs to.
 */
final class ActionHandler extends Handler {
    private final AllActionListActivity activity;

    ActionHandler(AllActionListActivity activity) {
        this.activity = activity;
    }
}
