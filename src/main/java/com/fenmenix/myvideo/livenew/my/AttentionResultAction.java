/*
 * RxJava success callback that hands each emitted item to AttentionActivity.onAttentionListResult.
 * The raw Action1 accepts any Object and casts it to BaseResult, so it should only be subscribed
 * to a stream that emits BaseResult values.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class AttentionResultAction implements rx.functions.Action1 {
    private final AttentionActivity activity;

    private AttentionResultAction(AttentionActivity attentionActivity) {
        this.activity = attentionActivity;
    }

    private static rx.functions.Action1 createAction(AttentionActivity attentionActivity) {
        return new AttentionResultAction(attentionActivity);
    }

    public static rx.functions.Action1 of(AttentionActivity attentionActivity) {
        return new AttentionResultAction(attentionActivity);
    }

    @Override
    public void call(Object result) {
        this.activity.onAttentionListResult((BaseResult) result);
    }
}
