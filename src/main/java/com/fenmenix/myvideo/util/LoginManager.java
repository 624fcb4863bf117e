/*
 * Logs the user in as one Observable that emits a single UserInfoData. It fetches the user record,
 * saves it as the session, then signs in to the IM service. login wraps fetchUserInfo, which
 * chains the network fetch on io, parseUserInfo on the computation scheduler and the IM login set
 * up on the main thread. When the IM step fails with one of two recognised error codes, login
 * retries through the token refresh endpoint, limited by MAX_TOKEN_REFRESH_COUNT and counted by a
 * RetryCounter per login call. cacheOpenScreenConfig is a separate call that returns nothing,
 * stores config values and preloads ad images with Glide.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.data.message.MessagePropertiesCache;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.OpenScreenConfigEntity;
import com.fenmenix.myvideo.entity.StreamAndroid;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.LoginCallback;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.AsyncOnSubscribe;
import rx.schedulers.Schedulers;

/**
 * @Description 用户登录
 */
public final class LoginManager {

    public static final String LOG_TAG = "login";
    /**
     * The check is counter < limit before incrementing, so refreshes are allowed only while the
     * counter is 0 or 1.
     */
    private static final int MAX_TOKEN_REFRESH_COUNT = 2;

    private LoginManager() { }

    /**
     * A null token selects getUserInfo(); otherwise refreshToken(token) is used. The chain
     * fetches, then parses (which saves the session), then logs into IM, and ends with one
     * UserInfoData or an error.
     */
    private static Observable<UserInfoData> fetchUserInfo(final String loginType, final String token) {
        Observable<NewBaseResult<UserInfoData>> fetchObservable;
        // fetchUserInfo is private and only called from login. A non-null token here is therefore
        // always one of the literal values from getRetryToken.
        if (token != null) {
            fetchObservable = ApiClient2.refreshToken(token);
        } else {
            fetchObservable = ApiClient2.getUserInfo();
        }

        // fetch: io thread
        return fetchObservable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        // parse
                        .map(new Func1<NewBaseResult<UserInfoData>, UserInfoData>() {
                            @Override
                            public UserInfoData call(NewBaseResult<UserInfoData> result) {
                                CommonUtils.logDebug(LOG_TAG, "解析用户数据, thread = " + Thread.currentThread().getName());
                                // parseUserInfo throws on a missing payload. Thrown inside map,
                                // the exception ends the chain with onError instead of escaping.
                                return parseUserInfo(result, loginType);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        // im login:
                        .flatMap(new Func1<UserInfoData, Observable<UserInfoData>>() {
                            @Override
                            public Observable<UserInfoData> call(final UserInfoData userInfo) {
                                CommonUtils.logDebug(LOG_TAG, "准备登录im, thread = " + Thread.currentThread().getName());
                                // The AsyncOnSubscribe emits exactly one inner Observable and then
                                // completes, so each subscription runs the IM login once.
                                // generateState starts each subscription at 0 through
                                // initialState.
                                return Observable.create(new AsyncOnSubscribe<Integer, UserInfoData>() {
                                    protected Integer initialState() {
                                        return 0;
                                    }

                                    @Override
                                    protected Integer next(Integer integer, long l, Observer<Observable<? extends UserInfoData>> observer) {
                                        observer.onNext(Observable.create(new Observable.OnSubscribe<UserInfoData>() {
                                            @Override
                                            public void call(final Subscriber<? super UserInfoData> subscriber) {
                                                CommonUtils.logDebug(LOG_TAG, "执行登录im, thread = " + Thread.currentThread().getName());
                                                // A chain that was cancelled before this point makes
                                                // no IM login call at all.
                                                if (subscriber.isUnsubscribed()) {
                                                    CommonUtils.logDebug(LOG_TAG, "已反注册，不继续处理");
                                                    return;
                                                }
                                                loginIm(subscriber);
                                            }
                                            private void loginIm(final Subscriber<? super UserInfoData> subscriber) {
                                                // A null user or missing config fails with reason
                                                // USER_INFO and code 0, which getRetryToken never
                                                // turns into a retry.
                                                if (userInfo == null || userInfo.config == null) {
                                                    subscriber.onError(new LoginFailedException(LoginFailReason.USER_INFO, 0, "用户IM信息异常，请尝试使用官方帐号登录。"));
                                                    return;
                                                }
                                                // Only a non-null yunxinToken starts an IM login.
                                                // The callback then finishes the subscriber with
                                                // either the user or an IM error.
                                                if (userInfo.yunxinToken != null) {
                                                    MessageManagerProxy.getInstance().login(userInfo.getId(), userInfo.yunxinToken,
                                                            new LoginCallback() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    CommonUtils.logDebug(LOG_TAG, "IM登录成功, thread = " + Thread.currentThread().getName());
                                                                    // On success, the flatMap emits this one user and
                                                                    // the chain completes.
                                                                    subscriber.onNext(userInfo);
                                                                    subscriber.onCompleted();
                                                                }

                                                                @Override
                                                                public void onFail(int errorCode) {
                                                                    CommonUtils.logDebug(LOG_TAG, "IM登录失败, errorCode = " + errorCode + ", thread = " + Thread.currentThread().getName());
                                                                    String errorMsg;
                                                                    // Codes 408 and 415 get fixed messages, and any
                                                                    // other code is shown with its number appended. The
                                                                    // code stays in the exception so that login can
                                                                    // decide whether to retry.
                                                                    switch (errorCode) {
                                                                        case 408:
                                                                            errorMsg = "网络超时请稍后重试";
                                                                            break;
                                                                        case 415:
                                                                            errorMsg = "网络连接异常请稍后重试";
                                                                            break;
                                                                        default:
                                                                            errorMsg = "登录失败 " + errorCode;
                                                                            break;
                                                                    }
                                                                    // Reason IM plus this code is what getRetryToken
                                                                    // inspects when login's error handler decides on a
                                                                    // token refresh.
                                                                    subscriber.onError(new LoginFailedException(LoginFailReason.IM, errorCode, errorMsg));
                                                                }
                                                            });
                                                } else {
                                                    // Without a token the failure is reported through
                                                    // BuglyHelper and also passed on. As a USER_INFO
                                                    // failure it is never retried.
                                                    CommonUtils.logError(LOG_TAG, "未登录IM, 没有有效token, thread = " + Thread.currentThread().getName());
                                                    LoginFailedException loginFailedException = new LoginFailedException(LoginFailReason.USER_INFO, 0, "数据异常，无法登录IM");
                                                    BuglyHelper.reportException(loginFailedException);
                                                    subscriber.onError(loginFailedException);
                                                }
                                            }
                                        }));
                                        // Completing right after the single emission means the
                                        // merged output is exactly the one inner login Observable,
                                        // and no further step follows.
                                        observer.onCompleted();
                                        return 1;
                                    }

                                    @Override
                                    protected Integer generateState() {
                                        return initialState();
                                    }
                                });
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Requires a non-null result. The session is saved here on the computation thread, before any
     * IM login, so it stays saved even when the IM step later fails. The user id also goes to
     * BuglyHelper.setUserId and the user to FeatureSwitches.applyStatuses before being returned.
     */
    private static UserInfoData parseUserInfo(@NonNull NewBaseResult<UserInfoData> result, String loginType) {
        UserInfoData userInfo = result.getResult();
        if (userInfo == null) {
            throw new LoginFailedException(LoginFailReason.USER_INFO, 0, "服务异常，无法解析用户信息");
        }
        UserSession.saveSession(Appli.getContext(), userInfo, loginType);
        BuglyHelper.setUserId(userInfo.getId());
        FeatureSwitches.applyStatuses(userInfo);
        return userInfo;
    }

    /**
     * 用户登录
     *
     * @param loginType
     *            登录类型
     */
    public static Observable<UserInfoData> login(final String loginType) {

        // One counter per login call, shared by every attempt. Each subscription to the returned
        // Observable captures this same counter.
        final RetryCounter retryCounter = new RetryCounter();
        // Nothing is fetched until subscription. Each subscription then starts one fetchUserInfo
        // chain with no token.
        return Observable.create(new AsyncOnSubscribe<Integer, UserInfoData>() {
            protected Integer initialState() {
                return 0;
            }

            @Override
            protected Integer next(Integer integer, long l, Observer<Observable<? extends UserInfoData>> observer) {
                observer.onNext(Observable.create(new Observable.OnSubscribe<UserInfoData>() {
                    @Override
                    public void call(final Subscriber<? super UserInfoData> subscriber) {
                        // The same handler serves the first attempt and every retry. Whichever
                        // attempt succeeds loads MessagePropertiesCache and then completes the
                        // outer subscriber.
                        final Action1<UserInfoData> onSuccess = new Action1<UserInfoData>() {
                            @Override
                            public void call(UserInfoData userInfo) {
                                onSuccess(userInfo);
                            }

                            public void onSuccess(UserInfoData userInfo) {
                                MessagePropertiesCache.getInstance().load(Appli.getContext());
                                subscriber.onNext(userInfo);
                                subscriber.onCompleted();
                            }
                        };
                        final Action1<Throwable> onError = new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }
                            private void handleError(Throwable throwable) {
                                CommonUtils.logError(LOG_TAG, "内部登录失败, thread = " + Thread.currentThread().getName());
                                // Only a LoginFailedException can carry a retry token. Any other
                                // error, such as a failure of the fetch itself, goes straight to
                                // the subscriber.
                                if(throwable != null && throwable instanceof LoginFailedException) {
                                    LoginFailedException loginFailedException = (LoginFailedException)throwable;
                                    String token = loginFailedException.getRetryToken();
                                    // Example: an IM failure with code 302 gives token "YUNXIN".
                                    // With the counter at 0 it moves to 1 and
                                    // refreshToken("YUNXIN") runs, and a second such failure moves
                                    // it to 2.
                                    if (retryCounter.getValue() < MAX_TOKEN_REFRESH_COUNT && token != null) {
                                        retryCounter.increment();
                                        CommonUtils.logError(LOG_TAG, "未达到次数上线, 刷新token " + token);
                                        // The retry token ("YUNXIN" or "RONGCLOUD") is passed as
                                        // the token for refreshToken. Passing `this` as the
                                        // error handler sends a failed retry back here, where it
                                        // is counted again. With the limit at 2, the third failure
                                        // reaches the subscriber.
                                        fetchUserInfo(loginType, token).subscribe(
                                                onSuccess, this);
                                        return;
                                    } else {
                                        CommonUtils.logError(LOG_TAG, "达到刷新token重试次数上限, 不继续重试");
                                    }
                                }
                                // Reached for other errors, for failures without a retry token and
                                // once the limit is hit. The original throwable is passed on
                                // unchanged.
                                subscriber.onError(throwable);
                            }
                        };
                        // The first attempt always uses getUserInfo because the token is null;
                        // refreshToken is used only by retries.
                        fetchUserInfo(loginType, null).subscribe(onSuccess, onError);
                    }
                }));
                observer.onCompleted();
                return 1;
            }

            @Override
            protected Integer generateState() {
                return initialState();
            }
        });

    }

    /**
     * 在后台加载配置信息
     */
    public static void cacheOpenScreenConfig() {
        // Returns nothing and keeps no subscription. The request runs on io, and its outcome only
        // shows up in SettingPreference and in Glide's download cache.
        final Context context = Appli.getContext();
        HashMap<String,String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mac", SettingPreference.getMacAddress(context));
        paramsMap.put("apn", SettingPreference.getWifiName(context));
        paramsMap.put("r", CommonUtils.getResolution(context));
        paramsMap.put("brand", Build.MANUFACTURER);
        paramsMap.put("app", Appli.getContext().getPackageName());

        ApiClient2.getCommonConfig(paramsMap).subscribeOn(Schedulers.io()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // The raw Action1 receives Object, which is cast to BaseResult of
                // OpenScreenConfigEntity as an unchecked generic cast.
                handleConfig( ((BaseResult<OpenScreenConfigEntity>)o) );
            }

            public void handleConfig(BaseResult<OpenScreenConfigEntity> result) {
                // A null or failed result changes nothing. Each later step checks its own field,
                // so a config without stream settings still stores the getG value and preloads
                // images.
                if(result != null && result.isOk() ){
                    OpenScreenConfigEntity getlistData = result.getResult();
                    if(getlistData != null){
                        SettingPreference.setCachedValue(Appli.getContext(), getlistData.getG());
                    }
                    if(getlistData != null && getlistData.getStreamAndroid()!=null){
                        StreamAndroid streamAndroid = getlistData.getStreamAndroid();
                        // Stream settings are stored as a JSON string produced by Gson.
                        SettingPreference.setStreamConfig(Appli.getContext(),new Gson().toJson(streamAndroid));
                    }
                    if (getlistData != null && getlistData.advImage != null && getlistData.advImage.size()>0) {
                        Context context = Appli.getContext();
                        // Each ad image URL goes through buildAltImageUrl with BIG. Each image is
                        // downloaded at screen width and height only, not displayed.
                        for (int i=0;i<getlistData.advImage.size();i++){
                            Glide.with(context)
                                    .load(ImageUrls.buildAltImageUrl(getlistData.advImage.get(i).imgUrl, ImageUrls.ImageSize.BIG))
                                    .downloadOnly(CommonUtils.getScreenWidth(context), CommonUtils.getScreenHeight(context));
                        }
                        Log.d("cacheopenscreen", "cacheopenscreen");
                    }
                }

            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError( ((Throwable) o) );
            }

            public void handleError(Throwable e) {
                // Errors are only logged, and the throwable's message is not included.
                CommonUtils.logError("throwable", "cache img error");
            }
        });
    }

    /**
     * Synchronized because failures from the attempts of one login can arrive on different threads
     * and all read and bump this value.
     */
    private static final class RetryCounter {
        private int value = 0;
        private synchronized void increment() {
            value++;
        }
        private synchronized int getValue() {
            return value;
        }
    }

    /**
     * Only IM failures can yield a retry token; USER_INFO failures never do.
     */
    enum LoginFailReason {
        USER_INFO, IM
    }

    /**
     * As a RuntimeException it can be thrown from parseUserInfo inside map without a throws
     * clause. Its reason and errorCode feed getRetryToken.
     */
    public static class LoginFailedException extends RuntimeException {
        private LoginFailReason reason;
        private int errorCode;
        private String errorMsg;
        LoginFailedException(@NonNull LoginFailReason reason, int errorCode, @NonNull String errorMsg) {
            super(errorMsg);
            this.reason = reason;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        /**
         * Returns null unless the reason is IM and the code is 302 or the Rong code for a wrong
         * user or password. The literal token it returns is sent to refreshToken as is.
         */
        public String getRetryToken() {
            String token = null;
            if (reason == LoginFailReason.IM) {
                if (errorCode == 302) {
                    token = "YUNXIN";
                }
                if (errorCode == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()){
                    token = "RONGCLOUD";
                }
            }
            return token;
        }

        @Override
        public String toString() {
            return "LoginFailedException{" +
                    "reason=" + reason.name() +
                    ", errorCode=" + errorCode +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }

}
