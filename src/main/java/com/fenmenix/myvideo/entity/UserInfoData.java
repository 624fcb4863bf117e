/*
 * Holds a user profile as a wide set of fields: mostly public strings and ints, plus a few private
 * ones behind accessors. It is Serializable, and its nested UserAccount and ConfigData classes are
 * Serializable too. Some values have two setters that store one form: setIsAttended turns an int
 * into the isAttention string, and setVideoCount accepts a number or its text. parseExtraData
 * overlays values decoded from a response's extraData JSON onto this instance, one field at a
 * time.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * The user's profile as the server sends it; kept in the preferences and passed in Intents.
 */
public class UserInfoData implements Serializable {

    /**
     * Public fields can be written directly by any code as well as through the accessors; no
     * accessor adds checks.
     */
    public String id;
    public String name;
    public String username;
    public String pic;
    public String sex;
    public String age;
    public String birthday;
    public String signature;
    public String addr;
    public String phone;
    public String bandPhone;
    public String canBand;
    /**
     * vipStat, certifyStatus and the other int fields hold numbers, while age, isAnchor and
     * isAttention are kept as text.
     */
    public int vipStat;
    public String isAnchor;
    public String anchorFlag;
    public String isAttention;
    public int certifyStatus;
    public int berryCount;
    public int levelId;
    public String lv;
    public String mname;
    public String prefix;
    public int nobilityId;
    public String nobilityName;
    public List<Medal> medal;
    public String medalName;
    public String medalPic;
    public String medalSpace;
    public String allowEvaluation;
    public String config;
    public String yunxinToken;
    public String rongcloudToken;
    public UserAccount accountPermission;
    public int mallStatus;
    public int myDiamondStatus;
    public int newGameStatus;
    public int privateMessageStatus;
    /**
     * The private fields below are reached only through their accessors, or by reflection in
     * parseExtraData.
     */
    private String attentionCount;
    private String fansCount;
    private String homePic;
    private String thirdFrom;
    private String dataFrom;
    private String email;
    private int videoCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getAddr() {
        return addr;
    }

    public String getPhone() {
        return phone;
    }

    public int getVipStat() {
        return vipStat;
    }

    public void setVipStat(int vipStat) {
        this.vipStat = vipStat;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    /** The follow state as a number; kept in isAttention. */
    public void setIsAttended(int isAttended) {
        // For example 1 becomes "1"; setIsAttention and this method write the same field, so the
        // later call wins.
        this.isAttention = String.valueOf(isAttended);
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getHomePic() {
        return homePic;
    }

    public String getThirdFrom() {
        return thirdFrom;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public String getEmail() {
        return email;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoCount(String videoCount) {
        // "42" stores 42; Integer.parseInt throws NumberFormatException for null, empty or
        // non-numeric text such as "12k", and for numbers outside int range.
        this.videoCount = Integer.parseInt(videoCount);
    }

    /**
     * Takes the user fields that the response carries in its extraData (a JSON object) over into
     * this profile; fields extraData doesn't name stay as they are.
     */
    public void parseExtraData(BaseResult result) {
        // With no result, or with extraData null or empty, there is nothing to merge and the
        // profile stays unchanged.
        if (result == null || TextUtils.isEmpty(result.extraData)) {
            return;
        }
        try {
            // Text that is not valid JSON, or JSON that is not an object, throws an unchecked
            // exception here, before any field is changed.
            JsonObject extra = new JsonParser().parse(result.extraData).getAsJsonObject();
            // Gson decodes the same object into a full UserInfoData, so each field already has its
            // converted Java value to copy; fields absent from the JSON stay at their defaults in
            // parsed.
            UserInfoData parsed = new Gson().fromJson(extra, UserInfoData.class);
            for (Field field : UserInfoData.class.getDeclaredFields()) {
                // Only keys present in extraData are copied, and static fields are skipped.
                // Example: {"name":"A","vipStat":2} changes name and vipStat and leaves id, pic
                // and the rest as they were. A key with a null value resets its field to the
                // default (null or 0). Matching uses the Java field name, so a JSON key must equal
                // the field name to be taken over.
                if (Modifier.isStatic(field.getModifiers()) || !extra.has(field.getName())) {
                    continue;
                }
                // Needed for the private fields such as email and videoCount; the public fields
                // would be writable without it.
                field.setAccessible(true);
                field.set(this, field.get(parsed));
            }
        } catch (RuntimeException | IllegalAccessException e) {
            // Parse and reflection errors are printed and swallowed, so the caller gets no signal
            // that the merge did not happen.
            e.printStackTrace();
        }
    }

    /** Kept as the config object of a user's page. */
    public static class ConfigData implements Serializable {
    }

    /** What the account may do. */
    public static class UserAccount implements Serializable {
        /**
         * All nine flags are ints and stay 0 when not set.
         */
        public int status;
        public int giftStatus;
        public int gameGiftStatus;
        public int advancedPermission;
        public int commentPermission;
        public int roomPermission;
        public int GB;
        public int GC;
        public int GD;
    }
}
