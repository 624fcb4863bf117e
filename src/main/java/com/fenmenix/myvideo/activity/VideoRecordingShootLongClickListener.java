/*
 * Long-click listener of the shoot button that forwards each long press, with its view, to the
 * activity's onShootButtonLongClick.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;


final class VideoRecordingShootLongClickListener implements View.OnLongClickListener {
    private final VideoRecordingActivity activity;

    private VideoRecordingShootLongClickListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnLongClickListener of(VideoRecordingActivity activity) {
        return new VideoRecordingShootLongClickListener(activity);
    }

    public static View.OnLongClickListener create(VideoRecordingActivity activity) {
        return new VideoRecordingShootLongClickListener(activity);
    }

    @Override
    public boolean onLongClick(View view) {
        // When the activity returns true, the long click counts as consumed, so no ordinary click
        // follows it.
        return this.activity.onShootButtonLongClick(view);
    }
}
