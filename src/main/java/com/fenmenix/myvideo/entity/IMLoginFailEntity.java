/*
 * Records a failed login: the start and finish times of the callback and the error code, set and
 * read through plain accessors. toString prints all three under the label EventDataBean.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class IMLoginFailEntity implements ViewMarker {

    /**
     * 登录回调开始时间
     */
    private long connectStartTime;
    /**
     * 登录回调结束时间
     */
    private long connectFinishTime;
    /**
     * 错误码
     */
    private int errorCode;

    public long getConnectStartTime() {
        return connectStartTime;
    }

    public void setConnectStartTime(long connectStartTime) {
        this.connectStartTime = connectStartTime;
    }

    /**
     * Finish minus start gives the callback duration, e.g. 3,000 and 3,250 give 250.
     */
    public long getConnectFinishTime() {
        return connectFinishTime;
    }

    public void setConnectFinishTime(long connectFinishTime) {
        this.connectFinishTime = connectFinishTime;
    }

    /**
     * An int, so it is 0 until set.
     */
    public int getErrorCode() {

        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "EventDataBean{" +
                "connectStartTime=" + connectStartTime +
                ", connectFinishTime=" + connectFinishTime +
                ", errorCode=" + errorCode +
                '}';
    }
}
