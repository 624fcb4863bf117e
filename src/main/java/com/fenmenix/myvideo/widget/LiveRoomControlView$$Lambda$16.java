package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

final class LiveRoomControlView$$Lambda$16 implements Action1 {
    /**
     * Shared single instance. The throwable goes to a static method, so no view is captured.
     */
    private static final LiveRoomControlView$$Lambda$16 instance = new LiveRoomControlView$$Lambda$16();

    private LiveRoomControlView$$Lambda$16() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        LiveRoomControlView._lambda$getShareManage$703((Throwable) value);
    }
}
