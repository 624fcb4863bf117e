/*
 * Stateless RxJava Func1, shared through a single instance, that maps each BaseResult to whatever
 * the activity's static extractActivity returns.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

final class BaseResultMapFunc implements rx.functions.Func1 {
    private BaseResultMapFunc() {}
    private static final BaseResultMapFunc INSTANCE = new BaseResultMapFunc();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(Object baseResult) {
        // A non-BaseResult input throws ClassCastException here.
        return NewLiveActivityListDetailActivity.extractActivity((BaseResult) baseResult);
    }
}
