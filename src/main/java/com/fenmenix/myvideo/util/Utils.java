/*
 * Static helpers grouped by concern: view lookup, pixel sizes and a small animation; null-tolerant
 * text formatting; date and duration strings; network, device and permission checks; the push
 * alias set through MiPushClient; and external-storage folders, cache clearing and bitmap saving.
 * Many methods only forward to CommonUtils, and several names make the same call, so they return
 * the same results. No state is kept in the class itself: the user id comes from
 * SettingPreference, and files live under the MyVideo folder of external storage, whose video
 * folder is written by getAppVideoDirectory and spared by delAllCache.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.utils.FileUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** General helpers of the older screens: views, sizes, network, files, dates and push alias. */
public class Utils {

    private static final String TAG = "Utils";

    // ---- views and sizes ----

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        // The unchecked cast lets the caller assign the view to any View subtype; a view of the
        // wrong type fails with ClassCastException at the caller's assignment.
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        // Searches the activity's own view hierarchy, so it works only after the activity's
        // content view has been set.
        return (T) activity.findViewById(id);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * These values come from resource metrics, which can leave out system bars, so they can be
     * smaller than getRealScreenHeight.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the whole display, system bars included. */
    public static int getRealScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics fills in the display's full physical size, whatever the system bars take
        // up.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Height of the status bar (the top of the window's visible frame). */
    public static int getTop(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // A top of 0, for example before the window has been laid out, falls back to
        // CommonUtils.getStatusBarHeight.
        return frame.top > 0 ? frame.top : CommonUtils.getStatusBarHeight(activity);
    }

    /**
     * convertDipOrPx, dip2px and dpToPx all make the same CommonUtils.dp2px call, so they give
     * equal results.
     */
    public static int convertDipOrPx(Context context, float dip) {
        return CommonUtils.dp2px(context, dip);
    }

    public static int dip2px(Context context, float dip) {
        return CommonUtils.dp2px(context, dip);
    }

    public static int dpToPx(Context context, float dp) {
        return CommonUtils.dp2px(context, dp);
    }

    public static void setVip(Object vip, View vipView) {
        CommonUtils.setVipIcon(vip, vipView);
    }

    /** A short grow-and-back animation of a heart icon. */
    public static void heartAnim(View view) {
        // The pivot at 0.5 of the view's own size makes the view grow from 100% to 130% around its
        // centre.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        // One repeat in REVERSE mode plays the 150 ms grow and then plays it backwards, so the
        // view ends at its normal size after about 300 ms.
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(animation);
    }

    public static BitmapTransformation getBitmapTransformation(Context context, int radius, int width, int height) {
        return CommonUtils.getRoundedCornerTransformation(context, radius);
    }

    public static AlertDialog.Builder createAlertDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static void showClickToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void sendMessageToHandler(Handler handler, int what) {
        // A null handler is skipped without error, so callers can use this after the handler has
        // been cleared.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    // ---- text ----

    public static boolean isNumber(String str) {
        return CommonUtils.isNumeric(str);
    }

    /** The value, or "" when it is null. */
    public static String setText(Object value) {
        // Any object goes through String.valueOf, so setText(5) gives "5".
        return value == null ? "" : String.valueOf(value);
    }

    /** The value, or def when it is null or empty. */
    public static String setText(Object value, String def) {
        // Emptiness is tested on the String form, so an object whose toString is empty also gets
        // def.
        return value == null || TextUtils.isEmpty(String.valueOf(value)) ? def : String.valueOf(value);
    }

    /** As {@link CommonUtils#chooseText}: the text or def, cut to 8 characters when limitSize is set. */
    public static String setText(String value, String def, boolean limitSize) {
        return CommonUtils.chooseText(value, def, limitSize);
    }

    /** The text with line breaks, tabs, spaces and carriage returns taken out. */
    public static String getTxtWithoutNTSRElement(String text) {
        // The \s class already matches newline, tab and carriage return, so every whitespace
        // character is removed; null comes back as null.
        return text == null ? null : text.replaceAll("[\\n\\t\\s\\r]", "");
    }

    /** The text padded with spaces on both sides to at least length characters. */
    public static String centerAbStr(String text, int length) {
        // Text that is null or already at least length long is returned unchanged and never cut.
        if (text == null || text.length() >= length) {
            return text;
        }
        // With odd padding the extra space goes on the right: "ab" at length 5 gives pad 3, so one
        // space before and two after.
        int pad = length - text.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pad / 2; i++) {
            sb.append(' ');
        }
        sb.append(text);
        for (int i = 0; i < pad - pad / 2; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /** "signature", or the address, age and sex when there is no signature. */
    public static String createSignatureStr(Object signature, Object addr, Object age, Object sex) {
        // A non-empty signature is returned as is; otherwise the non-empty parts are joined with
        // single spaces, and an empty string comes back when all three are missing.
        if (signature != null && !TextUtils.isEmpty(String.valueOf(signature))) {
            return String.valueOf(signature);
        }
        StringBuilder sb = new StringBuilder();
        if (addr != null && !TextUtils.isEmpty(String.valueOf(addr))) {
            sb.append(addr);
        }
        if (age != null && !TextUtils.isEmpty(String.valueOf(age))) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // The age is followed by the character 岁, so addr "X" and age 20 give "X 20岁".
            sb.append(age).append('岁');
        }
        // The sex goes through CommonUtils.genderText, and an empty result adds nothing.
        String gender = CommonUtils.genderText(sex);
        if (!TextUtils.isEmpty(gender)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(gender);
        }
        return sb.toString();
    }

    /** A bean count for display: ten thousand and more as "x.x万". */
    public static String formatBeansStr(Object score) {
        if (score == null) {
            return "0";
        }
        try {
            // The value is trimmed so surrounding spaces still parse; a decimal such as "1.5"
            // throws and is returned unchanged by the catch.
            long value = Long.parseLong(String.valueOf(score).trim());
            if (value >= 10000) {
                // For example, 12345 gives 12345 / 10000.0 = 1.2345, printed as "1.2万"; 9999 stays
                // "9999".
                return String.format(Locale.CHINA, "%.1f万", value / 10000.0);
            }
            return String.valueOf(value);
        } catch (NumberFormatException e) {
            return String.valueOf(score);
        }
    }

    public static String md5(String text) {
        return Md5Utils.stringMd5(text);
    }

    // ---- dates and times ----

    public static String getSocialCircleCommonDateDisplay(Context context, long timestamp) {
        return CommonUtils.formatRelativeDate(context, timestamp);
    }

    public static String getChineseTime(long timestamp) {
        // Each call builds a new SimpleDateFormat, which is not thread-safe to share; it formats a
        // millisecond timestamp in the device's default time zone.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    public static String getDateTime(long timestamp, String format) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timestamp));
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String secToTime(long seconds) {
        // Hours do not wrap at 24. For example, 3725 gives h=1, m=125/60=2, s=5, so "01:02:05",
        // while 125 gives "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String secToTime(long duration, TimeUnit unit) {
        // toSeconds truncates, so 1999 milliseconds show as one second.
        return secToTime(unit.toSeconds(duration));
    }

    /** Milliseconds as "mm:ss" / "hh:mm:ss". */
    public static String formatCallTime(long millis) {
        // Integer division drops the sub-second part: 61999 ms gives 61 s, shown as "01:01".
        return secToTime(millis / 1000);
    }

    // ---- network ----

    public static boolean checkNetWork(Context context) {
        // checkNetWork and hasInternet make the same CommonUtils call.
        return CommonUtils.checkNetWork(context);
    }

    public static boolean hasInternet(Context context) {
        return CommonUtils.checkNetWork(context);
    }

    public static boolean isWifiConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        // True only for a connected network of the wifi type; any other connection type returns
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean is3G(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Any connected mobile-data network counts, whatever its generation.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null here, so both callers return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    // ---- device, app and permissions ----

    public static String getIMEI(Context context) {
        return CommonUtils.getDeviceId(context);
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An empty string comes back if the app's own package lookup fails.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean hasPermission(String permission, Context context) {
        return checkPermission(context, permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        // Called from the app's own process, this tests whether the app itself holds the
        // permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the given user id is the signed-in user. */
    public static boolean isMe(Context context, String userId) {
        return CommonUtils.isCurrentUser(context, userId);
    }

    /** Whether this app's task is the one in front. */
    public static boolean isTopApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the frontmost task is asked for; its top activity's package is compared with this
        // app's package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && context.getPackageName().equals(top.getPackageName());
    }

    /** Id of the camera facing the given way (1 = front), or -1 when there is none. */
    public static int isHasFontCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // One CameraInfo is reused for every id, and the first (lowest) matching id is returned.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /** Leaving a page opened from outside the app goes back to the main page. */
    public static void isBackHome(Activity activity, boolean backHome) {
        if (backHome) {
            // The launch intent of the app's own package is used; it is null when the app has no
            // launcher activity, and then nothing starts. With backHome false the call does
            // nothing.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }

    /** Per-launch set-up of the older screens: push registration. */
    public static void initApplication(Context context) {
        registMiPush(context);
    }

    /** Stops the app's background download service. */
    public static void stopService(Context context) {
        // The same service class is stopped here and started by startGrardService.
        context.stopService(new Intent(context, com.fenmenix.myvideo.util.download.DownloadService.class));
    }

    /** Starts the app's background download service. */
    public static void startGrardService(Context context) {
        context.startService(new Intent(context, com.fenmenix.myvideo.util.download.DownloadService.class));
    }

    // ---- push alias ----

    public static void registMiPush(Context context) {
        CommonUtils.initXiaomiPush(context);
    }

    public static void setPushAlias(Context context) {
        // When no user id is stored, nothing happens. So call setPushAlias after the id is saved,
        // and unPushAlias before it is cleared.
        String uid = SettingPreference.getUserId(context);
        if (!TextUtils.isEmpty(uid)) {
            MiPushClient.setAlias(context, uid, null);
        }
    }

    public static void regPushAlias(Context context) {
        // Same as setPushAlias.
        setPushAlias(context);
    }

    public static void unPushAlias(Context context) {
        String uid = SettingPreference.getUserId(context);
        if (!TextUtils.isEmpty(uid)) {
            MiPushClient.unsetAlias(context, uid, null);
        }
    }

    // ---- files and storage ----

    public static boolean sdCardExist() {
        // Only the mounted, writable state counts; storage that is mounted read-only returns
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasStorage() {
        return sdCardExist();
    }

    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The folder edited videos are written to, ending with a separator. */
    public static String getAppVideoDirectory() {
        // Gives "<external storage>/MyVideo/video/" and makes sure the folder exists on each call;
        // if it can't be created, the path is still returned.
        String path = getExternalStorageDirectory() + File.separator + "MyVideo" + File.separator + "video" + File.separator;
        isDirExist(path);
        return path;
    }

    /** Whether the folder exists; a missing one is created. */
    public static boolean isDirExist(String path) {
        File dir = new File(path);
        // True for an existing directory or one mkdirs creates, parents included; false when the
        // path is an existing file or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted; a directory or a missing path returns false.
        return file.isFile() && file.delete();
    }

    public static boolean hasEffectiveLocalFile(String path) {
        return FileUtils.hasEffectiveLocalFile(path);
    }

    /** Size of the folder in megabytes. */
    public static double getDirSize(File file) {
        // For example, 3145728 bytes gives 3145728 / 1024 / 1024 = 3.0.
        return dirBytes(file) / 1024.0 / 1024.0;
    }

    private static long dirBytes(File file) {
        // A null or missing path counts as 0 bytes, and a plain file counts its own length, so
        // this also works on a single file.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then adds nothing.
        if (children != null) {
            for (File child : children) {
                size += dirBytes(child);
            }
        }
        return size;
    }

    /** Empties the app's cache folders. */
    public static void delAllCache() {
        deleteChildren(new File(CacheDirs.getDefaultCachePath()));
        File[] appChildren = new File(getExternalStorageDirectory() + File.separator + "MyVideo").listFiles();
        if (appChildren != null) {
            for (File child : appChildren) {
                // The video folder, where getAppVideoDirectory puts edited videos, is kept; every
                // other entry under MyVideo is emptied and removed.
                if (child.isDirectory() && "video".equals(child.getName())) {
                    continue;
                }
                if (child.isDirectory()) {
                    deleteChildren(child);
                }
                // A directory can be deleted only once it is empty, so its contents go first;
                // failed deletes are not reported.
                child.delete();
            }
        }
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        // Null comes back when dir is not a directory or can't be read, and then nothing is
        // deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    /** Saves the bitmap as a JPEG at path; a file that can't be written throws. */
    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        // A null bitmap or empty path returns without writing anything or throwing.
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // The result of mkdirs is not checked; if the folder still can't be made, the
        // FileOutputStream below throws.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // An existing file is overwritten, and try-with-resources closes the stream even when
        // compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /** The bitmap scaled to cover width x height and cut to it around its centre. */
    public static Bitmap resizeBitmapByCenterCrop(Bitmap bitmap, int width, int height) {
        // A null bitmap or a size that isn't positive returns the input unchanged.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The larger ratio makes both sides cover the target. For example, 200x100 cut to 100x100
        // gives scale max(0.5, 1) = 1, so the image stays 200x100 and is cropped from x=50, y=0.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Taking the max with the target size keeps rounding from leaving the scaled image one
        // pixel short, which would make createBitmap throw.
        int scaledW = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledH = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        return Bitmap.createBitmap(scaled, (scaledW - width) / 2, (scaledH - height) / 2, width, height);
    }

    // ---- logging ----

    public static void log(String tag, String msg) {
        // log and logLocal make the same CommonUtils.logDebug call.
        CommonUtils.logDebug(tag, msg);
    }

    public static void logLocal(String tag, String msg) {
        CommonUtils.logDebug(tag, msg);
    }
}
