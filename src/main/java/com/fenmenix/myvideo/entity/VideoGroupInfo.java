/*
 * Holds one group of MyVideoInfo items with a publish time, a creation time and a group count, all
 * public fields with no logic.
 */
package com.fenmenix.myvideo.entity;

import java.util.ArrayList;

/**
 * 这里保存着首页视频分组信息
 * 包含有视频列表，时间戳，分组数目
 * @ClassName: VideoGroupInfo 
 *
 */
public class VideoGroupInfo {
	public ArrayList<MyVideoInfo> videos;
	public String videopublishTime;
	public int groupNumber;          //组数目
	public String CreateTime;

}
