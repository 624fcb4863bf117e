package com.fenmenix.myvideo.entity;

/**
 * A piece of music on the phone.
 */
public class VideoMusicEntity {

    private String disName;
    /** The music file on the phone. */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }
}
