/*
 * Gathers the static helpers the app's screens and services share: pixel and density maths, screen
 * and system-bar sizes, network and SIM probes, MiPush alias handling, toasts, external-storage
 * paths and deletion, date, duration and count formatting, profile badge binding, permission
 * probes, distance labels and logging. Most helpers read everything they need from the Context or
 * system service passed in and return at once. A few keep static caches that are filled on first
 * use and reused for the rest of the process: deviceId, androidId, versionName, the process name,
 * the shared toast, the debug flag and a timing mark. The gated log helpers (logJson,
 * logWithLevel, logError, logDebug, logThrowable) check Appli.getContext() and sIsDebugMode, which
 * stays true until initDebugMode sets it from the debuggable flag or the force-debug preference.
 * The distance helpers compare coordinates passed in as strings with the device location stored in
 * AppPrefs.
 */
package com.fenmenix.myvideo.util;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.other.ChoiseCountryActivity;
import com.fenmenix.myvideo.page.other.LoginActivity;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.util.download.DownloadService;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.util.storage.FileDeleter;
import com.fenmenix.myvideo.widget.UserPhotoView;
import com.fenmenix.myvideo.widget.text.ByteLengthFilter;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具方法
 */

public class CommonUtils {
    /**
     * Rounds to the nearest pixel for either sign, because the 0.5 added before the truncating
     * cast takes the value's sign. With density 2 and -1.3dp this gives -2.6 - 0.5 = -3.1, cast to
     * -3, where dp2px would give (int) -2.1 = -2.
     */
    public static int dp2pxSigned(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * Text last put on the shared toast by showThrottledToast. A message equal to it is shown
     * again without setText, and a different one replaces the toast's text and is stored here.
     */
    private static String lastToastMessage;
    // 上一个Toast的时间
    private static long lastToastTime = 0;
    // 当前Toast的时间
    private static long currentToastTime = 0;

    /**
     * Pixel width from the Context's resource display metrics. A null Context yields 0 instead of
     * throwing, and getResolution passes that on as "0*0".
     */
    public static int getScreenWidth(Context context) {
        if (context == null)
            return 0;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Pixel height from the same resource display metrics as getScreenWidth, with the same result
     * of 0 for a null Context.
     */
    public static int getScreenHeight(Context context) {
        if (context == null)
            return 0;
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Starts from the height DisplayMetrics reports, then asks the Display by reflection for
     * getRawHeight on API 14 to 16 or getRealSize on API 17 and above. Reflection failures are
     * swallowed, and below API 14 no lookup runs, so in those cases the metrics height is returned
     * unchanged.
     */
    public static int getScreenRealHeight(Activity activity) {
        Display dpy = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        dpy.getMetrics(dm);
        int realScreenHeight = dm.heightPixels;
        if (Build.VERSION.SDK_INT >= 14) {
            if (Build.VERSION.SDK_INT < 17) {
                try {
                    realScreenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(dpy);
                } catch (Exception e) {
                }
            } else if (Build.VERSION.SDK_INT >= 17) {
                try {
                    Point realSize = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(dpy, realSize);
                    realScreenHeight = realSize.y;
                } catch (Exception e) {
                }
            }
        }
        return realScreenHeight;
    }

    /**
     * Resolves the framework's status_bar_height dimension by name in the "android" package.
     * getIdentifier returns 0 when no such resource exists, and that case yields 0 instead of a
     * failed lookup.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 生成圆角图片的Glide变换
     */
    public static BitmapTransformation getRoundedCornerTransformation(Context context, final float radius) {
        // The Glide transformation paints a filled rounded rectangle the size of the output, then
        // draws the source's (0, 0, outWidth, outHeight) region one to one on top of it. radius is
        // used as a pixel value just as it is passed in.
        return new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                    int outHeight) {
                // Reuses a pooled bitmap of exactly the output size when Glide has one, otherwise
                // allocates a new one. ARGB_8888 keeps an alpha channel, which the transparent
                // corners need.
                Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                }
                Canvas canvas = new Canvas(result);
                Paint paint = new Paint();
                Rect rect = new Rect(0, 0, result.getWidth(), result.getHeight());
                RectF rectF = new RectF(rect);
                float roundPx = radius;
                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff424242);
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                // From here on the paint uses SRC_IN, so the source is kept only where the opaque
                // rounded rectangle was painted. The grey colour never shows in the result; only
                // its shape acts as a mask.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(toTransform, rect, rect, paint);
                return result;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
            }
        };
    }

    /**
     * Takes the top of the window's visible display frame as the status bar height. When that top
     * is 0, it falls back to reflection on the internal R$dimen class to find the
     * status_bar_height id and converts it to pixels. If reflection fails with one of the four
     * caught exceptions, it prints the trace and returns the 0 top.
     */
    public static int getStatusBarHeightFromWindow(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top == 0) {
            Class<?> c = null;
            Object obj = null;
            Field field = null;
            int x = 0;
            int statusBarHeight = 0;
            try {
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
                return statusBarHeight;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return frame.top;
    }

    /**
     * Returns 0 unless hasNavigationBar reports an on-screen bar. Only then is the framework's
     * navigation_bar_height dimension resolved by name and converted to pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        if (hasNavigationBar(context)) {
            Resources rs = context.getResources();
            final int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }
        return navigationBarHeight;
    }

    /**
     * Infers an on-screen navigation bar only when the device has neither a permanent menu key nor
     * a hardware back key. Either key being present makes this false.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return (!hasMenuKey && !hasBackKey);
    }

    /**
     * Activity中findViewById的简写
     *
     * @param activity
     * @param resId
     * @return View
     */
    public static <T extends View> T findActivityView(Activity activity, int resId) {
        // The cast to T is unchecked. Because of erasure, a wrong T is not caught here but shows
        // up as a ClassCastException where the caller assigns the result. An id that is not found
        // gives null.
        return (T) activity.findViewById(resId);
    }

    /**
     * View中findViewById的简写
     *
     * @param view
     * @param resId
     * @return View
     */

    public static <T extends View> T findView(View view, int resId) {
        // Searches only the given view and its descendants. The unchecked-cast and null rules are
        // the same as in findActivityView.
        return (T) view.findViewById(resId);
    }

    /**
     * 检查通知网络的可用性
     *
     * @return 有网返回true 无网返回false
     */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // Only the presence of an active NetworkInfo decides the result; its connected or
        // connecting state is not checked.
        return connectivityManager.getActiveNetworkInfo() == null ? false : true;
    }

    /**
     * Cached device identifier shared by every caller. It is public, so a write from elsewhere
     * changes what getDeviceId returns.
     */
    public static String deviceId;

    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        // On first use, reads the telephony device id and falls back to the stored user id from
        // SettingPreference when that is empty. The cache is used only when it holds a non-empty
        // value, so an empty fallback is looked up again on the next call.
        if (!TextUtils.isEmpty(deviceId))
            return deviceId;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = telephonyManager.getDeviceId();
        if (TextUtils.isEmpty(deviceId))
            deviceId = SettingPreference.getUserId(context);

        return deviceId;
    }

    /**
     * Cached ANDROID_ID shared by every caller of getAndroidId; public like deviceId.
     */
    public static String androidId;

    public static String getAndroidId(Context context) {
        // An empty lookup is replaced by "0", so the cache is non-empty after the first call and
        // Settings is never queried again.
        if (!TextUtils.isEmpty(androidId))
            return androidId;

        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId))
            androidId = "0";

        return androidId;
    }

    /**
     * Encodes the active connection as one int. 0 means a null context, no active network, or a
     * type other than mobile or Wi-Fi. 1 to 3 means mobile, taken from getMobileOperatorType,
     * which can itself return 0. 4 means Wi-Fi, whereas getNetworkGeneration uses 4 for LTE.
     */
    public static int getNetworkType2(Context context) {
        int netType = 0;
        if (context == null)
            return netType;

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        CommonUtils.logDebug("NetworkInfo", "NetConnectedType = " + nType);
        switch (nType) {
            case ConnectivityManager.TYPE_MOBILE:
                netType = getMobileOperatorType(context);
                break;
            case ConnectivityManager.TYPE_WIFI:
                netType = 4;
                break;
        }
        return netType;
    }

    /**
     * Maps the SIM operator code string to 1, 2 or 3: three codes share 1, and one code each gives
     * 2 and 3. An empty string or any code not listed leaves 0.
     */
    public static int getMobileOperatorType(Context context) {
        int operatorType = 0;
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String MNOSource = telMgr.getSimOperator();
        CommonUtils.logDebug("NetworkInfo", "MobileType = " + MNOSource);
        if (MNOSource.length() > 0) {
            switch (MNOSource) {
                case "46000":
                case "46007":
                case "46002":
                    operatorType = 1;
                    break;
                case "46001":
                    operatorType = 2;
                    break;
                case "46003":
                    operatorType = 3;
                    break;

                default:
                    operatorType = 0;
                    break;
            }
        }
        return operatorType;
    }

    /**
     * Buckets the current radio technology by generation: 2 for the five types listed first, 3 for
     * the nine listed next, 4 for LTE. Unknown, any other type constant and a null context all
     * give 0.
     */
    public static int getNetworkGeneration(Context context) {
        int netGeneration = 0;
        if (context == null)
            return netGeneration;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int nType = telephonyManager.getNetworkType();
        CommonUtils.logDebug("NetworkInfo", "NetAgeType = " + nType);
        switch (nType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                netGeneration = 0;
                break;

            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netGeneration = 2;
                break;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                netGeneration = 3;
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                netGeneration = 4;
                break;
        }
        return netGeneration;
    }

    /**
     * 获取移动网络信号强度
     *
     * @param context
     * @return
     */
    public static int getGsmSignalStrength(Context context) {
        int asu = 0;
        if (context == null)
            return asu;

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A one-element array lets the anonymous listener write a value the enclosing method can
        // read, since captured locals must be effectively final.
        final int[] signal = { 0 };
        PhoneStateListener listener = new PhoneStateListener() {
            public void onSignalStrengthsChanged(SignalStrength strength) {
                super.onSignalStrengthsChanged(strength);
                signal[0] = strength.getGsmSignalStrength();
            }
        };
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // The listener is called later on this thread's looper, after this method returns, so the
        // strength the phone last reported is read here where the system offers it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && telephonyManager.getSignalStrength() != null) {
            signal[0] = telephonyManager.getSignalStrength().getGsmSignalStrength();
        }
        asu = signal[0];
        // Unregistering with LISTEN_NONE before returning stops signal updates to this short-lived
        // listener. The result is whatever signal[0] holds at this point, or 0 when neither the
        // listener nor the API P lookup has filled it.
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        return asu;
    }

    @SuppressLint("NewApi")
    public static AlertDialog.Builder newAlertDialogBuilder(Context context) {
        // setIconAttribute takes the alert icon from the dialog theme. It needs API 11, and the
        // NewApi suppression above silences lint about that.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIconAttribute(android.R.attr.alertDialogIcon);
        return builder;
    }

    /**
     * 设置推送用户标签
     *
     * @param context
     */
    public static void setPushAlias(Context context) {
        // Registers the logged-in user's id as the MiPush alias. This happens only when a user is
        // logged in, push is enabled in settings and the stored user info has a non-empty id;
        // otherwise nothing is sent.
        if (!SettingPreference.isLoggedIn(context))
            return;

        if (!SettingPreference.isPushEnabled(context))
            return;

        if (SettingPreference.getUserInfo(context) != null
                && !TextUtils.isEmpty(SettingPreference.getUserInfo(context).getId())) {
            MiPushClient.setAlias(context, SettingPreference.getUserInfo(context).getId(), null);
        }
    }

    /**
     * 注销用户登录时候清理之前的推送标签
     *
     * @param context
     */
    public static void clearPushAliases(final Context context) {
        // Removes every alias MiPush currently reports, not only the current user's. It does
        // nothing once isLoggedIn is false, so callers must invoke it while the user still counts
        // as logged in.
        if (!SettingPreference.isLoggedIn(context))
            return;

        List<String> alisas = MiPushClient.getAllAlias(context);
        if (alisas != null && alisas.size() > 0) {
            for (int i = 0; i < alisas.size(); i++) {
                MiPushClient.unsetAlias(context, alisas.get(i), null);
            }
        }
    }

    /**
     * 取消设置推送标签
     *
     * @param context
     */
    public static void unsetPushAlias(Context context) {
        // Unsets only the alias equal to the current user's id. Unlike setPushAlias it does not
        // check the push-enabled setting, so the alias is removed even when push is switched off.
        if (!SettingPreference.isLoggedIn(context))
            return;

        if (SettingPreference.getUserInfo(context) != null
                && !TextUtils.isEmpty(SettingPreference.getUserInfo(context).getId())) {
            MiPushClient.unsetAlias(context, SettingPreference.getUserInfo(context).getId(), null);
        }
    }

    /**
     * 检查有无用户标签, 没有设置新的
     */
    public static void setPushAliasIfNone(Context context) {
        // Sets the user-id alias only when no alias at all is registered; any existing alias, even
        // for another id, makes it return unchanged. The login and push-enabled preconditions are
        // the same as in setPushAlias.
        if (!SettingPreference.isLoggedIn(context))
            return;

        if (!SettingPreference.isPushEnabled(context))
            return;

        List<String> alisas = MiPushClient.getAllAlias(context);
        if (alisas != null && alisas.size() > 0)
            return;

        if (SettingPreference.getUserInfo(context) != null
                && !TextUtils.isEmpty(SettingPreference.getUserInfo(context).getId())) {
            MiPushClient.setAlias(context, SettingPreference.getUserInfo(context).getId(), null);
        }
    }

    /**
     * Single toast reused by showThrottledToast, so repeated calls update and re-show one toast
     * instead of queueing new ones. It is built on the application context, so it holds no
     * Activity.
     */
    protected static Toast toast = null;

    /**
     * 创建toast
     *
     * @param context
     * @param message
     */
    public static void showThrottledToast(final Context context, String message) {
        // Null or empty messages show nothing.
        if (message == null || TextUtils.isEmpty(message)) {
            return;
        }

        // A message containing the connection-failure phrase, "502" or "404" anywhere is replaced
        // by a fixed network-problem text. This includes any message that merely contains those
        // digits.
        if (message.contains("failed to connect to") || message.contains("502") || message.contains("404")
                || message.contains("failed to connect to")) {
            message = "网络不给力，请重新尝试";
        }

        // The first call creates and shows the shared toast. Later calls show that same toast
        // again, after swapping its text when the message differs from lastToastMessage.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
            lastToastTime = System.currentTimeMillis();
        } else {
            currentToastTime = System.currentTimeMillis();
            // A repeated message is shown again only when the clock has moved past lastToastTime,
            // which every call leaves equal to currentToastTime. Two calls in the same millisecond
            // therefore show it once.
            if (message.equals(lastToastMessage)) {
                if (currentToastTime - lastToastTime > 0) {
                    toast.show();
                }
            } else {
                lastToastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastToastTime = currentToastTime;
    }

    /**
     * Returns a short toast on the given context without showing it; the caller must call show().
     */
    public static Toast makeToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Builds a fresh toast on every call, unlike showThrottledToast, and centres it on screen with
     * no offset.
     */
    public static void showCenterToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterToastById(Context context, int resId) {
        // Resolves the string resource first; an unknown id makes getString throw
        // Resources.NotFoundException.
        showCenterToast(context, context.getString(resId));
    }

    public static void showToast(String message) {
        // Uses the application context from Appli, so it works without an Activity. Nothing is
        // throttled and no message is replaced.
        Toast.makeText(Appli.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset as 32 lowercase hex
     * characters. It returns null when anything throws, including for a null argument.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                // Java bytes are signed, so negative values are lifted by 256 into 0 to 255, and
                // values below 16 get a leading zero to keep two characters per byte. Byte -1
                // becomes 255 and is written "ff"; byte 5 is written "05".
                int c = messageDigest[i];
                if (c < 0)
                    c += 256;
                if (c < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(c));
            }

            return hexString.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 判断路径是否为已存在的目录
     *
     * @return
     */
    public static boolean isExistingDirectory(String path) {
        // A null path gives false, and so does a path that exists but is a regular file.
        boolean result = false;
        if (path == null)
            return result;

        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            result = true;
        }

        return result;
    }

    /**
     * 判断SD卡是否就绪
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        // True only for a read-write mount; MEDIA_MOUNTED_READ_ONLY and every other state give
        // false.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    public static void deleteFile(String filePath) {
        // Skips the delete whenever external storage is not mounted read-write, whatever the path,
        // and ignores empty paths. The delete result is not reported, and File.delete removes a
        // directory only when it is empty.
        if (!isExternalStorageMounted())
            return;
        if (TextUtils.isEmpty(filePath))
            return;

        File file = new File(filePath);
        if (file == null)
            return;
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Adding 0.5 before the truncating cast rounds non-negative values to the nearest pixel:
     * density 2.75 and 10dp give 27.5 + 0.5 = 28.
     */
    public static int dp2pxInt(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds fractional dp the same way as dp2pxInt: density 1.5 and 3dp give 4.5 + 0.5 = 5. For
     * negative input the cast truncates toward zero, which is why dp2pxSigned exists.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dp2px with the same rounding: 45px at density 3 gives 15 + 0.5, cast to 15.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 确保视频目录(存在 + 可写).
     */
    private static boolean ensureVideoDirectory() {
        // Builds on getAppDirectory, which has already tried to create the app root. Returns false
        // when the video folder cannot be created, and otherwise whether it is writable.
        String audioDir = getAppDirectory() + "/video";
        File dir = new File(audioDir);
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return false;
            }
        }

        return dir.canWrite();
    }

    /**
     * 获取应用程序目录
     *
     * @return
     */
    public static String getAppDirectory() {
        // Creates the app folder on first use. The mkdirs result is ignored, so the returned path
        // can still be absent when creation fails. The path has no trailing separator.
        String result = getExternalStoragePath() + "/MyVideo";
        if (!isExistingDirectory(result)) {
            File dir = new File(result);
            dir.mkdirs();
        }

        return result;
    }

    /**
     * 获取SD卡路径
     *
     * @return
     */
    public static String getExternalStoragePath() {
        // The path has no trailing separator; callers append their own "/..." parts.
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean checkStorageAvailable(boolean force) {
        // Outcome by state and force: a read-write mount passes when force is false, and when
        // force is true only if ensureVideoDirectory succeeds. A read-only mount passes only when
        // force is false, and every other state fails.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // 读写模式，SD卡可用
            if (force) {
                if (!ensureVideoDirectory()) {
                    return false;
                }
            }
        } else if (!force && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // 只读模式SD卡
        } else {
            return false;
        }

        return true;
    }

    public static String getVideoDirectory() {
        // Same folder that ensureVideoDirectory prepares, returned with a trailing slash so
        // callers can append file names directly. As in getAppDirectory, mkdirs failures are
        // ignored.
        String result = getExternalStoragePath() + "/MyVideo/video/";
        if (!isExistingDirectory(result)) {
            File dir = new File(result);
            dir.mkdirs();
        }
        return result;
    }

    public static boolean isExistingFile(String filePath) {
        // False for null or empty paths and for directories; true only for an existing regular
        // file.
        boolean result = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile())
                result = true;
        }
        return result;
    }

    public static boolean isStorageAvailable() {
        // Runs the forced check, so a call can create the video folder as a side effect.
        return checkStorageAvailable(true);
    }

    public static void saveBitmap(Context context, String path, Bitmap bitmap, int quality)
            throws IOException {
        if (bitmap == null)
            return;

        // The path must contain a separator, or substring(0, -1) throws. The bitmap is always
        // written as JPEG with quality 0–100. Write errors are thrown to the caller, and the media
        // scan then does not run.
        int pos = path.lastIndexOf(File.separator);
        File file = new File(path.substring(0, pos));
        if (!file.exists())
            file.mkdirs();

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)) {
                throw new IOException("bitmap compress failed");
            }
            bos.flush();
        } catch (IOException ex) {
            // The IOException, including the one raised when compress returns false, is rethrown
            // once the finally block has closed the stream.
            throw ex;
        } catch (Exception ex) {
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (context != null) {
            // With a null context the file is still written but not announced to the media
            // scanner.
            scanMediaFile(context, path);
        }
    }

    private static void scanMediaFile(final Context context, final String path) {
        // Broadcasts a scan request for this single file URI so the media store indexes the new
        // image.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    public static String getLocalIpAddress(final Context context) {
        String ip;
        try {
            // Uses the address InetAddress resolves for the local host name. A resolution failure
            // yields an empty string.
            InetAddress inetAddress = InetAddress.getLocalHost();
            ip = inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            ip = "";
        }
        return ip;
    }

    public static String getWifiSsid(Context context) {
        String ssid = "";
        // Any exception, such as a null Wi-Fi service, is swallowed and leaves the empty string.
        try {
            WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi_service.getConnectionInfo();
            ssid = wifiInfo.getSSID();
        } catch (Exception e) {
        }
        return ssid;
    }

    public static String getMacAddress() {
        String macSerial = "";
        String str = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            // Reads the wlan0 address by running cat in a child process and keeps the first line,
            // trimmed. No output or an IOException leaves the empty string, and the reader is
            // closed and the process destroyed in every case.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            // Loops until readLine yields a line, which ends the loop via break, or returns null
            // at end of stream.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return macSerial;
    }

    public static String getResolution(Context context) {
        // Formats as width*height in pixels, for example "1080*1920"; a null context yields "0*0".
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        boolean result = false;
        // True only when the active network's type is Wi-Fi; its connected state is not checked,
        // and no active network gives false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
            result = true;
        }

        return result;
    }

    public static void startDownloadService(Context context) {
        // Detects a running download service by a process name containing ":downloadService", so
        // it depends on DownloadService running in a process named that way. DownloadService is
        // started only when no process matches, and a SecurityException from startService is
        // logged, not thrown.
        boolean startService = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
            if (service != null && service.process.contains(":downloadService")) {
                startService = false;
                break;
            }
        }

        if (startService) {
            try {
                Intent intent = new Intent(context, DownloadService.class);
                context.startService(intent);
            } catch (SecurityException e) {
                logError("startDownloadService", "启动失败");
            }
        }
    }

    public static void stopDownloadService(Context context) {
        // Mirror of startDownloadService: stopService is sent only when a running service's
        // process name contains ":downloadService".
        boolean needStop = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
            if (service != null && service.process.contains(":downloadService")) {
                needStop = true;
                break;
            }
        }

        if (needStop) {
            Intent intent = new Intent(context, DownloadService.class);
            context.stopService(intent);
        }
    }

    public static void deleteAppDirectory() {
        // Deletes the whole MyVideo root through FileDeleter, video folder included, without
        // checking the mount state. Failures are printed and swallowed.
        try {
            File dir = new File(getExternalStoragePath() + "/MyVideo");
            FileDeleter.delete(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件或文件夹的大小, 单位MB
     *
     * @param f
     *            文件
     * @return 文件大小
     */
    public static double getFileSizeMb(File f) {
        // Sums sizes recursively and converts bytes by dividing twice by 1024, so 3,145,728 bytes
        // give 3.0. A path that does not exist prints a notice and counts 0, and a directory whose
        // listing is null or empty also counts 0.
        double size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files != null && files.length > 0) {
                    for (File ff : files) {
                        size += getFileSizeMb(ff);
                    }
                }
            } else {
                size = f.length() / 1024.0 / 1024.0;
            }
        } else {
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
        }
        return size;
    }

    /**
     * 格式化时间
     *
     * @return
     */
    public static String formatTimestamp(String timestamp) {
        // Accepts only digit strings holding epoch milliseconds and formats them as yyyy-MM-dd
        // HH:mm in the default time zone. Anything else, including empty or signed values, returns
        // "". A digit string too long for a long makes parseLong throw.
        if (isNumeric(timestamp)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return sdf.format(Long.parseLong(timestamp));
        } else {
            return "";
        }
    }

    /**
     * 格式化相关的时间
     *
     * @param timestamp
     *            时间戳
     * @return
     */
    public static String formatRelativeTime(long timestamp) {
        // Labels a past time relative to now. Up to 60 s gives "刚刚", up to 60 minutes whole
        // minutes ago, up to 24 hours whole hours ago, and older times MM-dd HH:mm in the current
        // year or yyyy-MM-dd HH:mm otherwise. Example: 150,000 ms ago gives 150000 / 60000 = 2, so
        // "2分钟前"; exactly one hour lands in the minute band as "60分钟前". A future timestamp matches
        // no branch and keeps the full date set earlier.
        Calendar msgTime = Calendar.getInstance();
        Calendar nowTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timestamp);

        BigDecimal currentTime = new BigDecimal(System.currentTimeMillis()); // 当前时间的毫秒数
        BigDecimal msgoriginTime = new BigDecimal(timestamp); // 消息时间的毫秒数

        long msgtimeout = nowTime.getTimeInMillis() - msgTime.getTimeInMillis(); // 当前时间与消息时间的毫秒差值
        long Intervaltime = 60 * 1000; // 间隔时间（60秒）
        String formatTime = null;
        SimpleDateFormat df = null;
        Date date = new Date(timestamp);
        formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String date1 = sdf.format(new Date(System.currentTimeMillis()));
        String date2 = sdf.format(date);
        boolean isSameYear = TextUtils.equals(date1, date2);
        long dd = 24L * 60 * 60 * 1000; // 一天的毫秒数

        if (msgtimeout >= 0) {
            if (msgtimeout <= Intervaltime) {
                formatTime = "刚刚"; // 小于60秒
            } else if (msgtimeout > Intervaltime && msgtimeout <= (60 * Intervaltime)) {
                formatTime = (msgtimeout / Intervaltime) + "分钟前"; // 大于60秒，小于60分钟
            } else if (msgtimeout > (60 * Intervaltime) && msgtimeout <= dd) {
                formatTime = (msgtimeout / (60 * Intervaltime)) + "小时前"; // 大于60分钟，小于24小时
            } else {
                if (isSameYear) {
                    // 当年
                    df = new SimpleDateFormat("MM-dd HH:mm");
                    formatTime = df.format(date);
                } else {
                    df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    formatTime = df.format(date);
                }
            }
        }

        return formatTime;
    }

    /**
     * 替换空格
     *
     * @param inputhString
     * @return
     */
    public static String removeWhitespace(String inputhString) {
        // The pattern also matches the empty string, which replaceAll removes harmlessly, so every
        // whitespace run is deleted: "a b\tc" becomes "abc". Null input returns "".
        String outputString = "";
        if (inputhString == null) {
            outputString = "";
        } else {
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(inputhString);
            outputString = matcher.replaceAll("");
        }
        return outputString;
    }

    /**
     * 获取缓存文件路径
     *
     * @param imageUrl
     *            文件网络地址
     * @param type
     *            缓存类型代码{@link CacheDirs}
     * @return 如果缓存不存在，返回null
     */
    public static String getCachedFilePath(String imageUrl, int type) {
        // Takes the last '/'-separated part of the URL as the file name and drops anything after
        // '?'. It returns the cached path only when that name contains a dot and the file exists,
        // so ".../a/b.jpg?w=1" is looked up as "b.jpg". The directory and name are joined by plain
        // concatenation. Names without an extension return null even when cached, and a null URL
        // throws.
        String[] splitUrl = imageUrl.split("/");
        String fileName = splitUrl[splitUrl.length - 1];
        String dirCache = CacheDirs.getTypedCachePath(Appli.getContext(), type);
        File fileCache;

        String[] splitString = fileName.split("\\?");
        if (splitString.length > 1) {
            fileName = splitString[0];
        }

        String[] splitFiles = fileName.split("\\.");
        if (splitFiles.length > 1) {
            fileCache = new File(dirCache + fileName);
            if (fileCache.isFile()) {
                return dirCache + fileName;
            }
        }

        return null;
    }

    public static String formatDate(long mms, String format)
    {
        // Formats with the caller's pattern in the default locale and time zone; an invalid
        // pattern makes SimpleDateFormat throw IllegalArgumentException.
        String date = "";
        Date itemdate = new Date();
        itemdate.setTime(mms);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        date = sdf.format(itemdate);
        return date;
    }

    public static void sendHandlerMessage(Handler mHandle, int what) {
        // Sends a message carrying only what, with no args or object, for handling on the
        // handler's own thread; a null handler throws.
        Message msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }

    public static String formatRelativeDate(Context context, long timestamp) {
        // Returns "" for a null context. Times within the last hour and any time earlier today all
        // read as the today label plus HH:mm. After that come yesterday plus HH:mm, MM-dd HH:mm in
        // the current year, and yyyy-MM-dd without a time for older years. Future times fail the
        // interval checks and go on to isToday and the later checks.
        if (context == null)
            return "";

        String formatTime = "";
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - timestamp;
        if (isWithinMinute(intervalTime)) {
            formatTime = context.getString(R.string.time_today) + " " + formatHourMinute(timestamp);
        } else if (isWithinHour(intervalTime)) {
            formatTime = context.getString(R.string.time_today) + " " + formatHourMinute(timestamp);
        } else if (isToday(timestamp)) {
            formatTime = context.getString(R.string.time_today) + " " + formatHourMinute(timestamp);
        } else if (isYesterday(timestamp)) {
            formatTime = context.getString(R.string.time_yesterday) + " " + formatHourMinute(timestamp);
        } else if (isSameYear(timestamp)) {
            formatTime = new SimpleDateFormat("MM-dd HH:mm").format(new Date(timestamp));
        } else {
            formatTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
        }

        return formatTime;
    }

    /**
     * Inclusive range 0 to 60,000 ms; negative intervals, which mean future times, give false.
     */
    public static boolean isWithinMinute(long intervalTime) {
        boolean result = false;

        long oneMinute = 60 * 1000;
        if (intervalTime >= 0 && intervalTime <= oneMinute) {
            result = true;
        }

        return result;
    }

    /**
     * Strips whitespace, hyphens, plus signs and every non-ASCII character, then drops a leading
     * "86" when more than two characters remain. Example: "+86 123-4567-8901" becomes
     * "8612345678901" and then "12345678901"; "86" alone is kept. Null gives "".
     */
    public static String normalizePhone(String phone) {
        String result = "";
        if (phone != null) {
            result = Pattern.compile("[\\s]|[\t]|[\r]|[\n]|[ ]|[-]|[+]|[^\\p{ASCII}]").matcher(phone).replaceAll("");
        }

        if (result.length() > 2 && result.substring(0, 2).equals("86")) { // 去掉前面的86
            result = result.substring(2, result.length());
        }
        return result;
    }

    /**
     * Empty input is rejected explicitly because the pattern would match it. Only ASCII digits
     * pass, so "-1" and "1.5" are false, while digit strings too long for a long still pass.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Inclusive range 0 to 3,600,000 ms; negative intervals give false.
     */
    public static boolean isWithinHour(long intervalTime) {
        boolean result = false;

        long oneHour = 60 * 60 * 1000;
        if (intervalTime >= 0 && intervalTime <= oneHour) {
            result = true;
        }

        return result;
    }

    public static String formatHourMinute(long timestamp) {
        // 24-hour HH:mm in the default time zone.
        return new SimpleDateFormat("HH:mm").format(new Date(timestamp));
    }

    public static boolean isToday(long timestamp) {
        // DateUtils compares the timestamp with the current date in the default time zone.
        return DateUtils.isToday(timestamp);
    }

    public static boolean isYesterday(long timestamp) {
        // Sets the hour, minute and second of the current time to zero, leaving milliseconds as
        // they are. A timestamp counts as yesterday when it lies between that point and one day
        // (86,400,000 ms, which fits in an int) before it, both ends inclusive.
        boolean result = false;
        GregorianCalendar start = new GregorianCalendar();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        long intervalTime = start.getTimeInMillis() - timestamp;
        long oneDay = 24 * 60 * 60 * 1000;
        if (intervalTime >= 0 && intervalTime <= oneDay) {
            result = true;
        }

        return result;
    }

    public static boolean isSameYear(long timestamp) {
        // Compares the four-digit year strings of now and of the timestamp in the default time
        // zone; formatRelativeDate uses it for its month-day form.
        return formatYear(System.currentTimeMillis()).equalsIgnoreCase(formatYear(timestamp));
    }

    public static String formatYear(long timestamp) {
        return new SimpleDateFormat("yyyy").format(new Date(timestamp));
    }

    /**
     * 发送广播
     *
     * @param context
     * @param action
     */
    public static void sendActionBroadcast(Context context, String action) {
        // Implicit broadcast carrying only the action string, with no extras and no target
        // package.
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    @SuppressWarnings("deprecation")
    public static boolean isAppInForeground(Context context) {
        // Looks at the top activity of the most recent task and compares its package with a fixed
        // package-name string, so the result depends on that string matching the app's package. An
        // empty task list gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        String packName = "com.fenmenix.myvideo";
        boolean isInForeground = tasks.size() > 0
                && packName.equals(tasks.get(0).topActivity.getPackageName());
        return isInForeground;
    }

    /**
     * 判断应用当前顶部显示的Activity类名是否包含指定的名字
     *
     * @param context
     * @param climp
     *            Activity的类名或类名的一部分
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isTopActivity(Context context, String climp) {
        // Matches by substring, so "Login" would match both LoginActivity and LoginBaseActivity. A
        // null context or empty name gives false, and every other call logs the top class name at
        // error level.
        boolean result = false;
        if (context == null || TextUtils.isEmpty(climp)) {
            return result;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName item = tasks.get(0).topActivity;
            Log.e("tag", item.getClassName());
            if (item.getClassName().contains(climp)) {
                result = true;
            }
        }
        return result;
    }

    /*
     * 初始化小米推送并设置其日志输出
     */
    public static void initXiaomiPush(Context context) {
        // Registers with MiPush using the id and key from ApiConfig, then routes the SDK's log
        // output to Logcat under the tag "MI". setTag calls are ignored.
        MiPushClient.registerPush(context, ApiConfig.pushAppId, ApiConfig.pushAppKey);
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("MI", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("MI", content);
            }
        };
        Logger.setLogger(context, newLogger);
    }

    /**
     * Process name found by isMainProcess; null means it has not been resolved yet or could not be
     * resolved.
     */
    private static String sProcessName = null;
    /**
     * Cached answer of isMainProcess, valid once sProcessName is non-null.
     */
    private static boolean isMainProcess = false;

    /**
     * 判断当前进程是否为应用的主进程
     */
    public static boolean isMainProcess(Context context) {
        // Resolves the process name once, first through ActivityManager and then from /proc, and
        // compares it with the package name. A name that cannot be resolved counts as the main
        // process. Since nothing is cached in that case, every later call repeats both lookups and
        // returns true again.
        if (sProcessName == null) {
            // 获取进程名
            sProcessName = getProcessNameByAm(context);
            if (sProcessName == null) {
                sProcessName = getProcessNameFromProc(android.os.Process.myPid());
            }

            String mainPackage = context.getPackageName();
            isMainProcess = (sProcessName == null || sProcessName.equals(mainPackage)) ? true : false;
            logDebug("Process", "主进程判断结果 = " + isMainProcess);
        }
        return isMainProcess;
    }

    /**
     * 通过ActivityManager查询当前进程名
     */
    private static String getProcessNameByAm(Context context) {
        // Searches the running app processes for this pid and returns the first match. It returns
        // null, with an error log, when the list is null or has no entry for this pid.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();

        String processName = null;
        if (appProcessInfoList != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
                if (appProcessInfo.pid == pid) {
                    processName = appProcessInfo.processName;
                    logDebug("Process", "通过AM获取到进程 " + pid + " 为 " + processName);
                    return processName;
                }
            }
        }
        logError("Process", "没有通过AM获取到进程名");

        return processName;
    }

    /**
     * 通过读取/proc下的cmdline获取进程名
     *
     * @param pid
     * @return
     */
    private static String getProcessNameFromProc(int pid) {
        // /proc/<pid>/cmdline holds the process name followed by NUL bytes. readLine keeps them
        // because there is no newline, and trim drops them because it removes every character up
        // to U+0020. Any Throwable yields null, and the reader is closed either way.
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
                logDebug("Process", "通过File获取到进程 " + pid + " 为 " + processName);
            }
        } catch (Throwable throwable) {
            processName = null;
            throwable.printStackTrace();
            logThrowable("Process", "判断进程失败", throwable);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                logThrowable("Process", "判断进程关闭文件失败", exception);
            }
        }
        return processName;
    }

    /**
     * 以图片中心为中心, 将Bitmap剪切成与可视区域相同的宽高比
     *
     * @param viewWidth 可视宽度
     * @param viewHeight 可视高度
     * @return 截取后的图片
     */
    public static Bitmap centerCropBitmap(Bitmap src, int viewWidth, int viewHeight) {
        // Crops around the centre to the view's aspect ratio, and a null source returns null. When
        // either view size is 0, a square source is returned as is and any other source is cropped
        // to a square on its shorter side. If the view is relatively taller, the full height is
        // kept and the width cut; otherwise the full width is kept and the height cut. Example: a
        // 400x300 source and a 100x100 view have ratios 1.0 and 0.75, so width 300*100/100 = 300
        // is taken at x = (400-300)/2 = 50.
        if (src == null) {
            return null;
        }

        int bitmapWidth = src.getWidth();
        int bitmapHeight = src.getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            if (bitmapWidth == bitmapHeight) {
                return src;
            } else if (bitmapWidth > bitmapHeight) {
                viewWidth = bitmapHeight;
                viewHeight = bitmapHeight;
            } else {
                viewWidth = bitmapWidth;
                viewHeight = bitmapWidth;
            }
        }

        float viewRatio = (float) viewHeight / (float) viewWidth;
        float bitmapRatio = (float) bitmapHeight / (float) bitmapWidth;
        if (viewRatio - bitmapRatio > 0) {
            int wScaledBitmapHeight = bitmapHeight;
            int wScaledBitmapWidth = wScaledBitmapHeight * viewWidth / viewHeight;
            int x = (bitmapWidth - wScaledBitmapWidth) / 2;
            int y = 0;
            src = Bitmap.createBitmap(src, x, y, wScaledBitmapWidth, wScaledBitmapHeight);
        } else
        {
            int hScaledBitmapWidth = bitmapWidth;
            int hScaledBitmapHeight = hScaledBitmapWidth * viewHeight / viewWidth;
            int x = 0;
            int y = (bitmapHeight - hScaledBitmapHeight) / 2;
            src = Bitmap.createBitmap(src, x, y, hScaledBitmapWidth, hScaledBitmapHeight);
        }

        return src;
    }

    /**
     * 删除Dir
     *
     * @param file
     * @return
     */
    public static boolean deleteDirectory(File file) {
        // Tries File.delete first, which succeeds for files and empty directories. On failure it
        // deletes each child, recursing into subdirectories through deleteDirectoryByPath, then
        // deletes the directory again. The result reports only whether external storage was
        // mounted, so it is true even when some deletes fail.
        boolean result = true;

        if (isExternalStorageMounted()) {
            // 文件是否存在
            if (file != null && file.exists()) {
                // 直接删除失败时逐个删除子文件
                if (!file.delete()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // 文件夹
                        if (files[i].isDirectory()) {
                            deleteDirectoryByPath(files[i].getAbsolutePath());
                        } else {
                            files[i].delete();
                        }
                    }

                    file.delete();
                }
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 删除Dir
     *
     * @param path
     * @return
     */
    public static boolean deleteDirectoryByPath(String path) {
        // Path-based form of deleteDirectory with the same steps and result; the mount check
        // repeats at each level of recursion.
        boolean result = true;

        if (isExternalStorageMounted()) {
            File dir = new File(path);
            // 文件是否存在
            if (dir != null && dir.exists()) {
                // 直接删除失败时逐个删除子文件
                if (!dir.delete()) {
                    File[] files = dir.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // 文件夹
                        if (files[i].isDirectory()) {
                            deleteDirectoryByPath(files[i].getAbsolutePath());
                        }
                        // 文件
                        else {
                            files[i].delete();
                        }
                    }

                    dir.delete();
                }
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Formats milliseconds as HH:MM:SS with each part zero-padded, dropping fractional seconds.
     * Hours are not capped, so 100 hours prints "100:00:00". Example: 3,725,000 ms is 3725 s,
     * which is 1 hour with 125 s left, or 2 minutes and 5 seconds: "01:02:05".
     */
    public static String formatDuration(long duration) {
        int totalTime = (int) (duration / 1000);
        int hours = 0;
        int minute = 0;
        int sencond = 0;
        if (totalTime >= 60 * 60) {
            hours = totalTime / 3600;
            int remainSecondHour = totalTime % 3600;
            if (remainSecondHour == 0) {
                minute = 0;
                sencond = 0;
            } else {
                if (remainSecondHour >= 60) {
                    minute = remainSecondHour / 60;
                    if (remainSecondHour % 60 == 0) {
                        sencond = 0;
                    } else {
                        sencond = remainSecondHour % 60;
                    }
                } else {
                    minute = 0;
                    sencond = remainSecondHour;
                }
            }
        } else {
            hours = 0;

            minute = totalTime / 60;
            if (totalTime % 60 == 0) {
                sencond = 0;
            } else {
                sencond = totalTime % 60;
            }
        }
        return ((hours < 10) ? ("0" + hours) : hours) + ":"
                + ((minute < 10) ? ("0" + minute) : minute) + ":"
                + ((sencond < 10) ? ("0" + sencond) : sencond);
    }

    /**
     * Like stopDownloadService, but it matches any process name containing "downloadService", with
     * or without the leading colon, and scans the whole list before deciding.
     */
    public static void stopDownloadServiceIfRunning(Context context) {
        boolean needStop = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : am
                .getRunningServices(Integer.MAX_VALUE)) {
            if (service != null && service.process.contains("downloadService")) {
                needStop = true;
            }
        }
        if (needStop) {
            Intent intent = new Intent(context, DownloadService.class);
            context.stopService(intent);
        }
    }

    /**
     * 判断当前的userId是否是当前自己登录的用户id
     *
     * @param context
     * @param userid
     * @return
     */
    public static boolean isCurrentUser(Context context, String userid) {
        // A null id is never the current user. Otherwise the user must be logged in, have stored
        // info, and have exactly this id.
        if (userid == null) {
            return false;
        }
        return SettingPreference.isLoggedIn(context)
                && SettingPreference.getUserInfo(context) != null
                && TextUtils.equals(userid, SettingPreference.getUserInfo(context).getId());
    }


    /**
     *
     * @param originalText
     * @param newText
     * @param isNeedLimitSize
     *            为true时originalText最多保留8个字符
     * @return
     */
    public static String chooseText(String originalText, String newText, boolean isNeedLimitSize) {
        // Falls back from originalText to newText to "", and the first non-empty one wins. newText
        // is always returned whole; only originalText is cut, so "abcdefghij" becomes "abcdefgh".
        String returnStr;
        if (isNeedLimitSize) {
            if (TextUtils.isEmpty(originalText)) {
                if (TextUtils.isEmpty(newText)) {
                    returnStr = "";
                } else {
                    returnStr = newText;
                }
            } else {
                if (originalText.length() > 8) {
                    returnStr = originalText.substring(0, 8);
                } else {
                    returnStr = originalText;
                }
            }
        } else {
            if (TextUtils.isEmpty(originalText)) {
                if (TextUtils.isEmpty(newText)) {
                    returnStr = "";
                } else {
                    returnStr = newText;
                }
            } else {
                returnStr = originalText;
            }
        }
        return returnStr;
    }

    /**
     *
     * @param originalText
     * @param newText
     * @return
     */
    public static String chooseTextNoTrim(String originalText, String newText) {
        // Same fallback as chooseText, without the 8-character cut.
        return chooseText(originalText, newText, false);
    }

    /**
     * 返回一个非null的String，防止出现null的情况。
     * @param text
     * @return
     */
    public static String nonNullText(String text) {
        // Null and "" both become ""; any other text is returned unchanged.
        return chooseText(text, "", false);
    }

    /**
     * 根据出生年份返回年代描述, 比如1995返回90后
     *
     * @param birth
     *            yyyy格式的年份
     * @return
     */
    public static String formatBirthDecade(String birth) {
        // Years from 2000 upward all give "00后". Other numeric strings longer than two characters
        // take their third character plus "0后", so "1995" gives "90后" and "1987" gives "80后".
        // Non-numeric input, or digits two or fewer long, gives "".
        String birth_code = "";
        int birth_year;
        if (isNumeric(birth)) {
            birth_year = Integer.parseInt(birth);
        } else {
            birth_year = 0;
        }

        if (birth_year >= 2000) {
            birth_code = "00后";
        } else if (isNumeric(birth) && birth.length() > 2) {
            birth_code = birth.substring(2, 3) + "0后";

        }

        return birth_code;
    }

    public static String buildDescription(Context mContext, String intro, String nickname, String birth,
            String sex) {
        // An intro that is already non-empty is returned untouched. Otherwise the first available
        // source decides the text: a nickname fills atten_him_from, then a birth value selects a
        // band label, then the default description. When sex is non-empty, that default is
        // replaced by atten_his_sex, filled with the woman text for "0" and the man text for any
        // other value.
        if (TextUtils.isEmpty(intro)) {
            if (!TextUtils.isEmpty(nickname)) {
                intro = mContext.getString(R.string.atten_him_from, nickname);
            } else {
                if (!TextUtils.isEmpty(birth)) {
                    String decade = "";
                    int age;
                    if (isNumeric(birth)) {
                        age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth);
                    } else {
                        age = 0;
                    }
                    // The bands below test the difference between the current year and the parsed
                    // birth value. A difference of 1900 or less, including the 0 left by a
                    // non-numeric birth, falls to defult_desc.
                    if (age > 1900){
                        if (age >= 1950 && age < 1960) {
                            decade = mContext.getString(R.string.atten_his_guru);
                        } else if (age >= 1960 && age < 1975) {
                            decade = mContext.getString(R.string.atten_his_60s);
                        } else if (age >= 1975 && age < 1980) {
                            decade = mContext.getString(R.string.atten_his_75s);
                        } else if (age >= 1980 && age < 1985) {
                            decade = mContext.getString(R.string.atten_his_80s);
                        } else if (age >= 1985 && age < 1990) {
                            decade = mContext.getString(R.string.atten_his_85s);
                        } else if (age >= 1990 && age < 2000) {
                            decade = mContext.getString(R.string.atten_his_90s);
                        } else if (age >= 2000) {
                            decade = mContext.getString(R.string.atten_his_00s);
                        } else {
                            decade = mContext.getString(R.string.defult_desc);
                        }
                    }else{
                        decade = mContext.getString(R.string.defult_desc);
                    }
                    intro = decade;
                } else {
                    intro = mContext.getString(R.string.defult_desc);

                    if (!TextUtils.isEmpty(sex)) {
                        String intro_sex = sex.equals("0") ? mContext.getString(R.string.edit_gender_woman) : mContext
                                .getString(R.string.edit_gender_man);
                        intro = mContext.getString(R.string.atten_his_sex, intro_sex);
                    }
                }

            }
        }
        return intro;
    }

    public static void animateViewPulse(final View view) {
        // Animates to scale 1.4 over 300 ms, and onAnimationEnd then snaps both scales back to
        // 1.0, so the view grows and then jumps back to its normal size.
        view.animate()
                .alphaBy(0.7f)
                .alpha(1.0f)
                .scaleXBy(1.0f)
                .scaleX(1.4f)
                .scaleYBy(1.0f)
                .scaleY(1.4f)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (view != null) {
                            view.setScaleX(1.0f);
                            view.setScaleY(1.0f);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }).start();
    }

    /**
     * Cached version name read from manifest meta-data, not from PackageInfo. It stays unset while
     * the meta-data lookup returns null or empty.
     */
    public static String versionName;

    /**
     * 获取app的版本名
     *
     * @param context
     * @return num
     */
    public static String getVersionName(Context context) {

        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        ApplicationInfo appInfo = null;
        try {
            // Reads the "versionName" entry of the application meta-data bundle. Only an unknown
            // package name falls back to "1"; an absent entry leaves the cache empty, so the next
            // call reads it again.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            versionName = appInfo.metaData.getString("versionName");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1";
        }

        return versionName;
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        int versionCode = 1;
        try {
            // Reads the "versionCode" integer from application meta-data on every call.
            // Bundle.getInt returns 0 when the entry is absent, so the default of 1 survives only
            // an unknown package name.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            versionCode = appInfo.metaData.getInt("versionCode");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 文字超出指定行数时截断并加省略号
     *
     * @param oldText
     * @param textPaint
     * @param maxLines
     * @param textWidth
     * @return
     */
    public static String ellipsizeText(String oldText, TextPaint textPaint, int maxLines, int textWidth) {
        String newText = oldText;
        // Estimates the text width instead of measuring it: half the text size for each unit of
        // ByteLengthFilter's count, divided by textWidth and rounded up to a line count. Example:
        // size 40 gives 20 per unit, so 30 units give 600, which at width 250 is ceil(2.4) = 3
        // lines. Only when the estimate exceeds maxLines is the text cut to textWidth * maxLines
        // pixels by TextUtils.ellipsize; the last two characters of that result are then replaced
        // by "…".
        float textSize = textPaint.getTextSize() / 2;// 更改一下，只是针对汉字而言
        int strLeng = ByteLengthFilter.byteLengthAll(oldText);// 可以计算字符的个数 英文数字则半个汉字
        int oldTextNum = (int) (textSize * strLeng);
        int oldTextLines = (int) (Math.ceil((oldTextNum * 1.0f / (textWidth * 1.0f))));
        if (oldTextLines > maxLines) {
            CharSequence masterText = TextUtils.ellipsize(oldText, textPaint, textWidth * maxLines,
                    TextUtils.TruncateAt.END);
            String maybe_text = masterText.toString();

            newText = maybe_text.substring(0, maybe_text.length() - 2) + "…";
        }
        return newText;
    }

    /**
     * 根据用户的性别改变背景图片 0:女,1:男
     *
     * @param sexValue
     */
    public static void setGenderIcon(Object sexValue, View genderView) {
        // Null hides the view. An Integer is used as is, and a String is parsed, with an
        // unparseable one becoming 2, which hides the view. Objects of any other type keep 0 and
        // show the woman icon, and 1 shows the man icon.
        if (sexValue == null) {
            genderView.setVisibility(View.GONE);
            return;
        }

        int sex = 0;
        if (sexValue instanceof Integer) {
            sex = (Integer) sexValue;
        } else if (sexValue instanceof String) {
            sex = 2;
            try {
                sex = Integer.parseInt(sexValue.toString());
            } catch (NumberFormatException e) {
            }
        }

        genderView.setVisibility(View.VISIBLE);
        switch (sex) {
            case 1:
                genderView.setBackgroundResource(R.drawable.prof_icon_man);
                break;
            case 0:
                genderView.setBackgroundResource(R.drawable.prof_icon_woman);
                break;
            default:
                genderView.setVisibility(View.GONE);
                break;
        }
    }

    public static String genderText(Object sexValue) {
        // Decodes the same way as setGenderIcon: null returns null, 1 returns "男", 0 returns "女",
        // and anything else, including unparseable strings, returns "". Objects of other types
        // keep 0 and return "女".
        if (sexValue == null) {
            return null;
        }

        int sex = 0;
        if (sexValue instanceof Integer) {
            sex = (Integer) sexValue;
        } else if (sexValue instanceof String) {
            sex = 2;
            try {
                sex = Integer.parseInt(sexValue.toString());
            } catch (NumberFormatException e) {
            }
        }

        switch (sex) {
            case 1:
                return "男";
            case 0:
                return "女";
            default:
                return "";
        }
    }

    /**
     * 设置V认证图标
     *
     * @param vip
     * @param vipView
     */
    public static void setVipIcon(Object vip, View vipView) {
        // Null hides the view, and 1, 2 and 3 each pick a badge. Every other value hides it,
        // including strings that fail to parse (which are logged) and objects of other types,
        // which keep 0.
        if (vip == null) {
            vipView.setVisibility(View.GONE);
            return;
        }

        int vipType = 0;
        if (vip instanceof Integer) {
            vipType = (Integer) vip;
        } else if (vip instanceof String) {
            try {
                vipType = Integer.parseInt(vip.toString());
            } catch (Exception e) {
                logError("Utils-setVip", "数据异常");
            }
        }
        vipView.setVisibility(View.VISIBLE);
        switch (vipType) {
        case 1:
            vipView.setBackgroundResource(R.mipmap.icon_vip_offical);
            break;
        case 2:
            vipView.setBackgroundResource(R.mipmap.icon_vip_nb);
            break;
        case 3:
            vipView.setBackgroundResource(R.mipmap.icon_vip_green);
            break;
        default:
            vipView.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * 设置等级icon
     *
     * @param lv
     */
    public static void setLevelIcon(int lv, View levelView) {
        // Levels 1 and below hide the view, and 2 to 7 each pick a background. A level above 7
        // makes the view visible but sets no background, so it keeps whatever it had; this matters
        // for recycled list rows.
        if (lv <= 1) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
            switch (lv) {
                case 2:
                    levelView.setBackgroundResource(R.drawable.level_icon_blue);
                    break;
                case 3:
                    levelView.setBackgroundResource(R.drawable.level_icon_red);
                    break;
                case 4:
                    levelView.setBackgroundResource(R.drawable.level_icon_baron);
                    break;
                case 5:
                    levelView.setBackgroundResource(R.drawable.level_icon_viscount);
                    break;
                case 6:
                    levelView.setBackgroundResource(R.drawable.level_icon_earl);
                    break;
                case 7:
                    levelView.setBackgroundResource(R.drawable.level_icon_marquis);
                    break;
            }
        }
    }

    /**
     * 设置V icon 等级 背景
     *
     * @param lv
     */
    public static void setLevelBadge(int lv, int level, TextView levelBadge) {
        // lv selects the badge background and level is the number shown; lv below 1 hides the
        // badge. As in setLevelIcon, lv above 7 shows the text over the previous background.
        if (lv < 1) {
            levelBadge.setVisibility(View.GONE);
        } else {
            levelBadge.setVisibility(View.VISIBLE);
            levelBadge.setText("" + level);
            switch (lv) {
                case 1:
                    levelBadge.setBackgroundResource(R.drawable.level_icon_traveler_big);
                    break;
                case 2:
                    levelBadge.setBackgroundResource(R.drawable.level_icon_blue_big);
                    break;
                case 3:
                    levelBadge.setBackgroundResource(R.drawable.level_icon_red_big);
                    break;
                case 4:
                    levelBadge.setBackgroundResource(R.drawable.level_icon_baron_big);
                    break;
                case 5:
                    levelBadge.setBackgroundResource(R.drawable.level_icon_viscount_big);
                    break;
                case 6:
                    levelBadge.setBackgroundResource(R.drawable.level_icon_earl_big);
                    break;
                case 7:
                    levelBadge.setBackgroundResource(R.drawable.level_icon_marquis_big);
                    break;
            }
        }
    }


    /**
     * 拿到list里面的勋章展示
     */
    public static void bindMedalPhoto(UserPhotoView vMedal, int userId, String nickName, List<Medal> medals,
                                      int mediumChangeSmall, int mode) {
        // Walks every medal, and each shown one with smallPic JSON overwrites the URL and name, so
        // the last such medal in the list wins. mode picks the key pair: modeThree reads
        // smallPicThree, modeTwo smallPicOne, modeFour smallPicTwo, and any other mode
        // smallPicFour. A JSON error skips the rest of that medal, but a URL read before a failing
        // name read is kept.
        String smallPicUrl = "";
        String madelIds = "";
        if (medals != null) {
            for (int i = 0; i < medals.size(); i++) {

                if (medals.get(i).isShow == 1 && !TextUtils.isEmpty(medals.get(i).smallPic)) {
                    try {
                        JSONObject json = new JSONObject(medals.get(i).smallPic);
                        if (mode == UserPhotoView.modeThree) {
                            smallPicUrl = json.getString("smallPicThree");
                            madelIds = json.getString("smallPicThreeName");
                        } else if (mode == UserPhotoView.modeTwo) {
                            smallPicUrl = json.getString("smallPicOne");
                            madelIds = json.getString("smallPicOneName");
                        } else if (mode == UserPhotoView.modeFour) {
                            smallPicUrl = json.getString("smallPicTwo");
                            madelIds = json.getString("smallPicTwoName");
                        } else {
                            smallPicUrl = json.getString("smallPicFour");
                            madelIds = json.getString("smallPicFourName");
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }

        // Only a non-empty URL is rewritten to its small variant through ImageUrls. setUserInfo
        // runs in every case, with empty strings when no medal matched.
        if (!TextUtils.isEmpty(smallPicUrl)) {

            smallPicUrl = ImageUrls.buildAltImageUrl(smallPicUrl, ImageUrls.ImageSize.SMALL);
        }
        vMedal.setUserInfo(nickName, userId, smallPicUrl, madelIds, mediumChangeSmall);
    }

    /**
     * 拿到list里面的勋章展示
     *
     * @param lv_live_send
     * @param medals
     */
    public static void bindMedalLevels(LevelView lv_live_send, List<Medal> medals) {
        // Null or empty lists hide the view. Otherwise each shown medal sets the visibility in
        // turn, so the last shown medal decides: visible with its name and medium picture, or
        // hidden when its picture is empty. When no medal is shown, the visibility is left
        // unchanged.
        if (medals == null || medals.size() == 0) {
            lv_live_send.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < medals.size(); i++) {

                if (medals.get(i).isShow == 1) {
                    if (TextUtils.isEmpty(medals.get(i).mediumPic)) {
                        lv_live_send.setVisibility(View.GONE);
                    } else {
                        lv_live_send.setVisibility(View.VISIBLE);
                        lv_live_send.showMedal(medals.get(i).mediumName, medals.get(i).mediumPic, "");
                    }
                }
            }
        }

    }

    /**
     * Empty names give "", and an odd length returns the name unchanged. An even length shorter
     * than the name keeps length/2 characters from each end around "...". So "abcdefghij" with 6
     * gives "abc...hij", which is three characters longer than length.
     */
    public static String ellipsizeMiddle(String userName, int length) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        } else if (length % 2 == 1) {
            return userName;
        } else {
            int useName_length = userName.length();
            if (length < useName_length) {
                return userName.substring(0, length / 2) + "..."
                        + userName.substring(useName_length - length / 2, useName_length);
            } else {
                return userName;
            }
        }
    }

    /**
     * 格式化毫秒时长为 时:分
     *
     * @param duration
     *            毫秒
     * @return 时:分
     */
    public static String formatMinuteDuration(long duration) {
        // Delegates with MINUTES, which makes formatTime drop the seconds: 3,725,000 ms gives
        // "01:02".
        return formatTime(duration, TimeUnit.MINUTES);
    }

    /**
     * duration is always in milliseconds; unit only chooses the output shape. MILLISECONDS gives
     * HH:MM:SS and MINUTES gives HH:MM, with "00" hours under an hour, so 125,000 ms reads
     * "00:02:05" or "00:02". Any other unit returns null, except that a total of 0 s or less
     * always gives "00:00".
     */
    public static String formatTime(long duration, TimeUnit unit) {
        long totalSeconds = duration / 1000;// 毫秒->秒
        String formatTime = null;
        try {
            if (totalSeconds <= 0) {
                formatTime = "00:00";
            } else {
                long minutes = totalSeconds / 60;
                if (minutes < 60) {
                    long seconds = totalSeconds % 60;
                    if (unit == TimeUnit.MILLISECONDS) {// 毫秒
                        formatTime = "00:" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
                    } else if (unit == TimeUnit.MINUTES) {// 分钟
                        formatTime = "00:" + padTwoDigits(minutes);
                    }

                } else {
                    long hours = minutes / 60;
                    minutes = minutes % 60;
                    long seconds = totalSeconds - (hours * 3600) - (minutes * 60);
                    if (unit == TimeUnit.MILLISECONDS) {// 毫秒
                        formatTime = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":"
                                + padTwoDigits(seconds);
                    } else if (unit == TimeUnit.MINUTES) {// 分钟
                        formatTime = padTwoDigits(hours) + ":" + padTwoDigits(minutes);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;

    }

    /**
     * 格式化毫秒时长为分钟数, 不足一分钟按1分钟计
     *
     * @param duration
     *            毫秒
     * @return 分钟数
     */
    public static String formatMinutes(long duration) {
        // Any duration up to 60 s, including 0 and negatives, reports "1". Longer ones are floored
        // to whole minutes, so 150,000 ms is 150 s and gives "2".
        long totalSeconds = duration / 1000;// 毫秒->秒
        String formatTime = null;
        try {
            formatTime = totalSeconds <= 60 ? "1" : (totalSeconds / 60) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    // Return 2-digit string
    public static String padTwoDigits(long val) {
        // Pads only 0 to 9; negatives and numbers of two or more digits stay as they are, e.g. -5
        // gives "-5" and 123 gives "123".
        return (val >= 0 && val < 10) ? ("0" + Long.toString(val)) : ("" + val);
    }

    /**
     * Read on every call of the gated log helpers, so a change takes effect at once.
     */
    private static boolean sIsDebugMode = true;

    /**
     * False without an application context; otherwise true in debug mode or when the log
     * preference allows it.
     */
    public static boolean isLogEnabled() {
        if (Appli.getContext() == null) {
            return false;
        } else {
            return sIsDebugMode || SettingPreference.isCouldOpenLog(Appli.getContext());
        }
    }
    /**
     * Prints at error level and is gated by the separate JSON-log preference, not isCouldOpenLog.
     * Empty text prints as an empty line.
     */
    public static void logJson(String TAG, String json) {
        if (TextUtils.isEmpty(json)) {
            json = "";
        }

        if (Appli.getContext() == null) {
            return;
        }

        if (!sIsDebugMode && !SettingPreference.isCouldOpenJsonLog(Appli.getContext())) {
            return;
        }

        Log.e(TAG, json);
    }

    /**
     * Gated like logJson. Only level "e" or "d" prints; any other level string drops the message.
     */
    public static void logWithLevel(String TAG, String json, String level) {
        if (TextUtils.isEmpty(json)) {
            json = "";
        }

        if (Appli.getContext() == null) {
            return;
        }

        if (!sIsDebugMode && !SettingPreference.isCouldOpenJsonLog(Appli.getContext())) {
            return;
        }

        if (TextUtils.equals(level, "e")) {
            Log.e(TAG, json);
        } else if (TextUtils.equals(level, "d")) {
            Log.d(TAG, json);
        }
    }

    /**
     * Null or empty text still prints, as an empty line, when logging is allowed.
     */
    public static void logError(String TAG, String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        if (Appli.getContext() == null)
            return;

        if (SettingPreference.isCouldOpenLog(Appli.getContext()) || sIsDebugMode) {
            Log.e(TAG, str);
        }
    }

    /**
     * Unlike logError, null text is dropped instead of being printed as an empty line.
     */
    public static void logDebug(String TAG, String json) {
        if (Appli.getContext() == null)
            return;

        if (json == null) {
            return;
        }

        if (SettingPreference.isCouldOpenLog(Appli.getContext()) || sIsDebugMode) {
            Log.d(TAG, json);
        }
    }

    /**
     * A null hint drops the entry. A SocketTimeoutException is logged as one line with its message
     * and no stack trace. Any other throwable, or null, goes to Log.e together with its trace.
     */
    public static void logThrowable(String TAG, String hint, Throwable throwable) {
        if (Appli.getContext() == null)
            return;

        if (hint == null)
            return;

        if (SettingPreference.isCouldOpenLog(Appli.getContext()) || sIsDebugMode) {
            if (throwable != null && throwable instanceof SocketTimeoutException) {
                String message = hint + " 连接超时" + " " + throwable.getMessage();
                Log.e(TAG, message);
            } else {
                Log.e(TAG, hint, throwable);
            }
        }
    }

    public static void initDebugMode(Context context) {
        // Debug mode is on for a debuggable build or when the force-debug preference is set.
        // Calling this can turn logging off, since the field starts out true.
        sIsDebugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        sIsDebugMode |= SettingPreference.isForceDebug(context);
    }

    public static boolean isDebugMode() {
        return sIsDebugMode;
    }

    public static void copySmileyResource(final Context context) {
        // Each call starts a new background thread that unpacks the raw smiley archive into a
        // typed cache directory. IOExceptions are printed, and the caller is not told when
        // unpacking ends.
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    InputStream smiley = context.getResources().openRawResource(R.raw.smiley);
                    String dir = CacheDirs.getTypedCachePath(context, 4608);
                    ZipUtils.unzipStream(smiley, dir, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 检查app的权限
     */
    public static boolean checkPermission2(String permission, Context ctx) {
        // For camera and microphone it probes the hardware instead of only asking PackageManager.
        // The camera passes only if it can be opened and released, the microphone only if
        // canRecordAudio makes a short recording, and each failure shows a hint toast. Other
        // permissions use the PackageManager grant check with no toast. The audio probe blocks the
        // calling thread for about 1.2 s.
        switch (permission) {
            case Manifest.permission.CAMERA:
                boolean result = true;
                try {
                    // Camera.open returns null on a device with no back camera, which makes
                    // release throw; the catch treats that as a denied permission.
                    Camera mCamera = Camera.open();
                    mCamera.release();
                } catch (Exception e) {
                    Toast.makeText(ctx, "请开启摄像机权限", Toast.LENGTH_SHORT).show();
                    result = false;
                }

                if (!result) {
                    return false;
                }

                break;

            case Manifest.permission.RECORD_AUDIO:
                if (!canRecordAudio(ctx)) {
                    Toast.makeText(ctx, "请开启录音权限", Toast.LENGTH_SHORT).show();
                    return false;
                }

                break;
            default:
                PackageManager pm = ctx.getPackageManager();
                if (pm.checkPermission(permission, ctx.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * Records from the microphone into a timestamped file in a typed cache directory for 1.2 s. It
     * passes only when no step throws and the resulting file exists with non-zero length. The
     * recorder is released in every case.
     */
    private static boolean canRecordAudio(Context ctx) {
        boolean ret = true;
        MediaRecorder mRecorder = new MediaRecorder();
        String dir = CacheDirs.getTypedCachePath(ctx, 512);
        String path = "permissionVOICE" + System.currentTimeMillis();
        File file = new File(dir + path);
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            Thread.sleep(1200);
            mRecorder.stop();
            mRecorder.reset();
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        } finally {
            try {
                mRecorder.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        if (file.isFile()) {
            if (file.length() == 0) {
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * This is an instance method, so it needs a CommonUtils object. It returns false when
     * Camera.open throws.
     */
    private boolean canOpenCamera() {
        boolean result = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Checks every camera and keeps the last index whose facing equals the argument, which is a
     * Camera.CameraInfo facing constant. Returns -1 when no camera matches.
     */
    public static int findCameraId(int facing) {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
            }
        }
        return cameraId;
    }

    /**
     * Checks the grant through PackageManager only, with no hardware probe and no toast.
     */
    public static boolean hasPermission(Context context, String permission) {
        PackageManager pkgManager = context.getPackageManager();
        return pkgManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Strings of up to 8 characters come back unchanged, and an empty one becomes "0". Longer ones
     * are parsed as a long, divided by 100,000,000 and printed with five decimals plus "亿":
     * "123456789" gives 1.23456789, printed "1.23457亿". String.format uses the default locale, so
     * the decimal mark can differ, and a non-numeric long string throws NumberFormatException.
     */
    public static String formatHundredMillion(String gold) {
        String result = gold;
        if (TextUtils.isEmpty(result)) {
            result = "0";
        } else {
            if (result.length() > 8) {
                Long gid = Long.valueOf(result);
                Double sub = (double) gid / 100000000;
                result = String.format("%.5f", sub) + "亿";
            }
        }
        return result;
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so ctx is expected to be an Activity context.
     */
    public static void startActivityWithExtra(@NonNull Context ctx, @NonNull Class Claz, @NonNull String key,
            @NonNull String value) {
        Intent intent = new Intent();
        intent.setClass(ctx, Claz);
        intent.putExtra(key, value);
        ctx.startActivity(intent);
    }

    /**
     * Pairs keys[i] with values[i]. values must be at least as long as keys, and any extra values
     * are ignored.
     */
    public static void startActivityWithExtras(@NonNull Context ctx, @NonNull Class Claz, @NonNull String[] keys,
            @NonNull String[] values) {
        Intent intent = new Intent();
        intent.setClass(ctx, Claz);
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        ctx.startActivity(intent);
    }

    /**
     * 布局绘制到状态栏下方时, 把AppBarLayout中的Toolbar或CollapsingToolbarLayout的上边距设为状态栏高度.
     */
    public static void adjustStatusBarMargin(Context context, View view) {
        // Only CoordinatorLayout roots are handled. The last AppBarLayout child is used, and its
        // first child gets the status bar height as top margin only when it is a Toolbar or
        // CollapsingToolbarLayout. A failed reflective lookup gives -1, which becomes a top margin
        // of -1.
        view.setFitsSystemWindows(false); // Layout will draw underneath SystemBars.

        if (view instanceof CoordinatorLayout) {

            AppBarLayout appBarLayout = null;
            final int childCount = ((CoordinatorLayout) view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (((CoordinatorLayout) view).getChildAt(i) instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) ((CoordinatorLayout) view).getChildAt(i);
                }
            }

            if (appBarLayout != null && appBarLayout instanceof AppBarLayout) {

                View vg = appBarLayout.getChildAt(0);

                if (vg instanceof Toolbar || vg instanceof CollapsingToolbarLayout) {
                    AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) vg.getLayoutParams();
                    lp.setMargins(0, getStatusBarHeightReflect(context), 0, 0);
                    vg.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Reads the status_bar_height id from the internal R$dimen class by reflection and converts it
     * to pixels. Returns -1 on any failure, unlike getStatusBarHeight, which returns 0.
     */
    public static int getStatusBarHeightReflect(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 拉起登录页面，并且退出登录
     */
    public static void logoutAndGoLogin(Activity activity) {
        // Does nothing when a login activity is already on top or the stored session id equals
        // "login". Otherwise the current user's recommended flag is cleared first, while the user
        // info still holds the id. Then come the profile flags and user info, the event-bus
        // request to close the main page, clearing the session, and starting LoginBaseActivity in
        // a new task. The activity is used only at the end, to log out of the third-party share
        // platforms.
        Context context = Appli.getContext();
        String sessionId = AppPrefs.getSessionId();
        if (isTopActivity(context, "LoginBaseActivity") || TextUtils.equals(sessionId, "login")) {
            return;
        }
        if (SettingPreference.isLoggedIn(context) && SettingPreference.getUserInfo(context) != null) {
            SettingPreference.setRecommended(context, SettingPreference.getUserInfo(context).getId(), false);
        }
        SettingPreference.setUserInfoComplete(Appli.getContext(), false);
        SettingPreference.clearUserInfo(Appli.getContext());
        EventBusHolder.getInstance().post("close_main_page", true);
        UserSession.clearSession(context);
        Intent intent = new Intent(context, LoginBaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isStartOpen", true);
        Appli.getContext().startActivity(intent);
        // 清除登录的第三方账号数据
        com.fenmenix.myvideo.util.share.ShareHelper.logoutAllPlatforms(activity);
    }

    public static File getNullFile() {
        // java.io.File treats the string as a literal path, not an asset URI. Unless it names an
        // existing empty regular file, the method switches to null_file in a typed cache directory
        // and creates it empty if needed. A failed create is printed and the file is returned
        // anyway.
        File file = new File("file:///android_asset/null_file");
        if (file == null || !file.isFile() || file.length() != 0) {
            file = new File(CacheDirs.getTypedCachePath(Appli.getContext(),
                    2048) + "null_file");
            if (file == null || !file.isFile()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    private static Map<String, String> removeEmptyValues(Map<String, String> map) {
        // Collects the keys first and removes them afterwards, since removing from the map while
        // iterating its keySet would throw ConcurrentModificationException. The map passed in is
        // changed in place and returned.
        List<String> keyList = new ArrayList<String>();
        for (String key : map.keySet()) {
            if (TextUtils.isEmpty(map.get(key))) {
                keyList.add(key);
            }
        }

        if (keyList != null && keyList.size() > 0) {
            for (String key : keyList) {
                map.remove(key);
            }
        }

        return map;
    }

    /**
     * 解析位置信息字串，获取城市或省份
     */
    public static String parseArea(String rawArea) {
        // Null, empty or "null" input gives "未知". Otherwise parentheses and the word "null" are
        // removed; text without a space is returned whole, and text with spaces returns its second
        // space-separated part, so "(RegionA CityB)" gives "CityB". Two spaces in a row make that
        // second part empty, so the result stays "未知".
        System.out.println("area: " + rawArea);
        String result = "未知";
        if (rawArea != null && rawArea.length() > 0 && !rawArea.equalsIgnoreCase("null")) {
            rawArea = rawArea.trim().replace("(", "").replace(")", "").replace("null", "");
            if (rawArea.length() > 0) {
                if (!rawArea.contains(" ")) {
                    result = rawArea;
                } else {
                    String[] pieces = rawArea.split(" ");
                    if (pieces != null && pieces.length > 1) {
                        if (pieces[1] != null && pieces[1].length() > 0) {
                            result = pieces[1].trim();
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 获取距离文字
     */
    public static String getDistanceText(String latitude, String longitude) {
        // Needs both the passed coordinates and the own location stored in AppPrefs; otherwise it
        // returns "LIVE星球", as it also does for a distance of 0 or less. Under 1,000 m it gives
        // whole metres with "M", under 100 km kilometres to one decimal, and beyond that whole
        // kilometres. Example: 12,345 m gives round(123.45) = 123, then 12.3, so "12.3KM".
        // Unparseable coordinate strings make parseDouble throw.
        String text = "LIVE星球";
        LocationEntity location = AppPrefs.getLocation(Appli.getContext());
        boolean hasServerLoc = !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude);
        boolean hasMyLoc = location != null && !TextUtils.isEmpty(location.latitude) && !TextUtils.isEmpty(location.longitude);
        if (hasServerLoc && hasMyLoc) {
            float distance = calculateDistance(Double.parseDouble(location.longitude), Double.parseDouble(location.latitude),
                    Double.parseDouble(longitude), Double.parseDouble(latitude));
            if (distance <= 0) {
                text = "LIVE星球";
            } else if (distance < 1000) {
                text = (int)distance + "M";
            } else if (distance >= 1000 && distance < 100000) {
                text = (Math.round(distance / 1000 * 10) / 10f) + "KM";
            } else if (distance >= 100000) {
                System.out.println("distance: " + distance);
                text = (int)(distance / 1000) + "KM";
            }
        }

        return text;
    }

    /**
     * 计算两个经纬度获取距离差
     */
    public static float calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        // Arguments come longitude first, then latitude. After scaling degrees by d2rad, each
        // point is placed on a unit sphere as (cos lat cos lng, cos lat sin lng, sin lat). asin of
        // half the straight-line chord between the points is half the central angle, and
        // multiplying it by the diameter gives the arc length. Example: two equator points 90
        // degrees of longitude apart give a chord of √2, and asin(√2/2) = π/4.
        double d2rad = 0.01745329251994329;
        double rLng1 = lng1 * d2rad;
        double rLat1 = lat1 * d2rad;
        double rLng2 = lng2 * d2rad;
        double rLat2 = lat2 * d2rad;

        double x1 = Math.sin(rLng1);
        double y1 = Math.sin(rLat1);
        double z1 = Math.cos(rLng1);
        double a1 = Math.cos(rLat1);
        double x2 = Math.sin(rLng2);
        double y2 = Math.sin(rLat2);
        double z2 = Math.cos(rLng2);
        double a2 = Math.cos(rLat2);

        double[] A = {a1 * z1, a1 * x1, y1};
        double[] B = {a2 * z2, a2 * x2, y2};

        double distance = Math.sqrt((A[0] - B[0]) * (A[0] - B[0])
                + (A[1] - B[1]) * (A[1] - B[1])
                + (A[2] - B[2]) * (A[2] - B[2]));
        double alpha = Math.asin(distance / 2);

        // 乘以地球直径(米)
        return (float)(alpha * 1.27420015798544E07);
    }

    /**
     * Distance starts at -1 and is computed only when both the passed coordinates and the stored
     * own coordinates exist. With passed coordinates but no own location, a non-empty cleaned
     * rawCity is returned at once. Otherwise: over 10 km gives rawCity or "LIVE星球"; over 1 km
     * gives kilometres to two decimals, e.g. 2,345.6 m gives "2.35KM"; 0 to 1 km gives whole
     * metres; and -1, meaning no distance, gives "LIVE星球".
     */
    public static String getDistanceLabel(String latitude, String longitude, String rawCity) {
        float distance = -1;
        // Removes parentheses and the word "null" from the city text before it can be shown.
        if (!TextUtils.isEmpty(rawCity)) {
            rawCity = rawCity.replace("(", "");
            rawCity = rawCity.replace(")", "");
            rawCity = rawCity.replace("null", "");
        }

        LocationEntity location = AppPrefs.getLocation(Appli.getContext());
        boolean hasLoc = !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude);
        boolean hasSelfLoc = location != null && !TextUtils.isEmpty(location.latitude) && !TextUtils.isEmpty(location.longitude);
        if (hasLoc) {
            if (hasSelfLoc) {
                distance = calculateDistance(Double.parseDouble(location.longitude), Double.parseDouble(location.latitude),
                        Double.parseDouble(longitude), Double.parseDouble(latitude));
            } else {
                if (!TextUtils.isEmpty(rawCity)) {
                    return rawCity;
                }
            }
        }

        String distanceLabel = "";
        if (distance > 10000) {
            if (TextUtils.isEmpty(rawCity)) {
                distanceLabel = "LIVE星球";
            } else {
                distanceLabel = rawCity;
            }
        } else if (distance > 1000.0f) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            distanceLabel = decimalFormat.format(distance / 1000.0f) + "KM";
        } else if (distance >= 0) {
            distanceLabel = (int)distance + "M";
        } else {
            distanceLabel = "LIVE星球";
        }

        return distanceLabel;
    }

    /**
     * 获取定位是否开启
     */
    public static boolean isLocationEnabled() {
        // True when either the GPS or the network provider is enabled; uses the application
        // context from Appli.
        LocationManager locationManager = (LocationManager) Appli.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsProvider || networkProvider;
    }

    /**
     * Timestamp of the previous logTimeCost call; 0 means no mark has been set yet.
     */
    private static long time;

    /**
     * The first call only sets the mark; each later call logs the time since the previous call and
     * moves the mark. Example: calls at 1,000 and 1,250 ms log "label cost = 250".
     */
    public static void logTimeCost(String label) {
        if (time == 0) {
            time = System.currentTimeMillis();
        } else {
            long curTime = System.currentTimeMillis();
            Log.e("time", label + " cost = " + (curTime - time));
            time = curTime;
        }
    }

    public static final void openLocationSettings(Activity activity, int requestCode) {
        // This action string opens the location-source settings screen, and the result comes back
        // to the activity's onActivityResult with requestCode.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Divides bytes by 1024 twice in float, rounds half up to two decimals through BigDecimal and
     * prints the floatValue, so trailing zeros disappear: 1,572,864 bytes give 1.5, shown as
     * "1.5MB".
     */
    public static String formatMegabytes(int byteCount) {
        BigDecimal value = new BigDecimal(byteCount / 1024.00F / 1024.00F);
        value = value.setScale(2, BigDecimal.ROUND_HALF_UP);
        return value.floatValue() + "MB";
    }

    /**
     * Like formatTime with MILLISECONDS, but without the "00:" hour prefix under an hour: 125,000
     * ms gives "02:05", while an hour or more gives HH:MM:SS. Zero or negative durations give
     * "00:00".
     */
    public static String formatClockDuration(long duration) {
        long totalSeconds = duration / 1000;// 毫秒->秒
        String formatTime = null;
        try {
            if (totalSeconds <= 0) {
                formatTime = "00:00";
            } else {
                long minutes = totalSeconds / 60;
                if (minutes < 60) {
                    long seconds = totalSeconds % 60;
                    formatTime = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
                } else {
                    long hours = minutes / 60;
                    minutes = minutes % 60;
                    long seconds = totalSeconds - (hours * 3600) - (minutes * 60);
                    formatTime = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    // 获取本地音乐文件的时长,单位为 ms
    public static long getAudioDuration(String strFileName)
    {
        // Reads the duration metadata, in milliseconds, as a long. A bad path or an absent
        // duration entry makes setDataSource or parseLong throw to the caller; the retriever is
        // released in either case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long musicDuration;
        try {
            retriever.setDataSource(strFileName);
            musicDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            System.out.println("musicDuration: " + musicDuration);
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        return musicDuration;
    }


    /**
     * 请求用户数据
     * @param userId
     */
    public static void postUserInfoRequest(String userId) {
        // The intent is never started; it only carries the user id and flags as the payload of the
        // "getinfo_fromnet_observable" event posted through EventBusHolder.
        Intent intent = new Intent();
        intent.putExtra("isNeedToPP", true);
        intent.putExtra("userId", userId);
        intent.putExtra("type", "live");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EventBusHolder.getInstance().post("getinfo_fromnet_observable", intent);
    }

    /**
     * Values of 10,000 and up are divided by 10,000 and printed with at most one decimal plus "W",
     * and the ".#" pattern drops a zero decimal: 12,345 gives "1.2W" and 10,000 gives "1W".
     * Smaller values are printed as truncated integers. Non-numeric input throws
     * NumberFormatException.
     */
    public static String formatCount(String disble_popular) {
        String disbus_text = "";
        double popularDouble = Double.parseDouble(disble_popular);
        disbus_text = popularDouble + "";
        if ((popularDouble / 10000) >= 1) {
            DecimalFormat decimalFormat = new DecimalFormat(".#");
            disbus_text = decimalFormat.format(Double.parseDouble((popularDouble + "")) / 10000) + "W";
        } else {
            disbus_text = (int) popularDouble + "";

        }
        return disbus_text;
    }

    /**
     * Splits milliseconds into whole days, hours and minutes, dropping seconds, and sets each
     * number to 20 dip. Example: 90,061,000 ms is 90,061 s, or 1 day, 1 hour and 1 minute, giving
     * "1 天 1 时 1 分 ".
     */
    public static SpannableStringBuilder formatCountdown(long daojishian) {
        long timeMs = daojishian;// 所获得的数据是毫秒
        long totalSeconds = timeMs / 1000;
        int days = (int) (totalSeconds / (3600 * 24));
        int hours = (int) ((totalSeconds - days * 86400) / 3600);
        int minutes = (int) ((totalSeconds - days * 86400 - hours * 3600) / 60);
        SpannableStringBuilder days_ssb = new SpannableStringBuilder(days + "");
        days_ssb.setSpan(new AbsoluteSizeSpan(20, true),
                0, days_ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder hours_ssb = new SpannableStringBuilder(hours + "");
        hours_ssb.setSpan(new AbsoluteSizeSpan(20, true),
                0, hours_ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder minutes_ssb = new SpannableStringBuilder(minutes + "");
        minutes_ssb.setSpan(new AbsoluteSizeSpan(20, true),
                0, minutes_ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 天时分合并显示
        SpannableStringBuilder combinedSsb = new SpannableStringBuilder();
        combinedSsb.append(days_ssb).append(" 天 ").append(hours_ssb).append(" 时 ")
                .append(minutes_ssb).append(" 分 ");
        return combinedSsb;
    }


    /**
     * The stored session id holds an activity class name; the result is true when it names one of
     * the three login-flow screens.
     */
    public static boolean isOnLoginPage() {
        String sessionId = AppPrefs.getSessionId();
        boolean isLoginActivity = TextUtils.equals(sessionId, LoginBaseActivity.class.getName());
        boolean isLoginInfoActivity = TextUtils.equals(sessionId, LoginActivity.class.getName());
        boolean isChoiseCountryActivity = TextUtils.equals(sessionId, ChoiseCountryActivity.class.getName());
        return isLoginActivity || isLoginInfoActivity || isChoiseCountryActivity;
    }

    /**
     * 转换为绝对Url
     */
    public static String toAbsoluteUrl(String url) {
        // Anything not starting with "http", which also covers "https", gets the ApiConfig.dataUrl
        // prefix. A null url becomes the prefix followed by "null", through string concatenation.
        if (url == null || !url.startsWith("http")) {
            url = ApiConfig.dataUrl + url;
        }

        return url;
    }

    /**
     * Below 10,000 the count is printed as is. From 10,000 the float quotient by 10,000 is cut
     * after one decimal, not rounded, and followed by "万": 19,999 gives 1.9999 and so "1.9万".
     */
    public static String formatTenThousands(long count) {
        String result;
        if (count < 10000) {
            result = String.valueOf(count);
        } else {
            float count_f = (float) count;
            result = ((count_f / 10000 + "").substring(0, (count_f / 10000 + "").indexOf(".") + 2)+ "" + "万");
        }

        return result;
    }

    /**
     * 检查高级权限
     */
    public static boolean checkRestrictionD(Context mContext, String tip) {
        // Returns true and shows the tip when advancedPermission is 2 or 4, using the default
        // blocked-account text when tip is empty. The stored user info and its accountPermission
        // must not be null.
        UserInfoData user = SettingPreference.getUserInfo(mContext);
        if (user.accountPermission.advancedPermission == 2 || user.accountPermission.advancedPermission == 4) {
            if (TextUtils.isEmpty(tip)) {
                tip = mContext.getResources().getString(R.string.str_commone_bolockaccount);
            }

            Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    /**
     * 检查房间权限
     */
    public static boolean checkRestrictionB(Context mContext, String tip) {
        // Same check as checkRestrictionD, applied to roomPermission.
        UserInfoData user = SettingPreference.getUserInfo(mContext);
        if (user.accountPermission.roomPermission == 2 || user.accountPermission.roomPermission == 4) {
            if (TextUtils.isEmpty(tip)) {
                tip = mContext.getResources().getString(R.string.str_commone_bolockaccount);
            }

            Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    /**
     * 检查评论权限
     */
    public static boolean checkRestrictionC(Context mContext, String tip) {
        // Same check as checkRestrictionD, applied to commentPermission.
        UserInfoData user = SettingPreference.getUserInfo(mContext);
        if (user.accountPermission.commentPermission == 2 || user.accountPermission.commentPermission == 4) {
            if (TextUtils.isEmpty(tip)) {
                tip = mContext.getResources().getString(R.string.str_commone_bolockaccount);
            }

            Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }



    /**
     * Picks the label from Date's year and month fields. An earlier year gives the full
     * yyyy年MM月dd日 HH:mm form, and an earlier month gives MM月dd日 HH:mm. In the current month the
     * same day reads "今天" plus the time and the next day "明天" plus the time; other days, and later
     * months, use MM月dd日 HH:mm.
     */
    public static String formatSmartDate(long timestamp) {
        SimpleDateFormat sameDay = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat thisYearDay = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat thisOldYearDay = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(timestamp);
        Date myDate = new Date();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(myDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String sTime = "";

        if (date.getYear() < myDate.getYear()) {  //早于今年
            sTime = thisOldYearDay.format(date);
            return sTime;
        }

        if (date.getMonth() < myDate.getMonth()) {  //早于本月
            sTime = thisYearDay.format(date);
            return sTime;
        }

        if (date.getMonth() == myDate.getMonth()) {  //同一月
            if (cal.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
                // Characters 11 to 15 of the yyyy-MM-dd HH:mm text are exactly its HH:mm part.
                sTime = "今天 " + sameDay.format(date).substring(11, 16);
                return sTime;
            } else if ((cal.get(Calendar.DAY_OF_MONTH) - cal2.get(Calendar.DAY_OF_MONTH)) == 1) {
                sTime = "明天 " + sameDay.format(date).substring(11, 16);
                return sTime;
            } else if ((cal.get(Calendar.DAY_OF_MONTH) - cal2.get(Calendar.DAY_OF_MONTH)) >= 2) {
                sTime = thisYearDay.format(date);
                return sTime;
            } else {
                sTime = thisYearDay.format(date);
                return sTime;
            }
        } else if (date.getMonth() > myDate.getMonth()) {  //晚于本月
            sTime = thisYearDay.format(date);
            return sTime;
        }

        return "";
    }

    /**
     * Empty or null text is replaced by "LIVE星球" without the suffix, and a null suffix appends
     * nothing.
     */
    public static String appendSuffix(String originalText,String suffix) {
        String result = "";
        if (TextUtils.isEmpty(originalText)) {
            return "LIVE星球";
        }
        if(TextUtils.isEmpty(suffix)){
            suffix="";
        }
        result = originalText + suffix;
        return result;
    }

    /**
     * Uses scaledDensity, which includes the user's font size setting, with the same +0.5 rounding
     * as px2dp.
     */
    public static int px2sp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Raw density factor of the Context's display metrics, the same value the dp and px
     * conversions above multiply or divide by.
     */
    public static float getDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 处理数字分割符
     */
    public static String formatThousands(String str){
        // Groups digits in threes with the default locale's separator and no fraction digits, so
        // any fraction is rounded away: "1234567.6" gives "1,234,568". Non-numeric text throws
        // NumberFormatException.
        String result = "";
        DecimalFormat df = new DecimalFormat("###,###,###");
        double beanDouble = Double.parseDouble(str);
        result = df.format(beanDouble)+"";
        return result;
    }

    /**
     * 根据直播类型显示封面缺省图
     * @param imageView imageView
     * @param gameId  游戏id
     * @param musicId 音乐厅分类id
     * @param isNetworkDisable  为true时使用小图
     */
    public static void setWorkTypeSign(ImageView imageView, String gameId, String musicId, boolean isNetworkDisable) {
        // Delegates unchanged to setLiveCoverPlaceholder.
        setLiveCoverPlaceholder(imageView, gameId, musicId, isNetworkDisable);
    }

    public static void setLiveCoverPlaceholder(ImageView imageView, String gameId, String musicId,  boolean isNetworkDisable) {
        // A game id takes priority over a music id. Each counts only when non-empty and not "0",
        // and a game id counts only when GameConfig enables games. isNetworkDisable selects the
        // small variant of each placeholder.
        boolean isGame = GameConfig.isGameEnabled() && !TextUtils.isEmpty(gameId) && !gameId.equals("0");
        boolean isMusic = !TextUtils.isEmpty(musicId) && !musicId.equals("0");
        if (isGame) {
            if (isNetworkDisable){
                imageView.setImageResource(R.mipmap.icon_livelist_game_small);
            }else {
                imageView.setImageResource(R.mipmap.icon_livelist_game_big);
            }
        } else if (isMusic) {
            if (isNetworkDisable){
                imageView.setImageResource(R.mipmap.icon_livelist_music_small);
            }else {
                imageView.setImageResource(R.mipmap.icon_livelist_music_big);
            }
        } else {
            if (isNetworkDisable){
                imageView.setImageResource(R.mipmap.icon_livelist_default_small);
            }else {
                imageView.setImageResource(R.drawable.home_pic_live);
            }
        }
    }

    /**
     * 根据网络类型，获得对应字符串
     * @param currentNetType
     * @return
     */
    public static String networkTypeName(int currentNetType) {
        // Names the values returned by getNetworkGeneration; 0 and every value not listed,
        // including 1, fall back to "wifi".
        String name = "wifi";
        switch (currentNetType) {
            case 0:
                name = "wifi";
                break;
            case 2:
                name = "2g";
                break;
            case 3:
                name = "3g";
                break;
            case 4:
                name = "4g";
                break;
        }
        return name;
    }

    /**
     * 获取勋章小图地址或名字
     * state为1返回名字, 为2返回小图地址, 其余返回空串
     * @return
     */
    public static String getMedalPicOrName(List<Medal> medals, int mode,int state) {
        // Selects medals and keys the same way as bindMedalPhoto, with the last shown medal
        // winning, but returns the raw URL without the ImageUrls rewrite.
        String madelIds = "";
        String smallPicUrl = "";
        if (medals != null) {
            for (int i = 0; i < medals.size(); i++) {// 拿到smallpic
                if (medals.get(i).isShow == 1
                        && !TextUtils.isEmpty(medals.get(i).smallPic)) {
                    try {
                        JSONObject json = new JSONObject(
                                medals.get(i).smallPic);
                        if (mode == UserPhotoView.modeThree) {
                            smallPicUrl = json
                                    .getString("smallPicThree");
                            madelIds = json
                                    .getString("smallPicThreeName");
                        } else if (mode == UserPhotoView.modeTwo) {
                            smallPicUrl = json.getString("smallPicOne");
                            madelIds = json.getString("smallPicOneName");
                        } else if (mode == UserPhotoView.modeFour) {
                            smallPicUrl = json.getString("smallPicTwo");
                            madelIds = json.getString("smallPicTwoName");
                        } else {
                            smallPicUrl = json
                                    .getString("smallPicFour");
                            madelIds = json
                                    .getString("smallPicFourName");
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
        if(state==1){
            return madelIds;
        }else if(state==2){
            return smallPicUrl;
        }else{
            return "";
        }

    }
    /**
     * 获取FileProvider的authority
     */
    public static String getFileProviderAuthority(Context context)
    {
        // Package name plus ".provider". This must equal the authorities value declared for the
        // FileProvider, or getUriForFile cannot find the provider.
        return context.getPackageName() + ".provider";
    }
    public static boolean isStorageMounted() {
        // Same check as isExternalStorageMounted: only a read-write mount counts.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }
    public static int calcGridItemWidth(Activity activity) {
        // The column count is the screen width in whole inches (pixels divided by densityDpi),
        // with a minimum of 3, and columns are separated by 2dp gaps. Example: 1080 px at 480 dpi
        // is 2 inches, so 3 columns; at density 3 the gap is 6 px, giving (1080 - 12) / 3 = 356
        // px.
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width_pixels = metrics.widthPixels;
        // 列数, 至少3列
        int cols = 3;
        int perInch = width_pixels / metrics.densityDpi;
        if (perInch >= 3) {
            cols = perInch;
        }

        int padding = (int) (2.0f * metrics.density);
        int w = (width_pixels - padding * (cols - 1)) / cols;

        return w;
    }

    public static DisplayMetrics getDisplayMetrics2(Activity activity) {
        // Metrics of the default display as the activity's window manager reports them.
        DisplayMetrics d = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(d);
        return d;
    }
    /**
     * 获取内容的左右边距
     * @param mContext
     * @return
     */
    public static int getHorizontalMargin(Context mContext){
        // Subtracts 10 raw pixels, not dp, so the resulting margin shifts by a different dp amount
        // on each density.
        return mContext.getResources().getDimensionPixelSize(R.dimen.dimens_dp_15) - 10;
    }

    /**
     * 获取标题距头部距离
     * @param mContext
     * @return
     */
    public static int getTopMargin(Context mContext,boolean isAbove18){
        // Subtracts 20 raw pixels when isAbove18 is true and 10 otherwise.
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.friend_userinfo_middledistance);
        if (isAbove18){
            margin-=20;
        }else{
            margin-=10;
        }
        return margin;
    }

    /**
     * 应用布局设置页面边距
     * @param parentView 容器View
     * @param mContext 上下文
     */
    public static void applyLayoutMargins(ViewGroup parentView,Context mContext,boolean isAbove18){
        // Sets the side margins from getHorizontalMargin and the top margin from getTopMargin. A
        // LinearLayout inside a RelativeLayout gets RelativeLayout params, inside any other parent
        // LinearLayout params, and a RelativeLayout always gets RelativeLayout params. Params of
        // another type make the cast throw ClassCastException, and other view groups are left
        // untouched.
        if (parentView instanceof  LinearLayout){
            LinearLayout linearLayout = ((LinearLayout)parentView);

                if (linearLayout.getParent() instanceof  RelativeLayout){
                    // 获取父容器
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
                    layoutParams.leftMargin = getHorizontalMargin(mContext);
                    layoutParams.rightMargin = getHorizontalMargin(mContext);
                    layoutParams.topMargin = getTopMargin(mContext,isAbove18);
                    linearLayout.setLayoutParams(layoutParams);
                }else{
                    // 获取父容器
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    layoutParams.leftMargin = getHorizontalMargin(mContext);
                    layoutParams.rightMargin = getHorizontalMargin(mContext);
                    layoutParams.topMargin = getTopMargin(mContext,isAbove18);
                    linearLayout.setLayoutParams(layoutParams);
                }
        }else if (parentView instanceof RelativeLayout){
            RelativeLayout relativeLayout = (RelativeLayout)parentView;
            // 获取父容器
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.leftMargin = getHorizontalMargin(mContext);
            layoutParams.rightMargin = getHorizontalMargin(mContext);
            layoutParams.topMargin = getTopMargin(mContext,isAbove18);
            relativeLayout.setLayoutParams(layoutParams);
        }

    }
    /**
     * 格式化小数点，保留两位小数
     */
    public static String formatDecimal(String money) {
        // Text made of digits with at most one dot is printed with exactly two decimals and the
        // default locale's grouping, e.g. "1234.5" gives "1,234.50". Empty or non-matching text is
        // returned unchanged.
        if (!TextUtils.isEmpty(money)) {
            Pattern pattern = Pattern.compile("[0-9]*\\.?[0-9]*");
            Matcher matcher = pattern.matcher(money);
            if (matcher.matches()) {
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(2);
                format.setMinimumFractionDigits(2);
                return format.format(Double.valueOf(money));
            }
        }

        return money;
    }

    /**
     * 验证手机号码是否是正确的格式
     * @param phone
     * @return
     */
    public static boolean isPhoneNumber(String phone){
        // Requires exactly 11 characters: a first digit of 1 to 9, then ten characters that are
        // digits or '*', so masked numbers such as "1234****890" also pass. Empty or null gives
        // false.
        if (TextUtils.isEmpty(phone)){
            return false;
        }
        Pattern pattern = Pattern.compile("^([1-9])([0-9*]{10})$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

}
