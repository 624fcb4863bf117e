/*
 * Stateless, so create() returns one shared instance. It passes any item, uncast, to the static
 * PullFragment.ignoreStartLogResult.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullFragmentStaticResultHandler implements Action1 {
    private static final PullFragmentStaticResultHandler instance = new PullFragmentStaticResultHandler();

    private PullFragmentStaticResultHandler() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullFragment.ignoreStartLogResult(obj);
    }
}
