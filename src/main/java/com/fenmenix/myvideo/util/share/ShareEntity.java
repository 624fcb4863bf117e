package com.fenmenix.myvideo.util.share;

import java.io.Serializable;

/**
 * What a share sends: title, text, picture, link and (for videos) the video address, plus the
 * shared object's kind and id for the share count.
 */
public class ShareEntity implements Serializable {

    public String imgUrl;
    public String title;
    public String content;
    public String description;
    public String contentUrl;
    public String videoUrl;
    /** Kind of the shared object (video, live, notice, ...). */
    public int type;
    /** Id of the shared object. */
    public String targetId;
    /** Share channel mark, set by the share helper per platform. */
    public String channel;
    /** Sina Weibo shares of this entity need the web page data. */
    public boolean sinaNeedConnectData;

    private ShareHelper.ShareType shareType;

    public ShareEntity() {
    }

    public ShareEntity(String imgUrl, String title, String content, String contentUrl, String videoUrl) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.content = content;
        this.contentUrl = contentUrl;
        this.videoUrl = videoUrl;
    }

    public ShareEntity(ShareEntity other) {
        this(other.imgUrl, other.title, other.content, other.contentUrl, other.videoUrl);
        this.description = other.description;
        this.type = other.type;
        this.targetId = other.targetId;
        this.channel = other.channel;
        this.sinaNeedConnectData = other.sinaNeedConnectData;
        this.shareType = other.shareType;
    }

    public ShareHelper.ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareHelper.ShareType shareType) {
        this.shareType = shareType;
    }

    /** Name of the platform the channel mark stands for. */
    public String getChannelString() {
        if (channel == null) {
            return "";
        }
        switch (channel) {
            case "1":
                return ShareTypes.WECHAT.getName();
            case "2":
                return ShareTypes.WECHATCIR.getName();
            case "3":
                return ShareTypes.QQ.getName();
            case "4":
                return ShareTypes.QZONE.getName();
            case "5":
                return ShareTypes.SINA.getName();
            default:
                return channel;
        }
    }

    @Override
    public String toString() {
        return "ShareEntity{title='" + title + "', content='" + content + "', imgUrl='" + imgUrl
                + "', contentUrl='" + contentUrl + "', videoUrl='" + videoUrl + "', type=" + type
                + ", targetId='" + targetId + "'}";
    }
}
