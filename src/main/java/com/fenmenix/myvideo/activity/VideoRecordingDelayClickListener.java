/*
 * Sends clicks on a delay control to the activity's onDelayClick, passing along the clicked view
 * so the activity can tell which view fired.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;


final class VideoRecordingDelayClickListener implements View.OnClickListener {
    private final VideoRecordingActivity activity;

    private VideoRecordingDelayClickListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(VideoRecordingActivity activity) {
        return new VideoRecordingDelayClickListener(activity);
    }

    /**
     * Builds a new listener on each call, bound to the given activity, which must be non-null.
     */
    public static View.OnClickListener create(VideoRecordingActivity activity) {
        return new VideoRecordingDelayClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onDelayClick(view);
    }
}
