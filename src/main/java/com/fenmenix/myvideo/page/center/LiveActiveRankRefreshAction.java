/*
 * A stateless RxJava 1 Action0 whose call runs the static LiveActiveRankActivity.emptyAction with
 * no arguments. getInstance returns one shared INSTANCE.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action0;

final class LiveActiveRankRefreshAction implements Action0 {

    private static final LiveActiveRankRefreshAction INSTANCE = new LiveActiveRankRefreshAction();

    private LiveActiveRankRefreshAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        LiveActiveRankActivity.emptyAction();
    }
}
