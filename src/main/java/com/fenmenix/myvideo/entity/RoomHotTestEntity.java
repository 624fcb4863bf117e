/*
 * A read-only model of a list of live rooms: the outer object holds liveList, and each
 * LiveListBean describes one room by string fields plus its UserBean. No setters or constructors
 * exist, so the private fields can only be filled by reflection, as a JSON mapper does. Getters
 * return the fields as held, so a missing list or user comes back null, and getLiveList hands out
 * the held list itself.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class RoomHotTestEntity {

    private List<LiveListBean> liveList;

    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    public static class LiveListBean {
        private String roomId;
        private String title;
        private String roomPic;
        private String rtmpUrl;
        /**
         * The online count is kept as text and never parsed to a number here.
         */
        private String onlineNumber;
        private String music;
        private String imRoomId;
        private String liveType;
        private String activityId;
        private UserBean user;

        public String getRoomId() {
            return roomId;
        }

        public String getTitle() {
            return title;
        }

        public String getRoomPic() {
            return roomPic;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public String getOnlineNumber() {
            return onlineNumber;
        }

        public String getMusic() {
            return music;
        }

        public String getImRoomId() {
            return imRoomId;
        }

        public String getLiveType() {
            return liveType;
        }

        public String getActivityId() {
            return activityId;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {
        private String id;
        private String name;
        private String pic;
        private String sex;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getSex() {
            return sex;
        }
    }
}
