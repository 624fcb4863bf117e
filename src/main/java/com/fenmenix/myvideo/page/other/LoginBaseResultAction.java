package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class LoginBaseResultAction implements Action1 {
    private final LoginBaseActivity activity;
    private final String value;

    private LoginBaseResultAction(LoginBaseActivity activity, String str) {
        this.activity = activity;
        this.value = str;
    }

    private static Action1 bind(LoginBaseActivity activity, String str) {
        return new LoginBaseResultAction(activity, str);
    }

    public static Action1 create(LoginBaseActivity activity, String str) {
        return new LoginBaseResultAction(activity, str);
    }

    @Override
    public void call(Object obj) {
        // The string captured at creation is passed first on every call, so one instance always
        // pairs the same value with each result.
        this.activity.onThirdLoginResult(this.value, (BaseResult) obj);
    }
}
