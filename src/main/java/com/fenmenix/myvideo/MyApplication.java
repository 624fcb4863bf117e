/*
 * Sets up process-wide state when the app process starts. onCreate stores the instance and context
 * in static fields, installs an uncaught-exception handler that writes to a log directory,
 * configures the global ImageLoader, records the screen's pixel size, registers for push, starts
 * CoreService and opens an analytics session. The static getters are read by the rest of the app,
 * so they return null or zero until onCreate has run. A Volley RequestQueue is built on first
 * request and reused after that. getDeviceInfo builds a small JSON identity string, falling back
 * through several identifiers.
 */
package com.fenmenix.myvideo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fenmenix.myvideo.crash.CrashHandler;
import com.fenmenix.myvideo.service.CoreService;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VersionTools;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MyApplication extends Application {
    public static final String PACKAGE_NAME = "com.fenmenix.myvideo";

    /**
     * Set in onCreate and returned by getInstance; it is null before the Application object is
     * created.
     */
    private static MyApplication instance;

    private static Context appContext;

    /**
     * Pixel sizes of the default display, written only in onCreate, so they keep the orientation
     * the device had at launch.
     */
    private static int screenWidth;

    private static int screenHeight;

    /**
     * Created lazily by getRequestQueue and then shared by every caller.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context must be stored before initCrashHandler runs, because that method reads it
        // back through getAppContext().
        instance = this;
        appContext = this;

        initCrashHandler();

        initImageLoader(getApplicationContext());

        // Reads the metrics of the default display once. widthPixels and heightPixels follow the
        // orientation at that moment, for example 1080 and 1920 in portrait.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        initCrashHandler();
        initImageLoader(getApplicationContext());

        //注册小米推送
        Utils.registMiPush(this);

        //启动服务
        Intent intentCore = new Intent(this, CoreService.class);
        startService(intentCore);

        // Sets the analytics session continuation window to 30 * 1000 = 30 000 ms.
        MobclickAgent.setSessionContinueMillis(30 * 1000L);
        MobclickAgent.onResume(appContext);
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Creates the queue from the application context on the first call and returns that same queue
     * on every later call.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    /***
     * 获取屏幕的最小尺寸
     */
    public static int getScreenMinSize() {
        // Returns the shorter side, for example 1080 for a 1080x1920 screen in either orientation.
        // When the sides are equal, screenHeight is returned, which has the same value.
        if (screenHeight > screenWidth) {
            return screenWidth;
        }
        return screenHeight;

    }

    /***
     * 获取可用窗口高度
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    // app上下文
    public static Context getAppContext() {
        return appContext;
    }

    private void initCrashHandler() {
        // The log location depends on storage state. When external storage is mounted, logs go
        // under the app's external files directory, giving
        // <externalFilesDir>/log/MyVideo_Exception. Otherwise the relative base "MyVideo/" is
        // used, giving "MyVideo//log/MyVideo_Exception".
        String state = Environment.getExternalStorageState();

        String appKey = "MyVideo";

        String path;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = getAppContext().getExternalFilesDir("").getPath();
        } else {
            path = appKey + File.separator;
        }

        String exceptionLog = path + "/log/" + appKey + "_Exception";

        File exFile = new File(exceptionLog);
        // mkdirs creates every missing parent folder. Its boolean result is not checked.
        if (!exFile.exists() || !exFile.isDirectory()) {
            exFile.mkdirs();
        }

        // Replaces the default uncaught-exception handler for all threads in the process.
        // CrashHandler receives the log directory and the app's version name.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getAppContext(), exceptionLog, VersionTools.getVersionName(getAppContext())));
    }

    public static void initImageLoader(Context context) {
        // Uses three loader threads. Only one decoded size of each image is kept in memory. Disk
        // files are named by MD5 and capped at 50 * 1024 * 1024 = 52 428 800 bytes. Tasks run
        // newest-first (LIFO), so recently requested images load first during fast scrolling. The
        // memory cache holds weak references.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().memoryCache(new WeakMemoryCache()).build();

        ImageLoader.getInstance().init(config);
    }

    //获取设备信息并转化成JSON字符串
    public static String getDeviceInfo(Context context) {
        // Returns JSON such as {"mac":..., "device_id":...}. device_id is the telephony id if it
        // is non-empty, else the Wi-Fi MAC, else the secure ANDROID_ID. Any exception along the
        // way, such as a missing permission or a null system service, is printed and makes the
        // method return null.
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            TelephonyManager telephonyManager = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));
            String device_id = telephonyManager.getDeviceId();

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            // With org.json, putting a null value removes the key, so a null MAC leaves "mac" out
            // of the output.
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
