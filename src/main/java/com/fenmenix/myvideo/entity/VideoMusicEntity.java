package com.fenmenix.myvideo.entity;

/**
 * A piece of music on the phone.
 */
public class VideoMusicEntity {

    private String disName;

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }
}
