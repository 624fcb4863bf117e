/*
 * Extends ListView with a header that appears while the user drags down from the top, and a footer
 * hint after the last row. Touch handling adds up the downward drag in pulled. Releasing at
 * PULL_REFRESH_DISTANCE or more starts a refresh; releasing earlier hides the header again. A
 * load-more starts when scrolling stops with the last row visible or when the footer is tapped. It
 * is refused while a load or refresh runs, or while pull-load is off. The refreshing and loading
 * flags stay set until stopRefresh and stopLoadMore clear them. The view registers itself as its
 * own scroll listener and forwards every scroll event to the listener given through
 * setOnScrollListener.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

/**
 * 下拉刷新, 上拉加载的 ListView. Pulling down at the top past the header height starts a refresh;
 * reaching the last row (or tapping the footer) loads more. stopRefresh/stopLoadMore end them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 刷新和加载更多的回调; the refresh-time hooks run when the header starts to show */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();

        /**
         * These hooks are empty by default. notifyRefreshTime calls all four in turn each time the
         * header starts to show, so an implementer can override whichever one fits.
         */
        default void updateRefreshTime() {
        }

        default void onUpdateRefreshTime() {
        }

        default void onRefreshTime() {
        }

        default void onRefreshTimeUpdate() {
        }
    }

    /**
     * A second name for the same contract; it adds nothing to XListViewListener.
     */
    public interface IXListViewListener extends XListViewListener {
    }

    /** 下拉超过这个距离 (px) 松手后刷新 */
    private static final int PULL_REFRESH_DISTANCE = 150;

    private View headerView;
    private TextView headerHint;
    private TextView headerTime;
    private View footerView;
    private TextView footerHint;
    private View footerSpace;

    private XListViewListener listener;
    private OnScrollListener userScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean showMoreDataTip = true;
    /**
     * Holds the raw Y of the previous touch event, or -1 when no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Holds the downward drag gathered since the pull began. It never goes below zero and is
     * compared with PULL_REFRESH_DISTANCE when the finger is lifted.
     */
    private float pulled;
    /**
     * footerText is the hint while more can be loaded. endText replaces it once pull-load is off.
     * Both are never null.
     */
    private String footerText = "";
    private String endText = "";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The header is inflated without a parent because addHeaderView attaches it. It starts
        // hidden, and passing isSelectable false keeps it out of item clicks.
        headerView = inflater.inflate(R.layout.xlistview_header, null);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        headerView.setVisibility(GONE);
        addHeaderView(headerView, null, false);
        footerView = inflater.inflate(R.layout.xlistview_footer, null);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
        footerSpace = footerView.findViewById(R.id.xlistview_footer_space);
        // A tap on the footer goes through the same guards as reaching the end of the list.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // super is called here because the override below only stores the caller's listener and
        // would not attach this view.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only when no footer exists yet. That covers a second setAdapter
        // call, and a footer the caller added first also prevents this one from being added.
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling also hides a header that is showing, but the refreshing flag is left
        // unchanged. Enabling shows nothing until the next pull.
        if (!enable) {
            headerView.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerHint.setText(enable ? footerText : endText);
        // The hint hides only when pull-load and the end tip are both off.
        footerHint.setVisibility(showMoreDataTip || pullLoadEnable ? VISIBLE : GONE);
    }

    /** 刷新结束 */
    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    /** 加载更多结束 */
    public void stopLoadMore() {
        loading = false;
        // The hint is reset to footerText or endText, whichever matches the current
        // pullLoadEnable.
        footerHint.setText(pullLoadEnable ? footerText : endText);
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    /** 底部是否留出间距 */
    public void setAddSpacingFooter(boolean add) {
        footerSpace.setVisibility(add ? VISIBLE : GONE);
    }

    /** 没有更多数据时是否在底部提示 */
    public void setShowMoreDataTip(boolean show) {
        showMoreDataTip = show;
        footerHint.setVisibility(show || pullLoadEnable ? VISIBLE : GONE);
    }

    /** 没有更多数据时底部的文字 */
    public void setEndStr(String text) {
        // A null text is stored as an empty string. The visible hint changes right away only when
        // it is currently showing the end text.
        endText = text == null ? "" : text;
        if (!pullLoadEnable) {
            footerHint.setText(endText);
        }
    }

    public void setNoMoreHint(String text) {
        setEndStr(text);
    }

    public void setNoMoreDataText(String text) {
        setEndStr(text);
    }

    /** 可以加载更多时底部的文字 */
    public void setFooterText(String text) {
        // A null text is stored as an empty string. The visible hint changes right away only while
        // loading is enabled.
        footerText = text == null ? "" : text;
        if (pullLoadEnable) {
            footerHint.setText(footerText);
        }
    }

    public void setFooterHint(String text) {
        setFooterText(text);
    }

    public void setFooterBg(int color) {
        footerView.setBackgroundColor(color);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is stored for forwarding instead of replacing this view as
        // ListView's scroll listener.
        userScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts with no pull.
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives without a prior down starts from its own point, so its dy is
                // 0.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The pull is counted only at the top of the list and while no refresh is running.
                // Once a pull has started (pulled > 0), upward moves keep counting, so the user
                // can shrink the pull.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
                    // The first downward move of a pull shows the header and fires the
                    // refresh-time hooks, which happens once per pull.
                    if (pulled <= 0 && dy > 0) {
                        headerView.setVisibility(VISIBLE);
                        notifyRefreshTime();
                    }
                    // The pull is clamped at zero. For example, pulling 100 px down and then 130
                    // px up leaves 0, not -30.
                    pulled = Math.max(0, pulled + dy);
                }
                break;
            default:
                // Any action other than down or move ends the gesture. For example, lifting after
                // a 160 px pull starts a refresh, while lifting after 120 px hides the header
                // unless a refresh is already running.
                lastY = -1;
                if (pulled > 0) {
                    if (pulled >= PULL_REFRESH_DISTANCE) {
                        // startRefresh leaves the header showing until stopRefresh is called.
                        startRefresh();
                    } else if (!refreshing) {
                        headerView.setVisibility(GONE);
                    }
                    pulled = 0;
                }
                break;
        }
        // The event is always passed on, so the list keeps scrolling during a pull.
        return super.onTouchEvent(ev);
    }

    private void notifyRefreshTime() {
        if (listener != null) {
            listener.updateRefreshTime();
            listener.onUpdateRefreshTime();
            listener.onRefreshTime();
            listener.onRefreshTimeUpdate();
        }
    }

    private void startRefresh() {
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Returns without effect while a load or refresh is running, so the listener never
        // receives overlapping onLoadMore calls.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows. For example, 20 items give a count of 22,
        // so the check waits until index 21, the footer, is visible.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        // The caller's listener is notified after this view's own check.
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
