/*
 * Home-page live list: fills a SuperRecyclerView with banners from ApiClient.getRecommendBanners
 * and pages of live rooms from ApiClient.getLiveActivities, mapping each room into a
 * MainLiveDataEntity for MainLiveAdapter. init wires everything in order: RxBus listeners for
 * double-tap, tag retry, go-live, live-end and kick-out events; the phone-binding dialog; a layout
 * manager with a capped smooth scroll; a two-minute auto-refresh timer; then the first loads.
 * Paging state (page, emptyPageCount, hasMoreData, loadIdle) is shared by pull-to-refresh,
 * load-more, the timer and bus events, and loadLiveList(true) resets it. onResume caches the user
 * and a small avatar path that StartLiveMenuClickListener uses when opening PushActivity.
 * onDestroy unregisters the bus topics and cancels subscriptions.
 */
package com.fenmenix.myvideo.page.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.MainLiveDataEntity;
import com.fenmenix.myvideo.entity.NewTagEntity;
import com.fenmenix.myvideo.entity.RecommendBannerEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.push.PushActivity;
import com.fenmenix.myvideo.page.MainPageControl;
import com.fenmenix.myvideo.page.live.adapter.MainLiveAdapter;
import com.fenmenix.myvideo.page.other.ChangeBindActivity;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.DiamondUtil;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.UserIdUtil;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.DiscoveryApi;
import com.fenmenix.myvideo.util.bus.EventSubscriber;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.cache.PageTracker;
import com.fenmenix.myvideo.data.usercache.UserInfoStore;
import com.fenmenix.myvideo.util.cache.UserManager;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>首页直播页面</p>
 */
public class MainLiveFragment extends BaseFragment implements ItemClickListener<MainLiveDataEntity> {

    //分页加载页码
    int page = 1;
    /**
     * Built in init as a one-span grid whose smooth scrolling is capped; onClick switches it
     * between 1 and 2 spans and getScrollDistance reads it back as a LinearLayoutManager.
     */
    GridLayoutManager gridLayoutManager;
    @BindView(R.id.srv_main_list)
    SuperRecyclerView srv_list;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_live_type)
    ImageView iv_live_type;
    MainLiveAdapter adapter;
    @BindView(R.id.rl_live_type)
    RelativeLayout rl_live_type;
    //头像小图路径
    String picPath;
    //是否空闲(未在加载)
    boolean loadIdle = true;
    //是否还有直播
    boolean hasMoreData = true;
    // 空数据页面计数器
    private int emptyPageCount = 0;
    // 自动刷新定时器
    Subscription refreshTimerSubscription;
    // 双击事件订阅对象
    Observable<Boolean> bottomNavDoubleClickObservable;
    /**
     * Bus topics kept so onDestroy can unregister them by the same key used in init.
     */
    private Observable<Boolean> goToLiveObservable;
    private Observable<Object> tagErrorObservable;
    /**
     * Static, so the retry count is shared by every instance of this fragment in the process;
     * loadTags allows 3 retries after the first failure before it gives up.
     */
    private static int tagRetryCount = 0;

    // 直播状态改变的观察对象
    Observable<Boolean> liveEndObservable;
    Subscription liveEndSubscription;
    // 被踢观察对象
    Observable<Boolean> kickOutObservable;
    Subscription kickOutSubscription;
    LoadingDialog loadingDialog;
    MainPageControl pageControl;
    MenuItem startMenuItem;
    CustomDialog bindPhoneDialog;
    private CustomDialog.Builder bindPhoneDialogBuilder;
    /**
     * Read directly by StartLiveMenuClickListener together with isCertifying, picPath, pageControl
     * and bindPhoneDialog, so these must stay package-visible.
     */
    UserInfoData userInfo = null;
    boolean isCertifying = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_main_layout;
    }

    /**
     * Runs after view binding; the order matters because the adapter and layout manager must exist
     * before the first loadBanners/loadLiveList calls at the end.
     */
    @Override
    public void init(View view) {
        // 设置自定义菜单
        toolbar.inflateMenu(R.menu.menu_item);
        startMenuItem = toolbar.getMenu().findItem(R.id.menu_item);
        startMenuItem.setIcon(R.mipmap.navi_btn_start);
        rl_live_type.setOnClickListener(this);

        // Used by the go-live event and the start-live menu to open PushActivity with the cached
        // avatar path.
        pageControl = new MainPageControl(getContext());
        //接收双击底部导航直播按钮的监听器
        bottomNavDoubleClickObservable = RxBus.get().register("main_double_click_bottom_navigation_live", Boolean.class);
        // The Subscription is not kept; the listener stops only when onDestroy unregisters the
        // topic.
        bottomNavDoubleClickObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onFailure(Throwable e) {

                    }

                    @Override
                    protected void onEvent(Object value) {
                        handleDoubleClick((Boolean) value);
                    }

                    /**
                     * 处理直播列表双击事件
                     * @param isDoubleClick 双击主菜单
                     */
                    protected void handleDoubleClick(Boolean isDoubleClick) {
                        //获取滚动距离
                        Integer scrollDistance = getScrollDistance();
                        // null means no item is laid out, and then the double tap does nothing.
                        if (scrollDistance != null) {
                            //列表已滚动
                            if (scrollDistance != 0) {
                                //移到最上面
                                srv_list.getRecyclerView().smoothScrollToPosition(0);
                                MobclickAgent.onEvent(getContext(), "MainLiveFragmenDouble");
                            } else {//没有滚动距离
                                // Already at the top, so a double tap becomes a pull-to-refresh:
                                // the spinner is shown and page 1 is reloaded.
                                srv_list.setRefreshing(true);
                                //刷新直播列表数据
                                loadLiveList(true);
                            }
                        }
                    }
                });

        // Posted when the user taps the tag error view; the retry counter is reset so loadTags
        // gets a fresh set of 3 retries.
        tagErrorObservable = RxBus.get().register("home_page_tag_error_click", Object.class);
        tagErrorObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<Object>() {
            @Override
            protected void onEvent(Object data) {
                tagRetryCount = 0;
                loadTags();
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });

        // Any go_to_live event opens PushActivity with picPath; the Boolean payload is ignored.
        goToLiveObservable = RxBus.get().register("go_to_live", Boolean.class);
        goToLiveObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onEvent(Object value) {
                handleGoToLive((Boolean) value);
            }

            protected void handleGoToLive(Boolean isGoToIdentity) {
                pageControl.startActivityWithAvatar(PushActivity.class, picPath);
            }
        });

        // Taken once here for the menu listener; onResume replaces it for logged-in users.
        userInfo = UserManager.getUserInfo(getContext());

        bindPhoneDialog = new CustomDialog(getContext());
        // The first CustomDialog only serves as the outer instance for the inner Builder;
        // bindPhoneDialog is then replaced by the dialog the builder creates.
        bindPhoneDialogBuilder = bindPhoneDialog.
                new Builder(getContext())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleRes(R.string.nav_bind_phone_title)
                .setMessageRes(R.string.nav_bind_phone_msg)
                .setPositiveButton(R.string.nav_bind_at_once, this::onBindPhoneConfirm)
                .setNegativeButton(R.string.base_cancel, MainLiveFragment::onDialogCancel);
        bindPhoneDialog = bindPhoneDialogBuilder.create();

        // The listener keeps a reference to this fragment and reads its fields when the start-live
        // item is tapped.
        toolbar.setOnMenuItemClickListener(new StartLiveMenuClickListener(this));

        // One span by default (list mode); smoothScrollToPosition is overridden so a long jump to
        // the top does not take too long.
        gridLayoutManager = new GridLayoutManager(getContext(), 1) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Time is computed for at most 3000 px, e.g. a 5000 px scroll takes as
                        // long as a 3000 px one, while 800 px keeps its normal duration.
                        int MAX_DISTANCE = 3000;
                        return super.calculateTimeForScrolling(dx > MAX_DISTANCE ? MAX_DISTANCE : dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The direction toward the target comes from the outer GridLayoutManager.
                        return gridLayoutManager.computeScrollVectorForPosition(targetPosition);
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In square mode position 0 (the header) fills both spans of the 2-column grid;
                // every other position, and everything in list mode, takes one span.
                return (position == 0 && adapter.isSquareMode()) ? 2 : 1;
            }
        });

        //接收直播状态改变的监听器
        liveEndObservable = RxBus.get().register("is_live_end", Boolean.class);
        // bindLifecycle ties the subscription to the fragment lifecycle, and onDestroy also
        // unsubscribes and unregisters the topic.
        liveEndSubscription = liveEndObservable.compose(bindLifecycle()).subscribe(this::onLiveEndRefresh, MainLiveFragment::ignoreLiveEndError);
        //接收被踢出直播间的监听器
        kickOutObservable = RxBus.get().register("kick_out_room", Boolean.class);
        kickOutSubscription = kickOutObservable.compose(bindLifecycle()).subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                showKickOutDialog(aBoolean);
                                            }

                                            public void showKickOutDialog(Boolean t) {
                                                // Shown on each kick-out event; the Boolean payload
                                                // is not used.
                                                new AlertDialog.Builder(getContext()).setMessage("您被主播/场控踢出直播间").setPositiveButton("确定", null).create().show();
                                            }
                                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                ignoreKickOutError(t);
                            }

                            @SuppressWarnings("WeakerAccess")
                            public void ignoreKickOutError(Throwable t) {
                            }
                        }
                );



        //2分钟定时自动刷新，列表停留在顶部时才刷新
        refreshTimerSubscription = Observable.interval(1000 * 60 * 2, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::isScrolledToTop)
                .unsubscribeOn(Schedulers.io())
                .subscribe(this::onRefreshTimer,
                        MainLiveFragment::logAutoSubError);

        // Dismissed on live-end refresh, timer refresh and onPause.
        loadingDialog = LoadingDialog.create(getContext(), "请稍候", false, false);

        adapter = new MainLiveAdapter();
        adapter.setListener(this);
        srv_list.setRefreshingColor(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary));

            // Must be set before the adapter so the span lookup and getScrollDistance see this
            // manager.
            srv_list.setLayoutManager(gridLayoutManager);
        srv_list.setAdapter(adapter);
        // The 10 is the item threshold given to SuperRecyclerView's load-more listener; onLoadMore
        // decides whether a request actually starts.
        srv_list.setupMoreListener(this::onLoadMore, 10);
        // Pull-to-refresh reloads banners as well as page 1 of the list.
        srv_list.setRefreshListener(this::reloadAll);

        // The two loads run independently; banners go to the adapter header, rooms to the list
        // body.
        loadBanners();
        loadLiveList(true);
    }

    /**
     * Opens ChangeBindActivity in first-bind mode (isRebind false) and closes the dialog.
     */
    final void onBindPhoneConfirm(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRebind", false);
        openActivity(ChangeBindActivity.class, bundle);
        dialog.dismiss();
    }

    static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * A live-end event reloads page 1 so finished rooms drop out of the list.
     */
    private void onLiveEndRefresh(Boolean isLiveEnd) {
        // 直播结束后做刷新
        loadLiveList(true);
        loadingDialog.dismiss();
    }

    /**
     * Errors from the live-end topic are swallowed.
     */
    static void ignoreLiveEndError(Throwable e) {

    }

    //自动刷新直播列表的定时器发射队列
    final void onRefreshTimer(Long timeElapse) {
        //刷新直播列表数据
        loadLiveList(true);
        // The timer fires every 2 minutes but only reaches here when isScrolledToTop returned
        // true, so a reader scrolled down is never moved by an auto-refresh.
        loadingDialog.dismiss();
        Log.e("tag", PageTracker.getLogInfo());
    }

    //自动刷新直播列表的定时器发射队列出错
    @SuppressWarnings("WeakerAccess")
    static void logAutoSubError(Throwable t) {
        // Logged only; after an error the interval stream has terminated and no further
        // auto-refresh happens.
        AppUtils.log("MainLiveFragment", "autoSub->" + t.getMessage());

    }

    /**
     * 判断列表是否停留在顶部
     *
     * @param longc 任意参数
     * @return 是否停留的第一位
     */
    final Boolean isScrolledToTop(Long longc) {
        //获取滚动距离
        Integer scrollDistance = getScrollDistance();

        // Returns false when there are no visible items (null distance), so an empty list is not
        // auto-refreshed.
        AppUtils.log("MainLiveFragment", "scrollDistance: " + scrollDistance);
        //列表停留在顶部
        return scrollDistance == null ? false : scrollDistance == 0;
    }

    /**
     * 获取列表滚动距离
     * @return 没有可见条目时返回null，否则返回滚动距离
     */
    private Integer getScrollDistance() {
        //获取RecyclerView的LayoutManager
        LinearLayoutManager layoutManager = (LinearLayoutManager) srv_list.getRecyclerView()
                .getLayoutManager();
        // The cast to LinearLayoutManager works because GridLayoutManager extends it.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Can be null when the list is empty or not laid out yet.
        View firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition);
        //没有可见条目
        if (firstVisibleItem == null) {
            return null;
        }
        //顶部的位置(不可见时是负数)
        int top = firstVisibleItem.getTop();
        //条目高度
        int height = firstVisibleItem.getHeight();
        // Assumes all rows are as tall as the first visible one; e.g. position 3, height 200, top
        // -50 gives 3*200 - (-50) = 650 px, and position 0 with top 0 gives 0.
        return firstVisibleItemPosition * height - top;
    }

    /**
     * Pull-to-refresh handler.
     */
    final void reloadAll() {
        loadBanners();
        loadLiveList(true);
    }

    /**
     * <p>上拉加载更多</p>
     */
    final void onLoadMore(int itemsCount, int maxLastVisiblePosition, int dy) {
        //当前不在加载中且还有更多数据
        if (loadIdle && hasMoreData) {
            // Only one request at a time: loadIdle is false while a load runs, and hasMoreData
            // turns false after the empty-page limit in onLiveListLoaded.
            loadLiveList(false);
        } else {
            // Clears the footer spinner SuperRecyclerView shows when it asks for more, since no
            // request will end it.
            srv_list.hideMoreProgress();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_live_type:
                MobclickAgent.onEvent(getContext(), "MainLiveFragmentLive");
                // Span count and adapter mode must change together, because the span lookup
                // compares adapter.isSquareMode() against this span count.
                if (adapter.isSquareMode()) {
                    iv_live_type.setBackgroundResource(R.drawable.navi_btn_1show);
                    gridLayoutManager.setSpanCount(1);
                    adapter.setSquareMode(false);
                } else {
                    // Switching to square mode: two columns, with the header still spanning both
                    // via the span lookup.
                    MobclickAgent.onEvent(getContext(), "MainLiveFragmentLiveSmall");
                    iv_live_type.setBackgroundResource(R.drawable.navi_btn_9show);
                    gridLayoutManager.setSpanCount(2);
                    adapter.setSquareMode(true);
                }
                break;
        }
    }

    /**
     * Refreshes the cached user and avatar path each time the page is shown; logged-out users keep
     * the values from init.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页直播列表页面");

        if (UserManager.isLoggedIn(getContext())) {

            userInfo = UserManager.getUserInfo(getContext());
            // isAnchor "0" triggers a background profile fetch (checkAnchorStatus) so the stored
            // user info is up to date.
            if (TextUtils.equals(userInfo.isAnchor, "0")) {
                checkAnchorStatus();
            }

            //预加载头像小图
            String smallPic = ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.SMALL);
            // Starts caching the small avatar (1024 passed as in AppUtils.getCachedFilePath below)
            // so a local path may exist next time.
            ApiClient.downloadFile(smallPic, 1024, false);

            // Path lookup falls back in order: path saved by PageTracker, then the cached file
            // path, then the remote URL itself.
            picPath = PageTracker.getSavedPicPath(getContext(), smallPic);
            if (TextUtils.isEmpty(picPath)) {
                picPath = AppUtils.getCachedFilePath(smallPic, 1024);
            }

            if (TextUtils.isEmpty(picPath)) {
                picPath = smallPic;
            }

        }
    }

    /**
     * 加载直播列表
     *
     * @param isRefresh 是下拉刷新还是加载更多<br />{@code true}为下拉刷新
     */
    private void loadLiveList(boolean isRefresh) {
        //如果是刷新
        if (isRefresh) {
            // A refresh restarts paging from page 1, clears the empty-page count and allows
            // load-more again.
            page = 1;
            emptyPageCount = 0;
            hasMoreData = true;
        }
        //设置为正在加载
        loadIdle = false;
        // loadIdle stays false until onLoadComplete, so onLoadMore cannot start a second request
        // meanwhile. Each request asks for up to 50 rows.
        // The delayed rows and the progress views are handled on the main thread (delay alone moves them
        // to the computation thread, where the view updates fail).
        ApiClient.getLiveActivities(page, 50, "1", null)
                .compose(bindLifecycle())
                .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnTerminate(this::onLoadComplete)
                .map(MainLiveFragment::toLiveResult)
                .flatMap(MainLiveFragment::toLiveListObservable)
                .subscribe(list -> onLiveListLoaded(isRefresh, (List) list),
                         e -> onLiveListError((Throwable) e));
    }

    /**
     * 加载完成
     */
    final void onLoadComplete() {
        //设置不是正在加载
        loadIdle = true;
        // Runs when the request stream terminates, success or error, so loadIdle is always
        // released and the spinners stop.
        srv_list.hideProgress();
        srv_list.hideMoreProgress();
        //停止下拉刷新动画
        srv_list.setRefreshing(false);
        // With only one item left (the header) it is rebound so its view can update.
        if (adapter.getItemCount() == 1) adapter.notifyItemChanged(0);
    }

    static LiveAndRecordEntity.ResultEntity toLiveResult(BaseResult result) {
        // Assumes the result payload is a LiveAndRecordEntity.ResultEntity; another type throws
        // ClassCastException and ends in onLiveListError.
        return (LiveAndRecordEntity.ResultEntity) result.result;
    }

    private static Observable toLiveListObservable(LiveAndRecordEntity.ResultEntity entity) {
        // The live list is emitted as a whole, then split and rebuilt as one list of
        // MainLiveDataEntity.
        return Observable.just(entity.getLiveList()).flatMap(list -> toLiveDataList((List) list));
    }

    static Observable toLiveDataList(List list) {
        // toList emits a single list once all items are mapped; an empty source gives an empty
        // list.
        return Observable.from(list)
                .map(item -> toLiveData((LiveAndRecordEntity.LiveListEntity) item))
                .toList();
    }

    static MainLiveDataEntity toLiveData(LiveAndRecordEntity.LiveListEntity entity) {
        MainLiveDataEntity liveData = new MainLiveDataEntity();
        // Every row built here is marked as live and shown in full width in one-column mode.
        liveData.isLive = true;
        liveData.id = entity.getId();
        liveData.pic = entity.getRoomPic();
        liveData.isOneRowOpenFullDisplay = true;
        liveData.bottomStr = entity.getTitle();
        liveData.photoPic = entity.anchorPic;
        liveData.music = entity.music;
        liveData.nickName = entity.anchorName;
        // Online count is shown as plain text, e.g. 1234 becomes "1234".
        liveData.watchStr = String.valueOf(entity.getOnlineNumber());
        liveData.time = entity.duration;
        liveData.userId = entity.creatorId;
        liveData.isVip = entity.anchorVstat;
        liveData.latitude = entity.latitude;
        liveData.longitude = entity.longitude;
        liveData.city = entity.area;
        liveData.gameId = entity.gameId;
        liveData.gameName = entity.gameName;
        liveData.anchorLevel = entity.anchorLevel;
        liveData.anchorNobilityName = entity.anchorNobilityName;
        liveData.anchorNobilityId = entity.anchorNobilityId;
        liveData.medal = entity.medal;
        return liveData;
    }

    final void onLiveListLoaded(boolean isRefresh, List list) {
        // An empty page does not advance page, so load-more asks for the same page again; the
        // first two empty responses since the last refresh only bump emptyPageCount, the third
        // sets hasMoreData false.
        if (list.size() == 0) {
            //最多允许连续两页空数据
            if (emptyPageCount < 2) {
                emptyPageCount++;
            } else {
                hasMoreData = false;
            }
        } else {
            // Only a non-empty page moves to the next page number.
            page++;
        }
        if (isRefresh) {
            // A refresh replaces the list; load-more appends to it.
            adapter.clear();
        }
        adapter.addAllLast(list);
        srv_list.hideProgress();
        srv_list.hideMoreProgress();
    }

    final void onLiveListError(Throwable e) {
        // Errors only hide the spinners; the current list stays as it was.
        srv_list.hideProgress();
        srv_list.hideMoreProgress();
    }

    /**
     * 加载首页发现页Tags
     */
    private void loadTags() {
        // The tag list goes to the adapter's nested tag adapter and its load state drives the
        // header.
        DiscoveryApi.getTags()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .filter(MainLiveFragment::isNotNull)
                .subscribe(new Action1<List<NewTagEntity>>() {
                    @Override
                    public void call(List<NewTagEntity> newTagEntities) {
                        applyTags(newTagEntities);
                    }

                    public void applyTags(List<NewTagEntity> result) {
                        // Success resets the shared counter so a later failure gets the full 3
                        // retries again.
                        tagRetryCount = 0;
                        adapter.setTagLoadState(true);
                        adapter.getTagAdapter().setData(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onTagsError(throwable);
                    }

                    public void onTagsError(Throwable e) {
                        // Retries immediately with no delay: after the first failure up to 3 more
                        // calls, then the error state and a toast.
                        if (tagRetryCount < 3) {
                            tagRetryCount += 1;
                            loadTags();
                        } else {
                            adapter.setTagLoadState(false);
                            showToast(e.getMessage());
                        }
                    }
                });

    }

    static Boolean isNotNull(List list) {
        // A null tag list is dropped, leaving the tag state unchanged.
        return list != null;
    }

    //加载广告数据
    private void loadBanners() {
        // Banners are requested with argument 1 and go straight to the adapter header.
        ApiClient.getRecommendBanners(1)
                .compose(bindLifecycle())
                .filter(MainLiveFragment::hasBannerData)
                .flatMap(MainLiveFragment::bannerToObservable)
                .subscribe(list -> updateBanners((List) list),
                         e -> showErrorToast((Throwable) e));
    }

    static Boolean hasBannerData(BaseResult baseResult) {
        // Empty or missing banner results are dropped, so the old banners stay in place.
        return baseResult != null && baseResult.result != null && ((List) baseResult.result).size() > 0;
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    static Observable bannerToObservable(BaseResult baseResult) {
        // Maps every banner entry into BannerData and emits them as one list.
        return Observable.from((Iterable) baseResult.result)
                .map(item -> toBannerData((RecommendBannerEntity.ResultEntity) item))
                .toList();
    }

    private static BannerData toBannerData(RecommendBannerEntity.ResultEntity param) {
        BannerData newBanner = new BannerData();
        newBanner.id = param.targetId;
        newBanner.backPic = param.imgSrc;
        newBanner.title = param.title;
        newBanner.type = param.targetType;
        newBanner.bannerType = param.bannerType;
        newBanner.url = param.targetUrl;
        newBanner.tag = param.tag;
        return newBanner;
    }

    private void updateBanners(List newBannerList) {
        // Replaces the header banners as a whole.
        adapter.setBannerDataList(newBannerList);
    }

    /**
     * 显示错误
     */
    final void showErrorToast(Throwable e) {
        // Used for banner load errors; shows the throwable's message as a toast.
        showToast(e.getMessage());
    }

    @Override
    public void onItemClick(View view, int position, MainLiveDataEntity adapter) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Avatar tap opens the anchor's personal page by userId.
            case R.id.ais_photo:
                MobclickAgent.onEvent(mActivity, "MainHeadPhoto");
                intent.setClass(mActivity, PersonalPageActivity.class);
                intent.putExtra("userId", adapter.userId);
                startActivity(intent);
                break;
            // Deliberate fall-through: the small cover logs its own event, then does the same as a
            // cover tap.
            case R.id.iv_protagonist_bg:
                MobclickAgent.onEvent(mActivity, "MainCoverSmall");
                // 继续按封面点击处理
            case R.id.ais_live_iv:
                try {
                    MobclickAgent.onEvent(mActivity, "MainCover");
                    intent.putExtra("roomId", adapter.id);
                    intent.putExtra("isBackHome", true);
                    intent.putExtra("type", "live");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The room is not opened here; the intent is posted on the bus so another
                    // subscriber fetches room info and starts it.
                    RxBus.get().post("getinfo_fromnet_observable", intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_anchor_cover");
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Cleans up what init registered; bus topics must be unregistered with the same key and
        // observable they were registered with.
        super.onDestroy();
        // 取消订阅
        if (!liveEndSubscription.isUnsubscribed()) {
            liveEndSubscription.unsubscribe();
            liveEndSubscription = null;
        }
        // Stops the two-minute refresh timer.
        if (refreshTimerSubscription != null && !refreshTimerSubscription.isUnsubscribed()) {
            refreshTimerSubscription.unsubscribe();
            refreshTimerSubscription = null;
        }
        // 取消事件监听
        if (liveEndObservable != null) {
            RxBus.get().unregister("is_live_end", liveEndObservable);
            liveEndObservable = null;
        }
        // 取消被踢出直播间事件监听
        if (kickOutObservable != null) {
            RxBus.get().unregister("kick_out_room", kickOutObservable);
            kickOutObservable = null;
        }
        // 取消踢人事件订阅
        if (kickOutSubscription != null) {
            kickOutSubscription.unsubscribe();
            kickOutSubscription = null;
        }
        // 取消开播事件监听
        if (goToLiveObservable != null) {
            // Go-to-live and tag-error topics are unregistered but their fields are not cleared.
            RxBus.get().unregister("go_to_live", goToLiveObservable);
        }
        if (tagErrorObservable != null) {
            RxBus.get().unregister("home_page_tag_error_click", tagErrorObservable);
        }

        // 取消底部菜单事件监听
        if (bottomNavDoubleClickObservable != null) {
            RxBus.get().unregister("main_double_click_bottom_navigation_live", bottomNavDoubleClickObservable);
            bottomNavDoubleClickObservable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any loading dialog left open is closed when the page leaves the foreground.
        loadingDialog.dismiss();
        MobclickAgent.onPageEnd("首页直播列表页面");
    }

    final void checkAnchorStatus() {
        // Fetches the current user's profile and stores it; errors are swallowed.
        ApiClient.getUserInfoById(UserManager.getUserId(getContext()))
                .compose(bindLifecycle())
                .subscribe(this::saveUserInfo,
                        MainLiveFragment::ignoreLoadError);
    }

    final void saveUserInfo(BaseResult baseResult) {
        // Extra fields are parsed from the full response before the user data is saved.
        UserInfoData userInfoData = (UserInfoData) baseResult.getResult();
        userInfoData.parseExtraData(baseResult);
        DiamondUtil.update(userInfoData);
        // Saved with the application context so the store does not hold this fragment's activity.
        UserManager.saveUserInfo(getContext().getApplicationContext(), userInfoData);
        UserIdUtil.save(userInfoData.getId());
    }

    static void ignoreLoadError(Throwable t) {

    }

    public void refreshHeaderView() {
        // Rebinds only the header item when it is on screen, so other rows are not redrawn.
        RecyclerView recyclerView = srv_list.getRecyclerView();
        if (recyclerView != null) {
            RecyclerView.ViewHolder firstHolder = recyclerView.findViewHolderForLayoutPosition(0);
            // Only a HeaderHolder at position 0 has a bannerView to refresh (rebinding it sets the
            // banner data again). Any other holder there is left alone.
            if (firstHolder != null && firstHolder instanceof MainLiveAdapter.HeaderViewHolder) {
                // A full notifyDataSetChanged is avoided; only position 0 is rebound.
                adapter.notifyItemChanged(0);
            }
        }
    }
}
