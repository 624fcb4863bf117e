/*
 * Record of a stream pull start, marked with ViewMarker. It holds an error code, a timestamp, the
 * url and cdnip used, an http_code, and the conntime, data_time and render_time longs, each with a
 * plain getter and setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class PullStartEntity implements ViewMarker {

    /**
     * Primitive fields read 0 until set, so an error of 0 may mean either unset or an actual code
     * of 0.
     */
    private int error;
    private long timestamp;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * Declared after the error accessors but part of the same record; the accessor pairs below
     * only read and write these fields.
     */
    private String url;
    private String cdnip;
    private long conntime;
    /**
     * http_code is an int kept apart from error, and neither is checked here.
     */
    private int http_code;
    private long data_time;
    private long render_time;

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

    public int getHttp_code() {
        return http_code;
    }

    public void setHttp_code(int http_code) {
        this.http_code = http_code;
    }

    public long getData_time() {
        return data_time;
    }

    public void setData_time(long data_time) {
        this.data_time = data_time;
    }

    public long getRender_time() {
        return render_time;
    }

    public void setRender_time(long render_time) {
        this.render_time = render_time;
    }

    /**
     * Prints every field under the label "DataBean", quoting url and cdnip.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "error=" + error +
                ", timestamp=" + timestamp +
                ", url='" + url + '\'' +
                ", cdnip='" + cdnip + '\'' +
                ", conntime=" + conntime +
                ", http_code=" + http_code +
                ", data_time=" + data_time +
                ", render_time=" + render_time +
                '}';
    }
}
