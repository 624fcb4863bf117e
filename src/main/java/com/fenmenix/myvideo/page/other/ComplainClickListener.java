/*
 * Click listener bound to one ComplainActivity and built through of(). Each click calls the
 * activity's onBackClicked with the clicked view, so the activity decides what that click does.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class ComplainClickListener implements View.OnClickListener {
    private final ComplainActivity activity;

    private ComplainClickListener(ComplainActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener create(ComplainActivity activity) {
        return new ComplainClickListener(activity);
    }

    public static View.OnClickListener of(ComplainActivity activity) {
        return new ComplainClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClicked(v);
    }
}
