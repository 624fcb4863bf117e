/*
 * Wraps one CacheMediaView's hideSnapshotAndBuffering in a Runnable, so it can be given to
 * anything that runs Runnables.
 */
package com.fenmenix.myvideo.widget;

/**
 * Task that calls the view's hideSnapshotAndBuffering on whichever thread runs it.
 */
final class CacheMediaViewHideSnapshotTask implements java.lang.Runnable
{
    /**
     * The view is held strongly, so it stays reachable while the task waits to run.
     */
    private final CacheMediaView view;

    private CacheMediaViewHideSnapshotTask(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable of(CacheMediaView view) {
        return new CacheMediaViewHideSnapshotTask(view);
    }

    public static Runnable create(CacheMediaView view) {
        return new CacheMediaViewHideSnapshotTask(view);
    }

    public void run()
    {
        view.hideSnapshotAndBuffering();
    }
}
