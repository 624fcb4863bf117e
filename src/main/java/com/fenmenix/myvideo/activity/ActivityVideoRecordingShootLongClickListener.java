package com.fenmenix.myvideo.activity;

import android.view.View;


/**
 * Long-click listener that forwards to onShootButtonLongClick on the held activity. The returned
 * boolean decides whether the long press is consumed, and with it whether a normal click still
 * follows.
 */
final class ActivityVideoRecordingShootLongClickListener implements View.OnLongClickListener {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingShootLongClickListener(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnLongClickListener of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingShootLongClickListener(activity);
    }

    public static View.OnLongClickListener create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingShootLongClickListener(activity);
    }

    @Override
    public boolean onLongClick(View view) {
        return this.activity.onShootButtonLongClick(view);
    }
}
