/*
 * Stateless, so create() returns one shared instance. Each error is cast to Throwable and sent to
 * the static PullFragment.logWatchError.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullFragmentStaticErrorHandler3 implements Action1 {
    private static final PullFragmentStaticErrorHandler3 instance = new PullFragmentStaticErrorHandler3();

    private PullFragmentStaticErrorHandler3() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullFragment.logWatchError((Throwable) obj);
    }
}
