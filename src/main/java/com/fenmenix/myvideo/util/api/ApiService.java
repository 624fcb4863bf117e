/*
 * Describes the app's HTTP API as a Retrofit interface. Retrofit generates an implementation that
 * turns each method call into one request: the annotations pick the verb and path, and each
 * parameter becomes a query value, form field, multipart part or path segment. Most calls post a
 * map of form fields built by the caller and return an RxJava 1 Observable of a BaseResult
 * envelope, whose type argument is the payload the JSON converter fills. The download calls return
 * a plain Call of the raw body instead. The interface holds no state and enforces no order between
 * calls, so the caller computes tokens, timestamps and signatures and passes them in as ordinary
 * values.
 */
package com.fenmenix.myvideo.util.api;

import com.fenmenix.myvideo.entity.ADEntity;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.AttentionListEntity;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.BackListEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BerryListEntity;
import com.fenmenix.myvideo.entity.BillPaymentEntity;
import com.fenmenix.myvideo.entity.CollectVideoInfo;
import com.fenmenix.myvideo.entity.ComplainListEntity;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.entity.CreateLiveEntity;
import com.fenmenix.myvideo.entity.DeviceInfoEntity;
import com.fenmenix.myvideo.entity.DiamondListEntity;
import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.entity.FindMyLiveActivityEntity;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.IdentifyStatusEntity;
import com.fenmenix.myvideo.entity.IncomeGiftsDetailEntity;
import com.fenmenix.myvideo.entity.IncomeSettlementDetailEntity;
import com.fenmenix.myvideo.entity.IntegraDetaillEntity;
import com.fenmenix.myvideo.entity.IntegralEntity;
import com.fenmenix.myvideo.entity.InvitationFriendEntity;
import com.fenmenix.myvideo.entity.InvitationInfoEntity;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.entity.LabelListEntity;
import com.fenmenix.myvideo.entity.LableTextEntity;
import com.fenmenix.myvideo.entity.LableVideoEntity;
import com.fenmenix.myvideo.entity.LimitActivityEntity;
import com.fenmenix.myvideo.entity.LiveAccountInfoEntity;
import com.fenmenix.myvideo.entity.LiveActivityEntity;
import com.fenmenix.myvideo.entity.LiveAndNormalEntity;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.LiveItemEntity;
import com.fenmenix.myvideo.entity.LiveRankResult;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.LoginAccessTokenEntity;
import com.fenmenix.myvideo.entity.LoginAuthorizationCodeEntity;
import com.fenmenix.myvideo.entity.MYYBEntity;
import com.fenmenix.myvideo.entity.MyActionListEntity;
import com.fenmenix.myvideo.entity.MyMessageEntity;
import com.fenmenix.myvideo.entity.MyShowDetailListEntity;
import com.fenmenix.myvideo.entity.MyTaskDetailEntity;
import com.fenmenix.myvideo.entity.MyWalletAccountInfoEntity;
import com.fenmenix.myvideo.entity.NearEntity;
import com.fenmenix.myvideo.entity.NewUploadVideoEntity;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.entity.PersonalActiveInfo;
import com.fenmenix.myvideo.entity.PersonalVideoInfo;
import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.entity.ReceiveIntegralDetaillEntity;
import com.fenmenix.myvideo.entity.RechargeDetailEntity;
import com.fenmenix.myvideo.entity.RecommendBannerEntity;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.entity.RoomSingRankEntity;
import com.fenmenix.myvideo.entity.SendGiftEntity;
import com.fenmenix.myvideo.entity.ShowVideoEntity;
import com.fenmenix.myvideo.entity.SignEntity;
import com.fenmenix.myvideo.entity.SystemNotify;
import com.fenmenix.myvideo.entity.TemplateFilterEntity;
import com.fenmenix.myvideo.entity.ThirdPartEntity;
import com.fenmenix.myvideo.entity.TradingDisplayDataEntity;
import com.fenmenix.myvideo.entity.TrailerEntity;
import com.fenmenix.myvideo.entity.TrailerResultEntity;
import com.fenmenix.myvideo.entity.TrailerRoomRespone;
import com.fenmenix.myvideo.entity.TransactionDetailsListEntity;
import com.fenmenix.myvideo.entity.TransactionPayEntity;
import com.fenmenix.myvideo.entity.UrlEntity;
import com.fenmenix.myvideo.entity.UserAndLiveEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.entity.Version;
import com.fenmenix.myvideo.entity.VideoActionDescEntity;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.entity.VideoPraiseListEntity;
import com.fenmenix.myvideo.live.pull.data.RecLiveRoomTop;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The Observable return types only work if the Retrofit instance that creates this interface has
 * an RxJava 1 call adapter registered. Such an Observable is cold: the request goes out when it is
 * subscribed, and a second subscription sends it again. Relative paths such as live/getRoomList
 * resolve against the base URL's path. Paths starting with a slash, such as /api/room/info,
 * resolve against the host root and drop any path in the base URL.
 */
public interface ApiService {

    @Multipart
    @POST("resth5/identify/anchorIdentify")
    Observable<BaseResult<String>> submitAnchorIdentify(@Part("code") okhttp3.RequestBody code,
                                                        @Part("realName") okhttp3.RequestBody realName,
                                                        @Part("phone") okhttp3.RequestBody phone,
                                                        @Part("certificateType") okhttp3.RequestBody certificateType,
                                                        @Part("certificateNumber") okhttp3.RequestBody certificateNumber,
                                                        @Part("bankNumber") okhttp3.RequestBody bankNumber,
                                                        @Part("bankAddress") okhttp3.RequestBody bankAddress,
                                                        @Part("bankProvince") okhttp3.RequestBody bankProvince,
                                                        @Part("bankCity") okhttp3.RequestBody bankCity,
                                                        @Part("password") okhttp3.RequestBody password,
                                                        @Part("bankName") okhttp3.RequestBody bankName,
                                                        @Part okhttp3.MultipartBody.Part idCardFront,
                                                        @Part okhttp3.MultipartBody.Part idCardBack,
                                                        @Part okhttp3.MultipartBody.Part bankCard,
                                                        @Part("appVersion") okhttp3.RequestBody appVersion,
                                                        @Part("appPlatform") okhttp3.RequestBody appPlatform,
                                                        @Part("reqTimestamp") okhttp3.RequestBody reqTimestamp,
                                                        @Part("reqSignature") okhttp3.RequestBody reqSignature);

    /**
     * Mixes body and query. The picture is the only multipart part, and every other value, the
     * access token included, is appended to the URL as a query parameter. Unlike most signed calls
     * here, this one takes no appVersion. A null query argument, for example an absent
     * description, is dropped from the URL rather than sent as an empty value.
     */
    @Multipart
    @POST("/api/video/savePic")
    Observable<BaseResult<TrailerResultEntity.ResultEntity>> uploadVideoPicture(@Part okhttp3.MultipartBody.Part videoPic,
                                                                                @Query("access_token") String accessToken,
                                                                                @Query("appPlatform") String appPlatform,
                                                                                @Query("reqTimestamp") String reqTimestamp,
                                                                                @Query("reqSignature") String reqSignature,
                                                                                @Query("uid") String uid,
                                                                                @Query("description") String description,
                                                                                @Query("isLiveNotice") String isLiveNotice,
                                                                                @Query("time") String time);

    /**
     * Each argument becomes one query parameter named by its annotation. A null argument is
     * omitted from the URL, so a null liveNoticeId reaches the server as a request with no id at
     * all.
     */
    @GET("live/getLiveNoticeDetailById")
    Observable<BaseResult<TrailerEntity>> getLiveNoticeDetail(@Query("liveNoticeId") String liveNoticeId,
                                                              @Query("appVersion") String appVersion,
                                                              @Query("appPlatform") String appPlatform,
                                                              @Query("reqTimestamp") String reqTimestamp,
                                                              @Query("reqSignature") String reqSignature);

    /**
     * Paging values are placed in the query exactly as the caller formats them. For example, page
     * "2" with rows "20" adds page=2&rows=20. Nothing here checks that either value is numeric.
     */
    @GET("live/getLiveNoticeList")
    Observable<BaseResult<TrailerEntity>> getLiveNoticeList(@Query("page") String page,
                                                            @Query("rows") String rows,
                                                            @Query("appVersion") String appVersion,
                                                            @Query("appPlatform") String appPlatform,
                                                            @Query("reqTimestamp") String reqTimestamp,
                                                            @Query("reqSignature") String reqSignature);

    /**
     * Because of the leading slash, this path resolves from the host root. If the base URL already
     * ends in /api/, this path and the relative form video/getSingleVideo reach the same address;
     * with any other base path they differ.
     */
    @GET("/api/video/getSingleVideo")
    Observable<BaseResult<VideoInfo>> getSingleVideo(@Query("id") String id,
                                                     @Query("v") String v,
                                                     @Query("appVersion") String appVersion,
                                                     @Query("appPlatform") String appPlatform,
                                                     @Query("reqTimestamp") String reqTimestamp,
                                                     @Query("reqSignature") String reqSignature);

    /**
     * The Java parameter userID goes out under the query name userId, because the annotation
     * value, not the parameter name, sets the name used on the wire.
     */
    @GET("live/getLivingRoomByUserId")
    Observable<BaseResult<TrailerRoomRespone.TrailerRoomEntity>> getLivingRoomByUserId(@Query("userId") String userID,
                                                                                       @Query("appVersion") String appVersion,
                                                                                       @Query("appPlatform") String appPlatform,
                                                                                       @Query("reqTimestamp") String reqTimestamp,
                                                                                       @Query("reqSignature") String reqSignature);

    /**
     * 图片、和文件下载
     */
    @GET
    retrofit2.Call<okhttp3.ResponseBody> downloadFile(@Url String fileUrl);

    @GET
    @Streaming
    retrofit2.Call<okhttp3.ResponseBody> downloadStreamingFile(@Url String fileUrl);

    @FormUrlEncoded
    @POST("mes/getMess")
    Observable<BaseResult<List<MyMessageEntity>>> getMessages(@FieldMap Map<String, String> flag);


    /**
     * The payload is a single CollectVideoInfo object rather than a List, unlike most of the list
     * calls in this interface.
     */
    @FormUrlEncoded
    @POST("favorite/findFavoriteList")
    Observable<BaseResult<CollectVideoInfo>> findFavoriteList(@FieldMap Map<String, String> flag);

    //获取版本更新信息
    @FormUrlEncoded
    @POST("version/findVersion")
    Observable<BaseResult<Version>> findVersion(@FieldMap Map<String, String> flag);


    /**
     * A Map<String, String> holds one value per key, so a batch of video ids cannot be sent as
     * repeated fields. It has to be encoded into a single field value in whatever form the server
     * accepts.
     */
    @FormUrlEncoded
    @POST("video/multiDeleteVideos")
    Observable<BaseResult<String>> multiDeleteVideos(@FieldMap Map<String, String> flag);

    /**
     * The same one-value-per-key limit as multiDeleteVideos applies to the favorites to remove,
     * and the answer is a plain string.
     */
    @FormUrlEncoded
    @POST("favorite/multiDeleteFavorite")
    Observable<BaseResult<String>> multiDeleteFavorites(@FieldMap Map<String, String> flag);


    //增加投诉
    @FormUrlEncoded
    @POST("complain/addComplain")
    Observable<BaseResult<ComplainListEntity>> addComplain(@FieldMap Map<String, String> flag);

    //邀请好友接口
    @FormUrlEncoded
    @POST("inviteFriend/invite")
    Observable<BaseResult<List<InvitationFriendEntity.Result>>> inviteFriends(@FieldMap Map<String, String> flag);

    //取消或关注
    @FormUrlEncoded
    @POST("attention/multiPayAttention")
    Observable<BaseResult> multiPayAttention(@FieldMap Map<String, String> flag);


    /**
     * Shares the payload type LiveAndRecordEntity.ResultEntity with findPlaybackList and
     * getLiveAndRecordList, so code that reads that type serves all three responses.
     */
    @FormUrlEncoded
    @POST("live/getSolrRoomList")
    Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> getSolrRoomList(@FieldMap Map<String, String> flag);

    /**
     * Same envelope and payload type as getSolrRoomList; only the path and the fields the caller
     * puts in the map differ.
     */
    @FormUrlEncoded
    @POST("live/findPlaybackList")
    Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> findPlaybackList(@FieldMap Map<String, String> flag);

    //查找搜索关键字相关数据
    @FormUrlEncoded
    @POST("user/findUsersByNickNameSolr")
    Observable<BaseResult<List<UserListEntity.Result>>> findUsersByNickName(@FieldMap Map<String, String> flag);

    //获取直播间观看用户列表
    @FormUrlEncoded
    @POST("live/getRoomUser")
    Observable<BaseResult<List<AudienceEntity>>> getRoomAudience(@FieldMap Map<String, String> flag);


    /**
     * With a raw BaseResult the payload has no type argument, so the caller gets typed access only
     * to the envelope's own fields. The same holds for every other call here that declares a bare
     * BaseResult.
     */
    @FormUrlEncoded
    @POST("live/probeAdd")
    Observable<BaseResult> addLiveProbe(@FieldMap Map<String, String> flag);

    /**
     * 近期首播主播
     */
    @FormUrlEncoded
    @POST("recommend/getPeriodFirstTimeLiveUser")
    Observable<BaseResult<List<RecommendUserEntity.ResultEntity>>> getPeriodFirstTimeLiveUser(@FieldMap Map<String, String> flag);


    /**
     * Nothing in the signature names the activity id, so it must be one of the map's entries. A
     * missing key is not caught here and reaches the server unchecked.
     */
    @FormUrlEncoded
    @POST("liveActivity/findLiveActivityById")
    Observable<BaseResult<LiveActivityEntity>> findLiveActivityById(@FieldMap Map<String, String> flag);

    //获取排行榜
    @Deprecated
    @FormUrlEncoded
    @POST("liveActivity/getRank")
    Observable<BaseResult<LiveRankResult>> getLiveActivityRank(@FieldMap Map<String, String> flag);

    //关键字搜索
    @FormUrlEncoded
    @POST("music/getMusicByKeyword")
    Observable<BaseResult<List<LiveRoomSongEntity>>> searchMusicByKeyword(@FieldMap Map<String, String> flag);

    //发送直播心跳
    @FormUrlEncoded
    @POST("live/hb")
    Observable<BaseResult> sendLiveHeartbeat(@FieldMap Map<String, String> flag);

    //获取置顶主播
    @FormUrlEncoded
    @POST("live/getTopAnchor")
    Observable<BaseResult<RecLiveRoomTop>> getTopAnchor(@FieldMap Map<String, String> flag);

    /**
     * Parses into the same UserInfoData type as getUserInfoByLogin, refreshToken and getUserInfo,
     * even though it is served from the pay path.
     */
    @FormUrlEncoded
    @POST("pay/getUserInfo")
    Observable<BaseResult<UserInfoData>> getPayUserInfo(@FieldMap Map<String, String> flag);

    //加入活动
    @FormUrlEncoded
    @POST("liveActivity/joinLiveActivity")
    Observable<BaseResult> joinLiveActivity(@FieldMap Map<String, String> flag);

    //获取动态信息
    @FormUrlEncoded
    @POST("attention/getAttentionInfoList")
    Observable<BaseResult<List<PersonalActiveInfo>>> getAttentionInfoList(@FieldMap Map<String, String> flag);


    /**
     * Creates a payment order and returns its BillPaymentEntity. Because each subscription sends
     * the request again, resubscribing to this Observable, or adding a retry operator to it, posts
     * the creation request a second time.
     */
    @FormUrlEncoded
    @POST("pay/create")
    Observable<BaseResult<BillPaymentEntity>> createPayOrder(@FieldMap Map<String, String> flag);


    //获取自己动态列表
    @FormUrlEncoded
    @POST("attention/getSelfAttentionInfoList")
    Observable<BaseResult<List<PersonalActiveInfo>>> getSelfAttentionInfoList(@FieldMap Map<String, String> flag);

    //获取关注直播列表
    @FormUrlEncoded
    @POST("attention/getAttentionLiveInfoList")
    Observable<BaseResult<List<LiveItemEntity.ResultEntity>>> getAttentionLiveInfoList(@FieldMap Map<String, String> flag);

    //获取特定ID的主播直播列表
    @FormUrlEncoded
    @POST("attention/getLiveInfoByUserId")
    Observable<BaseResult<List<LiveItemEntity.ResultEntity>>> getLiveInfoByUserId(@FieldMap Map<String, String> flag);

    //取消拉黑
    @FormUrlEncoded
    @POST("userSetting/cancelAddBlacklist")
    Observable<BaseResult> cancelAddBlacklist(@FieldMap Map<String, String> flag);


    //获取热门话题列表
    @FormUrlEncoded
    @POST("activity/getLiveAndNormalActivitiesList")
    Observable<BaseResult<List<LiveAndNormalEntity>>> getLiveAndNormalActivities(@FieldMap Map<String, String> flag);


    //关键字搜索
    @FormUrlEncoded
    @POST("video/getSolrRoomAndVideoList")
    Observable<BaseResult<LabelListEntity>> getSolrRoomAndVideoList(@FieldMap Map<String, String> flag);

    //附近页面
    @FormUrlEncoded
    @POST("live/getNearbyLiveInfo")
    Observable<BaseResult<List<NearEntity>>> getNearbyLiveInfo(@FieldMap Map<String, String> flag);

    //获取推荐用户和列表
    @FormUrlEncoded
    @POST("live/findUserAndLiveList")
    Observable<BaseResult<UserAndLiveEntity.UserAndLiveInfo>> findUserAndLiveList(@FieldMap Map<String, String> flag);


    //提交开通结算方式检查
    @FormUrlEncoded
    @POST("user/changeBandCheck")
    Observable<BaseResult<String>> checkChangeBand(@FieldMap Map<String, String> flag);

    //点歌
    @FormUrlEncoded
    @POST("live/playMusic")
    Observable<BaseResult<String>> playLiveMusic(@FieldMap Map<String, String> flag);

    /**
     * A payment call like createPayOrder, parsed into MYYBEntity. Re-subscribing to it also sends
     * the payment request again.
     */
    @FormUrlEncoded
    @POST("pay/payMYYB")
    Observable<BaseResult<MYYBEntity>> payWithMYYB(@FieldMap Map<String, String> flag);

    /**
     * 获取全部评论
     */
    @GET("evaluation/findEvaluationList")
    Observable<BaseResult<ArrayList<VideoCommentEntity>>> findEvaluationList(@Query("flag") String flag, @Query("startId") String startId,
                                                                             @Query("videoId") String videoId,
                                                                             @Query("count") String counts,
                                                                             @Query("appVersion") String appVersion,
                                                                             @Query("appPlatform") String appPlatform,
                                                                             @Query("reqTimestamp") String reqTimestamp,
                                                                             @Query("reqSignature") String reqSignature);


    /**
     * 上传用户头像
     */
    @Multipart
    @POST("user/uploadHeaderPic")
    Observable<BaseResult> uploadHeaderPic(@Part okhttp3.MultipartBody.Part headerPic,
                                           @Part("phone") okhttp3.RequestBody phoneNo,
                                           @Query("access_token") String accessToken,
                                           @Query("appPlatform") String appPlatform,
                                           @Query("reqTimestamp") String reqTimestamp,
                                           @Query("reqSignature") String reqSignature);

    /**
     * A GET that carries the current access token and imName in the query string. The refreshed
     * account comes back as UserInfoData, and since this interface keeps nothing, storing the new
     * data is up to the caller.
     */
    @GET("refreshToken")
    Observable<BaseResult<UserInfoData>> refreshToken(@Query("access_token") String accessToken,
                                                      @Query("appVersion") String appVersion,
                                                      @Query("appPlatform") String appPlatform,
                                                      @Query("reqTimestamp") String reqTimestamp,
                                                      @Query("reqSignature") String reqSignature,
                                                      @Query("imName") String imName);

    /**
     * Takes the same query set as refreshToken, minus imName, and parses into the same
     * UserInfoData type.
     */
    @GET("userInfo")
    Observable<BaseResult<UserInfoData>>getUserInfo(@Query("access_token") String accessToken,
                                                   @Query("appVersion") String appVersion,
                                                   @Query("appPlatform") String appPlatform,
                                                   @Query("reqTimestamp") String reqTimestamp,
                                                   @Query("reqSignature") String reqSignature);


    /**
     * 获取用户账户信息
     */
    @POST("live/getAccountInfo")
    Observable<BaseResult<MyWalletAccountInfoEntity.ResultEntity>>fetchWalletAccountInfo();


    /**
     * 获取限时活动
     */
    @POST("customizeActivity/findCurrentCustomizeActivity")
    Observable<BaseResult<LimitActivityEntity>> findCurrentCustomizeActivity();


    /**
     * A POST with no parameters. Retrofit sends it with an empty body, so the request carries only
     * what the HTTP client adds to every call.
     */
    @POST("live/showLive")
    Observable<BaseResult<String>> showLive();

    /**
     * Shares IntegralEntity with addSign, so the sign-in state loaded here and the state returned
     * after signing in parse the same way.
     */
    @FormUrlEncoded
    @POST("sign/loadusersign")
    Observable<BaseResult<IntegralEntity>> loadUserSign(@FieldMap Map<String, String> flag);

    /**
     * 请求消息验证码
     */
    @FormUrlEncoded
    @POST("user/getCode")
    Observable<BaseResult<String>> getVerifyCode(@FieldMap Map<String, String> params);

    /**
     * 获取绑定手机验证码
     */
    @FormUrlEncoded
    @POST("user/getBandCode")
    Observable<BaseResult<String>> getBindCode(@FieldMap Map<String, String> flag);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/resetPass")
    Observable<BaseResult<UserInfoData>> resetPassword(@FieldMap Map<String, String> params);

    /**
     * 提交用户信息注册接口
     */
    @FormUrlEncoded
    @POST("user/reg")
    Observable<BaseResult> registUser(@FieldMap Map<String, String> flag);

    /**
     * A raw envelope again, so whether binding succeeded is read only from BaseResult's own
     * fields.
     */
    @FormUrlEncoded
    @POST("user/band")
    Observable<BaseResult> bindUser(@FieldMap Map<String, String> flag);

    /**
     * Returns a LoginAuthorizationCode, while getAccessToken below returns a LoginAccessToken.
     * Nothing in this interface links the two, so passing a value from one answer into the other
     * request's map is the caller's job.
     */
    @FormUrlEncoded
    @POST("authorize")
    Observable<BaseResult<LoginAuthorizationCodeEntity.LoginAuthorizationCode>> authorize(@FieldMap Map<String, String> flag);

    /**
     * The fields needed to obtain the token, such as any code from authorize, go in the map. The
     * answer is parsed into LoginAccessTokenEntity.LoginAccessToken.
     */
    @FormUrlEncoded
    @POST("accessToken")
    Observable<BaseResult<LoginAccessTokenEntity.LoginAccessToken>> getAccessToken(@FieldMap Map<String, String> flag);

    /**
     * Same shape as uploadHeaderPic: the image and phone go in the multipart body, and the access
     * token, platform, timestamp and signature go in the query.
     */
    @Multipart
    @POST("user/uploadHomePic")
    Observable<BaseResult> uploadHomePic(@Part okhttp3.MultipartBody.Part homePic,
                                         @Part("phone") okhttp3.RequestBody phoneNo,
                                         @Query("access_token") String accessToken,
                                         @Query("appPlatform") String appPlatform,
                                         @Query("reqTimestamp") String reqTimestamp,
                                         @Query("reqSignature") String reqSignature);


    /**
     * Answers with a ThirdPartEntity.AccessToken directly, rather than going through the authorize
     * and getAccessToken pair.
     */
    @FormUrlEncoded
    @POST("thirdPart/regist")
    Observable<BaseResult<ThirdPartEntity.AccessToken>> registThirdPart(@FieldMap Map<String, String> param);


    /**
     * Returns one banner description object, VideoActionDescEntity.ActionDesc, not a list.
     */
    @FormUrlEncoded
    @POST("activity/getActivityBanner")
    Observable<BaseResult<VideoActionDescEntity.ActionDesc>> getActivityBanner(@FieldMap Map<String, String> flag);

    @FormUrlEncoded
    @POST("pay/giveDiamondByActivity")
    @SuppressWarnings("deprecation")
    @Deprecated
    Observable<BaseResult<String>> giveDiamondByActivity(@FieldMap Map<String, String> flag);

    /**
     * Answers with a plain string. The type that selects which tips to return is one of the map
     * fields.
     */
    @FormUrlEncoded
    @POST("liveActivity/getTipsByType")
    Observable<BaseResult<String>> getTipsByType(@FieldMap Map<String, String> param);

    /**
     * The answer is parsed into TransactionPayEntity.ResultEntity, the inner item type, not the
     * wrapper entity.
     */
    @FormUrlEncoded
    @POST("pay/exchangeForApp")
    Observable<BaseResult<TransactionPayEntity.ResultEntity>> exchangeForApp(@FieldMap Map<String, String> param);


    /**
     * Returns a list of TransactionDetailsListEntity.ResultEntity items. The fields that filter
     * the list are whatever the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("exchange/getExchangeListByUidType")
    Observable<BaseResult<List<TransactionDetailsListEntity.ResultEntity>>> getExchangeList(@FieldMap Map<String, String> flag);

    /**
     * 发送弹幕
     */
    @Deprecated
    @FormUrlEncoded
    @POST("live/sendBarrage")
    Observable<BaseResult<String>> sendBarrage(@FieldMap Map<String, String> param);

    /**
     * Deprecated like sendBarrage above. Both answer with a plain string and differ only in path.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("live/sendBarrageNew")
    Observable<BaseResult<String>> sendBarrageV2(@FieldMap Map<String, String> param);

    /**
     * The total comes back as a String, so a caller that does arithmetic on it must parse it and
     * handle an empty or non-numeric value.
     */
    @FormUrlEncoded
    @POST("live/getTotalBeans")
    Observable<BaseResult<String>> getTotalBeans(@FieldMap Map<String, String> param);

    //获取我的活动列表
    @FormUrlEncoded
    @POST("liveActivity/findMyLiveActivity")
    Observable<BaseResult<List<MyActionListEntity.MyActionEntity>>> findMyLiveActivities(@FieldMap Map<String, String> flag);

    //获取黑名单列表
    @FormUrlEncoded
    @POST("userSetting/getBlacklist")
    Observable<BaseResult<List<BackListEntity>>> getBlacklist(@FieldMap Map<String, String> param);

    //获取热门视频列表
    @FormUrlEncoded
    @POST("video/findHotVideoList")
    Observable<BaseResult<List<VideoInfo>>> findHotVideos(@FieldMap Map<String, String> param);

    //获取全部直播及录像
    @FormUrlEncoded
    @POST("live/getLiveAndRecordList")
    Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> getLiveAndRecordList(@FieldMap Map<String, String> param);

    /**
     * The payload is declared as ArrayList rather than List, so the converter builds that concrete
     * class and callers receive a mutable ArrayList.
     */
    @FormUrlEncoded
    @POST("show/getShowList")
    Observable<BaseResult<ArrayList<ShowVideoEntity.Show>>> getShowList(@FieldMap Map<String, String> param);

    //获取Show视频详细列表
    @FormUrlEncoded
    @POST("video/findShowVideo")
    Observable<BaseResult<List<MyShowDetailListEntity.ResultEntity>>> findShowVideos(@FieldMap Map<String, String> param);

    //添加评论
    @FormUrlEncoded
    @POST("evaluation/saveEvaluation")
    Observable<BaseResult<VideoCommentEntity>> saveEvaluation(@FieldMap Map<String, String> param);

    //获取点赞用户列表
    @FormUrlEncoded
    @POST("video/praiseUserList")
    Observable<BaseResult<List<VideoPraiseListEntity.ResultEntity>>> getPraiseUserList(@FieldMap Map<String, String> param);

    //获取自定义滤镜列表
    @FormUrlEncoded
    @POST("template/findAll")
    Observable<BaseResult<List<TemplateFilterEntity>>> findAllTemplates(@FieldMap Map<String, String> param);

    //标签匹配搜索
    @FormUrlEncoded
    @POST("tag/getmatchtag")
    Observable<BaseResult<List<LabelEntity.Result>>> getMatchTags(@FieldMap Map<String, String> param);

    //加载URL
    @FormUrlEncoded
    @POST("video/loadconfigurl")
    Observable<BaseResult<List<UrlEntity>>> loadConfigUrls(@FieldMap Map<String, String> param);

    /**
     * 增加分享
     */
    @FormUrlEncoded
    @POST("forward/addForward")
    Observable<BaseResult> addForward(@FieldMap Map<String, String> param);

    /**
     * 设置视频是否允许评论
     */
    @FormUrlEncoded
    @POST("evaluation/allowEvaluation")
    Observable<BaseResult> allowEvaluation(@FieldMap Map<String, String> param);


    /**
     * Posts to the same live/getAccountInfo path as fetchWalletAccountInfo and
     * getWalletAccountInfo. The three differ only in the form fields sent and the type the answer
     * is parsed into, so a change to that server response touches all three entity types.
     */
    @FormUrlEncoded
    @POST("live/getAccountInfo")
    Observable<BaseResult<LiveAccountInfoEntity.Result>> getLiveAccountInfo(@FieldMap Map<String, String> param);

    /**
     * Same path as findMyLiveActivities, but the items are read into
     * FindMyLiveActivityEntity.ResultEntity instead of MyActionListEntity.MyActionEntity.
     */
    @FormUrlEncoded
    @POST("liveActivity/findMyLiveActivity")
    Observable<BaseResult<List<FindMyLiveActivityEntity.ResultEntity>>> findMyLiveActivityList(@FieldMap Map<String, String> param);


    /**
     * The payload is a bare Integer. Which values mean "followed" is decided by the server, not
     * here. The leading slash makes the path resolve from the host root.
     */
    @FormUrlEncoded
    @POST("/api/attention/isAttention")
    Observable<BaseResult<Integer>> isAttention(@FieldMap Map<String, String> param);

    //获取财富中心value对应的数值 展示出来
    @FormUrlEncoded
    @POST("pay/getDisplayData")
    Observable<BaseResult<TradingDisplayDataEntity.ResultEntity>> getTradingDisplayData(@FieldMap Map<String, String> param);


    //获取最新活动列表
    @FormUrlEncoded
    @POST("activity/findAllByGroupType")
    Observable<BaseResult<ArrayList<ActionEntity>>> findActivitiesByGroupType(@FieldMap Map<String, String> param);


    /**
     * Returns a raw envelope. Each subscription posts the increment request again.
     */
    @FormUrlEncoded
    @POST("video/incCount")
    Observable<BaseResult> incVideoCount(@FieldMap Map<String, String> param);

    //签到
    @FormUrlEncoded
    @POST("sign/add")
    Observable<BaseResult<IntegralEntity>> addSign(@FieldMap Map<String, String> param);

    //获取积分中心的届面所有数据
    @FormUrlEncoded
    @POST("integral/findUserIntegralDetail")
    Observable<BaseResult<IntegraDetaillEntity.ResultEntity>> findUserIntegralDetail(@FieldMap Map<String, String> param);

    //领取任务
    @FormUrlEncoded
    @POST("integral/receiveIntegral")
    Observable<BaseResult<ReceiveIntegralDetaillEntity.ResultEntity>> receiveIntegral(@FieldMap Map<String, String> param);

    //获取直播列表
    @FormUrlEncoded
    @POST("live/getRoomList")
    Observable<BaseResult<List<LiveItemEntity.ResultEntity>>> getLiveRoomList(@FieldMap Map<String, String> param);

    //提交直播投诉
    @FormUrlEncoded
    @POST("liveComplaint/addLiveComplaint")
    Observable<BaseResult<String>> addLiveComplaint(@FieldMap Map<String, String> param);

    //根据ID获取单个观众详情
    @FormUrlEncoded
    @POST("live/getSingleUser")
    Observable<BaseResult<AudienceEntity>> getSingleAudience(@FieldMap Map<String, String> param);

    //删除分享
    @FormUrlEncoded
    @POST("forward/multiCancelForward")
    Observable<BaseResult> multiCancelForward(@FieldMap Map<String, String> param);

    /**
     * Returns one IdentifyStatusEntity describing the current identification state, from the live/
     * path rather than the resth5/identify/ prefix used by submitAnchorIdentify.
     */
    @FormUrlEncoded
    @POST("live/getIdentifyStatus")
    Observable<BaseResult<IdentifyStatusEntity>> getIdentifyStatus(@FieldMap Map<String, String> param);

    /**
     * Answers with a List of plain strings rather than entity objects.
     */
    @FormUrlEncoded
    @POST("live/getPayChannel")
    Observable<BaseResult<List<String>>> getPayChannels(@FieldMap Map<String, String> param);

    //获取钻石列表
    @FormUrlEncoded
    @POST("live/getDataList")
    Observable<BaseResult<List<DiamondListEntity.ResultEntity>>> getDiamondDataList(@FieldMap Map<String, String> param);


    /**
     * Deprecated and answering with a string. multiPayAttention above is the non-deprecated call
     * on the attention/ prefix, and it returns a raw envelope.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @FormUrlEncoded
    @POST("attention/payAttention")
    Observable<BaseResult<String>> payAttention(@FieldMap Map<String, String> param);


    //获取首页推荐的Banner列表
    @FormUrlEncoded
    @POST("banner/getRecommendBanner")
    Observable<BaseResult<List<RecommendBannerEntity.ResultEntity>>> getRecommendBanners(@FieldMap Map<String, String> param);

    //获取直播贡献榜
    @FormUrlEncoded
    @POST("live/contributionList")
    Observable<BaseResult<List<ContributionEntity.Result>>> getContributionList(@FieldMap Map<String, String> param);

    //获取充值明细
    @FormUrlEncoded
    @POST("orderPay/findOrderPayByUserId")
    Observable<BaseResult<List<RechargeDetailEntity.ResultEntity>>> findOrderPayByUserId(@FieldMap Map<String, String> param);


    //获取收益结算明细
    @FormUrlEncoded
    @POST("live/getSettlement")
    Observable<BaseResult<List<IncomeSettlementDetailEntity.ResultEntity>>> getSettlementDetails(@FieldMap Map<String, String> param);

    //获取收益礼物明细
    @FormUrlEncoded
    @POST("consumeRecord/findConsumeRecordByUser")
    Observable<BaseResult<List<IncomeGiftsDetailEntity.ResultEntity>>> findConsumeRecordByUser(@FieldMap Map<String, String> param);

    //获取用户账户信息
    @FormUrlEncoded
    @POST("live/getAccountInfo")
    Observable<BaseResult<MyWalletAccountInfoEntity.ResultEntity>> getWalletAccountInfo(@FieldMap Map<String, String> param);

    /**
     * Only a raw envelope comes back, so the caller learns whether the save succeeded from
     * BaseResult alone.
     */
    @FormUrlEncoded
    @POST("collectInfo/save")
    Observable<BaseResult> saveCollectInfo(@FieldMap Map<String, String> param);


    //开通结算方式获取验证码(手机端)(主播)
    @FormUrlEncoded
    @POST("resth5/identify/getCode")
    Observable<BaseResult<String>> getIdentifyCode(@FieldMap Map<String, String> param);


    /**
     * Deprecated, so every call site outside a deprecated context produces a compiler warning.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("deviceInfo/bindUidAndUuid")
    Observable<BaseResult> bindUidAndUuid(@FieldMap Map<String, String> param);

    /**
     * Deprecated with deprecation warnings suppressed inside the declaration. It answers with a
     * plain string rather than a raw envelope.
     */
    @FormUrlEncoded
    @POST("deviceInfo/addDeviceInfo")
    @SuppressWarnings("deprecation")
    @Deprecated
    Observable<BaseResult<String>> addDeviceInfo(@FieldMap Map<String, String> param);

    /**
     * 获取当前登录用户的种养莓记录
     */
    @FormUrlEncoded
    @POST("berry/getPlantBerryList")
    Observable<BaseResult<List<BerryListEntity.ResultEntity>>> getPlantBerryList(@FieldMap Map<String, String> param);


    /**
     * 获取直播间歌曲排行
     */
    @FormUrlEncoded
    @POST("singVote/getRoomSingRank")
    Observable<BaseResult<RoomSingRankEntity.ResultBean>> getRoomSingRank(@FieldMap Map<String, String> flag);


    /**
     * The vote is posted here, but the answer is only a string. An updated ranking has to be
     * fetched again with getRoomSingRank.
     */
    @FormUrlEncoded
    @POST("singVote/cdVote")
    Observable<BaseResult<String>> castSingVote(@FieldMap Map<String, String> flag);


    //查找与用户相关的视频集合
    @FormUrlEncoded
    @POST("video/{url}")
    Observable<BaseResult<List<VideoInfo>>> findVideosByPath(@Path("url") String url, @FieldMap Map<String, String> flag);


    //首页标签
    @GET("video/findKeywordVideoV2")
    Observable<BaseResult<LableVideoEntity>> findVideosByKeyword(@Query("tag") String tag, @Query("row") String num,
                                                                 @Query("appVersion") String appVersion, @Query("appPlatform") String appPlatform,
                                                                 @Query("reqTimestamp") String reqTimestamp,
                                                                 @Query("reqSignature") String reqSignature);


    //粉丝列表
    @FormUrlEncoded
    @POST("attention/{url}")
    Observable<BaseResult<List<FansEntity>>> getFansByPath(@Path("url") String url, @FieldMap Map<String, String> flag);

    //我的贡献榜排行
    @FormUrlEncoded
    @POST("rank/{url}")
    Observable<BaseResult<List<RankingData.RankList>>> getRankListByPath(@Path("url") String url, @FieldMap Map<String, String> flag);


    //关注列表
    @FormUrlEncoded
    @POST("attention/{url}")
    Observable<BaseResult<List<AttentionListEntity.AttentionEntity>>> getAttentionListByPath(@Path("url") String url, @FieldMap Map<String, String> flag);


    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("favorite/{url}")
    Observable<BaseResult> favoriteByPath(@Path("url") String url, @FieldMap Map<String, String> flag);

    /**
     * 赞
     */
    @FormUrlEncoded
    @POST("praise/{url}")
    Observable<BaseResult> praiseByPath(@Path("url") String url, @FieldMap Map<String, String> flag);


    /**
     * 获取系统公告消息
     */
    @FormUrlEncoded
    @POST("/api/mess/getSystemMessList")
    Observable<BaseResult<ArrayList<SystemNotify>>> getSystemMessages(@FieldMap Map<String, String> flag);

    /**
     * Counterpart of getMessages on the relative mes/ prefix. getSystemMessages uses /api/mess/
     * from the host root, and mes and mess are different path strings.
     */
    @FormUrlEncoded
    @POST("mes/deleteMess")
    Observable<BaseResult> deleteMessages(@FieldMap Map<String, String> flag);

    /**
     * 获取房间信息
     */
    @FormUrlEncoded
    @POST("/api/room/info")
    Observable<BaseResult<ISLiveEntity.Result>> getRoomInfo(@FieldMap Map<String, String> flag);

    /**
     * 观众进入直播间
     */
    @FormUrlEncoded
    @POST("/api/room/enter")
    Observable<BaseResult> enterRoom(@FieldMap Map<String, String> flag);

    /**
     * The file is sent as one part and the four signing values as named text parts. None of the
     * parameters is an access token.
     */
    @Multipart
    @POST("hls/upload/formpostmultipart")
    Observable<BaseResult<NewUploadVideoEntity.ResultEntity>> uploadHlsVideo(@Part okhttp3.MultipartBody.Part attachment,
                                                                             @Part("appVersion") okhttp3.RequestBody appVersion,
                                                                             @Part("appPlatform") okhttp3.RequestBody appPlatform,
                                                                             @Part("reqTimestamp") okhttp3.RequestBody reqTimestamp,
                                                                             @Part("reqSignature") okhttp3.RequestBody reqSignature);


    /**
     * Only the cover, title and activity id go in the multipart body. The other eleven values,
     * including the token and location, are query parameters. A null one, such as an absent area
     * or gambit, is simply left out of the URL. Longitude and latitude are Strings, so the caller
     * sets their decimal format.
     */
    @Multipart
    @POST("/api/room/create")
    Observable<BaseResult<CreateLiveEntity.ResultEntity>> createRoom(@Part okhttp3.MultipartBody.Part cover,
                                                                     @Part("title") okhttp3.RequestBody title,
                                                                     @Part("liveActivityId") okhttp3.RequestBody liveActivityId,
                                                                     @Query("access_token") String access_token,
                                                                     @Query("version") String version,
                                                                     @Query("appVersion") String appVersion,
                                                                     @Query("appPlatform") String appPlatform,
                                                                     @Query("reqTimestamp") String reqTimestamp,
                                                                     @Query("reqSignature") String reqSignature,
                                                                     @Query("longitude") String longitude,
                                                                     @Query("latitude") String latitude,
                                                                     @Query("area") String area,
                                                                     @Query("isSupportRongCloud") String isSupportRongCloud,
                                                                     @Query("gambit") String gambit);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/api/behavior/plantBerry")
    Observable<BaseResult<String>> plantBerry(@FieldMap Map<String, String> flag);

    //送礼物
    @FormUrlEncoded
    @POST("/api/gift/send")
    Observable<BaseResult<SendGiftEntity.Result>> sendGift(@FieldMap Map<String, String> flag);


    //获取推荐主播列表
    @FormUrlEncoded
    @POST("/api/user/recommend")
    Observable<BaseResult<List<RecommendUserEntity.ResultEntity>>> getRecommendUsers(@FieldMap Map<String, String> flag);

    /**
     * 删除视频
     */
    @FormUrlEncoded
    @POST("/api/video/deleteVideo")
    Observable<BaseResult> deleteVideo(@FieldMap Map<String, String> flag);

    //新增黑名单
    @FormUrlEncoded
    @POST("/api/behavior/addBlacklist")
    Observable<BaseResult> addBlacklist(@FieldMap Map<String, String> flag);

    //根据ID获取单个主播详情
    @FormUrlEncoded
    @POST("live/getSingleUser")
    Observable<BaseResult<LiveUserEntity.ResultEntity>> getSingleLiveUser(@FieldMap Map<String, String> flag);

    //获取礼物列表
    @FormUrlEncoded
    @POST("live/getGiftList")
    Observable<BaseResult<List<LiveGiftEntity.Result>>> getLiveGiftList(@FieldMap Map<String, String> flag);

    /**
     * Deprecated. It parses the updated account into UserInfoData, the same type that login and
     * refreshToken return.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseResult<UserInfoData>> updateUserInfo(@FieldMap Map<String, String> flag);

    //删除评论
    @FormUrlEncoded
    @POST("evaluation/deleteEvaluation")
    Observable<BaseResult> deleteEvaluation(@FieldMap Map<String, String> flag);

    //用户反馈
    @FormUrlEncoded
    @POST("feedback/addFeedback")
    Observable<BaseResult> addFeedback(@FieldMap Map<String, String> flag);

    //获取我发布的所有(未发布)视频
    @FormUrlEncoded
    @POST("video/findUserVideos")
    Observable<BaseResult<PersonalVideoInfo>> findUserVideos(@FieldMap Map<String, String> flag);


    /**
     * A POST with no parameters, so Retrofit sends an empty body. The payload is a list of
     * InvitationInfoEntity.Result items.
     */
    @POST("inviteFriend/getInviteInfo")
    Observable<BaseResult< List<InvitationInfoEntity.Result>>> getInviteInfo();

    /**
     * 获取音乐列表
     */
    @POST("music/getAllMusic")
    Observable<BaseResult<List<OnlineMusicEntity>>> getAllMusic();

    /**
     * 活动弹窗
     */
    @POST("cover/getCover")
    Observable<BaseResult<ADEntity>>getCover();


    /**
     * 动态推荐好友
     */
    @POST("attention/getDynamicRecommend")
    Observable<BaseResult<ArrayList<RecommendFriendEntity.Friend>>>getDynamicRecommend ();

    /**
     * 获取热门标签
     */
    @POST("tag/hottag")
    Observable<BaseResult<List<LabelEntity.Result>>>getHotTags();


    /**
     * 获取热门标签文字
     */
    @POST("tag/hottag")
    Observable<BaseResult<List<LableTextEntity>>>getHotTagTexts();


    /**
     * 获取设备配置
     */
    @POST("deviceInfo/getDeviceConfig")
    Observable<BaseResult<DeviceInfoEntity.ResultEntity>> getDeviceConfig();

    /**
     * 查找用户签到信息
     */
    @POST("integral/findUserSign")
    Observable<BaseResult<SignEntity>> findUserSign();

    /**
     * 查找任务列表
     */
    @POST("integral/findTasks")
    Observable<BaseResult<List<MyTaskDetailEntity.ResultEntity>>> findTasks();

    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResult<UserInfoData>> getUserInfoByLogin(@Field("phone") String phone,
                                                            @Field("appVersion") String appVersion,
                                                            @Field("appPlatform") String appPlatform,
                                                            @Field("reqTimestamp") String reqTimestamp,
                                                            @Field("reqSignature") String reqSignature,
                                                            @Field("password") String password);

    /**
     * Server time: only the Date header of the answer is read.
     */
    @GET
    retrofit2.Call<okhttp3.ResponseBody> pingBaiduTime(@Url String url);

    // The calls below have no caller in the tree and no path elsewhere: the path is their name.

    @FormUrlEncoded
    @POST("postBaseResult")
    Observable<BaseResult> postBaseResult(@FieldMap Map<String, String> params);

    /**
     * Sends the map unchanged as a urlencoded body and returns only the raw envelope.
     */
    @FormUrlEncoded
    @POST("postMapResult")
    Observable<BaseResult> postMapResult(@FieldMap Map<String, String> params);

    /**
     * Same shape as postMapResult: a raw envelope from a form post of the given map.
     */
    @FormUrlEncoded
    @POST("postMapResultAlt")
    Observable<BaseResult> postMapResultAlt(@FieldMap Map<String, String> params);

    /**
     * Answers with a BaseResult whose payload is a plain String. A null key or value in the map
     * throws when the request is built.
     */
    @FormUrlEncoded
    @POST("getStringResult")
    Observable<BaseResult<String>> getStringResult(@FieldMap Map<String, String> params);

    /**
     * Same shape as getStringResult, differing only in path.
     */
    @FormUrlEncoded
    @POST("getStringResultAlt")
    Observable<BaseResult<String>> getStringResultAlt(@FieldMap Map<String, String> params);

    /**
     * Returns a string payload from a form post; nothing in the signature is deprecated despite
     * the name.
     */
    @FormUrlEncoded
    @POST("postDeprecatedContext")
    Observable<BaseResult<String>> postDeprecatedContext(@FieldMap Map<String, String> params);

    /**
     * A raw-envelope form post of the caller's map, like postMapResult.
     */
    @FormUrlEncoded
    @POST("postWithMap")
    Observable<BaseResult> postWithMap(@FieldMap Map<String, String> params);

    /**
     * A string payload from a form post of the map.
     */
    @FormUrlEncoded
    @POST("getStringByMap")
    Observable<BaseResult<String>> getStringByMap(@FieldMap Map<String, String> params);

    /**
     * Resolves relative to the base URL under the live/ prefix, like the room calls above, and
     * returns only the raw envelope.
     */
    @FormUrlEncoded
    @POST("live/postRoomSign")
    Observable<BaseResult> postRoomSign(@FieldMap Map<String, String> params);

    /**
     * A raw-envelope form post; the map is the whole request body.
     */
    @FormUrlEncoded
    @POST("postMapSimple")
    Observable<BaseResult> postMapSimple(@FieldMap Map<String, String> params);

    /**
     * Uses the relative live/ prefix and answers with a string payload.
     */
    @FormUrlEncoded
    @POST("live/postRoomInfo")
    Observable<BaseResult<String>> postRoomInfo(@FieldMap Map<String, String> params);

    /**
     * Same shape as postRoomInfo, under the live/ prefix with a string payload.
     */
    @FormUrlEncoded
    @POST("live/postRoomId")
    Observable<BaseResult<String>> postRoomId(@FieldMap Map<String, String> params);

    /**
     * A string payload from a form post of the map, like getStringByMap.
     */
    @FormUrlEncoded
    @POST("getStringByMapBeta")
    Observable<BaseResult<String>> getStringByMapBeta(@FieldMap Map<String, String> params);

    /**
     * Same shape as getStringByMapBeta; only the path differs.
     */
    @FormUrlEncoded
    @POST("getStringByMapGamma")
    Observable<BaseResult<String>> getStringByMapGamma(@FieldMap Map<String, String> params);

}
