/*
 * Holds one cancelled-login time, stored as a long that reads 0 until set, and prints it under the
 * label EventDataBean.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class IMDisconnectExitEntity implements ViewMarker {

    /**
     * 取消登录时间
     */
    private long cancleLoginTime;

    public long getCancleLoginTime() {
        return cancleLoginTime;
    }

    public void setCancleLoginTime(long cancleLoginTime) {
        this.cancleLoginTime = cancleLoginTime;
    }

    @Override
    public String toString() {
        return "EventDataBean{" +
                ", cancleLoginTime=" + cancleLoginTime +
                '}';
    }
}
