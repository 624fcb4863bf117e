/*
 * Passes each NewBaseResult emitted by an RxJava stream to TradingSuccessActivity.onQueryResult,
 * binding the activity so the callback can reach it.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.NewBaseResult;

import rx.functions.Action1;

final class TradingSuccessResultAction implements Action1 {
    private final TradingSuccessActivity activity;

    private TradingSuccessResultAction(TradingSuccessActivity activity) {
        this.activity = activity;
    }

    private static Action1 create(TradingSuccessActivity activity) {
        return new TradingSuccessResultAction(activity);
    }

    public static Action1 of(TradingSuccessActivity activity) {
        return new TradingSuccessResultAction(activity);
    }

    @Override
    public void call(Object result) {
        // The cast targets NewBaseResult, not BaseResult, so a BaseResult item fails here unless
        // it is also a NewBaseResult.
        activity.onQueryResult((NewBaseResult) result);
    }
}
