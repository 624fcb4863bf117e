/*
 * Rong IM message that wraps a RoomMessage as a JSON string in customMsg. Building from a
 * RoomMessage nests its Gson form under "liveMsg" beside "type": 1, the same layout
 * RoomAttachmentParser reads for the other IM. getLiveMsg undoes that nesting, while encode, the
 * byte constructor and the parcel methods move customMsg itself.
 */
package com.fenmenix.myvideo.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LIVE:RongYunMsg", flag = MessageTag.NONE)
public class RongyunMessage extends MessageContent {

    public String customMsg;//自定义消息

    /**
     * Expects UTF-8 {"customMsg": "..."} as produced by encode; without the key, or on bad JSON,
     * customMsg stays null and the error is only printed.
     */
    public RongyunMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");

            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("customMsg")) {

                customMsg = jsonObj.getString("customMsg");

            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    /**
     * Example: a RoomMessage that Gson writes as {"x":1} gives customMsg =
     * {"liveMsg":{"x":1},"type":1}; on a JSON error customMsg stays null.
     */
    public RongyunMessage(RoomMessage msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            String liveMsg = new Gson().toJson(msg);
            jsonObject.put(RoomAttachmentParser.LIVE_MSG_KEY, new JSONObject(liveMsg));
            jsonObject.put("type", RoomAttachment.CUSTOM_ROOM_MSG);
            customMsg = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when customMsg is null, has no "liveMsg" entry or is not valid JSON; otherwise
     * Gson rebuilds a RoomMessage from the nested object.
     */
    public RoomMessage getLiveMsg() {
        if (customMsg != null) {
            try {
                JSONObject jsonObject = new JSONObject(customMsg);
                if (jsonObject.has(RoomAttachmentParser.LIVE_MSG_KEY)) {
                    String liveMsg = jsonObject.getJSONObject(RoomAttachmentParser.LIVE_MSG_KEY).toString();
                    return new Gson().fromJson(liveMsg, RoomMessage.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The string is wrapped once more, so customMsg {"liveMsg":...} becomes
     * {"customMsg":"{\"liveMsg\":...}"}; a null customMsg yields null bytes.
     */
    @Override
    public byte[] encode() {
        try {
            if (customMsg != null) {
                JSONObject json = new JSONObject();
                json.put("customMsg", customMsg);
                return json.toString().getBytes("UTF-8");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads only the one string that writeToParcel writes, in the same order.
     */
    public RongyunMessage(Parcel in) {
        customMsg = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, customMsg);
    }

    public static final Parcelable.Creator<RongyunMessage> CREATOR = new Parcelable.Creator<RongyunMessage>() {

        @Override
        public RongyunMessage createFromParcel(Parcel source) {
            return new RongyunMessage(source);
        }

        @Override
        public RongyunMessage[] newArray(int size) {
            return new RongyunMessage[size];
        }
    };
}
