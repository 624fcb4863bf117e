package com.fenmenix.myvideo.utils.share;

/** What the older share path sends: title, text, link, picture and the target platform. */
public class ShareEntity {

    public String title;
    public String content;
    public String contentUrl;
    public String imgUrl;
    public ShareType shareType;
}
