/*
 * A stateless Action1 for Throwable that hands each error to the static
 * LiveActiveRankActivity.ignoreUserInfoError. getInstance always returns the one shared INSTANCE.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action1;

final class LiveActiveRankLoadErrorAction implements Action1<Throwable> {

    private static final LiveActiveRankLoadErrorAction INSTANCE = new LiveActiveRankLoadErrorAction();

    private LiveActiveRankLoadErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        LiveActiveRankActivity.ignoreUserInfoError(throwable);
    }
}
