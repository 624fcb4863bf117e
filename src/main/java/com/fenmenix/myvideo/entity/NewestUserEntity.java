/*
 * Holds a list of live-room entries. Each NewestUser is a non-static inner class whose isLive and
 * isAnchor flags are strings, not booleans.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class NewestUserEntity {
    public List<NewestUser> liveList;
    public class NewestUser{
        public long id;
        public String name;
        public String roomPic;
        public String game;
        public String isLive;
        public String isAnchor;
        public String music;
        public int onlineNumber;
        public int vipStat;
    }
}
