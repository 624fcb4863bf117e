/*
 * Groups video drafts with a group count and a creation date, all public fields with no logic.
 */
package com.fenmenix.myvideo.entity;

import java.util.ArrayList;

/**
 * 本类用来存放同一天视频草稿的视频列表和它的分组数目,以及创建的日期
 * @ClassName: VideoDraftGroupInfo 
 *
 */
public class VideoDraftGroupInfo {
	public ArrayList<VideoDraftEntity> videos;
	public int groupNumber;
	public String draftCreateDate;

}
