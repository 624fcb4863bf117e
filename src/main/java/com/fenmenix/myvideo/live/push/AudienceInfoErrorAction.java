/*
 * Adapts an RxJava error callback for audience info loading: call casts the emitted object to
 * Throwable and forwards it to LivePushPresenter.handleAudienceInfoError on the presenter given at
 * creation.
 */
package com.fenmenix.myvideo.live.push;


import rx.functions.Action1;

final class AudienceInfoErrorAction implements Action1 {
    private final LivePushPresenter livePushPresenter;

    private AudienceInfoErrorAction(LivePushPresenter livePushPresenter) {
        this.livePushPresenter = livePushPresenter;
    }

    private static Action1 newInstance(LivePushPresenter livePushPresenter) {
        return new AudienceInfoErrorAction(livePushPresenter);
    }

    public static Action1 create(LivePushPresenter livePushPresenter) {
        return new AudienceInfoErrorAction(livePushPresenter);
    }

    @Override
    public void call(Object obj) {
        // Only Throwable arguments pass this cast; other types fail with ClassCastException.
        this.livePushPresenter.handleAudienceInfoError((Throwable) obj);
    }
}
