package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * Top bar "done" of VideoTailoringActivity: stops playback and crops the selected range.
 */
final class RightDoneClickListener implements View.OnClickListener {
    private final VideoTailoringActivity activity;

    RightDoneClickListener(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopPlayback();
        activity.cropVideo();
    }
}
