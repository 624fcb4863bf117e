/*
 * Stateless, so create() returns one shared instance. It passes any item, uncast, to the static
 * PullFragment.ignorePlayStopResult.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullFragmentStaticResultHandler2 implements Action1 {
    private static final PullFragmentStaticResultHandler2 instance = new PullFragmentStaticResultHandler2();

    private PullFragmentStaticResultHandler2() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullFragment.ignorePlayStopResult(obj);
    }
}
