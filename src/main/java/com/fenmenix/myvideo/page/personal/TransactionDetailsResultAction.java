/*
 * Passes each BaseResult emitted by an RxJava stream to TransactionDetailsActivity.onDataLoaded,
 * keeping the activity so the callback can reach it.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class TransactionDetailsResultAction implements Action1 {
    private final TransactionDetailsActivity activity;

    private TransactionDetailsResultAction(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    private static Action1 create(TransactionDetailsActivity activity) {
        return new TransactionDetailsResultAction(activity);
    }

    public static Action1 of(TransactionDetailsActivity activity) {
        return new TransactionDetailsResultAction(activity);
    }

    @Override
    public void call(Object result) {
        // This uses the same cast as TransactionDetailsCompleteAction but feeds onDataLoaded
        // instead of onAccountLoaded.
        activity.onDataLoaded((BaseResult) result);
    }
}
