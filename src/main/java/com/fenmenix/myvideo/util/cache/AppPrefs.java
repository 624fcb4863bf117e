package com.fenmenix.myvideo.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.LocationEntity;

/**
 * 缓存sessionId及一些关键配置
 */
public class AppPrefs implements DataCache {
    /**
     * Created from the first Context passed in and reused afterwards, whatever Context later calls
     * pass.
     */
    private static ACache cache;
    /**
     * Held only in memory and never written to the cache, so it is lost when the process ends.
     */
    private static String sessionId;

    private static ACache getCache(Context c) {
        if (cache != null) {
            return cache;
        }
        cache = ACache.get(c);
        return cache;
    }

    public static String getSessionId() {
        // Never returns null; an unset or cleared id reads as an empty string.
        return sessionId == null ? "" : sessionId;
    }

    public static void setSessionId(String sessionId) {
        AppPrefs.sessionId = sessionId;
    }

    public static void clearSessionId() {
        sessionId = null;
    }

    public static void setPaySuccess(Context context, boolean paySuccess) {
        // Stored as the string "1" or "0".
        String value = paySuccess ? "1" : "0";
        getCache(context).put("paySuccess", value);
    }


    public static void setDeviceCfgUrl(Context context, String urlPath) {
        getCache(context).put("deviceCfgUrl", urlPath);
    }

    public static void setDownloadApkPath(Context context, String apkPath) {
        getCache(context).put("downloadApkPath", apkPath);
    }

    public static String getDownloadApkPath(Context context) {
        return getCache(context).getAsString("downloadApkPath");
    }

    public static void setDownloadApkIdPath(Context context, long uploadId) {
        getCache(context).putObject("downloadApkIdPath", uploadId);
    }

    public static long getDownloadApkIdPath(Context context) {
        Object o = getCache(context).getAsObject("downloadApkIdPath");
        if (o != null) {
            // Unboxing cast: the value must have been stored as a Long by setDownloadApkIdPath.
            // When nothing is stored, 0 is returned.
            return (long) o;
        }
        return 0;
    }

    public static void setIdentifyType(Context context, String identifyType) {
        getCache(context).put("identifyType", identifyType);
    }

    public static String getIdentifyType(Context context) {
        return getCache(context).getAsString("identifyType");
    }

    public static void setLocation(Context context, LocationEntity entity) {
        // The key is spelled "localtion_info"; getLocation must use the same spelling.
        getCache(context).putObject("localtion_info", entity);
    }

    public static LocationEntity getLocation(Context context) {
        Object o = getCache(context).getAsObject("localtion_info");
        if (o != null) {
            return (LocationEntity) o;
        }
        // Never returns null; an empty LocationEntity stands for nothing stored.
        return new LocationEntity();
    }

    public static void removeKey(Context context, String key) {
        getCache(context).remove(key);
    }

    public static void putValue(Context context, String key, String value) {
        getCache(context).put(key, value);
    }

    public static boolean isFirstOpenApp(Context context) {
        Object o = getCache(context).getAsObject("isfirstopenapp");
        if (o != null) {
            return (boolean) o;
        } else {
            // A missing flag reads as false; setFirstOpenApp only ever stores true.
            return false;
        }
    }

    public static void setFirstOpenApp(Context context) {
        getCache(context).putObject("isfirstopenapp", true);
    }

    public static boolean checkAndMarkMainGuide(Context context){
        // Returns true only on the first call. The flag is written as "1" on every call, so every
        // later call returns false.
        String s = getCache(context).getAsString("main_guide");
        getCache(context).put("main_guide","1");
        if (!TextUtils.isEmpty(s) && TextUtils.equals(s,"1")){
            return  false;
        }
        return  true;
    }

    public static String getValue(Context context, String key) {
        return getCache(context).getAsString(key);
    }
}
