/*
 * Holds one activity's details: a nested UserInfoData creator plus String fields for title, cover,
 * tags, video, banner and share data.
 */
package com.fenmenix.myvideo.entity;

public class LiveAndNormalInfo {

    public String id;
    public String createDate;
    public String creatorId;
    /**
     * The only non-String field; it prints through UserInfoData's toString.
     */
    public UserInfoData user;
    public String title;
    public String cover;
    public String description;
    /**
     * tags, vips and rusers are single Strings; nothing here splits them into lists.
     */
    public String tags;
    public String videoId;
    public String status;
    /**
     * playkey sits beside videoId; nothing here checks that they match.
     */
    public String playkey;
    public String bannerPic;
    public String videoCoverPic;
    public String vips;
    public String rusers;
    public String bannerDescription;
    public String source;
    public String shareImg;
    public String shareText;
    /**
     * createDateStr sits beside createDate; both are kept as given, with no conversion here.
     */
    public String createDateStr;

    /**
     * Prints every field in declaration order, quoting Strings and leaving user unquoted.
     */
    @Override
    public String toString() {
        return "LiveAndNormalInfo{" +
                "id='" + id + '\'' +
                ", createDate='" + createDate + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", user=" + user +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", description='" + description + '\'' +
                ", tags='" + tags + '\'' +
                ", videoId='" + videoId + '\'' +
                ", status='" + status + '\'' +
                ", playkey='" + playkey + '\'' +
                ", bannerPic='" + bannerPic + '\'' +
                ", videoCoverPic='" + videoCoverPic + '\'' +
                ", vips='" + vips + '\'' +
                ", rusers='" + rusers + '\'' +
                ", bannerDescription='" + bannerDescription + '\'' +
                ", source='" + source + '\'' +
                ", shareImg='" + shareImg + '\'' +
                ", shareText='" + shareText + '\'' +
                ", createDateStr='" + createDateStr + '\'' +
                '}';
    }
}
