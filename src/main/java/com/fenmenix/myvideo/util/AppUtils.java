/*
 * A static facade whose helpers mostly forward to CommonUtils or Utils, with several names sharing
 * one target: three dp converters, two gender-icon setters, three debug loggers. Only a few
 * helpers do their own work: the audio duration read, page launching, the cache path lookup and
 * the exit steps. Helpers that take no Context use the application context from Appli.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.util.activity.ActivityStack;
import com.fenmenix.myvideo.util.proxy.ProxyUtils;
import com.fenmenix.myvideo.util.storage.CacheDirs;

import java.io.File;

/** App-wide helpers of the intermediate screens (views, sizes, toasts, logs, icons, pages). */
public class AppUtils {

    // ---- views and sizes ----

    public static View findView(View parent, int id) {
        // findViewById returns null when no view has this id.
        return parent.findViewById(id);
    }

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static int getScreenWidth(Context context) {
        return CommonUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return CommonUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return CommonUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return CommonUtils.getNavigationBarHeight(context);
    }

    /**
     * dip2px, dp2px and dpToPx all call CommonUtils.dp2px, so they return the same value.
     */
    public static int dip2px(Context context, float dp) {
        return CommonUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return CommonUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return CommonUtils.dp2px(context, dp);
    }

    // ---- icons ----

    public static void setSexIcon(Object sex, View view) {
        CommonUtils.setGenderIcon(sex, view);
    }

    /**
     * Does exactly the same thing as setSexIcon.
     */
    public static void showSexIcon(Object sex, View view) {
        CommonUtils.setGenderIcon(sex, view);
    }

    public static void setVipIcon(Object vip, View view) {
        CommonUtils.setVipIcon(vip, view);
    }

    /**
     * Uses the same CommonUtils.setVipIcon call as setVipIcon.
     */
    public static void loadNobilityIcon(Object nobilityId, ImageView view) {
        CommonUtils.setVipIcon(nobilityId, view);
    }

    public static void setVipLevel(int nobilityId, int levelId, TextView view) {
        CommonUtils.setLevelBadge(nobilityId, levelId, view);
    }

    // ---- toasts and logs ----

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the application context, so it can be called without an Activity.
     */
    public static void showToast(String text) {
        showToast(Appli.getContext(), text);
    }

    public static boolean isDebug() {
        return CommonUtils.isDebugMode();
    }

    public static void log(String tag, String msg) {
        CommonUtils.logDebug(tag, msg);
    }

    /**
     * log, logInfo and logMessage all log at debug level.
     */
    public static void logInfo(String tag, String msg) {
        CommonUtils.logDebug(tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        CommonUtils.logDebug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        CommonUtils.logError(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        CommonUtils.logThrowable(tag, msg, t);
    }

    /**
     * Does the same thing as the three-argument logError.
     */
    public static void logException(String tag, String msg, Throwable t) {
        CommonUtils.logThrowable(tag, msg, t);
    }

    // ---- numbers and text ----

    public static boolean isNumeric(String str) {
        return CommonUtils.isNumeric(str);
    }

    /** A count for display: ten thousand and more as "x.x万". */
    public static String formatNumber(Object value) {
        return Utils.formatBeansStr(value);
    }

    /**
     * Uses the same formatter as formatNumber.
     */
    public static String formatScore(Object value) {
        return Utils.formatBeansStr(value);
    }

    public static String formatDuration(long duration) {
        return CommonUtils.formatDuration(duration);
    }

    /** Length of the audio file in milliseconds, 0 when it can't be read. */
    public static long getMusicDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A duration string such as "12345" becomes 12345. A missing key gives 0, and
            // non-numeric text raises NumberFormatException, which the catch below turns into 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // The retriever is released on every path, and any error from the release is ignored
            // so the result still stands.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    public static String getVersionName(Context context) {
        return CommonUtils.getVersionName(context);
    }

    // ---- user and pages ----

    public static boolean isCurrentUser(Context context, String userId) {
        return CommonUtils.isCurrentUser(context, userId);
    }

    public static boolean isSelf(Context context, String userId) {
        return CommonUtils.isCurrentUser(context, userId);
    }

    /** Opens a user's page. */
    public static void openUserPage(String userId) {
        Context context = Appli.getContext();
        Intent intent = new Intent(context, OtherFriendCircleActivity.class);
        intent.putExtra("userId", userId);
        // The start comes from the application context rather than an Activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, String[] keys, String[] values) {
        Intent intent = new Intent(context, cls);
        // Keys and values are paired by index and the loop stops at the shorter array; three keys
        // with two values add two extras.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        context.startActivity(intent);
    }

    // ---- cache files ----

    /** The cached copy of url in the cache folder of type, or "" when there is none. */
    public static String getCachedPath(String url, int type) {
        // A null or empty url returns "" without touching the disk.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The file name comes from ProxyUtils.getValidFileName(url). A missing file, or a
        // directory with that name, gives "".
        File file = new File(CacheDirs.getTypedCachePath(Appli.getContext(), type), ProxyUtils.getValidFileName(url));
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    public static String getCachedFilePath(String url, int type) {
        return getCachedPath(url, type);
    }

    // ---- app lifetime ----

    /** Called when a main page comes back; nothing is pending at that point. */
    public static void checkOnResume() {
    }

    /** Leaves the app: every screen closes and the download service stops. */
    public static void onExit(Activity activity) {
        // Every stacked activity is finished, then the download service is stopped, and finally
        // the passed activity itself is finished.
        ActivityStack.getInstance().finishAllActivities();
        CommonUtils.stopDownloadServiceIfRunning(activity);
        activity.finish();
    }

    /** Frees what the main page held: the download service stops. */
    public static void release(Context context) {
        // Unlike onExit, this closes no screens.
        CommonUtils.stopDownloadServiceIfRunning(context);
    }
}
