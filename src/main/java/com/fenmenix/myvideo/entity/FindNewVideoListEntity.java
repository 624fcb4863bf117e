/*
 * Response whose result is a list of VideoInfo, reached through a getter and setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.ArrayList;

public class FindNewVideoListEntity extends BaseEntity {

    /**
     * Starts null until setResult assigns it.
     */
    private ArrayList<VideoInfo> result;

    public ArrayList<VideoInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<VideoInfo> result) {
        this.result = result;
    }

}
