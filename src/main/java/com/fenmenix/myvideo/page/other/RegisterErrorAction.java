package com.fenmenix.myvideo.page.other;

import rx.c.c_2;

final class RegisterErrorAction implements c_2 {
    private final RegisterActivity activity;

    private RegisterErrorAction(RegisterActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(RegisterActivity activity) {
        return new RegisterErrorAction(activity);
    }

    public static c_2 create(RegisterActivity activity) {
        return new RegisterErrorAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Failures are cast to Throwable and shown through showTimerError; non-Throwable values
        // fail the cast here.
        this.activity.showTimerError((Throwable) obj);
    }
}
