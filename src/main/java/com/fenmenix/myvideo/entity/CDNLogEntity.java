/*
 * Builds one CDN log record. The setters fill rmid, uid, ua, client_version, client_ip, nettype
 * and type, and setData attaches a single ViewMarker payload such as a BufferStartEntity or
 * PlayStopEntity. Only the payload can be read back. The other fields show only through toString,
 * which nests the payload's own toString.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class CDNLogEntity implements ViewMarker {

    private String rmid;
    private String uid;
    private String ua;
    private String client_version;
    private String client_ip;
    private String nettype;
    private String type;
    private ViewMarker data;

    public void setRmid(String rmid) {
        this.rmid = rmid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setClient_version(String client_version) {
        this.client_version = client_version;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ViewMarker getData() {
        return data;
    }

    /**
     * Replaces any earlier payload; a null leaves the record without data, and toString then
     * prints data=null.
     */
    public void setData(ViewMarker data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CDNLogEntity{" +
                "rmid='" + rmid + '\'' +
                ", uid='" + uid + '\'' +
                ", ua='" + ua + '\'' +
                ", client_version='" + client_version + '\'' +
                ", client_ip='" + client_ip + '\'' +
                ", nettype='" + nettype + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                '}';
    }
}
