/*
 * A serializable record of one video upload, holding local file data, upload progress and state,
 * server ids, and draft visibility. Records are compared and hashed only by videoId, ignoring
 * case, so two records with the same server id are treated as one whatever their local fields
 * hold. A record whose videoId is null or empty matches no other record. New records start with
 * progress 0, state MYVIDEO_STATUS_WAIT and draft display off.
 */
package com.fenmenix.myvideo.util.media;

import android.text.TextUtils;

import java.io.Serializable;

/**
 *上传的bean类
 */
public class MyVideoUploadEntity implements Serializable{

	private static final long serialVersionUID = -5546371418049231209L;
	public static final String TAG = "MyVideoUploadEntity";
	/**
	 * 等待上传
	 */
	public static final int MYVIDEO_STATUS_WAIT = 0;
	
	/**
	 * 正在上传
	 */
	public static final int MYVIDEO_STATUS_UPLOADING = 1;
	/**
	 *　上传失败
	 */
	public static final int MYVIDEO_STATUS_FAILED = 2;
	
	/**
	 *　上传成功
	 */
	public static final int MYVIDEO_STATUS_SUCCEED = 3;
	/**
	 *　草稿列表不显示本条数据
	 */
	public static final int MYVIDEO_HIDE_DRAFT = 0;
	/**
	 *　草稿列表显示本条数据
	 */
	public static final int MYVIDEO_SHOW_DRAFT = 1;
	
	private Long id;

	private String localPath;
	private String fileMD5;
	private String localThumbPicPath;
	private Long fileDuration;
	/**
	 * 选择本地上传还是录制上传.
	 */
	private Integer uploadType;
	/**
	 * Defaults mean a new record reads as a waiting upload at 0 progress, hidden from drafts,
	 * until setters change it.
	 */
	private Integer progress = 0;
	private Integer uploadState = MYVIDEO_STATUS_WAIT;
	/**
	 *	视频上传成功返回的视频id. 
	 */
	private String videoId;
	/**
	 * 视频上传成功后返回的视频播放地址
	 */
	private String playId;
	private String videoDes;
	private String videoTags;
	
	/**
	 * 表示是否在草稿箱中显示,默认为不显示. 0 不显示	 1 显示
	 */
	private Integer showInDraft = MYVIDEO_HIDE_DRAFT;
	//以下为公共字段
	private long createTime;
	private long updateTime;
	private long fileByteSize;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Returns the same field as getLocalPath.
	 */
	public String getLocalFilePath() {
		return localPath;
	}
	
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public Integer getUploadType() {
		return uploadType;
	}
	public void setUploadType(Integer uploadType) {
		this.uploadType = uploadType;
	}
	public String getLocalThumbPicPath() {
		return localThumbPicPath;
	}
	public void setLocalThumbPicPath(String localThumbPicPath) {
		this.localThumbPicPath = localThumbPicPath;
	}
	public Long getFileDuration() {
		return fileDuration;
	}
	public void setFileDuration(Long fileDuration) {
		this.fileDuration = fileDuration;
	}
	public Integer getProgress() {
		return progress;
	}
	public void setProgress(Integer progress) {
		this.progress = progress;
	}
	public Integer getUploadState() {
		return uploadState;
	}
	public void setUploadState(Integer uploadState) {
		this.uploadState = uploadState;
	}
	
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getVideoDes() {
		return videoDes;
	}
	public void setVideoDes(String videoDes) {
		this.videoDes = videoDes;
	}
	public String getVideoTags() {
		return videoTags;
	}
	public void setVideoTags(String videoTags) {
		this.videoTags = videoTags;
	}
	public String getFileMD5() {
		return fileMD5;
	}
	public void setFileMD5(String fileMD5) {
		this.fileMD5 = fileMD5;
	}
	public Integer getShowInDraft() {
		return showInDraft;
	}
	public void setShowInDraft(Integer showInDraft) {
		this.showInDraft = showInDraft;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public long getFileByteSize() {
		return fileByteSize;
	}
	public void setFileByteSize(long fileByteSize) {
		this.fileByteSize = fileByteSize;
	}
	
	/**
	 * True only when videoId is neither null nor empty.
	 */
	public boolean hasVideoId(){
		return !TextUtils.isEmpty(videoId);
	}
	public String getPlayId() {
		return playId;
	}
	public void setPlayId(String playId) {
		this.playId = playId;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// False whenever either videoId is null or empty; otherwise the ids are compared with
		// equalsIgnoreCase, so "Ab" equals "aB".
		if (o instanceof MyVideoUploadEntity) {
			return !TextUtils.isEmpty(videoId) 
					&& !TextUtils.isEmpty(((MyVideoUploadEntity) o).getVideoId()) 
					&& videoId.equalsIgnoreCase(((MyVideoUploadEntity) o).getVideoId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds each char to lower case before hashing, in the same way equalsIgnoreCase compares
		// chars, so ids that are equal ignoring case hash alike. Example: "Ab" and "aB" both give
		// 97 then 31*97+98 = 3105. A null or empty id gives 0.
		int h = 0;
		if (!TextUtils.isEmpty(videoId)) {
			for (int i = 0; i < videoId.length(); i++) {
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(videoId.charAt(i)));
			}
		}
		return h;
	}

	public String getLocalPath() {
		return localPath;
	}
	@Override
	public String toString() {
		// Lists every field except playId.
		return "MyVideoUploadEntity [id=" + id + ", localPath=" + localPath
				+ ", fileMD5=" + fileMD5 + ", uploadType=" + uploadType
				+ ", localThumbPicPath=" + localThumbPicPath + ", fileDuration="
				+ fileDuration + ", progress=" + progress + ", uploadState="
				+ uploadState + ", videoId=" + videoId + ", videoDes="
				+ videoDes + ", videoTags=" + videoTags + ", showInDraft="
				+ showInDraft + ", createTime=" + createTime + ", updateTime="
				+ updateTime + ", fileByteSize=" + fileByteSize + "]";
	}
	
}
