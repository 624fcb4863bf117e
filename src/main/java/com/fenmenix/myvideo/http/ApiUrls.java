/*
 * Gathers, as static strings, the server addresses and JSON keys that the older screens use, all
 * derived from NetConfig and ApiConfig values, and offers helper methods that return NetConfig's
 * default request map. The top-level fields and the Endpoint constants are computed once, when
 * ApiUrls is first loaded, while each nested holder class computes its fields only when that class
 * is first used. A value that NetConfig or ApiConfig changes later is not seen by a field that is
 * already set. Callers join these prefixes with keys or paths themselves.
 */
package com.fenmenix.myvideo.http;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.Map;

/**
 * URLs and response keys of the older screens. Every address is built on the server settings of
 * NetConfig / ApiConfig (no fixed host).
 */
public class ApiUrls {

    /** Keys and values of the JSON answers read field by field. */
    public static final String CODE = "code";
    public static final String CONTENT = "content";
    public static final int CODE_ZERO = 0;
    public static final int CODE_THREE = 3;

    /** Preference key: whether the "more data" tip of the activity video list is shown. */
    public static final String SHOW_MORE_DATA_TIP = "show_more_data_tip";

    // Prefixes that callers append a file key, play key or path to.
    public static String IMAGE_HOST = NetConfig.IP_PIC;
    /**
     * IMAGE_HOST through FILE_BASE_URL all start as the same NetConfig.IP_PIC string; none of them
     * is final, so assigning one changes only that field and not its siblings.
     */
    public static String IMAGE_URL = NetConfig.IP_PIC;
    public static String IMAGE_URL_PREFIX = NetConfig.IP_PIC;
    public static String IMAGE_BASE_URL = NetConfig.IP_PIC;
    public static String imageBaseUrl = NetConfig.IP_PIC;
    public static String IMAGE_BASE_HEADER_URL = NetConfig.IP_PIC;
    public static String IMAGE_BASE_BACKGROUND_URL = NetConfig.IP_PIC;
    public static String FILE_BASE_URL = NetConfig.IP_PIC;
    /**
     * Taken from NetConfig.MuSIC_DOWNLOAD, not from the picture prefix above.
     */
    public static String RESOURCE_BASE_URL = NetConfig.MuSIC_DOWNLOAD;
    /**
     * The four video prefixes below all start as NetConfig.VIDEO_URL and can each be reassigned on
     * their own.
     */
    public static String VIDEO_HOST = NetConfig.VIDEO_URL;
    public static String videoBaseUrl = NetConfig.VIDEO_URL;
    public static String PLAY_URL_PREFIX = NetConfig.VIDEO_URL;
    public static String VIDEO_SNAPSHOT_URL_PREFIX = NetConfig.VIDEO_URL;
    /** Share pages; callers append "/video/videoDetail?videoId=..." and the like. */
    public static String SHARE_HOST = ApiConfig.resth5Url;
    /**
     * Same start value as SHARE_HOST; the two fields are separate, so reassigning one leaves the
     * other as it was.
     */
    public static String SHARE_BASE_URL = ApiConfig.resth5Url;
    /**
     * Read through ApiConfig.setting under the key "shopBaseUrl", with ApiConfig.h5BaseUrl plus
     * "/shop" as the second argument, and evaluated once when ApiUrls loads.
     */
    public static String SHOP_BASE_URL = ApiConfig.setting("shopBaseUrl", ApiConfig.h5BaseUrl + "/shop");

    // Endpoints.
    public static String COMMENT_LIST = NetConfig.QUERY_COMMENT_LIMIT;

    /**
     * Each nested class below joins NetConfig.SERVER_ADD with one path; the join happens when that
     * nested class is first touched, not when ApiUrls loads.
     */
    public static class Praise {
        public static String LIST = NetConfig.SERVER_ADD + "/praise/findPraiseList";
    }

    public static class CodeUrls {
        public static String SEND_CODE = NetConfig.SERVER_ADD + "/user/getCode";
    }

    public static class PasswordUrls {
        public static String LOAD_FIND_PWD = NetConfig.SERVER_ADD + "/user/resetPass";
    }

    public static class UserUrls {
        public static String SEARCH = NetConfig.SERVER_ADD + "/user/findUsersByNickNameSolr";
    }

    public static class User {
        public static String INFO = NetConfig.SERVER_ADD + "/userInfo";
    }

    public static class Avatar {
        public static String UPLOAD = NetConfig.SERVER_ADD + "/user/uploadHeaderPic";
    }

    /** Activity (challenge) screens. */
    public static class ActivityApi {
        public static String DESCRIPTION = NetConfig.SERVER_ADD + "/activity/getActivityBanner";
        public static String SUBSCRIBE = NetConfig.SERVER_ADD + "/subscribe/subscribe";
        public static String VIDEO_LIST = NetConfig.SERVER_ADD + "/video/findActVideos";
    }

    public static class ApiEndpoints2 {
        /**
         * Reading an ActivityApi field makes the JVM initialize ActivityApi first, so these copies
         * hold its built addresses.
         */
        public static String listUrl = ActivityApi.VIDEO_LIST;
        public static String actionDescUrl = ActivityApi.DESCRIPTION;
        public static String ACTIVITY_LIVE_LIST = NetConfig.SERVER_ADD + "/show/getShowList";
    }

    public static class Url {
        public static String VALIDATE_ACTION = ActivityApi.DESCRIPTION;
        /**
         * The hot and new lists both hold the address of ActivityApi.VIDEO_LIST, so the URL by
         * itself does not tell them apart.
         */
        public static String REQUEST_ACTION_HOT_VIDEO_LIST = ActivityApi.VIDEO_LIST;
        public static String REQUEST_ACTION_NEW_VIDEO_LIST = ActivityApi.VIDEO_LIST;
    }

    public static class VideoList {
        public static String URL = NetConfig.SERVER_ADD + "/video/findMyVideos";
    }

    /** Endpoints read through their {@code url} field. */
    public static class Endpoint {
        /**
         * Final and set in the constructor, so an Endpoint's address never changes after it is
         * built.
         */
        public final String url;

        /**
         * Package-private, so only code in this package can create endpoints; for example
         * "/sign/add" gives NetConfig.SERVER_ADD followed by "/sign/add".
         */
        Endpoint(String path) {
            this.url = NetConfig.SERVER_ADD + path;
        }
    }

    /**
     * Unlike the nested classes, these constants are built as soon as ApiUrls loads. Some paths
     * repeat: uploadAvatarApi matches Avatar.UPLOAD, MY_VIDEOS matches VideoList.URL, and
     * USER_VIDEOS matches videoListApi.
     */
    public static final Endpoint FavoriteList = new Endpoint("/favorite/findFavoriteList");
    public static final Endpoint CancelFavorite = new Endpoint("/favorite/deleteFavorite");
    public static final Endpoint videoListApi = new Endpoint("/video/findUserVideos");
    public static final Endpoint uploadAvatarApi = new Endpoint("/user/uploadHeaderPic");
    public static final Endpoint SignInApi = new Endpoint("/sign/add");
    public static final Endpoint MY_VIDEOS = new Endpoint("/video/findMyVideos");
    public static final Endpoint USER_VIDEOS = new Endpoint("/video/findUserVideos");
    public static final Endpoint UPLOAD_HOME_PIC = new Endpoint("/user/uploadHomePic");

    /** The headers every request of the older screens sends: uid, access_token and deviceid when logged in. */
    public static Map<String, String> getHeaders(Context context) {
        // Passes the context straight to NetConfig.getDefaultParam and returns that map.
        return NetConfig.getDefaultParam(context);
    }

    /**
     * This and the three methods below each return whatever getHeaders returns for the same
     * context.
     */
    public static Map<String, String> getRequestHeaders(Context context) {
        return getHeaders(context);
    }

    public static Map<String, String> getCommonParams(Context context) {
        return getHeaders(context);
    }

    public static Map<String, String> buildHeaders(Context context) {
        return getHeaders(context);
    }

    public static Map<String, String> getBaseUrl(Context context) {
        return getHeaders(context);
    }

    /** The text with its first letter in upper case. */
    public static String firstToUpperCaseSb(String text) {
        // Null and the empty string come back unchanged, so charAt(0) is never reached on them.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text);
        // Only the first char changes: "video" becomes "Video", and "aBC" becomes "ABC".
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }
}
