/*
 * Response for a single-video lookup: the BaseEntity fields plus the found VideoInfo in result.
 */
package com.fenmenix.myvideo.entity;

/**
 * 查找指定视频
 */
public class FindOneVideoEntity extends BaseEntity {
	private VideoInfo result;

	public VideoInfo getResult() {
		return result;
	}

	public void setResult(VideoInfo result) {
		this.result = result;
	}
}
