/*
 * Stateless, so create() returns one shared instance. Each error is cast to Throwable and sent to
 * the static PullFragment.ignoreStartLogError.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullFragmentStaticErrorHandler2 implements Action1 {
    private static final PullFragmentStaticErrorHandler2 instance = new PullFragmentStaticErrorHandler2();

    private PullFragmentStaticErrorHandler2() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullFragment.ignoreStartLogError((Throwable) obj);
    }
}
