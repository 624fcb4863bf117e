/*
 * Records one chat-room disconnect: the error code, when it happened, the room id from the enter
 * reply and the chat-room id. Values go in through setters and come out through getters. toString
 * prints all four under the label EventDataBean.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class IMChatRoomDisconnectEntiy implements ViewMarker {

    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 断网时间[ms]
     */
    private long disconnectTime;
    /**
     * 进入直播间返回data->id
     */
    private String roomId;
    /**
     * 进入房间获得的imRoomId
     */
    private String imRoomId;

    /**
     * An int, so it is 0 until setErrorCode runs.
     */
    public int getErrorCode() {

        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * A long, so a millisecond timestamp fits; it is 0 until set.
     */
    public long getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    @Override
    public String toString() {
        return "EventDataBean{" +
                ", errorCode=" + errorCode +
                ", disconnectTime=" + disconnectTime +
                ", roomId='" + roomId + '\'' +
                ", imRoomId='" + imRoomId + '\'' +
                '}';
    }
}
