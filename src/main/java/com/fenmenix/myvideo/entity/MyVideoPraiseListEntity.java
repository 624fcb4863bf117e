/*
 * Response holding, in result, the list of praises a user has given across all videos; it stays
 * null until set.
 */
package com.fenmenix.myvideo.entity;

import java.util.ArrayList;

/**
 * 用户为所有视频的点赞 列表
 */
public class MyVideoPraiseListEntity extends BaseEntity {
	private ArrayList<VideoPraiseEntity> result;

	public ArrayList<VideoPraiseEntity> getResult() {
		return result;
	}

	public void setResult(ArrayList<VideoPraiseEntity> result) {
		this.result = result;
	}
	
}
