/*
 * Click listener that forwards every click, with its view, to the bound NearActivity's
 * onBackClick. Each create call returns a new instance that holds only that activity.
 */
package com.fenmenix.myvideo.page.discovery;

import android.view.View;

final class NearActivityClickListener implements View.OnClickListener {

    private final NearActivity activity;

    private NearActivityClickListener(NearActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener of(NearActivity activity) {
        return new NearActivityClickListener(activity);
    }

    public static View.OnClickListener create(NearActivity activity) {
        return new NearActivityClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
