package com.fenmenix.myvideo.activity;

import android.view.View;


/**
 * Click listener that forwards the clicked view to onDelayClick on the held activity; it
 * returns nothing, so click handling is entirely that method's.
 */
final class ActivityVideoRecordingDelayClickListener implements View.OnClickListener {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingDelayClickListener(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingDelayClickListener(activity);
    }

    public static View.OnClickListener create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingDelayClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onDelayClick(view);
    }
}
