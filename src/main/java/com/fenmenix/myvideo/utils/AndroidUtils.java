/*
 * Static Android helpers: reading the app's version from PackageManager, switching the resource
 * locale, fetching string resources, testing for an active network, building the draft video and
 * thumbnail directory paths, converting dip to pixels and formatting a millisecond position as
 * minutes and seconds. The methods share no state and can be called in any order. The two
 * directory getters also create their folders as a side effect.
 */
package com.fenmenix.myvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.fenmenix.myvideo.MyApplication;
import com.fenmenix.myvideo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * 安卓工具类
 *
 */
public class AndroidUtils {

	public static final String FENDUAN = "show_guide_fenduan";
	public static final String SHOUYE = "show_guide_shouye";

	/**
	 * Maps each guide key to its drawable; it is filled once, when the class loads.
	 */
	private static HashMap<String, Integer> guideMap = new HashMap<String, Integer>();
	static {
		guideMap.put(FENDUAN, R.drawable.guide_fenduan);
		guideMap.put(SHOUYE, R.drawable.guide_index);
	}

	public static void showGuide(final Activity activity, String guide,
			int bgId) {
	}

	/**
	 * 获取versionCode
	 * @param activity
	 * @return
	 */
	public static int getVersionCode(Activity activity) {
		// 获取packagemanager的实例
		PackageManager packageManager = activity.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo ;
		// Stays 0 when the package lookup fails, so callers get 0 instead of an exception.
		int version = 0;
		try {
			packInfo = packageManager.getPackageInfo(activity.getPackageName(),
					0);
			version = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * 获取versionName
	 * @param activity
	 * @return
	 */
	public static String getVersionName(Activity activity) {
		// 获取packagemanager的实例
		PackageManager packageManager = activity.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo ;
		// Returned unchanged when the lookup throws NameNotFoundException.
		String version = "1.0";
		try {
			packInfo = packageManager.getPackageInfo(activity.getPackageName(),
					0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
     * 设置语言
     * @param context
     * @param l  Locale.SIMPLIFIED_CHINESE  /ENGLISH
     */
	public static void setLanguage(Context context , Locale l){
		Resources resources = context.getResources();//获得res资源对象  
		Configuration config = resources.getConfiguration();//获得设置对象  
		DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。  
		// Changes the Configuration held by these resources; updateConfiguration then applies it,
		// so later resource lookups through this context use the new locale.
		config.locale = l;
		resources.updateConfiguration(config, dm);  
	}

	/**
	 * 获取字符串资源
	 * @param context
	 * @param resId
	 * @return
	 */
	public static String getResourceString(Context context,int resId){
		return context.getResources().getString(resId);
	}

	/**
	 * 获取带参数的字符串资源
	 * @param context
	 * @param resId
	 * @param args
	 * @return
	 */
	public static String getResourceWithFormat(Context context,int resId,Object  ...args){
		// args is passed on as the varargs array, so each element fills one format placeholder in
		// order.
		return   context.getString(resId, args);
	}

    /**
     * 检查网络是否打开
     * @return
     */
    public static  boolean  checkNetWork(Context mContext) {
        ConnectivityManager connectivityManager =(ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getActiveNetworkInfo();
        // True whenever the system reports an active network, without checking whether it is
        // connected.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

	/**
	 * 获取草稿箱地址
	 * @return
	 */
	public static String getVideoDraftDirectory() {
		String videoDrafDir = "";
		String sdcardState = Environment.getExternalStorageState();
		// With storage mounted, the path sits under the app's external files directory; otherwise
		// it is the relative path MyDraft/Video/. Both forms end with a separator, so callers can
		// append a file name directly.
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			// sd卡存在，取SD卡路径
			videoDrafDir = MyApplication.getAppContext().getExternalFilesDir("")
					+ File.separator + "MyDraft" + File.separator + "Video" + File.separator;
		} else {
			videoDrafDir = "MyDraft" + File.separator + "Video" + File.separator;
		}
		if (!Utils.isDirExist(videoDrafDir)) {
			// 创建文件夹
			File fileThumbPath = new File(videoDrafDir);
			// The result of mkdirs is not checked, so the path is returned even if the folder
			// could not be created.
			fileThumbPath.mkdirs();
		}
		return videoDrafDir;
	}

	/**
	 * 获取草稿箱中分割图片地址
	 * @return
	 */
	public static String getVideoDraftPicDirectory() {
		String ThumbDir = "";
		String sdcardState = Environment.getExternalStorageState();
		// Same layout as the draft video directory, but ending in MyDraft/Thumbs/.
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			// sd卡存在，取SD卡路径
			ThumbDir = MyApplication.getAppContext().getExternalFilesDir("")
					+ File.separator + "MyDraft" + File.separator + "Thumbs" + File.separator;
		} else {
			ThumbDir = "MyDraft" + File.separator + "Thumbs" + File.separator;
		}
		if (!Utils.isDirExist(ThumbDir)) {
			// 创建文件夹
			File fileThumbPath = new File(ThumbDir);
			fileThumbPath.mkdirs();
		}
		return ThumbDir;
	}


	/**
	 * dip转px
	 * @param context 上下文
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context,float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dip at density 2.75 gives
		// 27.5 + 0.5 = 28.
		return (int) (dipValue * scale + 0.5f);
	}

    /**
     * 获取播放进度 00：00
     * @param position
     * @return
     */
    public static String getPosition(int position) {
        // Works in whole seconds: 125000 ms gives 125 s, and 125 % 60 = 5 is padded to 05.
        String sec = position / 1000 % 60 > 9 ? position / 1000 % 60 + ""
                : "0" + position / 1000 % 60;

        // Minutes are neither padded nor carried into hours: 125000 ms yields 2:05 and 3700000 ms
        // yields 61:40.
        String min = position / 1000 / 60 + ":" + sec;

        return min;
    }
}
