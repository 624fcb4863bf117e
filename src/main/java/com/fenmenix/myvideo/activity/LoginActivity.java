/*
 * Drives the login screen: it enables the login button from the lengths typed into the name and
 * password fields, and on tap runs a chain of three server calls. The first call gets an
 * authorization code from the name and the MD5-hashed password, the second gets an access token,
 * and the third gets the user profile. Each step starts the next from its success callback, and
 * all three share the one loading dialog created in login(), which shows the failure or success
 * result. The token is kept in the accessToken field for the profile request and is also saved to
 * preferences and ListHolder. The third-party buttons hand off to UmengUtil, and
 * onActivityResult() forwards results to the SSO handler of the Sina controller built in init().
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveAccountInfoEntity;
import com.fenmenix.myvideo.entity.LoginAccessTokenEntity;
import com.fenmenix.myvideo.entity.LoginAuthorizationCodeEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.UserInfoEntity;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.ProductUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.loginNameEt)
    private EditText mLoginNameEt;
    @ViewInject(R.id.loginPwdEt)
    private EditText mLoginPwdEt;
    @ViewInject(R.id.loginBtn)
    private Button mLoginBtn;
    @ViewInject(R.id.forgetPwdBtn)
    private TextView mForgetPwdBtn;
    @ViewInject(R.id.registerBtn)
    private TextView mRegisterBtn;
    @ViewInject(R.id.qqBtn)
    private LinearLayout mQqBtn;
    @ViewInject(R.id.weixinBtn)
    private LinearLayout mWeixinBtn;
    @ViewInject(R.id.sinaBtn)
    private LinearLayout mSinaBtn;
    @ViewInject(R.id.toolBar)
    private Toolbar mToolbar;

    /**
     * True once the name field holds at least 11 characters, or when data() prefills a saved
     * phone; together with isLoginPwdInput it decides whether the login button is enabled.
     */
    private boolean isLoginNameInput;
    /**
     * True once the password field holds at least 6 characters; there is no upper bound here, and
     * the 18-character cap is checked only in login().
     */
    private boolean isLoginPwdInput;
    /**
     * Created in login() and reused by the callbacks of loginTwo() and loginThree(), so those
     * steps rely on login() having run first.
     */
    private LoadingDialog mLoading;
    /**
     * Set in loginTwo() just before loginThree() is called, which builds its request URL from this
     * field.
     */
    private String accessToken;
    /**
     * Built once in init() and shared by the Sina button and onActivityResult(), so the SSO
     * handler looked up there belongs to the same controller that started the login.
     */
    private UMSocialService mSinaLoginController;

    @Override
    public int layoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        mToolbar.setTitle("登录");
        this.setSupportActionBar(mToolbar);
        //设置返回键可用
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setNavigationOnClickListener((View v) -> finish());
        mSinaLoginController = UmengUtil.getInstance().loginInit(this, UmengUtil.SHARE_TYPE.SINA).getController();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the controller's config has a handler for this request code is the result
        // forwarded; otherwise nothing is done with it here.
        UMSsoHandler ssoHandler = mSinaLoginController.getConfig().getSsoHandler(requestCode);
        Log.e("tag", "ssoHandler");
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void data() {
        UserInfoData userInfoData = SettingPreference.getUserInfoData(this);
        // Prefills only a saved phone login: phone and thirdFrom must both be non-empty and
        // thirdFrom must not end with qq, weixin or sina, so a thirdFrom ending in "sina" or an
        // empty thirdFrom leaves the field blank.
        if (userInfoData != null && !TextUtils.isEmpty(userInfoData.getPhone()) && !TextUtils.isEmpty(userInfoData.getThirdFrom()) &&
                !userInfoData.getThirdFrom().endsWith("qq") && !userInfoData.getThirdFrom().endsWith("weixin") && !userInfoData.getThirdFrom().endsWith("sina")) {
            mLoginNameEt.setText(userInfoData.getPhone());
            // setText runs before the text watchers are attached below, so the flag is set by
            // hand; it stays true even if the saved phone is shorter than 11 characters, until the
            // next edit recomputes it.
            isLoginNameInput = true;
        }

        // On first entry the password flag is still false, so this leaves the button disabled.
        if (isLoginNameInput && isLoginPwdInput) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }

        mLoginBtn.setOnClickListener(this);
        mForgetPwdBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mQqBtn.setOnClickListener(this);
        mWeixinBtn.setOnClickListener(this);
        mSinaBtn.setOnClickListener(this);
        // Each watcher carries the id of its field so the shared listener class knows which flag
        // to update.
        mLoginNameEt.addTextChangedListener(new EditTextChangeListener(R.id.loginNameEt));
        mLoginPwdEt.addTextChangedListener(new EditTextChangeListener(R.id.loginPwdEt));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                login();
                break;
            case R.id.forgetPwdBtn:
                openActivity(FindPwdActivity.class);
                break;
            case R.id.registerBtn:
                openActivity(RegisterActivity.class);
                // Unlike the forgot-password path, going to registration also closes the login
                // screen.
                finish();
                break;
            case R.id.qqBtn:
                MobclickAgent.onEvent(mActivity,"login_qq");
                UmengUtil.getInstance().loginInit(this).oauthLogin(SHARE_MEDIA.QQ, null);
                break;
            case R.id.weixinBtn:
                // The Weixin login starts only when the client app is installed; otherwise it just
                // shows a toast.
                if(UmengUtil.isWXInstall(this)) {
                    MobclickAgent.onEvent(mActivity,"login_winxin");
                    UmengUtil.getInstance().loginInit(this).oauthLogin(SHARE_MEDIA.WEIXIN, null);
                }else {
                    showToast("请安装微信客户端");
                }
                break;
            case R.id.sinaBtn:
                MobclickAgent.onEvent(mActivity,"login_sina");
                // Sina uses sinaLoginInit with the stored controller instead of a fresh loginInit,
                // so the controller that onActivityResult() queries is the one that ran the login.
                UmengUtil.getInstance().sinaLoginInit(this, mSinaLoginController).oauthLogin(SHARE_MEDIA.SINA, null);
                break;
        }
    }

    /**
     * Checks run in order: network, non-empty name, non-empty password, then a password length
     * from 6 to 18 inclusive. The first failure shows a toast and no request is sent. A
     * 5-character password cannot get here through the button, which stays disabled, but a
     * 19-character one can and gets the length toast.
     */
    private void login() {
        if (!Utils.checkNetWork(this)) {
            showToast("请检查您的网络");
            return;
        }

        if (mLoginNameEt.getText().length() > 0) {
            String phone = mLoginNameEt.getText().toString();
            if (mLoginPwdEt.getText().length() > 0) {
                String password = mLoginPwdEt.getText().toString();
                if (password.length() >= 6 && password.length() <= 18) {
                    // The dialog stays up across all three requests, and every failure path ends
                    // it through setResult(false, ...).
                    mLoading = LoadingDialog.getLoadingDialog(this, "登录中", false, false);
                    mLoading.show();

                    Map<String, String> param = new HashMap<>();
                    param.put("client_id", "YOUR_CLIENT_ID");
                    param.put("response_type", "code");
                    param.put("username", phone);
                    // The password is sent only as its hash from Md5Utils.stringMd5.
                    param.put("password", Md5Utils.stringMd5(password));
                    ApiClient.loginGetAuthorizationCode(mActivity, param, NetConfig.Login.URL_CODE)
                            .subscribe(codeEntity -> {
                                        if (codeEntity.isOk()) {
                                            loginTwo(codeEntity.getResult().getAuthorization_code());
                                        } else {
                                            // Known error codes map to their own messages; any
                                            // other code gets the generic failure text.
                                            if (codeEntity.getCode().equals("400_3")) {
                                                mLoading.setResult(false, "账号错误", 1000);
                                            } else if (codeEntity.getCode().equals("400_4")) {
                                                mLoading.setResult(false, "账号或密码错误", 1000);
                                            } else if (codeEntity.getCode().equals("400_6")) {
                                                mLoading.setResult(false, "用户未注册", 1000);
                                            } else if (codeEntity.getCode().equals("400_8")) {
                                                mLoading.setResult(false, "账号已被查封", 1000);
                                            } else {
                                                mLoading.setResult(false, "登录失败", 1000);
                                            }
                                        }
                                    },
                                    error -> mLoading.setResult(false, error.getMessage(), 1000)
                            );
                } else {
                    Toast.makeText(this, getResources().getString(R.string.password_count_error_message), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.password_no_null), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.username_no_null), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step: trades the authorization code for an access token, also sending the device UUID
     * from preferences. On success the token is stored in preferences, in
     * ListHolder.INSTANCE.LOGIN_TOKEN and in the accessToken field before loginThree() is called,
     * since loginThree() reads that field. A failed response and a thrown error both show the same
     * generic failure on mLoading.
     */
    public void loginTwo(String authorization_code) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("code", authorization_code);
        params.put("redirect_uri", "url");
        params.put("osVersion", "android");
        params.put("deviceUuid", SettingPreference.getUUID(mActivity));

        ApiClient.loginGetAccessToken(mActivity, params, NetConfig.Login.URL_TOKEN)
                .subscribe(loginAccessTokenEntity -> {
                            if (loginAccessTokenEntity.isOk()) {
                                SettingPreference.setUserToken(getApplicationContext(), loginAccessTokenEntity.getResult().getAccess_token());
                                ListHolder.INSTANCE.LOGIN_TOKEN = loginAccessTokenEntity.getResult().getAccess_token();
                                accessToken = loginAccessTokenEntity.getResult().getAccess_token();
                                loginThree();
                            } else {
                                mLoading.setResult(false, "登录失败", 1000);
                            }
                        },
                        error -> mLoading.setResult(false, "登录失败", 1000)
                );
    }

    /**
     * Final step: fetches the profile with the token appended as a query parameter. On success it
     * marks the user as logged in, saves the profile with dataFrom cleared, sets the push alias
     * and enables push, starts the photo download and the balance fetch, and posts the refresh
     * event. It then shows success and finishes the activity once the dialog's callback runs.
     */
    public void loginThree() {
        String url = NetConfig.Login.URL_USERINFO + "?access_token=" + accessToken;
        ApiClient.loginGetUserInfo(getApplicationContext(), null, url)
                        .subscribe(
                                userInfoEntity -> {
                                    if (userInfoEntity.isOk()) {
                                        MobclickAgent.onEvent(mActivity, "login");
                                        SettingPreference.saveLoginFlag(getApplicationContext(), true);
                                        UserInfoData result = userInfoEntity.getResult();
                                        result.setDataFrom("");//登陆时手动将dataFrom字段变成--> ""
                                        SettingPreference.saveUserInfo(getApplicationContext(), result);
                                        Utils.setPushAlias(getApplicationContext());

                                        SettingPreference.setPushEnabled(getApplicationContext(), true);
                                        ProductUtils.downloadMyPhoto(mActivity);
                                        getMoney();
                                        // Posted through a new Handler with a 1000 ms delay, after
                                        // the profile has already been saved above.
                                        new Handler().postDelayed(() -> RxBus.get().post("ref_my_personal_data", true), 1000);
                                        // getMoney() runs a second time in this completion
                                        // callback, and finish() waits until the dialog calls
                                        // back.
                                        mLoading.setResult(true, "登录成功", 1000, () -> {
                                            getMoney();
                                            LoginActivity.this.finish();
                                        });
                                    } else {
                                        // Only the banned-account code gets its own message here;
                                        // all other codes fall back to the generic one.
                                        if (userInfoEntity.getCode().equals("400_8")) {
                                            mLoading.setResult(false, "账号已被查封", 1000);
                                        } else {
                                            mLoading.setResult(false, "登录失败", 1000);
                                        }
                                    }
                                },
                                error -> mLoading.setResult(false, error.getMessage(), 1000)
                        );
    }

    /**
     * Fetches the live account and stores its diamond value through SettingPreference.setMoney.
     * Nothing is stored when the response is not ok or has no result, and errors go to an empty
     * handler, so a failed fetch leaves the stored value as it was.
     */
    public void getMoney() {
        ApiClient.getLiveAccountInfo(this)
                .subscribe(liveAccountInfoEntity -> {
                            if (liveAccountInfoEntity.isOk() && liveAccountInfoEntity.result != null) {
                                SettingPreference.setMoney(LoginActivity.this, liveAccountInfoEntity.result.diamond);
                            }
                        }, throwable -> {
                        }
                );
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Log.d("dev_user", "按下了back键 onBackPressed()");
    }

    /**
     * Shared watcher for both fields: each instance updates the flag for its own field id, then
     * recomputes the button state from both flags. For example, an 11-character name with a
     * 5-character password leaves the button disabled; typing a sixth password character enables
     * it, and deleting one disables it again.
     */
    class EditTextChangeListener implements TextWatcher {
        private int mEtId;

        private EditTextChangeListener(int etId) {
            mEtId = etId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            switch (mEtId) {
                case R.id.loginNameEt:
                    // Only the character count is checked, so any 11-character text passes
                    // whatever its content.
                    if (text.length() >= 11) {
                        isLoginNameInput = true;
                    } else {
                        isLoginNameInput = false;
                    }
                    break;
                case R.id.loginPwdEt:
                    if (text.length() >= 6) {
                        isLoginPwdInput = true;
                    } else {
                        isLoginPwdInput = false;
                    }
                    break;
            }

            if (isLoginNameInput && isLoginPwdInput) {
                mLoginBtn.setEnabled(true);
            } else {
                mLoginBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause() under the same page name, so the two
        // labels must stay identical.
        MobclickAgent.onPageStart("登录页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页面");
        MobclickAgent.onPause(this);

    }
}
