/*
 * Wraps a toolbar, a swipe-to-refresh list with a vertical RecyclerView, and a hidden no-data
 * panel in one inflated layout, and passes their events on to listener interfaces that the host
 * sets. A programmatic refresh runs in steps: startRefreshing stores the callback and clears
 * swipeEnabled, then posts a helper 100 ms later. beginRefreshing disables swiping, shows the
 * spinner and runs the callback. stopRefreshingDelayed posts a helper one second later, and
 * finishRefreshing restores swiping. The package-private final methods are the hooks that the
 * helper objects built by the create factories receive. Load-more is a latch that fires once when
 * the list is scrolled to its last item, and stays off until enableLoadMore.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.umeng.analytics.MobclickAgent;

public class RefRecyclerViewAtten extends RelativeLayout {

    private Context mContext;
	private LiveToolbar mToolbar;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView mRecyclerView;

	/**
	 * Spinner colours, taken from the colors_refresh array until setColorSchemeColors replaces
	 * them.
	 */
	private int[] mColors;

	private RefreshListener refreshListener;
	private RefreshStartCallback refreshStartCallback;
	private LoadMoreListener loadMoreListener;
	private ScrollListener scrollListener;
	private NavigationListener navigationListener;
	private LinearLayoutManager layoutManager;

	private Handler mHandler;

	//加载无数据
	private RelativeLayout contentLayout;
	private View noDataLayout;
	private ImageView noDataImage;
	private TextView noDataText;

	/**
	 * False from startRefreshing until finishRefreshing, so repeated startRefreshing calls in that
	 * window skip the delayed start.
	 */
	private boolean swipeEnabled=true;
	/**
	 * One-shot latch: cleared when load-more fires, and set again only by enableLoadMore, so there
	 * is at most one onLoadMore per re-arm.
	 */
	private boolean canLoadMore=true;
	/**
	 * Host switch set through setLoadMore; load-more fires only while both this and canLoadMore
	 * are true.
	 */
	private boolean loadMoreEnabled=true;


	private View.OnClickListener clickListener;
	public void setListener(View.OnClickListener clickListener){
		this.clickListener=clickListener;
		noDataLayout.setOnClickListener(clickListener);
	}


	/**
	 * Each constructor runs init before setupListeners, because setupListeners uses the views that
	 * init looks up.
	 */
	public RefRecyclerViewAtten(Context context) {
		super(context);
		init(context);
		setupListeners();
	}

	public RefRecyclerViewAtten(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setupListeners();
	}

	public RefRecyclerViewAtten(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
		setupListeners();
	}

	private void init(Context context) {
		this.mContext = context;
		// Inflates into this view, so the findViewById calls below search the new children.
		LayoutInflater.from(mContext).inflate(R.layout.widget_ref_recycle_view_atten, this);
		mToolbar = (LiveToolbar) findViewById(R.id.toolbar);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		contentLayout=(RelativeLayout)findViewById(R.id.relativeLayout);
		noDataLayout=findViewById(R.id.noDataLayout);
		noDataImage=(ImageView)findViewById(R.id.noDataIv);
		noDataText=(TextView)findViewById(R.id.noDataTv);
		noDataLayout.setVisibility(View.GONE);
		noDataLayout.setOnClickListener(clickListener);


		layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mToolbar.setNavigationRightOnClickListener(RefRecyclerViewAttenClickListener.create(this, context));
		// The coordinatorLayout gets a status-bar margin only when the stored setting asks for
		// phone adaptation.
		if (SettingPreference.isNeedAdapterPhone(context)) {
			CommonUtils.adjustStatusBarMargin(context,findViewById(R.id.coordinatorLayout));
		}
		// Bound to the looper of the constructing thread; stopRefreshingDelayed posts to it.
		mHandler = new Handler();
	}

    /**
     * Logs an analytics event, then opens InvitationFriendActivity through an explicit intent
     * started from the stored context.
     */
    final void onAddFriendClick(Context context, View v) {
		MobclickAgent.onEvent(context,"RefRecyclerViewAtten_addfriend");
        Intent intent = new Intent();
        intent.setClass(getContext(), InvitationFriendActivity.class);
        mContext.startActivity(intent);
    }


	private void setupListeners() {

		mColors = getResources().getIntArray(R.array.colors_refresh);
		swipeRefreshLayout.setColorSchemeColors(mColors);

		// Replaces the listener set in init. Until setListener is called, a tap on the no-data view
		// reruns the callback last given to startRefreshing.
		noDataLayout.setOnClickListener(RefRecyclerViewAttenItemClickListener.create(this));
		swipeRefreshLayout.setOnRefreshListener(RefRecyclerViewAttenRefreshListener.create(this));

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				if (null != scrollListener) {
					scrollListener.onScrollStateChanged(recyclerView, newState);
				}

				// Example: with 20 items, a last visible position of 19 meets 19 >= 19 and fires.
				// With an empty adapter, a last visible position of -1 meets -1 >= -1, so it also
				// fires.
				if (loadMoreEnabled && canLoadMore && (layoutManager.findLastVisibleItemPosition() >= mRecyclerView.getAdapter().getItemCount() - 1)) {
					// The latch is cleared before the listener runs, even when no listener is set.
					canLoadMore = false;
					if (null != loadMoreListener) {
						loadMoreListener.onLoadMore();
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				if (null != scrollListener) {
					scrollListener.onScrolled4(recyclerView, dx, dy);
				}
			}
		});
	}

    final void onNoDataClick(View view) {
        if (null != refreshStartCallback) {
            refreshStartCallback.onRefreshStart();
        }
    }

	/**
	 * Does nothing without a refresh listener; otherwise it applies the current swipeEnabled to
	 * the layout before calling the host.
	 */
	final void onRefreshTriggered() {
		if(null!=refreshListener){
			swipeRefreshLayout.setEnabled(swipeEnabled);
			refreshListener.onRefresh();
		}
	}

	/**
	 * imageSize is in dp and sets both width and height; 0 or less keeps the current size. A
	 * positive imageResID shows that image, anything else hides it. A null or empty message keeps
	 * the previous text.
	 */
	public void setNoDataContent(int imageSize,int imageResID,String message){

		if(imageSize>0){
			// Assumes the image's parent is a LinearLayout; any other parent makes this cast
			// throw.
			LinearLayout.LayoutParams imageLayoutParams=(LinearLayout.LayoutParams)noDataImage.getLayoutParams();
			imageLayoutParams.width= CommonUtils.dp2pxSigned(mContext, imageSize);
			imageLayoutParams.height= CommonUtils.dp2pxSigned(mContext, imageSize);
			noDataImage.setLayoutParams(imageLayoutParams);
		}

		if(imageResID>0){
			noDataImage.setVisibility(VISIBLE);
			noDataImage.setImageResource(imageResID);
		}else{
			noDataImage.setVisibility(GONE);
		}
		if(!TextUtils.isEmpty(message)&& noDataText!=null){
			noDataText.setText(message);
		}
		if(imageResID==0){
			noDataImage.setVisibility(GONE);
		}
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setVisableNoData(int visable){
		noDataLayout.setVisibility(visable);
	}

	public View getNodataLayout(){
		return noDataLayout;
	}

	/**
	 * Only marginTop is converted from dp; width and height are used as given, so they must be
	 * pixels or layout constants. The side and bottom margins are reset to 0.
	 */
	public void setNoDataLayoutParams(int marginTop,int width,int height){
		LayoutParams layoutParams= (LayoutParams) noDataLayout.getLayoutParams();
		layoutParams.setMargins(0,CommonUtils.dp2pxSigned(mContext,marginTop),0,0);
		layoutParams.height=height;
		layoutParams.width=width;
		noDataLayout.setLayoutParams(layoutParams);
	}

	public RelativeLayout getLayout(){
		return contentLayout;
	}

	public int getFirstVisiblePosition(){
		return layoutManager.findFirstVisibleItemPosition();
	}

	public int getItemCount() {
		return layoutManager.getItemCount();
	}

	public View getViewByPosition(int position) {
		return layoutManager.findViewByPosition(position);
	}

	public LinearLayoutManager getLayoutManager() {
		return layoutManager;
	}

	/**
	 * Does not touch the canLoadMore latch, so re-enabling still needs enableLoadMore if a load
	 * already fired.
	 */
	public void setLoadMore(boolean canLoad) {
		if (loadMoreEnabled != canLoad){
			loadMoreEnabled = canLoad;
		}
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		mRecyclerView.setAdapter(adapter);
	}

	public RecyclerView getRealListView() {
		return mRecyclerView;
	}

	public void setTitle(String title){
		mToolbar.setTitle(title);
	}

	public Toolbar getToolbar(){
		return mToolbar;
	}
	/**
	 * Until this runs, this class sets no listener for the left toolbar button, so
	 * navigationListener is not reached.
	 */
	public void initNavigation(){
		mToolbar.setNavigationLeftOnClickListener(RefRecyclerViewAttenActionClickListener.create(this));
	}
	final void onNavigationLeftClick(View v){
		if(null!=navigationListener){
			navigationListener.onNavigationClick();
		}
	}

	public  interface NavigationListener{
		void onNavigationClick();
	}

	public interface RefreshStartCallback {
		void onRefreshStart();
	}

	/**
	 * Skipped while swipeEnabled is false, which lasts from this call until
	 * finishRefreshing. The callback is still stored for later no-data taps.
	 */
	public void startRefreshing(RefreshStartCallback callback) {
		this.refreshStartCallback = callback;

		if (swipeEnabled) {
			swipeEnabled = false;
			// Posts to a new handler on the calling thread instead of mHandler. A second call
			// within the window only replaces the stored callback.
			new Handler().postDelayed(RefRecyclerViewAttenStartRefreshRunnable.create(this, callback), 100);
		}
	};

    /**
     * The callback must be non-null. Swiping stays disabled while the spinner shows, so the user
     * cannot start a second refresh.
     */
    final void beginRefreshing(RefreshStartCallback callback) {
		swipeEnabled = false;
		swipeRefreshLayout.setEnabled(false);
		swipeRefreshLayout.setRefreshing(true);
		callback.onRefreshStart();
	}

	public void enableLoadMore() {
		canLoadMore = true;
	}

	/**
	 * Each call posts its own runnable, so two calls finish the refresh twice, about a second
	 * after each call.
	 */
	public void stopRefreshingDelayed() {
		mHandler.postDelayed(RefRecyclerViewAttenLoadRunnable.create(this), 1000);
	}

    /**
     * Resets the flag and the layout together, so startRefreshing and the swipe gesture work
     * again.
     */
    final void finishRefreshing() {
        swipeEnabled = true;
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }


	/**
	 * The values are passed through as colour ints, not resolved as resource ids.
	 */
	public void setColorSchemeColors(int... colorResIds) {
		mColors = colorResIds;
		swipeRefreshLayout.setColorSchemeColors(mColors);
	}
	public void setOnRefreshListener(RefreshListener refreshListener){
		this.refreshListener=refreshListener;
	}
	public interface RefreshListener{
		void onRefresh();
	}

	/** The older screens' name for the refresh listener. */
	public interface OnRefreshListener extends RefreshListener {
	}

	/** The older screens' start-refresh callback: dataLoad runs when the refresh starts. */
	public interface OnStartAnimLoadListener extends RefreshStartCallback {
		void dataLoad();

		@Override
		default void onRefreshStart() {
			dataLoad();
		}
	}

	public void displayNavigation() {
		initNavigation();
	}

	/** A refresh has ended: the spinner goes and refreshing is possible again. */
	public void refreshComplete() {
		// The finish comes after the one-second delay of stopRefreshingDelayed, not at once.
		stopRefreshingDelayed();
	}

	/**
	 * Same as setNoDataContent, with the same rules for its arguments.
	 */
	public void setNodataValue(int imageSize, int imageResID, String message) {
		setNoDataContent(imageSize, imageResID, message);
	}

	public void showEmpty(int imageSize, int imageResID, String message) {
		setNoDataContent(imageSize, imageResID, message);
	}

	/**
	 * Holds one listener; each call replaces the previous one.
	 */
	public void setOnLoadMoreLstener(LoadMoreListener loadMoreListener){
		this.loadMoreListener=loadMoreListener;
	}
	public interface  LoadMoreListener{
		void onLoadMore();
	}

	public void setOnScrollListener(ScrollListener scrollListener){
		this.scrollListener=scrollListener;
	}
	public interface ScrollListener{
		void onScrollStateChanged(RecyclerView recyclerView, int newState);
		/**
		 * Receives every onScrolled call from the RecyclerView, with the same arguments.
		 */
		void onScrolled4(RecyclerView recyclerView, int dx, int dy);
	}

	public void setOnNavigationClickListener(NavigationListener navigationListener){
		this.navigationListener=navigationListener;
	}



	
}
