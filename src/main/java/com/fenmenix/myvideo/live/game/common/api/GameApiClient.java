/*
 * Builds one shared Retrofit client for the game API and wraps each call so that, on subscription,
 * network connectivity is checked, the form parameters get appid, time and an HmacSHA1 sign, and
 * only then the HTTP request is subscribed. Each static request method fetches the singleton,
 * creates the Retrofit observable with a parameter map, and hands that same map to signRequest,
 * which changes it before the returned source runs. The sign is computed over the sorted,
 * URL-encoded parameters and written out by the local base64 encoder.
 */
package com.fenmenix.myvideo.live.game.common.api;

import android.util.Log;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.DiamondExchangeDitailEntity;
import com.fenmenix.myvideo.live.game.push.data.GameList;
import com.fenmenix.myvideo.live.gift.sendgift.GameCoinResult;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 游戏 api客户端
 *
 */
public final class GameApiClient {
    private static final String LOG_TAG = "GameApiClient";

    public static final int RESULT_SUCCESS = 200;//请求成功

    /**
     * HmacSHA1加密算法
     */
    private final static String HMAC_ALGORITHM  = "HmacSHA1";
    /**
     * 签名key
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /**
     * 应用id
     */
    private static final String APP_ID = "1";
    /**
     * 请求超时时间
     */
    private static final int    TIMEOUT_MS = 5000;

    /**
     * 单例客户端
     */
    private static volatile GameApiClient instance;
    /**
     * api 操作对象
     */
    private GameApi              api;

    public GameApi getApi() {
        return api;
    }

    /**
     * Every connect, read and write step times out after TIMEOUT_MS (5000 ms), and request and
     * response bodies are logged only when CommonUtils reports logging enabled. Responses are
     * parsed with Gson and returned as RxJava 1 observables.
     */
    private GameApiClient() {
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        if (CommonUtils.isLogEnabled())
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        else
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // 和API服务器通信的超时时间
        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout( TIMEOUT_MS, TimeUnit.MILLISECONDS )
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS )
                .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS )
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true).build();
        //retrofit 配置
        this.api = new Retrofit.Builder()
                .client(client)//连接配置
                .baseUrl(ApiConfig.gameApiUrl)//请求地址
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(GameApi.class);//请求接口类关联
    }

    /**
     * 获取 api 实例
     */
    public static GameApiClient getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built client. The second check inside the lock stops two threads that both saw
        // null from each building a client.
        if (instance == null) {
            synchronized (GameApiClient.class) {
                if (instance == null) {
                    instance = new GameApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 请求签名并检测网络
     * @param source 要发出的请求
     * @param params 请求参数，签名参数会加入其中
     */
    private static <T> Observable<T> signRequest(final Observable<T> source, final Map<String, String> params) {
        // subscribeOn puts the subscription, and so the network check in doOnSubscribe, on the
        // computation scheduler. observeOn moves the signing in flatMap to the io scheduler, so
        // the network check runs before any parameter is changed.
        return Observable.just(params)
                .observeOn(Schedulers.io())
            .flatMap(new Func1<Map<String, String>, Observable<T>>() {
                //参数处理线程
                @Override
                public Observable<T> call(Map<String, String> stringStringMap) {
                    Log.d(LOG_TAG, "参数处理线程"+Thread.currentThread().getName());
                    try {
                        // Sign request params.
                        stringStringMap.put("appid", APP_ID);
                        // time is the current epoch milliseconds, so each subscription produces a
                        // new sign. The map is the object the Retrofit call was created with, so
                        // these entries are part of the form when source is subscribed.
                        stringStringMap.put("time", Long.toString(System.currentTimeMillis()));
                        // Removes any sign left from an earlier subscription so that it is not
                        // itself part of the signed text.
                        stringStringMap.remove("sign");
                        stringStringMap.put("sign", sign("POST", stringStringMap));
                        return source;
                    }
                    catch (Exception e) {
                            // Any failure, including a put on a map that does not allow changes,
                            // reaches the subscriber as this RuntimeException.
                            throw new RuntimeException("签名失败", e);
                    }
                }
            })
            .doOnSubscribe(new Action0() {
                //先检测网络
                @Override
                public void call() {
                    Log.d(LOG_TAG,"检测网络线程"+Thread.currentThread().getName());
                    // Throwing here ends the subscription before signing, so without a network
                    // connection no request is sent.
                    if (!CommonUtils.checkNetWork(Appli.getContext())) {
                        throw new RuntimeException("网络未连接");
                    }
                }
            })
            .subscribeOn(Schedulers.computation())
            .unsubscribeOn(Schedulers.computation());
    }

    /**
     * 签名规则
     */
    public static String sign(String method, Map<String, String> params)
            throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
        // Keys are sorted in natural String order so the signed text does not depend on HashMap
        // iteration order. Example: {time=5, appid=1} joins to appid=1&time=5, which encodes to
        // appid%3D1%26time%3D5 and gives the text POST&appid%3D1%26time%3D5.
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);

        StringBuffer keyValuesSB = new StringBuffer();

        for (String key : keys) {
            keyValuesSB.append('&').append(key).append("=").append(params.get(key));
        }

        // Drops the '&' written before the first pair. With an empty map nothing is written, and
        // the text becomes just the upper-cased method followed by '&'.
        if (keyValuesSB.length() > 0) {
            keyValuesSB.deleteCharAt(0);
        }

        String keyValuesStr = keyValuesSB.toString();
        // URLEncoder writes a space as '+', leaves '*' as-is and turns '~' into %7E. The
        // replacements change these to %20, %2A and '~'. A null value shows up as the text null.
        String text = method.toUpperCase() + "&"
                + URLEncoder.encode(keyValuesStr, "UTF-8").replaceAll("\\+", "%20").replaceAll("\\*", "%2A")
                .replaceAll("%7E", "~");

        // getBytes uses the platform default charset, but the URL-encoded part is plain ASCII.
        return encode(hmacSha1(text.getBytes(), SIGN_KEY));
    }

    /**
     * Returns the raw 20-byte HmacSHA1 digest of text, keyed with the bytes of key.
     */
    private static byte[] hmacSha1(byte[] text, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec secret = new SecretKeySpec(key.getBytes(), HMAC_ALGORITHM);
        Mac mac = Mac.getInstance(secret.getAlgorithm());
        mac.init(secret);
        byte[] digest = mac.doFinal(text);
        return digest;
    }

    /**
     * Standard base64 alphabet, indexed by 6-bit values.
     */
    private final static  char [] alphabet =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/" .toCharArray ();

    /**
     * Base64-encodes raw three bytes at a time and pads a last group of one or two bytes with '='.
     * For a 20-byte digest the loop takes i = 0, 3, ..., 15, giving six groups and 24 characters,
     * and stops at i = 18 = length - 2. The two-byte branch then adds three characters and one
     * '=', for 28 in all.
     */
    private static String encode(byte[] raw) {
        int length = raw . length;
        //计算输出字节流的长度
        StringBuffer out =  new StringBuffer(length *3/2);
        int i;
        int limit;
        int lineBreakCounter = 0;
        // limit is length - 3, so the loop runs only while a full three-byte group remains. Input
        // shorter than 3 bytes skips the loop.
        for (i = 0, limit = raw. length - 3; i <= limit;) {
            int val = ((( raw [i++] & 0xff)<<16)) | (((raw [i++] & 0xff)<<8)) | (raw [i++] & 0xff);
            out. append ( alphabet [( val >> 18)&0x3f]);
            out. append ( alphabet [( val >>12)&0x3f]);
            out. append ( alphabet [( val >> 6)&0x3f]);
            out. append ( alphabet [( val >> 0)&0x3f]);

            lineBreakCounter ++ ;
            // Appends a space after every 15 groups, that is after every 60 output characters.
            // Input under 45 bytes never reaches this.
            if (lineBreakCounter >= 15) {
                lineBreakCounter = 0;
                out.append(" ");//每60个字符加一个空格
            }
        }
        // Two leftover bytes fill 16 of the 24 bits, enough for three characters. One leftover
        // byte gives two characters and two '=' signs, and with no leftover neither branch runs.
        if (i == length - 2) {
            int val = (((( int)( raw [i ] & 0xff))<<16)) | ((( int)(raw [++i] & 0xff))<<8);

            out. append ( alphabet [( val >> 18)&0x3f]);
            out. append ( alphabet [( val >>12)&0x3f]);
            out. append ( alphabet [( val >> 6)&0x3f]);
            out. append ('=');
        } else if (i == length - 1) {
            int val = (((( int)( raw [i ] & 0xff))<<16));

            out. append ( alphabet [( val >> 18)&0x3f]);
            out. append ( alphabet [( val >>12)&0x3f]);
            out. append ('=');
            out. append ('=');
        }
        return out. toString ();
    }

    /**
     * 获取游戏币数量
     */
    public static Observable<GameCoinResult> getCoins(final Map<String, String> params) {
        // The signing step changes the caller's map in place, so the map must accept put and
        // remove.
        return signRequest(getInstance().getApi().getCoins(params), params);
    }

    /**
     * 获取游戏列表
     */
    public static Observable<GameList> getGameList() {
        // This fresh map holds only appid, time and sign once it is signed.
        final HashMap<String, String> params = new HashMap<>();
        return signRequest(getInstance().getApi().getGameList(params), params);
    }

    /**
     * 获取钻石兑换列表
     */
    public static Observable<DiamondExchangeDitailEntity> getExpendList(final Map<String, String> params) {
        return signRequest(getInstance().getApi().getExpendList(params), params);
    }
}
