package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Captures the VideoRecordingHandler instance, not the activity itself. Touch events go to that
 * instance, and its boolean result decides whether the view consumes the event.
 */
final class VideoRecordingActivity$3$$Lambda$2 implements View.OnTouchListener {
    private final VideoRecordingHandler arg$1;

    private VideoRecordingActivity$3$$Lambda$2(VideoRecordingHandler videoRecordingActivity$3) {
        this.arg$1 = videoRecordingActivity$3;
    }

    private static View.OnTouchListener get$Lambda(VideoRecordingHandler videoRecordingActivity$3) {
        return new VideoRecordingActivity$3$$Lambda$2(videoRecordingActivity$3);
    }

    public static View.OnTouchListener lambdaFactory$(VideoRecordingHandler videoRecordingActivity$3) {
        return new VideoRecordingActivity$3$$Lambda$2(videoRecordingActivity$3);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.arg$1._lambda$handleMessage$554(view, motionEvent);
    }
}
