/*
 * Click listener of the import view that passes each click, with the clicked view, to the
 * activity's onImportClick.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;


final class VideoRecordingImportClickListener implements View.OnClickListener {
    /**
     * Set once in create, so every click goes to this same activity.
     */
    private final VideoRecordingActivity activity;

    private VideoRecordingImportClickListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(VideoRecordingActivity activity) {
        return new VideoRecordingImportClickListener(activity);
    }

    public static View.OnClickListener create(VideoRecordingActivity activity) {
        return new VideoRecordingImportClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onImportClick(view);
    }
}
