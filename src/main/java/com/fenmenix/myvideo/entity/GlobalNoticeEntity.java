/*
 * Holds one gift notice: which gift, how many, who sent it, who received it and in which room.
 * Every field is a public String, the number included.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class GlobalNoticeEntity implements ViewMarker{

    public String giftId;
    public String giftName;
    public String number;
    public String senderId;
    public String senderName;
    public String receiverId;
    public String receiverName;
    public String giftRoomId;

    /**
     * Debug text with every field in single quotes, e.g. number='5'.
     */
    @Override
    public String toString() {
        return "GlobalNoticeEntity{" +
                "giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", number='" + number + '\'' +
                ", senderId='" + senderId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", giftRoomId='" + giftRoomId + '\'' +
                '}';
    }
}
