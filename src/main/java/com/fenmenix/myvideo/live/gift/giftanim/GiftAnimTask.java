/*
 * Mutable holder for one gift animation request: who sent it, which gift and how many, the images
 * to show, and flags for how it is drawn. GiftSmallLeftAnimView queues these tasks. It compares
 * senderId and giftId to chain repeated sends of one gift by one sender into a single on-screen
 * entry. It also reads prefix, lv and mname to pick the text on the sender's badge. Every field
 * starts empty except isVisible, which starts true, and animationType, which starts as
 * ANIMATION_TYPE_NULL.
 */
package com.fenmenix.myvideo.live.gift.giftanim;

import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.widget.gift.AnimationType;

import java.util.List;

public class GiftAnimTask
{
    private String id;
    /**
     * Compared with TextUtils.equals together with giftId to decide chaining, so two null sender
     * ids count as the same sender.
     */
    private String senderId;
    private String senderName;
    private String avatarUrl;
    /**
     * Badge key read by GiftSmallLeftAnimView: an empty value binds a medal photo instead, and
     * particular values choose whether lv, mname or no text is shown.
     */
    private String prefix;
    private String mname;
    private String lv;
    private int userLevel;
    private int wealthLevel;
    private String nobilityName;

    /**
     * Compared alongside senderId with TextUtils.equals, so two null gift ids also match.
     */
    private String giftId;
    /**
     * Shown as X followed by the number, so a count of 5 displays X5.
     */
    private int giftCount;
    private String giftIconUrl;
    private String giftName;
    private String animUrl;
    private String giftType;
    private boolean isNoble;
    /**
     * Defaults to shown; a task is hidden only by an explicit setVisible(false).
     */
    private boolean isVisible = true;

    /**
     * Holds the ANIMATION_TYPE_NULL constant, not a null reference, until setAnimationType is
     * called.
     */
    private AnimationType animationType = AnimationType.ANIMATION_TYPE_NULL;

    /**
     * Medal list passed to CommonUtils.bindMedalPhoto when the task has no prefix.
     */
    private List<Medal> medal;

    public String getAnimUrl() {
        return animUrl;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public List<Medal> getMedal() {
        return medal;
    }

    public void setMedal(List<Medal> medal) {
        this.medal = medal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftIconUrl() {
        return giftIconUrl;
    }

    public void setGiftIconUrl(String giftIconUrl) {
        this.giftIconUrl = giftIconUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public String getNobilityName() {
        return nobilityName;
    }

    public void setNobilityName(String nobilityName) {
        this.nobilityName = nobilityName;
    }

    public boolean isNoble() {
        return isNoble;
    }

    public void setNoble(boolean isNoble) {
        this.isNoble = isNoble;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean show) {
        this.isVisible = show;
    }

    public AnimationType getAnimationType() {
        return this.animationType;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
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

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }
}
