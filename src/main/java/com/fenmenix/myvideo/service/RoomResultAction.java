/*
 * Success callback for a user-id room lookup. It stores the service, the isNeedToPP flag, the user
 * id, and the Intent built with FLAG_ACTIVITY_NEW_TASK in fetchRoomByUser. It passes them with
 * each result to startRoomActivity, which chooses between PullActivity and the friend-circle page.
 */
package com.fenmenix.myvideo.service;

import android.content.Intent;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ISLiveEntity;

import rx.functions.Action1;

final class RoomResultAction implements Action1<BaseResult<ISLiveEntity.Result>> {
    private final GetInfoFromNetService service;
    private final boolean openFriendCircle;
    private final Intent intent;
    private final String userId;

    private RoomResultAction(GetInfoFromNetService service,boolean openFriendCircle,Intent intent,String userId) {
        this.service = service;
        this.openFriendCircle = openFriendCircle;
        this.intent = intent;
        this.userId = userId;
    }

    private static Action1<BaseResult<ISLiveEntity.Result>> wrap(GetInfoFromNetService service,boolean openFriendCircle,Intent intent,String userId) {
        return new RoomResultAction(service,openFriendCircle,intent,userId);
    }

    /**
     * create only forwards to wrap; each call yields a new instance, so one lookup's Intent is
     * never reused by another lookup.
     */
    public static Action1<BaseResult<ISLiveEntity.Result>> create(GetInfoFromNetService service, boolean openFriendCircle, Intent intent, String userId) {
        return wrap(service, openFriendCircle, intent,userId);
    }

    @Override
    public void call(BaseResult<ISLiveEntity.Result> result) {
        service.startRoomActivity(openFriendCircle, intent,userId, result);
    }
}
