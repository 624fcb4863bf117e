package com.fenmenix.myvideo.activity;

import android.view.View;


/**
 * Long-click listener from view setup. Returning true marks the long press as handled, and the
 * view then skips the ordinary click for that same press.
 */
final class VideoRecordingActivity$$Lambda$6 implements View.OnLongClickListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$6(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static View.OnLongClickListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$6(videoRecordingActivity);
    }

    public static View.OnLongClickListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$6(videoRecordingActivity);
    }

    @Override
    public boolean onLongClick(View view) {
        return this.arg$1._lambda$setUpView$545(view);
    }
}
