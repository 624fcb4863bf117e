package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Touch listener used from the activity's data setup. The returned boolean passes straight
 * through, so true consumes the event and false lets other handlers see it.
 */
final class VideoRecordingActivity$$Lambda$2 implements View.OnTouchListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$2(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static View.OnTouchListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$2(videoRecordingActivity);
    }

    public static View.OnTouchListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$2(videoRecordingActivity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.arg$1._lambda$initData$541(view, motionEvent);
    }
}
