/*
 * Plain holder for one game recharge record, linking a viewer id, an anchor id and a room number
 * to an amount. It implements ViewMarker and has only getters and setters.
 */
package com.fenmenix.myvideo.live.game.common.data;

import com.fenmenix.myvideo.mvp.ViewMarker;

/**
 * 描述：游戏用户充值实体
 */
public class UserRechargeInfo implements ViewMarker {
    private String uid;//观众id
    private String anchorId;//主播的id
    private String roomNo;//房间号
    /**
     * The amount is kept as a String, so parsing it and checking it as a number is left to the
     * code that reads it.
     */
    private String rechargeMoneyNum;//充值金额

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRechargeMoneyNum() {
        return rechargeMoneyNum;
    }

    public void setRechargeMoneyNum(String rechargeMoneyNum) {
        this.rechargeMoneyNum = rechargeMoneyNum;
    }
}
