/*
 * Carries the VideoInfo matches of a fuzzy description search in a public result list.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.ArrayList;

/**
 * @ClassName: SearchVideoByDescEntity
 * @Description: 模糊搜索短视频返回数据
 * 
 */
public class SearchVideoByDescEntity extends BaseEntity {

	public ArrayList<VideoInfo> result;

}
