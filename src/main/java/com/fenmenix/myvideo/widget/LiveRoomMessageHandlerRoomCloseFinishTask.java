package com.fenmenix.myvideo.widget;


/**
 * Runnable that calls finishAfterRoomClose on the held LiveRoomMessageHandler instance, on
 * whichever thread runs it.
 */
final class LiveRoomMessageHandlerRoomCloseFinishTask implements Runnable {
    private final LiveRoomMessageHandler handler;

    private LiveRoomMessageHandlerRoomCloseFinishTask(LiveRoomMessageHandler handler) {
        this.handler = handler;
    }

    private static Runnable of(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerRoomCloseFinishTask(handler);
    }

    public static Runnable create(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerRoomCloseFinishTask(handler);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.handler.finishAfterRoomClose();
    }
}
