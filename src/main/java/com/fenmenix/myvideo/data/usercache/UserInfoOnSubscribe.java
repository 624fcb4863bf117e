package com.fenmenix.myvideo.data.usercache;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds a store and a user id. Nothing is read until call runs, and each call reads the store
 * again.
 */
final class UserInfoOnSubscribe implements Observable.OnSubscribe {

    private final MemoryUserInfoStore store;
    private final String userId;

    private UserInfoOnSubscribe(MemoryUserInfoStore store, String userId) {
        this.store = store;
        this.userId = userId;
    }
    public static Observable.OnSubscribe createOnSubscribe(MemoryUserInfoStore store,String userId) {
        return new UserInfoOnSubscribe(store,userId);
    }

    @Override
    public void call(Object o) {
        // The argument is cast to Subscriber.
        store.emitUserInfo(userId, (Subscriber) o);
    }
}
