package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.ShareManageEntity;


import rx.functions.Action1;

/**
 * Forwards each emitted value to _lambda$getShareManage$702. The held view stays reachable while a
 * subscription keeps this action.
 */
final class LiveRoomControlView$$Lambda$15 implements Action1 {
    private final LiveRoomControlView arg$1;

    private LiveRoomControlView$$Lambda$15(LiveRoomControlView liveRoomControlView) {
        this.arg$1 = liveRoomControlView;
    }

    private static Action1 get$Lambda(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$15(liveRoomControlView);
    }

    public static Action1 lambdaFactory$(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$15(liveRoomControlView);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // Values that are not a ShareManageEntity throw ClassCastException here.
        this.arg$1._lambda$getShareManage$702((ShareManageEntity) value);
    }
}
