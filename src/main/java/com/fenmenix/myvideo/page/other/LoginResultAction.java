/*
 * Delivers each RxJava item to LoginActivity.handleLoginResult as a BaseResult.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class LoginResultAction implements Action1 {
    private final LoginActivity activity;

    private LoginResultAction(LoginActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(LoginActivity activity) {
        return new LoginResultAction(activity);
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginResultAction(activity);
    }

    @Override
    public void call(Object result) {
        // The raw Action1 passes Object; a non-BaseResult item throws ClassCastException here, and
        // null reaches the activity as null.
        this.activity.handleLoginResult((BaseResult) result);
    }
}
