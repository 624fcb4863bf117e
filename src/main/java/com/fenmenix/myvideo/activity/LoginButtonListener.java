/*
 * Click handler for the login button on SubscribeActivity's placeholder that opens the login
 * window through LoginUtils.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.utils.LoginUtils;

/**
 * Login button of SubscribeActivity's placeholder: opens the login window.
 */
final class LoginButtonListener implements View.OnClickListener {
    private final SubscribeActivity activity;

    LoginButtonListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginUtils.openLoginWindow(activity);
    }
}
