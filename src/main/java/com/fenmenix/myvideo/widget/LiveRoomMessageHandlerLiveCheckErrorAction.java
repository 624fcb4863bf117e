/*
 * Routes errors from a live-check subscription back to the handler's onLiveCheckError; create, the
 * only non-private factory, returns a new instance per call bound to the given handler.
 */
package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

/**
 * Error handler that keeps the LiveRoomMessageHandler instance reachable while subscribed, unlike
 * the shared stateless handlers.
 */
final class LiveRoomMessageHandlerLiveCheckErrorAction implements Action1 {
    private final LiveRoomMessageHandler handler;

    private LiveRoomMessageHandlerLiveCheckErrorAction(LiveRoomMessageHandler handler) {
        this.handler = handler;
    }

    private static Action1 of(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerLiveCheckErrorAction(handler);
    }

    public static Action1 create(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerLiveCheckErrorAction(handler);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // A non-null value that is not a Throwable throws ClassCastException here, before the
        // handler is reached.
        this.handler.onLiveCheckError((Throwable) value);
    }
}
