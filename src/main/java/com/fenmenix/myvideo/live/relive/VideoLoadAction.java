/*
 * Success callback for the replay-details request: it keeps a reference to its presenter and
 * passes each emitted item, cast to BaseResult, to onVideoDetailLoaded for display.
 */
package com.fenmenix.myvideo.live.relive;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class VideoLoadAction implements Action1 {
    private final RelivePresenter mPresenter;

    private VideoLoadAction(RelivePresenter provider) {
        mPresenter = provider;
    }

    private static Action1 newInstance(RelivePresenter provider) {
        return new VideoLoadAction(provider);
    }

    public static Action1 create(RelivePresenter provider) {
        return newInstance(provider);
    }

    @Override
    public void call(Object p1) {
        mPresenter.onVideoDetailLoaded((BaseResult) p1);
        return;
    }
}
