/*
 * Stores two booleans in a private preferences file: a new-version flag and whether a download is
 * running. Each setter writes with commit, which blocks until the write is done and returns
 * whether it succeeded. Each getter reads false when its key was never written.
 */
package com.fenmenix.myvideo.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class NewVersionPrefs {
	
	public static final String PREFS_NAME = "newversion";
	
	public static final String NEW_VERSION_FLAG_KEY = "newversion_newversion_flag";

	public static boolean setNewVersionFlag(Context context, boolean flag) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(NEW_VERSION_FLAG_KEY, flag);
		return editor.commit();
	}

	public static boolean isNewVersionFlag(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(NEW_VERSION_FLAG_KEY, false);
	}
	
	/**
	 * Shares the same file as the flag above, but the two keys are independent.
	 */
	public static final String DOWNLOADING_KEY = "newversion_downloading";

	public static boolean setDownloading(Context context, boolean downloading) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(DOWNLOADING_KEY, downloading);
		return editor.commit();
	}

	public static boolean isDownloading(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(DOWNLOADING_KEY, false);
	}
}
