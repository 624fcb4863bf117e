/*
 * Shared single-instance Func1 that casts each value to BaseResult and returns its getResult
 * payload, suited as a map step in an RxJava chain.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class ResultExtractFunc implements Func1 {

    private static final ResultExtractFunc instance = new ResultExtractFunc();

    private ResultExtractFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object result) {
        return ((BaseResult) result).getResult();
    }
}
