/*
 * Delivers each RxJava item to LoginBaseActivity.onThirdLoginResult as a BaseResult, together with
 * a user id fixed when the action was created.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class LoginBaseResultAction implements Action1 {
    private final LoginBaseActivity activity;
    /**
     * Captured once, so every result handled by this action is reported with the same id; a null
     * id is passed on as is.
     */
    private final String userId;

    private LoginBaseResultAction(LoginBaseActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    private static Action1 bind(LoginBaseActivity activity, String userId) {
        return new LoginBaseResultAction(activity, userId);
    }

    public static Action1 create(LoginBaseActivity activity, String userId) {
        return new LoginBaseResultAction(activity, userId);
    }

    @Override
    public void call(Object result) {
        this.activity.onThirdLoginResult(this.userId, (BaseResult) result);
    }
}
