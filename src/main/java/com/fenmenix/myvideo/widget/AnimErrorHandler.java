/*
 * A stateless, shared RxJava error callback. It passes every Throwable to the static
 * AnimView.ignoreAssetError, so one instance serves all subscriptions.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Action1;

final class AnimErrorHandler implements Action1<Throwable> {
    private static final AnimErrorHandler INSTANCE = new AnimErrorHandler();

    private AnimErrorHandler() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        AnimView.ignoreAssetError(throwable);
    }
}
