/*
 * Forwards an RxJava error to TransactionDetailsActivity.onFailure together with an Intent
 * captured when the action is built, so the handler gets both the error and that Intent.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.Intent;

import rx.functions.Action1;

final class TransactionDetailsFailureAction implements Action1 {
    private final TransactionDetailsActivity activity;
    /**
     * The Intent is fixed at construction, so every error this action handles reuses the same
     * Intent object.
     */
    private final Intent intent;

    private TransactionDetailsFailureAction(TransactionDetailsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    private static Action1 create(TransactionDetailsActivity activity, Intent intent) {
        return new TransactionDetailsFailureAction(activity, intent);
    }

    public static Action1 of(TransactionDetailsActivity activity, Intent intent) {
        return new TransactionDetailsFailureAction(activity, intent);
    }

    @Override
    public void call(Object throwable) {
        activity.onFailure(intent, (Throwable) throwable);
    }
}
