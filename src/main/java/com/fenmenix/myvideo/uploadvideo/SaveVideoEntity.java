/*
 * Response entity that adds one VideoInfo result, with plain accessors, to what BaseEntity holds.
 */
package com.fenmenix.myvideo.uploadvideo;

import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.VideoInfo;

public class SaveVideoEntity extends BaseEntity {
    private VideoInfo result;

    public VideoInfo getResult() {
        return result;
    }

    public void setResult(VideoInfo result) {
        this.result = result;
    }
}
