package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.ShareManageEntity;


import rx.functions.Action1;

/**
 * Forwards each emitted value to onShareManage. The held view stays reachable while a
 * subscription keeps this action.
 */
final class LiveRoomControlViewShareManageAction implements Action1 {
    private final LiveRoomControlView view;

    private LiveRoomControlViewShareManageAction(LiveRoomControlView liveRoomControlView) {
        this.view = liveRoomControlView;
    }

    private static Action1 of(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewShareManageAction(liveRoomControlView);
    }

    public static Action1 create(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewShareManageAction(liveRoomControlView);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // Values that are not a ShareManageEntity throw ClassCastException here.
        this.view.onShareManage((ShareManageEntity) value);
    }
}
