/*
 * Static helpers over an Android Context or Activity: reading the app version from PackageManager,
 * switching the resource locale, fetching strings, checking for an active network, building draft
 * directories, converting dp to pixels and formatting a millisecond position. The methods keep no
 * shared state between calls. The two draft-directory methods take no parameters and read
 * Appli.getContext() instead, so that context must be available before they run. Each directory
 * method creates its folder on first use, so callers can write into the returned path directly.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.fenmenix.myvideo.Appli;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class AndroidUtils {

    /**
     * Reads versionCode for the calling package; if the lookup throws NameNotFoundException the
     * trace is printed and 0 is returned.
     */
    public static int getVersionCode(Activity activity) {
        PackageInfo info;
        int versionCode = 0;
        PackageManager manager = activity.getPackageManager();
        try {
            info = manager.getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersionCode but returns versionName, falling back to "1.0" when the lookup
     * fails.
     */
    public static String getVersionName(Activity activity) {
        PackageInfo info;
        String versionName = "1.0";
        PackageManager manager = activity.getPackageManager();
        try {
            info = manager.getPackageInfo(activity.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void setLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Overwrites the locale in the live Configuration and pushes it back with
        // updateConfiguration, so later lookups through these Resources use the new locale.
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    public static String getResourceString(Context activity, int resourceId) {
        return activity.getResources().getString(resourceId);
    }

    /**
     * values are passed to getString as format arguments, so they must match the placeholders in
     * the string resource, or formatting throws an IllegalFormatException.
     */
    public static String getResourceWithFormat(Context activity, int resourceId,
                                               Object... values) {
        return activity.getString(resourceId, values);
    }

    /**
     * Returns true whenever any active network is reported, without checking whether it is
     * actually connected.
     */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager cwjManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        cwjManager.getActiveNetworkInfo();
        NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return true;

    }

    /**
     * Uses the app's external files directory when storage is mounted, otherwise the internal
     * one, each with "MyDraft/Video/". The directory is created if missing, and the result always
     * ends with a separator.
     */
    public static String getVideoDraftDirectory() {
        // The internal path is built first as the fallback and is replaced only when external
        // storage reports MEDIA_MOUNTED.
        String path = Appli.getContext().getFilesDir() + File.separator + "MyDraft" + File.separator + "Video" + File.separator;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Appli.getContext().getExternalFilesDir("") + File.separator + "MyDraft" + File.separator + "Video" + File.separator;
        }

        if (!Utils.isDirExist(path)) {
            File file = new File(path);
            // mkdirs also creates any missing parent directories, such as MyDraft, in one call.
            file.mkdirs();
        }
        return path;
    }

    /**
     * Same fallback and creation as getVideoDraftDirectory, but the path ends in
     * "MyDraft/Thumbs/".
     */
    public static String getVideoDraftPicDirectory() {
        String path = Appli.getContext().getFilesDir() + File.separator + "MyDraft" + File.separator + "Thumbs" + File.separator;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Appli.getContext().getExternalFilesDir("") + File.separator + "MyDraft" + File.separator + "Thumbs" + File.separator;
        }

        if (!Utils.isDirExist(path)) {
            File file = new File(path);
            file.mkdirs();
        }
        return path;
    }

    public static void showGuide(Activity activity, String guideKey,
            int mGuideResource) {
    }
    
    /**
     * Scales by screen density and adds 0.5 before truncating, which rounds to the nearest pixel;
     * e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public static int dip2px(Context context, float dipValue) {   
        final float scale = context.getResources().getDisplayMetrics().density;   
        return (int) (dipValue * scale + 0.5f);   
    }   
    

    /**
     * Formats milliseconds as "m:ss": seconds are zero-padded, minutes are not, and minutes never
     * wrap into hours. E.g. 65000 gives seconds 5 → "05" and minutes 1 → "1:05"; 3725000 gives
     * "62:05".
     */
    public static String getPosition(int position) {
        String getPosition = "";
        // Seconds 10 to 59 are appended as is; 0 to 9 get a leading "0".
        if ((position / 1000) % 60 > 9) {
            getPosition = getPosition + (position / 1000) % 60;
        } else {
            getPosition = getPosition + "0" + (position / 1000) % 60;
        }

        getPosition = (position / 1000 / 60) + ":" + getPosition;
        return getPosition;
    }
    
    private static HashMap<String,Integer> guideMap = new HashMap<String, Integer>();
    /**
     * 首页引导页
     */
    public static final String SHOUYE = "show_guide_shouye";
    /**
     * 分段竞拍引导页
     */
    public static final String FENDUAN = "show_guide_fenduan";
}
