/*
 * Runs a password-reset screen where the user enters a phone number, asks for an SMS code, types a
 * new password and submits. CountdownUtil owns the send-code button and calls sendListener when it
 * is tapped, which checks the number and requests a code. A successful request starts the
 * countdown and sets isGetMsg. Three TextWatchers keep one flag per input field, and the submit
 * button is enabled only when all four flags are true. forgetPwd sends the phone number, the code
 * and an MD5 hash of the new password, then stores the returned user info and closes the screen.
 */
package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.CodeEntity;
import com.fenmenix.myvideo.entity.UserInfoEntity;
import com.fenmenix.myvideo.util.CountdownUtil;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：找回密码
 */
public class FindPwdActivity extends BaseActivity implements CountdownUtil.OnSendListener {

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
    @ViewInject(R.id.findMsgTv)
    private TextView mFindMsgTv;
    @ViewInject(R.id.findBtn)
    private Button mFindBtn;
    @ViewInject(R.id.isSeeBtn)
    private ImageView mIsSeeBtn;

    private LoadingDialog mLoading;
    /**
     * Only these four flags decide whether the submit button is enabled. isGetMsg becomes true
     * after a successful code request and is never set back to false here.
     */
    private boolean isFindNameInput, isFindMsgInput, isFindPwdInput, isGetMsg = false;
    private boolean isCouldSeePwd = false;//是否能看到密码

    private CountdownUtil mCountdownUtil;

    @Override
    public int layoutID() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void init() {
        mToolbar.setTitle("找回密码");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        // mCountdownUtil is created here and registered in data(), so init must run before data.
        mCountdownUtil = new CountdownUtil(this, "findPwd", mFindMsgBtn, mFindMsgTv);
    }

    @Override
    public void data() {
        mIsSeeBtn.setOnClickListener(this);
        mFindBtn.setOnClickListener(this);
        mCountdownUtil.setOnSendListener(this);

        // Each watcher keeps its field's view id so that the shared onTextChanged knows which flag
        // to update.
        mFindNameEt.addTextChangedListener(new EditTextChangeListener(R.id.findNameEt));
        mSetNewPwdEt.addTextChangedListener(new EditTextChangeListener(R.id.setNewPwdEt));
        mFindMsgEt.addTextChangedListener(new EditTextChangeListener(R.id.findMsgEt));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isSeeBtn:
                if (isCouldSeePwd) {
                    mIsSeeBtn.setImageResource(R.mipmap.login_btn_plain_off);
                    // Password variation combined with the text class masks the characters, while
                    // the plain text class shows them.
                    mSetNewPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mIsSeeBtn.setImageResource(R.mipmap.login_btn_plain_on);
                    mSetNewPwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // The flag is flipped after the icon and input type change, so it always describes
                // what is currently on screen.
                isCouldSeePwd = !isCouldSeePwd;
                break;
            case R.id.findBtn:
                forgetPwd();
                break;
        }
    }

    /**
     * 点击发送验证码
     */
    @Override
    public void sendListener() {
        String phoneNum = mFindNameEt.getText().toString();
        // Only the length is checked: exactly 11 characters sends a request, while 10 or 12
        // characters only show a toast.
        if (phoneNum.length() != 11) {
            showToast(getResources().getString(R.string.username_no_null));
        } else {
            getVerificationCode(phoneNum);
        }
    }

    private void getVerificationCode(String phone) {
        mLoading = LoadingDialog.getLoadingDialog(this, "发送中", false, false);
        mLoading.show();

        Map<String, String> param = new HashMap();
        param.put("phone", phone);
        param.put("isReg", "false");

        ApiClient.getCodetPwd(mActivity,
                param, NetConfig.Code.URL_GET_CODE).subscribe(codeEntity -> {
            if (codeEntity.isOk()) {
                mCountdownUtil.startCountDownTimer();
                isGetMsg = true;
                // The button state is recomputed here because isGetMsg has just become true. If
                // all three fields were already valid, submit is enabled without another
                // keystroke.
                if (isFindNameInput && isFindMsgInput && isFindPwdInput && isGetMsg) {
                    mFindBtn.setEnabled(true);
                } else {
                    mFindBtn.setEnabled(false);
                }
                mLoading.setResult(true, getResources().getString(R.string.send_success), 1000);
            } else {
                // The code is compared as a string. 301, 330 and 336 each get their own message,
                // and any other failure code gets the generic send_error text.
                if (codeEntity.getCode().equals("301")) {
                    mLoading.setResult(false, "该手机号已被注册", 1000);
                } else if (codeEntity.getCode().equals("330")) {
                    mLoading.setResult(false, "请输入正确手机号码", 1000);
                } else if (codeEntity.getCode().equals("336")) {
                    mLoading.setResult(false, "注册获取验证码已超3次，请明天再试", 1000);
                } else {
                    mLoading.setResult(false, getResources().getString(R.string.send_error), 1000);
                }
            }
        }, error -> mLoading.setResult(false, getResources().getString(R.string.send_error), 1000));
    }

    private void forgetPwd() {
        String phone = mFindNameEt.getText().toString();
        String code = mFindMsgEt.getText().toString();
        String password = mSetNewPwdEt.getText().toString();
        mLoading = LoadingDialog.getLoadingDialog(this, "找回中");
        mLoading.show();

        Map<String, String> param = new HashMap();
        param.put("phone", phone);
        // The server receives the MD5 hash of the typed password, not the password text.
        param.put("pass", Md5Utils.stringMd5(password));
        param.put("code", code);

        ApiClient.getForgetPwd(mActivity,
                param, NetConfig.Forget.URL_Forget).subscribe(userInfoEntity -> {
            if (userInfoEntity.isOk()) {
                // On success the returned user info is saved through SettingPreference before the
                // result is shown.
                SettingPreference.saveUserInfo(FindPwdActivity.this, userInfoEntity.getResult());
                mLoading.setResult(true, "设置成功", 800);
                // finish is delayed 1000 ms while the result shows for 800 ms, so the user sees
                // the success message before the screen closes.
                new Handler().postDelayed(() -> {
                    finish();
                }, 1000);
            } else {
                mLoading.setResult(false, userInfoEntity.getMessage(), 1000);
            }
        }, error -> {
            // The throwable's own message is shown as the failure text.
            mLoading.setResult(false, error.getMessage(), 1000);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer when the screen is destroyed.
        mCountdownUtil.finishTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and resume here pair with the page end and pause in onPause, under the
        // same page name.
        MobclickAgent.onPageStart("找回密码页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找回密码页面");
        MobclickAgent.onPause(this);
    }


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
            // Rules per field: the phone number needs at least 11 characters, the code needs at
            // least one, and the password needs 6 to 18 characters inclusive. For example, a
            // 5-character password sets isFindPwdInput to false.
            switch (mEtId) {
                case R.id.findNameEt:
                    if (text.length() >= 11) {
                        isFindNameInput = true;
                    } else {
                        isFindNameInput = false;
                    }
                    break;
                case R.id.findMsgEt:
                    if (text.length() > 0) {
                        isFindMsgInput = true;
                    } else {
                        isFindMsgInput = false;
                    }
                    break;
                case R.id.setNewPwdEt:
                    if (text.length() >= 6 && text.length() <= 18) {
                        isFindPwdInput = true;
                    } else {
                        isFindPwdInput = false;
                    }
                    break;
            }

            // The button is re-evaluated after every change to any field, so deleting one
            // character can disable it again even after a code was received.
            if (isFindNameInput && isFindMsgInput && isFindPwdInput && isGetMsg) {
                mFindBtn.setEnabled(true);
            } else {
                mFindBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
