/*
 * Response wrapper around one PersonalVideoInfo, given at construction.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 个人视频信息
 */
public class PersonalVideoInfoEntity extends BaseEntity{
	
	/**
	 * Public, so it can be reassigned after construction.
	 */
	public PersonalVideoInfo result;

	public PersonalVideoInfoEntity(PersonalVideoInfo result){
		this.result = result;
	}

	@Override
	public String toString() {
		return "PersonalVideoInfoEntity{" +
				"result=" + result +
				'}';
	}
}
