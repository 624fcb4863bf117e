package com.fenmenix.myvideo.widget;

/**
 * Task calling the view's hideSnapshotAndBuffering, the same target as the other two such tasks.
 */
final class CacheMediaViewHideSnapshotTask3 implements java.lang.Runnable
{
    private final CacheMediaView view;

    private CacheMediaViewHideSnapshotTask3(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable of(CacheMediaView view) {
        return new CacheMediaViewHideSnapshotTask3(view);
    }

    public static Runnable create(CacheMediaView view) {
        return new CacheMediaViewHideSnapshotTask3(view);
    }

    public void run()
    {
        view.hideSnapshotAndBuffering();
    }
}
