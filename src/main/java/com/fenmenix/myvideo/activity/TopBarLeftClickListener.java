package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.utils.Utils;

/**
 * Top bar back button of VideoListActivity: closes it (home when it was opened from there).
 */
final class TopBarLeftClickListener implements View.OnClickListener {
    private final VideoListActivity activity;

    TopBarLeftClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        Utils.isBackHome(activity, activity.backToHome);
    }
}
