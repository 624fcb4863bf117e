/*
 * A stateless singleton Action1 that casts each emitted value to Throwable and hands it to the
 * static HomeLiveFragment.ignoreError; no fragment instance is needed.
 */
package com.fenmenix.myvideo.livenew.homelive;

import rx.functions.Action1;

final class HomeLiveThrowableAction implements Action1 {
    private static final HomeLiveThrowableAction INSTANCE = new HomeLiveThrowableAction();

    private HomeLiveThrowableAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        HomeLiveFragment.ignoreError((Throwable) throwable);
    }
}
