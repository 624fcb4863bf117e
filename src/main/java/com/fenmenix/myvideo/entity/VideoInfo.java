/*
 * Holds one feed item with a public core (id, type, user, picture, play key and flags) and a long
 * tail of private fields behind accessors, and it is Serializable. The type is stored as a string
 * and mapped to VIDEO_TYPE on each call of getVideoType. praise and favorite are int flags: the
 * boolean setters write 1 or 0, and the is-methods read true only for exactly 1. Several int
 * setters store their number as text. The no-argument constructor leaves isEmpty false, while
 * VideoInfo(true) builds a placeholder.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A video (or picture, replay, live notice) as the server and the local database keep it. Counts
 * are kept as text, as the server sends them.
 */
public class VideoInfo implements Serializable {

    /**
     * Each of the first four values matches one type code in getVideoType; LIVE also catches
     * unknown and null codes.
     */
    public enum VIDEO_TYPE { VIDEO, RELIVE, PIC, TRAILER, LIVE }

    public String id;
    /**
     * A numeric code kept as text; setType(int) writes the same form, so setType(1) and
     * setType("1") store equal values.
     */
    public String type;
    public UserInfoData user;
    public String videoPic;
    public String playKey;
    /**
     * Only 1 means praised for isPraise; any other number, such as 2 given to setPraise(int),
     * reads as false.
     */
    public int praise;
    public String publishTime;
    public String liveNoticeId;
    public String forwardTime;
    public int isForward;
    /** Set on the placeholder items of a list; those have no data. */
    public boolean isEmpty;
    public boolean isChecked;

    private String actionId;
    private String description;
    private String createDate;
    private String creatorId;
    private String evaluationCount;
    private String playCount;
    private String praiseCount;
    private String url;
    private String userJson;
    private String videoInfoType;
    private int attentionAuthor;
    private String coordinateAddr;
    private String duration;
    private String flowStat;
    private UserInfoData forwardUser;
    private String isLogo;
    private String modifyDate;
    private String playCountToday;
    private String showPlayCount;
    private int activityId;
    private String activityName;
    private String activityTitle;
    private long bonusPool;
    private int commentCount;
    private String coverImg;
    private String divideRestrain;
    private float dlDistance;
    private int hasNum;
    private boolean isActivity;
    private String locName;
    private String orderName;
    /**
     * May point to another VideoInfo, which is then written out along with this one when it is
     * serialized.
     */
    private VideoInfo parentVideoInfo;
    private int play;
    private int province;
    private int state;
    private int topicId;
    private String tradeId;
    private String tradeName;
    private String userId;
    private String userOrderName;
    private int favorite;
    private boolean delete;
    /**
     * Boxed so that no value (null) differs from 0 here; getLiveShowTime hides that difference
     * from callers.
     */
    private Long liveShowTime;

    public VideoInfo() {
    }

    /**
     * VideoInfo(true) gives a placeholder item; VideoInfo(false) is the same as the no-argument
     * form.
     */
    public VideoInfo(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType(int type) {
        // Example: setType(3) stores "3", which getVideoType maps to PIC.
        this.type = String.valueOf(type);
    }

    /**
     * "1" is VIDEO, "2" RELIVE, "3" PIC and "4" TRAILER; anything else is LIVE.
     */
    public VIDEO_TYPE getVideoType() {
        // Trace: "2" gives RELIVE; null, "" or "5" fall through to LIVE. TextUtils.equals accepts
        // null, so a null type returns LIVE without throwing.
        return TextUtils.equals("1", type) ? VIDEO_TYPE.VIDEO : TextUtils.equals("2", type) ? VIDEO_TYPE.RELIVE
                : TextUtils.equals("3", type) ? VIDEO_TYPE.PIC : TextUtils.equals("4", type) ? VIDEO_TYPE.TRAILER
                : VIDEO_TYPE.LIVE;
    }

    public UserInfoData getUser() {
        return user;
    }

    public void setUser(UserInfoData user) {
        this.user = user;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getPlayKey() {
        return playKey;
    }

    public void setPlayKey(String playKey) {
        this.playKey = playKey;
    }

    /** praise is 1 when the user liked the video. */
    public boolean isPraise() {
        return praise == 1;
    }

    public void setPraise(boolean praise) {
        // true stores 1 and false stores 0, so isPraise returns the boolean that was set.
        this.praise = praise ? 1 : 0;
    }

    public void setPraise(int praise) {
        // Stores the number unchanged; only 1 reads as praised.
        this.praise = praise;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getLiveNoticeId() {
        return liveNoticeId;
    }

    public boolean isFavorite() {
        // Same rule as praise: only exactly 1 counts as a favorite.
        return favorite == 1;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite ? 1 : 0;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        // delete is a plain boolean, unlike praise and favorite, which are int flags.
        this.delete = delete;
    }

    /** 0 when no show time is known. */
    public long getLiveShowTime() {
        // Unboxing a null Long would throw, hence the check; a stored 0 and no value both return
        // 0.
        return liveShowTime == null ? 0 : liveShowTime;
    }

    public void setLiveShowTime(Long liveShowTime) {
        this.liveShowTime = liveShowTime;
    }

    public void setPraiseCount(int praiseCount) {
        // Stored as text to match the String form; 25 becomes "25", which getPraiseCount returns
        // as a string.
        this.praiseCount = String.valueOf(praiseCount);
    }

    public void setVideoInfoType(int videoInfoType) {
        // Example: 2 becomes "2"; the String overload stores text as given.
        this.videoInfoType = String.valueOf(videoInfoType);
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setLocationToNull() {
        // Clears only coordinateAddr; locName and dlDistance keep their values.
        coordinateAddr = null;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(String evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        // The text is kept as given, and nothing checks that it is numeric.
        this.praiseCount = praiseCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserJson() {
        return userJson;
    }

    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }

    public String getVideoInfoType() {
        return videoInfoType;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    public int getAttentionAuthor() {
        return attentionAuthor;
    }

    public void setAttentionAuthor(int attentionAuthor) {
        this.attentionAuthor = attentionAuthor;
    }

    public String getCoordinateAddr() {
        return coordinateAddr;
    }

    public String getDuration() {
        return duration;
    }

    public String getFlowStat() {
        return flowStat;
    }

    public UserInfoData getForwardUser() {
        return forwardUser;
    }

    public String getIsLogo() {
        return isLogo;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getPlayCountToday() {
        return playCountToday;
    }

    public String getShowPlayCount() {
        return showPlayCount;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBonusPool(long bonusPool) {
        this.bonusPool = bonusPool;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDivideRestrain(String divideRestrain) {
        this.divideRestrain = divideRestrain;
    }

    public void setDlDistance(float dlDistance) {
        this.dlDistance = dlDistance;
    }

    public void setHasNum(int hasNum) {
        this.hasNum = hasNum;
    }

    public void setIsActivity(boolean isActivity) {
        this.isActivity = isActivity;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setParentVideoInfo(VideoInfo parentVideoInfo) {
        this.parentVideoInfo = parentVideoInfo;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setUserId(String userId) {
        // userId is kept apart from user.id and creatorId; setting one does not update the others.
        this.userId = userId;
    }

    public void setUserOrderName(String userOrderName) {
        this.userOrderName = userOrderName;
    }
}
