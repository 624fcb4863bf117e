/*
 * Delivers a BaseResult emitted by an RxJava stream to the activity's onBalanceLoaded, keeping the
 * activity captured at creation so results reach that instance.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class ExchangeBaseResultAction implements rx.functions.Action1 {
    private final ExchangeGoldActivity activity;

    private ExchangeBaseResultAction(ExchangeGoldActivity activity) {
        this.activity = activity;
    }

    private static rx.functions.Action1 create(ExchangeGoldActivity activity) {
        return new ExchangeBaseResultAction(activity);
    }

    public static rx.functions.Action1 of(ExchangeGoldActivity activity) {
        return new ExchangeBaseResultAction(activity);
    }

    @Override
    public void call(Object value) {
        // Only a BaseResult or null passes this cast; any other emitted type throws
        // ClassCastException.
        this.activity.onBalanceLoaded((BaseResult) value);
    }
}
