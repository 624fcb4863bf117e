/*
 * Playback statistics sample marked with ViewMarker: timestamp, vbitrate, abitrate, vframe_rate,
 * cache_size and delay, each with a plain getter and setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class PullWatchEntity implements ViewMarker{
    private long timestamp;

    private long vbitrate;
    private long abitrate;
    /**
     * vframe_rate is the only float; the rest are longs, and all of them read 0 until set.
     */
    private float vframe_rate;
    private long cache_size;
    private long delay;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getVbitrate() {
        return vbitrate;
    }

    public void setVbitrate(long vbitrate) {
        this.vbitrate = vbitrate;
    }

    public long getAbitrate() {
        return abitrate;
    }

    public void setAbitrate(long abitrate) {
        this.abitrate = abitrate;
    }

    public float getVframe_rate() {
        return vframe_rate;
    }

    public void setVframe_rate(float vframe_rate) {
        this.vframe_rate = vframe_rate;
    }

    public long getCache_size() {
        return cache_size;
    }

    public void setCache_size(long cache_size) {
        this.cache_size = cache_size;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }


    /**
     * Lists each of the six fields under the label "DataBean".
     */
    @Override
    public String toString() {
        return "DataBean{" +
                ", timestamp=" + timestamp +
                ", vbitrate=" + vbitrate +
                ", abitrate=" + abitrate +
                ", vframe_rate=" + vframe_rate +
                ", cache_size=" + cache_size +
                ", delay=" + delay +
                '}';
    }
}
