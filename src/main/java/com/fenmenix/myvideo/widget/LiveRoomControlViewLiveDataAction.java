/*
 * Rx success callback that pairs each emitted live entity with the room id captured by create and
 * passes both to onLiveData on the held view.
 */
package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.ISLiveEntity;


import rx.functions.Action1;

final class LiveRoomControlViewLiveDataAction implements Action1 {
    private final LiveRoomControlView view;
    /**
     * Fixed for each instance, so the view can tell which room a result belongs to.
     */
    private final String roomId;

    private LiveRoomControlViewLiveDataAction(LiveRoomControlView liveRoomControlView, String roomId) {
        this.view = liveRoomControlView;
        this.roomId = roomId;
    }

    private static Action1 of(LiveRoomControlView liveRoomControlView, String roomId) {
        return new LiveRoomControlViewLiveDataAction(liveRoomControlView, roomId);
    }

    public static Action1 create(LiveRoomControlView liveRoomControlView, String roomId) {
        return new LiveRoomControlViewLiveDataAction(liveRoomControlView, roomId);
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // A value that is not an ISLiveEntity throws ClassCastException here.
        this.view.onLiveData(this.roomId, (ISLiveEntity) value);
    }
}
