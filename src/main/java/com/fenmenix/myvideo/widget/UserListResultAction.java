/*
 * RxJava callback bound to one HorizontalUserView: each emitted value is cast to BaseResult and
 * handed to that view's handlePraisesResult.
 */
package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.BaseResult;

final class UserListResultAction implements rx.functions.Action1 {
    private final HorizontalUserView userView;

    private UserListResultAction(HorizontalUserView userView) {
        this.userView = userView;
    }

    private static rx.functions.Action1 create(HorizontalUserView horizontalUserView) {
        return new UserListResultAction(horizontalUserView);
    }

    public static rx.functions.Action1 newInstance(HorizontalUserView horizontalUserView) {
        return new UserListResultAction(horizontalUserView);
    }

    @Override
    public void call(Object o) {
        // A value that is neither null nor a BaseResult throws ClassCastException here.
        this.userView.handlePraisesResult((BaseResult) o);
    }
}
