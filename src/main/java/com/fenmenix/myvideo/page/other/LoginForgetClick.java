/*
 * Adapts a view click into LoginActivity.onPasswordClick on the captured activity, passing the
 * clicked view.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class LoginForgetClick implements View.OnClickListener {
    private final LoginActivity activity;

    private LoginForgetClick(LoginActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(LoginActivity activity) {
        return new LoginForgetClick(activity);
    }

    /**
     * Each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(LoginActivity activity) {
        return new LoginForgetClick(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPasswordClick(view);
    }
}
