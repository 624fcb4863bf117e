/*
 * Adapts an RxJava error callback to one AnimView. Each Throwable passed to call goes to that
 * view's onSdCardLottieError.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Action1;

final class AnimErrorAction implements Action1<Throwable> {
    private final AnimView animView;

    private AnimErrorAction(AnimView animView) {
        this.animView = animView;
    }

    private static Action1<Throwable> createErrorAction(AnimView animView) {
        return new AnimErrorAction(animView);
    }

    /**
     * Each call builds a new wrapper bound to the given view; no instance is cached or shared.
     */
    public static Action1<Throwable> newErrorAction(AnimView animView) {
        return new AnimErrorAction(animView);
    }

    @Override
    public void call(Throwable throwable) {
        animView.onSdCardLottieError(throwable);
    }
}
