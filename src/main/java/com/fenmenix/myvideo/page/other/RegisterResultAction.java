/*
 * Delivers each RxJava item to RegisterActivity.onSendCodeResult as a BaseResult.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class RegisterResultAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterResultAction(RegisterActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(RegisterActivity activity) {
        return new RegisterResultAction(activity);
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterResultAction(activity);
    }

    @Override
    public void call(Object result) {
        // The cast assumes the stream emits BaseResult; any other type throws ClassCastException,
        // while null reaches the activity as null.
        this.activity.onSendCodeResult((BaseResult) result);
    }
}
