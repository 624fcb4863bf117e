/*
 * Carries a single timestamp as a ViewMarker, so it can be the data of a CDNLogEntity or
 * CDNLogListEntity record.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class BufferStartEntity implements ViewMarker {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "DataBean{" + "timestamp=" + timestamp + '}';
    }
}
