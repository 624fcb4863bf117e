/*
 * Shows a scrolling video feed: the user's subscription stream, or, when the launching intent
 * carries a labelName, the videos tagged with that label. onCreate finds and injects the views,
 * builds the adapter and image options, starts the first load through refreshData, and only then
 * wires the listeners. refreshData picks the feed from labelName, and every request gets a
 * callback that holds this activity. Up to three CacheMediaView players live in fields; they are
 * paused whenever the screen leaves the foreground and released on destroy. A receiver for the
 * video action is registered during setup and unregistered in onDestroy.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.FooterAdapter;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.BottomBarView;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订阅
 */
public class SubscribeActivity extends BaseActivity {

	@ViewInject(R.id.refresh_data_text)
	TextView refreshDataText;

	@ViewInject(R.id.unLoginLayout)
	private LinearLayout unLoginLayout;
	@ViewInject(R.id.unLoginUpTv)
	private TextView unLoginUpText;
	@ViewInject(R.id.unLoginDownTv)
	private TextView unLoginDownText;
	@ViewInject(R.id.loginBtn)
	private Button loginButton;

	ListView contentList;
	FooterAdapter subscribeAdapter;
	private DisplayImageOptions imageOptions;
	int listHeight;
	int bottomBarHeight;
	private int topOffset;
	private View.OnClickListener headClickListener;
	/**
	 * Backing list for the rows; praiseVideo reads from it by position.
	 */
	ArrayList<VideoInfo> videoList;
	@ViewInject(R.id.marginShareLayout)
	private RelativeLayout marginShareLayout;
	Message pendingMessage;
	boolean needRefresh;
	private int pendingType;
	int currentPage;
	private SharedPreferences preferences;
	private static final int MARGIN_SMALL = 16;
	private static final int MARGIN_MEDIUM = 32;
	private static final int MARGIN_LARGE = 48;

	private static final int RETRY_LIMIT = 3;
	private static final String ACTION_VIDEO = "action_video";
	private static final String EXTRA_DATA_KEY = "action_video_data";
	private static final String EXTRA_VALUE_KEY = "action_video_value";
	private static final int PAGE_SIZE = 20;
	private static final int REQUEST_CODE = 105;
	private final String refreshTimeKey = "dynamic_list_ref_time";

	private View headView;
	private RelativeLayout recommendLayout;
	private ImageView photoImage;
	private TextView nickNameText;
	private TextView attendInfoText;
	private TextView attentButton;
	private View footView;

	/**
	 * Keys passed to createHeadClickListener and switchVideoPlayer to say which player a click
	 * targets.
	 */
	private final int typeFirst = 257;
	private final int typeSecond = 258;
	private final int typeThird = 259;

	private BroadcastReceiver actionReceiver;
	private Dialog dialog;

	@ViewInject(R.id.xListView)
	XListView listView;
	@ViewInject(R.id.refresh_data_loading)
	ProgressBar loadingProgress;

	/**
	 * topBar
	 */
	private TopBar topBar;

	/**
	 * Paging cursors: lastTimestamp is sent as timestamp by the dynamic feed, and lastId as lastid
	 * by the label search.
	 */
	String lastTimestamp = "";
	String lastId = "";
	int pageIndex = 1;
	private String labelName;

	CacheMediaView mediaViewFirst = null;
	CacheMediaView mediaViewSecond = null;
	CacheMediaView mediaViewThird = null;

	boolean loadingMore = false;
	boolean hasMoreData = true;
	boolean attentionPending = false;
	Activity activity;
	ACache cache;
	/**
	 * Built during field setup, before onCreate, with a reference to this activity.
	 */
	Handler uiHandler = new SubscribeHandler(this);
	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
	 * listener stored nowhere else could be collected and stop firing.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener2(this);
	BottomBarView actionMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_channel);
		// The order matters: initListData uses the injected list and the preferences that
		// initViews sets up, and bindListeners needs the injected login and refresh views.
		initViews();
		initListData();
		bindListeners();
	}

	@Override
	public void onStart() {
		super.onStart();
		// On the first start this reload follows the one initListData has already issued whenever
		// the flag is set.
		if (preferences.getBoolean("dynamic_video_ref", false)) {
			needRefresh = true;
			refreshData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseAllVideos();
	}

	@Override
	public void onStop() {
		// Players are paused before the superclass stops the activity.
		pauseAllVideos();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		pauseAllVideos();
		releaseAllVideos();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the try keeps teardown going so super.onDestroy still runs.
		try {
			if (actionReceiver != null) activity.unregisterReceiver(actionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void initViews() {
		activity = this;
		cache = ACache.get(activity);

		if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("labelName"))) {
			labelName = getIntent().getStringExtra("labelName");
			// Strips every '#', so "#travel#" becomes "travel", which is used both as the title
			// and as the tag param.
			labelName = labelName.replace("#", "");
		}
		actionReceiver = new VideoUpdateReceiver(this);
		topBar = (TopBar) findViewById(R.id.topbar);
		topBar.setLeftImageResource(R.drawable.icon_topbar_back);
		if (!TextUtils.isEmpty(labelName)) topBar.setCenterTextContent(labelName);
		else topBar.setCenterTextContent("订阅");
		topBar.setLeftImageOnClickListener(new SubscribeBackClickListener(this));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_VIDEO);
		// Registered before ViewUtils.inject; this receiver is the one onDestroy unregisters.
		registerReceiver(actionReceiver, intentFilter);

		ViewUtils.inject(this);
		subscribeAdapter = new FooterAdapter(activity);

		headView = LayoutInflater.from(activity).inflate(
				R.layout.fragment_dynamic_list_head, null);
		recommendLayout = (RelativeLayout) Utils.findViewById(headView,
				R.id.recommendLayout);
		photoImage = (ImageView) Utils.findViewById(headView,
				R.id.photoIv);
		nickNameText = (TextView) Utils.findViewById(headView,
				R.id.nickNameIv);
		attendInfoText = (TextView) Utils.findViewById(headView,
				R.id.otherUserAttendInfoTv);
		attentButton = (TextView) Utils.findViewById(headView,
				R.id.attentBtn);

		footView = LayoutInflater.from(activity).inflate(
				R.layout.fragment_dynamic_list_foot, null);

		// Both fields point at the same injected XListView; bindListeners sets the scroll listener
		// through contentList.
		contentList = listView;
		videoList = new ArrayList<VideoInfo>();

		// The same preferences are read in onStart and watched by preferenceListener.
		preferences = activity.getSharedPreferences("user_setting",
				Context.MODE_PRIVATE);

		actionMenu = new BottomBarView(this);
	}

	private void initListData() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		listView.setAdapter(subscribeAdapter);

		int roundCorner = Utils.convertDipOrPx(activity, 40);
		// Avatars get rounded corners of the converted 40 radius, are decoded as RGB_565 and
		// sampled down by powers of two, and are cached on disk only; discover_pic shows while
		// loading and for an empty URI.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_pic).showImageForEmptyUri(R.drawable.discover_pic)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.cacheOnDisk(true).cacheInMemory(false)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(roundCorner))
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

		int top = Utils.getTop(activity);
		bottomBarHeight = Utils.convertDipOrPx(activity, 50);
		topOffset = 0;
		// Example: if top is 75 px and the 50 bar converts to 150 px on a 1920 px screen,
		// listHeight is 1920 - 75 - 150 - 0 = 1695.
		listHeight = Utils.getScreenHeight(activity) - top - bottomBarHeight
				- topOffset;

		// Marks the coming load as a refresh and shows the progress bar before the request is
		// sent.
		needRefresh = true;
		loadingProgress.setVisibility(View.VISIBLE);

		refreshData();
	}

	private void bindListeners() {

		preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

		loginButton.setOnClickListener(new LoginButtonListener(this));

		refreshDataText.setOnClickListener(new RefreshTextClickListener(this));
		subscribeAdapter.setCallback(new SubscribeItemCallback(this));

		listView.setXListViewListener(new SubscribeRefreshListener(this));

		contentList.setOnScrollListener(new SubscribeScrollListener(this));
	}

	final View.OnClickListener createHeadClickListener(final int type) {
		// Each call replaces the listener stored in headClickListener with one bound to the given
		// type.
		headClickListener = new HeadClickListener(this, type);
		return headClickListener;
	}

	final void switchVideoPlayer(int type) {
		// Plays the chosen player and pauses the other of the first two. typeThird and any other
		// value fall to default, which does nothing.
		switch (type) {
		case typeFirst:
			if (mediaViewSecond != null) {
				mediaViewSecond.pause();
			}
			if (mediaViewFirst != null) {
				mediaViewFirst.play();
			}
			break;
		case typeSecond:
			if (mediaViewFirst != null) {
				mediaViewFirst.pause();
			}
			if (mediaViewSecond != null) {
				mediaViewSecond.play();
			}
			break;
		default:
			break;
		}
	}

	private void releaseAllVideos() {
		if (mediaViewFirst != null) {
			mediaViewFirst.release();
		}
		if (mediaViewSecond != null) {
			mediaViewSecond.release();
		}
		if (mediaViewThird != null) {
			mediaViewThird.release();
		}
	}

	public void pauseAllVideos() {
		if (mediaViewFirst != null) {
			mediaViewFirst.pause();
		}
		if (mediaViewSecond != null) {
			mediaViewSecond.pause();
		}
		if (mediaViewThird != null) {
			mediaViewThird.pause();
		}
	}

	private void addAttention(String userId, int type) {
		if (activity == null) return;
		// The pending flag is cleared before the request goes out; the callback gets both type and
		// userId.
		attentionPending = false;
		VideoRequestManager.requestAddAttention(activity, userId, "", type,
				new AttentionCallback(this, type, userId));
	}

	final void praiseVideo(int position) {
		// Returns early when the list is empty, so get is never called on an empty list.
		if (activity == null || videoList == null || videoList.size() == 0) {
			return;
		}
		VideoInfo entity = videoList.get(position);
		// Sends the video's id and its current praise state; PraiseCallback receives the row
		// position.
		VideoRequestManager.requestPraise(activity, entity.getId(),
				entity.isPraise(), new PraiseCallback(this, position));
	}

	final void refreshData() {
		// With no label the subscription feed loads, otherwise the tag search does.
		if (TextUtils.isEmpty(labelName)) loadDynamicVideos();
		else loadVideoByLabel();
	}

	private void loadVideoByLabel() {
		Map<String, String> params = new HashMap<>();
		params.put("tag", labelName);
		params.put("row", String.valueOf(PAGE_SIZE));
		// lastid is added only when a cursor is set, so the first label request goes without it.
		if (!TextUtils.isEmpty(lastId))
			params.put("lastid", lastId);

		MyVideoRequestManager.getVideoByLabel(activity, params, new LabelVideoCallback(this));
	}

	private void loadDynamicVideos() {
		if (activity != null) {
			listView.setVisibility(View.VISIBLE);
			// Players are paused before new data arrives, so none keeps playing during a reload.
			pauseAllVideos();
			Map<String, String> params = new HashMap<>();
			params.put("timestamp", lastTimestamp);
			params.put("count", String.valueOf(PAGE_SIZE));
			MyVideoRequestManager.getDynamicVideo(activity, params, new DynamicVideoCallback(this));
		}
	}



	private void showLoginState(boolean needShow, boolean needLogin) {
		// needShow controls the overlay; needLogin chooses between the login prompt with its
		// button and a no-content message without it.
		if (needShow) unLoginLayout.setVisibility(View.VISIBLE);
		else unLoginLayout.setVisibility(View.GONE);
		if (activity != null) {
			if (needLogin) {
				unLoginUpText.setText(activity.getResources().getString(
						R.string.dynamic_unLogin_1));
				unLoginDownText.setText(activity.getResources().getString(
						R.string.dynamic_unLogin_2));
				loginButton.setVisibility(View.VISIBLE);

			} else {
				// With no label the message is the subscription prompt; a label search shows
				// "暂无视频" instead.
				if (TextUtils.isEmpty(labelName))
					unLoginUpText.setText(activity.getResources().getString(
							R.string.subscribe_unSub_1));
				else
					unLoginUpText.setText("暂无视频");
				unLoginDownText.setText("");
				loginButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Players are paused after finish is requested, in case one is still playing while the
		// screen closes.
		super.onBackPressed();
		this.finish();
		pauseAllVideos();
	}
}
