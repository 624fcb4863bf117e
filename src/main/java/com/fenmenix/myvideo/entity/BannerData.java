/*
 * Public-field holder for one banner: id, type texts, title, backPic and url.
 */
package com.fenmenix.myvideo.entity;

public class BannerData {

    public String id;
    public String bannerType;
    public String tag;
    public String type;
    public String title;
    public String backPic;
    public String url;

}
