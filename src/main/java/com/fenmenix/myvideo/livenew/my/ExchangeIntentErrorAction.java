package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;

/**
 * Handles an RxJava error for an exchange request by passing the Intent captured when the action
 * was built, together with the Throwable, to the activity's onExchangeError.
 */
final class ExchangeIntentErrorAction implements rx.functions.Action1 {
    private final ExchangeGoldActivity activity;
    /**
     * Fixed at construction, so each subscription needs its own action if the intent differs
     * between requests.
     */
    private final Intent intent;

    private ExchangeIntentErrorAction(ExchangeGoldActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    private static rx.functions.Action1 create(ExchangeGoldActivity activity, Intent intent) {
        return new ExchangeIntentErrorAction(activity, intent);
    }

    /**
     * Makes a fresh action per call so that each one keeps the activity and intent given at that
     * moment.
     */
    public static rx.functions.Action1 of(ExchangeGoldActivity activity, Intent intent) {
        return new ExchangeIntentErrorAction(activity, intent);
    }

    @Override
    public void call(Object value) {
        // Passes the intent before the Throwable.
        this.activity.onExchangeError(this.intent, (Throwable) value);
    }
}
