/*
 * Wraps a ListView inside a SwipeRefreshLayout, both inflated from widget_ref_list, and turns a
 * pull-down into onRefresh and a scroll that ends at the last row into onLoadMore. Each of those
 * callbacks is gated by a flag that the widget clears when it fires. The caller must restore that
 * flag through refreshComplete() or loadMoreComplete() once its work is done. Raw scroll events go
 * unchanged to an optional OnScrollListener, while header, footer and adapter calls go straight to
 * the inner ListView.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;

/**
 * 一般ListView
 */
public class RefListView extends RelativeLayout {
    private ListView mListView;
    private SwipeRefreshLayout mRefreshLayout;
    private Context mContext;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreLstener mOnLoadMoreLstener;
    private OnScrollListener mOnScrollListener;
    private Handler mHandler;
    private int mDefaultHeight = 48;
    private int mEmptyHeight = 48;//默认空View的高度48
    private boolean isHasHeadEmpty = true;
    private boolean isHasFootEmpty = true;
    /**
     * Cleared when a swipe is handed to the refresh listener and set again only by
     * refreshComplete(); while false, further swipes do not reach the listener.
     */
    private boolean isRefreshComplete = true;
    /**
     * Cleared as soon as the end-of-list check passes, even with no load-more listener set; only
     * loadMoreComplete() sets it again, so until then scrolling to the end fires nothing.
     */
    private boolean isLoadComplete = true;
    private boolean isCouldLoadMore = true;

    public RefListView(Context context) {
        super(context);
        init(context);
        data();
    }

    public RefListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        data();
    }

    public RefListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        data();
    }

    private void init(Context context) {
        mContext = context;
        // Rescales mDefaultHeight in place with the context, so init() must run once per instance.
        mDefaultHeight = Utils.convertDipOrPx(mContext, mDefaultHeight);
        LayoutInflater.from(mContext).inflate(R.layout.widget_ref_list, this);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refLayout);
        mListView = (ListView) findViewById(R.id.listView);
        mHandler = new Handler();

    }

    private int[] mColors = {0xFF00E676, 0xFFC6FF00, 0xFFF5F5F5};

    private void data() {
        mRefreshLayout.setColorSchemeColors(mColors);
        // The flag is cleared only when a listener exists, so swipes made before
        // setOnRefreshListener() leave later refreshes unblocked.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mOnRefreshListener != null && isRefreshComplete) {
                isRefreshComplete = false;
                mOnRefreshListener.onRefresh();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                // Checked only on scroll state changes, not in onScroll. Example: with 20 rows
                // including headers and footers, last visible position 19 >= 19 fires; an empty
                // list gives -1 >= -1 and fires too.
                if (isCouldLoadMore && isLoadComplete && (view.getLastVisiblePosition()) >= view.getCount() - 1) {
                    isLoadComplete = false;
                    if (mOnLoadMoreLstener != null) {
                        mOnLoadMoreLstener.onLoadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setIsHasHeadEmpty(boolean flag) {
    }

    public void setIsHasFootEmpty(boolean flag) {
    }

    public void setLoadMore(boolean flag) {
        if (isCouldLoadMore != flag) {
            isCouldLoadMore = flag;
        }
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public ListView getRealListView() {
        return mListView;
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        mListView.addFooterView(view);
    }

    public void refreshComplete() {
        isRefreshComplete = true;
        // The flag is restored at once but the spinner hides 1000 ms later, so a swipe in that
        // second can already reach the listener.
        mHandler.postDelayed(() -> mRefreshLayout.setRefreshing(false), 1000);
    }

    public void startRefreshing() {
        // A new Handler on the calling thread's looper shows the spinner after 100 ms;
        // setRefreshing(true) does not call the swipe listener, so the flag stays as it was.
        new Handler().postDelayed(() -> {
            mRefreshLayout.setRefreshing(true);
        }, 100);
    }

    public void startRefreshing(OnStartAnimLoadListener onStartAnimLoadListener) {

        new Handler().postDelayed(() -> {
            mRefreshLayout.setRefreshing(true);
            // The listener is called inside the delayed task, so it must be non-null when passed.
            onStartAnimLoadListener.dataLoad();
        }, 100);
    }

    /**
     * 加载更多完成
     */
    public void loadMoreComplete() {
        isLoadComplete = true;
    }

    public boolean isRefreshComplete() {
        return isRefreshComplete;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreLstener {
        void onLoadMore();
    }

    public interface OnScrollListener {

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    }

    public void setColorSchemeColors(int... colorSchemeColors) {
        // Replaces the defaults and applies them at once.
        this.mColors = colorSchemeColors;
        mRefreshLayout.setColorSchemeColors(mColors);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreLstener(OnLoadMoreLstener onLoadMoreLstener) {
        this.mOnLoadMoreLstener = onLoadMoreLstener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public interface OnStartAnimLoadListener {
        void dataLoad();
    }

}
