package com.fenmenix.myvideo.page.other;

import rx.c.c_2;

final class LoginErrorAction implements c_2 {
    private final LoginActivity activity;

    private LoginErrorAction(LoginActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(LoginActivity activity) {
        return new LoginErrorAction(activity);
    }

    public static c_2 create(LoginActivity activity) {
        return new LoginErrorAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Login failures are cast to Throwable and sent to handleLoginError; non-Throwable values
        // throw here.
        this.activity.handleLoginError((Throwable) obj);
    }
}
