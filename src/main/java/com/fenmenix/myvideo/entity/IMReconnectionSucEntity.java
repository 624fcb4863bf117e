/*
 * Carries the start and finish times of an IM reconnection in one ViewMarker object; both are
 * plain longs behind getters and setters.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

/**
 *  IM 重连成功通知发送实体
 */
public class IMReconnectionSucEntity  implements ViewMarker {

    //连接开始时间
    private long connectStartTime;

    //连接结束时间
    private long connectFinishTime;

    public long getConnectStartTime() {
        return connectStartTime;
    }

    public void setConnectStartTime(long connectStartTime) {
        this.connectStartTime = connectStartTime;
    }

    public long getConnectFinishTime() {
        return connectFinishTime;
    }

    public void setConnectFinishTime(long connectFinishTime) {
        this.connectFinishTime = connectFinishTime;
    }

    /**
     * Both times print as raw numbers, and each reads 0 until its setter runs.
     */
    @Override
    public String toString() {
        return "EventDataBean{" +
                "connectStartTime=" + connectStartTime +
                ", connectFinishTime=" + connectFinishTime +
                '}';
    }
}
