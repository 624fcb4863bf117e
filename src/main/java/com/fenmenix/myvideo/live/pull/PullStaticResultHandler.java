/*
 * Holds no presenter, so create() returns one shared instance. Each item is cast to BaseResult and
 * passed to the static LivePullPresenter.ignoreResult.
 */
package com.fenmenix.myvideo.live.pull;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class PullStaticResultHandler implements Action1 {
    private static final PullStaticResultHandler instance = new PullStaticResultHandler();

    private PullStaticResultHandler() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LivePullPresenter.ignoreResult((BaseResult) obj);
    }
}
