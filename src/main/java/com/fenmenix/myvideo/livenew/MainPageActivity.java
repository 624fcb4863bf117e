/*
 * Hosts the main screen: a bottom navigation bar and an arc menu over a content frame that
 * switches between a home fragment and a personal-centre fragment by hiding and showing them.
 * onCreate builds the views first and then the data; initData starts background work, builds the
 * bind-phone dialog and subscribes to RxBus events that force a logout, close or finish the page,
 * refresh the red dot, reload user info or re-run the live certification check. onResume refreshes
 * the avatar path and handles a pending view uri once. Back on a non-home tab returns to home, and
 * on home a second press within 1500 ms exits; onDestroy unregisters the events and, unless a
 * forced close set skipProcessKill, kills the live process and then this one.
 */
package com.fenmenix.myvideo.livenew;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.push.PushActivity;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.certification.CertificationChecker;
import com.fenmenix.myvideo.livenew.mainpage.HomePageFragment;
import com.fenmenix.myvideo.livenew.mainpage.MainContentScrollBehavior;
import com.fenmenix.myvideo.livenew.mainpage.NaviLiveView;
import com.fenmenix.myvideo.livenew.mainpage.NavigationBottomView;
import com.fenmenix.myvideo.livenew.mainpage.arcview.ArcMenuView;
import com.fenmenix.myvideo.livenew.my.PersonCentreFragment;
import com.fenmenix.myvideo.livenew.pictures.activity.ReleasePicturesActivity;
import com.fenmenix.myvideo.page.MainPageControl;
import com.fenmenix.myvideo.page.other.ChangeBindActivity;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.service.GetInfoFromNetService;
import com.fenmenix.myvideo.service.NetProbeService;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.BuglyHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.LocationManager2;
import com.fenmenix.myvideo.util.UserInfoHolder;
import com.fenmenix.myvideo.util.activity.ActivityStack;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.HttpManager;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.event.RxBus;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.lottie.DiskCache2;
import com.fenmenix.myvideo.widget.scrollbehavior.ToolbarAndTabBehavior;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.reyun.sdk.ReYunTrack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MainPageActivity extends BaseActivity implements View.OnClickListener, NavigationBottomView.OnNaviButtonClickListener, ArcMenuView.OnArcMenuClickListener {

    /**
     * Read by onNewIntent: when it holds 3, the new intent skips uri handling; when it is absent,
     * it reads as 0.
     */
    public static final String TO_WHERE_FRAGMENT_EXTRA = "towherefragment"; //跳转到哪个fragment

    private static final String TAG = "MainPageActivity";
    private Context mContext;

    private MainPageControl pageControl;
    private ArcMenuView arcMenuView;
    private NavigationBottomView naviBottomView;
    private FrameLayout contentLayout;
    private FragmentManager mFragmentManager;
    /**
     * Created together with homeFragment and added to the bottom bar's view tree, so every layout
     * pass re-syncs the home fragment's bottom height.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private NaviLiveView naviLiveView;
    private HomePageFragment homeFragment;
    private PersonCentreFragment personFragment;
    /**
     * Fragment on screen now; showFragment hides it before showing the next one, and onBackPressed
     * uses it to choose between going home and exiting.
     */
    private BaseFragment currentFragment;

    /**
     * Passed to PushActivity when certification passes; onResume fills it from the AppPrefs value
     * stored under the small avatar url, then from the cached file path, then from the url itself.
     */
    private String avatarUrl;           // 头像url
    private UserInfoData userInfo;      // 用户信息

    private String pendingTag;
    private CustomDialog bindPhoneDialog;
    private DownloadManager downloadManager;
    private CertificationChecker liveDialog;
    /**
     * unbindService runs in onDestroy only when this is true.
     */
    private boolean serviceBound;
    /**
     * Set by a forced close_main_page event so that onDestroy skips killing the live process and
     * this process.
     */
    private boolean skipProcessKill;
    /**
     * Set once a view intent carrying a uri is seen, so later onResume calls stop re-handling
     * getIntent().
     */
    private boolean hasViewIntent = false;
    /**
     * Set by the first back press on home and cleared by a task posted 1500 ms later; a press
     * while it is set exits the app.
     */
    private boolean backPressedOnce = false;
    private com.badoo.mobile.util.WeakHandler mHandler = new com.badoo.mobile.util.WeakHandler();

    private NetProbeService netProbeService;
    /**
     * Each stream is kept so onDestroy can unregister it from RxBus under the same key it was
     * registered with.
     */
    private Observable<Object> mustUpdateSubscriber;
    private Observable<Boolean> closeMainPageSubscriber;
    private Observable<Integer> forceLogoutSubscriber;
    private Observable<Boolean> newMsgSubscriber;
    private Observable<Boolean> userInfoSubscriber;
    private Observable<Boolean> bindMobileSubscriber;

    /**
     * RxBus key whose Boolean values show or hide the bottom bar and the live button through
     * updateNavVisibility.
     */
    public static final String BOTTOM_BAR_STATUS_EVENT = "change_bottom_bar_status";

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            netProbeService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service is taken from the binder only when none is held, so a repeated connect
            // does not start a second probe; a disconnect clears the field, so the next connect
            // starts probing again.
            if (netProbeService == null) {
                netProbeService = ((NetProbeService.ProbeBinder) service).getService();
                if (netProbeService != null) {
                    netProbeService.startProbe();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_layout);

        // Uses the application-wide context when Appli provides one and falls back to the base
        // context; toasts and preference calls in the event handlers use this field.
        mContext = Appli.getContext() != null ? Appli.getContext() : getBaseContext();
        mFragmentManager = getSupportFragmentManager();

        // initView has to run first: it shows the home tab, which creates homeFragment, and the
        // scroll behavior below is attached to that fragment.
        initView();
        initData();


        // The content frame's CoordinatorLayout behavior is cast to MainContentScrollBehavior;
        // when the layout sets no behavior it is null and nothing is attached.
        MainContentScrollBehavior bottomBarBehavior = (MainContentScrollBehavior) ((CoordinatorLayout.LayoutParams) contentLayout.getLayoutParams()).getBehavior();
        if (homeFragment != null && bottomBarBehavior != null) {
            homeFragment.setMainScrollBehavior(bottomBarBehavior);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent, or any intent whose extra is not 3, goes to uri handling.
        if (intent == null || intent.getIntExtra(TO_WHERE_FRAGMENT_EXTRA, 0) != 3) {
            handleViewIntent(intent);
        }
    }

    private void initView() {

        contentLayout = (FrameLayout) findViewById(R.id.main_page_content);
        arcMenuView = (ArcMenuView) findViewById(R.id.arc_menu_view);
        naviBottomView = (NavigationBottomView) findViewById(R.id.navi_bottom_view);
        naviLiveView = (NaviLiveView) findViewById(R.id.navi_live_layout);
        naviLiveView.setOnClickListener(this);
        // The live button opens the arc menu as its control button and is also wired to onClick,
        // which starts the live flow.
        arcMenuView.setControlButton(naviLiveView);
        arcMenuView.setOnArcMenuClickListener(this);
        naviBottomView.setOnNavigationActionListener(this);
        // Starting on the home tab creates homeFragment and registers the layout listener.
        showFragment(MainPageConstants.TAB_HOME);

    }

    @Override
    public void onClick(View v) {
        // Only the live button is handled here; clicks from other views fall through.
        switch (v.getId()) {
            case R.id.navi_live_layout:
                startLive();
                break;
        }
    }

    @Override
    public void OnNaviButtonClick(View v) {
        switch (v.getId()) {
            case R.id.navi_home_layout:         // 首页
                showFragment(MainPageConstants.TAB_HOME);
                break;
            case R.id.navi_mine_layout:         // 个人
                showFragment(MainPageConstants.TAB_MINE);
                break;
        }
    }

    @Override
    public void onArcMenuClick(View v) {
        // Each item logs and reports an analytics event before acting; the video item only shows
        // an in-development toast.
        switch (v.getId()) {
            case R.id.menu_item_pic:            // 图文
                CommonUtils.logError(TAG, "onArcMenuClick-clickpic");
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "picture_button");
                startActivity(new Intent(MainPageActivity.this, ReleasePicturesActivity.class));

                break;
            case R.id.menu_item_video:          // 小视频
                CommonUtils.logError(TAG, "onArcMenuClick-clickvideo");
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_video");
                showToast("小视频功能开发中...");
                break;
            case R.id.menu_item_live:           // 开直播
                CommonUtils.logError(TAG, "onArcMenuClick-clicklive");
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_button_new");
                startLive();
                break;
        }
    }

    private void startLive() {

        // The checker is built once and reused, and the check runs on every call; on a pass,
        // pageControl opens PushActivity with avatarUrl as it stands at that moment, because the
        // anonymous class reads the field and not a copy.
        if (liveDialog == null) {
            liveDialog = new CertificationChecker(this, 1) {
                @Override
                public void onCertificationPassed() {
                    pageControl.startActivityWithAvatar(PushActivity.class, avatarUrl);
                }
            };
        }
        liveDialog.checkCertification();
    }

    /**
     * 展示fragment
     * @param which ：要展示的是哪个fragment
     */
    private void showFragment(int which) {

        BaseFragment fragment = null;

        if (which == MainPageConstants.TAB_HOME) {
            if (homeFragment == null) {
                homeFragment = new HomePageFragment();
                // Registered only when the home fragment is created, so the bar carries one such
                // listener.
                mGlobalLayoutListener = GlobalLayoutListener.create(MainPageActivity.this);
                naviBottomView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            }
            fragment = homeFragment;

        } else if (which == MainPageConstants.TAB_MINE) {
            if (personFragment == null) {
                personFragment = new PersonCentreFragment();
                // The person fragment gets the same content-frame scroll behavior as home,
                // attached only on creation.
                MainContentScrollBehavior bottomBarBehavior = (MainContentScrollBehavior) ((CoordinatorLayout.LayoutParams) contentLayout.getLayoutParams()).getBehavior();
                if (personFragment != null && bottomBarBehavior != null) {
                    personFragment.setMainScrollBehavior(bottomBarBehavior);
                }
            } else {
                // On a revisit the existing person fragment is asked to refresh through
                // ref_mine_observable; first creation posts nothing.
                RxBus.getInstance().post("ref_mine_observable", true);
            }
            fragment = personFragment;
        }

        if (fragment != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // A fragment already added is only shown; a new one is added to main_page_content.
            // When nothing is current yet, there is nothing to hide.
            if (fragment.isAdded()) {
                if (currentFragment != null) {
                    ft.hide(currentFragment).show(fragment).commitAllowingStateLoss();
                } else {
                    ft.show(fragment).commitAllowingStateLoss();
                }

            } else {
                if (currentFragment != null) {
                    ft.hide(currentFragment).add(R.id.main_page_content, fragment).commitAllowingStateLoss();
                } else {
                    ft.add(R.id.main_page_content, fragment).commitAllowingStateLoss();
                }
            }
            currentFragment = fragment;
        }
    }


    /**
     * 同步首页高度
     */
    final void syncHomeHeight() {
        // Runs on every layout pass of the bottom bar and copies its current height into the home
        // fragment.
        if (homeFragment != null) {
            homeFragment.setBottomHeight(naviBottomView.getHeight());
        }
    }


    private void initData() {
        // downloadManager is created before subscribeEvents, whose must-update and close handlers
        // stop its downloads.
        startService(new Intent(this, GetInfoFromNetService.class));
        LocationManager2.getInstance().startLocation();
        pageControl = new MainPageControl(this);
        userInfo = SettingPreference.getUserInfo(mContext);
        initBindPhoneDialog();
        initPlaceholder();
        downloadManager = new DownloadManager(this);
        downloadManager.removeStaleTasks(50);
        subscribeEvents();
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_first_page");
        DiskCache2.getInstance(this).refresh();
        // Not kept in a field, so onDestroy does not unregister it by key; an error on this stream
        // restores both bottom views through onLoadError.
        RxBus.getInstance().register(BOTTOM_BAR_STATUS_EVENT, Boolean.class).subscribe(BottomBarStatusAction.wrap(this), ErrorAction.wrap(this));
    }

    /**
     *
     * @param isShow 其实就是底部是否显示
     */
    void updateNavVisibility(Boolean isShow){
        // GONE rather than INVISIBLE, so the hidden bar and button take no layout space; both
        // views always change together.
        naviBottomView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        naviLiveView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    final void onLoadError(Throwable throwable){
        throwable.printStackTrace();
        // Both views are made visible, so a failed stream does not leave the navigation hidden.
        naviBottomView.setVisibility(View.VISIBLE);
        naviLiveView.setVisibility(View.VISIBLE);
    }

    private void initBindPhoneDialog() {
        bindPhoneDialog = new CustomDialog(this);
        // The Builder is an inner class and needs a dialog instance to be created; its create()
        // result replaces that first instance. The positive button opens binding, and the negative
        // button, a back press or an outside touch dismisses.
        bindPhoneDialog = bindPhoneDialog.new Builder(this)
                .setCancelable(true)
                .setCancelableOnTouchOutside(true)
                .setTitleRes(R.string.nav_bind_phone_title)
                .setMessageRes(R.string.nav_bind_phone_msg)
                .setPositiveButton(R.string.nav_bind_at_once, BindPhoneClickListener.create(this))
                .setNegativeButton(R.string.base_cancel, DismissDialogListener.getInstance())
                .create();
    }

    final void onBindPhoneClick(DialogInterface dialog, int which){
        Bundle bundle = new Bundle();
        // isRebind is false when the binding screen is opened from this dialog.
        bundle.putBoolean("isRebind", false);
        MainPageActivity.this.startActivity(new Intent(MainPageActivity.this, ChangeBindActivity.class)
                .putExtras(bundle));
        dialog.dismiss();
    }

    /**
     * Static because it needs no activity state, which lets DismissDialogListener be one shared
     * instance.
     */
    static void onCancelClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }

    private void initPlaceholder() {
    }


    private void subscribeEvents() {
        forceLogoutSubscriber = RxBus.getInstance().register("im_force_logout", Integer.class);
        // Handled on the main thread because it shows toasts and starts the login activity.
        forceLogoutSubscriber.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                Integer i = (Integer) event;
                // 被踢
                handleForceLogout(i);
            }

            @Override
            public void onError(Throwable e) {
            }

            protected void handleForceLogout(Integer i) {
                int j = i.intValue();
                // Codes 0 and 7 to 11 each show a toast, and 7 and 8 share one message; any other
                // code shows none, but the logout below still runs.
                if (j == 0) {
                    Toast.makeText(mContext, "发生未知错误", Toast.LENGTH_SHORT).show();
                } else if (j == 7) {
                    Toast.makeText(mContext, "账号在其他设备登录", Toast.LENGTH_SHORT).show();
                } else if (j == 8) {
                    Toast.makeText(mContext, "账号在其他设备登录", Toast.LENGTH_SHORT).show();
                } else if (j == 9) {
                    Toast.makeText(mContext, "被服务器禁止登录", Toast.LENGTH_SHORT).show();
                } else if (j == 10) {
                    Toast.makeText(mContext, "版本错误", Toast.LENGTH_SHORT).show();
                } else if (j == 11) {
                    Toast.makeText(mContext, "用户名密码错误", Toast.LENGTH_SHORT).show();
                }
                // The recommended flag is cleared for the stored user id before clearUserInfo
                // wipes that record, since the id is read from it.
                if (SettingPreference.isLoggedIn(mContext) && SettingPreference.getUserInfo(mContext) != null) {
                    SettingPreference.setRecommended(mContext, SettingPreference.getUserInfo(mContext).getId(), false);
                }
                SettingPreference.setUserInfoComplete(mContext, false);
                SettingPreference.clearUserInfo(mContext);

                UserSession.clearSession(MainPageActivity.this.getApplicationContext());

                // A true value makes the close handler set skipProcessKill before finishing, so
                // onDestroy does not kill the process while the login screen starts.
                RxBus.getInstance().post("close_main_page", true);

                Intent intent = new Intent();
                intent.putExtra("isStartOpen", true);
                intent.setClass(mContext, LoginBaseActivity.class);
                startActivity(intent);
            }
        });


        mustUpdateSubscriber = RxBus.getInstance().register("mainpage_must_update", Object.class);
        mustUpdateSubscriber.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<Object>() {
            @Override
            protected void onEvent(Object event) {
                // Finishes every activity, exits the tracking SDK except on devices matched by the
                // BuglyHelper check, stops downloads and HTTP requests, then finishes;
                // skipProcessKill stays false, so onDestroy also kills the processes.
                ActivityStack.getInstance().finishAllActivities();
                if (!BuglyHelper.isGionee()) {
                    ReYunTrack.exitSdk();
                }
                CommonUtils.stopDownloadServiceIfRunning(mContext);
                try {
                    downloadManager.stopAllDownloads();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                HttpManager.getInstance(mContext).cancelRequests();
                finish();
            }

            @Override
            public void onError(Throwable e) {
            }
        });

        closeMainPageSubscriber = RxBus.getInstance().register("close_main_page", Boolean.class);
        closeMainPageSubscriber.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                Boolean isForce = (Boolean) event;
                handleCloseMainPage(isForce);

            }

            @Override
            public void onError(Throwable e) {
            }

            protected void handleCloseMainPage(Boolean isForce) {
                // Only a true value closes the page; false is ignored.
                if (isForce) {
                    skipProcessKill = true;
                    CommonUtils.stopDownloadServiceIfRunning(mContext);
                    try {
                        downloadManager.stopAllDownloads();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    HttpManager.getInstance(mContext).cancelRequests();
                    finish();
                }
            }
        });

        newMsgSubscriber = RxBus.getInstance().register("is_has_new_msg_push_main", Boolean.class);
        newMsgSubscriber.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                Boolean isHasNewMsg = (Boolean) event;
                handleNewMsg(isHasNewMsg);
            }

            @Override
            public void onError(Throwable e) {
            }

            protected void handleNewMsg(Boolean isHasNewMsgPush) {
                // The event value is not used; the navigation view recomputes its own red dot.
                naviBottomView.updateRedDot();
            }
        });

        userInfoSubscriber = RxBus.getInstance().register("update_user_info", Boolean.class);
        // Debounced 1000 ms on the computation scheduler: events at 0, 400 and 900 ms give one
        // loadUserInfo call at about 1900 ms. loadUserInfo moves its result back to the main
        // thread.
        userInfoSubscriber.observeOn(rx.schedulers.Schedulers.computation())
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEvent(Object event) {
                        Boolean isHasNewMsg = (Boolean) event;
                        handleUserInfoUpdate(isHasNewMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    protected void handleUserInfoUpdate(Boolean isHasNewMsg) {
                        loadUserInfo();
                    }
                });
        bindMobileSubscriber = RxBus.getInstance().register("BindMobileFromLive", Boolean.class);
        bindMobileSubscriber.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                Boolean isHasNewMsg = (Boolean) event;
                handleBindMobile(isHasNewMsg);
            }

            @Override
            public void onError(Throwable e) {
            }

            // Re-runs the certification check after a phone binding started from live, reusing the
            // checker built in startLive.
            protected void handleBindMobile(Boolean isHasNewMsg) {
                // 回调
                liveDialog.checkCertification();
            }
        });

    }

    public ToolbarAndTabBehavior.OnToolbarScrollListener getScrollBehavior() {
        return null;
    }

    /**
     * 处理uri跳转
     * @param intent
     */
    private void handleViewIntent(Intent intent) {
        // Only ACTION_VIEW intents that carry a uri are handled; type is parsed from the uri's
        // type query parameter.
        if (TextUtils.equals(Intent.ACTION_VIEW, intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Set before parsing, so a uri with a missing or non-numeric type still counts as
                // handled and is not retried on resume.
                hasViewIntent = true;
                String type = uri.getQueryParameter("type");
                Intent i = new Intent();
                boolean success = false;
                int typeValue;
                try {
                    // Integer.parseInt throws NumberFormatException on null as well, so a missing
                    // type also returns early.
                    typeValue = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    return;
                }
                switch (typeValue) {
                    case 11:    // 跳转直播间
                        String roomId = uri.getQueryParameter("roomId");
                        // Type 11 hands the roomId to ApiClient.getIsLiveRoom and returns; type 12
                        // opens ReLiveActivity with the reviewId passed as videoId.
                        ApiClient.getIsLiveRoom(roomId);
                        return;

                    case 12:    // 跳转回看房间
                        CommonUtils.startActivityWithExtra(mContext, ReLiveActivity.class,"videoId",uri.getQueryParameter("reviewId"));
                        break;
                }
                if (success) {
                    intent.setData(null);
                    i.setClass(getApplicationContext(), null);
                    startActivity(i);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主页面");
        AppPrefs.setSessionId(MainPageActivity.class.getName());
        if (downloadManager != null) {
            downloadManager.clear();
        }
        // Runs on every resume, before the logged-in checks below.
        pageControl.killLiveProcessIfOverMemory();
        if (SettingPreference.isLoggedIn(getApplicationContext())) {
            UserInfoData data = SettingPreference.getUserInfo(getApplicationContext());
            // User info is reloaded from the server only when the stored record has isAnchor equal
            // to "0".
            if (TextUtils.equals(data.isAnchor, "0")) {
                loadUserInfo();
            }
            String smallPicUrl = ImageUrls.buildImageUrl(data.pic, ImageUrls.ImageSize.SMALL);
            ApiClient.downloadFile(smallPicUrl, 1024, false);
            // Fallback chain for the avatar: with no stored value and no cached file path,
            // avatarUrl ends up as the remote small-picture url.
            avatarUrl = AppPrefs.getValue(getApplicationContext(), smallPicUrl);
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = CommonUtils.getCachedFilePath(smallPicUrl, 1024);
            }
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = smallPicUrl;
            }
        }
        // The launch intent's uri is handled on the first resume only; onNewIntent covers later
        // intents.
        if (!hasViewIntent) {
            handleViewIntent(getIntent());
        }
        naviBottomView.updateRedDot();
    }

    private void loadUserInfo() {
        // The result is handled on the main thread; errors go to ignoreError and leave the stored
        // info unchanged.
        ApiClient2.getUserInfo().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> handleUserInfoResult((NewBaseResult) result), error -> ignoreError(error));
    }

    void handleUserInfoResult(NewBaseResult result) {
        // Only a successful result is stored: in the in-memory holder, in the saved session and as
        // the crash-report user id.
        if (result.isOk()) {
            UserInfoData userInfoData = (UserInfoData) result.getResult();
            UserInfoHolder.setUserInfo(userInfoData);
            UserSession.saveUserInfo(getApplicationContext(), userInfoData);
            BuglyHelper.setUserId(userInfoData.getId());
        }
    }

    // Errors while refreshing the user info are ignored
    static void ignoreError(Throwable throwable) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // On any other tab, a click is performed on the home nav item so the press goes through
        // the same path as a tap.
        if(currentFragment !=null && !(currentFragment instanceof HomePageFragment)){
            naviBottomView.getNaviHomeLayout().performClick();
        }else{
            exitOnBackPress();
        }
    }

    private void exitOnBackPress(){
        // Example: a press at 0 ms shows the toast, and a press at 1000 ms exits; a press at 2000
        // ms, after the reset, shows the toast again.
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, R.string.nav_back_again_finish, Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 1500);

        } else {
            // Logs the stored user info as JSON before shutting down.
            CommonUtils.logError("finishactivity", "json" + new Gson().toJson(SettingPreference.getUserInfo(Appli.getContext())));
            ActivityStack.getInstance().finishAllActivities();
            if (!BuglyHelper.isGionee()) {
                ReYunTrack.exitSdk();
            }
            CommonUtils.stopDownloadServiceIfRunning(this);
            try {
                downloadManager.stopAllDownloads();
            } catch (DbException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each key is unregistered with its own stream before RxBus is cleared as a whole.
        RxBus.getInstance().unregister("mainpage_must_update", mustUpdateSubscriber);
        RxBus.getInstance().unregister("close_main_page", closeMainPageSubscriber);
        RxBus.getInstance().unregister("im_force_logout", forceLogoutSubscriber);
        RxBus.getInstance().unregister("is_has_new_msg_push_main", newMsgSubscriber);
        RxBus.getInstance().unregister("update_user_info", userInfoSubscriber);
        RxBus.getInstance().unregister("BindMobileFromLive", bindMobileSubscriber);

        RxBus.getInstance().clear();
        CommonUtils.stopDownloadService(getApplicationContext());
        AppPrefs.clearSessionId();
        LocationManager2.getInstance().destroy();

        stopService(new Intent(this, GetInfoFromNetService.class));
        DiskCache2.getInstance(mContext).destroy();
        if (serviceConnection != null && serviceBound) {
            unbindService(serviceConnection);
        }

        // Without a forced close, the live process is killed first and then this process;
        // killProcess and System.exit end the process here.
        if (!skipProcessKill) {
            killLiveProcess();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    protected void killLiveProcess() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        // Kills the first running process whose name contains ":live" and stops scanning.
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.processName.contains(":live")) {
                android.os.Process.killProcess(info.pid);
                break;
            }
        }
    }

}
