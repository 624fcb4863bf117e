/*
 * Records a successful login: the start and finish times of the callback and a reconnect count,
 * set and read through plain accessors. toString prints all three under the label EventDataBean.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class IMLoginSucEntity implements ViewMarker {

    /**
     * 登录回调开始时间
     */
    private long connectStartTime;
    /**
     * 登录回调结束时间
     */
    private long connectFinishTime;
    /**
     * 断网重连次数
     */
    private long connectTimes;

    public long getConnectStartTime() {
        return connectStartTime;
    }

    public void setConnectStartTime(long connectStartTime) {
        this.connectStartTime = connectStartTime;
    }

    /**
     * Finish minus start gives the callback duration, e.g. 500 and 900 give 400; both read 0 until
     * set.
     */
    public long getConnectFinishTime() {
        return connectFinishTime;
    }

    /**
     * Stored as a long rather than an int, and it reads 0 until setConnectTimes runs.
     */
    public long getConnectTimes() {
        return connectTimes;
    }

    public void setConnectTimes(long connectTimes) {
        this.connectTimes = connectTimes;
    }

    public void setConnectFinishTime(long connectFinishTime) {
        this.connectFinishTime = connectFinishTime;
    }

    @Override
    public String toString() {
        return "EventDataBean{" +
                "connectStartTime=" + connectStartTime +
                ", connectFinishTime=" + connectFinishTime +
                ", connectTimes=" + connectTimes +
                '}';
    }
}
