/*
 * This is an Rx Action1 bound to one LiveRoomControlView. Create builds a new instance on each
 * call, and because Action1 is used raw, values arrive as Object.
 */
package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

/**
 * Forwards each emitted value to onBigAnimComplete on the held view.
 */
final class LiveRoomControlViewBigAnimCompleteAction implements Action1 {
    private final LiveRoomControlView view;

    private LiveRoomControlViewBigAnimCompleteAction(LiveRoomControlView liveRoomControlView) {
        this.view = liveRoomControlView;
    }

    private static Action1 of(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewBigAnimCompleteAction(liveRoomControlView);
    }

    public static Action1 create(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewBigAnimCompleteAction(liveRoomControlView);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // A value of any type other than Boolean throws ClassCastException here, before the view
        // is reached.
        this.view.onBigAnimComplete((Boolean) value);
    }
}
