/*
 * Response whose result is a list of OnlineMusicEntity, read and written through a getter and
 * setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

/**
 * 在线音乐列表
 * 
 * 
 */
public class OnlineMusicListEntity extends BaseEntity {

	/**
	 * Null until setResult assigns it.
	 */
	private List<OnlineMusicEntity> result;

	public List<OnlineMusicEntity> getResult() {
		return result;
	}

	public void setResult(List<OnlineMusicEntity> result) {
		this.result = result;
	}
}
