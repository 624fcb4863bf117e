package com.fenmenix.myvideo.widget;

/**
 * Task calling the view's _lambda$new$52; scheduling and cancelling it stay with the caller.
 */
final class CacheMediaView$$Lambda$14 implements java.lang.Runnable
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$14(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$14(view);
    }

    public static Runnable lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$14(view);
    }

    public void run()
    {
        view._lambda$new$52();
    }
}
