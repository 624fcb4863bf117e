/*
 * Copies sender, receiver and gift fields from a room message into a new GlobalNoticeEntity for
 * the gift banner. When the message has no extra, it returns null instead of a half-filled entity,
 * so callers must check for null. The room message itself must not be null.
 */
package com.fenmenix.myvideo.live.notice;

import com.fenmenix.myvideo.entity.GlobalNoticeEntity;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.im.RoomMessage;

public class GlobalNoticeFactory {

    public static GlobalNoticeEntity toGlobalNotice(RoomMessage roomMessage) {
        GlobalNoticeEntity globalNoticeEntity = new GlobalNoticeEntity();
        globalNoticeEntity.senderId = roomMessage.senderId;
        globalNoticeEntity.senderName = roomMessage.senderName;
        globalNoticeEntity.receiverId = roomMessage.recieverId;
        globalNoticeEntity.receiverName = roomMessage.recieverName;
        VideoLiveExtra extra = roomMessage.extra;
        if (extra == null) {
            globalNoticeEntity = null;
        } else {
            globalNoticeEntity.giftId = extra.giftId;
            globalNoticeEntity.number = extra.number;
            globalNoticeEntity.giftRoomId = extra.giftRoomId;
            globalNoticeEntity.giftName = extra.giftName;
        }
        return globalNoticeEntity;
    }
}
