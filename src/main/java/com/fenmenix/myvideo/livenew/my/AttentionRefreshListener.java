/*
 * Bridges the refresh-start callback of RefRecyclerViewAtten to AttentionActivity: when the widget
 * reports that a refresh has begun, onRefreshStart calls the activity's loadAttentionList. Each
 * instance is bound through of to one activity, which it keeps as a strong reference.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.widget.RefRecyclerViewAtten;

final class AttentionRefreshListener implements RefRecyclerViewAtten.RefreshStartCallback {
    private final AttentionActivity activity;

    private AttentionRefreshListener(AttentionActivity attentionActivity) {
        this.activity = attentionActivity;
    }

    private static RefRecyclerViewAtten.RefreshStartCallback createAction(AttentionActivity attentionActivity) {
        return new AttentionRefreshListener(attentionActivity);
    }

    public static RefRecyclerViewAtten.RefreshStartCallback of(AttentionActivity attentionActivity) {
        return new AttentionRefreshListener(attentionActivity);
    }

    @Override
    public void onRefreshStart() {
        this.activity.loadAttentionList();
    }
}
