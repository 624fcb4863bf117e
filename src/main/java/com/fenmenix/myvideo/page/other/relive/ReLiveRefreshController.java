/*
 * Throttles pull-to-refresh and end-of-list loading for a list backed by a SwipeRefreshLayout and
 * a LinearLayoutManager. A request passes through two chained delays on the main thread. After 100
 * ms the spinner is shown and the layout disabled, and 200 ms later the ScrollCallback is asked to
 * load, so data is requested about 300 ms after the trigger. The caller must call resetFlag when
 * the load ends; it reopens the matching flag and hides the spinner 300 ms later. cancelAll drops
 * any pending step, and the scroll listener forwards every scroll event to the same callback.
 */
package com.fenmenix.myvideo.page.other.relive;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 包含两个功能:
 * <ol>
 * <li>控制是否显示刷新进度条</li>
 * <li>加载更多</li>
 * </ol>
 * 为了防止过度刷新,在当前请求未结束时,不允许额外刷新
 */
public class ReLiveRefreshController {
    /**
     * Cleared when a pull refresh is scheduled and set back only by resetFlag(true); refreshes
     * while it is false are ignored.
     */
    private boolean canRefresh = true;
    /**
     * Same gate for end-of-list loads, reset by resetFlag(false).
     */
    private boolean canLoadMore = true;

    private ScrollCallback scrollCallback;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private ScrollListener scrollListener;
    private ReleaseListener releaseListener;
    /**
     * Each subscription field holds only the latest scheduled step of its kind, so cancelAll can
     * cancel only those.
     */
    private Subscription refreshSubscription;
    private Subscription showSubscription;
    private Subscription hideSubscription;


    public ReLiveRefreshController(SwipeRefreshLayout swipeRefreshLayout, LinearLayoutManager layoutManager, ScrollCallback scrollCallback) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.layoutManager = layoutManager;
        this.scrollCallback = scrollCallback;
        scrollListener = new ScrollListener();
    }

    public void onRefresh() {
        // The video is released on every pull, even when the refresh itself is ignored because one
        // is still running.
        if (releaseListener != null) {
            releaseListener.releaseVideo();
        }

        if (canRefresh) {
            canRefresh = false;

            scheduleRefresh(true);
        }
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * Pass true after a refresh and false after a load-more; the spinner is hidden in both cases.
     */
    public void resetFlag(boolean isRefresh) {
        if (isRefresh) {
            canRefresh = true;
        } else {
            canLoadMore = true;
        }

        scheduleHide();
    }

    public void cancelAll() {
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }

        if (showSubscription != null && !showSubscription.isUnsubscribed()) {
            showSubscription.unsubscribe();
        }

        if (hideSubscription != null && !hideSubscription.isUnsubscribed()) {
            hideSubscription.unsubscribe();
        }
    }

    /**
     * Only the timing of the single emission matters; the value 1 is passed along as trigger and
     * not read.
     */
    private void scheduleRefresh(boolean isRefreshing) {
        refreshSubscription = Observable.just(1)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShowRefreshAction.create(this, isRefreshing), RefreshErrorAction.getInstance());
    }

    /**
     * Disabling the layout blocks another pull gesture while the request is in flight.
     */
    final void showRefreshing(boolean isRefreshing, Integer trigger) {
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(true);

        showSubscription = Observable.just(1)
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadMoreAction.create(this, isRefreshing), ShowErrorAction.getInstance());
    }

    final void dispatchLoadMore(boolean isRefreshing, Integer trigger) {
        scrollCallback.onLoadRequested(isRefreshing);
    }

    static void logShowError(Throwable e) {
    }

    static void logRefreshError(Throwable e) {
    }

    private void scheduleHide() {
        hideSubscription = Observable.just(1)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HideRefreshAction.create(this), HideErrorAction.getInstance());
    }

    final void hideRefreshing(Integer trigger) {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    static void logHideError(Throwable e) {
    }


    public void setOnReleaseVideoListener(ReleaseListener listener) {
        releaseListener = listener;
    }

    public interface ReleaseListener {
        void releaseVideo();
    }

    public interface ScrollCallback {

        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onLoadRequested(boolean isRefresh);
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {

        private ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // This fires on any scroll state change while the last adapter item is visible. With
            // 10 items and a last visible position of 9, the check 9 >= 9 triggers a load. With an
            // empty list, findLastVisibleItemPosition returns NO_POSITION (-1), which equals 0 -
            // 1.
            if (canLoadMore && layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
                if (canLoadMore) {
                    canLoadMore = false;

                    scheduleRefresh(false);
                }
            }

            // Forwarded after the load check, for every state.
            scrollCallback.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            scrollCallback.onScrolled(recyclerView, dx, dy);
        }
    }
}
