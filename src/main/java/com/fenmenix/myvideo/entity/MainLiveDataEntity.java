/*
 * One entry of the main live feed, able to hold either an ad or a live item, as public fields with
 * no logic: ids, pictures, text, location, VIP and nobility data and a badge list. The booleans
 * isHasBottom, isLive and isOneRowOpenFullDisplay flag how the entry is laid out. Their default is
 * false until something sets them.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class MainLiveDataEntity {
    /**
     * 广告是否有底部数据，让显示列表完整，不造成列表漏选
     */
    public boolean isHasBottom;
    public String id;
    public String content;
    public String pic;
    public String photoPic;
    public String bottomStr;
    public String watchStr;
    //广告类型
    public String type;
    public String time;
    public String userId;
    /**
     * 开场音乐
     */
    public String music;

    /**
     * 游戏名称、跳转开关
     */
    public String gameName;
    public String gameId;
    /**
     * 发布时间、视频时长、跳转开关
     */
    public String duration;
    /**
     * 底部图片地址、跳转开关
     */
    public String bottomPic;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 是否直播视频
     */
    public boolean isLive;

    /**
     * 纬度
     */
    public String latitude;
    /**
     * 经度
     */
    public String longitude;

    /**
     * 1：vip
     */
    public String isVip;

    /**
     * 城市
     */
    public String city;

    /**
     * 10：1行全屏显示状态
     */
    public boolean isOneRowOpenFullDisplay;

    /**
     * One Medal per badge shown on the entry.
     */
    public List<Medal> medal;
    /**
     * An int here, while ids in the other fields are Strings.
     */
    public int anchorNobilityId;
    public String anchorNobilityName;
    public int anchorLevel;
}
