package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

/**
 * Carries a single video's detail and is marked with ViewMarker for the mvp layer.
 */
public class VideoEntity  implements ViewMarker {
	public VideoInfo videoDetail;
}
