/*
 * Holds an error code, a timestamp and a duration for the stop of a push, with plain setters and
 * getters that store values unchecked; toString lists the three under the label DataBean.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class PushStopEntity implements ViewMarker {

    private int error;
    private long timestamp;
    private long duration;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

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
        return "DataBean{" + "error=" + error + ", timestamp=" + timestamp + ", duration=" + duration + '}';
    }
}
