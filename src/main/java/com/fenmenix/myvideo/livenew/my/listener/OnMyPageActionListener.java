package com.fenmenix.myvideo.livenew.my.listener;

import com.fenmenix.myvideo.entity.OtherUserInfo;

/**
 *
 *   我的界面操作事件
 */
public interface OnMyPageActionListener {
    /**等级点击*/
    void onLevelClick(int position);
    /**浆果点击*/
    void onBerryClick(int position);
    /**金币点击*/
    void onCoinClick(int position);
    /**充值点击*/
    void onRechargeClick(int position);
    /**刷新*/
    void onRefresh();
    /**礼物点击*/
    void onGiftClick(int position);
    /**
     * Reports the page now shown and the total item count; this interface sets no range for either
     * value.
     */
    void onPageChanged(int currentPage,int totalItems);
    /**点击消息*/
    void clickMsg();
    /**得到otherUserInfo实体数据*/
    void onUserInfoLoaded(OtherUserInfo otherUserInfo);

}
