/*
 * Rong IM message content carrying one string, customSystemMsg, which travels as the UTF-8 JSON
 * object {"customSystemMsg": value}. The byte constructor and encode form the wire pair, while the
 * Parcel constructor, writeToParcel and CREATOR carry the same field through Android parcels.
 */
package com.fenmenix.myvideo.im;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LIVE:RCSystemMsg", flag = 3)
public class RCSystemMessage extends MessageContent {

    public String customSystemMsg;//自定义消息

    public String getCustomSystemMsg() {
        return customSystemMsg;
    }

    /**
     * A missing key or malformed JSON leaves customSystemMsg null; the error is only printed,
     * never thrown.
     */
    public RCSystemMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");

            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("customSystemMsg")) {
                customSystemMsg = jsonObj.getString("customSystemMsg");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when customSystemMsg is null or serialising fails, so a message with no text
     * produces no bytes.
     */
    @Override
    public byte[] encode() {
        try {
            if (customSystemMsg != null) {
                JSONObject json = new JSONObject();
                json.put("customSystemMsg", customSystemMsg);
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
     * Reads exactly the one string that writeToParcel writes; adding a field means changing both
     * in the same order.
     */
    public RCSystemMessage(Parcel in) {
        customSystemMsg = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, customSystemMsg);
    }

    public static final Parcelable.Creator<RCSystemMessage> CREATOR = new Parcelable.Creator<RCSystemMessage>() {

        @Override
        public RCSystemMessage createFromParcel(Parcel source) {
            return new RCSystemMessage(source);
        }

        @Override
        public RCSystemMessage[] newArray(int size) {
            return new RCSystemMessage[size];
        }
    };
}
