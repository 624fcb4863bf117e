/*
 * Forwards an RxJava error to the activity's onBalanceError, keeping the activity captured at
 * creation so the failure reaches that instance.
 */
package com.fenmenix.myvideo.livenew.my;

final class ExchangeThrowableAction implements rx.functions.Action1 {
    private final ExchangeGoldActivity activity;

    private ExchangeThrowableAction(ExchangeGoldActivity activity) {
        this.activity = activity;
    }

    private static rx.functions.Action1 create(ExchangeGoldActivity activity) {
        return new ExchangeThrowableAction(activity);
    }

    public static rx.functions.Action1 of(ExchangeGoldActivity activity) {
        return new ExchangeThrowableAction(activity);
    }

    @Override
    public void call(Object value) {
        // A null value passes the cast; any other non-Throwable value throws ClassCastException.
        this.activity.onBalanceError((Throwable) value);
    }
}
