/*
 * Implements the same refresh-start callback type as AttentionLoadMoreAction but routes it to the
 * activity's reloadData, so the two can be registered for different triggers.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.widget.RefRecyclerViewAtten;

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
    public void onRefreshStart() {
        // Nothing is filtered or debounced here, so every firing of the callback reaches
        // reloadData.
        this.activity.reloadData();
    }
}
