package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class BufferStopEntity implements ViewMarker {

    private long timestamp;
    private long duration;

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

    @Override
    public String toString() {
        return "DataBean{" + "timestamp=" + timestamp + ", duration=" + duration + '}';
    }
}
