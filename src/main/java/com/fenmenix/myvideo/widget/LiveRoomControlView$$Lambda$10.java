package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.TotalBeansEntity;


import rx.functions.Action1;

/**
 * Action that hands each emitted value to _lambda$setAnchorId$690 on the held view.
 */
final class LiveRoomControlView$$Lambda$10 implements Action1 {
    private final LiveRoomControlView arg$1;

    private LiveRoomControlView$$Lambda$10(LiveRoomControlView liveRoomControlView) {
        this.arg$1 = liveRoomControlView;
    }

    private static Action1 get$Lambda(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$10(liveRoomControlView);
    }

    public static Action1 lambdaFactory$(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$10(liveRoomControlView);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // A value that is not a TotalBeansEntity throws ClassCastException here, before the view
        // is reached.
        this.arg$1._lambda$setAnchorId$690((TotalBeansEntity) value);
    }
}
