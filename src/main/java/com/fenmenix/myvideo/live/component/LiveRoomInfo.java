/*
 * Mutable holder for one live room's state: ids, anchor details, notice and sharing text,
 * balances, IM room data, backgrounds, room controllers and guardian data. Most fields are plain
 * get/set pairs. Money and berry differ: they have no setter and change only by adding a delta.
 * The room password is normalised so that an empty value is stored as null.
 */
package com.fenmenix.myvideo.live.component;

import android.text.TextUtils;

import com.fenmenix.myvideo.live.controller.RoomControllerInfo;
import com.fenmenix.myvideo.page.discovery.mode.GameHallEntity;
import com.fenmenix.myvideo.live.guardians.GuardiansEntity;

import java.util.List;

/**
 * 直播间信息
 *
 */
public class LiveRoomInfo {

    private String imRoomId;

    private String roomId;

    private String roomPic;

    private String anchorId;

    private String anchorName;

    private String activityId;

    private String notice;

    /**
     * Held as a String, not a number; any parsing is left to whoever reads it.
     */
    private String muteDuration;

    private String shareTips;

    /**
     * Starts at 0 and moves only through addMoney; a negative argument subtracts, and sums beyond
     * Integer.MAX_VALUE wrap to negative under int arithmetic.
     */
    private int money;

    /**
     * Like money, it starts at 0 and changes only through addBerry deltas.
     */
    private int berry;

    private int freeGiftNum;

    private long startTime;
    /**
     * 已直播时长（毫秒）
     */
    private long liveDuration;

    private String imName;

    private int imRoomStatus;

    /**
     * Either null or a non-empty string, because setRoomPassword maps empty input to null.
     */
    private String roomPassword;

    /**
     * 专属背景
     */
    private String exclusiveBG;

    /**
     * 全站背景
     */
    private String totalBG;

    private GameHallEntity.User user;

    /**
     * 房管列表
     */
    private List<RoomControllerInfo> controllers;

    /**
     * 守护数据
     */
    private GuardiansEntity guardians;

    public GameHallEntity.User getUser() {
        return user;
    }

    public void setUser(GameHallEntity.User user) {
        this.user = user;
    }

    public String getExclusiveBG() {
        return exclusiveBG;
    }

    public void setExclusiveBG(String exclusiveBG) {
        this.exclusiveBG = exclusiveBG;
    }

    public String getTotalBG() {
        return totalBG;
    }

    public void setTotalBG(String totalBG) {
        this.totalBG = totalBG;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getMuteDuration() {
        return muteDuration;
    }

    public void setMuteDuration(String muteDuration) {
        this.muteDuration = muteDuration;
    }

    public String getShareTips() {
        return shareTips;
    }

    public void setShareTips(String shareTips) {
        this.shareTips = shareTips;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Adds rather than replaces: with money at 100, addMoney(-30) leaves 70, and addMoney(50) then
     * gives 120.
     */
    public void addMoney(int money) {
        this.money += money;
    }

    public int getBerry() {
        return berry;
    }

    /**
     * Same accumulate-by-delta rule as addMoney: berry at 10 plus addBerry(5) gives 15.
     */
    public void addBerry(int berry) {
        this.berry += berry;
    }

    public int getFreeGiftNum() {
        return freeGiftNum;
    }

    public void setFreeGiftNum(int freeGiftNum) {
        this.freeGiftNum = freeGiftNum;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Stored as given with no unit conversion; getStartTime returns the same value.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLiveDuration(long liveDuration) {
        this.liveDuration = liveDuration;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public int getImRoomStatus() {
        return imRoomStatus;
    }

    public void setImRoomStatus(int imRoomStatus) {
        this.imRoomStatus = imRoomStatus;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public void setRoomPassword(String roomPassword) {
        // TextUtils.isEmpty is true for null and for "", so both store null; callers can test
        // getRoomPassword() != null to tell whether a password is set.
        if (TextUtils.isEmpty(roomPassword)) {
            this.roomPassword = null;
        } else {
            this.roomPassword = roomPassword;
        }
    }

    public List<RoomControllerInfo> getControllers() {
        return controllers;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getControllers.
     */
    public void setControllers(List<RoomControllerInfo> controllers) {
        this.controllers = controllers;
    }

    public GuardiansEntity getGuardians() {
        return guardians;
    }

    public void setGuardians(GuardiansEntity guardians) {
        this.guardians = guardians;
    }
}
