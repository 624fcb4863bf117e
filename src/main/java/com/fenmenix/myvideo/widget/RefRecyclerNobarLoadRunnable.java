/*
 * Runnable that calls stopRefreshing on its RefRecyclerNobarView when run, so ending the refresh
 * state can be queued and run later.
 */
package com.fenmenix.myvideo.widget;

final class RefRecyclerNobarLoadRunnable implements Runnable
{
    private final RefRecyclerNobarView refView;

    private RefRecyclerNobarLoadRunnable(RefRecyclerNobarView view) {
        this.refView = view;
    }

    private static Runnable createInternal(RefRecyclerNobarView view) {
        return create(view);
    }

    public static Runnable create(RefRecyclerNobarView view) {
        return new RefRecyclerNobarLoadRunnable(view);
    }

    @Override
    public void run() {
        refView.stopRefreshing();
    }
}
