/*
 * Carries a UserInfoData result behind a getter and setter; it is null until set.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class UserInfoEntity extends BaseEntity {

	private UserInfoData result;

	public UserInfoData getResult() {
		return result;
	}

	public void setResult(UserInfoData result) {
		this.result = result;
	}

}
