package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.ISLiveEntity;


import rx.functions.Action1;

/**
 * Forwards each emitted value to _lambda$handleMessage$695 on the held LiveRoomMessageHandler
 * instance.
 */
final class LiveRoomControlView$1$$Lambda$2 implements Action1 {
    private final LiveRoomMessageHandler arg$1;

    private LiveRoomControlView$1$$Lambda$2(LiveRoomMessageHandler handler) {
        this.arg$1 = handler;
    }

    private static Action1 get$Lambda(LiveRoomMessageHandler handler) {
        return new LiveRoomControlView$1$$Lambda$2(handler);
    }

    public static Action1 lambdaFactory$(LiveRoomMessageHandler handler) {
        return new LiveRoomControlView$1$$Lambda$2(handler);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // Values that are not an ISLiveEntity throw ClassCastException here.
        this.arg$1._lambda$handleMessage$695((ISLiveEntity) value);
    }
}
