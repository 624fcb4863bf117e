package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

final class LiveRoomControlView$$Lambda$11 implements Action1 {
    /**
     * Holds no state, so this one shared instance serves every subscription without keeping any
     * view reachable.
     */
    private static final LiveRoomControlView$$Lambda$11 instance = new LiveRoomControlView$$Lambda$11();

    private LiveRoomControlView$$Lambda$11() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        LiveRoomControlView._lambda$setAnchorId$691((Throwable) value);
    }
}
