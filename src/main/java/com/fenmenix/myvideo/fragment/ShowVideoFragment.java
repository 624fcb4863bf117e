/*
 * Shows a paged list of shows from the ACTIVITY_LIVE_LIST endpoint below a fixed header, with
 * pull-to-refresh and load-more. Each request sends the timestamp field as its cursor: onRefresh
 * clears it, onLoadMore sets it to the last show's createDate, and isRefreshing tells the callback
 * whether to replace or append. A refresh that returns shows stores the time in ACache under
 * refTimeKey for onUpdateRefreshTime. If the list is still empty after a request, a clickable text
 * shows the empty or error hint and retries on click.
 */
package com.fenmenix.myvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.ShowVideoDetailActivity;
import com.fenmenix.myvideo.adapter.ShowVideoListAdapter;
import com.fenmenix.myvideo.entity.ShowVideoEntity.Show;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.http.HttpHandler;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.http.Result;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowVideoFragment extends BaseFragment implements View.OnClickListener, ShowVideoListAdapter.ShowItemListener, XListView.XListViewListener {
	Activity activity;
	@ViewInject(R.id.xListView)
	XListView listView;
	@ViewInject(R.id.topBar)
	private TopBar topBar;
	@ViewInject(R.id.nodataTv)
	TextView noDataText;
	@ViewInject(R.id.refProgressBar)
	ProgressBar refreshProgress;
	@ViewInject(R.id.baseLayout)
	private RelativeLayout baseLayout;

	ArrayList<Show> shows;
	ShowVideoListAdapter showAdapter;
	ACache cache;
	private String timestamp;
	private final String refTimeKey = "show_list_ref_time";
	private final int pageSize = 20;
	/**
	 * Starts true so the first request from setupList replaces the list and records the refresh
	 * time.
	 */
	boolean isRefreshing = true;
	String emptyHint = "没有任何数据";
	String errorHint = "获取数据失败, 点击刷新";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		View rootView = LayoutInflater.from(activity).inflate(R.layout.base_listview, null);
		initViews(rootView);
		setupList();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我拍秀");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我拍秀");

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initViews(View view) {
		activity = getActivity();
		// Fills the @ViewInject fields from this view; they are null until it runs.
		ViewUtils.inject(this, view);
		cache = ACache.get(activity);

		baseLayout.setBackgroundColor(getResources().getColor(R.color.color_1a1a1a));
		View listView_header = LayoutInflater.from(activity).inflate(R.layout.view_head_show_video, null);
		// The header is added before setupList calls setAdapter, as ListView requires on older
		// Android versions.
		listView.addHeaderView(listView_header);
		shows = new ArrayList<Show>();
		showAdapter = new ShowVideoListAdapter(activity);
		listView_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (activity == null) {
					return;
				}
			}
		});
	}

	private void setupList() {
		topBar.setVisibility(View.GONE);
		listView.setAdapter(showAdapter);
		listView.setXListViewListener(this);
		showAdapter.setShowItemListener(this);
		noDataText.setOnClickListener(this);
		requestShows();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nodataTv:
			noDataText.setVisibility(View.GONE);
			// The spinner appears only when there are no rows; the retry reuses the current
			// timestamp and isRefreshing.
			if (shows.size() == 0) {
				refreshProgress.setVisibility(View.VISIBLE);
			}
			requestShows();
			break;
		}
	}

	// refresh
	@Override
	public void onRefresh() {
		isRefreshing = true;
		timestamp = "";
		noDataText.setVisibility(View.GONE);
		// Re-enables load-more that an empty page may have turned off.
		listView.setPullLoadEnable(true);
		requestShows();
	}

	// load more
	@Override
	public void onLoadMore() {
		isRefreshing = false;
		noDataText.setVisibility(View.GONE);
		// With no last show there is no cursor, so the indicators are just stopped.
		if (shows.size() > 0) {
			timestamp = shows.get(shows.size() - 1).createDate;
			requestShows();
		} else {
			listView.stopLoadMore();
			listView.stopRefresh();
		}
	}

	@Override
	public void onUpdateRefreshTime() {
		String refreshTime;
		String cacheTime = cache.getAsString(refTimeKey);
		if (!TextUtils.isEmpty(cacheTime)) {
			// Falls back to the current time when no refresh time has been stored yet.
			refreshTime = Utils.getSocialCircleCommonDateDisplay(activity, Long.parseLong(cacheTime));
		} else {
			refreshTime = Utils.getSocialCircleCommonDateDisplay(activity, System.currentTimeMillis());
		}

		if (!TextUtils.isEmpty(refreshTime)) {
			listView.setRefreshTime(refreshTime);
		}
	}

	// 拍秀item跳转
	@Override
	public void onShowClick(Show show) {
		// Only a numeric videoId above 0 opens the details; user ids are joined with commas, so
		// ids 5 and 9 give "5,9" with userIdsNum 2.
		if (com.fenmenix.myvideo.util.Utils.isNumber(show.videoId) && Long.parseLong(show.videoId) > 0) {
			Intent intent = new Intent();
			intent.setClass(activity, ShowVideoDetailActivity.class);
			intent.putExtra("videoId", show.videoId + "");
			intent.putExtra("refVideoId", show.refVideoId);
			intent.putExtra("title", show.title);
			intent.putExtra("content", show.description);
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < show.userList.size(); i++) {
				if (buffer.length() != 0) {
					buffer.append(",");
				}
				buffer.append(show.userList.get(i).getId());
			}
			intent.putExtra("userIds", buffer.toString());
			intent.putExtra("userIdsNum", show.userList.size());

			startActivity(intent);
		}
	}

	private void requestShows() {
		Map<String, String> params = new HashMap<String, String>();
		// Before any refresh or load-more, timestamp is still null here.
		params.put("timestamp", timestamp);
		int count = pageSize;
		params.put("count", String.valueOf(count));

		HttpRequester request = HttpRequester.getInstance(activity);
		request.request(ApiUrls.ApiEndpoints2.ACTIVITY_LIVE_LIST, null, ApiUrls.getHeaders(activity), params, new HttpHandler<Show>() {
			@Override
			public void onComplete(Result<Show> result, String httpResult) {
				// Both indicators stop first, whatever the outcome.
				refreshProgress.setVisibility(View.GONE);
				listView.stopLoadMore();
				listView.stopRefresh();
				if (result.isSuccess()) {
					List<Show> newShows = result.getObjs();
					if (newShows != null && newShows.size() > 0) {
						// Old rows are cleared only once new ones have arrived, so a refresh that
						// returns nothing keeps the current list.
						if (isRefreshing) {
							shows.clear();
							cache.put(refTimeKey, System.currentTimeMillis() + "");
						}
						shows.addAll(newShows);
						showAdapter.setShows(shows);
						String refreshTime = Utils.getSocialCircleCommonDateDisplay(activity, System.currentTimeMillis());
						if (!TextUtils.isEmpty(refreshTime)) {
							listView.setRefreshTime(refreshTime);
						}
						return;
					}
					// 没有更多数据
					listView.setPullLoadEnable(false);
					if (shows.size() == 0) {
						noDataText.setText(emptyHint);
						noDataText.setVisibility(View.VISIBLE);
					}
					return;
				}
				// On failure existing rows stay; only an empty list shows the error hint.
				if (shows.size() == 0) {
					noDataText.setText(errorHint);
					noDataText.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
