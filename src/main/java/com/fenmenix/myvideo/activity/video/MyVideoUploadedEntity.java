/*
 * Serializable bean for a video record that holds the same local fields as MyVideoUploadEntity and
 * adds a network thumbnail path, a play count and an upload time. It sets no defaults and
 * overrides neither equals nor hashCode, so instances compare by reference.
 */
package com.fenmenix.myvideo.activity.video;

import java.io.Serializable;

public class MyVideoUploadedEntity implements Serializable {

    private static final long serialVersionUID = 8308074666398600210L;

    /**
     * Same state codes as MyVideoUploadEntity; uploadState holds one of them once it is set and is
     * null before that.
     */
    public static final int MYVIDEO_STATUS_WAIT = 0;
    public static final int MYVIDEO_STATUS_UPLOADING = 1;
    public static final int MYVIDEO_STATUS_FAILED = 2;
    public static final int MYVIDEO_STATUS_SUCCEED = 3;

    private Long id;
    // 视频地址
    private String localPath;

    // 视频md5
    private String fileMD5;

    // 上传类型
    private Integer uploadType;

    // 视频网络缩略图地址
    private String netThumbPicPath;

    // 视频本地缩略图地址
    private String localThumbPicPath;

    // 视频长度
    private Long fileDuration;

    // 进度
    private Integer progress;

    // 上传状态
    private Integer uploadState;

    // 视频id
    private String videoId;

    // 视频备注
    private String videoDes;

    // 视频标签
    private String videoTags;

    // 播放次数
    private int playCount;

    // 是否在草稿箱显示
    private Integer showInDraft;

    // 上传时间
    private long uploadTime;

    // 生成时间
    private long createTime;

    // 更新时间
    private long updateTime;

    // 文件大小
    private long fileByteSize;

    /**
     * Every field keeps its Java default: the object fields (id, progress, uploadState,
     * showInDraft, fileDuration, the strings) are null and the long and int fields are 0. Unboxing
     * getProgress or getUploadState before its setter runs therefore throws a
     * NullPointerException.
     */
    public MyVideoUploadedEntity() {

    }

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

    /**
     * Remote thumbnail location, kept apart from localThumbPicPath; the two setters are
     * independent and neither fills in the other.
     */
    public String getNetThumbPicPath() {
        return netThumbPicPath;
    }

    public void setNetThumbPicPath(String netThumbPicPath) {
        this.netThumbPicPath = netThumbPicPath;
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

    /**
     * Nullable, returns null until setProgress is called.
     */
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

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Primitive, so a fresh instance reads 0 here rather than null.
     */
    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getFileByteSize() {
        return fileByteSize;
    }

    public void setFileByteSize(long fileByteSize) {
        this.fileByteSize = fileByteSize;
    }

    /**
     * The output begins with "MyVideoUploadEntity" and omits netThumbPicPath, playCount and
     * uploadTime, so log lines from the two classes look alike.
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
