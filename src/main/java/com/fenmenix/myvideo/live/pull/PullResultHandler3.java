/*
 * Forwards each BaseResult to LivePullPresenter.onRoomInfoLoaded; each create() call returns a new
 * handler bound to the given presenter.
 */
package com.fenmenix.myvideo.live.pull;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class PullResultHandler3 implements Action1 {
    private final LivePullPresenter presenter;

    private PullResultHandler3(LivePullPresenter livePullPresenter) {
        this.presenter = livePullPresenter;
    }

    private static Action1 of(LivePullPresenter livePullPresenter) {
        return new PullResultHandler3(livePullPresenter);
    }

    public static Action1 create(LivePullPresenter livePullPresenter) {
        return new PullResultHandler3(livePullPresenter);
    }

    @Override
    public void call(Object obj) {
        // Casts to BaseResult, so any other item type throws ClassCastException before the
        // presenter is called.
        this.presenter.onRoomInfoLoaded((BaseResult) obj);
    }
}
