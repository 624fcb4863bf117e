/*
 * Runnable that ends the refreshing state of an IncomeExchangeNoteRefWebView by calling its
 * stopRefreshing method when run, so the stop can be deferred by posting it.
 */
package com.fenmenix.myvideo.widget;

final class IncomeExchangeNoteRefreshRunnable implements Runnable
{
    private final IncomeExchangeNoteRefWebView noteView;

    private IncomeExchangeNoteRefreshRunnable(IncomeExchangeNoteRefWebView wrapper) {
        this.noteView = wrapper;
    }

    private static Runnable createInternal(IncomeExchangeNoteRefWebView noteRefWebView) {
        return create(noteRefWebView);
    }

    public static Runnable create(IncomeExchangeNoteRefWebView noteRefWebView) {
        return new IncomeExchangeNoteRefreshRunnable(noteRefWebView);
    }

    /**
     * Runs on whichever thread executes it. The target's method is called without any checks.
     */
    @Override
    public void run() {
        noteView.stopRefreshing();
    }
}
