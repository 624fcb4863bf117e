package com.fenmenix.myvideo.widget;

/**
 * Task that runs the view's _lambda$release2$51, separate from the _lambda$release$50 task.
 */
final class CacheMediaView$$Lambda$23 implements java.lang.Runnable
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$23(CacheMediaView view)
    {
        this.view = view;
    }

    private static Runnable get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$23(view);
    }

    public static Runnable lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$23(view);
    }

    public void run()
    {
        view._lambda$release2$51();
    }
}
