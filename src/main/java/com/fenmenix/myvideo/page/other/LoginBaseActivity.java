/*
 * Login landing screen that offers WeChat, QQ and Weibo sign-in plus buttons leading to password
 * login and registration. A platform tap runs loginByPlatform, which shows the shared
 * loadingDialog and asks ShareHelper to authorize; the returned map is reduced to a user id,
 * token, type and expiry, loginThirdParty sends it to the server, and an OK result stores the
 * token and uid before loadUserInfo hands the loaded profile to LoginSuccessAction. The
 * loadingDialog and sharePlatform fields are shared by these callbacks and by onResume. When the
 * screen is opened at app start (isStartOpen), two back presses within 1.5 seconds close every
 * activity, stop downloads and, in onDestroy, kill the process.
 */
package com.fenmenix.myvideo.page.other;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LoginThirdResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.live.pull.PullActivity;
import com.fenmenix.myvideo.live.push.PushActivity;
import com.fenmenix.myvideo.util.BuglyHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.LoginManager;
import com.fenmenix.myvideo.util.activity.ActivityStack;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.api2.UserApiHelper;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.rxbus.RxBus;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.reyun.sdk.ReYunTrack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;

public class LoginBaseActivity extends BaseActivity {


    @ViewInject(R.id.login_iv)
    private ImageView loginImage;
    @ViewInject(R.id.login_base_back_iv)
    private ImageView backImage;
    @ViewInject(R.id.login_base_ll_btn)
    private LinearLayout buttonLayout;
    @ViewInject(R.id.login_base_ll_wx)
    private LinearLayout wxLayout;
    @ViewInject(R.id.login_base_ll_qq)
    private LinearLayout qqLayout;
    @ViewInject(R.id.login_base_ll_weibo)
    private LinearLayout weiboLayout;

    @ViewInject(R.id.login_base_btn_reg)
    private TextView registerButton;
    @ViewInject(R.id.login_base_btn_login)
    private TextView loginButton;
    @ViewInject(R.id.login_base_tv_agreement)
    private TextView agreementText;

    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;

    /**
     * Posts the delayed WeChat-cancel check scheduled in onResume.
     */
    private com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler();
    private int screenWidth;
    private int screenHeight;

    /**
     * Stream for the "loginbase_isneed_close" key: registered in init, subscribed in bindListeners
     * and unregistered in onDestroy; a true value closes this screen.
     */
    private Observable<Boolean> needCloseSetting;

    @Override
    public void initWindow() {
        super.initWindow();
        // Full screen plus translucent navigation lets the layout draw under the status and
        // navigation bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_base;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //结束直播页面
        ActivityStack.getInstance().finishActivity(PushActivity.class);
        ActivityStack.getInstance().finishActivity(PullActivity.class);
        // Each resume also records this class as the session id and logs the message manager out,
        // so arriving here always ends the IM session.
        AppPrefs.setSessionId(LoginBaseActivity.class.getName());
        MobclickAgent.onPageStart("登录首页");
        MessageManagerProxy.getInstance().logout();

        // 1秒之后执行检查
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each authorization callback clears sharePlatform, so if WeChat is still pending
                // and the dialog is still up one second after resuming, the attempt is reported as
                // cancelled.
                if (sharePlatform != null && sharePlatform == SHARE_MEDIA.WEIXIN
                        && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.showResult(false, "取消登录", 1000);
                }
            }
        }, 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录首页");
    }

    @Override
    public void init() {
        screenHeight = CommonUtils.getScreenHeight(this);
        screenWidth = CommonUtils.getScreenWidth(this);
        // Decides in onBackPressed whether back closes the screen or starts the two-press exit.
        isStartOpen = getIntent().getBooleanExtra("isStartOpen", false);
        // Created here so finish() always has a dialog to dismiss; loginByPlatform may replace it
        // with a fresh one.
        loadingDialog = LoadingDialog.create(this, "登录中", false, false);
        needCloseSetting = RxBus.getInstance().register("loginbase_isneed_close", Boolean.class);
        LinearLayout.LayoutParams wxIVParams = (LinearLayout.LayoutParams) wxLayout.getLayoutParams();
        // The three platform buttons and the button row are each set to half the screen width,
        // e.g. 540 px on a 1080 px screen.
        wxIVParams.width = screenWidth / 2;
        wxLayout.setLayoutParams(wxIVParams);
        LinearLayout.LayoutParams qqIVParams = (LinearLayout.LayoutParams) qqLayout.getLayoutParams();
        qqIVParams.width = screenWidth / 2;
        qqLayout.setLayoutParams(qqIVParams);
        LinearLayout.LayoutParams weiboIVParams = (LinearLayout.LayoutParams) weiboLayout.getLayoutParams();
        weiboIVParams.width = screenWidth / 2;
        weiboLayout.setLayoutParams(weiboIVParams);

        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        buttonParams.width = screenWidth / 2;
        buttonLayout.setLayoutParams(buttonParams);

        Intent intent = new Intent();
        intent.putExtra("pageName",getString(R.string.about_liveprovision_protocol));
        intent.putExtra("url",ApiConfig.WebPageUrls.sPageProvision2Url);
        intent.setClass(this,WebActivity.class);
        // CommentTextHelper gets the pattern 《[^#]+》 (any run of characters other than # between 《
        // and 》) and an intent that opens WebActivity on the provision page.
        CommentTextHelper.showLinkedText(this,agreementText,"《[^#]+》",intent);

        wxLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void bindListeners() {
        // Events are observed on the main thread so finish() runs on the UI thread.
        needCloseSetting
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEvent(Object event) {
                        onCloseSetting((Boolean) event);
                    }

                    protected void onCloseSetting(Boolean aBoolean) {
                        if (aBoolean)
                            finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets it finish the authorization started in
        // loginByPlatform and call its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_base_ll_wx:
                // Only WeChat checks that its app is installed; QQ and Weibo go straight to
                // authorization.
                if (ShareHelper.isWeixinInstalled(this)) {
                    MobclickAgent.onEvent(this, "LoginBaseActivity_login_base_ll_wx");
                    loginByPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    showToastRes(R.string.login_install_winxin);
                }
                break;
            case R.id.login_base_ll_qq:
                MobclickAgent.onEvent(this, "LoginBaseActivity_login_base_ll_qq");
                loginByPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.login_base_ll_weibo:
                MobclickAgent.onEvent(this, "LoginActivity_login_base_ll_weibo");
                loginByPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.login_base_btn_login:
                MobclickAgent.onEvent(this, "LoginBaseActivity_login_base_btn_login");
                openActivity(LoginActivity.class);
                break;
            case R.id.login_base_btn_reg:
                MobclickAgent.onEvent(this, "LoginBaseActivity_login_base_btn_reg");
                openActivity(RegisterActivity.class);
                break;
        }
    }

    /**
     * Read from the launching intent in init.
     */
    private boolean isStartOpen;
    /**
     * Set only by the second back press of the exit gesture; onDestroy then shuts the whole
     * process down.
     */
    private boolean exitApp;

    @Override
    public void onBackPressed() {
        // When not opened at start, back just closes this screen and reveals whatever is beneath
        // it.
        if (isStartOpen) {
            handleBackPress();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The dialog goes with the screen on every path, including the success path in
        // LoginSuccessAction and the exit path.
        loadingDialog.dismiss();
    }

    private boolean isBackPressedOnce = false;

    /**
     * The first press shows a toast and opens a 1.5 second window through a one-shot Timer; a
     * second press inside that window exits the app.
     */
    private void handleBackPress() {
        if (!isBackPressedOnce) {
            isBackPressedOnce = true;
            Toast.makeText(this, R.string.login_press_back_login_out, Toast.LENGTH_SHORT).show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isBackPressedOnce = false;
                    // Cancelling after the single run ends the Timer's thread.
                    timer.cancel();
                }
            }, 1500);
        } else {
            exitApp = true;
            // All activities close, ReYun tracking stops except on Gionee devices, and the
            // download service and every download stop; a DbException is only printed so the exit
            // goes on to finish().
            ActivityStack.getInstance().finishAllActivities();//关闭所有activity
            if (!BuglyHelper.isGionee()) {
                ReYunTrack.exitSdk();
            }
            CommonUtils.stopDownloadServiceIfRunning(this);
            try {
                new DownloadManager(this).stopAllDownloads();
            } catch (DbException e) {
                e.printStackTrace();
            }
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("loginbase_isneed_close", needCloseSetting);
        // Reached only after the two-press exit: the bus is cleared, the download service stopped
        // and resources released before the process is killed.
        if (exitApp) {
            RxBus.getInstance().clear();
            CommonUtils.stopDownloadService(getApplicationContext());
            releaseBeforeExit();
            Process.killProcess(Process.myPid());    //获取PID
            System.exit(1);
        }
    }


    /**
     * The platform being authorized; set in loginByPlatform, set back to null by each listener
     * callback and read by the check in onResume.
     */
    private SHARE_MEDIA sharePlatform;
    /**
     * Package-private so LoginSuccessAction can show the success result on it.
     */
    LoadingDialog loadingDialog;

    private void loginByPlatform(final SHARE_MEDIA platform) {
        sharePlatform = platform;

        // A dialog already showing is dismissed and shown again; otherwise a new one replaces the
        // current instance.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            loadingDialog = LoadingDialog.create(this, "登录中", false, false);
        }
        loadingDialog.show();
        ShareHelper.authorize(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                sharePlatform = null;
                // 获取第三方登录信息并登录(调用服务器)
                String userId = "", accessToken = "", expireTime = "", type = "", unionId = "";
                if (platform == SHARE_MEDIA.SINA) {
                    userId = data.get("uid");
                    accessToken = data.get("access_token");
                    type = "sina";
                    expireTime = data.get("expires_in");
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    // WeChat identifies the user by openid and also supplies a unionid; QQ and
                    // Weibo use uid and leave unionId empty.
                    userId = data.get("openid");
                    accessToken = data.get("access_token");
                    type = "wechat";
                    unionId = data.get("unionid");
                    expireTime = data.get("expires_in");
                } else if (platform == SHARE_MEDIA.QQ) {
                    userId = data.get("uid");
                    accessToken = data.get("access_token");
                    type = "qq";
                    unionId = "";
                    expireTime = data.get("expires_in");
                }
                // User id, token, type and expiry are required and unionId is optional; e.g. a QQ
                // map without expires_in ends in "登录失败" without calling the server.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)
                        || TextUtils.isEmpty(type) || TextUtils.isEmpty(expireTime)) {
                    loadingDialog.showResult(false, "登录失败", 1000);
                } else {
                    loginThirdParty(accessToken, userId, expireTime, type, unionId);
                }
            }

            @Override
            public void onError(final SHARE_MEDIA platform, int action, final Throwable t) {
                sharePlatform = null;
                // The dialog update is posted to the UI thread here, while onComplete and onCancel
                // update it directly.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loadingDialog.showResult(false, "登录失败", 1000);
                    }
                });

                try {
                    // Wrapping the platform error in an ApiException with code THIRD_LGOIN_401
                    // serves only to print its stack trace; nothing is rethrown.
                    throw new ApiException("THIRD_LGOIN_401", t.getMessage());

                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                sharePlatform = null;
                loadingDialog.showResult(false, "取消登录", 1000);
            }
        });
    }


    /**
     * Only type, userId and token are sent to UserApiHelper; the call is composed with
     * bindLifecycle(), and completion runs noOp.
     */
    private void loginThirdParty(String token, String userId, String time, String type, String unionId) {
        UserApiHelper
                .thirdPartyLogin(type, userId, token)
                .compose(bindLifecycle())
                .subscribe(result -> onThirdLoginResult(userId, result),
                        throwable -> onThirdLoginError(throwable),
                        LoginBaseActivity::noOp);
    }

    final void onThirdLoginResult(String userId, BaseResult<LoginThirdResult> result) {
        // An OK result saves lId as the user token, the profile-completion flag and a UserInfoData
        // holding only the uid, reports new registrations to ReYun except on Gionee, then loads
        // the full profile with lId; otherwise the server's message is shown.
        if (result.isOk()) {
            Context context = getApplicationContext();
            SettingPreference.setUserToken(context, result.getResult().getLId());
            SettingPreference.setUserInfoComplete(context, result.getResult().isUserInfoCompletion());
            UserInfoData info = new UserInfoData();
            info.setId(String.valueOf(result.getResult().getUid()));
            SettingPreference.saveUserInfo(Appli.getContext(),info);//存入sp
            if (result.getResult().isRegist() && !BuglyHelper.isGionee()) {
                ReYunTrack.setRegisterWithAccountID(userId);
            }
            loadUserInfo(result.getResult().getLId());
        } else {
            loadingDialog.showResult(false, result.getMessage(), 1000);
        }
    }

    final void onThirdLoginError(Throwable throwable) {
        loadingDialog.showResult(false, "登录失败", 1000);
    }

    /**
     * Completion handler for loginThirdParty; nothing to do after the result.
     */
    static void noOp() {
    }

    private void loadUserInfo(String loginKey) {
        // The emitted UserInfoData goes to LoginSuccessAction; any error goes to onLoginError.
        LoginManager.login(loginKey)
                .compose(bindLifecycle())
                .subscribe(new LoginSuccessAction(this), new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoginError((Throwable) o);
                    }

                    public void onLoginError(final Throwable t) {
                        CommonUtils.logError("login", "登录失败, thread = " + Thread.currentThread().getName());
                        CommonUtils.logError("login", "失败原因 = " + t);
                        // A timeout becomes a retry prompt, other errors show their own message,
                        // and a null throwable or message falls back to "登录失败".
                        String error = null;
                        if (t != null) {
                            if (t instanceof SocketTimeoutException) {
                                error = "登录超时请重试";
                            } else {
                                error = t.getMessage();
                            }
                        }
                        if (error == null) {
                            error = "登录失败";
                        }
                            loadingDialog.showResult(false, error, 1000);
                    }
                });
    }
}
