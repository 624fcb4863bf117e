/*
 * Converts between custom-message JSON of the other IM, {"type": code, "liveMsg": object}, and
 * RoomMessage attachments. parse and buildPayload share the two key constants, so reading and
 * writing stay in step.
 */
package com.fenmenix.myvideo.im;

import com.fenmenix.myvideo.util.CommonUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间内聊天自定义消息解析
 * <p>
 * <b>注：</b>此类只用于云信聊天
 */
public class RoomAttachmentParser implements MsgAttachmentParser {

    public static final String TYPE_KEY = "type";
    public static final String LIVE_MSG_KEY = "liveMsg";

    @Override
    public MsgAttachment parse(String json) {
        MsgAttachment attachment = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 for a missing or non-numeric type, which falls to default and
            // returns null.
            int type = jsonObject.optInt(TYPE_KEY);
            JSONObject data = jsonObject.optJSONObject(LIVE_MSG_KEY);
            switch (type) {
                case RoomAttachment.CUSTOM_ROOM_MSG:
                case RoomAttachment.SYS_CUSTOM_ROOM_MSG:
                    // If "liveMsg" is absent, data is null and this line throws; the catch below
                    // prints the error and parse returns null.
                    CommonUtils.logError("imCustomMsg", data.toString());
                    return new Gson().fromJson(data.toString(), RoomMessage.class);
                default:
                    break;

            }
        } catch (Exception e) {
            System.out.println("CustomMessageParser-exception: " + e.getMessage());
        }

        return attachment;
    }

    /**
     * 封装数据，加上类型
     */
    public static String buildPayload(int type, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put(RoomAttachmentParser.TYPE_KEY, type);
            if (data != null) {
                json.put(LIVE_MSG_KEY, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
