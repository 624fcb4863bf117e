/*
 * Handler that sets the wrapped progress bar to each message's arg1. The no-argument super
 * constructor binds it to the creating thread's looper.
 */
package com.fenmenix.myvideo.util;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

public class TestMyhandler extends Handler {
    private ProgressBar pb;

    public TestMyhandler(ProgressBar pb) {
        super();
        this.pb = pb;
    }

    public void handleMessage(android.os.Message msg) {
        pb.setProgress(msg.arg1);
        super.handleMessage(msg);
    }

}
