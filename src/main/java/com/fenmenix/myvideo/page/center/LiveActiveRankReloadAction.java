/*
 * A stateless Action0 whose call runs the static LiveActiveRankActivity.emptyCallback. Because it
 * keeps no fields, getInstance hands out one shared INSTANCE.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action0;

final class LiveActiveRankReloadAction implements Action0 {

    private static final LiveActiveRankReloadAction INSTANCE = new LiveActiveRankReloadAction();

    private LiveActiveRankReloadAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        LiveActiveRankActivity.emptyCallback();
    }
}
