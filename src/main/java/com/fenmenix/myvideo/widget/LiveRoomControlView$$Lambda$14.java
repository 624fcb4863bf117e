package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

final class LiveRoomControlView$$Lambda$14 implements Action1 {
    /**
     * Stateless error handler. Every caller gets this single instance, and it holds no view
     * reference.
     */
    private static final LiveRoomControlView$$Lambda$14 instance = new LiveRoomControlView$$Lambda$14();

    private LiveRoomControlView$$Lambda$14() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        LiveRoomControlView._lambda$getLiveData$701((Throwable) value);
    }
}
