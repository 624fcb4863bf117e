/*
 * Runs the launch screen: it sizes the layout, stores network details in the background and checks
 * five runtime permissions, opening PermissionsActivity when lacksPermissions reports any missing.
 * Once permissions are settled, initStorageAndObservers creates a storage directory, listens for a
 * finish event, uploads device parameters to cache remote config and picks the next screen. A
 * logged-in user with a complete profile is auto-logged-in and then sent to an ad screen or the
 * main page; other users go to profile completion or login. Login and profile navigations are
 * posted on a main-looper handler with computeDelay, so the splash stays up until splashDuration
 * after init. The finished flag, handler and retryCount are shared by these callbacks.
 */
package com.fenmenix.myvideo.page;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.ADEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.DeviceInfo;
import com.fenmenix.myvideo.entity.OpenScreenConfigEntity;
import com.fenmenix.myvideo.entity.StreamAndroid;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.page.other.PermissionsActivity;
import com.fenmenix.myvideo.page.other.RegisterUserInfoActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.LoginManager;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.event.EventCenter;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 引导页
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These ids must stay final with constant initializers, because StepRunnable switches on them
     * and Java accepts only constant expressions as case labels.
     */
    private final int stepShowCancel = 0;
    private final int stepEnterA = 1;
    private final int stepEnterB = 2;
    private final int stepEnterC = 3;
    private final int stepEnterD = 4;
    private ImageView adImageView;
    private Button cancelButton;
    private ImageView bottomImageView;
    /**
     * Registered under "welcome_finish_observable" in initStorageAndObservers; finish unregisters
     * the same key with this stream.
     */
    private Observable<Boolean> finishObservable;
    /**
     * Set by navigateNext and onBackPressed. Once it is true, the permission callback and
     * StepRunnable return early, so a late result cannot start navigation again.
     */
    private boolean finished = false;
    private String fileName = "1080x1650.jpg";
    /**
     * One array serves the background check in setupStartup, uploadDeviceInfo and
     * PermissionsActivity; request code 0x101 ties the result back to onActivityResult.
     */
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Created only in initStorageAndObservers, on the main looper. navigateNext skips all
     * navigation while it is null, and onBackPressed clears every callback posted on it.
     */
    private com.badoo.mobile.util.WeakHandler handler;
    private BaseResult<ADEntity> adResult;
    /**
     * Minimum splash time in milliseconds, measured from startTime; computeDelay returns whatever
     * is left of it.
     */
    private int splashDuration = 2000;
    private String TAG = "welcomeLog";
    /**
     * After three timeouts in a row, retryCount is 1 and then 2, with a retry each time, and the
     * third timeout makes it 3, so login is tried three times before it fails.
     */
    private final int MAX_RETRY_NUM = 3;
    /**
     * Incremented on every login error before the branch is chosen, so errors of any type count
     * toward MAX_RETRY_NUM.
     */
    private int retryCount = 0;
    /**
     * Set in init; computeDelay measures elapsed splash time from it.
     */
    private long startTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStartup();
        setContentView(R.layout.activity_welcome);
        // init must run after setContentView, since its findViewById calls need the inflated
        // layout.
        init();
    }

    private void setupStartup() {
        setWindowMode(true);
        // Hides the status bar; the next line also lets content draw under a translucent
        // navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        CommonUtils.logDebug("NetworkInfo", "mainThread == " + Thread.currentThread().getName());

        //1、准备数据
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CommonUtils.logDebug("NetworkInfo", "currentThread == " + Thread.currentThread().getName());
                // Runs on a computation thread and emits nothing. It only stores the network type,
                // network generation, MAC address and Wi-Fi name in preferences.
                SettingPreference.setNetworkType(Appli.getContext(),
                        CommonUtils.getNetworkType2(Appli.getContext()));
                SettingPreference.setNetworkAgeType(Appli.getContext(),
                        CommonUtils.getNetworkGeneration(Appli.getContext()));
                String macAddress = CommonUtils.getMacAddress();
                // An empty MAC address or SSID is skipped, so any value stored earlier stays in
                // place.
                if (!TextUtils.isEmpty(macAddress)) {
                    SettingPreference.setMacAddress(Appli.getContext(), macAddress);
                }
                String wifiSsid = CommonUtils.getWifiSsid(Appli.getContext());
                if (!TextUtils.isEmpty(wifiSsid)) {
                    SettingPreference.setWifiName(Appli.getContext(), wifiSsid);
                }
            }
        }).subscribeOn(Schedulers.computation()).subscribe();


        //2、权限相关
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // lacksPermissions runs off the main thread; its result is observed on the main
                // thread, where onNext starts the next activity.
                boolean isNotHas = lacksPermissions(permissions);
                subscriber.onNext(isNotHas);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // Drops the result if the activity was destroyed or navigation has already begun;
                // isDestroyed is only checked on API 17 and above, where it exists.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) || finished) {
                    return;
                }
                if (aBoolean) {
                    // On return, onActivityResult either finishes or runs initStorageAndObservers.
                    PermissionsActivity.startForResult(WelcomeActivity.this, 0x101, permissions);
                } else {
                    // With no permission missing, setup continues without the permission screen.
                    initStorageAndObservers();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * s1: 重建相关目录   s2: 注册订阅者
     */
    private void initStorageAndObservers() {
        // Called only once permissions are settled: from the permission check when none is
        // missing, or from onActivityResult.
        String externalStoragePath = CommonUtils.getExternalStoragePath();
        // The last segment, ".nomedia", is created as a directory; mkdirs also creates any missing
        // parent directories.
        String[] destDirs = new String[]{
                externalStoragePath + File.separator +
                        "MyVideo" + File.separator +
                        "video" + File.separator + "thumb" +
                        File.separator + ".nomedia"

        };

        // Directory creation runs on a computation thread, and the rest of this setup does not
        // wait for it to finish.
        try {
            // 1、重建相应的文件夹
            Observable.from(destDirs).map(FileMapper.getInstance())
                    .subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new Subscriber<File>() {
                @Override
                public void onNext(File file) {
                    // mkdirs builds the whole chain only when the final path is absent.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onCompleted() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 2、重建Smiley资源
        CommonUtils.copySmileyResource(this);


        // Must exist before bindCancelAndStart, because navigateNext does nothing while handler is
        // null.
        handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());

        // 4、订阅者注册
        finishObservable = EventCenter.getInstance().register("welcome_finish_observable", Boolean.class);
        // The BooleanPassThrough filter lets only true events through, and each of them finishes
        // this activity on the main thread.
        finishObservable.observeOn(AndroidSchedulers.mainThread()).filter(BooleanPassThrough.getInstance())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        onFinishEvent(aBoolean);
                    }

                    protected void onFinishEvent(Boolean aBoolean) {
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });

        // 5、上传设备信息
        uploadDeviceInfo();

        // 6、注册取消按钮并进入下一步
        bindCancelAndStart();

        ApiClient.pingBaiduTime();
    }

    /**
     * Filter predicate used by BooleanPassThrough; returning the value unchanged keeps true and
     * drops false.
     */
    static Boolean identity(Boolean aBoolean) {
        return aBoolean;
    }

    /**
     * 1、手机设备信息
     */
    private void uploadDeviceInfo() {
        // If READ_PHONE_STATE is missing, the permission screen opens with request 0x101 instead
        // of the upload.
        if (lacksPermission(Manifest.permission.READ_PHONE_STATE)) {
            PermissionsActivity.startForResult(WelcomeActivity.this, 0x101, permissions);
        } else {
            DeviceInfo deviceInfo = new DeviceInfo(Appli.getContext());
            Map<String, String> pram = deviceInfo.getPram();
            // No observeOn is applied, so saveOpenScreenConfig runs on whichever thread the
            // request emits on, not necessarily the main thread; errors only print a stack trace.
            ApiClient2.getCommonConfig(pram)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(ConfigResultAction.newInstance(WelcomeActivity.this),
                            ThrowableLogAction.getInstance() );
        }
    }

    /**
     * Caches the config only when the result is ok and its payload is non-null. A null stream
     * config leaves the stored one unchanged, while praiseIcon, picVer and musicStatus are written
     * as received, even when null.
     */
    final void saveOpenScreenConfig(BaseResult result) {
        if (result.isOk()) {
            OpenScreenConfigEntity config = (OpenScreenConfigEntity) result
                    .getResult();
            if (config != null) {
                // 基本配置
                SettingPreference.setCachedValue(WelcomeActivity.this,
                        config.getG());

                // 直播流参数配置
                StreamAndroid streamAndroid = config.getStreamAndroid();
                if (streamAndroid != null) {
                    SettingPreference.setStreamConfig(
                            Appli.getContext(),
                            new Gson().toJson(streamAndroid));
                }

                // 点赞效果
                List<String> praiseIcons = config.praiseIcon;
                SettingPreference.setPraiseIcons(Appli.getContext(), praiseIcons);

                // 上传图片质量
                SettingPreference.setPicVerConfig(Appli.getContext(), config.picVer);

                // 是否禁用直播间音乐功能
                SettingPreference.setLiveRoomMusicStatus(Appli.getContext(), config.musicStatus);

            }
        }
    }

    /**
     * Error callback for the device-info upload, reached through ThrowableLogAction; it only
     * prints the stack trace.
     */
    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }


    private void init() {
        adImageView = (ImageView) findViewById(R.id.iv_welcome_adimg);
        cancelButton = (Button) findViewById(R.id.bt_main_cancle);
        bottomImageView = (ImageView) findViewById(R.id.wel_bottom_iv);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bottomImageView.getLayoutParams();
        int screenWidth = CommonUtils.getScreenWidth(this);
        params1.width = screenWidth;
        // Keeps the bottom image height at 464/1242 of the full screen width; with integer math, a
        // 1080-pixel-wide screen gives 1080 * 464 / 1242 = 403.
        params1.height = screenWidth * 464 / 1242;
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImageView.setLayoutParams(params1);
        // computeDelay subtracts this time, so navigation is held until splashDuration has passed
        // since layout setup.
        startTime = System.currentTimeMillis();
    }

    /**
     * 注册取消按钮并进入下一步
     */
    private void bindCancelAndStart() {
        // navigateNext starts at once rather than after a click, and each click on the cancel
        // button calls it again.
        cancelButton.setOnClickListener(this);
        navigateNext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_main_cancle:
                MobclickAgent.onEvent(Appli.getContext(), "WelcomeActivity_bt_main_cancle");
                navigateNext();
                break;
        }
    }

    /**
     * Carries one step id: 0 shows the cancel button, 1 to 4 call navigateNext, and nothing runs
     * once finished is true.
     */
    class StepRunnable implements Runnable {

        private int stepId;

        public StepRunnable(int stepId) {
            this.stepId = stepId;
        }

        @Override
        public void run() {
            if (finished) {
                return;
            }
            switch (stepId) {
                case stepShowCancel:
                    cancelButton.setVisibility(View.VISIBLE);
                    break;
                case stepEnterA:
                case stepEnterB:
                case stepEnterC:
                case stepEnterD:
                    navigateNext();
                    break;
            }
        }

    }

    private void navigateNext() {
        // Set first so the permission callback and any StepRunnable stop, even when no navigation
        // is scheduled below.
        finished = true;

        // Before initStorageAndObservers creates the handler, nothing is scheduled, although
        // finished is already true.
        if (handler != null) {
            // 页面跳转
            MobclickAgent.onEvent(Appli.getContext(), "advertisementPictureClick");

            // 用于统计、跳转到补充资料页面
            UserInfoData userInfoData = SettingPreference.getUserInfo(this);
            CommonUtils.logError("Welcome_userinfor", userInfoData == null ? "null" : new Gson().toJson(userInfoData));

            // Three outcomes. A logged-in user with stored info goes to profile completion or
            // autoLogin. Any other user gets the login page, unless CommonUtils.isOnLoginPage is
            // true, in which case nothing is scheduled.
            if (SettingPreference.isLoggedIn(this) && userInfoData != null) {
                // 补录资料
                if (!SettingPreference.isUserInfoComplete(this)) {
                    // Profile completion opens after the remaining splash time, and this activity
                    // then finishes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openActivity(RegisterUserInfoActivity.class);
                            finish();
                        }
                    }, computeDelay());

                } else {
                    // autoLogin starts at once, and its success path loads the ad config without
                    // waiting on computeDelay.
                    autoLogin();
                }

            } else if (!CommonUtils.isOnLoginPage()) {
                /* 跳转到登录页面   */
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // loginFailed sets the same isStartOpen extra when it opens this login
                        // screen.
                        intent.putExtra("isStartOpen", true);
                        intent.setClass(WelcomeActivity.this, LoginBaseActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, computeDelay());

            }
        }
    }

    /**
     * Returns the time left of splashDuration when the elapsed time is between 0 and
     * splashDuration, splashDuration when the clock went backwards, and 0 after that. For example,
     * 500 elapsed gives 1500, 2500 gives 0 and -10 gives 2000.
     */
    private long computeDelay() {
        long diff = System.currentTimeMillis() - startTime;
        if (diff <= splashDuration) {
            if (diff < 0) {
                diff = splashDuration;
            } else {
                diff = splashDuration - diff;
            }
        } else {
            diff = 0;
        }
        CommonUtils.logError(TAG, "lastTime: " + diff);
        return diff;
    }

    @Override
    public void onBackPressed() {
        // Clears every callback already posted on the handler, so delayed navigations from
        // navigateNext or the login error path do not run after back is pressed.
        super.onBackPressed();
        finished = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    @Override
    public void finish() {
        // All finish calls in this class pass through this override, so each one unregisters the
        // finish event.
        super.finish();
        // 注销订阅
        EventCenter.getInstance().unregister("welcome_finish_observable", finishObservable);
    }

    /**
     * 自动登录
     *
     */
    private void autoLogin() {
        // 登陆
        String userToken = SettingPreference.getUserToken(Appli.getContext());
        // The token is read from preferences on every call, including retries. Success sets the
        // push alias and then loads the ad config; errors go to onLoginError.
        LoginManager.login(userToken).compose(bindLifecycle())
                .subscribe(new Action1<UserInfoData>() {
                    @Override
                    public void call(UserInfoData userInfoData) {
                        onLoginSuccess(userInfoData);
                    }

                    public void onLoginSuccess(UserInfoData userInfoData) {
                        // 设置推送别名
                        CommonUtils.logDebug("login", "登录成功, thread = " + Thread.currentThread().getName());
                        CommonUtils.setPushAlias(getApplicationContext());
                        loadAdvertisement();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoginError(throwable);
                    }

                    public void onLoginError(final Throwable throwable) {
                        CommonUtils.logError("login", "自动登录失败, " +
                                "当前重试次数 = " + retryCount + ", " +
                                "thread = " + Thread.currentThread().getName());
                        // Incremented before the checks below, so the retry test sees the count
                        // including this failure.
                        retryCount++;
                        // A LoginFailedException shows its own message after the remaining splash
                        // time, and then loginFailed shows its toast and opens login.
                        if (throwable != null && throwable instanceof LoginManager.LoginFailedException) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoginManager.LoginFailedException throwable1 = (LoginManager.LoginFailedException) throwable;
                                    Toast.makeText(Appli.getContext(),
                                            throwable1.getMessage(),
                                            Toast.LENGTH_SHORT).show();

                                    loginFailed();
                                }
                            }, computeDelay());


                        } else if (throwable != null && throwable instanceof SocketTimeoutException
                                && retryCount < MAX_RETRY_NUM) {
                            // A timeout with retries left restarts login at once, with no delay.
                            CommonUtils.logError("login", "超时, 重试登录");
                            autoLogin();

                        } else {
                            // Any other error, or a timeout once retryCount reaches MAX_RETRY_NUM,
                            // fails after the remaining splash time; a timeout also shows its own
                            // toast.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.logError("login", "失败原因 = " + String.valueOf(throwable));
                                    if (throwable != null && throwable instanceof SocketTimeoutException) {
                                        Toast.makeText(Appli.getContext(), "登录超时", Toast.LENGTH_SHORT).show();
                                    }
                                    loginFailed();
                                }
                            }, computeDelay());

                        }
                    }
                });
    }

    private void loginFailed() {
        // Logs the messaging session out, then opens the login screen with isStartOpen and
        // finishes.
        Toast.makeText(Appli.getContext(), "自动登录失败，请重新登录", Toast.LENGTH_SHORT).show();
        MessageManagerProxy.getInstance().logout();
        // 未登录,直接到登录
        Intent intent = new Intent();
        intent.putExtra("isStartOpen", true);
        intent.setClass(WelcomeActivity.this, LoginBaseActivity.class);
        startActivity(intent);
        finish();
    }

    /* 进入主页面   */
    private void goMainPage() {
        openActivity(MainPageActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking pairs onPageStart here with onPageEnd in onPause, and the session id is
        // set to this class's name.
        MobclickAgent.onPageStart("欢迎页面");
        MobclickAgent.onResume(this);
        AppPrefs.setSessionId(WelcomeActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("欢迎页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 on request 0x101 finishes this activity. Any other result or request code
        // runs initStorageAndObservers.
        if (requestCode == 0x101 && resultCode == 1) {
            finish();
        } else {
            initStorageAndObservers();
        }
    }

    private void loadAdvertisement() {
        // Sends an empty parameter map, unlike uploadDeviceInfo, and delivers results on the main
        // thread.
        HashMap<String, String> pram = new HashMap<>();
        ApiClient2.getCommonConfig(pram)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<OpenScreenConfigEntity>>() {
                    @Override
                    public void call(BaseResult<OpenScreenConfigEntity> openScreenConfigEntityBaseResult) {
                        handleConfigResult(openScreenConfigEntityBaseResult);
                    }

                    public void handleConfigResult(BaseResult<OpenScreenConfigEntity> openScreenConfigEntityBaseResult) {
                        // Each branch opens exactly one screen and then finishes:
                        // OpenScreenActivity, or MainPageActivity when the ad is missing, the
                        // result failed or an error was raised.
                        if (openScreenConfigEntityBaseResult != null && openScreenConfigEntityBaseResult.isOk()) {
                            OpenScreenConfigEntity config = openScreenConfigEntityBaseResult.getResult();
                            SettingPreference.setCachedValue(WelcomeActivity.this, config.getG());
                            if (config != null && config.advImage != null && config.advImage.size() > 0) {
                                long startime = System.currentTimeMillis();
                                // Only the first entry in advImage is considered.
                                OpenScreenConfigEntity.AdvertisementImg advertisementImg = config.advImage.get(0);
                                CommonUtils.logError("advertisementImg_dest", "befor---------");
                                if (advertisementImg != null) {
                                    // The count stored for this image URL picks the screen: above
                                    // 0 shows the ad, and 0 or less goes to the main page. Either
                                    // way the stored count becomes one higher, so a read of 0
                                    // stores 1 and a read of 2 stores 3.
                                    int ii = SettingPreference.getOpenScreenCount(Appli.getContext(), advertisementImg.imgUrl);
                                    CommonUtils.logError("advertisementImg_dest", "opencount" + ii);
                                    if (ii > 0) {
                                        Bundle b = new Bundle();
                                        // The image entry travels to OpenScreenActivity as a
                                        // Serializable extra under "advImage".
                                        b.putSerializable("advImage", advertisementImg);
                                        startActivityWithBundle(OpenScreenActivity.class, b);
                                    } else {
                                        openActivity(MainPageActivity.class);
                                    }
                                    SettingPreference.saveOpenScreenUrl(Appli.getContext(), advertisementImg.imgUrl, ++ii);
                                } else {
                                    openActivity(MainPageActivity.class);
                                }
                            } else {
                                openActivity(MainPageActivity.class);
                            }
                            finish();
                        } else {
                            openActivity(MainPageActivity.class);
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        openActivity(MainPageActivity.class);
                        finish();
                    }
                });
    }

}
