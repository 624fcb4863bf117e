package com.fenmenix.myvideo.im;

/**
 * IM或直播间状态
 */
public enum RoomState {
    /**
     * MessageManagerProxy.getState falls back to this when no room manager is active.
     */
    NOT_ENTERED,//未进入
    WAITING,//等待
    ENTERING,//进入中
    ENTERED,//已进入
    RECOVERING,
}
