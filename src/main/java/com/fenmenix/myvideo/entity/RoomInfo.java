/*
 * Serializable state for one live room: stream URLs, title and type, audience counts, area and
 * city, IM room ids and status, vote id, decoder mode and the anchor's profile. Counts such as
 * onlineNumber are stored as text.
 */
package com.fenmenix.myvideo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 这里存储以下消息
 * 1.rtmp流地址
 * 2.游戏或音乐相关信息（游戏id等）
 */
public class RoomInfo implements Serializable {
    /**
     * Serializable; the room fields are Strings.
     */
    public String id;
    public String title;
    public String liveType;
    public String rtmpUrl;
    public String maxAccessNumber;
    public String onlineNumber;
    public String activityId;
    public String music;
    public String game;
    public String area;
    public String city;
    public String roomPic;
    //------------网易云信-----------
    public String imName;
    public String yunxinRoomId;
    public String imRoomId;
    //0房间存在,1房间不存在,-1网络异常
    public String imRoomStatus;

    //------------金贝-----------
    public String voteId;//投票ID
    /**
     * Plain int with an initializer, so it is 0 unless assigned.
     */
    public int videoDecoderMode = 0;//视频解码模式:0软解，1硬解
    //------------主播-----------
    public String creatorId;
    public String anchorName;
    public String anchorPic;
    public String anchorVstat;
    /**
     * levelId and nobilityId are ints, so they default to 0 when no value is set.
     */
    public int levelId;
    public int nobilityId;
    public String nobilityName;
    /**
     * Java serialization of RoomInfo walks into this list, so each Medal must be Serializable or
     * writing the room throws NotSerializableException.
     */
    public ArrayList<Medal> medal;
    public String duration;
    public String rtmpLiveUrl;
    public String liveActivityId;
}
