/*
 * Shows a feed of live rooms and posted activities (videos, replays, pictures, trailers) in a
 * swipe-to-refresh RecyclerView, and handles the actions on each row. Each load runs as one Rx
 * chain. It fetches a page of live rooms and merges them into the adapter, then fetches activities
 * older than a time cursor, converts and appends them, and finally inserts or removes a status
 * row. ReLiveRefreshController is built with this fragment as its callback, and
 * ReLiveScrollManager receives the scroll callbacks and releases playback. RxBus events update one
 * row's praise and favorite state, request a delayed refresh, or scroll to the top on a double
 * tap. init must run first, because it creates the adapter, layout manager and controllers that
 * every later callback uses.
 */
package com.fenmenix.myvideo.page.star;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.ActiveUserInfoData;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveItemEntity;
import com.fenmenix.myvideo.entity.PersonalActiveInfo;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.page.MainPageControl;
import com.fenmenix.myvideo.page.center.VideoLiveTrailerActivity;
import com.fenmenix.myvideo.page.other.ComplainActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.relive.ReLiveRefreshController;
import com.fenmenix.myvideo.page.other.relive.ReLiveScrollManager;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.page.personal.listener.ActiveItemListener;
import com.fenmenix.myvideo.page.personal.adapter.FeedAdapter;
import com.fenmenix.myvideo.page.personal.model.ActiveItem;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.FullUrls;
import com.fenmenix.myvideo.util.manager.PageTracker;
import com.fenmenix.myvideo.util.manager.UserManager;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.bus.EventSubscriber;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页星球Fragment
 */
@Deprecated
public class StarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener,
        ReLiveRefreshController.ScrollCallback, ReLiveRefreshController.ReleaseListener, ActiveItemListener {

    /**
     * Page size sent to both the live-room request and the activity request.
     */
    private final int itemCount = 20;
    /**
     * Page index for the live-room request: reset to 1 on refresh, and set to loadedCount when
     * loading more.
     */
    private int pageIndex = 1;
    /**
     * Time cursor for the activity request: 0 on refresh, otherwise the nextCursor left by the
     * previous response.
     */
    private long lastCursor = 0;
    /**
     * Running count of live rooms converted by buildLiveList since the last refresh, counted
     * before duplicates are removed.
     */
    private int loadedCount = 0;
    /**
     * createDate of the last record in the latest activity response, or 0 when that date is not
     * numeric; an empty response leaves it unchanged.
     */
    private long nextCursor = 0;
    /**
     * Class name used as the PageTracker tag and as the fromWhichPage extra sent to
     * VideoDetailActivity.
     */
    private final String pageTag = StarFragment.class.getName();
    // Item ids handed to the bottom dialogs and returned by their click listeners
    private static int[] collectMenuIcons = new int[]{4112, 4128, 4144};
    /**
     * Id of the camera dialog's single entry; onCameraMenuSelected matches this value.
     */
    private static int[] cameraMenuIcons = new int[]{4160};
    /**
     * Enabled flag for each collect-menu entry, in the order collect, report, delete. The array is
     * static, so all instances share it, and onMoreClick rewrites it before each show.
     */
    private static boolean[] collectMenuEnabled = new boolean[]{true, true, false};
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.star_recycle)//容器
            RecyclerView star_recycle;
    @BindView(R.id.star_ref)
    SwipeRefreshLayout star_ref;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Labels that pair by index with collectMenuIcons; onMoreClick swaps entry 0 between the
     * collect and cancel-collect texts.
     */
    private String[] collectMenuItems;
    private String[] cameraMenuItems;
    private BottomDialog itemDialog;
    private BottomDialog cameraDialog;
    private LinearLayoutManager layoutManager;
    private FeedAdapter adapter;
    /**
     * Receives the forwarded scroll events and is asked to release every playing video on release
     * requests and in onDestroy.
     */
    private ReLiveScrollManager scrollHandler;
    /**
     * Drives swipe-to-refresh and paging from the RecyclerView scroll listener, and is told
     * through resetFlag when a load ends.
     */
    private ReLiveRefreshController refreshController;
    private MainPageControl pageControl;
    private ShareEntity shareImageEntity;
    private ShareEntity shareLiveEntity;
    private ShareEntity shareNoticeEntity;
    private ShareHelper shareDialog;
    /**
     * Bus streams registered in init and unregistered under the same keys in onDestroy.
     */
    private Observable<Object> refOneDataObservable;
    private Observable<Boolean> refStarObservable;
    private Observable<Boolean> releaseObservable;
    private Observable<Boolean> doubleClickObservable;
    /**
     * Blocking dialog shown while a delete request is pending.
     */
    private LoadingDialog loadingDialog;
    /**
     * Main-thread handler, package-visible so StarFragmentRefreshSubscriber can post its delayed
     * refresh on it.
     */
    com.badoo.mobile.util.WeakHandler mainHandler;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_star;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页星球页面");
        PageTracker.setCurrentPage(pageTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页星球页面");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // scrollHandler is only created in init, so this step expects init to have run.
        super.onDestroy();
        scrollHandler.releaseAll();
        RxBus.getInstance().unregister("ref_one_data_observable", refOneDataObservable);
        RxBus.getInstance().unregister("ref_star_observable", refStarObservable);
        RxBus.getInstance().unregister("release_star_observable", releaseObservable);
        RxBus.getInstance().unregister("main_double_click_bottom_navigation_star", doubleClickObservable);
        // mainHandler also holds the one-second refresh queued by StarFragmentRefreshSubscriber.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void init(View rootView) {
        // With a translucent status bar, the coordinator layout's system-window fitting is turned
        // off.
        if (isTranslucentStatus()) {
            //是否给view添加顶部padding
            closeFitSystemWindows(coordinatorLayout);
        }
        // Adds a single toolbar action shown as a camera icon; taps reach onMenuItemClick.
        toolbar.inflateMenu(R.menu.menu_item);
        toolbar.getMenu().findItem(R.id.menu_item).setIcon(R.mipmap.ic_camera_white_24dp);
        toolbar.setOnMenuItemClickListener(this);
        mainHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
        pageControl = new MainPageControl(getContext());
        star_recycle.setHasFixedSize(true);
        // Custom layout manager, so that smoothScrollToPosition uses a scroller whose duration is
        // capped at that of a 3000 px scroll.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        final int MAX_SCROLL_DURATION = 3000;
                        // For example, a remaining distance of 12000 px is timed as 3000 px, so a
                        // jump to the top from far down the list still ends quickly.
                        if (dx > MAX_SCROLL_DURATION) {
                            dx = MAX_SCROLL_DURATION;
                        }
                        return super.calculateTimeForScrolling(dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Uses the outer layoutManager for the scroll direction; it is already
                        // assigned by the time any scroll runs.
                        return layoutManager.computeScrollVectorForPosition(targetPosition);
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);

            }
        };
        star_recycle.setLayoutManager(layoutManager);
        adapter = new FeedAdapter(this);
        star_recycle.setAdapter(adapter);
        star_ref.setColorSchemeColors(mColors);
        star_ref.setOnRefreshListener(this);
        // layoutManager must be set before ReLiveScrollManager and ReLiveRefreshController are built from
        // it.
        scrollHandler = new ReLiveScrollManager(getActivity(), layoutManager, R.id.ais_video_iv);
        refreshController = new ReLiveRefreshController(star_ref, layoutManager, this);
        refreshController.setOnReleaseVideoListener(this);
        star_recycle.addOnScrollListener(refreshController.getScrollListener());
        shareDialog = new ShareHelper<>(getActivity(), coordinatorLayout);
        shareDialog.setShareMode(8);
        itemDialog = new BottomDialog(getContext());
        cameraDialog = new BottomDialog(getContext());

        // The order must match collectMenuIcons and collectMenuEnabled: collect, report, delete.
        collectMenuItems = new String[]{
                getString(R.string.person_home_collection),
                getString(R.string.person_home_report),
                getString(R.string.person_home_delete)
        };
        cameraMenuItems = new String[]{
                getString(R.string.person_home_pic)
        };

        loadingDialog = LoadingDialog.create(getContext(), getString(R.string.person_home_deleting), false, false);
        setupCameraMenu();

        // Each event is a Map of strings carrying a row position and that row's new praise,
        // favorite and count values.
        refOneDataObservable = RxBus.getInstance().register("ref_one_data_observable", Object.class);
        refOneDataObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter(StarFragment::hasValue)
                .subscribe(
                        new EventSubscriber<Object>() {
                            @Override
                            protected void onEvent(Object event) {
                                Map<String, String> receiveMap = (Map<String, String>) event;
                                // Integer.parseInt throws on a missing or non-numeric value.
                                // Positions at or beyond the adapter's item count are ignored.
                                int itemChangePosition = Integer.parseInt(receiveMap.get("position"));
                                int itemChangeIsPraise = Integer.parseInt(receiveMap.get("isPraise"));
                                int itemChangeIsFavorite = Integer.parseInt(receiveMap.get("isFavorite"));
                                String itemChangePraiseNum = receiveMap.get("praiseNum");
                                String itemChangeCommentNum = receiveMap.get("commentNum");
                                if (adapter.getItemCount() > itemChangePosition) {
                                    ActiveItem activeItem = adapter.getList().get(itemChangePosition);
                                    // isPraised accepts any nonzero value, while isFavorite needs
                                    // exactly 1.
                                    activeItem.isPraised = itemChangeIsPraise != 0;
                                    activeItem.isFavorite = itemChangeIsFavorite == 1;
                                    activeItem.praiseCount = itemChangePraiseNum;
                                    activeItem.commentCount = itemChangeCommentNum;
                                    adapter.updateItem(activeItem, itemChangePosition);
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e) {

                            }
                        }
                );
        refStarObservable = RxBus.getInstance().register("ref_star_observable", Boolean.class);
        // Only true events pass; StarFragmentRefreshSubscriber then refreshes one second later on mainHandler.
        refStarObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter(StarFragment::passRefreshEvent)
                .subscribe(new StarFragmentRefreshSubscriber(this));
        releaseObservable = RxBus.getInstance().register("release_star_observable", Boolean.class);
        // Only true events pass, and only once scrollHandler exists.
        releaseObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter(StarFragment::passReleaseEvent)
                .filter(this::isAdapterReady)
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean event) {
                        handleEvent(event);
                    }

                    protected void handleEvent(Boolean event) {
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
        doubleClickObservable = RxBus.getInstance().register("main_double_click_bottom_navigation_star", Boolean.class);
        // Double tap on the star tab of the bottom navigation.
        doubleClickObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean event) {
                        handleEvent(event);
                    }

                    protected void handleEvent(Boolean event) {
                        // If the list is scrolled it scrolls smoothly to the top; if it is already
                        // at offset 0 it refreshes; if the first visible row has no view, nothing
                        // happens.
                        Integer offset = getFirstItemOffset();
                        if (offset != null) {
                            if (offset != 0) {
                                star_recycle.smoothScrollToPosition(0);
                            } else {
                                onRefresh();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
        // Starts the first load as soon as the view is set up.
        onRefresh();
    }

    static Boolean hasValue(Object t) {
        return t != null;
    }

    /**
     * Passes the event's own value, so false events are dropped.
     */
    static Boolean passRefreshEvent(Boolean flag) {
        return flag;
    }

    static Boolean passReleaseEvent(Boolean flag) {
        return flag;
    }

    /**
     * Ignores the event value and passes once init has created scrollHandler.
     */
    final Boolean isAdapterReady(Boolean flag) {
        return scrollHandler != null;
    }

    /**
     * Approximate scroll offset of the list, or null when the first visible item has no view.
     */
    private Integer getFirstItemOffset() {
        LinearLayoutManager manager = layoutManager;
        int position = manager.findFirstVisibleItemPosition();
        View v = manager.findViewByPosition(position);
        if (v == null) {
            return null;
        }
        // Assumes every row has the first visible row's height. For example, position 3, height
        // 200 and top -50 give 650; the first row with its top at 0 gives 0.
        return (position * v.getHeight()) - v.getTop();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A refresh clears the adapter and resets the page index and cursors. Loading more takes them
     * from the previous response. Both paths end in onLoadSuccess or onLoadError with the same
     * isRefresh flag.
     */
    private void loadPage(boolean isRefresh) {
        if (isRefresh) {
            lastCursor = 0;
            pageIndex = 1;
            loadedCount = 0;
            adapter.clearAll();
        } else {
            lastCursor = nextCursor;
            // Loading more sets the live-room page index to the number of live rooms converted so
            // far.
            pageIndex = loadedCount;
        }
        ApiClient.getLiveItemsPage(pageIndex, itemCount)
                .compose(bindLifecycle())
                .flatMap(this::buildLiveList)
                .flatMap(this::refreshWithList)
                .flatMap(this::buildActiveList)
                .subscribe(resultItems -> onLoadSuccess(isRefresh, resultItems), e -> onLoadError(isRefresh, e));
    }

    /**
     * Turns each live room into a row, appends the rows to a copy of the adapter's current rows,
     * and keeps only the first row for each id. The merged list is emitted once, on the main
     * thread.
     */
    final Observable<List<ActiveItem>> buildLiveList(BaseResult<List<LiveItemEntity.ResultEntity>> result) {
        List<ActiveItem> liveItems = new ArrayList<>();
        List<LiveItemEntity.ResultEntity> liveDatas = result.getResult();
        //封装直播列表
        for (int i = 0; i < liveDatas.size(); i++) {
            ActiveItem activeItem = new ActiveItem();
            LiveItemEntity.ResultEntity live = liveDatas.get(i);
            // Type 2 marks a live-room row. onItemClick sends any row that is not type 6 to the
            // live-room bus event.
            activeItem.type = 2;

            activeItem.avatarUrl = ImageUrls.buildImageUrl(live.anchorPic, ImageUrls.ImageSize.SMALL);
            activeItem.userId = live.creatorId;
            activeItem.id = live.id;
            activeItem.nickName = live.anchorName;
            activeItem.time = live.duration;
            activeItem.latitude = live.latitude;
            activeItem.longitude = live.longitude;
            activeItem.city = live.area;
            activeItem.watchCount = live.onlineNumber;
            activeItem.coverUrl = ImageUrls.buildAltImageUrl(live.roomPic, ImageUrls.ImageSize.BIG);

            // An empty title is replaced by the default live title string.
            activeItem.content = (TextUtils.isEmpty(live.title) ? getString(R.string.live_push_create_default_str) : live.title);
            activeItem.vipStat = live.anchorVstat;
            activeItem.nobilityId = live.nobilityId;
            activeItem.levelId = live.levelId;
            activeItem.nobilityName = live.nobilityName;
            activeItem.medal = live.medal;
            liveItems.add(activeItem);
        }
        // Counted before de-duplication, so repeated rooms also advance the next page index.
        loadedCount += liveItems.size();

        List<ActiveItem> dataList = new ArrayList<>();
        dataList.addAll(adapter.getList());
        dataList.addAll(liveItems);
        return Observable.from(dataList)
                .distinct(StarFragment::liveItemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .toList();
    }

    static Object liveItemKey(ActiveItem item) {
        return item.id;
    }

    /**
     * The incoming list holds the current rows plus the new ones. Removing the current rows leaves
     * only the new ones to append. For example, current A,B plus a page B,C merges to A,B,C, and
     * only C is added. The activity request then starts from lastCursor.
     */
    final Observable<BaseResult<List<PersonalActiveInfo>>> refreshWithList(List<ActiveItem> items) {
        items.removeAll(adapter.getList());
        adapter.addItems(items);
        return ApiClient.getPersonalActivesByTime(lastCursor, itemCount);
    }

    /**
     * Turns activity records into rows typed by video kind, merges them with the current rows and
     * keeps the first row per id, in the same way as buildLiveList.
     */
    final Observable<List<ActiveItem>> buildActiveList(BaseResult<List<PersonalActiveInfo>> result) {
        List<ActiveItem> dataItems = new ArrayList<>();
        List<PersonalActiveInfo> activeDatas = result.getResult();
        //封装动态/回放列表
        for (int i = 0; i < activeDatas.size(); i++) {
            ActiveItem activeItem = new ActiveItem();
            PersonalActiveInfo info = activeDatas.get(i);
            // Forwarded records never become rows.
            if (info.isForward()) continue;
            String videoUrl = "";
            // Video (type 4) and replay (type 6) rows get a full URL built from playKey. Picture
            // (3) and trailer (5) rows keep playKey as given. Any other kind leaves the type
            // unset.
            if (info.getVideoType() == VideoInfo.VIDEO_TYPE.VIDEO) {
                activeItem.type = 4;//视频
                videoUrl = FullUrls.toFullUrl(info.playKey);
            } else if (info.getVideoType() == VideoInfo.VIDEO_TYPE.RELIVE) {
                activeItem.type = 6;//回放
                videoUrl = FullUrls.toFullUrl(info.playKey);
                activeItem.watchCount = info.playCountToday;
            } else if (info.getVideoType() == VideoInfo.VIDEO_TYPE.PIC) {
                activeItem.type = 3;
                videoUrl = info.playKey;
            } else if (info.getVideoType() == VideoInfo.VIDEO_TYPE.TRAILER) {//预告
                activeItem.type = 5;
                videoUrl = info.playKey;
            }
            ActiveUserInfoData user = info.user;
            // A record without a user is filled in from the stored info of the logged-in user.
            if (user != null) {
                //活动对应的用户
                activeItem.avatarUrl = ImageUrls.buildImageUrl(user.pic, ImageUrls.ImageSize.SMALL);
                activeItem.nickName = user.name;
                activeItem.vipStat = user.vipStat;
                activeItem.userId = user.id;
                activeItem.nobilityName = user.nobilityName;
                activeItem.nobilityId = user.nobilityId;
                activeItem.levelId = user.levelId;
            } else {
                //如果活动对应的用户为null，说明是自己的动态
                UserInfoData userInfo = UserManager.getUserInfo(getContext().getApplicationContext());
                activeItem.avatarUrl = ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.SMALL);
                activeItem.nickName = userInfo.name;
                activeItem.vipStat = userInfo.vipStat + "";
                activeItem.userId = userInfo.id;
                activeItem.nobilityName = userInfo.nobilityName;
                activeItem.nobilityId = userInfo.nobilityId;
                activeItem.levelId = userInfo.levelId;
            }
            activeItem.videoUrl = videoUrl;
            activeItem.id = info.id;
            activeItem.liveNoticeId = info.liveNoticeId;
            // The cover URL is the data base URL with videoPic appended.
            activeItem.coverUrl = ApiConfig.ossDataUrl + info.videoPic;

            activeItem.content = info.description;
            activeItem.praiseCount = info.praiseCount;
            activeItem.commentCount = info.evaluationCount;
            activeItem.time = info.createDate;
            activeItem.isPraised = info.praise;
            activeItem.isFavorite = info.favorite;
            activeItem.playKey = info.playKey;
            activeItem.isForward = info.isForward();
            dataItems.add(activeItem);
        }
        // The cursor comes from the last record in the response, even a skipped forwarded one; a
        // non-numeric createDate gives 0.
        if (activeDatas.size() > 0) {
            PersonalActiveInfo info = activeDatas.get(activeDatas.size() - 1);
            nextCursor = AppUtils.isNumeric(info.createDate) ? Long.parseLong(info.createDate) : 0;
        }

        List<ActiveItem> dataList = new ArrayList<>();
        dataList.addAll(adapter.getList());
        dataList.addAll(dataItems);
        return Observable.from(dataList)
                .distinct(StarFragment::activeItemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .toList();
    }

    static Object activeItemKey(ActiveItem item) {
        return item.id;
    }

    /**
     * resultItems also holds the rows already shown, so those are removed and only new rows are
     * appended. The controller is then told which kind of load ended, and the status row is
     * updated.
     */
    final void onLoadSuccess(boolean isRefresh, List<ActiveItem> resultItems) {
        resultItems.removeAll(adapter.getList());
        adapter.addItems(resultItems);
        refreshController.resetFlag(isRefresh);
        updateEmptyState(false);
    }


    /**
     * Shows the error text, ends the load in the controller, and lets updateEmptyState insert an
     * error row if the list is empty.
     */
    final void onLoadError(boolean isRefresh, Throwable e) {
        showToast(e.getMessage());
        refreshController.resetFlag(isRefresh);
        updateEmptyState(true);
    }

    /**
     * trueCollect true adds a favorite and false removes it.
     */
    private void requestCollect(final ActiveItem activeItem, final boolean trueCollect, final int itemPosition) {
        ApiClient.favoriteVideo(trueCollect, activeItem.id).compose(bindLifecycle())
                .subscribe(result -> onCollectResult(trueCollect, activeItem, itemPosition, result),
                        this::onCollectError);
    }

    /**
     * Only an OK result sets isFavorite and redraws the row; otherwise the server message is shown
     * and the row stays as it was.
     */
    final void onCollectResult(boolean trueCollect, ActiveItem activeItem, int position, BaseResult result) {
        if (!result.isOk()) {
            showToast(result.msg);
            return;
        }
        showToast(trueCollect ? getString(R.string.act_collect_success) : getString(R.string.invite_delete_attention_success));
        activeItem.isFavorite = trueCollect;
        adapter.updateItem(activeItem, position);
    }

    final void onCollectError(Throwable e) {
        showToast(e.getMessage());
    }

    private void requestDelete(final ActiveItem activeItem, final int itemPosition) {
        // The dialog stays up until onDeleteResult or onDeleteError dismisses it.
        loadingDialog.show();
        ApiClient2.deleteVideo(activeItem.id).compose(bindLifecycle())
                .subscribe(result -> onDeleteResult(itemPosition, result),
                        this::onDeleteError);
    }

    /**
     * Every response that arrives here is handled as a deletion: it sets AppState's videoDeleted
     * flag and removes the row at the position captured when the menu opened.
     */
    final void onDeleteResult(int itemPosition, BaseResult result) {
        showToastRes(R.string.act_delect_success);
        AppState.INSTANCE.videoDeleted = true;
        loadingDialog.dismiss();
        adapter.removeItem(itemPosition);
    }

    final void onDeleteError(Throwable e) {
        showToast(e.getMessage());
        loadingDialog.dismiss();
    }

    /**
     * 请求服务器点赞/取消点赞
     */
    private void requestPraise(final int itemPosition, final ImageView iv_zan, final TextView tv_zanNum) {
        List<ActiveItem> listItem = adapter.getList();
        // Positions beyond the current list are ignored. The row's current isPraised is sent with
        // the request.
        if (listItem.size() > itemPosition) {
            ActiveItem activeItem = listItem.get(itemPosition);
            ApiClient.praiseVideo(activeItem.id, activeItem.isPraised)
                    .compose(bindLifecycle())
                    .subscribe(result -> onPraiseResult(activeItem, iv_zan, tv_zanNum, itemPosition, result),
                            this::onPraiseError);
        }
    }

    //点赞/取消点赞
    final void onPraiseResult(ActiveItem activeItem, ImageView iv_zan, TextView tv_zanNum, int itemPosition, BaseResult result) {
        if (TextUtils.equals(result.getCode(), "200")) {
            long parseLong = Long.parseLong(activeItem.praiseCount);
            // For example, praised with count 1 gives 0; not praised with count 5 gives 6.
            // praiseCount must be numeric here, or parseLong throws.
            parseLong = activeItem.isPraised ? (parseLong - 1) < 1 ? 0 : parseLong - 1 : parseLong + 1;
            activeItem.isPraised = !activeItem.isPraised;
            activeItem.praiseCount = parseLong + "";
        } else if (TextUtils.equals(result.getCode(), "201")) {//已经赞过
            Toast.makeText(mActivity, R.string.act_had_praise_remind, Toast.LENGTH_SHORT).show();
            activeItem.isPraised = true;
            // A non-numeric count becomes 0.
            activeItem.praiseCount = AppUtils.isNumeric(activeItem.praiseCount) ? (Integer.parseInt(activeItem.praiseCount) + 1) + "" : 0 + "";
        } else if (TextUtils.equals(result.getCode(), "337")) {//还没有赞
            Toast.makeText(mActivity, R.string.act_have_not_praise_remind, Toast.LENGTH_SHORT).show();
            activeItem.isPraised = false;
            int praiseNum = 0;
            if (AppUtils.isNumeric(activeItem.praiseCount)) {
                praiseNum = Integer.parseInt(activeItem.praiseCount) - 1;
            }
            praiseNum = praiseNum < 0 ? 0 : praiseNum;
            activeItem.praiseCount = praiseNum + "";
        } else {
            Toast.makeText(mActivity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (activeItem.isPraised) {
        }
        if (activeItem.isPraised) {
            iv_zan.setImageResource(R.mipmap.act_btn_like_after);
        } else {
            iv_zan.setImageResource(R.mipmap.act_btn_like_nor);
        }
        tv_zanNum.setText(activeItem.praiseCount);
        // Writes the updated row back at the same position in the adapter's list.
        adapter.getList().set(itemPosition, activeItem);
    }

    final void onPraiseError(Throwable e) {
        showToast(e.getMessage());
    }

    @Override
    public void onRefresh() {
        refreshController.onRefresh();
    }

    /**
     * With no rows, inserts a status row at position 0: on success a type-500 "no activity" row
     * with an image and text, on failure an error row with a bottom margin. With exactly one row
     * that is the status row, it is kept; in every other case any status row is removed.
     */
    private void updateEmptyState(boolean isError) {
        // This local itemCount counts the shown rows; it is not the page-size field.
        int itemCount = adapter != null ? adapter.getList().size() : 0;
        ActiveItem emptyItem = new ActiveItem();
        emptyItem.isError = isError;
        if (itemCount == 0) {
            if (!isError) {
                // Top margin of 100 dp, converted to pixels.
                emptyItem.emptyMarginTop = AppUtils.dp2px(getContext(), 100.0F);
                emptyItem.emptyImageRes = R.mipmap.no_video;
                emptyItem.emptyText = getString(R.string.star_no_dynamic);
                emptyItem.emptyButtonType = 0;
                emptyItem.emptyButtonAction = 0;
                emptyItem.emptyButtonText = "";
                emptyItem.type = 500;
            } else {
                emptyItem.emptyMarginBottom = 16;
            }
            adapter.insertItem(emptyItem, 0);
        } else if (itemCount == 1 && adapter.getStatusItem() != null) {
            // only the empty item is shown, keep it
        } else {
            adapter.removeStatusItem();
        }
    }

    private void setupCameraMenu() {
        // Icons, which double as ids, pair by index with cameraMenuItems.
        cameraDialog.setItems(cameraMenuItems, cameraMenuIcons);
        cameraDialog.setOnItemClickListener(id -> onCameraMenuSelected(id));
    }

    /**
     * Id 4160 opens the trailer screen with AppState's trailer extra; the dialog closes for every
     * id.
     */
    final void onCameraMenuSelected(int id) {
        Intent intent = new Intent();
        switch (id) {
            case 4160:
                pageControl.startActivityWithAvatar(VideoLiveTrailerActivity.class, AppState.INSTANCE.trailerExtra);
                break;
            default:
                break;
        }
        cameraDialog.close();
    }

    @Override
    public void onLoadRequested(boolean isRefresh) {
        loadPage(isRefresh);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollHandler.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollHandler.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void releaseVideo() {
        scrollHandler.releaseAll();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item:
                MobclickAgent.onEvent(getContext(), "CameraToolbar");
                cameraDialog.show();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(int itemPosition) {
        ActiveItem item = adapter.getList().get(itemPosition);
        Intent intent = new Intent();
        if (item.type == 6) {
            intent.setClass(getContext(), ReLiveActivity.class);
            intent.putExtra("videoId", item.id);
            startActivity(intent);
        } else {
            intent.putExtra("roomId", item.id);
            intent.putExtra("isBackHome", true);
            intent.putExtra("type", "live");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RxBus.getInstance().post("getinfo_fromnet_observable", intent);
        }
    }

    @Override
    public void onVideoClick(int itemPosition) {
        ActiveItem item = adapter.getList().get(itemPosition);
        Intent intent = new Intent();
        if (item.type == 6) {
            intent.setClass(getContext(), ReLiveActivity.class);
            intent.putExtra("videoId", item.id);
            startActivity(intent);
        } else {
            intent.putExtra("videoId", item.id);
            intent.putExtra("fromWhichPage", pageTag);
            intent.putExtra("position", itemPosition);
            intent.setClass(getContext(), VideoDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAvatarClick(int itemPosition) {
        ActiveItem item = adapter.getList().get(itemPosition);
        MobclickAgent.onEvent(mActivity, "personhome");
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonalPageActivity.class);
        intent.putExtra("userId", item.userId);
        startActivity(intent);
    }

    @Override
    public void onMoreClick(int itemPosition) {
        ActiveItem item = adapter.getList().get(itemPosition);
        //判断是否是收藏
        if (item.isFavorite) {
            collectMenuItems[0] = getString(R.string.person_home_cancel_collection);
        } else {
            collectMenuItems[0] = getString(R.string.person_home_collection);
        }
        if (AppUtils.isSelf(getContext(), item.userId)) {
            if (item.isForward) {
                collectMenuEnabled[0] = true;
                collectMenuEnabled[1] = true;
                collectMenuEnabled[2] = false;
            } else {
                collectMenuEnabled[0] = false;
                collectMenuEnabled[1] = false;
                collectMenuEnabled[2] = true;
            }
        } else {
            collectMenuEnabled[0] = true;
            collectMenuEnabled[1] = true;
            collectMenuEnabled[2] = false;
        }
        itemDialog.setItemsWithFlags(collectMenuItems, collectMenuIcons, collectMenuEnabled);
        // The listener captures the row and position as they were when the menu opened.
        itemDialog.setOnItemClickListener(id -> onItemMenuSelected(item, itemPosition, id));
        itemDialog.show();
    }

    final void onItemMenuSelected(ActiveItem item, int itemPosition, int id) {
        // The ids map to the same index order as the labels: toggle favorite, open the report
        // screen with the video id, delete.
        switch (id) {
            case 4112:
                requestCollect(item, !item.isFavorite, itemPosition);
                MobclickAgent.onEvent(mActivity, "VideoDetailFavorite");
                break;
            case 4128:
                Bundle bundle = new Bundle();
                bundle.putString("videoId", item.id);
                openActivity(ComplainActivity.class, bundle);
                break;
            case 4144:
                requestDelete(item, itemPosition);
                break;
            default:
                break;
        }
        itemDialog.close();
    }

    @Override
    public void onShareClick(int itemPosition) {
        ActiveItem activeItem = adapter.getList().get(itemPosition);
        switch (activeItem.type) {
            case 4:
                VideoInfo vi = new VideoInfo();
                vi.setType("1");
                vi.setId(activeItem.id);
                vi.setVideoPic(activeItem.coverUrl);
                vi.setDescription(activeItem.content);
                UserInfoData userInfo = new UserInfoData();
                userInfo.id = activeItem.userId;
                userInfo.pic = activeItem.avatarUrl;
                userInfo.name = activeItem.nickName;
                vi.setUser(userInfo);
                shareDialog.shareVideo(vi);
                shareDialog.show();
                break;
            case 3:
                shareImageEntity = new ShareEntity();
                // The picture link carries the row id as videoId.
                shareImageEntity.contentUrl = ApiConfig.resth5Url + "/video/videoDetail?videoId=" + activeItem.id;
                shareImageEntity.imgUrl = activeItem.coverUrl;
                shareImageEntity.videoUrl = "";
                shareImageEntity.title = activeItem.content;
                shareImageEntity.content = activeItem.nickName + getString(R.string.person_news_share_img_on_blive);
                shareImageEntity.description = activeItem.content;
                if (shareImageEntity != null) {
                    shareImageEntity.type = 3;
                    shareDialog.setShareEntity(shareImageEntity);
                    shareDialog.show();
                }
                break;
            case 6:
                //分享回放
                shareLiveEntity = new ShareEntity();
                // The replay link uses liveNoticeId rather than the row id.
                shareLiveEntity.contentUrl = ApiConfig.resth5Url + "/live/shareLive?roomId=" + activeItem.liveNoticeId;
                shareLiveEntity.imgUrl = activeItem.coverUrl;
                shareLiveEntity.videoUrl = "";
                shareLiveEntity.title = getString(R.string.person_news_live_no_end);
                shareLiveEntity.content = activeItem.nickName + getString(R.string.person_news_play_back);
                shareLiveEntity.description = activeItem.content;
                shareDialog.setShareEntity(shareLiveEntity);
                shareDialog.show();
                break;
            case 5:
                //分享预告
                shareLiveNotice(activeItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPraiseClick(int itemPosition, ImageView iv_zan, TextView tv_zanNum) {
        ActiveItem item = adapter.getList().get(itemPosition);
        // Rows marked as head cannot be praised.
        if (!item.isHead) {
            requestPraise(itemPosition, iv_zan, tv_zanNum);
        }
    }

    @Override
    public void onSelectionChanged(int itemPosition) {
    }

    @Override
    public void onPageChanged() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onRetry() {
        onRefresh();
    }

    @Override
    public void onEmptyClick() {
    }


    private void shareLiveNotice(final ActiveItem activeItem) {
        // The share dialog opens only after this request succeeds; a failure only shows a toast.
        ApiClient2.getShareCopyList(5)
                .compose(bindLifecycle())
                .subscribe(result -> onShareNoticeResult(activeItem, result),
                        e -> showToast(e.getMessage()));
    }

    /**
     * The link carries the row id as noticeId. Server templates are used when present, with every
     * {NickName} replaced by the row's nickname; otherwise string resources are used. The template
     * title goes into content and the template text into title.
     */
    final void onShareNoticeResult(ActiveItem activeItem, BaseResult result) {
        shareNoticeEntity = new ShareEntity();
        shareNoticeEntity.contentUrl = ApiConfig.resth5Url + "/live/shareLiveNotice?noticeId=" + activeItem.id;
        shareNoticeEntity.imgUrl = activeItem.coverUrl;
        shareNoticeEntity.videoUrl = "";

        if (result.result != null) {
            String sharingTitle = ((ShareManageEntity.Result) result.result).shareTitle;
            String sharingText = ((ShareManageEntity.Result) result.result).shareText;
            String shareTitle = sharingTitle.replace("{NickName}", activeItem.nickName);
            String shareText = sharingText.replace("{NickName}", activeItem.nickName);
            shareNoticeEntity.content = shareTitle;
            shareNoticeEntity.title = shareText;
        } else {
            shareNoticeEntity.content = getString(R.string.person_news_advance_live, activeItem.nickName);
            shareNoticeEntity.title = getString(R.string.person_news_dont_forget_come);
        }
        shareNoticeEntity.type = 4;
        shareDialog.setShareEntity(shareNoticeEntity);
        shareDialog.show();
    }

    static void onSubscribeError(Throwable e) {

    }
}
