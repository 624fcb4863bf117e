package com.fenmenix.myvideo.page.personal;


final /* synthetic */ class TradingFailureErrorHandler implements rx.c.c_2 {
    private final TradingFailureActivity activity;

    private TradingFailureErrorHandler(TradingFailureActivity tradingFailureActivity) {
        this.activity = tradingFailureActivity;
    }

    private static rx.c.c_2 getLambda(TradingFailureActivity tradingFailureActivity) {
        return new TradingFailureErrorHandler(tradingFailureActivity);
    }

    public static rx.c.c_2 lambdaFactory(TradingFailureActivity tradingFailureActivity) {
        return new TradingFailureErrorHandler(tradingFailureActivity);
    }

    @Override
    public void m(Object obj) {
        // The argument is cast to Throwable and forwarded to onLoadError on the activity. A
        // non-Throwable argument throws ClassCastException here, and null is passed through.
        this.activity.onLoadError((Throwable) obj);
    }
}
