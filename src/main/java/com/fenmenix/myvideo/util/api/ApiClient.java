/*
 * Static gateway between the app and its HTTP backend, plus a few local jobs. Most methods fill a
 * parameter map and pass it through addCommonParams, which adds version, platform, timestamp and
 * signature fields. They then call the shared Retrofit service from OkHttpStack and wrap the call
 * with applySchedulers, so the request runs on the computation scheduler and results arrive on the
 * main thread. Methods that also flatMap through toObservable turn a non-OK BaseResult into an
 * ApiException, and handleResult may log the user out. Methods without that step hand every
 * BaseResult to the caller unchecked. The rest read local video drafts, correct the device clock
 * and download files into typed cache folders.
 */
package com.fenmenix.myvideo.util.api;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.database.DatabaseManager;
import com.fenmenix.myvideo.entity.ADEntity;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.BackListEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BerryListEntity;
import com.fenmenix.myvideo.entity.BillPaymentEntity;
import com.fenmenix.myvideo.entity.CollectVideoInfo;
import com.fenmenix.myvideo.entity.ComplainListEntity;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.entity.DeviceInfo;
import com.fenmenix.myvideo.entity.DeviceInfoEntity;
import com.fenmenix.myvideo.entity.DiamondListEntity;
import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.entity.FindMyLiveActivityEntity;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.IdentifyStatusEntity;
import com.fenmenix.myvideo.entity.IncomeGiftsDetailEntity;
import com.fenmenix.myvideo.entity.IncomeSettlementDetailEntity;
import com.fenmenix.myvideo.entity.IntegraDetaillEntity;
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
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.LoginAccessTokenEntity;
import com.fenmenix.myvideo.entity.LoginAuthorizationCodeEntity;
import com.fenmenix.myvideo.entity.MYYBEntity;
import com.fenmenix.myvideo.entity.MyActionListEntity;
import com.fenmenix.myvideo.entity.MyMessageEntity;
import com.fenmenix.myvideo.entity.MyTaskDetailEntity;
import com.fenmenix.myvideo.entity.MyWalletAccountInfoEntity;
import com.fenmenix.myvideo.entity.NearEntity;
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
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.entity.VideoPraiseListEntity;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.pull.data.RecLiveRoomTop;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.ChannelUtil;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.http.OkHttpStack;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.dm.core.DownloadManagerPro;
import com.fenmenix.myvideo.util.download.DownloadListener2;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;
import com.fenmenix.myvideo.widget.touch.EmptyPlaybackStatsListener;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import com.fenmenix.myvideo.entity.AttentionListEntity;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state and every member is static, so each call builds its own map and its own
 * Observable. With the Retrofit RxJava adapter the Observable is cold: nothing goes over the
 * network until a subscriber subscribes.
 */
public class ApiClient implements AppConstants {

    /**
     * The id is passed separately from the map. The two composed transformers take the place of
     * applySchedulers and toObservable here, so the stream emits the bare list, not a BaseResult.
     */
    public static Observable<List<FansEntity>> getFansList(Map<String, String> params, String id) {
        return OkHttpStack.getInstance().getApiService()
                .getFansByPath(id, addCommonParams(params))
                .compose(SchedulerTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Uses the same two-transformer chain as getFansList and emits the unwrapped ArrayList.
     */
    public static Observable<ArrayList<SystemNotify>> getSystemNotifies(Map<String, String> params) {
        return OkHttpStack.getInstance().getApiService()
                .getSystemMessages(addCommonParams(params))
                .compose(SchedulerTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Only the scheduler transformer is applied and no result check is made, so a failed
     * BaseResult arrives through onNext and the caller must test isOk itself.
     */
    public static Observable<BaseResult> postBaseResult(Map<String, String> params) {
        return OkHttpStack.getInstance().getApiService()
                .postBaseResult(addCommonParams(params))
                .compose(SchedulerTransformer.create());
    }

    /**
     * Emits the unwrapped authorization code object through the same transformer pair as
     * getFansList.
     */
    public static Observable<LoginAuthorizationCodeEntity.LoginAuthorizationCode> getLoginAuthorizationCode(Map<String, String> params) {
        return OkHttpStack.getInstance().getApiService()
                .authorize(addCommonParams(params))
                .compose(SchedulerTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * This is the pattern most methods below follow. applySchedulers sets the threads, then
     * flatMap(toObservable) re-emits an OK result and turns any other result into an ApiException
     * via handleResult. That step runs after observeOn, so on the main thread.
     */
    public static Observable<BaseResult<LoginAccessTokenEntity.LoginAccessToken>> getLoginAccessToken(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getAccessToken(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    public static Observable<BaseResult<UserInfoData>> getUserInfoBySession(String session) {
        // The signed fields are passed as separate service arguments rather than through
        // addCommonParams. They are app version, "android", the timestamp as text, and the MD5 of
        // that same timestamp joined to the fixed key string. Reading one timestamp keeps the
        // signature matched to the sent time. No support flag is added on this path.
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance()
                .getApiService()
                .getUserInfo(session,
                        CommonUtils.getVersionName(Appli.getContext()),
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY")))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Phone and password go as separate arguments alongside the same signed fields as
     * getUserInfoBySession. Errors such as "321" or "400_4" come back as ApiException messages
     * from handleResult.
     */
    public static Observable<BaseResult<UserInfoData>> getUserInfoByLogin(String phone, String password) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance()
                .getApiService()
                .getUserInfoByLogin(phone,
                        CommonUtils.getVersionName(Appli.getContext()),
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY"), password))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Generic signed POST whose endpoint is fixed by the service method. The map's empty values
     * are dropped before sending.
     */
    public static Observable<BaseResult> postMapResult(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .postMapResult(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Same as postMapResult but against the service's alternate endpoint.
     */
    public static Observable<BaseResult> postMapResultAlt(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .postMapResultAlt(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Returns the server's string payload. A non-OK code becomes an ApiException on the main
     * thread.
     */
    public static Observable<BaseResult<String>> getStringResult(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getStringResult(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Alternate endpoint for getStringResult with identical parameter handling and result
     * checking.
     */
    public static Observable<BaseResult<String>> getStringResultAlt(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getStringResultAlt(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Sends the map to the service's updateUserInfo call and emits the returned UserInfoData on
     * success.
     */
    public static Observable<BaseResult<UserInfoData>> getUserInfoByMap(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance()
                .getApiService()
                .updateUserInfo(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The map is built here, so callers pass only the video id.
     */
    public static Observable<BaseResult> postVideoAction(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId);
        // The "c" field is always "1" for this call.
        params.put("c", "1");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .incVideoCount(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The id and a fixed "1" go ahead of the signed fields built as in getUserInfoBySession.
     */
    public static Observable<BaseResult<VideoInfo>> getVideoInfo(String id) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getSingleVideo(id, "1",
                        CommonUtils.getVersionName(Appli.getContext()),
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY")))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Has no toObservable step, so an error code arrives through onNext and must be checked by the
     * caller.
     */
    public static Observable<BaseResult> praiseVideo(String videoId, boolean isPrised) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // The flag picks the path segment: an already praised video (true) calls "deletePraise",
        // otherwise "savePraise".
        String url = isPrised ? "deletePraise" : "savePraise";
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .praiseByPath(url, addCommonParams(params)));
    }

    /**
     * The context and relativeUrl arguments are not used. Only the map reaches the service.
     */
    @Deprecated
    public static Observable<BaseResult<String>> postDeprecatedContext(Context context, Map<String, String> params, String relativeUrl) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .postDeprecatedContext(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * relativeUrl chooses the ranking endpoint and is passed separately from the signed map.
     */
    public static Observable<BaseResult<List<RankingData.RankList>>> getRankingList(Map<String, String> params, String relativeUrl) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getRankListByPath(relativeUrl, addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Same service call as getUserInfoByMapAlt and getUserInfoById.
     */
    @Deprecated
    public static Observable<BaseResult<UserInfoData>> getUserInfoDeprecated(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getPayUserInfo(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * pagesize is turned into text with + "". pageTs and id go as given, and a fixed 20 goes as
     * another text argument. The signed fields are built as in getUserInfoBySession.
     */
    public static Observable<BaseResult<ArrayList<VideoCommentEntity>>> getVideoComments(int pagesize, String pageTs, String id) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findEvaluationList(pagesize + "",
                        pageTs,
                        id,
                        20 + "",
                        CommonUtils.getVersionName(Appli.getContext()),
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY")))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The map is sent as built, without addCommonParams, so no version, timestamp or signature
     * fields are added. The result is not checked.
     */
    public static Observable<BaseResult> postCommentAction(String commentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", commentId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .deleteEvaluation(params));
    }

    /**
     * Standard signed list call. The caller's map is changed in place by addCommonParams.
     */
    public static Observable<BaseResult<List<MyMessageEntity>>> getMyMessages(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getMessages(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Unchecked BaseResult. The caller reads isOk.
     */
    public static Observable<BaseResult> postWithMap(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .postWithMap(addCommonParams(params)));
    }

    /**
     * Paging uses a timestamp cursor plus a count rather than a page number.
     */
    public static Observable<BaseResult<PersonalVideoInfo>> getPersonalVideos(String userId, long timestamp, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(timestamp));
        params.put("count", String.valueOf(count));
        params.put("userid", userId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findUserVideos(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Favorite videos for the criteria in the map, checked by toObservable.
     */
    public static Observable<BaseResult<CollectVideoInfo>> getCollectVideos(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findFavoriteList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * url selects the endpoint and the map carries the filters.
     */
    public static Observable<BaseResult<List<VideoInfo>>> getVideoList(String url, Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findVideosByPath(url, addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Emits the action description payload from the activity banner call.
     */
    public static Observable<BaseResult<VideoActionDescEntity.ActionDesc>> getVideoActionDesc(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getActivityBanner(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The map goes through addCommonParams twice, here and inside getVideoList. The second pass
     * finds every common key present and keeps the first values, so only empties are removed
     * again.
     */
    public static Observable<BaseResult<List<VideoInfo>>> getVideoListAlt(String url, Map<String, String> params) {
        return getVideoList(url, addCommonParams(params));
    }

    /**
     * Keyword or label search with a start offset. The signed fields are built as in
     * getUserInfoBySession.
     */
    public static Observable<BaseResult<LableVideoEntity>> getLableVideos(String labelId, String start) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findVideosByKeyword(labelId, start,
                        CommonUtils.getVersionName(Appli.getContext()),
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY")))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Version lookup. Its map gets the same common fields as every other call.
     */
    public static Observable<BaseResult<Version>> getVersion(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findVersion(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Returns a string payload for the given map, checked by toObservable.
     */
    public static Observable<BaseResult<String>> getStringByMap(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getStringByMap(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Although named like getStringByMap, this calls the multi-delete-favorites service method.
     */
    public static Observable<BaseResult<String>> getStringByMapAlt(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .multiDeleteFavorites(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * parentId goes as "pid". An empty or null parentId is removed by addCommonParams, so a
     * top-level comment simply omits it.
     */
    public static Observable<BaseResult<VideoCommentEntity>> postVideoComment(String videoId, String parentId, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("content", content);
        params.put("pid", parentId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .saveEvaluation(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Calls the complaint service method and emits the ComplainListEntity it returns.
     */
    public static Observable<BaseResult<ComplainListEntity>> getComplainList(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .addComplain(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Unchecked result. Note the flag runs the other way from praiseVideo.
     */
    public static Observable<BaseResult> favoriteVideo(boolean addOrDelete, String videoId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // true adds a favorite ("saveFavorite"), false removes it ("deleteFavorite").
        String url = addOrDelete ? "saveFavorite" : "deleteFavorite";
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .favoriteByPath(url, addCommonParams(params)));
    }

    /**
     * The first page starts from minPraiseId "0".
     */
    public static Observable<BaseResult<List<VideoPraiseListEntity.ResultEntity>>> getVideoPraiseList(String videoId) {
        return getVideoPraiseListPage(videoId, 0 + "");
    }

    /**
     * Pages by the smallest praise id already seen, so the next call passes the last id of the
     * previous page.
     */
    public static Observable<BaseResult<List<VideoPraiseListEntity.ResultEntity>>> getVideoPraiseListPage(String videoId, String minPraiseId) {
        Map<String, String> params = new HashMap<>();
        params.put("flag", "1");
        params.put("minPraiseId", minPraiseId);
        params.put("vid", videoId);
        // Asks for up to 1000 entries per call, with flag fixed at "1".
        params.put("count", 1000 + "");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getPraiseUserList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * type is fixed at "1". The map is signed here and then again inside
     * getInvitationFriendsByMap, where the existing keys are kept.
     */
    public static Observable<BaseResult<List<InvitationFriendEntity.Result>>> getInvitationFriends(String numbers) {
        Map<String, String> params = new HashMap<>();
        params.put("type", 1 + "");
        params.put("phoneNumbers", numbers);
        return getInvitationFriendsByMap(addCommonParams(params));
    }

    /**
     * Takes a ready map so callers can set their own type and numbers.
     */
    public static Observable<BaseResult<List<InvitationFriendEntity.Result>>> getInvitationFriendsByMap(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .inviteFriends(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * No parameters are sent, not even the common fields.
     */
    public static Observable<BaseResult<List<InvitationInfoEntity.Result>>> getInvitationInfo() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getInviteInfo())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Unchecked result. postAttentionIds builds its map for this method.
     */
    public static Observable<BaseResult> postAttention(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .multiPayAttention(addCommonParams(params)));
    }

    /**
     * Room and recording list from the service's getSolrRoomList call.
     */
    public static Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> getLiveAndRecord(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getSolrRoomList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Same entity as getLiveAndRecord but read from the playback list endpoint.
     */
    public static Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> getLiveAndRecordAlt(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findPlaybackList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * User search by nickname, with criteria passed in the map.
     */
    public static Observable<BaseResult<List<UserListEntity.Result>>> getUserList(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findUsersByNickName(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Recommended friends, fetched with no request parameters.
     */
    public static Observable<BaseResult<ArrayList<RecommendFriendEntity.Friend>>> getRecommendFriends() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getDynamicRecommend())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * ids is one string, passed as "attentionIds". An empty string is dropped by addCommonParams,
     * leaving no ids in the request.
     */
    public static Observable<BaseResult> postAttentionIds(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("attentionIds", ids);
        return postAttention(params);
    }

    /**
     * Full online music list. No parameters and no common fields are sent.
     */
    public static Observable<BaseResult<List<OnlineMusicEntity>>> getOnlineMusic() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getAllMusic())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * clientPf is fixed at "android", besides the appPlatform field that addCommonParams adds.
     */
    @Deprecated
    public static Observable<BaseResult<List<UrlEntity>>> getUrlList() {
        Map<String, String> params = new HashMap<>();
        params.put("clientPf", "android");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .loadConfigUrls(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Fetches the cover or ad entity with no parameters.
     */
    public static Observable<BaseResult<ADEntity>> getAdEntity() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getCover())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Builds the third-party login map from the token details, the device id, the channel and, if
     * cached, the location.
     */
    public static Observable<BaseResult<ThirdPartEntity.AccessToken>> loginThirdParty(Context context, String accessToken, String uid, String expire, String data_from, String unionid) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("uid", uid);
        params.put("expire", expire);
        params.put("data_from", data_from);
        params.put("osVersion", "android");
        params.put("unionid", unionid);
        // Reads the device id kept in SettingPreference through the caller's context.
        params.put("deviceUuid", SettingPreference.getDeviceUuid(context));
        params.put("regPlatform", ChannelUtil.getChannel(context.getApplicationContext()));
        // Province and city are added only when a location is cached. Null fields are later
        // stripped as empty values.
        LocationEntity locationEntity = AppPrefs.getLocation(Appli.getContext());
        if (locationEntity != null) {
            params.put("province", locationEntity.province);
            params.put("city", locationEntity.city);
        }
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .registThirdPart(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Hot tag list, fetched with no parameters.
     */
    public static Observable<BaseResult<List<LabelEntity.Result>>> getLabelList() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getHotTags())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Hot tag texts, fetched with no parameters.
     */
    public static Observable<BaseResult<List<LableTextEntity>>> getLableTexts() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getHotTagTexts())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * labelName must not be null, since replace is called on it directly.
     */
    public static Observable<BaseResult<List<LabelEntity.Result>>> getLabelsByTag(String labelName) {
        // Every '#' is removed, wherever it occurs: "#dance#" becomes "dance".
        String trimTagName = labelName.replace("#", "");
        Map<String, String> params = new HashMap<>();
        params.put("tag", trimTagName);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getMatchTags(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * platform is sent as the template "type".
     */
    public static Observable<BaseResult<List<TemplateFilterEntity>>> getTemplateFilters(int platform) {
        Map<String, String> params = new HashMap<>();
        params.put("type", platform + "");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findAllTemplates(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Unchecked result. Errors such as "343" reach the caller only if it inspects the BaseResult.
     */
    public static Observable<BaseResult> postVideoOperate(String videoId, String authorId, String operate) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("authorId", authorId);
        // evaluation is set to an empty string, so addCommonParams removes it before sending.
        params.put("evaluation", "");
        params.put("operate", operate);
        params.put("dataFrom", "android");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .addForward(addCommonParams(params)));
    }

    /**
     * Device configuration, fetched with no parameters.
     */
    public static Observable<BaseResult<DeviceInfoEntity.ResultEntity>> getDeviceInfo() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getDeviceConfig())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Calls the isAttention service method for otherUid and emits the Integer it returns.
     */
    public static Observable<BaseResult<Integer>> getOtherUidCount(String otherUid) {
        Map<String, String> params = new HashMap<>();
        params.put("otherUid", otherUid);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .isAttention(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Sign-in info for the current user, fetched with no parameters.
     */
    public static Observable<BaseResult<SignEntity>> getSignInfo() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findUserSign())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * page and size go as text. userId + "" turns a null id into "null".
     */
    public static Observable<BaseResult<IntegraDetaillEntity.ResultEntity>> getIntegralDetails(String userId, int page, int rows) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("userId", userId + "");
        params.put("size", rows + "");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findUserIntegralDetail(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Task list, fetched with no parameters.
     */
    public static Observable<BaseResult<List<MyTaskDetailEntity.ResultEntity>>> getMyTaskDetails() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findTasks())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The uid argument is sent as "integralId".
     */
    public static Observable<BaseResult<ReceiveIntegralDetaillEntity.ResultEntity>> getReceiveIntegralDetail(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("integralId", uid + "");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .receiveIntegral(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * groupId goes as "isLive", start as "page" and memberId as "size". The source argument is not
     * sent.
     */
    public static Observable<BaseResult<List<LiveItemEntity.ResultEntity>>> getLiveItems(String start, String memberId, String groupId, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("isLive", groupId);
        params.put("page", start);
        params.put("size", memberId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveRoomList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * userId goes as "complaintsId", from as "liveId" and reason as "cType".
     */
    public static Observable<BaseResult<String>> postComplaint(String userId, String from, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("complaintsId", userId);
        params.put("liveId", from);
        params.put("cType", reason);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .addLiveComplaint(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Room audience for the criteria in the map.
     */
    public static Observable<BaseResult<List<AudienceEntity>>> getAudienceList(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getRoomAudience(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * userId is sent as "roomId".
     */
    public static Observable<BaseResult<ISLiveEntity.Result>> getIsLiveRoom(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", userId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getRoomInfo(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * videoIds is one string. Unchecked result.
     */
    public static Observable<BaseResult> deleteVideos(String videoIds) {
        Map<String, String> params = new HashMap<>();
        params.put("videoIds", videoIds);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .deleteVideo(addCommonParams(params)));
    }

    /** The attention list the action names ("getAttentionList", "getOtherAttentionList"). */
    public static Observable<BaseResult<List<AttentionListEntity.AttentionEntity>>> getAttentionListByPath(String action, Map<String, String> params) {
        // The action string selects the endpoint and the map is signed before sending.
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getAttentionListByPath(action, addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /** Follows or unfollows; the result is the new follow state ("1", "2") after a follow. */
    @SuppressWarnings("deprecation")
    public static Observable<BaseResult<String>> payAttention(Map<String, String> params) {
        // No toObservable step, so a failed follow arrives through onNext with its code.
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .payAttention(addCommonParams(params)));
    }

    /** Cancels the forwards of the given videos (ids joined by commas). */
    public static Observable<BaseResult> cancelForwards(String videoIds) {
        // Unchecked result. Empty videoIds is stripped, so the request then carries no ids.
        Map<String, String> params = new HashMap<>();
        params.put("videoIds", videoIds);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .multiCancelForward(addCommonParams(params)));
    }

    /**
     * Calls the showLive service method with no parameters and emits the string result.
     */
    public static Observable<BaseResult<String>> getStringAlt() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .showLive())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The empty map still receives every common field from addCommonParams.
     */
    public static Observable<BaseResult<IdentifyStatusEntity>> getIdentifyStatus() {
        HashMap<String, String> params = new HashMap<>();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getIdentifyStatus(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Current customized activity, fetched with no parameters.
     */
    public static Observable<BaseResult<LimitActivityEntity>> getLimitActivity() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findCurrentCustomizeActivity())
                .flatMap(ApiClient::toObservable);
    }

    /**
     * position is sent as the gift "type".
     */
    public static Observable<BaseResult<List<LiveGiftEntity.Result>>> getLiveGifts(int position, String liveActivityId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", position + "");
        // A null id is left out here. An empty id would be removed later by addCommonParams.
        if (null != liveActivityId) {
            params.put("liveActivityId", liveActivityId);
        }
        // The feature switch widens the free-type filter: "0,1,2,3" when on, otherwise "0,1,2".
        if (FeatureSwitches.isNewGameEnabled()) {
            params.put("isFrees", 0 + "," + 1 + "," + 2 + "," + 3);
        } else {
            params.put("isFrees", 0 + "," + 1 + "," + 2);
        }

        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveGiftList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The roomId argument is sent as "platform" to the pay channel lookup.
     */
    public static Observable<BaseResult<List<String>>> getPlatformList(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", roomId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getPayChannels(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * isApple passes through as given. Empty or null is dropped.
     */
    public static Observable<BaseResult<List<DiamondListEntity.ResultEntity>>> getDiamondList(String isApple) {
        Map<String, String> params = new HashMap<>();
        params.put("isApple", isApple);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getDiamondDataList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * result is sent whole as "paramJson" to create the pay order.
     */
    public static Observable<BaseResult<BillPaymentEntity>> getBillPayment(String result) {
        Map<String, String> params = new HashMap<>();
        params.put("paramJson", result);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .createPayOrder(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Sends only the common fields.
     */
    public static Observable<BaseResult<MyWalletAccountInfoEntity.ResultEntity>> getWalletAccountInfo() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getWalletAccountInfo(addCommonParams(new HashMap<String, String>())))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * page and rows are text. Empty values are removed, so the server defaults apply.
     */
    public static Observable<BaseResult<List<IncomeGiftsDetailEntity.ResultEntity>>> getGiftDetails(String page, String rows) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", rows);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findConsumeRecordByUser(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Settlement details, paged by page and rows.
     */
    public static Observable<BaseResult<List<IncomeSettlementDetailEntity.ResultEntity>>> getSettlementDetails(String page, String rows) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", rows);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getSettlementDetails(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Recharge history, paged by page and rows.
     */
    public static Observable<BaseResult<List<RechargeDetailEntity.ResultEntity>>> getRechargeDetails(String page, String rows) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", rows);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findOrderPayByUserId(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Display data for one order number.
     */
    public static Observable<BaseResult<TradingDisplayDataEntity.ResultEntity>> getTradingDisplayData(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getTradingDisplayData(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Sends only the common fields.
     */
    public static Observable<BaseResult<LiveAccountInfoEntity.Result>> getLiveAccountInfo() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveAccountInfo(addCommonParams(new HashMap<String, String>())))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * giftId goes as "id", roomId as "number", uid as "recieverId", channel as "roomId" and
     * chatDataM as "loopSupport".
     */
    public static Observable<BaseResult<SendGiftEntity.Result>> sendGift(String giftId, String roomId, String uid, String channel, String chatDataM) {
        Map<String, String> params = new HashMap<>();
        params.put("id", giftId);
        params.put("number", roomId);
        params.put("recieverId", uid);
        params.put("roomId", channel);
        params.put("loopSupport", chatDataM);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .sendGift(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * allowStatus is sent as text under "isAllow". Unchecked result.
     */
    public static Observable<BaseResult> setAllowStatus(int allowStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("isAllow", String.valueOf(allowStatus));
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .allowEvaluation(addCommonParams(params)));
    }

    /**
     * Only "page" and "rows" are read from the map. A missing key passes null to the service, and
     * any other entries are ignored.
     */
    public static Observable<BaseResult<TrailerEntity>> getTrailerList(Map<String, String> params) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveNoticeList(params.get("page"), params.get("rows"),
                        CommonUtils.getVersionName(Appli.getContext()),
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY")))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The context argument is not used. The signed fields are built as in getUserInfoBySession.
     */
    public static Observable<BaseResult<TrailerRoomRespone.TrailerRoomEntity>> getTrailerRoom(Context context, String id) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLivingRoomByUserId(id,
                        CommonUtils.getVersionName(Appli.getContext()),
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY")))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Trailer detail by id, signed as in getUserInfoBySession.
     */
    public static Observable<BaseResult<TrailerEntity>> getTrailerDetail(String id) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveNoticeDetail(id,
                        CommonUtils.getVersionName(Appli.getContext()),
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY")))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Sends the map to the same live-probe call as postStreamState, but without building the
     * fields. Unchecked result.
     */
    public static Observable<BaseResult> postMapAction(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .addLiveProbe(addCommonParams(params)));
    }

    /**
     * Contribution list for one user.
     */
    public static Observable<BaseResult<List<ContributionEntity.Result>>> getContributionList(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getContributionList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * appVersion is set here as well. addCommonParams keeps an existing appVersion, so the value
     * is the same either way.
     */
    public static Observable<BaseResult<List<RecommendBannerEntity.ResultEntity>>> getRecommendBanners(int client) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(client));
        params.put("appVersion", CommonUtils.getVersionName(Appli.getContext()));
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getRecommendBanners(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * size goes as "page" and page as "rows".
     */
    public static Observable<BaseResult<List<RecommendUserEntity.ResultEntity>>> getRecommendUsers(int size, int page, int userId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(size));
        params.put("rows", String.valueOf(page));
        // Only userId 1 selects "homePage". Any other value selects "searchPage".
        params.put("position", (userId == 1) ? "homePage" : "searchPage");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getRecommendUsers(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Uses the first-time-live-user endpoint with the caller's map.
     */
    public static Observable<BaseResult<List<RecommendUserEntity.ResultEntity>>> getRecommendUsersByMap(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getPeriodFirstTimeLiveUser(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * memberId is sent as "type".
     */
    public static Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> getLiveActivities(int start, int size, String memberId, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(start));
        params.put("size", String.valueOf(size));
        params.put("type", memberId);
        // liveActivityId is added only for a non-empty userId.
        if (!TextUtils.isEmpty(userId))
            params.put("liveActivityId", userId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveAndRecordList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Activity lookup by the criteria in the map.
     */
    public static Observable<BaseResult<LiveActivityEntity>> getLiveActivityList(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findLiveActivityById(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Rank lookup for a live activity, kept alongside newer ranking calls.
     */
    @Deprecated
    public static Observable<BaseResult<LiveRankResult>> getLiveRankDeprecated(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveActivityRank(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Music search. The keyword and paging come from the map.
     */
    public static Observable<BaseResult<List<LiveRoomSongEntity>>> getLiveRoomSongs(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .searchMusicByKeyword(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Sends channel as "roomId" to the heartbeat endpoint. An error code becomes an ApiException.
     */
    public static Observable<BaseResult> postRoomAction(String channel) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", channel);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .sendLiveHeartbeat(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The map must be mutable, because s, t and v are written into it.
     */
    public static Observable<BaseResult> postRoomSign(Map<String, String> params) {
        final long timestamp = System.currentTimeMillis();
        // The string to sign lists ac, roomId, t, uc, v and the fixed tail in that order. For
        // ac=a, roomId=9, uc=u and time 1000 it reads
        // "ac=a&roomId=9&t=1000&uc=u&v=20160916&blive88=205". A missing key appends "null".
        final StringBuffer sb = new StringBuffer();
        sb.append("ac=")
                .append(params.get("ac"))
                .append("&roomId=")
                .append(params.get("roomId"))
                .append("&t=")
                .append(timestamp)
                .append("&uc=")
                .append(params.get("uc"))
                .append("&v=")
                .append("20160916")
                .append("&blive88=205");
        // The MD5 of that string is sent as "s". The t and v sent with it must equal the signed
        // values so the two sides match.
        final String signedId = Md5Utils.stringMd5(sb.toString());
        params.put("s", signedId);
        // The same timestamp read above is reused here. addCommonParams later adds its own
        // reqTimestamp from a separate clock read.
        params.put("t", timestamp + "");
        params.put("v", "20160916");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .postRoomSign(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Top anchor data for the criteria in the map.
     */
    public static Observable<BaseResult<RecLiveRoomTop>> getRecLiveRoomTop(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getTopAnchor(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Same service call as getUserInfoById, with the caller building the map.
     */
    public static Observable<BaseResult<UserInfoData>> getUserInfoByMapAlt(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getPayUserInfo(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Looks up one user by id.
     */
    public static Observable<BaseResult<UserInfoData>> getUserInfoById(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getPayUserInfo(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Unchecked BaseResult for the service's postMapSimple call.
     */
    public static Observable<BaseResult> postMapSimple(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .postMapSimple(addCommonParams(params)));
    }

    /**
     * Attention feed with caller-built criteria.
     */
    public static Observable<BaseResult<List<PersonalActiveInfo>>> getPersonalActives(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getAttentionInfoList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Same feed as getPersonalActives, paged by a timestamp cursor and a count.
     */
    public static Observable<BaseResult<List<PersonalActiveInfo>>> getPersonalActivesByTime(long timetamp, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(timetamp));
        params.put("count", String.valueOf(count));
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getAttentionInfoList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Feed from the self-attention endpoint.
     */
    public static Observable<BaseResult<List<PersonalActiveInfo>>> getPersonalActivesAlt(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getSelfAttentionInfoList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Reads from the local database instead of the network. Reading happens on the computation
     * scheduler and delivery on the main thread.
     */
    public static Observable<List<VideoDraftEntity>> getVideoDrafts(Context context) {
        return Observable.<List<VideoDraftEntity>>create(subscriber -> loadVideoDrafts(context, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Emits the current user's drafts once and completes. On DbException it logs the error and
     * emits an error with only its message.
     */
    static void loadVideoDrafts(Context context, Subscriber subscriber) {
        List<VideoDraftEntity> videoDraftEntities = new ArrayList<>();
        try {
            videoDraftEntities = DatabaseManager.getInstance(context).getCurrentUserDb().findAll(VideoDraftEntity.class);
            // The list is reversed only when not null. A null result is still passed on to onNext.
            if (videoDraftEntities != null) {
                Collections.reverse(videoDraftEntities);
            }
            subscriber.onNext(videoDraftEntities);
            subscriber.onCompleted();
        } catch (DbException e) {
            e.printStackTrace();
            subscriber.onError(new Throwable(e.getMessage()));
        }
    }

    /**
     * Live items of followed users, with criteria from the map.
     */
    public static Observable<BaseResult<List<LiveItemEntity.ResultEntity>>> getLiveItemsByMap(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getAttentionLiveInfoList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * start and page are sent as "start" and "count".
     */
    public static Observable<BaseResult<List<LiveItemEntity.ResultEntity>>> getLiveItemsPage(int start, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(page));
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getAttentionLiveInfoList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Live items for the user in the map.
     */
    public static Observable<BaseResult<List<LiveItemEntity.ResultEntity>>> getLiveItemsAlt(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveInfoByUserId(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Live items for one user id.
     */
    public static Observable<BaseResult<List<LiveItemEntity.ResultEntity>>> getLiveItemsByUser(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveInfoByUserId(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The context argument is not used. timestamp is fixed at "0", so paging relies on page and
     * count alone.
     */
    public static Observable<BaseResult<List<VideoInfo>>> getVideosPage(Context context, int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(size));
        params.put("timestamp", "0");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findHotVideos(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Sends only the common fields.
     */
    public static Observable<BaseResult<List<BackListEntity>>> getBackList() {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getBlacklist(addCommonParams(new HashMap<String, String>())))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Same service call as postUserAction, with a caller-built map. Unchecked result.
     */
    public static Observable<BaseResult> postMapAlt(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .cancelAddBlacklist(addCommonParams(params)));
    }

    /**
     * Sends userId to the service's cancelAddBlacklist call. Unchecked result.
     */
    public static Observable<BaseResult> postUserAction(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .cancelAddBlacklist(addCommonParams(params)));
    }

    /**
     * inRoom is sent as "userType". Unchecked result.
     */
    public static Observable<BaseResult> postRoomUser(String userId, String chatRoomId, String inRoom) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("roomId", chatRoomId);
        params.put("userType", inRoom);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .enterRoom(addCommonParams(params)));
    }

    /**
     * String.valueOf turns a null id into the text "null" rather than dropping it.
     */
    public static Observable<BaseResult<LiveUserEntity.ResultEntity>> getLiveUser(String groupId, String adId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(groupId));
        params.put("userId", String.valueOf(adId));
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getSingleLiveUser(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * condition is sent as "findAll".
     */
    public static Observable<BaseResult<List<FindMyLiveActivityEntity.ResultEntity>>> getFindMyLiveActivities(int condition) {
        Map<String, String> param = new HashMap<>();
        param.put("findAll", String.valueOf(condition));
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findMyLiveActivityList(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * findAll is fixed at "1".
     */
    public static Observable<BaseResult<List<MyActionListEntity.MyActionEntity>>> getMyActions() {
        Map<String, String> param = new HashMap<>();
        param.put("findAll", "1");
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findMyLiveActivities(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Combined live and normal activities, from the caller's map.
     */
    public static Observable<BaseResult<List<LiveAndNormalEntity>>> getLiveAndNormal(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getLiveAndNormalActivities(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * liveActivityId is added only when non-empty. The response is a string.
     */
    public static Observable<BaseResult<String>> postLiveUserAction(String userId, String liveActivityId) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        if (!TextUtils.isEmpty(liveActivityId))
            param.put("liveActivityId", liveActivityId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getTotalBeans(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Sends one room message through the first barrage endpoint.
     */
    @Deprecated
    public static Observable<BaseResult<String>> sendRoomMessage(String roomId, String message) {
        Map<String, String> param = new HashMap<>();
        param.put("roomId", roomId);
        param.put("message", message);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .sendBarrage(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Same as sendRoomMessage but sent to the V2 barrage endpoint.
     */
    @Deprecated
    public static Observable<BaseResult<String>> sendRoomMessageAlt(String roomId, String message) {
        Map<String, String> param = new HashMap<>();
        param.put("roomId", roomId);
        param.put("message", message);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .sendBarrageV2(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Room and video search, with criteria from the map.
     */
    public static Observable<BaseResult<LabelListEntity>> getLabelListByMap(Map<String, String> param) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getSolrRoomAndVideoList(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Exchange list filtered by type.
     */
    public static Observable<BaseResult<List<TransactionDetailsListEntity.ResultEntity>>> getTransactionDetails(String type) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getExchangeList(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * orderInfo is sent as "exchangeId".
     */
    public static Observable<BaseResult<TransactionPayEntity.ResultEntity>> getTransactionPay(String orderInfo) {
        Map<String, String> param = new HashMap<>();
        param.put("exchangeId", orderInfo);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .exchangeForApp(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Nearby live info, with location or paging from the map.
     */
    public static Observable<BaseResult<List<NearEntity>>> getNearList(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getNearbyLiveInfo(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Tips with type fixed at 1.
     */
    public static Observable<BaseResult<String>> getStringType() {
        Map<String, String> param = new HashMap<>();
        param.put("type", String.valueOf(1));
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getTipsByType(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * type is fixed at 1. Each other field is added only when non-empty: token as "roomId",
     * channelName as "channel", title as "targetId" and subject as "title".
     */
    @Deprecated
    public static Observable<BaseResult<String>> postRoomInfo(String token, String channelName, String title, String subject, String content) {
        Map<String, String> param = new HashMap<>();
        param.put("type", String.valueOf(1));
        if (!TextUtils.isEmpty(token)) param.put("roomId", token);
        if (!TextUtils.isEmpty(channelName)) param.put("channel", channelName);
        if (!TextUtils.isEmpty(title)) param.put("targetId", title);
        if (!TextUtils.isEmpty(subject)) param.put("title", subject);
        if (!TextUtils.isEmpty(content)) param.put("content", content);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .postRoomInfo(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Multipart upload, so the signed fields go as separate arguments without the app version.
     * Unchecked result.
     */
    @Deprecated
    public static Observable<BaseResult> postFileDeprecated(MultipartBody.Part file, RequestBody body, String url) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .uploadHeaderPic(file, body, url,
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY")));
    }

    /**
     * Same signing as postFileDeprecated, but sent to the home picture upload.
     */
    @Deprecated
    public static Observable<BaseResult> postFileAlt(MultipartBody.Part file, RequestBody body, String url) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .uploadHomePic(file, body, url,
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY")));
    }

    /**
     * toObservable is applied inside applySchedulers here, to the raw call. The result check
     * therefore runs on the computation thread, not the main thread.
     */
    public static Observable<BaseResult<TrailerResultEntity.ResultEntity>> postFileWithType(String url, MultipartBody.Part file, String fileName, String content, String platform, String trailerId) {
        long timestamp = System.currentTimeMillis();
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .uploadVideoPicture(file, url,
                        "android",
                        String.valueOf(timestamp),
                        Md5Utils.stringMd5(String.valueOf(timestamp)
                                + "YOUR_REQUEST_SIGN_KEY"),
                        fileName,
                        content,
                        platform,
                        trailerId).flatMap(ApiClient::toObservable));
    }

    /**
     * Builds the live-probe report from the room id, the first delay, the latency and the status.
     */
    public static Observable<BaseResult> postStreamState(Context context, String groupId, long delayMillis, int latency, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", groupId);
        params.put("firstDelayTime", String.valueOf(delayMillis));
        // Only latency above 240 is reported. For example 300 sends "300" and 200 sends "0".
        if (latency > 240) {
            params.put("blockTimes", String.valueOf(latency));
        } else {
            params.put("blockTimes", String.valueOf(0));
        }
        if (TextUtils.equals(status, "pull")) {
        }
        // Both host fields are empty strings, so addCommonParams removes them and they never reach
        // the server.
        params.put("publishHost", "");
        params.put("piliHost", "");
        params.put("clientType", "android");
        params.put("type", status);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .addLiveProbe(addCommonParams(params)));
    }

    /**
     * The device map comes from DeviceInfo and is signed like any other map.
     */
    @Deprecated
    public static Observable<BaseResult<String>> getDeviceParams() {
        Map<String, String> device = new DeviceInfo(Appli.getContext()).getPram();
        return applySchedulers(OkHttpStack.getInstance().getApiService().addDeviceInfo(addCommonParams(device)));
    }

    /**
     * deviceUuid is sent as "uuid". Unchecked result.
     */
    @Deprecated
    public static Observable<BaseResult> postUuid(String deviceUuid) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", deviceUuid);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .bindUidAndUuid(addCommonParams(params)));
    }

    /**
     * Uses a service from createApiService bound to ApiConfig.apiBaseUrl instead of the shared
     * getApiService(). Codes such as "335" or "330" surface as ApiException messages.
     */
    public static Observable<BaseResult<String>> getPhoneCode(String to) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", to);
        return applySchedulers(OkHttpStack.getInstance()
                .createApiService(ApiConfig.apiBaseUrl)
                .getIdentifyCode(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The room id is sent as "destId". Code "353" maps to the daily-limit message in handleResult.
     */
    public static Observable<BaseResult<String>> postDestination(String roomid) {
        Map<String, String> params = new HashMap<>();
        params.put("destId", roomid);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .plantBerry(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Berry list for one user, paged by page and size.
     */
    public static Observable<BaseResult<List<BerryListEntity.ResultEntity>>> getBerryList(String userId, int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getPlantBerryList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Singing rank for one anchor, paged by page and size.
     */
    public static Observable<BaseResult<RoomSingRankEntity.ResultBean>> getRoomSingRank(String anchorId, int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorId", anchorId);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getRoomSingRank(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Posts one room id and returns a string result.
     */
    public static Observable<BaseResult<String>> postRoomId(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .postRoomId(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Each form field is a ready RequestBody, because a multipart request cannot take the map that
     * addCommonParams fills.
     */
    public static Observable<BaseResult<String>> postMultipartParts(RequestBody type,
                                                              RequestBody filters,
                                                              RequestBody bgm,
                                                              RequestBody mTitle,
                                                              RequestBody mDescribe,
                                                              RequestBody location,
                                                              RequestBody textColor,
                                                              RequestBody mSwitch,
                                                              RequestBody coordinate,
                                                              RequestBody platform,
                                                              RequestBody trailerSession,
                                                              MultipartBody.Part mPart,
                                                              MultipartBody.Part mLabels,
                                                              MultipartBody.Part videoCover) {
        // 增加公共的参数
        long timestamp = System.currentTimeMillis();
        // The four common fields are built as text/plain parts. The signature part reuses the
        // timestamp part's value, so both describe the same moment.
        RequestBody appVersionBody = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.getVersionName(Appli.getContext()));
        RequestBody appPlatformBody = RequestBody.create(MediaType.parse("text/plain"), "android");
        RequestBody reqTimestampBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(timestamp));
        RequestBody reqSignatureBody = RequestBody.create(MediaType.parse("text/plain"), Md5Utils.stringMd5(String.valueOf(timestamp) + "YOUR_REQUEST_SIGN_KEY"));
        return applySchedulers(OkHttpStack.getInstance().createApiService(ApiConfig.apiBaseUrl)
                .submitAnchorIdentify(type, filters, bgm, mTitle, mDescribe, location, textColor, mSwitch, coordinate, platform, trailerSession, mPart, mLabels, videoCover, appVersionBody, appPlatformBody, reqTimestampBody, reqSignatureBody))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Combined user and live search, from the caller's map.
     */
    public static Observable<BaseResult<UserAndLiveEntity.UserAndLiveInfo>> getUserAndLive(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .findUserAndLiveList(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * String result from the service's getStringByMapBeta call.
     */
    public static Observable<BaseResult<String>> getStringByMapBeta(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getStringByMapBeta(addCommonParams(params)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * The map is passed as given. No common fields are added and empty values are not removed.
     */
    public static Observable<BaseResult<String>> getStringByMapGamma(Map<String, String> params) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .getStringByMapGamma(params))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Fire-and-forget request to ApiConfig.timeUrl, used only for its Date response header.
     * Request failures are ignored.
     */
    public static void pingBaiduTime() {
        OkHttpStack.getInstance().getApiService().pingBaiduTime(ApiConfig.timeUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Without a Date header there is nothing to compare, so the device clock is
                    // left alone.
                    if (response.headers() == null || response.headers().getDate("Date") == null) {
                        return;
                    }

                    long serverTimeMills = response.headers().getDate("Date").getTime();
                    long localTimeMills = System.currentTimeMillis();
                    long stamp = Math.abs(serverTimeMills - localTimeMills);
                    // Acts only on drift above two minutes (120000 ms). For example, server time
                    // 1000000 and local time 1180000 differ by 180000, so the clock is set. The
                    // boolean returned by setCurrentTimeMillis is not checked.
                    if (stamp > 60000 * 2) {
                        SystemClock.setCurrentTimeMillis(serverTimeMills);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the cached path for a URL, or "" if there is none. The same name rule as
     * downloadFile maps URLs to files.
     */
    public static String findLocalFile(String downloadUrl, int cacheType) {
        String[] fileNamePrefix = downloadUrl.split("/");
        // Takes the last path segment and drops any query: "a/b/clip.mp4?x=1" gives "clip.mp4".
        String fileName = fileNamePrefix[fileNamePrefix.length - 1].split("\\?")[0];
        // A name without a dot never matches, so URLs without an extension always return "".
        if (fileName.split("\\.").length > 1) {
            String localFile = CacheDirs.getTypedCachePath(Appli.getContext(), cacheType) + fileName;
            File file = new File(localFile);
            if (file.isFile()) {
                return localFile;
            }
        }

        return "";
    }

    /**
     * Payment payload, from the caller's map.
     */
    public static Observable<BaseResult<MYYBEntity>> getMYYBInfo(Map<String, String> param) {
        return applySchedulers(OkHttpStack.getInstance().getApiService()
                .payWithMYYB(addCommonParams(param)))
                .flatMap(ApiClient::toObservable);
    }

    /**
     * Only http and https URLs are handled. Without forceDownload an existing cached copy stops
     * the call.
     */
    public static void downloadFile(String downloadUrl, int cacheType, final boolean forceDownload) {
        // Any other scheme is logged and ignored.
        if (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")) {
            CommonUtils.logError("DownloadManager", "404 不是正确的下载地址：" + downloadUrl);
            return;
        }
        final Context context = Appli.getContext();
        String[] fileNamePrefix = downloadUrl.split("/");
        // The last segment may still carry a query. It is stripped into name below, while fileName
        // itself is not used again.
        final String fileName = fileNamePrefix[fileNamePrefix.length - 1];
        final String downloadPath = CacheDirs.getTypedCachePath(context, cacheType);
        final String relativePath = CacheDirs.getTypedRelativeCachePath(context, cacheType);

        String name = fileName;
        if (fileName.split("\\?").length > 1) {
            name = name.split("\\?")[0];
        }

        // The query is removed from the URL too, so the download request is sent without it.
        String url = downloadUrl;
        if (downloadUrl.split("\\?").length > 1) {
            url = url.split("\\?")[0];
        }

        if (name.split("\\.").length > 1) {
            final String saveFile = downloadPath + name;
            File file = new File(saveFile);
            // With forceDownload the old file is deleted first, so the new copy can take its
            // place.
            if (file.isFile()) {
                if (forceDownload) {
                    file.delete();
                } else {
                    return;
                }
            }
            // Records URL to local path in AppPrefs before the transfer starts, so the mapping
            // exists even while the file is still arriving.
            AppPrefs.removeKey(Appli.getContext(), url);
            AppPrefs.putValue(Appli.getContext(), url, saveFile);
            try {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // The system DownloadManager writes under the public external directory given by
                // relativePath. Downloads stay hidden from its UI and may use Wi-Fi or mobile
                // data.
                request.setDestinationInExternalPublicDir(relativePath, name);

                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setVisibleInDownloadsUi(false);
                downloadManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
                DownloadManagerPro downloadManagerPro = new DownloadManagerPro(context);
                //获取下载完成进度监听
                downloadManagerPro.setDownloadListener(downloadPath, 12, new EmptyPlaybackStatsListener() {

                    @Override
                    public void onDownloadComplete(long id) {
                        // A finished devicecfg.xml is stored as the device config path. Any other
                        // file is announced on the event bus with its path.
                        if (saveFile.toLowerCase().contains("devicecfg.xml")) {
                            AppPrefs.setDeviceCfgUrl(Appli.getContext(), saveFile);
                        } else {
                            EventBusHolder.getInstance().post("photo_download_complete_observable", saveFile);
                        }
                    }
                });
                // The task name is the part of name before its first dot: "clip.mp4" becomes
                // "clip".
                int id = downloadManagerPro.enqueueTask(name.split("\\.")[0], url, 12, downloadPath, forceDownload, true);
                try {
                    downloadManagerPro.waitForTask(id);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            CommonUtils.logError("DownloadManager", "404 没有可下载的文件, 请检查您的下载地址：" + url);
        }
    }

    /**
     * Streams a URL into filePath plus the URL's last segment, reporting through listener. It
     * returns the Call so the caller can cancel it. filePath needs its trailing separator, because
     * the two parts are joined directly.
     */
    public static Call startDownload(String downloadUrl, final String filePath, final DownloadListener2 listener) {
        // 当外部存储没有准备好的时候抛出一个error
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Bad preconditions throw Error, not an exception, so ordinary catch (Exception)
            // blocks will not catch them.
            throw new Error("Your SD card is not installed, please try again after installation ");
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            throw new Error("downloadUrl can`t be null");
        }
        if (TextUtils.isEmpty(filePath)) {
            throw new Error("filePath can`t be null");
        }
        if (listener == null) {
            throw new Error("downloadCallBack can`t be null");
        }

        //截取下载url的名称作为文件名称
        final String fileName = downloadUrl.substring(downloadUrl.lastIndexOf(File.separator), downloadUrl.length()).replace(File.separator, "");

        // The file name is the text after the last separator: ".../files/c.apk" gives "c.apk".
        Call<ResponseBody> call = OkHttpStack.getInstance().getApiService().downloadFile(downloadUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Any earlier file at the target path is deleted, so the copy starts from an empty
                // file.
                File file = new File(filePath + fileName);
                if (file.isFile()) file.delete();//文件可能未删除掉的操作
                if (response.body() == null) {
                    listener.onFailure(new Throwable("url地址不正确"));
                    return;
                }
                // Copies in 1 KB chunks. try-with-resources closes both streams even when a read
                // or write fails.
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    byte[] b = new byte[1024];
                    int len;
                    while ((len = in.read(b)) != -1) {
                        out.write(b, 0, len);
                    }
                    // The explicit close flushes the file before onSuccess reports the path. The
                    // later automatic close of an already closed stream does nothing.
                    out.close();
                    listener.onSuccess(filePath + fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onFailure(new Throwable(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure(t);
            }
        });
        return call;
    }


    /**
     * Wraps a BaseResult so flatMap can emit it or fail. The decision itself is made in
     * handleResult.
     */
    static <T> Observable<? extends BaseResult<T>> toObservable(final BaseResult<T> t) {
        return Observable.create(subscriber -> handleResult(t, subscriber));
    }

    /**
     * An OK result is emitted. Any other result clears the recommended flag of a logged-in user,
     * then becomes an ApiException with a message chosen by code. Four session codes also force a
     * logout first. onCompleted is called in every case.
     */
    static void handleResult(BaseResult t, Subscriber subscriber) {

        if (t.isOk()) {
            subscriber.onNext(t);
        } else {
            // Both checks are needed: being logged in does not ensure a stored user object, and
            // getId needs one.
            if (SettingPreference.isLoggedIn(Appli.getContext())) {
                if (SettingPreference.getUserInfo(Appli.getContext()) != null) {
                    SettingPreference.setRecommended(Appli.getContext(), SettingPreference.getUserInfo(Appli.getContext()).getId(), false);
                }
            }
            // These four codes are handled before all others. Each one ends the session.
            if (TextUtils.equals(t.getCode(), "400_8") || TextUtils.equals(t.getCode(), "400_5") || TextUtils.equals(t.getCode(), "401") || TextUtils.equals(t.getCode(), "503")) {
                // Code 400_8 shows the banned-account toast. The other three show the
                // login-expired toast.
                Toast.makeText(Appli.getContext(), !TextUtils.equals(t.getCode(), "400_8") ? "登录失效,请重新登录..." : "账号已被查封", Toast.LENGTH_SHORT).show();
                // When the login page is already showing, this step is skipped, so repeated
                // failures do not clear state or open the page again.
                if (!CommonUtils.isOnLoginPage()) {
                    SettingPreference.setUserInfoComplete(Appli.getContext(), false);
                    SettingPreference.clearUserInfo(Appli.getContext());
                    EventBusHolder.getInstance().post("close_main_page", true);
                    EventBusHolder.getInstance().post("welcome_finish_observable", true);
                    Intent intent = new Intent(Appli.getContext(), LoginBaseActivity.class);
                    // NEW_TASK is needed because the application context starts the activity, not
                    // an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isStartOpen", true);
                    Appli.getContext().startActivity(intent);
                    MvpEventSender.sendToPresenter("Exit_By_Multi_Login_Error", null);
                }
                // All four session codes produce an error with the login-expired text, including
                // 400_8.
                subscriber.onError(new ApiException(t.code, "登录失效,请重新登录..."));
            } else {
                // Each known code gets a fixed message, for example "321" gives "password
                // incorrect". Codes 315, -1, 614 and 4800 pass the server's own message through.
                if (t.getCode().equals("301")) {
                    subscriber.onError(new ApiException(t.code, "该手机号已被注册"));
                } else if (t.getCode().equals("315")) {
                    subscriber.onError(new ApiException(t.code, t.getMessage()));
                } else if (t.getCode().equals("330")) {
                    subscriber.onError(new ApiException(t.code, "请输入正确手机号码"));
                } else if (t.getCode().equals("303")) {
                    subscriber.onError(new ApiException(t.code, "验证码失效"));
                } else if (t.getCode().equals("321")) {
                    subscriber.onError(new ApiException(t.code, "密码有误"));
                } else if (t.getCode().equals("333")) {
                    subscriber.onError(new ApiException(t.code, "用户昵称已存在，请换一个试试"));
                } else if (t.getCode().equals("351")) {
                    subscriber.onError(new ApiException(t.code, "手机号已被绑定"));
                } else if (t.getCode().equals("335")) {
                    subscriber.onError(new ApiException(t.code, "注册获取验证码已超3次，请明天再试"));
                } else if (t.getCode().equals("353")) {
                    subscriber.onError(new ApiException(t.code, "种草莓次数用光，每人每天只能种3次"));
                } else if (t.getCode().equals("400_3")) {
                    subscriber.onError(new ApiException(t.code, "账号错误"));
                } else if (t.getCode().equals("400_4")) {
                    subscriber.onError(new ApiException(t.code, "账号或密码错误"));
                }else if (t.getCode().equals("400_6")){
                    subscriber.onError(new ApiException(t.code, "用户未注册"));
                } else if (TextUtils.equals("343", t.getCode())) {
                    subscriber.onError(new ApiException(t.code, "不能转发自己的视频"));
                } else if (TextUtils.equals("344", t.getCode())) {
                    subscriber.onError(new ApiException(t.code, "已经转发过该视频"));
                } else if (TextUtils.equals("345", t.getCode())) {
                    subscriber.onError(new ApiException(t.code, "该视频不存在"));
                }else if (TextUtils.equals("-1", t.getCode())) {
                    subscriber.onError(new ApiException(t.code, t.getMessage()));
                }else if (TextUtils.equals("614",t.getCode())){
                    subscriber.onError(new ApiException(t.code, t.getMessage()));
                } else if (TextUtils.equals("347", t.getCode())) {
                    subscriber.onError(new ApiException(t.code, "您没有开播的权限"));
                } else if (TextUtils.equals("4800", t.getCode())) {
                    subscriber.onError(new ApiException(t.code, t.getMessage()));
                } else if (TextUtils.equals(t.getMessage(), "value == null")) {
                    subscriber.onError(new ApiException(t.code, "未知错误 007"));
                } else if (t.getMessage() != null && (t.getMessage().contains("failed to connect to")
                        || t.getMessage().contains("timeout")
                        || t.getMessage().contains("008"))) {
                    subscriber.onError(new ApiException(t.code, "网络不给力，请重新尝试"));
                } else {
                    subscriber.onError(new ApiException(t.code, t.getMessage()));
                }

            }
        }
        subscriber.onCompleted();
    }

    /**
     * subscribeOn moves the request to the computation scheduler and observeOn delivers results on
     * the main thread. doOnSubscribe runs on the subscribing thread. doOnError sits before any
     * later flatMap, so it sees transport errors but not the ApiException that toObservable raises
     * afterwards.
     */
    static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .doOnSubscribe(ApiClient::checkNetwork)
                .doOnError(ApiClient::handleError);
    }

    /**
     * Only warns: the request still goes ahead when the network check fails.
     */
    static void checkNetwork() {
        if (!CommonUtils.checkNetWork(Appli.getContext())) {
            Toast.makeText(Appli.getContext(), "请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only logs. For a "value == null" message or a SocketTimeoutException it prints a stack trace
     * with a readable label. The original error still reaches the subscriber unchanged.
     */
    static void handleError(Throwable e) {
        if (TextUtils.equals(e.getMessage(), "value == null")) {
            try {
                throw new Throwable("未知错误 007");
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } else if (e instanceof SocketTimeoutException) {
            try {
                throw new Throwable("连接超时 008");
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Adds the common fields to the caller's own map, or to a new one for null, and returns it.
     * For {id=5, pid=""} the result is {id=5, appVersion, appPlatform=android, reqTimestamp=t,
     * reqSignature=MD5(t + key), and a support flag "Y"}.
     */
    private static Map<String, String> addCommonParams(Map<String, String> params) {
        final long timestamp = System.currentTimeMillis();
        if (params != null) {
            Set<String> keys = params.keySet();
            // Keys with null or empty values are collected first and removed afterwards, because
            // removing while iterating keySet would throw ConcurrentModificationException.
            LinkedList<String> delKeys = new LinkedList<>();
            for (String key : keys) {
                if (TextUtils.isEmpty(params.get(key))) {
                    delKeys.add(key);
                }
            }
            for (String key : delKeys) {
                params.remove(key);
            }
            // Keys the caller already set are kept. A second pass over the same map changes
            // nothing but empties.
            if (!params.containsKey("appVersion")) {
                params.put("appVersion", CommonUtils.getVersionName(Appli.getContext()));
            }
            if (!params.containsKey("appPlatform")) {
                params.put("appPlatform", "android");
            }
            if (!params.containsKey("reqTimestamp")) {
                params.put("reqTimestamp", String.valueOf(timestamp));
            }
            // The signature is built from the timestamp read once at the top. If the caller
            // supplies only reqTimestamp, the two fields may no longer match.
            if (!params.containsKey("reqSignature")) {
                params.put("reqSignature", Md5Utils.stringMd5(String.valueOf(timestamp) + "YOUR_REQUEST_SIGN_KEY"));
            }
            if (!params.containsKey("isSupportRongCloud")) {
                params.put("isSupportRongCloud", "Y");
            }
        } else {
            // A null map is replaced by a new one that holds only the common fields. The
            // containsKey checks always pass on it.
            params = new HashMap<>();
            if (!params.containsKey("appVersion")) {
                params.put("appVersion", CommonUtils.getVersionName(Appli.getContext()));
            }
            if (!params.containsKey("appPlatform")) {
                params.put("appPlatform", "android");
            }
            if (!params.containsKey("reqTimestamp")) {
                params.put("reqTimestamp", String.valueOf(timestamp));
            }
            if (!params.containsKey("reqSignature")) {
                params.put("reqSignature", Md5Utils.stringMd5(String.valueOf(timestamp) + "YOUR_REQUEST_SIGN_KEY"));
            }
            if (!params.containsKey("isSupportRongCloud")) {
                params.put("isSupportRongCloud", "Y");
            }
        }
        return params;
    }

}
