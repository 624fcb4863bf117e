/*
 * Response whose result is a list of VideoCommentEntity, read and written through a getter and
 * setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.ArrayList;

public class MyVideoFindEvaluationList extends BaseEntity {
	/**
	 * Null until setResult assigns it.
	 */
	private ArrayList<VideoCommentEntity> result;

	public ArrayList<VideoCommentEntity> getResult() {
		return result;
	}

	public void setResult(ArrayList<VideoCommentEntity> result) {
		this.result = result;
	}

}
