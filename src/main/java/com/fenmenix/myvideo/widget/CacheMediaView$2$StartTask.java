package com.fenmenix.myvideo.widget;

/**
 * Posted task that resumes playback via the seek listener; it holds the listener, not the view
 * itself.
 */
final class CacheMediaView$2$StartTask implements java.lang.Runnable
{
    private final CacheMediaView$2 owner;

    private CacheMediaView$2$StartTask(CacheMediaView$2 owner)
    {
        this.owner = owner;
    }

    private static Runnable get(CacheMediaView$2 owner) {
        return new CacheMediaView$2$StartTask(owner);
    }

    public static Runnable lambdaFactory$(CacheMediaView$2 owner) {
        return new CacheMediaView$2$StartTask(owner);
    }

    public void run()
    {
        owner.startPlayback();
    }
}
