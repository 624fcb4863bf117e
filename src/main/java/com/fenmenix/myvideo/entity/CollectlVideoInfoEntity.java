/*
 * Response wrapper around one CollectVideoInfo, given at construction.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 收藏视频信息
 */
public class CollectlVideoInfoEntity extends BaseEntity{
	
	/**
	 * Public, so it can still be reassigned after construction.
	 */
	public CollectVideoInfo result;

	public CollectlVideoInfoEntity(CollectVideoInfo result){
		this.result = result;
	}

	@Override
	public String toString() {
		// Prints only the result, not the inherited status fields.
		return "PersonalVideoInfoEntity{" +
				"result=" + result +
				'}';
	}
}
