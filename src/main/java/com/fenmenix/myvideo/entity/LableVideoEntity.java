/*
 * Wraps the list of VideoInfo items under a label as a BaseModel.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.widget.base.BaseModel;

import java.util.List;

/**
 * 标签下视频数据的接收集合
 */
public class LableVideoEntity extends BaseModel {
    public List<VideoInfo> content;

    /**
     * Stores the given list reference as is, so later changes to that list show here.
     */
    public LableVideoEntity(List<VideoInfo> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "HotVideoEntity{" +
                "content=" + content +
                '}';
    }
}
