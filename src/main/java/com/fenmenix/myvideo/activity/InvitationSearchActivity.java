/*
 * Searches users by keyword and lists them with subscribe buttons. Typing schedules a search one
 * second after the last edit, and the pending search is cancelled on each new edit.
 * Pull-to-refresh restarts from the first page with cursor "0". Load-more sends the last result's
 * createDate as the "timestamp" cursor, with 20 results per page. Responses and subscribe actions
 * are handled by helper classes that receive this activity. An EventBus subscriber flips the
 * stored attention flag of matching results, updates UserSession, and rebinds the adapter.
 * ViewUtils.inject fills the annotated views in initData, before any of them is used.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.BaseUtils.BaseAdapter;
import com.fenmenix.myvideo.util.annotation.Hold;
import com.fenmenix.myvideo.util.annotation.It;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InvitationSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		XListView.IXListViewListener, Runnable {
	@ViewInject(R.id.baseLayout)
	private CoordinatorLayout baseLayout;
	@ViewInject(R.id.topBar)
	private TopBar topBar;
	Activity activity;
	@ViewInject(R.id.searchEt)
	EditText searchEt;
	@ViewInject(R.id.xListView)
	XListView listView;

	@ViewInject(R.id.refProgressBar)
	ProgressBar progressBar;
	@ViewInject(R.id.nodataTv)
	TextView noDataTv;
	// cache key of the last refresh time
	private static final String REF_TIME_KEY = "invitation_search_ref_time";

	private String keyword;

	ACache cache;
	List<UserListEntity.Result> results;
	/**
	 * Delays the typed-search Runnable, which is this activity itself. onDestroy removes it from
	 * this handler.
	 */
	private Handler handler;

	SearchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_friend);
		initData();
		initViews();
	}

	private void initData() {
		activity = this;
		cache = ACache.get(activity);
		// The @ViewInject fields are null until this call, so it must come before topBar is
		// configured on the next line.
		ViewUtils.inject(activity);
		topBar.setCenterTextContent("搜索我拍用户");
		topBar.setLeftImageResource(R.drawable.navi_btn_back_nor);
		topBar.setLeftImageOnClickListener(new InvitationSearchBackListener(this));
		results = new ArrayList<UserListEntity.Result>();
		adapter = new SearchAdapter(activity);
		handler = new Handler();
		// Registration lets eventSub receive events tagged "event_invitation_search_subscribe".
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	private void initViews() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		searchEt.addTextChangedListener(this);
		noDataTv.setOnClickListener(this);
		listView.setEndStr("");
		listView.setAdapter(adapter);
        // The delayed task runs 500 ms later on a new Handler of its own, not on the search
        // handler field.
        new Handler().postDelayed(new InvitationSearchDelayedTask(this), 500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("邀请好友查询");
		// Restores the context reference used by addAttention and the adapter if it is null.
		if (activity == null)
			activity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("邀请好友查询");
	}

	@Override
	protected void onDestroy() {
		// Cancels any search that is still waiting on the one-second delay before the activity
		// goes away.
		handler.removeCallbacks(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		keyword = searchEt.getText().toString().trim();
		// Cursor "0" sends no timestamp, so the first page is requested. A blank trimmed keyword
		// triggers no request, and the refresh header and spinner stop at once.
		cursor = "0";
		isRefresh = true;
		if (keyword.length() > 0)
			loadSearchResults();
		else {
			listView.stopRefresh();
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// When results is empty, the previous cursor stays. With 20 results, the cursor becomes
		// the createDate of the 20th result, which is sent as "timestamp" for the next page.
		if (results.size() > 0)
			cursor = results.get(results.size() - 1).createDate;
		// A blank keyword triggers no request, as in onRefresh.
		if (!TextUtils.isEmpty(keyword))
			loadSearchResults();
		else
			listView.stopLoadMore();
	}

	@Override
	public void updateRefreshTime() {
		// A stored time is parsed with Long.parseLong. When none is stored, the current time is
		// shown instead.
		String refTime = cache.getAsString(REF_TIME_KEY);
		String displayTime = "";
		if (!TextUtils.isEmpty(refTime))
			displayTime = Utils.getSocialCircleCommonDateDisplay(activity, Long.parseLong(refTime));
		else
			displayTime = Utils.getSocialCircleCommonDateDisplay(activity,
					System.currentTimeMillis());
		if (!TextUtils.isEmpty(displayTime))
			listView.setRefreshTime(displayTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nodataTv:
			// Tapping the no-data text hides it, shows the spinner and repeats the search with the
			// current field text.
			noDataTv.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			onRefresh();
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit switches back to first-page mode, so the next result set starts from cursor
		// "0".
		isRefresh = true;
		cursor = "0";
		keyword = s.toString().trim();
		// search one second after typing stops
		handler.removeCallbacks(this);
		// Clearing the field cancels the pending search and schedules nothing. For example, typing
		// "ab" and deleting it within a second sends no request.
		if (keyword.length() > 0) {
			handler.postDelayed(this, 1000);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void run() {
		noDataTv.setVisibility(View.GONE);
		// The spinner appears only when no results are listed, so existing rows stay visible
		// without it.
		if (results.size() == 0)
			progressBar.setVisibility(View.VISIBLE);
		loadSearchResults();
	}

	/**
	 * "0" means the first page and leads to no timestamp parameter. Any other value is a
	 * createDate taken from the last result.
	 */
	private String cursor = "0";
	int pageSize = 20;
	/**
	 * onRefresh and onTextChanged set this to true. onLoadMore sets it to false.
	 */
	boolean isRefresh = true;

	private void loadSearchResults() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyWord", keyword);
		if (!TextUtils.equals(cursor, "0"))
			params.put("timestamp", cursor);
		params.put("count", "" + pageSize);
		// No response class is given, and the headers come from ApiUrls.buildHeaders. The listener
		// receives this activity.
		HttpRequester.getInstance(activity).request(ApiUrls.UserUrls.SEARCH, null,
				ApiUrls.buildHeaders(activity), params, new InvitationSearchResultListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	final void addAttention(String otherUid, final int status) {
		// With no activity reference, the call returns without sending a request.
		if (activity == null) {
			return;
		}
		VideoRequestManager.requestAddAttention(activity, otherUid, "", status,
				new InvitationAddAttentionCallback(this, status, otherUid));
	}

	@Subscriber(tag = "event_invitation_search_subscribe")
	private void eventSub(Object params) {
		// The event must be a String array of the uid followed by a numeric status string. For
		// {"42","0"}, every result with id "42" gets isAttention 1. Any other status sets it to 0.
		String[] valueString = (String[]) params;
		String otherUid = valueString[0];
		int status = Integer.parseInt(valueString[1]);
		int size = results.size();
		for (int i = 0; i < size; i++) {
			if (TextUtils.equals(results.get(i).getId(), otherUid)) {
				if (status == 0) {
					results.get(i).isAttention = 1;
				} else {
					results.get(i).isAttention = 0;
				}
			}
		}
		// UserSession gets the raw status, and the adapter is given the same list again so the
		// buttons redraw.
		UserSession.updateAttentionState(activity, status);
		adapter.setDataSource(results);
	}

	/**
	 * The BaseAdapter hooks delegate to createHolder and bindView, and the rows are inflated from
	 * item_invitation_search.
	 */
	class SearchAdapter extends BaseAdapter {
		private Drawable plusIcon;
		private DisplayImageOptions imageOptions;

		@Override
		public void assignHolder(List list, Object holder, int position) {
			bindView(list, (SearchHolder) holder, position);
		}

		@Override
		public Object toHolderInstance() {
			return createHolder();
		}

		public SearchAdapter(Context context) {
			super(context);
			// 25 dip, converted to pixels, is used as the corner radius for the rounded avatar.
			int photoSize = Utils.convertDipOrPx(activity, 25);
			imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.header_default)
					.showImageOnFail(R.drawable.header_default).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(photoSize)).build();
			plusIcon = getResources().getDrawable(R.drawable.plus_white);
			// setCompoundDrawables draws using the drawable's current bounds, so without these
			// bounds the plus icon would not appear.
			plusIcon.setBounds(0, 0, plusIcon.getMinimumWidth(), plusIcon.getMinimumHeight());
		}

		@Override
		public int layoutID() {
			return R.layout.item_invitation_search;
		}

		public void bindView(List<UserListEntity.Result> list, SearchHolder holder, int position) {
			final UserListEntity.Result result = list.get(position);
			UserInfoData userInfo = UserSession.getUserInfo(activity);
			// The signed-in user's own row gets no subscribe button.
			if (userInfo != null
					&& TextUtils.equals(userInfo.getId(), result.getId())) {
				holder.subscribeBtn.setVisibility(View.GONE);
			} else {
				holder.subscribeBtn.setVisibility(View.VISIBLE);
				// isAttention 0 shows the "subscribe" style with the plus icon, and 1 shows the
				// "subscribed" style without an icon.
				if (result.isAttention == 0) {
					holder.subscribeBtn.setBackgroundResource(R.drawable.shape_round_66b000);
					holder.subscribeBtn.setText("订阅");
					holder.subscribeBtn.setTextColor(getResources().getColor(R.color.white));
					holder.subscribeBtn.setCompoundDrawables(plusIcon, null, null, null);
				} else if (result.isAttention == 1) {
					holder.subscribeBtn.setBackgroundResource(R.drawable.shape_round_515151);
					holder.subscribeBtn.setText("已订阅");
					holder.subscribeBtn.setTextColor(getResources()
							.getColor(R.color.color_c5c5c5));
					holder.subscribeBtn.setCompoundDrawables(null, null, null, null);
				}
			}

			holder.subscribeBtn.setOnClickListener(new InvitationSubscribeClickListener(this, result));
			// vipStat 0 hides the badge, 1 shows the official icon, and 2 shows the other badge
			// icon.
			switch (result.vipStat) {
			case 0:
				holder.vipIv.setVisibility(View.GONE);
				break;
			case 1:
				holder.vipIv.setVisibility(View.VISIBLE);
				holder.vipIv.setBackgroundResource(R.drawable.icon_vip_offical);
				break;
			case 2:
				holder.vipIv.setVisibility(View.VISIBLE);
				holder.vipIv.setBackgroundResource(R.drawable.icon_vip_nb);
				break;
			}
			holder.photoIv.setOnClickListener(new InvitationPhotoClickListener(this, result));
			// The avatar URL is ApiUrls.IMAGE_URL followed by the result's pic value.
			ImageLoader.getInstance().displayImage(
					ApiUrls.IMAGE_URL + result.getPic(), holder.photoIv,
					imageOptions);
			holder.nameTv.setText(result.getName());
			holder.nameTv.setTextColor(getResources().getColor(R.color.white));
			holder.statusTv.setText(result.signature);
			holder.statusTv.setTextColor(getResources().getColor(R.color.color_888888));
		}

		public SearchHolder createHolder() {
			return new SearchHolder();
		}
	}

	@Hold
	private class SearchHolder {
		@It(R.id.photoIv)
		public ImageView photoIv;
		@It(R.id.vipIv)
		public ImageView vipIv;
		@It(R.id.name)
		public TextView nameTv;
		@It(R.id.statusTv)
		public TextView statusTv;
		@It(R.id.dateTv)
		public TextView dateTv;
		@It(R.id.subscribeBtn)
		public TextView subscribeBtn;
	}
}
