package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.c.c_2;

final class RegisterResultAction implements c_2 {
    private final RegisterActivity activity;

    private RegisterResultAction(RegisterActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(RegisterActivity activity) {
        return new RegisterResultAction(activity);
    }

    public static c_2 create(RegisterActivity activity) {
        return new RegisterResultAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Responses go to onSendCodeResult; anything other than BaseResult or null throws
        // ClassCastException first.
        this.activity.onSendCodeResult((BaseResult) obj);
    }
}
