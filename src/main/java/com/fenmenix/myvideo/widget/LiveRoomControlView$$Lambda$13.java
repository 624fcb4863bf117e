package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.ISLiveEntity;


import rx.functions.Action1;

final class LiveRoomControlView$$Lambda$13 implements Action1 {
    private final LiveRoomControlView arg$1;
    /**
     * Fixed at creation, so every later emission reuses this same string even if the caller's
     * value changes afterwards.
     */
    private final String arg$2;

    private LiveRoomControlView$$Lambda$13(LiveRoomControlView liveRoomControlView, String text) {
        this.arg$1 = liveRoomControlView;
        this.arg$2 = text;
    }

    private static Action1 get$Lambda(LiveRoomControlView liveRoomControlView, String text) {
        return new LiveRoomControlView$$Lambda$13(liveRoomControlView, text);
    }

    public static Action1 lambdaFactory$(LiveRoomControlView liveRoomControlView, String text) {
        return new LiveRoomControlView$$Lambda$13(liveRoomControlView, text);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // Anything other than an ISLiveEntity throws ClassCastException before the view method
        // runs.
        this.arg$1._lambda$getLiveData$700(this.arg$2, (ISLiveEntity) value);
    }
}
