/*
 * Adapts the navigation click of RefRecyclerViewAtten to AttentionActivity: each instance holds
 * the activity passed to of and closes it by calling finish when onNavigationClick fires.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.widget.RefRecyclerViewAtten;

final class AttentionBackListener implements RefRecyclerViewAtten.NavigationListener {
    /**
     * Held for the listener's whole life, so the activity stays reachable as long as the widget
     * keeps this listener.
     */
    private final AttentionActivity activity;

    private AttentionBackListener(AttentionActivity attentionActivity) {
        this.activity = attentionActivity;
    }

    private static RefRecyclerViewAtten.NavigationListener createAction(AttentionActivity attentionActivity) {
        return new AttentionBackListener(attentionActivity);
    }

    public static RefRecyclerViewAtten.NavigationListener of(AttentionActivity attentionActivity) {
        return new AttentionBackListener(attentionActivity);
    }

    @Override
    public void onNavigationClick() {
        this.activity.finish();
    }
}
