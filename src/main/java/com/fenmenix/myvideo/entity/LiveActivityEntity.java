/*
 * Holds one live activity with its creator as a nested UserInfoData; every other field is a
 * String, including times, counts and flags such as canJoin and isJoin.
 */
package com.fenmenix.myvideo.entity;

public class LiveActivityEntity {

    public String id;
    public String createDate;
    public String modifyDate;
    public String creatorId;
    public String dataFrom;
    public UserInfoData user;
    public String title;
    public String cover;
    public String description;
    /**
     * giftIds is one String, not a list; nothing here splits it.
     */
    public String giftIds;
    public String status;
    public String canJoin;
    public String showCountOfTop;
    /**
     * Times come twice, as startTime and endTime and as the Msec pair; nothing here keeps each
     * pair consistent.
     */
    public String startTime;
    public String endTime;
    public String startTimeMsec;
    public String endTimeMsec;
    public String orderNum;
    public String isJoin;
    /**
     * The Str fields sit beside createDate and modifyDate; both forms are kept as given.
     */
    public String createDateStr;
    public String modifyDateStr;

    /**
     * Prints every field in declaration order; user prints through UserInfoData's own toString, or
     * as null when absent.
     */
    @Override
    public String toString() {
        return "LiveActivityEntity{" +
                "id='" + id + '\'' +
                ", createDate='" + createDate + '\'' +
                ", modifyDate='" + modifyDate + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", dataFrom='" + dataFrom + '\'' +
                ", user=" + user +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", description='" + description + '\'' +
                ", giftIds='" + giftIds + '\'' +
                ", status='" + status + '\'' +
                ", canJoin='" + canJoin + '\'' +
                ", showCountOfTop='" + showCountOfTop + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startTimeMsec='" + startTimeMsec + '\'' +
                ", endTimeMsec='" + endTimeMsec + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", isJoin='" + isJoin + '\'' +
                ", createDateStr='" + createDateStr + '\'' +
                ", modifyDateStr='" + modifyDateStr + '\'' +
                '}';
    }
}
