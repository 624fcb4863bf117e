/*
 * Keeps app settings, per-user flags, counters and cached server configuration in Android
 * SharedPreferences, most of it in the private file named by PREF_NAME and a few groups in their
 * own files. Each static method opens the file from the Context it is given and either reads with
 * a fixed or caller-supplied default, or writes through an Editor that is committed synchronously
 * or applied in the background. The logged-in user and the token are kept by UserSession, not
 * here. Several per-user values build their key from the stored user's id, so a value only reaches
 * that user's entry while a user is stored. Structured values such as stream config, cities and
 * icon lists are kept as Gson JSON strings, and search history is kept per user in AppPrefs as one
 * slash-joined string.
 */
package com.fenmenix.myvideo.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.SaveOpenScreenUrlEntity;
import com.fenmenix.myvideo.entity.StarTagListEntity;
import com.fenmenix.myvideo.entity.StreamAndroid;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.discovery.mode.CityEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ActivityHelper;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static, and every method takes a Context, so the class is used without
 * instances; the only context it holds itself is the one init stores.
 */
public class SettingPreference {
	//网络类型
	private static final String NETWORK_TYPE_KEY = "Network_net_type";
	//网络年龄情况（移动）
	private static final String NETWORK_AGE_TYPE_KEY = "Network_net_age_type";
	//网络信号强度
	private static final String SIGNAL_STRENGTH_KEY = "NET_Signal_Strength";
	//当前连接Mac地址
	private static final String MAC_ADDRESS_KEY = "mac_address";
	//获取wifi名称
	private static final String WIFI_NAME_KEY = "wifi_name";

	/**
	 * These two flags default to true when never written: isAutoPlay and isPushEnabled read them
	 * with true as the fallback.
	 */
	private static final String AUTO_PLAY_KEY = "is_auto_play";
	private static final String PUSH_KEY = "is_push";
	
	private static final String USER_PIC_KEY = "user_pic";
	/**
	 * Names a separate preferences file holding only the music search list, so clearing or editing
	 * PREF_NAME does not touch it.
	 */
	private static final String MUSIC_HISTORY_PREF = "music_history";
	/**
	 * Name of the private preferences file that most methods here open; STAR_SET_PREF,
	 * GAME_SET_PREF, OPEN_SCREEN_PREF and MUSIC_HISTORY_PREF name other files, so a key written to
	 * one of them cannot be read through PREF_NAME.
	 */
	private static final String PREF_NAME = "user_setting";
	
	private static final String LOGIN_FLAG_KEY = "user_setting_login_flag";
	/**
	 * Unlike the suffixed keys, this one is used with the user id in front of it while logged in,
	 * and bare while logged out; setIsOne and isOne build the same form, so both must be changed
	 * together.
	 */
	private static final String IS_ONE_KEY = "user_setting_isone";
	private static final String VIDEO_ADDED_KEY = "user_setting_video_added";
	/**
	 * Used as a prefix: the stored key is this string followed by a user id, so each account keeps
	 * its own flag under one file.
	 */
	private static final String WIFI_AUTO_PLAY_KEY = "user_setting_video_wifi_auto_play";
	/**
	 * Also a prefix with the user id appended; the mute flag reads false for a user who never set
	 * it.
	 */
	private static final String MUTE_KEY = "user_setting_mute";
	private static final String HOT_REFRESH_KEY = "user_setting_hot_REFRESH";
	private static final String NEW_REFRESH_KEY = "user_setting_new_REFRESH";


	/**
	 * Prefix with the user id appended; isRemindEnabled reads true for a user who never set it.
	 */
	private static final String REMIND_KEY = "user_setting_remind";
	private static final String USER_INFO_KEY = "user_setting_userinfo";
	private static final String TOKEN_KEY = "user_setting_token";	
	private static final String DYNAMIC_VIDEO_REF_KEY = "dynamic_video_ref";
	private static final String DYNAMIC_VIDEO_STOP_KEY = "dynamic_video_stop";
	private static final String SUBSCRIBE_VIDEO_REF_KEY = "subscribe_video_ref";
	private static final String SUBSCRIBE_VIDEO_STOP_KEY = "subscribe_video_stop";
	private static final String MESSAGE_DATA_REF_KEY = "message_data_ref";
	/**
	 * Prefix followed by the id argument of isRecommended and setRecommended, giving one flag per
	 * id.
	 */
	private static final String RECOMMENDED_KEY = "user_isRecommended";
	private static final String LIST_NEED_REFRESH_KEY = "list_needrefresh";
	
	private static final String HAS_NEW_MSG_KEY = "is_has_new_msg";
	private static final String HAS_FOCUS_MSG_KEY = "is_has_focus_msg";
	private static final String HAS_COMMENT_MSG_KEY = "is_has_comment_msg";
	private static final String HAS_PRAISE_MSG_KEY = "is_has_praise_msg";
	private static final String HAS_FORWARD_MSG_KEY = "is_has_forward_msg";
	private static final String HAS_LIVE_MSG_KEY = "is_has_live_msg";
	private static final String HAS_SYS_MSG_KEY = "is_has_sys_msg";
	private static final String HAS_WELCOME_MSG_KEY = "is_has_welcome_msg";
	
	/**
	 * Prefix followed by the stored user's id; the value is the day of the last sign-in, formatted
	 * as eight digits with year, then month, then day.
	 */
	private static final String SIGN_TODAY_DATE_KEY = "sign_today_date";
	private static final String USER_INTEGRAL_KEY = "user_integral";
	
	
	private static final String PAYMENT_TYPE_KEY = "payment_type";
	private static final String MONEY_KEY = "money_key";
	
	/**
	 * 金币
	 */
	public static final String GOLD_NUM_KEY = "goldnum_key";
	private static final String BERRY_KEY = "berry_key";
	private static final String DIAMOND_KEY = "diamond_key";

	
	/**
	 * 伴奏缓存
	 */
	public static final String LIVE_MUSIC_LOOP_MODE_KEY = "liveMusicLoopModeKey";
	public static final String LIVE_MUSIC_EFFECT_MODE_KEY = "liveMusicEffectMode";
	public static final String LIVE_MUSIC_PITCH_KEY = "liveMusicPitch";
	public static final String LIVE_MUSIC_MIC_VOLUME_KEY = "liveMusicMicVolume";
	public static final String LIVE_MUSIC_PERSON_VOLUME_KEY = "liveMusicPersonVolue";
	public static final String LIVE_MUSIC_EFF_DEFAULT_CHANGE_KEY = "liveMusicEffDefultChange";
	
	public static final String NEW_SINGING_VOTE_TIMESTAMP_KEY = "newSingingVoteTimeStamp";
	public static final String NEW_SINGING_VOTE_TIMES_KEY = "newSingingVoteTimes";
	public static final String NEW_SINGING_SINGER_RCMD_SHOW_KEY = "newSingingSingerRcmdShow";

	private static final String DAN_SHOW_KEY = "is_dan_show";
	private static final String CHECK_VERSION_KEY = "check_version";
	private static final String COMMENT_STATUS_KEY = "user_comment_status";
	private static final String USER_INFO_COMPLETE_KEY = "is_userinfo_complete";
	private static final String LOGIN_PHONE_NUMBER_KEY="userLoginPhoneNumber";



	private static final String FORCE_DEBUG_KEY =  "is_force_debug";
	// 是否是开发 设备
	private static final String DEV_DEVICE_KEY = "is_dev_device";
	/**
	 * Holds the name() of an ApiConfig.Environment2 constant, which getCurrentEnv matches back
	 * against values().
	 */
	private static final String CURRENT_ENV_KEY = "current_env";

	private static final String SELECTED_CITY_KEY = "selectedCity";
	private static final String STAR_SET_PREF = "star_set";
	private static final String GAME_SET_PREF = "game_set";
	private static final String HAS_GAME_KEY = "ishasgame";
	private static final String OPEN_SCREEN_PREF = "openscreen_set";
	private static final String OPEN_SCREEN_URL_KEY = "openscreen_url";
	
	//发现页，最后一次选择的城市
	private static final String DISCOVER_SELECT_CITY_KEY ="discover_select_city";
	
	private static final String MUSIC_SEARCH_KEY = "cachemusicsearchkey";
	
	
	private static final String OPEN_BEAUTY_KEY = "is_open_beauty";
	
	private static final String STREAM_CONFIG_KEY = "stream_config";

	public static boolean defaultEnabled = true;

	private static final String LIVE_COLUMN_KEY = "live_column";

    private static final String LIVE_ROOM_MUSIC_STATUS_KEY = "live_room_music_status";

	private static final String PRAISE_ICON_CONFIG_KEY = "praise_icon_config";

	private static final String PIC_VER_CONFIG_KEY = "picver_config";

    /**
	 * 保存网络类型，例如 WIFI  2G 3G 等等
	 */
	public static void setNetworkType(Context context , int type){
		// Android hands back the same SharedPreferences instance for the same name within a
		// process, so opening the file on every call is cheap and all methods see one another's
		// writes.
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NETWORK_TYPE_KEY , type);
		// commit writes to disk before returning and reports success; the apply calls used
		// elsewhere update memory at once and write in the background, so a read right after
		// either kind sees the new value.
		editor.commit();
	}

	public static int getNetworkType(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// 0 until setNetworkType has stored a value.
		return sp.getInt(NETWORK_TYPE_KEY , 0);
	}

	/**
	 * 网络年龄情况（移动 2G ~ 4G）
	 */
	public static void setNetworkAgeType(Context context , int type){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NETWORK_AGE_TYPE_KEY , type);
		editor.commit();
	}

	public static int getNetworkAgeType(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getInt(NETWORK_AGE_TYPE_KEY , 0);
	}

	/**
	 * 网络信号强度
	 */
	public static void setSignalStrength(Context context , int strength){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(SIGNAL_STRENGTH_KEY , strength);
		editor.commit();
	}

	public static int getSignalStrength(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getInt(SIGNAL_STRENGTH_KEY , 0);
	}

	/**
	 * 保存连接Mac地址
	 */
	public static void setMacAddress(Context context , String address){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(MAC_ADDRESS_KEY , address);
		editor.commit();
	}

	public static String getMacAddress(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Empty string rather than null when nothing was stored, so callers can test it with
		// TextUtils.isEmpty.
		return sp.getString(MAC_ADDRESS_KEY , "");
	}

	/**
	 * 保存连接 Wifi Name
	 */
	public static void setWifiName(Context context , String name){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(WIFI_NAME_KEY , name);
		editor.commit();
	}

	public static String getWifiName(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(WIFI_NAME_KEY , "");
	}

	public static boolean setWifiAutoPlay(Context context, String userId, boolean mode) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The key uses the userId the caller passes, while isWifiAutoPlay reads with the stored
		// user's id, so a write is only seen if the caller passed that same id. The return value
		// is commit's success flag.
		editor.putBoolean(WIFI_AUTO_PLAY_KEY + userId, mode);
		return editor.commit();
	}
	
	public static boolean isWifiAutoPlay(Context context){
		// Not logged in, or a stored user with an empty id, falls through to true, so auto-play on
		// wifi is on by default.
		if (isLoggedIn(context)) {
			SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			UserInfoData userInfoData = SettingPreference.getUserInfo(context);
			String userId = "";
			if (userInfoData != null) {
				userId = userInfoData.getId();
			}
			if (!TextUtils.isEmpty(userId)) {
				// A user who never set the flag also reads true.
				return sp.getBoolean(WIFI_AUTO_PLAY_KEY + userId, true);
			}
		}
		return true;
	}
	
	public static void setUserPic(Context context, String picUrl) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(USER_PIC_KEY, picUrl);
		// Applied in the background; nothing is returned, unlike the committed setters.
		editor.apply();
	}
	
	public static String getUserPic(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(USER_PIC_KEY, "");
	}
	
	public static boolean setMuted(Context context, String userId, boolean isMuted) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Per-user key: MUTE_KEY plus the given id, so muting one account does not affect another.
		editor.putBoolean(MUTE_KEY + userId, isMuted);
		return editor.commit();
	}
	
	public static boolean isMuted(Context context, String userId) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// false when this id never set the flag.
		return sp.getBoolean(MUTE_KEY + userId, false);
	}

	public static boolean setRemindEnabled(Context context ,String userId ,boolean isRemind ){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(REMIND_KEY + userId, isRemind);
		return editor.commit();
	}

	public static boolean isRemindEnabled(Context context ,String userId){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// true when this id never set the flag, so reminders start enabled.
		return sp.getBoolean(REMIND_KEY + userId, true);
	}
	
	public static void saveUserInfo(Context context, UserInfoData userInfoData) {
		Gson gson = new Gson();
		String info = gson.toJson(userInfoData);
		// The user object is handed to UserSession together with the application context; nothing
		// is written to PREF_NAME here, and getUserInfo reads it back through the same class.
		UserSession.saveUserInfo(context.getApplicationContext(), userInfoData);
	}
	
	/**
	 * 获取缓存搜索记录 
	 * @param context
	 * @return
	 */
	public static List<String> getSearchHistories(Context context) {
		// When no user is stored the method returns this empty list, not null; null is kept for a
		// user whose stored history is empty.
		List<String> searchHistories = new ArrayList<String>();
		UserInfoData userInfoData = getUserInfo(context);
		if (userInfoData != null) {
			// History is kept in AppPrefs under the user's id, so each account has its own list
			// and logging in as someone else shows that user's entries.
			String histories = AppPrefs.getValue(context, userInfoData.id);
			if (TextUtils.isEmpty(histories)) {
				// An empty or missing value returns null instead of an empty list;
				// addSearchHistory treats null and empty the same way.
				return null;
			}
			// Entries are slash-separated. String.split drops trailing empty strings, so "a/b/" as
			// written by addSearchHistory reads back as [a, b]; an entry that itself holds a slash
			// comes back as two entries.
			String[] split = histories.split("/");
			for (int i = 0; i < split.length; i++) {
				searchHistories.add(split[i]);
			}
		}
		return searchHistories;
	}
	
	/**
	 * 清空所有缓存的搜索记录
	 * @param context
	 */
	public static void clearSearchHistories(Context context) {
		UserInfoData userInfoData = getUserInfo(context);
		if (userInfoData != null) {
			// Removing the key makes the next getSearchHistories return null. Without a stored
			// user nothing happens.
			AppPrefs.removeKey(context, userInfoData.id);
		}
	}
	
	/**
	 * 删除某一条搜索记录
	 * @param context
	 * @param targetHistory
	 */
	public static void removeSearchHistory(Context context, String targetHistory) {
		// The list is rebuilt without every entry equal to targetHistory and written back as one
		// slash-joined string.
		List<String> searchHistories = getSearchHistories(context);
		
		StringBuilder sb = new StringBuilder();
		
		assert searchHistories != null;
		for (int i = 0; i < searchHistories.size(); i++) {
			// A one-entry list that matches is written as an empty string, which
			// getSearchHistories then reports as null.
			if (searchHistories.size() == 1) {
				if (searchHistories.get(i).equals(targetHistory)) {
					saveSearchHistories(context, "");
					return;
				}
			}
			// Matching entries are skipped; the rest are joined with "/" and no slash after the
			// last index. Removing b from [a, b, c] gives "a/c"; removing c gives "a/b/", whose
			// trailing slash split later drops.
			if (!searchHistories.get(i).equals(targetHistory)) {
				if (i == searchHistories.size() - 1) {
					sb.append(searchHistories.get(i));
				} else {
					sb.append(searchHistories.get(i)).append("/");
				}
			}
		}
		
		saveSearchHistories(context, sb.toString());
	}
	

	/**
	 * 缓存用户的搜索记录
	 * @param context
	 * @param targetHistory
	 */
	public synchronized static void addSearchHistory(Context context, String targetHistory) {
		// Moves or inserts targetHistory at the front and keeps at most ten entries; synchronized
		// so two concurrent adds do not read the same old list and overwrite each other's result.
		List<String> searchHistories = getSearchHistories(context);
		
		StringBuilder sb = new StringBuilder();
		
		// A null list (empty history) and an empty list (no stored user) both take the else
		// branch, which stores the target alone.
		if (searchHistories != null && searchHistories.size() > 0) {
			CommonUtils.logError("addSearchHistoriesList", "befor=" + searchHistories.toString());
			//当第一条是要搜索的，就什么都不管
			if (searchHistories.get(0).equals(targetHistory)) {
				return;
			} else {
				// Set once the existing copy of the target is passed, so entries after it are no
				// longer at risk of being dropped.
				boolean found = false;
				for (int i = 0; i < searchHistories.size(); i++) {
					if (searchHistories.get(i).equals(targetHistory)) {
						found = true;
						// Skipping the old copy removes the duplicate. Index 0 never matches here
						// because of the early return, so the new head is still written at i == 0.
						continue;
					} 
					if (i == 0) {
						// The target is written once, in front of the old first entry. Adding x to
						// [a, b, c] builds "x/a/b/c/".
						sb.append(targetHistory).append("/");
					}
					// 已满10条且没有重复时，丢弃最后一条
					if(searchHistories.size() == 10){
						if((found | i<9)){
							sb.append(searchHistories.get(i)).append("/");
						}
					}else{
						sb.append(searchHistories.get(i)).append("/");
					}
				}
				CommonUtils.logError("addSearchHistoriesList", "after=" + sb.toString());
				// Each element, the last included, is followed by a slash; getSearchHistories'
				// split drops the resulting trailing empty piece.
				saveSearchHistories(context, sb.toString());
			}
		} else {
			// First entry: stored without a slash. Without a stored user saveSearchHistories does
			// nothing, so nothing is kept.
			saveSearchHistories(context, targetHistory);
		}
	}
	
	/**
	 * Overwrites the whole slash-joined history for the stored user; with no user stored the value
	 * is dropped.
	 */
	public static void saveSearchHistories(Context context, String search) {
		UserInfoData userInfoData = getUserInfo(context);
		if (userInfoData != null) {
			AppPrefs.putValue(context, userInfoData.id, search);
		}
	}
	
	public static UserInfoData getUserInfo(Context context) {
		// The user object comes from UserSession, so its lifetime follows that class's session and
		// not PREF_NAME.
		return UserSession.getUserInfo(context);
	}

	public static void clearUserInfo(Context context) {
		UserSession.clearSession(context);
	}

    /**
     * Empty string instead of null when no user is stored, which callers can use directly in key
     * building.
     */
    public static String getUserId(Context context){
        UserInfoData userInfoData = SettingPreference.getUserInfo(context);
        if(userInfoData!=null){
            return userInfoData.getId();
        }else {
            return "";
        }
    }
	
	
	public static void setUserToken(Context context, String token) {
		UserSession.saveToken(context, token);
	}

	public static String getUserToken(Context context) {
		return UserSession.getToken(context);
	}

	/**
	 * 是否已登录
	 * @param context
	 * @return
	 */
	public static boolean isLoggedIn(Context context) {
		// A null context short-circuits to false without calling UserSession. Being logged in here
		// means only that a user object is stored.
		return context != null && UserSession.getUserInfo(context) != null;
	}

	// The older screens ask for the session under these names.

	public static boolean isLogin(Context context) {
		return isLoggedIn(context);
	}

	public static UserInfoData getUserInfoData(Context context) {
		return getUserInfo(context);
	}

	public static String getToken(Context context) {
		return getUserToken(context);
	}

	public static String getUUID(Context context) {
		return getDeviceUuid(context);
	}

	public static void saveDeviceCfg(Context context, String deviceCfgUrl) {
		setDeviceCfgUrl(context, deviceCfgUrl);
	}

	/**
	 * The session is the stored user info: a false flag ends it once the caller's current step on
	 * the main thread is done, because callers still read the user after it (sign-out reads the
	 * user's platform to tell the server). A true one leaves the info the login just stored.
	 */
	public static void saveLoginFlag(Context context, boolean loggedIn) {
		if (!loggedIn) {
			// Captured before posting so the queued task holds the application context rather than
			// the caller's, which may be finished by the time it runs.
			Context app = context.getApplicationContext();
			// Posting to the main looper runs the clear after the current message, even when
			// called from the main thread, so code right after this call still sees the user. A
			// true flag does nothing.
			new Handler(Looper.getMainLooper()).post(() -> clearUserInfo(app));
		}
	}

	public static void setLoginPhoneNumber(Context context,String phoneNumber){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(LOGIN_PHONE_NUMBER_KEY,phoneNumber);
		editor.commit();
	}

	public static String getLoginPhoneNumber(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(LOGIN_PHONE_NUMBER_KEY,"");
	}


	public static boolean isUserInfoComplete(Context context) {
		// false until setUserInfoComplete stores a value; shares getBoolean2's default.
		return getBoolean2(context, USER_INFO_COMPLETE_KEY);
	}
	
	public static void setUserInfoComplete(Context context, boolean isComplete) {
		saveBoolean(context, USER_INFO_COMPLETE_KEY, isComplete);
	}
	

	/**
	 * 检查登录信息，未登录返回当前登录界面
	 * @param context
	 * @return
	 * 	{@value true} 已登录
	 * 	{@value false} 未登录
	 */
	public static boolean checkLoginInfo(Context context) {
		// A null context fails without showing anything or starting an activity.
		if (context == null) {
			return false;
		}
		if (getUserInfo(context) == null) {
			// With no stored user the method shows a throttled toast and opens the login screen
			// before returning false; callers only need to stop their own action.
			CommonUtils.showThrottledToast(context, "登录信息有误.请重新登录");
			ActivityHelper.startLoginActivity(context);
			return false;
		} 
		return true;
	}
	
	public static boolean setVideoAdded(Context context ,boolean added) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(VIDEO_ADDED_KEY, added);
		return editor.commit();
	}
	
	public static boolean isVideoAdded(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// false until setVideoAdded stores a value; the flag is global, not per user.
		return sp.getBoolean(VIDEO_ADDED_KEY, false);
	}
	
	public static boolean setIsOne(Context context ,boolean isOne) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Logged out writes the bare key; logged in writes the id-prefixed key. If the user
		// disappears between the two reads nothing is put, and commit still returns its own
		// result.
		if (!isLoggedIn(context)) {
			editor.putBoolean(IS_ONE_KEY, isOne);
		}else {
			UserInfoData info = getUserInfo(context);
			if(info != null){
				editor.putBoolean(info.getId()+IS_ONE_KEY, isOne);
			}
		}
		return editor.commit();
	}
	
	public static boolean isOne(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		UserInfoData info = getUserInfo(context);
		// The read must pick the same key form as setIsOne; a value written while logged out is
		// not seen after login, which reads the id-prefixed key.
		if (isLoggedIn(context) && info != null) {
			return sp.getBoolean(info.getId()+IS_ONE_KEY, false);
		}else {
			return sp.getBoolean(IS_ONE_KEY, false);
		}
	}
	 
	/**
	 * Stored as a long; getHotRefreshTime returns 0 until this is called.
	 */
	public static boolean setHotRefreshTime(Context context ,long time) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(HOT_REFRESH_KEY, time);
		return editor.commit();
	}
	
	public static long getHotRefreshTime(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getLong(HOT_REFRESH_KEY, 0);
	}
	
	public static boolean setNewRefreshTime(Context context ,long time) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(NEW_REFRESH_KEY, time);
		return editor.commit();
	}
	
	/**
	 * 0 until setNewRefreshTime has run.
	 */
	public static long getNewRefreshTime(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getLong(NEW_REFRESH_KEY, 0);
	}
	
	public static boolean isListNeedRefresh(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// false until setListNeedRefresh stores true.
		return sp.getBoolean(LIST_NEED_REFRESH_KEY, false);
	}
	
	public static void setListNeedRefresh(Context context, boolean isNeedRefresh) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(LIST_NEED_REFRESH_KEY, isNeedRefresh);
		// Applied, not committed: the new value is visible to reads at once and written to disk in
		// the background.
		editor.apply();
	}

	public static void setMessageDataRef(Context context, boolean ref) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(MESSAGE_DATA_REF_KEY, ref);
		editor.apply();
	}
	
	public static void setDynamicVideoRef(Context context, boolean ref) {
		// A null context makes this a no-op instead of failing in getSharedPreferences.
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putBoolean(DYNAMIC_VIDEO_REF_KEY, ref);
			editor.apply();
		}
	}

	public static void setDynamicVideoStop(Context context, boolean ref) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(DYNAMIC_VIDEO_STOP_KEY, ref);
		editor.apply();
	}
	
	public static void setSubscribeVideoRef(Context context, boolean ref) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(SUBSCRIBE_VIDEO_REF_KEY, ref);
		editor.apply();
	}
	
	public static void setSubscribeVideoStop(Context context, boolean ref) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(SUBSCRIBE_VIDEO_STOP_KEY, ref);
		editor.apply();
	}
	
	/**
	 * 当前推荐情况
	 * */
	public static boolean isRecommended(Context context ,String id) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Key is RECOMMENDED_KEY followed by the id argument; an id never set reads false.
		return sp.getBoolean(RECOMMENDED_KEY + id, false);
	}
	
	public static void setRecommended(Context context ,String id, boolean recommend) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(RECOMMENDED_KEY + id, recommend);
		editor.apply();
	}


	/**
	 * Shared write path for many boolean setters below; it applies rather than commits, so none of
	 * them report success.
	 */
	private static void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	/**
	 * Shared write path for string values, also applied in the background.
	 */
	private static void saveString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * Reads any string key of PREF_NAME with "" as the default, so a missing key and an empty
	 * stored value look the same.
	 */
	public static String getString2(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * Reads any boolean key of PREF_NAME with false as the default.
	 */
	public static boolean getBoolean2(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}

	public static void saveCheckVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Records the running version code; hasNewVersion compares against this.
		editor.putInt(CHECK_VERSION_KEY, CommonUtils.getVersionCode(context));
		editor.apply();
	}

	public static boolean hasNewVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The running app's version code is compared with the last one saved by saveCheckVersion.
		int checkVersion = CommonUtils.getVersionCode(context);
		int currentVersion = sp.getInt(CHECK_VERSION_KEY, 0);
		// Nothing saved reads 0, so any positive version code counts as new. With 40 saved and 41
		// running it returns true until saveCheckVersion stores 41.
		return checkVersion > currentVersion;
	}
	
	public static void setFocusMsg(Context context, boolean hasMsg) {
		saveBoolean(context, HAS_FOCUS_MSG_KEY, hasMsg);
	}
	
	public static void setForwardMsg(Context context, boolean hasMsg) {
		saveBoolean(context, HAS_FORWARD_MSG_KEY, hasMsg);
	}
	
	public static void setCommentMsg(Context context, boolean hasMsg) {
		saveBoolean(context, HAS_COMMENT_MSG_KEY, hasMsg);
	}
	
	public static void setPraiseMsg(Context context, boolean hasMsg) {
		saveBoolean(context, HAS_PRAISE_MSG_KEY, hasMsg);
	}
	
	public static void setSysMsg(Context context, boolean hasMsg) {
		saveBoolean(context, HAS_SYS_MSG_KEY, hasMsg);
	}

	public static boolean hasAnyMsg(Context context) {
		// Comment, follow, praise and forward flags are checked; the system-message flag is not
		// part of this result.
		return hasCommentMsg(context) || hasFocusMsg(context) || hasPraiseMsg(context) || hasForwardMsg(context);
	}
	
	public static boolean hasFocusMsg(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(HAS_FOCUS_MSG_KEY, false);
	}
	
	public static boolean hasCommentMsg(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(HAS_COMMENT_MSG_KEY, false);
	}
	
	public static boolean hasPraiseMsg(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(HAS_PRAISE_MSG_KEY, false);
	}
	
	public static boolean hasForwardMsg(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(HAS_FORWARD_MSG_KEY, false);
	}
	
	public static boolean hasSysMsg(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(HAS_SYS_MSG_KEY, false);
	}
	
	public static boolean isSignedToday(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Date date = new Date();
		// Formats today in the device's default time zone with a fixed locale so the digits match
		// what markSignedToday writes; the day changes at local midnight.
		String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
		UserInfoData userInfoData = getUserInfo(context);
		// Without a stored user, Java string concatenation appends "null" to the key.
		// markSignedToday writes nothing without a user, so that key is never set by this class.
		String signDay = sp.getString(SIGN_TODAY_DATE_KEY+(userInfoData != null ? userInfoData.getId() : null), "");
		// Plain string equality: true only when the stored day equals today's formatted day; an
		// empty stored value is false.
		return TextUtils.equals(signDay, today) ? true : false;
	}
	 
	public static void markSignedToday(Context context) {
		Date date = new Date();
		String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
	    UserInfoData userInfoData = getUserInfo(context);
	    // Without a stored user nothing is put, and the apply below writes an empty edit.
	    if(userInfoData!=null){
			editor.putString(SIGN_TODAY_DATE_KEY+userInfoData.getId(), today);
	    }
		editor.apply();
	}
	
	
	public static void setUserIntegral(Context context, int integral) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(USER_INTEGRAL_KEY, integral);
		editor.apply();
	}
	
	public static String getUserIntegral(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The stored int is turned into decimal text; "0" when never set.
		return sp.getInt(USER_INTEGRAL_KEY, 0) + "";
	}
	
	public static boolean isDanShow(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(DAN_SHOW_KEY, false);
	}
	
	public static void setDanShow(Context context, boolean show) {
		saveBoolean(context, DAN_SHOW_KEY, show);
	}
	
	public static void saveTimerValue(Context context, long time, String name) {
		// Stored under the name followed by "Time" as decimal text; getTimerInterval parses it
		// with Integer.parseInt, so the value must fit in an int.
		saveString(context, name + "Time", "" + time);
	}
	
	
	
	/**
	 * Returns the saved interval for this name if saveLastTimer ran no more than defaultTime
	 * milliseconds ago, otherwise defaultTime. defaultTime is both the window length in
	 * milliseconds and the fallback value.
	 */
	public  static int getTimerInterval(Context context,String name,int defaultTime){
		Date date = new Date();
		long nowTime =  date.getTime();
		long lastTime = 0;
		int intrvlTime = defaultTime;
		String lastDateTimer = getString2(context, name + "lastDateTimer");
		// The timestamp written by saveLastTimer, in milliseconds; a non-numeric value would make
		// parseLong throw.
		if(!TextUtils.isEmpty(lastDateTimer)){
			lastTime = Long.parseLong(lastDateTimer);
		}else {
			// Never saved counts as just saved, so the elapsed time is about zero and the stored
			// interval is used if one exists.
			lastTime = nowTime;
		}
		
		Date currentDate = new Date();
		long currentTime =  currentDate.getTime();
		
		// Example: defaultTime 30000, last timer saved 10000 ms ago and "60000" stored, returns
		// 60000; saved 40000 ms ago returns 30000.
		if((currentTime - lastTime) <= defaultTime){
			String newTimer = getString2(context, name + "Time");
			if(!TextUtils.isEmpty(newTimer)){
				intrvlTime = Integer.parseInt(newTimer);
			}
		} else {
			intrvlTime = defaultTime;
		}
		
		
		return intrvlTime;
	}
	 
	public  static void saveLastTimer(Context context, String name){
		Date date = new Date();
		long lastTime = date.getTime();
		// Current time in milliseconds, stored as text under the name followed by "lastDateTimer".
		saveString(context, name + "lastDateTimer", "" + lastTime);
	}
	
	
	public static boolean isPushEnabled(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Push defaults to enabled until setPushEnabled stores false.
		return sp.getBoolean(PUSH_KEY, true);
	}
	
	public static void setPushEnabled(Context context, boolean enable) {
		saveBoolean(context, PUSH_KEY, enable);
	}
	
	public static boolean isAutoPlay(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Auto-play defaults to enabled until setAutoPlay stores false.
		return sp.getBoolean(AUTO_PLAY_KEY, true);
	}
	
	public static void setAutoPlay(Context context, boolean autoPlay) {
		saveBoolean(context, AUTO_PLAY_KEY, autoPlay);
	}
	
	public static void setDeviceCfgUrl(Context context, String deviceCfgUrl) {		
		// Read back by getDeviceCfgUrl through getString2, so an unset URL comes back as "".
		saveString(context, "deviceCfgUrl", deviceCfgUrl);
	}

	public static void setCachedValue(Context context, String value) {
		// Written through saveString under the key "g" in PREF_NAME; getCachedValue reads the same
		// key with "" as default.
		saveString(context, "g", value);
	}
	
	public static String getCachedValue(Context context) {
		return getString2(context, "g");
	}
	
    public static void setLiveRoomMusicStatus(Context context , int status){
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(LIVE_ROOM_MUSIC_STATUS_KEY, status);
        // Committed synchronously; getLiveRoomMusicStatus returns 0 until this runs.
        editor.commit();
    }

	public static int getLiveRoomMusicStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getInt(LIVE_ROOM_MUSIC_STATUS_KEY , 0);
	}

	public static void setStreamConfig(Context context , String jsonValue){
		CommonUtils.logError("setStreamConfig: " , "setStreamConfig: "+jsonValue);
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The raw JSON is stored as given; it is only parsed when getStreamConfig reads it.
		editor.putString(STREAM_CONFIG_KEY, jsonValue);
		editor.commit();
	}


	public static StreamAndroid getStreamConfig(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String streamConfigJson = sp.getString(STREAM_CONFIG_KEY , null);
		CommonUtils.logError("getStreamConfig" , "streamConfigJson: "+streamConfigJson);
		// A missing or empty value returns null instead of parsing, so callers must handle a null
		// config.
		if(streamConfigJson !=null && streamConfigJson.length()>0 ) {
		   // Gson maps the JSON fields onto a new StreamAndroid; JSON that does not fit the type
		   // makes fromJson throw.
		   return new Gson().fromJson(streamConfigJson,StreamAndroid.class);
		}else{
		   return null;
		}
	}


	public static void setPraiseIcons(Context context, List<String> list){
		String jsonValue = null;
		// A null or empty list leaves jsonValue null, and putString with null removes the key, so
		// getPraiseIcons then returns null.
		if(list!=null && list.size()>0){
			jsonValue = new Gson().toJson(list);
		}
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(PRAISE_ICON_CONFIG_KEY, jsonValue);
		editor.commit();
	}

	public static List<String> getPraiseIcons(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String iconsJson = sp.getString(PRAISE_ICON_CONFIG_KEY , null);
		if(!TextUtils.isEmpty(iconsJson)){
			// The TypeToken gives Gson the element type, so the result is a list of strings rather
			// than of generic objects.
			return new Gson().fromJson(iconsJson, new TypeToken<ArrayList<String>>(){}.getType());
		}else{
			return null;
		}
	}

	public static void setPicVerConfig(Context context , String jsonValue){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(PIC_VER_CONFIG_KEY, jsonValue);
		editor.commit();
	}

	public static String getPicVerConfig(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Unlike getString2, a missing value comes back as null, not "".
		String streamConfigJson = sp.getString(PIC_VER_CONFIG_KEY , null);
		return streamConfigJson;
	}
    
    public static void setLiveColumn(Context context , boolean value){
        saveBoolean(context, LIVE_COLUMN_KEY, value);
    }

    public static boolean isLiveColumn(Context context) {
        // false until setLiveColumn stores a value.
        return getBoolean2(context, LIVE_COLUMN_KEY);
    }
	
	
	public static String getDeviceCfgUrl(Context context) {		
		return getString2(context, "deviceCfgUrl");
	}
	
	public static void setDeviceUuid(Context context, String uuid) {
		saveString(context, "device_uuid", uuid);
	}
	
	public static String getDeviceUuid(Context context) {
		// "" until setDeviceUuid stores a value; getUUID returns the same thing.
		return getString2(context, "device_uuid");
	}
	
	public static void setAllowEvaluation(Context context, int allowEvaluation) {
		UserInfoData userInfoData = getUserInfo(context);
		if (userInfoData != null) {
			// The value is stored on the user object as text and saved through saveUserInfo, so it
			// follows the session instead of PREF_NAME.
			userInfoData.allowEvaluation = String.valueOf(allowEvaluation);
			saveUserInfo(context, userInfoData);
		}
	}
	
	public static int getAllowEvaluation(Context context) {
		UserInfoData userInfoData = getUserInfo(context);
		if (userInfoData != null) {
			// No user or a null field both read as 1; a stored value that is not an integer would
			// make parseInt throw.
			return Integer.parseInt(userInfoData.allowEvaluation != null ? userInfoData.allowEvaluation : "1");
		}
		return 1;
	}
	
	public static void setCouldOpenLog(Context context, boolean save){
		saveBoolean(context, "couldOpenLog", save);
	}
	
	public static boolean isCouldOpenLog(Context context){
		return getBoolean2(context, "couldOpenLog");
	}
	
	public static void setCouldOpenJsonLog(Context context, boolean save){
		saveBoolean(context, "couldOpenJsonLog", save);
	}
	
	public static boolean isCouldOpenJsonLog(Context context){
		return getBoolean2(context, "couldOpenJsonLog");
	}
	
	public static void incrementConnectionNum(Context context) {
		// The count is kept as decimal text, "0" when unset, so a first call stores "1" and "4"
		// becomes "5".
		int num = Integer.parseInt(getConnectionNum(context));
		num++;
		saveString(context, "connctionNum", "" + num);
	}
	
	public static void resetConnectionNum(Context context) {
		// Stores "0" as text, matching the format incrementConnectionNum parses.
		saveString(context, "connctionNum", "" + 0);
	}
	
	private static String getConnectionNum(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString("connctionNum", "0");
	}
	
	public static void setPaymentType(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(PAYMENT_TYPE_KEY, type);
		editor.commit();
	}
	
	public static String getPaymentType(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// null, not "", when no payment type was stored.
		return sp.getString(PAYMENT_TYPE_KEY, null);
	}
	
	/**
	 * 设置用户账户余额
	 * @param context
	 * @param money
	 */
	public static void setMoney(Context context ,String money){
		int moneyNum;
		try{
			// A null argument stores 0; text that is not a whole number, such as "12.5", also
			// stores 0 after the exception is logged.
			moneyNum = money != null ? Integer.parseInt(money) : 0;
		}catch (NumberFormatException e) {
			moneyNum = 0;
            CommonUtils.logThrowable("SettingPreference", "金币数据有误，当做0", e);
		}
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(MONEY_KEY, moneyNum);
		editor.commit();
	}
	
	/**
	 * 获取账户余额
	 * @param context
	 * @return
	 */
	public static int getMoney(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getInt(MONEY_KEY, 0);
	}
	
	
	/**
	 * 设置用户金币数量
	 * @param context
	 * @param goldNum
	 */
	public static void setGoldNum(Context context ,String goldNum){
		int goldNumInt;
		try{
			// Same parsing as setMoney, but a parse failure stores 0 without logging.
			goldNumInt = goldNum != null ? Integer.parseInt(goldNum) : 0;
		}catch (NumberFormatException e) {
			goldNumInt = 0;
		}
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(GOLD_NUM_KEY, goldNumInt);
		editor.commit();
	}

    /**
     * 获取用户的金币数量
     */
     public static int getGoldNum(Context context){
    	 SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	 return sp.getInt(GOLD_NUM_KEY, 0);
     }
	
     /**
 	 * 设置用户浆果
 	 * @param context
 	 * @param berry
 	 */
 	public static void setBerry(Context context ,String berry){
 		int berryInt;
 		try{
 			// Parsed like setMoney, with the failure logged before storing 0.
 			berryInt = berry != null ? Integer.parseInt(berry) : 0;
 		}catch (NumberFormatException e) {
 			berryInt = 0;
             CommonUtils.logThrowable("SettingPreference", "金币数据有误，当做0", e);
 		}
 		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
 		Editor editor = sp.edit();
 		editor.putInt(BERRY_KEY, berryInt);
 		editor.commit();
 	}
 	
    /**
     * 获取用户的浆果数量
     */
     public static int getBerry(Context context){
    	 SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	 return sp.getInt(BERRY_KEY, 0);
     }
     
     
     public static int getDiamond(Context context){
    	 SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	 return sp.getInt(DIAMOND_KEY, 0);
     }
     
     
     public static void setDiamond(Context context, int diamond){
    	 SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	 Editor editor = sp.edit();
    	 // Takes an int directly, so unlike the other balance setters there is no parsing or
    	 // fallback.
    	 editor.putInt(DIAMOND_KEY, diamond);
  		 editor.commit();
    	 
     }

	public static boolean isNeedAdapterPhone(Context context) {
		// Reads and writes use keys ending in "_new", so values under any other key names are not
		// seen here.
		return getBoolean2(context, "isNeedAdapterPhone_new");
	}

	public static void setNeedAdapterPhone(Context context, boolean need) {
		saveBoolean(context, "isNeedAdapterPhone_new", need);
	}

	public static boolean isSaveNeedAdapterPhone(Context context) {
		return getBoolean2(context, "isSaveNeedAdapterPhone_new");
	}
	
	public static void setSaveNeedAdapterPhone(Context context, boolean save) {
		saveBoolean(context, "isSaveNeedAdapterPhone_new", save);
	}
	
	
	public static void setLiveMusicLoopMode(Context context, int loopMode) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(LIVE_MUSIC_LOOP_MODE_KEY, loopMode);
		editor.commit();
	}
	
	
	public static int getLiveMusicLoopMode(Context context, int defLoopMode){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The caller supplies the default, so each screen can choose its own starting loop mode.
		return	sp.getInt(LIVE_MUSIC_LOOP_MODE_KEY, defLoopMode);
	}
	
	public static void setLiveMusicEffectMode(Context context, int effectMode) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(LIVE_MUSIC_EFFECT_MODE_KEY, effectMode);
		editor.commit();
	}
	
	
	public static int getLiveMusicEffectMode(Context context, int defEffectMode){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return	sp.getInt(LIVE_MUSIC_EFFECT_MODE_KEY, defEffectMode);
	}
	
	
	public static void setLiveMusicPitch(Context context, int liveMusicPitch) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(LIVE_MUSIC_PITCH_KEY, liveMusicPitch);
		editor.commit();
	}
	
	
	public static int getLiveMusicPitch(Context context, int defLiveMusicPitch){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return	sp.getInt(LIVE_MUSIC_PITCH_KEY, defLiveMusicPitch);
	}
	
	/**
	 * 设置话筒音量
	 * @param context
	 * @param micVolume
	 */
	public static void setLiveMusicMicVolume(Context context, float micVolume) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Stored as a float; getLiveMusicMicVolume returns the caller's default until this runs.
		editor.putFloat(LIVE_MUSIC_MIC_VOLUME_KEY, micVolume);
		editor.commit();
	}
	
	public static float getLiveMusicMicVolume(Context context, float defMicVolume) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getFloat(LIVE_MUSIC_MIC_VOLUME_KEY, defMicVolume);
	}
	
	/**
	 * 设置人声音量
	 * @param context
	 * @param mPersonVolume
	 */
	public static void setLiveMusicPersonVolume(Context context, float mPersonVolume) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putFloat(LIVE_MUSIC_PERSON_VOLUME_KEY, mPersonVolume);
		editor.commit();
	}
	
	public static float getLiveMusicPersonVolume(Context context, float defMusicPersonVolume) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getFloat(LIVE_MUSIC_PERSON_VOLUME_KEY, defMusicPersonVolume);
	}
	
	/**
	 * 缓存伴奏界面更换效果是否已提示
	 * @param context
	 * @param isChange
	 */
	public static void setLiveMusicEffDefaultChange(Context context, boolean isChange) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(LIVE_MUSIC_EFF_DEFAULT_CHANGE_KEY, isChange);
		editor.commit();
	}
	
	public static boolean getLiveMusicEffDefaultChange(Context context, boolean defEffDefultChange) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(LIVE_MUSIC_EFF_DEFAULT_CHANGE_KEY, defEffDefultChange);
	}
	
	public static long getNewSingingVoteTimeStamp(Context context , long defVoteTimeStamp){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		   // Returns the caller's default until a timestamp has been stored.
		   return sp.getLong(NEW_SINGING_VOTE_TIMESTAMP_KEY,defVoteTimeStamp);
	}
	
	
	public static void setNewSingingVoteTimeStamp(Context context, long newSingingTimeStamp) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(NEW_SINGING_VOTE_TIMESTAMP_KEY, newSingingTimeStamp);
		editor.commit();
	}
	
	public static int getNewSingingVoteTimes(Context context, int defVoteTimes) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The count is stored separately from the timestamp; callers update the two independently.
		return sp.getInt(NEW_SINGING_VOTE_TIMES_KEY, defVoteTimes);
	}
	
	public static void setNewSingingVoteTimes(Context context, int voteTimes) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NEW_SINGING_VOTE_TIMES_KEY, voteTimes);
		editor.commit();
	}
	
	public static void setNewSingingSingerRcmdShow(Context context, boolean defShow) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(NEW_SINGING_SINGER_RCMD_SHOW_KEY, defShow);
		editor.commit();
	}
	
	public static boolean isNewSingingSingerRcmdShow(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// false until setNewSingingSingerRcmdShow stores a value.
		return sp.getBoolean(NEW_SINGING_SINGER_RCMD_SHOW_KEY, false);
	}

	
	public static void setForceDebug(Context context ,boolean forceDebug) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(FORCE_DEBUG_KEY, forceDebug);
		editor.commit();
	}

	public static boolean isForceDebug(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// false until setForceDebug stores true.
		return	sp.getBoolean(FORCE_DEBUG_KEY, false);
	}



	/**
	 * 设置是否是开发设备
	 * @param context
	 * @param isDev
	 */
	public static void setDevDevice(Context context, boolean isDev) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(DEV_DEVICE_KEY, isDev);
		editor.commit();
	}

	/**
	 * 获取是否是开发设备
	 * @param context
	 * @return
	 */
	public static boolean isDevDevice(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// false until setDevDevice stores true.
		return	sp.getBoolean(DEV_DEVICE_KEY, false);
	}

	public static boolean isOpenBeauty(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Beauty defaults to on until setOpenBeauty stores false.
		return	sp.getBoolean(OPEN_BEAUTY_KEY, true);
	}
	
	public static void setOpenBeauty(Context context,boolean isOpen){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(OPEN_BEAUTY_KEY, isOpen);
		editor.commit();
	}
	
	


	public static void setCurrentEnv(Context context, ApiConfig.Environment2 env ) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The enum's name is stored, so env must not be null.
		editor.putString(CURRENT_ENV_KEY, env.name());
		editor.commit();

	}

	public static ApiConfig.Environment2 getCurrentEnv(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String v = sp.getString(CURRENT_ENV_KEY, null);
		if (v != null) {
			// The stored name is matched against the current constants; a name with no matching
			// constant falls through to the default.
			for (ApiConfig.Environment2 e : ApiConfig.Environment2.values()) {
				if (e.name().equals(v)) {
					return e;
				}
			}
		}
		// Missing or unmatched values fall back to ApiConfig.environment, so clearing the key
		// returns to that setting.
		return ApiConfig.environment;
	}

	public static void saveSelectedCity(Context context ,StarTagListEntity.CityProxyEntity city){
		// Kept in the STAR_SET_PREF file, separate from PREF_NAME.
		SharedPreferences sp = context.getSharedPreferences(STAR_SET_PREF, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		Gson gson = new Gson();
		// Gson writes a null city as the text "null", which getSelectedCity then treats as no
		// city.
		editor.putString(SELECTED_CITY_KEY, gson.toJson(city));
		editor.commit();
	}


	public static StarTagListEntity.CityProxyEntity getSelectedCity(Context context){
		SharedPreferences sp = context.getSharedPreferences(STAR_SET_PREF, Context.MODE_PRIVATE);
		String jsonValue = sp.getString(SELECTED_CITY_KEY, "");
		StarTagListEntity.CityProxyEntity city = null;
		// Only text containing "{" is parsed, so "" or "null" returns null without calling Gson.
		if(!TextUtils.isEmpty(jsonValue) && jsonValue.contains("{")){
			Gson gson = new Gson();
			city = gson.fromJson(jsonValue, StarTagListEntity.CityProxyEntity.class);
		}
		return city;
	}
	
	/**
	 * 发现页，保存最后一次选择的城市
	 * @param context
	 * @param city
	 */
	public static void saveDiscoverSelectCity(Context context ,CityEntity city){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// A null city is written as "null", and Gson reads that back as null in
		// getDiscoverSelectCity.
		editor.putString(DISCOVER_SELECT_CITY_KEY, new Gson().toJson(city));
		editor.commit();
	}
	
	/**
	 * 发现页，获取最后一次选择的城市
	 * @param context
	 * @return
	 */
	public static CityEntity  getDiscoverSelectCity(Context context){
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String cityJson = sp.getString(DISCOVER_SELECT_CITY_KEY, null);
		CityEntity city = null;
		// Only a missing key skips parsing; a stored "null" still goes through Gson and yields
		// null.
		if(cityJson != null){
			city = new Gson().fromJson(cityJson, CityEntity.class);
		}
		return city;
	}
	
	
	public static void setHasGame(Context context, boolean hasgame) {
		// Kept in its own GAME_SET_PREF file; hasGame reads false until this runs.
		SharedPreferences sp = context.getSharedPreferences(GAME_SET_PREF, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(HAS_GAME_KEY, hasgame);
		editor.commit();
	}
	
	
	public static boolean hasGame(Context context) {
		SharedPreferences sp = context.getSharedPreferences(GAME_SET_PREF, Context.MODE_PRIVATE);
		return sp.getBoolean(HAS_GAME_KEY, false);
	}

	/**
	 * 缓存启动页url
	 * @param context
	 * @param url
	 */
	public static void saveOpenScreenUrl(Context context ,String url, int count){
		SharedPreferences sp = context.getSharedPreferences(OPEN_SCREEN_PREF, Context.MODE_PRIVATE);
		Gson gson = new Gson();
		// URL and count are stored together as one JSON object, so saving a new URL replaces the
		// old count.
		SaveOpenScreenUrlEntity module = new SaveOpenScreenUrlEntity();
		module.url = url;
		module.count = count;
		Editor editor = sp.edit();
		editor.putString(OPEN_SCREEN_URL_KEY, gson.toJson(module));
		editor.commit();
	}


	/**
	 * 获取启动页见面
	 * @param context
	 * @return
     */
	public static int getOpenScreenCount(Context context , String currentUrl){
		SharedPreferences sp = context.getSharedPreferences(OPEN_SCREEN_PREF, Context.MODE_PRIVATE);
		String jsonValue = sp.getString(OPEN_SCREEN_URL_KEY,"");
		if(!TextUtils.isEmpty(jsonValue)){
			Gson gson = new Gson();
			SaveOpenScreenUrlEntity moudule = gson.fromJson(jsonValue , SaveOpenScreenUrlEntity.class);
			// The count is returned only when the stored URL equals currentUrl. After
			// saveOpenScreenUrl("u1", 2), asking for "u1" gives 2 and asking for "u2" gives 0, so
			// a new URL starts from zero.
			if(moudule!=null && currentUrl!=null &&currentUrl.equals(moudule.url)){
				return moudule.count;
			}else {
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	/**
	 * 缓存输入的音乐名称
	 */
	public static void saveMusicSearchHistory(Context context, List<String> strs) {
		SharedPreferences sp = context.getSharedPreferences(MUSIC_HISTORY_PREF, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		Gson gson = new Gson();
		// A null list is written as "null", which getMusicSearchHistory parses back to null.
		String str = gson.toJson(strs);
		editor.putString(MUSIC_SEARCH_KEY, str);
		editor.commit();
	}
	
    /**
     * 获取输入的音乐名称
     */
    public static List<String> getMusicSearchHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MUSIC_HISTORY_PREF,
                Context.MODE_PRIVATE);
        String str_json = sp.getString(MUSIC_SEARCH_KEY, "");
        if (!TextUtils.isEmpty(str_json)) {
            Gson gson = new Gson();
            // With the raw List.class Gson builds an ArrayList from the JSON array; string
            // elements come back as Strings.
            return gson.fromJson(str_json, List.class);
        } else {
            return null;
        }
    }
    

	private static final String LIMIT_ACTIVITY_ID_KEY = "limit_activity_id";
	private static final String LIMIT_ACTIVITY_DESC_KEY = "limit_activity_desc";
	private static final String VISIBLE_VIDEO_LIVE_KEY = "is_visible_video_live";
	private static final String CACHE_VERSION_KEY = "cache_version";

	/**
	 * Set by init to the application context, which lives as long as the process.
	 */
	private static Context appContext;

	/** Keeps the application context. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** Adds one to the stored user's follow count on a follow, takes one off on an unfollow. */
	public static void setAttentionCount(Context context, boolean isAttention) {
		// A follow adds 1 and an unfollow subtracts 1 through the int overload.
		setAttentionCount(context, isAttention ? 1 : -1);
	}

	/** "1" is a follow, anything else an unfollow. */
	public static void setAttentionCount(Context context, String isAttention) {
		// "1".equals is null-safe, so a null argument counts as an unfollow.
		setAttentionCount(context, "1".equals(isAttention));
	}

	/** Adds {@code count} to the stored user's follow count (never below 0). */
	public static void setAttentionCount(Context context, int count) {
		// Without a stored user there is no count to change, so nothing is saved.
		UserInfoData info = getUserInfo(context);
		if (info == null) {
			return;
		}
		int current = 0;
		try {
			// A missing or non-numeric count (parseInt also throws for null) starts from 0.
			current = Integer.parseInt(info.getAttentionCount());
		} catch (NumberFormatException e) {
			// no stored count yet
		}
		// Clamped at zero: current "3" with -1 gives "2", and current "0" with -1 stays "0". The
		// updated user is saved back through UserSession.
		info.setAttentionCount(String.valueOf(Math.max(0, current + count)));
		saveUserInfo(context, info);
	}

	public static void setLimitActivityId(Context context, String activityId) {
		saveString(context, LIMIT_ACTIVITY_ID_KEY, activityId);
	}

	public static String getLimitActivityId(Context context) {
		return getString2(context, LIMIT_ACTIVITY_ID_KEY);
	}

	/** Whether the join dialog of the limited activity with this key was shown already. */
	public static boolean getLimitActivityState(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// One flag per key, e.g. key "42" is stored as "limit_activity_id_shown_42"; it reads
		// false until setLimitActivityState stores a value.
		return sp.getBoolean(LIMIT_ACTIVITY_ID_KEY + "_shown_" + key, false);
	}

	public static void setLimitActivityState(Context context, String key, boolean shown) {
		saveBoolean(context, LIMIT_ACTIVITY_ID_KEY + "_shown_" + key, shown);
	}

	public static void setLimitactivityDesc(Context context, String desc) {
		saveString(context, LIMIT_ACTIVITY_DESC_KEY, desc);
	}

	public static String getLimitactivityDesc(Context context) {
		return getString2(context, LIMIT_ACTIVITY_DESC_KEY);
	}

	public static void saveIsVisableVideoLive(Context context, boolean visible) {
		saveBoolean(context, VISIBLE_VIDEO_LIVE_KEY, visible);
	}

	/** Live is shown until the server says otherwise. */
	public static boolean isVisableVideoLive(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// true until saveIsVisableVideoLive stores false.
		return sp.getBoolean(VISIBLE_VIDEO_LIVE_KEY, true);
	}

	/** Stores the running version code (only to record which version ran). */
	public static void setCacheVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Written with apply, so the version code is kept in memory at once and reaches disk
		// later.
		sp.edit().putInt(CACHE_VERSION_KEY, CommonUtils.getVersionCode(context)).apply();
	}

	/** Same as {@link #checkLoginInfo}: true when logged in, else opens the login screen. */
	public static boolean checkLoginAndLogin(Context context) {
		// Shows the same toast and login screen as checkLoginInfo when no user is stored.
		return checkLoginInfo(context);
	}
}
