/*
 * Holds a single time for leaving the chat room, stored as a long that reads 0 until set; toString
 * prints it under the label EventDataBean.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class IMChatRoomExitEntity implements ViewMarker {

    /**
     * 退出房间时间
     */
    private long cancleLoginRoomTime;

    public long getCancleLoginRoomTime() {
        return cancleLoginRoomTime;
    }

    public void setCancleLoginRoomTime(long cancleLoginRoomTime) {
        this.cancleLoginRoomTime = cancleLoginRoomTime;
    }

    @Override
    public String toString() {
        return "EventDataBean{" +
                ", cancleLoginRoomTime=" + cancleLoginRoomTime +
                '}';
    }
}
