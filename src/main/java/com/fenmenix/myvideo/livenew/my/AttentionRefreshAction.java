package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.widget.RefRecyclerViewAtten;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Refresh-start callback tied to one activity; each refresh start calls reloadData, unlike
 * AttentionLoadMoreAction, which calls loadAttentionList.
 */
final class AttentionRefreshAction implements RefRecyclerViewAtten.RefreshStartCallback {
    private final AttentionActivity activity;

    private AttentionRefreshAction(AttentionActivity activity) {
        this.activity = activity;
    }

    private static RefRecyclerViewAtten.RefreshStartCallback create(AttentionActivity activity) {
        return new AttentionRefreshAction(activity);
    }

    public static RefRecyclerViewAtten.RefreshStartCallback of(AttentionActivity activity) {
        return new AttentionRefreshAction(activity);
    }

    @Override
    @LambdaForm$Hidden public void onRefreshStart() {
        this.activity.reloadData();
    }
}
