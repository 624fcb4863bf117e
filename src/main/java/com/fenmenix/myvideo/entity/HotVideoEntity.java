/*
 * A BaseResult whose payload is a list of VideoInfo; toString prints that list under the label
 * content.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * 热门视频列表
 */
public class HotVideoEntity extends BaseResult<List<VideoInfo>> {


    @Override
    public String toString() {
        return "HotVideoEntity{" +
                "content=" + result +
                '}';
    }
}
