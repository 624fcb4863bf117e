/*
 * Holds a timestamp, duration and cache_size as a ViewMarker, the type CDNLogEntity and
 * CDNLogListEntity take as data; each field has a plain getter and setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class BufferStopEntity implements ViewMarker {

    private long timestamp;
    private long duration;
    private int cache_size;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getCache_size() {
        return cache_size;
    }

    public void setCache_size(int cache_size) {
        this.cache_size = cache_size;
    }

    /**
     * Prints all three fields in one line; unset fields show as 0.
     */
    @Override
    public String toString() {
        return "DataBean{" + "timestamp=" + timestamp + ", duration=" + duration + ", cache_size=" + cache_size + '}';
    }
}
