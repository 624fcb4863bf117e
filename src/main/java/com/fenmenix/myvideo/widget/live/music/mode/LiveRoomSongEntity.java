/*
 * Holds one song offered in a live room: catalogue fields (name, singer, album, package URL and
 * size), local file and lyric paths, list and download flags, a duration, and two per-instance UI
 * states. All fields except loadProgress and isOnPlaying are written when the object is
 * serialized. setMusicType is the one method that does more than store a value: it turns type into
 * the label on a TextView.
 */
package com.fenmenix.myvideo.widget.live.music.mode;

import android.widget.TextView;

import java.io.Serializable;

/**
 * 直播间歌曲
 * <p>
 * type: 1 伴奏，2 原唱，其他为本地歌曲
 */
public class LiveRoomSongEntity implements Serializable {

    private String id;
    private String name;
    private String singerName;
    private String singerTypeName;
    private String packageUrl;
    private int packageSize;
    private String albumName;
    private String albumCover;
    private int type;
    private String musicFilePath;
    private String lyricPath;
    private int isAddList;
    private long addListTime;
    private int isDownload;
    private long duration;
    /**
     * Transient, so it is not serialized: a deserialized copy reads 0 here, and any download
     * progress has to be set again after it is passed along.
     */
    private transient float loadProgress;
    /**
     * Also transient, so a deserialized copy reads false. It is public and has no setter, so
     * callers read and write it directly.
     */
    public transient boolean isOnPlaying;

    /**
     * 按歌曲类型显示类型标签
     */
    public void setMusicType(TextView typeView) {
        // A null view returns at once, so callers may pass a view that has not been found yet.
        if (typeView == null) {
            return;
        }
        // Only 1 and 2 get their own labels. Any other value, including the default 0 of an entity
        // whose type was never set, shows the 本地 label.
        if (type == 1) {
            typeView.setText("伴奏");
        } else if (type == 2) {
            typeView.setText("原唱");
        } else {
            typeView.setText("本地");
        }
    }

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

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerTypeName() {
        return singerTypeName;
    }

    public void setSingerTypeName(String singerTypeName) {
        this.singerTypeName = singerTypeName;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public int getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(int packageSize) {
        this.packageSize = packageSize;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public void setMusicFilePath(String musicFilePath) {
        this.musicFilePath = musicFilePath;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public int getIsAddList() {
        return isAddList;
    }

    public void setIsAddList(int isAddList) {
        this.isAddList = isAddList;
    }

    public long getAddListTime() {
        return addListTime;
    }

    public void setAddListTime(long addListTime) {
        this.addListTime = addListTime;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getLoadProgress() {
        return loadProgress;
    }

    public void setLoadProgress(float loadProgress) {
        this.loadProgress = loadProgress;
    }
}
