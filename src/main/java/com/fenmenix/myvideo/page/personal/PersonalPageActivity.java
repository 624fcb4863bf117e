/*
 * Shows one user's profile page: a collapsing header with avatar, counts and follow state, a row
 * at index 0 for the fans list and berry count, and a paged feed of that user's posts.
 * handleIntent reads the target userId, sizes the bottom action bar, refreshes through
 * listRefreshHelper and checks the blacklist. reloadFeed chains the user-info, contribution and
 * feed requests, and each UI step is posted to the main-looper handler. Three EventBus channels
 * registered in init let other pages patch one row, trigger a refresh or reload the account's own
 * data, and onDestroy unregisters them.
 */
package com.fenmenix.myvideo.page.personal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BlackListUser;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.OtherUserDataEntity;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.AttentionActivity;
import com.fenmenix.myvideo.page.MainPageControl;
import com.fenmenix.myvideo.page.center.VideoLiveTrailerActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankActivity;
import com.fenmenix.myvideo.page.live.BerryListActivity;
import com.fenmenix.myvideo.page.other.ComplainActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.appbar.AppBarStateListener;
import com.fenmenix.myvideo.page.other.relive.ReLiveRefreshController;
import com.fenmenix.myvideo.page.other.relive.ReLiveScrollManager;
import com.fenmenix.myvideo.page.personal.adapter.PersonalSpaceAdapter;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;
import com.fenmenix.myvideo.page.personal.model.PersonalProfile;
import com.fenmenix.myvideo.privatechat.common.chatpage.ChatPageActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.BuglyHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.api2.UserService;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.AnimatorEndListener;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 主播个人主页.
 */
public class PersonalPageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener, ReLiveRefreshController.ScrollCallback, PersonalActionListener {

    /**
     * Full class name, sent as the fromWhichPage extra when the photo preview opens.
     */
    private static final String TAG = PersonalPageActivity.class.getName();
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.extend_layout)
    RelativeLayout extend_layout;
    @BindView(R.id.fmp_info_bg_iv)
    ImageView fmp_info_bg_iv;
    @BindView(R.id.fmp_id_tv)
    TextView fmp_id_tv;
    @BindView(R.id.name_ly)
    RelativeLayout name_ly;
    @BindView(R.id.fmp_nickname_tv)
    TextView fmp_nickname_tv;
    @BindView(R.id.fmp_sex_iv)
    ImageView fmp_sex_iv;
    @BindView(R.id.fmp_attent_tv)
    TextView fmp_attent_tv;
    @BindView(R.id.fmp_fans_tv)
    TextView fmp_fans_tv;
    @BindView(R.id.fmp_berriesNum_tv)
    TextView fmp_berriesNum_tv;
    @BindView(R.id.fmp_signature_tv)
    TextView fmp_signature_tv;
    @BindView(R.id.accept_gift_tv)
    TextView accept_gift_tv;
    @BindView(R.id.give_gift_tv)
    TextView give_gift_tv;
    /**
     * Extra key for the profile owner's id; start() and the other launches here write the same
     * "userId" literal.
     */
    public static final String USER_ID_EXTRA = "userId";
    /**
     * Profile owner's id from the intent. Every request and launched page is keyed by it, and
     * isCurrentUser against it decides whether the action bar and overflow menu appear.
     */
    String userId;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.app_ref)
    SwipeRefreshLayout app_ref;
    @BindView(R.id.app_recycle)
    RecyclerView app_recycle;
    @BindView(R.id.app_bottom_ll)
    LinearLayout app_bottom_ll;
    @BindView(R.id.app_attent_ll)
    LinearLayout app_attent_ll;
    @BindView(R.id.app_attent_iv)
    ImageView app_attent_iv;
    @BindView(R.id.app_attent_tv)
    TextView app_attent_tv;
    @BindView(R.id.app_berries_ll)
    LinearLayout app_berries_ll;
    @BindView(R.id.app_accost_ll)
    LinearLayout app_accost_ll;
    @BindView(R.id.rl_level)
    LevelView rl_level;
    @BindView(R.id.iv_living)
    ImageView iv_living;

    /**
     * Does nothing until the header fill has set userInfo. Otherwise it opens PhotoActivity with a
     * shared-element transition from the header image, passing the small-size avatar URL.
     */
    void openPhotoPreview() {
        if (userInfo == null)
            return;
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("userId", userInfo.id);
        intent.putExtra("nickName", userInfo.name);
        intent.putExtra("photoUrl", ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.SMALL));
        intent.putExtra("fromWhichPage", TAG);
        com.kogitune.activity_transition.ActivityTransitionLauncher.with(this).from(fmp_info_bg_iv).launch(intent);
    }

    /**
     * Flies the berry view for 1 s and then bursts it. x swings from mid-screen minus 10% of the
     * width out to 75%, then 25%, then back; for a 1080 px width that is 432, 810, 270, 432. y
     * rises from the bottom edge to mid-height. At 1000 ms the view shrinks to 0.8. At 1200 ms it
     * grows from 0.8 to 5x while fading out over 300 ms.
     */
    private void playBerryAnimation(final View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "x", CommonUtils.getScreenWidth(getContext())/2-(int)(CommonUtils.getScreenWidth(getContext())*.1), (int)(CommonUtils.getScreenWidth(getContext())*.75), (int)(CommonUtils.getScreenWidth(getContext())*.25), CommonUtils.getScreenWidth(getContext())/2-(int)(CommonUtils.getScreenWidth(getContext())*.1));
        animator1.setDuration(1000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "y", CommonUtils.getScreenHeight(getContext()), CommonUtils.getScreenHeight(getContext())/2);
        animator2.setDuration(1000);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOut.setDuration(300);
        fadeOut.setStartDelay(1200);

        ObjectAnimator animator5 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f);
        animator5.setStartDelay(1000);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f);
        animator6.setStartDelay(1000);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 5.0f);
        animator3.setStartDelay(1200);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 5.0f);
        animator4.setStartDelay(1200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2,fadeOut, animator5, animator6, animator3, animator4);

        animatorSet.start();
        // Each berry view is removed from coordinatorLayout when the set ends, so repeated
        // plantings don't leave views behind.
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (view != null) {
                    coordinatorLayout.removeView(view);
                }
            }
        });
    }

    /**
     * One share sheet serves every row type. The three entities keep the last payload built for
     * type 3, type 5 and type 6 rows.
     */
    private ShareHelper shareDialog;
    private ShareEntity videoShare, noticeShare, liveShare;


    /**
     * Shown while a feed-item delete runs; onDeleteResult and showDeleteError both dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Used by the ID text click and by onRetry to copy userId.
     */
    private ClipboardManager clipboardManager;
    /**
     * Screen width in px, filled in init.
     */
    private int screenWidth;
    private int statusBarHeight;

    /**
     * Until the header fill sets nickname, both titles are cleared so no title text shows. The
     * page name becomes AppPrefs' session id, and the scroll manager is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人页面(他人的主页)");
        AppPrefs.setSessionId(pageName);
        videoAutoPlayHelper.onResume();
        if (nickname == null) {
            toolbar.setTitle(null);
            collapsingToolbarLayout.setTitle(null);
        }

    }

    /**
     * Ends the analytics page started in onResume under the same page label.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoAutoPlayHelper.onPause();
        MobclickAgent.onPageEnd("个人页面(他人的主页)");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the scroll manager and the controller's pending work and drops the three EventBus
     * registrations made in init. It also clears every pending handler post, so no delayed refresh
     * or header fill runs later. When the page was opened from FansActivity and userInfo loaded,
     * it posts the row position (-1 if the intent had none) and the current attentionAuthor on
     * ref_fans_one_data_observable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        videoAutoPlayHelper.reset();
        listRefreshHelper.cancelAll();
        EventBus.getInstance().unregister("ref_ppa_one_data_observable", oneDataSubscription);
        EventBus.getInstance().unregister("ref_ppa_observable", refreshSubscription);
        EventBus.getInstance().unregister("ref_ppa_photo_obaservable", photoSubscription);
        handler.removeCallbacksAndMessages(null);
        if (TextUtils.equals(fromWhichPage, FansActivity.class.getName()) && userInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("position", String.valueOf(position));
            map.put("isAttent", "" + userInfo.attentionAuthor);
            EventBus.getInstance().post("ref_fans_one_data_observable", map);
        }
    }

    /**
     * Main-looper handler; created in init. The feed chain, the header fill and delayedRefresh all
     * post their view work through it.
     */
    com.badoo.mobile.util.WeakHandler handler;
    private MainPageControl mainPageControl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_personal_page;
    }

    /**
     * Wires views, helpers, dialogs and EventBus channels, then ends with handleIntent, which
     * starts the first load. That call must stay last, because onRefresh needs listRefreshHelper
     * and checkBlackList rewrites blackMenuItems, which is also assigned a few lines up.
     */
    @Override
    public void init() {
        setSupportActionBar(toolbar);
        handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
        mainPageControl = new MainPageControl(getContext());
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Shows the nickname as the collapsing title only when the bar is fully collapsed. The
        // expanded and in-between states set a single space, which keeps the large header free of
        // title text.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                com.umeng.socialize.utils.Log.d("STATE", state.name());
                if (state == State.EXPANDED)
                    collapsingToolbarLayout.setTitle(" ");
                else if (state == State.COLLAPSED)
                    collapsingToolbarLayout.setTitle(nickname);
                else
                    collapsingToolbarLayout.setTitle(" ");
            }
        });
        // The list and its refresh colours share one LinearLayoutManager; the refresh controller
        // and scroll manager below are given the same instance.
        app_recycle.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        app_recycle.setLayoutManager(linearLayoutManager);
        adapter = new PersonalSpaceAdapter(this);
        app_recycle.setAdapter(adapter);
        app_ref.setColorSchemeColors(mColors);
        screenWidth = CommonUtils.getScreenWidth(this);
        collapsedToolbarOffset = CommonUtils.dp2pxSigned(this, 79);
        statusBarHeight = getStatusBarHeight();
        collapsedHeight = CommonUtils.dp2pxSigned(this, 42);
        // The header text views are routed to onClick by view id.
        fmp_attent_tv.setOnClickListener(this);
        fmp_fans_tv.setOnClickListener(this);
        fmp_berriesNum_tv.setOnClickListener(this);
        fmp_id_tv.setOnClickListener(this);
        iv_living.setOnClickListener(this);
        app_ref.setOnRefreshListener(this);

        // Makes the collapsing header as tall as the screen is wide, a square area for the avatar
        // background.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        params.height = CommonUtils.getScreenWidth(getContext());
        collapsingToolbarLayout.setLayoutParams(params);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsingToolbarShrinkAppearance);
        // The controller is constructed with this activity as its callback and also supplies the
        // list's scroll listener. The scroll manager receives the scroll callbacks and lifecycle
        // calls, keyed on the ais_video_iv view id.
        listRefreshHelper = new ReLiveRefreshController(app_ref, linearLayoutManager, this);
        videoAutoPlayHelper = new ReLiveScrollManager(this, linearLayoutManager, R.id.ais_video_iv);
        app_recycle.addOnScrollListener(listRefreshHelper.getScrollListener());

        // The share sheet is anchored to coordinatorLayout with its forward option hidden.
        shareDialog = new ShareHelper<>(this, coordinatorLayout);
        shareDialog.setForwardVisibility(View.GONE);

        // feedMenuDialogAlt shows the per-item collect/report/delete menu, trailerMenuDialog the
        // single trailer entry, and feedMenuDialog the toolbar's blacklist toggle.
        feedMenuDialogAlt = new BottomDialog(getContext());
        trailerMenuDialog = new BottomDialog(getContext());
        feedMenuDialog = new BottomDialog(getContext());
        // The order matches feedMenuIds and feedMenuEnabled. onAttentionClick rewrites entry 0 to
        // read collect or cancel-collect.
        collectMenuItems = new String[]{getString(R.string.person_home_collection),
                getString(R.string.person_home_report),
                getString(R.string.person_home_delete)};
        trailerMenuItems = new String[]{getString(R.string.person_home_pic)};
        blackMenuItems = new String[]{getString(R.string.person_home_black)};
        loadingDialog = LoadingDialog.create(getContext(), getString(R.string.person_home_deleting), false, false);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        setupTrailerMenu();
        // Each channel's stream moves to the main thread and drops null payloads. The error
        // handlers do nothing, so a failing stream ends its subscription with no message.
        oneDataSubscription = EventBus.getInstance().register("ref_ppa_one_data_observable", Object.class);
        oneDataSubscription.observeOn(AndroidSchedulers.mainThread())
                .filter(PersonalPageActivity::isNotNull)
                .subscribe(this::updateFeedItem,
                        PersonalPageActivity::swallowPraiseError);
        // Only a true payload passes the filter; it schedules onRefresh one second later.
        refreshSubscription = EventBus.getInstance().register("ref_ppa_observable", Boolean.class);
        refreshSubscription.observeOn(AndroidSchedulers.mainThread())
                .filter(PersonalPageActivity::passThroughBoolean)
                .subscribe(this::delayedRefresh,
                        PersonalPageActivity::swallowFansError);
        // Any non-null string reloads the account's own info; the string itself is not read.
        photoSubscription = EventBus.getInstance().register("ref_ppa_photo_obaservable", String.class);
        photoSubscription.observeOn(AndroidSchedulers.mainThread())
                .filter(PersonalPageActivity::isNotNullString)
                .subscribe(this::reloadUserInfo,
                        PersonalPageActivity::swallowBerryError);
        handleIntent(getIntent());
    }

    /**
     * Finishes first, then starts MainPageActivity when the opening intent set isBackHome.
     */
    final void onNavigationClick(View view) {
        finish();
        if (isBackHome)
            startActivity(new Intent().setClass(this, MainPageActivity.class));
    }

    private Observable<Object> oneDataSubscription;

    static Boolean isNotNull(Object data) {
        return data != null;
    }

    /**
     * Patches one feed row from a string map posted on ref_ppa_one_data_observable. position,
     * isPraise and isFavorite must parse as ints; a missing or non-numeric value throws
     * NumberFormatException, which is caught and leaves the row untouched. Positions at or beyond
     * the adapter count are ignored. isPraise sets isPraised when non-zero, and isFavorite sets
     * isFriend only when it equals 1.
     */
    final void updateFeedItem(Object data) {
        try {
            Map<String, String> map = (Map<String, String>) data;
            int position = Integer.parseInt(map.get("position"));
            int isPraise = Integer.parseInt(map.get("isPraise"));
            int isFavorite = Integer.parseInt(map.get("isFavorite"));
            String praiseNum = map.get("praiseNum");
            String commentNum = map.get("commentNum");
            if (adapter.getItemCount() > position) {
                PersonalProfile item = adapter.getList().get(position);
                item.isPraised = isPraise != 0;
                item.isFriend = isFavorite == 1;
                // praiseNum and commentNum go into videoCover and ticket, the fields
                // fillFeedFromMap uses for a row's praise and comment counts.
                item.videoCover = praiseNum;
                item.ticket = commentNum;
                adapter.setItem(item, position);
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
    }

    private Observable<Boolean> refreshSubscription;

    static void swallowPraiseError(Throwable throwable) {
    }

    /**
     * Used as a filter, so only a true payload reaches delayedRefresh.
     */
    static Boolean passThroughBoolean(Boolean b) {
        return b;
    }

    /**
     * Waits 1000 ms on the handler before refreshing; onDestroy's removeCallbacksAndMessages drops
     * a pending one.
     */
    final void delayedRefresh(Boolean b) {
        try {
            handler.postDelayed(this::onRefresh, 1000);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private Observable<String> photoSubscription;

    static void swallowFansError(Throwable throwable) {

    }

    static Boolean isNotNullString(String flag) {
        return flag != null;
    }

    /**
     * Ignores the flag and refetches the account's own data through loadUserInfo.
     */
    final void reloadUserInfo(String flag) {
        try {
            loadUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From the opening intent; makes the toolbar's back arrow also open MainPageActivity.
     */
    private boolean isBackHome;

    static void swallowBerryError(Throwable throwable) {

    }

    /**
     * A new intent reuses this instance. handleIntent re-reads every extra and reloads, so the
     * page switches to the new userId.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reads all extras, with position defaulting to -1. isBlacked and the menu label are reset
     * before checkBlackList runs, because that check only ever sets isBlacked to true and would
     * otherwise keep the previous user's state.
     */
    private void handleIntent(Intent intent) {
        isBackHome = intent.getBooleanExtra("isBackHome", false);
        userId = intent.getStringExtra(USER_ID_EXTRA);
        fromWhichPage = intent.getStringExtra("fromWhichPage");
        position = intent.getIntExtra("position", -1);
        // WRAP_CONTENT shows the follow/berry/chat bar for other users; height 0 hides it on one's
        // own profile.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) app_bottom_ll.getLayoutParams();
        // WRAP_CONTENT shows the follow/berry/chat bar for other users. Height 0 hides
        // it on one's own profile.
        if (!CommonUtils.isCurrentUser(this, userId))
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        else
            layoutParams.height = 0;
        app_bottom_ll.setLayoutParams(layoutParams);
        isBlacked = false;
        blackMenuItems = new String[]{getString(R.string.person_home_black)};
        onRefresh();
        checkBlackList();
    }

    /**
     * Only another user's profile gets the overflow item, with the more_btn icon; one's own
     * profile gets no menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!CommonUtils.isCurrentUser(this, userId)) {
            getMenuInflater().inflate(R.menu.menu_item, menu);
            MenuItem item = menu.findItem(R.id.menu_item);
            item.setIcon(R.mipmap.more_btn);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rebuilds the blacklist dialog on every tap from the current blackMenuItems, so its single
     * label follows the latest isBlacked.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        feedMenuDialog.setItems(blackMenuItems, blackMenuIds);
        feedMenuDialog.setOnItemClickListener(this::handleBlackListMenu);
        feedMenuDialog.show();
        return false;
    }

    private BottomDialog feedMenuDialog;
    private String[] blackMenuItems;
    /**
     * Whether the profile owner is on the account's blacklist; decides whether the toggle calls
     * blackUser or unblackUser.
     */
    private boolean isBlacked;
    /**
     * Dialog item ids. Collect, report and delete are 4096 plus 16, 32 and 48; the trailer entry
     * is 4096 + 64; the blacklist toggle is 4096 + 96. The switches below match on these values.
     */
    private final int[] feedMenuIds = new int[]{4096 + 16, 4096 + 32, 4096 + 48};
    private final int[] trailerMenuIds = new int[]{4096 + 64};
    private final int[] blackMenuIds = new int[]{4096 + 96};

    /**
     * 4192 equals 4096 + 96, the only id in blackMenuIds. The dialog closes only after that id is
     * handled.
     */
    final void handleBlackListMenu(int itemId) {
        switch (itemId) {
            case 4192:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_blacklist");
                if (!isBlacked)
                    blackUser();
                else
                    unblackUser();
                feedMenuDialog.close();
                break;
        }
    }

    /**
     * Delegates to listRefreshHelper. In this class the only path into reloadFeed is the
     * controller's onLoadRequested callback.
     */
    @Override
    public void onRefresh() {
        listRefreshHelper.onRefresh();
    }

    @Override
    public void onRefresh3() {

    }

    /**
     * Sends the wanted collected state. On success onCollectResult stores it in item.isFriend,
     * which this page uses as the row's collected flag.
     */
    private void setCollected(PersonalProfile item, boolean collect, int position) {
        ApiClient.favoriteVideo(collect, item.id).compose(bindLifecycle())
                .subscribe(result -> onCollectResult(collect, item, position, result),
                        this::showCollectError);
    }

    /**
     * Shows the loading dialog before the request. The callbacks run on the main thread and
     * dismiss it whichever way the request ends.
     */
    private void deleteFeedItem(PersonalProfile item, int position) {
        loadingDialog.show();
        ApiClient2.deleteVideo(item.id).observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(result -> onDeleteResult(position, result),
                        this::showDeleteError);
    }

    /**
     * Sends the row's current isPraised to praiseVideo. onPraiseResult then flips it and redraws
     * the heart icon and count text views passed in from the row.
     */
    private void toggleAttention(int postion, ImageView v, TextView news_praise_tv) {
        List<PersonalProfile> data = adapter.getList();
        if (data.size() >= postion) {
            PersonalProfile item = data.get(postion);
            ApiClient.praiseVideo(item.id, item.isPraised).compose(bindLifecycle())
                    .subscribe(result -> onPraiseResult(item, v, news_praise_tv, postion, result),
                            this::showPraiseError);
        }
    }

    /**
     * Closes the dialog for any id. Only 4096 + 64 opens VideoLiveTrailerActivity, with AppState's
     * avatarUrl.
     */
    final void handleTrailerMenu(int itemId) {
        switch (itemId) {
            case 4096 + 64:
                mainPageControl.startActivityWithAvatar(VideoLiveTrailerActivity.class, AppState.INSTANCE.avatarUrl);
                break;
        }
        trailerMenuDialog.close();
    }

    /**
     * Only type 6 rows (server type 2 in fillFeedFromMap) open ReLiveActivity; other types and
     * negative positions are ignored.
     */
    @Override
    public void onLiveClick(int position) {
        if (position >= 0) {
            PersonalProfile item = adapter.getList().get(position);
            Intent intent = new Intent();
            if (item.type == 6) {
                intent.setClass(getContext(), ReLiveActivity.class);
                intent.putExtra("videoId", item.id);
                startActivity(intent);
            }
        }
    }

    /**
     * Type 6 rows open ReLiveActivity. Every other row opens VideoDetailActivity with this page's
     * name and the row position as extras.
     */
    @Override
    public void onEvaluationClick(int position) {
        PersonalProfile item = adapter.getList().get(position);
        Intent intent = new Intent();
        if (item.type == 6) {
            intent.setClass(getContext(), ReLiveActivity.class);
            intent.putExtra("videoId", item.id);
            startActivity(intent);
        } else {
            intent.putExtra("videoId", adapter.getList().get(position).id);
            intent.putExtra("fromWhichPage", pageName);
            intent.putExtra("position", position);
            intent.setClass(getContext(), VideoDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A row not flagged isHead reopens this page for the same userId; the isHead row opens
     * SettingMyDataActivity.
     */
    @Override
    public void onPhotoClick(int position) {
        if (!adapter.getList().get(position).isHead) {
            MobclickAgent.onEvent(mContext, "personhome");
            Intent intent = new Intent();
            intent.setClass(mContext, PersonalPageActivity.class);
            intent.putExtra(USER_ID_EXTRA, userId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SettingMyDataActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds the per-item menu before showing it. On the account's own item, canCollect enables
     * collect and report and disables delete; without canCollect only delete is enabled. On anyone
     * else's item collect and report are on and delete is off. Entry 0 reads cancel-collection
     * while item.isFriend is set.
     */
    @Override
    public void onAttentionClick(int position) {
        PersonalProfile item = adapter.getList().get(position);
        if (item.isFriend)
            collectMenuItems[0] = getString(R.string.person_home_cancel_collection);
        else
            collectMenuItems[0] = getString(R.string.person_home_collection);
        if (CommonUtils.isCurrentUser(getContext(), item.userId)) {
            if (item.canCollect) {
                feedMenuEnabled[0] = true;
                feedMenuEnabled[1] = true;
                feedMenuEnabled[2] = false;
            } else {
                feedMenuEnabled[0] = false;
                feedMenuEnabled[1] = false;
                feedMenuEnabled[2] = true;
            }
        } else {
            feedMenuEnabled[0] = true;
            feedMenuEnabled[1] = true;
            feedMenuEnabled[2] = false;
        }
        feedMenuDialogAlt.setItemsWithFlags(collectMenuItems, feedMenuIds, feedMenuEnabled);
        // The listener captures this item and position, so handleMenuAction acts on the row that
        // was tapped.
        feedMenuDialogAlt.setOnItemClickListener(itemId -> handleMenuAction(item, position, itemId));
        feedMenuDialogAlt.show();
    }

    private BottomDialog feedMenuDialogAlt;

    /**
     * 4096 + 16 toggles collection by negating isFriend. 4096 + 32 opens ComplainActivity with the
     * video id. 4096 + 48 deletes the row. The dialog closes for any id.
     */
    void handleMenuAction(PersonalProfile item, int position, int itemId) {
        switch (itemId) {
            case 4096 + 16:
                setCollected(item, !item.isFriend, position);
                MobclickAgent.onEvent(mContext, "VideoDetailFavorite");
                break;
            case 4096 + 32:
                Bundle bundle = new Bundle();
                bundle.putString("videoId", item.id);
                openActivity(ComplainActivity.class, bundle);
                break;
            case 4096 + 48:
                deleteFeedItem(item, position);
                break;
        }
        feedMenuDialogAlt.close();
    }

    /**
     * Enabled flags parallel to collectMenuItems and feedMenuIds; onAttentionClick overwrites all
     * three each time.
     */
    private boolean[] feedMenuEnabled = new boolean[]{true, true, false};


    /**
     * Picks the share payload by row type; hotLevelText holds the row's image URL, as
     * fillFeedFromMap sets it. Type 3 links to the video detail page. Type 4 goes through
     * shareVideo with a VideoInfo of type "1". Type 5 first fetches a copy template. Type 6 links
     * to the live room by liveNoticeId. Any other type does nothing.
     */
    @Override
    public void onShareClick(int position) {
        PersonalProfile item = adapter.getList().get(position);
        switch (item.type) {
            case 3:
                videoShare = new ShareEntity();
                videoShare.contentUrl = ApiConfig.resth5Url + "/video/videoDetail?videoId=" + item.id;
                videoShare.imgUrl = item.hotLevelText;
                videoShare.videoUrl = "";
                videoShare.title = item.content;
                videoShare.content = item.nickName + getString(R.string.person_news_share_img_on_blive);
                videoShare.description = item.content;
                if (videoShare != null) {
                    videoShare.type = 3;
                    shareDialog.share(videoShare);
                    shareDialog.show();
                }
                break;
            case 4:
                VideoInfo temp = new VideoInfo();
                temp.setType("1");
                temp.setId(item.id);
                temp.setVideoPic(item.hotLevelText);
                temp.setDescription(item.content);
                UserInfoData temUser = new UserInfoData();
                temUser.id = item.userId;
                temUser.pic = item.headUrl;
                temUser.name = item.nickName;
                temp.setUser(temUser);
                shareDialog.shareVideo(temp);
                shareDialog.show();
                break;
            case 5:
                loadShareTemplate(item);
                break;
            case 6:
                liveShare = new ShareEntity();
                // The type 6 image URL prefixes ApiConfig.dataUrl to hotLevelText.
                liveShare.contentUrl = ApiConfig.resth5Url + "/live/shareLive?roomId=" + item.liveNoticeId;
                liveShare.imgUrl = ApiConfig.dataUrl + item.hotLevelText;
                liveShare.videoUrl = "";
                liveShare.title = getString(R.string.person_news_live_no_end);
                liveShare.content = item.nickName + getString(R.string.person_news_play_back);
                liveShare.description = item.content;
                shareDialog.share(liveShare);
                shareDialog.show();
                break;
        }
    }

    /**
     * Big-size avatar URL set by the header fill; passed to GuardianRankActivity and null before
     * the first fill.
     */
    String bigPicUrl;
    /**
     * Set by PersonalPageHeaderFillRunnable and null until the first header load succeeds. The
     * click handlers that need it return early while it is null.
     */
    OtherUserInfo userInfo;
    /**
     * Display name, cut to 7 characters plus an ellipsis when longer than 8. Used as the collapsed
     * title and copied into every feed row.
     */
    String nickname;

    /**
     * Dispatches the header clicks by view id. The live icon starts no page itself: it posts an
     * intent carrying liveRoomId, isBackHome and type "live" on getinfo_fromnet_observable. The ID
     * text copies userId to the clipboard. The follow and fans counts act only once userInfo is
     * loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_living:
                Intent intent1 = new Intent();
                intent1.putExtra("roomId", liveRoomId);
                intent1.putExtra("isBackHome", true);
                intent1.putExtra("type", "live");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EventBus.getInstance().post("getinfo_fromnet_observable", intent1);

                break;
            case R.id.fmp_id_tv:
                ClipData clip = ClipData.newPlainText(null, userId);
                clipboardManager.setPrimaryClip(clip);
                showToastRes(R.string.edit_had_copy_clipboard);//ID复制成功
                break;
            case R.id.fmp_attent_tv:
                if (userInfo != null) {
                    MobclickAgent.onEvent(mContext, "attention");
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_attention_number");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AttentionActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
                break;
            case R.id.fmp_fans_tv:
                if (userInfo != null) {
                    MobclickAgent.onEvent(mContext, "fans");
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_fans");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), FansActivity.class);
                    intent.putExtra("userId", userId);
                    // A null or empty fansCount is sent as "0".
                    if (userInfo.fansCount != null && userInfo.fansCount.length() > 0)
                        intent.putExtra("fansNum", userInfo.fansCount);
                    else
                        intent.putExtra("fansNum", "0");
                    startActivity(intent);
                }
                break;
            case R.id.fmp_berriesNum_tv:
                MobclickAgent.onEvent(mContext, "Mystrawberry");
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_berries");
                Intent intent = new Intent(this, BerryListActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
        }
    }

    /**
     * The isHead row opens the follow list for userId; any other row toggles that row's praise.
     */
    @Override
    public void onPraise(int position, ImageView v, TextView news_praise_tv) {
        if (adapter.getList().get(position).isHead) {
            MobclickAgent.onEvent(mContext, "attention");
            Intent intent = new Intent();
            intent.setClass(getContext(), AttentionActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        } else
            toggleAttention(position, v, news_praise_tv);
    }

    /**
     * Opens the fans list. fansNum is row 0's fansCount, or Integer 0 when the list is empty, so
     * the extra's type depends on the list.
     */
    @Override
    public void onLoadMore() {
        MobclickAgent.onEvent(mContext, "fans");
        Intent intent = new Intent();
        intent.setClass(getContext(), FansActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("fansNum", adapter.getList().size() > 0 ? (Serializable) adapter.getList().get(0).fansCount : (Serializable) Integer.valueOf(0));
        startActivity(intent);
    }

    public void onBerriesClick() {
        MobclickAgent.onEvent(mContext, "Mystrawberry");
        Intent intent = new Intent(this, BerryListActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    /**
     * Copies userId to the clipboard and toasts, the same as tapping the ID text.
     */
    @Override
    public void onRetry() {
        ClipData clip = ClipData.newPlainText(null, userId);
        clipboardManager.setPrimaryClip(clip);
        showToastRes(R.string.edit_had_copy_clipboard);//ID复制成功
    }

    @Override
    public void onReload() {
        onRefresh();
    }

    private ReLiveScrollManager videoAutoPlayHelper;

    /**
     * fromSwipe true restarts at page 1 with an empty list; false appends the next page.
     */
    @Override
    public void onLoadRequested(boolean fromSwipe) {
        reloadFeed(fromSwipe);
    }

    /**
     * Scroll state and scroll deltas both go straight to the scroll manager.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        videoAutoPlayHelper.onScrollStateChanged(recyclerView, scrollState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        videoAutoPlayHelper.onScrolled(recyclerView, dx, dy);
    }

    private LinearLayoutManager linearLayoutManager;
    private PersonalSpaceAdapter adapter;
    String liveRoomId;

    /**
     * Passes results on to the share helper so its share flows get their activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String[] collectMenuItems;
    private String[] trailerMenuItems;
    private BottomDialog trailerMenuDialog;
    private ReLiveRefreshController listRefreshHelper;
    /**
     * Page number sent to getViewByUserId. It starts at 1, is reset to 1 on a fresh load and goes
     * up by one after each filled page.
     */
    private long timestamp = 1;
    /**
     * Rows requested per feed page.
     */
    private int itemCount = 20;
    private int collapsedToolbarOffset;
    private int collapsedHeight;

    /**
     * Opens the contribution ranking for this profile; anchor_pic is bigPicUrl, which is null
     * before the header loads.
     */
    @Override
    public void onContributionClick(int position) {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_contribution");
        Intent intent = new Intent();
        intent.setClass(getContext(), GuardianRankActivity.class);
        intent.putExtra("anchorId", userId);
        intent.putExtra("isJumpHomePage", true);
        intent.putExtra("anchor_pic", bigPicUrl);
        startActivity(intent);
    }

    /**
     * Called once from init, after trailerMenuItems is set.
     */
    private void setupTrailerMenu() {
        trailerMenuDialog.setItems(trailerMenuItems, trailerMenuIds);
        trailerMenuDialog.setOnItemClickListener(this::handleTrailerMenu);
    }

    /**
     * Runs three requests in order: the owner's info, then through PersonalPageUserInfoFunc the
     * contribution list, then one feed page. Each UI step is posted to handler, so view work runs
     * on the main looper whatever thread delivers the result. When flag is true the page counter
     * and list are reset first. Success and error both reset the controller's flag and update the
     * placeholder, with isError true only on failure.
     */
    private void reloadFeed(final boolean flag) {
        if (flag) {
            timestamp = 1;
            adapter.clear();
        }
        ApiClient2.getUserInfo(userId).compose(bindLifecycle()).flatMap(new PersonalPageUserInfoFunc(this)).flatMap(new Func1<BaseResult<ContributionEntity>, Observable<? extends BaseResult<Map<String, List<OtherUserDataEntity>>>>>() {
            @Override
            public Observable<? extends BaseResult<Map<String, List<OtherUserDataEntity>>>> call(final BaseResult<ContributionEntity> contributionEntityBaseResult) {
                // Builds the fans row from rankList in order, with small avatar URLs, and puts it
                // at index 0 as type 1. A null result or null rankList leaves row 0 unchanged. The
                // feed request below is returned without waiting for this post to run.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (contributionEntityBaseResult.getResult() != null && contributionEntityBaseResult.getResult().rankList != null) {
                            List<PersonalProfile.FanItem> temp = new ArrayList<>();
                            for (int i = 0; i < contributionEntityBaseResult.getResult().rankList.size(); i++) {
                                PersonalProfile.FanItem fanItem = new PersonalProfile().new FanItem(contributionEntityBaseResult.getResult().rankList.get(i).id, ImageUrls.buildImageUrl(contributionEntityBaseResult.getResult().rankList.get(i).pic, ImageUrls.ImageSize.SMALL));
                                temp.add(i, fanItem);
                            }
                            PersonalProfile tempFans = new PersonalProfile();
                            tempFans.type = 1;
                            tempFans.fansList = new ArrayList<PersonalProfile.FanItem>();
                            tempFans.fansList.addAll(temp);
                            adapter.setItem(tempFans, 0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                // Fetches the page given by timestamp, itemCount rows long.
                return ApiClient2.getViewByUserId(userId, timestamp, itemCount);
            }
        }).subscribe(new Action1<BaseResult<Map<String, List<OtherUserDataEntity>>>>() {
            @Override
            public void call(final BaseResult<Map<String, List<OtherUserDataEntity>>> temp) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null payload appends nothing, but the controller flag and placeholder
                        // are still updated.
                        if (temp.getResult() != null) {
                            fillFeedFromMap(temp.getResult());
                        }
                        listRefreshHelper.resetFlag(flag);
                        updateEmptyState(false);
                    }
                });

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error's message is toasted before the placeholder switches to its
                        // error form.
                        showToast(throwable.getMessage());
                        listRefreshHelper.resetFlag(flag);
                        updateEmptyState(true);
                    }
                });

            }
        });
    }

    /**
     * Flattens date-keyed groups, in the map's iteration order, into rows and skips entries of
     * type 1. The first kept row of each date carries the date label and later rows of that date
     * get "". For example {"d1":[a,b],"d2":[c]} gives labels d1, "", d2. The page counter advances
     * and rows are appended even when no entry survived.
     */
    private void fillFeedFromMap(Map<String, List<OtherUserDataEntity>> map) {
        List<PersonalProfile> temp = new ArrayList<>();
        String key = "0";
        for (String date : map.keySet()) {
            com.umeng.socialize.utils.Log.d("glc", "key= " + date + " and value= " + String.valueOf(map.get(date)));
            for (int i = 0; i < map.get(date).size(); i++) {
                if (map.get(date).get(i).type != 1) {
                    PersonalProfile item = new PersonalProfile();
                    if (!TextUtils.equals(date, key)) {
                        item.date = date;
                        key = date;
                    } else {
                        item.date = "";
                    }
                    item.hotLevelText = ImageUrls.buildAltImageUrl(map.get(date).get(i).videoPic, ImageUrls.ImageSize.NORMAL);
                    // videoCover and ticket carry the praise and comment counts as strings;
                    // onPraiseResult parses and rewrites videoCover.
                    item.videoCover = map.get(date).get(i).praiseCount;
                    item.ticket = map.get(date).get(i).evaluationCount;
                    // Server type 2 becomes 6, 3 stays 3, and any other kept type becomes 5;
                    // onShareClick and onLiveClick switch on these values.
                    item.type = map.get(date).get(i).type == 2 ? 6 : map.get(date).get(i).type == 3 ? 3 : 5;
                    item.content = map.get(date).get(i).description;
                    item.publishTime = map.get(date).get(i).liveShowTime;
                    // Only a praise value of exactly 1 counts as praised.
                    item.isPraised = map.get(date).get(i).praise == 1 ? true : false;
                    item.duration = map.get(date).get(i).duration;
                    item.nickName = nickname != null ? nickname : "";
                    item.id = map.get(date).get(i).id;
                    temp.add(item);
                }
            }
        }
        timestamp = timestamp + 1;
        adapter.appendAll(temp);
    }

    /**
     * Exactly one row means only row 0 is present, so a placeholder goes in at index 1. On success
     * it is type 500 with the no-video image and text and a zero-size button; on failure it
     * carries errorStatus 16. Two rows with an existing placeholder are left as they are; every
     * other case removes placeholders. An empty first page thus goes from 1 row to 2, and a later
     * call keeps the placeholder.
     */
    private void updateEmptyState(boolean isError) {
        int listCount = 0;
        if (adapter != null) {
            listCount = adapter.getList().size();
        }
        PersonalProfile item = new PersonalProfile();
        item.isError = isError;
        if (listCount == 1) {
            if (!isError) {
                item.noDataIvSize = CommonUtils.dp2pxSigned(this, 100);
                item.noDataIvResId = R.mipmap.no_video;
                item.noDataTvStr = getString(R.string.person_home_no_blive);
                item.noDataBtnWidth = 0;
                item.noDataBtnHeight = 0;
                item.noDataBtnStr = "";
                item.type = 500;
            } else {
                item.errorStatus = 16;
            }
            adapter.addPlaceholder(item, 1);
        } else if (listCount != 2 || adapter.getPlaceholder() == null) {
            adapter.removePlaceholders();
        }
    }

    /**
     * Does nothing until userInfo is loaded. It sends the current attentionAuthor as isAttention
     * and lets the server decide the new state; the reply's status then sets the bar's text, icon
     * and the stored attentionAuthor.
     */
    @OnClick(R.id.app_attent_ll)
    void toAttentClick() {
        MobclickAgent.onEvent(getContext(), "PersonalAttention");
        if (userInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("attentionId", userId);
            map.put("dataFrom", "");
            map.put("isAttention", "" + userInfo.attentionAuthor);
            // doOnTerminate posts the two refresh events on success and on failure alike.
            ApiClient2.payAttention(map).compose(bindLifecycle()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
                @Override
                public void call() {
                    EventBus.getInstance().post("ref_mine_observable", true);
                    EventBus.getInstance().post("ref_star_observable", true);
                }
            }).subscribe(new Action1<BaseResult<PayAttentionEntity>>() {
                @Override
                public void call(BaseResult<PayAttentionEntity> entityResult) {
                    if (entityResult.isOk() && entityResult.getResult() != null) {
                        // The statuses use the same 0/1/2 labels and icons as the header fill.
                        // Statuses 1 and 2 post lrap_visible_observable, and 0 posts
                        // lrap_cancel_observable, each with userId.
                        switch (entityResult.getResult().getAttentionStatus()) {
                            //0为取消关注
                            case 0:
                                showToast(getString(R.string.delete_attention_success));
                                app_attent_tv.setText(getString(R.string.act_rank_attention));
                                app_attent_iv.setImageResource(R.mipmap.my_icon_follow);
                                userInfo.attentionAuthor = 0;
                                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_attention_cancel");
                                EventBus.getInstance().post("lrap_cancel_observable", userId);
                                break;
                            //1为关注
                            case 1:
                                showToast(getString(R.string.attention_success2));
                                app_attent_tv.setText(getString(R.string.act_rank_had_atten));
                                app_attent_iv.setImageResource(R.mipmap.my_icon_follow_already);
                                userInfo.attentionAuthor = 1;
                                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_attention");
                                EventBus.getInstance().post("lrap_visible_observable", userId);
                                break;
                            //2为互相关注
                            case 2:
                                showToast(getString(R.string.attention_success2));
                                app_attent_tv.setText(getString(R.string.act_rank_atten_each_other));
                                app_attent_iv.setImageResource(R.mipmap.my_icon_follow_already);
                                userInfo.attentionAuthor = 2;
                                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_attention");
                                EventBus.getInstance().post("lrap_visible_observable", userId);
                                break;
                        }
                    } else {
                        showToast(entityResult.getMsg());
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showToast(throwable.getMessage());
                }
            });
        }
    }

    @OnClick(R.id.app_berries_ll)
    void toPlanBerriesClick() {
        MobclickAgent.onEvent(getContext(), "PersonalStrawBerries");
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_plant_berries");
        ApiClient2.plantBerry(userId).compose(bindLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onBerryPlanned, this::showErrorToast);
    }

    /**
     * On success it bumps the local berry count and copies it into row 0 without refetching. It
     * then adds a berry view 20% of the screen width wide and 16% tall and animates it;
     * playBerryAnimation removes the view afterwards. Without userInfo only the toast and the
     * animation run.
     */
    final void onBerryPlanned(BaseResult result) {
        if (result.isOk()) {
            if (userInfo != null) {
                userInfo.berryCount++;
                if (adapter.getList().size() > 0) {
                    PersonalProfile personalProfile = adapter.getList().get(0);
                    personalProfile.berryCount = userInfo.berryCount;
                    adapter.setItem(personalProfile, 0);
                }
            }
            showToast(getString(R.string.personal_page_planberry_succ));
            View v = new View(getContext());
            v.setBackgroundResource(R.mipmap.prof_img_berryact);
            v.setX(CommonUtils.getScreenWidth(getContext()) / 2 - 73);
            coordinatorLayout.addView(v, new CoordinatorLayout.LayoutParams((int) (CommonUtils.getScreenWidth(getContext()) * 0.2), (int) (CommonUtils.getScreenWidth(getContext()) * 0.2 * 0.8)));
            playBerryAnimation(v);
        } else {
            showToast(result.msg);
        }
    }

    final void showErrorToast(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    /**
     * Needs userInfo. The chat page opens only while FeatureSwitches allows private messages;
     * otherwise the developing toast shows.
     */
    @OnClick(R.id.app_accost_ll)
    void toAccostClick() {
        if (userInfo != null) {
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_icon_chat");
            MobclickAgent.onEvent(getContext(), "PersonalPrivateChat");
            if (FeatureSwitches.isPrivateMessageEnabled()) {
                Intent intent = new Intent();
                intent.putExtra("dialogUserId", userInfo.id);
                intent.putExtra("dialogUserName", userInfo.name);
                intent.setClass(getContext(), ChatPageActivity.class);
                startActivity(intent);
            } else {
                showToast(getString(R.string.developing));
            }
        }
    }

    /**
     * On success onBlacked sets isBlacked and the single menu label; request errors are dropped
     * without a message.
     */
    private void blackUser() {
        ApiClient2.addBlacklistCopy(userId).observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle()).subscribe(this::onBlacked, PersonalPageActivity::swallowDeleteError);
    }

    final void onBlacked(BaseResult result) {
        if (result.isOk()) {
            showToast(getString(R.string.person_home_blacked));
            isBlacked = true;
            blackMenuItems = new String[]{getString(R.string.person_home_blacked)};
        } else {
            showToast(result.msg);
        }
    }

    static void swallowDeleteError(Throwable throwable) {

    }

    /**
     * Mirror of blackUser: success clears isBlacked and restores the block label, and errors are
     * dropped.
     */
    private void unblackUser() {
        ApiClient2.deleteBlacklist(userId).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUnblacked, PersonalPageActivity::swallowGuardianError);
    }

    final void onUnblacked(BaseResult result) {
        if (result.isOk()) {
            showToast(getString(R.string.person_home_black_cancel));
            isBlacked = false;
            blackMenuItems = new String[]{getString(R.string.person_home_black)};
        } else {
            showToast(result.msg);
        }
    }

    final void showDeleteError(Throwable throwable) {
        showToast(throwable.getMessage());
        loadingDialog.dismiss();
    }

    /**
     * Runs on the main thread. On success it raises AppState's needRefreshVideos flag and removes
     * the row at the position captured when the menu opened.
     */
    final void onDeleteResult(int position, BaseResult result) {
        loadingDialog.dismiss();
        if (result.isOk()) {
            AppState.INSTANCE.needRefreshVideos = true;
            showToastRes(R.string.act_delect_success);
            adapter.removeItem(position);
        } else {
            showToast(result.msg);
        }
    }

    private static void swallowGuardianError(Throwable throwable) {

    }

    /**
     * Code "200" means the toggle went through, and the count moves by one. "201" marks the row
     * praised and adds one, or sets 0 when the count isn't numeric. "337" marks it not praised and
     * subtracts one, floored at 0. Any other code only shows the message. The icon and count text
     * are then redrawn from the row, and the row is written back without notifying the adapter.
     */
    final void onPraiseResult(PersonalProfile item, ImageView v, TextView news_praise_tv, int position, BaseResult result) {
        if (TextUtils.equals(result.getCode(), "200")) {
            long praiseCount = Long.parseLong(item.videoCover);
            long newCount;
            if (item.isPraised) {
                // Floors at 0: a count of "1" or "0" while praised becomes "0".
                newCount = praiseCount - 1 < 1 ? 0 : praiseCount - 1;
            } else {
                newCount = praiseCount + 1;
            }
            item.isPraised = !item.isPraised;
            item.videoCover = String.valueOf(newCount);
        } else if (TextUtils.equals(result.getCode(), "201")) {
            Toast.makeText(mContext, R.string.act_had_praise_remind, Toast.LENGTH_SHORT).show();
            item.isPraised = true;
            item.videoCover = String.valueOf(CommonUtils.isNumeric(item.videoCover) ? Integer.parseInt(item.videoCover) + 1 : 0);
        } else if (TextUtils.equals(result.getCode(), "337")) {
            Toast.makeText(mContext, R.string.act_have_not_praise_remind, Toast.LENGTH_SHORT).show();
            item.isPraised = false;
            int count = 0;
            if (CommonUtils.isNumeric(item.videoCover)) {
                int decreased = Integer.parseInt(item.videoCover) - 1;
                if (decreased >= 0) {
                    count = decreased;
                }
            }
            item.videoCover = String.valueOf(count);
        } else {
            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (item.isPraised) {
            v.setImageResource(R.mipmap.my_btn_love_on);
        } else {
            v.setImageResource(R.mipmap.my_btn_love_off);
        }
        news_praise_tv.setText(item.videoCover);
        adapter.getList().set(position, item);
    }

    final void showPraiseError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    /**
     * A failed result only toasts. Success stores collect in isFriend and redraws the row, so the
     * next menu shows the matching label.
     */
    final void onCollectResult(boolean collect, PersonalProfile item, int position, BaseResult result) {
        if (!result.isOk()) {
            showToast(result.msg);
            return;
        }
        showToast(collect ? getString(R.string.act_collect_success) : getString(R.string.invite_delete_attention_success));
        item.isFriend = collect;
        adapter.setItem(item, position);
    }

    final void showCollectError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    private void showPhotoError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    /**
     * Fetches the account's blacklist and sets isBlacked when any entry's id, as a string, equals
     * userId. The label is rewritten only when the list is non-empty, since handleIntent has
     * already set the default. Errors are ignored, so the user stays treated as not blacklisted.
     */
    private void checkBlackList() {
        RetrofitClientFactory.getDefaultClient().create(UserService.class).getBlackList().compose(bindLifecycle()).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult<BlackListUser>>() {
            @Override
            public void call(BaseResult<BlackListUser> result) {
                handleBlackList(result);
            }

            void handleBlackList(BaseResult<BlackListUser> result) {
                if (result.isOk()) {
                    BlackListUser blackListUser = result.getResult();
                    if (blackListUser != null && blackListUser.getBlackList() != null && blackListUser.getBlackList().size() > 0) {
                        List<BlackListUser.BlackListEntity> tempList = blackListUser.getBlackList();
                        for (int i = 0; i < tempList.size(); i++) {
                            if (TextUtils.equals(String.valueOf(tempList.get(i).getId()), userId)) {
                                isBlacked = true;
                                break;
                            }
                        }
                        if (isBlacked)
                            blackMenuItems = new String[]{getString(R.string.person_home_blacked)};
                        else
                            blackMenuItems = new String[]{getString(R.string.person_home_black)};
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ignoreError(throwable);
            }

            void ignoreError(Throwable throwable) {
            }
        });
    }

    /**
     * Same blacklist fetch as checkBlackList without the scheduler calls; onBlackListLoaded does
     * the matching and showPhotoError toasts failures.
     */
    private void subscribeBlackList() {
        RetrofitClientFactory.getDefaultClient().create(UserService.class).getBlackList().compose(bindLifecycle()).subscribe(this::onBlackListLoaded, this::showPhotoError);
    }

    /**
     * Sets isBlacked on a matching id but never clears it, then rewrites the menu label from
     * isBlacked either way.
     */
    final void onBlackListLoaded(BaseResult result) {
        List<BlackListUser.BlackListEntity> tempList = ((BlackListUser)result.getResult()).getBlackList();
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                if (TextUtils.equals(String.valueOf(tempList.get(i).getId()), userId)) {
                    isBlacked = true;
                }
            }
        }
        if (isBlacked)
            blackMenuItems = new String[]{getString(R.string.person_home_blacked)};
        else
            blackMenuItems = new String[]{getString(R.string.person_home_black)};
    }

    /**
     * Fetches the account's own data (the call takes no userId) and saves it to UserSession and
     * BuglyHelper's user id; errors are ignored.
     */
    private void loadUserInfo() {
        SettingPreference.init(getApplicationContext());
        userInfoSubscription = ApiClient2.getUserInfo().doOnTerminate(this::cancelUserInfoLoad).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserInfoReceived, PersonalPageActivity::swallowShareError);
    }

    private Subscription userInfoSubscription;

    /**
     * Runs from doOnTerminate and unsubscribes once the request has ended.
     */
    final void cancelUserInfoLoad() {
        if (!userInfoSubscription.isUnsubscribed())
            userInfoSubscription.unsubscribe();
    }

    final void onUserInfoReceived(NewBaseResult result) {
        UserInfoData dataBean = (UserInfoData) result.getResult();
        UserSession.saveUserInfo(getContext().getApplicationContext(), dataBean);
        BuglyHelper.setUserId(dataBean.getId());
    }

    private static void swallowShareError(Throwable throwable) {

    }

    /**
     * Fetches the share copy list and builds the notice share from it. A failure shows the
     * share-error toast and shares nothing.
     */
    private void loadShareTemplate(final PersonalProfile item) {
        ApiClient2.getCopyList(5).compose(bindLifecycle()).subscribe(result -> prepareNoticeShare(item, result), this::showShareError);
    }

    /**
     * Uses the first template when one exists, replacing {NickName} in both strings with the row's
     * nickname or "". With no template it falls back to string resources built from the nickname.
     * The template's title goes into content and its text into title, and description then copies
     * title. The payload is sent as type 4.
     */
    void prepareNoticeShare(PersonalProfile item, BaseResult result) {
        noticeShare = new ShareEntity();
        noticeShare.contentUrl = ApiConfig.resth5Url + "/live/shareLiveNotice?noticeId=" + item.id;
        noticeShare.imgUrl = item.hotLevelText;
        noticeShare.videoUrl = "";
        List<ShareManageEntity.ResultNew> temp = ((ShareManageEntity) result.getResult()).copyList;
        ShareManageEntity.ResultNew content = null;
        if (temp != null && temp.size() > 0)
            content = temp.get(0);
        if (content != null) {
            String title = content.shareTitle;
            String content_des = content.shareText;
            title = title.replace("{NickName}", item.nickName != null ? item.nickName : "");
            content_des = content_des.replace("{NickName}", item.nickName != null ? item.nickName : "");
            noticeShare.content = title;
            noticeShare.title = content_des;
        } else {
            noticeShare.content = getString(R.string.person_news_advance_live, item.nickName);
            noticeShare.title = getString(R.string.person_news_dont_forget_come);
        }
        noticeShare.description = noticeShare.title;
        noticeShare.type = 4;
        shareDialog.share(noticeShare);
        shareDialog.show();
    }

    private void showShareError(Throwable throwable) {
        showToast(getString(R.string.share_error));
    }

    /**
     * Set by the first header fill, so the expanded title style and bottom-bar sizing there run
     * once per activity.
     */
    boolean expandedStyleApplied;

    /**
     * Left edge of the nickname view, used as the expanded title's start margin.
     */
    int titleMarginStart;
    private int collapsedOffset;


    private PersonalProfile selectedItem;
    /**
     * List position from the opener's intent, -1 when absent; sent back to the fans list in
     * onDestroy.
     */
    private int position;
    /**
     * Opener's page name from the intent; null when the extra is missing.
     */
    private String fromWhichPage = "";
    /**
     * Used as AppPrefs' session id and as fromWhichPage when opening VideoDetailActivity.
     */
    private final String pageName = PersonalPageActivity.class.getName();

    /**
     * Sets only userId, so handleIntent sees isBackHome false and position -1.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalPageActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
