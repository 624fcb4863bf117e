/*
 * Declares, as one Retrofit service interface, the HTTP contract between the app and its
 * live-video backend: rooms, gifts, red packets, rankings, payments, messages, votes, music and
 * user profiles. Each method pairs an endpoint path with a way of sending a Map<String, String> of
 * parameters and a response type wrapped in BaseResult or NewBaseResult, returned as an RxJava 1
 * Observable. GET methods put the map in the query string, form POSTs put it in a url-encoded
 * body, and the two multipart uploads send their parts in the body and the map as query
 * parameters. Callers build the map, subscribe, and read the envelope.
 */
package com.fenmenix.myvideo.util.api;

import com.fenmenix.myvideo.entity.LiveInitInfoEntity;
import com.fenmenix.myvideo.entity.AttentionListEntity;
import com.fenmenix.myvideo.entity.AudienceListEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BerryEntity;
import com.fenmenix.myvideo.entity.BillPaymentEntity;
import com.fenmenix.myvideo.entity.ChangeBankCheckEntity;
import com.fenmenix.myvideo.entity.CloseRoomEntity;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.entity.CreateLiveEntity;
import com.fenmenix.myvideo.entity.EnterEntity;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity;
import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.entity.FindMyLiveActivityEntity;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.entity.HotLabelsEntity;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.InvitationInfoEntity;
import com.fenmenix.myvideo.entity.LiveActivityEntranceInfo;
import com.fenmenix.myvideo.entity.LiveActivityRankListEntity;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.LiveAndRecordForNewEntity;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.MyMessageEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.NewListByLabel;
import com.fenmenix.myvideo.entity.NewLiveGiftEntity;
import com.fenmenix.myvideo.entity.NewRankingEntity;
import com.fenmenix.myvideo.entity.NewTagEntity;
import com.fenmenix.myvideo.entity.NewestUserEntity;
import com.fenmenix.myvideo.entity.OpenScreenConfigEntity;
import com.fenmenix.myvideo.entity.OtherUserDataEntity;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.entity.RecommendBannerEntity;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.entity.RoomHotTestEntity;
import com.fenmenix.myvideo.entity.SendGiftEntity;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.StarTagListEntity;
import com.fenmenix.myvideo.entity.SystemNotify;
import com.fenmenix.myvideo.entity.TradingDisplayDataEntity;
import com.fenmenix.myvideo.entity.TrailerResultEntity;
import com.fenmenix.myvideo.entity.UpdateUserInfoEntity;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentNewEntity;
import com.fenmenix.myvideo.entity.VideoEntity;
import com.fenmenix.myvideo.live.controller.RoomControllerListResult;
import com.fenmenix.myvideo.live.game.pull.data.GameRoomInfo;
import com.fenmenix.myvideo.live.hongbao.mode.OpenRedPacketResult;
import com.fenmenix.myvideo.live.hongbao.mode.SendRedPacketResult;
import com.fenmenix.myvideo.live.pull.data.RecLiveRoomTop;
import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;
import com.fenmenix.myvideo.livenew.my.bean.BerriesListEntity;
import com.fenmenix.myvideo.livenew.my.bean.CertificationState;
import com.fenmenix.myvideo.livenew.my.bean.DitailListEntity;
import com.fenmenix.myvideo.livenew.my.bean.ExchangGoldListEntity;
import com.fenmenix.myvideo.livenew.my.bean.GoldExchangeBeansEntity;
import com.fenmenix.myvideo.livenew.my.bean.SearchAtt_fanEntity;
import com.fenmenix.myvideo.livenew.pictures.bean.DetailEntity;
import com.fenmenix.myvideo.livenew.pictures.bean.StsToken;
import com.fenmenix.myvideo.livenew.privatechat.IsAttention;
import com.fenmenix.myvideo.livenew.rank.bean.MixtureRankEntity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.page.discovery.anchorrank.FormerlyDateListData;
import com.fenmenix.myvideo.page.discovery.anchorrank.RankBannerData;
import com.fenmenix.myvideo.page.discovery.anchorrank.WeekTagListData;
import com.fenmenix.myvideo.page.discovery.mode.CityEntity;
import com.fenmenix.myvideo.page.discovery.mode.CityLiveEntity;
import com.fenmenix.myvideo.page.discovery.mode.GameHallEntity;
import com.fenmenix.myvideo.page.discovery.mode.NearUserWork;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongListEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit generates the implementation at runtime through Retrofit.create, so the annotations are
 * the whole behaviour and the Java method name plays no part in the request. Because the return
 * type is rx.Observable, the Retrofit instance needs an RxJava 1 call adapter. Nothing is sent
 * until subscription, and each new subscription repeats the request. Paths that start with "/"
 * replace the base URL's path; the few written as "api/..." are appended to it. With a base path
 * of "v2/", for example, getAttentionByUserId goes to v2/api/attention/getAttentionByUserId, while
 * enterRoom goes to /api/room/enter. A null map, key or value makes Retrofit throw when the
 * request is built.
 */
public interface MyVideoApi {  

    /**
     * 编辑资料
     */
    @FormUrlEncoded
    @POST("/api/user/update")
    Observable<BaseResult<UpdateUserInfoEntity>> updateUser(@FieldMap Map<String, String> params);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/api/userSetting/addFeedback")
    Observable<BaseResult> addFeedback(@FieldMap Map<String, String> params);

    /*
     * 观众列表 */
    @FormUrlEncoded
    @POST("/api/room/watchers")
    Observable<BaseResult<AudienceListEntity>> getWatchers(@FieldMap Map<String, String> params);

    /**
     * 心跳包
     */
    @FormUrlEncoded
    @POST("/api/room/heartbeat")
    Observable<NewBaseResult> heartbeat(@FieldMap Map<String, String> params);

    /**
     * 直播初始化信息 (pull/push domains, probe switch, identify type)
     */
    @FormUrlEncoded
    @POST("/api/room/initInfo")
    Observable<BaseResult<LiveInitInfoEntity.ResultEntity>> getLiveInitInfo(@FieldMap Map<String, String> params);

    /**
     * 关闭推荐的直播间
     */
    @FormUrlEncoded
    @POST("/api/room/closeRecommend")
    Observable<BaseResult<RecLiveRoomTop>> closeRecommend(@FieldMap Map<String, String> params);

    /**
     * 创建直播间
     */
    @Multipart
    @POST("/api/room/create")
    Observable<BaseResult<CreateLiveEntity.ResultEntity>> createRoom(
            @Part("title") RequestBody title,
            @Part("activityId") RequestBody activityId,
            @QueryMap Map<String, String> params);

    /**
     * 上传宣传图
     */
    @Multipart
    @POST("/api/video/savePic")
    Observable<BaseResult<TrailerResultEntity.ResultEntity>> savePic(
            @Part MultipartBody.Part image,
            @QueryMap Map<String, String> params);
    
    /**
     * 银钻兑换列表
     */
    @FormUrlEncoded
    @POST("/api/pay/diamondList")
    Observable<BaseResult<ExchangDiamondEntity>> getDiamondList(@FieldMap Map<String, String> params);
    
    /**
     * 银钻兑换
     */
    @FormUrlEncoded
    @POST("/api/pay/diamondRecharge")
    Observable<BaseResult<ExchangDiamondEntity.DiamondBalance>> diamondRecharge(@FieldMap Map<String, String> params);
    
    /**
     * 经验兑换 - 获取兑换信息
     */
    @FormUrlEncoded
    @POST("/api/common/expInfo")
    Observable<BaseResult<ExchangDiamondEntity.ExchangeExpInfo>> getExpInfo(@FieldMap Map<String, String> params);

    /**
     * 经验兑换
     */
    @FormUrlEncoded
    @POST("/api/pay/exchangeExp")
    Observable<BaseResult<ExchangDiamondEntity.UpdateLevle>> exchangeExp(@FieldMap Map<String, String> params);

    /**
     * 主播周排行
     */
    @GET("/api/rank/anchorWeekly")
    @Deprecated
    Observable<BaseResult<RankingData>> getAnchorWeeklyRank(@QueryMap Map<String,String> params);
    
    /**
     * 前段时间排行数据
     */
    @GET("/api/rank/getFormerlyRanking")
    @Deprecated
    Observable<BaseResult<RankingData>> getFormerlyRanking(@QueryMap Map<String,String> params);

    /**
     * 获取主播排行Banner
     */
    @Deprecated
    @GET("/api/rank/getRankBanner")
    Observable<BaseResult<RankBannerData>> getRankBanner(@QueryMap Map<String,String> params);
    
    /**
     * 用户贡献榜
     */
    @GET("/api/rank/guardianList")
    Observable<BaseResult<GuardianRankData>> getGuardianList(@QueryMap Map<String,String> params);
    
    /**
     * 守护排行
     */
    @FormUrlEncoded
    @POST("/api/rank/guardianRank")
    Observable<BaseResult<GuardianRankData>> getGuardianRank(@FieldMap Map<String, String> params);
    
    /**
     * 热门标签
     */
    @GET("/api/tag/hotLabels")
    Observable<BaseResult<HotLabelsEntity>> getHotLabels(@QueryMap Map<String,String> params);
    
    /**
     * 最新开播用户信息列表
     */
    @FormUrlEncoded
    @POST("/api/room/getLatestOpenLiveList")
    Observable<BaseResult<NewestUserEntity>> getLatestOpenLiveList(@FieldMap Map<String, String> params);

    /**
     * 获取主播可管理的房间列表
     */
    @FormUrlEncoded
    @POST("/api/roomControl/list")
    Observable<NewBaseResult<RoomControllerListResult>> getRoomControlList(@FieldMap Map<String, String> params);

    /**
     * 保存房间管理
     */
    @FormUrlEncoded
    @POST("/api/roomControl/save")
    Observable<NewBaseResult> saveRoomControl(@FieldMap Map<String, String> params);

    /**
     * 删除房间管理
     */
    @FormUrlEncoded
    @POST("/api/roomControl/remove")
    Observable<NewBaseResult> removeRoomControl(@FieldMap Map<String, String> params);

    /**
     * 通过标签获取直播和录播列表
     */
    @FormUrlEncoded
    @POST("/api/room/getViewByTag")
    Observable<BaseResult<LiveAndRecordForNewEntity>> getViewByTag(@FieldMap Map<String, String> params);

    /**
     * 播放音乐
     */
    @FormUrlEncoded
    @POST("/api/room/playMusic")
    Observable<NewBaseResult> playMusic(@FieldMap Map<String, String> params);

    /**
     * 停止播放
     */
    @FormUrlEncoded
    @POST("/api/room/stopMusic")
    Observable<NewBaseResult> stopMusic(@FieldMap Map<String, String> params);

    /**
     * 更新音乐播放状态
     */
    @FormUrlEncoded
    @POST("/api/room/updateMusicStatus")
    Observable<NewBaseResult> updateMusicStatus(@FieldMap Map<String, String> params);
    /**
     * 开屏广告等
     */
    @FormUrlEncoded
    @POST("/api/common/config")
    Observable<BaseResult<OpenScreenConfigEntity>> getCommonConfig(@FieldMap Map<String, String> params);
    
    /**
     * 获取订单
     */
    @FormUrlEncoded
    @POST("/api/recharge/androidPay")
    Observable<BaseResult<BillPaymentEntity>> androidPay(@FieldMap Map<String, String> params);
    
    /**
     * 确认支付结果
     */
    @FormUrlEncoded
    @POST("/api/recharge/payResultQry")
    Observable<BaseResult<TradingDisplayDataEntity.OrderResultEntity>> queryPayResult(@FieldMap Map<String, String> params);
    
    /** 
     * 查找同城直播列表
     */
    @FormUrlEncoded
    @POST("/api/cityProxy/liveList")
    Observable<NewBaseResult<CityLiveEntity>> getCityLiveList(@FieldMap Map<String, String> params);

    /**
     * 获取关注列表
     */
    @FormUrlEncoded
    @POST("/api/attention/getAttentionList")
    Observable<BaseResult<FirstPageAttentionListEntity>> getAttentionList(@FieldMap Map<String, String> params);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("/api/behavior/findEvaluationList")
    Observable<BaseResult<VideoCommentNewEntity>> findEvaluationList(@FieldMap Map<String, String> params);
    
    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("/api/behavior/saveEvaluation")
    Observable<BaseResult<VideoCommentNewEntity>> saveEvaluation(@FieldMap Map<String, String> params);
    
    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("/api/behavior/deleteEvaluation")
    Observable<NewBaseResult> deleteEvaluation(@FieldMap Map<String, String> params);

    /**
     *  通过标签获取直播列表
     */
    @FormUrlEncoded
    @POST("/api/room/getViewByLabel")
    Observable<BaseResult<NewListByLabel>> getViewByLabel(@FieldMap Map<String, String> params);

    /**
     *  获取附近视频
     */
    @FormUrlEncoded
    @POST("/api/room/getRoomNearby")
    Observable<NewBaseResult<NearUserWork.NearListEntiy>> getRoomNearby(@FieldMap Map<String, String> params);
    
    @FormUrlEncoded
    @POST("/api/user/changeBandCheck")
    Observable<BaseResult<ChangeBankCheckEntity>> changeBankCheck(@FieldMap Map<String, String> params);
    
    /**
     * 主播发红包
     */
    @FormUrlEncoded
    @POST("/api/lucky/sendAnchorLucky")
    Observable<BaseResult<SendRedPacketResult>> sendAnchorLucky(@FieldMap Map<String, String> params);
    
    /**
     * 送红包
     */
    @FormUrlEncoded
    @POST("/api/lucky/sendLucky")
    Observable<BaseResult<SendRedPacketResult>> sendLucky(@FieldMap Map<String, String> params);
    
    /**
     * 抢红包
     */
    @FormUrlEncoded
    @POST("/api/lucky/openLucky")
    Observable<BaseResult<OpenRedPacketResult>> openLucky(@FieldMap Map<String, String> params);
    
    /**
     * 完成抢红包
     */
    @FormUrlEncoded
    @POST("/api/lucky/completeOpenLucky")
    Observable<BaseResult<OpenRedPacketResult>> completeOpenLucky(@FieldMap Map<String, String> params);
    
    /**
     * 添加黑名单
     */
    @FormUrlEncoded
    @POST("/api/behavior/addBlacklist")
    Observable<BaseResult> addBlacklist(@FieldMap Map<String, String> params);
    
    /**
     * 禁言用户
     */
    @FormUrlEncoded
    @POST("/api/behavior/addMuted")
    Observable<BaseResult> addMuted(@FieldMap Map<String, String> params);
    
    /**
     * 取消禁言
     */
    @FormUrlEncoded
    @POST("/api/behavior/removeMuted")
    Observable<BaseResult> removeMuted(@FieldMap Map<String, String> params);
    
    /**
     * 踢出房间
     */
    @FormUrlEncoded
    @POST("/api/behavior/addKick")
    Observable<BaseResult> addKick(@FieldMap Map<String, String> params);

    /**
     * 获取私聊记录
     */
    @FormUrlEncoded
    @POST("/api/privateMessage/list")
    Observable<BaseResult<List<PrivateChatEntity>>> getPrivateMessageList(@FieldMap Map<String, String> params);

    /**
     * 发送私聊内容
     */
    @FormUrlEncoded
    @POST("/api/privateMessage/send")
    Observable<BaseResult> sendPrivateMessage(@FieldMap Map<String, String> params);

    /**
     * 获取私聊对话列表
     */
    @FormUrlEncoded
    @POST("/api/privateMessage/dialogList")
    Observable<BaseResult<List<PrivateChatEntity>>> getPrivateDialogList(@FieldMap Map<String, String> params);

    /**
     * 修改私聊消息的已读状态
     */
    @FormUrlEncoded
    @POST("/api/privateMessage/changeReadStatus")
    Observable<BaseResult> changePrivateReadStatus(@FieldMap Map<String, String> params);

    /**
     * 删除私聊消息
     */
    @FormUrlEncoded
    @POST("/api/privateMessage/delete")
    Observable<BaseResult> deletePrivateMessage(@FieldMap Map<String, String> params);

    /**
     * 用户设置
     */
    @FormUrlEncoded
    @POST("/api/user/settings")
    Observable<BaseResult> getUserSettings(@FieldMap Map<String, String> params);
    
    /**
     * 通过标签获取视频
     */
    @GET("/api/room/getLiveByTag")
    Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> getLiveByTag(@QueryMap Map<String, String> params);


    /**
     * Posts to the same /api/gift/list endpoint as getLiveGiftList. Both methods send the same
     * form body for the same map, so the request is identical. The only difference is the
     * response: here the data is parsed into NewLiveGiftEntity, and there it is parsed into
     * LiveGiftEntity. Both are wrapped in NewBaseResult. Pick the method whose entity matches the
     * JSON fields the caller reads. Changing the path on one of them does not change the other.
     */
    @FormUrlEncoded
    @POST("/api/gift/list")
    Observable<NewBaseResult<NewLiveGiftEntity>> getNewLiveGiftList(@FieldMap Map<String, String> params);
    
    /**
     * 获取他人基本信息
     */
    @FormUrlEncoded
    @POST("/api/user/getUserInfo")
    Observable<BaseResult<OtherUserInfo>> getUserInfo(@FieldMap Map<String, String> params);
    
    /**
     * The data part of the envelope is declared as a Map from String to a List of
     * OtherUserDataEntity. The response must therefore carry a JSON object in which every key
     * holds an array of entries. Callers look the lists up by those keys rather than by position.
     * A key that the server leaves out is simply absent from the map, so a lookup for it returns
     * null instead of an empty list. The map's iteration order depends on the converter's map
     * implementation and should not be relied on.
     */
    @FormUrlEncoded
    @POST("/api/video/getViewByUserId")
    Observable<BaseResult<Map<String, List<OtherUserDataEntity>>>> getViewByUserId(
            @FieldMap Map<String, String> params);

    /**
     * 贡献榜
     */
    @FormUrlEncoded
    @POST("/api/rank/guardianList")
    Observable<BaseResult<ContributionEntity>> getContributionList(@FieldMap Map<String, String> params);

    /**
     * 城市列表
     */
    @FormUrlEncoded
    @POST("/api/cityProxy/list")
    Observable<NewBaseResult<CityEntity.CityListResult>> getCityList(@FieldMap Map<String, String> params);

    /**
     * 正在直播的游戏
     */
    @FormUrlEncoded
    @POST("/api/room/getGameOnLive")
    Observable<BaseResult<GameHallEntity>> getGameOnLive(@FieldMap Map<String, String> params);

    /**
     * 直播间活动入口配置
     */
    @GET("/api/room/activityBtnConfig")
    Observable<NewBaseResult<LiveActivityEntranceInfo>> getActivityBtnConfig(@QueryMap Map<String, String> params);

    /**
     * 完成创建直播间
     */
    @FormUrlEncoded
    @POST("/api/room/complete")
    Observable<BaseResult<ISLiveEntity.Result>> completeRoom(@FieldMap Map<String, String> params);

    /**
     * 关闭直播间
     */
    @FormUrlEncoded
    @POST("/api/room/close")
    Observable<BaseResult<CloseRoomEntity>> closeRoom(@FieldMap Map<String, String> params);

    /**
     * 进入直播间
     */
    @FormUrlEncoded
    @POST("/api/room/enter")
    Observable<BaseResult<EnterEntity>> enterRoom(@FieldMap Map<String, String> params);

    /**
     * 离开直播间
     */
    @FormUrlEncoded
    @POST("/api/room/leave")
    Observable<BaseResult> leaveRoom(@FieldMap Map<String, String> params);

    /**
     * 直播间信息
     */
    @FormUrlEncoded
    @POST("/api/room/info")
    Observable<BaseResult<ISLiveEntity.Result>> getRoomInfo(@FieldMap Map<String, String> params);

    /**
     * 种浆果
     */
    @FormUrlEncoded
    @POST("/api/behavior/plantBerry")
    Observable<BaseResult> plantBerry(@FieldMap Map<String, String> params);

    /**
     * 送礼物
     */
    @FormUrlEncoded
    @POST("/api/gift/send")
    Observable<BaseResult<SendGiftEntity.Result>> sendGift(@FieldMap Map<String, String> params);

    /**
     * 领取免费礼物
     */
    @FormUrlEncoded
    @POST("/api/gift/getFree")
    Observable<BaseResult<BerryEntity>> getFreeGift(@FieldMap Map<String, String> params);

    /**
     * 推荐用户
     */
    @FormUrlEncoded
    @POST("/api/user/recommend")
    Observable<BaseResult<RecommendUserEntity>> getRecommendUsers(@FieldMap Map<String, String> params);

    /**
     * 用户的关注列表
     */
    @FormUrlEncoded
    @POST("api/attention/getAttentionByUserId")
    Observable<BaseResult<AttentionListEntity>> getAttentionByUserId(@FieldMap Map<String, String> params);

    /**
     * 用户的粉丝列表
     */
    @FormUrlEncoded
    @POST("api/attention/getFansListByUserId")
    Observable<BaseResult<FansEntity>> getFansListByUserId(@FieldMap Map<String, String> params);

    /**
     * Uses the same endpoint, /api/behavior/addBlacklist, and the same form encoding as
     * addBlacklist. Given the same map, the two methods produce byte-identical requests and both
     * return an untyped BaseResult. The generic postBehavior("addBlacklist", params) also builds
     * this request, because its path template expands to the same URL. Any change made to the path
     * or the encoding here has to be repeated on addBlacklist, or the two calls stop matching each
     * other.
     */
    @FormUrlEncoded
    @POST("/api/behavior/addBlacklist")
	Observable<BaseResult> addBlacklistCopy(@FieldMap Map<String, String> params);

	//删除视频
    @FormUrlEncoded
    @POST("/api/video/deleteVideo")
    Observable<BaseResult> deleteVideo(@FieldMap Map<String, String> params);
    //获取单个视频的详情
    @FormUrlEncoded
    @POST("/api/video/getSingleVideo")
    Observable<BaseResult<VideoEntity>> getSingleVideo(@FieldMap Map<String, String> params);
    
  //获取单个视频的详情
    @FormUrlEncoded
    @POST("/api/video/getSingleVideo")
    Observable<BaseResult<DetailEntity>> getSingleVideoDetail(@FieldMap Map<String, String> params);
    
    //保存回放
    @FormUrlEncoded
    @POST("/api/video/savePlayback")
    Observable<BaseResult> savePlayback(@FieldMap Map<String, String> params);
    
    /**
     * This is the removal counterpart to addBlacklist under /api/behavior. The request is a
     * url-encoded form POST of the given map. The result is a raw BaseResult with no type
     * argument, so its data part is not parsed into any entity. Callers can read only the
     * envelope's own fields. postBehavior("deleteBlacklist", params) expands to the same path with
     * the same body, so either call can be used, and the two stay equivalent only while this path
     * string is left unchanged.
     */
    @FormUrlEncoded
    @POST("/api/behavior/deleteBlacklist")
    Observable<BaseResult> deleteBlacklist(@FieldMap Map<String,String>params);
    
    /**
     *	增加播放次数
     *
     */
    @FormUrlEncoded
    @POST("/api/video/incPlayCount")
    Observable<BaseResult> incPlayCount(@FieldMap Map<String, String> params);
    
    /**
     * 获取直播间在线用户管理员列表
     */
    @FormUrlEncoded
    @POST("/api/room/getRoomUser")
    Observable<BaseResult<LiveUserEntity.ResultEntity>> getRoomUser(
            @FieldMap Map<String, String> params);

    //排行榜
    @FormUrlEncoded
    @POST("/api/room/getRoomHottest")
    Observable<BaseResult<RoomHotTestEntity>> getRoomHottest(@FieldMap Map<String, String> params);

    //获取标签相关的直播间
    @FormUrlEncoded
    @POST("/api/room/getRoomByTag")
    Observable<BaseResult<RoomHotTestEntity>> getRoomByTag(@FieldMap Map<String, String> params);

    /**
     * 歌曲下载
     */
    @FormUrlEncoded
    @POST("/api/music/download")
    Observable<BaseResult> downloadMusic(@FieldMap Map<String, String> params);
    /**
     * 音乐推荐列表
     */
    @FormUrlEncoded
    @POST("/api/music/recommend")
    Observable<BaseResult<LiveRoomSongListEntity>> recommendMusic (@FieldMap Map<String, String> params);
    /**
     * Returns the same LiveRoomSongListEntity payload inside a BaseResult as recommendMusic does.
     * Search results and recommendations therefore come back in one shape, and code that lists
     * songs can handle both. The search terms and any paging values travel only in the form map.
     * The interface adds no fields of its own, so whatever keys the caller puts into the map are
     * exactly what the server receives.
     */
    @FormUrlEncoded
    @POST("/api/music/search")
    Observable<BaseResult<LiveRoomSongListEntity>> searchMusic(@FieldMap Map<String, String> params);
    /**
     * 发送弹幕
     */
    @FormUrlEncoded
    @POST("/api/room/sendBarrage")
    Observable<BaseResult> sendBarrage(@FieldMap Map<String,String>params);

    /**
     * 付费关注
     */
    @FormUrlEncoded
    @POST("/api/behavior/payAttention")
    Observable<BaseResult<PayAttentionEntity>> payAttention(@FieldMap Map<String, String> params);

    /**
     * Sends a url-encoded form POST to /api/behavior/completeShare and returns an untyped
     * BaseResult, so only the envelope can be inspected. Because the path lives under
     * /api/behavior, postBehavior("completeShare", params) builds the identical request. As with
     * every Observable here, the call goes out only when the Observable is subscribed to, and
     * subscribing twice reports the share twice.
     */
    @FormUrlEncoded
    @POST("/api/behavior/completeShare")
    Observable<BaseResult> completeShare(@FieldMap Map<String, String> params);

    /**
     *  直播间活动 --- 实时排行榜
     */
    @FormUrlEncoded
    @POST("/api/liveActivity/getRank")
    Observable<NewBaseResult<LiveActivityRankListEntity>> getLiveActivityRank(@FieldMap Map<String,String> params);


    /**
     * The response uses the NewBaseResult envelope with a SearchAtt_fanEntity payload, unlike the
     * BaseResult envelope used by getAttentionByUserId and getFansListByUserId. Code that reads
     * results from both kinds of endpoint must unwrap each envelope type separately. The query
     * text and any filters go in the form map as supplied by the caller, and nothing is added or
     * renamed on the way out.
     */
    @FormUrlEncoded
    @POST("/api/search/relationalUser")
    Observable<NewBaseResult<SearchAtt_fanEntity>> searchRelationalUser(@FieldMap Map<String,String> params);

    /**
     * 他人空间
     */
    @FormUrlEncoded
    @POST("/api/video/othersSpace")
    Observable<BaseResult<FirstPageAttentionListEntity>> getOthersSpace(@FieldMap Map<String, String> params);
    
    /**
     * 我的浆果明细
     */
    @FormUrlEncoded
    @POST("/api/mess/getMsgList")
    Observable<NewBaseResult<BerriesListEntity>> getMsgList(@FieldMap Map<String, String> params);
    
    /**
     * 公共举报接口
     */
    @FormUrlEncoded
    @POST("/api/common/report")
    Observable<NewBaseResult> reportCommon(@FieldMap Map<String, String> params);
    
    /**
     * 人工认证接口
     */
    @FormUrlEncoded
    @POST("/api/certificate/artificial")
    Observable<NewBaseResult> certificateArtificial(@FieldMap Map<String, String> params);
    
    /**
     * 获取标签主页内容
     */
    @GET("/api/tag/home")
    Observable<BaseResult<List<NewTagEntity>>> getTagHome(@QueryMap Map<String, String> params);
    
    /**
     * 支付宝认证
     */
    @FormUrlEncoded
    @POST("api/user/cetificationByAlipay")
	Observable<BaseResult> certifyByAlipay(@FieldMap Map<String, String> params);

    /**
     * 获取直播间的投票
     */
    @FormUrlEncoded
    @POST("/api/vote/getVoteByRoomId")
    Observable<BaseResult<VoteListEntity>> getVoteByRoomId(@FieldMap Map<String, String> params);
    
    /**
     * 投票
     */
    @FormUrlEncoded
    @POST("/api/vote/vote")
    Observable<BaseResult<VoteListEntity>> vote(@FieldMap Map<String, String> params);
    
    /**
     * 创建投票
     */
    @FormUrlEncoded
    @POST("/api/vote/addVote")
    Observable<BaseResult<VoteListEntity>> addVote(@FieldMap Map<String, String> params);
    
    /**
     * 暂停投票
     */
    @FormUrlEncoded
    @POST("/api/vote/stopVote")
    Observable<BaseResult<VoteListEntity>> stopVote(@FieldMap Map<String, String> params);
    
    /**
     * 结束投票
     */
    @FormUrlEncoded
    @POST("/api/vote/endVote")
    Observable<BaseResult> endVote(@FieldMap Map<String, String> params);
    
    /**
     * 获取标签列表
     */
    @GET("/api/tag/list")
    Observable<BaseResult<StarTagListEntity.ResultTagList>> getTagList(@QueryMap Map<String, String> params);
    
    
    /**
     * 获取游戏信息 
     */
    @FormUrlEncoded
    @POST("/api/game/info")
    Observable<BaseResult<GameRoomInfo>> getGameInfo(@FieldMap Map<String, String> params);
    
    
    /**
     * 获取标签前一周排行列表数据
     */
    @Deprecated
    @GET("/api/rank/getWeekTagList")
    Observable<BaseResult<WeekTagListData>> getWeekTagList(@QueryMap Map<String, String> params);
    
    @Deprecated
    @GET("/api/rank/getFormerlyDateList")
    Observable<BaseResult<FormerlyDateListData>> getFormerlyDateList(@QueryMap Map<String, String> params);

    /**
     * 礼物列表
     */
    @FormUrlEncoded
    @POST("/api/gift/list")
    Observable<NewBaseResult<LiveGiftEntity>> getLiveGiftList(@FieldMap Map<String, String> params);

    /**
     * 个人主页信息
     */
    @FormUrlEncoded
    @POST("/api/user/my")
    Observable<BaseResult<PersonPageUserInfo>> getMyUserInfo(@FieldMap Map<String, String> params);
    
    /**
     * Posts to /api/user/info and wraps UserInfoData in NewBaseResult. It is separate from
     * getMyUserInfo, which targets /api/user/my with BaseResult and PersonPageUserInfo, and from
     * getUserInfo, which targets /api/user/getUserInfo with OtherUserInfo. Those three paths give
     * three different payload classes. Calling the wrong one fails when the response is parsed, or
     * leaves fields empty, even though the request itself succeeds.
     */
    @FormUrlEncoded
    @POST("/api/user/info")
    Observable<NewBaseResult<UserInfoData>> getUserInfoData(@FieldMap Map<String, String> params);
    
    /**
     * Returns the same NewBaseResult of UserInfoData as getUserInfoData, so one handler can
     * process either response. It is still a form POST to /api/user/refreshToken. Like every
     * method here, it sends only what the caller puts into the map. If this call and another
     * request that depends on its result both run, their order must be set by how the Observables
     * are chained, because nothing in this interface sequences them.
     */
    @FormUrlEncoded
    @POST("/api/user/refreshToken")
    Observable<NewBaseResult<UserInfoData>> refreshToken(@FieldMap Map<String, String> params);

    /**
     * 上传地理位置
     */
    @FormUrlEncoded
    @POST("/api/user/uploadLocation")
    Observable<NewBaseResult> uploadLocationInfo(@FieldMap Map<String, String> params);

    /**
     *  保存用户设置
     */
    @FormUrlEncoded
    @POST("/api/user/settings")
    Observable<BaseResult> saveUserSettings(@FieldMap Map<String, String> params);

    /**
     * 获取账户信息
     */
    @FormUrlEncoded
    @POST("/api/pay/accountInfo")
    Observable<BaseResult<UserAccountInforEntity>> getAccountInfo(@FieldMap Map<String, String> params);

    /**
     * 上传用户信息
     */
    @FormUrlEncoded
    @POST("/api/user/upload")
    Observable<BaseResult> uploadUserInfo(@FieldMap Map<String, String> params);
    

    /**
     * 获取直播间正在进行的活动
     */
    @FormUrlEncoded
    @POST("/api/activity/list")
    Observable<BaseResult<FindMyLiveActivityEntity>> getActivityList(@FieldMap Map<String, String> params);


    /**
     * 获取推荐界面的banner
     */
    @FormUrlEncoded
    @POST("/api/banner/getBanner")
    Observable<BaseResult<RecommendBannerEntity>> getBanner(@FieldMap Map<String, String> params);
    

    /**
     * 人气排行接口
     */
    @FormUrlEncoded
    @POST("/api/rank/mixtureRank")
    Observable<NewBaseResult<MixtureRankEntity>> getMixtureRank(@FieldMap Map<String, String> params);
    
    /**
     * Posts the map as a form to /api/aliOss/stoken and parses the data part into StsToken inside
     * a NewBaseResult envelope. It is separate from saveMultiPic, which also takes only a form map
     * and returns an untyped NewBaseResult. When a caller needs both, it must subscribe to this
     * call first and use its result before saveMultiPic, because this interface does not chain the
     * two requests.
     */
    @FormUrlEncoded
    @POST("/api/aliOss/stoken")
    Observable<NewBaseResult<StsToken>> getStsToken(@FieldMap Map<String, String> params);
    
    /**
     * 保存多张照片到服务器上
     */
    @FormUrlEncoded
    @POST("/api/video/saveMultiPic")
    Observable<NewBaseResult> saveMultiPic(@FieldMap Map<String, String> params);
    
    /**
     * 金币兑换浆果列表
     */
    @FormUrlEncoded
    @POST("/api/pay/exchangeList")
    Observable<NewBaseResult<ExchangGoldListEntity>> getExchangeList(@FieldMap Map<String, String> params);
    
    
    /**
     * 金币兑换浆果
     */
    @FormUrlEncoded
    @POST("/api/pay/exchangeGBToGC")
    Observable<NewBaseResult<GoldExchangeBeansEntity>> exchangeGoldToBeans(@FieldMap Map<String, String> params);
    
    /**
     * 获取充值明细
     */
    @FormUrlEncoded
    @POST("/api/pay/getOrderRecord")
    Observable<NewBaseResult<DitailListEntity>> getOrderRecord(@FieldMap Map<String, String> params);
    
    
    /**
     * 是否关注
     */
    @FormUrlEncoded
    @POST("/api/attention/isAttention")
    Observable<BaseResult<IsAttention>> isAttention(@FieldMap Map<String, String> params);


    /**
     * 分享链接文案列表
     */
    @FormUrlEncoded
    @POST("/api/shareManage/getShareCopyList")
    Observable<BaseResult<ShareManageEntity.Result>> getShareCopyList(@FieldMap Map<String, String> params);


    /**
     * 分享链接文案列表
     */
    @FormUrlEncoded
    @POST("/api/shareManage/copyList")
    Observable<BaseResult<ShareManageEntity>> getCopyList(@FieldMap Map<String, String> params);

    /**
     * 关注列表更新
     */
    @FormUrlEncoded
    @POST("/api/attention/listUpdate")
    Observable<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>> listAttentionUpdate(@FieldMap Map<String, String> params);
    
    /**
     * 他人空间更新
     */
    @FormUrlEncoded
    @POST("/api/video/othersSpaceUpdate")
    Observable<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>> getOthersSpaceUpdate(@FieldMap Map<String, String> params);
    
    /**
     * 分享邀请信息
     */
    @FormUrlEncoded
    @POST("/api/shareManage/list")
    Observable<NewBaseResult<InvitationInfoEntity>> getShareInviteList(@FieldMap Map<String, String> params);
    
    /**
     * 交易展示数据
     */
    @FormUrlEncoded
    @POST("/api/pay/displayData")
    Observable<NewBaseResult<TradingDisplayDataEntity.ResultEntity>> getDisplayData(@FieldMap Map<String, String> params);
    
    /**
     *直播间举报
     */
    @FormUrlEncoded
    @POST("/api/behavior/liveComplain")
    Observable<NewBaseResult> liveComplain(@FieldMap Map<String, String> params);
    
    /**
     *自助认证查询接口
     */
    @FormUrlEncoded
    @POST("/api/certificate/queryStatus")
    Observable<NewBaseResult<CertificationState>> queryCertificationStatus(@FieldMap Map<String, String> params);

    
    /**
     * Post 请求 消息模块
     */
    @FormUrlEncoded
    @POST("/api/mess/{url}")
    Observable<BaseResult> postMessage(@Path("url") String url, @FieldMap Map<String, String> params);
    
    
    /**
     * 获取排行榜
     */
    @GET("/api/rank/{url}")
    Observable<BaseResult<NewRankingEntity>> getRank(@Path("url") String url,@QueryMap Map<String,String> params);
    
    /**
     * Shares the /api/rank/{url} template with getRank, so both send exactly the same GET for the
     * same arguments. Only the parsing differs: here the data becomes RankingData, there it
     * becomes NewRankingEntity. For example, getRankLegacy("anchorWeekly", p) requests
     * /api/rank/anchorWeekly with p as the query string. That is the same request, with the same
     * result type, as getAnchorWeeklyRank(p). The url argument is substituted as a path segment,
     * and a null value throws when the request is built.
     */
    @Deprecated
    @GET("/api/rank/{url}")
    Observable<BaseResult<RankingData>> getRankLegacy(@Path("url") String url,@QueryMap Map<String,String> params);
    
    
    /**
     * Get 请求 消息
     */
    @GET("/api/mess/{url}")
	Observable<BaseResult<MyMessageEntity>> getMessage(@Path("url") String url, @QueryMap Map<String, String> params);
    
    /**
     * 系统通知
     */
    @FormUrlEncoded
    @POST("/api/mess/getSystemMessList")
	Observable<BaseResult<SystemNotify>> getSystemMessList(@FieldMap Map<String, String> params);
    
    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("/api/user/mobileBand")
    Observable<BaseResult> bindMobile(@FieldMap Map<String, String> params);
    
    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/api/user/resetPassword")
    Observable<BaseResult> resetPassword(@FieldMap Map<String, String> params);
    


    /**
     * A generic form POST for any endpoint under /api/behavior. The url argument fills the {url}
     * segment and the map becomes the form body. For example, postBehavior("addMuted", p) builds
     * the same request as addMuted(p). The data is left untyped here, so callers that need parsed
     * results should use a dedicated method. Choosing the endpoint name is the caller's job, and a
     * name with no matching endpoint fails only when the server responds.
     */
    @FormUrlEncoded
    @POST("/api/behavior/{url}")
    Observable<BaseResult> postBehavior(@Path("url") String url, @FieldMap Map<String, String> params);
    


}
