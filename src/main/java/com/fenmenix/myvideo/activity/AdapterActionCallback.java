package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * Share and follow buttons of the VideoListActivity rows: handled by the screen's onClick.
 */
final class AdapterActionCallback implements View.OnClickListener {
    private final VideoListActivity activity;

    AdapterActionCallback(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
