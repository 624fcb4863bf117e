/*
 * Mutable holder for a content kind, a VideoInfo and a ShareEntity, each reached through a plain
 * getter and setter with no checks.
 */
package com.fenmenix.myvideo.page.personal.model;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.share.ShareEntity;

public class PersonalDetailState {

    public enum ContentType {VIDEO, REPLAY, PIC, TRAILER, EMPTY}

    /**
     * Starts as EMPTY, so getContentType is non-null unless null is set explicitly; videoInfo and
     * shareEntity start as null.
     */
    private ContentType contentType = ContentType.EMPTY;
    private VideoInfo videoInfo;
    private ShareEntity shareEntity;


    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }
}
