package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * "More" on the VideoDetailsActivity top bar: opens the favourite/delete/report menu.
 */
final class MoreClickListener implements View.OnClickListener {
    private final VideoDetailsActivity activity;

    MoreClickListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreMenu();
    }
}
