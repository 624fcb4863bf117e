/*
 * Holds one error report as strings: channel type, code, message and context, plus a user id, a
 * token copied from ApiConfig, a millisecond timestamp and an android-prefixed version, all filled
 * in when the object is built. Each of the three constructors sets a different subset of fields
 * and leaves the rest null, and getters and setters give plain access to every field afterwards.
 */
package com.fenmenix.myvideo.util.exceptionupload;

import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.mvp.ViewMarker;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;

public class ExceptionBean implements ViewMarker {

    /**
     * type : 通道类型
     * code : 异常编号
     * msg : 异常描述
     * method : 当前的方法名
     * uid : 用户id
     * roomId : 房间ID
     * yunxinToken : 网易云信 token
     * yunxinRoomId : 网易云信的房间ID
     * timestamp : 时间戳
     * ver : 当前版本，形如 android-版本号
     */
    private String type;
    private String code;
    private String msg;
    private String method;
    private String uid;
    private String roomId;
    private String yunxinToken;
    private String yunxinRoomId;
    private String timestamp;
    private String ver;
    /**
     * Not described in the list above; only the two-argument constructor or setMessageId sets it.
     */
    private String messageId;

    /**
     * Form for errors tied to a room: takes both the product room id and the Yunxin room id, and
     * leaves messageId null.
     */
    public ExceptionBean(String type, String code, String msg, String method, String roomId, String roomIdYunXin) {
        this.type = type;
        this.code = code;
        this.msg = msg;
        this.method = method;
        // User info is read at construction, so uid names the user logged in when the error is
        // recorded, and is null when no user is stored.
        UserInfoData userInfo = SettingPreference.getUserInfo(Appli.getContext());
        this.uid = userInfo == null ? null : userInfo.id;
        this.roomId = roomId;
        // Every constructor fills this from ApiConfig.appSecret rather than from a parameter.
        this.yunxinToken = ApiConfig.appSecret;
        this.yunxinRoomId = roomIdYunXin;
        this.timestamp = System.currentTimeMillis() + "";
        // A version name of 1.2.3 gives the string android-1.2.3.
        this.ver = "android-" + CommonUtils.getVersionName(Appli.getContext());

    }

    /**
     * Form that identifies a message by id; code, msg, method, roomId and yunxinRoomId stay null.
     */
    public ExceptionBean(String type, String messageId) {
        this.type = type;
        this.messageId = messageId;
        UserInfoData userInfo = SettingPreference.getUserInfo(Appli.getContext());
        this.uid = userInfo == null ? null : userInfo.id;
        this.yunxinToken = ApiConfig.appSecret;
        this.timestamp = System.currentTimeMillis() + "";
        this.ver = "android-" + CommonUtils.getVersionName(Appli.getContext());
    }

    /**
     * Short form with only type, code and message; method and both room ids stay null.
     */
    public ExceptionBean(String type, String code, String msg) {
        this.type = type;
        this.code=code;
        // Both null and an empty string are stored as null here, unlike the other constructors,
        // which keep msg as passed.
        this.msg=TextUtils.isEmpty(msg)?null:msg;
        UserInfoData userInfo = SettingPreference.getUserInfo(Appli.getContext());
        this.uid = userInfo != null ? userInfo.id : null;
        this.yunxinToken = ApiConfig.appSecret;
        this.timestamp = System.currentTimeMillis() + "";
        this.ver = "android-" + CommonUtils.getVersionName(Appli.getContext());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }

    public String getYunxinRoomId() {
        return yunxinRoomId;
    }

    public void setYunxinRoomId(String yunxinRoomId) {
        this.yunxinRoomId = yunxinRoomId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
