/*
 * Shared stateless RxJava callback that casts each value it receives to Throwable and passes it to
 * HorizontalUserView.onError; a value that is not a Throwable fails the cast.
 */
package com.fenmenix.myvideo.widget;

final class UserErrorAction implements rx.functions.Action1 {
    private static final UserErrorAction INSTANCE = new UserErrorAction();

    private UserErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        HorizontalUserView.onError((Throwable) o);
    }
}
