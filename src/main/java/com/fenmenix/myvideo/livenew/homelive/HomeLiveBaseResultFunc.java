/*
 * A stateless singleton Func1 that casts its input to BaseResult and returns, as an Object, the
 * result of HomeLiveFragment.isBannerResultValid for it, so one shared instance serves every
 * stream.
 */
package com.fenmenix.myvideo.livenew.homelive;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class HomeLiveBaseResultFunc implements Func1 {
    private static final HomeLiveBaseResultFunc INSTANCE = new HomeLiveBaseResultFunc();

    private HomeLiveBaseResultFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return HomeLiveFragment.isBannerResultValid((BaseResult) result);
    }
}
