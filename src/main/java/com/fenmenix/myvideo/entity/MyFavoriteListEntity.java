/*
 * Response holding a list of VideoInfo, read and written through a getter and setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.ArrayList;

/**
 * 我收藏的视频列表
 * 
 * 
 */
public class MyFavoriteListEntity extends BaseEntity {

    /**
     * Starts as an empty list, so getResult returns a non-null list unless setResult is given
     * null.
     */
    private ArrayList<VideoInfo> result = new ArrayList<VideoInfo>();

    public ArrayList<VideoInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<VideoInfo> result) {
        this.result = result;
    }

}
