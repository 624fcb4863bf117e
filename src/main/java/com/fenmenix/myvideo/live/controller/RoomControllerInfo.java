/*
 * Plain data for one room manager: id, username and pic are read through getters, and inRoom
 * directly as a field.
 */
package com.fenmenix.myvideo.live.controller;

/**
 * 房间管理员
 */
public class RoomControllerInfo {

    public String id;
    public String username;
    public String pic;
    /**
     * 是否在直播间内
     */
    public boolean inRoom;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPic() {
        return pic;
    }
}
