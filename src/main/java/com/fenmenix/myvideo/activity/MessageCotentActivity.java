/*
 * Shows one of four message lists (fans, comments on the user's videos, likes, or system notices)
 * in a pull-to-refresh XListView backed by the shared items list. The list type is read once from
 * the "which" extra. onCreate runs initData and then initView; initView injects the views, wires
 * the adapter and listeners, and fires the first loadData. loadData sends one request type per
 * list, each asking for pageSize rows from a cursor. Pull-down clears the cursor, pull-up takes it
 * from the last loaded row, and the refreshing flag records which of the two started a request.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.entity.SystemNotify;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, item-click and XListView pull listener, so every callback below
 * reads and writes the same cursor fields and items list.
 */
public class MessageCotentActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.XListViewListener {
	@ViewInject(R.id.topbar)
	private TopBar topBar;
	@ViewInject(R.id.xListView)
	XListView listView;

	@ViewInject(R.id.refresh_data_loading)
	ProgressBar loadingProgress;

	@ViewInject(R.id.refresh_data_text)
	TextView loadingText;

	@ViewInject(R.id.unLoginLayout)
	private LinearLayout unLoginLayout;

	@ViewInject(R.id.loginBtn)
	private Button loginButton;

	/**
	 * A single adapter instance is built in initData and bound in initView; it renders whatever is
	 * in items, using the layout chosen by which.
	 */
	MessageAdapter adapter;

	BaseActivity activity;

	ACache cache;
	private String title = "";
	/**
	 * Taken from the "which" extra, or -1 when it is absent; 0 is fans, 1 comments, 2 likes and 3
	 * system notices, and loadData sends nothing for any other value.
	 */
	int which = -1;

	private static final String flagInitial = "0";
	private static final String flagNext = "1";
	private static final int DATE_END_INDEX = 16;
	private static final int DEFAULT_AVATAR_SIZE = 48;
	/**
	 * Rows of mixed types held as Object; the adapter and onLoadMore tell FansEntity,
	 * VideoCommentEntity and SystemNotify apart with instanceof.
	 */
	List<Object> items;

	private SharedPreferences preferences;

	/**
	 * Cursor for the fan and system-notice lists. onRefresh resets it to "", and onLoadMore sets
	 * it from the last notice's publishTime or the last fan's createDate.
	 */
	private String timestamp = "0";

	/**
	 * Paging cursor for the comment and like requests; it starts empty and onLoadMore sets it to
	 * the id of the last loaded comment or like.
	 */
	private String startId = "";

	/**
	 * Sent only with comment and like requests; onRefresh sets "0" and onLoadMore sets "1", the
	 * same values as flagInitial and flagNext.
	 */
	private String flag = "0";
	Message message;

	Handler handler = new MessageHandler(this);
	/**
	 * Sent as "count" with every list request, so each page asks for 20 rows.
	 */
	private static final int pageSize = 20;

	private String pendingText = "";

	/**
	 * Set true before every first-page load (create, start, refresh, retry tap) and false only
	 * before a load-more request.
	 */
	boolean refreshing = true;

	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new PreferenceChangeListener(
			this);

	/**
	 * ACache key under which the last refresh time is stored as a millisecond string, read back by
	 * updateRefreshTime.
	 */
	private final String refreshTimeKey = "message_list_ref_time";
	/**
	 * Set only when the "backPage" extra equals "home"; onBackPressed passes it to
	 * Utils.isBackHome.
	 */
	boolean backToHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		com.umeng.analytics.MobclickAgent.onEvent(this, "MessageNotificationViewController");
		initData();
		initView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// A true "message_data_ref" setting forces a reload on every start; the cursor fields are
		// left as they are, so the request reuses the current timestamp, flag and startId.
		boolean need = preferences.getBoolean("message_data_ref", false);
		if (need) {
			refreshing = true;
			loadData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("消息内容");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计页面
		com.umeng.analytics.MobclickAgent.onPageEnd("消息内容");
	}

	private void initData() {
		activity = this;
		// Injection must come before initView, which dereferences every @ViewInject field;
		// initData runs first in onCreate for this reason.
		ViewUtils.inject(this);
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			which = getIntent().getIntExtra("which", -1);
			// The extra is read twice; the null check keeps equals from being called on a missing
			// value.
			if (getIntent().getStringExtra("backPage") != null) {
				if (getIntent().getStringExtra("backPage").equals("home")) {
					backToHome = true;
				}

			}
		}
		adapter = new MessageAdapter();
		items = new ArrayList<Object>();
		// Preferences are opened here because onStart, which runs after onCreate, reads them
		// before any user action.
		preferences = activity.getSharedPreferences("user_setting",
				Context.MODE_PRIVATE);
		cache = ACache.get(this);
	}

	private void initView() {
		topBar.setLeftImageResource(R.drawable.icon_topbar_back);
		topBar.setCenterTextContent(title);
		topBar.setLeftImageOnClickListener(new BackClickListener(this));
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		refreshing = true;
		loadingProgress.setVisibility(View.VISIBLE);
		loadingText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		preferences.registerOnSharedPreferenceChangeListener(prefListener);
		loadData();
	}

	/**
	 * Renders every row with the layout for the current which value, so a list is expected to hold
	 * only the entity type that matches it.
	 */
	class MessageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Drawable addIcon;
		private Drawable subAddBg;
		private DisplayImageOptions headerOptions;
		private DisplayImageOptions thumbOptions;

		public MessageAdapter() {
			this.inflater = LayoutInflater.from(activity);
			this.addIcon = activity.getResources().getDrawable(R.drawable.add);
			addIcon.setBounds(0, 0, addIcon.getMinimumWidth(),
					addIcon.getMinimumHeight());

			this.subAddBg = activity.getResources().getDrawable(
					R.drawable.sub_add_bg);

			subAddBg.setBounds(0, 0, subAddBg.getMinimumWidth(),
					subAddBg.getMinimumHeight());

			// Corner radius for rounded avatars: 35 dp converted to pixels through
			// Utils.convertDipOrPx.
			int defaultSize = 35;
			defaultSize = Utils.convertDipOrPx(activity, defaultSize);
			// Avatars use a default header image for empty or failed URIs, skip the memory cache
			// in favour of the disk cache, decode as RGB_565 (2 bytes per pixel) and are
			// downsampled by powers of two.
			headerOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.header_default)
					.showImageOnFail(R.drawable.header_default)
					.cacheInMemory(false)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(defaultSize))
					.build();

			// Thumbnails share the avatar decoding settings but set no placeholder or rounding.
			thumbOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(false)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are parsed from the entity strings with Long.parseLong, which throws
			// NumberFormatException on a non-numeric id; a row of any other type gets id 0.
			long id = 0;
			if (items.get(position) instanceof FansEntity) {
				id = Long.parseLong(((FansEntity) items.get(position)).fansId);
			} else if (items.get(position) instanceof VideoCommentEntity) {
				id = Long
						.parseLong(((VideoCommentEntity) items.get(position))
								.getId());
			} else if (items.get(position) instanceof SystemNotify) {
				id = Long.parseLong(((SystemNotify) items.get(position)).id);
			}

			return id;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Only fresh views are inflated by type; a recycled view keeps the holder fields of
			// the layout it was first built with, and which never changes after creation.
			if (convertView == null) {
				holder = new ViewHolder();
				switch (which) {
				case 0: // 粉丝
					convertView = inflater
							.inflate(R.layout.item_message_fans, null);
					holder.photo = (ImageView) Utils.findViewById(convertView,
							R.id.photoIv);
					holder.name = (TextView) Utils.findViewById(convertView,
							R.id.name);
					holder.status = (TextView) Utils.findViewById(convertView,
							R.id.statusTv);
					holder.date = (TextView) Utils.findViewById(convertView,
							R.id.dateTv);
					holder.subscribeBtn = (TextView) Utils.findViewById(
							convertView, R.id.subscribeBtn);
					break;
				case 1: // 评论
				case 2: // 赞
					convertView = inflater
							.inflate(R.layout.item_message_comm, null);
					holder.photo = (ImageView) Utils.findViewById(convertView,
							R.id.photoIv);
					holder.name = (TextView) Utils.findViewById(convertView,
							R.id.name);
					holder.status = (TextView) Utils.findViewById(convertView,
							R.id.statusTv);
					holder.date = (TextView) Utils.findViewById(convertView,
							R.id.dateTv);
					holder.thumb = (ImageView) Utils.findViewById(convertView,
							R.id.imageView);
					break;
				case 3: // 系统公告
					convertView = inflater
							.inflate(R.layout.item_message_sys, null);
					holder.photo = (ImageView) Utils.findViewById(convertView,
							R.id.photoIv);
					holder.name = (TextView) Utils.findViewById(convertView,
							R.id.name);
					holder.date = (TextView) Utils.findViewById(convertView,
							R.id.dateTv);
					holder.upIv = (ImageView) Utils.findViewById(convertView,
							R.id.upIv);
					holder.desc = (TextView) Utils.findViewById(convertView,
							R.id.desc);
					holder.rightIv = (ImageView) Utils.findViewById(
							convertView, R.id.rightIv);
					holder.systemLayout = (RelativeLayout) Utils.findViewById(
							convertView, R.id.systemLayout);
					break;
				}
				// If which matches no case, nothing is inflated and convertView stays null, so no
				// tag is set.
				if (convertView != null) {
					convertView.setTag(holder);
				}

			} else {
				if (convertView != null) {
					holder = (ViewHolder) convertView.getTag();
				}
			}
			String url = "";
			String name = "";

			VideoCommentEntity commentItem = null;
			SystemNotify systemItem = null;
			FansEntity fansItem = null;

			// At most one of the three locals is non-null; the switch below then dereferences the
			// one its which value expects.
			if (items.get(position) instanceof VideoCommentEntity) {
				commentItem = (VideoCommentEntity) items.get(position);
			} else if (items.get(position) instanceof SystemNotify) {
				systemItem = (SystemNotify) items.get(position);
			} else if (items.get(position) instanceof FansEntity) {
				fansItem = (FansEntity) items.get(position);
			}

			Date date = new Date();
			SimpleDateFormat sdf = null;

			// Every avatar, system rows included, is forced to a 50 dp square on every bind,
			// whatever size the layout declares.
			android.view.ViewGroup.LayoutParams params = holder.photo
					.getLayoutParams();
			params.width = Utils.convertDipOrPx(activity, 50);
			params.height = Utils.convertDipOrPx(activity, 50);
			holder.photo.setLayoutParams(params);
			switch (which) {
			case 0: // 粉丝
				if (fansItem != null) {
					url = ApiUrls.IMAGE_URL_PREFIX + fansItem.pic;
					name = fansItem.name;
				}

				ImageLoader.getInstance()
						.displayImage(url, holder.photo, headerOptions);
				holder.name.setText(name);
				// The fan's createDate is read as epoch milliseconds and shown as "MM-dd HH:mm" in
				// the device's default time zone.
				date.setTime(Long.parseLong(fansItem.createDate));
				sdf = new SimpleDateFormat("MM-dd HH:mm");
				String subDate = sdf.format(date);
				holder.date.setText(subDate);
				// Only an isAttention of exactly "0" shows the add background with the subscribe
				// label; any other value, null included, shows the subscribed label with no
				// drawable.
				if ("0".equals(fansItem.isAttention)) {
					holder.subscribeBtn.setCompoundDrawables(subAddBg, null,
							null, null);
					holder.subscribeBtn.setText("订阅");
				} else {
					holder.subscribeBtn.setCompoundDrawables(null, null, null,
							null);
					holder.subscribeBtn.setText("已订阅");
				}

				// A new listener is created on each bind so that a recycled button acts on the fan
				// now shown, not on the one it was built for.
				holder.subscribeBtn.setOnClickListener(new SubscribeClickListener(this,
						fansItem));
				break;
			case 1: // 评论
				if (commentItem.getUser() != null) {
					url = ApiUrls.IMAGE_URL_PREFIX + commentItem.getUser().getPic();
					name = commentItem.getUser().getName();
				}

				String thumb = "";
				// When the video has no picture of its own, the thumbnail falls back to a snapshot
				// URL built from the play key plus ".jpg"; with no video at all the URI stays
				// empty.
				if (commentItem.getVideo() != null) {
					if (TextUtils.isEmpty(commentItem.getVideo().getVideoPic())) {
						thumb = ApiUrls.VIDEO_SNAPSHOT_URL_PREFIX
								+ commentItem.getVideo().getPlayKey() + ".jpg";
					} else {
						thumb = ApiUrls.IMAGE_URL_PREFIX
								+ commentItem.getVideo().getVideoPic();
					}
				}

				ImageLoader.getInstance().displayImage(url, holder.photo,
						headerOptions);

				ImageLoader.getInstance()
						.displayImage(thumb, holder.thumb, thumbOptions);

				holder.name.setText(name);
				holder.status.setText(commentItem.getContent());
				date.setTime(Long.parseLong(commentItem.getCreateDate()));
				sdf = new SimpleDateFormat("MM-dd HH:mm");
				String date3 = sdf.format(date);
				holder.date.setText(date3);
				break;
			case 2: // 赞
				if (commentItem.getUser() != null) {
					url = ApiUrls.IMAGE_URL_PREFIX + commentItem.getUser().getPic();
					name = commentItem.getUser().getName();
				}
				String praiseThumb = "";
				if (commentItem.getVideo() != null) {
					if (TextUtils.isEmpty(commentItem.getVideo().getVideoPic())) {
						praiseThumb = ApiUrls.VIDEO_SNAPSHOT_URL_PREFIX
								+ commentItem.getVideo().getPlayKey() + ".jpg";
					} else {
						praiseThumb = ApiUrls.IMAGE_URL_PREFIX
								+ commentItem.getVideo().getVideoPic();
					}
				}

				ImageLoader.getInstance().displayImage(url, holder.photo,
						headerOptions);

				ImageLoader
						.getInstance()
						.displayImage(praiseThumb, holder.thumb, thumbOptions);

				holder.name.setText(name);
				// Like rows show fixed status text instead of the entity's content.
				holder.status.setText("赞了你的视频");
				date.setTime(Long.parseLong(commentItem.getCreateDate()));
				sdf = new SimpleDateFormat("MM-dd HH:mm");
				String date4 = sdf.format(date);
				holder.date.setText(date4);
				break;
			case 3: // 系统公告
				String displayTime = "";
				// The first five characters and everything from index 16 on are dropped, keeping
				// indices 5 to 15; in a "yyyy-MM-dd HH:mm:ss" string that is the "MM-dd HH:mm"
				// part. Strings of 16 characters or fewer show no time.
				if (!TextUtils.isEmpty(systemItem.createDate)
						&& systemItem.createDate.length() > 16) {
					displayTime = systemItem.createDate.substring(5, 16);
				}
				holder.date.setText(displayTime);
				holder.desc.setText(systemItem.content);
				holder.systemLayout.setOnClickListener(new SystemNotifyClickListener(this,
						systemItem));
				break;
			}

			// fansItem or commentItem is null depending on the list type; on system rows both are
			// null.
			holder.photo.setOnClickListener(new PhotoClickListener(this, fansItem, commentItem));
			return convertView;
		}

		private class ViewHolder {
			public ImageView photo;
			public ImageView thumb;
			public TextView name;
			public TextView status;
			public TextView date;
			public ImageView rightIv;
			public TextView subscribeBtn;
			public ImageView upIv;
			public TextView desc;
			public RelativeLayout systemLayout;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's click position is shifted down by two before it indexes items.
		position = position - 2;
		Intent intent = new Intent();
		Class<?> clz = null;
		switch (which) {
		// There is no break here on purpose: comment rows add the COMMENT flag and then fall
		// through to the like branch, which attaches the video and targets VideoDetailsActivity.
		// Fan and system rows open nothing.
		case 1: // 评论
			intent.putExtra("COMMENT", true);
		case 2: // 赞
			intent.putExtra("VIDEOINFO",
					((VideoCommentEntity) items.get(position)).getVideo());
			clz = VideoDetailsActivity.class;
			break;
		default:
			break;
		}
		if (clz != null) {
			intent.setClass(activity, clz);
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_data_text:
			refreshing = true;
			loadingProgress.setVisibility(View.VISIBLE);
			loadData();
			break;
		case R.id.loginBtn:
			LoginUtils.openLoginWindow(activity);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down clears the fan and notice cursor and marks the request as a first page;
		// startId is not touched here.
		refreshing = true;
		timestamp = "";
		flag = "0";
		loadData();
	}

	@Override
	public void onLoadMore() {
		flag = "1";
		// With an empty list, load-more only stops the footer and no request is sent.
		if (items.size() > 0) {
			int count = items.size();
			if (count > 0) {

				// The cursor comes from the last loaded row: an id for comments and likes, a
				// publish time for system notices, a create date for fans.
				if (items.get(count - 1) instanceof VideoCommentEntity) {
					startId = ((VideoCommentEntity) items.get(count - 1))
							.getId();
				} else if (items.get(count - 1) instanceof SystemNotify) {
					timestamp = ((SystemNotify) items.get(count - 1)).publishTime;
				} else if (items.get(count - 1) instanceof FansEntity) {
					timestamp = ((FansEntity) items.get(count - 1)).createDate;
				}
				// Marks the response as a further page rather than a replacement of the list.
				refreshing = false;
				loadData();
			} else {
				listView.stopLoadMore();
			}
		} else {
			listView.stopLoadMore();
		}
	}

	@Override
	public void updateRefreshTime() {
		// The list header shows the cached refresh time if one is stored, or the current time
		// otherwise; nothing is set if the formatted text comes back empty.
		String refreshTime = cache.getAsString(refreshTimeKey);
		String localDateTime = "";
		if (!TextUtils.isEmpty(refreshTime))
			localDateTime = Utils.getSocialCircleCommonDateDisplay(activity,
					Long.parseLong(refreshTime));
		else
			localDateTime = Utils.getSocialCircleCommonDateDisplay(activity,
					System.currentTimeMillis());
		if (!TextUtils.isEmpty(localDateTime)) {
			listView.setRefreshTime(localDateTime);
		}
	}

	/**
	 * Routes to one request per list type; every caller sets the cursor fields and refreshing
	 * before calling it.
	 */
	final void loadData() {
		switch (which) {
		case 0:
			loadFans();
			break;
		case 1:
			loadComments();
			break;
		case 2:
			loadPraises();
			break;
		case 3:
			loadSystemNotify();
			break;
		}
	}

	// 粉丝列表
	private void loadFans() {
		Map<String, String> map = new HashMap<String, String>();
		// Fans and system notices page by timestamp, which is "0" on the first load, "" after a
		// refresh and the last row's time after a load-more.
		map.put("timestamp", timestamp);
		map.put("count", String.valueOf(pageSize));
		VideoRequestManager.getAllFans(this, map, new AllFansCallback(this));
	}

	// 系统公告
	private void loadSystemNotify() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("timestamp", timestamp);
		map.put("count", String.valueOf(pageSize));
		MyVideoRequestManager.getSystemNotifyList(this, map, new SystemNotifyCallback(this));
	}

	// 赞
	private void loadPraises() {
		Map<String, String> map = new HashMap<String, String>();
		// Likes and comments page by flag and startId instead of a timestamp.
		map.put("flag", flag);
		map.put("startId", startId);
		map.put("count", String.valueOf(pageSize));
		MyVideoRequestManager.getMyVideoPraiseList(this, map, new PraiseListCallback(this));

	}

	// 评论
	private void loadComments() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", flag);
		map.put("startId", startId);
		map.put("count", String.valueOf(pageSize));
		MyVideoRequestManager.getMyVideoCommList(this, map, new CommentListCallback(this));
	}

	// 关注和取消关注请求
	final void requestAttention(String userId, final int requestCode) {
		// The user id and request code go both to the request and to its callback, which can then
		// tell which request and user a response belongs to; nothing is sent before initData has
		// set activity.
		if (activity != null) {
			VideoRequestManager.requestAddAttention(activity, userId, "",
					requestCode, new AttentionRequestCallback(this, requestCode, userId));
		}
	}

	// 设置登陆框的可见性
	final void setLoginLayoutVisible(boolean isFirstVisible) {
		// Passing true shows the login prompt; false removes it from the layout with GONE.
		if (isFirstVisible)
			unLoginLayout.setVisibility(View.VISIBLE);
		else
			unLoginLayout.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// After the default back handling and finish, Utils.isBackHome receives the flag taken
		// from the "backPage" extra.
		super.onBackPressed();
		finish();
		Utils.isBackHome(MessageCotentActivity.this, backToHome);
	}
}
