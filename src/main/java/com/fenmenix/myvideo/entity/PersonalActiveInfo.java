/*
 * Describes one activity entry (video, replay, picture, trailer or live) that is stored through
 * the xUtils @Table mapping and also through Java serialization. Most values are kept as strings.
 * The methods derive views of them: isForward checks the forward flag, getCreateDate uses that
 * same flag to choose the forward time or the creation time and formats it, and getVideoType maps
 * the type code to a VideoInfo.VIDEO_TYPE. The boolean constructor builds an instance whose only
 * set field is isEmpty.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

import com.fenmenix.myvideo.util.DateUtils2;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;


/**
 * The table name is a fixed string, so renaming or moving the class does not change the table it
 * maps to.
 */
@Table(name = "com_fenmenix_myvideo_entity_PersonalActiveInfoEntity")
public class PersonalActiveInfo implements Serializable {

    public String auditorId;
    public String auditDateTime;
    public boolean isChecked;

    /**
     * Leaves every field at its default: null for strings and objects, false for flags.
     */
    public PersonalActiveInfo() {

    }

    /**
     * Sets only isEmpty; everything else stays null or false. The methods below still run on such
     * an instance: getVideoType returns LIVE, and getCreateDate formats a null createDate.
     */
    public PersonalActiveInfo(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }


    public String id;

    /**
     * Fixes the version of the serialized form; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -8582837584861969865L;

    public String createDate;
    public String modifyDate;
    public String creatorId;
    public String dataFrom;
    public String type;
    public String name;
    public String nameEn;
    public String description;
    public String tag;
    public String url;
    public String flowStat;

    public String failReason;
    public String pixel;
    public String width;

    public String height;

    /**
     * Numeric-looking values such as duration, width, height and the counts are strings, so any
     * arithmetic has to parse them and allow for null or non-numeric text.
     */
    public String duration;
    public String publishTime;

    public String playKey;
    public String videoPic;
    public String videoListPic;
    public String orderNum;
    public String praiseCount;
    public String favoriteCount;
    public String evaluationCount;
    public String playCount;
    public String playCountToday;
    public String playRateToday;
    public String templateId;
    /**
     * "1" marks a forwarded item; isForward() and getCreateDate both test for exactly that value.
     */
    public String isForward;
    public String forwardTime;

    public String videoUploader;
    public String ruserId;
    public String img;
    public String modifyat;
    public String introductionMark;
    public String isLogo;
    public String isRecommend;
    public String actIds;
    public String showDate;
    public String liveType;
    public String uploader;
    public String createDateStr;
    public String modifyDateStr;
    public boolean praise;
    public boolean favorite;
    public String liveNoticeId;
    public String coordinateAddr;
    public String gd_latitude;
    public String gd_longitude;
    public String latitude;
    public String longitude;
    public String forwardEvaluation;
    public String planPublishTime;
    public String maxAccessNumber;
    /**
     * Set by the one-argument constructor.
     */
    public boolean isEmpty;
    public ActiveForwardUserData forwardUser;
    public ActiveUserInfoData user;
    public List<Medal> medal;


    /**
     * TextUtils.equals accepts null, so null or any value other than "1" gives false. For example,
     * "0", "" and null all return false.
     */
    public boolean isForward() {
        return TextUtils.equals(isForward, "1") ? true : false;
    }


    /**
     * Not a plain getter. For a forwarded item it formats forwardTime instead of createDate, both
     * through DateUtils2.formatYearMonth, so the raw createDate is never returned. For example,
     * isForward "1" uses forwardTime, while null or "0" uses createDate.
     */
    public String getCreateDate() {
        String time;
        if (TextUtils.equals(isForward, "1")) {
            time = DateUtils2.formatYearMonth(forwardTime);
        } else {
            time = DateUtils2.formatYearMonth(createDate);
        }


        return time;
    }




    /**
     * Maps the type code: "1" gives VIDEO, "2" RELIVE, "3" PIC and "4" TRAILER. Anything else,
     * including null or "5", falls through to LIVE, so an unknown code is treated as live.
     */
    public VideoInfo.VIDEO_TYPE getVideoType() {
        return TextUtils.equals("1", type) ? VideoInfo.VIDEO_TYPE.VIDEO : TextUtils.equals("2", type) ? VideoInfo.VIDEO_TYPE.RELIVE : TextUtils.equals("3", type) ?
                VideoInfo.VIDEO_TYPE.PIC : TextUtils.equals("4", type) ? VideoInfo.VIDEO_TYPE.TRAILER : VideoInfo.VIDEO_TYPE.LIVE;
    }


    /**
     * Prints nearly every field, but not liveType or medal; user and forwardUser appear through
     * their own toString.
     */
    @Override
    public String toString() {
        return "PersonalActiveInfo{" +
                "id='" + id + '\'' +
                ", createDate='" + createDate + '\'' +
                ", modifyDate='" + modifyDate + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", dataFrom='" + dataFrom + '\'' +
                ", user=" + user +
                ", type='" + type + '\'' +
                ", liveNoticeId='" + liveNoticeId + '\'' +
                ", name='" + name + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", description='" + description + '\'' +
                ", tag='" + tag + '\'' +
                ", url='" + url + '\'' +
                ", flowStat='" + flowStat + '\'' +
                ", failReason='" + failReason + '\'' +
                ", pixel='" + pixel + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", playKey='" + playKey + '\'' +
                ", videoPic='" + videoPic + '\'' +
                ", videoListPic='" + videoListPic + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", praiseCount='" + praiseCount + '\'' +
                ", favoriteCount='" + favoriteCount + '\'' +
                ", evaluationCount='" + evaluationCount + '\'' +
                ", playCount='" + playCount + '\'' +
                ", duration='" + duration + '\'' +
                ", planPublishTime='" + planPublishTime + '\'' +
                ", auditorId='" + auditorId + '\'' +
                ", auditDateTime='" + auditDateTime + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", gd_longitude='" + gd_longitude + '\'' +
                ", gd_latitude='" + gd_latitude + '\'' +
                ", coordinateAddr='" + coordinateAddr + '\'' +
                ", playCountToday='" + playCountToday + '\'' +
                ", playRateToday='" + playRateToday + '\'' +
                ", isForward='" + isForward + '\'' +
                ", forwardTime='" + forwardTime + '\'' +
                ", forwardEvaluation='" + forwardEvaluation + '\'' +
                ", forwardUser=" + forwardUser +
                ", isRecommend='" + isRecommend + '\'' +
                ", actIds='" + actIds + '\'' +
                ", showDate='" + showDate + '\'' +
                ", praise=" + praise +
                ", favorite=" + favorite +
                ", videoUploader='" + videoUploader + '\'' +
                ", ruserId='" + ruserId + '\'' +
                ", img='" + img + '\'' +
                ", modifyat='" + modifyat + '\'' +
                ", introductionMark='" + introductionMark + '\'' +
                ", isLogo='" + isLogo + '\'' +
                ", templateId='" + templateId + '\'' +
                ", uploader='" + uploader + '\'' +
                ", createDateStr='" + createDateStr + '\'' +
                ", modifyDateStr='" + modifyDateStr + '\'' +
                ", maxAccessNumber='" + maxAccessNumber + '\'' +
                ", isEmpty=" + isEmpty +
                ", isChecked=" + isChecked +
                ", activityId='" + activityId + '\'' +
                '}';
    }

    /**
     * Declared after toString yet still printed there, because field order does not matter in
     * Java.
     */
    public String activityId;
}
