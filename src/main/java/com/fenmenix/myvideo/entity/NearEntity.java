/*
 * One nearby live room: room and anchor pictures, distance, online count, stream URL and
 * coordinates, all as raw strings with no logic.
 */
package com.fenmenix.myvideo.entity;

public class NearEntity {

    public String roomPic;
    public String duration;
    public String distance;
    public String creatorId;
    public String anchorName;
    public String anchorPic;
    public String anchorVstat;
    public String onlineNumber;
    public String id;
    public String area;
    public String status;
    public String music;
    public String rtmpLiveUrl;
    public String latitude;
    public String createDate;
    public String longitude;
    public String title;




}
