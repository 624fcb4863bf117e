/*
 * Wraps a toolbar, a pull-to-refresh WebView and a hidden no-data placeholder in one view, and
 * manages the refresh spinner for the screen that hosts it. Each constructor runs init, which
 * looks up the child views, before initRefreshColors, which needs refreshLayout and noDataLayout
 * to wire the colour scheme and the click and refresh helpers. startRefreshing and startRefreshNow
 * show the spinner and lock swipe refresh, stopRefreshDelayed and stopRefreshing unlock it, and
 * the refreshEnabled flag they share also gates onRefreshRequested. Callers reach the WebView and
 * layouts through the getters and tune the placeholder with the setNoData methods.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;

public class IncomeExchangeNoteRefWebView extends RelativeLayout{
	private Context mContext;
	private Toolbar mToolbar;
	private SwipeRefreshLayout refreshLayout;
	private RelativeLayout rootLayout;
	private WebView mWebView;
	// the View to show nodata
	private View noDataLayout;
	private ImageView noDataImage;
	private TextView noDataText;
	private CoordinatorLayout coordinatorLayout;

	// Posts the delayed stop of refreshing
	private Handler mHandler;
	// The loding box color in the refresh
	private int[] mColors;

	// Whether enable refreshing
	private boolean refreshEnabled = true;
	// Callback when refreshing
	private RefreshCallback refreshCallback;
	// Callback to start loading
	private StartCallback startCallback;
	private View.OnClickListener listener;

	public IncomeExchangeNoteRefWebView(Context context) {
		super(context);
		init(context);
		initRefreshColors();
	}

	public IncomeExchangeNoteRefWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		initRefreshColors();
	}

	public IncomeExchangeNoteRefWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
		initRefreshColors();
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.widget_integralrules_ref_web_view, this);
		mToolbar= (Toolbar) findViewById(R.id.toolBar);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		mWebView = (WebView) findViewById(R.id.webView);
		rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		coordinatorLayout= (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
		noDataLayout = findViewById(R.id.noDataLayout);
		noDataImage = (ImageView) findViewById(R.id.noDataIv);
		noDataText = (TextView) findViewById(R.id.noDataTv);
		noDataLayout.setVisibility(GONE);
		noDataLayout.setOnClickListener(listener);

		// Handler() binds to the looper of the thread that builds the view; stopRefreshDelayed
		// posts through it.
		mHandler = new Handler();
		//沉浸式
		if (SettingPreference.isNeedAdapterPhone(mContext)) {
			CommonUtils.adjustStatusBarMargin(mContext,coordinatorLayout);
		}
	}

	/**
	 * Turns the spinner on at once and stores the listener that onNoDataClick calls; it does not
	 * register a new click listener on the placeholder.
	 */
	public void setListener(View.OnClickListener listener) {
		refreshLayout.setRefreshing(true);
		this.listener = listener;
	}

	private void initRefreshColors() {
		mColors = getResources().getIntArray(R.array.colors_refresh);
		refreshLayout.setColorSchemeColors(mColors);
		noDataLayout.setOnClickListener(IncomeExchangeNoteClickListener.create(this));
		refreshLayout.setOnRefreshListener(IncomeExchangeNoteRefreshListener.create(this));
	}

	/**
	 * Calls the stored listener, then the StartCallback last passed to startRefreshing, skipping
	 * whichever is null.
	 */
	final void onNoDataClick(View view) {
		if (listener != null) {
			listener.onClick(view);
		}
		if (startCallback != null) {
			startCallback.onStart();
		}
	}

	final void onRefreshRequested() {
		if (refreshCallback != null) {
			// While a startRefreshing cycle runs, refreshEnabled is false, so a swipe during it
			// disables further swipes until stopRefreshing.
			refreshLayout.setEnabled(refreshEnabled);
			refreshCallback.onRefresh();
		}
	}

	public WebView getWebView() {
		return mWebView;
	}

	public SwipeRefreshLayout getRefLayout() {
		return refreshLayout;
	}

	/**
	 * imageSize is in dp and only a positive value resizes the image, whose parent must give it
	 * LinearLayout.LayoutParams; res of 0 or below hides the image, and an empty text keeps the
	 * previous text.
	 */
	public void setNoData(int imageSize, int res, String text) {
		if (imageSize > 0) {
			LinearLayout.LayoutParams layoutParams;
			layoutParams = (LinearLayout.LayoutParams) noDataImage.getLayoutParams();
			layoutParams.width = CommonUtils.dp2pxSigned(mContext, imageSize);
			layoutParams.height = CommonUtils.dp2pxSigned(mContext, imageSize);
			noDataImage.setLayoutParams(layoutParams);
		}
		if (res > 0) {
			noDataImage.setVisibility(VISIBLE);
			noDataImage.setImageResource(res);
		} else {
			noDataImage.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(text) && noDataText != null){
			noDataText.setText(text);
		}
	}

	/**
	 * Takes a View visibility constant such as VISIBLE or GONE.
	 */
	public void setVisableNoData(int VisableResId) {
		noDataLayout.setVisibility(VisableResId);
	}

	public View getNodataLayout(){
		return this.noDataLayout;
	}

	/**
	 * topMargin is in dp, while rWidth and rHeight are used as raw pixel or LayoutParams values;
	 * the other margins are reset to 0.
	 */
	public void setNoDataLayoutParams(int topMargin, int rWidth, int rHeight) {
		LayoutParams layoutParams = (LayoutParams) noDataLayout.getLayoutParams();
		layoutParams.setMargins(0, CommonUtils.dp2pxSigned(mContext, topMargin), 0, 0);
		layoutParams.height = rHeight;
		layoutParams.width = rWidth;
		noDataLayout.setLayoutParams(layoutParams);
	}

	public RelativeLayout getLayout() {
		return rootLayout;
	}
	public void setTitle(String title){
		mToolbar.setTitle(title);
	}

	public void setTitleAndMenu(String title,int menuRsid) {
		mToolbar.setTitle(title);
		// Menu.add(int) treats menuRsid as a string resource for the new item's title.
		mToolbar.getMenu().add(menuRsid);
	}

	public Toolbar getToolbar(){
		return mToolbar;
	}
	/**
	 * The callback is replaced on every call, but only a call made while refreshEnabled is true
	 * schedules a start, 100 ms later on a fresh Handler for the current thread; later calls do
	 * nothing more until stopRefreshing.
	 */
	public void startRefreshing(StartCallback startCallback) {
		this.startCallback = startCallback;
		if (refreshEnabled) {
			refreshEnabled = false;
			Handler handler = new Handler();
			handler.postDelayed(IncomeExchangeNoteStartRefreshRunnable.create(this,startCallback), 100);
		}
	}

	//Start immediately refresh
	final void startRefreshNow(StartCallback startCallback) {
		refreshEnabled = false;
		refreshLayout.setEnabled(false);
		refreshLayout.setRefreshing(true);
		// startCallback must be non-null here.
		startCallback.onStart();
	}


	/**
	 * 暂停刷新，一秒后执行
	 */
	public void stopRefreshDelayed() {
		// Posts on mHandler, so the spinner stays up for one second after this call.
		mHandler.postDelayed(IncomeExchangeNoteRefreshRunnable.create(this), 1000);
	}

	/**
	 * Undoes startRefreshNow: re-arms startRefreshing and swipe refresh and hides the spinner.
	 */
	final void stopRefreshing() {
		refreshEnabled = true;
		refreshLayout.setEnabled(true);
		refreshLayout.setRefreshing(false);
	}

	/**
	 * 设置下拉刷新时的进度条颜色
	 *
	 * @param colors
	 *      颜色
	 */
	public void setColorSchemeColors(int... colors) {
		mColors = colors;
		refreshLayout.setColorSchemeColors(mColors);
	}

	public void setOnRefreshListener(RefreshCallback callback) {
		refreshCallback = callback;
	}

	public interface RefreshCallback {
		void onRefresh();
	}

	public interface StartCallback {
		void onStart();
	}
}
