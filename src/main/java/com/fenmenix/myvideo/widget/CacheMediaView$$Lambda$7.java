package com.fenmenix.myvideo.widget;

/**
 * Task that calls the view's _lambda$new$52 on whichever thread runs it.
 */
final class CacheMediaView$$Lambda$7 implements java.lang.Runnable
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$7(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$7(view);
    }

    public static Runnable lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$7(view);
    }

    public void run()
    {
        view._lambda$new$52();
    }
}
