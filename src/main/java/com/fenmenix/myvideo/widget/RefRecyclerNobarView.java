/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and adds an empty-state panel of image and
 * text, all inflated from one layout by init. Two boolean latches drive the flow. canRefresh
 * blocks a second programmatic refresh until stopRefreshing runs. loadMoreReady lets the scroll
 * listener fire onLoadMore once per page until resetLoadMoreState rearms it. Swipe, empty-panel
 * and error-icon events go to listener objects built by factory classes in this package, and the
 * package-private hooks at the end let same-package code reach the screen's listeners. Every
 * constructor runs init before setupListeners, since setupListeners needs the views that init
 * finds.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

public class RefRecyclerNobarView extends RelativeLayout {

    /**
     * False from the moment a refresh is requested until stopRefreshing runs; while it is false,
     * startRefreshing only records its listener.
     */
    private boolean canRefresh = true;
    /**
     * One-shot latch: it is cleared when reaching the end of the list fires onLoadMore, and set
     * again only by resetLoadMoreState or loadMoreComplete, so further scrolls at the end fire
     * nothing.
     */
    private boolean loadMoreReady = true;
    /**
     * Master switch set by setLoadMore; changing it does not touch loadMoreReady, so a latch left
     * cleared stays cleared when the switch is turned back on.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Cases understood by setNodataValue; any other value only resizes the image.
     */
    public static final int NO_NETWORK = 16;//list没网
    public static final int NO_INFO = 32;//无资讯
    public static final int NO_TASK = 48;//无任务

    private Context mContext;
    /**
     * Bound to the looper of the thread that built the view; stopRefreshDelayed posts on it.
     */
    private Handler mHandler;
    /**
     * Current spinner colours, taken from the colors_refresh array until setColorSchemeColors
     * replaces them.
     */
    private int[] mColors;

    private SwipeRefreshLayout swipeRefreshLayout;
    public View noDataLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    public ImageView noDataImage;
    /** The empty-state image under the name the older screens use. */
    public ImageView mNoDataIv;
    private TextView noDataText;
    public LinearLayout noDataLinearLayout;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnRecyclerScrollListener scrollListener;
    private OnStartRefreshListener startRefreshListener;
    private OnErrorDataListener errorDataListener;

    public RefRecyclerNobarView(Context context) {
        super(context);
        init(context);
        setupListeners();
    }

    public RefRecyclerNobarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setupListeners();
    }

    public RefRecyclerNobarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setupListeners();
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with this as root attaches the layout's views to this RelativeLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(R.layout.widget_ref_recycle_nobar_view, this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataLayout = findViewById(R.id.noDataLayout);
        noDataLinearLayout = (LinearLayout) findViewById(R.id.noDataLinearLayout);
        noDataImage = (ImageView) findViewById(R.id.noDataIv);
        // Both public fields point at the same ImageView; assigning a new view to one of them
        // later does not change the other.
        mNoDataIv = noDataImage;
        noDataText = (TextView) findViewById(R.id.noDataTv);
        // The empty-state panel starts hidden and is shown only through setVisableNoData.
        noDataLayout.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mHandler = new Handler();
    }

    private void setupListeners() {
        mColors = getResources().getIntArray(R.array.colors_refresh);
        swipeRefreshLayout.setColorSchemeColors(mColors);
        noDataLayout.setOnClickListener(clickListener);
        swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);
        noDataImage.setOnClickListener(errorDataClickListener);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }

                // Checked on each scroll-state change, not on each scrolled pixel. Example: with
                // 20 items, last visible position 19 passes 19 >= 20 - 1, so the latch is cleared,
                // even with no listener set, and onLoadMore runs. The adapter must be set before
                // scrolling, since getAdapter() is dereferenced. With an empty adapter the last
                // visible position is -1, and -1 >= -1 also fires.
                if (loadMoreEnabled && loadMoreReady) {
                    int position = layoutManager.findLastVisibleItemPosition();
                    if (position >= mRecyclerView.getAdapter().getItemCount() - 1) {
                        loadMoreReady = false;
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    /**
     * Like the two fields below, this is assigned by a field initializer, which runs before any
     * constructor body, so it is already set when setupListeners attaches it to the empty-state
     * panel.
     */
    private OnClickListener clickListener = RefRecyclerNobarItemClickListener.create(this);

    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = RefRecyclerNobarRefreshListener.create(this);

    private OnClickListener errorDataClickListener = RefRecyclerNobarButtonClickListener.create(this);

    /**
     * dpWidth > 0 makes the image a square of that many dp; otherwise its size is kept.
     * imageSource <= 0 hides the image, and null or empty text keeps the previous label. The
     * image's parent must be a LinearLayout, since its params are cast to
     * LinearLayout.LayoutParams.
     */
    public void setNoDataInfo(int dpWidth, int imageSource, String text) {
        if (dpWidth > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noDataImage.getLayoutParams();
            params.width = CommonUtils.dp2pxSigned(mContext, dpWidth);
            params.height = CommonUtils.dp2pxSigned(mContext, dpWidth);
            noDataImage.setLayoutParams(params);
        }
        if (imageSource > 0) {
            noDataImage.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(imageSource);
        } else {
            noDataImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(text) && noDataText != null) {
            noDataText.setText(text);
        }
    }

    /**
     * The image is always reset to a 150 dp square first. NO_NETWORK then shows the no-network
     * image with the retry text, while NO_INFO and NO_TASK hide the image and set only their
     * label. Any other value leaves the image and text as they were.
     */
    public void setNodataValue(int value) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noDataImage.getLayoutParams();
        params.width = CommonUtils.dp2pxSigned(mContext, 150.0F);
        params.height = CommonUtils.dp2pxSigned(mContext, 150.0F);
        noDataImage.setLayoutParams(params);
        switch (value) {
            case NO_NETWORK:
                noDataImage.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.mipmap.no_network);
                noDataText.setText(R.string.partin_live_net_error_retry);
                break;
            case NO_INFO:
                noDataImage.setVisibility(View.GONE);
                noDataText.setText(R.string.credit_current_not_info);
                break;
            case NO_TASK:
                noDataImage.setVisibility(View.GONE);
                noDataText.setText(R.string.credit_current_not_task);
                break;
            default:
                break;
        }
    }

    /**
     * Only the top margin is converted from dp, and the other margins become 0. Width and height
     * go into the params unconverted, so they are pixel values or the LayoutParams size constants.
     */
    public void setNoDataLayoutSize(int margin, int dpWidth, int dpHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noDataLayout.getLayoutParams();
        params.setMargins(0, CommonUtils.dp2pxSigned(mContext, margin), 0, 0);
        params.height = dpHeight;
        params.width = dpWidth;
        noDataLayout.setLayoutParams(params);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setVisableNoData(int visible) {
        noDataLayout.setVisibility(visible);
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when nothing is laid out.
     */
    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * The adapter's item count as the layout manager sees it; 0 when no adapter is set.
     */
    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    /**
     * Returns null when the item at that adapter position is not currently laid out.
     */
    public View getViewAt(int index) {
        return layoutManager.findViewByPosition(index);
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLoadMore(boolean loadMore) {
        if (loadMoreEnabled != loadMore) {
            loadMoreEnabled = loadMore;
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRealListView() {
        return mRecyclerView;
    }

    /**
     * The listener is stored even while a refresh is running, so a later empty-panel click uses
     * the newest one. Only when canRefresh is true does it clear the flag and post the start 100
     * ms later, on a new Handler bound to the calling thread's looper. A second call in the
     * meantime posts nothing.
     */
    public void startRefreshing(OnStartRefreshListener listener) {
        startRefreshListener = listener;
        if (canRefresh) {
            canRefresh = false;
            new Handler().postDelayed(RefRecyclerNobarStartRefreshRunnable.create(this, listener), 100);
        }
    }

    public void resetLoadMoreState() {
        loadMoreReady = true;
    }

    public void stopRefreshDelayed() {
        // Nothing changes synchronously; the runnable is posted to run 1000 ms later on mHandler.
        mHandler.postDelayed(RefRecyclerNobarLoadRunnable.create(this), 1000);
    }

    /**
     * Replaces the stored colours and applies them to the spinner at once.
     */
    public void setColorSchemeColors(int... colors) {
        mColors = colors;
        swipeRefreshLayout.setColorSchemeColors(mColors);
    }

    public boolean canRefresh() {
        return canRefresh;
    }

    /**
     * Reports the one-shot latch, not the switch set by setLoadMore, so it can be true while
     * load-more is turned off.
     */
    public boolean canLoadMore() {
        return loadMoreReady;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** The older screens' name for the load-more listener. */
    public interface OnLoadMoreLstener extends OnLoadMoreListener {
    }

    /** The older screens' scroll listener: onScroll takes onScrolled's calls. */
    public interface OnScrollListener extends OnRecyclerScrollListener {
        /**
         * Implementers write only this and onScrollStateChanged; the default onScrolled below
         * forwards to this method.
         */
        void onScroll(RecyclerView recyclerView, int dx, int dy);

        @Override
        default void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onScroll(recyclerView, dx, dy);
        }
    }

    /** The older screens' start-refresh listener: dataLoad runs when the refresh starts. */
    public interface OnStartAnimLoadListener extends OnStartRefreshListener {
        void dataLoad();

        @Override
        default void onStartRefresh() {
            dataLoad();
        }
    }

    /** A refresh has ended: the spinner goes and refreshing is possible again. */
    public void refreshComplete() {
        stopRefreshDelayed();
    }

    /** A page has loaded: reaching the end loads the next one. */
    public void loadMoreComplete() {
        resetLoadMoreState();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Accepts any OnLoadMoreListener, including the OnLoadMoreLstener subtype. With null nobody is
     * told, but the latch still clears at the end of the list.
     */
    public void setOnLoadMoreLstener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public interface OnRecyclerScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * An OnScrollListener from the older screens fits here, since it extends this interface.
     */
    public void setOnScrollListener(OnRecyclerScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnStartRefreshListener {
        void onStartRefresh();
    }

    public interface OnErrorDataListener {
        void onErrorClick();
    }

    public void setOnErrorDataListener(OnErrorDataListener listener) {
        errorDataListener = listener;
    }

    /**
     * Package-private, so code in this package can reach it. Calls the listener from the last
     * startRefreshing directly, without checking canRefresh or showing the spinner. Does nothing
     * if no listener was ever given.
     */
    final void onNoDataClick(View v) {
        if (startRefreshListener != null) {
            startRefreshListener.onStartRefresh();
        }
    }

    /**
     * Clears canRefresh before calling out, so a startRefreshing made during the screen's refresh
     * posts nothing. With no refresh listener, the flag is left unchanged.
     */
    final void triggerRefresh() {
        if (refreshListener != null) {
            canRefresh = false;
            refreshListener.onRefresh();
        }
    }

    /**
     * Forwards to the screen's error listener and is ignored when none is set.
     */
    final void onErrorIconClick(View v) {
        if (errorDataListener != null) {
            errorDataListener.onErrorClick();
        }
    }

    /**
     * The flag is cleared first. The swipe gesture is then disabled so a pull cannot start a
     * second refresh, and the spinner is shown before the listener runs. A null listener just
     * leaves the spinner showing.
     */
    final void startRefreshingLambda(final OnStartRefreshListener listener) {
        canRefresh = false;
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(true);
        if (listener != null) {
            listener.onStartRefresh();
        }
    }

    /**
     * Undoes startRefreshingLambda: refreshes are allowed again, the swipe gesture is re-enabled
     * and the spinner is hidden.
     */
    final void stopRefreshing() {
        canRefresh = true;
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }
}
