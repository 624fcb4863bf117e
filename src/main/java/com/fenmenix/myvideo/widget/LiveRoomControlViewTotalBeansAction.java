package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.TotalBeansEntity;


import rx.functions.Action1;

/**
 * Action that hands each emitted value to onTotalBeans on the held view.
 */
final class LiveRoomControlViewTotalBeansAction implements Action1 {
    private final LiveRoomControlView view;

    private LiveRoomControlViewTotalBeansAction(LiveRoomControlView liveRoomControlView) {
        this.view = liveRoomControlView;
    }

    private static Action1 of(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewTotalBeansAction(liveRoomControlView);
    }

    public static Action1 create(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewTotalBeansAction(liveRoomControlView);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // A value that is not a TotalBeansEntity throws ClassCastException here, before the view
        // is reached.
        this.view.onTotalBeans((TotalBeansEntity) value);
    }
}
