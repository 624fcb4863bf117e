/*
 * Callbacks for chat-room events; ChatRoomImClient calls only onMessageReceived, onMessageSent and
 * onMessageWithCode, and it reports errors through onMessageReceived.
 */
package com.fenmenix.myvideo.page.live.chatroom;

import com.fenmenix.myvideo.im.RoomMessage;

public interface RoomEventListener {
    void onEnterSuccess();
    void onEnterFailed(int code);
    void onMessageSent(RoomMessage roomMessage);
    void onMessageReceived(RoomMessage roomMessage);
    void onMessageFailed(RoomMessage roomMessage);
    void onMessageWithCode(RoomMessage Content, int code);
}
