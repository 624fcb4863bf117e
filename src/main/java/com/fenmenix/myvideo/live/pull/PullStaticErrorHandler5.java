package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

/**
 * Holds no presenter, so one shared instance passes errors to static ignoreError.
 */
final class PullStaticErrorHandler5 implements Action1 {
    private static final PullStaticErrorHandler5 instance = new PullStaticErrorHandler5();

    private PullStaticErrorHandler5() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LivePullPresenter.ignoreError((Throwable) obj);
    }
}
