/*
 * Runnable that calls finishRefreshing on its RefRecyclerViewAtten when run, so ending the refresh
 * state can be posted and run later.
 */
package com.fenmenix.myvideo.widget;

final class RefRecyclerViewAttenLoadRunnable implements Runnable
{
    private final RefRecyclerViewAtten atten;

    private RefRecyclerViewAttenLoadRunnable(RefRecyclerViewAtten atten) {
        this.atten = atten;
    }

    private static Runnable createInternal(RefRecyclerViewAtten atten) {
        return create(atten);
    }

    public static Runnable create(RefRecyclerViewAtten atten) {
        return new RefRecyclerViewAttenLoadRunnable(atten);
    }

    @Override
    public void run() {
        atten.finishRefreshing();
    }
}
