/*
 * Write-only holder: it has setters and no getters, so its fields can be read only by reflection,
 * as a JSON serializer would. eventData takes any object, and timestamp stays 0 until it is set.
 */
package com.fenmenix.myvideo.util.exceptionupload;

import com.fenmenix.myvideo.mvp.ViewMarker;

/** One IM event for the log channel: its code, data, IM user, token, message and signal. */
public class IMLogBean implements ViewMarker {

    private String eventName;
    private Object eventData;
    private String imName;
    private String token;
    private String msg;
    private String signalStrength;
    private long timestamp;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventData(Object eventData) {
        this.eventData = eventData;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
