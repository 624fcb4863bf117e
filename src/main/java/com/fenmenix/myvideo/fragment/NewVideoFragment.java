/*
 * Shows the newest videos in a pull-to-refresh grid, first from the local database copy and then
 * from the server in pages of 20. Requests run from RefreshTask, LoadMoreTask or a hint click, and
 * each callback sends a Message to handler, which applies the result to videoList, the grid and
 * the flags isRefreshing and isLoadingMore. demoAdapter holds one layout item per video, so each
 * change to videoList is followed by rebuilding or appending items in the current wide or narrow
 * mode. onResume applies edits and deletions that other screens recorded in ListHolder.
 */
package com.fenmenix.myvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.activity.VideoDetailsActivity;
import com.fenmenix.myvideo.adapter.BaseDemoAdapter;
import com.fenmenix.myvideo.adapter.VideoGridAdapter;
import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.model.DemoItem;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.AsyncTaskCompat;
import com.fenmenix.myvideo.utils.DBUtils;
import com.fenmenix.myvideo.utils.ListHolder;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.widget.AsymmetricGridView;
import com.fenmenix.myvideo.widget.EmptyViewHelper;
import com.fenmenix.myvideo.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新视频
 */
public class NewVideoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.XListViewListener {
	AsymmetricGridView gridView;
	VideoGridAdapter gridAdapter;
	BaseDemoAdapter<DemoItem> demoAdapter;
	EmptyViewHelper hintView;
	RefreshTask refreshTask;
	ProgressBar loadingProgress;

	private final List<DemoItem> demoItems = new ArrayList<>();
	List<VideoInfo> videoList = new ArrayList<>();
	/**
	 * Set before a page request starts and cleared by handler for MSG_TYPE_2, 4 and 5, so new page
	 * requests are held back while one is outstanding.
	 */
	volatile boolean isLoadingMore = false;
	/**
	 * Set in loadLatestVideos and cleared by MSG_TYPE_6 or 8; onRefresh starts nothing while it is
	 * true, and onResume uses it to bring back the spinner for a running refresh.
	 */
	volatile boolean isRefreshing = false;
	/**
	 * Set after opening a video's details and cleared in onResume, so repeated taps before the
	 * details screen appears open it only once.
	 */
	private volatile boolean isClickPending = false;
	/**
	 * Running counter for the third DemoItem argument; each create or append call advances it by
	 * the number of items made, and only MSG_TYPE_6 puts it back to 0.
	 */
	private int itemOffset = 0;

	/**
	 * With the 16 columns requested in onCreateView, wide mode builds items with first argument 16
	 * and narrow mode with 8.
	 */
	boolean isWideScreen = true; // true 时每项占满一行, false 时每行两项

	ACache cache;

	/**
	 * Key under which loadLatestVideos stores the time of the last refresh attempt in
	 * milliseconds, read back by onUpdateRefreshTime.
	 */
	private static final String HOT_REFRESH_KEY = "hot_refresh";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cache = ACache.get(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("新的视频");
		// Runs first so any items rebuilt below use the videoList size after edits from other
		// screens.
		syncNewVideoList();
		isClickPending = false;
		// A refresh may still be running while the list is empty; show the spinner and hide the
		// hint until MSG_TYPE_6 or 8 arrives.
		if (isRefreshing && videoList.size() == 0) {
			loadingProgress.setVisibility(View.VISIBLE);
			if (hintView.getHintView().getVisibility() == View.VISIBLE) {
				hintView.getHintView().setVisibility(View.GONE);
			}
		}
		// The wide-screen setting can change elsewhere; when it differs, switch the adapter mode
		// and spacing and rebuild one item per video in the new size.
		if (isWideScreen != UserSession.isWideScreen(getActivity())) {
			isWideScreen = UserSession.isWideScreen(getActivity());
			if (isWideScreen) {
				gridAdapter.setWideScreen(true);
				gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), -8.0F));
				demoAdapter.setItems(createLargeItems(videoList.size()));
			} else {
				gridAdapter.setWideScreen(false);
				gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), -4.0F));
				demoAdapter.setItems(createSmallItems(videoList.size()));
			}
		}
	}

	/**
	 * A Handler made without a Looper binds to the thread that creates the fragment, so request
	 * results sent here update views and lists on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TYPE_1:
				loadCachedVideos();
				break;
			case MSG_TYPE_2:
				// The next page is appended, with only as many new layout items, so existing rows
				// keep their items.
				isLoadingMore = false;
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<VideoInfo> videos = (List<VideoInfo>) msg.obj;
					videoList.addAll(videos);
					if (isWideScreen) {
						demoAdapter.appendItems(appendLargeItems(videos.size()));
					} else {
						demoAdapter.appendItems(appendSmallItems(videos.size()));
					}
				}
				gridView.stopLoadMore();
				break;
			// The server's no-more code turns pull-to-load off until a refresh or cache load turns
			// it on again.
			case MSG_TYPE_4:
				isLoadingMore = false;
				gridView.stopLoadMore();
				gridView.setPullLoadEnable(false);
				break;
			case MSG_TYPE_5:
				isLoadingMore = false;
				gridView.stopLoadMore();
				break;
			// A non-empty result replaces videoList and restarts itemOffset at 0 before building
			// items; an empty result leaves the current list shown.
			case MSG_TYPE_6:
				isRefreshing = false;
				loadingProgress.setVisibility(View.GONE);
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<VideoInfo> videos = (List<VideoInfo>) msg.obj;
					if (videos.size() > 0) {
						videoList = videos;
						itemOffset = 0;
						gridAdapter.setVideoList(videoList);
						if (isWideScreen) {
							demoAdapter.setItems(createLargeItems(videoList.size()));
						} else {
							demoAdapter.setItems(createSmallItems(videoList.size()));
						}
					}
				}
				gridView.stopRefresh();
				gridView.setPullLoadEnable(true);
				gridView.setPullRefreshEnable(true);
				break;
			// Existing videos stay; the retry hint appears only when there are none.
			case MSG_TYPE_8:
				isRefreshing = false;
				loadingProgress.setVisibility(View.GONE);
				if (videoList.size() == 0) {
					hintView.getHintView().setVisibility(View.VISIBLE);
				}
				gridView.stopRefresh();
				break;
			default:
				break;
			}
		}
	};
	private LoadMoreTask loadMoreTask;

	// 同步其他地方对新列表的修改
	private void syncNewVideoList() {
		// Matching uses VideoInfo.equals through contains and indexOf: an edited copy of the video
		// at index 3 replaces it at index 3, while a deleted video is removed and shortens the
		// list.
		boolean isNeedClear = false;
		// 查看更新列表里是否有新的列表,有就更新列表
		for (VideoInfo video : ListHolder.INSTANCE.getNewList()) {
			if (videoList.contains(video)) {
				int index = videoList.indexOf(video);
				videoList.remove(index);
				videoList.add(index, video);
				isNeedClear = true;
			}
		}
		// 查看是否有删除的列表列表，有就删除
		for (VideoInfo video : ListHolder.INSTANCE.getDeleteNewList()) {
			if (videoList.contains(video)) {
				int index = videoList.indexOf(video);
				videoList.remove(index);
				isNeedClear = true;
			}
		}
		gridAdapter.notifyDataSetChanged();
		// 如果有更新,清除旧数据
		if (isNeedClear) {
			if (isWideScreen) {
				demoAdapter.setItems(createLargeItems(videoList.size()));
			} else {
				demoAdapter.setItems(createSmallItems(videoList.size()));
			}
			ListHolder.INSTANCE.clearNewList();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("新的视频");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater layoutInflater = getLayoutInflater(savedInstanceState);
		View view = layoutInflater.inflate(R.layout.layout_newvideo, null);
		gridView = (AsymmetricGridView) view.findViewById(R.id.listView);
		gridAdapter = new VideoGridAdapter(getActivity(), gridView, new ArrayList<DemoItem>(), 1);
		demoAdapter = gridAdapter;
		gridView.setRequestedColumnCount(16);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		isWideScreen = UserSession.isWideScreen(getActivity());
		// Both pull gestures stay off until loadCachedVideos finds stored videos or a refresh
		// succeeds.
		gridView.setPullLoadEnable(false);
		gridView.setPullRefreshEnable(false);
		gridView.setXListViewListener(this);
		if (isWideScreen) {
			gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), -8.0F));
		} else {
			gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), -4.0F));
		}
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last row is on screen, for example 15 + 5 visible with 20 in
				// total; the total > 0 test stops an empty grid matching 0 + 0 == 0.
				boolean isVisible = (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0);
				// 滑到底部时自动加载下一页
				if (isVisible && !isLoadingMore && videoList.size() > 0) {
					onLoadMore();
				}
			}
		});
		loadingProgress = (ProgressBar) view.findViewById(R.id.refresh_data_loading);
		hintView = new EmptyViewHelper(getActivity(), gridView.getParent(), this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Posting defers loadCachedVideos until after onActivityCreated returns.
		handler.sendMessage(handler.obtainMessage(MSG_TYPE_1));
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops messages still queued so they do not reach views of a destroyed fragment.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_hint:
			// Starts a refresh directly, not through RefreshTask, so the guards in onRefresh do
			// not apply here.
			loadLatestVideos();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!isClickPending) {
			Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
			// position is used as an index into videoList.
			intent.putExtra("VIDEOINFO", videoList.get(position));
			startActivity(intent);
			isClickPending = true;
		}
	}

	@Override
	public void onRefresh() {
		if (refreshTask == null || refreshTask.getStatus() != AsyncTaskCompat.Status.RUNNING) {
			if (!isRefreshing) {
				refreshTask = new RefreshTask();
				refreshTask.executeSerially();
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (videoList.size() != 0) { // 刷新视频无需进度条
			if (loadMoreTask == null) {
				isLoadingMore = true;
				loadMoreTask = new LoadMoreTask();
				loadMoreTask.executeSerially();
			} else if (loadMoreTask != null && loadMoreTask.getStatus() == AsyncTaskCompat.Status.FINISHED && !isLoadingMore) {
				isLoadingMore = true;
				loadMoreTask = new LoadMoreTask();
				loadMoreTask.executeSerially();
			}
		}
	}

	private static final int PAGE_SIZE = 20;
	private static final int MSG_TYPE_1 = 1;
	private static final int MSG_TYPE_2 = 2;
	private static final int MSG_TYPE_3 = 3;
	private static final int MSG_TYPE_4 = 4;
	private static final int MSG_TYPE_5 = 5;
	private static final int MSG_TYPE_6 = 6;
	private static final int MSG_TYPE_7 = 7;
	private static final int MSG_TYPE_8 = 8;

	private class LoadMoreTask extends AsyncTaskCompat<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			loadNextPage();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	class RefreshTask extends AsyncTaskCompat<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			loadLatestVideos();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	private void loadNextPage() {
		Map<String, String> params = new HashMap<>();
		// The cursor is the createDate of the last video held; onLoadMore only gets here with a
		// non-empty list.
		String time = videoList.get(videoList.size() - 1).getCreateDate();
		params.put("timestamp", time);
		int count = PAGE_SIZE;
		params.put("count", String.valueOf(count));
		String flag = "1";
		params.put("flag", flag);

		MyVideoRequestManager.getNewVideoByPage(getActivity(), params, new MyVideoRequestManager.OnRequestResultDataListener() {
			@Override
			public void result(int resultCode, Object data) {
				if (resultCode == MyVideoRequestManager.RESULT_OK) {
					// The videos go to handler as MSG_TYPE_2 so the list and grid change on the
					// handler's thread.
					List<VideoInfo> videos = ((FindNewVideoListEntity) data).getResult();
					Message message = Message.obtain();
					message.what = MSG_TYPE_2;
					message.obj = videos;
					handler.sendMessage(message);
				} else {
					// The server's "no more" code ends paging. Any other failure just stops the
					// footer, so a later scroll can retry.
					if (MyVideoRequestManager.SUCCESS_NOTEXIST_CODE.equals(data)) {
						handler.sendMessage(handler.obtainMessage(MSG_TYPE_4));
					} else {
						handler.sendMessage(handler.obtainMessage(MSG_TYPE_5));
					}
				}
			}
		});
	}

	private List<DemoItem> appendLargeItems(int count) {
		List<DemoItem> result = new ArrayList<>();
		// Numbers start at itemOffset + 1: with itemOffset 20 and count 3 the items get 21, 22 and
		// 23, and itemOffset becomes 23.
		for (int i = 1; i < count + 1; ++i) {
			DemoItem item = new DemoItem(16, 8, itemOffset + i);
			result.add(item);
			demoItems.add(item);
		}
		itemOffset += count;
		return result;
	}

	/**
	 * 增量设置列表,保证选项不变
	 */
	final List<DemoItem> appendSmallItems(int count) {
		List<DemoItem> result = new ArrayList<>();
		for (int i = 1; i < count + 1; ++i) {
			DemoItem item = new DemoItem(8, 8, itemOffset + i);
			result.add(item);
			demoItems.add(item);
		}
		itemOffset += count;
		return result;
	}

	final void loadCachedVideos() {
		// With no stored videos nothing changes and both pull gestures stay off.
		List<VideoInfo> videos = DBUtils.getNewVideoList(getActivity());
		if (videos != null && videos.size() > 0) {
			videoList = videos;
			gridAdapter.setVideoList(videoList);
			if (isWideScreen) {
				gridAdapter.setWideScreen(true);
				demoAdapter.setItems(createLargeItems(videoList.size()));
			} else {
				gridAdapter.setWideScreen(false);
				demoAdapter.setItems(createSmallItems(videoList.size()));
			}
			gridView.setPullLoadEnable(true);
			gridView.setPullRefreshEnable(true);
		}
	}

	/**
	 * Numbers start at itemOffset: with itemOffset 0 and count 20 the items get 0 to 19 and
	 * itemOffset becomes 20. These items are not added to demoItems.
	 */
	final List<DemoItem> createLargeItems(int count) {
		List<DemoItem> result = new ArrayList<>();
		for (int i = 0; i < count; ++i) {
			DemoItem item = new DemoItem(16, 8, itemOffset + i);
			result.add(item);
		}
		itemOffset += count;
		return result;
	}

	final List<DemoItem> createSmallItems(int count) {
		List<DemoItem> result = new ArrayList<>();
		for (int i = 0; i < count; ++i) {
			DemoItem item = new DemoItem(8, 8, itemOffset + i);
			result.add(item);
		}
		itemOffset += count;
		return result;
	}

	private void loadLatestVideos() {
		// Set before the request so onRefresh and onResume treat the refresh as running until
		// MSG_TYPE_6 or 8 clears it.
		isRefreshing = true;
		Map<String, String> params = new HashMap<>();
		// The empty timestamp and flag "0" set this request apart from loadNextPage, which sends
		// the last createDate and flag "1".
		params.put("timestamp", "");
		int count = PAGE_SIZE;
		params.put("count", String.valueOf(count));
		String flag = "0";
		params.put("flag", flag);

		MyVideoRequestManager.getNewVideoByPage(getActivity(), params, new MyVideoRequestManager.OnRequestResultDataListener() {
			@Override
			public void result(int resultCode, Object data) {
				List<VideoInfo> videos = resultCode == MyVideoRequestManager.RESULT_OK
						? ((FindNewVideoListEntity) data).getResult() : null;
				String refreshTime = Utils.getSocialCircleCommonDateDisplay(getActivity(), System.currentTimeMillis());
				// The refresh time is stored whether or not the request succeeded.
				cache.put(HOT_REFRESH_KEY, System.currentTimeMillis() + "");
				if (!TextUtils.isEmpty(refreshTime)) {
					gridView.setRefreshTime(refreshTime);
				}
				if (resultCode == MyVideoRequestManager.RESULT_OK) {
					Message message = Message.obtain();
					message.what = MSG_TYPE_6;
					message.obj = videos;
					handler.sendMessage(message);
				} else {
					handler.sendMessage(handler.obtainMessage(MSG_TYPE_8));
				}
			}
		});
	}
	@Override
	public void onUpdateRefreshTime() {
		// Nothing is shown until a refresh has stored a time; the stored text is parsed as
		// milliseconds.
		if (!TextUtils.isEmpty(cache.getAsString(HOT_REFRESH_KEY))) {
			String refreshTime = Utils.getSocialCircleCommonDateDisplay(getActivity(),
					Long.valueOf(cache.getAsString(HOT_REFRESH_KEY)));
			gridView.setRefreshTime(refreshTime);
		}
	}
}
