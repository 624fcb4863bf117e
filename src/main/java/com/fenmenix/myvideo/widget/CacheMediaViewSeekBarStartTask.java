/*
 * Runnable that calls startPlayback on the seek-bar listener it holds; create builds a separate
 * task on each call.
 */
package com.fenmenix.myvideo.widget;

final class CacheMediaViewSeekBarStartTask implements java.lang.Runnable
{
    private final CacheMediaViewSeekBarListener owner;

    private CacheMediaViewSeekBarStartTask(CacheMediaViewSeekBarListener owner)
    {
        this.owner = owner;
    }

    private static Runnable of(CacheMediaViewSeekBarListener owner) {
        return new CacheMediaViewSeekBarStartTask(owner);
    }

    public static Runnable create(CacheMediaViewSeekBarListener owner) {
        return new CacheMediaViewSeekBarStartTask(owner);
    }

    public void run()
    {
        // Whatever thread executes this task also runs startPlayback.
        owner.startPlayback();
    }
}
