/*
 * Describes a custom live-room message carried as an IM attachment. Its constructors fix the
 * attachment type, the fields hold the text, sender, receiver, room and codes, and packData
 * converts the whole object into a JSONObject through Gson.
 */
package com.fenmenix.myvideo.im;

import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间消息：code 为消息码，childCode 为子消息码，extra 为发送者资料
 */
public class RoomMessage extends RoomAttachment {

    public String title;
    public String content;
    public String senderId;
    public String senderName;
    public String senderType;
    public String recieverId;
    public String recieverName;
    public String roomId;
    /**
     * Kept as a String; the int constructor converts it, so 5 is stored as "5".
     */
    public String code;
    public String childCode;
    public VideoLiveExtra extra;

    /**
     * Every constructor ends up here, so every message carries the CUSTOM_ROOM_MSG type.
     */
    public RoomMessage() {
        super(CUSTOM_ROOM_MSG);
    }

    public RoomMessage(int code, String childCode) {
        this();
        this.code = String.valueOf(code);
        this.childCode = childCode;
    }

    /**
     * Leaves code null. Gson by default leaves null fields out, so the packed JSON then has no
     * code key.
     */
    public RoomMessage(String childCode) {
        this();
        this.childCode = childCode;
    }

    @Override
    protected JSONObject packData() {
        try {
            // Gson writes the non-transient instance fields, inherited ones included, and the
            // resulting string is parsed back into a JSONObject.
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error yields null, so callers of packData must handle a null object.
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * senderType has a setter but no getter here; read the public field instead.
     */
    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getRecieverId() {
        return recieverId;
    }

    public void setRecieverId(String recieverId) {
        this.recieverId = recieverId;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Takes a String, unlike the int constructor, so no conversion happens here.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getChildCode() {
        return childCode;
    }

    public void setChildCode(String childCode) {
        this.childCode = childCode;
    }

    public VideoLiveExtra getExtra() {
        return extra;
    }

    public void setExtra(VideoLiveExtra extra) {
        this.extra = extra;
    }
}
