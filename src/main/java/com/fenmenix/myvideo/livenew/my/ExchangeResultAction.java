/*
 * Passes a NewBaseResult emitted by an RxJava stream to the activity's onGoldItemsLoaded, holding
 * the activity given to of so the result reaches that instance.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.NewBaseResult;

final class ExchangeResultAction implements rx.functions.Action1 {
    private final ExchangeGoldActivity activity;

    private ExchangeResultAction(ExchangeGoldActivity activity) {
        this.activity = activity;
    }

    private static rx.functions.Action1 create(ExchangeGoldActivity activity) {
        return new ExchangeResultAction(activity);
    }

    /**
     * Each call returns a new action bound to the given activity; no instance is cached or shared
     * between activities.
     */
    public static rx.functions.Action1 of(ExchangeGoldActivity activity) {
        return new ExchangeResultAction(activity);
    }

    @Override
    public void call(Object value) {
        // The value must be a NewBaseResult or null, otherwise the cast throws
        // ClassCastException.
        this.activity.onGoldItemsLoaded((NewBaseResult) value);
    }
}
