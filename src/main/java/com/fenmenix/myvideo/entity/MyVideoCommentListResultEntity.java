/*
 * Response whose result is one VideoCommentEntity rather than a list, read and written through a
 * getter and setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 视频评论
 */
public class MyVideoCommentListResultEntity extends BaseEntity {

	private VideoCommentEntity result;

	public VideoCommentEntity getResult() {
		return result;
	}

	public void setResult(VideoCommentEntity result) {
		this.result = result;
	}
}
