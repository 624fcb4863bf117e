/*
 * Runnable wrapper that calls releasePlayer2 on the view fixed at construction; create builds a
 * separate task on each call.
 */
package com.fenmenix.myvideo.widget;

/**
 * Task that runs the view's releasePlayer2, separate from the releasePlayer task.
 */
final class CacheMediaViewRelease2Task implements java.lang.Runnable
{
    private final CacheMediaView view;

    private CacheMediaViewRelease2Task(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable of(CacheMediaView view) {
        return new CacheMediaViewRelease2Task(view);
    }

    public static Runnable create(CacheMediaView view) {
        return new CacheMediaViewRelease2Task(view);
    }

    public void run()
    {
        // Runs on whatever thread executes the task.
        view.releasePlayer2();
    }
}
