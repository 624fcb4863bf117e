/*
 * Success callback for the room-user query: a new instance per request holds its presenter and
 * forwards each emitted item, cast to BaseResult, to onUserInfoLoaded for display.
 */
package com.fenmenix.myvideo.live.relive;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class UserInfoAction implements Action1 {
    private final RelivePresenter mPresenter;

    private UserInfoAction(RelivePresenter provider) {
        mPresenter = provider;
    }

    private static Action1 newInstance(RelivePresenter provider) {
        return new UserInfoAction(provider);
    }

    public static Action1 create(RelivePresenter provider) {
        return newInstance(provider);
    }

    @Override
    public void call(Object p1) {
        mPresenter.onUserInfoLoaded((BaseResult) p1);
        return;
    }
}
