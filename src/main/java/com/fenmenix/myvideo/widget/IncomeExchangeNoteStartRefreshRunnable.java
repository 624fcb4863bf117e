/*
 * Runnable that, when run, calls startRefreshNow on an IncomeExchangeNoteRefWebView with the
 * StartCallback captured at creation, so the start of a refresh can be deferred by posting it.
 */
package com.fenmenix.myvideo.widget;

final class IncomeExchangeNoteStartRefreshRunnable implements Runnable
{
    private final IncomeExchangeNoteRefWebView noteView;
    /**
     * Handed unchanged to startRefreshNow. A null callback passed to create is forwarded as null.
     */
    private final IncomeExchangeNoteRefWebView.StartCallback args;

    private IncomeExchangeNoteStartRefreshRunnable(IncomeExchangeNoteRefWebView wrapper, IncomeExchangeNoteRefWebView.StartCallback callback) {
        this.noteView = wrapper;
        this.args = callback;
    }

    private static Runnable createInternal(IncomeExchangeNoteRefWebView noteRefWebView, IncomeExchangeNoteRefWebView.StartCallback startCallback) {
        return create(noteRefWebView, startCallback);
    }

    public static Runnable create(IncomeExchangeNoteRefWebView noteRefWebView, IncomeExchangeNoteRefWebView.StartCallback startCallback) {
        return new IncomeExchangeNoteStartRefreshRunnable(noteRefWebView, startCallback);
    }

    @Override
    public void run() {
        // Running the same instance twice starts two refreshes with the same callback.
        noteView.startRefreshNow(args);
    }
}
