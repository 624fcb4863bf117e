/*
 * First step of registration: collects a phone number and a password, requests an SMS code for
 * that phone, and on success opens RegisterActivity with the phone and the encoded password. init
 * sizes the layout, links the agreement text to a WebActivity and registers for the
 * "registerbase_isneed_close" bus key. bindListeners subscribes to that key and sets up input
 * watchers and field highlighting. Two flags, phoneValid and pwdValid, are shared by the
 * InputWatcher instances and together decide whether the next button is enabled. The page stays
 * open after starting RegisterActivity and finishes on back or when true arrives on the bus key.
 */
package com.fenmenix.myvideo.page.other;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.PasswordUtil;
import com.fenmenix.myvideo.util.bus.EventSubscriber;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.http.OkHttpStack;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.text.FaceUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 注册：输入手机号和密码，发送验证码后进入注册页面
 */
@Deprecated
public class RegisterBaseActivity extends BaseActivity implements View.OnFocusChangeListener {
    //顶部区域
    @ViewInject(R.id.reg_base_top_ll)
    private LinearLayout topLayout;
    //手机号
    @ViewInject(R.id.reg_base_phone_ll)
    private LinearLayout reg_base_phone_ll;
    @ViewInject(R.id.reg_base_phone_et)
    private EditText reg_base_phone_et;
    @ViewInject(R.id.reg_base_pwd_ll)
    private RelativeLayout pwdLayout;
    @ViewInject(R.id.reg_base_pwd_et)
    private EditText pwdEdit;
    //查看密码
    @ViewInject(R.id.reg_base_see_pwd_btn)
    private ImageView seePwdButton;
    //下一步
    @ViewInject(R.id.reg_base_next_btn)
    private Button reg_base_next_btn;
    //用户协议
    @ViewInject(R.id.login_base_tv_agreement)
    private TextView agreementText;

    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    private int screenHeight;
    private int screenWidth;

    /**
     * Stream of close events, created in init and unregistered in onDestroy; bindListeners
     * subscribes to it, so it must already be set when that runs.
     */
    private Observable<Boolean> closeSubscription;

    /**
     * Used only for the delayed keyboard popup; the library's WeakHandler holds posted runnables
     * by weak reference.
     */
    private WeakHandler handler = new WeakHandler();
    private LoadingDialog loadingDialog;

    //手机号长度是否有效
    private boolean phoneValid;
    //密码长度是否有效
    private boolean pwdValid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_base;
    }

    @Override
    public void init() {
        if (isTranslucentStatusEnabled()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        screenHeight = AppUtils.getScreenHeight(this);
        screenWidth = AppUtils.getScreenWidth(this);

        setSupportActionBar(toolbar);

        // The phone field's keyboard is requested 200 ms later through the handler rather than
        // directly inside init.
        handler.postDelayed(this::showPhoneKeyboard, 200L);

        // Registered here rather than in bindListeners, which subscribes to this observable and
        // needs it non-null.
        closeSubscription = RxBus.getInstance().register("registerbase_isneed_close", Boolean.class);

        //topLayout
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) topLayout.getLayoutParams();
        // Same sizing as the bind page: the top block is half the screen height and each row 4/5
        // of the width, e.g. 1080 px gives 864 px.
        coordinatorParams.height = screenHeight / 2;
        topLayout.setLayoutParams(coordinatorParams);
        //phoneLayout
        LinearLayout.LayoutParams phoneParams = (LinearLayout.LayoutParams) reg_base_phone_ll.getLayoutParams();
        phoneParams.width = screenWidth * 4 / 5;
        reg_base_phone_ll.setLayoutParams(phoneParams);
        //pwdLayout
        LinearLayout.LayoutParams pwdParams = (LinearLayout.LayoutParams) pwdLayout.getLayoutParams();
        pwdParams.width = screenWidth * 4 / 5;
        pwdLayout.setLayoutParams(pwdParams);
        //nextStepButton
        LinearLayout.LayoutParams nextStepParams = (LinearLayout.LayoutParams) reg_base_next_btn.getLayoutParams();
        nextStepParams.width = screenWidth * 4 / 5;
        reg_base_next_btn.setLayoutParams(nextStepParams);
        // -----------------agreement
        Intent agreementIntent = new Intent();
        // The intent opens WebActivity on the terms page; setLinkSpan receives a pattern matching
        // text between 《 and 》 that contains no '#'.
        agreementIntent.putExtra("pageName", getString(R.string.login_user_rule));
        agreementIntent.putExtra("url", ApiConfig.WebPageUrls.sPageProvision2Url);
        agreementIntent.setClass(this, WebActivity.class);
        FaceUtils.setLinkSpan(this, agreementText, "《[^#]+》", agreementIntent);

        reg_base_next_btn.setOnClickListener(this);
        seePwdButton.setOnClickListener(this);
        reg_base_phone_et.setOnFocusChangeListener(this);
        pwdEdit.setOnFocusChangeListener(this);
        // The toolbar back arrow just closes this page, with no bus event.
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    /**
     * 延迟弹出手机号输入键盘
     */
    final void showPhoneKeyboard() {
        showKeyBoard(reg_base_phone_et);
    }

    // 返回
    final void onBackClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_base_see_pwd_btn:
                // pwdVisible starts false, so the first tap shows the password as plain text with
                // the open-eye icon, and the next tap masks it again.
                if (!pwdVisible) {
                    pwdEdit.setInputType(visiblePwdInputType);
                    seePwdButton.setImageResource(R.mipmap.register_base_see);
                } else {
                    pwdEdit.setInputType(hiddenPwdInputType);
                    seePwdButton.setImageResource(R.mipmap.register_base_unsee);
                }
                // Flipped after the branch, so the branch above always tests the previous state.
                pwdVisible=!pwdVisible;
                break;
            case R.id.reg_base_next_btn:
                //发送验证码，成功后进入注册页面
                String phone = reg_base_phone_et.getText().toString();
                sendCode(phone);
                break;
        }
    }

    @Override
    public void bindListeners() {
        // A true value finishes this page, false is ignored, and stream errors go to the empty
        // onFailure.
        closeSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object o) {
                handleResult((Boolean) o);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    RegisterBaseActivity.this.finish();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
        // Starts masked, which matches pwdVisible being false.
        pwdEdit.setInputType(hiddenPwdInputType);
        //初始时，按钮不可用
        reg_base_next_btn.setEnabled(false);
        // 聚焦时切换输入框背景
        reg_base_phone_et.setOnTouchListener(this::onPhoneTouch);
        // Touch and click both apply the same highlight: the chosen field gets the active border
        // and the other gets the grey one.
        reg_base_phone_et.setOnClickListener(this::onPhoneFieldClick);
        pwdEdit.setOnTouchListener(this::onPwdTouch);
        pwdEdit.setOnClickListener(this::onPwdFieldClick);
        // Each watcher carries its field id, so it updates only that field's flag before the
        // shared enable check.
        reg_base_phone_et.addTextChangedListener(new InputWatcher(R.id.reg_base_phone_et));
        pwdEdit.addTextChangedListener(new InputWatcher(R.id.reg_base_pwd_et));
    }


    private boolean pwdVisible;
    // 129：文本密码
    private int hiddenPwdInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private int visiblePwdInputType = InputType.TYPE_CLASS_TEXT;

    // 手机号输入框高亮
    final boolean onPhoneTouch(View view, MotionEvent motionEvent) {
        reg_base_phone_ll.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        pwdLayout.setBackgroundResource(R.drawable.shape_stroke_cccccc);
        // Returning false leaves the touch to the EditText, so focus and cursor placement still
        // happen.
        return false;
    }

    // 手机号输入框高亮
    final void onPhoneFieldClick(View v) {
        reg_base_phone_ll.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        pwdLayout.setBackgroundResource(R.drawable.shape_stroke_cccccc);
    }

    // 密码输入框高亮
    private boolean onPwdTouch(View view, MotionEvent motionEvent) {
        pwdLayout.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        reg_base_phone_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);
        // Returning false here also lets the password field handle the touch normally.
        return false;
    }

    // 密码输入框高亮
    final void onPwdFieldClick(View v) {
        pwdLayout.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
        reg_base_phone_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);
    }

    class InputWatcher implements TextWatcher {
        /**
         * Layout id of the watched field; it chooses which flag onTextChanged updates.
         */
        private int fieldId;

        private InputWatcher(@IdRes int id) {
            this.fieldId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (fieldId) {

                case R.id.reg_base_phone_et:
                    // The phone counts as valid at 11 or more characters, e.g. 10 digits keep the
                    // button disabled.
                    if (s.length() >= 11) {
                        phoneValid = true;
                    } else {
                        phoneValid = false;
                    }
                    break;
                case R.id.reg_base_pwd_et:
                    // The password must be 6 to 20 characters inclusive: lengths of 5 or 21 fail,
                    // and 6 or 20 pass.
                    if (s.length() >= 6&&s.length()<=20) {
                        pwdValid = true;
                    } else {
                        pwdValid = false;
                    }
                    break;
            }

            // Also reads the flag the other field set last, so the button is enabled only while
            // both are valid; both flags start false.
            if (phoneValid && pwdValid) {
                reg_base_next_btn.setEnabled(true);
                reg_base_next_btn.setBackgroundResource(R.drawable.shape_round_r100);
                reg_base_next_btn.setTextColor(getResources().getColor(R.color.white));
            } else {
                reg_base_next_btn.setEnabled(false);
                reg_base_next_btn.setBackgroundResource(R.drawable.shape_round_f2f2f2);
                reg_base_next_btn.setTextColor(getResources().getColor(R.color.font_gary));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same observable obtained in init, so the bus drops this page's close
        // subscription.
        RxBus.getInstance().unregister("registerbase_isneed_close", closeSubscription);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void sendCode(String phone) {
        // Replaces any earlier dialog; isReg "true" is sent along with the phone.
        loadingDialog = LoadingDialog.create(context, getString(R.string.bind_check_sending));
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("isReg", "true");
        OkHttpStack.getInstance().getApiService().getVerifyCode(params)
                .compose(applySchedulers())
                .compose(bindLifecycle())
                .subscribe(result -> onSendCodeSuccess(phone, result),
                        this::onSendCodeError);
    }

    private void onSendCodeSuccess(String phone, BaseResult result) {
        // RegisterActivity opens only as the follow-up after the success message, using the phone
        // captured when the button was tapped.
        loadingDialog.showResultThen(true, getResources().getString(R.string.send_success), 1000, () -> goToRegister(phone));
    }

    final void goToRegister(String phone) {
        Class<RegisterActivity> clazz = RegisterActivity.class;
        // The password is read now and passed through PasswordUtil.encode; the two arrays pair by
        // position, so phone goes out as "phone" and the encoded password as "pwd".
        String code = PasswordUtil.encode(pwdEdit.getText().toString());
        AppUtils.startActivityWithExtras(this, clazz, new String[]{"phone", "pwd"}, new String[]{phone, code});
    }

    final void onSendCodeError(Throwable e) {
        // A failed request shows the exception message and leaves the form as it was.
        loadingDialog.showResult(false, e.getMessage(), 1000);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.reg_base_phone_et:
                    // Each field sends its own analytics event when it gains focus.
                    MobclickAgent.onEvent(context, "RegisterBaseActivity_reg_base_phone_et");
                    break;
                case R.id.reg_base_pwd_et:
                    MobclickAgent.onEvent(context, "RegisterBaseActivity_reg_base_pwd_et");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must stay identical in onPause so the analytics start and end events pair.
        MobclickAgent.onPageStart("登录-注册页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录-注册页面");
    }
}
