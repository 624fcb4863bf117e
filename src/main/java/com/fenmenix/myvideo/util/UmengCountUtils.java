/*
 * Holds only public static final String constants that name pages, buttons, tasks, banners, share
 * targets and live-stream actions as plain identifiers. It has no methods and no changing state,
 * so callers read the fields directly and nothing depends on call order. Each field is a
 * compile-time constant, so its literal is copied into every class that reads it, and a changed
 * value only reaches those classes once they are recompiled. The string values, not the field
 * names, are what any comparison sees, and several of them differ from their field names in
 * spelling or casing.
 */
package com.fenmenix.myvideo.util;

/**
 * @Description 统计用户行为时的data
 * 
 */
public class UmengCountUtils {

    /**
     * LOGIN is lowercase "login" while REGISTER is uppercase "REGISTER". String equality is
     * case-sensitive, so each value must be kept exactly as written; "Register" would not equal
     * REGISTER.
     */
    public static final String LOGIN = "login";
    public static final String REGISTER = "REGISTER";
    public static final String SYNC_WECHAT_PAGE = "SyncWeChat";
    public static final String SYNC_SINA_PAGE = "SyncSina";
    public static final String SYNC_QZONE_PAGE = "SyncQZone";
    /**
     * Most page fields end in PAGE while their values end in "Controller" or "ViewController". For
     * example, CLEAR_CACHE_PAGE holds "ClearCacheController", so the field name cannot be used to
     * predict the value.
     */
    public static final String CLEAR_CACHE_PAGE = "ClearCacheController";
    public static final String EXIT_PAGE = "ExitController";
    public static final String MUTE_PAGE = "MuteController";
    public static final String ABOUT_UPDATE_PAGE = "AboutUpdateController";
    public static final String VIDEO_ACTIVES_PAGE = "HotActivesViewController";
    public static final String VIDEO_ACTIVES_DETAILS_PAGE = "MVActivityDetailViewController";
    public static final String NOTIFICATION_PAGE = "MessageNotificationViewController";
    public static final String SETTING_MYDATA_PAGE = "SettingMyDataController";
    public static final String MESSAGE_COMMENT_PAGE = "MessageComment";
    public static final String MESSAGE_CONTENT_PAGE = "MessageContent";
    public static final String MESSAGE_PRAISE_PAGE = "MessagePraise";
    public static final String MESSAGE_FANS_PAGE = "MessageMyFans";
    public static final String FNAS_PAGE = "GetFansListViewController";
    public static final String CAPTURE_PAGE = "CaptureViewController";
    /**
     * The literal reads "CaptureTypeDefult" and is used as it stands. Any change to its spelling
     * produces a different identifier from the one that other code may already hold or compare
     * against.
     */
    public static final String CAPTURE_DEFULT = "CaptureTypeDefult";
    public static final String CAPTURE_POSTER = "CaptureTypePoster";
    public static final String SAVE_DRAFT = "SaveDraft";
    public static final String VIDEO_LEADING_PAGE = "VideoLeadingController";
    public static final String SETTING_MORE_PAGE = "MoreViewController";
    public static final String MUSIC_LOCAL_PAGE = "PickMusicLocalDownloadViewController";
    public static final String MUSIC_OLINE_PAGE = "PickMusicOnlineMusicViewController";
    public static final String CUT_VIEW_PAGE = "VideoCutViewController";
    public static final String PUBLISH_PAGE = "PublishViewController";
    public static final String MORE_PIAN_PAGE = "GetMorePianTouViewController";
    public static final String HOT_TAG_PAGE = "HotTagController";
    public static final String ADD_LOCATION_PAGE = "AddLocation";
    public static final String VIDEO_DATA_PAGE = "MyVideosViewController";
    public static final String MY_FAVORITE_PAGE = "MyFavorite";
    /**
     * FAVORITE ("FAVORITE") and MY_FAVORITE_PAGE ("MyFavorite") are distinct strings, so they
     * never compare equal despite the shared word.
     */
    public static final String FAVORITE = "FAVORITE";
    public static final String MY_FANS_PAGE = "MyFans";
    public static final String MY_ATTENTION_PAGE = "MyAttention";
    public static final String MY_DRAFT_PAGE = "MyDraftController";
    public static final String ADD_TAG_PAGE = "AddTag";
    public static final String HOME_FRAGMENT = "HomePageShow";
    public static final String HOME_SHOW_VIDEO_PAGE = "HomeMyShow";
    public static final String HOME_CLOSED_PAGE = "HomeClosedController";
    public static final String HOME_ATTENTION_PAGE = "HomeAttentionController";
    public static final String HOT_VIDEO_PAGE = "HotVideoController";
    public static final String NEW_VIDEO_PAGE = "NewVideoController";
    public static final String TAG_PAGE = "PublishTagListViewController";
    public static final String DISCOVERY_FRAGMENT = "DiscoveryShow";
    public static final String DISCOVERY_PAGE = "DiscoveryViewController";
    public static final String VIDEO_DETAIL_PAGE = "VideoDetailsController";
    public static final String VISITOR_CHAT_BUTTON = "VisitorChatButton";
    public static final String VISITOR_CLOSE = "VisitorClose";
    public static final String VISITOR_FULLSCREEN = "VisitorFullScreen";
    public static final String VISITOR_SHARE = "VisitorShare";
    public static final String VIDEO_RECORDING = "VideoRecording";
    /**
     * The value is "Videomporteren", which does not match the field name letter for letter; only
     * the literal counts.
     */
    public static final String VIDEO_IMPORTEREN = "Videomporteren";
    public static final String VIDEO_FROM_DRAFT = "VideoFromDraft";
    public static final String ACTIVITYSHOOT = "ActivityShoot";
    public static final String ACTIVITYPREVIEWNEXT = "ActivityPreviewNext";
    public static final String VIDEORELEASESELECTOR = "VideoReleaseSelector";
    public static final String VIDEORELEASECANCEL = "VideoReleaseCancel";
    public static final String ACTIVITYNEXT = "ActivityNext";
    /**
     * The three video_release values are written out in full and are compile-time constants, so
     * they can serve as case labels in a switch on a String.
     */
    public static final String VIDEO_RELEASE = "video_release";
    public static final String VIDEO_RELEASE_LOCATION = "video_release_location";
    public static final String VIDEO_RELEASE_TAG = "video_release_tag";
    public static final String ACTIVITYCANCEL = "ActivityCancel";
    public static final String VIDEO_OVER_LENGTH = "VideoOverLength";
    public static final String VIDEO_POSTER = "VideoPoster";
    public static final String VIDEO_FROM_PHONE = "VideoFromPhone";
    public static final String ALL_ACTIVITIES_PAGE = "AllActivitiesController";
    public static final String JOIN_ACTIVITIES_PAGE = "JoinActivitiesController";
    public static final String UPDATE_USER_INFO = "UpdateUserInfo";
    public static final String VIEWPAGER_PAGE = "ViewPagerController";
    public static final String HEADER_IMAGE_PAGE = "ImageHeader";

    public static final String ACTIVITIES_BANNER_PAGE = "ActivitesBannerController";

    public static final String VIDEO_TITLES = "videotitles";


    /**************************** 视频详情页面分享平台 **************************/

    public static final String VIDEODETAIL = "videodetail";
    /**
     * Every share value extends VIDEODETAIL with a suffix; for example, VIDEODETAIL + "_share_qq"
     * equals "videodetail_share_qq", which is VIDEODETAIL_SHARE_QQ.
     */
    public static final String VIDEODETAIL_SHARE_WECHAT = "videodetail_share_wechat";
    public static final String VIDEODETAIL_SHARE_WECHATCIRCLE = "videodetail_share_wechatcircle";
    public static final String VIDEODETAIL_SHARE_QZONE = "videodetail_share_qzone";
    public static final String VIDEODETAIL_SHARE_SINA = "videodetail_share_sina";
    public static final String VIDEODETAIL_SHARE_QQ = "videodetail_share_qq";
    public static final String VIDEODETAIL_SHARE_WOPAI = "videodetail_share_wopai";
    public static final String VIDEODETAIL_LIKE = "videodetail_like";
    public static final String VIDEODETAIL_COMMENT = "videodetail_comment";

    /*******************窝牌活动********************/
    public static final String VIP_TEN_MINUTES = "vip_ten_minutes";
    /**
     * The task values all begin with "task_", which separates them from page and button
     * identifiers. ATTENTION and FANS in this group carry no such prefix.
     */
    public static final String SPECIALACTIVITY = "task_JoinOneActive";      //专属活动数
    public static final String JOINACTIVITY = "task_JoinManyActive";        //参加活动数(绿色成员)
    public static final String FOWARDVIDEO = "task_Forward";                //转存照片视频到相册
    public static final String SIGN = "task_Signin";                        //签到
    public static final String ATTENTION = "attention";                     //关注好友
    public static final String FANS = "fans";                               //粉丝
    /**
     * ATTENTIONGREENVIP holds "task_JoinManyActive", the same value as JOINACTIVITY. Any code
     * comparing values treats the two fields as one identifier, and a switch on a String cannot
     * list both as separate case labels.
     */
    public static final String ATTENTIONGREENVIP = "task_JoinManyActive";   //关注绿色成员
    public static final String ATTENTIONYELLOWVIP = "task_AttentionYellowVIP";  //关注黄色成员
    public static final String ATTENTIONBLUEVIP = "task_AttentionBlueVIP";      //关注蓝色成员
    /**
     * The thresholds 50, 100 and 200 appear only in the names and values of FANS50, FANS100 and
     * FANS200. No numeric field is declared here, so code comparing a fan count against a
     * threshold must hold the number itself.
     */
    public static final String FANS100 = "task_UpTo100Fans";                    //粉丝满100
    public static final String PRAISEVIDEO = "task_Praise";                     //赞视频
    public static final String COMMENTVIDEO = "task_CommentVideo";              //评论视频

    public static final String FANS50 = "task_UpTo50Fans";                    //粉丝满50
    public static final String FANS200 = "task_UpTo200Fans";                  //粉丝到200
    public static final String PUBLISVIDEO = "task_PublishVideo";                     //发布视频
    public static final String PERFECTPERSONALINFO = "task_CompleteMyData";                   //完善个人资料

    // Banner
    public static final String PLAY_BANNEL_1 = "play_bannel_1";
    /**
     * The four play banner values differ only in their final digit, from 1 through 4. No method
     * maps an index to a field, so a fifth banner would need its own constant.
     */
    public static final String PLAY_BANNEL_2 = "play_bannel_2";
    public static final String PLAY_BANNEL_3 = "play_bannel_3";
    public static final String PLAY_BANNEL_4 = "play_bannel_4";

    /**
     * The fixation banner series follows the same numbering as the play banners but uses a
     * different prefix, so the two series never collide.
     */
    public static final String FIXATION_BANNEL_1 = "fixation_bannel_1";
    public static final String FIXATION_BANNEL_2 = "fixation_bannel_2";
    public static final String FIXATION_BANNEL_3 = "fixation_bannel_3";
    public static final String FIXATION_BANNEL_4 = "fixation_bannel_4";

    /**
     * MY_PROGRAM_MATCH holds "ProgramRank" rather than a value built from its name, while
     * TV_PROGRAM_MATCH does follow its name.
     */
    public static final String MY_PROGRAM_MATCH = "ProgramRank";
    public static final String TV_PROGRAM_MATCH = "TvProgramMatch";

    // sign
    public static final String PERSONAL_SIGN_IN = "PersonalSignIn";

    // 活动
    public static final String ALL_ACTIVITY = "all_activity";

    // 音乐
    public static final String LOCAL_MUSIC = "localmusic";
    /**
     * DOWNDOAD_MUSIC_ONLINE holds "downloadmoremusic". The field name and its value share little
     * wording, so searches should use the value.
     */
    public static final String DOWNDOAD_MUSIC_ONLINE = "downloadmoremusic";
    public static final String LOCAL_MORE_MUSIC = "local_more_music";

    // 我视频里面的内容
    public static final String VIDEO_CUSTOM_COVER = "VideoCustomCoverController";

    // 热门视频
    public static final String CHANGE_COVER = "change_cover";

    /**
     * These single-word values are lowercase with no separators. For example, "personhome" is not
     * equal to "PersonHome" or "person_home".
     */
    public static final String PERSONHOME = "personhome";

    public static final String MYDATA = "mydata";

    public static final String SYSTEMMSG = "systemmsg";
    public static final String MYMSG = "mymsg";

    public static final String CLEARCACHE = "clearcache";

    public static final String LOGINOUT = "loginout";

    // 个人中心
    public static final String MYSIGN = "MYSIGN";

    // 窝拍榜
    public static final String POPULAR_LIST = "PopularList";

    // 广告

    public static final String ADVERTISEMENTPICTURECLICK = "advertisementPictureClick";

    /**
     * There is one login value per sign-in platform. The value for the WeChat login is spelled
     * "login_winxin" and must be kept that way.
     */
    public static final String LOGIN_QQ = "login_qq";
    public static final String LOGIN_WINXIN = "login_winxin";
    public static final String LOGIN_SINA = "login_sina";

    // 视频相关
    public static final String VIDEO_FILTER = "videofilter";

    // 发现页面
    public static final String SRARCH_PAGE = "SearchController";
    /**
     * The three search values name what is searched (users, videos, activities), while SRARCH_PAGE
     * holds the page identifier "SearchController".
     */
    public static final String SEARCH_USER = "searchuser";
    public static final String SEARCH_VIDEO = "searchvideo";
    public static final String SEARCH_ACTIVITY = "searchactivity";

    /**
     * These three values name share destinations and do not share the "videodetail_share_" prefix
     * used by the video detail share fields.
     */
    public static final String MOMENT = "moment"; // 朋友圈
    public static final String FRIENDWINXIN = "friendwinxin"; // 微信
    public static final String FRIENDQQ = "friendqq"; // QQ

    public static final String LIVE_ATTENTION = "LiveAttention"; //直播关注

    /**
     * TRAVEL ("travel") and EVEN_TOPIC_4 ("EVEN_TOPIC_4") are separate strings, even though their
     * trailing comments describe the same subject.
     */
    public static final String HAPPY = "happy"; // 欢闹
    public static final String TRAVEL = "travel"; // 旅行
    public static final String TWELVE_SECOND = "twelve_second"; // 12秒遗言
    public static final String EVEN_TOPIC_1 = "EVEN_TOPIC_1";//婚礼
    public static final String EVEN_TOPIC_2 = "EVEN_TOPIC_2";//生日
    public static final String EVEN_TOPIC_3 = "EVEN_TOPIC_3";//分手
    public static final String EVEN_TOPIC_4 = "EVEN_TOPIC_4";//旅行
    /**
     * The five limit-activity values share the prefix "LimitActivity_" and differ only in the
     * action that follows it.
     */
    public static final String LIMITACTIVITY_SMALLICON_CLICK = "LimitActivity_SmallIcon_Click";//限制活动_窝family点击
    public static final String LIMITACTIVITY_JOIN_CLOSE = "LimitActivity_Join_Close";//限制活动_关闭按钮
    public static final String LIMITACTIVITY_JOIN_CLICK = "LimitActivity_Join_Click";//限制活动_继续留存点击
    public static final String LIMITACTIVITY_CANCEL_DOWNLOAD = "LimitActivity_Cancel_Download";//限制活动_取消下载
    public static final String LIMITACTIVITY_RETRY_DOWNLOAD = "LimitActivity_Retry_Download";//限制活动_点击重试

    /**
     * These values are names for counts and are not numbers themselves. Any counting or tallying
     * happens wherever they are passed.
     */
    public static final String SHARE_COUNT = "ShareCount";//分享数量
    public static final String PLAY_COUNT = "PlayCount";//播放数量
    public static final String COMMENT_COUNT = "CommentCount";//评论数量
    public static final String PRAISE_COUNT = "PraiseCount";//点赞数量

    //直播相关
    public static final String LIVE_PLAY_FLASHLIGHT = "LivePlayFlashLight";//打开/关闭闪光灯
    /**
     * The value is "LivePlayCamer", without the final letter that its field name suggests.
     */
    public static final String LIVE_PLAY_CAMERA = "LivePlayCamer";//切换前后摄像头
    public static final String LIVE_PLAY_CHAT_BUTTON = "LivePlayChatButton";//聊天键点击
    public static final String LIVE_PLAY_FULLSCREEN = "LivePlayFullScreen";//全屏键点击
    public static final String LIVE_PLAY_CLOSE = "LivePlayClose";//直播关闭
    public static final String LIVE_READY_SET_COVER = "LiveReadySetCover";//直播封面设置点击
    public static final String LIVE_READY_START_LIVE = "LiveReadyStartLive";//直播页面开始直播点击
    public static final String LIVE_READY_CLOSE_LIVE = "LiveReadyCloseLive";//直播页面关闭直播点击
    /**
     * LIVE_ENTRANCE holds one fixed value. Telling apart the different paths into the live home
     * page must therefore rely on data sent alongside it, since this constant alone cannot carry
     * the path.
     */
    public static final String LIVE_ENTRANCE = "LiveEntrance";//直播埋点（用以区分进直播首页路径）
}
