/*
 * A paged RecyclerView adapter that shows a footer row while more pages may follow, a placeholder
 * row when a finished load holds no data, and asks for the next page when the last row comes into
 * view. onRefresh clears everything and calls requestPage for the initial page. The caller answers
 * with setItems or appendPage, and finishLoad redraws, stops the spinner and checks at once
 * whether the last row is visible. Scrolling re-runs that check: it bumps currentPage, stamps
 * requestToken and calls onLoadMore, and onPageLoaded appends the reply only if its token still
 * matches. The flags loading, hasMore, loadMoreEnabled and firstLoadDone are shared by all these
 * steps.
 */
package com.fenmenix.myvideo.widget.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;

import java.util.List;

public abstract class BaseLoadMoreAdapter<T extends RecyclerView.ViewHolder, E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "BaseLoadMoreAdapter";
    protected List<E> items;
    /**
     * Starts true, so no load-more request can fire before the first finishLoad.
     */
    private boolean loading = true;
    /**
     * Controls the footer and further requests. setItems turns it on, onRefresh turns it off, and
     * an empty page turns it off unless allowEmptyPage is set.
     */
    private boolean hasMore = false;
    private boolean allowEmptyPage = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener mScrollListener;
    private boolean loadMoreEnabled = true;
    private LoadMoreListener loadMoreListener;
    private GridLayoutManager gridLayoutManager;

    /**
     * The millisecond time of the latest onLoadMore request, or 0 after a refresh. onPageLoaded
     * drops pages whose token differs.
     */
    private long requestToken;

    private int currentPage = 1;
    private int initialPage;
    private int pageSize = 20;
    /**
     * While false, getItemCount counts only header and footer rows, so nothing from a previous
     * load shows during a refresh.
     */
    protected boolean firstLoadDone = false;

    public BaseLoadMoreAdapter(int initialPage, int pageSize, LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        this.initialPage = initialPage;
        this.pageSize = pageSize;
        this.currentPage = initialPage;
        // The scroll listener is made up front but registered only in onAttachedToRecyclerView.
        mScrollListener = new ScrollListener();
    }

    public BaseLoadMoreAdapter() {
        // Defaults: pages start at 1 with 20 items each, and the no-op listener counts as unset
        // for AutoRefreshRecyclerView.setAdapter.
        this(1, 20, new EmptyLoadMoreListener());
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public LoadMoreListener getLoadMoreListener() {
        return this.loadMoreListener;
    }

    public void bindSpanLookup(GridLayoutManager layoutManager) {
        gridLayoutManager = layoutManager;
        // With a span count of 3, item rows take 1 column each by default, while the footer and
        // empty rows take all 3.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return resolveSpanSize(position);
            }
        });
    }

    public void setLoadMoreEnabled(boolean flag) {
        loadMoreEnabled = flag;
    }

    private int resolveSpanSize(int position) {
        int spanSize = getSpanSizeForType(getItemViewType(position));
        // Footer and empty rows take the full span count; other rows use getSpanSizeForType, which is 1
        // by default.
        if (gridLayoutManager != null && (getItemViewType(position) == BaseLoadMoreAdapter.ItemViewType.TYPE_FOOTER || getItemViewType(position) == BaseLoadMoreAdapter.ItemViewType.TYPE_EMPTY)) {
            spanSize = gridLayoutManager.getSpanCount();
        }

        return spanSize;
    }

    public int getSpanSizeForType(int itemViewType) {
        return 1;
    }

    public void setAllowEmptyPage(boolean allow) {
        allowEmptyPage = allow;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        swipeRefreshLayout = refreshLayout;
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * hasMore is set before addItems, which can set it back to false. For example, setItems of an
     * empty list with allowEmptyPage false leaves hasMore false and firstLoadDone true, so
     * getItemCount becomes the extras plus 1 and the empty row shows.
     */
    public void setItems(List<E> items) {
        hasMore = true;
        firstLoadDone = true;
        addItems(items);
        finishLoad();
    }

    private void addItems(List<E> items) {
        firstLoadDone = true;
        // Clearing first makes this a replace, not an append, and also resets currentPage to
        // initialPage.
        resetData();
        if (items != null && items.size() > 0) {
            if (this.items == null) {
                // When there is no list yet, the caller's list becomes the storage itself, so
                // later clears and appends change the caller's list too.
                this.items = items;
            } else {
                this.items.addAll(items);
            }
        } else {
            if (!allowEmptyPage) {
                setHasMore(false);
            }
        }
    }

    private int appendItems(List<E> items) {
        int start = 0;
        if (items != null && items.size() > 0) {
            if (this.items == null) {
                this.items = items;
            } else {
                start = this.items.size() - 1;
                this.items.addAll(items);
            }
        } else {
            // The page still counts as delivered, and the footer disappears because hasMore goes
            // false.
            if (allowEmptyPage == false) {
                setHasMore(false);
            }
        }
        return start;

    }

    public void appendPage(List<E> items) {
        appendItems(items);
        finishLoad();
    }

    public void onPageLoaded(long requestToken, List<E> items) {
        // requestPage carries no token and onRefresh sets the token to 0, so a first page may come
        // through onPageLoaded with 0 or through setItems or appendPage. A reply stamped before
        // that refresh no longer matches and is dropped.
        if (requestToken == this.requestToken) {
            appendPage(items);
        }
    }

    public void removeRange(int start, int count) {
        // Only start is checked. Each remove shifts later items down, so start 2 with count 3
        // removes the original indexes 2, 3 and 4, and a count that runs past the end makes
        // List.remove throw.
        if (items != null && items.size() > start) {
            for (int i = 0; i < count; i++) {
                items.remove(start);
            }

            if (items.size() == 0) {
                // The empty placeholder row replaces the removed rows.
                notifyDataSetChanged();
                return;
            }
            notifyItemRangeRemoved(start, count);
            if (items != null && items.size() > 0) {
                // Rebinds every remaining data row so each bindItem call gets its new position
                // after the shift.
                notifyItemRangeChanged(0, items.size());
            }
        }

    }

    /**
     * 移除数据
     */
    protected void removeItem(E e) {
        // Removes only the first element equal to e. A null items list throws here.
        items.remove(e);
        notifyDataSetChanged();
    }

    public void resetData() {
        // No notification is sent here; callers such as onRefresh send it after further state
        // changes.
        currentPage = initialPage;
        if (items != null)
            items.clear();
    }

    public abstract T createItemViewHolder(ViewGroup parent, int type);

    public abstract void bindItem(T holder, E item, int position);

    public int getEmptyLayoutId() {
        return R.layout.rank_empty_layout;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder tmpHolder;
        // getRawItemViewType returns 0 by default. A subclass with its own types must avoid -1000
        // and -1001, which are claimed here for the footer and empty rows.
        switch (viewType) {
            case ItemViewType.TYPE_FOOTER: {
                tmpHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_footer, parent, false));
                break;
            }
            case ItemViewType.TYPE_EMPTY: {
                // Tapping this placeholder row starts a refresh; see RetryViewHolder.
                tmpHolder = new RetryViewHolder(LayoutInflater.from(parent.getContext()).inflate(getEmptyLayoutId(), parent, false));
                break;
            }
            default: {
                tmpHolder = createItemViewHolder(parent, viewType);
            }
        }

        return tmpHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ItemViewType.TYPE_FOOTER:
            // Footer and empty rows show their inflated layout as it is; nothing is bound into
            // them.
            case ItemViewType.TYPE_EMPTY: {
                //handled
                break;
            }

            default:
                // An unchecked cast: every non-special type is assumed to come from
                // createItemViewHolder. The item is null for header positions.
                bindItem((T) holder, getItemAt(position), position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.size() == 0) {
            // With no payloads the full bind runs, which ends in the two-argument onBindViewHolder
            // above.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            bindPayloadItem((T) holder, getItemAt(position), position, payloads);
        }
    }

    public void bindPayloadItem(T holder, E item, int position, List<Object> payloads) {

    }

    public E getItemAt(int position) {
        // Header rows come first. With 1 header, position 3 maps to items index 2, and anything
        // outside the list gives null.
        position = position - getHeaderCount();
        if (position >= 0 && items != null && items.size() != 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        int size;
        if (!firstLoadDone) {
            size = getExtraCount();
        } else {
            if (items == null || items.size() == 0) {
                //NOTE: 如果是第一次加载完毕后数据为空，则显示一个空布局占位
                size = getExtraCount() + 1;
            } else {
                //NOTE: 数据不为空，则叠加底部布局数量（loadMoreEnabled==true && hasMore==true时）
                size = items.size() + (loadMoreEnabled & hasMore ? 1 : 0) + getExtraCount();
            }
        }
        return size;
    }

    public int getHeaderCount() {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return getRawItemViewType(position);
        } else {
            // The empty row wins over the footer, and the footer is always the last position.
            if (firstLoadDone && (items == null || items.size() == 0)) {
                return BaseLoadMoreAdapter.ItemViewType.TYPE_EMPTY;
            } else if (hasMore & loadMoreEnabled && position == getItemCount() - 1) {
                return BaseLoadMoreAdapter.ItemViewType.TYPE_FOOTER;
            } else {
                return getRawItemViewType(position);
            }
        }
    }

    private int getExtraCount() {
        return getHeaderCount() + getFooterCount();
    }

    public int getFooterCount() {
        return 0;
    }

    public int getRawItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void finishLoad() {
        // Clearing loading here and then calling checkLoadMore means that a page too short to fill
        // the screen leads straight to the next request, with no scroll needed.
        loading = false;
        firstLoadDone = true;
        notifyDataSetChanged();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        checkLoadMore(mRecyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        if (getItemViewType(position) == ItemViewType.TYPE_FOOTER) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // A StaggeredGridLayoutManager ignores the span lookup, so the footer is stretched
            // across all spans through its layout params instead.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView is kept so that finishLoad can run the visibility check without a
        // scroll event.
        mRecyclerView = recyclerView;
        if (mScrollListener == null) {
            mScrollListener = new ScrollListener();
        }
        mRecyclerView.addOnScrollListener(mScrollListener);
        bindLayoutManager(mRecyclerView);
    }

    private void bindLayoutManager(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null && lm instanceof GridLayoutManager) {
            bindSpanLookup((GridLayoutManager) lm);
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
    }

    protected void onFooterCreated(View footer) {
    }

    private boolean isLastItemVisible(RecyclerView rv) {
        // The result is compared against getItemCount() - 1, which is the footer whenever one is
        // shown. With 10 items plus a footer, position 10 must be visible. An unknown layout
        // manager leaves 0, which matches only when there is a single row.
        int lastVisibleItemPosition = 0;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this branch already covers it. A
        // staggered grid takes the highest position across its spans, and other layout managers
        // leave the position at 0.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            for (int p : positions) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, p);
            }
        }

        return lastVisibleItemPosition == getItemCount() - 1;
    }

    private void checkLoadMore(RecyclerView rv) {
        // Only one request runs at a time: loading stays true until finishLoad, even when no
        // listener exists to bump the page.
        if (!loading && hasMore & loadMoreEnabled) {
            if (rv != null) {
                if (isLastItemVisible(rv)) {
                    loading = true;
                    if (loadMoreListener != null) {
                        // currentPage goes up before the call, so with initialPage 1 the first
                        // scroll request asks for page 2.
                        currentPage++;
                        requestToken = System.currentTimeMillis();
                        loadMoreListener.onLoadMore(requestToken, currentPage, pageSize);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Order matters here. Data, page and token are reset and firstLoadDone is cleared so the
        // empty row cannot flash, hasMore is cleared to hide the footer, and only then is the view
        // redrawn and the first page requested.
        resetData();
        requestToken = 0;
        firstLoadDone = false;
        setHasMore(false);
        notifyDataSetChanged();
        if (loadMoreListener != null) {
            // The spinner is shown only when a listener exists to answer requestPage.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            loadMoreListener.requestPage(currentPage, pageSize);
        }
    }

    /**
     * ViewHolder for footer item
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class RetryViewHolder extends RecyclerView.ViewHolder {


        public RetryViewHolder(View itemView) {
            super(itemView);
            // The empty-state view is the one passed to onFooterCreated; the load-more footer view
            // is not.
            onFooterCreated(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onRefresh repeats this reset and redraw, and then asks for the first page
                    // again.
                    resetData();
                    notifyDataSetChanged();
                    onRefresh();
                }
            });
        }
    }

    public interface LoadMoreListener {
        public void onLoadMore(long requestToken, int currentPage, int pageSize);

        public void requestPage(int currentPage, int pageSize);
    }

    /**
     * A no-op listener. AutoRefreshRecyclerView treats it the same as having no listener and
     * replaces it.
     */
    public static class EmptyLoadMoreListener implements LoadMoreListener {
        @Override
        public void onLoadMore(long requestToken, int currentPage, int pageSize) {

        }

        @Override
        public void requestPage(int currentPage, int pageSize) {

        }
    }

    public static class ItemViewType {
        public static final int TYPE_FOOTER = -1000;
        public static final int TYPE_EMPTY = -1001;
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // RecyclerView also calls onScrolled with zero deltas after a layout pass changes the
            // visible range, so this check runs after data changes too.
            checkLoadMore(recyclerView);
        }
    }
}
