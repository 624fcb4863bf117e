/*
 * Connects the recycler view's refresh-start callback to the activity, so each time the widget
 * fires onRefreshStart the activity's loadAttentionList runs.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.widget.RefRecyclerViewAtten;

final class AttentionLoadMoreAction implements RefRecyclerViewAtten.RefreshStartCallback {
    private final AttentionActivity activity;

    private AttentionLoadMoreAction(AttentionActivity activity) {
        this.activity = activity;
    }

    private static RefRecyclerViewAtten.RefreshStartCallback create(AttentionActivity activity) {
        return new AttentionLoadMoreAction(activity);
    }

    /**
     * Builds a new wrapper on every call, so callers registering it more than once get separate
     * objects that share one activity.
     */
    public static RefRecyclerViewAtten.RefreshStartCallback of(AttentionActivity activity) {
        return new AttentionLoadMoreAction(activity);
    }

    @Override
    public void onRefreshStart() {
        // Takes no arguments and does not check state, so any repeat or overlapping trigger
        // reaches the activity unchanged.
        this.activity.loadAttentionList();
    }
}
