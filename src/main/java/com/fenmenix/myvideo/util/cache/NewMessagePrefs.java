package com.fenmenix.myvideo.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.UserInfoData;

/**
 * 管理消息中心的消息状态
 */
public class NewMessagePrefs extends AppPrefs {

    //各消息类型
    private static final String FOCUS_MSG_KEY = "_is_has_focus_msg_key";
    /**
     * Key suffixes. getUserMsgKey prefixes each one with the current user id, e.g. user 42 gives
     * 42_is_has_forward_msg_key.
     */
    private static final String FORWARD_MSG_KEY = "_is_has_forward_msg_key";
    private static final String COMMENT_MSG_KEY = "_is_has_comment_msg_key";
    private static final String PRAISE_MSG_KEY = "_is_has_praise_msg_key";
    private static final String SYS_MSG_KEY = "_is_has_sys_msg_key";
    private static final String PRIVATE_MSG_KEY = "_is_has_private_msg_key";
    private static final String BERRY_MSG_KEY = "_is_has_berry_msg_key";

    /**
     * 设置是否有关注消息
     */
    public static void setFocusMsg(Context context, boolean hasFocusMsg) {
        // The old entry is removed before writing, so the stored value is always the fresh "1" or
        // "0".
        clearMsgFlag(context, getUserMsgKey(context, FOCUS_MSG_KEY));
        saveMsgFlag(context, getUserMsgKey(context, FOCUS_MSG_KEY), hasFocusMsg);
    }

    /**
     * 设置是否有转发消息
     */
    public static void setForwardMsg(Context context, boolean hasForwardMsg) {
        clearMsgFlag(context, getUserMsgKey(context, FORWARD_MSG_KEY));
        saveMsgFlag(context, getUserMsgKey(context, FORWARD_MSG_KEY), hasForwardMsg);
    }

    /**
     * 设置是否有评论消息
     */
    public static void setCommentMsg(Context context, boolean hasCommentMsg) {
        clearMsgFlag(context, getUserMsgKey(context, COMMENT_MSG_KEY));
        saveMsgFlag(context, getUserMsgKey(context, COMMENT_MSG_KEY), hasCommentMsg);
    }

    /**
     * 设置是否有赞消息
     */
    public static void setPraiseMsg(Context context, boolean hasPraiseMsg) {
        clearMsgFlag(context, getUserMsgKey(context, PRAISE_MSG_KEY));
        saveMsgFlag(context, getUserMsgKey(context, PRAISE_MSG_KEY), hasPraiseMsg);
    }

    /**
     * 设置是否有系统通知消息
     */
    public static void setSysMsg(Context context, boolean hasSysMsg) {
        // Wrapping twice yields the same key as wrapping once, because an already-prefixed key is
        // returned unchanged.
        clearMsgFlag(context, getUserMsgKey(context, getUserMsgKey(context, SYS_MSG_KEY)));
        saveMsgFlag(context, getUserMsgKey(context, getUserMsgKey(context, SYS_MSG_KEY)), hasSysMsg);
    }

    /**
     * 设置是否有私信消息
     */
    public static void setPrivateMsg(Context context, boolean hasPrivateMsg) {
        clearMsgFlag(context, getUserMsgKey(context, getUserMsgKey(context, PRIVATE_MSG_KEY)));
        saveMsgFlag(context, getUserMsgKey(context, getUserMsgKey(context, PRIVATE_MSG_KEY)), hasPrivateMsg);
    }

    /**
     * 设置是否有莓果消息
     */
    public static void setBerryMsg(Context context, boolean hasBerryMsg) {
        clearMsgFlag(context, getUserMsgKey(context, getUserMsgKey(context, BERRY_MSG_KEY)));
        saveMsgFlag(context, getUserMsgKey(context, getUserMsgKey(context, BERRY_MSG_KEY)), hasBerryMsg);
    }

    /**
     * 是否有新消息
     */
    public static boolean hasAnyNewMsg(Context context) {
        // Forward messages are not part of this check. Evaluation stops at the first type found
        // set.
        return hasCommentMsg(context) ||
                hasFocusMsg(context) ||
                hasPraiseMsg(context) ||
                hasSysMsg(context) ||
                hasBerryMsg(context) ||
                hasPrivateMsg(context);
    }

    public static boolean hasFocusMsg(Context context) {
        // Only the stored string "1" counts; "0" or a missing key reads as false.
        return TextUtils.equals(AppPrefs.getValue(context, getUserMsgKey(context, FOCUS_MSG_KEY)), "1");
    }

    public static boolean hasCommentMsg(Context context) {
        return TextUtils.equals(AppPrefs.getValue(context, getUserMsgKey(context, COMMENT_MSG_KEY)), "1");
    }

    public static boolean hasPrivateMsg(Context context) {
        return TextUtils.equals(AppPrefs.getValue(context, getUserMsgKey(context, PRIVATE_MSG_KEY)), "1");
    }

    public static boolean hasPraiseMsg(Context context) {
        return TextUtils.equals(AppPrefs.getValue(context, getUserMsgKey(context, PRAISE_MSG_KEY)), "1");
    }

    public static boolean hasForwardMsg(Context context) {
        return TextUtils.equals(AppPrefs.getValue(context, getUserMsgKey(context, FORWARD_MSG_KEY)), "1");
    }

    public static boolean hasSysMsg(Context context) {
        return TextUtils.equals(AppPrefs.getValue(context, getUserMsgKey(context, SYS_MSG_KEY)), "1");
    }

    public static boolean hasBerryMsg(Context context) {
        return TextUtils.equals(AppPrefs.getValue(context, getUserMsgKey(context, BERRY_MSG_KEY)), "1");
    }

    private static void clearMsgFlag(Context context, String msgKey) {
        if (!TextUtils.isEmpty(AppPrefs.getValue(context, msgKey))) {
            AppPrefs.removeKey(context, msgKey);
        }
    }

    private static void saveMsgFlag(Context context, String msgKey, boolean hasKey) {
        AppPrefs.putValue(context, msgKey, hasKey ? "1" : "0");
    }

    // 以当前用户id为前缀，区分不同用户的消息状态
    private static String getUserMsgKey(Context context, String msgKey) {
        // With no user info the prefix is empty, so every such caller shares the bare suffix keys.
        String uid = "";
        UserInfoData userInfoData = SettingPreference.getUserInfo(context);
        if (userInfoData != null) {
            uid = userInfoData.getId();
        }
        // An already-prefixed key is returned unchanged, so the call can be repeated safely. With
        // an empty uid every key starts with it, so nothing is added.
        return msgKey.startsWith(uid) ? msgKey : uid + msgKey;
    }
}
