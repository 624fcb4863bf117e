/*
 * Each of the eleven fields has a plain getter and setter with no checks, so any value, null
 * included, is stored as given.
 */
package com.fenmenix.myvideo.entity;

/**
 * A piece of music from the online list, also kept in the user's database; state is the
 * download state the screens set.
 */
public class OnlineMusicEntity {

    /**
     * The id is a string, so entries must be compared with equals rather than ==.
     */
    private String id;
    private String name;
    private String typeName;
    /**
     * url, localDownLoadUrl and localPath are three separate strings; setting one never changes
     * the others.
     */
    private String url;
    private String faceUrl;
    /**
     * Held as an int here, while NewItemByLabel keeps its duration as text.
     */
    private int duration;
    private String createDate;
    private String localPath;
    private String localDownLoadUrl;
    /**
     * Starts at 0, the int default, until setState is called.
     */
    private int state;
    /**
     * Starts false, the boolean default, and changes only through setPlay.
     */
    private boolean play;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalDownLoadUrl() {
        return localDownLoadUrl;
    }

    public void setLocalDownLoadUrl(String localDownLoadUrl) {
        this.localDownLoadUrl = localDownLoadUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
