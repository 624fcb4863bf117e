/*
 * Read-only item of a label listing: id, title, coverPic, duration, city, area and onlineNumber,
 * plus a nested UserBean holding a user's id, name, pic and vipStat. Every field has a getter and
 * none has a setter.
 */
package com.fenmenix.myvideo.entity;

public class NewItemByLabel {

    private long id;
    private String title;
    private String coverPic;
    /**
     * duration is kept as text here, not as a number.
     */
    private String duration;
    private String city;
    private String area;
    private int onlineNumber;
    /**
     * Stays null unless filled from outside this class; check it before reading its fields.
     */
    private UserBean user;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getDuration() {
        return duration;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public int getOnlineNumber() {
        return onlineNumber;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private long id;
        private String name;
        private String pic;
        private String vipStat;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getVipStat() {
            return vipStat;
        }
    }
}
