/*
 * Runnable that, when run, passes the captured OnStartRefreshListener to startRefreshingLambda on
 * a RefRecyclerView, so starting a refresh can be queued for later.
 */
package com.fenmenix.myvideo.widget;

final class RefRecyclerStartRefreshRunnable implements Runnable
{
    private final RefRecyclerView refView;
    /**
     * Kept as given, including null, and reused if the runnable runs again.
     */
    private final RefRecyclerView.OnStartRefreshListener entry;

    private RefRecyclerStartRefreshRunnable(RefRecyclerView view, RefRecyclerView.OnStartRefreshListener listener) {
        this.refView = view;
        this.entry = listener;
    }

    private static Runnable createInternal(RefRecyclerView view, RefRecyclerView.OnStartRefreshListener listener) {
        return create(view, listener);
    }

    public static Runnable create(RefRecyclerView view, RefRecyclerView.OnStartRefreshListener listener) {
        return new RefRecyclerStartRefreshRunnable(view, listener);
    }

    @Override
    public void run() {
        refView.startRefreshingLambda(entry);
    }
}
