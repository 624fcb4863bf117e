/*
 * Click listener that forwards each click, with the clicked view, to onNoDataClick on the
 * IncomeExchangeNoteRefWebView it was created for.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class IncomeExchangeNoteClickListener implements View.OnClickListener
{
    private final IncomeExchangeNoteRefWebView noteView;

    private IncomeExchangeNoteClickListener(IncomeExchangeNoteRefWebView wrapper) {
        this.noteView = wrapper;
    }

    private static View.OnClickListener createInternal(IncomeExchangeNoteRefWebView noteRefWebView) {
        return create(noteRefWebView);
    }

    /**
     * Returns a new listener on every call. The listener keeps a strong reference to its target
     * for as long as it stays attached.
     */
    public static View.OnClickListener create(IncomeExchangeNoteRefWebView noteRefWebView) {
        return new IncomeExchangeNoteClickListener(noteRefWebView);
    }

    @Override
    public void onClick(View view) {
        noteView.onNoDataClick(view);
    }
}
