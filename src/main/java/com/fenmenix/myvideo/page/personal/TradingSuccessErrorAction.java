/*
 * Forwards an RxJava error to TradingSuccessActivity.onQueryFailed, keeping the activity so the
 * callback can call its instance method.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class TradingSuccessErrorAction implements Action1 {
    /**
     * Holding the activity keeps it reachable for as long as this action is referenced.
     */
    private final TradingSuccessActivity activity;

    private TradingSuccessErrorAction(TradingSuccessActivity activity) {
        this.activity = activity;
    }

    private static Action1 create(TradingSuccessActivity activity) {
        return new TradingSuccessErrorAction(activity);
    }

    public static Action1 of(TradingSuccessActivity activity) {
        return new TradingSuccessErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onQueryFailed((Throwable) throwable);
    }
}
