/*
 * A SwipeRefreshLayout that builds its own RecyclerView (linear layout by default) as its child
 * and wires a BaseLoadMoreAdapter to it. setAdapter makes the adapter the pull-to-refresh listener
 * and, unless the adapter already has a real load listener, installs this view so that onLoadMore
 * and requestPage reach whatever was passed to setLoadMoreListener. refresh only works after
 * setAdapter, and a GridLayoutManager set after the adapter gets the adapter's span lookup here.
 */
package com.fenmenix.myvideo.widget.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.fenmenix.myvideo.util.CommonUtils;

public class AutoRefreshRecyclerView extends SwipeRefreshLayout implements BaseLoadMoreAdapter.LoadMoreListener {
    private static final String TAG = "AutoRefreshRecyclerView";
    private RecyclerView mRecyclerView;
    private BaseLoadMoreAdapter adapter;
    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener;
    private RecyclerView.ItemDecoration itemDecoration;

    public AutoRefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public AutoRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initRecyclerView();
        // The RecyclerView is added once, as the content child the refresh gesture wraps; every
        // other method here reaches it through mRecyclerView.
        addView(mRecyclerView);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * add item decoration
     *
     * @param decoration item decoration
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration, int index) {
        // Only the most recent decoration is remembered, so clearItemDecoration removes that one
        // and any earlier ones stay attached. The field is not reset after removal.
        itemDecoration = decoration;
        mRecyclerView.addItemDecoration(decoration, index);
    }

    public void clearItemDecoration() {
        if (itemDecoration != null) {
            mRecyclerView.removeItemDecoration(itemDecoration);
        }
    }

    public void setAdapter(@NonNull BaseLoadMoreAdapter adapter) {
        this.adapter = adapter;
        this.adapter.bindRefreshLayout(this);
        // A listener given to the adapter's constructor is kept. In that case this view's own
        // loadMoreListener never receives calls from the adapter.
        if (this.adapter.getLoadMoreListener() == null || this.adapter.getLoadMoreListener() instanceof BaseLoadMoreAdapter.EmptyLoadMoreListener) {
            this.adapter.setLoadMoreListener(this);
        }
        // bindRefreshLayout has already registered the adapter as the refresh listener, so this
        // sets the same listener again.
        setOnRefreshListener(this.adapter);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        super.setClipChildren(clipChildren);
        // Guards calls that arrive before init has created the RecyclerView, so the child only
        // mirrors the setting once it exists.
        if (mRecyclerView != null) {
            mRecyclerView.setClipChildren(clipChildren);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
    }

    /**
     * 设置RecyclerView的布局管理
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
        // The span lookup is bound only when an adapter is already set. Otherwise the adapter
        // binds it itself when it is attached to the RecyclerView and finds a grid there.
        if (layoutManager instanceof GridLayoutManager) {
            if (adapter != null) {
                adapter.bindSpanLookup((GridLayoutManager) layoutManager);
            }
        }
    }

    /**
     * 设置RecyclerView的item动画
     */
    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public void setLoadMoreListener(BaseLoadMoreAdapter.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void refresh() {
        // Starts a full reload through the adapter: it clears the data, shows the spinner and asks
        // for the first page. Without an adapter it only logs.
        if (adapter != null) {
            adapter.onRefresh();
        } else {
            CommonUtils.logError(TAG, "Haven't set an adapter for this view before refresh." +
                    "Please call setAdapter() before this.");
        }
    }

    @Override
    public void onLoadMore(long requestToken, int currentPage, int pageSize) {
        // Called by the adapter when it is scrolled to its last row. It is silently dropped while
        // no listener is set.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(requestToken, currentPage, pageSize);
        }
    }

    @Override
    public void requestPage(int currentPage, int pageSize) {
        if (loadMoreListener != null) {
            loadMoreListener.requestPage(currentPage, pageSize);
        }
    }
}
