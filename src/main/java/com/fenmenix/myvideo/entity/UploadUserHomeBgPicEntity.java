/*
 * Carries the string result of uploading a home background picture; the field is package-private
 * and is read and written through its accessors.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class UploadUserHomeBgPicEntity extends BaseEntity {
	
	String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
