/*
 * A response extending BaseEntity whose result is a list of VideoInfo, returned as held, or null
 * when absent.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

public class VideoListEntity extends BaseEntity {

    private List<VideoInfo> result;

    public List<VideoInfo> getResult() {
        return result;
    }
}
