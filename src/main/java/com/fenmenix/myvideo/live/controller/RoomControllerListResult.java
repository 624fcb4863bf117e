/*
 * Holds the list of room controllers carried in a controller-list response, exposed through a
 * public field and through a getter and setter.
 */
package com.fenmenix.myvideo.live.controller;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.util.List;

/**
 *场控列表
 */

public class RoomControllerListResult implements ViewMarker {

    public List<RoomControllerInfo> roomControls;

    public List<RoomControllerInfo> getRoomControls() {
        return roomControls;
    }

    public void setRoomControls(List<RoomControllerInfo> roomControls) {
        this.roomControls = roomControls;
    }
}
