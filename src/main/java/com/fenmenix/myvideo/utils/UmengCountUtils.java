/*
 * Holds only public string constants: identifiers for screens and dialogs, for where a video comes
 * from, for two opening styles, and for four counters. No method here reads or combines them. Each
 * value is a fixed literal, grouped under the headings in the comments below. Several names that
 * sound alike hold different strings, so a caller that picks one name gets a different value from
 * a caller that picks another.
 */
package com.fenmenix.myvideo.utils;

/**
 * Has no state and no methods. Every member is a static final String, so Java inlines each value
 * into the classes that read it, and a changed value only reaches them once they are recompiled.
 */
public class UmengCountUtils {

    /**
     * Values in this first group end in Controller, but several later ones, such as AddLocation
     * and MyFavorite, do not. Keep each literal exactly as it is, because any comparison on these
     * constants matches the string, not the field name.
     */
    public static final String NEW_VIDEO_PAGE = "NewVideoController";//最新页面
    public static final String HOT_VIDEO_PAGE = "HotVideoController";//最热页面
    public static final String HOME_ATTENTION_PAGE = "HomeAttentionController";//关注页面
    public static final String HOME_CLOSED_PAGE = "HomeClosedController";//闭门邀请

    // 主界面
    public static final String VIDEO_LEADING_PAGE = "VideoLeadingController";//视频引导页面统计
    public static final String VIEWPAGER_PAGE = "ViewPagerController";//图片轮播页面
    public static final String VIDEO_CUSTOM_COVER = "VideoCustomCoverController";//视频封面选择
    public static final String ACTIVITIES_BANNER_PAGE = "ActivitesBannerController";//活动页面
    public static final String ALL_ACTIVITIES_PAGE = "AllActivitiesController";//所有活动页面
    public static final String HOT_TAG_PAGE = "HotTagController";//热门标签
    public static final String ADD_LOCATION_PAGE = "AddLocation";//添加位置
    public static final String JOIN_ACTIVITIES_PAGE = "JoinActivitiesController";//参加活动页面
    public static final String PUBLISH_PAGE = "PublishViewController";//发布页面
    public static final String VIDEO_DETAIL_PAGE = "VideoDetailsController";//我的视频详情
    public static final String MY_FAVORITE_PAGE = "MyFavorite";//收藏
    public static final String VIDEO_ACTIVES_PAGE = "HotActivesViewController";//视频对应的活动列表
    public static final String VIDEO_ACTIVES_DETAILS_PAGE = "MVActivityDetailViewController";//活动对应的视频列表
    public static final String MY_ATTENTION_PAGE = "MyAttention";//我的关注
    public static final String MY_FANS_PAGE = "MyFans";//我的粉丝
    public static final String ADD_TAG_PAGE = "AddTag";//添加话题标签
    /**
     * DISCOVERY_FRAGMENT and DISCOVERY_PAGE share a trailing comment but hold different strings,
     * DiscoveryShow and DiscoveryViewController, so they cannot stand in for each other.
     */
    public static final String DISCOVERY_FRAGMENT = "DiscoveryShow";//发现页
    public static final String DISCOVERY_PAGE = "DiscoveryViewController";//发现页
    public static final String HOME_FRAGMENT = "HomePageShow";//首页

    //拍摄、相册、编辑
    public static final String CUT_VIEW_PAGE = "VideoCutViewController";//视频截取页面
    public static final String MUSIC_OLINE_PAGE = "PickMusicOnlineMusicViewController";//选择音乐(网络)页面
    public static final String MUSIC_LOCAL_PAGE = "PickMusicLocalDownloadViewController";//选择音乐(本地)页面
    public static final String CAPTURE_PAGE = "CaptureViewController";//拍摄页面
    public static final String SRARCH_PAGE = "SearchController";//搜索



    //个人中心
    public static final String VIDEO_DATA_PAGE = "MyVideosViewController";//视频管理
    public static final String MY_DRAFT_PAGE = "MyDraftController";//草稿箱页面

    //设置相关
    public static final String CLEAR_CACHE_PAGE = "ClearCacheController";//清空缓存
    public static final String EXIT_PAGE = "ExitController";//退出账号
    public static final String MUTE_PAGE = "MuteController";//消息勿扰
    public static final String SETTING_MYDATA_PAGE = "SettingMyDataController";//信息设置页
    public static final String HEADER_IMAGE_PAGE="ImageHeader";//图片背景编辑请求事件
    public static final String SETTING_MORE_PAGE = "MoreViewController";//设置更多页面
    public static final String ABOUT_UPDATE_PAGE = "AboutUpdateController";//关于页面统计
    public static final String SYNC_SINA_PAGE = "SyncSina";//同步新浪微博
    public static final String SYNC_QZONE_PAGE = "SyncQZone";//同步QQ空间
    public static final String SYNC_WECHAT_PAGE = "SyncWeChat";//同步微信朋友圈


    //统计和个人中心需要的
    public static final String FNAS_PAGE = "GetFansListViewController";//我的粉丝页面统计
    public static final String MORE_PIAN_PAGE = "GetMorePianTouViewController";//个人中心跟我片头相关的更多页面统计

    // 消息页面
    public static final String NOTIFICATION_PAGE = "MessageNotificationViewController";//消息-通知
    public static final String MESSAGE_COMMENT_PAGE = "MessageComment";//评论
    public static final String MESSAGE_PRAISE_PAGE = "MessagePraise";//收到的赞
    public static final String MESSAGE_FANS_PAGE = "MessageMyFans";//我的粉丝
    public static final String MESSAGE_CONTENT_PAGE = "MessageContent";//聊天内容

    /**
     * From here on, the values name choices rather than screens: two video sources and two opening
     * styles.
     */
    public static final String VIDEO_FROM_PHONE = "VideoFromPhone";//从本地选择
    public static final String VIDEO_FROM_DRAFT = "VideoFromDraft";//从草稿选择
    public static final String CAPTURE_DEFULT = "CaptureTypeDefult";//普通片头
    public static final String CAPTURE_POSTER = "CaptureTypePoster";//海报片头

    // 计数
    public static final String PLAY_COUNT = "PlayCount";//播放量
    public static final String PRAISE_COUNT = "PraiseCount";//点赞
    public static final String COMMENT_COUNT = "CommentCount";//评论
    public static final String SHARE_COUNT = "ShareCount";//分享

}
