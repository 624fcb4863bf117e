/*
 * Shared Func1 filter predicate for BaseResult values. It delegates to
 * LiveRoomBeanView.hasExtraData, so only results whose extraData is non-empty and not the string
 * "0" pass.
 */
package com.fenmenix.myvideo.widget.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class ExtraNonZeroFunc implements Func1 {
    private static final ExtraNonZeroFunc INSTANCE = new ExtraNonZeroFunc();

    private ExtraNonZeroFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return LiveRoomBeanView.hasExtraData((BaseResult) object);
    }
}
