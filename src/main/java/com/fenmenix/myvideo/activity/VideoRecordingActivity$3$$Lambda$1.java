package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Stateless touch listener kept as one shared instance. It calls a static method on
 * VideoRecordingHandler, so no activity or handler reference is held.
 */
final class VideoRecordingActivity$3$$Lambda$1 implements View.OnTouchListener {
    private static final VideoRecordingActivity$3$$Lambda$1 instance = new VideoRecordingActivity$3$$Lambda$1();

    private VideoRecordingActivity$3$$Lambda$1() {
    }

    public static View.OnTouchListener lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return VideoRecordingHandler._lambda$handleMessage$553(view, motionEvent);
    }
}
