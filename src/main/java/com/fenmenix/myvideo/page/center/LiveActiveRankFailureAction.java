/*
 * A stateless Action1 for Throwable that forwards each error to the static
 * LiveActiveRankActivity.logActivityError. Since nothing is held per caller, getInstance always
 * returns the same INSTANCE.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action1;

final class LiveActiveRankFailureAction implements Action1<Throwable> {

    private static final LiveActiveRankFailureAction INSTANCE = new LiveActiveRankFailureAction();

    private LiveActiveRankFailureAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        LiveActiveRankActivity.logActivityError(throwable);
    }
}
