/*
 * Holds one timed piece of a lyric line as LrcSentence.parseWords builds it: its start in
 * milliseconds counted from the sentence start, its duration, its text, and its character offset
 * taken as the running length of the earlier pieces. width caches the piece's pixel width;
 * KLyricView measures it lazily and treats 0 as not yet measured.
 */
package com.fenmenix.myvideo.widget.live.music.mode;

import java.io.Serializable;

public class LrcWord implements Serializable {

    /**
     * 开始时间毫秒数
     */
    private int startTime;
    /**
     * 每个字的持续时间
     */
    private int duration;
    /**
     * 文字Text
     */
    private String text;

    /**
     * 文字Text在本句文本中的偏移量
     */
    private int textOffset;

    private float width;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextOffset() {
        return textOffset;
    }

    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

}
