package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.NewBaseResult;


/**
 * Hands an exchange response to the activity it was created with.
 */
final class ExchangeResultAction implements rx.c.c_2 {
    private final ExchangeGoldActivity activity;

    private ExchangeResultAction(ExchangeGoldActivity activity) {
        this.activity = activity;
    }

    private static rx.c.c_2 create(ExchangeGoldActivity activity) {
        return new ExchangeResultAction(activity);
    }

    public static rx.c.c_2 of(ExchangeGoldActivity activity) {
        return new ExchangeResultAction(activity);
    }

    @Override
    public void m(Object value) {
        // Goes through access$7100; the value must be a NewBaseResult or null, otherwise the cast
        // throws ClassCastException.
        ExchangeGoldActivity.access$7100(this.activity, (NewBaseResult) value);
    }
}
