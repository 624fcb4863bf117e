/*
 * Models one nearby live room with its id, picture, distance, area, game, music and owner.
 * NearListEntiy wraps one page of such rooms.
 */
package com.fenmenix.myvideo.page.discovery.mode;

import com.fenmenix.myvideo.entity.UserInfoData;

import java.util.ArrayList;

/**
 * 附近的直播间 (/api/room/getRoomNearby)
 */
public class NearUserWork {

    private String roomId;
    private String roomPic;
    /**
     * Kept as a string; nothing here parses a number or unit from it.
     */
    private String distance;
    private String area;
    private String game;
    private String music;
    private UserInfoData user;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public String getDistance() {
        return distance;
    }

    public String getArea() {
        return area;
    }

    public String getGame() {
        return game;
    }

    public String getMusic() {
        return music;
    }

    public UserInfoData getUser() {
        return user;
    }

    /**
     * One page of nearby rooms.
     */
    public static class NearListEntiy {
        /**
         * Public and never assigned here, so it may be null as well as empty.
         */
        public ArrayList<NearUserWork> liveList;
    }
}
