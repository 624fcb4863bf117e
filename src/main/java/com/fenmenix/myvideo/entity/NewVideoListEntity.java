/*
 * Response wrapper around one NewVideoEntity, with a getter and setter for the result.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class NewVideoListEntity extends BaseEntity {

	private NewVideoEntity result;
	public NewVideoEntity getResult() {
		return result;
	}
	public void setResult(NewVideoEntity result) {
		this.result = result;
	}

}
