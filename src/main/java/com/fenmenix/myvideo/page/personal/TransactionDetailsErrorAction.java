/*
 * Forwards an RxJava error to TransactionDetailsActivity.onLoadFailed, holding the activity so the
 * callback can reach that instance.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class TransactionDetailsErrorAction implements Action1 {
    private final TransactionDetailsActivity activity;

    private TransactionDetailsErrorAction(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    private static Action1 create(TransactionDetailsActivity activity) {
        return new TransactionDetailsErrorAction(activity);
    }

    public static Action1 of(TransactionDetailsActivity activity) {
        return new TransactionDetailsErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // The Throwable reaches onLoadFailed as is, with no wrapping or filtering here.
        activity.onLoadFailed((Throwable) throwable);
    }
}
