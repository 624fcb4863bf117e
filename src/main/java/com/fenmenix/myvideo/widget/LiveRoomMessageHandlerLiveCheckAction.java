package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.ISLiveEntity;


import rx.functions.Action1;

/**
 * Forwards each emitted value to onLiveCheck on the held LiveRoomMessageHandler
 * instance.
 */
final class LiveRoomMessageHandlerLiveCheckAction implements Action1 {
    private final LiveRoomMessageHandler handler;

    private LiveRoomMessageHandlerLiveCheckAction(LiveRoomMessageHandler handler) {
        this.handler = handler;
    }

    private static Action1 of(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerLiveCheckAction(handler);
    }

    public static Action1 create(LiveRoomMessageHandler handler) {
        return new LiveRoomMessageHandlerLiveCheckAction(handler);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // Values that are not an ISLiveEntity throw ClassCastException here.
        this.handler.onLiveCheck((ISLiveEntity) value);
    }
}
