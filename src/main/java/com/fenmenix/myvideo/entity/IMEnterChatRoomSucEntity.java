/*
 * Records a successful chat-room entry: the start and finish times of the callback, the room id
 * from the enter reply and the chat-room id. Values go in through setters and come out through
 * getters. toString prints all four under the label EventDataBean.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class IMEnterChatRoomSucEntity implements ViewMarker {

    /**
     * 进入直播间回调开始时间
     */
    private long connectStartTime;
    /**
     * 进入直播间回调结束时间
     */
    private long connectFinishTime;
    /**
     * 进入直播间返回data->id
     */
    private String roomId;
    /**
     * 进入房间获得的imRoomId
     */
    private String imRoomId;

    public long getConnectStartTime() {
        return connectStartTime;
    }

    public void setConnectStartTime(long connectStartTime) {
        this.connectStartTime = connectStartTime;
    }

    /**
     * Finish minus start gives the callback duration in the same unit, e.g. 800 and 1,100 give
     * 300; both read 0 until set.
     */
    public long getConnectFinishTime() {
        return connectFinishTime;
    }

    public void setConnectFinishTime(long connectFinishTime) {
        this.connectFinishTime = connectFinishTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * A different value from getRoomId; the two must not be swapped when this entity is filled.
     */
    public String getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    @Override
    public String toString() {
        return "EventDataBean{" +
                "connectStartTime=" + connectStartTime +
                ", connectFinishTime=" + connectFinishTime +
                ", roomId='" + roomId + '\'' +
                ", imRoomId='" + imRoomId + '\'' +
                '}';
    }
}
