/*
 * Authorizes an effects SDK through one process-wide instance. authorize records the context and
 * token, then checkAuthState uses a cached AuthInfo that needs no update, or else requests auth
 * info from the server. The response handler parses the module list, decrypts the license when the
 * key list names it, saves it to AuthCache and sets up the faceunity wrapper, after which
 * markAuthorized sends onSuccess. Error paths that go through setAuthError send onFailure with a
 * code. Feature flags, module name and license key are shared fields, and a non-null httpRequest
 * marks a request in flight.
 */
package com.ksyun.media.kmcfilter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.faceunity.wrapper.faceunity;
import com.ksyun.media.kmcfilter.util.CipherUtil;
import com.ksyun.media.kmcfilter.util.HashUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KMCAuthManager {
    private static final String TAG = "KMCAuthManager";

    private static final String BASE_URL = "https://kmc.api.ksyun.com";
    private static final String MODULE_NAME = "Faceunity";


    public interface AuthResultListener {
        /**
         * 授权成功后回调
         */
        void onSuccess();
        /**
         * 授权失败回调
         * @param errorCode 错误码
         */
        void onFailure(int errorCode);
    }
    
    private Context context = null;
    private String token = null;
    private KMCHttpRequest httpRequest = null;
    /**
     * In the response handler these flags are only ever turned on, never cleared; loads from the
     * cache overwrite them.
     */
    private boolean stickEnabled = false;
    private boolean beautyEnabled = false;
    private AuthCache authCache = null;
    // 1: 已授权, 0: 已过期, -1: 未授权
    private int authState = -1;
    /**
     * Reported by onFailure until an error path stores a different code. notifyAuthListener sends
     * it whenever authState is not 1.
     */
    private int errorCode = 1006;

    /**
     * Accessed through the synchronized add, remove, clear and notify methods, which hold this
     * object's monitor.
     */
    private List<AuthResultListener> listeners = new LinkedList<AuthResultListener>();
    private static KMCAuthManager instance = null;


    /**
     * Filled from the cache or from the server response. initFaceunityModule needs authModule to
     * equal MODULE_NAME, and setupFaceunity needs licenseKey to be non-null.
     */
    private String authModule = null;
    private String licenseKey = null;

    /**
     * 单例模式，获取全局唯一的对象
     * @return KMCAuthManager对象
     */
    public static KMCAuthManager getInstance() {
        // The outer test skips locking once the instance exists. The inner test stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (KMCAuthManager.class) {
                if (instance == null) {
                    instance = new KMCAuthManager();
                }
            }
        }

        return instance;
    }



    private KMCAuthManager() {

    }

    /**
     * Created lazily in checkAuthState and reused by later requests; release sets it to null.
     */
    private KMCHttpRequest.HttpResponseListener responseListener;

    /**
     * 释放资源
     */
    public void release() {
        // Once context is null, initFaceunityModule and setupFaceunity do nothing until authorize
        // supplies a new one. authCache and the auth state are kept.
        this.removeAllAuthListeners();
        responseListener = null;
        context = null;
    }


    private void setAuthInfo(Context context, String token) {
        this.context = context;
        // Each call builds a new AuthCache bound to the given context.
        this.authCache = new AuthCache(context);
        this.token = token;
    }

    public synchronized void addAuthResultListener(AuthResultListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeAuthResultListener(AuthResultListener listener) {
        // LinkedList.remove drops only the first occurrence, so a listener that was added twice
        // stays registered once.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public synchronized void removeAllAuthListeners() {
        listeners.clear();
    }


    /**
     * Each listener gets onSuccess if authState is 1, and otherwise onFailure with the current
     * errorCode, which covers both the expired (0) and unauthorized (-1) states. Listeners stay
     * registered afterwards, so later results reach them again.
     */
    public synchronized void notifyAuthListener() {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                if (authState == 1) {
                    listeners.get(i).onSuccess();
                } else {
                    listeners.get(i).onFailure(errorCode);
                }
            }
        }
    }



    /**
     * Checks run in a fixed order: first a cache entry that needs no update, then the in-memory
     * state, then a missing context or token, and only then a network request. A new request
     * starts only while httpRequest is null.
     */
    private void checkAuthState() {
        if (authCache != null) {
            AuthInfo authInfo = authCache.load();
            // Here the cache counts only if needsUpdate is false, whereas the server-error path
            // accepts any entry that is not expired. On success no listener is notified directly;
            // that happens in markAuthorized inside setupFaceunity.
            if (authInfo != null && !authInfo.needsUpdate()) {
                beautyEnabled = authInfo.beautyEnabled;
                stickEnabled = authInfo.stickEnabled;
                authModule = authInfo.module;
                licenseKey = authInfo.license;
                initFaceunityModule();
                return;
            }
        }

        // If the cache holds an expired entry, isAuthorized sets authState to 0 as a side effect.
        if (isAuthorized()) {
            Log.d(TAG, "auth success");
            markAuthorized();
        } else if (context == null) {
            Log.d(TAG, "must call setAuthInfo");
            authState = -1;
            errorCode = 1001;
            notifyAuthListener();
        } else if (TextUtils.isEmpty(token)) {
            Log.d(TAG, "must call setAuthInfo");
            authState = -1;
            errorCode = 1001;
            notifyAuthListener();
        } else {
            // A request is already in flight, so this call returns without notifying. The listener
            // that authorize just added hears the pending result.
            if (httpRequest != null) {
                Log.e(TAG, "now check auth info from server");
            } else {
                if (responseListener == null) {
                    responseListener = new CheckAuthResponse();
                }

                String packageName = context.getPackageName();
                String token = this.token;
                // The result arrives in CheckAuthResponse.onHttpResponse, which must reset
                // httpRequest before a later call can send another request.
                httpRequest = new KMCHttpRequest(responseListener);
                httpRequest.setConnectTimeout(5000);
                httpRequest.setTimeout(5000);
                httpRequest.addHostName(BASE_URL);
                httpRequest.execute(BASE_URL + "?" +
                        "PackageName=" + packageName +
                        "&Token=" + token +
                        "&Action=GetAuthInfo&Version=2017-05-31&OS=Android&Module="
                        + MODULE_NAME
                );
            }
        }
    }

    /**
     * Branches on the status code i: 200 parses the license list; codes above 500 fall back to a
     * cache entry that is not expired; any other code, including 500 itself, is read as an error
     * body.
     */
    public class CheckAuthResponse implements KMCHttpRequest.HttpResponseListener {
        @Override
        public void onHttpResponse(int i, String response) {
            if (i == 200) {
                try {
                    JSONObject rootObject = new JSONObject(response);
                    JSONObject data = rootObject.getJSONObject("Data");
                    // A missing field makes a getter throw JSONException, which the catch below
                    // turns into error 1006.
                    Integer interval = data.getInt("Interval");
                    Integer timeOut = data.getInt("Timeout");
                    String userRefer = data.getString("UserRefer");

                    JSONArray moduleList = data.getJSONArray("ModuleList");
                    // An empty list is an error. Otherwise every module updates the shared feature
                    // flags, but only the one named Faceunity is saved and set up.
                    if (moduleList.length() == 0) {
                        setAuthError(1006);
                        return;
                    }

                    for (int j = 0; j < moduleList.length(); j++) {
                        JSONObject object = moduleList.getJSONObject(j);
                        String encryptString = object.getString("LicenseString");
                        String module = object.getString("Module");
                        String tag = object.getString("Tag");
                        // The key is the tag followed by characters 14 to 17 of the HashUtil hash
                        // of the prefixed userRefer, so the hash must be at least 18 characters
                        // long.
                        String key = deriveModuleKey(tag, userRefer);
                        String keyList = object.getString("KeyList");
                        String[] keys = keyList.split(",");
                        // A FunctionList that is missing, empty or Unlimited enables both
                        // features. Otherwise only the names Stickers and FaceBeautification turn
                        // features on, and unknown names are ignored. Example: "Stickers,Other"
                        // enables stickers only, unless an earlier module already enabled beauty.
                        if (object.has("FunctionList")) {
                            String functionList = object.getString("FunctionList");
                            if (functionList == null || functionList.isEmpty() || functionList.equals("Unlimited")) {
                                beautyEnabled = true;
                                stickEnabled = true;
                            } else {
                                String[] functionArray = functionList.split(",");
                                for (String tmp : functionArray) {
                                    if (tmp.equals("Stickers")) {
                                        stickEnabled = true;
                                    } else if (tmp.equals("FaceBeautification")) {
                                        beautyEnabled = true;
                                    }
                                }
                            }
                        } else {
                            beautyEnabled = true;
                            stickEnabled = true;
                        }

                        if (module.equals("Faceunity")) {
                            // The license is decrypted only when LicenseString appears in the
                            // comma-separated KeyList. If decryption fails, licenseKey is null, so
                            // setupFaceunity does nothing and no listener is called for this
                            // response.
                            for (int k = 0; k < keys.length; k++) {
                                if (keys[k].equals("LicenseString")) {
                                    encryptString = decryptLicense(encryptString, key);
                                }
                            }
                            authModule = module;
                            licenseKey = encryptString;
                            AuthInfo authInfo = new AuthInfo(stickEnabled, beautyEnabled, authModule, licenseKey, interval, timeOut);
                            authInfo.updateTime = System.currentTimeMillis();
                            authCache.save(authInfo);
                            initFaceunityModule();
                        }
                    }

                } catch (JSONException e) {
                    //解析Json内容出错
                    setAuthError(1006);
                } finally {
                    // Reset in finally so that a later checkAuthState can send a new request,
                    // whether parsing succeeded or threw.
                    httpRequest = null;
                }
            } else if (i > 500) {
                //服务器错误时，如果本地缓存未过期则使用缓存结果
                if (authCache != null) {
                    AuthInfo authInfo = authCache.load();
                    if (authInfo != null &&  !authInfo.isExpired()) {
                        beautyEnabled = authInfo.beautyEnabled;
                        stickEnabled = authInfo.stickEnabled;
                        authModule = authInfo.module;
                        licenseKey = authInfo.license;
                        initFaceunityModule();
                        return;
                    }
                }
                setAuthError(1009);
                httpRequest = null;
            } else {

                try {
                    // For these statuses the body is expected to carry Error.Code. Each known code
                    // maps to its own number; an unknown code, or a body that cannot be parsed,
                    // maps to 1004.
                    JSONObject res = new JSONObject(response);
                    JSONObject err = res.getJSONObject("Error");
                    if (err != null) {
                        String errcode = err.getString("Code");
                        if (errcode.equals("InvalidToken")) {
                            setAuthError(1003);
                        } else if (errcode.equals("TokenNotMatch")) {
                            setAuthError(1002);
                        } else if (errcode.equals("ServiceTimeout")) {
                            //请求超时
                            setAuthError(1007);
                        } else if (errcode.equals("ServiceException")) {
                            setAuthError(1008);
                        } else if (errcode.equals("InvalidParameters")) {
                            setAuthError(1001);
                        } else {
                            setAuthError(1004);
                        }
                    }
                } catch (JSONException e) {
                    setAuthError(1004);
                } finally {
                    httpRequest = null;
                }
            }
        }
    }

    /**
     * The only place where authState becomes 1. It is reached from checkAuthState when the state
     * is already 1, and from setupFaceunity after fuSetup returns.
     */
    private void markAuthorized() {
        authState = 1;
        notifyAuthListener();
    }

    /**
     * authState is forced to -1 first, so notifyAuthListener takes the onFailure branch for every
     * listener.
     */
    private void setAuthError(int authError) {
        authState = -1;
        errorCode = authError;
        notifyAuthListener();
    }

    private String deriveModuleKey(String tag, String userRefer) {
        return tag + HashUtil.hash("CUBE" + userRefer).substring(14, 18);
    }

    /**
     * Each listed cipher exception is printed and the method returns null; any other exception
     * propagates.
     */
    private String decryptLicense(String license, String key) {
        String rst = null;
        try {
            rst = CipherUtil.decrypt(license, key);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rst;
    }

    /**
     * 获取授权状态
     * @return 1为已授权，0为已过期，-1为未授权
     */
    public int getAuthState() {
        return authState;
    }

    /**
     * 判断是否已经授权成功
     * @return true为授权成功
     */
    public boolean isAuthorized() {
        // Each call loads from AuthCache. An expired entry sets authState to 0 and returns false,
        // even if the state was 1. Otherwise the result is just authState == 1, so a valid cache
        // alone is not enough until setupFaceunity has run.
        if (authCache != null) {
            AuthInfo authInfo = authCache.load();
            if (authInfo != null && authInfo.isExpired()) {
                authState = 0;
                return false;
            }
        }
        return authState == 1;
    }

    /**
     * 获取授权的特效SDK名字
     * @return String
     */
    public String getAuthModule() {
        return authModule;
    }


    /**
     * 授权接口，授权成功后会初始化特效SDK。
     * @param listener Callback，分别会在授权成功及授权失败时回调
     */
    public void authorize(Context context, String token, AuthResultListener listener) {
        // The listener is added before the check, so it hears both immediate and asynchronous
        // results. Calling authorize again with the same listener adds it a second time.
        addAuthResultListener(listener);
        setAuthInfo(context, token);
        checkAuthState();
    }

    /**
     * 初始化特效SDK
     */
    private void initFaceunityModule() {
        // A module with any other name is not set up, and no listener is notified.
        if (authModule != null && context != null && authModule.equals(MODULE_NAME)) {
            setupFaceunity();
        }
    }

    /**
     * Strips spaces, splits on commas and keeps the low 8 bits of each integer. Example: "1,
     * 200,-3" gives bytes 1, -56, -3. An empty or non-numeric entry throws NumberFormatException.
     */
    private byte[] parseKeyBytes(String licenseString) {
        licenseString = licenseString.replace(" ", "");

        String[] licenseArr = licenseString.split(",");

        byte[] ret = new byte[licenseArr.length];

        for (int i = 0; i < licenseArr.length; i++) {
            ret[i] = (byte)Integer.parseInt(licenseArr[i]);
        }
        return ret;
    }



    private void setupFaceunity() {
        if (context != null && licenseKey != null) {
            try {
                // The asset is read with one read call into a buffer sized by available(), then
                // passed to fuSetup together with the parsed license bytes.
                InputStream is = context.getAssets().open("v3.mp3");
                byte[] v3data = new byte[is.available()];
                is.read(v3data);
                is.close();
                faceunity.fuSetup(v3data, null, parseKeyBytes(licenseKey));
                // Success is reported only after fuSetup returns. An IOException skips this line,
                // and no listener is notified.
                markAuthorized();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //当前网络是否可用
    private boolean isNetworkAvailable(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            // CONNECTING also counts as available; when there is no active network, the result is
            // false.
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否开启了贴纸功能
     * @return true表示开启，false表示没有开启
     */
    public boolean isStickEnabled() {
        // Calls isAuthorized first, so every check reloads the cache and may lower authState to 0.
        return isAuthorized() && this.stickEnabled;
    }

    /**
     * 判断是否开启了美颜功能
     * @return true表示开启，false表示没有开启
     */
    public boolean isBeautyEnabled() {
        return isAuthorized() && this.beautyEnabled;
    }



}
