package com.fenmenix.myvideo.util;

/**
 * 类    名：: ClickEventNames.
 * 功    能：友盟统计中，点击事件名称常量.
 */
public class ClickEventNames {


	// ======================主播端=========================
	/** 个人数据修改 */
	public static final String ME_MODIFIED_DATA = "me_modified_data";
	/** 关注 */
	public static final String anchorConcerns = "anchor_concerns";
	/** 头像 */
	public static final String anchorIcon = "anchor_icon";
	/** 抽奖 */
	public static final String anchorHim = "anchor_him";
	/** 聊天 */
	public static final String anchorChat = "anchor_chat";
	/** 发聊聊聊 */
	public static final String chatSent = "chat_sent";
	/** 点赞 */
	public static final String anchorPraise = "anchor_praise";
	/** 分享 */
	public static final String anchorShareIcon = "anchor_share_icon";
	/** 分享 */
	public static final String anchorShare = "anchor_share";
	/** 截屏 */
	public static final String anchorScreenshot = "anchor_screenshot";
	/** 红包 */
	public static final String anchorPacket = "anchor_packet";
	/** 充值 */
	public static final String packetRecharge = "packet_recharge";
	/** 发红包 */
	public static final String anchorPacketSend = "anchor_packet_send";
	/** 抢群红包 */
	public static final String anchorGroupPacket = "anchor_group_packet";
	/** 红包抽奖 */
	public static final String anchorPacketChance = "anchor_packet_chance";
	/** 进入游戏 */
	public static final String anchorGame = "anchor_game";
	/** 同意公平开始游戏 */
	public static final String gameBegin = "game_begin";
	/** 同意游戏-决定游戏 */
	public static final String gameDecidePlay = "game_decide_play";
	/** 取消游戏 */
	public static final String gameCancel = "game_cancel";
	/** 截图-保存相册 */
	public static final String screenshotSave = "screenshot_save";
	/** 截图-发送分享 */
	public static final String screenshotShare = "screenshot_share";
	/** 点击参与 -正在投票中界面 */
	public static final String anchorJoinVote = "anchor_join_vote";
	/** 点击参与 - 演奏前提示界面 */
	public static final String anchorStartVote = "anchor_start_vote";
	/** 开始直播-主播颜值美化--美化按钮 */
	public static final String liveBeautyButton = "live_beauty_button";
	/** 开始直播-主播颜值美化--美白 */
	public static final String liveBeautyTender = "live_beauty_tender";
	/** 开始直播-主播颜值美化--平滑 */
	public static final String liveBeautySmooth = "live_beauty_smooth";
	/** 开始直播-主播颜值美化--美版 */
	public static final String liveBeautyBuffing = "live_beauty_buffing";
	/** 分享发送红包浮层--分享 */
	public static final String anchorSharePacket = "anchor_share_packet";

	/** 开始直播-「我的粉丝」 */
	public static final String liveIconButton = "live_icon_button";
	/** 开始直播-「我的粉丝」——关注 */
	public static final String liveIconAttention = "live_icon_attention";
	/** 开始直播-「我的粉丝」——取消关注 */
	public static final String liveIconAttentionCancel = "live_icon_attention_cancel";
	/** 开始直播-「我的粉丝」——种草莓 */
	public static final String liveIconPlantBerries = "live_icon_plant_berries";

	/** 开始直播-头像浮层-大聊聊聊link */
	public static final String liveIconChat = "live_icon_chat";
	/** 开始直播-头像浮层-大贡献榜 */
	public static final String liveIconContribution = "live_icon_contribution";
	/** 开始直播-头像浮层-大粉丝团link */
	public static final String liveIconFans = "live_icon_fans";
	/** 开始直播-头像浮层-大草莓 */
	public static final String liveIconBerries = "live_icon_berries";
	/** 开始直播-头像浮层-大综合资料 */
	public static final String liveIconBlacklist = "live_icon_blacklist";
	/** 开始直播-头像浮层-大关注数 */
	public static final String liveIconAttentionNumber = "live_icon_attention_number";
	/** 开始直播-头像浮层-大关注好友（粉丝的籍贯明） */
	public static final String liveIconAttentionBuddy = "live_icon_attention_buddy";

	/** 发现 */
	public static final String findButton = "find_button";
	/** 发现 - 搜索 */
	public static final String findSearchButton = "find_search_button";
	/** 推荐更多 */
	public static final String findRecommendMore = "find_recommend_more";
	/** 推荐得qiang红包 */
	public static final String findTyrantButton = "find_tyrant_button";
	/** 推荐颜值更多 */
	public static final String findAnchorMore = "find_anchor_more";
	/** 推荐才艺更多 */
	public static final String findNewestMore = "find_newest_more";
	/** 推荐才艺进入topic */
	public static final String findNewestTopic = "find_newest_topic";
	/** 推荐同城更多 */
	public static final String findNearbyMore = "find_nearby_more";
	/** 推荐同城关注 */
	public static final String findAnchorListAttention = "find_anchor_list_attention";
	/** 推荐颜值关注 */
	public static final String findRichListAttention = "find_rich_list_attention";

	/** 直播间 -主播头像按钮（关注、分享、送礼、）*/
	public static final String liveAnchorCover = "live_anchor_cover";
	/** 直播间 -礼物 */
	public static final String giftButton = "gift_button";
	/** 直播间 -选择礼物送礼物 */
	public static final String giftButtonSelectGift = "gift_button_select_gift";
	/** 直播间 -选择礼物-送出（购买礼物，即将进入支付界面） */
	public static final String selectGiftGive = "select_gift_give";
	/** 直播间 -支付（默认微支付） */
	public static final String giftBuy = "gift_buy";
	/** 直播间 -支付（微信支付） */
	public static final String sureWechatPay = "sure_wechat_pay";
	/** 直播间 -支付（支付宝支付） */
	public static final String sureAlipayPay = "sure_alipay_pay";
	/** 直播间 -送礼物 */
	public static final String giftPay = "gift_pay";
	/** 直播间 -支付 支付成功 支付宝标签*/
	public static final String paySuccess = "pay_succes";
	/**  选择礼物浮层-支付-取消支付 */
	public static final String giftCancel = "gift_cancel";

	/** 个人中心--我的金豆 */
	public static final String mePeas = "me_peas";
	/** 金豆明细-兑换记录 */
	public static final String peasExchange = "peas_exchange";
	/** 鸟巢--我的金币 */
	public static final String meMyCoins = "me_my_coins";
	/** 开始直播 */
	public static final String liveBroadcast = "live_broadcast";
	/** 开始直播-首页 */
	public static final String liveFirstPage = "live_first_page";
	/** 开始直播-直播 */
	public static final String liveSwitchButton = "live_switch_button";
	/** 开始直播-首页banner */
	public static final String liveBannerClick = "live_banner_click";
	/** 开始直播-美貌or才艺 */
	public static final String liveButton = "live_button";
	/** 开始直播-同意开始直播声明 */
	public static final String liveAgree = "live_agree";
	/** 开始直播-开始直播按钮 */
	public static final String liveBeginButton = "live_begin_button";
	/** 开始直播-分享按钮 */
	public static final String liveShareButton = "live_share_button";
	/** 开始直播-添加标签 */
	public static final String liveAddTags = "live_add_tags";
	/** 开始直播-音乐 */
	public static final String liveMusicButton = "live_music_button";
	/** 开始直播-调音 */
	public static final String liveMuteButton = "live_mute_button";
	/** 开始直播-翻转 */
	public static final String liveOverturnButton = "live_overturn_button";
	/** 开始直播-闪光灯 */
	public static final String liveFlashlightButton = "live_flashlight_button";

	/** 我的--添加我的图片（认证成功） */
	public static final String meIdentificationSucceed = "me_identification_succeed";

	/** 我的--设置按钮 */
	public static final String meSetButton = "me_set_button";
	/** 个人中心首页 - 设置里的黑名单页面 */
	public static final String meSetBlacklist = "me_set_blacklist";
	/** 个人中心首页 - 设置里的消息提醒 */
	public static final String meSetNotice = "me_set_notice";
	/** 个人中心首页 - 设置里的消息提醒_星空协议 */
	public static final String meSetNoticePact = "me_set_notice_pact";
	/** 个人中心首页 - 设置里的意见反馈 */
	public static final String meSetFeedback = "me_set_feedback";
	/** 个人中心首页 - 设置里的意见反馈提交 */
	public static final String meSetFeedbackSubmit = "me_set_feedback_submit";

	/** 首页淘宝图标 */
	public static final String firstLiveIcon = "first_live_icon";
	/** 首页淘宝直播 */
	public static final String firstLiveLive = "first_live_live";
	/** 首页淘宝图片 */
	public static final String firstLivePicture = "first_live_picture";


	/** 首页--淘宝--【最新直播】「热门」点击首页中间直播 */
	public static final String fristHot = "frist_hot";
	/** 开始直播-首页banner，属于淘宝的打点 */
	public static final String fristBannerClick = "frist_banner_click";
	/** 首页--淘宝--【最新直播】「新人」--点击首页淘宝新人滑座列表中的条目 */
	public static final String fristNewest = "frist_newest";
	/** 首页--淘宝--【最新直播】「新人」--点击新人 更多*/
	public static final String fristNewestMore = "frist_newest_more";
	/** 首页--淘宝--【最新直播】「新人」--点击新人列表中最上方的tip条的条目点击 */
	public static final String fristNewestTopic = "frist_newest_topic";
	/** 首页--淘宝--【最新直播】「推荐」 */
	public static final String fristRecommend = "frist_recommend";
	/** 首页--淘宝--【最新直播】「关注」*/
	public static final String fristAttention = "frist_attention";
	/** 首页--淘宝--【最新直播】「关注」点击直播条目下的“关注” */
	public static final String fristAttentionCollect = "frist_attention_collect";
	/** 首页--淘宝--【最新直播】「关注」点击直播，点击直播列表条目下的“举报” */
	public static final String fristAttentionReport = "frist_attention_report";
	/** 首页--淘宝--【最新直播】「关注」点击列表页面条目上的“点赞”*/
	public static final String fristAttentionLike = "frist_attention_like";
	/** 首页--淘宝--【最新直播】「关注」点击条目中的“评论”*/
	public static final String fristAttentionComment = "frist_attention_comment";
	/** 首页--淘宝--【动态】点击编辑按钮，发布动态 */
	public static final String fristAttentionEditorComment = "frist_attention_editor_comment";
	/** 首页--淘宝--【动态】动态页面发布评论按钮，发布评论 */
	public static final String fristAttentionSendComment = "frist_attention_send_comment";

	/** 点击进入直播间×分享数 */
	public static final String appSharedTotal = "app_shared_total";

	/** 首页--同城------【附近】前往，用户定位成功，进入同城附近人的列表 */
	public static final String localBannerClick = "local_banner_click";
	/** 首页--同城--附近 */
	public static final String localNearby = "local_nearby";

	/** 首页--星动--星动跳转*/
	public static final String starButton = "star_button";

	/** 首页--星动--相机按钮*/
	public static final String starCameraButton = "star_camera_button";
	/** 首页--相机按钮--点击满屏图片部分，出现下一张 左右划动出现图片*/
	public static final String starCameraImg = "star_camera_img";
	/** 首页-相机按钮-点击拍照 弹出的选项浮层*/
	public static final String starCameraImgOption = "star_camera_img_option";
	/** 首页-相机按钮-点击拍照 弹出的选项浮层 -相机*/
	public static final String starCameraImgOptionCamera = "star_camera_img_option_camera";
	/** 首页-相机按钮-点击拍照 弹出的选项浮层 -相册*/
	public static final String starCameraImgOptionAlbum = "star_camera_img_option_album";
	/** 首页-相机按钮-点击拍照 弹出的选项浮层 -取消*/
	public static final String starCameraImgOptionDeselect = "star_camera_img_option_deselsct";
	/** 首页-相机按钮图片-分享*/
	public static final String starShareButton = "star_share_button";
	/** 首页-相机按钮-点击下面图片部分-议论*/
	public static final String starCameraImgIssue = "star_camera_img_issue";
	/** 首页-相机按钮-关注按钮*/
	public static final String starAttentionButton = "star_attention_button";

	/** 个人中心首页 */
	public static final String meButton = "me_button";
	/** 信息按钮 */
	public static final String noticeButton = "notice_button";
	/** 我的 -- 我的收益 */
	public static final String meEarning = "me_earning";
	/** 我的收益-我的分红明细--收益记录,点击我的分红 */
	public static final String meReturnsDetailed = "me_returns_detailed";
	/** 我的收益-我要变现-微信兑换 */
	public static final String meReturnsExchangeButton = "me_returns_exchange_button";
	/** 我的钻石 */
	public static final String meDiamond = "me_diamond";
	/** 点击的排名信息 */
	public static final String meRank = "me_rank";
	/** 个人中心首页 - 我的空间 */
	public static final String meMySpace = "me_my_space";
	/** 我的-- 我的空间 - 编辑权 */
	public static final String meSpaceEditor = "me_space_editor";
	/** 我的-- 我的空间 - 我的直播权 */
	public static final String meSpaceLive = "me_space_live";
	/** 个人中心--商城 */
	public static final String meShoppingMall = "me_shopping_mall";
	/** 个人中心--数据修改--手机号 */
	public static final String meDataChangeTel = "me_data_change_tel";
	/** 个人中心--数据修改--头像修改 */
	public static final String meDataChangeHead = "me_data_change_head";
	/** 个人中心--数据修改--背景修改 */
	public static final String meDataChangeBackdrop = "me_data_change_backdrop";
	/** 个人中心--数据修改--保存 */
	public static final String meDataChangeSave = "me_data_change_save";

	/** 我的 - 认证 */
	public static final String meIdentification = "me_identification";
	/** 我的颜值认证-男性才艺才艺标签 */
	public static final String clickManLable = "click_man_lable";
	/** 首页-颜值直播-“我要直播”省略号按钮，弹出其他分享方式*/
	public static final String omitButton = "omit_button";
	/** 首页-颜值直播-“我要直播”点击收藏按钮*/
	public static final String collectButton = "collect_button";
	/** 首页-颜值直播-“我要直播”点击举报按钮 */
	public static final String reportButton = "report_button";
	/** 首页-颜值直播-“我要直播”点击推荐按钮  */
	public static final String referButton = "refer_button";
	/** 首页-颜值直播-“我要直播”点击取消按钮 */
	public static final String cancelButton = "cancel_button";
	/** 首页-同城直播-按钮浮层 */
	public static final String peopleNearbyButton = "people_nearby_button";
	/** 首页-同城直播-点击“不喜欢”按钮 */
	public static final String dislikeButton = "dislike_button";
	/** 首页-同城直播-左滑 */
	public static final String leftSlide = "left_slide";
	/** 首页-同城直播-种草莓按钮 */
	public static final String berriesButton = "berries_button";
	/** 首页-同城直播-点赞按钮 */
	public static final String likeButton = "like_button";
	/** 首页-同城直播-右滑  */
	public static final String rightSlide = "right_slide";
	/** 首页顶层-我的界面 */
	public static final String myButton = "my_button";
	/** 首页顶层-搜索界面  */
	public static final String searchButton = "search_button";
	/** 首页-直播banner左滑右滑 */
	public static final String liveBannerPage = "live_banner_page";
	/** 颜值直播分页全列表-全部*/
	public static final String checkAll = "check_all";
	/** 我的中央版--直播权限谈浮层-关闭 -我的颜值*/
	public static final String meButtonNew= "me_button_new";
	/**个人中心首页-个人颜值 颜值标签*/
	public static final String peopleLable = "people_lable";
	/**个人中心-颜值首页-主持 颜值标签*/
	public static final String attentionLable= "attention_lable";
	/**个人中心-颜值首页-初级 卖萌 颜值标签 */
	public static final String fansLable = "fans_lable";
	/**设置 ---- 设置按钮（了解更多隐私政策）*/
	public static final String setButton = "set_button";
	/**貌查-黄金勋章*/
	public static final String goldPeasLable = "gold_peas_lable";
	/**貌查-黄金勋章*/
	public static final String goldCoinLable = "gold_coin_lable";
	/**貌查-黄金勋章*/
	public static final String berriesLable = "berries_lable";
	/**貌查-黄金勋章*/
	public static final String dynamicStateLable = "dynamic_state_lable";
	/**发布动态-保存*/
	public static final String dynamicStateSave = "dynamic_state_save";

	/**首页-顶部定位-定位成功*/
	public static final String localCity = "local_city";
	/**首页-顶部各自 - 搜索*/
	public static final String findSearch = "find_search";
	/**首页-顶部各自 - 排行*/
	public static final String findRanking = "find_ranking";

	/** 今日之星 喜聊聊 图片*/
	public static final String findTodaySuperstarLiveIcon = "find_today_superstar_live_icon";
	/** 今日之星 喜聊聊 图片*/
	public static final String findTodaySuperstarPhoto = "find_today_superstar_photo";
	/** 今日之星 榜单入口*/
	public static final String discoverRankUrl = "discover_rankurl";

	/** 周日之独唱星 挖坟 图片*/
	public static final String findSundayStarLiveIcon = "find_Sunday_star_live_icon";
	/** 周日之独唱星 挖坟 图片*/
	public static final String findSundayStarPhoto = "find_Sunday_star_photo";

	/** 金牌挖坟 喜聊聊 图片*/
	public static final String findGoldMedalistLiveIcon = "find_gold_medalist_live_icon";
	/** 金牌挖坟 喜聊聊 图片*/
	public static final String findGoldMedalistPhoto = "find_gold_medalist_photo";
	/** 周日之独唱星 榜单入口*/
	public static final String findAccessButton = "find_access_button";
	/**个人中心首页-个人-提示*/
	public static final String meInformButton = "me_inform_button";
	/**个人中心首页-个人-看过我 */
	public static final String meWatchList = "me_watch_list";
	/**首页-包体颜值-第一页 左右滑动*/
	public static final String firstPage = "first_page";
	/**首页-同城-第一页*/
	public static final String nearbyButton = "nearby_button";
	/**首页-动态-第一页*/
	public static final String nearbyDynamicState = "nearby_dynamic_state";
	/**首页-动态-第一页-赞*/
	public static final String dynamicPagePraise = "dynamic_page_praise";
	/**开始直播----拍照按钮*/
	public static final String pictureButton = "picture_button";
	/**开始直播----美貌--才艺按钮*/
	public static final String liveButtonNew = "live_button_new";
	/**开始直播----选择发布面板*/
	public static final String releaseButton = "release_button";
	/**开始直播----评论按钮*/
	public static final String commentButton = "comment_button";
	/**首页-颜值直播----拍照按钮*/
	public static final String lookOverPhoto = "look_over_photo";
	/**开始直播----头像按钮*/
	public static final String clickAnchorIcon = "click_anchor_icon";
	/**首页-竞猜----选字按钮*/
	public static final String sizerButton = "sizer_button";
	/**首页-颜值直播-----更多按钮*/
	public static final String clickAll = "click_all";
	/**首页-男同城----女按钮*/
	public static final String clickWomanLabel = "click_woman_label";
	/**直播间----分享到其它平台*/
	public static final String otherShareButton = "other_share_button";
	/**直播评论----发布评论*/
	public static final String releaseComment = "release_comment";
	/**直播评论----回复评论*/
	public static final String answerComment = "answer_comment";

	/**首页-直播---颜值标签*/
	public static final String liveLable = "live_lable";
	/**首页-直播---列表标签*/
	public static final String listLable = "list_lable";
	/**首页-第一页---第一页标签*/
	public static final String firstPageLable = "first_page_lable";
	/**首页-直播---筛选按钮*/
	public static final String liveLableBottom = "live_lable_bottom";
	/**休闲区----视频*/
	public static final String liveVideo = "live_video";
	/**首页-男同城----点赞*/
	public static final String peopleNearbyLike = "people_nearby_like";

	/**我的---上传照片*/
	public static final String myImageChangePhoto = "my_image_change_photo";
	/**个人中心中间版-消息提示按钮*/
	public static final String iInformButton = "I_inform_button";
	/*我的守护，头点开常规弹层*/
	public static final String othersGuardButton = "others_guard_button";
	/*首页竞猜界面-最热*/
	public static final String hotLable = "hot_lable";
	/*首页竞猜界面-推荐*/
	public static final String recommendLable = "recommend_lable";
	/*首页才艺直播间一界面-标签*/
	public static final String appearanceLable = "appearance_lable";
	/*首页才艺直播间一界面-标签*/
	public static final String accomplishmentLable = "accomplishment_lable";
	/*首页才艺直播间一界面 - Banner*/
	public static final String firstBanner = "first_banner";
	/*进入直播后 -打点 在竞猜消息飘过时会打点 直播间进入时不会*/
	public static final String goIntoLive = "go_into_live";

	/*首页-颜值直播-一屏----输入框旁快照*/
	public static final String appearanceBanner = "appearance_banner";
	/*首页-颜值直播-一屏----雪花动画按钮*/
	public static final String snowflakeButton = "snowflake_button";

	/*点击头像右侧铅笔按钮*/
	public static final String messageButton = "message_button";
	/*编辑资料*/
	public static final String editMaterial = "edit_material";
	/*编辑资料-保存按钮被点击*/
	public static final String clickSave = "click_save";
	/*我的-我的守护*/
	public static final String meGuardList = "me_guard_list";
	/*我的鸟巢-金豆*/
	public static final String goldBeas = "gold_beas";
	/*我的鸟巢-金币*/
	public static final String goldCoins = "gold_coins";
	/*我的鸟巢-动态-草稿箱*/
	public static final String dynamicStateDraft = "dynamic_state_draft";
	/*我的颜值 等级标签*/
	public static final String gradeLable = "grade_lable";
	/*我的颜值-认证按钮*/
	public static final String identificationLable = "identification_lable";
	/*我的-我的发布铅笔*/
	public static final String pencilButton = "pencil_button";
	/*我的-我的发布-评论*/
	public static final String reviewButton = "review_button";
	/*我的-我的发布点赞的*/
	public static final String mePraise = "me_praise";
	/*我的-我的发布分享的*/
	public static final String meShareButton = "me_share_button";
	/*他的主页，守护按钮*/
	public static final String guardButton = "guard_button";
	/*他的主页，种草莓按钮*/
	public static final String growBerriesButton = "grow_berries_button";
	/*他的主页，关注按钮*/
	public static final String attentionButton = "attention_button";
	/*他的主页，发府文按钮*/
	public static final String sendNewsButton = "send_news_button";
	/*我的金币-金币进入*/
	public static final String goldDetailLable = "gold_detail_lable";
	/*我的金豆-金豆进入*/
	public static final String beansDetailLable = "beans_detail_lable";
	/*我的草莓-草莓进入*/
	public static final String berriesDetailLable = "berries_detail_lable";
	/*我的空间。空间权按钮*/
	public static final String mySpaceSpace = "my_space_space";
	/*分享结果*/
	public static final String shareSucceed = "share_succeed";
	/*同城切换按钮*/
	public static final String nearbyCutButton = "nearby_cut_button";
	/*定位按钮*/
	public static final String locationButton = "location_button";
	/*添加我的图片*/
	public static final String addMePicture = "add_me_picture";
	/*开始探索*/
	public static final String startExplore = "start_explore";
	/*列表界面广告*/
	public static final String listBannerPage = "list_banner_page";
	/*头像放大界面*/
	public static final String headPortraitPage = "head_portrait_page";
	/*满屏界面*/
	public static final String fullPage = "full_page";
	/*动态界面--点击评论界面--点击评论事件*/
	public static final String otherReviewButton = "other_review_button";
	/*其他人主页--点击赞*/
	public static final String otherPraise = "other_praise";

	/*左侧按钮*/
	public static final String meBerriesButton = "me_berries_button";
	/*我的-等级*/
	public static final String userLevel = "user_level";
	/*我的-认证等级*/
	public static final String anchorLevel = "anchor_level";
	/*我的-申请直播*/
	public static final String identificationButton = "identification_button";

	/*手写签名*/
	public static final String handIdentification = "hand_identification";
	/*下一步*/
	public static final String nextStep = "next_step";
	/*认证完成*/
	public static final String achieveIdentification = "achieve_identification";
	/*点击右上角三个点里面的设置*/
	public static final String setButtonNew = "set_button_new";
	/*最佳友人*/
	public static final String bestFriendState = "best_friend_state";
	/*最佳友人-赞*/
	public static final String meLikeButton = "me_like_button";
	/*最佳友人-分享*/
	public static final String meReliveShareButton = "me_reliveshare_button";
	/*最佳友人-评论*/
	public static final String meCommentButton = "me_comment_button";
	/*最佳友人-完成*/
	public static final String meAchieveComment = "me_achieve_comment";
	/*最佳友人-侧滑*/
	public static final String meSlideState = "me_slide_state";
	/*他人主页右上角按钮*/
	public static final String personageEllipsisButton = "personage_ellipsis_button";
	/*他人动态点击赞*/
	public static final String personageLikeButton = "personage_like_button";
	/*他人动态点击分享*/
	public static final String personageShareButton = "personage_share_button";
	/*他人动态点击评论*/
	public static final String personageCommentButton = "personage_comment_button";

	/*他人资料标签*/
	public static final String herDataLable = "her_data_lable";
	/*他人守护榜*/
	public static final String personageGuardList = "personage_guard_list";
	/*他人草莓*/
	public static final String personageBerries = "personage_berries";

	/*女神私信*/
	public static final String privateMessageButton = "privatemessage_button";
}
