package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

/**
 * Forwards each emitted value to _lambda$initData$684 on the held view.
 */
final class LiveRoomControlView$$Lambda$4 implements Action1 {
    private final LiveRoomControlView arg$1;

    private LiveRoomControlView$$Lambda$4(LiveRoomControlView liveRoomControlView) {
        this.arg$1 = liveRoomControlView;
    }

    private static Action1 get$Lambda(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$4(liveRoomControlView);
    }

    public static Action1 lambdaFactory$(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$4(liveRoomControlView);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // An emission of any type other than Boolean throws ClassCastException before the view
        // method runs.
        this.arg$1._lambda$initData$684((Boolean) value);
    }
}
