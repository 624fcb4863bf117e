/*
 * A stateless singleton RxJava value callback. It hands every emitted item to the static
 * AnimView.ignoreSdCardResult, so one instance can be shared.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Action1;

final class AnimValueAction implements Action1<Object> {
    private static final AnimValueAction INSTANCE = new AnimValueAction();

    private AnimValueAction() {
    }

    public static Action1<Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object soft) {
        AnimView.ignoreSdCardResult(soft);
    }
}
