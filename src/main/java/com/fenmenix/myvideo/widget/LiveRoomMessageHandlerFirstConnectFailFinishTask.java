/*
 * Defers the handler's first-connect-fail finish step into a Runnable; outside callers build one
 * only through create, which returns a new task on every call.
 */
package com.fenmenix.myvideo.widget;


/**
 * Runnable that calls finishAfterFirstConnectFail on the held LiveRoomMessageHandler instance, on
 * whichever thread runs it.
 */
final class LiveRoomMessageHandlerFirstConnectFailFinishTask implements Runnable {
    /**
     * Final, so each task stays bound to one handler and keeps it reachable until the task itself
     * is dropped.
     */
    private final LiveRoomMessageHandler handler;

    private LiveRoomMessageHandlerFirstConnectFailFinishTask(LiveRoomMessageHandler handler) {
        this.handler = handler;
    }

    private static Runnable of(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerFirstConnectFailFinishTask(handler);
    }

    public static Runnable create(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerFirstConnectFailFinishTask(handler);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.handler.finishAfterFirstConnectFail();
    }
}
