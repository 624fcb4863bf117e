/*
 * Plain record of an action item: id, title, description, linkUrl, cover and status, all kept as
 * strings.
 */
package com.fenmenix.myvideo.entity;

public class ActionEntity {

    private String id;
    private String title;
    private String description;
    private String linkUrl;
    private String cover;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Cover and status have getters only; nothing in this class writes them.
     */
    public String getCover() {
        return cover;
    }

    public String getStatus() {
        return status;
    }
}
