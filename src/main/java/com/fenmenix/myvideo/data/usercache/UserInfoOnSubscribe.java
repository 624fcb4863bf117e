package com.fenmenix.myvideo.data.usercache;

import rx.d_2;
import rx.j_2;

/**
 * Holds a store and a user id. Nothing is read until m runs, and each call to m reads the store
 * again.
 */
final class UserInfoOnSubscribe implements d_2.a_2 {

    private final MemoryUserInfoStore store;
    private final String userId;

    private UserInfoOnSubscribe(MemoryUserInfoStore store, String userId) {
        this.store = store;
        this.userId = userId;
    }
    public static d_2.a_2 createOnSubscribe(MemoryUserInfoStore store,String userId) {
        return new UserInfoOnSubscribe(store,userId);
    }

    @Override
    public void m(Object o) {
        // The argument is cast to j_2.
        store.emitUserInfo(userId, (j_2) o);
    }
}
