package com.fenmenix.myvideo.page.other;

import rx.c.c_2;

final class LoginBaseErrorAction implements c_2 {
    private final LoginBaseActivity activity;

    private LoginBaseErrorAction(LoginBaseActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(LoginBaseActivity activity) {
        return new LoginBaseErrorAction(activity);
    }

    public static c_2 create(LoginBaseActivity activity) {
        return new LoginBaseErrorAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Unlike LoginBaseResultAction, no string is captured; only the cast Throwable reaches
        // onThirdLoginError.
        this.activity.onThirdLoginError((Throwable) obj);
    }
}
