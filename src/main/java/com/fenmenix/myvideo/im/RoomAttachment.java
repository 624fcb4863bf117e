/*
 * Base for custom attachments of the other IM: subclasses supply packData, and toJson wraps it
 * with the type code into the layout parse reads.
 */
package com.fenmenix.myvideo.im;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * <p>
 * <b>注：</b>此类只用于云信聊天
 */
public abstract class RoomAttachment implements MsgAttachment {

    public static final int CUSTOM_ROOM_MSG = 1;//自定义消息
    public static final int SYS_CUSTOM_ROOM_MSG = 100;//系统自定义消息

    public int type;
    public static final String EXTENTION_MEMBER_INFO = "liveMsg";

    RoomAttachment(int type) {
        this.type = type;
    }


    protected abstract JSONObject packData();

    /**
     * The boolean argument is ignored.
     */
    @Override
    public String toJson(boolean b) {
        return RoomAttachmentParser.buildPayload(type, packData());
    }
}
