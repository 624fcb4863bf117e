/*
 * Rx callback bound by create to one LiveRoomControlView. Create builds a new instance on each
 * call, and values arrive untyped because Action1 is used raw.
 */
package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

/**
 * Forwards each emitted value to onPaySuccess on the held view.
 */
final class LiveRoomControlViewPaySuccessAction implements Action1 {
    private final LiveRoomControlView view;

    private LiveRoomControlViewPaySuccessAction(LiveRoomControlView liveRoomControlView) {
        this.view = liveRoomControlView;
    }

    private static Action1 of(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewPaySuccessAction(liveRoomControlView);
    }

    public static Action1 create(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewPaySuccessAction(liveRoomControlView);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // A value that is not a Boolean throws ClassCastException before onPaySuccess is reached.
        this.view.onPaySuccess((Boolean) value);
    }
}
