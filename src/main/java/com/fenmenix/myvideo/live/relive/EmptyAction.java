/*
 * Supplies one shared RxJava action that does nothing when called; the video report uses it as its
 * terminate hook.
 */
package com.fenmenix.myvideo.live.relive;

import rx.functions.Action0;

final class EmptyAction implements Action0 {
    private static final EmptyAction sInstance = new EmptyAction();

    private EmptyAction() {
    }

    public static Action0 getInstance() {
        return sInstance;
    }

    @Override
    public void call() {
        RelivePresenter.doNothing();
        return;
    }
}
