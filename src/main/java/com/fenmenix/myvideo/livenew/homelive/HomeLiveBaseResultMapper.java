/*
 * A stateless singleton Func1 that casts its input to BaseResult and returns the result of
 * HomeLiveFragment.toBannerObservable for it; holding no state, the one INSTANCE can be reused
 * everywhere.
 */
package com.fenmenix.myvideo.livenew.homelive;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class HomeLiveBaseResultMapper implements Func1 {
    private static final HomeLiveBaseResultMapper INSTANCE = new HomeLiveBaseResultMapper();

    private HomeLiveBaseResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return HomeLiveFragment.toBannerObservable((BaseResult) result);
    }
}
