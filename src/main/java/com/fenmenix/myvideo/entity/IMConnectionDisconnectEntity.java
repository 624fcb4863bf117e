/*
 * Records when an IM connection dropped and with which error code, as a ViewMarker so it can be
 * the payload of a CDN log record; toString prints both values.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class IMConnectionDisconnectEntity implements ViewMarker {

    /**
     * Both disconnectTime and errorCode stay 0 until set.
     */
    private long disconnectTime;
    private int errorCode;

    public long getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "IMConnectionDisconnectEntity{" +
                "disconnectTime=" + disconnectTime +
                ", errorCode=" + errorCode +
                '}';
    }
}
