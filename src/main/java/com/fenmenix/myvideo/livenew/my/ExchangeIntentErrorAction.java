package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;


/**
 * Failure side of an exchange started with an intent; the intent is kept so the handler receives
 * it along with the error.
 */
final class ExchangeIntentErrorAction implements rx.c.c_2 {
    private final ExchangeGoldActivity activity;
    private final Intent intent;

    private ExchangeIntentErrorAction(ExchangeGoldActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    private static rx.c.c_2 create(ExchangeGoldActivity activity, Intent intent) {
        return new ExchangeIntentErrorAction(activity, intent);
    }

    public static rx.c.c_2 of(ExchangeGoldActivity activity, Intent intent) {
        return new ExchangeIntentErrorAction(activity, intent);
    }

    @Override
    public void m(Object value) {
        // Delegates through access$6900, passing the intent before the Throwable.
        ExchangeGoldActivity.access$6900(this.activity, this.intent, (Throwable) value);
    }
}
