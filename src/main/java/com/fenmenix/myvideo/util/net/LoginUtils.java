/*
 * Static login helpers built on HttpManager. Login takes two POSTs to the same URL: an
 * authorization-code request whose success handler starts the access-token request with the
 * caller's callback. Other helpers fetch user info and log out by GET and open LoginActivity. A
 * login-expired dialog, kept in the static mCreate so that at most one is shown, clears the stored
 * login state and returns to the login screen.
 */
package com.fenmenix.myvideo.util.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenmenix.myvideo.activity.LoginActivity;
import com.fenmenix.myvideo.entity.LoginAuthorizationCodeEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils {
    /**
     * Sent as the osVersion parameter of the access-token request.
     */
    private static final String ANDROID_VERSION = "android";
    static LoadingDialog loading;
    public interface LoginUtilCallback {
        public void onCallback(boolean isSuccess, Object obj);
    }
    public interface OnLoginStartlListener {
        void onStart();
    }

    public interface OnLoginCancelListener {
        void onCancel();
    }

    /**
     * Step one of login. Code 200 chains into loginGetAccessToken with the same callback, so
     * success receives the token response. callback must be non-null. A login failure (401, 400_5,
     * 400_8) goes on to callback.loginFail, as it does in step two.
     */
    public static void loginGetAuthorizationCode(final Activity context, final String no,
            final String pwd, final ICallBackListener callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("client_id", "YOUR_CLIENT_ID");
        param.put("response_type", "code");
        param.put("username", no);
        param.put("password", pwd);
        HttpManager.getInstance(context).post(NetConfig.Login.URL_CODE, param, LoginAuthorizationCodeEntity.class,
                new ICallBackListener() {

                    @Override
                    public void success(Object netData) {
                        // The cast holds because the request was made with
                        // LoginAuthorizationCodeEntity.class.
                        LoginAuthorizationCodeEntity entity = (LoginAuthorizationCodeEntity) netData;
                        // HttpManager has already routed 401, 400_5 and 400_8 to loginFail and 500
                        // to error, so only other codes reach here. Code 200 starts step two,
                        // three known codes get specific messages, and every other code gets a
                        // general message.
                        if(entity.getCode().equals("200")){
                            loginGetAccessToken(context, entity.getResult().getAuthorization_code(), callback);
                        }else if(entity.getCode().equals("400_3")){
                            callback.error("账号错误");
                        }else if(entity.getCode().equals("400_4")){
                            callback.error("账号或密码错误");
                        }else if(entity.getCode().equals("400_6")){
                            callback.error("用户未注册");
                        }else{
                            callback.error("登录错误");
                        }

                    }

                    @Override
                    public void loginFail(Object netData) {
                        callback.loginFail(netData);
                    }

                    @Override
                    public void jsonError(String resultStr) {
                        // Parse, network and timeout failures all reach the caller as error with a
                        // fixed message, so the caller's jsonError, noNet and timeOut are never
                        // called during this step.
                        callback.error("未知错误");
                    }

                    @Override
                    public void noNet(String resultStr) {
                        // HttpManager calls noNet synchronously, so callback.error can run before
                        // loginGetAuthorizationCode returns.
                        callback.error("无网络连接");
                    }

                    @Override
                    public void timeOut(String resultStr) {
                        callback.error("网络连接超时");
                    }

                    @Override
                    public void error(String resultStr) {
                        callback.error(resultStr);
                    }
                });
    }

    /**
     * Posts to the same URL_CODE as step one and passes the caller's callback straight to
     * HttpManager. Every reply code other than 401, 400_5, 400_8 and 500 therefore reaches
     * callback.success, parsed as LoginAuthorizationCodeEntity.
     */
    public static void loginGetAccessToken(final Activity context, String authorizationCode, final ICallBackListener callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("grant_type", "authorization_code");
        param.put("client_id", "YOUR_CLIENT_ID");
        param.put("client_secret", "YOUR_CLIENT_SECRET");
        param.put("code", authorizationCode);
        param.put("redirect_uri", "url");
        param.put("osVersion", ANDROID_VERSION);
        HttpManager.getInstance(context).post(NetConfig.Login.URL_CODE, param, LoginAuthorizationCodeEntity.class,callback);
    }

    public static void loginGetUserInfo(final Activity context, String accessToken, String dataFrom,final ICallBackListener callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("access_token", accessToken);
        // The token is written raw into the URL and also kept in param, so HttpManager's GET path
        // appends it again after '&'. A token T gives URL_USERINFO +
        // "?access_token=T&access_token=T&", where the second copy is URL-encoded.
        String url  = NetConfig.Login.URL_USERINFO + "?access_token=" + accessToken;
        HttpManager.getInstance(context).get(url, param, LoginAuthorizationCodeEntity.class, callback);
    }

    public static void logOut(final Context context, String datafrom,final ICallBackListener callback) {
        // param.put requires the map from getDefaultParam to be non-null and mutable. A null
        // datafrom is removed by checkNull before the query is built, so the key is then left out.
        Map<String, String> param = NetConfig.getDefaultParam(context);
        param.put("data_from", datafrom);
        // Every handler is empty, so the logout reply and any failure are discarded.
        HttpManager.getInstance(context).get(NetConfig.OutLogin.URL__OUTLOGIN, param, LoginAuthorizationCodeEntity.class, new ICallBackListener() {
            @Override
            public void success(Object netData) {

            }

            @Override
            public void loginFail(Object netData) {

            }


            @Override
            public void jsonError(String resultStr) {

            }

            @Override
            public void noNet(String resultStr) {

            }

            @Override
            public void timeOut(String resultStr) {

            }

            @Override
            public void error(String resultStr) {

            }
        });
    }

    /**
     * 未登录时弹出登录框
     *
     * @param context 当前上下文
     */
    public static void openLoginWindow(Context context) {
        // Opens the login screen only when SettingPreference reports that the user is not logged
        // in.
        if (!SettingPreference.isLogin(context)) {
            openLoginActivity(context);
        }
    }

    /**
     * 弹出登录框
     *
     * @param activity 当前activity上下文
     */
    public static void openLoginActivity(Context activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Holds the one login-expired dialog across calls, so repeated failures do not stack dialogs.
     */
    static AlertDialog mCreate = null;

    /**
     * loginfail dialog
     */
    public static void checkLoginFailDialog(final Context context, String message) {
        // Non-Activity contexts are ignored because a dialog needs an Activity window. A dialog
        // already showing for this same context is kept, while one showing for another context is
        // dismissed and replaced.
        if (context instanceof Activity) {
            if (mCreate != null && mCreate.isShowing()) {
                if (mCreate.getContext() == context) {
                    return;
                } else {
                    mCreate.dismiss();
                    mCreate = null;
                }
            }
            // Shown only when this Activity's class is the top activity of the running task, so an
            // Activity in the background shows nothing.
            boolean isTop = isTopActivity(context, context.getClass());
            if (isTop) {

                AlertDialog.Builder builder = Utils.createAlertDialog(context);
                builder.setTitle("提示");
                builder.setMessage("登录失效，请退出重新登录!");
                builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // 关闭推荐过滤状态
                        if (SettingPreference.isLogin(context)
                                && SettingPreference.getUserInfoData(context) != null) {
                            SettingPreference.setRecommended(context,
                                    SettingPreference.getUserInfoData(context).getId(), false);
                        }
                        SettingPreference.saveLoginFlag(context, false);
                        String datafrom = SettingPreference.getUserInfoData(context) != null
                                ? SettingPreference.getUserInfoData(context).getDataFrom() : null;
                        // The logout request's result is discarded, and the login screen opens
                        // right away without waiting for it.
                        logOut(context, datafrom, null);
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                });
                // Not cancelable, so the back key and outside taps do not close it and the exit
                // button is the only way out.
                builder.setCancelable(false);
                // 创建
                mCreate = builder.create();
                mCreate.show();
            }
        }
    }

    public static boolean isInstallWx(Activity mActivity) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo("com.tencent.mm",
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean isTopActivity(Context context, Class<?> page) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares against the top activity of the most recent task. Class.toString() is "class "
        // plus the full name, so "class com.x.A" ends with "com.x.A" and matches.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        boolean iscontinue = false;
        try {
            if (page.toString().endsWith(cn.getClassName())) {
                iscontinue = true;
            } else {
                iscontinue = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iscontinue;
    }
}
