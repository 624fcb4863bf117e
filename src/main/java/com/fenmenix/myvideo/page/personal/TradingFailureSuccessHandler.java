/*
 * Hands each successful RxJava result to the static handleTradeResult, together with the
 * TradingFailureActivity captured at creation.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.NewBaseResult;
import rx.functions.Action1;


final class TradingFailureSuccessHandler implements Action1 {
    private final TradingFailureActivity activity;

    private TradingFailureSuccessHandler(TradingFailureActivity tradingFailureActivity) {
        this.activity = tradingFailureActivity;
    }

    private static Action1 of(TradingFailureActivity tradingFailureActivity) {
        return new TradingFailureSuccessHandler(tradingFailureActivity);
    }

    public static Action1 create(TradingFailureActivity tradingFailureActivity) {
        return new TradingFailureSuccessHandler(tradingFailureActivity);
    }

    @Override
    public void call(Object obj) {
        // handleTradeResult is static, so the activity travels as its first argument. The value is
        // cast to NewBaseResult, which throws ClassCastException for other types.
        TradingFailureActivity.handleTradeResult(this.activity, (NewBaseResult) obj);
    }
}
