/*
 * Models one entry of a user's space or favorite list and acts as a diffable list item whose
 * identity is its id, through getOldId and sameIdWith. The type code separates date header rows
 * (TYPE_DATE) from content kinds; a header row carries only a date label and its type. Entries
 * come from API responses, from UserApiClient.flattenSpaces when it adds headers, or from
 * createFromVideoInfo, which converts a VideoInfo and parses its publish time into epoch
 * milliseconds.
 */
package com.fenmenix.myvideo.data.modle;

import android.text.TextUtils;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.page.personal.model.DiffItem;
import com.fenmenix.myvideo.util.DateUtils2;
import com.sina.weibo.sdk.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class UserSpace implements DiffItem {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_REPLAY = 2;
    public static final int TYPE_PIC = 3;
    public static final int TYPE_PRE = 4;
    public static final int TYPE_PICS = 6;
    /**
     * Marks the date header rows that UserApiClient.flattenSpaces inserts before each day's items.
     */
    public static final int TYPE_DATE = 1000;

    /**
     * Not filled by createFromVideoInfo or flattenSpaces; it stays 0 until set elsewhere.
     */
    private int adapterPosition;
    private long liveNoticeId;
    private long liveShowTime;
    private int evaluationCount;
    private String videoPic;
    private int praiseCount;
    private int type;
    private long id;
    private String description;
    private String duration;
    private long publishTime;
    private String date;
    private int praise;

    public long getLiveNoticeId() {
        return liveNoticeId;
    }

    public void setLiveNoticeId(long liveNoticeId) {
        this.liveNoticeId = liveNoticeId;
    }

    public long getLiveShowTime() {
        return liveShowTime;
    }

    public void setLiveShowTime(long liveShowTime) {
        this.liveShowTime = liveShowTime;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public String getDate() {
        return date;
    }

    /**
     * Parses the string with DateUtils2 and stores a relative day label in its place; if parsing
     * throws ParseException the warning is logged and the raw string is kept, so date can hold
     * either form.
     */
    public void setDate(String date) {
        try {
            date = DateUtils2.relativeDayLabel(DateUtils2.parseDateToMillis(date));
        } catch (ParseException e) {
            LogUtil.w("UserSpace", e.getMessage());
        }
        this.date = date;
    }

    /**
     * Supplies id as the DiffItem identity that sameIdWith compares.
     */
    @Override
    public long getOldId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(int evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean sameIdWith(DiffItem other) {
        // Matches by id alone: null never matches, and two items both left at the default id 0 do
        // match.
        return other != null && other.getOldId() == id;
    }

    /**
     * Values for praise, chosen from VideoInfo.isPraise in createFromVideoInfo.
     */
    public static final int PRAISE_TRUE = 1;
    public static final int PRAISE_FALSE = 0;

    public static UserSpace createFromVideoInfo(VideoInfo videoInfo) {
        UserSpace userSpace = new UserSpace();
        userSpace.setDescription(videoInfo.getDescription());
        userSpace.setEvaluationCount(Integer.valueOf(videoInfo.getEvaluationCount()));
        userSpace.setPraiseCount(Integer.valueOf(videoInfo.getPraiseCount()));
        userSpace.setDuration(videoInfo.getDuration());
        userSpace.setType(Integer.valueOf(videoInfo.getType()));
        userSpace.setId(Long.valueOf(videoInfo.getId()));
        // An empty or null notice id is skipped and leaves liveNoticeId at 0; a non-numeric one
        // makes Long.valueOf throw NumberFormatException.
        if ( !TextUtils.isEmpty(videoInfo.getLiveNoticeId()) ) {
            userSpace.setLiveNoticeId(Long.valueOf(videoInfo.getLiveNoticeId()));
        }
        // Uses the device's default time zone; on a ParseException the stack trace is printed and
        // publishTime stays 0 while the rest of the copy continues.
        try {
            userSpace.setPublishTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(videoInfo.getPublishTime()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        userSpace.setLiveShowTime(videoInfo.getLiveShowTime());
        userSpace.setPraise(videoInfo.isPraise() ? PRAISE_TRUE : PRAISE_FALSE);
        userSpace.setVideoPic(videoInfo.getVideoPic());
        return userSpace;
    }
}
