/*
 * A single shared RxJava action that passes each emitted item to AnimView.ignoreLoadResult, so
 * subscribers can reuse one stateless instance.
 */
package com.fenmenix.myvideo.widget;

final class AnimViewConsumer implements rx.functions.Action1
{
    private static final AnimViewConsumer INSTANCE = new AnimViewConsumer();

    private AnimViewConsumer() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object data) {
        AnimView.ignoreLoadResult(data);
    }
}
