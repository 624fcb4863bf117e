package com.fenmenix.myvideo.activity;

import android.view.View;


/**
 * Third view setup click listener, with a target distinct from the other two. It holds the
 * activity strongly for as long as the view keeps this listener.
 */
final class VideoRecordingActivity$$Lambda$5 implements View.OnClickListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$5(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static View.OnClickListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$5(videoRecordingActivity);
    }

    public static View.OnClickListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$5(videoRecordingActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$setUpView$544(view);
    }
}
