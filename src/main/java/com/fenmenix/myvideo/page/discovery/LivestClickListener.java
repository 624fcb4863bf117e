/*
 * Turns clicks into a call to the activity: each click on a view using this listener calls
 * MoreProtagonistForLivestActivity.onBackClick with the clicked view.
 */
package com.fenmenix.myvideo.page.discovery;

import android.view.View;


final class LivestClickListener implements View.OnClickListener {
    private final MoreProtagonistForLivestActivity activity;

    private LivestClickListener(MoreProtagonistForLivestActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener createInternal(MoreProtagonistForLivestActivity activity) {
        return new LivestClickListener(activity);
    }

    /**
     * Each call builds a new listener tied to the given activity, and nothing is cached.
     */
    public static View.OnClickListener create(MoreProtagonistForLivestActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
