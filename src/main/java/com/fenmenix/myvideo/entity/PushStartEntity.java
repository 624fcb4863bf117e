/*
 * A mutable holder of six values about the start of a push: an error code, a timestamp, a URL,
 * cdnip, conntime and codec. Each field has a plain getter and setter with no checks, so nulls and
 * any numbers are kept as given. toString prints all six under the label DataBean for logging.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class PushStartEntity implements ViewMarker {

    private int error;
    private long timestamp;
    private String url;
    private String cdnip;
    private long conntime;
    private int codec;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCdnip() {
        return cdnip;
    }

    public void setCdnip(String cdnip) {
        this.cdnip = cdnip;
    }

    public long getConntime() {
        return conntime;
    }

    public void setConntime(long conntime) {
        this.conntime = conntime;
    }

    public int getCodec() {
        return codec;
    }

    public void setCodec(int codec) {
        this.codec = codec;
    }

    /**
     * The two strings are wrapped in single quotes, so a null url prints as 'null' rather than
     * being left out.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "error=" + error +
                ", timestamp=" + timestamp +
                ", url='" + url + '\'' +
                ", cdnip='" + cdnip + '\'' +
                ", conntime=" + conntime +
                ", codec=" + codec +
                '}';
    }
}
