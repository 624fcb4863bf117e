/*
 * Runs the phone-and-password login screen: it sizes the form from the screen dimensions,
 * pre-fills a saved phone number, and enables the login button only while both fields pass their
 * length checks. A login sends the country code, the phone number and an MD5 hash of the password
 * to UserApiHelper.login, stores the returned id as the user token, then loads the full user info
 * through LoginManager before moving on to the main page or the profile-completion page. init
 * registers two event-bus streams, restoreUserState and init subscribe to them, and onDestroy
 * unregisters both under the same keys. One loading dialog, created in login(), carries progress,
 * success and failure messages.
 */
package com.fenmenix.myvideo.page.other;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LoginByAccountResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.LoginManager;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.api2.UserApiHelper;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;

import rx.Observable;

/**
 * 登录独立页面
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Set to true only by navigateAfterLogin, just before finishing on the way to the main page;
     * while true, the back key and the toolbar back arrow do nothing.
     */
    boolean navigatedAway = false;
    /**
     * Runs the delayed soft-keyboard pops; finish() clears every pending callback on it.
     */
    private com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler();
    private InputMethodManager inputMethodManager;
    /**
     * Stream for the "login_isneed_close" key; a true value closes this page. It must be
     * unregistered under the same key in onDestroy.
     */
    private Observable<Boolean> loginCloseSubject;
    /**
     * Stream for the "country_code_observable" key; each map must hold non-null "country" and
     * "code" entries, which fill the country row.
     */
    private Observable<Map> countryCodeSubject;
    /**
     * Id returned by the account login; it becomes the user token and is passed to loadUserInfo.
     */
    private String loginId;
    /* 账号输入框是否有效 手机号*/
    private boolean phoneValid;
    /* 密码输入框是否有效 */
    private boolean passwordValid;
    /* 屏幕的高度 */
    private int screenHeight;
    /* 屏幕的宽度 */
    private int screenWidth;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    LiveToolbar toolbar;
    /* 登录时的加载状态 */
    LoadingDialog loadingDialog;
    @BindView(R.id.login_top_ll)
    LinearLayout login_top_ll;
    @BindView(R.id.login_phone_ll)
    LinearLayout login_phone_ll;
    @BindView(R.id.login_phone_et)
    EditText login_phone_et;
    @BindView(R.id.login_pwd_ll)
    RelativeLayout login_pwd_ll;
    @BindView(R.id.rl_login_forget_layout)
    RelativeLayout rl_login_forget_layout;
    @BindView(R.id.ll_reg_country)
    RelativeLayout ll_reg_country;
    @BindView(R.id.tv_reg_country)
    TextView tv_reg_country;
    @BindView(R.id.tv_reg_country_code)
    TextView tv_reg_country_code;
    @BindView(R.id.login_pwd_et)
    EditText login_pwd_et;
    @BindView(R.id.login_forget_btn)
    TextView login_forget_btn;
    @BindView(R.id.login_login_btn)
    Button login_login_btn;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.cb_login_pwd_show)
    CheckBox cb_login_pwd_show;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /* 登录使用的手机号 */
    String loginPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // init must run before restoreUserState, because restoreUserState subscribes to
        // loginCloseSubject, which init creates; reversing the calls would subscribe on null.
        init();
        restoreUserState();
    }

    public int getLayoutId() {
        return R.layout.activity_login;
    }

    public void init() {
        // 获取屏幕宽高
        screenHeight = CommonUtils.getScreenHeight(this);
        screenWidth = CommonUtils.getScreenWidth(this);
        setSupportActionBar(toolbar);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The register calls return the streams, and the keys used here must match the unregister
        // calls in onDestroy.
        loginCloseSubject = EventBus.getDefault().register("login_isneed_close", Boolean.class);
        countryCodeSubject = EventBus.getDefault().register("country_code_observable", Map.class);
        // 弹出软键盘
        handler.postDelayed(this::showPhoneKeyboard, 200);
        // 设置页面控件大小适应屏幕
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) login_top_ll.getLayoutParams();
        // The top block takes half the screen height, e.g. a 1920-pixel-tall screen gives 960. The
        // cast requires login_top_ll to sit in a RelativeLayout.
        lp.height = screenHeight / 2;
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        login_top_ll.setLayoutParams(lp);
        login_top_ll.setGravity(Gravity.CENTER_HORIZONTAL);
        // 手机输入框布局
        LinearLayout.LayoutParams lp_login_phone_ll = (LinearLayout.LayoutParams) login_phone_ll.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives 1080
        // * 4 / 5 = 864. The country row, password row, forget row and login button below get the
        // same width.
        lp_login_phone_ll.width = screenWidth * 4 / 5;
        login_phone_ll.setLayoutParams(lp_login_phone_ll);
        // 忘记密码
        LinearLayout.LayoutParams lp_rl_login_forget_layout = (LinearLayout.LayoutParams) rl_login_forget_layout.getLayoutParams();
        lp_rl_login_forget_layout.width = screenWidth * 4 / 5;
        rl_login_forget_layout.setLayoutParams(lp_rl_login_forget_layout);
        // 国家地区布局
        LinearLayout.LayoutParams lp_ll_reg_country = (LinearLayout.LayoutParams) ll_reg_country.getLayoutParams();
        lp_ll_reg_country.width = screenWidth * 4 / 5;
        ll_reg_country.setLayoutParams(lp_ll_reg_country);
        // 密码输入框布局
        LinearLayout.LayoutParams lp_login_pwd_ll = (LinearLayout.LayoutParams) login_pwd_ll.getLayoutParams();
        lp_login_pwd_ll.width = screenWidth * 4 / 5;
        login_pwd_ll.setLayoutParams(lp_login_pwd_ll);
        // 登录按钮大小适应屏幕
        LinearLayout.LayoutParams lp_login_login_btn = (LinearLayout.LayoutParams) login_login_btn.getLayoutParams();
        lp_login_login_btn.width = screenWidth * 4 / 5;
        login_login_btn.setLayoutParams(lp_login_login_btn);
        // Clicks from these four views go to the id switch in onClick; the focus listeners below
        // feed onFocusChange, which only records analytics events.
        login_forget_btn.setOnClickListener(this);
        login_login_btn.setOnClickListener(this);
        ll_reg_country.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        login_forget_btn.setOnFocusChangeListener(this);
        login_phone_et.setOnFocusChangeListener(this);
        login_pwd_et.setOnFocusChangeListener(this);

        // The toolbar arrow uses the same navigatedAway guard as onBackPressed.
        toolbar.setNavigationLeftOnClickListener(this::onToolbarNavigationClick);

        countryCodeSubject.subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object o) {
                setCountryText((Map) o);
            }

            protected void setCountryText(Map data) {
                tv_reg_country.setText(data.get("country").toString());
                // The code is shown with a "+" prefix, which login() strips before sending, e.g.
                // code 86 shows "+86" and is sent as "86".
                tv_reg_country_code.setText(String.valueOf("+" + data.get("code").toString()));
            }

            // If the stream errors, the row falls back to China and +86, so login() still has a
            // code to send.
            @Override
            public void onError(Throwable e) {
                tv_reg_country.setText("中国");
                tv_reg_country_code.setText(String.valueOf("+86"));
            }
        });

        // Each checked-state change of the checkbox toggles between plain and masked password
        // text.
        com.jakewharton.rxbinding.widget.RxCompoundButton.checkedChanges(cb_login_pwd_show)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        setPasswordVisible((Boolean) o);
                    }

                    public void setPasswordVisible(Boolean visible) {
                        login_pwd_et.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                        // Moves the caret to the end of the text after swapping the transformation
                        // method.
                        login_pwd_et.setSelection(login_pwd_et.getText().length());
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        ignoreError((Throwable) o);
                    }

                    // Errors from the checkbox stream are dropped here, so the stream always has
                    // an error handler.
                    public void ignoreError(Throwable throwable) {
                    }
                });

        tv_version.setText("Version " + CommonUtils.getVersionName(getApplicationContext()));

    }

    final void showPhoneKeyboard() {
        showKeyBoard(login_phone_et);
    }
    final void onToolbarNavigationClick(View v) {
        if (navigatedAway)
            return;

        finish();
    }

    /**
     * 恢复用户状态
     */
    public void restoreUserState() {
        // The saved phone is reused only when the stored account has a non-empty thirdFrom that
        // does not end in "qq", "weixin" or "sina".
        UserInfoData data = SettingPreference.getUserInfo(this);

        if(data != null && !TextUtils.isEmpty(data.getPhone()) && !TextUtils.isEmpty(data.getThirdFrom())
                && !data.getThirdFrom().endsWith("qq") && !data.getThirdFrom().endsWith("weixin") && !data.getThirdFrom().endsWith("sina")){
            login_phone_et.setText(data.getPhone());
            // The text watchers are attached further down, so this setText does not update
            // phoneValid, and the flag is set by hand.
            phoneValid = true;
        }

        // passwordValid is still false here because no watcher has run yet, so the button always
        // starts disabled.
        if (phoneValid && passwordValid) {
            login_login_btn.setEnabled(true);
        } else {
            login_login_btn.setEnabled(false);
        }
        //显示保存的登录手机号
        String username = SettingPreference.getLoginPhoneNumber(mContext);
        // A saved login phone number overrides the number from the user info above, and again
        // phoneValid has to be set directly.
        if (username.length() > 0) {
            login_phone_et.setText(SettingPreference.getLoginPhoneNumber(mContext));
            phoneValid = true;
        }
        //登录账号文本改变监听
        login_phone_et.addTextChangedListener(new InputTextWatcher(R.id.login_phone_et));
        //登录密码文本改变监听
        login_pwd_et.addTextChangedListener(new InputTextWatcher(R.id.login_pwd_et));
        //点击登录账号切换输入框样式
        login_phone_et.setOnTouchListener(this::onPhoneTouch);
        // Touch and click both move the highlighted border to the phone row and grey out the
        // password row.
        login_phone_et.setOnClickListener(this::onPhoneClick);
        //点击密码切换输入框样式
        login_pwd_et.setOnTouchListener(this::onPasswordTouch);
        login_pwd_et.setOnClickListener(this::onPasswordClick);
        //收到关闭通知时关闭该页面
        loginCloseSubject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {

            @Override
            protected void onEvent(Object o) {
                closeIfNeeded((Boolean) o);
            }

            // Only a true value closes the page; false is ignored. observeOn above delivers the
            // event on the main thread.
            protected void closeIfNeeded(Boolean data) {
                if (data) {
                    finish();
                }
            }

            // Errors on the close stream are ignored, so the page simply stays open.
            @Override
            public void onError(Throwable e) {

            }
        });

        // 已有账号时焦点移到密码输入框
        if (!TextUtils.isEmpty(login_phone_et.getText())) {
            // When a phone number was pre-filled, focus and the highlight move to the password
            // field. Its keyboard pop is posted with the same 200 ms delay as the phone pop from
            // init but later, so it runs second.
            login_pwd_et.setFocusable(true);
            login_pwd_et.setFocusableInTouchMode(true);
            login_pwd_et.requestFocus();
            login_pwd_et.requestFocusFromTouch();
            login_pwd_ll.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
            login_phone_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);
            // 弹出软键盘，焦点聚焦
            handler.postDelayed(this::showPasswordKeyboard, 200);
        }
    }

    /**
     * Returns false so the EditText still handles the touch itself, placing the caret and taking
     * focus.
     */
    final boolean onPhoneTouch(View view, MotionEvent motionEvent) {
        login_phone_ll.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        login_pwd_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);
        return false;
    }

    final void onPhoneClick(View view) {
        login_phone_ll.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        login_pwd_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);
    }
    final boolean onPasswordTouch(View view, MotionEvent motionEvent) {
        login_pwd_ll.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        login_phone_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);
        return false;
    }

    final void onPasswordClick(View view) {
        login_pwd_ll.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        login_phone_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);
    }
    final void showPasswordKeyboard() {
        inputMethodManager.showSoftInput(login_pwd_et, 0);
    }
    /**
     * Unregisters both streams under the keys used in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister("login_isneed_close", loginCloseSubject);
        EventBus.getDefault().unregister("country_code_observable", countryCodeSubject);
    }

    /**
     * Ids not listed in the switch fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reg_country://地区
                openActivity(ChoiseCountryActivity.class);
                break;
            case R.id.img_clear://清除输入
                login_phone_et.setText("");
                break;
            case R.id.login_forget_btn://忘记密码
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.login_login_btn://登录
                login();
                break;
        }
    }

    /**
     * Records an analytics event only when a view gains focus; losing focus records nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.login_phone_et:
                    MobclickAgent.onEvent(mContext, "LoginActivity_login_phone_et");
                    break;
                case R.id.login_pwd_et:
                    MobclickAgent.onEvent(mContext, "LoginActivity_login_pwd_et");
                    break;
                case R.id.login_forget_btn:
                    MobclickAgent.onEvent(mContext, "LoginActivity_login_forget_btn");
                    break;
            }
        }
    }

    /**
     * Once navigatedAway is set, the back key is ignored instead of finishing a second time.
     */
    @Override
    public void onBackPressed() {
        if (navigatedAway)
            return;

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // A null token removes every pending callback and message, so a delayed keyboard pop
        // cannot fire after the page has finished.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so the two calls must stay paired.
        MobclickAgent.onPageStart("登录页面");
        MobclickAgent.onResume(this);
        AppPrefs.setSessionId(LoginActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页面");
        MobclickAgent.onPause(this);
    }
    /**
     * Each instance is attached to one field; inputId chooses which validity flag that field
     * updates. Both fields share the one img_clear icon.
     */
    class InputTextWatcher implements TextWatcher {
        private int inputId;

        private InputTextWatcher(int inputId) {
            this.inputId = inputId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Uses the text from before the edit; onTextChanged sets the icon again from the new
            // text.
            if (TextUtils.isEmpty(s.toString().trim())) {
                img_clear.setVisibility(View.GONE);
            } else {
                img_clear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (inputId) {
                case R.id.login_phone_et:
                    // The phone field is valid from 11 characters: 10 keeps it false, 11 makes it
                    // true. The password field is valid from 6 characters.
                    phoneValid = s.length() >= 11;
                    break;
                case R.id.login_pwd_et:
                    passwordValid = s.length() >= 6;
                    break;
            }
            if (TextUtils.isEmpty(s.toString().trim())) {
                img_clear.setVisibility(View.GONE);
            } else {
                img_clear.setVisibility(View.VISIBLE);
            }
            // The button is enabled only while both flags are true, and each edit to either field
            // recomputes it.
            if (phoneValid && passwordValid) {
                login_login_btn.setEnabled(true);
            } else {
                login_login_btn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
    /**
     * Checks run in order: network, non-empty phone, non-empty password, then password length from
     * 6 to 18. The first failing check shows its own toast and no request is sent, e.g. a
     * 5-character or a 19-character password both get the length message.
     */
    private void login() {
        if (!CommonUtils.checkNetWork(this)) {
            showToastRes(R.string.login_check_net);
        } else {
            if (login_phone_et.getText().length() > 0) {
                String phone = login_phone_et.getText().toString();
                if (login_pwd_et.getText().length() > 0) {
                    String pwd = login_pwd_et.getText().toString();
                    if (pwd.length() >= 6 && pwd.length() <= 18) {
                        loadingDialog = LoadingDialog.create(this, getString(R.string.login_ing), false, false);
                        loadingDialog.show();
                        // Clears the stored token before the request, so a failed login leaves no
                        // old token behind.
                        SettingPreference.setUserToken(this.getApplicationContext(), "");
                        loginPhone = phone;
                        // The password leaves the device only as an MD5 hash. The phone number is
                        // kept in loginPhone so it can be saved once the user info has loaded.
                        UserApiHelper.login(tv_reg_country_code.getText().toString().replace("+",""), phone, Md5Utils.stringMd5(pwd))
                                .compose(applySchedulers())
                                .subscribe(o -> handleLoginResult((BaseResult) o), o -> handleLoginError(o));
                    } else {
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.password_count_error_message), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.password_no_null), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.username_no_null), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On success, the returned lId becomes the token. A new UserInfoData holding only the uid is
     * saved, and the completion flag is stored for navigateAfterLogin, which reads it back.
     */
    final void handleLoginResult(BaseResult result) {
        if (result.isOk()) {
            loginId = ((LoginByAccountResult) result.getResult()).getLId();
            Context context = getApplicationContext();
            SettingPreference.setUserToken(context, loginId);
            UserInfoData data = new UserInfoData();
            data.setId(String.valueOf((((LoginByAccountResult) result.getResult()).getUid())));
            SettingPreference.saveUserInfo(Appli.getContext(), data);
            SettingPreference.setUserInfoComplete(context, (((LoginByAccountResult) result.getResult()).isUserInfoCompletion()));
            loadUserInfo(loginId);
        } else {
            // A failed result is wrapped in a Throwable so it shares the error path; a null
            // message ends up as the default failure text.
            Throwable e = new Throwable(result.getMsg());
            showLoginError(e);
        }
    }
    final void handleLoginError(Throwable throwable) {
        showLoginError(throwable);
    }

    /**
     * 登录成功后获取用户信息
     */
    private void loadUserInfo(String loginId) {
        // LoginManager.login turns the token into full user info. Only after that succeeds is the
        // phone number saved, the push alias set and the avatar download started.
        LoginManager.login(loginId)
                .compose(applySchedulers())
                .subscribe(new rx.functions.Action1() {

                    @Override
                    public void call(Object o) {
                        onLoginSuccess((UserInfoData) o);
                    }

                    public void onLoginSuccess(UserInfoData data) {
                        MobclickAgent.onEvent(mContext, "login");
                        CommonUtils.logDebug("login", "登录成功, thread = " + Thread.currentThread().getName());

                        // 保存登录手机号
                        SettingPreference.setLoginPhoneNumber(mContext, loginPhone);

                        // 设置推送别名
                        CommonUtils.setPushAlias(getApplicationContext());

                        // 下载用户头像
                        ApiClient.downloadFile(ApiConfig.dataUrl + data.getPic(), 1024, true);
                        // Shows the success state for 1000 ms and then runs navigateAfterLogin.
                        loadingDialog.showResultThen(true, getString(R.string.login_success), 1000, LoginActivity.this::navigateAfterLogin);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        reportLoginError((Throwable) o);
                    }

                    public void reportLoginError(Throwable throwable) {
                        showLoginError(throwable);
                    }

                });
    }

    final void navigateAfterLogin() {

        // Uses a different key from the "login_isneed_close" key this page listens to, so this
        // page does not close itself on its own event.
        EventBus.getDefault().post("loginbase_isneed_close", true);
        // 我的页面刷新的开关
        EventBus.getDefault().post("ref_my_personal_data", true);
        // With complete user info the page opens the main page, sets navigatedAway and finishes.
        // Otherwise it opens the profile-completion page and stays in the back stack.
        if (SettingPreference.isUserInfoComplete(LoginActivity.this)) {
            openActivity(MainPageActivity.class);
            navigatedAway = true;
            finish();
        } else {
            openActivity(RegisterUserInfoActivity.class);
        }
    }

    /*
    * 登录失败
    * */
    private void showLoginError(Throwable throwable) {
        CommonUtils.logError("login", "登录失败, thread = " + Thread.currentThread().getName());
        CommonUtils.logError("login", "失败原因 = " + throwable);

        // Mapping: SocketTimeoutException gives a timeout message, SocketException a network
        // message, and anything else its own message; a null throwable or null message falls back
        // to the default.
        String msg = null;
        if (throwable != null) {
            if (throwable instanceof SocketTimeoutException) {
                msg = "登录超时请重试";
            } else if (throwable instanceof SocketException) {
                msg = "网络错误请稍后重试";
            } else {
                msg = throwable.getMessage();
            }
        }

        if (msg == null) {
            msg = "登录失败请重试";
        }
        // Relies on login() having created loadingDialog first, since every call to this method
        // comes after that request starts.
        loadingDialog.showResult(false, msg, 1000);
    }
}
