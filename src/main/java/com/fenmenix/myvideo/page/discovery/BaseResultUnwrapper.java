/*
 * A stateless RxJava Func1 that maps each emitted BaseResult to the value returned by its
 * getResult().
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class BaseResultUnwrapper implements Func1 {

    /**
     * It keeps no fields, so one shared instance can serve any number of streams.
     */
    private static final BaseResultUnwrapper INSTANCE = new BaseResultUnwrapper();

    private BaseResultUnwrapper() {
        // Singleton.
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object $value) {
        // Func1 is used as a raw type, so this cast is the only type check. A value of another
        // type throws ClassCastException here.
        return ((BaseResult) $value).getResult();
    }
}
