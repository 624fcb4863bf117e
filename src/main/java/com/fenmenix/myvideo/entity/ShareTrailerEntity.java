/*
 * Collects a title, content, contextUrl, imgUrl and a trailer flag through setters, while share
 * targets are added to the list obtained from getShareList.
 */
package com.fenmenix.myvideo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * What a live notice is shared with: the share targets chosen (ShareTypes names) and the texts.
 */
public class ShareTrailerEntity {

    private String title;
    private String content;
    private String contextUrl;
    private String imgUrl;
    private boolean trailer;
    /**
     * Starts as an empty list, so it is never null unless replaced by reflection; getShareList
     * returns this same list, so callers add targets to it in place because no setter exists.
     */
    private List<String> shareList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContextUrl() {
        return contextUrl;
    }

    public void setContextUrl(String contextUrl) {
        this.contextUrl = contextUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTrailer(boolean trailer) {
        this.trailer = trailer;
    }

    public List<String> getShareList() {
        return shareList;
    }
}
