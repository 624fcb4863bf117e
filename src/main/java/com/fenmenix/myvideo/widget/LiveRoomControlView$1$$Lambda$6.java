package com.fenmenix.myvideo.widget;


/**
 * Runnable that calls _lambda$null$696 on the held LiveRoomControlView$1 instance. It takes no
 * arguments, so it reads all state from that instance.
 */
final class LiveRoomControlView$1$$Lambda$6 implements Runnable {
    private final LiveRoomControlView$1 arg$1;

    private LiveRoomControlView$1$$Lambda$6(LiveRoomControlView$1 handler) {
        this.arg$1 = handler;
    }

    private static Runnable get$Lambda(LiveRoomControlView$1 handler) {
        return new LiveRoomControlView$1$$Lambda$6(handler);
    }

    public static Runnable lambdaFactory$(LiveRoomControlView$1 handler) {
        return new LiveRoomControlView$1$$Lambda$6(handler);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.arg$1._lambda$null$696();
    }
}
