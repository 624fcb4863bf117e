/*
 * Error callback for the replay-details request: it keeps the presenter it was created for and
 * forwards the received throwable to onVideoDetailError, which shows a toast.
 */
package com.fenmenix.myvideo.live.relive;

import rx.functions.Action1;

final class VideoErrorAction implements Action1 {
    private final RelivePresenter mPresenter;

    private VideoErrorAction(RelivePresenter provider) {
        mPresenter = provider;
    }

    private static Action1 newInstance(RelivePresenter provider) {
        return new VideoErrorAction(provider);
    }

    public static Action1 create(RelivePresenter provider) {
        return newInstance(provider);
    }

    @Override
    public void call(Object p1) {
        mPresenter.onVideoDetailError((Throwable) p1);
        return;
    }
}
