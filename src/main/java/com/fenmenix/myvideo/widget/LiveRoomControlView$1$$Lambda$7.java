package com.fenmenix.myvideo.widget;


/**
 * Runnable that calls _lambda$null$694 on the held LiveRoomMessageHandler instance. It takes no
 * arguments, so it reads all state from that instance.
 */
final class LiveRoomControlView$1$$Lambda$7 implements Runnable {
    private final LiveRoomMessageHandler arg$1;

    private LiveRoomControlView$1$$Lambda$7(LiveRoomMessageHandler handler) {
        this.arg$1 = handler;
    }

    private static Runnable get$Lambda(LiveRoomMessageHandler handler) {
        return new LiveRoomControlView$1$$Lambda$7(handler);
    }

    public static Runnable lambdaFactory$(LiveRoomMessageHandler handler) {
        return new LiveRoomControlView$1$$Lambda$7(handler);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.arg$1._lambda$null$694();
    }
}
