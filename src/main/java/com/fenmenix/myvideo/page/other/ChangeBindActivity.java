/*
 * Lets the user bind a phone number to the account, or change an existing binding when the
 * "isRebind" extra is true. init sizes the input rows, listens for a country-code event and
 * re-checks the submit button on every text change. The timer button requests an SMS code and
 * starts a 60-second countdown kept in time and timerSubscription. Submitting sends phone, code,
 * area code and the MD5 of the password; on success the cached user info is updated, then events
 * or navigation follow fromWhich before the screen closes. loadingDialog is shared by the
 * send-code and bind flows.
 */
package com.fenmenix.myvideo.page.other;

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
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.MainPageControl;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api2.UserApiHelper;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;

public class ChangeBindActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    LiveToolbar toolbar;
    @BindView(R.id.ll_reg_country)
    RelativeLayout ll_reg_country;
    @BindView(R.id.reg_base_phone_ll)
    LinearLayout reg_base_phone_ll;
    @BindView(R.id.reg_verification_ll)
    RelativeLayout reg_verification_ll;
    @BindView(R.id.reg_pwd_ll)
    RelativeLayout reg_pwd_ll;
    @BindView(R.id.reg_base_next_btn)
    Button reg_base_next_btn;
    @BindView(R.id.reg_base_phone_et)
    EditText reg_base_phone_et;
    @BindView(R.id.reg_verification_et)
    EditText reg_verification_et;
    @BindView(R.id.reg_pwd_et)
    EditText reg_pwd_et;
    @BindView(R.id.reg_timer_tv)
    TextView reg_timer_tv;
    @BindView(R.id.reg_timer_btn)
    ImageView reg_timer_btn;
    @BindView(R.id.tv_reg_country_code)
    TextView tv_reg_country_code;
    @BindView(R.id.tv_reg_country)
    TextView tv_reg_country;

    private static final int TIMER_SECONDS = 60;
    /**
     * Countdown value, shown and then decremented (postfix) on each label update; resetTimer puts
     * it back to TIMER_SECONDS once it drops below zero.
     */
    private int time = TIMER_SECONDS;
    private Observable<Map> countryCodeObservable;
    /**
     * In rebind mode the password row is hidden, the password comes from the intent, changeBand is
     * sent as "1", and the keyboard Done action submits.
     */
    private boolean isRebind = false;
    /**
     * Filled from the "pwd" extra; in non-rebind mode submitBind overwrites it with the password
     * field's text before hashing.
     */
    private String password;
    /**
     * Any value other than 0, 1 or 2 makes the success path just finish without routing.
     */
    private int fromWhich = 0; //0 打开首页 1 直播中 2 个人
    private MainPageControl mainPageControl;
    /**
     * Replaced by a new dialog each time a code is requested or a bind is submitted; result
     * callbacks act on whichever dialog the field holds at that moment.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set on each timer click; stopped by resetTimer and by onDestroy.
     */
    private Subscription timerSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_bind;
    }


    @Override
    public void init() {
        // The observable is tied to this key in the bus; onDestroy unregisters it with the same
        // key.
        countryCodeObservable = EventBus.getInstance().register("country_code_observable", Map.class);
        isRebind = getIntent().getBooleanExtra("isRebind", isRebind);
        password = getIntent().getStringExtra("pwd");
        fromWhich = getIntent().getIntExtra("fromwhich", 0);
        setSupportActionBar(toolbar);
        toolbar.setNavigationLeftOnClickListener(this::onBackClick);
        toolbar.setTitle(isRebind ? getString(R.string.bind_change_bind_title) : getString(R.string.bind_phone_number_title));
        reg_base_next_btn.setText(isRebind ? getString(R.string.bind_change_bind_change) : getString(R.string.bind_change_bind));
        // 输入区域宽度为屏幕宽度的4/5
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_reg_country.getLayoutParams();
        // Division happens before multiplication, so a 1080 px screen gives 216*4 = 864 and a 1082
        // px screen also gives 864.
        layoutParams.width = getScreenWidth() / 5 * 4;
        ll_reg_country.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) reg_base_phone_ll.getLayoutParams();
        layoutParams.width = getScreenWidth() / 5 * 4;
        reg_base_phone_ll.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) reg_pwd_ll.getLayoutParams();
        layoutParams.width = getScreenWidth() / 5 * 4;
        reg_pwd_ll.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) reg_verification_ll.getLayoutParams();
        layoutParams.width = getScreenWidth() / 5 * 4;
        reg_verification_ll.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) reg_base_next_btn.getLayoutParams();
        layoutParams.width = getScreenWidth() / 5 * 4;
        reg_base_next_btn.setLayoutParams(layoutParams);
        // Stays disabled until updateNextButtonState sees valid input.
        reg_base_next_btn.setEnabled(false);
        reg_pwd_ll.setVisibility(isRebind ? View.GONE : View.VISIBLE);

        // The activity itself is the listener, so all three clicks are dispatched by onClick's
        // switch on the view id.
        reg_timer_btn.setOnClickListener(this);
        ll_reg_country.setOnClickListener(this);
        reg_base_next_btn.setOnClickListener(this);
        // A posted map must hold "country" and "code" entries, e.g. code 86 is shown as "+86"; if
        // the stream errors, the labels fall back to China and +86.
        countryCodeObservable.subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object o) {
                showCountry((Map) o);
            }

            protected void showCountry(Map data) {
                tv_reg_country.setText(data.get("country").toString());
                tv_reg_country_code.setText(String.valueOf("+" + data.get("code").toString()));
            }

            @Override
            protected void onEventError(Throwable e) {
                tv_reg_country.setText("中国");
                tv_reg_country_code.setText(String.valueOf("+" + 86));
            }
        });

        // One subscriber is shared by the three text-change streams, so editing any field
        // re-evaluates the button; textChanges also emits the current text on subscribe, giving an
        // initial evaluation.
        Subscriber watcher = new Subscriber() {
            @Override
            public void onNext(Object o) {
                onTextChanged((CharSequence) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void onTextChanged(CharSequence charSequence) {
                updateNextButtonState();
            }
        };

        RxTextView.textChanges(reg_base_phone_et).subscribe(watcher);
        RxTextView.textChanges(reg_verification_et).subscribe(watcher);
        RxTextView.textChanges(reg_pwd_et).subscribe(watcher);
        if (isRebind) {
            reg_verification_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Only the Done action passes the filter; it clicks the submit button, which goes
            // through onClick to submitBind.
            RxTextView.editorActions(reg_verification_et)
                    .filter(new Func1<Integer, Boolean>() {
                        @Override
                        public Boolean call(Integer integer) {
                            return integer == EditorInfo.IME_ACTION_DONE;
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
    }

    final void onBackClick(View view) {
        finish();
    }

    private void updateNextButtonState() {
        if (isRebind) {
            // The code must be exactly 6 characters and the phone non-empty; the password field is
            // checked only outside rebind mode, where it is visible.
            reg_base_next_btn.setEnabled(reg_verification_et.getText().length() == 6 && reg_base_phone_et.getText().length() > 0);
        } else {
            reg_base_next_btn.setEnabled(reg_verification_et.getText().length() == 6 && reg_base_phone_et.getText().length() > 0 && reg_pwd_et.getText().length() > 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_base_next_btn:
                submitBind();
                break;
            case R.id.ll_reg_country:
                openActivity(ChoiseCountryActivity.class);
                break;
            case R.id.reg_timer_btn:
                // Disabled so a new code cannot be requested until resetTimer re-enables it.
                reg_timer_btn.setEnabled(false);
                sendVerificationCode();
                reg_timer_tv.setBackgroundResource(R.color.transparent);
                reg_timer_tv.setTextColor(getResources().getColor(R.color.font_gary));
                // The first label shows 60 and leaves time at 59; the interval below then fires
                // every second on the main thread and calls onTimerTick.
                reg_timer_tv.setText(String.valueOf("倒计时" + time-- + "s"));
                // 每秒刷新一次倒计时
                timerSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onTimerTick, this::onTimerError);
                break;
        }
    }


    /**
     * Ticks show 59 down to 0; after showing 0, time is -1, so the next tick resets, giving about
     * 61 seconds before the button is usable again.
     */
    final void onTimerTick(Long aLong) {
        if (time < 0) {
            resetTimer();
        } else {
            reg_timer_tv.setText(String.valueOf("倒计时" + time-- + "s"));
        }
    }

    /**
     * Only a toast is shown; the countdown is not reset here.
     */
    final void onTimerError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    /**
     * Reads all fields at submit time, so a country chosen after requesting the code is the one
     * sent.
     */
    private void submitBind() {
        String vfCode = reg_verification_et.getText().toString();
        final String phone = reg_base_phone_et.getText().toString();
        if (!isRebind)
            password = reg_pwd_et.getText().toString();
        loadingDialog = LoadingDialog.create(this, getString(R.string.bind_check_binding));
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // changeBand tells the server whether this is a rebind ("1") or a first bind ("0").
        if (isRebind) params.put("changeBand", "1");
        else params.put("changeBand", "0");
        params.put("mobileCode", vfCode);
        // The password is sent as its MD5 digest, not as plain text.
        params.put("pass", Md5Utils.stringMd5(password));
        // Strips the display prefix, so "+86" is sent as "86".
        params.put("areaCode", tv_reg_country_code.getText().toString().replace("+", ""));
        // The phone is captured in the lambda so the cached user gets the exact number that was
        // submitted.
        ApiClient2.bindMobile(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onBindResult(phone, result), this::onBindError);
    }

    /**
     * On success the cached user records the bound phone and canBand "0", and onBindFinished runs
     * after the 1000 ms result display; on failure the server message is shown and the screen
     * stays open for retry.
     */
    final void onBindResult(final String phone, final BaseResult result) {
        if (result.isOk()) {
            UserInfoData user = SettingPreference.getUserInfo(this);
            user.bandPhone = phone;
            user.canBand = "0";
            SettingPreference.saveUserInfo(this, user);
            loadingDialog.showResultAndRun(true, getString(R.string.bind_check_bind_success), 1000, this::onBindFinished);
        } else {
            loadingDialog.showResult(false, result.getMsg(), 1000);
        }
    }

    /**
     * Posts a close event for the registration flow and a refresh for the profile page before
     * routing by fromWhich and finishing.
     */
    final void onBindFinished() {
        EventBus.getInstance().post("registerbase_isneed_close", true);
        EventBus.getInstance().post("ref_mine_observable", true);
        switch (fromWhich) {
            case 0:
                openActivity(MainPageActivity.class);
                break;
            case 1:
                EventBus.getInstance().post("BindMobileFromLive", true);
                break;
            case 2:
                EventBus.getInstance().post("BindMobileFromPerson", true);
                break;
        }
        finish();
    }

    final void onBindError(Throwable e) {
        loadingDialog.showResult(false, e.getMessage(), 1000);
    }

    /**
     * Called when the countdown passes zero or the code request fails; restores the button, the
     * enabled style and the retry label.
     */
    private void resetTimer() {
        reg_timer_btn.setEnabled(true);
        time = TIMER_SECONDS;
        timerSubscription.unsubscribe();
        reg_timer_tv.setBackgroundResource(R.drawable.verification_code_enable);
        reg_timer_tv.setTextColor(getResources().getColor(R.color.white));
        reg_timer_tv.setText(getString(R.string.reget_verification_code));
    }


    /**
     * Unregistering and stopping the timer keep events and ticks from touching this activity's
     * views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countryCodeObservable != null)
            EventBus.getInstance().unregister("country_code_observable", countryCodeObservable);
        if (timerSubscription != null)
            timerSubscription.unsubscribe();
    }

    private void sendVerificationCode() {
        loadingDialog = LoadingDialog.create(context, getString(R.string.bind_check_sending));
        loadingDialog.show();
        // The "+" is stripped from the area code as in submitBind; bindToLifecycle ends the
        // request with the activity lifecycle.
        UserApiHelper.requestMobileCode(tv_reg_country_code.getText().toString().replace("+", ""), reg_base_phone_et.getText().toString(), 4, this)
                .compose(bindToLifecycle())
                .subscribe(this::onSendCodeResult, this::onSendCodeError);
    }

    final void onSendCodeResult(BaseResult result) {
        if (result.isOk())
            loadingDialog.showResult(true, getResources().getString(R.string.send_success), 1000);
        else
            loadingDialog.showResult(false, result.getMsg(), 1000);
    }

    /**
     * Resets the countdown so the user can request a code again at once; the error stays visible
     * for 1500 ms.
     */
    final void onSendCodeError(Throwable e) {
        loadingDialog.showResult(false, e.getMessage(), 1500);
        resetTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Marks canBand "0" in the cached user without storing a phone, then routes like
     * onBindFinished but without the close and refresh events; it always returns true.
     */
    public boolean finishWithResult() {
        UserInfoData userInfo = SettingPreference.getUserInfo(this);
        userInfo.canBand = "0";
        SettingPreference.saveUserInfo(this, userInfo);
        switch (fromWhich) {
            case 0:
                openActivity(MainPageActivity.class);
                break;
            case 1:
                EventBus.getInstance().post("BindMobileFromLive", true);
                break;
            case 2:
                EventBus.getInstance().post("BindMobileFromPerson", true);
                break;
        }
        finish();
        return true;
    }
}
