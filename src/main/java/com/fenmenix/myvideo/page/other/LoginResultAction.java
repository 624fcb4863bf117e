package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.c.c_2;

final class LoginResultAction implements c_2 {
    private final LoginActivity activity;

    private LoginResultAction(LoginActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(LoginActivity activity) {
        return new LoginResultAction(activity);
    }

    public static c_2 create(LoginActivity activity) {
        return new LoginResultAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Login responses must be BaseResult or null; another type throws ClassCastException
        // before handleLoginResult is called.
        this.activity.handleLoginResult((BaseResult) obj);
    }
}
