/*
 * Shared stateless RxJava mapper that casts each emitted value to a BaseResult and hands it to
 * RemoteUserDataSource.extractFavoriteList to read the favorite list.
 */
package com.fenmenix.myvideo.data.user;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class RemoteFavoriteListFunc implements Func1 {
    private static final RemoteFavoriteListFunc INSTANCE = new RemoteFavoriteListFunc();

    private RemoteFavoriteListFunc() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RemoteUserDataSource.extractFavoriteList((BaseResult) o);
    }
}
