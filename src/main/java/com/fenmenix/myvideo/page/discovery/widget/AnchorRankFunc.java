/*
 * A stateless singleton RxJava mapping function that unwraps a BaseResult into its inner result;
 * any other input fails the cast with ClassCastException.
 */
package com.fenmenix.myvideo.page.discovery.widget;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class AnchorRankFunc implements Func1 {

    private static final AnchorRankFunc INSTANCE = new AnchorRankFunc();

    private AnchorRankFunc(){}

    public static Func1 getInstance(){
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        BaseResult result = (BaseResult) o;
        return result.getResult();
    }
}
