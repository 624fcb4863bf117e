package com.fenmenix.myvideo.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: UpdateVideoEntity 
 * @Description: 修改短视频
 *
 */
public class UpdateVideoEntity implements Serializable {
	public String failReason;
	/**
	 * Two separate coordinate pairs, all strings; the gd_ pair and the plain pair are never
	 * converted into each other here.
	 */
	public String gd_latitude;// 高德的纬度
	public String gd_longitude;// 高德的经度
	public String latitude;// 纬度
	public String longitude;// 经度
	public String versionNum;
	public String height;
	public String width;
	public String pixel;
	public String playKey;
	public String flowStat;
	public String creator;// 用户ID
	public String name; // 这个是标题描述
	/**
	 * tags holds several labels; tag below is a separate single string.
	 */
	public String[] tags; // 标签
	public String description;// 视频描述
	public String actIds;//关联活动
	public String tag;//模版描述
	
}
