/*
 * Response whose result is a ModUserInfoData, read and written through a getter and setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 修改用户信息的model
 * 
 */
public class ModUserInfoEntity extends BaseEntity {

	/**
	 * Null until setResult assigns it.
	 */
	private ModUserInfoData result;

	public ModUserInfoData getResult() {
		return result;
	}

	public void setResult(ModUserInfoData result) {
		this.result = result;
	}
}
