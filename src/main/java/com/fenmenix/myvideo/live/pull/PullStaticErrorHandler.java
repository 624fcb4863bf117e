/*
 * Holds no presenter, so create() returns one shared instance, which sends errors to the static
 * LivePullPresenter.ignoreError.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullStaticErrorHandler implements Action1 {
    private static final PullStaticErrorHandler instance = new PullStaticErrorHandler();

    private PullStaticErrorHandler() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LivePullPresenter.ignoreError((Throwable) obj);
    }
}
