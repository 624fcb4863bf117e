/*
 * Holds the replay screen's data. The video id comes from the launch intent, while the video info
 * and bean count start null and can be set later through setters.
 */
package com.fenmenix.myvideo.live.relive;

import android.content.Intent;

import com.fenmenix.myvideo.entity.VideoInfo;

public class ReLiveParam {

    private String videoId;
    private VideoInfo videoInfo;

    private String beanNum;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setBeanNum(String beanNum) {
        this.beanNum = beanNum;
    }

    public String getBeanNum() {
        return beanNum;
    }

    /**
     * Returns null only for a null intent. A missing videoId extra gives a param with a null id,
     * which ReLiveFragment.showVideo treats as a missing video.
     */
    public static ReLiveParam fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String videoId = intent.getStringExtra("videoId");
        ReLiveParam param = new ReLiveParam();
        param.setVideoId(videoId);
        return param;
    }
}
