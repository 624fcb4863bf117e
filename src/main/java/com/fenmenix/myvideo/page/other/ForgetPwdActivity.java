/*
 * A password-reset screen: the user picks a country, types a phone number, requests an SMS code,
 * then enters that code and a new password and submits them. Country picks arrive as maps on the
 * "country_code_observable" bus channel and fill the two country labels, whose code is later sent
 * with the SMS request. Tapping the timer button sends the request and starts a one-second
 * countdown that keeps the button disabled until it ends or the request fails. The submit button
 * follows three shared flags that the text watchers keep up to date. The password is MD5-hashed
 * before the reset call, and a success closes the screen.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api2.UserApiHelper;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.eventbus.RxEventBus;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Also acts as the focus listener for the phone and new-password fields, so focus events can be
 * logged for analytics.
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnFocusChangeListener {


    @BindView(R.id.toolbar)
    LiveToolbar toolbar;
    @BindView(R.id.forget_top_ll)
    LinearLayout forget_top_ll;
    @BindView(R.id.forget_phone_ll)
    LinearLayout forget_phone_ll;
    @BindView(R.id.forget_phone_et)
    EditText forget_phone_et;
    @BindView(R.id.forget_check_rl)
    RelativeLayout forget_check_rl;
    @BindView(R.id.forget_check_et)
    EditText forget_check_et;
    @BindView(R.id.forget_timer_tv)
    TextView forget_timer_tv;
    @BindView(R.id.forget_timer_btn)
    ImageView forget_timer_btn;
    @BindView(R.id.forget_new_pwd_rl)
    RelativeLayout forget_new_pwd_rl;
    @BindView(R.id.forget_new_pwd_et)
    EditText forget_new_pwd_et;
    @BindView(R.id.forget_see_pwd_btn)
    ImageView forget_see_pwd_btn;
    @BindView(R.id.forget_forget_btn)
    Button forget_forget_btn;
    @BindView(R.id.ll_reg_country)
    RelativeLayout ll_reg_country;
    @BindView(R.id.tv_reg_country)
    TextView tv_reg_country;
    @BindView(R.id.tv_reg_country_code)
    TextView tv_reg_country_code;
    @BindView(R.id.img_clear)
    ImageView img_clear;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Read once in init and used only to size the header and form rows.
     */
    private int screenHeight;
    private int screenWidth;

    /**
     * Each of these three flags is set only by the watcher for its own field, so the submit button
     * can be decided from all three at once.
     */
    private boolean checkFilled;
    private boolean passwordFilled;
    private boolean phoneFilled;

    /**
     * False means the password is masked; each tap on the eye icon flips it and swaps the input
     * type and icon together.
     */
    private boolean passwordVisible;
    /**
     * The badoo WeakHandler does not hold its posted runnables strongly, so the delayed keyboard
     * call does not keep a finished activity alive.
     */
    private WeakHandler handler = new WeakHandler();
    //如果输入框不想让它看到
    private int hiddenInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    //如果输入框想让它可见
    private int visibleInputType = InputType.TYPE_CLASS_TEXT;

    //倒计时总共60秒
    private static final int COUNTDOWN_SECONDS = 60;
    //倒计时获取验证码
    private int time = COUNTDOWN_SECONDS;
    /**
     * Set only when a countdown starts; resetTimer and onDestroy unsubscribe it.
     */
    private Subscription timerSubscription;

    /**
     * Created in init for the SMS request and replaced by a new instance in submitPasswordReset,
     * so onDestroy dismisses only the newest one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Kept so the same instance can be unregistered from the bus in onDestroy.
     */
    private Observable<Map> countryObservable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void init() {
        if (isTranslucentStatusEnabled()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        //得到屏幕的高度
        screenHeight = CommonUtils.getScreenHeight(this);
        screenWidth = CommonUtils.getScreenWidth(this);

        setSupportActionBar(toolbar);
        //订阅国家信息
        countryObservable = RxEventBus.getInstance().register("country_code_observable", Map.class);

        //延迟弹出手机号输入键盘
        handler.postDelayed(this::focusPhoneInput, 200);

        // A single dialog is shared by every SMS request, and each response reuses it to show its
        // result.
        loadingDialog = LoadingDialog.newInstance(context, getString(R.string.bind_check_sending));

        //主界面
        CoordinatorLayout.LayoutParams forget_top_ll_params = (CoordinatorLayout.LayoutParams) forget_top_ll.getLayoutParams();
        // The header takes half the screen height, e.g. 960 px on a 1920 px screen; the header
        // params are cast to the CoordinatorLayout type because the header's parent is assumed to
        // be that layout.
        forget_top_ll_params.height = screenHeight / 2;
        forget_top_ll.setLayoutParams(forget_top_ll_params);
        //国家信息
        LinearLayout.LayoutParams ll_reg_country_params = (LinearLayout.LayoutParams) ll_reg_country.getLayoutParams();
        // Each form row and the submit button get four fifths of the screen width, e.g. 1080 * 4 /
        // 5 = 864 px; the multiply runs before the divide, so integer division loses less.
        ll_reg_country_params.width = screenWidth * 4 / 5;
        ll_reg_country.setLayoutParams(ll_reg_country_params);
        //输入手机号码
        LinearLayout.LayoutParams forget_phone_ll_params = (LinearLayout.LayoutParams) forget_phone_ll.getLayoutParams();
        forget_phone_ll_params.width = screenWidth * 4 / 5;
        forget_phone_ll.setLayoutParams(forget_phone_ll_params);
        //输入验证码
        LinearLayout.LayoutParams forget_check_rl_params = (LinearLayout.LayoutParams) forget_check_rl.getLayoutParams();
        forget_check_rl_params.width = screenWidth * 4 / 5;
        forget_check_rl.setLayoutParams(forget_check_rl_params);
        //输入新密码
        LinearLayout.LayoutParams forget_new_pwd_rl_params = (LinearLayout.LayoutParams) forget_new_pwd_rl.getLayoutParams();
        forget_new_pwd_rl_params.width = screenWidth * 4 / 5;
        forget_new_pwd_rl.setLayoutParams(forget_new_pwd_rl_params);
        //输入完成按钮
        LinearLayout.LayoutParams forget_forget_btn_params = (LinearLayout.LayoutParams) forget_forget_btn.getLayoutParams();
        forget_forget_btn_params.width = screenWidth * 4 / 5;
        forget_forget_btn.setLayoutParams(forget_forget_btn_params);


        //判断手机号码是否合法
        forget_phone_et.addTextChangedListener(new PwdTextWatcher(R.id.forget_phone_et));
        //判断验证码是否合法
        forget_check_et.addTextChangedListener(new PwdTextWatcher(R.id.forget_check_et));
        //判断重置密码是否合法
        forget_new_pwd_et.addTextChangedListener(new PwdTextWatcher(R.id.forget_new_pwd_et));

        // All five views share the activity's onClick, which picks the action by view id.
        forget_see_pwd_btn.setOnClickListener(this);
        forget_forget_btn.setOnClickListener(this);
        forget_timer_btn.setOnClickListener(this);
        ll_reg_country.setOnClickListener(this);
        img_clear.setOnClickListener(this);

        // The code field gets no focus listener, so only the phone and password fields are logged.
        forget_phone_et.setOnFocusChangeListener(this);
        forget_new_pwd_et.setOnFocusChangeListener(this);

        // Typing in the password field is limited to the characters in the digits_password string
        // resource.
        forget_new_pwd_et.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_password)));

        // 左上角的返回按钮
        toolbar.setNavigationLeftOnClickListener(this::onBackClick);


        // A country pick updates both labels; if the stream fails, the labels fall back to China
        // and +86, so a country code is still there to send.
        countryObservable.subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object response) {
                Map stringMap = (Map) response;
                setCountry(stringMap);
            }

            // Both "country" and "code" must be in the map: a missing key gives null, and calling
            // toString on it throws.
            protected void setCountry(Map map) {
                tv_reg_country.setText(map.get("country").toString());
                // The label keeps the leading plus, e.g. code 86 shows as "+86";
                // sendVerificationCode strips it off again.
                tv_reg_country_code.setText(String.valueOf("+" + map.get("code").toString()));
            }

            @Override
            protected void onEventError(Throwable e) {
                tv_reg_country.setText("中国");
                tv_reg_country_code.setText(String.valueOf("+" + "86"));
            }
        });

        //当手机号变化时
        RxTextView.textChanges(forget_phone_et)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // RxTextView emits the current text as soon as it is subscribed, so the
                        // clear icon's visibility is right from the start, not only after the
                        // first edit.
                        onPhoneChanged((CharSequence) o);
                    }

                    public void onPhoneChanged(CharSequence charSequence) {
                        // Shows the clear button only while the phone field has text; tapping it
                        // empties the field, which hides the button again.
                        img_clear.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onPhoneError((Throwable) o);
                    }

                    public void onPhoneError(Throwable t) {

                    }
                });

    }

    /**
     * 让手机输入框获得焦点
     */
    final void focusPhoneInput() {
        // Runs from the delayed post in init rather than straight away, so the keyboard opens
        // about 200 ms after setup.
        showKeyBoard(forget_phone_et);
    }


    /**
     * 返回键监听
     */
    final void onBackClick(View v) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is released only if it was created, because init might not have got far
        // enough to create all three.
        if (loadingDialog != null) loadingDialog.dismiss();
        if (countryObservable != null) RxEventBus.getInstance().unregister("country_code_observable", countryObservable);
        if (timerSubscription != null) timerSubscription.unsubscribe();
    }


    @Override
    public void initListener() {
        // The button starts disabled and only PwdTextWatcher or updateForgetButton can enable it.
        forget_forget_btn.setEnabled(false);
        // Starts masked, which matches passwordVisible being false.
        forget_new_pwd_et.setInputType(hiddenInputType);


        // Each field gets both a touch listener and a click listener that set the same highlight,
        // so whichever one fires, the active row is outlined.
        forget_phone_et.setOnTouchListener(this::onPhoneTouch);
        forget_phone_et.setOnClickListener(this::resetPhoneBackground);
        forget_check_et.setOnTouchListener(this::onCheckTouch);
        forget_check_et.setOnClickListener(this::resetCheckBackground);
        forget_new_pwd_et.setOnTouchListener(this::onNewPwdTouch);
        forget_new_pwd_et.setOnClickListener(this::resetNewPwdBackground);

    }

    /**
     * 改变焦点的框颜色
     */
    final boolean onPhoneTouch(View v, MotionEvent event) {


        // The touched row gets the highlighted stroke and the other two get the plain grey one, so
        // exactly one row stands out.
        forget_phone_ll.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);

        forget_check_rl.setBackgroundResource(R.drawable.shape_stroke_cccccc);

        forget_new_pwd_rl.setBackgroundResource(R.drawable.shape_stroke_cccccc);

        // Returning false leaves the touch unconsumed, so the EditText still takes focus, moves
        // its cursor and raises the click.
        return false;
    }

    final void resetPhoneBackground(View view) {
        forget_phone_ll.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);

        forget_check_rl.setBackgroundResource(R.drawable.shape_stroke_cccccc);

        forget_new_pwd_rl.setBackgroundResource(R.drawable.shape_stroke_cccccc);

    }

    final boolean onCheckTouch(View v, MotionEvent event) {

        forget_check_rl.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);

        forget_phone_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);

        forget_new_pwd_rl.setBackgroundResource(R.drawable.shape_stroke_cccccc);

        return false;
    }

    final void resetCheckBackground(View view) {
        forget_check_rl.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);

        forget_phone_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);

        forget_new_pwd_rl.setBackgroundResource(R.drawable.shape_stroke_cccccc);

    }

    /**
     * 当点击到新密码时
     */
    final boolean onNewPwdTouch(View v, MotionEvent event) {

        forget_new_pwd_rl.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);

        forget_phone_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);

        forget_check_rl.setBackgroundResource(R.drawable.shape_stroke_cccccc);

        return false;
    }

    final void resetNewPwdBackground(View view) {
        forget_new_pwd_rl.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);

        forget_phone_ll.setBackgroundResource(R.drawable.shape_stroke_cccccc);

        forget_check_rl.setBackgroundResource(R.drawable.shape_stroke_cccccc);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_reg_country:
                openActivity(ChoiseCountryActivity.class);
                break;
            case R.id.img_clear:
                forget_phone_et.setText("");
                break;
            case R.id.forget_timer_btn:
                // The button stays disabled until resetTimer runs, so a second countdown cannot
                // start over a running one.
                forget_timer_btn.setEnabled(false);
                // The request is sent before the timer subscription exists, but its result is
                // delivered later on the main thread, so by then timerSubscription is set and
                // resetTimer can unsubscribe it.
                sendVerificationCode(forget_phone_et.getText().toString());
                forget_timer_tv.setBackgroundResource(R.color.transparent);
                forget_timer_tv.setTextColor(getResources().getColor(R.color.font_gary));
                // The post-decrement shows the current value and then lowers it: the first text is
                // "倒计时60s" and time is left at 59.
                String timerStr = "倒计时" + time-- + "s";
                forget_timer_tv.setText(String.valueOf(timerStr));

                // The interval first fires one second after subscribing, so the ticks go on from
                // 59 with no gap after the first text.
                timerSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onTimerTick, this::onTimerError);


                break;
            case R.id.forget_see_pwd_btn:
                // After this branch, the input type, the icon and the flag all agree on the new
                // visibility.
                if (!passwordVisible) {
                    forget_new_pwd_et.setInputType(visibleInputType);
                    forget_see_pwd_btn.setImageResource(R.mipmap.register_base_see);
                } else {
                    forget_new_pwd_et.setInputType(hiddenInputType);
                    forget_see_pwd_btn.setImageResource(R.mipmap.register_base_unsee);
                }
                passwordVisible = !passwordVisible;

                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                forget_new_pwd_et.setSelection(forget_new_pwd_et.getText().length());
                break;
            case R.id.forget_forget_btn:
                submitPasswordReset();
                break;
        }
    }


    final void onTimerTick(Long i) {
        // The ticks show 59 down to 0, which leaves time at -1, and the tick after that resets,
        // about 61 seconds after the tap in all.
        if (time < 0) {
            resetTimer();
        } else {
            // The same post-decrement as the first label, so the number shown is always one more
            // than the new value of time.
            String timerStr = "倒计时" + time-- + "s";
            forget_timer_tv.setText(String.valueOf(timerStr));
        }
    }

    final void onTimerError(Throwable e) {
        showToast(e.getMessage());
    }


    /**
     * Requires timerSubscription to be set; the request's error handler calls it too, which ends a
     * countdown early when sending fails.
     */
    private void resetTimer() {
        forget_timer_btn.setEnabled(true);
        // Restoring the full count lets the next tap start again from 60 seconds.
        time = COUNTDOWN_SECONDS;
        timerSubscription.unsubscribe();
        forget_timer_tv.setBackgroundResource(R.drawable.verification_code_enable);
        forget_timer_tv.setTextColor(getResources().getColor(R.color.white));
        forget_timer_tv.setText(getString(R.string.reget_verification_code));
    }

    //获取验证码
    private void sendVerificationCode(String mobile) {
        loadingDialog.show();

        // The country label's plus is dropped, e.g. "+86" becomes "86", before it is sent with the
        // phone number.
        String countrycode = tv_reg_country_code.getText().toString().replace("+", "");
        UserApiHelper.requestMobileCode(countrycode, mobile, 2, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult booleanBaseResult) {
                        onSendResult(booleanBaseResult);
                    }

                    public void onSendResult(BaseResult result) {
                        // A result that is not OK shows the server's message but leaves the
                        // countdown running, so the user waits it out before trying again.
                        if (result.isOk()) {
                            loadingDialog.showResult(true, getResources().getString(R.string.send_success), 1000);
                            // After a successful send, the submit button is checked again against
                            // the code and password fields.
                            updateForgetButton();
                        } else {
                            loadingDialog.showResult(false, result.getMsg(), 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadingDialog.showResult(false, throwable.getMessage(), 1000);
                        // A failed request stops the countdown at once and re-enables the timer
                        // button, so the user can ask again.
                        resetTimer();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * 检查是否可以提交了
     */
    private void updateForgetButton() {

        // Reads the fields again rather than trusting the flags, and writes the new results back
        // into checkFilled and passwordFilled.
        String check_et = forget_check_et.getText().toString();
        String pwd_et = forget_new_pwd_et.getText().toString();
        checkFilled = check_et.length() > 0;
        passwordFilled = (pwd_et.length() >= 6 && pwd_et.length() <= 20);

        // Only the code and password checks decide the button here; phoneFilled is not consulted.
        if (checkFilled && passwordFilled) {
            forget_forget_btn.setEnabled(true);
        } else {
            forget_forget_btn.setEnabled(false);
        }
    }

    /**
     * 提交密码重置
     */
    private void submitPasswordReset() {

        // The phone number and code are sent as typed; only the password is hashed.
        String mobile_et = forget_phone_et.getText().toString();
        String check_et = forget_check_et.getText().toString();
        String pwd_et = forget_new_pwd_et.getText().toString();

        // A new dialog with the submit message replaces the SMS one, so from now on the field
        // points at this instance.
        loadingDialog = LoadingDialog.newInstance(this, getString(R.string.forget_pw_look_backing));
        loadingDialog.show();

        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobile_et);
        // Md5Utils hashes the plain password before it goes into the request map, so the map never
        // holds the typed text.
        param.put("password", Md5Utils.stringMd5(pwd_et));
        param.put("mobileCode", check_et);
        ApiClient2.resetPassword(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResetResult, this::onResetError);
    }

    final void onResetResult(BaseResult result) {

        if (result.isOk()) {
            // On success the dialog shows the message and then runs finish as its callback, which
            // closes the screen; on failure the user stays to correct the input.
            loadingDialog.showResultThen(true, getString(R.string.forget_pw_setting_success), 1000, this::finish);
        } else {
            loadingDialog.showResult(false, result.getMsg(), 1000);
        }
    }

    final void onResetError(Throwable throwable) {
        loadingDialog.showResult(false, throwable.getMessage(), 1000);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only gaining focus is logged; losing focus does nothing.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.forget_phone_et:
                    MobclickAgent.onEvent(context, "ForgetPwdActivity_forget_phone_et");
                    break;

                case R.id.forget_new_pwd_et:
                    MobclickAgent.onEvent(context, "ForgetPwdActivity_forget_new_pwd_et");
                    break;
            }

        }

    }


    /**
     * One instance is made per field, each holding that field's view id, so the shared callback
     * knows which flag to update.
     */
    class PwdTextWatcher implements TextWatcher {
        private int fieldId;

        private PwdTextWatcher(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // An id that matches no case updates no flag, but the button state is still worked out
            // again below.
            switch (fieldId) {
                case R.id.forget_phone_et:
                    // A phone number counts as filled from 11 characters up, with no upper limit
                    // in this check.
                    phoneFilled = charSequence.length() >= 11;
                    break;
                case R.id.forget_check_et:
                    checkFilled = charSequence.length() > 0;
                    break;
                case R.id.forget_new_pwd_et:
                    // The password must be 6 to 20 characters long, inclusive: 5 or 21 characters
                    // fail, 6 and 20 pass.
                    passwordFilled = (charSequence.length() >= 6 && charSequence.length() <= 20);
                    break;
            }
            // All three flags must be true, so editing one field can disable the button even when
            // the other two are valid.
            if (phoneFilled && checkFilled && passwordFilled) {
                forget_forget_btn.setEnabled(true);
            } else {
                forget_forget_btn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


    /**
     * The page name passed here is the same one passed in onPause, so the start and end calls form
     * a pair for the page statistics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //umeng 页面统计
        MobclickAgent.onPageStart("找回密码页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //umeng 页面统计
        MobclickAgent.onPageEnd("找回密码页面");
    }
}
