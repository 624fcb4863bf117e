/*
 * Keeps four static feature flags shared by all callers: applyStatuses sets them from a
 * UserInfoData and the getters read them. Only isPrivateMessageEnabled returns its stored flag;
 * the other three getters return false whatever was applied.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.entity.UserInfoData;

/**
 * 功能开关工具类，用以处理一些大版本上线的分阶段功能
 */
public final class FeatureSwitches {
    //游戏功能开关，true游戏，false星铃
    private static boolean newGameEnabled       = false;
    //私信功能开关
    private static boolean privateMessageEnabled = false;
    //钻石功能开关
    private static boolean diamondEnabled        = false;
    //商城功能开关
    private static boolean mallEnabled           = false;

    private FeatureSwitches() {
    }

    /**
     * Each call overwrites all four flags; a status of 1 turns a feature on, and any other value
     * turns it off.
     */
    public static void applyStatuses (UserInfoData info) {
        newGameEnabled        = info.newGameStatus    == 1;
        privateMessageEnabled = info.privateMessageStatus == 1;
        diamondEnabled        = info.myDiamondStatus  == 1;
        mallEnabled           = info.mallStatus       == 1;
    }

    public static boolean isNewGameEnabled() {
        return false;
    }

    public static boolean isPrivateMessageEnabled() {
        return privateMessageEnabled;
    }

    public static boolean isDiamondEnabled() {
        return false;
    }

    public static boolean isMallEnabled() {
        return false;
    }


}
