/*
 * Click listener bound to a NewLiveActivityListDetailActivity that forwards every click, with the
 * clicked view, to the activity's onBackClick. Each create call returns a new instance holding
 * only its own activity reference.
 */
package com.fenmenix.myvideo.page.discovery;

import android.view.View;

final class NewLiveListClickListener implements View.OnClickListener {

    private final NewLiveActivityListDetailActivity activity;

    private NewLiveListClickListener(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(NewLiveActivityListDetailActivity activity) {
        return new NewLiveListClickListener(activity);
    }

    public static View.OnClickListener create(NewLiveActivityListDetailActivity activity) {
        return new NewLiveListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
