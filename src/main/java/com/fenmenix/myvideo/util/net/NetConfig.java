/*
 * Holds the app's server endpoint URLs and request parameter key names as static strings, plus two
 * helpers: one rebuilds the base addresses, and one assembles the standard login parameters. The
 * static initializer sets each base address from ApiConfig.setting, passing a default built on
 * ApiConfig.SERVER_ROOT. createUrl can later overwrite those bases from the addresses held in
 * ListHolder.INSTANCE. Each nested class joins SERVER_ADD with a path when that nested class is
 * first initialized, so its URLs keep the base that was current then and do not follow later
 * changes. getDefaultParam reads login state from SettingPreference to build the uid, token and
 * device id map.
 */
package com.fenmenix.myvideo.util.net;

import com.fenmenix.myvideo.util.api.ApiConfig;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址
 */
public class NetConfig {
    /**
     * Full multipart upload endpoint rather than a base: both the static block and createUrl end
     * it with /hls/upload/formpostmultipart.
     */
    public static String UPLOAD_VIDEO_UIL = "";
    /**
     * Playback base ending in /hls/play/, so a play key can be appended directly; createUrl
     * replaces its host when a CDN address is held.
     */
    public static String VIDEO_URL = "";
    /**
     * Base of the REST interface, ending in /restwww; most other URLs here, including those of
     * every nested class, are SERVER_ADD plus a path, so reassigning it only affects strings built
     * afterwards.
     */
    public static String SERVER_ADD = "";
    /**
     * Music download base; the static default ends with a slash, while the value createUrl derives
     * from VOICE_URL does not.
     */
    public static String MuSIC_DOWNLOAD = "";
    /**
     * Picture download base; createUrl may set it from INTERFACE_URL and then again from
     * IMAGE_URL, and the later assignment wins.
     */
    public static String PIC_IP = "";
    public static String ZIP_DOWNLOAD = "";
    public static String IMAGE_URL = "";
    public static String VOICE_URL = "";
    public static String INTERFACE_URL = "";
    public static String CHAT_URL = "";
    /**
     * Both RTMP addresses stay empty until createUrl finds values in ListHolder, so readers see an
     * empty string before that.
     */
    public static String RTMP_PLAY_URL = "";
    public static String RTMP_PUSH_URL = "";
    public static String PUSH_APP_ID = "";
    public static String PUSH_APP_KEY = "";
    /**
     * Derived from SERVER_ADD, so the static block and createUrl both recompute it right after
     * setting SERVER_ADD.
     */
    public static String AUTH_SERVER_URL="";//校验主播
    public static boolean SWITCH_BEAUTIFUL = false;  // 视频美化选择开关
    private static String SERVER_URL = "";
    public static final boolean isLocal = false;
    // 查询评论接口
    public static String QUERY_COMMENT_LIMIT = "";
    /**
     * IP_PIC ends with a slash and WEL_PIC does not, although both start from SERVER_ADD +
     * /download; code that appends a file name must match the form it reads.
     */
    public static String IP_PIC = "";
    public static String WEL_PIC = "";

    static {
        SERVER_ADD = ApiConfig.setting("netServerAdd", ApiConfig.SERVER_ROOT + "/restwww");
        AUTH_SERVER_URL = SERVER_ADD + "/page/live/identify";
        // Built on SERVER_ROOT rather than on SERVER_ADD, so the video host has its own key and
        // does not carry the /restwww prefix.
        VIDEO_URL = ApiConfig.setting("netVideoUrl", ApiConfig.SERVER_ROOT + "/hls/play/");
        UPLOAD_VIDEO_UIL = ApiConfig.setting("netUploadVideoUrl", ApiConfig.SERVER_ROOT + "/hls/upload/formpostmultipart");
        // PIC_IP, MuSIC_DOWNLOAD, ZIP_DOWNLOAD, IP_PIC and WEL_PIC all start from the same
        // download path here; createUrl later lets some of them diverge.
        PIC_IP = SERVER_ADD + "/download";
        MuSIC_DOWNLOAD = SERVER_ADD + "/download/";
        ZIP_DOWNLOAD = SERVER_ADD + "/download/";
        CHAT_URL = ApiConfig.setting("netChatUrl", ApiConfig.SERVER_ROOT.replaceFirst("^http", "ws") + "/ws/chat");
        // The RTMP addresses have no default; only createUrl fills them.
        RTMP_PLAY_URL = "";
        RTMP_PUSH_URL = "";
        PUSH_APP_ID = "YOUR_PUSH_APP_ID";
        PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
        QUERY_COMMENT_LIMIT = SERVER_ADD
                + "/evaluation/findEvaluationList";
        IP_PIC = SERVER_ADD + "/download/";
        WEL_PIC = SERVER_ADD + "/download";
    }

    /**
     * 根据手机已经存储的服务器地址组成所需调用的服务器地址
     */
    public static void createUrl() {
        if (!TextUtils.isEmpty(ListHolder.INSTANCE.CDN_URL)) {
            VIDEO_URL = ListHolder.INSTANCE.CDN_URL + "/hls/play/";
        }
        if (!TextUtils.isEmpty(ListHolder.INSTANCE.VOICE_URL)) {
            MuSIC_DOWNLOAD = ListHolder.INSTANCE.VOICE_URL + "/restwww/download";
        }
        if (!TextUtils.isEmpty(ListHolder.INSTANCE.INTERFACE_URL)) {
            // SERVER_ADD is reassigned before the derived fields below so they pick up the new
            // base; VIDEO_URL, MuSIC_DOWNLOAD, UPLOAD_VIDEO_UIL, CHAT_URL and the RTMP addresses
            // are not derived from it and keep their own values.
            SERVER_ADD = ListHolder.INSTANCE.INTERFACE_URL + "/restwww";
            AUTH_SERVER_URL = SERVER_ADD + "/page/live/identify";
            PIC_IP = SERVER_ADD + "/download";
            ZIP_DOWNLOAD = SERVER_ADD + "/download/";
            QUERY_COMMENT_LIMIT = SERVER_ADD
                    + "/evaluation/findEvaluationList";
            IP_PIC = SERVER_ADD + "/download/";
            WEL_PIC = SERVER_ADD + "/download";
        }
        if (!TextUtils.isEmpty(ListHolder.INSTANCE.IMAGE_URL)) {
            PIC_IP = ListHolder.INSTANCE.IMAGE_URL + "/restwww/download";
        }
        if (!TextUtils.isEmpty(ListHolder.INSTANCE.UPLOAD_VIDEO_UIL)) {
            UPLOAD_VIDEO_UIL = ListHolder.INSTANCE.UPLOAD_VIDEO_UIL + "/hls/upload/formpostmultipart";
        }
        if (!TextUtils.isEmpty(ListHolder.INSTANCE.RTMP_PLAY_URL)) {
            RTMP_PLAY_URL = "rtmp://" + ListHolder.INSTANCE.RTMP_PLAY_URL + "/busappstream/";
        }
        if (!TextUtils.isEmpty(ListHolder.INSTANCE.RTMP_PUSH_URL)) {
            RTMP_PUSH_URL = ListHolder.INSTANCE.RTMP_PUSH_URL;
        }
        if (!TextUtils.isEmpty(ListHolder.INSTANCE.CHAT_URL)) {
            CHAT_URL = ListHolder.INSTANCE.CHAT_URL;
        }
    }


    /**
     * 获得默认参数
     */
    public static Map<String, String> getDefaultParam(Context context) {
        // A new map is built on every call, so callers can add their own entries without affecting
        // other requests; when the user is not logged in, it comes back empty.
        Map<String, String> param = new HashMap<String, String>();
        if (SettingPreference.isLogin(context)) {
            // The uid comes from the stored user info and the token from SettingPreference; they
            // are stored under the Login constants, whose values are "uid" and "access_token".
            String uid = SettingPreference.getUserInfoData(context).getId();
            String token = SettingPreference.getToken(context);
            param.put(NetConfig.Login.uid, uid);
            param.put(NetConfig.Login.access_token, token);
            // The device id from Utils.getIMEI is sent only for logged-in users, under the key
            // "deviceid".
            param.put(NetConfig.Login.deviceId, Utils.getIMEI(context));
            // Logs the uid at debug level under the "request" tag.
            Log.d("request", "token：" + uid);
        }
        return param;
    }

    /**
     * 验证
     */
    public static class Login {
        /**
         * Key names for authorization, token and third-party login requests; each constant's value
         * is the literal field name sent to the server.
         */
        public final static String unionid = "unionid";
        public final static String username = "username";
        public final static String password = "password";
        public final static String code = "code";
        public final static String client_id = "client_id";
        public final static String client_id_value = "YOUR_CLIENT_ID";
        public final static String client_secret = "client_secret";
        public final static String client_secret_value = "YOUR_CLIENT_SECRET";
        public final static String response_type = "response_type";
        public final static String redirect_uri = "redirect_uri";
        public final static String expire = "expire";
        /**
         * 来源
         */
        public final static String data_from = "data_from";
        /**
         * 操作系统版本
         */
        public final static String OSVERSION = "osVersion";
        public final static String grant_type = "grant_type";
        public final static String access_token = "access_token";
        public final static String uid = "uid";
        /**
         * The value is all lowercase, "deviceid", and getDefaultParam uses this key.
         */
        public final static String deviceId = "deviceid";
        /**
         * URL_CODE, URL_TOKEN, URL_USERINFO and URL_THIRD_LOGIN are computed when Login is first
         * initialized, from SERVER_ADD as it stands at that moment, and are not final.
         */
        public static String URL_CODE = SERVER_ADD
                + "/authorize";
        public static String URL_TOKEN = SERVER_ADD
                + "/accessToken";
        public static String URL_USERINFO = SERVER_ADD
                + "/userInfo";
        public static String URL_THIRD_LOGIN = SERVER_ADD + "/thirdPart/regist";
    }

    /**
     * 退出登陆
     */
    public static class OutLogin {
        /**
         * Built from SERVER_ADD when OutLogin is first initialized; the two key constants below
         * are compile-time strings and do not depend on that timing.
         */
        public static String URL__OUTLOGIN = SERVER_ADD
                + "/logout";
        public static final String access_token = "access_token";
        public static final String data_from = "data_from";
    }

    /**
     * 验证版本更新
     */
    public static class Update_Version {
        public static final String type = "type";
        /**
         * This version is an int value, unlike Version.version, which is a key name;
         * Update_Version and Version both build the same /version/findVersion path.
         */
        public static final int version = 1;
        public static String URL_UPDATE_VERSION = SERVER_ADD
                + "/version/findVersion";
    }

    /**
     * 用户协议
     */
    public static class Agreement {
        /**
         * Points at an HTML page under the REST base rather than at a data endpoint.
         */
        public static String URL_AGGREMENT = SERVER_ADD
                + "/html/license.html";
    }


    /**
     * 获取手机短信验证码
     */
    public static class Code {
        /**
         * The SMS code request takes the phone and isReg keys defined below.
         */
        public static String URL_GET_CODE = SERVER_ADD
                + "/user/getCode";
        // 手机号
        public static final String phone = "phone";
        /**
         * 验证码是否为注册类型的
         */
        public static final String isReg = "isReg";

    }

    /**
     * 检查版本
     */
    public static class Version {
        public static String URL_CHECK_VERSION = SERVER_ADD
                + "/version/findVersion";
        /**
         * Here type and version are both key names, not values.
         */
        public static final String type = "type";
        public static final String version = "version";

    }

    /**
     * 修改用户头像图片
     */
    public static class UploadheaderPic {
        public static String URL_UploadheaderPic = SERVER_ADD
                + "/user/uploadHeaderPic";
        /**
         * UploadheaderPic and UploadUserHomeBgPic define the same three keys and differ only in
         * path: /user/uploadHeaderPic versus /user/uploadHomePic.
         */
        public static final String phone = "phone";
        public static final String access_token = "access_token";
        public static final String uid = "uid";

    }

    /**
     * 修改用户主页背景图片
     */
    public static class UploadUserHomeBgPic {
        public static String URL_UploadUserHomeBgPic = SERVER_ADD
                + "/user/uploadHomePic";
        public static final String phone = "phone";
        public static final String access_token = "access_token";
        public static final String uid = "uid";

    }

    /**
     * 完善用户信息
     */
    public static class UpdateUserInfo {
        /**
         * Every key below is a user profile field sent to /user/update along with access_token and
         * uid.
         */
        public static String URL_UpdateUserInfo = SERVER_ADD
                + "/user/update";
        public static final String access_token = "access_token";
        public static final String uid = "uid";
        public static final String phone = "phone";
        public static final String name = "name";
        public static final String email = "email";
        public static final String addr = "addr";
        public static final String sex = "sex";
        public static final String age = "age";
        public static final String signature = "signature";
        public static final String birthday = "birthday";

    }

    /**
     * 注册
     */
    public static class Register {
        public static String URL_REGISTER = SERVER_ADD
                + "/user/reg";
        /**
         * Register and Forget both send phone, code and pass; Register also takes regPlatform and
         * nickname.
         */
        public static final String phone = "phone";
        /**
         * 注册平台
         */
        public static final String regPlatform = "regPlatform";
        public static final String code = "code";
        public static final String nickname = "nickname";
        public static final String pass = "pass";

    }

    /**
     * 忘记/修改密码
     */
    public static class Forget {
        public static String URL_Forget = SERVER_ADD
                + "/user/resetPass";
        public static final String phone = "phone";
        public static final String code = "code";
        public static final String pass = "pass";

    }

    /**
     * 保存视频
     */
    @Deprecated
    public static class SaveVideo {
        /**
         * Deprecated; SaveVideoAndPic carries the same keys plus duration, width, height, x and y.
         */
        public static String URL_SAVE_VIDEO = SERVER_ADD
                + "/video/saveVideo";
        public static final String url = "url";
        public static final String access_token = "access_token";
        public static final String playKey = "playKey";
        public static final String description = "description";
        public static final String creator = "creator";
        public static final String tag = "tag";
        // 地理位置的坐标
        public static final String gd_longitude = "gd_longitude";
        public static final String gd_latitude = "gd_latitude";
        public static final String coordinateAddr = "coordinateAddr";
        public static final String actIds = "actIds";
        public static final String uid = "uid";
    }

    /**
     * 保存视频+图片
     */
    public static class SaveVideoAndPic {
        public static String URL_SAVE_VIDEOANDPIC = SERVER_ADD
                + "/video/saveVideoAndPic";
        /**
         * The V2 path sits beside the original, and both share the key set below.
         */
        public static String URL_SAVE_VIDEOANDPIC_V2 = SERVER_ADD
                + "/video/saveVideoAndPicV2";
        public static final String url = "url";
        public static final String access_token = "access_token";
        public static final String playKey = "playKey";
        public static final String description = "description";
        public static final String creator = "creator";
        public static final String tag = "tag";
        // 地理位置的坐标
        public static final String gd_longitude = "gd_longitude";
        public static final String gd_latitude = "gd_latitude";
        public static final String coordinateAddr = "coordinateAddr";
        public static final String actIds = "actIds";
        public static final String uid = "uid";
        public static final String duration = "duration";
        public static final String width = "width";
        public static final String height = "height";
        public static final String x = "x";
        public static final String y = "y";
    }

    /**
     * 标签列表
     */
    public static class Tags {
        /**
         * Despite sharing its field name with SaveVideo, this builds the tag list path
         * /tag/tagList.
         */
        public static String URL_SAVE_VIDEO = SERVER_ADD
                + "/tag/tagList";

    }

    /**
     * 我的视频
     */
    public static class MyVideo {
        public static String URL_MY_VIDEO = SERVER_ADD
                + "/video/findMyVideos";
        public static final String uid = "uid";
        public static final String access_token = "access_token";
        /**
         * MyVideo pages with page and size, whereas OtherVideo uses page, count and timestamp.
         */
        public static final String page = "page";
        public static final String size = "size";

    }

    /**
     * 其他人的主页的视频
     */
    public static class OtherVideo {
        /**
         * Same field name as in MyVideo, but this builds /video/findUserVideos.
         */
        public static String URL_MY_VIDEO = SERVER_ADD
                + "/video/findUserVideos";
        /**
         * The value is "userid", not "uid", so the other user's id goes under a different key from
         * the caller's own uid.
         */
        public static final String otherUid = "userid";
        public static final String access_token = "access_token";
        public static final String page = "page";
        public static final String count = "count";
        public static final String timestamp = "timestamp";
    }

    /**
     * 我的关注
     */
    public static class MyFavorite {
        /**
         * This list is paged by count with isRefresh and date rather than by page number.
         */
        public static String URL_MY_Favorite = SERVER_ADD
                + "/favorite/findFavoriteListByLastId";
        public static final String access_token = "access_token";
        public static final String uid = "uid";
        public static final String count = "count";
        public static final String isRefresh = "isRefresh";
        public static final String date = "date";
    }

    /**
     * 取消关注
     */
    public static class DelFavorite {
        /**
         * Same path as Find.VIDEO_CANCEL_FAVORITE, but built when DelFavorite is initialized.
         */
        public static String URL_DEL_Favorite = SERVER_ADD
                + "/favorite/deleteFavorite";
        public static final String access_token = "access_token";
        public static final String uid = "uid";
        public static final String videoId = "videoId";
    }

    /**
     * 删除我的视频
     */
    public static class DelMyVideo {
        /**
         * Same path as Find.URL_DEL_MY_VIDEO; RemoveVideos uses the separate
         * /video/multiDeleteVideos path.
         */
        public static String URL_DEL_MY_VIDEO = SERVER_ADD
                + "/video/deleteVideos";
        public static final String access_token = "access_token";
        public static final String uid = "uid";
        public static final String ids = "ids";
    }

    /**
     * 转发视频
     */
    public static class Forward {
        /**
         * The add and cancel paths share the PARAMS_ key names below.
         */
        public static String URL_FORWARD_VIDEO = SERVER_ADD
                + "/forward/addForward";
        public static String URL_DELETE_FORWARD_VIDEO = SERVER_ADD
                + "/forward/multiCancelForward";
        public static final String PARAMS_VIDEOID = "videoId";
        public static final String PARAMS_DATAFROM = "dataFrom";
        public static final String PARAMS_EVALUATION = "evaluation";
        public static final String PARAMS_OPERATE = "operate";
        public static final String PARAMS_AUTHORID = "authorId";
    }

    /**
     * 积分接口
     */
    public static class Integral {
        /**
         * Integral and MyTask send the user id as "userId", not the "uid" used by most other
         * classes here.
         */
        public static String URL_INTEGRAL = SERVER_ADD
                + "/integral/findUserIntegralDetail";
        /**
         * 用户id
         */
        public static final String INTEGRAL_USERID = "userId";
        /**
         * 页码
         */
        public static final String INTEGRAL_PAGE = "page";
        /**
         * 一页几个
         */
        public static final String INTEGRAL_SIZE = "size";
    }

    /**
     * 我的任务列表
     */
    public static class MyTask {
        public static String URL_MYTASK = SERVER_ADD
                + "/integral/findTasks";
        /**
         * 用户id
         */
        public static final String TASK_USERID = "userId";
    }

    /**
     * 领取我的积分
     */
    public static class ReceiveIntegral {
        /**
         * Claims one integral entry, identified by the integralId key.
         */
        public static String URL_RECEIVEINTEGRAL = SERVER_ADD
                + "/integral/receiveIntegral";
        /**
         * 积分id
         */
        public static final String RECEIVEINTEGRAL_INTEGRALID = "integralId";

    }

    /**
     * 积分规则
     */
    public static class GetIntegralRules {
        public static String URL_GETINTEGRALRULES = SERVER_ADD
                + "/integral/getIntegralRules";

    }

    /**
     * 删除视频&关注视频
     */
    public static class RemoveVideos {
        /**
         * Both URLs here send the same three keys, with the id list under "ids".
         */
        public static String REMOVE_VIDEOS_LIST = SERVER_ADD
                + "/video/multiDeleteVideos";
        public static String REMOVE_FAVORITE_LIST = SERVER_ADD
                + "/favorite/multiDeleteFavorite";
        public static final String access_token = "access_token";
        public static final String uid = "uid";
        /**
         * Removefavorites builds the same /favorite/multiDeleteFavorite path but sends its ids as
         * "videoIds", so take the key from the class whose URL is used.
         */
        public static final String IDS = "ids";
    }

    /**
     * 删除关注视频
     */
    public static class Removefavorites {
        /**
         * Same path as RemoveVideos.REMOVE_FAVORITE_LIST, but paired with the videoIds key.
         */
        public static String REMOVE_FAVORITE_LIST = SERVER_ADD
                + "/favorite/multiDeleteFavorite";
        public static final String access_token = "access_token";
        public static final String uid = "uid";
        public static final String IDS = "videoIds";
    }

    /**
     * 添加意见反馈
     */
    public static class AddFeedBack {
        /**
         * Besides the four feedback fields below, the request carries access_token and uid.
         */
        public static String ADDFEED_BACK = SERVER_ADD
                + "/feedback/addFeedback";
        /**
         * 反馈内容
         */
        public static final String content = "content";
        /**
         * 来源
         */
        public static final String dataFrom = "dataFrom";
        /**
         * app版本号
         */
        public static final String appVersion = "appVersion";
        /**
         * 联系方式
         */
        public static final String contact = "contact";
        public static final String access_token = "access_token";
        public static final String uid = "uid";
    }

    /**
     * 添加关注
     */
    public static class AddAttention {
        /**
         * Same path as Find.ADD_ATTENTION; each copy is fixed when its own class is initialized.
         */
        public static String URL_ADD_ATTENTION = SERVER_ADD
                + "/attention/payAttention";
        /**
         * NetConfig.SERVER_ADD is the same field as the unqualified SERVER_ADD; because this value
         * is final, it cannot change after AddAttention is initialized. Same path as
         * Find.IS_ATTENTION_OTHER.
         */
        public final static String isAttention = NetConfig.SERVER_ADD
                + "/attention/isAttention";

        /**
         * 被关注人的id
         */
        public static final String attentionId = "attentionId";
        /**
         * 来源
         */
        public static final String dataFrom = "dataFrom";
        public static final String access_token = "access_token";
        public static final String uid = "uid";
    }

    /**
     * 发现页相关接口
     */
    public static class Find {
        /**
         * Find mixes final and non-final URL fields; all of them read SERVER_ADD once, when Find
         * is first initialized.
         */
        public final static String FIND_ACTION_ALL = SERVER_ADD
                + "/activity/findAll";
        public final static String FIND_ACTION_ALL_GROUP = SERVER_ADD
                + "/activity/findAllByGroupType";
        public final static String FIND_LIST_BY_ACTIONID = SERVER_ADD
                + "/video/findActVideos";
        public final static String FIND_LIST_ACTION_DESC = SERVER_ADD
                + "/activity/getActivityBanner";
        public final static String FIND_LIST_ACTION_SUBCRIBE = SERVER_ADD
                + "/subscribe/subscribe";
        /**
         * Saving and deleting a praise use separate paths, not one toggle.
         */
        public final static String VIDEO_ADD_PRAISE = SERVER_ADD
                + "/praise/savePraise";
        public final static String VIDEO_CANCEL_PRAISE = SERVER_ADD
                + "/praise/deletePraise";
        /**
         * 最新视频数据接口
         */
        public final static String FIND_NEW_VIDEO = SERVER_ADD
                + "/video/findVideosByPublishTime";
        /**
         * 最热
         */
        public final static String FIND_NEW_VIDEO_BY_HOT = SERVER_ADD
                + "/video/findHotIndiceVideos";
        /**
         * 热门视频数据接口
         */
        public final static String FIND_HOT_VIDEO = SERVER_ADD
                + "/video/findHotVideos";
        /**
         * 获得某只关注的视频数据
         */
        public final static String FIND_FAVORITELIST = SERVER_ADD
                + "/favorite/findFavoriteList";
        /**
         * 关注的人的动态url
         */
        public final static String FIND_MY_ATTENTION_VIDEO = SERVER_ADD
                + "/attention/getAttentionVideoList";
        /**
         * 其他用户关注的人的动态url
         */

        public final static String FIND_OTHER_ATTENTION_VIDEO = SERVER_ADD
                + "/attention/getOtherAttentionVideoList";
        /**
         * 评论视频
         */
        public final static String VIDEO_COMMENT = SERVER_ADD
                + "/evaluation/saveEvaluation";
        /**
         * 根据标签加载视频数据
         */
        public final static String FIND_VIDEO_BY_LABEL = SERVER_ADD
                + "/video/findKeywordVideoV2";

        /**
         * 关注视频
         */
        public final static String VIDEO_FAVORITE = SERVER_ADD
                + "/favorite/saveFavorite";
        /**
         * 取消关注视频
         */
        public final static String VIDEO_CANCEL_FAVORITE = SERVER_ADD
                + "/favorite/deleteFavorite";
        /**
         * 举报
         */
        public final static String VIDEO_REPORT = SERVER_ADD
                + "/complain/addComplain";


        /**
         * Reading this or any other Find field initializes Find, which fixes every Find URL to the
         * SERVER_ADD current at that moment.
         */
        public final static String GET_SERVER_INFO = SERVER_ADD + "/video/loadconfigurl";

        /**
         * Builds /video/findKeywordVideo, while FIND_VIDEO_BY_LABEL above uses
         * /video/findKeywordVideoV2.
         */
        public final static String VIDEO_SEARCH = SERVER_ADD + "/video/findKeywordVideo";

        public final static String VIDEO_PLAYCOUNT_ADD = SERVER_ADD + "/video/incCount";

        public final static String VIDEO_FINDONE = SERVER_ADD + "/video/findOne";
        /**
         * 删除评论
         */
        public final static String COMMENT_DELETE = SERVER_ADD
                + "/evaluation/deleteEvaluation";
        /**
         * 在线音乐
         */
        public final static String GET_ONLINE_MUSIC = SERVER_ADD
                + "/music/getAllMusic";
        /**
         * 获得模板
         */
        public final static String VIDEO_TEMPLATE = SERVER_ADD + "/template/findAll";
        /**
         * 关注
         */
        public final static String ADD_ATTENTION = SERVER_ADD
                + "/attention/payAttention";
        /**
         * 获得 发现顶部的banner数据
         */
        public final static String FIND_ALL_BANNER = SERVER_ADD
                + "/banner/findAllBanner";
        /**
         * 显示发现页的 标签数据
         */
        public final static String FIND_DIS_LABEL = SERVER_ADD
                + "/tag/discoverytag";
        /**
         * 发布页默认的标签数据
         */
        public final static String VIDEO_DEFAULT_LABEL = SERVER_ADD
                + "/tag/hottag";
        /**
         * 发布视频时搜索的标签数据
         */
        public final static String VIDEO_SEARCH_LABEL = SERVER_ADD
                + "/tag/getmatchtag";
        /**
         * 获取订阅视频列表的url
         */
        public final static String GET_SUBSCRIBE_VIDEO_LIST = SERVER_ADD
                + "/subscribe/getMyActivityVideoList";
        /**
         * 获得我的评论列表的Url
         */
        public final static String GET_MY_VIDEO_COMM = SERVER_ADD
                + "/evaluation/findMyEvaluationList";
        /**
         * 获得我的点赞列表的Url
         */
        public final static String GET_MY_PRAISE = SERVER_ADD
                + "/praise/findMyPraiseList";
        /**
         * 获得系统通知的Url
         */
        public final static String GET_SYS_NOTIFY = SERVER_ADD
                + "/sysmess/getSystemMess";
        /**
         * 获得我的通知的Url
         */
        public final static String GET_MY_NOTIFY = SERVER_ADD
                + "/mes/getMess";
        /**
         * 删除我的消息的Url
         */
        public final static String DELETE_MY_MESSAGE = SERVER_ADD
                + "/mes/deleteMess";

        /**
         * Same path as RecommendFriend.URL_RECOMMEND_FRIEND; the two classes initialize
         * separately, so they may hold different bases if SERVER_ADD changes in between.
         */
        public static String URL_RECOMMEND_FRIEND = SERVER_ADD
                + "/attention/getDynamicRecommend";
        /**
         * 查询用户
         */
        public static String INVITATION_FIND_USER = SERVER_ADD
                + "/user/findUserByKeyWord";

        public static String INVITATION_FRIEND = SERVER_ADD
                + "/inviteFriend/invite";

        public static String INVITATION_FRIEND_SETTING = SERVER_ADD
                + "/inviteFriend/getInviteInfo";

        /**
         * The nickname, description and activity name searches below each have their own path.
         */
        public static String SEARCH_USER_BY_NICK = SERVER_ADD
                + "/user/findUsersByNickNameSolr";

        public static String SEARCH_VIDEO_BY_DESCRIPTION = SERVER_ADD
                + "/video/findVideosByDescriptionSolr";

        public static String SEARCH_ACTION_BY_NAME = SERVER_ADD
                + "/activity/getActivitysByName";
        /**
         * 获得我秀的列表
         */
        public static String GET_SHOW_LIST = SERVER_ADD
                + "/show/getShowList";

        /***
         * 获得点赞列表
         */
        public static String GET_PRIAISE_LIST = SERVER_ADD
                + "/praise/findPraiseList";
        /***
         * 删除我的视频
         */
        public static String URL_DEL_MY_VIDEO = SERVER_ADD
                + "/video/deleteVideos";
        /***
         * 视频点赞列表
         */
        public static String URL_PRAISE_USER_LIST = SERVER_ADD
                + "/video/praiseUserList";
        /***
         * 批量关注
         */
        public static String URL_GET_MASS_ATTENTION = SERVER_ADD
                + "/attention/multiPayAttention";
        /**
         * 添加设备信息
         */
        public static String ADD_DEVICEINFO = SERVER_ADD
                + "/deviceInfo/addDeviceInfo";
        /**
         * 获得设备配置
         */
        public static String GET_DEVICE_CONFIG = SERVER_ADD
                + "/deviceInfo/getDeviceConfig";
        /**
         * 绑定uid和uuid
         */
        public static String BIND_UID_UUID = SERVER_ADD
                + "/deviceInfo/bindUidAndUuid";
        /***
         * 查询是否关注别人
         */
        public static String IS_ATTENTION_OTHER = SERVER_ADD
                + "/attention/isAttention";
        /***
         * 是否可以进入直播间
         */
        public static String IS_SHOW_VIDEOLIVE = SERVER_ADD
                + "/live/showLive";
        /***
         * 获取主播认证状态
         */
        public static String LIVE_IDENTIFY_STATUS = SERVER_ADD
                + "/live/getIdentifyStatus";
        /***
         * 获取直播礼物列表
         */
        public static String GET_LIVE_GIFT_LIST = SERVER_ADD
                + "/live/getGiftList";
        /***
         * 获取直播账户信息
         */
        public static String GET_LIVE_ACCOUNT_INFO = SERVER_ADD
                + "/live/getAccountInfo";
        /***
         * 赠送礼物
         */
        public static String SEND_LIVE_GIFT = SERVER_ADD
                + "/gift/sendgift";
    }

    /**
     * Live room URLs and key names; GET_INDENTIFY_URL goes through ApiConfig.setting with a
     * default built from SERVER_ADD at the moment Live is initialized.
     */
    public static class Live {
        /**
         * 创建直播间
         */
        public static String CREATE_ROOM_URL = SERVER_ADD
                + "/live/createRoom";
        /**
         * 主播认证页面
         */
        public static String GET_INDENTIFY_URL = ApiConfig.setting("netIdentifyUrl", SERVER_ADD + "/page/live/identify");

        /***
         * 直播列表
         */
        public static String URL_LIVE = SERVER_ADD
                + "/live/getRoomList";

        /***
         * 某个直播间的观众列表
         */
        public static String URL_LIVE_GETAUDIENCE_LIST = SERVER_ADD
                + "/live/getRoomUser";
        /***
         * 观众进入直播间
         */
        public static String URL_LIVE_GETAUDIENCE = SERVER_ADD
                + "/live/getSingleUser";
        /***
         * 主播是否在直播中
         */
        public static String URL_LIVE_ISLIVE = SERVER_ADD
                + "/live/isLive";

        /***
         * 参数
         */
        public final static String LIVE_USERID = "userId";

        /**
         * LIVE_AUDIENCE_ROOMID is sent as "roomId"; LIVE_USERID and LIVE_AUDIENCE_ID share the
         * value "userId".
         */
        public final static String LIVE_AUDIENCE_ROOMID = "roomId";

        public final static String LIVE_AUDIENCE_ID = "userId";

        /**
         * Live lists page with page and size, like MyVideo.
         */
        public final static String LIVE_PAGE = "page";

        public final static String LIVE_SIZE = "size";

        public final static String LIVE_ISLIVE = "isLive";

        /**
         * These three keys are plain field names and sit beside CREATE_LIVE_TRAILER below.
         */
        public final static String title = "title";
        public final static String description = "description";
        public final static String time = "time";
        /**
         * 创建直播预告
         */
        public static String CREATE_LIVE_TRAILER = NetConfig.SERVER_ADD
                + "/live/publishLiveNotice";
    }

    /**
     * Ranking list endpoints plus the endpoints that return their last update times; no key names
     * are defined here.
     */
    public static class Ranking {
        /**
         * 查询视频排行
         */
        public static String GET_RATINGRANKING_LIST = SERVER_ADD
                + "/rank/findHotVideoRankingList";
        /**
         * 查询用户排行
         */
        public static String GET_POPULARITYRANKING_LIST = SERVER_ADD
                + "/rank/findUserPopularityRankingList";

        /**
         * 最后排行榜的更新时间
         */
        public static String GET_VIDEORANKUPDATE = SERVER_ADD
                + "/rank/findHotVideoRankingListUpdateTime";
        /**
         * 用户排行最后更新时间
         */
        public static String GET_FINDUSERPOPULARITYRANKUPDATE = SERVER_ADD
                + "/rank/findUserPopularityRankingListUpdateTime";
        /**
         * 人气榜规则
         */
        public static String GET_RATINGRULES = SERVER_ADD
                + "/rank/rankingListRules";
    }

    /**
     * Sign-in and integral endpoints; URL_GET_INTEGRAL_USERSIGN is under /integral while the
     * others are under /sign.
     */
    public static class SignIn {
        /**
         * 用户签到
         */
        public static String URL_ADD_INTEGRAL = SERVER_ADD
                + "/sign/add";
        /**
         * 用户积分总数
         */
        public static String URL_GET_INTEGRAL = SERVER_ADD
                + "/sign/loadusersign";
        /**
         * 用户积分获取方式
         */
        public static String URL_GET_INTEGRAL_DETAIL = SERVER_ADD
                + "/sign/loadall";


        /**
         * 积分列表
         */
        public static String URL_GET_INTEGRAL_USERSIGN = SERVER_ADD
                + "/integral/findUserSign";


    }

    /***
     * 设置界面
     */
    public static class Setting {
        /***
         * 获得评论的状态
         */
        public static String URL_GET_SET_COMMENT_STATUS = SERVER_ADD
                + "/evaluation/allowEvaluation";
    }

    /***
     * 粉丝信息
     */
    public static class Attention {
        /***
         * 粉丝列表
         */
        public static String URL_GET_FANS_LIST = SERVER_ADD
                + "/attention/getFansList";
        /***
         * 别人的粉丝列表
         */
        public static String URL_GET_OTHERUSER_FANS_LIST = SERVER_ADD
                + "/attention/getOtherFansList";
        /***
         * 关注列表
         */
        public static String URL_GET_ATTENTION_LIST = SERVER_ADD
                + "/attention/getAttentionList";
        /***
         * 别人的关注列表
         */
        public static String URL_GET_OTHERUSER_ATTENTION_LIST = SERVER_ADD
                + "/attention/getOtherAttentionList";
        /***
         * 获取推荐用户列表
         */
        public static String URL_GET_RECOMMEND_USERS_LIST = SERVER_ADD
                + "/attention/getRecommendUsers";
        /***
         * 批量关注
         */
        public static String URL_GET_MASS_ATTENTION = SERVER_ADD
                + "/attention/multiPayAttention";

    }

    /***
     * Show视频详细列表 (the same endpoint as ApiService.findShowVideos)
     */
    public static class MyShow {
        public static String URL_FINDSHOWVIDEO = SERVER_ADD + "/video/findShowVideo";
    }

    /***
     * 广告图片
     */
    public static class ADImage {
        /***
         * 获取广告图片
         */
        public static String URL_GET_ADIMAGES = SERVER_ADD + "/cover/getCover";
    }

    /***
     * 分享参数
     */
    public static class Share {
        /**
         * 分享内容配置
         */
        public static String URL_SHARE_DATA = SERVER_ADD
                + "/shareManage/findByType";
    }

    /**
     * Same path as Find.URL_RECOMMEND_FRIEND, captured when RecommendFriend is initialized.
     */
    public static class RecommendFriend {
        /**
         * 推荐好友
         */
        public static String URL_RECOMMEND_FRIEND = SERVER_ADD
                + "/attention/getDynamicRecommend";
    }

    /**
     * 检测数据
     */
    public static class Testing {
        /**
         * 上传检测数据
         */
        public static String URL_UPLOAD_TESTING_DATA = SERVER_ADD
                + "/live/probeAdd";
    }

    /**
     * 直播预告
     */
    public static class Trailer {
        /***
         * url用户的直播间
         */
        public static String URL_POST_TRAILER_ROOM = SERVER_ADD + "/live/getLivingRoomByUserId";
        /***
         * 根据用户id返回预告片
         */
        public static String URL_POST_TRAILER_USER = SERVER_ADD + "/live/getLiveNoticeDetailByUserId";
        /**
         * 直播预告 --url
         */
        public static String URL_GET_TRAILER_LIST = SERVER_ADD + "/live/getLiveNoticeList";
    }
    /***
     * 个人直播间用户的贡献的接口
     */
    public static class TotalBeans {
        /***
         * 获取用户贡献的接口
         */
        public static String URL_GET_TOTAL_BEANS = SERVER_ADD + "/live/getTotalBeans";
        /**
         * 获取用户列表的接口
         */
        public static String URL_GET_CONTRIBUTION_LIST = SERVER_ADD + "/live/contributionList";
    }

    /**
     * A single endpoint with no parameter keys defined.
     */
    public static class LimitActivity {
        /***
         * 限时活动
         */
        public static String URL_GET_LIMITACTIVITY = SERVER_ADD + "/customizeActivity/findCurrentCustomizeActivity";

    }
    /***
     * 我的消费记录
     */
    public static class FindConsumeRecordByUser {
        /***
         * 我的钻石消费记录
         */
        public static String URL_FINDCONSUMERECORD = SERVER_ADD + "/consumeRecord/findConsumeRecordByUser";
        /**
         * Paged by page and rows, like OrderPay and Settlement, whereas MyVideo and Integral use
         * page and size.
         */
        public final static String FINDCONSUMERECORD_PAGE = "page";
        public final static String FINDCONSUMERECORD_ROWS = "rows";
    }

    /***
     * 我的直播间钱包信息
     */
    public static class MyWalletAccountInfo {
        /**
         * Same path as Find.GET_LIVE_ACCOUNT_INFO.
         */
        public static String URL_MYWALLETACCOUNTINFO = SERVER_ADD + "/live/getAccountInfo";
    }
    /***
     * 支付
     */
    public static class Payment {
        /***
         * 支付
         */
        public static String URL_PAYMENT = SERVER_ADD + "/pay/create";
        /***
         * 支付传入的参数
         */
        public static final String PAYMENT_PARAMJSON = "paramJson";

    }

    /***
     * 钻石充值金额列表
     */
    public static class DiamondList {
        /***
         * 钻石充值金额列表
         */
        public static String URL_DIAMONDLIST = SERVER_ADD + "/live/getDiamondList";
        /***
         * 传入的参数
         */
        public static final String PAYMENT_ISAPPLE = "isApple";

    }

    /***
     * 收入提现
     */
    public static class IncomeExchangeNoteWeb {

        /***
         * 收入提现使用说明url
         */
        public static String URL_INCOMEEXCHANGE_NOTE_WEB = SERVER_ADD + "/html5/app_within/cash-desc.html";
    }

    /***
     * 收入提现
     */
    public static class OrderPay {

        /***
         * 收入提现记录
         */
        public static String URL_ORDERPAY = SERVER_ADD + "/orderPay/findOrderPayByUserId";
        /**
         * Same key values as Settlement.SETTLE_PAGE and SETTLE_ROWS, defined again in this class.
         */
        public final static String SETTLE_PAGE = "page";
        public final static String SETTLE_ROWS = "rows";
    }


    /***
     * 支付获得支付的渠道
     */
    public static class DiamondPaymentChannel {

        /***
         * 支付的渠道
         */
        public static String URL_DIAMONDPAYMENT = SERVER_ADD + "/live/getPayChannel";
        /***
         * 支付传入的参数
         */
        public static final String PAYMENT_PLATFORM = "platform";
    }

    /***
     * 直播举报
     */
    public static class LiveComplaints {

        /***
         * 举报直播
         */
        public static String URL_LIVECOMPLAINTS = SERVER_ADD + "/liveComplaint/addLiveComplaint";
        /***
         * 举报传入的参数
         */
        public static final String LIVE_LIVEID = "liveId";
        /**
         * The type goes out as "cType" and the complaint id as "complaintsId", spelled as the
         * server expects.
         */
        public static final String LIVE_TYPE = "cType";
        public static final String LIVE_COMPLAINTS = "complaintsId";
    }

    /***
     * 支付完成后的展示数据
     */
    public static class PaymentDisplayData {

        /***
         * 支付完成后回传的的数据
         */
        public static String URL_DISPLAYDATA = SERVER_ADD + "/pay/getDisplayData";


        /**
         * The order number is passed under the key "orderNo".
         */
        public final static String ORDERNO = "orderNo";
    }

    /***
     * 结算信息
     */
    public static class Settlement {

        /***
         * 获得近期结算信息
         */
        public static String URL_GETSETTLE = SERVER_ADD + "/live/getSettlement";

        /**
         * Settlement pages use page and rows, matching OrderPay and FindConsumeRecordByUser.
         */
        public final static String SETTLE_PAGE = "page";
        public final static String SETTLE_ROWS = "rows";
    }

}
