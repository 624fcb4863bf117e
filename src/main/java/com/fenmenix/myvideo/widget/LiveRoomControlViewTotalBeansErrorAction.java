package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

final class LiveRoomControlViewTotalBeansErrorAction implements Action1 {
    /**
     * Holds no state, so this one shared instance serves every subscription without keeping any
     * view reachable.
     */
    private static final LiveRoomControlViewTotalBeansErrorAction instance = new LiveRoomControlViewTotalBeansErrorAction();

    private LiveRoomControlViewTotalBeansErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        LiveRoomControlView.onTotalBeansError((Throwable) value);
    }
}
