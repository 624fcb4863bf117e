package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * @ClassName: ShowLiveEntity
 * @Description: 直播间请求数据返回
 * 
 */
public class ShowLiveEntity extends BaseEntity {

	/**
	 * Raw JSON kept as a string, left for callers to parse.
	 */
	public String result;// 返回的json数据

}
