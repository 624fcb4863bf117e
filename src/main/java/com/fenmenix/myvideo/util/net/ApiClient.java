/*
 * Wraps each backend call of the app as an RxJava 1 Observable so callers can chain and schedule
 * requests. Each public method either receives a parameter map or builds one, then returns
 * Observable.create with an OnSubscribe lambda that calls a package-private subscribeXxx helper.
 * Nothing is sent until something subscribes, and each subscription sends a fresh request. The
 * helper gets HttpManager for the context and posts the map (a few calls use get) to a
 * caller-given url or a fixed NetConfig endpoint. It names the entity class expected back and
 * passes the subscriber wrapped in a BaseICallBackListener as the callback. Maps built inside a
 * public method are filled when that method is called, not when it is subscribed, and the class
 * itself holds no state.
 */
package com.fenmenix.myvideo.util.net;

import com.fenmenix.myvideo.util.api.ApiConfig;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fenmenix.myvideo.entity.ADResponse;
import com.fenmenix.myvideo.entity.ActionListEntity;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.AttentionListResponse;
import com.fenmenix.myvideo.entity.AudienceListResponse;
import com.fenmenix.myvideo.entity.AudienceResponse;
import com.fenmenix.myvideo.entity.BannerEntity;
import com.fenmenix.myvideo.entity.BillPaymentEntitys;
import com.fenmenix.myvideo.entity.CheckVersionEntity;
import com.fenmenix.myvideo.entity.CodeEntity;
import com.fenmenix.myvideo.entity.CollectlVideoInfoEntity;
import com.fenmenix.myvideo.entity.ComplainListResponse;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.entity.DeviceInfo;
import com.fenmenix.myvideo.entity.DeviceInfoEntity;
import com.fenmenix.myvideo.entity.DiamondListEntity;
import com.fenmenix.myvideo.entity.DiamondPayChannelEntity;
import com.fenmenix.myvideo.entity.FansListResponse;
import com.fenmenix.myvideo.entity.FatingRankingListEntity;
import com.fenmenix.myvideo.entity.FeedBackEntity;
import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.entity.ForwardEntity;
import com.fenmenix.myvideo.entity.HotVideoListEntity;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.IdentifyStatusResponse;
import com.fenmenix.myvideo.entity.IncomeGiftsDetailEntity;
import com.fenmenix.myvideo.entity.IncomeSettlementDetailEntity;
import com.fenmenix.myvideo.entity.IntegraDetaillEntity;
import com.fenmenix.myvideo.entity.IntegralResponseEntity;
import com.fenmenix.myvideo.entity.InvitationFriendEntity;
import com.fenmenix.myvideo.entity.InvitationInfoEntity;
import com.fenmenix.myvideo.entity.IsAttentionEntity;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.entity.LimitActivityResponse;
import com.fenmenix.myvideo.entity.LiveAccountInfoEntity;
import com.fenmenix.myvideo.entity.LiveComplaintsEntity;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.LiveItemEntity;
import com.fenmenix.myvideo.entity.LoginAccessTokenEntity;
import com.fenmenix.myvideo.entity.LoginAuthorizationCodeEntity;
import com.fenmenix.myvideo.entity.MyMessageListEntity;
import com.fenmenix.myvideo.entity.MyShowDetailListEntity;
import com.fenmenix.myvideo.entity.MyTaskDetailEntity;
import com.fenmenix.myvideo.entity.MyVideoCommentResultEntity;
import com.fenmenix.myvideo.entity.MyWalletAccountInfoEntity;
import com.fenmenix.myvideo.entity.OnlineMusicListEntity;
import com.fenmenix.myvideo.entity.PersonalVideoInfoEntity;
import com.fenmenix.myvideo.entity.PopularityListEntity;
import com.fenmenix.myvideo.entity.PraiseListEntity;
import com.fenmenix.myvideo.entity.ReceiveIntegralDetaillEntity;
import com.fenmenix.myvideo.entity.RechargeDetailEntity;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.entity.SearchVideoByDescEntity;
import com.fenmenix.myvideo.entity.SendGiftEntity;
import com.fenmenix.myvideo.entity.ServiceInfoEntity;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.ShowLiveEntity;
import com.fenmenix.myvideo.entity.ShowVideoEntity;
import com.fenmenix.myvideo.entity.SignDetailsEntity;
import com.fenmenix.myvideo.entity.SignInEntity;
import com.fenmenix.myvideo.entity.StringEntity;
import com.fenmenix.myvideo.entity.SystemNotifyListEntity;
import com.fenmenix.myvideo.entity.TemplateFilterListEntity;
import com.fenmenix.myvideo.entity.ThirdPartEntity;
import com.fenmenix.myvideo.entity.TotalBeansEntity;
import com.fenmenix.myvideo.entity.TradingDisplayDataEntity;
import com.fenmenix.myvideo.entity.TrailerListResponse;
import com.fenmenix.myvideo.entity.TrailerRoomRespone;
import com.fenmenix.myvideo.entity.UUIDEntity;
import com.fenmenix.myvideo.entity.UploadHeaderPicEntity;
import com.fenmenix.myvideo.entity.UserInfoEntity;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.entity.VideoActionDescEntity;
import com.fenmenix.myvideo.entity.VideoCommentListEntity;
import com.fenmenix.myvideo.entity.VideoEntity;
import com.fenmenix.myvideo.entity.VideoListEntity;
import com.fenmenix.myvideo.entity.VideoPraiseListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 公用请求及直接请求类
 */
public class ApiClient {

    /**
     * Returns a deferred request for a fans list. The caller supplies both the endpoint and the
     * body fields, and nothing is posted until a subscriber attaches.
     */
    public static Observable<FansListResponse> getAllFans(final Context context,
                                                          final Map<String, String> paramsMap,
                                                          final String url) {
        // The cast on the lambda fixes the OnSubscribe type so that create yields
        // Observable<FansListResponse>. Each subscribe call runs the lambda again, so subscribing
        // twice posts twice.
        return Observable.create(
                (Observable.OnSubscribe<FansListResponse>) subscriber ->
                        subscribeGetAllFans(context, url, paramsMap, subscriber)
        );
    }

    /**
     * Helper behind getAllFans. The raw Map and Subscriber parameters accept the typed map and
     * subscriber without generic checks. Being package-private, it can also be called directly
     * with any subscriber from the same package.
     */
    static void subscribeGetAllFans(Context context, String url,
                                    Map paramsMap,
                                    Subscriber subscriber){
        // The subscriber is wrapped in a BaseICallBackListener and given to post as its callback.
        // FansListResponse.class names the type the response is expected to map to.
        HttpManager.getInstance(context)
                .post(url, paramsMap, FansListResponse.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Returns the same VideoCommentListEntity type as getMyVideoCommList. Which list the server
     * sends back depends only on the url and map the caller passes in.
     */
    public static Observable<VideoCommentListEntity> getMyVideoPraiseList(final Context context,
                                                                final Map<String, String> paramsMap,
                                                          final String url) {
        // Per RxJava create semantics, the lambda and the helper call inside it run on the thread
        // that subscribes, unless the caller moves them with subscribeOn.
        return Observable.create(
                (Observable.OnSubscribe<VideoCommentListEntity>) subscriber ->
                        subscribeGetMyVideoPraiseList(context, url, paramsMap, subscriber)
        );
    }
    /**
     * Posts the caller's map to the caller's url unchanged. It adds no fields of its own, so
     * paging and any ids must already be in paramsMap.
     */
    static void subscribeGetMyVideoPraiseList(Context context, String url,
                                    Map paramsMap,
                                    Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, VideoCommentListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Returns a deferred fetch of system notifications. As with the other url-taking methods, the
     * endpoint is not fixed here and must come from the caller.
     */
    public static Observable<SystemNotifyListEntity> getSystemNotifyList(final Context context,
                                                                     final Map<String, String> paramsMap,
                                                                     final String url) {
        // The map and url are captured by the lambda as they are at this call. Changing the
        // caller's map before subscribing changes what gets posted, because the map is not copied
        // here.
        return Observable.create(
                (Observable.OnSubscribe<SystemNotifyListEntity>) subscriber ->
                        subscribeGetSystemNotifyList(context, url, paramsMap, subscriber)
        );
    }
    /**
     * Helper for getSystemNotifyList. It posts and expects a SystemNotifyListEntity in reply.
     */
    static void subscribeGetSystemNotifyList(Context context, String url,
                                                Map paramsMap,
                                                Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, SystemNotifyListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Removes messages on the server. Which messages to remove must be named by fields in
     * paramsMap, because nothing is added here.
     */
    public static Observable<BaseEntity> removeMyMessageList(final Context context,
                                                             final Map<String, String> paramsMap,
                                                             final String url) {
        // The result type is the plain BaseEntity, so subscribers receive only the common response
        // fields and no list.
        return Observable.create(
                (Observable.OnSubscribe<BaseEntity>) subscriber ->
                        subscribeRemoveMyMessageList(context, url, paramsMap, subscriber)
        );
    }
    /**
     * Helper for removeMyMessageList. It posts the caller's map with BaseEntity.class as the
     * expected reply type.
     */
    static void subscribeRemoveMyMessageList(Context context, String url,
                                             Map paramsMap,
                                             Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, BaseEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Returns a deferred request for comments on the user's videos. It shares the
     * VideoCommentListEntity reply type with getMyVideoPraiseList and getVideoCommentList.
     */
    public static Observable<VideoCommentListEntity> getMyVideoCommList(final Context context,
                                                                        final Map<String, String> paramsMap,
                                                                        final String url) {
        return Observable.create(
                (Observable.OnSubscribe<VideoCommentListEntity>) subscriber ->
                        subscribeGetMyVideoCommList(context, url, paramsMap, subscriber)
        );
    }
    /**
     * Helper for getMyVideoCommList. It posts to the url the caller chose.
     */
    static void subscribeGetMyVideoCommList(Context context, String url,
                                                               Map paramsMap,
                                                               Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, VideoCommentListEntity.class, new BaseICallBackListener(subscriber));
    }


//**********************************直接调用请求公用类**********************************

    //获取所有banner
    public static Observable<BannerEntity> getAllBanner(final Context context,final String url){
        // The map is built and filled here, at call time, so the version sent is the one
        // Utils.getVersion reports when getAllBanner is called, not when it is subscribed.
        final Map<String, String> paramsMap = new HashMap<>();
        // The app version is the only field the banner request sends.
        paramsMap.put("version", Utils.getVersion(context));

        // The url and the prefilled map are captured together, so every subscription to this
        // Observable posts the same version value.
        return Observable.create(
                (Observable.OnSubscribe<BannerEntity>) subscriber ->
                        subscribeGetAllBanner(context,url,paramsMap,subscriber)
        );
    }
    /**
     * url is the request address that post receives. The banner kind is not sent as a field.
     */
    static void subscribeGetAllBanner(Context context,String url,Map paramsMap,
                                      Subscriber subscriber){
        // Posts the one-field map and names BannerEntity.class as the reply type.
        HttpManager.getInstance(context)
                .post(url, paramsMap, BannerEntity.class, new
                        BaseICallBackListener(subscriber));

    }

    //获取所有标签

    public static Observable<LabelEntity> getBaseLabel(final Context context,final String url){

        // Takes no parameter map at all. The helper below passes null to post in its place.
        return Observable.create(
                (Observable.OnSubscribe<LabelEntity>) subscriber ->
                        subscribeGetBaseLabel(context,url,subscriber)
        );
    }
    /**
     * Helper for getBaseLabel. Its signature has no map parameter, because the request carries no
     * body fields.
     */
    static void subscribeGetBaseLabel(Context context,String url,
                                      Subscriber subscriber){
        // A null map is passed to post. How the request body is formed without fields is left to
        // HttpManager.
        HttpManager.getInstance(context)
                .post(url, null, LabelEntity.class, new
                        BaseICallBackListener(subscriber));

    }
    //获取所有活动列表


    public static Observable<ActionListEntity> getActivitys(final Context context,final Map<String, String> paramsMap,final String url){
        // The endpoint (url) and filters come from the caller.
        return Observable.create(
                (Observable.OnSubscribe<ActionListEntity>) subscriber ->
                        subscribeGetActivitys(context,url,paramsMap,subscriber)
        );
    }
    /**
     * Helper for getActivitys. It posts filters chosen by the caller and expects an
     * ActionListEntity, the same type that searchActivity returns.
     */
    static void subscribeGetActivitys(Context context,String url,Map paramsMap,
                                      Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, ActionListEntity.class, new
                        BaseICallBackListener(subscriber));

    }
    //评分排行榜

    public static Observable<FatingRankingListEntity> getRatingRankingList(final Context context,final Map<String, String> paramsMap,final String url){
        // The endpoint (url) and paging come from the caller.
        return Observable.create(
                (Observable.OnSubscribe<FatingRankingListEntity>) subscriber ->
                        subscribeGetRatingRankingList(context,url,paramsMap,subscriber)
        );
    }
    /**
     * Helper for getRatingRankingList. It posts the caller's paging fields and expects a
     * FatingRankingListEntity.
     */
    static void subscribeGetRatingRankingList(Context context,String url,Map paramsMap,
                                      Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, FatingRankingListEntity.class, new
                        BaseICallBackListener(subscriber));

    }

    //人气排行

    public static Observable<PopularityListEntity> getPopularityRankingList(final Context context,final Map<String, String> paramsMap,final String url){
        // The endpoint (url) and paging come from the caller.
        return Observable.create(
                (Observable.OnSubscribe<PopularityListEntity>) subscriber ->
                        subscribeGetPopularityRankingList(context,url,paramsMap,subscriber)
        );
    }
    /**
     * Helper for getPopularityRankingList. It follows the same pattern as the rating ranking, but
     * names PopularityListEntity as the reply type.
     */
    static void subscribeGetPopularityRankingList(Context context,String url,Map paramsMap,
                                                  Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, PopularityListEntity.class, new
                        BaseICallBackListener(subscriber));

    }

    /**
     * 登录页面: 获取授权码
     *
     */

    public static Observable<LoginAuthorizationCodeEntity> loginGetAuthorizationCode(final Context context,final Map<String, String> paramsMap,final String url){
        // The first step of the login flow shown in this class: the caller's map is posted, and a
        // LoginAuthorizationCodeEntity is expected back.
        return Observable.create(
                (Observable.OnSubscribe<LoginAuthorizationCodeEntity>) subscriber ->
                        subscribeLoginGetAuthorizationCode(context,url,paramsMap,subscriber)
        );
    }
    /**
     * Helper for loginGetAuthorizationCode. It posts to the url passed in, so the login endpoint
     * is chosen by the caller.
     */
    static void subscribeLoginGetAuthorizationCode(Context context,String url,Map paramsMap,
                                                  Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, LoginAuthorizationCodeEntity.class, new
                        BaseICallBackListener(subscriber));

    }

    /**
     * 登录页面: 获取访问令牌
     *
     */

    public static Observable<LoginAccessTokenEntity> loginGetAccessToken(final Context context,final Map<String, String> paramsMap,final String url){
        // Requests an access token. Whatever the previous step returned must be placed into
        // paramsMap by the caller, because this method adds no fields.
        return Observable.create(
                (Observable.OnSubscribe<LoginAccessTokenEntity>) subscriber ->
                        subscribeLoginGetAccessToken(context,url,paramsMap,subscriber)
        );
    }
    /**
     * Helper for loginGetAccessToken. It posts the map and expects a LoginAccessTokenEntity.
     */
    static void subscribeLoginGetAccessToken(Context context,String url,Map paramsMap,
                                                   Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, LoginAccessTokenEntity.class, new
                        BaseICallBackListener(subscriber));

    }

    /**
     * 登录页面: 获取用户信息
     *
     */

    public static Observable<UserInfoEntity> loginGetUserInfo(final Context context,final Map<String, String> paramsMap,final String url){
        // Fetches user info for login. Unlike most calls in this class, its helper issues a GET,
        // so the map is handed to HttpManager.get rather than post.
        return Observable.create(
                (Observable.OnSubscribe<UserInfoEntity>) subscriber ->
                        subscribeLoginGetUserInfo(context,url,paramsMap,subscriber)
        );
    }
    /**
     * Helper for loginGetUserInfo. How the map is attached to a GET request is decided inside
     * HttpManager.get.
     */
    static void subscribeLoginGetUserInfo(Context context,String url,Map paramsMap,
                                             Subscriber subscriber){
        // Uses get where the neighbouring login steps use post. Switching this to post would
        // change how the server receives the parameters.
        HttpManager.getInstance(context)
                .get(url, paramsMap, UserInfoEntity.class, new
                        BaseICallBackListener(subscriber));

    }


    /**
     * 注册页面：注册
     *
     */

    public static Observable<BaseEntity> register(final Context context,final Map<String, String> paramsMap,final String url){
        // Registers an account. All registration fields come from the caller's map, and only the
        // common BaseEntity reply is expected.
        return Observable.create(
                (Observable.OnSubscribe<BaseEntity>) subscriber ->
                        subscribeRegister(context,url,paramsMap,subscriber)
        );
    }
    /**
     * Helper for register. It posts the caller's map to the caller's url.
     */
    static void subscribeRegister(Context context,String url,Map paramsMap,
                                          Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, BaseEntity.class, new
                        BaseICallBackListener(subscriber));

    }

    /**
     * 个人设置页面：找回密码时候发送验证码
     *
     */

    public static Observable<CodeEntity> getCodetPwd(final Context context,final Map<String, String> paramsMap,final String url){
        // Requests a verification code during password recovery. The phone or account field must
        // already be in paramsMap.
        return Observable.create(
                (Observable.OnSubscribe<CodeEntity>) subscriber ->
                        subscribeGetCodetPwd(context,url,paramsMap,subscriber)
        );
    }
    /**
     * Helper for getCodetPwd. It expects a CodeEntity in reply.
     */
    static void subscribeGetCodetPwd(Context context,String url,Map paramsMap,
                                  Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, CodeEntity.class, new
                        BaseICallBackListener(subscriber));

    }

    /**
     * 个人设置页面：忘记密码时候登陆
     *
     */

    public static Observable<UserInfoEntity> getForgetPwd(final Context context,final Map<String, String> paramsMap,final String url){
        // Logs in through the forgotten-password path. The reply is a full UserInfoEntity, the
        // same type that updateUserInfo and loginGetUserInfo return.
        return Observable.create(
                (Observable.OnSubscribe<UserInfoEntity>) subscriber ->
                        subscribeGetForgetPwd(context,url,paramsMap,subscriber)
        );
    }
    /**
     * Helper for getForgetPwd. It posts to the caller's url.
     */
    static void subscribeGetForgetPwd(Context context,String url,Map paramsMap,
                                     Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, paramsMap, UserInfoEntity.class, new
                        BaseICallBackListener(subscriber));

    }

    /**
     * 网络接口调用
     * 增加播放量
     * @param context
     * @param videoId   vid
     * @return
     */
    public static Observable<BaseEntity> addPlayCount(final Context context, final String videoId){
        // Unlike the url-taking methods, this one builds its own body and posts to a fixed
        // endpoint, so callers pass only the video id.
        final Map<String, String> paramsMap = new HashMap<>();
        // The video id is sent under the key "id".
        paramsMap.put("id", videoId);
        // A fixed "c" value of "1" is sent with every play-count request. Callers cannot change
        // it.
        paramsMap.put("c", "1");
        // The prefilled map is captured, so resubscribing to the same Observable posts the same id
        // again and sends another play-count request.
        return Observable.create((Observable.OnSubscribe<BaseEntity>)
                subscriber -> subscribeAddPlayCount(context, paramsMap, subscriber));
    }

    /**
     * Helper for addPlayCount. It has no url parameter, because the endpoint is the NetConfig.Find
     * constant used below.
     */
    static void subscribeAddPlayCount(Context context, Map paramsMap, Subscriber subscriber){
        // Posts to the fixed play-count endpoint and expects only a BaseEntity back.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_PLAYCOUNT_ADD, paramsMap,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }



    /**
     * 获取单个视频信息
     * @param context
     * @param videoId   vid
     * @return
     */
    public static Observable<VideoEntity> findVideoById(final Context context, final String videoId){
        // Builds the single-video lookup body at call time, with the id and a fixed flag.
        final Map<String, String> paramsMap = new HashMap<>();
        // The video id is sent under "id", the same key addPlayCount uses.
        paramsMap.put("id", videoId);
        // A fixed "v" value of "1" goes with every lookup.
        paramsMap.put("v", "1");
        // Defers the lookup until subscription. The map built above is shared by every
        // subscription.
        return Observable.create((Observable.OnSubscribe<VideoEntity>)
                subscriber -> subscribeFindVideoById(context, paramsMap, subscriber));
    }

    /**
     * Helper for findVideoById. It posts to NetConfig.Find.VIDEO_FINDONE.
     */
    static void subscribeFindVideoById(Context context, Map paramsMap, Subscriber subscriber){
        // VideoEntity.class is named as the reply type for this single-video request.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_FINDONE, paramsMap,
                        VideoEntity.class, new BaseICallBackListener(subscriber));
    }


    /**
     * 网络接口调用
     * 点赞，取消赞
     * @param context
     * @param videoid   vid
     * @param flag      false, 点赞，
     *                  true, 取消赞
     * @return
     */
    public static Observable<BaseEntity> requestPraise(final Context context, final String videoid, final boolean flag){
        // Both branches send the same one-field body, so it is built once before the branch.
        final Map<String, String> paramsMap = new HashMap<>();
        // The key here is "videoId", not the "id" used by the play-count and lookup calls.
        paramsMap.put("videoId", videoid);
        // The flag picks the endpoint. For example, requestPraise(ctx, "42", false) posts
        // {videoId=42} to VIDEO_ADD_PRAISE, and passing true instead posts it to
        // VIDEO_CANCEL_PRAISE.
        return !flag ?
                Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber -> subscribeRequestPraiseAdd(context, paramsMap, subscriber))
                : Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber -> subscribeRequestPraiseCancel(context, paramsMap, subscriber));
    }

    //点赞
    static void subscribeRequestPraiseAdd(Context context, Map paramsMap, Subscriber subscriber){
        // Add branch: posts to VIDEO_ADD_PRAISE and expects a BaseEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_ADD_PRAISE, paramsMap,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }

    //取消赞
    static void subscribeRequestPraiseCancel(Context context, Map paramsMap, Subscriber subscriber){
        // Cancel branch: the same body and reply type as the add branch, but sent to
        // VIDEO_CANCEL_PRAISE.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_CANCEL_PRAISE, paramsMap,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }


    /**
     * The caller's map decides whether this follows or unfollows, and url is the endpoint.
     */
    public static Observable<AttentionEntity> optionAttention(final Context context,final Map<String,String> params,final String url){
        // Defers the follow or unfollow post until subscription. The url and params are captured
        // as given.
        return Observable.create(
                (Observable.OnSubscribe<AttentionEntity>) subscriber ->
                        subscribeOptionAttention(context,url,params,subscriber)
        );
    }
    /**
     * Helper for optionAttention. It expects an AttentionEntity in reply.
     */
    static void subscribeOptionAttention(Context context,String url,Map params,
                                         Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, AttentionEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Fetches the list of followed users. Paging and the user to list must be supplied in params.
     */
    public static Observable<AttentionListResponse> getAttention(final Context context,final Map<String,String> params,final String url){
        return Observable.create(
                (Observable.OnSubscribe<AttentionListResponse>) subscriber ->
                        subscribeGetAttention(context,url,params,subscriber)
        );
    }
    /**
     * Helper for getAttention. It posts the caller's params to the caller's url.
     */
    static void subscribeGetAttention(Context context,String url,Map params,
                                         Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, AttentionListResponse.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 获取用户签到状态信息
     * @param context
     * @param params
     * @return
     */
    public static Observable<SignInEntity> personalSignIn(final Context context,final Map<String,String> params,final String url){
        // Defers the sign-in post. Despite the javadoc, what it does on the server depends on the
        // url the caller passes.
        return Observable.create(
                (Observable.OnSubscribe<SignInEntity>) subscriber ->
                        subscribePersonalSignIn(context,url,params,subscriber)
        );
    }
    /**
     * Helper for personalSignIn. It names SignInEntity.class as the reply type.
     */
    static void subscribePersonalSignIn(Context context,String url,Map params,
                                         Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, SignInEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取个人综合积分
    public static Observable<IntegralResponseEntity> getPersonalIntegral(final Context context,final Map<String,String> params,final String url){
        // Returns a deferred request for the user's point total, with the endpoint and fields
        // taken from the caller.
        return Observable.create(
                (Observable.OnSubscribe<IntegralResponseEntity>) subscriber ->
                        subscribeGetPersonalIntegral(context,url,params,subscriber)
        );
    }
    /**
     * Helper for getPersonalIntegral. It expects an IntegralResponseEntity in reply.
     */
    static void subscribeGetPersonalIntegral(Context context,String url,Map params,
                                        Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, IntegralResponseEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 个人设置页面：上传头像
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<UploadHeaderPicEntity> uploadHeaderPic(final Context context,final Map<String,String> params,final String url){
        // Sends avatar data as string fields of the map. Any image content must already be encoded
        // into a String value by the caller, because the map type is Map<String,String>.
        return Observable.create(
                (Observable.OnSubscribe<UploadHeaderPicEntity>) subscriber ->
                        subscribeUploadHeaderPic(context,url,params,subscriber)
        );
    }
    /**
     * Helper for uploadHeaderPic. It expects an UploadHeaderPicEntity in reply.
     */
    static void subscribeUploadHeaderPic(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, UploadHeaderPicEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 个人设置：修改个人信息
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<UserInfoEntity> updateUserInfo(final Context context,final Map<String,String> params,final String url){
        // Submits profile changes. Only the fields placed in params are sent, and the reply is a
        // fresh UserInfoEntity.
        return Observable.create(
                (Observable.OnSubscribe<UserInfoEntity>) subscriber ->
                        subscribeUpdateUserInfo(context,url,params,subscriber)
        );
    }
    /**
     * Helper for updateUserInfo. It posts to the caller's url.
     */
    static void subscribeUpdateUserInfo(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, UserInfoEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * The caller-built variant of the follow check. isAttentionUid is the fixed-endpoint form that
     * takes only a user id.
     */
    public static Observable<IsAttentionEntity> isAttention(final Context context,final Map<String,String> params,final String url){
        return Observable.create(
                (Observable.OnSubscribe<IsAttentionEntity>) subscriber ->
                        subscribeIsAttention(context,url,params,subscriber)
        );
    }
    /**
     * Helper for isAttention. It expects an IsAttentionEntity, the same type isAttentionUid
     * returns.
     */
    static void subscribeIsAttention(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, IsAttentionEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取视频的评论列表
    //评论留言：获取评论列表
    public static Observable<VideoCommentListEntity> getVideoCommentList(final Context context, final int flag, final String startId, final String videoId){
        // The map is local to this call, so each call gets its own page request even though the
        // page size is fixed.
        final HashMap<String, String> param = new HashMap<String, String>();
        // The int flag becomes text by string concatenation; for example, flag 2 is sent as "2".
        param.put("flag", "" + flag);
        // startId is the paging anchor. It is sent as given.
        param.put("startId", startId);
        param.put("videoId", videoId);
        // The page size is always "20" here. Callers cannot ask for more per page.
        param.put("count", "" + 20);
        // The lambda captures param, so later subscriptions repeat the same page request.
        return Observable.create((Observable.OnSubscribe<VideoCommentListEntity>)
                subscriber -> subscribeGetVideoCommentList(context, param, subscriber));
    }
    /**
     * Helper for getVideoCommentList. It takes a HashMap rather than Map, matching the local type
     * used by its caller.
     */
    static void subscribeGetVideoCommentList(Context context, HashMap param, Subscriber subscriber){
        // Posts to the top-level NetConfig.QUERY_COMMENT_LIMIT constant rather than one under
        // NetConfig.Find.
        HttpManager.getInstance(context)
                .post(NetConfig.QUERY_COMMENT_LIMIT, param, VideoCommentListEntity.class, new BaseICallBackListener(subscriber));
    }

    //删除评论
    public static Observable<BaseEntity> delComment(final Context context, final String id){
        // Builds a one-field body naming the comment to delete.
        final HashMap<String, String> param = new HashMap<String, String>();
        // The comment id goes under "id".
        param.put("id", id);

        // Deferred: the delete is sent once for each subscription.
        return Observable.create((Observable.OnSubscribe<BaseEntity>)
                subscriber -> subscribeDelComment(context, param, subscriber));
    }
    /**
     * Helper for delComment. It expects a BaseEntity in reply.
     */
    static void subscribeDelComment(Context context, HashMap param, Subscriber subscriber){
        // The endpoint is fixed as NetConfig.Find.COMMENT_DELETE.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.COMMENT_DELETE, param, BaseEntity.class, new BaseICallBackListener(subscriber));
    }

    public static Observable<MyMessageListEntity> getMyMessage(final Context context,final Map<String,String> params,final String url){
        // The caller gives both the endpoint (url) and the paging fields in params.
        return Observable.create(
                (Observable.OnSubscribe<MyMessageListEntity>) subscriber ->
                        subscribeGetMyMessage(context,url,params,subscriber)
        );
    }

    /**
     * Helper for getMyMessage. It expects a MyMessageListEntity in reply.
     */
    static void subscribeGetMyMessage(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, MyMessageListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 意见反馈提交接口
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<FeedBackEntity> getFeelBack(final Context context,final Map<String,String> params,final String url){
        // Defers posting the feedback. Its content is whatever the caller put into params.
        return Observable.create(
                (Observable.OnSubscribe<FeedBackEntity>) subscriber ->
                        subscribeGetFeelBack(context,url,params,subscriber)
        );
    }

    /**
     * Helper for getFeelBack. It expects a FeedBackEntity in reply.
     */
    static void subscribeGetFeelBack(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, FeedBackEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 个人主页，获取自己的视频列表
     */
    public static Observable<PersonalVideoInfoEntity>
    getMyVideos(final Context context, final Map<String,String> params, final String url) {
        // The endpoint comes from the caller as url. findUserVideos is the fixed-endpoint form
        // for another user.
        return Observable.create(
                (Observable.OnSubscribe<PersonalVideoInfoEntity>) subscriber ->
                        subscribeGetMyVideos(context,url,params,subscriber)
        );
    }

    /**
     * Helper for getMyVideos. It posts the caller's map to the caller's url.
     */
    static void subscribeGetMyVideos(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, PersonalVideoInfoEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Pages another user's videos by timestamp, posting to the fixed
     * NetConfig.OtherVideo.URL_MY_VIDEO.
     */
    public static Observable<PersonalVideoInfoEntity>
    findUserVideos(final Context context, final String uid, final String timestamp) {
        // A new map per call, so concurrent callers for different users never share a body.
        final Map<String, String> params = new HashMap<>();
        // timestamp is the paging cursor, sent as the text the caller passed.
        params.put("timestamp", timestamp);
        // The page size is fixed at "20".
        params.put("count", "20");
        // The target user's id is sent under "userid", spelled here in lowercase.
        params.put("userid", uid);
        // Posting is deferred until subscription.
        return Observable.create((Observable.OnSubscribe<PersonalVideoInfoEntity>)
                subscriber -> subscribeFindUserVideos(context, params, subscriber));
    }
    /**
     * Helper for findUserVideos. It reuses the PersonalVideoInfoEntity reply type of getMyVideos.
     */
    static void subscribeFindUserVideos(Context context, Map params, Subscriber subscriber){
        // The endpoint is fixed, unlike getMyVideos, where the caller picks it.
        HttpManager.getInstance(context)
                .post(NetConfig.OtherVideo.URL_MY_VIDEO, params,
                        PersonalVideoInfoEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 个人主页，获取自己的收藏的视频列表
     */
    public static Observable<CollectlVideoInfoEntity> getFavoriteList(final Context context, final Map<String, String> params, final String url) {
        // Defers fetching saved videos from the caller's url.
        return Observable.create(
                (Observable.OnSubscribe<CollectlVideoInfoEntity>) subscriber ->
                        subscribeGetFavoriteList(context,url,params,subscriber)
        );
    }

    /**
     * Helper for getFavoriteList. It expects a CollectlVideoInfoEntity in reply.
     */
    static void subscribeGetFavoriteList(Context context, String url, Map params, Subscriber subscriber){
        // Posts params unchanged.
        HttpManager.getInstance(context)
                .post(url, params, CollectlVideoInfoEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 获取最新活动视频列表
     * @param context
     * @param params
     * @param url 请求地址
     * @return
     */
    public static Observable<VideoListEntity> getActivityNewVideos(final Context context, final Map<String, String> params, final String url) {
        // The caller gives the endpoint as url, and getActivityHotVideos reuses this same
        // request.
        return Observable.create(
                (Observable.OnSubscribe<VideoListEntity>) subscriber ->
                        subscribeGetActivityNewVideos(context,url,params,subscriber)
        );
    }

    /**
     * Helper shared, through getActivityHotVideos, by both the newest and the hottest activity
     * lists.
     */
    static void subscribeGetActivityNewVideos(Context context, String url, Map params, Subscriber subscriber){
        // The reply type is VideoListEntity, the same type findVideoByActionId returns.
        HttpManager.getInstance(context)
                .post(url, params, VideoListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 获取本周活动排行 和 明日精彩推荐介绍的内容
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<VideoActionDescEntity> getActivityDetailHeadData(final Context context, final Map<String, String> params, final String url) {
        // Defers fetching the header data of the activity detail page from the caller's url.
        return Observable.create(
                (Observable.OnSubscribe<VideoActionDescEntity>) subscriber ->
                        subscribeGetActivityDetailHeadData(context,url,params,subscriber)
        );
    }

    /**
     * Helper for getActivityDetailHeadData. It expects a VideoActionDescEntity in reply.
     */
    static void subscribeGetActivityDetailHeadData(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, VideoActionDescEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 获取最热活动视频列表
     * @param context
     * @param params
     * @param url 请求地址
     * @return
     */
    public static Observable<VideoListEntity> getActivityHotVideos(final Context context, final Map<String, String> params, final String url) {
        // Delegates entirely. The request is the one getActivityNewVideos builds, so any
        // difference between the hot and new lists must come from params or url.
        return getActivityNewVideos(context, params, url);
    }

    /**
     * 获取标签视频列表
     * @param context
     * @param params
     * @param url 请求地址
     * @return
     */
    public static Observable<HotVideoListEntity>
    getVideoListByLabel(final Context context, final Map<String, String> params, final String url) {
        // The label and paging come from the caller's map, and the endpoint from url.
        return Observable.create(
                (Observable.OnSubscribe<HotVideoListEntity>) subscriber ->
                        subscribeGetVideoListByLabel(context,url,params,subscriber)
        );
    }

    /**
     * Helper for getVideoListByLabel. It expects a HotVideoListEntity in reply.
     */
    static void subscribeGetVideoListByLabel(Context context, String url, Map params, Subscriber subscriber){
        // Posts params unchanged to the caller's url.
        HttpManager.getInstance(context)
                .post(url, params, HotVideoListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 检查是否需要更新
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<CheckVersionEntity> checkVersion(final Context context, final Map<String,String> params, final String url){
        // The caller supplies both the endpoint (url) and the body. checkUpdata is the
        // fixed-endpoint form with no params.
        return Observable.create(
                (Observable.OnSubscribe<CheckVersionEntity>) subscriber ->
                        subscribeCheckVersion(context,url,params,subscriber)
        );
    }

    /**
     * Helper for checkVersion. It expects a CheckVersionEntity, the same type checkUpdata returns.
     */
    static void subscribeCheckVersion(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, CheckVersionEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 根据id删除视频
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<UploadHeaderPicEntity> removeVideosByIDs(final Context context,final Map<String,String> params,final String url){
        // The delete reply is read as an UploadHeaderPicEntity, the same type the avatar upload
        // uses, so subscribers must expect that type.
        return Observable.create(
                (Observable.OnSubscribe<UploadHeaderPicEntity>) subscriber ->
                        subscribeRemoveVideosByIDs(context,url,params,subscriber)
        );
    }
    /**
     * Helper for removeVideosByIDs. The ids to delete travel in params.
     */
    static void subscribeRemoveVideosByIDs(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, UploadHeaderPicEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 根据id删除收藏视频
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<UploadHeaderPicEntity> removeCollectByIDs(final Context context,final Map<String,String> params,final String url){
        // Removes saved videos by id, with the same reply type as removeVideosByIDs.
        return Observable.create(
                (Observable.OnSubscribe<UploadHeaderPicEntity>) subscriber ->
                        subscribeRemoveCollectByIDs(context,url,params,subscriber)
        );
    }
    /**
     * Helper for removeCollectByIDs. It posts to the caller's url.
     */
    static void subscribeRemoveCollectByIDs(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, UploadHeaderPicEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 获取自己秀场的列表
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<ShowVideoEntity> getShowVideoList(final Context context ,final Map<String,String> params ,final String url){
        // Defers fetching the user's own show list from the caller's url.
        return Observable.create(
                (Observable.OnSubscribe<ShowVideoEntity>) subscriber ->
                        subscribeGetShowVideoList(context,url,params,subscriber)
        );
    }

    /**
     * Helper for getShowVideoList. It expects a ShowVideoEntity in reply.
     */
    static void subscribeGetShowVideoList(Context context,String url,Map params,
                                          Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, ShowVideoEntity.class, new BaseICallBackListener(subscriber));

    }
    /**
     * 获取秀场视频列表详情
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<MyShowDetailListEntity> getShowVideoDetailList(final Context context ,final Map<String,String> params ,final String url){
        // Defers fetching the detail list of a show.
        return Observable.create(
                (Observable.OnSubscribe<MyShowDetailListEntity>) subscriber ->
                        subscribeGetShowVideoDetailList(context,url,params,subscriber)
        );
    }
    /**
     * Helper for getShowVideoDetailList. It expects a MyShowDetailListEntity in reply.
     */
    static void subscribeGetShowVideoDetailList(Context context,String url,Map params,
                                                Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, MyShowDetailListEntity.class, new BaseICallBackListener(subscriber));

    }

    /**
     * 发表评论，或者回复评论
     * @param context
     * @param videoId
     * @param commId 回复评论时才需要传入此值，回复别人的评论的id
     * @param content 评论信息
     * @return
     */
    public static Observable<MyVideoCommentResultEntity> sendVideoComment(Context context, String videoId, String commId, String content) {
        // The body is built at call time. The parameters are not final, but the lambda may still
        // capture param because it is never reassigned.
        HashMap<String, String> param = new HashMap<String, String>();
        // The target video goes under "videoId".
        param.put("videoId", videoId);
        // The comment text is sent as given, with no trimming or length check here.
        param.put("content", content);
        // commId is sent as "pid" every time, whether or not this is a reply. For a top-level
        // comment, the value is whatever the caller passes.
        param.put("pid", commId);
        // Posting is deferred until subscription.
        return Observable.create((Observable.OnSubscribe<MyVideoCommentResultEntity>)
                subscriber -> subscribeSendVideoComment(context,param,subscriber));
    }

    /**
     * Helper for sendVideoComment. It posts to NetConfig.Find.VIDEO_COMMENT.
     */
    static void subscribeSendVideoComment(Context context,HashMap param,Subscriber subscriber){
        // Expects a MyVideoCommentResultEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_COMMENT, param,
                        MyVideoCommentResultEntity.class, new BaseICallBackListener(subscriber));
    }


    /**
     * 获取点赞列表
     * @param context
     * @param flag      排序标志
     * @param startId   起始点赞ID
     * @param videoId   视频ID
     * @return
     */
    public static Observable<PraiseListEntity> getPraiseUserList(final Context context, final int flag, final String startId, final String videoId) {
        // Builds a page request for the users who liked a video.
        final HashMap<String, String> param = new HashMap<String, String>();
        // The video goes under "videoId".
        param.put("videoId", videoId);
        // The int flag is sent as text; for example, 1 becomes "1".
        param.put("flag", "" + flag);
        // startId anchors the page.
        param.put("startId", startId);
        // The page size is fixed at "20", the same as the comment list.
        param.put("count", "" + 20);
        // Deferred, with the page body captured.
        return Observable.create((Observable.OnSubscribe<PraiseListEntity>)
                subscriber -> subscribeGetPraiseUserList(context, param, subscriber));
    }

    /**
     * Helper for getPraiseUserList. It posts to GET_PRIAISE_LIST.
     */
    static void subscribeGetPraiseUserList(Context context,HashMap param,Subscriber subscriber){
        // Expects a PraiseListEntity. That type differs from the VideoPraiseListEntity used by the
        // praiseUserList overloads.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.GET_PRIAISE_LIST, param,
                        PraiseListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 举报
     * @param context
     * @param params
     * @param url
     * @return
     */
    public static Observable<ComplainListResponse> AddComplain(final Context context,final Map<String,String> params,final String url){
        // Submits a report with the caller's fields and url, and expects a ComplainListResponse.
        return Observable.create(
                (Observable.OnSubscribe<ComplainListResponse>) subscriber ->
                        subscribeAddComplain(context,url,params,subscriber)
        );
    }
    /**
     * Helper for AddComplain. It posts params unchanged.
     */
    static void subscribeAddComplain(Context context, String url, Map params, Subscriber subscriber){
        HttpManager.getInstance(context)
                .post(url, params, ComplainListResponse.class, new BaseICallBackListener(subscriber));
    }


    /**
     * 网络接口调用
     * 收藏，取消收藏
     * @param context
     * @param videoId   vid
     * @param isFav     i(true), 点收藏，
     *                  e(false), 取消收藏
     * @return
     */
    public static Observable<BaseEntity> toFavoriteVideo(final Context context, final boolean isFav, final String videoId){
        // Both branches share this one-field body.
        final HashMap<String, String> param = new HashMap<String, String>();
        // The key is "videoId", the same key the praise calls use.
        param.put("videoId", videoId);
        // The sense is the reverse of requestPraise: here true means add. For example,
        // toFavoriteVideo(ctx, true, "7") posts {videoId=7} to VIDEO_FAVORITE, while false sends
        // it to VIDEO_CANCEL_FAVORITE.
        return isFav ?
                Observable.create((Observable.OnSubscribe<BaseEntity>)
                        subscriber -> subscribeToFavoriteVideoAdd(context,param,subscriber))
                : Observable.create((Observable.OnSubscribe<BaseEntity>)
                subscriber -> subscribeToFavoriteVideoCancel(context,param,subscriber));
    }


    //收藏
    static  void subscribeToFavoriteVideoAdd(Context context,HashMap param,Subscriber subscriber){
        // Add branch: posts to VIDEO_FAVORITE and expects a BaseEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_FAVORITE, param,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }


    //取消收藏
    static void subscribeToFavoriteVideoCancel(Context context,HashMap param,Subscriber subscriber){
        // Cancel branch: the same body, sent to VIDEO_CANCEL_FAVORITE.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_CANCEL_FAVORITE, param,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 网络接口调用
     * 举报视频
     * @param context
     * @param content 举报理由
     * @return
     */
    public static Observable<BaseEntity> requestToReport(final Context context, final String videoId, final String content){
        // Builds the report body from the video id and the reason text.
        final Map<String, String> param = new HashMap<String, String>();
        // The video goes under "videoId".
        param.put("videoId", videoId);
        // The reason is sent under "content", the same key the comment text uses.
        param.put("content", content);
        // The report is posted once for each subscription.
        return Observable.create((Observable.OnSubscribe<BaseEntity>)
                subscriber -> subscribeRequestToReport(context,param,subscriber));
    }

    /**
     * Helper for requestToReport. It posts to VIDEO_REPORT.
     */
    static void subscribeRequestToReport(Context context,Map param,Subscriber subscriber){
        // Expects only a BaseEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_REPORT, param,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }



    //删除视频
    public static Observable<BaseEntity> delVideo(final Context context, final String videoId) {
        // Deletes a single video through an endpoint whose field is named for several ids.
        final Map<String, String> param = new HashMap<String, String>();
        // The single id is sent under "ids", so a caller can pass any text the server accepts for
        // that field.
        param.put("ids", videoId);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<BaseEntity>)
                subscriber -> subscribeDelVideo(context, param, subscriber));
    }
    /**
     * Helper for delVideo. It posts to the fixed URL_DEL_MY_VIDEO endpoint, unlike
     * removeVideosByIDs, which takes a url.
     */
    static void subscribeDelVideo(Context context,Map param,Subscriber subscriber){
        // Expects a BaseEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.URL_DEL_MY_VIDEO, param,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }


    /**
     * 获取点赞列表
     * @param context
     * @param videoId   视频ID
     * @return
     */
    public static Observable<VideoPraiseListEntity> praiseUserList(final Context context, final String videoId) {
        // The first page of likers: it starts from praise id "0", with a page of 20.
        final Map<String, String> param = new HashMap<String, String>();
        // flag is fixed at "1".
        param.put("flag", "1");
        // Starting from "0" means the server's minimum-id filter begins at zero, so this asks for
        // the list from its start.
        param.put("minPraiseId", "0");
        // The video id is sent under "vid" here, not "videoId".
        param.put("vid", videoId);
        // Page size 20. The other overload asks for 1000.
        param.put("count", "" + 20);
        // Deferred, with the body captured.
        return Observable.create((Observable.OnSubscribe<VideoPraiseListEntity>)
                subscriber -> subscribePraiseUserList (context, param, subscriber));
    }

    /**
     * Helper for the one-argument praiseUserList. It posts to URL_PRAISE_USER_LIST.
     */
    static void subscribePraiseUserList(Context context,Map param,Subscriber subscriber){
        // Expects a VideoPraiseListEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.URL_PRAISE_USER_LIST, param,
                        VideoPraiseListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 获取点赞列表
     * @param context
     * @param videoId
     * @param praiseId 大于该ID的列表
     * @return
     */
    public static Observable<VideoPraiseListEntity> praiseUserList(final Context context, final String videoId, final String praiseId) {
        // Fetches likers newer than a given praise id, with a much larger page.
        final Map<String, String> param = new HashMap<String, String>();
        // The flag is the same "1" as the first overload.
        param.put("flag", "1");
        // The caller's praiseId replaces the "0" start. For example, passing "150" asks for likes
        // with ids above 150, per the javadoc.
        param.put("minPraiseId", praiseId);
        // The video is sent under "vid".
        param.put("vid", videoId);
        // The page size is 1000, far larger than the first overload's 20.
        param.put("count", "" + 1000);
        // Uses its own helper, although that helper hits the same endpoint as the first overload.
        return Observable.create((Observable.OnSubscribe<VideoPraiseListEntity>)
                subscriber -> subscribePraiseUserListByPraiseId (context, param, subscriber));
    }

    /**
     * Helper for the praiseId overload. Its body matches subscribePraiseUserList.
     */
    static void subscribePraiseUserListByPraiseId(Context context,Map param,Subscriber subscriber){
        // The same endpoint and reply type as the first overload.
        HttpManager.getInstance(context)
                .post( NetConfig.Find.URL_PRAISE_USER_LIST, param,
                        VideoPraiseListEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取通过手机号搜索到的好友

    public static Observable<InvitationFriendEntity> getInvitationFriend(final Context context, final String phoneNumbers) {
        // phoneNumbers is sent with type fixed to "1".
        // The map overload below posts a caller-built map to the same INVITATION_FRIEND endpoint.
        final Map<String, String> param = new HashMap<String, String>();
        // type is always "1" in this overload.
        param.put("type", "1");
        // phoneNumbers is sent as one string. Any joining of several numbers must be done by the
        // caller.
        param.put("phoneNumbers", phoneNumbers);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<InvitationFriendEntity>)
                subscriber -> subscribeGetInvitationFriendByPhoneNumbers(context, param, subscriber));
    }

    /**
     * Helper for the phone-number overload. It posts to INVITATION_FRIEND.
     */
    static void subscribeGetInvitationFriendByPhoneNumbers(Context context,Map param,Subscriber subscriber){
        // Expects an InvitationFriendEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.INVITATION_FRIEND, param,
                        InvitationFriendEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取多个类型用户信息

    public static Observable<InvitationFriendEntity> getInvitationFriend(final Context context, final Map<String, String> param) {
        // Posts the caller's map as-is. Without a "type" entry, nothing is added here.
        return Observable.create((Observable.OnSubscribe<InvitationFriendEntity>)
                subscriber -> subscribeGetInvitationFriendByParams(context, param, subscriber));
    }

    /**
     * Helper for the map overload. It targets the same endpoint as the phone-number form.
     */
    static void subscribeGetInvitationFriendByParams(Context context,Map param,Subscriber subscriber){
        // The same endpoint and reply type as the phone-number form.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.INVITATION_FRIEND, param,
                        InvitationFriendEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取邀请信息
    public static Observable<InvitationInfoEntity> getInviteInfo(final Context context) {
        // Takes only a context. The request has no body fields.
        return Observable.create((Observable.OnSubscribe<InvitationInfoEntity>)
                subscriber -> subscribeGetInviteInfo(context, subscriber));
    }

    /**
     * Helper for getInviteInfo. It passes a null map.
     */
    static void subscribeGetInviteInfo(Context context,Subscriber subscriber){
        // Posts to INVITATION_FRIEND_SETTING and expects an InvitationInfoEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.INVITATION_FRIEND_SETTING, null,
                        InvitationInfoEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 订阅用户
     * @param context
     * @param params
     * @return
     */
    public static Observable<BaseEntity> getAllSubscribe(final Context context, final Map<String,String> params){
        // Posts the caller's map to the bulk-follow endpoint. allUserAttention is the form that
        // builds the map from an id string.
        return Observable.create((Observable.OnSubscribe<BaseEntity>)
                subscriber -> subscribeGetAllSubscribe(context,params,subscriber));
    }
    /**
     * Helper for getAllSubscribe.
     */
    static void subscribeGetAllSubscribe(Context context,Map params,Subscriber subscriber){
        // The same URL_GET_MASS_ATTENTION endpoint that allUserAttention uses.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.URL_GET_MASS_ATTENTION, params,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }

    //发现相关接口
    public static Observable<SearchVideoByDescEntity> searchVideos(final Context context, final Map<String,String> params){
        // Defers a video search. The query and paging are in params.
        return Observable.create((Observable.OnSubscribe<SearchVideoByDescEntity>)
                subscriber -> subscribeSearchVideos(context,params,subscriber));
    }
    /**
     * Helper for searchVideos. It posts to SEARCH_VIDEO_BY_DESCRIPTION.
     */
    static void subscribeSearchVideos(Context context, Map params, Subscriber subscriber){
        // Expects a SearchVideoByDescEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.SEARCH_VIDEO_BY_DESCRIPTION, params,
                        SearchVideoByDescEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Defers a user search by nickname. The query and paging come from params.
     */
    public static Observable<UserListEntity> searchUsers(final Context context, final Map<String,String> params){
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<UserListEntity>)
                subscriber -> subscribeSearchUsers(context,params,subscriber));
    }

    /**
     * Helper for searchUsers. It posts to SEARCH_USER_BY_NICK.
     */
    static void subscribeSearchUsers(Context context, Map params, Subscriber subscriber){
        // Expects a UserListEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.SEARCH_USER_BY_NICK, params,
                        UserListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Defers an activity search by name. It shares its reply type with getActivitys.
     */
    public static Observable<ActionListEntity> searchActivity(final Context context, final Map<String,String> params){
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<ActionListEntity>)
                subscriber -> subscribeSearchActivity(context,params,subscriber));
    }
    /**
     * Helper for searchActivity. It posts to SEARCH_ACTION_BY_NAME.
     */
    static void subscribeSearchActivity(Context context, Map params, Subscriber subscriber){
        // Expects an ActionListEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.SEARCH_ACTION_BY_NAME, params,
                        ActionListEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取推荐用户
    public static Observable<RecommendFriendEntity> getRecommendList(final Context context) {
        // Takes only a context. The request has no body fields.
        return Observable.create((Observable.OnSubscribe<RecommendFriendEntity>)
                subscriber -> subscribeGetRecommendList(context, subscriber));
    }
    /**
     * Helper for getRecommendList. It passes a null map.
     */
    static void subscribeGetRecommendList(Context context, Subscriber subscriber){
        // Posts to URL_RECOMMEND_FRIEND and expects a RecommendFriendEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.URL_RECOMMEND_FRIEND, null,
                        RecommendFriendEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Pages the videos of users that another user follows, using a timestamp cursor.
     */
    public static Observable<FindNewVideoListEntity> getOtherAttentionVideoList(final Context context, String uid, final String timestamp) {
        // A new map per call.
        final Map<String, String> param = new HashMap<String, String>();
        // timestamp is the paging cursor.
        param.put("timestamp", timestamp);
        // The page size is 20, written here with String.valueOf rather than concatenation.
        param.put("count", String.valueOf(20));
        // The other user goes under "otherUid", the same key isAttentionUid uses.
        param.put("otherUid", uid);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<FindNewVideoListEntity>)
                subscriber -> subscribeGetOtherAttentionVideoList(context, param, subscriber));
    }
    /**
     * Helper for getOtherAttentionVideoList. It posts to FIND_OTHER_ATTENTION_VIDEO.
     */
    static void subscribeGetOtherAttentionVideoList(Context context,Map param,Subscriber subscriber){
        // Expects a FindNewVideoListEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.FIND_OTHER_ATTENTION_VIDEO, param,
                        FindNewVideoListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Pages the current user's followed-feed. No user id is sent, so the server must tell who is
     * asking from the request itself.
     */
    public static Observable<FindNewVideoListEntity> getMyAttentionVideoList(final Context context, final String timestamp) {
        // A new map per call.
        final Map<String, String> param = new HashMap<String, String>();
        // timestamp is the paging cursor.
        param.put("timestamp", timestamp);
        // The page size is fixed at 20.
        param.put("count", String.valueOf(20));
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<FindNewVideoListEntity>)
                subscriber -> subscribeGetMyAttentionVideoList(context, param, subscriber));
    }
    /**
     * Helper for getMyAttentionVideoList. It posts to FIND_MY_ATTENTION_VIDEO.
     */
    static void subscribeGetMyAttentionVideoList(Context context,Map param,Subscriber subscriber){
        // Expects the same FindNewVideoListEntity as the other-user form.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.FIND_MY_ATTENTION_VIDEO, param,
                        FindNewVideoListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 全部用户订阅接口
     * @param context
     * @param uids  被关注的用户ID
     * @return
     */
    public static Observable<BaseEntity> allUserAttention(final Context context, final String uids) {
        // Builds the bulk-follow body from a single string of ids.
        final Map<String, String> param = new HashMap<String, String>();
        // uids is sent as one value under "attentionIds", so the caller must already have joined
        // the ids in the form the server accepts.
        param.put("attentionIds", uids);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<BaseEntity>)
                subscriber -> subscribeAllUserAttention(context, param, subscriber));
    }
    /**
     * Helper for allUserAttention.
     */
    static void subscribeAllUserAttention(Context context,Map param,Subscriber subscriber){
        // The same endpoint as getAllSubscribe.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.URL_GET_MASS_ATTENTION, param,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 获取所有在线音乐
     *
     * @param context
     * @return
     */
    public static Observable<OnlineMusicListEntity> getAllMusic(final Context context) {
        // Takes only a context. The request has no body fields.
        return Observable.create((Observable.OnSubscribe<OnlineMusicListEntity>)
                subscriber -> subscribeGetAllMusic(context, subscriber));
    }
    /**
     * Helper for getAllMusic. It passes a null map.
     */
    static void subscribeGetAllMusic(Context context, Subscriber subscriber){
        // Posts to GET_ONLINE_MUSIC and expects an OnlineMusicListEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.GET_ONLINE_MUSIC, null,
                        OnlineMusicListEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取服务地址配置
    public static Observable<ServiceInfoEntity> getServiceUrl(final Context context) {
        // The body is one fixed field naming the client platform.
        final Map<String, String> param = new HashMap<String, String>();
        // The value is the literal "android".
        param.put("clientPf", "android");
        // The endpoint is its own setting rather than a NetConfig constant. clientPf always reports
        // "android".
        String url = ApiConfig.setting("serviceConfigUrl", ApiConfig.SERVER_ROOT + "/restwww/video/loadconfigurl");
        // The url is resolved once, when getServiceUrl is called, and the lambda captures it, so
        // every subscription posts to that same address.
        return Observable.create((Observable.OnSubscribe<ServiceInfoEntity>)
                subscriber -> subscribeGetServiceUrl(context,url, param, subscriber));
    }
    /**
     * Helper for getServiceUrl. It takes the url from its caller.
     */
    static void subscribeGetServiceUrl(Context context,String url,Map param,Subscriber subscriber){
        // Expects a ServiceInfoEntity in reply.
        HttpManager.getInstance(context)
                .post(url, param, ServiceInfoEntity.class,
                        new BaseICallBackListener(subscriber));
    }
    //获取启动壁纸
    public static Observable<ADResponse> getADImage(final Context context) {
        // Takes only a context. The launch-image request has no body.
        return Observable.create((Observable.OnSubscribe<ADResponse>)
                subscriber -> subscribeGetADImage(context, subscriber));
    }

    /**
     * Helper for getADImage.
     */
    static void subscribeGetADImage(Context context,  Subscriber subscriber) {
        // "welcome" is set as the request tag on the manager returned by getInstance, in the same
        // chain and before post is called.
        HttpManager.getInstance(context)
                .setRquestTag("welcome")
                .post(NetConfig.ADImage.URL_GET_ADIMAGES, null, ADResponse.class,
                        new BaseICallBackListener(subscriber));
    }

    //第三方登录:

    public static Observable<ThirdPartEntity> loginWithThird(final Context context, final String accessToken, final String uid, final String expire, final String data_from, final String unionid) {
        // The third-party login body is assembled at call time, including values read from
        // preferences and the manifest.
        final Map<String, String> param = new HashMap<String, String>();
        // The token from the third-party platform goes under "access_token".
        param.put("access_token", accessToken);
        // The third-party user id is sent under "uid".
        param.put("uid", uid);
        // expire is passed through as text.
        param.put("expire", expire);
        // data_from says which platform the login came from. It is sent unchanged.
        param.put("data_from", data_from);
        // "osVersion" is always sent as "android", not an OS version number.
        param.put("osVersion", "android");
        // unionid is passed through.
        param.put("unionid", unionid);
        // The device UUID is read from SettingPreference now, not when the request is subscribed.
        param.put("deviceUuid", SettingPreference.getUUID(context));
        // Starts empty, so the field is still sent as "" when the package lookup throws.
        String chanel = "";
        // The lookup reads this app's own manifest meta-data.
        try {
            // GET_META_DATA is needed; without it, getApplicationInfo does not fill metaData.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the UMENG_CHANNEL meta-data entry as the registration channel.
            chanel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and login continues with an empty channel.
            e.printStackTrace();
        }
        // The channel is sent under "regPlatform".
        param.put("regPlatform", chanel);
        // Deferred: all the reads above have already happened, and only the post waits for
        // subscription.
        return Observable.create((Observable.OnSubscribe<ThirdPartEntity>)
                subscriber -> subscribeLoginWithThird(context, param, subscriber));
    }

    /**
     * Helper for loginWithThird. It posts to NetConfig.Login.URL_THIRD_LOGIN.
     */
    static void subscribeLoginWithThird(Context context, Map param, Subscriber subscriber){
        // Expects a ThirdPartEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Login.URL_THIRD_LOGIN, param,
                        ThirdPartEntity.class, new BaseICallBackListener(subscriber));
    }


    /**
     * 获取默认标签
     * @param context
     * @return
     */
    public static Observable<LabelEntity> getDefaultLabel(final Context context) {
        // Takes only a context. The request has no body fields.
        return Observable.create((Observable.OnSubscribe<LabelEntity>)
                subscriber -> subscribeGetDefaultLabel(context, subscriber));
    }
    /**
     * Helper for getDefaultLabel. It passes a null map.
     */
    static void subscribeGetDefaultLabel(Context context,Subscriber subscriber){
        // Posts to VIDEO_DEFAULT_LABEL and expects a LabelEntity, the same type getBaseLabel
        // returns.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_DEFAULT_LABEL, null,
                        LabelEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 搜索标签
     * @param context
     * @param tag
     * @return
     */
    public static Observable<LabelEntity> getSearchLabel(final Context context, String tag) {
        // Removes every '#', not only a leading one. For example, "#travel#" becomes "travel". tag
        // must be non-null, because replace is called on it here at call time.
        final String s = tag.replace("#", "");
        // A new map per search.
        Map<String, String> map = new HashMap<>();
        // The stripped text is sent under "tag".
        map.put("tag", s);

        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<LabelEntity>)
                subscriber -> subscribeGetSearchLabel(context, map, subscriber));
    }
    /**
     * Helper for getSearchLabel. It posts to VIDEO_SEARCH_LABEL.
     */
    static void subscribeGetSearchLabel(Context context,Map map,Subscriber subscriber){
        // Expects a LabelEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_SEARCH_LABEL, map,
                        LabelEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 根据标签类型查询滤镜
     * @param context
     * @param type      类型
     * @return
     */
    public static Observable<TemplateFilterListEntity> getTemplate(final Context context, int type) {
        // A new map per call.
        Map<String, String> map = new HashMap<>();
        // The int type is sent as text; for example, 3 becomes "3".
        map.put("type", "" + type);

        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<TemplateFilterListEntity>)
                subscriber -> subscribeGetTemplate(context, map, subscriber));
    }
    /**
     * Helper for getTemplate. It posts to VIDEO_TEMPLATE.
     */
    static void subscribeGetTemplate(Context context,Map map,Subscriber subscriber){
        // Expects a TemplateFilterListEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.VIDEO_TEMPLATE, map,
                        TemplateFilterListEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 转发视频
     *
     * @param context
     * @param videoId   视频id
     * @param authorId  作者id
     * @param operate   操作类型
     * @return
     */
    public static Observable<ForwardEntity> forwardVideo(final Context context, final String videoId, final String authorId, final String operate) {
        // The forward body is built at call time from the three arguments and two fixed fields.
        final Map<String, String> param = new HashMap<String, String>();
        // The video being forwarded goes under "videoId".
        param.put("videoId", videoId);
        // The author id is sent alongside.
        param.put("authorId", authorId);
        // evaluation is always sent as an empty string. Callers have no way to set it.
        param.put("evaluation", "");
        // operate is passed through as given.
        param.put("operate", operate);
        // dataFrom is always "android".
        param.put("dataFrom", "android");
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<ForwardEntity>)
                subscriber -> subscribeForwardVideo(context, param, subscriber));
    }

    /**
     * Helper for forwardVideo. It posts to NetConfig.Forward.URL_FORWARD_VIDEO.
     */
    static void subscribeForwardVideo(Context context,Map param,Subscriber subscriber){
        // Expects a ForwardEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Forward.URL_FORWARD_VIDEO, param,
                        ForwardEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 通过活动ID查询最新的视频列表
     *
     * @param actionId  活动id
     * @param timestamp 时间戳
     */
    public static Observable<VideoListEntity> findVideoByActionId(final Context context,
                                                                  final String actionId,
                                                                  final String timestamp,
                                                                  final String tag) {
        // Pages an activity's videos by timestamp. The tag is not part of the body.
        final Map<String, String> paramsMap = new HashMap<>();
        // timestamp is the paging cursor.
        paramsMap.put("timestamp", timestamp);
        // The page size is fixed at "20".
        paramsMap.put("count", "20");
        // The activity id is sent under "actId".
        paramsMap.put("actId", actionId);
        // The lambda captures tag as well as the map, so it reaches the helper at subscription.
        return Observable.create((Observable.OnSubscribe<VideoListEntity>)
                subscriber -> subscribeFindVideoByActionId(context, tag, paramsMap, subscriber));
    }
    /**
     * Helper for findVideoByActionId. The caller's tag is applied to the request before posting.
     */
    static void subscribeFindVideoByActionId(Context context,String tag,Map paramsMap,Subscriber subscriber){
        // The caller-chosen tag is set on the manager in the same chain, before post is called.
        HttpManager.getInstance(context)
                .setRquestTag(tag)
                .post(NetConfig.Find.FIND_LIST_BY_ACTIONID, paramsMap,
                        VideoListEntity.class, new BaseICallBackListener(subscriber));
    }


    /**
     * 获取设备配置
     *
     * @param context
     * @return
     */
    public static Observable<DeviceInfoEntity> getDeviceConfig(final Context context){
        // Takes only a context. The request has no body fields.
        return Observable.create((Observable.OnSubscribe<DeviceInfoEntity>)
                subscriber -> subscribeGetDeviceConfig(context, subscriber));
    }
    /**
     * Helper for getDeviceConfig. It passes a null map.
     */
    static void subscribeGetDeviceConfig(Context context,Subscriber subscriber){
        // Posts to GET_DEVICE_CONFIG and expects a DeviceInfoEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.GET_DEVICE_CONFIG, null,
                        DeviceInfoEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Links the signed-in user with this device's UUID.
     */
    public static Observable<BaseEntity> bindUidAndUuid(final Context context){
        // A new map per call.
        final Map<String, String> paramsMap = new HashMap<>();
        // The UUID is read from preferences at call time. A UUID saved after this call is not seen
        // by this Observable.
        paramsMap.put("uuid", SettingPreference.getUUID(context));
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<BaseEntity>)
                subscriber -> subscribeBindUidAndUuid(context, paramsMap, subscriber));
    }
    /**
     * Helper for bindUidAndUuid. It posts to BIND_UID_UUID.
     */
    static void subscribeBindUidAndUuid(Context context,Map paramsMap,Subscriber subscriber){
        // Expects a BaseEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.BIND_UID_UUID, paramsMap,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }
    /**
     * 上传设备信息
     *
     * @param context
     * @return
     */
    public static Observable<UUIDEntity> addDeviceInfo(final Context context){
        // No map is built here. The device fields are gathered inside the helper instead.
        return Observable.create((Observable.OnSubscribe<UUIDEntity>)
                subscriber -> subscribeAddDeviceInfo(context, subscriber));
    }
    /**
     * Helper for addDeviceInfo. Unlike most helpers, it builds its own body.
     */
    static void subscribeAddDeviceInfo(Context context,Subscriber subscriber){
        // new DeviceInfo(context).getPram() runs at subscription time, so every subscription
        // collects the device fields again before posting.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.ADD_DEVICEINFO, new DeviceInfo(context).getPram(),
                        UUIDEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 更新排行榜
     * @param context
     * @param url
     * @param type  排行榜类型
     * @return
     */
    public static Observable<StringEntity> findVideoRankUpdate(final Context context, final String url, final String type){
        // Here url is the endpoint and type is sent as a body field named "type".
        final Map<String, String> paramsMap = new HashMap<>();
        // The ranking type is the only body field.
        paramsMap.put("type", type);
        // Deferred. The url and type are captured together.
        return Observable.create((Observable.OnSubscribe<StringEntity>)
                subscriber -> subscribeFindVideoRankUpdate(context, url, paramsMap, subscriber));
    }
    /**
     * Helper for findVideoRankUpdate. It posts to the caller's url.
     */
    static void subscribeFindVideoRankUpdate(Context context,String url,Map paramsMap,Subscriber subscriber){
        // Expects a StringEntity in reply.
        HttpManager.getInstance(context)
                .post(url, paramsMap,
                        StringEntity.class, new BaseICallBackListener(subscriber));
    }

//调用公用方法-- 判断用户是否已经关注
    public static Observable<IsAttentionEntity> isAttentionUid(final Context context, final String uid){
        // A new map per check.
        final Map<String, String> paramsMap = new HashMap<>();
        // The other user goes under "otherUid".
        paramsMap.put("otherUid", uid);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<IsAttentionEntity>)
                subscriber -> subscribeIsAttentionUid(context, paramsMap, subscriber));
    }
    /**
     * Helper for isAttentionUid. It posts to IS_ATTENTION_OTHER.
     */
    static void subscribeIsAttentionUid(Context context,Map paramsMap,Subscriber subscriber){
        // Expects an IsAttentionEntity, shared with the map-based isAttention.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.IS_ATTENTION_OTHER, paramsMap,
                        IsAttentionEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 检查升级
     * @param context
     * @return
     */
    public static Observable<CheckVersionEntity> checkUpdata(final Context context){
        // Takes only a context. The version check sends no fields.
        return Observable.create((Observable.OnSubscribe<CheckVersionEntity>)
                subscriber -> subscribeCheckUpdata(context, subscriber));
    }
    /**
     * Helper for checkUpdata. It passes a null map.
     */
    static void subscribeCheckUpdata(Context context,Subscriber subscriber){
        // Posts to URL_UPDATE_VERSION and expects a CheckVersionEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Update_Version.URL_UPDATE_VERSION, null,
                        CheckVersionEntity.class, new BaseICallBackListener(subscriber));
    }


    /**
     * Fetches sign-in details with no body fields.
     */
    public static Observable<SignDetailsEntity> getSignDetail(final Context context){
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<SignDetailsEntity>)
                subscriber -> subscribeGetSignDetail(context, subscriber));
    }
    /**
     * Helper for getSignDetail. It passes a null map.
     */
    static void subscribeGetSignDetail(Context context,Subscriber subscriber){
        // Posts to URL_GET_INTEGRAL_USERSIGN and expects a SignDetailsEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.SignIn.URL_GET_INTEGRAL_USERSIGN, null,
                        SignDetailsEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取我的积分明细
    public static Observable<IntegraDetaillEntity> getIntegral(final Context context, final  String useId, int page, int size)
    {
        // A page request for point details, built at call time.
        final HashMap<String, String> param = new HashMap<String, String>();
        // The int page becomes text; for example, page 2 is sent as "2".
        param.put("page", "" + page);
        // Concatenation with "" turns a null useId into the text "null" rather than leaving the
        // entry null.
        param.put("userId", "" + useId);
        // The int size is sent as text, chosen by the caller.
        param.put("size", "" + size);
        // Deferred, with the page body captured.
        return Observable.create(
                (Observable.OnSubscribe<IntegraDetaillEntity>) subscriber ->
                        subscribeGetIntegral(context, param, subscriber)
        );

    }
    /**
     * Helper for getIntegral. It posts to NetConfig.Integral.URL_INTEGRAL.
     */
    static  void subscribeGetIntegral(Context context,Map param,Subscriber subscriber){
        // Expects an IntegraDetaillEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Integral.URL_INTEGRAL, param, IntegraDetaillEntity.class,new BaseICallBackListener(subscriber));
    }

    /*获取我的任务*/
    public static Observable<MyTaskDetailEntity> getMyTask(final Context context, final String integralId)
    {
        final HashMap<String, String> param = new HashMap<String, String>();
        // The helper is called without a map, so the request carries no fields from this method's
        // arguments.
        return Observable.create(
                (Observable.OnSubscribe<MyTaskDetailEntity>) subscriber ->
                        subscribeGetMyTask(context, subscriber)
        );
    }
    /**
     * Helper for getMyTask. It passes a null map.
     */
    static  void subscribeGetMyTask(Context context,Subscriber subscriber){
        // Posts to URL_MYTASK and expects a MyTaskDetailEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.MyTask.URL_MYTASK, null,
                        MyTaskDetailEntity.class,new BaseICallBackListener(subscriber));
    }

    //领取积分
    public static Observable<ReceiveIntegralDetaillEntity> getReceiveIntegral(final Context context, final String integralId) {
        // Builds a one-field body naming the points entry to claim.
        final HashMap<String, String> param = new HashMap<String, String>();
        // "" + integralId turns a null id into the text "null".
        param.put("integralId", "" + integralId);
        // Deferred until subscription.
        return Observable.create(
                (Observable.OnSubscribe<ReceiveIntegralDetaillEntity>) subscriber ->
                        subscribeGetReceiveIntegral(context, param, subscriber)
        );
    }
    /**
     * Helper for getReceiveIntegral. It posts to URL_RECEIVEINTEGRAL.
     */
    static  void subscribeGetReceiveIntegral(Context context,Map param,Subscriber subscriber){
        // Expects a ReceiveIntegralDetaillEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.ReceiveIntegral.URL_RECEIVEINTEGRAL, param, ReceiveIntegralDetaillEntity.class,new BaseICallBackListener(subscriber));
    }
    //获取直播列表
    public static Observable<LiveItemEntity> getLive(final Context context, final  String page, final String size,final String isLive, final String userId)
    {
        // The live-list page is built from four caller strings, all sent as given.
        final HashMap<String, String> param = new HashMap<String, String>();
        // isLive is sent as text, chosen by the caller.
        param.put("isLive", isLive);
        // The page number is already a String here, unlike getIntegral, which takes an int.
        param.put("page", page);
        // The page size is sent as given.
        param.put("size", size);
        // The user id is sent under "userId".
        param.put("userId", userId);
        // Deferred, with the body captured.
        return Observable.create(
                (Observable.OnSubscribe<LiveItemEntity>) subscriber ->
                        subscribeGetLive(context, param, subscriber)
        );

    }
    /**
     * Helper for getLive. It posts to NetConfig.Live.URL_LIVE.
     */
    static  void subscribeGetLive(Context context,Map param,Subscriber subscriber){
        // Expects a LiveItemEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Live.URL_LIVE, param, LiveItemEntity.class,new BaseICallBackListener(subscriber));
    }

    //直播间投诉
    public static Observable<LiveComplaintsEntity> getLiveComplaints(final Context context, final  String complaintsId, final String liveId,final String cType)
    {
        // Builds the live-room report body from three caller strings.
        final HashMap<String, String> param = new HashMap<String, String>();
        // complaintsId is passed through.
        param.put("complaintsId",  complaintsId);
        // The room being reported is sent under "liveId".
        param.put("liveId", liveId);
        // cType is passed through unchanged.
        param.put("cType", cType);
        // Deferred until subscription.
        return Observable.create(
                (Observable.OnSubscribe<LiveComplaintsEntity>) subscriber ->
                        subscribeGetLiveComplaints(context, param, subscriber)
        );

    }
    /**
     * Helper for getLiveComplaints. It posts to URL_LIVECOMPLAINTS.
     */
    static  void subscribeGetLiveComplaints(Context context,Map param,Subscriber subscriber){
        // Expects a LiveComplaintsEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.LiveComplaints.URL_LIVECOMPLAINTS, param, LiveComplaintsEntity.class,new BaseICallBackListener(subscriber));
    }
    //观众列表
    public static Observable<AudienceListResponse> getAndienceList(final Context context,final Map<String,String> params){
        // Posts the caller's map to the fixed audience-list endpoint. The room and paging must be
        // in params.
        return Observable.create((Observable.OnSubscribe<AudienceListResponse>)
                subscriber -> subscribeGetAndienceList(context, params, subscriber));
    }
    /**
     * Helper for getAndienceList.
     */
    static void subscribeGetAndienceList(Context context,Map params,Subscriber subscriber){
        // Posts to URL_LIVE_GETAUDIENCE_LIST and expects an AudienceListResponse.
        HttpManager.getInstance(context)
                .post(NetConfig.Live.URL_LIVE_GETAUDIENCE_LIST, params, AudienceListResponse.class,
                        new BaseICallBackListener(subscriber));
    }
    //获取直播间观众信息
    public static Observable<AudienceResponse> getAudienceById(final Context context,final String uid,final String roomId){
        // Looks up one viewer within one room.
        final Map<String, String> params = new HashMap<>();
        // The viewer is sent under "userId".
        params.put("userId", uid);
        // The room is sent under "roomId".
        params.put("roomId", roomId);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<AudienceResponse>)
                subscriber -> subscribeGetAudienceById(context, params, subscriber));
    }

    /**
     * Helper for getAudienceById. It posts to URL_LIVE_GETAUDIENCE.
     */
    static void subscribeGetAudienceById(Context context,Map params,Subscriber subscriber){
        // Expects an AudienceResponse in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Live.URL_LIVE_GETAUDIENCE, params, AudienceResponse.class,
                        new BaseICallBackListener(subscriber));
    }

    /**
     * Asks whether a room is currently live.
     */
    public static Observable<ISLiveEntity> isVideoLive(final Context context, final String roomId){
        // A new map per call.
        final Map<String, String> params = new HashMap<>();
        // The room id is the only field.
        params.put("roomId", roomId);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<ISLiveEntity>)
                subscriber -> subscribeIsVideoLive(context, params, subscriber));
    }

    /**
     * Helper for isVideoLive. It tags the request before posting.
     */
    static void subscribeIsVideoLive(Context context,Map params,Subscriber subscriber){
        // "isLive" is set as the request tag on the manager before post is called.
        HttpManager.getInstance(context)
                .setRquestTag("isLive")
                .post(NetConfig.Live.URL_LIVE_ISLIVE, params, ISLiveEntity.class,
                        new BaseICallBackListener(subscriber));
    }

    /*删除转发*/
    public static Observable<BaseEntity> requestDeleteVideoForward(final Context context, final String videoIds) {
        // Builds a one-field body naming the forwards to delete.
        final HashMap<String, String> param = new HashMap<String, String>();
        // videoIds is sent as one value. Joining several ids is up to the caller.
        param.put("videoIds", videoIds);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                subscribeRequestDeleteVideoForward(context, param, subscriber));
    }
    /**
     * Helper for requestDeleteVideoForward. It posts to URL_DELETE_FORWARD_VIDEO.
     */
    static void subscribeRequestDeleteVideoForward(Context context,Map param,Subscriber subscriber){
        // The class argument given here is MyTaskDetailEntity.class.
        HttpManager.getInstance(context)
                .post(NetConfig.Forward.URL_DELETE_FORWARD_VIDEO, param,
                        MyTaskDetailEntity.class, new BaseICallBackListener(subscriber));
    }
    /*是否显示直播入口*/
    public static Observable<ShowLiveEntity> isShowLive(final Context context) {
        // Takes only a context. The request has no body fields.
        return Observable.create((Observable.OnSubscribe<ShowLiveEntity>) subscriber ->
                subscribeIsShowLive(context,  subscriber));
    }
    /**
     * Helper for isShowLive. It passes a null map.
     */
    static void subscribeIsShowLive(Context context,Subscriber subscriber){
        // Posts to IS_SHOW_VIDEOLIVE and expects a ShowLiveEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.IS_SHOW_VIDEOLIVE, null,
                        ShowLiveEntity.class, new BaseICallBackListener(subscriber));
    }

    /*获取认证信息状态*/
    public static Observable<IdentifyStatusResponse> getIdentifyStatus(final Context context) {
        // An empty map is built and sent, so this request passes a map with no entries rather than
        // null.
        final HashMap<String, String> param = new HashMap<String, String>();
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<IdentifyStatusResponse>) subscriber ->
                subscribeGetIdentifyStatus(context,param,  subscriber));
    }
    /**
     * Helper for getIdentifyStatus.
     */
    static void subscribeGetIdentifyStatus(Context context,Map param,Subscriber subscriber){
        // Posts to LIVE_IDENTIFY_STATUS and expects an IdentifyStatusResponse.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.LIVE_IDENTIFY_STATUS, param,
                        IdentifyStatusResponse.class, new BaseICallBackListener(subscriber));
    }
    /*获取限时活动*/
    public static Observable<LimitActivityResponse> getLimitActivity(final Context context) {
        // Takes only a context. The request has no body fields.
        return Observable.create((Observable.OnSubscribe<LimitActivityResponse>) subscriber ->
                subscribeGetLimitActivity(context,  subscriber));
    }
    /**
     * Helper for getLimitActivity. It passes a null map.
     */
    static void subscribeGetLimitActivity(Context context,Subscriber subscriber){
        // Posts to URL_GET_LIMITACTIVITY and expects a LimitActivityResponse.
        HttpManager.getInstance(context)
                .post(NetConfig.LimitActivity.URL_GET_LIMITACTIVITY, null,
                        LimitActivityResponse.class, new BaseICallBackListener(subscriber));
    }

    //获取所有礼物

    public static Observable<LiveGiftEntity> getGiftList(final Context context, int type) {
        // A new map per call.
        final Map<String, String> param = new HashMap<String, String>();
        // The int type is sent as text; for example, 1 becomes "1".
        param.put("type", "" + type);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<LiveGiftEntity>)
                subscriber -> subscribeGetGiftList(context, param, subscriber));
    }
    /**
     * Helper for getGiftList. It posts to GET_LIVE_GIFT_LIST.
     */
    static void subscribeGetGiftList(Context context,Map param,Subscriber subscriber){
        // Expects a LiveGiftEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.GET_LIVE_GIFT_LIST, param,
                        LiveGiftEntity.class, new BaseICallBackListener(subscriber));
    }


    /*获取钻石支付渠道*/
    public static Observable<DiamondPayChannelEntity> getdiamondPayment(final Context context, final String platform) {
        // A new map per call.
        final Map<String, String> param = new HashMap<String, String>();
        // The platform string is passed through unchanged.
        param.put("platform", platform);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<DiamondPayChannelEntity>)
                subscriber -> subscribeGetdiamondPayment(context, param, subscriber));
    }
    /**
     * Helper for getdiamondPayment. It posts to URL_DIAMONDPAYMENT.
     */
    static void subscribeGetdiamondPayment(Context context,Map param,Subscriber subscriber){
        // Expects a DiamondPayChannelEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.DiamondPaymentChannel.URL_DIAMONDPAYMENT, param,
                        DiamondPayChannelEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Fetches diamond packages. isApple is sent as the caller's text.
     */
    public static Observable<DiamondListEntity> getDiamondList(final Context context, final String isApple) {

        // A new map per call.
        final Map<String, String> param = new HashMap<String, String>();
        // isApple is passed through as given.
        param.put("isApple", isApple);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<DiamondListEntity>)
                subscriber -> subscribeGetDiamondList(context, param, subscriber));
    }
    /**
     * Helper for getDiamondList. It posts to URL_DIAMONDLIST.
     */
    static void subscribeGetDiamondList(Context context,Map param,Subscriber subscriber){
        // Expects a DiamondListEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.DiamondList.URL_DIAMONDLIST, param,
                        DiamondListEntity.class, new BaseICallBackListener(subscriber));
    }
    //创建订单
    public static Observable<BillPaymentEntitys> getCreatPayment(final Context context, final String paramJson) {
        // The whole order is carried in one field.
        final Map<String, String> param = new HashMap<String, String>();
        // paramJson is sent as a single string value. Its contents must be serialized by the
        // caller.
        param.put("paramJson", paramJson);
        // Deferred until subscription.
        return Observable.create(
                (Observable.OnSubscribe<BillPaymentEntitys>) subscriber ->
                        subscribeGetCreatPayment(context, param, subscriber)
        );
    }

    /**
     * Helper for getCreatPayment. It posts to NetConfig.Payment.URL_PAYMENT.
     */
    static void subscribeGetCreatPayment(Context context,Map param,Subscriber subscriber){
        // Expects a BillPaymentEntitys in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Payment.URL_PAYMENT, param,
                        BillPaymentEntitys.class, new BaseICallBackListener(subscriber));
    }

    /**
     * Takes only a context. The wallet request has no body fields.
     */
    public static Observable<MyWalletAccountInfoEntity> getAccountInfo(final Context context) {
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<MyWalletAccountInfoEntity>) subscriber ->
                subscribeGetAccountInfo(context, subscriber));
    }
    /**
     * Helper for getAccountInfo. It passes a null map.
     */
    static void subscribeGetAccountInfo(Context context,Subscriber subscriber){
        // Posts to URL_MYWALLETACCOUNTINFO and expects a MyWalletAccountInfoEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.MyWalletAccountInfo.URL_MYWALLETACCOUNTINFO, null,
                        MyWalletAccountInfoEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取收益礼物详情
    public static Observable<IncomeGiftsDetailEntity> findConsumeRecordByUser(final Context context, final String page, final String rows) {
        // A page request, with page and rows both as caller strings.
        final Map<String, String> param = new HashMap<String, String>();
        // page is sent as given.
        param.put("page", page);
        // The page size goes under "rows" here, not "size".
        param.put("rows", rows);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<IncomeGiftsDetailEntity>)
                subscriber -> subscribeFindConsumeRecordByUser(context, param, subscriber));
    }
    /**
     * Helper for findConsumeRecordByUser. It posts to URL_FINDCONSUMERECORD.
     */
    static void subscribeFindConsumeRecordByUser(Context context,Map param,Subscriber subscriber){
        // Expects an IncomeGiftsDetailEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.FindConsumeRecordByUser.URL_FINDCONSUMERECORD, param,
                        IncomeGiftsDetailEntity.class, new BaseICallBackListener(subscriber));
    }

    /**
     * 获取收入结算详情
     *
     * @param context
     * @param page    当前页
     * @param rows    页数大小
     * @return
     */
    public static Observable<IncomeSettlementDetailEntity> getSettlement(final Context context, final String page, final String rows) {
        // The same page and rows shape as the gift-income request.
        final Map<String, String> param = new HashMap<String, String>();
        // page is sent as given.
        param.put("page", page);
        // rows is the page size.
        param.put("rows", rows);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<IncomeSettlementDetailEntity>)
                subscriber -> subscribeGetSettlement(context, param, subscriber));
    }
    /**
     * Helper for getSettlement. It posts to NetConfig.Settlement.URL_GETSETTLE.
     */
    static void subscribeGetSettlement(Context context,Map param,Subscriber subscriber){
        // Expects an IncomeSettlementDetailEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Settlement.URL_GETSETTLE, param,
                        IncomeSettlementDetailEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取充值记录
    public static Observable<RechargeDetailEntity> findOrderPayByUserId(final Context context, final String page, final String rows) {
        // The same page and rows shape again, this time for recharge records.
        final Map<String, String> param = new HashMap<String, String>();
        // page is sent as given.
        param.put("page", page);
        // rows is the page size.
        param.put("rows", rows);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<RechargeDetailEntity>)
                subscriber -> subscribeFindOrderPayByUserId(context, param, subscriber));
    }
    /**
     * Helper for findOrderPayByUserId. It posts to URL_ORDERPAY.
     */
    static void subscribeFindOrderPayByUserId(Context context,Map param,Subscriber subscriber){
        // Expects a RechargeDetailEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.OrderPay.URL_ORDERPAY, param,
                        RechargeDetailEntity.class, new BaseICallBackListener(subscriber));
    }

    //查看详情
    public static Observable<TradingDisplayDataEntity> getDisplayData(final Context context, final String orderNo) {
        // Looks up one order by its number.
        final Map<String, String> param = new HashMap<String, String>();
        // The order number is sent under "orderNo".
        param.put("orderNo", orderNo);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<TradingDisplayDataEntity>)
                subscriber -> subscribeGetDisplayData(context, param, subscriber));
    }
    /**
     * Helper for getDisplayData. It posts to URL_DISPLAYDATA.
     */
    static void subscribeGetDisplayData(Context context,Map param,Subscriber subscriber){
        // Expects a TradingDisplayDataEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.PaymentDisplayData.URL_DISPLAYDATA, param,
                        TradingDisplayDataEntity.class, new BaseICallBackListener(subscriber));
    }


    /*获取账户信息*/
    public static Observable<LiveAccountInfoEntity> getLiveAccountInfo(final Context context) {
        // Takes only a context. The request has no body fields.
        return Observable.create((Observable.OnSubscribe<LiveAccountInfoEntity>) subscriber ->
                subscribeGetLiveAccountInfo(context,  subscriber));
    }
    /**
     * Helper for getLiveAccountInfo. It passes a null map.
     */
    static void subscribeGetLiveAccountInfo(Context context,Subscriber subscriber){
        // Posts to GET_LIVE_ACCOUNT_INFO and expects a LiveAccountInfoEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.GET_LIVE_ACCOUNT_INFO, null,
                        LiveAccountInfoEntity.class, new BaseICallBackListener(subscriber));
    }


    /*赠送礼物*/
    public static Observable<SendGiftEntity> sendLiveGifts(final Context context, final String giftId, final String num, final String toId,final String roomId) {
        // The gift body is built at call time from four caller strings.
        final Map<String, String> param = new HashMap<>();
        // The gift id goes under "id".
        param.put("id", giftId);
        // The count is sent as the caller's text under "number".
        param.put("number", num);
        // The receiver is sent under the key "recieverId", spelled exactly as written here.
        param.put("recieverId", toId);
        // The room is sent under "roomId".
        param.put("roomId", roomId);
        // Deferred. Each subscription sends the gift again.
        return Observable.create((Observable.OnSubscribe<SendGiftEntity>)
                subscriber -> subscribeSendLiveGifts(context, param, subscriber));
    }
    /**
     * Helper for sendLiveGifts. It posts to SEND_LIVE_GIFT.
     */
    static void subscribeSendLiveGifts(Context context,Map param,Subscriber subscriber){
        // Expects a SendGiftEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Find.SEND_LIVE_GIFT, param,
                        SendGiftEntity.class, new BaseICallBackListener(subscriber));
    }
    //设置评论是否开启
    public static Observable<BaseEntity> setCommentStatus(final Context context, final int isAllow){
        // A new map per call.
        final Map<String, String> param = new HashMap<>();
        // The int is sent as text; for example, 0 becomes "0" and 1 becomes "1".
        param.put("isAllow", String.valueOf(isAllow));
        // Deferred until subscription.
        return Observable.create(
                (Observable.OnSubscribe<BaseEntity>) subscriber ->
                        subscribeSetCommentStatus(context, param, subscriber)
        );
    }
    /**
     * Helper for setCommentStatus. It posts to URL_GET_SET_COMMENT_STATUS.
     */
    static void subscribeSetCommentStatus(Context context,Map param,Subscriber subscriber){
        // Expects a BaseEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Setting.URL_GET_SET_COMMENT_STATUS, param,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }

    //获取所有预告
    public static Observable<TrailerListResponse> getTrailerList(final Context context,final Map<String,String> param){
        // Passes the caller's map to a GET request on the fixed trailer-list endpoint.
        return Observable.create(
                (Observable.OnSubscribe<TrailerListResponse>) subscriber ->
                        subscribeGetTrailerList(context, param, subscriber)
        );
    }
    /**
     * Helper for getTrailerList. It uses get, not post.
     */
    static void subscribeGetTrailerList(Context context,Map param,Subscriber subscriber){
        // GET on URL_GET_TRAILER_LIST, expecting a TrailerListResponse.
        HttpManager.getInstance(context)
                .get(NetConfig.Trailer.URL_GET_TRAILER_LIST, param,
                        TrailerListResponse.class, new BaseICallBackListener(subscriber));
    }
    //根据userId查询预告信息
    public static Observable<TrailerRoomRespone> getLivingRoomByUserId(final Context context,final String userId){
        // A one-field map keyed by user.
        final Map<String, String> param = new HashMap<>();
        // The user is sent under "userId".
        param.put("userId", userId);
        // Deferred until subscription.
        return Observable.create(
                (Observable.OnSubscribe<TrailerRoomRespone>) subscriber ->
                        subscribeGetLivingRoomByUserId(context, param, subscriber)
        );
    }
    /**
     * Helper for getLivingRoomByUserId. It also uses get.
     */
    static void subscribeGetLivingRoomByUserId(Context context,Map param,Subscriber subscriber){
        // GET on URL_POST_TRAILER_ROOM, expecting a TrailerRoomRespone.
        HttpManager.getInstance(context)
                .get(NetConfig.Trailer.URL_POST_TRAILER_ROOM, param,
                        TrailerRoomRespone.class, new BaseICallBackListener(subscriber));
    }
    //根据userId查询视频预告信息
    public static Observable<TrailerListResponse> getLivingTrailerByUserId(final Context context,final String userId){
        // The same one-field shape as the room lookup.
        final Map<String, String> param = new HashMap<>();
        // The user is sent under "userId".
        param.put("userId", userId);
        // Deferred until subscription.
        return Observable.create(
                (Observable.OnSubscribe<TrailerListResponse>) subscriber ->
                        subscribeGetLivingTrailerByUserId(context, param, subscriber)
        );
    }
    /**
     * Helper for getLivingTrailerByUserId. It uses get.
     */
    static void subscribeGetLivingTrailerByUserId(Context context,Map param,Subscriber subscriber){
        // GET on URL_POST_TRAILER_USER, with the same TrailerListResponse type as getTrailerList.
        HttpManager.getInstance(context)
                .get(NetConfig.Trailer.URL_POST_TRAILER_USER, param,
                        TrailerListResponse.class, new BaseICallBackListener(subscriber));
    }
    /*上传测试数据*/
    public static Observable<BaseEntity> uploadTestingData(final Context context, final Map<String, String> param) {
        // Posts the caller's map to the fixed testing-data endpoint.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                subscribeUploadTestingData(context, param, subscriber));
    }
    /**
     * Helper for uploadTestingData.
     */
    static void subscribeUploadTestingData(Context context,Map param,Subscriber subscriber){
        // Posts to URL_UPLOAD_TESTING_DATA and expects a BaseEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.Testing.URL_UPLOAD_TESTING_DATA, param,
                        BaseEntity.class, new BaseICallBackListener(subscriber));
    }

    /*获取总积分*/
    public static Observable<TotalBeansEntity> getTotalBeans(final Context context, final String userId) {
        // A one-field map naming the user whose total is wanted.
        final Map<String, String> param = new HashMap<String, String>();
        // The user is sent under "userId".
        param.put("userId", userId);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<TotalBeansEntity>)
                subscriber -> subscribeGetTotalBeans(context, param, subscriber));
    }
    /**
     * Helper for getTotalBeans. It posts to URL_GET_TOTAL_BEANS.
     */
    static void subscribeGetTotalBeans(Context context,Map param,Subscriber subscriber){
        // Expects a TotalBeansEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.TotalBeans.URL_GET_TOTAL_BEANS, param,
                        TotalBeansEntity.class, new BaseICallBackListener(subscriber));
    }

    /*获取分享数据*/
    public static Observable<ShareManageEntity> getShareManage(final Context context, final int type) {
        // A one-field map chosen by the int type.
        final Map<String, String> param = new HashMap<String, String>();
        // The int is sent as text under "shareType"; for example, 2 becomes "2".
        param.put("shareType", "" + type);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<ShareManageEntity>) subscriber ->
                subscribeGetShareManage(context, param, subscriber));
    }
    /**
     * Helper for getShareManage. It posts to NetConfig.Share.URL_SHARE_DATA.
     */
    static void subscribeGetShareManage(Context context,Map param,Subscriber subscriber){
        // Expects a ShareManageEntity in reply.
        HttpManager.getInstance(context)
                .post(NetConfig.Share.URL_SHARE_DATA, param,
                        ShareManageEntity.class, new BaseICallBackListener(subscriber));
    }

    /*获取贡献榜*/
    public static Observable<ContributionEntity> getContributionList(final Context context, final String userId) {
        // A one-field map naming the user whose contribution list is wanted.
        final Map<String, String> param = new HashMap<String, String>();
        // The user is sent under "userId".
        param.put("userId", userId);
        // Deferred until subscription.
        return Observable.create((Observable.OnSubscribe<ContributionEntity>)
                subscriber -> subscribeGetContributionList(context, param, subscriber));
    }
    /**
     * Helper for getContributionList. Its endpoint sits in the same NetConfig.TotalBeans group as
     * getTotalBeans.
     */
    static void subscribeGetContributionList(Context context,Map param,Subscriber subscriber){
        // Posts to URL_GET_CONTRIBUTION_LIST and expects a ContributionEntity.
        HttpManager.getInstance(context)
                .post(NetConfig.TotalBeans.URL_GET_CONTRIBUTION_LIST, param,
                        ContributionEntity.class, new BaseICallBackListener(subscriber));
    }
}
