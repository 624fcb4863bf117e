// Stand-in for the NetEase NIM SDK (not served): a small in-process replacement (see NIMClient).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;

public class ChatRoomMessage implements Serializable {
    private final String roomId;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private final MsgAttachment attachment;

    public ChatRoomMessage(String roomId, String fromAccount, MsgTypeEnum msgType, MsgAttachment attachment) {
        this.roomId = roomId;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.attachment = attachment;
    }

    public String getSessionId() {
        return roomId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }
}
