package com.fenmenix.myvideo.entity;

/**
 * videoSelect starts false and isForward and type at 0, while videoCheck has no default.
 */
public class MyVideoInfo {
    public String videoId;//视频ID
    public String videoUrlPic;//视频缩略图
    public String videoCheck;//审核结果  1、审核通过   0、审核不通过  2、视频已删除  3、视频等待审核 (防止判断字段为空，没有赋默认值)
    public String videoLength;//视频时长
    public String authorId;//作者id
    public boolean videoSelect;//是否选中
    public int isForward;//是否转载
    public int type;
}
