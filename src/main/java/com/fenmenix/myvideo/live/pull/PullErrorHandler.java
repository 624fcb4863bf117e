/*
 * Forwards an Action1 error to LivePullPresenter.onAudienceLoadError; each create() call returns a
 * new handler bound to the given presenter.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullErrorHandler implements Action1 {
    private final LivePullPresenter presenter;

    private PullErrorHandler(LivePullPresenter livePullPresenter) {
        this.presenter = livePullPresenter;
    }

    private static Action1 of(LivePullPresenter livePullPresenter) {
        return new PullErrorHandler(livePullPresenter);
    }

    public static Action1 create(LivePullPresenter livePullPresenter) {
        return new PullErrorHandler(livePullPresenter);
    }

    @Override
    public void call(Object obj) {
        // Casts to Throwable, so this handler fits only an error slot; other items throw
        // ClassCastException.
        this.presenter.onAudienceLoadError((Throwable) obj);
    }
}
