/*
 * Runs the app's main screen. It hosts tab fragments in one container and routes the bottom bar's
 * tabs and create buttons either to fragments or to live-push screens. It also reacts to app-wide
 * bus events for forced logout, mandatory update, page closing and new-message badges. init builds
 * the bind-phone dialog, the first fragment, the bar listener, the download manager and every bus
 * subscription, then requests live-init data that fills identifyType and may bind a network probe
 * service. onResume refreshes user data and the avatar path passed to push screens, and handles a
 * view intent once. onDestroy releases everything and ends the whole process unless a close event
 * finished the page.
 */
package com.fenmenix.myvideo.page;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.IdentifyStatusEntity;
import com.fenmenix.myvideo.entity.LiveInitInfoEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.push.PushActivity;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.page.center.VideoLiveTrailerActivity;
import com.fenmenix.myvideo.page.live.MainLiveFragment;
import com.fenmenix.myvideo.page.other.ChangeBindActivity;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.page.star.StarNewFragment;
import com.fenmenix.myvideo.service.GetInfoFromNetService;
import com.fenmenix.myvideo.service.NetProbeService;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.DiamondUtil;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.TaskManager;
import com.fenmenix.myvideo.util.TrackUtil;
import com.fenmenix.myvideo.util.bus.EventSubscriber;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.manager.AppManager;
import com.fenmenix.myvideo.util.manager.FragmentFactory;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.net.NetworkMonitor;
import com.fenmenix.myvideo.util.store.PageTracker;
import com.fenmenix.myvideo.util.store.SessionManager;
import com.fenmenix.myvideo.util.store.UserManager;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.IdentifyStatusDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.bottomnavigationbar.BottomNavigationBar;
import com.lidroid.xutils.exception.DbException;
import com.reyun.sdk.ReYunTrack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>
 * Description:<br>
 * 程序主界面。
 */

public class MainPageActivity extends BaseActivity {

    /*
    *APPKEY
     */
    public final static String mAppKey = "YOUR_APP_KEY";

    /**
     * Static, so the first-press flag outlives any one instance; handleBackExit sets it and a
     * timer thread clears it 1500 ms later.
     */
    private static Boolean backPressedOnce = false;
    /**
     * Shown from both the live tab and the create button when the stored user's canBand is "1";
     * its positive button opens the binding screen.
     */
    CustomDialog bindPhoneDialog;
    private CustomDialog.Builder bindPhoneDialogBuilder;

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    /**
     * Fragment now visible in fl_main_content; switchFragment hides it before showing the next
     * one, so it must be set before any tab switch.
     */
    private Fragment currentFragment;

    private DownloadManager downloadManager;
    private Observable<Object> mustUpdateSubscription;
    private Observable<Boolean> closeMainPageSubscription;
    private FragmentManager mFragmentManager;

    /**
     * Each bus stream is kept so onDestroy can unregister it from its own topic;
     * serviceRestartSubscription is a timer subscription instead and is unsubscribed directly.
     */
    private Observable<Integer> forceLogoutSubscription;
    private Subscription serviceRestartSubscription;
    MainPageControl pageControl;
    UserInfoData userInfo = null;
    /**
     * Filled asynchronously by applyLiveInitResult or fallbackIdentifyType; until either runs it
     * is null, which sends the live buttons down the canBand check.
     */
    String identifyType;
    /**
     * Chosen in onResume as local file path, then cached path, then remote URL; stays null while
     * no user is logged in, and is passed as-is to push screens.
     */
    String avatarUrl;
    @BindView(R.id.mainGuideIv)
    ImageView mainGuideIv;
    /**
     * Set only when a view intent carrying a data URI is seen, so onResume processes the launch
     * intent at most once rather than on every resume.
     */
    private boolean intentHandled = false;

    /**
     * Set only by the close_main_page handler; when true, onDestroy skips killing the process.
     */
    private boolean closedByEvent;
    private Observable<Boolean> newMsgSubscription;


    private NetProbeService netProbeService;
    /**
     * Set just before bindService; onDestroy unbinds only when it is true, since unbinding a
     * connection that was never bound throws.
     */
    private boolean serviceBound;

    /**
     * Keeps only the first service instance it receives and starts probing on it; a disconnect
     * clears the reference, so a later reconnect starts probing again.
     */
    private ServiceConnection netProbeConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (netProbeService == null) {
                netProbeService = ((NetProbeService.ProbeBinder) service).getService();
                if (netProbeService != null) {
                    netProbeService.startProbe();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            netProbeService = null;
        }

    };

    @Override
    public void initConfig() {
        super.initConfig();
        // Assigned after super.initConfig() so it overrides whatever value the base class set
        // there.
        configEnabled = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void init() {
        // Started here and stopped in onDestroy; the ten-minute timer below stops and restarts it
        // in between.
        startService(new Intent(this, GetInfoFromNetService.class));
        TaskManager.getInstance().init();
        pageControl = new MainPageControl(this);
        userInfo = UserManager.getUserInfo(this);
        // This first dialog only supplies the outer instance that the inner Builder class needs;
        // the assignment after the builder replaces it with the configured dialog.
        bindPhoneDialog = new CustomDialog(this);
        // “绑定手机号”的Dialog
        bindPhoneDialogBuilder = bindPhoneDialog.new Builder(this)
                .setCancelable(true).setCancelableOnTouchOutside(true)
                .setTitleRes(R.string.nav_bind_phone_title)
                .setMessageRes(R.string.nav_bind_phone_msg)
                .setPositiveButton(R.string.nav_bind_at_once, this::openChangeBind)
                .setNegativeButton(R.string.base_cancel, MainPageActivity::dismissDialog);
        bindPhoneDialog = bindPhoneDialogBuilder.create();


        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The first tab's fragment is added without hiding anything because the container is still
        // empty; later tab changes go through switchFragment.
        currentFragment = FragmentFactory.getInstance().getFragment(R.id.country_find);
        transaction.add(R.id.fl_main_content, currentFragment);
        transaction.commitAllowingStateLoss();

        // The guide image stays over the screen until tapped; hideView only sets it GONE.
        if (PageTracker.isShowGuide(this.getApplicationContext())) {
            mainGuideIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.pop_novice_guide1).into(mainGuideIv);
            mainGuideIv.setOnClickListener(MainPageActivity::hideView);
        }

        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.TabSelectedListener() {
            @Override
            public void onTabSelected(int position) {

                // Positions 0, 1, 3 and 4 swap fragments; position 2 never does and takes the
                // live-push path, so the visible fragment stays as it was.
                switch (position) {
                    case 0:
                        switchFragment(FragmentFactory.getInstance().getFragment(R.id.country_find));
                        break;
                    case 1:
                        switchFragment(FragmentFactory.getInstance().getFragment(R.layout.fragment_descovery_new));
                        break;
                    case 2:
                        // Trace: identifyType "1" with isAnchor "0" refreshes the profile and
                        // shows the server's status dialog; "1" with any other isAnchor opens
                        // PushActivity; "2", null or empty falls to canBand, where "1" shows the
                        // bind dialog and anything else opens PushActivity.
                        userInfo = UserManager.getUserInfo(MainPageActivity.this);
                        //根据身份认证状态展示直播按钮
                        if (!TextUtils.equals("2", identifyType) && !TextUtils.isEmpty(identifyType)) {
                            if (TextUtils.equals(userInfo.isAnchor, "0")) { // 判断用户是否可以直播
                                requestUserInfo();
                                // The status dialog appears only when the query succeeds; a failed
                                // query is dropped, so the tap shows nothing.
                                ApiClient.getIdentifyStatus().compose(lifecycleTransformer()).subscribe(this::showIdentifyStatusFromQuery, this::ignoreQueryError);
                                return;
                            } else {
                                pageControl.startActivityWithAvatar(PushActivity.class, avatarUrl);
                            }
                            return;
                        }
                        if (TextUtils.equals(userInfo.canBand, "1")) {
                            bindPhoneDialog.show();
                        } else {
                            pageControl.startActivityWithAvatar(PushActivity.class, avatarUrl);
                        }

                        break;
                    case 3:
                        switchFragment(FragmentFactory.getInstance().getFragment(R.layout.fragment_star));
                        break;
                    case 4:
                        switchFragment(FragmentFactory.getInstance().getFragment(R.layout.fragment_mine_page));
                        break;
                    default:

                        break;
                }

            }

            @Override
            public void onCreateSelected(int position) {
                // Same decision as tab 2, except that position 0 opens the trailer screen with the
                // avatar instead.
                switch (position) {
                    case 0:
                        pageControl.startActivityWithAvatar(VideoLiveTrailerActivity.class, avatarUrl);
                        break;
                    case 1:
                        userInfo = UserManager.getUserInfo(MainPageActivity.this);
                        //根据身份认证状态展示直播按钮
                        if (!TextUtils.equals("2", identifyType) && !TextUtils.isEmpty(identifyType)) {
                            if (TextUtils.equals(userInfo.isAnchor, "0")) { // 判断用户是否可以直播
                                requestUserInfo();
                                ApiClient.getIdentifyStatus().compose(lifecycleTransformer()).subscribe(this::showIdentifyStatus, this::ignoreSubmitError);
                                return;
                            } else {
                                pageControl.startActivityWithAvatar(PushActivity.class, avatarUrl);
                            }
                            return;
                        }
                        if (TextUtils.equals(userInfo.canBand, "1")) {
                            bindPhoneDialog.show();
                        } else {
                            pageControl.startActivityWithAvatar(PushActivity.class, avatarUrl);
                        }
                        break;
                    default:
                        break;
                }
            }


            // Passes the entity's existence flag, status and reason straight to
            // IdentifyStatusDialog.show; showIdentifyStatus below does the same for the
            // create-button path.
            final void showIdentifyStatusFromQuery(BaseResult result) {
                IdentifyStatusEntity resultIdentify = (IdentifyStatusEntity) result.result;
                IdentifyStatusDialog.show(MainPageActivity.this, resultIdentify.isExist, resultIdentify.status, resultIdentify.reason);
            }

            final void ignoreQueryError(Throwable throwable) {
            }

            final void showIdentifyStatus(BaseResult result) {
                IdentifyStatusEntity entity = (IdentifyStatusEntity) result.result;
                IdentifyStatusDialog.show(MainPageActivity.this, entity.isExist, entity.status, entity.reason);
            }

            final void ignoreSubmitError(Throwable throwable) {
            }
        });

        downloadManager = new DownloadManager(MainPageActivity.this);
        downloadManager.setMaxDownloadCount(50);
        // Issued after the tab listener is installed; until it answers, identifyType is null.
        requestLiveInit();
        forceLogoutSubscription = RxBus.getInstance().register("im_force_logout", Integer.class);
        // Every force-logout code leads to the same logout; the code only picks which toast
        // appears, and codes outside 0 and 7 to 11 show none.
        forceLogoutSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                handleForceLogout((Integer) event);
            }

            protected void handleForceLogout(Integer state) {
                int code = state.intValue();
                if (code == 0) {
                    Toast.makeText(getContext(), "发生未知错误", Toast.LENGTH_SHORT).show();
                } else if (code == 7) {
                    Toast.makeText(getContext(), "账号在其他设备登录", Toast.LENGTH_SHORT).show();
                } else if (code == 8) {
                    Toast.makeText(getContext(), "账号在其他设备登录", Toast.LENGTH_SHORT).show();
                } else if (code == 9) {
                    Toast.makeText(getContext(), "被服务器禁止登录", Toast.LENGTH_SHORT).show();
                } else if (code == 10) {
                    Toast.makeText(getContext(), "版本错误", Toast.LENGTH_SHORT).show();
                } else if (code == 11) {
                    Toast.makeText(getContext(), "用户名密码错误", Toast.LENGTH_SHORT).show();
                }
                // Marks the stored user offline before the user info is cleared, because the id is
                // read from that info.
                if (UserManager.isLogin(getContext()) && null != UserManager.getUserInfo(getContext())) {
                    UserManager.setUserState(getContext(), UserManager.getUserInfo(getContext()).getId(), false);
                }

                UserManager.setLoginState(getContext(), false);
                UserManager.clearUserInfo(getContext());
                SessionManager.clearSession(getApplicationContext());
                // This reaches the close_main_page handler registered below, which sets
                // closedByEvent and finishes, so onDestroy leaves the process alive for the login
                // screen started next.
                RxBus.getInstance().post("close_main_page", true);
                Intent intent = new Intent();
                intent.putExtra("isStartOpen", true);
                intent.setClass(getContext(), LoginBaseActivity.class);
                startActivity(intent);
            }

            @Override
            protected void onFailure(Throwable error) {
            }
        });

        mustUpdateSubscription = RxBus.getInstance().register("mainpage_must_update", Object.class);
        closeMainPageSubscription = RxBus.getInstance().register("close_main_page", Boolean.class);
        // Tears down app tracking, downloads, the network monitor and cached fragments, then
        // finishes; closedByEvent stays false, so onDestroy still kills the process.
        mustUpdateSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                AppManager.getInstance().exit();
                if (!TrackUtil.isDisabled()) {
                    ReYunTrack.exitSdk();
                }
                AppUtils.onExit(MainPageActivity.this);
                try {
                    downloadManager.stopAllDownloads();
                } catch (DbException e) {
                    e.printStackTrace();
                }

                NetworkMonitor.getInstance(getApplicationContext()).stop();
                FragmentFactory.getInstance().clear();
                finish();
            }

            @Override
            protected void onFailure(Throwable error) {
            }
        });

        closeMainPageSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                handleCloseMainPage((Boolean) event);
            }

            protected void handleCloseMainPage(Boolean state) {
                // A false payload is ignored and the page stays open.
                if (state) {
                    closedByEvent = true;
                    AppUtils.onExit(MainPageActivity.this);
                    try {
                        downloadManager.stopAllDownloads();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    NetworkMonitor.getInstance(getApplicationContext()).stop();
                    FragmentFactory.getInstance().clear();
                    finish();
                }
            }

            @Override
            protected void onFailure(Throwable error) {
            }
        });

        // Observable.interval emits first after ten minutes and then every ten; each tick stops
        // and then starts the info service on the main thread.
        serviceRestartSubscription = Observable.interval(10, TimeUnit.MINUTES)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEvent(Object event) {
                        restartInfoService((Long) event);
                    }

                    protected void restartInfoService(Long time) {
                        stopService(new Intent(MainPageActivity.this, GetInfoFromNetService.class));
                        startService(new Intent(MainPageActivity.this, GetInfoFromNetService.class));
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                    }
                });

        newMsgSubscription = RxBus.getInstance().register("is_has_new_msg_push_main", Boolean.class);
        // Passes each posted Boolean to bottomNavigationBar.setNewMsg, on the main thread.
        newMsgSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<Boolean>() {
            @Override
            protected void onEvent(Boolean event) {
                showNewMsg(event);
            }

            protected void showNewMsg(Boolean event) {
                bottomNavigationBar.setNewMsg(event);
            }

            @Override
            protected void onFailure(Throwable error) {
            }
        });

    }

    /**
     * Opens ChangeBindActivity with isRebind false, then dismisses the dialog.
     */
    private void openChangeBind(DialogInterface dialog, int which) {
        Bundle arg = new Bundle();
        arg.putBoolean("isRebind", false);
        openActivity(ChangeBindActivity.class, arg);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void hideView(View V) {
        V.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing towherefragment extra defaults to 0, so only an explicit 3 selects the star
        // fragment; updateTabState moves the bar along since no tab tap happened.
        if (intent != null && intent.getIntExtra("towherefragment", 0) == 3) {
            switchFragment(FragmentFactory.getInstance().getFragment(R.layout.fragment_star));
            bottomNavigationBar.updateTabState(3);
        } else {
            handleViewIntent(intent);
        }

    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主页面");
        PageTracker.setCurrentPage(MainPageActivity.class.getName());
        if (downloadManager != null) {
            downloadManager.clear();
        }
        onResumeRefresh();
        // Only a logged-in user gets a profile refresh and a new avatar path; otherwise avatarUrl
        // keeps its earlier value.
        if (UserManager.isLogin(getApplicationContext())) {
            UserInfoData userInfoData = UserManager.getUserInfo(getApplicationContext());
            if (TextUtils.equals(userInfoData.isAnchor, "0")) {
                requestUserInfo();
            }
            //预请求
            String avatarAddress = ImageUrls.buildImageUrl(userInfoData.pic, ImageUrls.ImageSize.SMALL);
            // Requested with size 1024 before the path lookups; the same 1024 is passed to
            // getCachedPath below.
            ApiClient.downloadFile(avatarAddress, 1024, false);
            avatarUrl = PageTracker.getLocalImagePath(getApplicationContext(), avatarAddress);
            // Fallback chain: saved local path, then cached path, then the remote URL itself, so
            // avatarUrl ends non-empty whenever the built address is non-empty.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = AppUtils.getCachedPath(avatarAddress, 1024);
            }
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = avatarAddress;
            }
        }
        // getIntent() returns the launch intent; onNewIntent handles later intents directly and
        // does not replace it.
        if (!intentHandled) {
            handleViewIntent(getIntent());
        }

        AppUtils.checkOnResume();

    }

    /**
     * Reselecting the current fragment does nothing. Otherwise the outgoing fragment is hidden,
     * not removed, so it stays in the manager; a fragment is added on first use and only shown
     * afterwards.
     */
    private void switchFragment(Fragment to) {
        if (currentFragment != to) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            if (!to.isAdded()) {
                transaction.hide(currentFragment).add(R.id.fl_main_content, to).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(to).commitAllowingStateLoss();
            }
            // Runs before currentFragment is reassigned, so it tests the fragment being left:
            // leaving StarNewFragment posts release_star_observable.
            releaseStarObservable();
            currentFragment = to;
        }

    }

    private void releaseStarObservable() {
        if (currentFragment instanceof StarNewFragment) {
            RxBus.getInstance().post("release_star_observable", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each topic is unregistered with the stream registered for it in init; clear() then
        // empties the bus of all topics.
        RxBus.getInstance().unregister("mainpage_must_update", mustUpdateSubscription);
        RxBus.getInstance().unregister("close_main_page", closeMainPageSubscription);
        RxBus.getInstance().unregister("im_force_logout", forceLogoutSubscription);
        RxBus.getInstance().unregister("is_has_new_msg_push_main", newMsgSubscription);
        RxBus.getInstance().clear();
        FragmentFactory.getInstance().clear();
        AppUtils.release(getApplicationContext());
        PageTracker.clear();
        TaskManager.getInstance().destroy();
        stopService(new Intent(this, GetInfoFromNetService.class));

        // serviceBound is true only if applyLiveInitResult bound the probe service.
        if (netProbeConnection != null && serviceBound) {
            unbindService(netProbeConnection);
        }


        if (serviceRestartSubscription != null && !serviceRestartSubscription.isUnsubscribed()) {
            serviceRestartSubscription.unsubscribe();
        }

        // Unless a close_main_page event finished the page, destruction also ends the process
        // through killProcess, followed by System.exit.
        if (!closedByEvent) {
            releaseBeforeExit();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }


    private void requestLiveInit() {
        // Results with a null payload are filtered out and complete without calling either
        // handler, so identifyType then stays null and the saved value is not read.
        ApiClient2.getLiveInitInfo().compose(lifecycleTransformer()).filter(MainPageActivity::hasResult).subscribe(this::applyLiveInitResult, this::fallbackIdentifyType);

    }

    static Boolean hasResult(BaseResult result) {
        return (result.result != null);
    }


    final void applyLiveInitResult(BaseResult result) {

        // Only pingSwitch "1" binds the probe service, with the pull and push domains as extras;
        // BIND_AUTO_CREATE creates the service if it is not running.
        if (TextUtils.equals(((LiveInitInfoEntity.ResultEntity) result.result).pingSwitch, "1")) {
            Intent probe = new Intent(this, NetProbeService.class);
            probe.setAction("com.fenmenix.myvideo.probe.service");
            probe.putExtra("pullDomain", ((LiveInitInfoEntity.ResultEntity) result.result).pullDomain);
            probe.putExtra("pushDomain", ((LiveInitInfoEntity.ResultEntity) result.result).pushDomain);
            serviceBound = true;
            this.bindService(probe, netProbeConnection, BIND_AUTO_CREATE);
        }
        // Saved so that fallbackIdentifyType can reuse the last known value when a later live-init
        // request fails.
        PageTracker.saveIdentifyType(getApplicationContext(), ((LiveInitInfoEntity.ResultEntity) result.result).identifyType);
        this.identifyType = ((LiveInitInfoEntity.ResultEntity) result.result).identifyType;
    }

    final void fallbackIdentifyType(Throwable throwable) {
        identifyType = PageTracker.getIdentifyType(getApplicationContext());
    }

    private void handleViewIntent(Intent intent) {
        // Acts only on ACTION_VIEW intents with a data URI; intentHandled is set before parsing,
        // so a URI with a bad type still counts as handled.
        String action = intent.getAction();
        if (TextUtils.equals(Intent.ACTION_VIEW, action)) {
            Uri uri = intent.getData();
            if (null != uri) {
                intentHandled = true;
                String type = uri.getQueryParameter("type");
                int typeValue;
                try {
                    // A missing type parameter gives null, which parseInt rejects with
                    // NumberFormatException, ending handling without any action.
                    typeValue = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    return;
                }
                Intent i = new Intent();
                //**根据type类型跳转到不同页面   11=>跳转直播间
                switch (typeValue) {
                    // Type 11 passes roomId to getIsLiveRoom and returns; type 12 opens
                    // ReLiveActivity with reviewId as videoId; any other value does nothing.
                    case 11:
                        String liveId = uri.getQueryParameter("roomId");
                        ApiClient.getIsLiveRoom(liveId);
                        return;
                    case 12: //回放
                        String id = uri.getQueryParameter("reviewId");
                        AppUtils.startActivity(getContext(), ReLiveActivity.class, "videoId", id);
                        break;

                    default:
                        break;
                }

                if (false) {
                    intent.setData(null);
                    i.setClass(getApplicationContext(), null);
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Fetches the profile for the stored uid; failures go to ignoreError, leaving the saved
     * session unchanged.
     */
    final void requestUserInfo() {
        ApiClient.getUserInfoById(UserManager.getUid(getApplicationContext()))
                .compose(lifecycleTransformer())
                .subscribe(this::applyUserInfo, MainPageActivity::ignoreError);
    }

    final void applyUserInfo(BaseResult result) {
        UserInfoData userInfoData = (UserInfoData) result.getResult();
        userInfoData.parseExtraData(result);
        try {
            String config = userInfoData.config;
            // The literal "null" counts as no config. Tokens overwrite only when non-empty: config
            // {"yunxinToken":"abc"} sets yunxinToken to abc, while optString returns "" for
            // rongcloudToken, leaving it as it was. A JSON error is logged and the session is
            // still saved.
            if (config != null && config.length() > 0 && !config.equalsIgnoreCase("null")) {
                JSONObject obj = new JSONObject(config);
                String yunxinToken = obj.optString("yunxinToken");
                String rongcloudToken = obj.optString("rongcloudToken");
                if (yunxinToken != null && yunxinToken.length() > 0) {
                    userInfoData.yunxinToken = yunxinToken;
                }
                if (rongcloudToken != null && rongcloudToken.length() > 0) {
                    userInfoData.rongcloudToken = rongcloudToken;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DiamondUtil.update(userInfoData);
        SessionManager.saveSession(getApplicationContext(), userInfoData);
        TrackUtil.setUserId(userInfoData.getId());
    }

    static void ignoreError(Throwable throwable) {

    }

    @Override
    public void onBackPressed() {
        // Back from any fragment other than MainLiveFragment clicks the live tab button instead of
        // exiting; only from MainLiveFragment does the double-press exit start.
        if (!(currentFragment instanceof MainLiveFragment)) {
            //触发切换到直播tab
            bottomNavigationBar.fl_bottom_navigation_live.performClick();
        } else {
            handleBackExit();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页面");
        MobclickAgent.onPause(this);
        // Clears Glide's memory cache each time the page leaves the foreground.
        Glide.get(this).clearMemory();
    }

    private void handleBackExit() {
        // The first press shows a toast and arms the flag; a second press within 1500 ms exits;
        // after that window the timer clears the flag and cancels itself.
        if (!backPressedOnce) {
            // 设置为true，再按退出就直接退出了
            backPressedOnce = true;

            Toast.makeText(MainPageActivity.this,
                    R.string.nav_back_again_finish, Toast.LENGTH_SHORT).show();

            // 1.5秒后重新设置为false，再点击按退出就是恢复到初始状态false
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                    timer.cancel();
                }
            }, 1500);
        } else {
            // 退出整个应用
            AppManager.getInstance().exit();

            // The tracking SDK is shut down only when TrackUtil does not report tracking as
            // disabled.
            if (!TrackUtil.isDisabled()) {
                ReYunTrack.exitSdk();
            }

            AppUtils.onExit(MainPageActivity.this);
            try {
                downloadManager.stopAllDownloads();
            } catch (DbException e) {
                e.printStackTrace();
            }
            // finish() leads to onDestroy, which, with closedByEvent false, also kills the
            // process.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to UMShareAPI as well as to the base class.
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }
}
