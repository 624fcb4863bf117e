/*
 * A plain holder for one title string, which stays null until setTitle is called.
 */
package com.fenmenix.myvideo.widget;

/**
 * 标签
 */
public class Tag {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
