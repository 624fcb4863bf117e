/*
 * Adapts an RxJava error callback to the presenter: call casts its argument to Throwable and hands
 * it to LivePushPresenter.handleAnchorInfoError, so the object can serve as the onError action of
 * a subscription.
 */
package com.fenmenix.myvideo.live.push;


import rx.functions.Action1;

final class AnchorInfoErrorAction implements Action1 {
    private final LivePushPresenter livePushPresenter;

    private AnchorInfoErrorAction(LivePushPresenter livePushPresenter) {
        this.livePushPresenter = livePushPresenter;
    }

    private static Action1 newInstance(LivePushPresenter livePushPresenter) {
        return new AnchorInfoErrorAction(livePushPresenter);
    }

    public static Action1 create(LivePushPresenter livePushPresenter) {
        return new AnchorInfoErrorAction(livePushPresenter);
    }

    @Override
    public void call(Object obj) {
        // The cast requires the argument to be a Throwable; any other object throws
        // ClassCastException here.
        this.livePushPresenter.handleAnchorInfoError((Throwable) obj);
    }
}
