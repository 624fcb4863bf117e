/*
 * Static helpers for login and activity state. A stored login flag is read through
 * SettingPreference, and the login screen opens only when that flag reports the user is not logged
 * in. Other helpers check whether a hard-coded package is installed and whether the front task's
 * top activity matches a given class. Callback interfaces for results, start and cancel events are
 * declared alongside.
 */
package com.fenmenix.myvideo.util.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.LoadingDialog;

public class ActivityHelper {

	private static final String ANDROID_PACKAGE = "android";

	public static void checkLogin(Context context, String text,
			StatusCallback callback) {
	}

	/**
	 * 确保已经登录，如果未登录，则启动登录窗
	 */

	public static void ensureLoggedIn(Context context) {

		if (!SettingPreference.isLoggedIn(context)) {

			startLoginActivity(context);

		}
	}

	public static void startLoginActivity(Context context) {

		Intent intent = new Intent();

		intent.setClass(context, LoginBaseActivity.class);

		// The context may not be an Activity. Starting an activity from a non-Activity context
		// without this flag makes Android throw an exception.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);

	}

	/**
	 * 检测手机是否已装微信
	 * @param activity
	 * @return 是否安装了微信
	 */
	public static boolean isWeChatInstalled(Activity activity) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, so a missing
			// package ends up returning false.
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 判断指定Activity是否处于顶层
	 * 需要权限android.permission.GET_TASKS
	 * @param context
	 * @param activityClass 指定的Activity
	 */
	public static boolean isTopActivity(Context context, Class<?> activityClass){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The argument 1 asks for at most one task, the foreground one.
		ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;
		boolean result = false;
		try{
			// Class.toString() gives "class a.b.Main", so the check passes when the running
			// component's full class name equals "a.b.Main".
			result = activityClass.toString().endsWith(componentName.getClassName());
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public interface OnResultListener{
		void onResult(boolean result, Object obj);
	}

	public interface OnStartListener{
		void onStart();
	}
	
	public interface OnCancelListener{
		void onCancel();
	}

    static AlertDialog alertDialog=null;
	static LoadingDialog loadingDialog;
}
