package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.entity.UserInfoData;

/** The signed-in user's info as last loaded, kept in memory. */
public class UserInfoHolder {

    private static volatile UserInfoData userInfo;

    public static void setUserInfo(UserInfoData userInfoData) {
        userInfo = userInfoData;
    }
}
