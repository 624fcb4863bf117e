/*
 * Shared single-instance Func1 that casts each value to BaseResult and returns its isOk flag, so
 * it can serve as a filter predicate.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class BaseResultIsOkFunc implements Func1 {

    private static final BaseResultIsOkFunc instance = new BaseResultIsOkFunc();

    private BaseResultIsOkFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object result) {
        return ((BaseResult) result).isOk();
    }
}
