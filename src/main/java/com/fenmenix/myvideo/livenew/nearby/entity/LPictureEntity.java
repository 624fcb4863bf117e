/*
 * Carries the arguments for the picture page as mutable fields that the caller fills one at a
 * time. It is Serializable and holds only primitives and a String. Liked state has two entry
 * points: setLiked takes a boolean and setPraise converts the server's integer flag.
 */
package com.fenmenix.myvideo.livenew.nearby.entity;

import java.io.Serializable;

/**
 * 打开大图页（PictureActivity）的参数：动态 id、图片路径（逗号分隔）、当前下标、点赞状态与数量
 */
public class LPictureEntity implements Serializable {

    private long id;
    private String path;
    private int index;
    private int praiseCount;
    private boolean liked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * 服务端的点赞标记：1 已点赞
     */
    public void setPraise(int praise) {
        // Any value other than 1, such as 0 or 2, counts as not liked.
        this.liked = praise == 1;
    }
}
