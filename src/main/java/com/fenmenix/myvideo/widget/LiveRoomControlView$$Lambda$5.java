package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

final class LiveRoomControlView$$Lambda$5 implements Action1 {
    /**
     * Stateless error handler shared by all callers. It captures no view.
     */
    private static final LiveRoomControlView$$Lambda$5 instance = new LiveRoomControlView$$Lambda$5();

    private LiveRoomControlView$$Lambda$5() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        LiveRoomControlView._lambda$initData$685((Throwable) value);
    }
}
