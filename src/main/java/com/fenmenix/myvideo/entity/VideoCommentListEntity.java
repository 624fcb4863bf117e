/*
 * Carries a video's comments as a public ArrayList of VideoCommentEntity items.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.ArrayList;

/**
 * @ClassName: VideoCommentListEntity
 * @Description: 视频评论返回数据
 * 
 */
public class VideoCommentListEntity extends BaseEntity {
	public ArrayList<VideoCommentEntity> result;

}
