/*
 * Wraps the static TransactionDetailsActivity.ignoreError as a raw RxJava Action1 for errors; it
 * needs no activity instance, so one shared instance is used.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class TransactionDetailsStaticErrorAction implements Action1 {
    private static final TransactionDetailsStaticErrorAction INSTANCE = new TransactionDetailsStaticErrorAction();

    private TransactionDetailsStaticErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        TransactionDetailsActivity.ignoreError((Throwable) throwable);
    }
}
