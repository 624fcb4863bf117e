/*
 * Bundles a TransactionDetailsListEntity.ResultEntity and an Intent with the activity, then, when
 * an RxJava stream emits a BaseResult, passes all three to
 * TransactionDetailsActivity.onSaveResult. Capturing the entity and Intent at construction lets
 * the callback carry context that the emitted result alone lacks.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.Intent;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.TransactionDetailsListEntity;

import rx.functions.Action1;

final class TransactionDetailsSaveAction implements Action1 {
    private final TransactionDetailsActivity activity;
    /**
     * The entity is captured once, so every result this action receives is paired with the same
     * entity and the same Intent.
     */
    private final TransactionDetailsListEntity.ResultEntity entity;
    private final Intent intent;

    private TransactionDetailsSaveAction(TransactionDetailsActivity activity, TransactionDetailsListEntity.ResultEntity entity, Intent intent) {
        this.activity = activity;
        this.entity = entity;
        this.intent = intent;
    }

    private static Action1 create(TransactionDetailsActivity activity, TransactionDetailsListEntity.ResultEntity entity, Intent intent) {
        return new TransactionDetailsSaveAction(activity, entity, intent);
    }

    public static Action1 of(TransactionDetailsActivity activity, TransactionDetailsListEntity.ResultEntity entity, Intent intent) {
        return new TransactionDetailsSaveAction(activity, entity, intent);
    }

    @Override
    public void call(Object result) {
        activity.onSaveResult(entity, intent, (BaseResult) result);
    }
}
