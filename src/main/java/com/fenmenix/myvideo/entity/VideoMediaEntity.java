/*
 * Holds five facts about one video file: its url, display name, artist, thumbnail and duration,
 * each with a plain getter and setter. It is Serializable, and every field is a String or an int.
 */
package com.fenmenix.myvideo.entity;

import java.io.Serializable;

/**
 * A video file on the phone.
 */
public class VideoMediaEntity implements Serializable {

    private String url;
    private String disName;
    private String artist;
    private String thumb;
    /**
     * An int stored exactly as the caller passes it; no unit or range is checked here.
     */
    private int duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
