/*
 * Adapts a view click into LiveComplaintsActivity.onBackClick on the activity captured at
 * creation, passing the clicked view.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class LiveComplaintsClickListener implements View.OnClickListener {
    private final LiveComplaintsActivity activity;

    private LiveComplaintsClickListener(LiveComplaintsActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(LiveComplaintsActivity activity) {
        return new LiveComplaintsClickListener(activity);
    }

    /**
     * Each call returns a new listener; the listener holds the activity until the view releases
     * it.
     */
    public static View.OnClickListener create(LiveComplaintsActivity activity) {
        return new LiveComplaintsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
