/*
 * Keeps one local video's upload record (path, MD5, thumbnail, duration, size, progress, state,
 * server videoId, description and tags) as a Serializable bean. A new instance starts with
 * progress 0, state MYVIDEO_STATUS_WAIT and showInDraft MYVIDEO_HIDE_DRAFT. Identity rests only on
 * videoId, which equals and hashCode compare without regard to case. As a result, records that
 * lack a videoId never count as equal, even inside hash-based collections.
 */
package com.fenmenix.myvideo.activity.video;

import android.text.TextUtils;

import java.io.Serializable;

public class MyVideoUploadEntity implements Serializable {

    private static final long serialVersionUID = -5546371418049231209L;

    public static final String TAG = "MyVideoUploadEntity";

    /**
     * Codes kept in uploadState; the default 0 is MYVIDEO_STATUS_WAIT.
     */
    public static final int MYVIDEO_STATUS_WAIT = 0;
    public static final int MYVIDEO_STATUS_UPLOADING = 1;
    public static final int MYVIDEO_STATUS_FAILED = 2;
    public static final int MYVIDEO_STATUS_SUCCEED = 3;

    /**
     * Codes kept in showInDraft; the default 0 is MYVIDEO_HIDE_DRAFT, so new records start hidden.
     */
    public static final int MYVIDEO_SHOW_DRAFT = 1;
    public static final int MYVIDEO_HIDE_DRAFT = 0;

    private Long id;
    // 视频地址
    private String localPath;

    // 视频md5
    private String fileMD5;

    // 上传类型
    private Integer uploadType;

    // 视频缩略图地址
    private String localThumbPicPath;

    // 视频长度
    private Long fileDuration;

    // 进度
    private Integer progress = 0;

    // 上传状态
    private Integer uploadState = 0;

    // 视频id
    private String videoId;

    // 视频备注
    private String videoDes;

    // 视频标签
    private String videoTags;

    // 是否在草稿箱显示
    private Integer showInDraft = 0;

    // 生成时间
    private long createTime;

    // 更新时间
    private long updateTime;

    // 文件大小
    private long fileByteSize;

    // 播放id
    private String playId;

    /**
     * Repeats the zero defaults of the field initializers, so progress, uploadState and
     * showInDraft are non-null on every new instance.
     */
    public MyVideoUploadEntity() {
        progress = 0;
        uploadState = 0;
        showInDraft = 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns localPath, the same value getLocalPath gives, not localThumbPicPath.
     */
    public String thumbFilePath() {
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
     * True only when videoId is neither null nor empty, which is the condition equals needs before
     * it can report a match.
     */
    public boolean hasVideoId() {
        return !TextUtils.isEmpty(videoId);
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    /**
     * Equal only when both sides carry a non-empty videoId and the two ids match ignoring case; if
     * either id is null or empty the result is false, even when o is this very object.
     */
    @Override
    public boolean equals(Object o) {
        boolean flog = false;
        if (o != null && (o instanceof MyVideoUploadEntity)) {

            MyVideoUploadEntity equalsData = (MyVideoUploadEntity) o;

            if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(equalsData.getVideoId())) {
                flog = videoId.equalsIgnoreCase(equalsData.getVideoId());
            }
        }
        return flog;
    }

    /**
     * Computes the String-style base-31 hash over the lower-cased videoId, so ids that differ only
     * in case hash alike, in line with equals; for example "Ab" gives 97, then 31*97+98 = 3105,
     * the same as "ab" or "AB". A null or empty id hashes to 0.
     */
    @Override
    public int hashCode() {
        int h = 0;
        if (!TextUtils.isEmpty(videoId)) {
            for (int i = 0; i < videoId.length(); i++) {
                // Upper-casing before lower-casing folds each character the same way
                // String.equalsIgnoreCase compares it, so equal ids also get equal hashes.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(videoId.charAt(i)));
            }
        }
        return h;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * The output leaves out playId.
     */
    @Override
    public String toString() {
        return "MyVideoUploadEntity [id=" + id + ", localPath=" + localPath + ", fileMD5=" + fileMD5 + ", uploadType="
                + uploadType + ", localThumbPicPath=" + localThumbPicPath + ", fileDuration=" + fileDuration
                + ", progress=" + progress + ", uploadState=" + uploadState + ", videoId=" + videoId + ", videoDes="
                + videoDes + ", videoTags=" + videoTags + ", showInDraft=" + showInDraft + ", createTime=" + createTime
                + ", updateTime=" + updateTime + ", fileByteSize=" + fileByteSize + "]";
    }

}
