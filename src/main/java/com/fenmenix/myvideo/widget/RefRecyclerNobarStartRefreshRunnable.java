/*
 * Runnable that, when run, passes the OnStartRefreshListener captured at creation to
 * startRefreshingLambda on a RefRecyclerNobarView, so starting a refresh can be deferred by
 * posting it.
 */
package com.fenmenix.myvideo.widget;

final class RefRecyclerNobarStartRefreshRunnable implements Runnable
{
    private final RefRecyclerNobarView refView;
    /**
     * Forwarded unchanged, so a null listener given to create reaches startRefreshingLambda as
     * null.
     */
    private final RefRecyclerNobarView.OnStartRefreshListener entry;

    private RefRecyclerNobarStartRefreshRunnable(RefRecyclerNobarView view, RefRecyclerNobarView.OnStartRefreshListener listener) {
        this.refView = view;
        this.entry = listener;
    }

    private static Runnable createInternal(RefRecyclerNobarView view, RefRecyclerNobarView.OnStartRefreshListener listener) {
        return create(view, listener);
    }

    public static Runnable create(RefRecyclerNobarView view, RefRecyclerNobarView.OnStartRefreshListener listener) {
        return new RefRecyclerNobarStartRefreshRunnable(view, listener);
    }

    @Override
    public void run() {
        refView.startRefreshingLambda(entry);
    }
}
