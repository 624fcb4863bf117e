/*
 * Gathers the string keys under which user actions and screen visits are tagged for counting, each
 * a public static final String, grouped in sections by screen or feature. The class has no methods
 * and no state, so nothing here sends, counts or checks an event; callers take a constant and pass
 * its value on. The string is the key. Several field names differ from their values, and a few
 * pairs of fields hold the same value, so events sent through either field of such a pair merge
 * under one key.
 */
package com.fenmenix.myvideo.util;

/**
 * Every field is a constant String expression, so any of them can label a case in a switch on a
 * String; two fields holding the same value cannot both label cases in one switch.
 */
public class EventNames {


    /**
     * Its value starts with SettingMyDataActivity_, the same prefix as the settingMyDataActivity
     * keys further down, so a report grouped by that prefix counts it with them.
     */
    public static final String USERINFO                     = "SettingMyDataActivity_userInfo";  //进入个人资料界面

    /**
     * login: 登录  REGISTER::注册  FAVORITE::收藏  mydata::我的页面  fans:粉丝列表   attention:关注列表
     * personhome:个人主页  videodetail:视频详情  systemmsg:系统消息   mymsg:我的消息
     * loginout:退出登录  friendwinxin:微信好友  friendqq:QQ好友
     */
    public static final String TRAVEL="travel";//游一游搜索框
    /**
     * What gets reported is the string, not the field name: renaming a field keeps the old key,
     * while editing the string starts a new key that earlier data will not match.
     */
    public static final String login                               = "login";
    /**
     * The value is uppercase, so under String.equals it does not equal "register"; favorite below
     * is uppercase in the same way.
     */
    public static final String register                            = "REGISTER";
    public static final String favorite                            = "FAVORITE";
    /**
     * Camel-case field with an all-lowercase value; personHome, videoDetail, clearCache and
     * loginOut follow the same rule.
     */
    public static final String myData                              = "mydata";
    public static final String fans                                = "fans";
    public static final String attention                           = "attention";
    public static final String personHome                          = "personhome";
    public static final String videoDetail                         = "videodetail";
    /**
     * Separate from clearCacheController, whose value is ClearCacheController, so the two are
     * different keys.
     */
    public static final String clearCache                          = "clearcache";
    public static final String loginOut                            = "loginout";
    public static final String systemMessage                       = "systemmsg";
    public static final String myMessage                           = "mymsg";
    public static final String friendWeixin                        = "friendwinxin";
    public static final String friendQq                            = "friendqq";
    /**
     * Uses the task_ prefix of the task keys below but is not equal to personalSignIn
     * (PersonalSignIn) or mainPageActivitySign.
     */
    public static final String SIGN                                = "task_Signin";//每日签到
    /**
     * The four banner keys differ only in the trailing digit 1 to 4; nothing here builds a key
     * from an index, so a fifth banner needs its own constant.
     */
    public static final String playBannerOne                       = "play_bannel_1";
    public static final String playBannerTwo=                "play_bannel_2"    ;
    public static final String playBannerThree=              "play_bannel_3"   ;
    public static final String playBannerFour=          "play_bannel_4"  ;
    /**
     * Same scheme as the banner keys, EVEN_TOPIC_ plus 1 to 4, but written in uppercase.
     */
    public static final String evenTopicOne=              "EVEN_TOPIC_1"      ;
    public static final String evenTopicTwo=          "EVEN_TOPIC_2"  ;
    public static final String evenTopicThree=                "EVEN_TOPIC_3";
    public static final String evenTopicFour=              "EVEN_TOPIC_4"      ;
    /**
     * Not equal to allActivitiesController (AllActivitiesController); both exist as separate keys.
     */
    public static final String allActivity=              "all_activity"  ;
    /**
     * Separate from videoCustomCoverController, mainCover and createCover, which carry their own
     * strings.
     */
    public static final String changeCover=          "change_cover";
    /**
     * The three Sync keys share the Sync prefix in PascalCase; the share keys of the video detail
     * and create blocks use other strings.
     */
    public static final String syncWeChat = "SyncWeChat";//同步到微信
    public static final String syncQZone = "SyncQZone";//同步到QQ空间
    public static final String syncSina = "SyncSina";//同步到新浪微博

    //==================== PublishViewController ====================//
    public static final String updateUserInfo = "UpdateUserInfo";
    /**
     * Most values in this block are PascalCase names ending in ViewController, stored exactly as
     * written.
     */
    public static final String getFansListViewController = "GetFansListViewController";
    public static final String captureViewController = "CaptureViewController";
    /**
     * Here the string holds one word more than the field name (OnlineMusic rather than Online);
     * reports show the string.
     */
    public static final String pickMusicOnlineViewController = "PickMusicOnlineMusicViewController";
    public static final String pickMusicLocalDownloadViewController = "PickMusicLocalDownloadViewController";
    public static final String videoCutViewController = "VideoCutViewController";
    public static final String getMorePianTouViewController = "GetMorePianTouViewController";
    public static final String publishViewController = "PublishViewController";
    public static final String publishTagListViewController = "PublishTagListViewController";
    /**
     * Both CaptureType keys share that prefix, so they sit next to each other in any listing
     * sorted by key.
     */
    public static final String captureTypeDefault = "CaptureTypeDefult";//系统自带封面选择
    public static final String captureTypePoster = "CaptureTypePoster";//海报封面选择

    //==================== VideoController ====================//
    public static final String commentCount = "CommentCount"; //评论按钮点击标注笔数
    /**
     * With commentCount, these four values end in Count and are apart from the videoDetail keys
     * for the same actions on the detail page.
     */
    public static final String praiseCount = "PraiseCount"; //点赞标注笔数
    public static final String playCount = "PlayCount"; //播放标注笔数
    public static final String shareCount = "ShareCount"; //分享标注笔数
    /**
     * Not equal to videoDetail (videodetail); the two are separate keys.
     */
    public static final String videoDetailsController = "VideoDetailsController"; //进入Video界面的标注笔数
    public static final String videoCustomCoverController = "VideoCustomCoverController"; //更换封面标注笔数
    public static final String addLocation = "AddLocation"; //添加地点标注笔数
    /**
     * Separate from homeAttentionController and mainPageActivityNavAttention, which are other
     * strings.
     */
    public static final String myAttention = "MyAttention"; //我的关注
    public static final String addTag = "AddTag"; //添加标签标注笔数
    public static final String searchController = "SearchController"; //搜索标注笔数
    /**
     * Not the same key as favorite (FAVORITE) or videoDetailFavorite.
     */
    public static final String myFavorite = "MyFavorite"; //我的收藏标注笔数
    public static final String myDraftController = "MyDraftController"; //我的草稿标注笔数
    public static final String muteController = "MuteController"; //消除标注笔数
    public static final String aboutUpdateController = "AboutUpdateController"; //更新标注笔数
    public static final String clearCacheController = "ClearCacheController"; //清除缓存标注笔数
    /**
     * Separate from loginOut (loginout).
     */
    public static final String exitController = "ExitController"; //退出标注笔数

    //==================== DiscoveryController ====================//
    public static final String discoveryViewController = "DiscoveryViewController";  //找活动
    /**
     * homePageShow and discoveryShow end in Show rather than Controller, unlike their neighbours.
     */
    public static final String homePageShow = "HomePageShow";   //[首页Tab] - 首页Tab显示
    public static final String discoveryShow = "DiscoveryShow"; //[首页]-首页活动Banum显示
    public static final String hotActivesViewController = "HotActivesViewController";   //多粉视频列表
    public static final String mvActivityDetailViewController = "MVActivityDetailViewController"; //点击多粉活动详情
    public static final String myVideosViewController = "MyVideosViewController"; //点击我的视频(个人中心)
    public static final String moreViewController = "MoreViewController";//跟多...里面点击的操作
    /**
     * One key covers the message screen with all its sub-screens; the message and
     * messageListActivity keys below give those sub-screens their own strings.
     */
    public static final String messageNotificationViewController = "MessageNotificationViewController"; //我的消息及其子模块(我收到的赞/我收到的新听众/我收到的评论)

    //==================== PublishEntry ====================//
    public static final String videoPoster = "VideoPoster";// 视频海报保存次数
    public static final String videoOverLength = "VideoOverLength";//视频超长统计
    /**
     * The value does not follow the field name, so use the constant rather than retyping the
     * string.
     */
    public static final String videoImport = "Videomporteren";//视频导入统计
    public static final String saveDraft = "SaveDraft";//分享起来设置 保存草稿统计
    /**
     * From here to searchactivity the values are lowercase without separators.
     */
    public static final String videoTitles = "videotitles";//视频标题输入语音输入次数
    public static final String videoFilter = "videofilter";//视频拍摄滤镜使用闪光灯使用次数
    public static final String downloadMoreMusic = "downloadmoremusic";//撒歌本地导入-云端下载更多音乐点击次数
    public static final String localMusic = "localmusic";//撒歌本地导入-本地搜索更多音乐点击次数
    /**
     * These lowercase search keys are separate from SearchUserMore and SearchliveMore further
     * down.
     */
    public static final String searchVideo = "searchvideo";//搜索视频次数
    public static final String searchUser = "searchuser";//搜索用户次数
    public static final String searchActivity = "searchactivity";//搜索活动次数
    /**
     * twelve_second and vip_ten_minutes use underscores while happy and moment are single words,
     * so no single pattern covers this run.
     */
    public static final String twelveSecond = "twelve_second";//点赞浇水喊加分任务分享好友次数
    public static final String vipTenMinutes = "vip_ten_minutes";//关注黄金VIP加分任务分享好友次数
    public static final String happy = "happy";//关注白银VIP加分任务分享跟多次数
    public static final String moment = "moment";//关注白银VIP加分任务分享朋友圈次数
    /**
     * Same description as localMusic but a different value (local_more_music against localmusic),
     * so the two are different keys.
     */
    public static final String localMoreMusic = "local_more_music";//撒歌本地导入-本地搜索更多音乐点击次数

    /***
     * 签到加分
     */
    public static final String taskPublishVideo       = "task_PublishVideo";    //发布视频赠送小草莓
    /**
     * All keys in this block begin with task_; this one holds the same string as
     * taskJoinManyActiveSecond, so events sent through either cannot be told apart by key.
     */
    public static final String taskJoinManyActive     = "task_JoinManyActive";   //参加多粉活动
    public static final String taskAttentionYellowVip = "task_AttentionYellowVIP";//关注黄金VIP
    public static final String taskAttentionBlueVip   = "task_AttentionBlueVIP"; //关注白银VIP
    /**
     * Equal to taskJoinManyActive, so only one of the two can label a case in a switch over these
     * strings.
     */
    public static final String taskJoinManyActiveSecond = "task_JoinManyActive"; //同上
    public static final String taskCommentVideo       = "task_CommentVideo";   //评论视频赠送草莓
    public static final String taskPraise             = "task_Praise";          //点赞
    public static final String taskForward            = "task_Forward";         //分享
    public static final String taskJoinOneActive      = "task_JoinOneActive";    //参加1个非多粉活动
    public static final String taskCompleteMyData     = "task_CompleteMyData"; //完善我的资料
    /**
     * The three fan milestone keys differ only in the number 50, 100 or 200 inside the string;
     * nothing here checks a fan count.
     */
    public static final String taskUpTo50Fans         = "task_UpTo50Fans";      //粉丝数达到50
    public static final String taskUpTo100Fans        = "task_UpTo100Fans";      //粉丝数达到100
    public static final String taskUpTo200Fans        = "task_UpTo200Fans";      //粉丝数达到200

    /**
     * 视频详情。评论，收藏按钮
     */
    public static final String videoDetailComment        = "videodetail_comment"; //评论
    /**
     * With videoDetailComment, all eight keys in this block start with videodetail_ and use
     * lowercase with underscores, unlike the PascalCase VideoDetail keys further down.
     */
    public static final String videoDetailLike           = "videodetail_like"; //收藏
    /**
     * The six share keys put the target after videodetail_share_, so they can be grouped by that
     * prefix.
     */
    public static final String videoDetailShareSina      = "videodetail_share_sina"; //分享到新浪微博
    public static final String videoDetailShareQq        = "videodetail_share_qq"; //分享到qq
    public static final String videoDetailShareQzone     = "videodetail_share_qzone"; //分享到QQ空间
    public static final String videoDetailShareWechat    = "videodetail_share_wechat"; //分享到微信
    public static final String videoDetailShareWechatCircle    = "videodetail_share_wechatcircle"; //分享到微信朋友圈
    public static final String videoDetailShareWopai     = "videodetail_share_wopai"; //分享到我拍

    /**
     * 首页Tab
     */
    public static final String newVideoController          = "NewVideoController"; //"最新-点击进入量
    public static final String hotVideoController           = "HotVideoController"; //"最热"-点击进入量
    public static final String joinActivitiesController    = "JoinActivitiesController"; //"参与活动"-点击进入量
    public static final String imageHeader                 = "ImageHeader"; //"活动页跳转进入量"-点击进入量
    public static final String myFans                      = "MyFans"; //"我的粉丝"-点击进入量
    /**
     * Separate from blackListActivityRemove, which uses the ScreenName_action form.
     */
    public static final String backList                    = "BackList"; //"黑名单"-点击进入量
    public static final String homeClosedController        = "HomeClosedController"; //"关闭首页"-点击进入量
    /**
     * Not equal to allActivity (all_activity).
     */
    public static final String allActivitiesController     = "AllActivitiesController"; //"全部活动"-点击进入量
    public static final String viewPagerController         = "ViewPagerController"; //"活动页面跳转"-点击进入量
    public static final String hotTagController            = "HotTagController"; //"热门标签"-点击进入量
    /**
     * Same description as viewPagerController but a different string, so the two remain separate
     * keys.
     */
    public static final String activitesBannerController   = "ActivitesBannerController"; //"活动页面跳转"-点击进入量

    //消息列表页面统计
    public static final String messageMyFans        = "MessageMyFans";
    /**
     * These Message values are separate strings from the MessageListActivity_ keys below.
     */
    public static final String messageComment       = "MessageComment";
    public static final String messagePraise        = "MessagePraise";
    public static final String messageContent       = "MessageContent";
    /**
     * Separate from the settingMyDataActivity keys and from USERINFO, which use the
     * SettingMyDataActivity_ prefix.
     */
    public static final String settingMyDataController="SettingMyDataController";

    //进入录制由导引进入
    public static final String videoLeadingController = "VideoLeadingController";
    //从草稿进入
    public static final String videoFromDraft = "VideoFromDraft";
    //从手机选择
    public static final String videoFromPhone = "VideoFromPhone";

    //===================== HomeV2Controller ========================//
    public static final String homeMyShow = "HomeMyShow";

    //个人签到
    public static final String personalSignIn   = "PersonalSignIn";

    /**
     * 关注
     */
    public static final String homeAttentionController= "HomeAttentionController";
    /**
     * 各种排行榜扫码标注笔数
     */
    public static final String tvProgramMatch = "TvProgramMatch";//TV节目匹配
    /**
     * These ranking keys carry no screen prefix, just PascalCase words.
     */
    public static final String programRank = "ProgramRank";//节目人气
    public static final String popularList = "PopularList";//直播流行
    public static final String videoRecording = "VideoRecording";//上次录制

    //===================== 直播录制页面 ========================//
    public static final String cameraToolbar = "CameraToolbar"; //直播摄像头切换和定时
    public static final String bottomCenterButton = "BottomCenterButton"; //直播点击放弃和更换封面
    /**
     * The value writes strawberry in lowercase (Mystrawberry); it is distinct from
     * mainMessageBerry.
     */
    public static final String myStrawberry = "Mystrawberry"; //我的草莓
    public static final String mainBottomClose = "MainBottomClose"; //主播直播间下关闭按钮
    public static final String searchNavigation = "SearchNavigation"; // 搜索关注分页
    public static final String searchAttention = "SearchAttention"; //搜索关注（all search中搜索的

    public static final String searchUserMore = "SearchUserMore";       //更多搜索 用户
    /**
     * The value has a lowercase l (SearchliveMore), so matching it needs the exact case.
     */
    public static final String searchLiveMore = "SearchliveMore";       //更多搜索 直播
    //直播间
    public static final String livePlayChatBtn = "LivePlayChatButton"; // 进入直播间点击聊天按钮
    /**
     * Separate from visitorShare and visitorShareBtn (VisitorShare), so the two share entries are
     * different keys.
     */
    public static final String liveShare = "LiveShare"; // 进入直播间点击分享按钮
    public static final String liveNickName = "LiveNickName"; //直播间昵称
    public static final String liveAnchorHd = "LiveAnchorHD"; //切换高清
    /**
     * Separate from evt_live_play_camera and cameraToolbar, which carry their own strings.
     */
    public static final String liveAnchorChangeCamera = "LiveAnchorChangeCamera"; //切换前后置
    /**
     * liveAnchorLight, evt_live_flash and evt_live_play_flash_light are three distinct strings
     * whose descriptions all name the flash.
     */
    public static final String liveAnchorLight = "LiveAnchorLight"; //开启闪光灯
    public static final String liveAnchorMusic = "LiveAnchorMusic"; //音乐



    /**
     *个人房间
     */
    public static final String myAttentionActivitySubscribe = "MyAttentionActivity_subscribeBtn"; //进入个人直播点击量

    /**
     *我的钱包
     */
    public static final String myWalletActivityRecharge="MyWalletActivity_recharge_btn";
    /**
     * Wallet keys follow the ActivityName_widget form also used by the profile, message and
     * question blocks below.
     */
    public static final String myWalletActivityDetail="MyWalletActivity_wallet_detail_btn";
    public static final String myWalletActivityProfit="MyWalletActivity_wallet_detail_profit";

    /**
     *个人资料
     * */
    public static final String settingMyDataActivityModifyBg="SettingMyDataActivity_modfiy_bg_bt";
    /**
     * Each value is SettingMyDataActivity_ followed by a widget id; these four share that prefix
     * with USERINFO.
     */
    public static final String settingMyDataActivityModifyPhoto="SettingMyDataActivity_modfiy_phoho_bt";
    public static final String settingMyDataActivityName="SettingMyDataActivity_edittext_setting_mydata_name";
    public static final String settingMyDataActivitySignature="SettingMyDataActivity_edittext_setting_mydata_signature";

    /**
     * 消息
     * */
    public static final String messageListActivityZan="MessageListActivity_zan";
    /**
     * The five message tab keys all begin with MessageListActivity_ followed by a lowercase tab
     * word.
     */
    public static final String messageListActivityComment="MessageListActivity_comment";
    public static final String messageListActivityAttention="MessageListActivity_attention";
    public static final String messageListActivityForward="MessageListActivity_forward";
    public static final String messageListActivitySystem="MessageListActivity_system";

    /**
     * 黑名单
     * */
    public static final String blackListActivityRemove="BlackListActivity_remove";


    /**
     * 关于问题
     * */
    public static final String aboutQuestionActivitySelect="AboutQuestionActivity_selectquestion";
    /**
     * The three question keys begin with AboutQuestionActivity_; select, edit and submit are
     * separate keys.
     */
    public static final String aboutQuestionActivityEdit="AboutQuestionActivity_edittext";
    public static final String aboutQuestionActivitySubmit="AboutQuestionActivity_submit";


    /**
     *视频详情页点击次数
     */
    public static final String videoDetailAttention             = "VideoDetailAttention";//关注
    /**
     * The value is VideoDetailComment, not videodetail_comment, so this field and
     * videoDetailComment are two keys despite the close field names.
     */
    public static final String videoDetailCommentEntry          = "VideoDetailComment";//评论
    public static final String videoDetailShare                 = "VideoDetailShare";//分享
    /**
     * Separate from videoDetailLike (videodetail_like).
     */
    public static final String videoDetailFavorite              = "VideoDetailFavorite";//收藏




    /**
     *直播间
     */
    public static final String liveDes                          = "LiveDes";
    /**
     * Starts with a lowercase un, unlike liveDes (LiveDes); the two are distinct keys.
     */
    public static final String unLiveDes                          = "unLiveDes";
    /**
     * startLive, createStartLive and evt_live_ready_start_live are three distinct strings.
     */
    public static final String startLive                          = "StartLive";
    public static final String liveDialog                          = "LiveDialog";
    /**
     * The value does not repeat the field name's wording; match on the string itself.
     */
    public static final String liveBeanRank                          = "LivejindouRank"; //直播间金豆排行




    /**
     * 拉流游客模式
     */
    public static final String visitorFullScreen = "VisitorFullScreen"; //游客直播点击全屏
    /**
     * Same string as visitorChatBtn, so events from both fields merge under one key.
     */
    public static final String visitorChatButton = "VisitorChatButton"; //游客直播点击聊天按钮
    /**
     * Separate from liveManagerBlack (LiveManagerBlack).
     */
    public static final String visitorManagerBlack = "VisitorManagerBlack"; //游客直播 点击黑名单按钮
    public static final String visitorBackMainPage = "VisitorBackMainPage";//游客直播点击退出直播间按钮
    /**
     * Separate from visitorGift (VisitorGift).
     */
    public static final String visitorGiftGiving = "VisitorGiftGiving";//游客直播 点击右侧礼物按钮按钮
    public static final String visitorGiftRecharge = "VisitorGiftRecharge";//游客直播 点击右侧充值按钮按钮



    /**
     *我拍视频列表直播间
     */
    public static final String createLiveEt="CreateLiveEt";
    /**
     * With createLiveEt, all twelve keys in this block begin with Create.
     */
    public static final String createCover="CreateCover";
    public static final String createLabelCheck="CreateLabelCheck";
    /**
     * The five CreateShare keys name their target after the prefix and are distinct from the Sync
     * and videodetail_share_ keys.
     */
    public static final String createShareWeiXin="CreateShareWeiXin";
    public static final String createShareWeiXinCircle="CreateShareWeiXinCircel";
    public static final String createShareSina="CreateShareSina";
    public static final String createShareQq="CreateShareQQ";
    public static final String createShareQqSpace="CreateShareQQSpace";
    public static final String createStartLive="CreateStartLive";
    public static final String createLiveVideo="CreateLiveVideo";
    public static final String createLiveEnter="CreateLiveEnter";
    public static final String createLivePicture="CreateLivePicture";

    /**
     * start live mainPage
     */
    public static final String mainMessageButton="MainMessageButton";//首页消息点击次数
    /**
     * Nearly the same description as mainPageActivityNavNotice but a different string, so the two
     * are separate keys.
     */
    public static final String mainHeadPhoto="MainHeadPhoto";//首页头像点击次数
    /**
     * Separate from mainCoverSmall (MainCoverSmall) further down.
     */
    public static final String mainCover="MainCover";//修改封面点击次数
    public static final String mainLiveFragmentLabel="MainLiveFragmentLabel";//直播间标签更换
    public static final String mainDistory="MainDistory";//首页发现
    public static final String mainStar="MainStar";//首页明星
    public static final String mainMine="MainMine";//首页我的
    public static final String mainMessageBerry="MainMessageBerry";//首页我的草莓
    public static final String mainMessagePrivate="MainMessagePrivate";//首页我的私信
    /**
     * Separate from mainPageActivityFabLive.
     */
    public static final String mainLive="MainLive";//首页直播



    /***
     * 主播
     */
    public static final String liveAnchorQuiet="LiveAnchorQuiet";//主播闭麦
    /**
     * Separate from evt_live_beauty (LiveBeauty), which has a similar description.
     */
    public static final String liveAnchorBeauty="LiveAnchorBeauty";//主播美颜

    public static final String liveBean="LiveBean";//直播间左上角捐豆
    /**
     * Same description as visitorHeadPhoto but a different string (LiveVisitorHeadPhoto against
     * VisitorHeadPhoto).
     */
    public static final String liveVisitorHeadPhoto="LiveVisitorHeadPhoto";// 游客捐赠点击头像
    public static final String liveActiveRank="LiveActiveRank";//直播间右上角活跃值
    public static final String liveTa="LiveTa";//点击他的点击率
    /**
     * Holds LiveAttention, the same string as liveAttention, so both fields report one key.
     */
    public static final String liveRoomAttention="LiveAttention";//房间属性关注
    /**
     * Separate from visitorCancelAttention (VisitorCancelAttention).
     */
    public static final String liveCancelAttention="LiveCancelAttention";//房间取消关注
    public static final String liveManager="LiveManager";//房间管理
    public static final String liveKick="LiveKick";//房间踢人
    public static final String liveStopTalk="LiveStopTalk";//房间禁言

    public static final String liveManagerBlack="LiveManagerBlack";//主播拉黑名单
    public static final String liveBackMainPage="LiveBackMainPage";//主播关闭直播间
    /**
     * Same string as visitorChatButton; the field names differ but the key does not.
     */
    public static final String visitorChatBtn="VisitorChatButton";//游客聊天点击
    public static final String visitorGift="VisitorGift";//游客赠送礼物
    /**
     * Same string as visitorShare, so the two fields cannot be told apart by key.
     */
    public static final String visitorShareBtn="VisitorShare";//游客直播分享点击
    public static final String visitorBean="VisitorBean";//游客捐赠头像
    public static final String visitorHeadPhoto="VisitorHeadPhoto";//游客捐赠点击头像
    public static final String visitorLiveHeadPhoto="VisitorLiveHeadPhoto";//游客直播头像点击
    public static final String visitorNickName="VisitorNickName";//游客直播房间昵称
    /**
     * Separate from liveActiveRank (LiveActiveRank).
     */
    public static final String visitorLiveActiveRank="VisitorLiveActiveRank";//游客直播房间活跃值
    public static final String visitorTa="VisitorTa";//游客直播点击他
    public static final String visitorAttented="VisitorAttented";//游客直播点击关注
    public static final String visitorCancelAttention="VisitorCancelAttention";//游客直播点击取消关注
    public static final String visitorManager="VisitorManager";//游客直播点击管理
    public static final String visitorManagerReport="VisitorManagerReport";//游客直播管理点击举报



    /**
     * The follow keys do not share one word order (RankDayAtt but WeekRankAtt), so match them by
     * exact string rather than by a common prefix.
     */
    public static final String discoveryPopularityRankBackBtn="DiscoveryPopularityRankBackBtn";//人气榜返回点击
    public static final String discoveryPopularityRankDayAtt="DiscoveryPopularityRankDayAtt";//人气榜日榜关注点击
    public static final String discoveryPopularityWeekRankAtt="DiscoveryPopularityWeekRankAtt";//人气榜周榜关注点击
    public static final String discoveryPopularityMonthRankAtt="DiscoveryPopularityMonthRankAtt";//人气榜月榜关注点击
    public static final String discoveryPopularityAllRankAtt="DiscoveryPopularityAllRankAtt";//人气榜总榜关注点击

    /**
     * Five period keys, each DiscoveryPopularity plus Day, Week, Month, Quarter or Total plus
     * Rank.
     */
    public static final String discoveryPopularityDayRank="DiscoveryPopularityDayRank";//人气榜日榜点击
    public static final String discoveryPopularityWeekRank="DiscoveryPopularityWeekRank";//人气榜周榜点击
    public static final String discoveryPopularityMonthRank="DiscoveryPopularityMonthRank";//人气榜月榜点击
    public static final String discoveryPopularityQuarterRank="DiscoveryPopularityQuarterRank";//人气榜季榜点击
    public static final String discoveryPopularityTotalRank="DiscoveryPopularityTotalRank";//人气榜总榜点击

    public static final String discoveryMoreLabel="DiscoveryMoreLabel";//更多标签
    public static final String discoveryLabelActivityBackBtn="DiscoveryLabelActivityBackBtn";//标签返回
    /**
     * The three personal keys share the Personal prefix; personalSignIn uses it too, so a prefix
     * count over Personal includes the sign-in key.
     */
    public static final String personalAttention="PersonalAttention";//个人主页关注
    public static final String personalStrawBerries="PersonalStrawBerries";//个人主页赠送草莓
    public static final String personalPrivateChat="PersonalPrivateChat";//个人主页私聊
    public static final String newSongStudentsBanner="NewSongStudentsBanner";//新歌土豪版
    public static final String newSongStudentsShare="NewSongStudentsShare";//新歌土豪版分享点击
    public static final String newSingingRankVote="NewSingingRankVote";//新歌演唱排行榜投票土豪
    public static final String newSingingRankPopularityValue="NewSingingRankPopularityValue";//新歌演唱选择土豪人气值
    public static final String newSingingRankDialogTrue="NewSingingRankDialogTrue";//新歌演唱选择土豪人气值
    public static final String newSingingRankDialogFalse="NewSingingRankDialogFalse";//新歌演唱选择土豪人气值
    public static final String newSingingRankGoldLess="NewSingingRankGoldLess";//新歌演唱选择土豪人气值
    public static final String newSingingRankGoldCancel="NewSingingRankGoldCancle";//新歌演唱点击取消选择
    public static final String newNetShowRankShare="NewNetShowRankShare";//新歌分享
    public static final String newNetShowBanner="NewNetShowBanner";//新歌专区
    public static final String newNetShowRankPass="NewNetShowRankPass";//新歌专区查看以往
    public static final String distoryFragmentBanner="DistoryFragmentBanner";//发现页banner图点击
    /**
     * Recommend and NewPeople each have an entry key, a BackBtn key and a SmallPicture key built
     * the same way.
     */
    public static final String discoveryRecommend="DiscoveryRecommend";//发现页推荐活动点击
    public static final String discoveryRecommendBackBtn="DiscoveryRecommendBackBtn";//发现页推荐活动返回点击
    public static final String discoveryRecommendSmallPicture="DiscoveryRecommendSmallPicture";//发现页推荐活动小图点击
    public static final String discoveryNewPeople="DiscoveryNewPeople";//发现页新人活动点击
    public static final String discoveryNewPeopleBackBtn="DiscoveryNewPeopleBackBtn";//发现页新人活动返回点击
    public static final String discoveryNewPeopleSmallPicture="DiscoveryNewPeopleSmallPicture";//发现页新人活动小图点击
    /**
     * The Near keys drop People after the entry key (DiscoveryNearBackBtn), so they share only the
     * DiscoveryNear prefix.
     */
    public static final String discoveryNearPeople="DiscoveryNearPeople";//发现页附近主播点击
    public static final String discoveryNearBackBtn="DiscoveryNearBackBtn";//发现页附近主播返回点击
    public static final String discoveryNearHeadPhoto="DiscoveryNearHeadPhoto";//发现页附近主播头像点击
    public static final String discoveryNearCover="DiscoveryNearCover";//发现页附近主播封面点击
    public static final String discoveryDetailLabel="DiscoveryDetailLabel";//发现页活动详情标签点击
    public static final String discoveryActivityData="DiscoveryActivityData";//发现页活动固定战区
    public static final String discoveryTuHaoRank="DiscoveryTuHaoRank";//发现页土豪榜点击
    public static final String discoveryTuHaoRankBackBtn="DiscoveryTuHaoRankBackBtn";//发现页土豪榜返回点击
    /**
     * The five period keys are DiscoveryTuHao plus the period plus Rank, from Day through Total.
     */
    public static final String discoveryTuHaoDayRank="DiscoveryTuHaoDayRank";//发现页土豪榜日榜点击
    public static final String discoveryTuHaoWeekRank="DiscoveryTuHaoWeekRank";//发现页土豪榜周榜点击
    public static final String discoveryTuHaoMonthRank="DiscoveryTuHaoMonthRank";//发现页土豪榜月榜点击
    public static final String discoveryTuHaoQuarterRank="DiscoveryTuHaoQuarterRank";//发现页土豪榜季榜点击
    public static final String discoveryTuHaoTotalRank="DiscoveryTuHaoTotalRank";//发现页土豪榜总榜点击
    /**
     * The follow keys are DiscoveryTuHaoRank plus the period plus Att, with Quarterly and All in
     * place of the Quarter and Total used by the period keys.
     */
    public static final String discoveryTuHaoRankDayAtt="DiscoveryTuHaoRankDayAtt";//发现页土豪榜日榜关注点击
    public static final String discoveryTuHaoRankWeekAtt="DiscoveryTuHaoRankWeekAtt";//发现页土豪榜周榜关注点击
    public static final String discoveryTuHaoRankMonthAtt="DiscoveryTuHaoRankMonthAtt";//发现页土豪榜月榜关注点击
    public static final String discoveryTuHaoRankQuarterlyAtt="DiscoveryTuHaoRankQuarterlyAtt";//发现页土豪榜季榜关注点击
    public static final String discoveryTuHaoRankAllAtt="DiscoveryTuHaoRankAllAtt";//发现页土豪榜总榜关注点击
    /**
     * Entry key for the popularity list, separate from the period and follow keys above.
     */
    public static final String discoveryPopularityRank="DiscoveryPopularityRank";//发现页人气榜点击
    /**
     * Separate from mainLiveFragmentBannerBack, whose value uses the MainLiveFragment_ underscore
     * form.
     */
    public static final String mainLiveFragmentBanner="MainLiveFragmenBanner";//主页直播banner图点击
    public static final String mainCoverSmall="MainCoverSmall";//主页直播封面图点击
    /**
     * These five lowercase snake-case keys describe IM connection tries and drops; any count is
     * supplied by the caller, since nothing here computes it.
     */
    public static final String loginImSuccessTryTimes="login_im_success_try_times";//连接IM成功尝试次数
    public static final String loginImFailAlthoughTried="login_im_fail_although_tried";//登录IM最终失败
    public static final String enterImRoomSuccessTryTimes="enter_im_room_success_try_times";//进入IM直播间尝试几次才成功
    public static final String imBreakTimesPerHour="im_break_times_per_hour";//IM每小时掉线次数
    public static final String rcImBreakTimesPerHour="rc_im_break_times_per_hour";//融云IM每小时掉线次数
    /**
     * Same string as newNetShowRankShare, so both fields report one key.
     */
    public static final String newNetShowRankShareTag="NewNetShowRankShare";// 网络明星赛全球排行榜分享点击次数
    /**
     * The five AnchorRankPage keys differ only in their last word.
     */
    public static final String anchorRankPageShare="AnchorRankPageShare";// 主播排行榜分享点击次数
    public static final String anchorRankPageJoin="AnchorRankPageJoin";//主播排行榜参赛统计
    public static final String anchorRankPageStartLive="AnchorRankPageStartLive";//主播排行榜开播统计
    public static final String anchorRankPagePast="AnchorRankPagePast";//主播排行榜往期统计
    public static final String anchorRankPageBanner="AnchorRankPageBanner";//主播排行榜banner统计
    /**
     * Its value is a prefix of contributeRankPageTotalBanner's value, so a startsWith match on
     * this key also catches that one.
     */
    public static final String contributeRankPageTotal="ContributeRankPageTotal";//贡献排行榜累计贡献
    public static final String contributeRankPagePrize="ContributeRankPagePrize";//贡献排行榜奖励统计
    public static final String contributeRankPageBanner="ContributeRankPageBanner";//贡献排行榜banner统计
    public static final String contributeRankPageTotalBanner="ContributeRankPageTotalBanner";//贡献排行榜总贡献
    /**
     * The NewSong keys here share that prefix with newSongStudentsBanner and newSongStudentsShare
     * above, while the NewSinging and NewNetShow keys use other prefixes.
     */
    public static final String newSongActivityBanner="NewSongActivityBanner";//新歌活动banner图
    public static final String newSongStudentRank="NewSongStudentRank";//新歌活动学生榜
    public static final String newSongVariety="NewSongVariety";//新歌活动综艺
    public static final String newSongPerformer="NewSongPerformer";//新歌演出者榜
    public static final String newSongContribution="NewSongContribution";// 新歌贡献榜
    public static final String newSongRecommendHead="NewSongRecommendHead";// 新歌推荐头部点击
    public static final String newSongRecommendHeadAll="NewSongRecommendHeadAll";// 新歌推荐头部更多点击
    public static final String newSongVarietyAll="NewSongVarietyAll";// 新歌综艺链接点击
    public static final String newSongHistory="NewSongHistory";// 以往点击
    public static final String allRecommendCover="AllRecommendCover";// 推荐活动列表头像点击
    public static final String allRecommendName="AllRecommendName";// 推荐活动列表昵称点击
    public static final String allVarietyActivityHead="AllVarietyActivityHead";// 综艺页面头像点击统计
    public static final String allVarietyActivityVideo="AllVarietyActivityVideo";// 综艺页面视频片段统计
    public static final String mainLiveFragmentLiveSmall="MainLiveFragmentLiveSmall";// 直播间文字头像点击统计
    /**
     * Same description as mainLiveFragmentDouble but a different string.
     */
    public static final String mainLiveFragmentLive="MainLiveFragmentLive";// 推荐直播视频点击统计
    public static final String mainLiveFragmentDouble="MainLiveFragmenDouble";// 推荐直播视频点击统计
    /**
     * From here through myFansActivityPhoto every key takes the ScreenName_widgetId form, which
     * shares no exact prefix with the earlier MainLiveFragment keys.
     */
    public static final String mainLiveFragmentBannerBack = "MainLiveFragment_banner_backIv";//直播页banner图点击
    public static final String mainLiveFragmentHotText = "MainLiveFragment_mll_hot_tv";//直播页热门频道图点击
    public static final String mainLiveFragmentNewText = "MainLiveFragment_mll_new_tv";//直播页新主播频道图点击
    public static final String mainPageActivityFabLive = "MainPageActivity_fabLive";//mainpage页直播按钮点击
    /**
     * This prefix has a lowercase v (MainvideoFragment_) while mainVideoFragmentActivity uses
     * MainVideoFragment_, so a case-sensitive prefix match keeps them apart.
     */
    public static final String mainVideoFragmentBannerBack = "MainvideoFragment_banner_backIv";//视频页topic图片点击
    public static final String discoveryFragmentBannerBack = "DiscoveryFragment_banner_backIv";//发现页topic图片点击
    public static final String mainVideoFragmentActivity = "MainVideoFragment_activity";//视频页活动入口点击
    public static final String mainPageActivityFabVideo = "MainPageActivity_fabVideo";//mainpage页视频按钮点击
    public static final String searchBaseFragmentOnClick = "SearchBaseFragment_onclick";//搜索页道具点击
    public static final String searchBaseFragmentActivity = "SearchBaseFragment_activity";//搜索页活动点击
    /**
     * The nav keys share MainPageActivity_nav_; mainPageActivitySign and
     * mainPageActivityPersonHeader use other suffixes under the same MainPageActivity_ prefix.
     */
    public static final String mainPageActivityNavAttention = "MainPageActivity_nav_attention";//首页关注点击
    public static final String mainPageActivityNavFans = "MainPageActivity_nav_fans";//首页粉丝点击
    public static final String mainPageActivityNavWallet = "MainPageActivity_nav_wallet";//首页钱包点击
    public static final String mainPageActivityNavChannel = "MainPageActivity_nav_channel";//首页频道点击
    public static final String mainPageActivitySign = "MainPageActivity_mysign";//首页签到点击
    public static final String mainPageActivityNavSetting = "MainPageActivity_nav_setting";//首页设置点击
    public static final String mainPageActivityNavNotice = "MainPageActivity_nav_notice";//首页消息点击
    public static final String mainPageActivityPersonHeader = "MainPageActivity_person_header_layout";//个人头像点击
    public static final String myAttentionActivityPhoto = "MyAttentionActivity_photoIv";//我的关注头像点击
    /**
     * Separate from myAttentionActivitySubscribe, which uses the MyAttentionActivity_ prefix.
     */
    public static final String mainPageActivitySubscribe = "MainPageActivity_subscribeBtn";//主播个人页即关注点击
    public static final String refRecyclerViewAttenAddFriend = "RefRecyclerViewAtten_addfriend";//添加好友点击
    public static final String myFansActivityPhoto = "MyFansActivity_photoIv";//粉丝头像点击
    /**
     * Same string as visitorShareBtn.
     */
    public static final String visitorShare = "VisitorShare";//直播页分享点击
    public static final String visitorClose = "VisitorClose";//直播页关闭点击
    /**
     * Same string as liveRoomAttention.
     */
    public static final String liveAttention = "LiveAttention";//直播页关注点击
    public static final String advertisementPictureClick = "advertisementPictureClick";//广告图片点击
    /**
     * The five LimitActivity_ keys separate capitalized words with underscores.
     */
    public static final String limitActivitySmallIconClick = "LimitActivity_SmallIcon_Click";//限时活动小图标点击
    public static final String limitActivityJoinClick = "LimitActivity_Join_Click";//参加活动点击
    public static final String limitActivityJoinClose = "LimitActivity_Join_Close";//限时活动关闭
    public static final String limitActivityCancelDownload = "LimitActivity_Cancel_Download";//取消下载点击
    public static final String limitActivityRetryDownload = "LimitActivity_Retry_Download";//重新下载点击
    /**
     * These four keys start with Activity without an underscore, unlike the LimitActivity_ keys
     * above.
     */
    public static final String activityShoot = "ActivityShoot";//活动拍摄点击
    public static final String activityCancel = "ActivityCancel";//活动拍摄左上角取消点击
    public static final String activityNext = "ActivityNext";//活动拍摄左上角下一步点击
    public static final String activityPreviewNext = "ActivityPreviewNext";//活动预览下一步点击


    //录制发布页面
    public static final String videoReleaseCancel = "VideoReleaseCancel"; //视频发布页取消点击统计
    /**
     * The two PascalCase VideoRelease keys sit beside three lowercase video_release keys, so no
     * single prefix covers the block.
     */
    public static final String videoReleaseSelector = "VideoReleaseSelector";//视频发布页查看周边点击统计
    public static final String videoReleaseTag = "video_release_tag";//视频发布页标签点击统计
    public static final String videoRelease = "video_release";//视频发布统计
    public static final String videoReleaseLocation = "video_release_location";//打卡地点点击统计


    /**
     * 欢迎页
     * */
    public static final String welcomeActivityMainCancel="WelcomeActivity_bt_main_cancle";
    /**
     * Both welcome keys begin with WelcomeActivity_.
     */
    public static final String welcomeActivityAdImage="WelcomeActivity_iv_welcome_adimg";


    /**
     * 登录页
     * */
    public static final String loginBaseActivityLoginButton="LoginBaseActivity_login_base_btn_login";
    /**
     * Keys named loginBaseActivity use LoginBaseActivity_ and those named loginActivity use
     * LoginActivity_, so grouping by value prefix follows the field names.
     */
    public static final String loginBaseActivityRegButton="LoginBaseActivity_login_base_btn_reg";
    public static final String loginBaseActivityWxLayout="LoginBaseActivity_login_base_ll_wx";
    public static final String loginBaseActivityQqLayout="LoginBaseActivity_login_base_ll_qq";
    public static final String loginActivityWeiboLayout="LoginActivity_login_base_ll_weibo";
    public static final String loginActivityPhoneEdit="LoginActivity_login_phone_et";
    public static final String loginActivityPwdEdit="LoginActivity_login_pwd_et";
    public static final String loginActivityForgetButton="LoginActivity_login_forget_btn";//忘记密码按钮
    /**
     * The forgetPwd, registerBase and bind keys each carry their own screen prefix.
     */
    public static final String forgetPwdActivityNewPwdEdit="ForgetPwdActivity_forget_new_pwd_et";//忘记密码修改后输入框
    public static final String registerBaseActivityPhoneEdit="RegisterBaseActivity_reg_base_phone_et";//注册时手机号输入框
    public static final String registerBaseActivityPwdEdit="RegisterBaseActivity_reg_base_pwd_et";//注册时密码输入框
    public static final String bindActivityRegPwdEdit="BindActivity_reg_pwd_et";//绑定页密码输入框
    public static final String forgetPwdActivityPhoneEdit="ForgetPwdActivity_forget_phone_et";//忘记密码手机号码输入框


    /**
     * The evt_ prefix exists only in the field names; every value is PascalCase without it.
     */
    public static final String evt_live_mute = "LiveMute";//直播间消音
    public static final String evt_live_switch = "LiveSwitch";//直播间切换
    /**
     * Separate from liveAnchorLight and evt_live_play_flash_light.
     */
    public static final String evt_live_flash = "LiveFlash";//直播间闪光灯
    public static final String evt_live_beauty = "LiveBeauty";//直播间美颜

    /**
     * LiveEndSaveVideo and LiveEndUnSaveVideo differ by Un, so a LiveEnd prefix match takes both
     * together with LiveEndAttention.
     */
    public static final String evt_live_end_save_video = "LiveEndSaveVideo";//直播间结束保存数据
    public static final String evt_live_end_unsave_video = "LiveEndUnSaveVideo";//直播间结束不保存数据
    public static final String evt_live_end_attention = "LiveEndAttention";//直播间结束关注点击


    public static final String evt_live_trailer_selector_img = "LiveTrailerSelectorImg";//上传封面图片统计
    public static final String evt_live_photo_publish = "LivePhotoPublish";//直播发布统计
    public static final String evt_activity_join = "ActivityJoin";//活动内参加活动点击



    /**
     * 直播间活动进入统计
     * */
    public static final String  evt_live_entrance = "LiveEntrance"; //直播入口
    /**
     * The three LiveReady keys share that prefix; the start key here is separate from startLive
     * and createStartLive.
     */
    public static final String  evt_live_ready_set_cover = "LiveReadySetCover";
    public static final String  evt_live_ready_start_live = "LiveReadyStartLive";
    public static final String  evt_live_ready_close_live = "LiveReadyCloseLive";
    public static final String  evt_live_play_fullscreen = "LivePlayFullScreen";
    /**
     * Same string as livePlayChatBtn, so both fields report one key.
     */
    public static final String  evt_live_play_chat_btn = "LivePlayChatButton";
    public static final String  evt_live_play_camera ="LivePlayCamer" ; //主播切换摄像头
    public static final String  evt_live_play_flash_light = "LivePlayFlashLight";
    public static final String  evt_live_play_close = "LivePlayClose";
    /**
     * Separate from myWalletActivityRecharge.
     */
    public static final String  evt_diamond_activity_recharge = "DiamondActivityRecharge";
}
