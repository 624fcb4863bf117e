/*
 * Contract for the live room screen: presenters send events in both directions through it, and
 * read and update the shared LiveRoomInfo, the user data and the message manager.
 */
package com.fenmenix.myvideo.live.component;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.MessageManagerProxy;

public interface LiveRoomView {

    /**
     * 发送消息给Presenter
     */
    void sendToPresenter(String event, Object arg);

    /**
     * 发送消息给View
     */
    void sendToView(String event, Object arg);

    /**
     * 更新直播间信息
     */
    void updateRoomInfo(LiveRoomInfo roomInfo);

    /**
     * 获取直播间信息
     */
    LiveRoomInfo getRoomInfo();

    /**
     * 获取用户信息
     */
    UserInfoData getUserInfo2();

    /**
     * 获取消息管理器
     */
    MessageManagerProxy getMessageManager();
}
