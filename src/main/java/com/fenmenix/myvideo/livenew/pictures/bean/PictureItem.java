/*
 * Holds one image path; equality and hash depend only on path, so lists and sets treat two items
 * with the same path as the same image.
 */
package com.fenmenix.myvideo.livenew.pictures.bean;

import java.io.Serializable;

/**
 * 一张本地图片（相册选择、拍照、上传）
 */
public class PictureItem implements Serializable {

    /**
     * 本地文件路径
     */
    public String path;

    /**
     * 同一路径即同一张图片
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PictureItem)) {
            return false;
        }
        PictureItem other = (PictureItem) o;
        // Two items whose paths are both null are equal.
        return path != null ? path.equals(other.path) : other.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
