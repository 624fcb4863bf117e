/*
 * Forwards every click, with the clicked view, to the activity's onBackClick. Apart from that
 * activity reference it has no state, so one instance can be shared by several views.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class WebActivityClickListener implements View.OnClickListener {
    private final WebActivity activity;

    private WebActivityClickListener(WebActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(WebActivity activity) {
        return new WebActivityClickListener(activity);
    }

    public static View.OnClickListener create(WebActivity activity) {
        return new WebActivityClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
