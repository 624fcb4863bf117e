package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

/**
 * No state, so a single instance serves all subscriptions; errors go to static
 * logLoadFailure.
 */
final class PullStaticErrorHandler6 implements Action1 {
    private static final PullStaticErrorHandler6 instance = new PullStaticErrorHandler6();

    private PullStaticErrorHandler6() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LivePullPresenter.logLoadFailure((Throwable) obj);
    }
}
