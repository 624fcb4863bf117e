package com.fenmenix.myvideo.widget;

/**
 * Task that runs the view's releasePlayer when executed; it holds only the view reference.
 */
final class CacheMediaViewReleaseTask implements java.lang.Runnable
{
    private final CacheMediaView view;

    private CacheMediaViewReleaseTask(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable of(CacheMediaView view) {
        return new CacheMediaViewReleaseTask(view);
    }

    public static Runnable create(CacheMediaView view) {
        return new CacheMediaViewReleaseTask(view);
    }

    public void run()
    {
        view.releasePlayer();
    }
}
