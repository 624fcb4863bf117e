/*
 * First step of phone sign-up. The user picks a country, which arrives as a bus event from the
 * country chooser, enters a phone number, asks for an SMS code and types a six-character code. The
 * next button then passes the code, the phone number and the area code to RegisterActivity1 in a
 * Bundle. Asking for a code starts a one-second interval that counts `time` down on the code
 * label. resetTimer restores the label when the count drops below zero or when the request errors.
 * onDestroy unregisters the bus stream and stops the interval.
 */
package com.fenmenix.myvideo.page.other;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.bus.ObservableBus;
import com.fenmenix.myvideo.util.api2.UserApiHelper;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 注册窗口提供的功能如下:
 * 1.获取手机验证码 {@link RegisterActivity#onClick(View)}
 * 2.带有选择国籍功能 {@link RegisterActivity#onClick(View)}
 * 3.验证码倒计时 {@link RegisterActivity#onTimerTick(Long)}
 * 4.敲回车验证信息 {@link RegisterActivity#init()}
 * 5.发送验证码 {@link RegisterActivity#sendVerificationCode()} {@link RegisterActivity#onSendCodeResult(BaseResult)}
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Starting countdown value; resetTimer puts `time` back to it.
     */
    private static final int countdownSeconds = 60;

    @BindView(R.id.toolbar)
    LiveToolbar toolbar;

    /** 选择国籍布局 */
    @BindView(R.id.ll_reg_country)
    RelativeLayout ll_reg_country;

    /** 输入手机电话号码布局 */
    @BindView(R.id.reg_base_phone_ll)
    LinearLayout reg_base_phone_ll;

    /** 输入验证码布局 */
    @BindView(R.id.reg_verification_ll)
    RelativeLayout reg_verification_ll;

    /** 下一步按钮 */
    @BindView(R.id.reg_base_next_btn)
    Button reg_base_next_btn;

    /** 手机号码输入框 */
    @BindView(R.id.reg_base_phone_et)
    EditText reg_base_phone_et;

    /** 验证码输入框 */
    @BindView(R.id.reg_verification_et)
    EditText reg_verification_et;

    /** 获取验证码按钮上面的文字倒计时 */
    @BindView(R.id.reg_timer_tv)
    TextView reg_timer_tv;

    /** 获取验证码按钮 */
    @BindView(R.id.reg_timer_btn)
    ImageView reg_timer_btn;

    /** 国家代号 */
    @BindView(R.id.tv_reg_country_code)
    TextView tv_reg_country_code;

    /** 国家 */
    @BindView(R.id.tv_reg_country)
    TextView tv_reg_country;

    /** 倒计时订阅 */
    private Subscription timerSubscription;

    /**
     * Seconds still shown on the label; each display uses the value and then lowers it, so the
     * label reads 60, 59 … 0, and the next tick, with `time` at -1, resets.
     */
    private int time = countdownSeconds;

    /**
     * Built anew for each code request; the result and error callbacks act on the latest instance.
     */
    private LoadingDialog loadingDialog;

    /**
     * Bus stream under the key "country_code_observable"; onDestroy unregisters it with the same
     * key.
     */
    private Observable<Map> countryCodeObservable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step1;
    }

    @Override
    public void init() {
        setSupportActionBar(toolbar);

        // Registered before the subscribe further down, which relies on this field.
        countryCodeObservable = ObservableBus.getInstance().register("country_code_observable", Map.class);

        //国家选择条
        LinearLayout.LayoutParams paramsCountry = (LinearLayout.LayoutParams) ll_reg_country.getLayoutParams();
        // Width is four fifths of the display, dividing first: 1080 / 5 * 4 = 864, and 1082 gives
        // 216 * 4 = 864 as well.
        paramsCountry.width = getDisplayWidth() / 5 * 4;
        ll_reg_country.setLayoutParams(paramsCountry);

        //下方手机输入框
        LinearLayout.LayoutParams paramsPhone = (LinearLayout.LayoutParams) reg_base_phone_ll.getLayoutParams();
        paramsPhone.width = getDisplayWidth() / 5 * 4;
        reg_base_phone_ll.setLayoutParams(paramsPhone);

        //验证码输入框
        LinearLayout.LayoutParams paramsYanzhengma = (LinearLayout.LayoutParams) reg_verification_ll.getLayoutParams();
        paramsYanzhengma.width = getDisplayWidth() / 5 * 4;
        reg_verification_ll.setLayoutParams(paramsYanzhengma);

        //下一步按钮
        LinearLayout.LayoutParams paramsBtn = (LinearLayout.LayoutParams) reg_base_next_btn.getLayoutParams();
        paramsBtn.width = getDisplayWidth() / 5 * 4;
        reg_base_next_btn.setLayoutParams(paramsBtn);
        // Stays disabled until the code field holds exactly six characters.
        reg_base_next_btn.setEnabled(false);

        reg_timer_btn.setOnClickListener(this);
        ll_reg_country.setOnClickListener(this);
        reg_base_next_btn.setOnClickListener(this);

        //返回键
        toolbar.setNavigationLeftOnClickListener(this::onBackClicked);

        //选择国籍
        countryCodeObservable.subscribe(new EventSubscriber<Map>() {
            @Override
            protected void onEvent(Map countryCodeMap) {
                tv_reg_country.setText(countryCodeMap.get("country").toString());
                tv_reg_country_code.setText(String.valueOf(countryCodeMap.get("code").toString()));
            }

            @Override
            protected void onEventError(Throwable e) {//默认中国
                tv_reg_country.setText("中国");
                tv_reg_country_code.setText(String.valueOf("0086"));
            }
        });

        //判断验证码是不是够6位
        RxTextView.textChanges(reg_verification_et).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Only a length of exactly six enables the button; both 5 and 7 disable it.
                reg_base_next_btn.setEnabled(charSequence.length() == 6);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        reg_verification_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Only the Done action set just above gets through the filter, and performClick sends it
        // into the next-button branch of onClick.
        RxTextView.editorActions(reg_verification_et).filter(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer eventId) {
                return eventId == EditorInfo.IME_ACTION_DONE;
            }
        }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                reg_base_next_btn.performClick();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    final void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_timer_btn://点击获取验证码
                // Disabling the button stops a second tap from starting another request and timer;
                // resetTimer turns it back on.
                reg_timer_btn.setEnabled(false);
                sendVerificationCode();

                //显示倒计时
                reg_timer_tv.setBackgroundResource(R.color.transparent);
                reg_timer_tv.setTextColor(getResources().getColor(R.color.font_gary));
                // Shows the first value at once, because the interval below first emits only after
                // 1000 ms.
                reg_timer_tv.setText(String.valueOf("倒计时" + time-- + "s"));
                //发出倒计时
                timerSubscription = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onTimerTick, this::showTimerError);
                break;
            case R.id.ll_reg_country://跳转选择国籍
                openActivity(ChoiseCountryActivity.class);
                break;
            case R.id.reg_base_next_btn:      //下一步，
                Bundle bundle = new Bundle();
                // A leading "+" is dropped from the area code, so "+86" is sent as "86"; the
                // default "0086" passes unchanged.
                bundle.putString("verification", reg_verification_et.getText().toString());
                bundle.putString("phone", reg_base_phone_et.getText().toString());
                bundle.putString("areaCode", tv_reg_country_code.getText().toString().replace("+", ""));
                openActivityWithBundle(RegisterActivity1.class, bundle);
                break;
        }
    }

    /**
     * 倒计时
     */
    final void onTimerTick(Long count) {
        // The tick count is ignored; progress lives only in `time`.
        if (time < 0) {
            resetTimer();
        } else {
            reg_timer_tv.setText(String.valueOf("倒计时" + time-- + "s"));
        }
    }

    final void showTimerError(Throwable e){
        showToast(e.getMessage());
    }

    /**
     * 重置倒计时
     */
    private void resetTimer() {
        reg_timer_btn.setEnabled(true);
        time = countdownSeconds;
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        reg_timer_tv.setBackgroundResource(R.drawable.verification_code_enable);
        reg_timer_tv.setTextColor(getResources().getColor(R.color.white));
        reg_timer_tv.setText(getString(R.string.reget_verification_code));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countryCodeObservable != null) ObservableBus.getInstance().unregister("country_code_observable", countryCodeObservable);
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    /**
     * 发送验证码，最后返回 result ,发送成功就会显示发送成功，发送失败会出失败提示框
     */
    private void sendVerificationCode() {
        loadingDialog = LoadingDialog.newInstance(mContext, getString(R.string.bind_check_sending));
        loadingDialog.show();

        // Sends the area code without "+", the phone number as typed and the constant 1;
        // bindToLifecycle ties the request to this screen's lifecycle.
        UserApiHelper.requestMobileCode(tv_reg_country_code.getText().toString().replace("+", ""), reg_base_phone_et.getText().toString(), 1, this)
        .compose(bindToLifecycle())
        .subscribe(this::onSendCodeResult, this::onSendCodeError);
    }

    /**
     * 获取验证码请求的结果
     */
    final void onSendCodeResult(BaseResult result) {
        // Unlike onSendCodeError, a rejected result only shows the server message and leaves the
        // countdown running.
        if (result.isOk()) {
            loadingDialog.showResult(true, getResources().getString(R.string.send_success), 1000);
        } else {
            loadingDialog.showResult(false, result.getMsg(), 1000);
        }
    }

    /**
     * 获取验证码错误出现的提示框
     * @param error 错误
     */
    final void onSendCodeError(Throwable error) {
        // The error stays on screen for 1500 ms, and resetting the timer lets the user ask for a
        // code again at once.
        loadingDialog.showResult(false, error.getMessage(), 1500);
        CommonUtils.logDebug("glc", error.getMessage() + ":getCode");
        resetTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("注册页面"); //统计页面
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册页面");
    }
}
