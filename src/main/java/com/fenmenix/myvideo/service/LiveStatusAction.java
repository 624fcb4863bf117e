/*
 * Success callback for a room-id lookup: it holds the service and the room id given to
 * fetchRoomByRoomId, and passes each result together with that id to handleLiveStatus.
 */
package com.fenmenix.myvideo.service;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ISLiveEntity;

import rx.functions.Action1;

final class LiveStatusAction implements Action1<BaseResult<ISLiveEntity.Result>> {
    private final GetInfoFromNetService service;
    private final String roomId;

    private LiveStatusAction(GetInfoFromNetService service,final String roomId) {
        this.service = service;
        this.roomId = roomId;
    }

    private static Action1<BaseResult<ISLiveEntity.Result>> wrap(GetInfoFromNetService service,String roomId) {
        return new LiveStatusAction(service,roomId);
    }

    /**
     * create only forwards to wrap; each call yields a new instance bound to its own room id.
     */
    public static Action1<BaseResult<ISLiveEntity.Result>> create(GetInfoFromNetService service, String roomId) {
        return wrap(service, roomId);
    }

    @Override
    public void call(BaseResult<ISLiveEntity.Result> result) {
        service.handleLiveStatus(roomId, result);
    }
}
