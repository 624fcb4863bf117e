/*
 * Shows a paged list of live rooms under a banner strip, in a one-column list or a two-column
 * grid. lazyLoad runs refreshAll, which fetches banners for bannerType and the first room page.
 * Rooms come from the hottest endpoint when tag is empty and from the by-tag endpoint otherwise.
 * Page 1 replaces the list and records its room ids, and later pages append only rooms whose ids
 * were not seen yet. Event-bus messages reload page 1 or show a kick-out dialog. onDestroyView
 * releases the handler callbacks, the adapter, the event-bus registrations and the Rx
 * subscriptions.
 */
package com.fenmenix.myvideo.livenew.homelive;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RecommendBannerEntity;
import com.fenmenix.myvideo.entity.RoomHotTestEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseLazyFragment;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.base.AutoRefreshRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class HomeLiveFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreAdapter.LoadMoreListener {
    public static final String TAGS = "tags";
    private static final String TAG = "HomeLiveFragment";
    /**
     * Sent to ApiClient2.getBanner in place of the default bannerType when tag equals the beauty
     * string resource.
     */
    private static final int TAG_BEAUTY_TYPE = 14;
    /**
     * Sent to ApiClient2.getBanner when tag equals the talent string resource.
     */
    private static final int TAG_TALENT_TYPE = 15;
    /**
     * Size used for every page-1 request; later pages use whatever size the load-more listener
     * passes.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Column count in grid mode; the list mode always uses 1.
     */
    private static final int SPAN_COUNT_DEFAULT = 2;
    /**
     * 初始化列
     */
    private static final int INITIAL_SPAN_COUNT = 2;
    private AutoRefreshRecyclerView liveListView;
    private HomeLiveListAdapter adapter;
    private GridLayoutManager layoutManager;
    private boolean gridEnabled = false;
    /**
     * updateGridMode(false) re-reads the saved column preference only while this is true.
     */
    private boolean needsSpanUpdate = false;
    private com.badoo.mobile.util.WeakHandler handler;
    private String tag;
    // 记录当前是第几页
    private int page = 0;
    /**
     * Stays 2 unless setTag matches the beauty or talent resource string.
     */
    private int bannerType = 2;
    private Subscription liveEndSubscription;
    private Observable<Boolean> liveEndObservable;
    private Subscription roomListSubscription;
    private Subscription bannerSubscription;
    /**
     * Room ids already placed in the adapter; cleared and refilled on each non-empty page 1, then
     * grown by filterNewRooms for later pages.
     */
    private HashSet<String> shownRoomIds;
    private Subscription kickOutSubscription;
    private Observable<Boolean> kickOutObservable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so posted banner and error updates always have a
        // handler.
        handler = new com.badoo.mobile.util.WeakHandler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_live_frag_layout, container, false);
        // initViews must run before subscribeEvents, because event callbacks reach loadRoomList,
        // which writes to the adapter.
        initViews(view);
        subscribeEvents();
        return view;
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    /**
     * Call before the view is created: initViews reads isTagEmpty() and bannerType once when
     * building the adapter, so a later call only changes the banner request.
     */
    public void setTag(String tag) {
        this.tag = tag;
        updateBannerType();
        CommonUtils.logError(TAG, "initTag:tags = " + this.tag + "banner type = " + bannerType);
    }

    private void initViews(View view) {
        liveListView = (AutoRefreshRecyclerView) view.findViewById(R.id.live_list_view);
        // Grid manager whose smooth scroll uses a custom scroller with a capped duration.
        layoutManager = new GridLayoutManager(getContext(), INITIAL_SPAN_COUNT) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected int calculateTimeForScrolling(int dx) {//用来控制滚动速度
                        // Distances above 3000 px are timed as 3000, so a 9000 px jump takes the
                        // same time as a 3000 px one.
                        return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Direction comes from the outer layoutManager field, which is already
                        // assigned by the time any scroll starts.
                        return layoutManager.computeScrollVectorForPosition(targetPosition);
                    }

                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        liveListView.setLayoutManager(layoutManager);
        adapter = new HomeLiveListAdapter(isTagEmpty());
        adapter.setPageType(bannerType);
        liveListView.setAdapter(adapter);
        liveListView.setClipChildren(false);
        liveListView.setLoadMoreListener(this);
    }

    private void updateBannerType() {
        // TextUtils.equals returns false for a null tag, so bannerType keeps its current value.
        if (TextUtils.equals(Appli.getContext().getString(R.string.live_tag_beauty), tag)) {
            bannerType = TAG_BEAUTY_TYPE;
        } else if (TextUtils.equals(Appli.getContext().getString(R.string.live_tag_talent), tag)) {
            bannerType = TAG_TALENT_TYPE;
        }
    }

    /**
     * Needs onCreateView to have run, since adapter and layoutManager are dereferenced.
     */
    public void updateGridMode(boolean force) {
        if (force || needsSpanUpdate) {
            gridEnabled = SettingPreference.isLiveColumn(Appli.getContext());
            adapter.setSmallLayout(gridEnabled);
            if (gridEnabled) {
                layoutManager.setSpanCount(SPAN_COUNT_DEFAULT);
            } else {
                layoutManager.setSpanCount(1);
            }
        }
    }

    private void subscribeEvents() {
        liveEndObservable = EventBus.getInstance().register("is_live_end",
                Boolean.class);
        // bindToLifecycle ties the subscription to the fragment lifecycle; any error is swallowed
        // by ignoreError.
        liveEndSubscription = liveEndObservable.compose(bindToLifecycle()).subscribe(this::onEventRefresh,
                HomeLiveFragment::ignoreError);
        kickOutObservable = EventBus.getInstance().register("kick_out_room",
                Boolean.class);
        kickOutSubscription = kickOutObservable.compose(bindToLifecycle()).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean showKickOut) {
                // The dialog is shown whatever the Boolean value is; showKickOut is never
                // inspected.
                showKickOutDialog(showKickOut);
            }

            public void showKickOutDialog(Boolean showKickOut) {
                // Uses the fragment's context at the moment the event arrives.
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setMessage("您被主播/场控踢出直播间")
                        .setPositiveButton("确定", null).create();
                dialog.show();
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {

            }
        });
    }

    /**
     * event refresh
     */
    void onEventRefresh(Boolean refresh) {
        // The Boolean is ignored, and only room page 1 is reloaded; banners are not requested
        // again.
        loadRoomList(1, PAGE_SIZE);
    }

    static void ignoreError(Throwable t) {// <--- just ignore exception
    }

    private void loadData() {
        refreshAll();
    }

    @Override
    public void onRefresh() {
        // Only logs; a full reload goes through requestPage.
        CommonUtils.logError(TAG, "onRefresh");
    }

    @Override
    public void onLoadMore(long id, int page, int pageSize) {
        CommonUtils.logError(TAG, "onLoadMore-page: " + page + "; pageSize: " + pageSize);
        // Page and size come from the listener and pass straight to the room request.
        loadRoomList(page, pageSize);
    }


    @Override
    public void requestPage(int page, int pageSize) {
        CommonUtils.logError(TAG, "onRefresh-page: " + page + "; pageSize: " + pageSize);
        // The page arguments are only logged; banners and page 1 at PAGE_SIZE are always reloaded.
        refreshAll();
    }

    private void refreshAll() {
        loadBanners();
        loadRoomList(1, PAGE_SIZE);
    }

    private void loadBanners() {
        // Results failing isBannerResultValid are dropped before flatMap, so toBannerObservable
        // never sees a null list; request errors are shown as a toast.
        bannerSubscription = ApiClient2.getBanner(bannerType, 0).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(HomeLiveFragment::isBannerResultValid)
                .flatMap(HomeLiveFragment::toBannerObservable)
                .subscribe(this::showBanners, this::showErrorToast);

    }

    /**
     * 判断当前返回result是否为空
     *
     * @param result 返回数据
     */
    static Boolean isBannerResultValid(BaseResult<RecommendBannerEntity> result) {
        // True only when the result, its payload and bannerList are all non-null; an empty
        // bannerList still passes.
        return !(result == null || result.result == null || result.result.bannerList == null);
    }

    /**
     * 将返回数据转换为Observable
     */
    static Observable<List<BannerData>> toBannerObservable(BaseResult<RecommendBannerEntity> result) {
        // Maps every entry, and toList emits them as one list, so an empty bannerList yields one
        // empty list.
        return Observable.from(result.result.bannerList)
                .map(HomeLiveFragment::toBannerData)
                .toList();
    }

    /**
     * 将返回的数据转换为BannerData
     */
    static BannerData toBannerData(RecommendBannerEntity.ResultNewEntity bannerData) {
        BannerData data = new BannerData();
        // Numeric target id and banner type are turned into strings for BannerData.
        data.id = String.valueOf(bannerData.targetId);
        data.backPic = bannerData.imgSrc;
        data.title = bannerData.title;
        data.type = bannerData.targetType;
        data.bannerType = String.valueOf(bannerData.bannerType);
        data.url = bannerData.targetUrl;
        data.tag = bannerData.tag;
        return data;
    }

    final void showBanners(final List<BannerData> banners) {
        // 如果返回空，就不显示
        if (banners.size() > 0) {
            // A non-empty list is posted through the handler, so onDestroyView can still cancel
            // it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setBannerDataList(banners);
                }
            });
        } else {
            // An empty list clears the banners at once by passing null.
            adapter.setBannerDataList(null);
        }

    }

    /**
     * show error toast base on given error
     */
    final void showErrorToast(Throwable error) {
        showToast(error.getMessage());
    }

    private void loadRoomList(final int page, int size) {
        Observable<BaseResult<RoomHotTestEntity>> of;
        HashMap<String, String> params = new HashMap<>();
        params.put("city", "");
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        // An empty or null tag selects the hottest-room endpoint; otherwise the tag is added as
        // the tags parameter.
        if (isTagEmpty()) {
            of = ApiClient2.getRoomHottest(params);
        } else {
            params.put("tags", tag);
            of = ApiClient2.getRoomByTag(params);
        }
        roomListSubscription = of.compose(bindToLifecycle())
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult<RoomHotTestEntity>>() {
                    @Override
                    public void call(BaseResult<RoomHotTestEntity> result) {
                        handleRoomList(result);
                    }

                    public void handleRoomList(BaseResult<RoomHotTestEntity> result) {
                        if (result.isOk()) {
                            List<RoomHotTestEntity.LiveListBean> list = result.getResult().getLiveList();
                            if (list != null && list.size() > 0) {
                                // Page 1 resets the seen ids and replaces all items; for a later
                                // page, if page 1 held rooms A, B, C and page 2 returns C, D, only
                                // D is appended.
                                if (page == 1) {
                                    markShownRooms(list);
                                    adapter.setItems(list);
                                } else {
                                    adapter.appendPage(filterNewRooms(list));
                                }
                                HomeLiveFragment.this.page++;
                            } else {
                                // A null or empty list is passed to the adapter unchanged, and the
                                // page counter is not advanced.
                                if (page == 1) {
                                    adapter.setItems(list);
                                } else {
                                    adapter.appendPage(list);
                                }
                            }
                        } else {
                            showToast(result.getMsg());
                            // On a failed result the adapter still gets appendPage(null) after the
                            // message toast.
                            adapter.appendPage(null);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(final Throwable error) {
                        handleError(error);
                    }

                    public void handleError(final Throwable error) {
                        // Runs through the handler, and the getActivity check skips the toast and
                        // adapter call once the fragment is detached.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    showToast(error.getMessage());
                                    adapter.appendPage(null);
                                }
                            }
                        });
                    }
                });
    }

    private void markShownRooms(List<RoomHotTestEntity.LiveListBean> list) {
        // An empty page 1 leaves the previous seen ids in place.
        if (list != null && list.size() > 0) {
            if (shownRoomIds == null) {
                shownRoomIds = new HashSet<>();
            } else {
                shownRoomIds.clear();
            }
            for (RoomHotTestEntity.LiveListBean l : list) {
                if (l != null) {
                    shownRoomIds.add(l.getRoomId());
                }
            }
        }
    }

    /**
     * 过滤重复直播间，去除重复直播间后，返回不重复的直播间列表
     *
     * @param list 本次返回的直播间
     * @return 未重复的直播间列表
     */
    private List<RoomHotTestEntity.LiveListBean> filterNewRooms(List<RoomHotTestEntity.LiveListBean> list) {
        List<RoomHotTestEntity.LiveListBean> newList = null;
        // Until a non-empty page 1 has created the set, this returns null, so appendPage receives
        // null instead of the rooms.
        if (shownRoomIds != null) {
            newList = new ArrayList<>();
            for (RoomHotTestEntity.LiveListBean bean : list) {
                // add返回true代表当前set中无此值以前不是重复的，重复的不add
                if (bean != null && shownRoomIds.add(bean.getRoomId())) {
                    newList.add(bean);
                }
            }
        }
        return newList;
    }


    private boolean isTagEmpty() {
        return TextUtils.isEmpty(tag);
    }

    /**
     * Flips between list and grid, saves the choice so updateGridMode reads it later, and returns
     * true only when grid mode was just turned on.
     */
    public boolean toggleGridMode() {
        // Local variable, separate from the gridEnabled field; with a null adapter nothing changes
        // and false is returned.
        boolean gridEnabled = false;
        if (adapter != null) {
            if (adapter.isSmallLayout()) {
                adapter.setSmallLayout(false);
                layoutManager.setSpanCount(1);
                SettingPreference.setLiveColumn(Appli.getContext(), false);
            } else {
                adapter.setSmallLayout(true);
                layoutManager.setSpanCount(SPAN_COUNT_DEFAULT);
                SettingPreference.setLiveColumn(Appli.getContext(), true);
                gridEnabled = true;
            }
        }
        return gridEnabled;
    }

    /**
     * False before the adapter exists.
     */
    public boolean isGridMode() {
        return adapter != null && adapter.isSmallLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops pending banner and error runnables so they cannot touch the destroyed adapter.
            handler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) {
            adapter.destroy();
        }
        if (liveEndSubscription != null && !liveEndSubscription.isUnsubscribed()) {
            liveEndSubscription.unsubscribe();
            liveEndSubscription = null;
        }
        if (liveEndObservable != null) {
            // Unregisters with the same Observable that register returned in subscribeEvents.
            EventBus.getInstance().unregister("is_live_end",
                    liveEndObservable);
            liveEndObservable = null;
        }
        if (kickOutObservable != null) {
            EventBus.getInstance().unregister("kick_out_room",
                    kickOutObservable);
            kickOutObservable = null;
        }
        if (kickOutSubscription != null && !kickOutSubscription.isUnsubscribed()) {
            kickOutSubscription.unsubscribe();
            kickOutSubscription = null;
        }
        if (roomListSubscription != null && !roomListSubscription.isUnsubscribed()) {
            roomListSubscription.unsubscribe();
            roomListSubscription = null;
        }
        if (bannerSubscription != null && !bannerSubscription.isUnsubscribed()) {
            bannerSubscription.unsubscribe();
            bannerSubscription = null;
        }
    }
}
