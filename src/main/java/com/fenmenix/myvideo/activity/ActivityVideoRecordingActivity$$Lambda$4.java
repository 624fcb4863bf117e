package com.fenmenix.myvideo.activity;

import android.view.View;


/**
 * Click listener that forwards the clicked view to _lambda$initView$66 on the held activity; it
 * returns nothing, so click handling is entirely that method's.
 */
final class ActivityVideoRecordingActivity$$Lambda$4 implements View.OnClickListener {
    private final ActivityVideoRecordingActivity arg$1;

    private ActivityVideoRecordingActivity$$Lambda$4(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        this.arg$1 = activityVideoRecordingActivity;
    }

    private static View.OnClickListener get$Lambda(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$4(activityVideoRecordingActivity);
    }

    public static View.OnClickListener lambdaFactory$(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$4(activityVideoRecordingActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$initView$66(view);
    }
}
