/*
 * Stores a source picture path, a thumbnail path and a crop rectangle given by x, y, width and
 * height, each with a getter and setter. The xUtils @Id marks the int id as the table key. No
 * accessor exposes the id, so it is set only by reflection, as the database layer does.
 */
package com.fenmenix.myvideo.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * The cover picture of a draft: the picture file, its thumbnail and the crop rectangle.
 */
public class VideoPictureEntity implements Serializable {

    @Id
    private int id;
    private String srcPicturePath;
    private String thumbPicturePath;
    /**
     * The four rectangle values are stored as given; nothing checks that they are non-negative or
     * fit inside the picture.
     */
    private int x;
    private int y;
    private int width;
    private int height;

    public String getSrcPicturePath() {
        return srcPicturePath;
    }

    public void setSrcPicturePath(String srcPicturePath) {
        this.srcPicturePath = srcPicturePath;
    }

    public String getThumbPicturePath() {
        return thumbPicturePath;
    }

    public void setThumbPicturePath(String thumbPicturePath) {
        this.thumbPicturePath = thumbPicturePath;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
