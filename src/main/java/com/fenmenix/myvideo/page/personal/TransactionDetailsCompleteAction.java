/*
 * Passes each BaseResult emitted by an RxJava stream to
 * TransactionDetailsActivity.onAccountLoaded, binding the activity at construction so the callback
 * can call it.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class TransactionDetailsCompleteAction implements Action1 {
    private final TransactionDetailsActivity activity;

    private TransactionDetailsCompleteAction(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    private static Action1 create(TransactionDetailsActivity activity) {
        return new TransactionDetailsCompleteAction(activity);
    }

    public static Action1 of(TransactionDetailsActivity activity) {
        return new TransactionDetailsCompleteAction(activity);
    }

    @Override
    public void call(Object result) {
        // A raw Action1 gives no compile-time type check, so an item that is not a BaseResult
        // fails here with ClassCastException.
        activity.onAccountLoaded((BaseResult) result);
    }
}
