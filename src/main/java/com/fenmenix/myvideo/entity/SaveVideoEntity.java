/*
 * Carries the VideoInfo returned after saving a video through a getter and setter; result stays
 * null until set.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * @ClassName: SaveVideoEntity
 * @Description: 保存视频返回的数据
 * 
 */
public class SaveVideoEntity extends BaseEntity {

	private VideoInfo result;// 响应结果

	public VideoInfo getResult() {
		return result;
	}

	public void setResult(VideoInfo result) {
		this.result = result;
	}

}
