/*
 * Static aliases over SettingPreference for the user's session, selected city, diamond and coin
 * balances, points and live-music sound settings. Several methods share one target, for example
 * getUser, getUserInfo and getCurrentUser. The only state of its own is two attention values, kept
 * in a separate private preferences file. Balance setters take any object and turn it into a
 * number or text first.
 */
package com.fenmenix.myvideo.util.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmenix.myvideo.entity.StarTagListEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;

/**
 * The signed-in user's session, balances and live-music settings under the names the
 * intermediate screens use; everything is kept by SettingPreference.
 */
public class UserManager {

    /**
     * This file belongs to this class alone, apart from SettingPreference's storage, and holds
     * only the two attention keys below.
     */
    private static final String PREF_NAME = "user_manager";
    private static final String ATTENTION_CHANGED_KEY = "attention_changed";
    private static final String ATTENTION_COUNT_KEY = "attention_count";

    // ---- session ----

    public static UserInfoData getUserInfo(Context context) {
        return SettingPreference.getUserInfo(context);
    }

    public static UserInfoData getUser(Context context) {
        return SettingPreference.getUserInfo(context);
    }

    public static UserInfoData getCurrentUser(Context context) {
        return SettingPreference.getUserInfo(context);
    }

    /** Whether this user plays videos muted (the setting's switch). */
    public static boolean isMutePlay(Context context, String userId) {
        // The mute switch is stored per user id, so two users on one device can have different
        // settings.
        return SettingPreference.isMuted(context, userId);
    }

    public static void saveUserInfo(Context context, UserInfoData user) {
        SettingPreference.saveUserInfo(context, user);
    }

    public static void clearUserInfo(Context context) {
        SettingPreference.clearUserInfo(context);
    }

    public static boolean isLoggedIn(Context context) {
        return SettingPreference.isLoggedIn(context);
    }

    public static boolean isLogin(Context context) {
        return SettingPreference.isLoggedIn(context);
    }

    /**
     * getUid and getUserId are the same call.
     */
    public static String getUid(Context context) {
        return SettingPreference.getUserId(context);
    }

    public static String getUserId(Context context) {
        return SettingPreference.getUserId(context);
    }

    public static void setLoginState(Context context, boolean loggedIn) {
        SettingPreference.saveLoginFlag(context, loggedIn);
    }

    /** Whether the user has been shown the recommendation page. */
    public static void setUserState(Context context, String userId, boolean recommended) {
        SettingPreference.setRecommended(context, userId, recommended);
    }

    // ---- city ----

    public static StarTagListEntity.CityProxyEntity getCityProxy(Context context) {
        return SettingPreference.getSelectedCity(context);
    }

    public static void saveCity(Context context, StarTagListEntity.CityProxyEntity city) {
        SettingPreference.saveSelectedCity(context, city);
    }

    // ---- balances ----

    public static int getDiamond(Context context) {
        return SettingPreference.getDiamond(context);
    }

    public static int getDiamondCount(Context context) {
        return SettingPreference.getDiamond(context);
    }

    /**
     * Accepts a Number or text, converted by toInt. For example, "30" and 30.0 both store 30.
     */
    public static void saveDiamond(Context context, Object diamond) {
        SettingPreference.setDiamond(context, toInt(diamond));
    }

    public static void setDiamondCount(Context context, Object diamond) {
        SettingPreference.setDiamond(context, toInt(diamond));
    }

    public static void setDiamondBalance(Context context, int diamond) {
        SettingPreference.setDiamond(context, diamond);
    }

    public static int getCoinCount(Context context) {
        return SettingPreference.getGoldNum(context);
    }

    public static void saveCoinCount(Context context, Object coins) {
        // Coins are stored as text: 120 becomes "120". getCoinCount reads them back through
        // SettingPreference.getGoldNum.
        SettingPreference.setGoldNum(context, String.valueOf(coins));
    }

    /** Game points, kept as the user's integral. */
    public static void updatePoints(Context context, int points) {
        SettingPreference.setUserIntegral(context, points);
    }

    // ---- attention ----

    public static void setAttentionChanged(Context context, boolean changed) {
        // apply() writes to disk in the background. The value can be read in memory straight away,
        // but it may not be on disk yet.
        prefs(context).edit().putBoolean(ATTENTION_CHANGED_KEY, changed).apply();
    }

    public static void setAttentionCount(Context context, int count) {
        prefs(context).edit().putInt(ATTENTION_COUNT_KEY, count).apply();
    }

    // ---- live music ----

    public static int getEffectType(Context context, int def) {
        // def is passed on as the fallback value for an effect mode that has not been stored.
        return SettingPreference.getLiveMusicEffectMode(context, def);
    }

    public static void saveEffectType(Context context, int effectType) {
        SettingPreference.setLiveMusicEffectMode(context, effectType);
    }

    public static int getPitch(Context context, int def) {
        return SettingPreference.getLiveMusicPitch(context, def);
    }

    public static void savePitch(Context context, int pitch) {
        SettingPreference.setLiveMusicPitch(context, pitch);
    }

    public static float getMicVolume(Context context, float def) {
        return SettingPreference.getLiveMusicMicVolume(context, def);
    }

    public static void saveMicVolume(Context context, float volume) {
        SettingPreference.setLiveMusicMicVolume(context, volume);
    }

    public static float getMusicVolume(Context context, float def) {
        return SettingPreference.getLiveMusicPersonVolume(context, def);
    }

    public static void saveMusicVolume(Context context, float volume) {
        SettingPreference.setLiveMusicPersonVolume(context, volume);
    }

    /** Whether the sound settings differ from the defaults (the reset button is on). */
    public static void saveResetEnabled(Context context, boolean enabled) {
        SettingPreference.setLiveMusicEffDefaultChange(context, enabled);
    }

    /**
     * Every call opens the same private file, named by PREF_NAME.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Numbers are truncated, so 12.9 becomes 12. Other values are trimmed and parsed as a double,
     * so " 7.5 " becomes 7. Values that cannot be parsed, null included (which becomes the string
     * "null"), give 0. Values too large for an int are capped at Integer.MAX_VALUE by the cast.
     */
    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
