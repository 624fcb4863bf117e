/*
 * Error callback for a user-id room lookup: it keeps the service, the isNeedToPP flag, the
 * prepared Intent and the user id from fetchRoomByUser, and hands them with the error to
 * openFriendCircleOnError.
 */
package com.fenmenix.myvideo.service;

import android.content.Intent;

import rx.functions.Action1;

final class RoomErrorAction implements Action1<Throwable> {
    private final GetInfoFromNetService service;
    private final boolean openFriendCircle;
    /**
     * The same Intent instance is also given to RoomResultAction, so whichever callback runs fills
     * and starts it.
     */
    private final Intent intent;
    private final String userId;

    private RoomErrorAction(GetInfoFromNetService service,boolean openFriendCircle,Intent intent,String userId) {
        this.service = service;
        this.openFriendCircle = openFriendCircle;
        this.intent = intent;
        this.userId = userId;
    }

    private static Action1<Throwable> wrap(GetInfoFromNetService service,boolean openFriendCircle,Intent intent,String userId) {
        return new RoomErrorAction(service,openFriendCircle,intent,userId);
    }

    public static Action1<Throwable> create(GetInfoFromNetService service, boolean openFriendCircle, Intent intent, String userId) {
        return wrap(service, openFriendCircle, intent, userId);
    }

    @Override
    public void call(Throwable throwable) {
        service.openFriendCircleOnError(openFriendCircle, intent, userId, throwable);
    }
}
