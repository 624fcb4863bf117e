/*
 * Feeds each result an Rx stream emits into RegisterActivity1.onRegisterResult, holding only the
 * activity given to create.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;


import rx.functions.Action1;

/**
 * Rx success callback that passes each emitted item to RegisterActivity1.onRegisterResult.
 */
final class RegisterActivity1ResultAction implements Action1 {
    private final RegisterActivity1 activity;

    private RegisterActivity1ResultAction(RegisterActivity1 registerActivity1) {
        this.activity = registerActivity1;
    }

    private static Action1 newInstance(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1ResultAction(registerActivity1);
    }

    public static Action1 create(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1ResultAction(registerActivity1);
    }

    @Override
    public void call(Object result) {
        // The raw Action1 hands in Object: null passes the BaseResult cast, while any other type
        // throws ClassCastException before the activity sees it.
        this.activity.onRegisterResult((BaseResult) result);
    }
}
