package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Touch listener that hands every event to the activity. The boolean returned decides whether the
 * view consumes the event; false lets the touch reach other handlers.
 */
final class VideoRecordingActivity$$Lambda$11 implements View.OnTouchListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$11(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static View.OnTouchListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$11(videoRecordingActivity);
    }

    public static View.OnTouchListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$11(videoRecordingActivity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.arg$1._lambda$initView$550(view, motionEvent);
    }
}
