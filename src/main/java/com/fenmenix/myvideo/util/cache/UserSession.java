package com.fenmenix.myvideo.util.cache;

import android.content.Context;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

public class UserSession {

	/**
	 * Created once from the first Context passed in and reused for every later call.
	 */
	private static ACache dataCache;

	/**
	 * In-memory copy kept in front of dataCache; every write and remove touches both so they stay
	 * in step.
	 */
	private static Map<String, Object> memoryCache = new HashMap<String, Object>();

	private static final String USER_INFO_KEY_NAME = "user_info_key";

	private static final String USER_TOKEN_KEY_NAME = "user_token_key";

	/**
	 * Not locked itself; only called from the synchronized public methods, which keep the lazy
	 * setup single.
	 */
	private static ACache getDataCache(Context context) {
		if (dataCache != null) {
			return dataCache;
		} else {
			dataCache = ACache.get(context);
			return dataCache;
		}
	}

	private static void storeUserInfo(Context context, UserInfoData userInfoData) {
		getDataCache(context).putObject(USER_INFO_KEY_NAME, userInfoData);
		memoryCache.put(USER_INFO_KEY_NAME, userInfoData);
	}

	/**
	 * Clears first, so a failed store leaves no stale user info behind in either cache.
	 */
	public synchronized static void saveUserInfo(Context context, UserInfoData userInfoData) {
		clearUserInfo(context);
		storeUserInfo(context, userInfoData);
	}
	
	private static void clearUserInfo(Context context) {
		getDataCache(context).remove(USER_INFO_KEY_NAME);
		memoryCache.remove(USER_INFO_KEY_NAME);
	}

	/**
	 * A disk hit is copied into memory; a miss is not, so every miss reads the disk again.
	 */
	public synchronized static UserInfoData getUserInfo(Context context) {
		if (memoryCache.containsKey(USER_INFO_KEY_NAME)) {
			return (UserInfoData) memoryCache.get(USER_INFO_KEY_NAME);
		}

		Object object = getDataCache(context).getAsObject(USER_INFO_KEY_NAME);
		if (object != null) {
			UserInfoData userInfoData = (UserInfoData) object;
			memoryCache.put(USER_INFO_KEY_NAME, userInfoData);
			return userInfoData;
		}

		return null;
	}

	private static void storeToken(Context context, String token) {
		getDataCache(context).put(USER_TOKEN_KEY_NAME, token);
		memoryCache.put(USER_TOKEN_KEY_NAME, token);
	}

	public synchronized static void saveToken(Context context, String token) {
		storeToken(context, token);
	}
	
	private static void clearToken(Context context) {
		getDataCache(context).remove(USER_TOKEN_KEY_NAME);
		memoryCache.remove(USER_TOKEN_KEY_NAME);
	}

	public synchronized static String getToken(Context context) {
		if (memoryCache.containsKey(USER_TOKEN_KEY_NAME)) {
			return (String) memoryCache.get(USER_TOKEN_KEY_NAME);
		}

		// The result is cached even when null, so later calls return null from memory until
		// saveToken or clearSession.
		String token = getDataCache(context).getAsString(USER_TOKEN_KEY_NAME);
		memoryCache.put(USER_TOKEN_KEY_NAME, token);

		return token;
	}

	/**
	 * Null arguments are skipped, so they keep the old value rather than clearing it.
	 */
	public synchronized static void saveSession(Context context, 
			UserInfoData userInfoData, String token) {
		if (userInfoData != null) {
			storeUserInfo(context, userInfoData);
		}
		if (token != null) {
			storeToken(context, token);
		}
	}
	
	public synchronized static void clearSession(Context context) {
		clearUserInfo(context);
		clearToken(context);
	}

	// The older screens use these names for the same session.

	public static boolean isLoggedIn(Context context) {
		return getUserInfo(context) != null;
	}

	public static boolean isLogin(Context context) {
		return isLoggedIn(context);
	}

	public static String getAccessToken(Context context) {
		return getToken(context);
	}

	public static void setAccessToken(Context context, String token) {
		saveToken(context, token);
	}

	public static void setUserInfo(Context context, UserInfoData userInfoData) {
		saveUserInfo(context, userInfoData);
	}

	/** The login flag of SettingPreference: false ends the session once the caller's step is done. */
	public static void setLogin(Context context, boolean loggedIn) {
		SettingPreference.saveLoginFlag(context, loggedIn);
	}

	public static UserInfoData getUser(Context context) {
		return getUserInfo(context);
	}

	public static UserInfoData getCurrentUser(Context context) {
		return getUserInfo(context);
	}

	public static boolean isMute(Context context, String userId) {
		return SettingPreference.isMuted(context, userId);
	}

	public static boolean isMuted(Context context, String userId) {
		return SettingPreference.isMuted(context, userId);
	}

	public static boolean getMuteState(Context context, String userId) {
		return SettingPreference.isMuted(context, userId);
	}

	public static String getUserId(Context context) {
		return SettingPreference.getUserId(context);
	}

	public static boolean isSignedToday(Context context) {
		return SettingPreference.isSignedToday(context);
	}

	public static boolean isRecommended(Context context, String userId) {
		return SettingPreference.isRecommended(context, userId);
	}

	public static boolean hasUnreadMessage(Context context) {
		return SettingPreference.hasAnyMsg(context);
	}

	/** The time of the last refresh of the hot list. */
	public static long getRefreshTime(Context context) {
		return SettingPreference.getHotRefreshTime(context);
	}

	public static void logout(Context context) {
		clearSession(context);
	}

	/** Whether the lists must load again (set where follows or fans change). */
	public static boolean shouldReload(Context context) {
		return SettingPreference.isListNeedRefresh(context);
	}

	/** Follow state changed from a list row: status 0 was a follow, any other an unfollow. */
	public static void updateAttentionState(Context context, int status) {
		SettingPreference.setAttentionCount(context, status == 0);
	}

	/** Marks the subscribed-video list for a reload. */
	public static void setSubscriptionChanged(Context context, boolean changed) {
		SettingPreference.setSubscribeVideoRef(context, changed);
	}

	/** Whether the video lists of the older screens show several columns (kept for this run). */
	public synchronized static void setMultiColumn(Context context, boolean multiColumn) {
		memoryCache.put("multi_column", multiColumn);
	}

	public static boolean isOne(Context context) {
		return SettingPreference.isOne(context);
	}

	/** The large-item layout of the video grids, kept in "user_setting" (the grids listen to it there). */
	private static final String LARGE_LAYOUT_KEY = "user_setting_large_layout";

	public static boolean isVipLayout(Context context) {
		return context.getSharedPreferences("user_setting", Context.MODE_PRIVATE).getBoolean(LARGE_LAYOUT_KEY, true);
	}

	public static void setVipLayout(Context context, boolean large) {
		context.getSharedPreferences("user_setting", Context.MODE_PRIVATE).edit().putBoolean(LARGE_LAYOUT_KEY, large).apply();
	}

	/** A narrow screen (under 360 dp wide): the older pages shorten their titles. */
	public static boolean isCompactMode(Context context) {
		return context.getResources().getConfiguration().screenWidthDp < 360;
	}

	/** One video a row: the large-item layout. */
	public static boolean isWideScreen(Context context) {
		return isVipLayout(context);
	}

	/** Sets (or, with false, removes) the push alias of this device. */
	public static void setAlias(Context context, String alias, boolean set) {
		if (set) {
			MiPushClient.setAlias(context, alias, null);
		} else {
			MiPushClient.unsetAlias(context, alias, null);
		}
	}
}
