/*
 * Holds two VideoInfo references, videoDetail and result; only result has a getter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class VideoEntity extends BaseEntity implements ViewMarker {
	public VideoInfo videoDetail;
	public VideoInfo result;

	public VideoInfo getResult() {
		return result;
	}
}
