package com.fenmenix.myvideo.widget;


/**
 * Runnable that calls finishAfterLiveEnded on the held LiveRoomMessageHandler instance. It takes no
 * arguments, so it reads all state from that instance.
 */
final class LiveRoomMessageHandlerLiveEndedFinishTask implements Runnable {
    private final LiveRoomMessageHandler handler;

    private LiveRoomMessageHandlerLiveEndedFinishTask(LiveRoomMessageHandler handler) {
        this.handler = handler;
    }

    private static Runnable of(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerLiveEndedFinishTask(handler);
    }

    public static Runnable create(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerLiveEndedFinishTask(handler);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.handler.finishAfterLiveEnded();
    }
}
