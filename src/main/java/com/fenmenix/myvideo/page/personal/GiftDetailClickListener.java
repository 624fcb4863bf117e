/*
 * Forwards view clicks to GiftDetailActivity.onBackClicked, passing the clicked View through
 * unchanged.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;

/**
 * Holds a strong reference to the activity, which stays reachable as long as any view keeps this
 * listener.
 */
final class GiftDetailClickListener implements View.OnClickListener {
    private final GiftDetailActivity activity;
    private GiftDetailClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }
    private static View.OnClickListener of(GiftDetailActivity activity) {
        return new GiftDetailClickListener(activity);
    }
    public static View.OnClickListener create(GiftDetailActivity activity) {
        return new GiftDetailClickListener(activity);
    }
    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
