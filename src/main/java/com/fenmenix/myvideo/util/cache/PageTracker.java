package com.fenmenix.myvideo.util.cache;

import android.content.Context;

import com.fenmenix.myvideo.entity.UserInfoData;

/**
 * AppPrefs under the names the intermediate screens use: the page in front, the identify type,
 * the recharge flag, the one-time guide and the local copies of downloaded pictures.
 */
public class PageTracker extends AppPrefs {

    public static void setCurrentPage(String page) {
        setSessionId(page);
    }

    public static void trackPage(String page) {
        setSessionId(page);
    }

    public static void clear() {
        clearSessionId();
    }

    /** What the log lines are about: the page in front. */
    public static String getLogInfo() {
        return "page: " + getSessionId();
    }

    public static void saveIdentifyType(Context context, String identifyType) {
        setIdentifyType(context, identifyType);
    }

    public static void setRecharged(Context context, boolean recharged) {
        setPaySuccess(context, recharged);
    }

    /** True the first time only, so the guide shows once. */
    public static boolean isShowGuide(Context context) {
        return checkAndMarkMainGuide(context);
    }

    /** The local copy of a downloaded picture (stored under its url), or null. */
    public static String getLocalImagePath(Context context, String url) {
        return getValue(context, url);
    }

    public static String getSavedPicPath(Context context, String url) {
        return getValue(context, url);
    }

    /** The user's phone binding state as the server sent it. */
    public static String getPhoneBindState(Context context) {
        UserInfoData user = SettingPreference.getUserInfo(context);
        return user == null ? "" : user.canBand;
    }
}
