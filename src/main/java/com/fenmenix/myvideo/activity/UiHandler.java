package com.fenmenix.myvideo.activity;

import android.os.Handler;

/**
 * Main-thread handler of VideoList1Activity (no messages of its own).
 */
final class UiHandler extends Handler {
    private final VideoList1Activity activity;

    UiHandler(VideoList1Activity activity) {
        this.activity = activity;
    }
}
