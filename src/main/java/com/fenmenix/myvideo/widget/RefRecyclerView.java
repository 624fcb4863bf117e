/*
 * Builds a screen body of toolbar, app bar and pull-to-refresh vertical list with an empty-state
 * panel, all inflated into this RelativeLayout by init. canRefresh guards programmatic refreshes,
 * and loadMoreReady fires onLoadMore once per page until resetLoadMoreState. refreshEnabled, set
 * by setRefLayoutEnable, keeps start, stop and triggerRefresh from turning the swipe gesture back
 * on once it is switched off. The toolbar's right icon starts the invitation activity, and an
 * optional back icon forwards to a navigation listener. Several public methods are second names
 * that only delegate to another method.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.personal.InvitationFriendActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;

public class RefRecyclerView extends RelativeLayout {

    /**
     * Cleared when a refresh starts and set again by stopRefreshing; startRefreshing posts nothing
     * while it is false.
     */
    private boolean canRefresh = true;
    /**
     * One-shot latch: cleared when onLoadMore fires and set again only by resetLoadMoreState or
     * loadMoreComplete.
     */
    private boolean loadMoreReady = true;
    /**
     * Switch set by setLoadMore; changing it does not rearm the latch.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Set by setRefLayoutEnable. While it is false, no refresh step turns the swipe gesture back
     * on, though the spinner is still shown and hidden.
     */
    private boolean refreshEnabled = true;

    private Context mContext;
    /**
     * Bound to the looper of the constructing thread; stopRefreshDelayed posts on it.
     */
    private Handler mHandler;
    private int[] mColors;

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout contentLayout;
    private LiveToolbar toolbar;
    private LinearLayoutManager layoutManager;
    private View noDataLayout;
    private LinearLayout noDataLinearLayout;
    private ImageView noDataImage;
    private TextView noDataText;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnRecyclerScrollListener scrollListener;
    private OnStartRefreshListener startRefreshListener;
    private OnNavigationClickListener navigationListener;


    public RefRecyclerView(Context context) {
        super(context);
        init(context);
        setupListeners();
    }


    public RefRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setupListeners();
    }


    public RefRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setupListeners();
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with this as root, so the lookups below find the layout's views inside this
        // view.
        LayoutInflater.from(mContext).inflate(R.layout.widget_ref_recycle_view, this);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        contentLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        noDataLinearLayout = (LinearLayout) findViewById(R.id.noDataLinearLayout);
        toolbar = (LiveToolbar) findViewById(R.id.toolbar);
        noDataLayout = findViewById(R.id.noDataLayout);
        noDataImage = (ImageView) findViewById(R.id.noDataIv);
        noDataText = (TextView) findViewById(R.id.noDataTv);
        noDataLayout.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // addFriendClickListener is assigned by a field initializer, which runs before the
        // constructor body, so it is already set here.
        toolbar.setNavigationRightIcon(R.mipmap.btn_add_friend);
        toolbar.setNavigationRightOnClickListener(addFriendClickListener);

        mHandler = new Handler();

        if (SettingPreference.isNeedAdapterPhone(context)) {
            CommonUtils.adjustStatusBarMargin(context, coordinatorLayout);
        }
    }

    // 添加邀请好友
    private View.OnClickListener addFriendClickListener = RefRecyclerItemClickListener.create(this);

    /**
     * Nothing in init sets a left icon. This call adds the back icon and its listener, and
     * displayNavigation does the same.
     */
    public void showBackNavigation() {
        toolbar.setNavigationLeftIcon(R.mipmap.icon_back_black);
        toolbar.setNavigationLeftOnClickListener(navigationAltClickListener);
    }

    private View.OnClickListener navigationAltClickListener = RefRecyclerAltClickListener.create(this);

    /**
     * Takes a View visibility constant; setAppbarLayoutVisable is the same call under another
     * name.
     */
    public void setAppbarLayoutVisibility(int value) {
        appBarLayout.setVisibility(value);
    }

    private void setupListeners() {
        mColors = getResources().getIntArray(R.array.colors_refresh);
        swipeRefreshLayout.setColorSchemeColors(mColors);
        noDataLayout.setOnClickListener(clickListener);
        swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);

        // Checked on every scroll-state change. Example: with 20 items, the check passes once the
        // last visible position reaches 19. The latch is cleared even when no listener is set, and
        // getAdapter() must be non-null by then.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }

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

    private View.OnClickListener clickListener = RefRecyclerToolbarClickListener.create(this);

    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = RefRecyclerRefreshListener.create(this);

    /**
     * setNodataValue delegates here. dpWidth > 0 sets a square image of that many dp, imageSource
     * <= 0 hides the image, and null or empty text keeps the current label.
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
     * Only Gravity.CENTER and Gravity.TOP are recognised, compared by equality. Combined flags
     * such as Gravity.TOP | Gravity.CENTER_HORIZONTAL match neither and leave the rules as they
     * were. LayoutParams here resolves to RelativeLayout.LayoutParams, so the panel's parent must
     * be a RelativeLayout.
     */
    public void setNoDataLayoutPosition(int position) {

        LayoutParams params = (LayoutParams) noDataLinearLayout.getLayoutParams();
        if (position == Gravity.CENTER) {
            // A rule set to 0 is turned off, so the other mode's rules are cleared before the new
            // one is added and the two modes never combine.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else if (position == Gravity.TOP) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }

        noDataLinearLayout.setLayoutParams(params);
    }

    public void setVisableNoData(int visible) {
        noDataLayout.setVisibility(visible);
    }

    /**
     * Stores the choice and applies it to the swipe gesture at once; later refresh steps check it
     * before touching the gesture.
     */
    public void setRefLayoutEnable(boolean enabled) {
        refreshEnabled = enabled;
        swipeRefreshLayout.setEnabled(refreshEnabled);
    }

    public View getNodataLayout() {
        return noDataLayout;
    }

    /**
     * Only the top margin is converted from dp, and the other margins become 0. Width and height
     * are used unconverted, as pixels or size constants. setParams forwards here.
     */
    public void setNoDataLayoutSize(int margin, int dpWidth, int dpHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noDataLayout.getLayoutParams();
        params.setMargins(0, CommonUtils.dp2pxSigned(mContext, margin), 0, 0);
        params.height = dpHeight;
        params.width = dpWidth;
        noDataLayout.setLayoutParams(params);
    }

    public RelativeLayout getLayout() {
        return contentLayout;
    }

    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * 0 when no adapter is set.
     */
    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    /**
     * Null for positions not currently laid out.
     */
    public View getViewAt(int index) {
        return layoutManager.findViewByPosition(index);
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Changes only the switch; a latch already cleared by an earlier load stays cleared until
     * resetLoadMoreState.
     */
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

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Takes a drawable resource id for the right toolbar icon, not a visibility value. The click
     * listener set in init stays.
     */
    public void setAddFriendVisity(int source) {
        toolbar.setNavigationRightIcon(source);
    }

    /**
     * The listener is recorded even while a refresh is running, for use by onNoDataClick. Only
     * with canRefresh true is the flag cleared and the start posted 100 ms later, on a new Handler
     * for the calling thread's looper. Repeated calls before stopRefreshing post nothing.
     */
    public void startRefreshing(OnStartRefreshListener listener) {
        startRefreshListener = listener;
        if (canRefresh) {
            canRefresh = false;
            new Handler().postDelayed(RefRecyclerStartRefreshRunnable.create(this, listener), 100);
        }
    }

    public void resetLoadMoreState() {
        loadMoreReady = true;
    }

    /**
     * Returns at once; the posted runnable runs 1000 ms later on mHandler.
     */
    public void stopRefreshDelayed() {
        mHandler.postDelayed(RefRecyclerLoadRunnable.create(this), 1000);
    }

    public void setColorSchemeColors(int... colors) {
        mColors = colors;
        swipeRefreshLayout.setColorSchemeColors(mColors);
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
         * Only this and onScrollStateChanged need writing; the default onScrolled below forwards
         * to this method.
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

    public void displayNavigation() {
        showBackNavigation();
    }

    public void setAppbarLayoutVisable(int value) {
        setAppbarLayoutVisibility(value);
    }

    /**
     * Unlike the same-named method of the no-bar view, which takes a case constant, this one takes
     * the setNoDataInfo arguments and passes them through.
     */
    public void setNodataValue(int dpWidth, int imageSource, String text) {
        setNoDataInfo(dpWidth, imageSource, text);
    }

    public void setParams(int margin, int width, int height) {
        setNoDataLayoutSize(margin, width, height);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Null is allowed. The latch is still cleared at the end of the list, so loadMoreComplete is
     * needed before paging resumes.
     */
    public void setOnLoadMoreLstener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public interface OnRecyclerScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    public void setOnScrollListener(OnRecyclerScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnStartRefreshListener {
        void onStartRefresh();
    }


    public interface OnNavigationClickListener {
        void onNavigationClick();
    }

    /**
     * Called from onNavigationClick; with null, back clicks do nothing.
     */
    public void setOnNavigationClickListener(OnNavigationClickListener listener) {
        navigationListener = listener;
    }

    /**
     * Opens the invitation screen with an explicit intent. The intent carries no new-task flag, so
     * mContext has to be an Activity context for startActivity to succeed.
     */
    final void onAddFriendClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getContext(), InvitationFriendActivity.class);
        mContext.startActivity(intent);
    }

    final void onNavigationClick(View v) {
        if (navigationListener != null) {
            navigationListener.onNavigationClick();
        }
    }

    /**
     * Unlike the no-bar view, this does not clear canRefresh. When refreshEnabled is true, the
     * gesture is enabled only if canRefresh is true. After stopRefreshing the gesture stays on,
     * while during a refresh begun by startRefreshing it is turned off. Without a refresh listener
     * nothing happens.
     */
    final void triggerRefresh() {
        if (refreshListener != null) {
            if (refreshEnabled) {
                swipeRefreshLayout.setEnabled(canRefresh);
            }
            refreshListener.onRefresh();
        }
    }

    /**
     * The listener is called without a null check, so startRefreshing must be given a non-null
     * one. The gesture is disabled only while refreshEnabled is true, so a gesture already
     * switched off stays off; the spinner is shown either way.
     */
    final void startRefreshingLambda(final OnStartRefreshListener listener) {
        canRefresh = false;
        if (refreshEnabled) {
            swipeRefreshLayout.setEnabled(false);
        }
        swipeRefreshLayout.setRefreshing(true);
        listener.onStartRefresh();
    }

    /**
     * Allows refreshes again and hides the spinner. The gesture is re-enabled only if
     * setRefLayoutEnable has not turned it off.
     */
    final void stopRefreshing() {
        canRefresh = true;
        if (refreshEnabled) {
            swipeRefreshLayout.setEnabled(true);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Calls the listener from the last startRefreshing directly, without the canRefresh guard or
     * the spinner. Nothing happens if startRefreshing was never called.
     */
    final void onNoDataClick(View v) {
        if (startRefreshListener != null) {
            startRefreshListener.onStartRefresh();
        }
    }
}
