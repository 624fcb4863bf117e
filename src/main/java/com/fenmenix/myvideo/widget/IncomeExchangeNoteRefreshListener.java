/*
 * Adapts the SwipeRefreshLayout pull-to-refresh callback to IncomeExchangeNoteRefWebView by
 * calling its onRefreshRequested method whenever the layout reports a refresh.
 */
package com.fenmenix.myvideo.widget;

import android.support.v4.widget.SwipeRefreshLayout;

final class IncomeExchangeNoteRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    private final IncomeExchangeNoteRefWebView noteView;

    private IncomeExchangeNoteRefreshListener(IncomeExchangeNoteRefWebView wrapper) {
        this.noteView = wrapper;
    }

    private static SwipeRefreshLayout.OnRefreshListener createInternal(IncomeExchangeNoteRefWebView noteRefWebView) {
        return create(noteRefWebView);
    }

    public static SwipeRefreshLayout.OnRefreshListener create(IncomeExchangeNoteRefWebView noteRefWebView) {
        return new IncomeExchangeNoteRefreshListener(noteRefWebView);
    }

    /**
     * SwipeRefreshLayout calls this when the user's pull gesture triggers a refresh. The view's
     * own method decides what gets reloaded; this listener adds no logic of its own.
     */
    @Override
    public void onRefresh() {
        noteView.onRefreshRequested();
    }
}
