/*
 * One comment on a video: its id, text, creation date and creator id as strings, the commenting
 * user, a parent user and the video it belongs to. Only createDate has a setter, so it is the one
 * field other code can rewrite after reading.
 */
package com.fenmenix.myvideo.entity;

public class VideoCommentEntity {

    private String id;
    private String content;
    private String createDate;
    private String creatorId;
    private UserInfoData user;
    private UserInfoData parent;
    private VideoInfo video;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public UserInfoData getUser() {
        return user;
    }

    public UserInfoData getParent() {
        return parent;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
