/*
 * Second step of binding a phone number: shows the phone passed in the "phone" extra, takes an SMS
 * code and submits it with that phone and the "pwd" extra to the bindUser API. A SmsCodeTimer owns
 * the resend control and countdown and calls back onSendClick, which requests a new code through
 * getVerifyCode. The confirm button stays disabled until the code field has text. submitBind then
 * shows a LoadingDialog whose result either shows an error or, on success, updates the cached user
 * and opens the main page. goToMainPage also posts true on the "registerbase_isneed_close" bus
 * key, which RegisterBaseActivity listens to so that it finishes itself.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.MainPageActivity;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.SmsCodeTimer;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.cache.UserManager;
import com.fenmenix.myvideo.util.http.OkHttpStack;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号：填写验证码并完成绑定
 */

@SuppressWarnings("ALL")
public class BindActivity extends BaseActivity implements View.OnFocusChangeListener, SmsCodeTimer.SendListener {
    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    //顶部区域
    @ViewInject(R.id.reg_top_ll)
    private LinearLayout reg_top_ll;
    //手机号
    @ViewInject(R.id.reg_phone_tv)
    private TextView phoneText;
    //验证码
    @ViewInject(R.id.reg_check_ll)
    private LinearLayout regCheckLayout;
    @ViewInject(R.id.reg_pwd_et)
    private EditText reg_pwd_et;
    @ViewInject(R.id.reg_pwd_ll)
    private RelativeLayout reg_pwd_ll;
    @ViewInject(R.id.reg_timer_btn)
    private ImageView reg_timer_btn;
    @ViewInject(R.id.reg_timer_tv)
    private TextView reg_timer_tv;
    //按钮
    @ViewInject(R.id.reg_ok_btn)
    private Button reg_ok_btn;

    /**
     * Created in init; drives the resend control and countdown and reports resend taps through
     * onSendClick.
     */
    private SmsCodeTimer smsTimer;
    /**
     * Screen size is read once in init and used only there to size views.
     */
    private int screenHeight;
    private int screenWidth;

    /**
     * Recreated by each send or bind request, so it refers to the latest dialog; onDestroy
     * dismisses it if any request ran.
     */
    private LoadingDialog loadingDialog;
    /**
     * Both come from the launching intent and are sent unchanged with the bind request; phone is
     * also displayed and used for resends.
     */
    private String phone;
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg;
    }

    @Override
    public void init() {
        if (isTranslucentStatusEnabled()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        screenHeight = AppUtils.getScreenHeight(this);
        screenWidth = AppUtils.getScreenWidth(this);

        setSupportActionBar(toolbar);

        // Starts disabled; the TextWatcher below enables and disables it as the code field fills
        // or empties.
        reg_ok_btn.setEnabled(false);
        reg_ok_btn.setText(R.string.bind_check_finish_bind);

        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("pwd");
        //topLayout
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) reg_top_ll.getLayoutParams();
        // The top block takes half the screen height, e.g. 1920 px gives 960.
        coordinatorParams.height = screenHeight / 2;
        reg_top_ll.setLayoutParams(coordinatorParams);
        //codeLayout
        LinearLayout.LayoutParams phoneParams = (LinearLayout.LayoutParams) reg_pwd_ll.getLayoutParams();
        // Integer math multiplies before dividing: a 1080 px wide screen gives 1080*4/5 = 864 px,
        // for both the code row and the button.
        phoneParams.width = screenWidth * 4 / 5;
        reg_pwd_ll.setLayoutParams(phoneParams);
        //okButton
        LinearLayout.LayoutParams nextStepParams = (LinearLayout.LayoutParams) reg_ok_btn.getLayoutParams();
        nextStepParams.width = screenWidth * 4 / 5;
        reg_ok_btn.setLayoutParams(nextStepParams);
        reg_ok_btn.setOnClickListener(this);
        reg_pwd_et.setOnFocusChangeListener(this);

        // The toolbar back arrow returns to the phone entry page, whereas the system back key only
        // closes this page.
        toolbar.setNavigationOnClickListener(this::goToBindPhone);
        //计时初始化
        smsTimer = new SmsCodeTimer(this, "register", reg_timer_btn, reg_timer_tv);
        // The countdown starts as soon as the page opens, before the listener is attached; a later
        // resend restarts it in onSendSuccess.
        smsTimer.startCountdown();
        smsTimer.setOnSendListener(this);
        phoneText.setText(phone);
        reg_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
        reg_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code enables the button with the active style, and clearing the
                // field disables it and restores the grey style; the code's length is not checked.
                if (s.length() > 0) {
                    reg_ok_btn.setEnabled(true);
                    reg_ok_btn.setBackgroundResource(R.drawable.shape_round_r100);
                    reg_ok_btn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    reg_ok_btn.setEnabled(false);
                    reg_ok_btn.setBackgroundResource(R.drawable.shape_round_f2f2f2);
                    reg_ok_btn.setTextColor(getResources().getColor(R.color.font_gary));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 返回输入手机号页面
     */
    final void goToBindPhone(View view) {
        // Opens ChangeBindActivity and closes this page, so the phone number can be entered again.
        openActivity(ChangeBindActivity.class);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_ok_btn:
                submitBind();
                break;
        }
    }

    /**
     * 发送验证码
     */
    @Override
    public void onSendClick() {
        // A resend goes out only for an 11-character phone; any other length shows a toast
        // instead.
        if (phone.length() != 11) {
            showToast(getResources().getString(R.string.username_no_null));
        } else {
            sendVerifyCode();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void sendVerifyCode() {
        // Sends isReg "true" like the registration request; the result body is not read, only
        // success or failure matters.
        loadingDialog = LoadingDialog.create(context, getString(R.string.bind_check_sending));
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("isReg", "true");
        OkHttpStack.getInstance().getApiService().getVerifyCode(params)
                .compose(applySchedulers())
                .compose(bindLifecycle())
                .subscribe(this::onSendSuccess,
                        this::onSendError);
    }

    final void onSendSuccess(BaseResult result) {
        // A successful resend restarts the countdown, so the user must wait again before another
        // resend.
        loadingDialog.showResult(true, getResources().getString(R.string.send_success), 1000);
        smsTimer.startCountdown();
    }

    final void onSendError(Throwable e) {
        loadingDialog.showResult(false, e.getMessage(), 1000);
    }


    private void submitBind() {
        // The code is sent exactly as typed, without trimming.
        String verifyCode = reg_pwd_et.getText().toString();
        loadingDialog = LoadingDialog.create(this, getString(R.string.bind_check_binding));
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pass", password);
        params.put("code", verifyCode);
        OkHttpStack.getInstance().getApiService().bindUser(params)
                .compose(applySchedulers())
                .compose(bindLifecycle())
                .subscribe(this::onBindSuccess,
                        this::onBindError);
    }

    final void onBindSuccess(BaseResult result) {
        // Only an ok result changes local data: the cached user gets the bound phone and canBand
        // "0", and is saved before the success message shows.
        if (result.isOk()) {
            //修改本地数据
            UserInfoData user = UserManager.getUserInfo(this);
            user.bandPhone = phone;
            user.canBand = "0";
            UserManager.saveUserInfo(this, user);
            // goToMainPage runs as the follow-up once the dialog has shown its success result.
            loadingDialog.showResultThen(true,
                    getString(R.string.bind_check_bind_success), 1000,
                    this::goToMainPage);
        } else {
            // A non-ok result keeps the user on this page and shows the server's message.
            loadingDialog.showResult(false, result.getMsg(), 1000);
        }
    }

    final void goToMainPage() {
        // Posting true makes a RegisterBaseActivity subscribed to this key finish as well.
        RxBus.getInstance().post("registerbase_isneed_close", true);
        openActivity(MainPageActivity.class);
        finish();
    }

    final void onBindError(Throwable e) {
        // A failed request shows the exception message; the entered code stays in the field for
        // another attempt.
        loadingDialog.showResult(false, e.getMessage(), 1000);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.reg_pwd_et:
                    // Records an analytics event each time the code field gains focus.
                    MobclickAgent.onEvent(context, "BindActivity_reg_pwd_et");
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics start and end events pair.
        MobclickAgent.onPageStart("注册-填写验证码页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册-填写验证码页面");
    }
}
