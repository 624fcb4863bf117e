/*
 * Singleton client for the app's REST API. One OkHttpClient has 5-second timeouts and a network
 * interceptor that stamps device, location, user and token headers onto each request, plus
 * requestId, v and t query parameters. It sits under a Retrofit MyVideoApi proxy with a Gson
 * converter and an RxJava call adapter. Each public static endpoint fills a string map, gets a
 * cold Observable from MyVideoApi (a few use a UserApi or MessagePropertiesApi from
 * RetrofitClientFactory), and passes it through applyCommonRx, which checks the network at
 * subscription and runs the call on an io thread. dispatchResult turns a BaseResult into onNext or
 * an ApiException; code 4996 also logs the user out and opens the login screen.
 */
package com.fenmenix.myvideo.util.api;

import com.fenmenix.myvideo.entity.LiveInitInfoEntity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.data.message.MessagePropertiesApi;
import com.fenmenix.myvideo.data.modle.FavoriteList;
import com.fenmenix.myvideo.data.modle.MessageProperties;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.data.user.UserApi;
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
import com.fenmenix.myvideo.entity.LocationEntity;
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
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.live.controller.RoomControllerListResult;
import com.fenmenix.myvideo.live.game.pull.data.GameRoomInfo;
import com.fenmenix.myvideo.live.hongbao.mode.OpenRedPacketResult;
import com.fenmenix.myvideo.live.hongbao.mode.SendRedPacketResult;
import com.fenmenix.myvideo.live.component.MvpEventSender;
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
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.ChannelUtil;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongListEntity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络接口客户端：为请求统一添加公共请求头和查询参数
 */

public final class ApiClient2 {

    /**
     * Tag for the thread-name debug lines that applyCommonRx logs.
     */
    private static final String LOG_TAG = "NewApiClient";
    /**
     * Applied to connect, read and write separately, so each phase has its own 5000 ms limit; the
     * three do not add up to one overall limit for the call.
     */
    private static final int TIMEOUT_MS = 5000;


    /**
     * Names of the headers that addHeaders writes; addHeaders uses its own string literals, so
     * editing these constants does not change the headers sent.
     */
    public static final String PARAM_DID = "did";
    public static final String PARAM_CC = "cc";
    public static final String PARAM_OS = "os";
    public static final String PARAM_OSV = "osv";
    public static final String PARAM_VER = "ver";
    public static final String PARAM_DEVICE_ID = "deviceId";
    public static final String PARAM_LAT = "lat";
    public static final String PARAM_LON = "lon";
    public static final String PARAM_NET = "net";
    public static final String PARAM_NA = "na";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_LID = "lId";

    /**
     * Status value exposed for callers; dispatchResult decides success through BaseResult.isOk,
     * not through this constant.
     */
    public static final int RESULT_SUCCESS = 200;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built client.
     */
    private static volatile ApiClient2 instance;
    /**
     * Built once in the constructor and shared by every request made through apiService.
     */
    private OkHttpClient httpClient;
    /**
     * Retrofit proxy created over httpClient; every getInstance().getApiService() and
     * getInstance().apiService call below uses it.
     */
    private MyVideoApi apiService;

    public MyVideoApi getApiService() {
        return apiService;
    }

    /**
     * Static and filled only once per process by initAppVersion, so every request's v parameter
     * carries the same value until the process restarts.
     */
    private static String appVersion;

    /**
     * Returns a rebuilt URL, not headers. It copies the request URL, keeps its scheme and host,
     * and appends requestId (a fresh random UUID each time) and v, then t through addTimestamp.
     * Existing query parameters stay, because addQueryParameter appends rather than replaces.
     */
    @NonNull
    public HttpUrl buildHeaders(Request request) {
        HttpUrl.Builder headerBuilder = request.url().newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host())
                .addQueryParameter("requestId", UUID.randomUUID().toString())
                .addQueryParameter("v", appVersion);

        // Runs last, but the t check reads the original request URL, so requestId and v never
        // affect it.
        addTimestamp(request, headerBuilder);
        return headerBuilder.build();
    }

    /**
     * Adds t with the current epoch milliseconds only when the original URL has no parameter named
     * t, so a caller-set timestamp wins. Example: a URL ending ?t=100 keeps t=100 unchanged; a URL
     * with only roomId=5 gains t set to the current time.
     */
    private void addTimestamp(Request request, HttpUrl.Builder headerBuilder) {
        boolean hasParam = false;
        for (String name : request.url().queryParameterNames()) {
            if (TextUtils.equals(name, "t")) {
                hasParam = true;
            }
        }
        if (!hasParam)
            headerBuilder.addQueryParameter("t", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Builds the whole stack once: logging, the header interceptor, OkHttp with fixed timeouts,
     * then Retrofit bound to ApiConfig.APP_BASE_URL. Private, so getInstance is the only way to
     * get an instance.
     */
    private ApiClient2() {
        // appVersion is static, so only the first construction sets it.
        if (appVersion == null)
            initAppVersion();

        //打开log
        HttpLoggingInterceptor logg = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debug mode; otherwise this
        // interceptor logs nothing.
        if (CommonUtils.isDebugMode()) {
            logg.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logg.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // 添加公共请求头和查询参数
        Interceptor addHeaderInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // addHeaders must run before getRequest, which returns null until then.
                RequestHeaderBuilder builder = new RequestHeaderBuilder(request).addHeaders();
                request = builder.getRequest();
                // Called after addHeaders because logHeaders reads the lat, lon, uid and token
                // fields that addHeaders fills.
                builder.logHeaders();
                return chain.proceed(request);
            }
        };

        // retryOnConnectionFailure lets OkHttp reattempt a request after a connection failure;
        // each attempt passes through the header interceptor again and so gets a new requestId.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(logg)
                .addNetworkInterceptor(addHeaderInterceptor)
                .retryOnConnectionFailure(true)
                .build();

        // The result interceptor is handed to GsonConverterFactory before createDefault() is
        // called in the builder chain below.
        GsonConverterFactory.setResultInterceptor(new MultiLoginInterceptor());
        // baseUrl is fixed at construction, and paths in MyVideoApi resolve against it.
        // RxJavaCallAdapterFactory.create() makes each Observable run its HTTP call on the thread
        // that subscribes to it, and applyCommonRx chooses that thread.
        apiService = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(ApiConfig.APP_BASE_URL)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(MyVideoApi.class);
    }

    /**
     * Exposes the configured client so other code can reuse the same interceptors and timeouts.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path free of locks,
     * and the second check inside the lock stops two threads that both saw null from building two
     * clients.
     */
    public static ApiClient2 getInstance() {
        if (instance == null) {
            synchronized (ApiClient2.class) {
                if (instance == null)
                    instance = new ApiClient2();
            }
        }
        return instance;
    }

    /**
     * Wraps a ready but unsubscribed API Observable. On subscribe, on a computation thread,
     * doOnSubscribe checks connectivity and throws a RuntimeException if there is none. params is
     * then emitted and moves to an io thread via observeOn, where flatMap subscribes to the API
     * observable, so the HTTP call runs on io. params only seeds the chain and is not sent;
     * subscribers get results on that io thread unless they add their own observeOn.
     */
    private static <T> Observable<T> applyCommonRx(final Observable<T> observable, Map<String, String> params) {
        return Observable.just(params)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Map<String, String>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Map<String, String> params) {
                        // Runs on an io thread because of the observeOn above.
                        Log.d(LOG_TAG, "参数处理线程" + Thread.currentThread().getName());
                        try {
                            return observable;
                        } catch (Exception e) {
                            throw new RuntimeException("签名失败", e);
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscription on a computation thread, set by subscribeOn below,
                        // before any HTTP work starts.
                        Log.d(LOG_TAG, "检测网络线程" + Thread.currentThread().getName());
                        if (!CommonUtils.checkNetWork(Appli.getContext())) {
                            throw new RuntimeException("网络未连接");
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation());
    }

    /**
     * Adapts one BaseResult into an Observable that hands it to dispatchResult for each
     * subscriber, so a failed result reaches the subscriber as an error.
     */
    private static <T> Observable<? extends BaseResult<T>> wrapResult(BaseResult<T> result) {
        return Observable.create(subscriber -> dispatchResult(result, subscriber));
    }

    /**
     * On success it calls onNext and then onCompleted. On any other result it first clears the
     * recommended flag of the logged-in user. For code 4996 it then shows the server message and,
     * unless the login page is showing, logs the user out. Every failure emits onError with an
     * ApiException made from the result's code and message. Example: 4996 off the login page gives
     * a toast, clears the stored user, opens login, then onError; another code such as 500 gives
     * only the flag reset and onError.
     */
    static void dispatchResult(BaseResult result, Subscriber observer) {

            CommonUtils.logError("flatResult", "threadname =" + Thread.currentThread().getName());

            if (result.isOk()) {
                observer.onNext(result);
            } else {
                // Both checks are needed because the next line dereferences getUserInfo for its
                // id; a logged-in state with no stored user skips the reset instead of failing.
                if (SettingPreference.isLoggedIn(Appli.getContext())
                        && SettingPreference.getUserInfo(Appli.getContext()) != null) {
                    SettingPreference.setRecommended(Appli.getContext(), SettingPreference.getUserInfo(Appli.getContext()).getId(), false);
                }
                //下线
                if (TextUtils.equals(result.getCode(), "4996")) {
                    Toast.makeText(Appli.getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    // When the login page is already showing, only the toast and onError happen;
                    // the stored user is kept and no new login screen is started.
                    if (!CommonUtils.isOnLoginPage()) {
                        SettingPreference.setUserInfoComplete(Appli.getContext(), false);
                        SettingPreference.clearUserInfo(Appli.getContext());
                        // Both RxBus posts are matched by name, so a page must subscribe to
                        // exactly close_main_page or welcome_finish_observable to react.
                        RxBus.getInstance().post("close_main_page", true);
                        RxBus.getInstance().post("welcome_finish_observable", true);
                        Intent intent = new Intent(Appli.getContext(), LoginBaseActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isStartOpen", true);
                        Appli.getContext().startActivity(intent);
                        MvpEventSender.sendToPresenter("Exit_By_Multi_Login_Error", null);
                    }
                }
                // Takes the public code field directly and the message through getMsg; both come
                // from the same result object.
                Throwable throwable = new ApiException(result.code, result.getMsg());
                observer.onError(throwable);
            }
            observer.onCompleted();
    }

    /**
     * Formats the device's current date as eight digits, year then month then day. It runs only
     * once per process, so requests made after midnight still carry the first day's value.
     */
    private static void initAppVersion() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        appVersion = sdf.format(new Date());
    }

    /**
     * Builds one stamped copy of a single request. It is non-static because its constructor calls
     * the outer buildHeaders. The interceptor makes a new instance for each pass, so its fields
     * never carry over between requests.
     */
    private class RequestHeaderBuilder {
        private Request headeredRequest;
        private Request originalRequest;
        /**
         * Holds the rewritten URL from buildHeaders, not headers; addHeaders sets it as the
         * request URL.
         */
        private HttpUrl headers;
        /**
         * lat, lon, mUid and mToken are filled by addHeaders and read by both addHeaders and
         * logHeaders, so they are null until addHeaders runs.
         */
        private String lat;
        private String lon;
        private String mUid;
        private String mToken;

        /**
         * The URL is rebuilt here, at construction, so requestId and t are fixed before addHeaders
         * is called.
         */
        public RequestHeaderBuilder(Request request) {
            originalRequest = request;
            headers = buildHeaders(originalRequest);
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getUid() {
            return mUid;
        }

        public String getToken() {
            return mToken;
        }

        /**
         * Null until addHeaders has run.
         */
        public Request getRequest() {
            return headeredRequest;
        }

        /**
         * Reads the stored user, location and token at call time, so each request reflects the
         * latest login state. header() replaces any header of the same name the request already
         * has. The method and body are carried over unchanged, and the URL is swapped for the
         * stamped one.
         */
        public RequestHeaderBuilder addHeaders() {
            UserInfoData userInfoData = SettingPreference.getUserInfo(Appli.getContext());
            LocationEntity location = com.fenmenix.myvideo.util.cache.AppPrefs.getLocation(Appli.getContext());
            // The defaults apply field by field. Example: a location with latitude 31.2 and a null
            // longitude sends lat 31.2 and lon 0; no stored location sends 0 for both.
            lat = "0";
            lon = "0";

            if (location != null) {
                lat = location.latitude == null ? lat : location.latitude;
                lon = location.longitude == null ? lon : location.longitude;
            }
            // No stored user gives an empty uid; a stored user with a null id gives null here,
            // which the uid header line below turns into an empty string.
            mUid = userInfoData == null ? "" : userInfoData.id;
            mToken = SettingPreference.getUserToken(Appli.getContext());
            // os is always 2, and osv falls back to an empty string when the system release string
            // is empty. uid and lId pass through isEmpty so that null becomes an empty string,
            // because OkHttp rejects a null header value.
            headeredRequest = originalRequest.newBuilder()
                    .header("did", CommonUtils.getDeviceId(Appli.getContext()))
                    .header("cc", ChannelUtil.getChannel(Appli.getContext()))
                    .header("os", "2")
                    .header("osv", android.text.TextUtils.isEmpty(android.os.Build.VERSION.RELEASE) ? "" : android.os.Build.VERSION.RELEASE)
                    .header("ver", CommonUtils.getVersionName(Appli.getContext()))
                    .header("deviceId", com.ishumei.smantifraud.SmAntiFraud.getDeviceId())
                    .header("lat", getLat())
                    .header("lon", getLon())
                    .header("net", String.valueOf(SettingPreference.getNetworkType(Appli.getContext())))
                    .header("na", String.valueOf(SettingPreference.getNetworkAgeType(Appli.getContext())))
                    .header("uid", TextUtils.isEmpty(getUid()) ? "" : getUid())
                    .header("lId", TextUtils.isEmpty(getToken()) ? "" : getToken())
                    .method(originalRequest.method(), originalRequest.body())
                    .url(headers)
                    .build();

            // Returns this so the interceptor can chain getRequest and logHeaders on the same
            // builder.
            return this;
        }

        /**
         * Writes one debug entry listing the stamped values. The token is shown as six asterisks
         * when present and as empty when absent, so its real value never reaches the log. It must
         * run after addHeaders, whose fields it reads.
         */
        public void logHeaders() {
            // 令牌不写入日志
            String maskedToken = TextUtils.isEmpty(getToken()) ? "" : "******";
            CommonUtils.logDebug("OkHttp-header: ", "uid:"+getUid()+"\n"+"access_token:"+maskedToken+"\n"+"deviceid:"+CommonUtils.getDeviceId(Appli.getContext()) + "\n"+"did:" +
                    CommonUtils.getDeviceId(Appli.getContext()) + "_" + CommonUtils.getAndroidId(Appli.getContext())+"\n"+"cc:"+ChannelUtil.getChannel(Appli.getContext())+"\n"+"osv:"+android.os.Build.VERSION.RELEASE+"\n"+"ver:"+CommonUtils.getVersionName(Appli.getContext())+"\n"+"deviceId:"+CommonUtils.getDeviceId(Appli.getContext())
                    +"\n"+"lat:"+getLat()+"\n"+"lon:"+getLon()+"\n"+"net:"+String.valueOf(SettingPreference.getNetworkType(Appli.getContext()))+"\n"+"na:"+String.valueOf(SettingPreference.getNetworkAgeType(Appli.getContext()))+"\n"+"uid:"+getUid()
                    +"\n"+"lId:"+maskedToken+"\n");
        }
    }

    /**
     * Same shape as most endpoints below: sendAnchorLucky sends the caller's map as the request
     * values, while applyCommonRx gets the same map only as its seed. Nothing is sent until the
     * returned Observable is subscribed.
     */
    public static Observable<BaseResult<SendRedPacketResult>> sendRedPacket(Map<String, String> queries) {
        Observable<BaseResult<SendRedPacketResult>> observable = getInstance().getApiService()
                .sendAnchorLucky(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * Backed by sendLucky instead of sendAnchorLucky; the input map and result type are the same
     * as sendRedPacket.
     */
    public static Observable<BaseResult<SendRedPacketResult>> sendRedPacketV2(Map<String, String> queries) {
        Observable<BaseResult<SendRedPacketResult>> observable = getInstance().getApiService()
                .sendLucky(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * Backed by openLucky; the caller's map is passed on without added keys.
     */
    public static Observable<BaseResult<OpenRedPacketResult>> openRedPacket(Map<String, String> queries) {
        Observable<BaseResult<OpenRedPacketResult>> observable = getInstance().getApiService()
                .openLucky(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * Backed by completeOpenLucky, with the same result type as openRedPacket.
     */
    public static Observable<BaseResult<OpenRedPacketResult>> openRedPacketV2(Map<String, String> queries) {
        Observable<BaseResult<OpenRedPacketResult>> observable = getInstance().getApiService()
                .completeOpenLucky(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * Sends an empty map, so only the stamped headers and the requestId, v and t parameters go
     * with the call.
     */
    public static Observable<BaseResult<List<NewTagEntity>>> getTagList() {
        Map<String,String> queries = new HashMap<>();
        Observable<BaseResult<List<NewTagEntity>>> observable = getInstance().getApiService()
                .getTagHome(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * The caller supplies every key; this method adds none.
     */
    public static Observable<BaseResult> addBlacklist(Map<String,String> queries) {
        Observable<BaseResult> observable = getInstance().getApiService()
                .addBlacklist(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * addMuted and removeMuted take the same caller-built map shape and add no keys.
     */
    public static Observable<BaseResult> addMuted(Map<String,String> queries){
        Observable<BaseResult> observable = getInstance().getApiService()
                .addMuted(queries);
        return applyCommonRx(observable, queries);
    }

    public static Observable<BaseResult> removeMuted(Map<String,String> queries){
        Observable<BaseResult> observable = getInstance().getApiService()
                .removeMuted(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * Caller-built map, passed as is to addKick.
     */
    public static Observable<BaseResult> addKick(Map<String,String> queries){
        Observable<BaseResult> observable = getInstance().getApiService()
                .addKick(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * Each argument goes under its own key; a null argument is still put into the map, with a null
     * value.
     */
    public static Observable<BaseResult> certifyByAlipay(String authCode, String alipayOpenId, String alipayuid) {
        HashMap<String, String> queries = new HashMap<>();
        queries.put("authCode", authCode);
        queries.put("alipayOpenId", alipayOpenId);
        queries.put("alipayuid", alipayuid);
        Observable<BaseResult> observable = getInstance().getApiService()
                .certifyByAlipay(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * The private-message calls below all take caller-built maps and add nothing; they differ only
     * in the MyVideoApi method called and the result type.
     */
    public static Observable<BaseResult<List<PrivateChatEntity>>> getPrivateMessageList(Map<String,String> queries){
        Observable<BaseResult<List<PrivateChatEntity>>> observable = getInstance().getApiService()
                .getPrivateMessageList(queries);
        return applyCommonRx(observable, queries);
    }

    public static Observable<BaseResult> sendPrivateMessage(Map<String,String> queries){
        Observable<BaseResult> observable = getInstance().getApiService()
                .sendPrivateMessage(queries);
        return applyCommonRx(observable, queries);
    }

    public static Observable<BaseResult<List<PrivateChatEntity>>> getPrivateDialogList(Map<String,String> queries){
        Observable<BaseResult<List<PrivateChatEntity>>> observable = getInstance().getApiService()
                .getPrivateDialogList(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * Returns a raw BaseResult, so callers learn only success or failure through dispatch.
     */
    public static Observable<BaseResult> changePrivateReadStatus(Map<String,String> queries){
        Observable<BaseResult> observable = getInstance().getApiService()
                .changePrivateReadStatus(queries);
        return applyCommonRx(observable, queries);
    }

    public static Observable<BaseResult> deletePrivateMessage(Map<String,String> queries){
        Observable<BaseResult> observable = getInstance().getApiService()
                .deletePrivateMessage(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * The result type is a raw BaseResult, so any payload has to be read without a type parameter.
     */
    public static Observable<BaseResult> getUserSettings(Map<String,String> queries){
        Observable<BaseResult> observable = getInstance().getApiService()
                .getUserSettings(queries);
        return applyCommonRx(observable, queries);
    }


    //获取明星标签列表
    public static Observable<BaseResult<StarTagListEntity.ResultTagList>> getStarTagList(){
        // Empty map. The star tag list is served by MyVideoApi.getTagList, while this class's own
        // getTagList calls getTagHome.
        Map<String,String> queries = new HashMap<>();
        Observable<BaseResult<StarTagListEntity.ResultTagList>> observable = getInstance().getApiService().getTagList(queries);
        return applyCommonRx(observable, queries);
    }

    //获取标签下的直播和录播列表
    public static Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> getLiveByTag(Map<String,String> queries){
        // All filters come from the caller's map.
        Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> observable = getInstance().getApiService().getLiveByTag(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * Only roomId is sent; it selects the room whose votes are loaded.
     */
    public static Observable<BaseResult<VoteListEntity>> getVoteByRoomId(String roomId){
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        Observable<BaseResult<VoteListEntity>> observable = getInstance().getApiService().getVoteByRoomId(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * voteItemIds is sent as one string, so any joining of several ids is up to the caller.
     */
    public static Observable<BaseResult<VoteListEntity>> vote(String roomId,String voteId,String voteItemIds){
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        queries.put("voteId",voteId);
        queries.put("voteItemIds",voteItemIds);
        Observable<BaseResult<VoteListEntity>> observable = getInstance().getApiService().vote(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * Only roomId is required. size, voteType and voteItem are added only when non-null and go out
     * under the keys number, voteType and voteId. Example: addVote("7", null, "1", null) sends
     * roomId=7 and voteType=1.
     */
    public static Observable<BaseResult<VoteListEntity>> addVote(String roomId,String size,String voteType,String voteItem){
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        if (size != null) {
            queries.put("number", size);
        }
        if (voteType != null) {
            queries.put("voteType", voteType);
        }
        if (voteItem != null) {
            queries.put("voteId", voteItem);
        }
        Observable<BaseResult<VoteListEntity>> observable = getInstance().getApiService().addVote(queries);
        return applyCommonRx(observable, queries);
    }

    public static Observable<BaseResult<VoteListEntity>> stopVote(String roomId){
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        // stopVote returns the vote list, while endVote below returns a raw result; both send only
        // roomId.
        Observable<BaseResult<VoteListEntity>> observable = getInstance().getApiService().stopVote(queries);
        return applyCommonRx(observable, queries);
    }
    public static Observable<BaseResult> endVote(String roomId){
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        Observable<BaseResult> observable = getInstance().getApiService().endVote(queries);
        return applyCommonRx(observable, queries);
    }

    public static Observable<BaseResult<GameRoomInfo>> getGameInfo(String roomId){
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        // Looks up game data for one room by roomId alone.
        Observable<BaseResult<GameRoomInfo>> observable = getInstance().getApiService().getGameInfo(queries);
        return applyCommonRx(observable, queries);
    }
    //获取钻石兑换列表
    public static Observable<BaseResult<ExchangDiamondEntity>> getDiamondList(Map<String,String> queries){
        // The four exchange calls here take caller-built maps; their result types differ only by
        // nested class of ExchangDiamondEntity.
        Observable<BaseResult<ExchangDiamondEntity>> observable = getInstance().getApiService().getDiamondList(queries);
        return applyCommonRx(observable, queries);
    }

    //获取兑换后余额
    public static Observable<BaseResult<ExchangDiamondEntity.DiamondBalance>> diamondRecharge(Map<String,String> queries){
        Observable<BaseResult<ExchangDiamondEntity.DiamondBalance>> observable = getInstance().getApiService().diamondRecharge(queries);
        return applyCommonRx(observable, queries);
    }

    //获取经验兑换信息
    public static Observable<BaseResult<ExchangDiamondEntity.ExchangeExpInfo>> getExpInfo(Map<String,String> queries){
        Observable<BaseResult<ExchangDiamondEntity.ExchangeExpInfo>> observable = getInstance().getApiService().getExpInfo(queries);
        return applyCommonRx(observable, queries);
    }

    //兑换经验
    public static Observable<BaseResult<ExchangDiamondEntity.UpdateLevle>> exchangeExp(Map<String,String> queries){
        Observable<BaseResult<ExchangDiamondEntity.UpdateLevle>> observable = getInstance().getApiService().exchangeExp(queries);
        return applyCommonRx(observable, queries);
    }

    // 获取主播排行榜
    public static Observable<BaseResult<NewRankingEntity>> getRank(Map<String,String> queries, String url){
        // url and queries are both handed to MyVideoApi.getRank, url first; the map carries the
        // filters.
        Observable<BaseResult<NewRankingEntity>> observable = getInstance().apiService.
                getRank(url, queries);
        return applyCommonRx(observable,queries);
    }

    @Deprecated
    public static Observable<BaseResult<RankingData>> getRankLegacy(Map<String,String> queries, String url){
        // Same url-plus-map call as getRank, but typed to RankingData.
        Observable<BaseResult<RankingData>> observable = getInstance().apiService.
                getRankLegacy(url, queries);
        return applyCommonRx(observable,queries);
    }

    @Deprecated
    public static Observable<BaseResult<RankingData>> getAnchorWeeklyRank(Map<String,String> queries){
        // Map-driven weekly call, typed to RankingData like getRankLegacy.
        Observable<BaseResult<RankingData>> observable = getInstance().apiService.
                getAnchorWeeklyRank(queries);
        return applyCommonRx(observable,queries);
    }

    @Deprecated
    public static Observable<BaseResult<WeekTagListData>> getWeekTagList(){
        // Empty map; this call takes no input.
        Map<String,String> queries = new HashMap<>();
        Observable<BaseResult<WeekTagListData>> observable = getInstance().apiService.
                getWeekTagList(queries);
        return applyCommonRx(observable,queries);
    }

    @Deprecated
    public static Observable<BaseResult<RankingData>> getFormerlyRanking(Map<String,String> queries){
        // Caller-built map, typed to RankingData.
        Observable<BaseResult<RankingData>> observable = getInstance().apiService.
                getFormerlyRanking(queries);
        return applyCommonRx(observable,queries);
    }

    @Deprecated
    public static Observable<BaseResult<FormerlyDateListData>> getFormerlyDateList(Map<String,String> queries){
        // Caller-built map; returns FormerlyDateListData.
        Observable<BaseResult<FormerlyDateListData>> observable = getInstance().apiService.
                getFormerlyDateList(queries);
        return applyCommonRx(observable,queries);
    }

    @Deprecated
    public static Observable<BaseResult<RankBannerData>> getRankBanner(Map<String,String> queries){
        // Caller-built map; returns RankBannerData.
        Observable<BaseResult<RankBannerData>> observable = getInstance().apiService.
                getRankBanner(queries);
        return applyCommonRx(observable,queries);
    }

    // 获取守护榜
    public static Observable<BaseResult<GuardianRankData>> getGuardianList(Map<String,String> queries){
        // getGuardianList and getGuardianRank share GuardianRankData and a caller-built map; they
        // differ only in the MyVideoApi method called.
        Observable<BaseResult<GuardianRankData>> observable = getInstance().apiService.
                getGuardianList(queries);
        return applyCommonRx(observable,queries);
    }
    public static Observable<BaseResult<GuardianRankData>> getGuardianRank(Map<String,String> queries){
        Observable<BaseResult<GuardianRankData>> observable = getInstance().apiService.
                getGuardianRank(queries);
        return applyCommonRx(observable,queries);
    }

    // 获取热门标签
    public static Observable<BaseResult<HotLabelsEntity>> getHotLabels(Map<String,String> queries) {
        // Caller-built map; returns HotLabelsEntity.
        Observable<BaseResult<HotLabelsEntity>> observable = getInstance().apiService.
                getHotLabels(queries);
        return applyCommonRx(observable,queries);
    }

    // 获取最新开播列表
    public static Observable<BaseResult<NewestUserEntity>> getLatestOpenLiveList( Map<String,String> queries) {
        // Caller-built map; returns NewestUserEntity.
        Observable<BaseResult<NewestUserEntity>> observable = getInstance().apiService.
                getLatestOpenLiveList(queries);
        return applyCommonRx(observable,queries);
    }

    // 获取控制台列表
    public static Observable<NewBaseResult<RoomControllerListResult>> getRoomControlList (Map<String,String> queries) {
        // Returns NewBaseResult rather than BaseResult; the room-control calls and several later
        // ones use this wrapper type.
        Observable<NewBaseResult<RoomControllerListResult>> observable = getInstance().apiService.
                getRoomControlList(queries);
        return applyCommonRx(observable,queries);
    }
    // 主播控制台(播控) 设置管理员
    public static Observable<NewBaseResult> saveRoomControl (Map<String,String> queries) {
        // Caller-built map, passed unchanged to saveRoomControl.
        Observable<NewBaseResult> observable = getInstance().apiService.
                saveRoomControl(queries);
        return applyCommonRx(observable,queries);
    }
    // 主播控制台(播控) 取消管理员
    public static Observable<NewBaseResult> removeRoomControl (Map<String,String> queries) {
        // Caller-built map, passed unchanged to removeRoomControl.
        Observable<NewBaseResult> observable = getInstance().apiService.
                removeRoomControl(queries);
        return applyCommonRx(observable,queries);
    }

    // 获取标签下的直播列表
    public static Observable<BaseResult<LiveAndRecordForNewEntity>> getViewByTag (Map<String,String> queries) {
        // Caller-built map; returns LiveAndRecordForNewEntity.
        Observable<BaseResult<LiveAndRecordForNewEntity>> observable = getInstance().apiService.
                getViewByTag(queries);
        return applyCommonRx(observable,queries);
    }

    // 播放音乐 主播
    public static Observable<NewBaseResult> playMusic (Map<String,String> queries) {
        // playMusic, stopMusic and updateMusicStatus all pass the caller's map unchanged and
        // return a raw NewBaseResult.
        Observable<NewBaseResult> observable = getInstance().apiService.
                playMusic(queries);
        return applyCommonRx(observable,queries);
    }
    // 暂停播放音乐 主播
    public static Observable<NewBaseResult> stopMusic (Map<String,String> queries) {
        Observable<NewBaseResult> observable = getInstance().apiService.
                stopMusic(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<NewBaseResult> updateMusicStatus (Map<String,String> queries) {
        Observable<NewBaseResult> observable = getInstance().apiService.
                updateMusicStatus(queries);
        return applyCommonRx(observable,queries);
    }

    // 获取公共配置
    public static Observable<BaseResult<OpenScreenConfigEntity>> getCommonConfig (Map<String,String> queries) {
        // Caller-built map; returns OpenScreenConfigEntity.
        Observable<BaseResult<OpenScreenConfigEntity>> observable = getInstance().apiService.
                getCommonConfig(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * No keys are added here, so the caller must supply every field androidPay needs.
     */
    public static Observable<BaseResult<BillPaymentEntity>> androidPay(Map<String,String> queries){
        Observable<BaseResult<BillPaymentEntity>> observable = getInstance().apiService.
                androidPay(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * Caller-supplied keys; the result comes back as an OrderResultEntity.
     */
    public static Observable<BaseResult<TradingDisplayDataEntity.OrderResultEntity>> queryPayResult(Map<String,String> queries){
        Observable<BaseResult<TradingDisplayDataEntity.OrderResultEntity>> observable = getInstance().apiService.
                queryPayResult(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * Uses a UserApi from RetrofitClientFactory for APP_BASE_URL rather than the apiService built
     * here, so the request goes through that factory's client. userApi.getMySpace receives only
     * page and size; the offset, size and userId map built above goes only to applyCommonRx.
     */
    public static Observable<BaseResult<Map<String,List<UserSpace>>>>  getMySpace(String userId, int page, int size){
        HashMap<String,String> queries = new HashMap<>();
        queries.put("offset",String.valueOf(page));
        queries.put("size",String.valueOf(size));
        queries.put("userId",userId);
        // A new UserApi proxy is created on every call.
        UserApi userApi = RetrofitClientFactory.getClient(ApiConfig.APP_BASE_URL).create(UserApi.class);
        Observable<BaseResult<Map<String,List<UserSpace>>>> observable = userApi.getMySpace(page,size);
        return applyCommonRx(observable,queries);
    }

    /**
     * Also uses RetrofitClientFactory. getMyFavoriteList receives only page and size, and userId
     * is not passed on.
     */
    public static Observable<BaseResult<FavoriteList>> getMyFavoriteList(String userId, int page, int size){
        UserApi userApi = RetrofitClientFactory.getClient(ApiConfig.APP_BASE_URL).create(UserApi.class);
        Observable<BaseResult<FavoriteList>> observable = userApi.getMyFavoriteList(page,size);
        Map<String,String> queries = new HashMap<>();
        return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult<OtherUserInfo>> getUserInfo(String userId){
        // Single key userId. The getUserInfo overload with no arguments further down reads
        // UserInfoData instead.
        Map<String,String> queries = new HashMap<>();
        queries.put("userId",userId);
        Observable<BaseResult<OtherUserInfo>> observable = getInstance().getApiService().getUserInfo(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult<Map<String,List<OtherUserDataEntity>>>> getViewByUserId(String userId,Long page,int size){
        // page is a Long, so page+"" turns a null page into the text null.
        Map<String,String> queries = new HashMap<>();
        queries.put("userId",userId);
        queries.put("page",page+"");
        queries.put("size",size+"");
        Observable<BaseResult<Map<String,List<OtherUserDataEntity>>>> observable =
                getInstance().getApiService().getViewByUserId(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult<ContributionEntity>> getGuardianContributionList(String anchorId){
        // Fixed to the first page of three entries with type 5; only anchorId varies.
        Map<String,String> queries = new HashMap<>();
        queries.put("anchorId",anchorId);
        queries.put("page","1");
        queries.put("pageSize","3");
        queries.put("type","5");
        Observable<BaseResult<ContributionEntity>> observable =
                getInstance().getApiService().getContributionList(queries);
        return applyCommonRx(observable,queries);
    }

    //获取附近的直播和录播列表
    public static Observable<NewBaseResult<NearUserWork.NearListEntiy>> getRoomNearby(Map<String,String> queries){
        // Caller-built map; returns the nearby list inside NewBaseResult.
        Observable<NewBaseResult<NearUserWork.NearListEntiy>> observable = getInstance().getApiService().getRoomNearby(queries);
        return applyCommonRx(observable, queries);
    }

    //获取城市列表
    public static Observable<NewBaseResult<CityEntity.CityListResult>> getCityList(){
        // Empty map; the city list takes no input.
        HashMap<String,String> queries = new HashMap<>();
        Observable<NewBaseResult<CityEntity.CityListResult>> observable = getInstance().getApiService().getCityList(queries);
        return applyCommonRx(observable, queries);
    }

    //获取城市下的直播列表
    public static Observable<NewBaseResult<CityLiveEntity>> getCityLiveList(Map<String,String> queries){
        // Caller-built map; returns CityLiveEntity.
        Observable<NewBaseResult<CityLiveEntity>> observable = getInstance().getApiService().getCityLiveList(queries);
        return applyCommonRx(observable, queries);
    }

    //获取首页的关注列表
    public static Observable<BaseResult<FirstPageAttentionListEntity>> getAttentionList(Map<String,String> queries){
        // Caller-built map; returns FirstPageAttentionListEntity, the same type getOthersSpace
        // uses.
        Observable<BaseResult<FirstPageAttentionListEntity>> observable = getInstance().getApiService().getAttentionList(queries);
        return applyCommonRx(observable, queries);
    }

    //获取标签下的直播和录播列表
    public static Observable<BaseResult<NewListByLabel>> getViewByLabel(Map<String,String> queries){
        // Caller-built map; returns NewListByLabel.
        Observable<BaseResult<NewListByLabel>> observable = getInstance().getApiService().getViewByLabel(queries);
        return applyCommonRx(observable, queries);
    }

    //获取视频评论
    public static Observable<BaseResult<VideoCommentNewEntity>> findEvaluationList(Map<String,String> queries){
        // Reading and saving comments share VideoCommentNewEntity as their result type.
        Observable<BaseResult<VideoCommentNewEntity>> observable = getInstance().getApiService().findEvaluationList(queries);
        return applyCommonRx(observable, queries);
    }

    //发送视频评论
    public static Observable<BaseResult<VideoCommentNewEntity>> saveEvaluation(Map<String,String> queries){
        // Caller-built map; the saved comment comes back as VideoCommentNewEntity.
        Observable<BaseResult<VideoCommentNewEntity>> observable = getInstance().getApiService().saveEvaluation(queries);
        return applyCommonRx(observable, queries);
    }

    //删除视频评论
    public static Observable<NewBaseResult> deleteEvaluation(Map<String,String> queries){
        // Deletion returns a raw NewBaseResult, unlike the two comment calls above.
        Observable<NewBaseResult> observable = getInstance().getApiService().deleteEvaluation(queries);
        return applyCommonRx(observable, queries);
    }

    //录播首页热门列表
    public static Observable<BaseResult<RoomHotTestEntity>> getRoomHottest(Map<String,String> queries){
        // getRoomHottest and getRoomByTag share RoomHotTestEntity and caller-built maps.
        Observable<BaseResult<RoomHotTestEntity>> observable = getInstance().getApiService().getRoomHottest(queries);
        return applyCommonRx(observable, queries);
    }

    //得到录播最热标签接口
    public static Observable<BaseResult<RoomHotTestEntity>> getRoomByTag(Map<String,String> queries){
        Observable<BaseResult<RoomHotTestEntity>> observable = getInstance().getApiService().getRoomByTag(queries);
        return applyCommonRx(observable, queries);
    }

    public static Observable<BaseResult<ISLiveEntity.Result>> completeRoom(String roomId){
        // Only roomId is sent; the result reuses ISLiveEntity.Result, the same type as
        // getRoomInfo.
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        Observable<BaseResult<ISLiveEntity.Result>> observable = getInstance().getApiService().completeRoom(queries);
        return applyCommonRx(observable, queries);
    }

    //浇灌浆果
    public static Observable<BaseResult> plantBerry(String userId){
        // Only userId is sent.
        Map<String,String> queries = new HashMap<>();
        queries.put("userId",userId);
        Observable<BaseResult> observable = getInstance().getApiService().plantBerry(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult<SendGiftEntity.Result>> sendGift(String giftId, String count, String userId,String roomId,String isCallBack){
        // Maps the arguments to the server's keys: count to number, userId to recieverId,
        // isCallBack to loopSupport. Example: sendGift("g1","10","u2","r3","1") sends giftId=g1,
        // number=10, recieverId=u2, roomId=r3, loopSupport=1.
        Map<String,String> queries = new HashMap<>();
        queries.put("giftId",giftId);
        queries.put("number",count);
        queries.put("recieverId",userId);
        queries.put("roomId",roomId);
        queries.put("loopSupport",isCallBack);
        Observable<BaseResult<SendGiftEntity.Result>> observable = getInstance().getApiService().sendGift(queries);
        return applyCommonRx(observable,queries);
    }

    // 获取免费礼物
    public static Observable<BaseResult<BerryEntity>> getBerry(){
        Map<String, String> queries = new HashMap<>();
        // isFree is always 2; this method takes no input.
        queries.put("isFree","2");

        Observable<BaseResult<BerryEntity>> observable = getInstance().getApiService().getFreeGift(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult> leaveRoom(String roomId){
        // Only roomId is sent.
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        Observable<BaseResult> observable = getInstance().getApiService().leaveRoom(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult<CloseRoomEntity>> closeRoom(String roomId){
        // Only roomId is sent; returns CloseRoomEntity.
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        Observable<BaseResult<CloseRoomEntity>> observable = getInstance().getApiService().closeRoom(queries);
        return applyCommonRx(observable,queries);
    }

    //获取直播间信息
    public static Observable<BaseResult<ISLiveEntity.Result>> getRoomInfo(String userId,String roomId){
        Map<String,String> queries = new HashMap<>();
        // A non-empty userId wins and is sent as userId; otherwise roomId is sent as roomId, so
        // the two are never sent together. Example: ("", "88") sends roomId=88; ("5", "88") sends
        // userId=5.
        queries.put((TextUtils.isEmpty(userId) ? "roomId" : "userId"),!TextUtils.isEmpty(userId) ? userId : roomId);
        Observable<BaseResult<ISLiveEntity.Result>> observable = getInstance().getApiService().getRoomInfo(queries);
        return applyCommonRx(observable,queries);
    }

    //开始直播
    public static Observable<BaseResult<CreateLiveEntity.ResultEntity>> createRoom(String imgurl, RequestBody videoType,RequestBody filetype,String token,String version,
                                                                                        String lon, String lat,String loationInfo,String areaCode,
                                                                                        String title,String channel,String gameId){
        // Read once so reqTimestamp and reqSignature come from the same value; reading the clock
        // twice could make them differ by a millisecond.
        long t = System.currentTimeMillis();
        Map<String, String> mapValue = new HashMap<String, String>();
        // access_token carries the token argument, and version is sent under both version and
        // appVersion.
        mapValue.put("access_token", token);
        mapValue.put("version", version);
        mapValue.put("appVersion", version);
        mapValue.put("appPlatform", "android");
        mapValue.put("reqTimestamp", String.valueOf(t));
        // The signature is the MD5 of the timestamp's decimal text with a fixed string appended,
        // so it changes on every call.
        mapValue.put("reqSignature", Md5Utils.stringMd5(String.valueOf(t) + "REQ_SIGN_SECRET_PLACEHOLDER"));
        mapValue.put("reqSignature", Md5Utils.stringMd5(String.valueOf(t) + "REQ_SIGN_SECRET_PLACEHOLDER"));
        // The remaining arguments map to keys as follows: lon to longitude, lat to latitude,
        // loationInfo to province, areaCode to city, title to gambit, channel to label, gameId to
        // tags, imgurl to objKey.
        mapValue.put("longitude", lon);
        mapValue.put("latitude", lat);
        mapValue.put("province", loationInfo);
        mapValue.put("city", areaCode);
        mapValue.put("isSupportRongCloud", "Y");
        mapValue.put("gambit", title);
        mapValue.put("label", channel);
        mapValue.put("tags",gameId);
        mapValue.put("objKey",imgurl);

        // The two RequestBody arguments go only to createRoom, while mapValue goes both there and
        // to applyCommonRx.
        Observable<BaseResult<CreateLiveEntity.ResultEntity>> observable = getInstance().getApiService().createRoom(videoType,filetype,mapValue);
        return applyCommonRx(observable,mapValue);
    }


    //获取所有消息的数据量
    public static Observable<BaseResult<MessageProperties>> fetchMessageProperties(){
    	// Goes through a MessagePropertiesApi from RetrofitClientFactory. fetchMessageProperties
    	// takes no arguments, so the empty map only seeds applyCommonRx.
    	Map<String,String> queries = new HashMap<>();
    	MessagePropertiesApi messagePropertiesApi = RetrofitClientFactory.getClient(ApiConfig.APP_BASE_URL).create(MessagePropertiesApi.class);
    	Observable<BaseResult<MessageProperties>>observable = messagePropertiesApi.fetchMessageProperties();
    	return applyCommonRx(observable,queries);
    }

    /**
     * 删除视频
     */
    public static Observable<BaseResult> deleteVideo(long id){
        // This overload takes a long id and uses UserApi from RetrofitClientFactory;
        // deleteVideo(String) further down uses apiService with a videoId key. Passing a long
        // selects this one.
        Map<String,String> map = new HashMap<>();
        UserApi userApi = RetrofitClientFactory.getClient(ApiConfig.APP_BASE_URL).create(UserApi.class);
        Observable<BaseResult> ovservable = userApi.deleteVideo(id);
        return applyCommonRx(ovservable,map);
    }

    public static Observable<BaseResult<GameHallEntity>> getGameOnLive(int page,int size){
        // page and size become decimal strings; no other filters are sent.
        Map<String,String> queries = new HashMap<>();
        queries.put("page",page+"");
        queries.put("size",size+"");

        Observable<BaseResult<GameHallEntity>> observable = getInstance().getApiService().getGameOnLive(queries);
        return applyCommonRx(observable,queries);
    }

    //进入直播间
    public static Observable<BaseResult<EnterEntity>> enterRoom(String roomId){
        // Only roomId is sent; the result arrives as EnterEntity.
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        Observable<BaseResult<EnterEntity>> observable = getInstance().getApiService().enterRoom(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 获取直播间内直播入口信息
     */
    public static Observable<NewBaseResult<LiveActivityEntranceInfo>> getLiveActivityEntrance() {
        // Empty map, passed to getActivityBtnConfig.
        Map<String,String> queries = new HashMap<>();
        Observable<NewBaseResult<LiveActivityEntranceInfo>> observable = getInstance().getApiService().getActivityBtnConfig(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * downloadMusic, recommendMusic and searchMusic all pass the caller's map unchanged.
     */
    public static Observable<BaseResult> downloadMusic(Map<String,String> queries){
        Observable<BaseResult> observable = getInstance().getApiService().downloadMusic(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult<LiveRoomSongListEntity>> recommendMusic(Map<String,String> queries){
        Observable<BaseResult<LiveRoomSongListEntity>> observable = getInstance().getApiService().recommendMusic(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult<LiveRoomSongListEntity>> searchMusic(Map<String,String> queries){
        Observable<BaseResult<LiveRoomSongListEntity>> observable = getInstance().getApiService().searchMusic(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 获取直播间礼物列表
     */
    public static Observable<NewBaseResult<LiveGiftEntity>> getLiveGiftList(int giftPurpose, String activityId) {
        // activityId is left out when null. isFrees is 0,1,2, or 0,1,2,3 when
        // FeatureSwitches.isNewGameEnabled() is true. Example: giftPurpose 1, activityId null and
        // the switch off sends giftPurpose=1 and isFrees=0,1,2.
        Map<String,String> queries = new HashMap<>();
        queries.put("giftPurpose", giftPurpose + "");
        if (activityId != null) {
            queries.put("activityId", activityId);
        }
        if (FeatureSwitches.isNewGameEnabled()) {
            queries.put("isFrees","0,1,2,3");
        } else {
            queries.put("isFrees","0,1,2");
        }
        Observable<NewBaseResult<LiveGiftEntity>> observable = getInstance().getApiService().getLiveGiftList(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * 获取直播间礼物列表
     */
    public static Observable<NewBaseResult<NewLiveGiftEntity>> getNewLiveGiftList(int effectType, String liveActivityId, int giftPurpose) {
        // isExclusive and isLevel are always -1. liveActivityId is put even when null, unlike
        // activityId in getLiveGiftList.
        Map<String,String> queries = new HashMap<>();
        queries.put("effectType", String.valueOf(effectType));
        queries.put("isExclusive", "-1");
        queries.put("isLevel","-1");
        queries.put("liveActivityId",liveActivityId);
        queries.put("giftPurpose", String.valueOf(giftPurpose));
        Observable<NewBaseResult<NewLiveGiftEntity>> observable = getInstance().getApiService().getNewLiveGiftList(queries);
        return applyCommonRx(observable, queries);
    }

    //推荐分类的主播列表
    public static Observable<BaseResult<RecommendUserEntity>> recommendUser(int page, int size){
        // page and size are sent as decimal text; nothing else is sent.
        Map<String,String> queries = new HashMap<>();
        queries.put("page",String.valueOf(page));
        queries.put("size",String.valueOf(size));
        Observable<BaseResult<RecommendUserEntity>> observable = getInstance().getApiService().getRecommendUsers(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 获取某个用户的关注列表
     * @param userId 用户的ID
     */
    public static Observable<BaseResult<AttentionListEntity>> getAttentionByUserId(String userId, int page, int size){
        // userId, page and size are sent; page and size are turned into text by concatenation.
        Map<String,String> queries = new HashMap<>();
        queries.put("userId",userId);
        queries.put("page",page+"");
        queries.put("size",size+"");
        Observable<BaseResult<AttentionListEntity>> observable = getInstance().getApiService().getAttentionByUserId(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * Same keys as getAttentionByUserId: userId, page and size.
     */
    public static Observable<BaseResult<FansEntity>> getFansListByUserId(String userId, int page, int size){
        Map<String,String> queries = new HashMap<>();
        queries.put("userId",userId);
        queries.put("page",page+"");
        queries.put("size",size+"");
        Observable<BaseResult<FansEntity>> observable = getInstance().getApiService().getFansListByUserId(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 加入黑名单
     */
    public static Observable<BaseResult> addBlacklistCopy (String userId){
        // Single userId key; addBlacklist above takes a caller map instead.
        Map<String,String> queries = new HashMap<>();
        queries.put("userId",userId);
        Observable<BaseResult> observable = getInstance().getApiService().addBlacklistCopy(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 上传照片
     */
    public static Observable<BaseResult<TrailerResultEntity.ResultEntity>> savePic(MultipartBody.Part part, String isLiveNotice, String description, String time){
        // The image goes as a multipart part, while the three text fields go in the map; null text
        // values are still put into the map.
        Map<String,String> queries = new HashMap<>();
        queries.put("isLiveNotice",isLiveNotice);
        queries.put("description",description);
        queries.put("time",time);
        Observable<BaseResult<TrailerResultEntity.ResultEntity>> observable = getInstance().getApiService().savePic(part,queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 删除视频
     */
    public static Observable<BaseResult> deleteVideo(String videoId){
        // Overload taking a String: it uses apiService and sends the id under videoId.
        Map<String,String> queries = new HashMap<>();
        queries.put("videoId",videoId);
        Observable<BaseResult> observable = getInstance().getApiService().deleteVideo(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 获取视频播放信息
     */
    public static Observable<BaseResult<VideoEntity>> getSingleVideo(String videoId){
        // Only videoId is sent; returns VideoEntity.
        Map<String,String> queries = new HashMap<>();
        queries.put("videoId",videoId);
        Observable<BaseResult<VideoEntity>> observable = getInstance().getApiService().getSingleVideo(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 获取视频播放信息
     */
    public static Observable<BaseResult<DetailEntity>> getSingleVideoDetail(String videoId){
        // Same videoId key as getSingleVideo but returns DetailEntity.
        Map<String,String> queries = new HashMap<>();
        queries.put("videoId",videoId);
        Observable<BaseResult<DetailEntity>> observable = getInstance().getApiService().getSingleVideoDetail(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 保存录播id
     */
    public static Observable<BaseResult> savePlayback(String roomId){
        // Only roomId is sent.
        Map<String,String> queries = new HashMap<>();
        queries.put("roomId",roomId);
        Observable<BaseResult> observable = getInstance().getApiService().savePlayback(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 消息提醒列表
     */
    public static Observable<BaseResult<MyMessageEntity>> getMessage(String type, int page, int size, String userId){
        // type is passed to getMessage as its own argument beside the map. userId is added only
        // when non-empty, so both null and an empty string leave it out.
        Map<String,String> queries = new HashMap<>();
        queries.put("page",String.valueOf(page));
        queries.put("size",String.valueOf(size));

        if (!TextUtils.isEmpty(userId)) {
            queries.put("userId", userId);
        }

        Observable<BaseResult<MyMessageEntity>> observable = getInstance().getApiService().getMessage(type,queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 获取系统消息
     */
    public static Observable<BaseResult<SystemNotify>> getSystemMessList(int page, int size){
        // page and size are sent as decimal text.
        Map<String,String> queries = new HashMap<>();
        queries.put("page",String.valueOf(page));
        queries.put("size",String.valueOf(size));
        Observable<BaseResult<SystemNotify>> observable = getInstance().getApiService().getSystemMessList(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 移除黑名单
     */
    public static Observable<BaseResult> deleteBlacklist (String userId){
        // Single userId key, mirroring addBlacklistCopy.
        Map<String,String> queries = new HashMap<>();
        queries.put("userId",userId);
        Observable<BaseResult> observable = getInstance().getApiService().deleteBlacklist(queries);
        return applyCommonRx(observable,queries);
    }

    //修改视频观看次数
    public static Observable<BaseResult> incPlayCount(String videoId){
        // Only videoId is sent.
        Map<String, String> queries = new HashMap<>();
        queries.put("videoId", videoId);
        Observable<BaseResult> observable = getInstance().getApiService().incPlayCount(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 获取直播间用户信息
     */
    public static Observable<BaseResult<LiveUserEntity.ResultEntity>> getRoomUser(String roomId, String userId){
        Map<String,String> queries = new HashMap<>();
        // String.valueOf on a null String gives the text null, so a missing roomId or userId is
        // sent as null rather than left out.
        queries.put("roomId",String.valueOf(roomId));
        queries.put("userId",String.valueOf(userId));
        Observable<BaseResult<LiveUserEntity.ResultEntity>> observable = getInstance().getApiService().getRoomUser(queries);
        return applyCommonRx(observable,queries);
    }


    /**
     * Caller-built map; no keys are added.
     */
    public static Observable<BaseResult> bindMobile(Map<String,String> queries){
        Observable<BaseResult> observable = getInstance().getApiService().bindMobile(queries);
        return applyCommonRx(observable,queries);
    }


    /**
     * Caller-built map; returns ChangeBankCheckEntity.
     */
    public static Observable<BaseResult<ChangeBankCheckEntity>> changeBankCheck(Map<String,String> queries){
        Observable<BaseResult<ChangeBankCheckEntity>> observable = getInstance().getApiService().changeBankCheck(queries);
        return applyCommonRx(observable,queries);
    }


    /**
     * 获取个人页面用户信息
     */
    public static Observable<BaseResult<PersonPageUserInfo>> getPersonPageUserInfo(){
        // Empty map; the request still carries the uid and lId headers that addHeaders stamps.
        Map<String,String> queries = new HashMap<>();
        Observable<BaseResult<PersonPageUserInfo>> observable = getInstance().getApiService().getMyUserInfo(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 获取个人信息
     */
    public static Observable<NewBaseResult<UserInfoData>> getUserInfo(){
        // Overload with no arguments, separate from getUserInfo(String); returns UserInfoData
        // inside NewBaseResult.
        Map<String,String> queries = new HashMap<>();
        Observable<NewBaseResult<UserInfoData>> observable = getInstance().getApiService().getUserInfoData(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<NewBaseResult<UserInfoData>> refreshToken(String imToken) {
        Map<String, String> queries = new HashMap<>();
        // The imToken argument is sent under the key imName.
        queries.put("imName", imToken);
        Observable<NewBaseResult<UserInfoData>> observable = getInstance().getApiService().refreshToken(queries);
        return applyCommonRx(observable, queries);
    }

    // 上传地理位置
    public static Observable<NewBaseResult> uploadLocationInfo(Map<String, String> queries) {
        // Caller-built map; returns a raw NewBaseResult.
        Observable<NewBaseResult> observable = getInstance().getApiService().uploadLocationInfo(queries);
        return applyCommonRx(observable, queries);
    }

    // 意见反馈
    public static Observable<BaseResult> addFeedback (Map<String,String> queries) {
        // Caller-built map; returns a raw BaseResult.
        Observable<BaseResult> observable = getInstance().getApiService().addFeedback(queries);
        return applyCommonRx(observable,queries);
    }

    // 用户设置 保存评论开关
    public static Observable<BaseResult> saveUserSettings (int allowEvaluation) {
        Map<String,String> queries = new HashMap<>();
        // The int switch value is sent as its decimal text under allowEvaluation.
        queries.put("allowEvaluation",String.valueOf(allowEvaluation));
        Observable<BaseResult> observable = getInstance().getApiService().saveUserSettings(queries);
        return applyCommonRx(observable,queries);
    }

    //直播初始化信息
    public static Observable<BaseResult<LiveInitInfoEntity.ResultEntity>> getLiveInitInfo(){
        // Empty map; returns LiveInitInfoEntity.ResultEntity.
        Map<String,String> queries = new HashMap<>();
        Observable<BaseResult<LiveInitInfoEntity.ResultEntity>> observable = getInstance().getApiService().getLiveInitInfo(queries);
        return applyCommonRx(observable,queries);
    }

    //查看账户信息
    public static Observable<BaseResult<UserAccountInforEntity>> getUserAccountInfo(){
        // Empty map, passed to getAccountInfo.
        Map<String,String> queries = new HashMap<>();
        Observable<BaseResult<UserAccountInforEntity>> observable = getInstance().getApiService().getAccountInfo(queries);
        return applyCommonRx(observable,queries);
    }


    //修改用户信息
    public static Observable<BaseResult<UpdateUserInfoEntity>> updateUser(Map<String,String> queries){
        // The caller's map holds the changed fields; no keys are added.
        Observable<BaseResult<UpdateUserInfoEntity>> observable = getInstance().getApiService().updateUser(queries);
        return applyCommonRx(observable,queries);
    }

    //上传用户头像
    public static Observable<BaseResult> uploadUserInfo(String headurl){
        Map<String,String> queries = new HashMap<>();
        // headurl is sent under the key picUrl.
        queries.put("picUrl",headurl);
        Observable<BaseResult> observable = getInstance().getApiService().uploadUserInfo(queries);
        return applyCommonRx(observable,queries);
    }

    //发送聊天信息
    public static Observable<BaseResult> postMessage(String id,Map<String,String> queries){
        // id goes to postMessage as its own argument beside the map.
        Observable<BaseResult> observable = getInstance().getApiService().postMessage(id,queries);
        return applyCommonRx(observable,queries);
    }

    //发送弹幕
    public static Observable<BaseResult> sendBarrage(Map<String,String> queries){
        // Caller-built map; no keys are added.
        Observable<BaseResult> observable = getInstance().getApiService().sendBarrage(queries);
        return applyCommonRx(observable,queries);
    }


    //关注
    public static Observable<BaseResult<PayAttentionEntity>> payAttention(Map<String,String> queries){
        // Caller-built map; returns PayAttentionEntity.
        Observable<BaseResult<PayAttentionEntity>> observable = getInstance().getApiService().payAttention(queries);
        return applyCommonRx(observable,queries);
    }


    //检查是否分享完成
    public static Observable<BaseResult> completeShare(Map<String,String> queries){
        // Caller-built map; returns a raw BaseResult.
        Observable<BaseResult> observable = getInstance().getApiService().completeShare(queries);
        return applyCommonRx(observable,queries);
    }

    //找回密码
    public static Observable<BaseResult> resetPassword(Map<String,String> queries){
        // Caller-built map; no keys are added.
        Observable<BaseResult> observable = getInstance().getApiService().resetPassword(queries);
        return applyCommonRx(observable,queries);
    }

    //获取观众列表
    public static Observable<BaseResult<AudienceListEntity>> getWatchers(Map<String,String> queries){
        // Caller-built map; returns AudienceListEntity.
        Observable<BaseResult<AudienceListEntity>> observable = getInstance().getApiService().getWatchers(queries);
        return applyCommonRx(observable,queries);
    }


    //主页选项卡
    public static Observable<BaseResult<FindMyLiveActivityEntity>> getFindMyLiveActivity(){
        // Empty map, passed to getActivityList.
        Map<String, String> mapValue = new HashMap<>();
        Observable<BaseResult<FindMyLiveActivityEntity>> observable = getInstance().getApiService().getActivityList(mapValue);
        return applyCommonRx(observable,mapValue);
    }

    /**
     * 获取图片发布的Token
     */
    public static Observable<NewBaseResult<StsToken>> getStsToken(){
        // No input; the StsToken comes back inside NewBaseResult.
        Map<String, String> queries = new HashMap<>();
        Observable<NewBaseResult<StsToken>> observable = getInstance().getApiService().getStsToken(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 保存一组图片
     */
    public static Observable<NewBaseResult> saveMultiPic(String videoPic, String description, String latitude,
                                                      String longitude, String province, String city){
        // Six string arguments, each under a key of the same name; videoPic is sent as one string.
        Map<String,String> queries = new HashMap<>();
        queries.put("videoPic",videoPic);
        queries.put("description",description);
        queries.put("latitude",latitude);
        queries.put("longitude",longitude);
        queries.put("province",province);
        queries.put("city",city);
        Observable<NewBaseResult> observable = getInstance().getApiService().saveMultiPic(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 广告接口
     */
    public static Observable<BaseResult<RecommendBannerEntity>> getBanner(int type, int cityId){
        // cityId is sent only when type is 2. Example: getBanner(2, 10) sends type=2 and
        // cityId=10; getBanner(1, 10) sends only type=1.
        Map<String,String> queries = new HashMap<>();
        queries.put("type", String.valueOf(type));
        if (type == 2) {
            queries.put("cityId", String.valueOf(cityId));
        }
        Observable<BaseResult<RecommendBannerEntity>> observable = getInstance().getApiService().getBanner(queries);
        return applyCommonRx(observable,queries);
    }

    //是否关注了该用户
    public static Observable<BaseResult<IsAttention>> isAttention(String userId){
    	// Only userId is sent; returns IsAttention.
    	Map<String,String> queries = new HashMap<>();
    	queries.put("userId",userId);
    	Observable<BaseResult<IsAttention>> observable = getInstance().getApiService().isAttention(queries);
    	return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult<ShareManageEntity.Result>> getShareCopyList(int type){
        // type is sent as decimal text; returns ShareManageEntity.Result.
        Map<String,String> queries = new HashMap<>();
        queries.put("type",type+"");
        Observable<BaseResult<ShareManageEntity.Result>> observable = getInstance().getApiService().getShareCopyList(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<BaseResult<ShareManageEntity>> getCopyList(int type){
        // Same type key as getShareCopyList but typed to the whole ShareManageEntity.
        Map<String,String> queries = new HashMap<>();
        queries.put("type",type+"");
        Observable<BaseResult<ShareManageEntity>> observable = getInstance().getApiService().getCopyList(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<NewBaseResult<LiveActivityRankListEntity>> getLiveActivityRank(Map<String, String> queries) {
        // Caller-built map; returns LiveActivityRankListEntity.
        Observable<NewBaseResult<LiveActivityRankListEntity>> observable = getInstance().getApiService().getLiveActivityRank(queries);
        return applyCommonRx(observable, queries);
    }

    //搜索关注列表和粉丝列表
    public static Observable<NewBaseResult<SearchAtt_fanEntity>> searchRelationalUser(Map<String,String> queries){
        // Caller-built map; returns SearchAtt_fanEntity.
        Observable<NewBaseResult<SearchAtt_fanEntity>> observable = getInstance().getApiService().searchRelationalUser(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     *  获取他人个人空间信息
     */
    public static Observable<BaseResult<FirstPageAttentionListEntity>> getOthersSpace(Map<String,String> queries) {
        // Caller-built map; shares FirstPageAttentionListEntity with getAttentionList.
        Observable<BaseResult<FirstPageAttentionListEntity>> observable = getInstance().getApiService().getOthersSpace(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     *  提交用户行为数据 保存喜欢
     */
    public static Observable<BaseResult> postBehavior(boolean isSave, String videoId) {
        // isSave chooses the action passed to postBehavior beside the map, saveFavorite when true
        // and cancelFavorite when false; only videoId goes in the map.
        HashMap<String,String> mapValue = new HashMap<>();
        mapValue.put("videoId", videoId);
        String type;
        if (isSave)
            type = "saveFavorite";// 喜欢
        else
            type = "cancelFavorite";// 取消喜欢

        Observable<BaseResult> observable = getInstance().getApiService().postBehavior(type,mapValue);
        return applyCommonRx(observable,mapValue);
    }

    /**
     * 主播综合排行榜
     */
    public static Observable<NewBaseResult<MixtureRankEntity>> getMixtureRank() {
        // Empty map; returns MixtureRankEntity.
        HashMap<String,String> mapValue = new HashMap<>();
        Observable<NewBaseResult<MixtureRankEntity>> observable = getInstance().getApiService().getMixtureRank(mapValue);
        return applyCommonRx(observable,mapValue);
    }

    /**
     * 兑换钱包-兑换列表
     */
    public static Observable<NewBaseResult<ExchangGoldListEntity>> getExchangeGoldList(){
        Map<String,String> queries = new HashMap<>();
        // type is always 1.
        queries.put("type","1");
        Observable<NewBaseResult<ExchangGoldListEntity>> observable = getInstance().getApiService().getExchangeList(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 兑换钱包-兑换到浆果
     */
    public static Observable<NewBaseResult<GoldExchangeBeansEntity>> exchangeGoldToBeans(String exchangeId){
        Map<String,String> queries = new HashMap<>();
        // Only exchangeId is sent.
        queries.put("exchangeId",exchangeId);
        Observable<NewBaseResult<GoldExchangeBeansEntity>> observable = getInstance().getApiService().exchangeGoldToBeans(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 订单记录
     */
    public static Observable<NewBaseResult<DitailListEntity>> getOrderRecord(int m,int page,int size,int c){
        Map<String,String> queries = new HashMap<>();
        // All four ints are sent as decimal text under m, page, size and c.
        queries.put("m",String.valueOf(m));
        queries.put("page",String.valueOf(page));
        queries.put("size",String.valueOf(size));
        queries.put("c",String.valueOf(c));
        Observable<NewBaseResult<DitailListEntity>> observable = getInstance().getApiService().getOrderRecord(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 浆果-提现记录
     */
    public static Observable<NewBaseResult<BerriesListEntity>> getMsgList(Map map){
        // Takes a raw Map and passes it unchanged to both getMsgList and applyCommonRx.
        Observable<NewBaseResult<BerriesListEntity>> observable = getInstance().getApiService().getMsgList(map);
        return applyCommonRx(observable,map);
    }

    /**
     * 通用举报接口
     */
    public static Observable<NewBaseResult> reportCommon(Map<String,String> queries){
        // Caller-built map; returns a raw NewBaseResult.
        Observable<NewBaseResult> observable = getInstance().getApiService().reportCommon(queries);
        return applyCommonRx(observable,queries);
    }

    /**
     * 对单个关注人的最近Video和动态的获取刷新接口
     */
    public static Observable<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>> listAttentionUpdate(String videoId) {
        // Only videoId is sent.
        Map<String,String> queries = new HashMap<>();
        queries.put("videoId", videoId);
        Observable<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>> observable = getInstance().getApiService().listAttentionUpdate(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * 通用的个人空间刷新接口
     */
    public static Observable<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>> getOthersSpaceUpdate(String userId, String videoId) {
        // userId and videoId are both sent, null or not.
        Map<String,String> queries = new HashMap<>();
        queries.put("userId", userId);
        queries.put("videoId", videoId);
        Observable<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>> observable = getInstance().getApiService().getOthersSpaceUpdate(queries);
        return applyCommonRx(observable, queries);
    }

    /**
     * 分享邀请列表
     */
    public static Observable<NewBaseResult<InvitationInfoEntity>> getInvitationInfo() {
        // Empty map, passed to getShareInviteList.
        HashMap<String,String> mapValue = new HashMap<>();
        Observable<NewBaseResult<InvitationInfoEntity>> observable = getInstance().getApiService().getShareInviteList(mapValue);
        return applyCommonRx(observable,mapValue);
    }

    /**
     * 结果展示
     */
    public static Observable<NewBaseResult<TradingDisplayDataEntity.ResultEntity>> getDisplayData (String orderNo) {
        Map<String,String> queries = new HashMap<>();
        // Only orderNo is sent.
        queries.put("orderNo",orderNo);
        Observable<NewBaseResult<TradingDisplayDataEntity.ResultEntity>> observable = getInstance().getApiService().getDisplayData(queries);
        return applyCommonRx(observable,queries);
    }

    public static Observable<NewBaseResult> liveComplain(String content, long roomId, long complaintsId, String desc) {
        // content is sent as title and desc as content, and desc only when non-empty. roomId and
        // complaintsId are longs turned into decimal text. Example: ("spam", 9, 3, "") sends
        // title=spam, roomId=9 and complaintsId=3.
        Map<String,String> queries = new HashMap<>();
        queries.put("title",content);
        queries.put("roomId",roomId+"");
        queries.put("complaintsId",complaintsId+"");
        if(!TextUtils.isEmpty(desc)){
            queries.put("content",desc);
        }
        Observable<NewBaseResult> observable = getInstance().getApiService().liveComplain(queries);
        return applyCommonRx(observable,queries);
    }
    /**
     * 用户开启/关闭推荐
     */
    public static Observable<BaseResult<RecLiveRoomTop>> closeRecommend(Map<String,String> queries){
        // Caller-built map; returns RecLiveRoomTop.
        Observable<BaseResult<RecLiveRoomTop>> observable = getInstance().getApiService().closeRecommend(queries);
        return applyCommonRx(observable,queries);
    }

    /*
     * 提交真人审核信息
     */
    public static Observable<NewBaseResult> certificateArtificial(Map<String,String> queries) {
        // Caller-built map; no keys are added.
        Observable<NewBaseResult> observable = getInstance().getApiService().certificateArtificial(queries);
        return applyCommonRx(observable, queries);
    }

    /*
     * 获取真人认证状态
     */
    public static Observable<NewBaseResult<CertificationState>> getCertificationState() {
        // Calls queryCertificationStatus with an empty map.
        Map<String,String> queries = new HashMap<>();
        Observable<NewBaseResult<CertificationState>> observable = getInstance().getApiService().queryCertificationStatus(queries);
        return applyCommonRx(observable, queries);
    }
}
