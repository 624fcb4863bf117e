/*
 * Holds the parameters a live-room pull screen works with. createFromIntent builds one from an
 * Intent by reading each extra under a fixed string key and copying it into the matching field;
 * after that, the fields are read and changed through plain getters and setters. The background
 * and guardian fields are never read from the intent and stay null until their setters run.
 * Because the class implements Serializable, every non-transient field, including the
 * GuardiansEntity, is written whenever the object is serialized.
 */
package com.fenmenix.myvideo.live.pull.data;

import android.content.Intent;

import com.fenmenix.myvideo.live.guardians.GuardiansEntity;

import java.io.Serializable;

public class PullParams implements Serializable {

    /**
     * Values for isInfoComplete; 0 is also the default createFromIntent uses, so a missing extra
     * reads as complete.
     */
    public static final int LIVE_ROOM_INFO_COMPLETE = 0; //返回直播间信息完整
    public static final int LIVE_ROOM_INFO_UNCOMPLETE = 1;//返回直播间信息不完整

    /**
     * One liveType value, kept as a String because liveType itself is read with getStringExtra.
     */
    public static final String LIVE_TYPE_SHOW = "1";


    private String liveType;

    /**
     * Filled from the videoDecoderMode extra, defaulting to 0 when absent.
     */
    private int videoDecoderMode;//视频解码模式

    /**
     * False unless the intent carries isBackHome set to true.
     */
    private boolean isBackHome;

    private String creatorId;

    private String anchorSex;

    private String userName;

    private String mname;

    private String headPic;//头像

    private String duration;//时间

    private String roomPic;

    /**
     * Filled from the extra named rtmpPlayUrl; its accessors keep the m prefix, as getmPlayUrl and
     * setmPlayUrl.
     */
    private String mPlayUrl;//播放地址

    private String activityId;

    private String shareTips;

    private String onlineNumber;

    private String maxAccessNumber;

    private String noticeString;

    private String roomId;

    private String yunxinRoomId;

    private String imRoomId;

    private String imName;

    /**
     * Int read from the intent with default 0, so an absent extra and an explicit 0 look the same.
     */
    private int imRoomStatus;

    private String prefix;

    private String lv;

    /**
     * Neither this nor totalBG is read by createFromIntent; both change only through their
     * setters.
     */
    private String exclusiveBG; //专属背景框,默认为null

    private String totalBG; //入场动画背景框,默认为null

    /**
     * createFromIntent copies whatever int the extra holds without a range check, so values other
     * than LIVE_ROOM_INFO_COMPLETE (0) and LIVE_ROOM_INFO_UNCOMPLETE (1) can reach this field.
     */
    private int isInfoComplete;//直播信息返回是否完整

    /**
     * Only setGuardiansEntity fills this, so it is null on any object returned by
     * createFromIntent.
     */
    private GuardiansEntity mGuardiansEntity;//守护实体

    public String getTotalBG() {
        return totalBG;
    }

    public void setTotalBG(String totalBG) {
        this.totalBG = totalBG;
    }

    public String getExclusiveBG() {
        return exclusiveBG;
    }

    public void setExclusiveBG(String exclusiveBG) {
        this.exclusiveBG = exclusiveBG;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }



    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public boolean isBackHome() {
        return isBackHome;
    }

    public void setBackHome(boolean isBackHome) {
        this.isBackHome = isBackHome;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    /**
     * Returns the address copied from the rtmpPlayUrl extra; the m prefix of the field is kept in
     * the method name.
     */
    public String getmPlayUrl() {
        return mPlayUrl;
    }

    public void setmPlayUrl(String mPlayUrl) {
        this.mPlayUrl = mPlayUrl;
    }

    public String getAnchorSex() {
        return anchorSex;
    }

    public void setAnchorSex(String anchorSex) {
        this.anchorSex = anchorSex;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getYunxinRoomId() {
        return yunxinRoomId;
    }

    public void setYunxinRoomId(String yunxinRoomId) {
        this.yunxinRoomId = yunxinRoomId;
    }

    public String getOnlineNumber() {
        return onlineNumber;
    }

    public void setOnlineNumber(String onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public String getMaxAccessNumber() {
        return maxAccessNumber;
    }

    public void setMaxAccessNumber(String maxAccessNumber) {
        this.maxAccessNumber = maxAccessNumber;
    }

    public String getNoticeString() {
        return noticeString;
    }

    public void setNoticeString(String noticeString) {
        this.noticeString = noticeString;
    }

    public String getShareTips() {
        return shareTips;
    }

    public void setShareTips(String shareTips) {
        this.shareTips = shareTips;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    public int getImRoomStatus() {
        return imRoomStatus;
    }

    public void setImRoomStatus(int imRoomStatus) {
        this.imRoomStatus = imRoomStatus;
    }

    public int getVideoDecoderMode() {
        return videoDecoderMode;
    }

    public void setVideoDecoderMode(int videoDecoderMode) {
        this.videoDecoderMode = videoDecoderMode;
    }


    public int getIsInfoComplete() {
        return isInfoComplete;
    }

    public void setIsInfoComplete(int isInfoComplete) {
        this.isInfoComplete = isInfoComplete;
    }

    public GuardiansEntity getGuardiansEntity() {
        return mGuardiansEntity;
    }

    public void setGuardiansEntity(GuardiansEntity mGuardiansEntity) {
        this.mGuardiansEntity = mGuardiansEntity;
    }

    /**
     * Builds a new PullParams from intent extras. Any missing string extra leaves its field null,
     * while the boolean falls back to false and the ints to 0. The intent must be non-null, since
     * its getters are called on it directly. Example: an intent holding only roomId "42" gives
     * roomId "42", isBackHome false, imRoomStatus 0, videoDecoderMode 0, isInfoComplete 0 and null
     * for every other string.
     */
    public static PullParams createFromIntent(Intent intent) {
        PullParams pullParams = new PullParams();

        String roomId = intent.getStringExtra("roomId");
        boolean isBackHome = intent.getBooleanExtra("isBackHome", false);
        String userName = intent.getStringExtra("userName");
        String creatorId = intent.getStringExtra("creatorId");
        String headPic = intent.getStringExtra("headPic");
        String duration = intent.getStringExtra("duration");
        String roomPic = intent.getStringExtra("roomPic");
        // The play address travels under the key rtmpPlayUrl, not under the field's name.
        String rtmpPlayUrl = intent.getStringExtra("rtmpPlayUrl");
        String anchorSex = intent.getStringExtra("anchorSex");
        String activityId = intent.getStringExtra("activityId");
        String liveType = intent.getStringExtra("liveType");
        String yunxinRoomId = intent.getStringExtra("yunxinRoomId");
        String onlineNumber = intent.getStringExtra("onlineNumber");
        String maxAccessNumber = intent.getStringExtra("maxAccessNumber");
        // The key notice feeds noticeString, so the key and the setter name differ.
        String notice = intent.getStringExtra("notice");
        String imName = intent.getStringExtra("imName");
        String imRoomId = intent.getStringExtra("imRoomId");
        int imRoomStatus = intent.getIntExtra("imRoomStatus", 0);
        int videoDecoderMode = intent.getIntExtra("videoDecoderMode", 0);
        String lv = intent.getStringExtra("lv");
        String mname = intent.getStringExtra("mname");
        String prefix = intent.getStringExtra("prefix");


        // Each setter only assigns its own field, so the order of these calls does not change the
        // result.
        pullParams.setRoomId(roomId);
        pullParams.setBackHome(isBackHome);
        pullParams.setUserName(userName);
        pullParams.setCreatorId(creatorId);
        pullParams.setLv(lv);
        pullParams.setMname(mname);
        pullParams.setPrefix(prefix);
        pullParams.setHeadPic(headPic);
        pullParams.setDuration(duration);
        pullParams.setRoomPic(roomPic);
        pullParams.setmPlayUrl(rtmpPlayUrl);
        pullParams.setAnchorSex(anchorSex);
        pullParams.setActivityId(activityId);
        pullParams.setLiveType(liveType);
        pullParams.setYunxinRoomId(yunxinRoomId);
        pullParams.setOnlineNumber(onlineNumber);
        pullParams.setMaxAccessNumber(maxAccessNumber);
        pullParams.setNoticeString(notice);
        pullParams.setImName(imName);
        pullParams.setImRoomId(imRoomId);
        pullParams.setImRoomStatus(imRoomStatus);
        pullParams.setVideoDecoderMode(videoDecoderMode);

        // Read separately from the other extras; an absent extra gives 0, which equals
        // LIVE_ROOM_INFO_COMPLETE.
        int isInfoComplete = intent.getIntExtra("isInfoComplete", 0);
        pullParams.setIsInfoComplete(isInfoComplete);

        return pullParams;
    }
}
