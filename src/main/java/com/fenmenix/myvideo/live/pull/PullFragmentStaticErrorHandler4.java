/*
 * Stateless, so create() returns one shared instance. Each error is cast to Throwable and sent to
 * the static PullFragment.ignorePlayStopError.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullFragmentStaticErrorHandler4 implements Action1 {
    private static final PullFragmentStaticErrorHandler4 instance = new PullFragmentStaticErrorHandler4();

    private PullFragmentStaticErrorHandler4() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullFragment.ignorePlayStopError((Throwable) obj);
    }
}
