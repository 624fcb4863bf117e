/*
 * Shared stateless RxJava mapper that casts each emitted value to a BaseResult and hands it to
 * LocalUserDataSource.extractFavoriteList to pull out the favorite list.
 */
package com.fenmenix.myvideo.data.user;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class LocalFavoriteListFunc implements Func1 {
    private static final LocalFavoriteListFunc INSTANCE = new LocalFavoriteListFunc();

    private LocalFavoriteListFunc() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return LocalUserDataSource.extractFavoriteList((BaseResult) o);
    }
}
