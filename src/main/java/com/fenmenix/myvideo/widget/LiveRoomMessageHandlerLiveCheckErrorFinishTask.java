package com.fenmenix.myvideo.widget;


/**
 * Runnable that calls finishAfterLiveCheckError on the held LiveRoomMessageHandler instance. It takes no
 * arguments, so it reads all state from that instance.
 */
final class LiveRoomMessageHandlerLiveCheckErrorFinishTask implements Runnable {
    private final LiveRoomMessageHandler handler;

    private LiveRoomMessageHandlerLiveCheckErrorFinishTask(LiveRoomMessageHandler handler) {
        this.handler = handler;
    }

    private static Runnable of(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerLiveCheckErrorFinishTask(handler);
    }

    public static Runnable create(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerLiveCheckErrorFinishTask(handler);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.handler.finishAfterLiveCheckError();
    }
}
