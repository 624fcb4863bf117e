package com.fenmenix.myvideo.activity;

import android.view.View;


/**
 * Second view setup click listener, bound to its own activity method. A new instance is made per
 * factory call, holding the activity while the view keeps it.
 */
final class VideoRecordingActivity$$Lambda$4 implements View.OnClickListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$4(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static View.OnClickListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$4(videoRecordingActivity);
    }

    public static View.OnClickListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$4(videoRecordingActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$setUpView$543(view);
    }
}
