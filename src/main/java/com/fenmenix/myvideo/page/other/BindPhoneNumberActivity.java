/*
 * Takes a phone number and a password and asks the server to send a bind code to that phone. On
 * success the loading dialog shows the result for a second, then goToChangeBind passes the phone
 * and the encoded password on and closes this page. Touching either input swaps the highlight
 * background between the two fields. A loading dialog is created for each send, shows that send's
 * outcome, and is dismissed in onDestroy.
 */
package com.fenmenix.myvideo.page.other;

import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.PasswordUtil;
import com.fenmenix.myvideo.util.http.OkHttpStack;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号：输入手机号和密码，发送绑定验证码后进入填写验证码页面 (BindActivity, which gets
 * "phone" and "pwd").
 */
public class BindPhoneNumberActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.reg_base_phone_ll)
    private LinearLayout phoneLayout;
    @ViewInject(R.id.reg_base_phone_et)
    private EditText phoneEdit;
    @ViewInject(R.id.reg_base_pwd_ll)
    private RelativeLayout pwdLayout;
    @ViewInject(R.id.reg_base_pwd_et)
    private EditText pwdEdit;
    @ViewInject(R.id.reg_base_next_btn)
    private Button nextButton;

    private WeakHandler handler = new WeakHandler();
    private LoadingDialog loadingDialog;
    /**
     * Set when Next is tapped. The callbacks and goToChangeBind reuse this value, so the number
     * passed on is the one the code was sent to, even if the field was edited later.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_base;
    }

    @Override
    public void init() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(BindPhoneNumberClickListener.create(this));
        // Shows the keyboard 200 ms after init, once the views are laid out.
        handler.postDelayed(BindPhoneNumberRunnable.create(this), 200L);
        phoneEdit.setOnTouchListener(BindPhoneNumberTouchListener.create(this));
        phoneEdit.setOnClickListener(BindPhoneNumberSecondaryClickListener.create(this));
        pwdEdit.setOnTouchListener(BindPhoneNumberDispatchTouchListener.create(this));
        pwdEdit.setOnClickListener(BindPhoneNumberTertiaryClickListener.create(this));
        // Password input shows masked characters.
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        nextButton.setOnClickListener(this);
    }

    final void focusPhoneInput() {
        showKeyBoard(phoneEdit);
    }

    final void onBackClick(View view) {
        finish();
    }

    // 手机号输入框高亮
    final boolean onPhoneTouch(View view, MotionEvent motionEvent) {
        onPhoneFocusChange(view);
        // Returning false lets the touch go on to normal handling, so the field still gets focus
        // and a cursor.
        return false;
    }

    final void onPhoneFocusChange(View view) {
        // Highlights this field and resets the other one to the grey stroke.
        phoneLayout.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        pwdLayout.setBackgroundResource(R.drawable.shape_stroke_cccccc);
    }

    // 密码输入框高亮
    final boolean onPwdTouch(View view, MotionEvent motionEvent) {
        onPwdFocusChange(view);
        return false;
    }

    final void onPwdFocusChange(View view) {
        pwdLayout.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        phoneLayout.setBackgroundResource(R.drawable.shape_stroke_cccccc);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reg_base_next_btn) {
            phone = phoneEdit.getText().toString();
            // Both fields are required and either one empty shows the same message. Phone text is
            // not trimmed, so spaces alone pass this check.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwdEdit.getText())) {
                showToast(getString(R.string.username_no_null));
            } else {
                sendCode();
            }
        }
    }

    private void sendCode() {
        // Kept in a field so the result callbacks can show the outcome in it and onDestroy can
        // dismiss it.
        loadingDialog = LoadingDialog.create(context, getString(R.string.bind_check_sending));
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Only the phone is sent here; the password is not sent until the next page.
        OkHttpStack.getInstance().getApiService().getBindCode(params)
                .compose(applySchedulers())
                .compose(bindLifecycle())
                .subscribe(BindPhoneNumberResultConsumer.create(this), BindPhoneNumberErrorConsumer.create(this));
    }

    final void onSendCodeSuccess(BaseResult result) {
        if (result.isOk()) {
            // On success the dialog shows the success text for 1000 ms, then runs the callback
            // built from this activity.
            loadingDialog.showResultThen(true, getString(R.string.send_success), 1000,
                    BindPhoneNumberLoadingCallback.create(this));
        } else {
            // On failure the server message shows for 1000 ms and the user stays on this page to
            // retry.
            loadingDialog.showResult(false, result.getMsg(), 1000);
        }
    }

    final void onSendCodeError(Throwable e) {
        loadingDialog.showResult(false, e.getMessage(), 1000);
    }

    /** Opens the code page with the phone and the encoded password. */
    final void goToChangeBind() {
        // The password is read from the field now, at navigation time, and encoded before it
        // leaves this page.
        String pwd = PasswordUtil.encode(pwdEdit.getText().toString());
        AppUtils.startActivityWithExtras(this, BindActivity.class, new String[]{"phone", "pwd"}, new String[]{phone, pwd});
        // Finishing removes this page, so going back from the next page does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after a send, so it may still be null here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
