/*
 * A serializable queue entry for one video upload. It holds the same file, server and draft fields
 * as MyVideoUploadEntity, plus a remark, an elapsed time and a retry count. Its status codes
 * repeat the entity's values 0 to 3. Unlike the entity, it sets no defaults, so the Integer and
 * Long fields stay null until a setter runs. It does not override equals or hashCode, so two tasks
 * are equal only when they are the same object, even if they share a videoId.
 */
package com.fenmenix.myvideo.util.media;

import java.io.Serializable;

/**
 * 保存上传队列的对象.
 */

public class MyVideoUploadTask implements Serializable {

    private static final long serialVersionUID = 8308074666398600210L;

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
	 * Both fields stay null until set; a caller that unboxes them to int must set them first.
	 */
	private Integer progress;
	private Integer uploadState;
	/**
	 *	视频上传成功返回的视频id.
	 */
	private String videoId;
	private String videoDes;
	private String videoTags;
	/**
	 * 表示是否在草稿箱中显示. 0 不显示	 1 显示
	 */
	private Integer showInDraft;
	//以下为公共字段
	private long createTime;
	private long updateTime;
	private long fileByteSize;
	private String remark;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getLocalPath() {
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
	 * These are primitives, so a new task starts with elapsedTime 0 and retryCount 0.
	 */
	private long elapsedTime;
	private int retryCount;

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public String toString() {
		// Omits remark, elapsedTime and retryCount, so these never appear in the text.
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
