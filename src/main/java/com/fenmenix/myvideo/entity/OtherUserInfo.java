/*
 * Profile data for another user, marked with ViewMarker. Most counts are strings, while
 * berryCount, allReceive and allCost are numeric; medal holds a Medal list and stays null until it
 * is set.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.util.List;


public class OtherUserInfo implements ViewMarker {

    public String levelId;
    public String lv;
    public String mname;

    public String addr;
    public int attentionAuthor;
    public String id;
    public String liveRoom;
    public String pic;
    public String prefix;
    public String signature;
    public String vipStat;
    public String fansCount;
    public int berryCount;
    public String name;
    public String sex;

    public String nobilityId;

    public long allReceive;

    public long allCost;

    public int anchorLevelId;
    public List<Medal> medal;
    public String attentionCount;

}
