/*
 * Runnable that calls stopRefreshing on its RefRecyclerView when run, so ending the refresh state
 * can be deferred by posting it.
 */
package com.fenmenix.myvideo.widget;

final class RefRecyclerLoadRunnable implements Runnable
{
    private final RefRecyclerView refView;

    private RefRecyclerLoadRunnable(RefRecyclerView view) {
        this.refView = view;
    }

    private static Runnable createInternal(RefRecyclerView view) {
        return create(view);
    }

    public static Runnable create(RefRecyclerView view) {
        return new RefRecyclerLoadRunnable(view);
    }

    @Override
    public void run() {
        refView.stopRefreshing();
    }
}
