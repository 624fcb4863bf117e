/*
 * Callbacks for actions on the "my" page and the user profile. Every method has an empty default,
 * so an implementer overrides only the events it handles. Most methods take the position of the
 * affected row, and a few take the loaded OtherUserInfo.
 */
package com.fenmenix.myvideo.livenew.my.listener;

import com.fenmenix.myvideo.entity.OtherUserInfo;

/**
 *
 *   我的界面操作事件
 */
public interface OnMyPageActionListener {
    /**等级点击*/
    default void onLevelClick(int position) {
    }
    /**浆果点击*/
    default void onBerryClick(int position) {
    }
    /**金币点击*/
    default void onCoinClick(int position) {
    }
    /**充值点击*/
    default void onRechargeClick(int position) {
    }
    /**刷新*/
    default void onRefresh() {
    }
    /**礼物点击*/
    default void onGiftClick(int position) {
    }
    /**
     * Reports the current page number and the total item count; the default ignores both.
     */
    default void onPageChanged(int currentPage,int totalItems) {
    }
    /**点击消息*/
    default void clickMsg() {
    }
    /**得到otherUserInfo实体数据*/
    default void onUserInfoLoaded(OtherUserInfo otherUserInfo) {
    }

    /**关注点击*/
    default void onAttentionClick(OtherUserInfo otherUserInfo) {
    }
    /**种草莓点击*/
    default void onPlantBerryClick() {
    }
    /**头像点击*/
    default void onAvatarClick(int position) {
    }
    /**更多点击*/
    default void onMoreClick(int position) {
    }
    /**评论点击*/
    default void onCommentClick(int position) {
    }
    /**点赞点击*/
    default void onLikeClick(int position) {
    }
    /**分享点击*/
    default void onShareClick(int position) {
    }
    /**内容点击：第 position 条中的第 index 项（图片或视频）*/
    default void onContentClick(int position, int index) {
    }
    /**头部点击*/
    default void onHeaderClick() {
    }
    /**用户资料点击*/
    default void onUserInfo(OtherUserInfo otherUserInfo) {
    }
}
