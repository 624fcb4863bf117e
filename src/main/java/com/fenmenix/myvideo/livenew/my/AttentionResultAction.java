package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Passes a list reply to onAttentionListResult. The value must be a BaseResult, or the cast
 * throws.
 */
final class AttentionResultAction implements rx.c.c_2 {
    private final AttentionActivity activity;

    private AttentionResultAction(AttentionActivity attentionActivity) {
        this.activity = attentionActivity;
    }

    private static rx.c.c_2 createAction(AttentionActivity attentionActivity) {
        return new AttentionResultAction(attentionActivity);
    }

    public static rx.c.c_2 of(AttentionActivity attentionActivity) {
        return new AttentionResultAction(attentionActivity);
    }

    @Override
    public void m(Object obj) {
        this.activity.onAttentionListResult((BaseResult) obj);
    }
}
