package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class MyVideoListEntity extends BaseEntity {

	/**
	 * Same structure as NewVideoListEntity: one NewVideoEntity carrying the user and the videos.
	 */
	private NewVideoEntity result;
	public NewVideoEntity getResult() {
		return result;
	}

	/** The videos of the answer, or null when it has none. */
	public java.util.ArrayList<VideoInfo> getData() {
		return result != null ? result.getContent() : null;
	}
	public void setResult(NewVideoEntity result) {
		this.result = result;
	}
}
