package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

/**
 * Error handler that keeps the LiveRoomMessageHandler instance reachable while subscribed, unlike
 * the shared stateless handlers.
 */
final class LiveRoomControlView$1$$Lambda$3 implements Action1 {
    private final LiveRoomMessageHandler arg$1;

    private LiveRoomControlView$1$$Lambda$3(LiveRoomMessageHandler handler) {
        this.arg$1 = handler;
    }

    private static Action1 get$Lambda(LiveRoomMessageHandler handler) {
        return new LiveRoomControlView$1$$Lambda$3(handler);
    }

    public static Action1 lambdaFactory$(LiveRoomMessageHandler handler) {
        return new LiveRoomControlView$1$$Lambda$3(handler);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        this.arg$1._lambda$handleMessage$697((Throwable) value);
    }
}
