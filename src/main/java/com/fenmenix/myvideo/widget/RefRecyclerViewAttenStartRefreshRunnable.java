/*
 * Runnable that, when run, calls beginRefreshing on a RefRecyclerViewAtten with the
 * RefreshStartCallback captured at creation, so the start of a refresh can be deferred by posting
 * it.
 */
package com.fenmenix.myvideo.widget;

final class RefRecyclerViewAttenStartRefreshRunnable implements Runnable
{
    private final RefRecyclerViewAtten atten;
    /**
     * Passed unchanged to beginRefreshing, including null, and reused on every run of this
     * runnable.
     */
    private final RefRecyclerViewAtten.RefreshStartCallback entry;

    private RefRecyclerViewAttenStartRefreshRunnable(RefRecyclerViewAtten atten, RefRecyclerViewAtten.RefreshStartCallback callback) {
        this.atten = atten;
        this.entry = callback;
    }

    private static Runnable createInternal(RefRecyclerViewAtten atten, RefRecyclerViewAtten.RefreshStartCallback callback) {
        return create(atten, callback);
    }

    public static Runnable create(RefRecyclerViewAtten atten, RefRecyclerViewAtten.RefreshStartCallback callback) {
        return new RefRecyclerViewAttenStartRefreshRunnable(atten, callback);
    }

    @Override
    public void run() {
        atten.beginRefreshing(entry);
    }
}
