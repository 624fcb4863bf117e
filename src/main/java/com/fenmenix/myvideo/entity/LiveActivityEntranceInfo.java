/*
 * Read-only record of a title, btnUrl and webUrl, with getters and no setters.
 */
package com.fenmenix.myvideo.entity;

public class LiveActivityEntranceInfo {

    private String title;
    private String btnUrl;
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
