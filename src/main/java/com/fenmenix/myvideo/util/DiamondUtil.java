package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.entity.UserInfoData;

/** Whether the diamond exchange and the game coins are open for the signed-in user. */
public class DiamondUtil {

    private static volatile boolean exchangeOpen;
    private static volatile boolean coinEnabled;

    /** Takes the switches from the user's info as last loaded. */
    public static void update(UserInfoData userInfoData) {
        if (userInfoData == null) {
            return;
        }
        exchangeOpen = userInfoData.myDiamondStatus == 1;
        coinEnabled = userInfoData.newGameStatus == 1;
    }

    public static boolean isExchangeOpen() {
        return exchangeOpen;
    }

    public static boolean isCoinEnabled() {
        return coinEnabled;
    }
}
