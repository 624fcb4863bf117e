/*
 * Second step of phone sign-up. It reads the phone number, code and area code that
 * RegisterActivity put in the intent, then waits for a password of at least six characters. It
 * registers the account and then logs in with the same credentials. Next it loads the user through
 * LoginManager and opens RegisterUserInfoActivity. Each step starts the next from its success
 * callback: register, onRegisterResult, onRegisterSuccess, login, onLoginResult, fetchUserInfo,
 * onLoginSuccess, goToUserInfo. The single loadingDialog field is replaced at login, and bus posts
 * on the way ask earlier screens to close.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.LoginByAccountResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.BuglyHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.LoginManager;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.bus.ObservableBus;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.api2.UserApiHelper;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.reyun.sdk.ReYunTrack;
import com.umeng.analytics.MobclickAgent;

import java.net.SocketTimeoutException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RegisterActivity1 extends BaseActivity {
    @BindView(R.id.toolbar)
    LiveToolbar toolbar;

    /** 顶部分区布局 */
    @BindView(R.id.reg_top_ll)
    LinearLayout reg_top_ll;

    /** 验证框布局 */
    @BindView(R.id.reg_check_ll)
    RelativeLayout reg_check_ll;

    /** 密码布局 */
    @BindView(R.id.reg_pwd_ll)
    RelativeLayout reg_pwd_ll;

    /** 密码输入框 */
    @BindView(R.id.reg_pwd_et)
    EditText reg_pwd_et;

    /** 注册按钮 */
    @BindView(R.id.reg_ok_btn)
    Button reg_ok_btn;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * areaCode, phone and code come from the intent extras in init.
     */
    private String areaCode;
    private String phone;
    private String code;
    /**
     * Kept so login can hash and send the same password that register used.
     */
    private String password;
    private String mToken;
    private LoadingDialog loadingDialog;
    /**
     * Read once in init and used only for sizing views.
     */
    private int screenHeight;
    private int screenWidth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step2;
    }

    @Override
    public void init() {
        if (isTranslucentStatus()) closeFitSystemWindows(coordinatorLayout);

        //获取屏幕高度，宽度
        screenHeight = CommonUtils.getScreenHeight(this);
        screenWidth = CommonUtils.getScreenWidth(this);

        setSupportActionBar(toolbar);
        reg_ok_btn.setEnabled(false);

        //获取手机号码，验证码，国家code
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("verification");
        areaCode = getIntent().getStringExtra("areaCode");

        //Top分区布局
        CoordinatorLayout.LayoutParams paramsTopLl = (CoordinatorLayout.LayoutParams) reg_top_ll.getLayoutParams();
        // Top section takes half the screen height, for example 1920 / 2 = 960.
        paramsTopLl.height = screenHeight / 2;
        reg_top_ll.setLayoutParams(paramsTopLl);

        //密码布局
        LinearLayout.LayoutParams paramsPwdLl = (LinearLayout.LayoutParams) reg_pwd_ll.getLayoutParams();
        // Multiplies before dividing, so a width of 1082 gives 4328 / 5 = 865.
        paramsPwdLl.width = screenWidth * 4 / 5;
        reg_pwd_ll.setLayoutParams(paramsPwdLl);

        //验证框布局
        LinearLayout.LayoutParams paramsCheckLl = (LinearLayout.LayoutParams) reg_check_ll.getLayoutParams();
        paramsCheckLl.width = screenWidth * 4 / 5;
        reg_check_ll.setLayoutParams(paramsCheckLl);

        //注册按钮
        LinearLayout.LayoutParams paramsBtn = (LinearLayout.LayoutParams) reg_ok_btn.getLayoutParams();
        paramsBtn.width = screenWidth * 4 / 5;
        reg_ok_btn.setLayoutParams(paramsBtn);

        reg_ok_btn.setOnClickListener(this);

        //返回键
        toolbar.setNavigationLeftOnClickListener(this::onBackClicked);

        //监听密码输入框的密码字数长度，当不少于6位时，按钮才可以点击
        RxTextView.textChanges(reg_pwd_et).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // A length above 5 means at least six characters; the background and text color
                // change together with the enabled state.
                if (charSequence.length() > 5) {
                    reg_ok_btn.setEnabled(true);
                    reg_ok_btn.setBackgroundResource(R.drawable.shape_round_r100);
                    reg_ok_btn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    reg_ok_btn.setEnabled(false);
                    reg_ok_btn.setBackgroundResource(R.drawable.shape_round_f2f2f2);
                    reg_ok_btn.setTextColor(getResources().getColor(R.color.font_gary));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 返回页面
     */
    final void onBackClicked(View view) {
        // The back arrow opens RegisterActivity again before finishing this screen.
        openActivity(RegisterActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing, because its window belongs to this activity.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_ok_btn:       //注册
                register();
                break;
        }
    }

    /**
     * 按下手机上的返回键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 注册用户 Mobile 电话号码；areaCode 地区代码；pwd 密码；code 验证码；userInfo用户信息
     */
    private void register() {
        password = reg_pwd_et.getText().toString();

        loadingDialog = LoadingDialog.newInstance(this, getString(R.string.regist_ing));
        loadingDialog.show();

        // Reads the country, province and city from the stored location; only the MD5 of the
        // password is sent, together with the constant 0L.
        LocationEntity location = AppPrefs.getLocation(getContext());
        UserApiHelper.registerMobile(areaCode, phone, Md5Utils.stringMd5(password), code, location.country, location.province, location.city, 0L)
                .compose(bindToLifecycle())
                .subscribe(this::onRegisterResult, this::onRegisterError);

    }

    /**
     * 注册结果：成功时显示提示框，提示结束后进行登录
     */
    final void onRegisterResult(BaseResult result) {
        if (result.isOk()) {
            // onRegisterSuccess is the callback given to showResultThen with the success text and
            // 1000 ms.
            loadingDialog.showResultThen(true, getString(R.string.regist_success), 1000, this::onRegisterSuccess);
        } else {
            loadingDialog.showResult(false, result.getMsg(), 1000);
        }
    }
    final void onRegisterSuccess() {
        // Posts true under "registerbase_isneed_close" for any subscriber of that key, and marks
        // user info incomplete until login reports otherwise.
        ObservableBus.getInstance().post("registerbase_isneed_close", true);
        SettingPreference.setUserInfoComplete(this, false);
        login();
    }
    final void onRegisterError(Throwable error) {
        loadingDialog.showResult(false, error.getMessage(), 1000);
    }

    /**
     * 登陆账号
     */
    private void login() {
        // Dismisses the registration dialog before the field is pointed at a new one.
        if (loadingDialog != null) loadingDialog.dismiss();

        loadingDialog = LoadingDialog.newInstance(this, getString(R.string.login_ing));
        loadingDialog.show();
        //登录用的手机号 手机号码 密码
        UserApiHelper.login(areaCode, phone, Md5Utils.stringMd5(password))
                .compose(bindToLifecycle())
                .subscribe(this::onLoginResult, this::onLoginError);
    }

    /**
     * 获取登录结果
     */
    final void onLoginResult(BaseResult result) {
        // The result payload is cast to LoginByAccountResult; its token is saved, and its
        // completion flag replaces the false set in onRegisterSuccess.
        if (result.isOk()) {
            loadingDialog.dismiss();
            mToken = ((LoginByAccountResult) result.getResult()).getLId();
            SettingPreference.setUserToken(getApplicationContext(), mToken);
            SettingPreference.setUserInfoComplete(this, ((LoginByAccountResult) result.getResult()).isUserInfoCompletion());

            fetchUserInfo(mToken);

        } else {
            // A rejected result is wrapped in a Throwable so it uses the same message handling as
            // a request error.
            showLoginError(new Throwable(result.getMessage()));
        }
    }
    final void onLoginError(Throwable error) {
        showLoginError(error);
    }
    /**
     * Picks the message: a SocketTimeoutException gets a fixed retry text, anything else its own
     * message, and a null error or a null message gets regist_login_fail.
     */
    private void showLoginError(Throwable e) {
        CommonUtils.logError("login", "注册登录失败, thread = " + Thread.currentThread().getName());
        CommonUtils.logError("login", "失败原因 = " + e);
        String msg = null;
        if (e != null) {
            if (e instanceof SocketTimeoutException) {
                msg = "登录超时请重试";
            } else {
                msg = e.getMessage();
            }
        }
        if (msg == null) {
            msg = getString(R.string.regist_login_fail);
        }
        loadingDialog.showResult(false, msg, 1000);
    }

    /**
     * Results are moved to the main thread because the success path updates the dialog; ReYun
     * account tracking is skipped when BuglyHelper.isGionee returns true.
     */
    public void fetchUserInfo(String userToken) {
        LoginManager.login(userToken)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<UserInfoData>() {

                    @Override
                    public void call(UserInfoData uaerInfo) {
                        CommonUtils.logDebug("login", "登录成功, thread = " + Thread.currentThread().getName());
                        SettingPreference.setLoginPhoneNumber(getContext(), phone);
                        CommonUtils.setPushAlias(getApplicationContext());
                        if (!BuglyHelper.isGionee()) {
                            //热云根据帐号追踪用户
                            ReYunTrack.setRegisterWithAccountID(uaerInfo.getId());
                        }
                        onLoginSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showLoginError(e);
                    }
                });
    }

    private void onLoginSuccess() {
        // goToUserInfo runs through showResultThen with the login-success text and 1000 ms.
        loadingDialog.showResultThen(true, getString(R.string.regist_login_success), 1000, this::goToUserInfo);
    }

    /**
     * 转入用户信息界面
     */
    final void goToUserInfo() {
        // Posts true under "loginbase_isneed_close", opens the user info screen and finishes this
        // one.
        ObservableBus.getInstance().post("loginbase_isneed_close", true);
        openActivity(RegisterUserInfoActivity.class);
        finish();
    }

    /**
     * 统计停留时间
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("注册-填写验证码页面"); //统计页面
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册-填写验证码页面");
    }
}
