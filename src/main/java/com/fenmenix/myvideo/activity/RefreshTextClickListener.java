package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * "Tap to retry" of SubscribeActivity: loads the feed again from the first page.
 */
final class RefreshTextClickListener implements View.OnClickListener {
    private final SubscribeActivity activity;

    RefreshTextClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshDataText.setVisibility(View.GONE);
        activity.loadingProgress.setVisibility(View.VISIBLE);
        activity.needRefresh = true;
        activity.lastTimestamp = "";
        activity.lastId = "";
        activity.refreshData();
    }
}
