/*
 * Shared RxJava error callback for the video report: it casts its argument to Throwable and passes
 * it to a presenter hook that discards it.
 */
package com.fenmenix.myvideo.live.relive;

import rx.functions.Action1;

final class IgnoreErrorAction implements Action1 {
    private static final IgnoreErrorAction sInstance = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }

    public static Action1 getInstance() {
        return sInstance;
    }

    @Override
    public void call(Object p1) {
        RelivePresenter.ignoreThrowable((Throwable) p1);
        return;
    }
}
