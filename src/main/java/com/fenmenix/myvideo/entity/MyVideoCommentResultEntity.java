/*
 * Response holding one VideoCommentEntity; its members match MyVideoCommentListResultEntity field
 * for field.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 视频评论
 */
public class MyVideoCommentResultEntity extends BaseEntity {

	private VideoCommentEntity result;

	public VideoCommentEntity getResult() {
		return result;
	}

	public void setResult(VideoCommentEntity result) {
		this.result = result;
	}
}
