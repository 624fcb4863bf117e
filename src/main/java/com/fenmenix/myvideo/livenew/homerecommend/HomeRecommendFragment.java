/*
 * Shows the home recommendation grid: a lazily loaded fragment fetches a banner list and pages of
 * recommended users from the API and feeds both into HomeRecommendAdapter. Loading the first page,
 * whether from lazyLoad or from a refresh through requestPage, fires the banner request and the
 * page-1 user request together, and later pages come from onLoadMore. The banner chain is built
 * from the package's single-purpose Func and Action classes, which call back into the static
 * helpers and into showBanners and showError here. onDestroyView cancels both subscriptions and
 * the weak handler's pending posts.
 */
package com.fenmenix.myvideo.livenew.homerecommend;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RecommendBannerEntity;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseLazyFragment;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.widget.base.AutoRefreshRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomeRecommendFragment extends BaseLazyFragment implements ItemClickListener<RecommendUserEntity.ResultEntity>, BaseLoadMoreAdapter.LoadMoreListener {
    private static final String TAG = "HomeRecommendFragment";
    /**
     * Runs UI work later on the main thread; onDestroyView clears its queue so nothing queued runs
     * after the view is torn down.
     */
    private com.badoo.mobile.util.WeakHandler mainHandler;

    /**
     * Size used for the first page only; later pages use whatever size onLoadMore passes in.
     */
    private static final int PAGE_SIZE = 20;
    private AutoRefreshRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private HomeRecommendAdapter adapter;

    private static final int SPAN_COUNT = 3;
    /**
     * Banner category passed to ApiClient2.getBanner.
     */
    private static final int RECOMMEND_TYPE = 13;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new com.badoo.mobile.util.WeakHandler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_live_frag_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        lazyLoad2();
    }

    private void initViews(View rootView) {
        recyclerView = (AutoRefreshRecyclerView) rootView.findViewById(R.id.live_list_view);
        layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Caps the distance used to time the scroll at 3000 px, so jumping far,
                        // say 9000 px, takes only as long as a 3000 px scroll.
                        return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The direction comes from the grid's own layout manager, held in the
                        // field, so the scroller follows its orientation.
                        return layoutManager.computeScrollVectorForPosition(targetPosition);
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeRecommendAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setClipChildren(false);
        recyclerView.setLoadMoreListener(this);
    }

    private void lazyLoad2() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore(long total, int page, int pageSize) {
        CommonUtils.logError(TAG, "onLoadMore-page: " + page + "; pageSize: " + pageSize);
        loadPage(page, pageSize);
    }

    @Override
    public void requestPage(int page, int pageSize) {
        // A refresh ignores the page and size it is given and reloads both the banners and the
        // first page.
        CommonUtils.logError(TAG, "onRefresh-page: " + page + "; pageSize: " + pageSize);
        loadFirstPage();
    }

    private void loadFirstPage() {
        requestBanners();
        loadPage(1, PAGE_SIZE);
    }

    private Subscription recommendSubscription;

    private void requestBanners() {
        // The stream switches to the main thread before filtering, drops responses without a
        // banner list, turns the rest into one List<BannerData>, and hands it to showBanners, or
        // hands any error to showError.
        recommendSubscription = ApiClient2.getBanner(RECOMMEND_TYPE, 0)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(HasBannersFunc.getInstance())
                .flatMap(BannerListFunc.getInstance())
                .subscribe(ShowBannersAction.create(this), ShowErrorAction.create(this));
    }

    static Boolean hasBanners(BaseResult<RecommendBannerEntity> result) {
        return result != null
                && result.result != null
                && result.result.bannerList != null;
    }

    static Observable<List<BannerData>> extractBanners(BaseResult<RecommendBannerEntity> result) {
        // Each banner entry is mapped with toBannerData and toList gathers them, so the Observable
        // emits exactly one list, possibly empty, and then completes.
        return Observable.from(result.result.bannerList)
                .map(BannerDataMapper.getInstance())
                .toList();
    }

    static BannerData toBannerData(RecommendBannerEntity.ResultNewEntity banner) {
        BannerData item = new BannerData();
        // targetId and bannerType are converted with String.valueOf; the other fields are copied
        // as they are.
        item.id = String.valueOf(banner.targetId);
        item.backPic = banner.imgSrc;
        item.title = banner.title;
        item.type = banner.targetType;
        item.bannerType = String.valueOf(banner.bannerType);
        item.url = banner.targetUrl;
        item.tag = banner.tag;
        return item;
    }

    final void showBanners(final List<BannerData> banners) {
        int size = banners.size();
        // A non-empty list is applied through the handler, so the adapter change happens in a
        // later main-thread message and is dropped if the view is destroyed first. An empty list
        // reaches setBannerDataList as null, which leaves existing banners untouched.
        if (size > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setBannerDataList(banners);
                }
            });
        } else {
            adapter.setBannerDataList(null);
        }

    }

    final void showError(Throwable error) {
        showToast(error.getMessage());
    }

    private Subscription loadSubscription;

    private void loadPage(final int page, final int pageSize) {
        // debounce keeps only the last of several responses that arrive within 500 ms of each
        // other, and results are then delivered on the main thread.
        loadSubscription = ApiClient2.recommendUser(page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<RecommendUserEntity>>() {
                    @Override
                    public void call(BaseResult<RecommendUserEntity> result) {
                        handleResult(result);
                    }

                    public void handleResult(BaseResult<RecommendUserEntity> result) {
                        if (result.isOk()) {
                            List<RecommendUserEntity.ResultEntity> list = result.result.userList;
                            if (list != null && list.size() > 0) {
                                // Page 1 replaces the adapter's items and any later page is
                                // appended; the same rule applies when the list is null or empty.
                                if (page == 1) {
                                    adapter.setItems(list);
                                } else {
                                    adapter.appendPage(list);
                                }
                            } else {
                                if (page == 1) {
                                    adapter.setItems(list);
                                } else {
                                    adapter.appendPage(list);
                                }
                            }
                        } else {
                            // When a response is not ok, the server message is shown and
                            // appendPage gets null, the same call the error path makes.
                            showToast(result.getMsg());
                            adapter.appendPage(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        handleError(e);
                    }

                    public void handleError(final Throwable error) {
                        // The error is handled through the handler and only if getActivity is
                        // non-null, so nothing is shown once the fragment has left its activity or
                        // its view has been destroyed.
                        mainHandler.post(new Runnable() {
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

    @Override
    public void onItemClick(View v, int position, RecommendUserEntity.ResultEntity item) {
        // Only positions below 100 are reported, labelled "recommed_" plus the position, for
        // example "recommed_7"; the position counts the banner row when one is present.
        if (position < 100)
            AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "first_page", "recommed_" + position);
        CommonUtils.postUserInfoRequest(item.id);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart("home_recommend");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd("home_recommend");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending handler posts are dropped first so queued banner or error updates cannot reach
        // the adapter, then the banner view is destroyed and both requests are unsubscribed.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) {
            adapter.destroy();
        }
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        if (recommendSubscription != null && !recommendSubscription.isUnsubscribed()) {
            recommendSubscription.unsubscribe();
            recommendSubscription = null;
        }
    }
}
