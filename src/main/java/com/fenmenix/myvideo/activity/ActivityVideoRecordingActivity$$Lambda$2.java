package com.fenmenix.myvideo.activity;

import android.view.View;


/**
 * Long-click listener that forwards to _lambda$initView$64 on the held activity. The returned
 * boolean decides whether the long press is consumed, and with it whether a normal click still
 * follows.
 */
final class ActivityVideoRecordingActivity$$Lambda$2 implements View.OnLongClickListener {
    private final ActivityVideoRecordingActivity arg$1;

    private ActivityVideoRecordingActivity$$Lambda$2(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        this.arg$1 = activityVideoRecordingActivity;
    }

    private static View.OnLongClickListener get$Lambda(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$2(activityVideoRecordingActivity);
    }

    public static View.OnLongClickListener lambdaFactory$(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$2(activityVideoRecordingActivity);
    }

    @Override
    public boolean onLongClick(View view) {
        return this.arg$1._lambda$initView$64(view);
    }
}
