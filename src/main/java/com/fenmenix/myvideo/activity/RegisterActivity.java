/*
 * Runs a phone-number sign-up screen. The user asks for an SMS code, fills in nickname, phone,
 * code and password, then submits. A successful registration chains three login requests
 * (authorization code, access token, user info) and then opens the next screen. Four per-field
 * flags set by a shared TextWatcher, plus a flag set when the server accepts a code request,
 * decide together whether the submit button is enabled. Each network step puts its progress and
 * outcome in the single mLoading dialog, which later steps replace or reuse.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.CountdownUtil;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnSendListener so the countdown helper hands the actual code request to sendListener,
 * while the activity itself handles clicks for the password toggle and the submit button.
 */
public class RegisterActivity extends BaseActivity implements CountdownUtil.OnSendListener {

    @ViewInject(R.id.toolBar)
    private Toolbar mToolbar;
    @ViewInject(R.id.findNameEt)
    private EditText mFindNameEt;
    @ViewInject(R.id.findMsgEt)
    private EditText mFindMsgEt;
    @ViewInject(R.id.setNewPwdEt)
    private EditText mSetNewPwdEt;
    @ViewInject(R.id.findMsgBtn)
    private ImageView mFindMsgBtn;
    @ViewInject(R.id.findBtn)
    private Button mFindBtn;
    @ViewInject(R.id.findMsgTv)
    private TextView mFindMsgTv;
    @ViewInject(R.id.isSeeBtn)
    private ImageView mIsSeeBtn;
    @ViewInject(R.id.nick_name_line)
    private ImageView mNickNameLine;
    @ViewInject(R.id.nick_name_line1)
    private ImageView mNickNameLine1;
    @ViewInject(R.id.layout_nick_name)
    private LinearLayout mNickNameLayout;
    @ViewInject(R.id.findNickNameEt)
    private EditText mFindNickNameEt;


    /**
     * Each of these four flags is true while its field passes the length rule in
     * EditTextChangeListener. All four, together with isGetMsg, must be true to enable mFindBtn.
     */
    private boolean isFindNickNameInput;
    private boolean isFindNameInput;
    private boolean isFindMsgInput;
    private boolean isFindPwdInput;
    /**
     * Set to true only after the server accepts a code request. Nothing in this class sets it back
     * to false.
     */
    private boolean isGetMsg = false;
    /**
     * Tracks whether the password is currently shown as plain text. onClick flips it after
     * switching the input type.
     */
    private boolean isCouldSeePwd = false;

    private CountdownUtil mCountdownUtil;
    /**
     * One dialog reference is shared by every request. Each step assigns a new dialog, and login
     * dismisses the previous one before replacing it.
     */
    private LoadingDialog mLoading;

    @Override
    public int layoutID() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        mToolbar.setTitle("注册");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        // Toolbar back goes to LoginActivity explicitly and finishes this screen, the same as
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(v -> {
            openActivity(LoginActivity.class);
            finish();
        });
        // Created in init so that data, which runs afterwards, can register this activity as its
        // send listener. It is given the send image and its label view.
        mCountdownUtil = new CountdownUtil(this, "register", mFindMsgBtn, mFindMsgTv);
        mSetNewPwdEt.setHint("设置密码");
    }

    @Override
    public void data() {
        // Only these two views route clicks to onClick. The code-request image is handled through
        // mCountdownUtil and sendListener instead.
        mIsSeeBtn.setOnClickListener(this);
        mFindBtn.setOnClickListener(this);

        mCountdownUtil.setOnSendListener(this);

        // Each watched field gets its own listener instance tagged with the field id, so one
        // watcher class can update the matching flag.
        mFindNameEt.addTextChangedListener(new EditTextChangeListener(R.id.findNameEt));
        mSetNewPwdEt.addTextChangedListener(new EditTextChangeListener(R.id.setNewPwdEt));

        mFindMsgEt.addTextChangedListener(new EditTextChangeListener(R.id.findMsgEt));

        // The nickname row and its two divider lines are made visible here. The nickname field
        // then gets two watchers: the shared flag watcher and a length warning.
        mNickNameLine.setVisibility(View.VISIBLE);
        mNickNameLine1.setVisibility(View.VISIBLE);
        mNickNameLayout.setVisibility(View.VISIBLE);
        mFindNickNameEt.addTextChangedListener(new EditTextChangeListener(R.id.findNickNameEt));
        mFindNickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher emojiMatcher = emoji.matcher(s.toString());
                if (emojiMatcher.find()) {
                }
                // Runs after every edit while the length is 8 or more, so the warning repeats at
                // the limit. This watcher does not shorten the text. At 8 characters the flag
                // watcher still accepts the nickname; at 9 it rejects it.
                if (s.length() >= 8) {
                    Toast.makeText(RegisterActivity.this, "名字只能输入8个字", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isSeeBtn:
                // When visible, adding the password variation masks the text again. When hidden,
                // plain TYPE_CLASS_TEXT shows the characters.
                if (isCouldSeePwd) {
                    mIsSeeBtn.setImageResource(R.mipmap.login_btn_plain_off);
                    mSetNewPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mIsSeeBtn.setImageResource(R.mipmap.login_btn_plain_on);
                    mSetNewPwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                isCouldSeePwd = !isCouldSeePwd;
                break;
            case R.id.findBtn:
                // The analytics event is recorded before register runs, even when register then
                // rejects an empty nickname.
                MobclickAgent.onEvent(mActivity, "REGISTER");
                register();
                break;
        }
    }

    @Override
    public void sendListener() {
        String phoneNum = mFindNameEt.getText().toString();
        // Requires exactly 11 characters; otherwise it shows a toast and sends nothing. The phone
        // flag uses at least 11, so a 12-character entry passes that flag, but no code can be sent
        // for it and the button stays disabled.
        if (phoneNum.length() != 11) {
            showToast(getResources().getString(R.string.username_no_null));
        } else {
            getVerificationCode(phoneNum);
        }
    }


    /**
     * 获取验证码方法
     */
    private void getVerificationCode(String phone) {

        // The dialog is shown before the request. Server answers are reported through setResult
        // for 1000 ms, while a thrown error dismisses the dialog and toasts the raw exception
        // message.
        mLoading = LoadingDialog.getLoadingDialog(mActivity, "发送中");
        mLoading.show();
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("isReg", "true");
        ApiClient.getCodetPwd(mActivity, param, NetConfig.Code.URL_GET_CODE)
                .subscribe(bannerEntity -> {
                    if (bannerEntity.isOk()) {
                        // The countdown starts only when the server accepts the request, so a
                        // rejected number can be retried at once.
                        mCountdownUtil.startCountDownTimer();
                        isGetMsg = true;
                        // The button state is recomputed here because isGetMsg just changed and no
                        // text edit would otherwise trigger the check.
                        if (isFindNickNameInput && isFindNameInput && isFindMsgInput && isFindPwdInput && isGetMsg) {
                            mFindBtn.setEnabled(true);
                        } else {
                            mFindBtn.setEnabled(false);
                        }

                        mLoading.setResult(true, getResources().getString(R.string.send_success), 1000);

                    } else {
                        // Error codes are matched as strings. By their messages, 301 means the
                        // number is already registered, 330 an invalid number, and 335 more than
                        // three code requests for registration that day.
                        if (bannerEntity.getCode().equals("301")) {
                            mLoading.setResult(false, "该手机号已被注册", 1000);
                        } else if (bannerEntity.getCode().equals("330")) {
                            mLoading.setResult(false, "请输入正确手机号码", 1000);
                        } else if (bannerEntity.getCode().equals("335")) {
                            mLoading.setResult(false, "注册获取验证码已超3次，请明天再试", 1000);
                        } else {
                            mLoading.setResult(false, getResources().getString(R.string.send_error), 1000);
                        }
                    }
                }, throwable -> {
                    mLoading.dismiss();
                    Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });

    }

    /**
     * 注册方法
     */
    private void register() {
        String phone = mFindNameEt.getText().toString();
        String code = mFindMsgEt.getText().toString();
        String password = mSetNewPwdEt.getText().toString();
        String nickname = mFindNickNameEt.getText().toString();
        // Only the nickname is checked here. The phone, code and password limits are enforced only
        // by the button being enabled.
        if (TextUtils.isEmpty(nickname)) {
            showToast("昵称不能为空，请输入昵称");
        } else {
            mLoading = LoadingDialog.getLoadingDialog(this, "注册中");
            mLoading.show();
            Map<String, String> param = new HashMap<>();
            param.put("phone", phone);
            // The password is sent as Md5Utils' digest. The raw text stays in the local variable
            // so login can hash it again the same way.
            param.put("pass", Md5Utils.stringMd5(password));
            param.put("code", code);
            param.put("nickname", nickname);
            // The registration channel comes from the manifest meta-data and is an empty string
            // when the package lookup fails.
            param.put("regPlatform", getChanel());

            ApiClient.register(mActivity, param, NetConfig.Register.URL_REGISTER)
                    .subscribe(bannerEntity -> {
                        if (bannerEntity.isOk()) {
                            mLoading.setResult(true, "注册成功", 1000);
                            // The 1000 ms delay matches the duration passed to setResult, so the
                            // success message shows before login replaces the dialog.
                            new Handler().postDelayed(() -> login(phone, password), 1000);
                        } else {
                            // The same 301 and 330 codes as the code request apply here, plus 303
                            // for an expired verification code.
                            if (bannerEntity.getCode().equals("301")) {
                                mLoading.setResult(false, "该手机号已被注册", 1000);
                            } else if (bannerEntity.getCode().equals("330")) {
                                mLoading.setResult(false, "请输入正确手机号码", 1000);
                            } else if (bannerEntity.getCode().equals("303")) {
                                mLoading.setResult(false, "验证码失效", 1000);
                            } else {
                                mLoading.setResult(false, "注册失败", 1000);
                            }
                        }
                    }, throwable -> {
                        mLoading.dismiss();
                        Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    });
        }
    }

    /**
     * 登录方法
     */
    private void login(String phone, String password) {
        // Dismisses the registration dialog before the field is reassigned. Otherwise it would
        // stay open with nothing left referencing it.
        if (mLoading != null) {
            mLoading.dismiss();
        }

        mLoading = LoadingDialog.getLoadingDialog(this, "登录中");
        mLoading.show();
        Map<String, String> param = new HashMap<>();
        param.put("client_id", "YOUR_CLIENT_ID");
        param.put("response_type", "code");
        param.put("username", phone);
        // Uses the same MD5 hashing as registration, so the digest matches what was stored at
        // sign-up.
        param.put("password", Md5Utils.stringMd5(password));
        ApiClient.loginGetAuthorizationCode(mActivity, param, NetConfig.Login.URL_CODE)
                .subscribe(bannerEntity -> {
                            if (bannerEntity.isOk()) {
                                // This is the first of three login steps. On success the
                                // authorization code goes to loginTwo, and the same "登录中" dialog
                                // stays open until loginThree reports.
                                loginTwo(bannerEntity.getResult().getAuthorization_code());
                            } else {
                                // By their messages, 400_3 means a wrong account, 400_4 a wrong
                                // account or password, and 400_6 an unregistered user; any other
                                // code shows a generic failure.
                                if (bannerEntity.getCode().equals("400_3")) {
                                    mLoading.setResult(false, "账号错误", 1000);
                                } else if (bannerEntity.getCode().equals("400_4")) {
                                    mLoading.setResult(false, "账号或密码错误", 1000);
                                } else if (bannerEntity.getCode().equals("400_6")) {
                                    mLoading.setResult(false, "用户未注册", 1000);
                                } else {
                                    mLoading.setResult(false, "登录失败", 1000);
                                }
                            }

                        }, error -> mLoading.setResult(false, "登录失败", 1000)
                );
    }

    /**
     * Second step: exchanges the authorization code for an access token. Failures end the chain on
     * the shared dialog.
     */
    public void loginTwo(String authorization_code) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("code", authorization_code);
        params.put("redirect_uri", "url");
        params.put("osVersion", "android");
        // The device UUID stored in SettingPreference is sent with the token request.
        params.put("deviceUuid", SettingPreference.getUUID(mActivity));
        ApiClient.loginGetAccessToken(mActivity, params, NetConfig.Login.URL_TOKEN)
                .subscribe(loginAccessTokenEntity -> {
                            if (loginAccessTokenEntity.isOk()) {
                                // The token is saved before loginThree runs, so it stays stored
                                // even if the user-info request then fails.
                                SettingPreference.setUserToken(getApplicationContext(), loginAccessTokenEntity.getResult().getAccess_token());
                                String accessToken = loginAccessTokenEntity.getResult().getAccess_token();
                                loginThree(accessToken);
                            } else {
                                mLoading.setResult(false, "登陆失败", 1000);
                            }
                        }, error -> mLoading.setResult(false, "登陆失败", 1000)
                );

    }

    public void loginThree(String accessToken) {
        // The token travels as a query parameter in the URL, and the parameter map is null.
        String url = NetConfig.Login.URL_USERINFO + "?access_token=" + accessToken;
        ApiClient.loginGetUserInfo(getApplicationContext(), null, url)
                .subscribe(userInfoEntity -> {
                    if (userInfoEntity.isOk()) {
                        // The login flag, user info, push alias and push setting are all saved
                        // before the success message. The move to MoreAttentionActivity happens in
                        // the setResult callback, after the message has shown.
                        SettingPreference.saveLoginFlag(getApplicationContext(), true);
                        UserInfoData result = userInfoEntity.getResult();
                        // The data-source field is cleared to an empty string before the user info
                        // is saved.
                        result.setDataFrom("");
                        SettingPreference.saveUserInfo(getApplicationContext(), result);
                        Utils.setPushAlias(getApplicationContext());
                        SettingPreference.setPushEnabled(getApplicationContext(), true);
                        mLoading.setResult(true, "登录成功", 1000, () -> {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MoreAttentionActivity.class);
                            // Tells MoreAttentionActivity, through this extra, to go back to the
                            // main screen.
                            intent.putExtra("is_back_to_main", true);
                            startActivity(intent);
                            finish();
                        });
                    } else {
                        mLoading.setResult(false, "登录失败", 1000);
                    }
                }, error -> mLoading.setResult(false, "登录失败", 1000));
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, this goes to LoginActivity, matching the toolbar arrow.
        super.onBackPressed();
        openActivity(LoginActivity.class);
        finish();
    }

    /**
     * Holds the id of the field it watches. After every change it updates that field's flag and
     * then recomputes the submit button from all five flags.
     */
    class EditTextChangeListener implements TextWatcher {
        private int mEtId;

        private EditTextChangeListener(int etId) {
            this.mEtId = etId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (mEtId) {
                case R.id.findNameEt:
                    // The phone counts as entered at 11 or more characters.
                    if (s.length() >= 11) {
                        isFindNameInput = true;
                    } else {
                        isFindNameInput = false;
                    }
                    break;
                case R.id.findMsgEt:
                    // Any non-empty code counts as entered. Its length and content are checked
                    // only by the server.
                    if (s.length() > 0) {
                        isFindMsgInput = true;
                    } else {
                        isFindMsgInput = false;
                    }
                    break;
                case R.id.setNewPwdEt:
                    // Accepts 6 to 18 characters inclusive: 5 is false, 6 and 18 are true, 19 is
                    // false.
                    if (s.length() >= 6 && s.length() <= 18) {
                        isFindPwdInput = true;
                    } else {
                        isFindPwdInput = false;
                    }
                    break;
                case R.id.findNickNameEt:
                    // Accepts 1 to 8 characters, the same limit the length warning announces.
                    if (s.length() > 0 && s.length() <= 8) {
                        isFindNickNameInput = true;
                    } else {
                        isFindNickNameInput = false;
                    }
                    break;
            }
            // For example, with all four fields valid but no code sent yet, isGetMsg is false and
            // the button stays disabled.
            if (isFindNickNameInput && isFindNameInput && isFindMsgInput && isFindPwdInput && isGetMsg) {
                mFindBtn.setEnabled(true);
            } else {
                mFindBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown helper's timer is finished when the activity is destroyed.
        mCountdownUtil.finishTimer();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking uses the same page name in onResume and onPause so start and end
        // events pair up.
        MobclickAgent.onPageStart("注册页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册页面");
        MobclickAgent.onPause(this);
    }

    /**
     * Reads the UMENG_CHANNEL meta-data value. If the package lookup fails, it logs the exception
     * and returns the empty string it started with.
     */
    private String getChanel() {
        String chanel = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            chanel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return chanel;
    }
}
