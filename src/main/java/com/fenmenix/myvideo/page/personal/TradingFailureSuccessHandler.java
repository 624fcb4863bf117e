package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.NewBaseResult;


final /* synthetic */ class TradingFailureSuccessHandler implements rx.c.c_2 {
    private final TradingFailureActivity activity;

    private TradingFailureSuccessHandler(TradingFailureActivity tradingFailureActivity) {
        this.activity = tradingFailureActivity;
    }

    private static rx.c.c_2 getLambda(TradingFailureActivity tradingFailureActivity) {
        return new TradingFailureSuccessHandler(tradingFailureActivity);
    }

    public static rx.c.c_2 lambdaFactory(TradingFailureActivity tradingFailureActivity) {
        return new TradingFailureSuccessHandler(tradingFailureActivity);
    }

    @Override
    public void m(Object obj) {
        // Calls the static handleTradeResult with the activity passed explicitly. The value is
        // cast to NewBaseResult rather than BaseResult, and other types throw ClassCastException.
        TradingFailureActivity.handleTradeResult(this.activity, (NewBaseResult) obj);
    }
}
