/*
 * A deferred RxJava Action0. When run, it calls loadSdCardLottie on the captured AnimView with the
 * captured key. Both are fixed at construction, and no other state is kept between runs.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Action0;

final class AnimTextHideAction implements Action0 {
    private final AnimView animView;
    private final String key;

    private AnimTextHideAction(AnimView animView, String key) {
        this.animView = animView;
        this.key = key;
    }

    private static Action0 createAction(AnimView animView, String key) {
        return new AnimTextHideAction(animView, key);
    }

    public static Action0 newAction(AnimView animView, String key) {
        return new AnimTextHideAction(animView, key);
    }

    @Override
    public void call() {
        animView.loadSdCardLottie(key);
    }
}
