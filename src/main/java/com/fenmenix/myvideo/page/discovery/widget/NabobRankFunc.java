/*
 * A stateless singleton RxJava mapping function that casts its input to BaseResult and returns
 * getResult(), so a non-BaseResult input throws ClassCastException.
 */
package com.fenmenix.myvideo.page.discovery.widget;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class NabobRankFunc implements Func1 {

    private static final NabobRankFunc INSTANCE = new NabobRankFunc();

    private NabobRankFunc(){}

    public static Func1 getInstance(){
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        BaseResult result = (BaseResult) o;
        return result.getResult();
    }
}
