/*
 * Shared RxJava error callback for the room-user query: it casts its argument to Throwable and
 * forwards it to an empty presenter hook.
 */
package com.fenmenix.myvideo.live.relive;

import rx.functions.Action1;

final class IgnoreUserErrorAction implements Action1 {
    private static final IgnoreUserErrorAction sInstance = new IgnoreUserErrorAction();

    private IgnoreUserErrorAction() {
    }

    public static Action1 getInstance() {
        return sInstance;
    }

    @Override
    public void call(Object p1) {
        RelivePresenter.ignoreUserError((Throwable) p1);
        return;
    }
}
