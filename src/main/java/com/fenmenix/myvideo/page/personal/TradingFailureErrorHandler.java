/*
 * Passes an RxJava error to onLoadError on the TradingFailureActivity captured at creation.
 */
package com.fenmenix.myvideo.page.personal;
import rx.functions.Action1;


final class TradingFailureErrorHandler implements Action1 {
    private final TradingFailureActivity activity;

    private TradingFailureErrorHandler(TradingFailureActivity tradingFailureActivity) {
        this.activity = tradingFailureActivity;
    }

    private static Action1 of(TradingFailureActivity tradingFailureActivity) {
        return new TradingFailureErrorHandler(tradingFailureActivity);
    }

    public static Action1 create(TradingFailureActivity tradingFailureActivity) {
        return new TradingFailureErrorHandler(tradingFailureActivity);
    }

    @Override
    public void call(Object obj) {
        // Casting to Throwable throws ClassCastException for other types before onLoadError runs.
        // Null passes through.
        this.activity.onLoadError((Throwable) obj);
    }
}
