/*
 * Shows a pull-to-refresh feed that mixes live rooms with users' activity posts, and handles
 * liking, favoriting, reporting, deleting, sharing and navigation for each row. A refresh goes to
 * the refresh controller, and load requests come back through onLoadRequested into loadItems.
 * loadItems fetches one page of live rooms and appends the new ones to the adapter, then fetches
 * activity posts by time cursor and appends those. The fields page, cursor, loadedCount and
 * nextCursor carry paging state between loads, and a reload resets them and clears the adapter.
 * Event-bus channels registered in init let other code update one row, trigger a delayed refresh,
 * pause playback or scroll to the top; onDestroy unregisters them.
 */
package com.fenmenix.myvideo.page.star;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.fenmenix.myvideo.page.other.ComplainActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.relive.ReLiveRefreshController;
import com.fenmenix.myvideo.page.other.relive.ReLiveScrollManager;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.page.personal.adapter.FeedAdapter;
import com.fenmenix.myvideo.page.personal.listener.ActiveItemListener;
import com.fenmenix.myvideo.page.personal.model.ActiveItem;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.FullUrls;
import com.fenmenix.myvideo.util.bus.EventSubscriber;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.data.PageTracker;
import com.fenmenix.myvideo.util.data.UserManager;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.badoo.mobile.util.WeakHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as refresh listener for the swipe layout, as scroll and release callback for the refresh
 * controller, and as the item listener handed to FeedAdapter.
 */
public class AttentionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ReLiveRefreshController.ScrollCallback, ReLiveRefreshController.ReleaseListener, ActiveItemListener {
    /**
     * Page argument for the live-room request: 1 on reload, otherwise set to loadedCount before
     * each load.
     */
    private int page = 1;
    /**
     * Time cursor sent with the activity request; 0 on reload, otherwise copied from nextCursor.
     */
    private long cursor = 0;
    /**
     * Page size used for both the live-room request and the activity request.
     */
    private final int itemCount = 20;
    private LinearLayoutManager layoutManager;
    private FeedAdapter adapter;
    /**
     * Plays and releases inline videos; it is resumed, paused and released with the fragment
     * lifecycle and on bus events.
     */
    private ReLiveScrollManager videoController;
    private ShareHelper shareDialog;
    private LoadingDialog loadingDialog;
    /**
     * Kept so onDestroy can unregister each subscription under the same key it was registered
     * with.
     */
    private Observable<Object> refOneDataObservable;
    private Observable<Boolean> refStarObservable;
    private Observable<Boolean> doubleClickObservable;
    private Observable<Boolean> releaseObservable;
    @BindView(R.id.star_ref)
    SwipeRefreshLayout star_ref;
    @BindView(R.id.star_recycle)
    RecyclerView star_recycle;

    private BottomDialog bottomDialog;
    private String[] menuItems;
    /**
     * Matched by onMenuItemClick: 4112 favorite, 4128 report, 4144 delete, in the same order as
     * menuItems.
     */
    private static int[] menuIds = {4112, 4128, 4144};
    /**
     * Static, so all instances share it; onMoreClick overwrites all three flags before each menu
     * is shown.
     */
    private static boolean[] menuEnabled = {true, true, false};
    /**
     * Posts the delayed refresh; its pending callbacks are cleared in onDestroy.
     */
    WeakHandler handler;
    private ReLiveRefreshController feedPresenter;
    private ShareEntity noticeShareEntity;
    private ShareEntity imageShareEntity;
    private ShareEntity liveShareEntity;
    /**
     * Running total of live rooms mapped since the last reload; it becomes the next page argument.
     */
    private int loadedCount = 0;
    /**
     * createDate of the last activity in the latest response, or 0 if that value was not numeric;
     * an empty response leaves it unchanged.
     */
    private long nextCursor = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_attention;
    }

    /**
     * Sent as fromWhichPage to the video detail screen and registered with PageTracker on resume.
     */
    final private String className = AttentionFragment.class.getName();

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page session that onPause ends, so the two calls need to stay
        // paired.
        MobclickAgent.onPageStart("首页星球页面");
        PageTracker.setCurrentPage(className);
        videoController.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页星球页面");
        videoController.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees every player held by the scroll manager.
        videoController.releaseAll();
        RxBus.get().unregister("ref_one_data_observable", refOneDataObservable);
        RxBus.get().unregister("ref_star_observable", refStarObservable);
        RxBus.get().unregister("release_star_observable", releaseObservable);
        RxBus.get().unregister("main_double_click_bottom_navigation_star", doubleClickObservable);
        // Drops a pending delayed refresh so it cannot call onRefresh after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void init(View view) {
        // Bound to the main looper because the delayed refresh touches the views and the adapter.
        handler = new WeakHandler(Looper.getMainLooper());
        star_recycle.setHasFixedSize(true);

        // Overrides smoothScrollToPosition so that scroll-to-top uses a scroller with a capped
        // duration.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // the scrolled distance is capped, so long jumps do not take too long
                        if (dx > 3000) {
                            // A jump of 9000 px is timed as if it were 3000 px, so it runs faster
                            // instead of taking three times as long.
                            dx = 3000;
                        }
                        return super.calculateTimeForScrolling(dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates to the outer layout manager so the scroller knows in which
                        // direction the target row lies.
                        return layoutManager.computeScrollVectorForPosition(targetPosition);
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        star_recycle.setLayoutManager(layoutManager);
        // The fragment becomes the adapter's listener and receives its click, share, praise and
        // retry callbacks.
        adapter = new FeedAdapter(this);
        star_recycle.setAdapter(adapter);
        star_ref.setColorSchemeColors(mColors);
        star_ref.setOnRefreshListener(this);

        videoController = new ReLiveScrollManager(getActivity(), layoutManager, R.id.ais_video_iv);
        // The controller gets the swipe layout and this fragment as its callback; it must exist
        // before the onRefresh call at the end of init, which goes through it.
        feedPresenter = new ReLiveRefreshController(star_ref, layoutManager, this);
        feedPresenter.setOnReleaseVideoListener(this);
        star_recycle.addOnScrollListener(feedPresenter.getScrollListener());
        shareDialog = new ShareHelper<>(getActivity(), star_ref);
        shareDialog.setShareMode(8);
        bottomDialog = new BottomDialog(getContext());
        // Order must match menuIds and menuEnabled; entry 0 is relabelled in onMoreClick.
        menuItems = new String[]{getString(R.string.person_home_collection),
                getString(R.string.person_home_report), getString(R.string.person_home_delete)};
        loadingDialog = LoadingDialog.create(getContext(), getString(R.string.person_home_deleting), false, false);

        // Receives a map of string fields for one list position and copies the praise, favorite
        // and count values into that row.
        refOneDataObservable = RxBus.get().register("ref_one_data_observable", Object.class);
        refOneDataObservable.observeOn(AndroidSchedulers.mainThread()).filter(o -> o != null).subscribe(new EventSubscriber<Object>() {

            @Override
            protected void onEvent(Object o) {
                Map<String, String> map = (Map<String, String>) o;
                // Each value is read with Integer.parseInt, so position, isPraise and isFavorite
                // must be numeric strings.
                int position = Integer.parseInt(map.get("position"));
                int isPraise = Integer.parseInt(map.get("isPraise"));
                int isFavorite = Integer.parseInt(map.get("isFavorite"));
                String praiseNum = map.get("praiseNum");
                String commentNum = map.get("commentNum");
                // Events for positions past the end of the list are ignored.
                if (adapter.getItemCount() > position) {
                    ActiveItem upDataItem = adapter.getList().get(position);
                    // Any nonzero isPraise counts as praised, but only exactly 1 counts as
                    // favorite.
                    upDataItem.isPraised = (isPraise != 0);
                    upDataItem.isFavorite = (isFavorite == 1);
                    upDataItem.praiseCount = praiseNum;
                    upDataItem.commentCount = commentNum;
                    adapter.updateItem(upDataItem, position);
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });

        refStarObservable = RxBus.get().register("ref_star_observable", Boolean.class);
        // Only true values pass the filter, so posting false does nothing.
        refStarObservable.observeOn(AndroidSchedulers.mainThread()).filter(isRefresh -> isRefresh).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object o) {
                scheduleRefresh((Boolean) o);
            }

            final void refresh() {
                onRefresh();
            }

            protected void scheduleRefresh(Boolean isDelay) {
                // The refresh runs 1000 ms later on the main-looper handler.
                handler.postDelayed(this::refresh, 1000);
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });

        releaseObservable = RxBus.get().register("release_star_observable", Boolean.class);
        // Only true events pause playback, and only once the scroll manager exists.
        releaseObservable.observeOn(AndroidSchedulers.mainThread())
                .filter(isRelease -> isRelease)
                .filter(isRelease -> videoController != null)
                .subscribe(new EventSubscriber<Boolean>() {
            @Override
            protected void onEvent(Boolean o) {
                pauseVideo(o);
            }

            protected void pauseVideo(Boolean o) {
                videoController.onPause();
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });

        //首页底部回到顶部
        doubleClickObservable = RxBus.get().register("main_double_click_bottom_navigation_star", Boolean.class);
        // No filter here, so every value posted on this channel triggers the action.
        doubleClickObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<Boolean>() {
            @Override
            protected void onEvent(Boolean o) {
                scrollToTopOrRefresh(o);
            }

            protected void scrollToTopOrRefresh(Boolean o) {
                Integer offset = getFirstItemOffset();
                // A null offset means the first visible row has no view, so nothing happens. An
                // offset of 0 means the list is already at the top, so a second double tap
                // refreshes instead of scrolling.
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
        // Starts the first load once every listener and subscription is in place.
        onRefresh();
    }

    /**
     * 返回第一个Item距离顶部的高度
     */
    private Integer getFirstItemOffset() {
        // Estimates the scrolled distance as the first visible position times that row's height,
        // plus how far the row sits above the top.
        int itemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstItemView = layoutManager.findViewByPosition(itemPosition);
        if (firstItemView == null) {
            return null;
        }
        // Example: position 2, height 500 and top -150 give 2*500 - (-150) = 1150; at the very
        // top, position 0 and top 0 give 0.
        return itemPosition * firstItemView.getHeight() - firstItemView.getTop();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Chains four steps: live rooms are mapped and merged, the new ones are appended before the
     * activity request is sent, then activities are mapped, merged and appended in
     * applyLoadedItems; an error anywhere in the chain goes to onLoadFailed.
     */
    private void loadItems(boolean isReload) {
        // A reload resets all paging state and empties the adapter before the request, so the
        // merged lists below start from nothing.
        if (isReload) {
            cursor = 0;
            page = 1;
            loadedCount = 0;
            adapter.clearAll();
        } else {
            cursor = nextCursor;
            // The live page argument becomes the number of live rooms already mapped, for example
            // 20 after one full page.
            page = loadedCount;
        }
        // live rooms are loaded first, then the activity feed is appended after them
        ApiClient.getLiveItemsPage(page, itemCount)
                .compose(bindLifecycle())
                .flatMap(result -> mapLiveItems((BaseResult) result))
                .flatMap(list -> appendAndFetch((List<ActiveItem>) list))
                .flatMap(result -> mapActiveItems((BaseResult) result))
                .subscribe(items -> applyLoadedItems(isReload, (List<ActiveItem>) items),
                        throwable -> onLoadFailed(isReload, (Throwable) throwable));
    }

    /**
     * Turns each live room into a type-2 row and uses a default title when the room has none. The
     * new rows go after the adapter's current rows and are deduplicated by id. distinct keeps the
     * first occurrence, so an id already shown keeps its existing row and the duplicate from the
     * response is dropped.
     */
    final Observable mapLiveItems(BaseResult results) {
        List<ActiveItem> data = new ArrayList<>();
        List<LiveItemEntity.ResultEntity> s = (List<LiveItemEntity.ResultEntity>) results.getResult();
        for (int i = 0; i < s.size(); i++) {
            ActiveItem activeItem = new ActiveItem();
            LiveItemEntity.ResultEntity r = s.get(i);
            activeItem.type = 2;
            activeItem.avatarUrl = ImageUrls.buildImageUrl(r.anchorPic, ImageUrls.ImageSize.SMALL);
            activeItem.userId = r.creatorId;
            activeItem.id = r.id;
            activeItem.nickName = r.anchorName;
            activeItem.time = r.duration;
            activeItem.latitude = r.latitude;
            activeItem.longitude = r.longitude;
            activeItem.city = r.area;
            activeItem.watchCount = r.onlineNumber;
            activeItem.coverUrl = ImageUrls.buildAltImageUrl(r.roomPic, ImageUrls.ImageSize.BIG);
            activeItem.content = TextUtils.isEmpty(r.title) ? getString(R.string.live_push_create_default_str) : r.title;
            activeItem.vipStat = r.anchorVstat;
            activeItem.nobilityId = r.nobilityId;
            activeItem.levelId = r.levelId;
            activeItem.nobilityName = r.nobilityName;
            activeItem.medal = r.medal;
            data.add(activeItem);
        }
        // Counted before deduplication, so rooms that were already shown still advance the next
        // page argument.
        loadedCount += data.size();
        List<ActiveItem> items = new ArrayList<>();
        items.addAll(adapter.getList());
        items.addAll(data);
        // Runs on the io scheduler and emits the merged list on the main thread, because the next
        // step changes the adapter.
        return Observable.from(items)
                .distinct(item -> item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .toList();
    }

    /**
     * The merged list still holds the adapter's own row objects; removeAll strips them out, which
     * leaves only the new rows to append. The activity request goes out only after this append, so
     * live rooms stay ahead of the activities in the list.
     */
    final Observable appendAndFetch(List<ActiveItem> data) {
        data.removeAll(adapter.getList());
        adapter.addItems(data);
        // Uses the cursor set in loadItems: 0 on reload, otherwise the previous nextCursor.
        return ApiClient.getPersonalActivesByTime(cursor, itemCount);
    }

    /**
     * Type-4 rows are filtered out here, so they never reach the adapter from this load. Rows
     * already in the adapter are removed before appending, and the controller's flag is reset
     * whether the inner stream succeeds or fails.
     */
    final void applyLoadedItems(boolean isReload, List<ActiveItem> items) {
        Observable.from(items)
                .filter(new Func1<ActiveItem, Boolean>() {
                    @Override
                    public Boolean call(ActiveItem item) {
                        return item.type != 4;
                    }
                })
                .toList()
                .subscribe(new Action1<List<ActiveItem>>() {
                    @Override
                    public void call(List<ActiveItem> items) {
                        items.removeAll(adapter.getList());
                        adapter.addItems(items);
                        // Called with the same isReload on success and on error, so both paths end
                        // the load the same way.
                        feedPresenter.resetFlag(isReload);
                        updateEmptyState(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                        feedPresenter.resetFlag(isReload);
                        updateEmptyState(true);
                    }
                });
    }

    /**
     * Turns activity posts into rows and skips forwarded posts entirely. The row type follows the
     * video type: VIDEO 4, RELIVE 6, PIC 3, TRAILER 5. Only VIDEO and RELIVE get their playKey
     * expanded to a full URL, and RELIVE also copies today's play count.
     */
    final Observable mapActiveItems(BaseResult results) {
        List<ActiveItem> data = new ArrayList<>();
        List<PersonalActiveInfo> s = (List<PersonalActiveInfo>) results.getResult();
        for (int i = 0; i < s.size(); i++) {
            ActiveItem activeItem = new ActiveItem();
            PersonalActiveInfo info = s.get(i);
            if (!info.isForward()) {
                String playKey = "";
                if (info.getVideoType() == VideoInfo.VIDEO_TYPE.VIDEO) {
                    activeItem.type = 4;
                    playKey = FullUrls.toFullUrl(info.playKey);
                } else if (info.getVideoType() == VideoInfo.VIDEO_TYPE.RELIVE) {
                    activeItem.type = 6;
                    playKey = FullUrls.toFullUrl(info.playKey);
                    activeItem.watchCount = info.playCountToday;
                } else if (info.getVideoType() == VideoInfo.VIDEO_TYPE.PIC) {
                    activeItem.type = 3;
                    playKey = info.playKey;
                } else if (info.getVideoType() == VideoInfo.VIDEO_TYPE.TRAILER) {
                    activeItem.type = 5;
                    playKey = info.playKey;
                }

                ActiveUserInfoData user = info.user;
                // When a post has no author object, the logged-in user's profile fills the author
                // fields.
                if (user != null) {
                    activeItem.avatarUrl = ImageUrls.buildImageUrl(user.pic, ImageUrls.ImageSize.SMALL);
                    activeItem.nickName = user.name;
                    activeItem.vipStat = user.vipStat;
                    activeItem.userId = user.id;
                    activeItem.nobilityName = user.nobilityName;
                    activeItem.nobilityId = user.nobilityId;
                    activeItem.levelId = user.levelId;
                    activeItem.medal = user.medal;
                } else {
                    UserInfoData userInfoData = UserManager.getUserInfo(getContext().getApplicationContext());
                    activeItem.avatarUrl = ImageUrls.buildImageUrl(userInfoData.pic, ImageUrls.ImageSize.SMALL);
                    activeItem.nickName = userInfoData.name;
                    activeItem.vipStat = String.valueOf(userInfoData.vipStat);
                    activeItem.userId = userInfoData.id;
                    activeItem.nobilityName = userInfoData.nobilityName;
                    activeItem.nobilityId = userInfoData.nobilityId;
                    activeItem.levelId = userInfoData.levelId;
                    activeItem.medal = userInfoData.medal;
                }
                activeItem.videoUrl = playKey;
                // The cover is the OSS base URL followed by the post's picture path.
                activeItem.coverUrl = (ApiConfig.ossDataUrl + info.videoPic);
                activeItem.id = info.id;
                activeItem.liveNoticeId = info.liveNoticeId;
                activeItem.content = info.description;
                activeItem.praiseCount = info.praiseCount;
                activeItem.commentCount = info.evaluationCount;
                activeItem.time = (info.createDate);
                activeItem.isPraised = info.praise;
                activeItem.isFavorite = info.favorite;
                activeItem.playKey = (info.playKey);
                activeItem.isForward = info.isForward();
                data.add(activeItem);
            }
        }
        // The cursor comes from the last raw entry, forwarded or not, so skipped posts still
        // advance paging; a non-numeric createDate resets it to 0.
        if (s.size() > 0) {
            PersonalActiveInfo last = s.get(s.size() - 1);
            nextCursor = AppUtils.isNumeric(last.createDate) ? Long.parseLong(last.createDate) : 0;
        }
        // Merged and deduplicated against the adapter's rows in the same way as the live rooms,
        // ready for applyLoadedItems to strip the existing rows.
        List<ActiveItem> items = new ArrayList<>();
        items.addAll(adapter.getList());
        items.addAll(data);
        return Observable.from(items)
                .distinct(item -> item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .toList();
    }

    /**
     * Shows the error and ends the load state. If the list is empty it inserts the error
     * placeholder; otherwise it removes any status row.
     */
    final void onLoadFailed(boolean isReload, Throwable throwable) {
        showToast(throwable.getMessage());
        feedPresenter.resetFlag(isReload);
        updateEmptyState(true);
    }

    /**
     * isDig true adds a favorite and false removes it; the row changes only in onFavoriteSuccess.
     */
    private void setFavorite(ActiveItem upDataItem, boolean isDig, int position) {
        ApiClient.favoriteVideo(isDig, upDataItem.id).compose(bindLifecycle())
                .subscribe(result -> onFavoriteSuccess(isDig, upDataItem, position, result),
                        throwable -> onFavoriteError(throwable));
    }

    final void onFavoriteSuccess(boolean isDig, ActiveItem upDataItem, int position, BaseResult baseResult) {
        // When the server reports failure, only its message is shown and the row stays as it was.
        if (!baseResult.isOk()) {
            showToast(baseResult.msg);
            return;
        }
        showToast(isDig ? getString(R.string.act_collect_success)
                : getString(R.string.invite_delete_attention_success));
        upDataItem.isFavorite = isDig;
        adapter.updateItem(upDataItem, position);
    }

    final void onFavoriteError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    /**
     * The loading dialog stays visible until one of the two callbacks dismisses it.
     */
    private void deleteItem(ActiveItem item, int position) {
        loadingDialog.show();
        ApiClient2.deleteVideo(item.id).compose(bindLifecycle())
                .subscribe(result -> onDeleteSuccess(position, result),
                        throwable -> onDeleteError(throwable));
    }

    final void onDeleteSuccess(int position, BaseResult baseResult) {
        showToastRes(R.string.act_delect_success);
        // Raises the shared AppState refresh flag, then drops the row at the given position from
        // the adapter.
        AppState.INSTANCE.needRefresh = true;
        loadingDialog.dismiss();
        adapter.removeItem(position);
    }

    final void onDeleteError(Throwable throwable) {
        showToast(throwable.getMessage());
        loadingDialog.dismiss();
    }

    /**
     * Sends the row's current praised state with its id. The views passed in belong to the clicked
     * row and are updated directly in onPraiseResult.
     */
    private void togglePraise(int position, ImageView praiseImage, TextView praiseCount) {
        List<ActiveItem> data = adapter.getList();
        if (data.size() >= position) {
            ActiveItem item = data.get(position);
            ApiClient.praiseVideo(item.id, item.isPraised).compose(bindLifecycle())
                    .subscribe(result -> onPraiseResult(item, praiseImage, praiseCount, position, result),
                            throwable -> onPraiseError(throwable));
        }
    }

    /**
     * Code 200 flips the praised state and moves the count by one, never below 0: a praised row
     * with count 1 goes to 0, and an unpraised row with count 4 goes to 5. Code 201 marks the row
     * praised and adds one; 337 marks it unpraised and subtracts one, floored at 0; both use 0
     * when the count is not numeric. Any other code only shows the server message.
     */
    final void onPraiseResult(ActiveItem item, ImageView praiseImage, TextView praiseCount, int position, BaseResult baseResult) {
        if (TextUtils.equals(baseResult.getCode(), "200")) {
            long num = Long.parseLong(item.praiseCount);
            if (item.isPraised) {
                num = num - 1 < 1 ? 0 : num - 1;
            } else {
                num += 1;
            }
            item.isPraised = !item.isPraised;
            item.praiseCount = String.valueOf(num);
        } else if (TextUtils.equals(baseResult.getCode(), "201")) {
            Toast.makeText(mActivity, R.string.act_had_praise_remind, Toast.LENGTH_SHORT).show();
            item.isPraised = true;
            int praise = AppUtils.isNumeric(item.praiseCount) ? Integer.parseInt(item.praiseCount) + 1 : 0;
            item.praiseCount = String.valueOf(praise);
        } else if (TextUtils.equals(baseResult.getCode(), "337")) {
            Toast.makeText(mActivity, R.string.act_have_not_praise_remind, Toast.LENGTH_SHORT).show();
            item.isPraised = false;
            int praise = AppUtils.isNumeric(item.praiseCount) ? Integer.parseInt(item.praiseCount) - 1 : 0;
            praise = praise < 0 ? 0 : praise;
            item.praiseCount = String.valueOf(praise);
        } else {
            Toast.makeText(mActivity, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
        }

        if (item.isPraised) {
        }
        // The icon and count are set on the passed-in views, and the list entry is replaced in
        // place without an adapter notification.
        if (item.isPraised) {
            praiseImage.setImageResource(R.mipmap.act_btn_like_after);
        } else {
            praiseImage.setImageResource(R.mipmap.act_btn_like_nor);
        }
        praiseCount.setText(item.praiseCount);
        adapter.getList().set(position, item);
    }

    final void onPraiseError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    @Override
    public void onRefresh() {
        // Swipe, the delayed bus refresh, the double tap at the top, retry and init all reach the
        // controller through this method.
        feedPresenter.onRefresh();
    }

    /**
     * An empty list gets a status row at position 0: on success a type-500 placeholder with an
     * image and text 100 dp from the top, on error a row with emptyStyle 16. A single row that is
     * already the status row is left alone. In any other non-empty list the status row is removed,
     * so the first successful load after an empty result clears the placeholder.
     */
    private void updateEmptyState(boolean hasError) {
        int itemCount = adapter != null ? adapter.getList().size() : 0;
        ActiveItem emptyItem = new ActiveItem();
        emptyItem.isError = hasError;
        if (itemCount == 0) {//如果数据大小等于0，代表没有数据，显示一些动画和文字，否则不显示
            if (!hasError) {
                emptyItem.emptyMarginTop = AppUtils.dp2px(getContext(), 100);
                emptyItem.emptyImageRes = R.mipmap.no_video;
                emptyItem.emptyText = getString(R.string.star_no_dynamic);
                emptyItem.emptyImageWidth = 0;
                emptyItem.emptyImageHeight = 0;
                emptyItem.emptySubText = "";
                emptyItem.type = 500;
            } else {
                emptyItem.emptyStyle = 16;
            }
            adapter.insertItem(emptyItem, 0);
        } else if (itemCount == 1 && adapter.getStatusItem() != null) {
        } else {
            adapter.removeStatusItem();
        }
    }

    @Override
    public void onLoadRequested(boolean isReload) {
        // isReload separates a full refresh from loading the next page.
        loadItems(isReload);
    }

    @Override
    public void releaseVideo() {
        videoController.releaseAll();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Forwards list scroll events to the video scroll manager.
        videoController.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        videoController.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            // Passes results on so the share helper can finish a share started from this screen.
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Replays (type 6) open the replay screen directly. Any other row is handled as a live
        // room: the intent has no target class and is posted on the getinfo_fromnet_observable bus
        // channel for a subscriber of that channel to act on.
        ActiveItem item = adapter.getList().get(position);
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
            RxBus.get().post("getinfo_fromnet_observable", intent);
        }
    }

    @Override
    public void onVideoClick(int position) {
        // Replays open the replay screen; other rows open video detail with this class name and
        // the row's list position.
        ActiveItem item = adapter.getList().get(position);
        Intent intent = new Intent();
        if (item.type == 6) {
            intent.setClass(getContext(), ReLiveActivity.class);
            intent.putExtra("videoId", item.id);
            startActivity(intent);
        } else {
            intent.putExtra("videoId", item.id);
            intent.putExtra("fromWhichPage", className);
            intent.putExtra("position", position);
            intent.setClass(getContext(), VideoDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAvatarClick(int position) {
        ActiveItem item = adapter.getList().get(position);
        // Records the analytics event, then opens the row author's personal page by userId.
        MobclickAgent.onEvent(mActivity, "personhome");
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonalPageActivity.class);
        intent.putExtra("userId", item.userId);
        startActivity(intent);
    }

    /**
     * The first label reads add or cancel favorite, depending on the row's current state. For the
     * viewer's own original post only delete is enabled; for the viewer's own forwarded post or
     * anyone else's post, favorite and report are enabled and delete is not.
     */
    @Override
    public void onMoreClick(int position) {
        final ActiveItem item = adapter.getList().get(position);
        if (item.isFavorite) {
            menuItems[0] = getString(R.string.person_home_cancel_collection);
        } else {
            menuItems[0] = getString(R.string.person_home_collection);
        }

        if (AppUtils.isCurrentUser(getContext(), item.userId)) {
            if (item.isForward) {// 转发的视频也可以举报
                menuEnabled[0] = true;
                menuEnabled[1] = true;
                menuEnabled[2] = false;
            } else {
                menuEnabled[0] = false;
                menuEnabled[1] = false;
                menuEnabled[2] = true;
            }
        } else {
            menuEnabled[0] = true;
            menuEnabled[1] = true;
            menuEnabled[2] = false;
        }
        bottomDialog.setItemsWithFlags(menuItems, menuIds, menuEnabled);
        // The listener captures this row and position, so the menu acts on the row that opened it.
        bottomDialog.setOnItemClickListener(which -> onMenuItemClick(item, position, which));
        bottomDialog.show();
    }

    /**
     * Each case matches a value from menuIds; the dialog closes after any choice, including an
     * unmatched one.
     */
    final void onMenuItemClick(ActiveItem item, int position, int which) {
        switch (which) {
            case 4112:
                setFavorite(item, !item.isFavorite, position);
                MobclickAgent.onEvent(mActivity, "VideoDetailFavorite");
                break;
            case 4128:
                Bundle bundle = new Bundle();
                bundle.putString("videoId", item.id);
                openActivity(ComplainActivity.class, bundle);
                break;
            case 4144:
                deleteItem(item, position);
                break;
        }
        bottomDialog.close();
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
    public void onShareClick(int position) {
        // Builds the share payload by row type: 4 video through shareVideo, 3 image, 5 live notice
        // loaded asynchronously, 6 replay. Any other type, such as a type-2 live room, shows
        // nothing.
        ActiveItem item = adapter.getList().get(position);
        switch (item.type) {
            case 4://视频
                VideoInfo info = new VideoInfo();
                info.setType("1");
                info.setId(item.id);
                info.setVideoPic(item.coverUrl);
                info.setDescription(item.content);
                UserInfoData user = new UserInfoData();
                user.id = item.userId;
                user.pic = item.avatarUrl;
                user.name = item.nickName;
                info.setUser(user);
                shareDialog.shareVideo(info);
                shareDialog.show();
                break;
            case 3://图片
                imageShareEntity = new ShareEntity();
                imageShareEntity.contentUrl = ApiConfig.resth5Url + "/video/videoDetail?videoId=" + item.id;
                imageShareEntity.imgUrl = item.coverUrl;
                imageShareEntity.videoUrl = "";
                imageShareEntity.title = item.content;
                imageShareEntity.content = item.nickName + getString(R.string.person_news_share_img_on_blive);
                imageShareEntity.description = item.content;
                if (imageShareEntity != null) {
                    imageShareEntity.type = 3;
                    shareDialog.setShareEntity(imageShareEntity);
                    shareDialog.show();
                }
                break;
            case 5://直播通知
                shareLiveNotice(item);
                break;
            case 6://直播回放
                liveShareEntity = new ShareEntity();
                // The replay link uses liveNoticeId, while the image link uses the row id.
                liveShareEntity.contentUrl = ApiConfig.resth5Url + "/live/shareLive?roomId=" + item.liveNoticeId;
                liveShareEntity.imgUrl = item.coverUrl;
                liveShareEntity.videoUrl = "";
                liveShareEntity.title = getString(R.string.person_news_live_no_end);
                liveShareEntity.content = item.nickName + getString(R.string.person_news_play_back);
                liveShareEntity.description = item.content;
                shareDialog.setShareEntity(liveShareEntity);
                shareDialog.show();
                break;
        }
    }

    private void shareLiveNotice(ActiveItem item) {
        // Notice share text comes from the server, so the dialog opens only after that request
        // returns; a failure only shows a toast.
        ApiClient2.getShareCopyList(5).compose(bindLifecycle())
                .subscribe(result -> onShareConfigLoaded(item, result), throwable -> {
                    showToast(throwable.getMessage());
                });
    }

    /**
     * The server templates have {NickName} replaced with the author's name, with shareTitle stored
     * as content and shareText as title. When there is no result, local strings containing the
     * nickname are used instead.
     */
    private void onShareConfigLoaded(ActiveItem item, BaseResult baseResult) {
        noticeShareEntity = new ShareEntity();
        noticeShareEntity.contentUrl = ApiConfig.resth5Url + "/live/shareLiveNotice?noticeId=" + item.id;
        noticeShareEntity.imgUrl = item.coverUrl;
        noticeShareEntity.videoUrl = "";
        if (baseResult.result != null) {
            String title = ((ShareManageEntity.Result) baseResult.result).shareTitle;
            String content = ((ShareManageEntity.Result) baseResult.result).shareText;
            title = title.replace("{NickName}", item.nickName);
            content = content.replace("{NickName}", item.nickName);
            noticeShareEntity.content = title;
            noticeShareEntity.title = content;
        } else {
            noticeShareEntity.content = getString(R.string.person_news_advance_live, item.nickName);
            noticeShareEntity.title = getString(R.string.person_news_dont_forget_come);
        }
        noticeShareEntity.type = 4;
        shareDialog.setShareEntity(noticeShareEntity);
        shareDialog.show();
    }

    @Override
    public void onPraiseClick(int position, ImageView imageView, TextView textView) {
        final ActiveItem item = adapter.getList().get(position);
        // Header rows cannot be praised.
        if (!item.isHead) {
            togglePraise(position, imageView, textView);
        }
    }

    @Override
    public void onSelectionChanged(int position) {

    }

    @Override
    public void onRetry() {
        // Retrying from an error state performs a full refresh.
        onRefresh();
    }


}
