package com.fenmenix.myvideo.util.store;

import android.content.Context;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.UserSession;

/** The signed-in user's stored session (UserSession) under the name the intermediate main page uses. */
public class SessionManager {

    public static void saveSession(Context context, UserInfoData userInfoData) {
        UserSession.saveUserInfo(context, userInfoData);
    }

    public static void clearSession(Context context) {
        UserSession.clearSession(context);
    }
}
