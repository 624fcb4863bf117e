package com.fenmenix.myvideo.widget;

/**
 * Task that runs the view's _lambda$release$50 when executed; it holds only the view reference.
 */
final class CacheMediaView$$Lambda$22 implements java.lang.Runnable
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$22(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$22(view);
    }

    public static Runnable lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$22(view);
    }

    public void run()
    {
        view._lambda$release$50();
    }
}
