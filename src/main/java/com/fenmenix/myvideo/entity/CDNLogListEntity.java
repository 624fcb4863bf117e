/*
 * Carries the same header fields as CDNLogEntity, but its payload is a list of ViewMarker entries,
 * so several events can go out in one record. setData resets the list and addData appends to it.
 * getData returns that live list, so changes a caller makes to it show in this record, and
 * toString prints every entry.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.util.ArrayList;
import java.util.List;

public class CDNLogListEntity implements ViewMarker {

    private String rmid;
    private String uid;
    private String ua;
    private String client_version;
    private String client_ip;
    private String nettype;
    private String type;
    /**
     * Null until setData or addData first runs.
     */
    private List<ViewMarker> data;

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

    public List<ViewMarker> getData() {
        return data;
    }

    /** Starts the list over with this one entry. */
    public void setData(ViewMarker entry) {
        data = new ArrayList<>();
        data.add(entry);
    }

    /**
     * Adding before any setData works because the list is created here on first use; a later
     * setData discards everything added so far.
     */
    public void addData(ViewMarker entry) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(entry);
    }

    @Override
    public String toString() {
        return "CDNLogListEntity{" +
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
