/*
 * Click listener that passes each click, with its view, to the activity's onPhotoMovieClick.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;


final class VideoRecordingPhotoMovieClickListener implements View.OnClickListener {
    /**
     * This is the activity given to create; a new listener is built on each call, so each one
     * keeps its own reference.
     */
    private final VideoRecordingActivity activity;

    private VideoRecordingPhotoMovieClickListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(VideoRecordingActivity activity) {
        return new VideoRecordingPhotoMovieClickListener(activity);
    }

    public static View.OnClickListener create(VideoRecordingActivity activity) {
        return new VideoRecordingPhotoMovieClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhotoMovieClick(view);
    }
}
