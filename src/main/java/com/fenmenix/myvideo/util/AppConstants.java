/*
 * Holds app-wide constants as interface fields, which Java makes public, static and final. They
 * are string tags for observable event channels, keys for stored flags and screen states, Android
 * permission names, a request code, a page size and identifiers passed to crash reporting. No
 * logic runs here: each value is an agreed identifier, so any two places that must match have to
 * reference the same field. Because these are compile-time constants, they are copied into the
 * classes that use them, and a changed value takes effect there only after those classes are
 * recompiled.
 */
package com.fenmenix.myvideo.util;

import android.Manifest;

/**
 *
 *
 * 应用配置常量
 */
public interface AppConstants {

    /**
     * 主界面双击底部tab导航
     */
    String doubleClickLiveTab = "main_double_click_bottom_navigation_live";
    /**
     * The four double-click tab tags share the main_double_click_bottom_navigation_ prefix and
     * differ only in the trailing tab name, so each tab has its own exact string.
     */
    String doubleClickDiscoveryTab = "main_double_click_bottom_navigation_discovery";
    String doubleClickStarTab = "main_double_click_bottom_navigation_star";
    String doubleClickUserTab = "main_double_click_bottom_navigation_user";

    /**
     * loginBase界面判断是否close
     */
    String loginBaseCloseNeeded = "loginbase_isneed_close";
    String loginCloseNeeded = "login_isneed_close";
    String registerBaseCloseNeeded = "registerbase_isneed_close";

    String liveRoomControlButton = "live_room_btn_control";

    /**
     * 搜索界面
     */
    String searchDefaultKeywordKey = "search_default_get_keyword";
    String searchBackMain = "search_back_main";
    String searchOtherKeywordKey = "search_other_get_keyword";
    String searchLiveAndUser = "search_live_and_user";
    String searchVideoKeywordKey = "search_video_get_keyword";
    String searchUserKeywordKey = "search_user_get_keyword";


    String homePageTagErrorClick = "home_page_tag_error_click";

    String liveStartAnim = "live_start_anim";

    String homePageEditStatusChange = "home_page_edit_status_change";

    /**
     *监听直播时的数据
     */
    String anchorLiveRestoreObservable = "anchor_live_restore_observable";
    String anchorLivePauseObservable = "anchor_live_pause_observable";


    String getInfoFromNetObservable = "getinfo_fromnet_observable";
    /**
     * 监听发弹幕的Observable
     */
    String sendDanmuObservable = "send_danmu_observable";

    /**
     * 监听余额变动的observable
     */
    String updateMoneyObservable = "update_money_observable";

    String downloadCompleteObservable = "download_complete_observable";

    String switchHd2LowObservable = "switch_hd2low_observable";

    String switchHd2LowEnableObservable = "switch_hd2low_enable_observable";

    String refOneDataObservable = "ref_one_data_observable";

    /**
     * bugly的id
     */
    String buglyAppIdDefault = "YOUR_BUGLY_APP_ID_DEFAULT";
    /**
     * BuglyHelper.init passes buglyAppIdGionee when isGionee() is true and buglyAppIdDefault
     * otherwise.
     */
    String buglyAppIdGionee = "YOUR_BUGLY_APP_ID_GIONEE";


    /**
     * 解码方式
     */
    String decodeMode = "decodemode";


    /**
     * 监听MainPage回退的Observable
     */
    String isBackToMain = "is_back_to_main";

    String refMyPersonalData = "ref_my_personal_data";

    /**
     * mainActivity根据此值来判断是否需要强制更新
     */
    String mainPageMustUpdate = "mainpage_must_update";

    /**
     * 第一个Tab有新的消息点亮小红点
     */
    String hasNewMsgPush = "is_has_new_msg_push";
    /**
     * This differs from hasNewMsgPush only by the _main suffix, so matching has to be by the exact
     * string and not by prefix.
     */
    String hasNewMsgPushMain = "is_has_new_msg_push_main";
    /**
     * 消息列表见面的小红点——消息Tab新的点亮
     */
    String hasNewMsgPushListMsg = "is_has_new_msg_push_list_meg";

    /**
     * 我的界面的系消息消息未读提示
     */
    String hasNewShopMsgPushMsg = "is_has_new_shop_msg_push_meg";

    /**
     * finish MainPage的Observable
     */
    String closeMainPage = "close_main_page";

    /**
     * 去直播列表页
     */
    String  goToLive = "go_to_live";
    /**
     * 默认进入或刷新时的获取的list大小
     */
    int defaultPageSize = 100;

    /**
     * 我的界面刷新开播按钮状态和开播数据
     */
    String refLivePushData = "ref_live_push_data";

    /**
     * 直播开始还是结束
     */
    String isLiveEnd = "is_live_end";

    //被主播踢出状态
    String kickOutRoom = "kick_out_room";

    /**
     * 礼物消息监听Observable
     */
     String sendGiftObservable = "send_gift_observable";

    /**
     * 获取用户信息的Observable
     */
     String getActorInfoObservable = "get_actorinfo_observable";

    /**
     * 关注的Observable
     */
    @Deprecated
    String attaObservable = "atta_observable";

    String paymentOver = "payment_over";


    String liveMoodsObservable = "live_moods_observable";

    /**
     * 刷新直播间的排行榜
     */
    String liveGiftRankObservable = "live_giftrank_observable";

    /**
     * IM强制下线
     */
    String imForceLogout = "im_force_logout";


    /**
     * Permission权限
     */
    String permissionRecordAudio = Manifest.permission.RECORD_AUDIO;

    /**
     * Each permission field aliases the matching Manifest.permission string, so it can be passed
     * straight to Android's permission check and request calls. Contacts, SMS, phone state and
     * location are dangerous permissions, which need a runtime grant as well as a manifest entry
     * on platform levels with runtime permissions.
     */
    String permissionWriteContacts = Manifest.permission.WRITE_CONTACTS;

    String permissionSendSms = Manifest.permission.SEND_SMS;

    String permissionReadPhoneState = Manifest.permission.READ_PHONE_STATE;
    String permissionCoarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;


    /**
     * 耳机插拔
     */
    String noisyAudio = "noisy_audio";

    /**
     * This is always false, which gives flag lookups one shared "off" default.
     */
    boolean defaultFlagOff = false;

    /**
     * 聊天对方有未读消息
     */
    String hasNewChatMsgPushMsg = "has_new_chat_msg_push_meg";


    /**
     * The value spells the words differently from the field name, so reach this tag only through
     * the field.
     */
    String refExchangeDiamondGoldNum = "ref_exchangdiamond_goldnum";

    String refMyDiamondObservable = "ref_mydiamond_observable";

    String refSwitchToExchangeObservable = "ref_switchtoexchange_observable";

    /**
     * 在直播间是否显示菜单
     */
    String isShowLiveMenu = "isshowlivemenu";

    /**
     * 直播间背景是否透明
     */
    String isShowTransparencyBg = "isshowtransparencybg";

    /**
     *隐藏大图弹窗
     */
    String hidePopupWindow = "hidepopuwindow";

    /**
     * 下载通知栏通知
     */
    String cacheDownMusic = "cachedownmusic";
    //删除下载通知
    String deleteDownloadMusic = "delete_download_music";
    /**
     * 首页刷新appbar
     */
    String showFirstPageAppbar = "show_first_page_appbar";

    /**
     * 刷新个人中心的金币和蜜豆
     */
    String refPersonInfoGoldAndBeans = "ref_personinfo_goldandbeans";

    /**
     * 刷新朋友圈自己列表
     */
    String refFriendCircleSelfList = "ref_friendcircleselflist";

    /**
     * 明星界面的showHeaderBottomBar和hideHeaderBottomBar
     */
    String showHeaderBottomBar = "show_header_bottom_bar";
    String hideHeaderBottomBar = "hide_header_bottom_bar";

    /**
     * 自己关注的人的更新
     */
    String updateFansDot="update_fansdot";
    /**
     * 通知分享成功
     */
    String updateSharedCount="update_sharedcount";
    String updateSharedCountOther="update_sharedcount_other";
    String updateUserInfo="update_user_info";

    String updateRechargePageBeansNum="update_rechargepage_beansnum";


    String refStarObservable = "ref_star_observable";

    String refMineObservable = "ref_mine_observable";

    /**
     * Unlike the other tags, this value is upper case, and string equality is case-sensitive, so a
     * lower-case spelling would not match.
     */
    String refreshDiamondCountOnUi = "REFRESH_DIAMOND_COUNT_ON_UI";

    /**
     * The value spells "money" differently from the field name, and refPpaPhotoObservable's value
     * likewise differs from its name. Retyping the tag from the field name gives a different
     * string, so use the fields.
     */
    String refMineMoneyObservable = "ref_mine_momey_observable";

    String refMinePhotoObservable = "ref_mine_photo_observable";

    String releaseStarObservable = "release_star_observable";

    String refPpaOneDataObservable = "ref_ppa_one_data_observable";

    String refFansOneDataObservable = "ref_fans_one_data_observable";

    String refPpaObservable = "ref_ppa_observable";

    String refPpaPhotoObservable = "ref_ppa_photo_obaservable";

    String photoDownloadCompleteObservable = "photo_download_complete_observable";

    String welcomeFinishObservable = "welcome_finish_observable";

    String shareBtnClickReceiverValue = "share_btn_click_receiver_value";

    /**
     * The share entries form two key/value pairs plus shareBtnClickFilter. The second pair adds a
     * _sina_ segment, so the two pairs never share a string.
     */
    String shareBtnClickReceiverKey = "share_btn_click_receiver_key";

    String shareBtnSinaClickReceiverKey = "share_btn_sina_click_receiver_key";

    String shareBtnSinaClickReceiverValue = "share_btn_sina_click_receiver_value";

    String shareBtnClickFilter = "share_btn_click_filter";

    /**
     * Unlike the other tags, this is a dotted name under the app's package, the form Android uses
     * for intent action strings.
     */
    String probeServiceAction = "com.fenmenix.myvideo.probe.service";

    String countryCodeObservable = "country_code_observable";

    String countrySearchPassWordObservable = "country_search_pass_word_observable";

    String countrySearchWordObservable = "country_search_word_observable";

    String lrapCancelObservable = "lrap_cancel_observable";

    String lrapVisibleObservable = "lrap_visible_observable";

    /**
     * 0x101 is 257 in decimal, which fits in the low 16 bits that support-library permission and
     * activity-result request codes are limited to.
     */
    int cameraRequestCode = 0x101;
    String permissionCamera = Manifest.permission.CAMERA;
    String permissionWriteExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    String appKey = "YOUR_APP_KEY";

    /**
     * These two values are in PascalCase, unlike the snake_case tags, and differ only after the
     * "From" part.
     */
    String bindMobileFromLive = "BindMobileFromLive";
    String bindMobileFromPerson = "BindMobileFromPerson";

}
