package com.fenmenix.myvideo.util.api;

import android.content.Context;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Base URLs and keys of the app's server. Every value is a setting: a Java system property
 * "myvideo.&lt;name&gt;" overrides it; the defaults point at this machine (loopback), where the
 * server stand-in runs.
 */
public class ApiConfig {

    /** The environments SettingPreference can persist. */
    public enum Environment2 {
        RELEASE, TEST
    }

    public static Environment2 environment = Environment2.valueOf(setting("environment", "RELEASE"));

    /** Server root (no trailing slash); every other default is built on it. */
    public static final String SERVER_ROOT = setting("serverRoot", "http://127.0.0.1:8080");

    // Retrofit base URLs (end with "/").
    public static String APP_BASE_URL = setting("APP_BASE_URL", SERVER_ROOT + "/");
    public static String appBaseUrl = setting("appBaseUrl", SERVER_ROOT + "/");
    public static String gameApiUrl = setting("gameApiUrl", SERVER_ROOT + "/game/");

    // Base URLs that callers append "/..." to (no trailing slash).
    public static String restUrl = setting("restUrl", SERVER_ROOT + "/rest");
    public static String apiBaseUrl = setting("apiBaseUrl", SERVER_ROOT + "/rest");
    public static String resth5Url = setting("resth5Url", SERVER_ROOT + "/rest");
    public static String h5BaseUrl = setting("h5BaseUrl", SERVER_ROOT + "/h5");
    public static String H5_BASE_URL = setting("H5_BASE_URL", h5BaseUrl);
    public static String withinUrl = setting("withinUrl", SERVER_ROOT + "/h5/app/within");
    public static String logUrl = setting("logUrl", SERVER_ROOT + "/log");
    /** Answers with a Date header; ApiClient.pingBaiduTime sets the clock from it. */
    public static String timeUrl = setting("timeUrl", SERVER_ROOT + "/");

    // Prefixes that callers append a file key or id to.
    public static String dataUrl = setting("dataUrl", SERVER_ROOT + "/data/");
    public static String dataUrlAlias = setting("dataUrlAlias", dataUrl);
    public static String dataUrlConst = setting("dataUrlConst", dataUrl);
    public static String DATA_URL = setting("DATA_URL", dataUrl);
    public static String ossDataUrl = setting("ossDataUrl", SERVER_ROOT + "/oss/");
    public static String playUrl = setting("playUrl", SERVER_ROOT + "/play/");
    public static String liveShareUrl = setting("liveShareUrl", resth5Url + "/live/shareLive?roomId=");
    public static String strawberryPageUrl = setting("strawberryPageUrl", withinUrl + "/strawberry/index.html");

    // Keys (placeholders, as elsewhere in the tree).
    /** Id of the app's own (system) account. */
    public static String appId = setting("appId", "YOUR_APP_ID");
    /** NetEase NIM app key. */
    public static String appSecret = setting("appSecret", "YOUR_NIM_APP_KEY");
    /** Rong IM app key. */
    public static String signKey = setting("signKey", "YOUR_RONG_APP_KEY");
    public static String pushAppId = setting("pushAppId", "YOUR_PUSH_APP_ID");
    public static String pushAppKey = setting("pushAppKey", "YOUR_PUSH_APP_KEY");

    public static class WebPageUrls {
        public static String sPageProvision2Url = setting("sPageProvision2Url", h5BaseUrl + "/html/license.html");
        public static String sPageClutureUrl = setting("sPageClutureUrl", h5BaseUrl + "/html/culture.html");
    }

    public static class WebUrl {
        public static String sPageProvision2Url = WebPageUrls.sPageProvision2Url;
    }

    public static class CashPageUrls {
        public static String cashPagePath = setting("cashPagePath", h5BaseUrl + "/html5/app_within/cash-desc.html");
    }

    /** The system property "myvideo." + name, or def when it isn't set. */
    public static String setting(String name, String def) {
        String v = System.getProperty("myvideo." + name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** Headers sent with every Volley request: the user's id, token and device id when logged in. */
    public static Map<String, String> buildCommonParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        if (SettingPreference.isLoggedIn(context)) {
            UserInfoData user = SettingPreference.getUserInfo(context);
            String token = SettingPreference.getUserToken(context);
            params.put("uid", user == null || user.id == null ? "" : user.id);
            params.put("access_token", token == null ? "" : token);
            params.put("deviceid", CommonUtils.getDeviceId(context));
        }
        return params;
    }
}
