package com.fenmenix.myvideo.widget;


/**
 * Runnable that calls _lambda$handleMessage$693 on the held LiveRoomMessageHandler instance, on
 * whichever thread runs it.
 */
final class LiveRoomControlView$1$$Lambda$1 implements Runnable {
    private final LiveRoomMessageHandler arg$1;

    private LiveRoomControlView$1$$Lambda$1(LiveRoomMessageHandler handler) {
        this.arg$1 = handler;
    }

    private static Runnable get$Lambda(LiveRoomMessageHandler handler) {
        return new LiveRoomControlView$1$$Lambda$1(handler);
    }

    public static Runnable lambdaFactory$(LiveRoomMessageHandler handler) {
        return new LiveRoomControlView$1$$Lambda$1(handler);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.arg$1._lambda$handleMessage$693();
    }
}
