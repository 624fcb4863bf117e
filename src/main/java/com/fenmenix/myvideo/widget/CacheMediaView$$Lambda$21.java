package com.fenmenix.myvideo.widget;

/**
 * Task calling the view's _lambda$new$52, the same target as the other two such tasks.
 */
final class CacheMediaView$$Lambda$21 implements java.lang.Runnable
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$21(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$21(view);
    }

    public static Runnable lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$21(view);
    }

    public void run()
    {
        view._lambda$new$52();
    }
}
