/*
 * A deferred RxJava Action0. When run, it calls loadAssetLottie on the captured AnimView with the
 * captured key. Both are fixed at construction, so every run loads the same key.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Action0;

final class AnimTextShowAction implements Action0 {
    private final AnimView animView;
    private final String key;

    private AnimTextShowAction(AnimView animView, String key) {
        this.animView = animView;
        this.key = key;
    }

    private static Action0 createAction(AnimView animView, String key) {
        return new AnimTextShowAction(animView, key);
    }

    public static Action0 newAction(AnimView animView, String key) {
        return new AnimTextShowAction(animView, key);
    }

    @Override
    public void call() {
        animView.loadAssetLottie(key);
    }
}
