/*
 * Adapts a view click into LoginActivity.onToolbarNavigationClick on the captured activity,
 * passing the clicked view.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class LoginSubmitClick implements View.OnClickListener {
    private final LoginActivity activity;

    private LoginSubmitClick(LoginActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(LoginActivity activity) {
        return new LoginSubmitClick(activity);
    }

    /**
     * Public way to build the listener; each call returns a new instance bound to the given
     * activity.
     */
    public static View.OnClickListener create(LoginActivity activity) {
        return new LoginSubmitClick(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onToolbarNavigationClick(view);
    }
}
