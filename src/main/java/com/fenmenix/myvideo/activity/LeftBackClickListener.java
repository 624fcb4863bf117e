package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * Top bar back button of VideoTailoringActivity: closes the screen.
 */
final class LeftBackClickListener implements View.OnClickListener {
    private final VideoTailoringActivity activity;

    LeftBackClickListener(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
