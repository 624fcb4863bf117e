package com.fenmenix.myvideo.widget;

/**
 * Task calling the view's hideSnapshotAndBuffering; scheduling and cancelling it stay with the caller.
 */
final class CacheMediaViewHideSnapshotTask2 implements java.lang.Runnable
{
    private final CacheMediaView view;

    private CacheMediaViewHideSnapshotTask2(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable of(CacheMediaView view) {
        return new CacheMediaViewHideSnapshotTask2(view);
    }

    public static Runnable create(CacheMediaView view) {
        return new CacheMediaViewHideSnapshotTask2(view);
    }

    public void run()
    {
        view.hideSnapshotAndBuffering();
    }
}
