/*
 * Bundles the choices for creating a live room: title, activity id, a show-location flag, a cover
 * path, an uploaded picture URL, a share type, and the laber and tags strings. All eight values
 * are fixed by the constructor and exposed only through getters, with no validation, so nulls pass
 * straight through.
 */
package com.fenmenix.myvideo.live.push.data;

import com.fenmenix.myvideo.util.share.ShareHelper;

public final class CreateRoomParam {


    private String title;
    private String activityId;
    private boolean showLocation;
    /**
     * The cover is kept in two independent fields, and nothing here requires either one or ties
     * them together.
     */
    private String coverPath;
    private String uploadPicUrl;
    private ShareHelper.ShareType shareType;
    private String laber;
    private String tags;

    public CreateRoomParam(String title, String activityId, boolean showLocation, String coverPath, String uploadPicUrl, ShareHelper.ShareType shareType, String laber, String tags) {
        this.title = title;
        this.activityId = activityId;
        this.showLocation = showLocation;
        this.coverPath = coverPath;
        this.uploadPicUrl = uploadPicUrl;
        this.shareType = shareType;
        this.laber = laber;
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityId() {
        return activityId;
    }

    public boolean isShowLocation() {
        return showLocation;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getLaber() {
        return laber;
    }

    public ShareHelper.ShareType getShareType() {
        return shareType;
    }

    public String getTags() {
        return tags;
    }

    public String getUploadPicUrl() {
        return uploadPicUrl;
    }
}
