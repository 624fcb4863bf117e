/*
 * Shows the activity list of the discovery screen as an asymmetric pull-to-refresh grid, with a
 * search bar whose taps only open the search screen. Once the activity exists, a network check
 * either requests the list from the server or, when offline, reads it from the local database. The
 * request runs in a serial background task, and its callback posts messages to MessageHandler. The
 * handler applies the list to the grid, or falls back to the database on failure. It then stops
 * the spinner and saves the shown list on a new thread, ignoring every message once onDestroy has
 * run.
 */
package com.fenmenix.myvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.SearchActivity;
import com.fenmenix.myvideo.activity.VideoListActivity;
import com.fenmenix.myvideo.adapter.ActionGridAdapter;
import com.fenmenix.myvideo.adapter.BaseDemoAdapter;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.model.DemoItem;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.AndroidUtils;
import com.fenmenix.myvideo.utils.AsyncTaskCompat;
import com.fenmenix.myvideo.entity.ActionListEntity;
import com.fenmenix.myvideo.utils.DBUtils;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.widget.AsymmetricGridView;
import com.fenmenix.myvideo.widget.EmptyViewHelper;
import com.fenmenix.myvideo.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面-活动页
 * 
 */
public class ActionFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	/** 检测网络状态 */
	private static final int MSG_NET_CHECK = 1;
	/** 请求活动列表 */
	private static final int MSG_REQUEST_ACTIONS = 2;
	/** 隐藏加载等待条 */
	private static final int MSG_HIDE_LOADING = 3;
	/** 从数据库读取活动列表 */
	private static final int MSG_LOAD_DB = 4;
	/** 更新刷新时间 */
	private static final int MSG_UPDATE_REFRESH_TIME = 5;
	/** 设置活动列表数据 */
	private static final int MSG_APPLY_ACTIONS = 6;

	/** 刷新时间 */
	private static final String REFRESH_TIME_KEY = "action_refresh";

	private AsymmetricGridView gridView;
	private ActionGridAdapter gridAdapter;
	private EmptyViewHelper emptyViewHelper;
	/**
	 * The current background request; onRefresh and MSG_REQUEST_ACTIONS start a new one only when
	 * none is running or the last has finished.
	 */
	private LoadActionsTask loadTask;
	private ProgressBar loadingBar;
	/**
	 * The same object as gridAdapter, typed as the demo adapter so the layout items from
	 * buildDemoItems can be added or set.
	 */
	private BaseDemoAdapter<DemoItem> demoAdapter;
	private EditText searchEdit;
	private RelativeLayout searchLayout;
	private ImageView searchButton;
	/**
	 * Key-value cache holding the last refresh time under REFRESH_TIME_KEY as a millisecond
	 * string.
	 */
	private ACache cache;
	MessageHandler handler;

	/**
	 * Grows by each batch size so grid positions continue across addItems calls, e.g. a batch of 5
	 * uses 0 to 4, the next starts at 5; MSG_APPLY_ACTIONS sets it back to 0, as its items replace
	 * the grid's.
	 */
	private int positionOffset = 0;
	/**
	 * Replaced as a whole by loadActionsFromDb and MSG_APPLY_ACTIONS; onItemClick reads ids and
	 * titles from it by position, and an empty list means nothing is shown yet.
	 */
	List<ActionEntity> actionList = new ArrayList<ActionEntity>();

	/** 加载数据状态中 */
	private volatile boolean loading = false;
	/** item点击时锁定，避免快速连续点击引起多次跳转 */
	private volatile boolean itemClickLocked = false;
	/** Set in onDestroy; later messages are ignored. */
	private boolean destroyed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cache = ACache.get(getActivity());
		// Created before onActivityCreated posts the first message; the activity it holds is used
		// only for the network check.
		handler = new MessageHandler(getActivity());
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = getLayoutInflater(savedInstanceState).inflate(R.layout.layout_find_action, null);
		gridView = (AsymmetricGridView) view.findViewById(R.id.listView);
		gridAdapter = new ActionGridAdapter(getActivity(), gridView, new ArrayList<ActionEntity>(), 2);
		demoAdapter = gridAdapter;
		loadingBar = (ProgressBar) view.findViewById(R.id.refresh_data_loading);
		// The grid is split into 16 columns, so the spans of 8 and 4 used in buildDemoItems are a
		// half and a quarter of that count.
		gridView.setRequestedColumnCount(16);
		gridView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), 8.0F));
		gridView.setDebugging(false);
		gridView.setAllowReordering(true);
		gridView.initColumns();
		gridView.setDividerHeight(Utils.dpToPx(getActivity(), 8.0F));
		gridView.setOnItemClickListener(this);
		gridView.initPullRefresh();
		// Only pull-to-refresh is on; onLoadMore stays empty because the whole list arrives in one
		// reply.
		gridView.setPullLoadEnable(false);
		gridView.setPullRefreshEnable(true);
		gridView.setXListViewListener(this);
		gridView.setAdapter(gridAdapter);
		// The listener pauses Glide image requests while the grid is flung.
		gridView.setOnScrollListener(new ActionScrollListener(this));
		searchButton = (ImageView) view.findViewById(R.id.action_search_btn);
		searchEdit = (EditText) view.findViewById(R.id.action_search_edit);
		searchLayout = (RelativeLayout) view.findViewById(R.id.action_search_layout);
		searchButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		// TYPE_NULL keeps the keyboard from opening; a tap on the field reaches onClick and opens
		// SearchActivity instead.
		searchEdit.setInputType(InputType.TYPE_NULL);
		setupEmptyView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler.sendMessage(handler.obtainMessage(MSG_NET_CHECK));
	};

	/**
	 * 界面恢复时调用
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActionFragment");
		Log.i("TAG", "onResume is running");
		// 解除点击锁定，允许再次点击item
		itemClickLocked = false;
		// A load still running with nothing shown: the progress bar comes back and the empty view
		// is hidden, so a screen resumed mid-load does not look empty.
		if (this.loading && this.actionList.size() == 0) {
			loadingBar.setVisibility(View.VISIBLE);
			if (emptyViewHelper.getEmptyView().getVisibility() == View.VISIBLE) {
				emptyViewHelper.getEmptyView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 当界面切换的时候调用
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActionFragment");
	}

	/**
	 * 当界面不可见的时候调用
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 点击一个活动
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The lock is set once the screen starts and cleared in onResume, so taps made before
		// coming back open only one VideoListActivity.
		if (!itemClickLocked) {
			Intent intent = new Intent(getActivity(), VideoListActivity.class);
			// The receiving screen has to read the extra keys spelled exactly as they are here.
			intent.putExtra("ACITONID", actionList.get(position).getId());
			intent.putExtra("ACITONNAME", actionList.get(position).getTitle());
			startActivity(intent);
			itemClickLocked = true;
		}
	}

	/**
	 * 重试及搜索点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_retry:
			// Retry calls requestActions directly on the main thread, without the background task
			// that a pull starts.
			requestActions();
			break;
		case R.id.action_search_btn:
		case R.id.action_search_layout:
		case R.id.action_search_edit:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A pull starts a task only if none is running and no request is still marked loading;
		// otherwise it is ignored.
		if (loadTask == null || loadTask.getStatus() != AsyncTaskCompat.Status.RUNNING) {
			if (!loading) {
				loadTask = new LoadActionsTask();
				loadTask.executeSerially();
			}
		}
	}

	@Override
	public void onLoadMore() {
		// 列表不支持加载更多
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Clears queued messages; the destroyed flag also covers those posted later by a callback
		// still in flight.
		handler.removeCallbacksAndMessages(null);
	}

	private void setupEmptyView() {
		emptyViewHelper = new EmptyViewHelper(getActivity(), gridView.getParent(), this);
	}

	/**
	 * 构建演示GridView所需的数据项
	 * 
	 * @param actionList
	 *            从服务器获取的活动列表
	 * 
	 * @return 设置item大小和位置的列表
	 */
	private List<DemoItem> buildDemoItems(List<ActionEntity> actionList) {
		List<DemoItem> result = new ArrayList<DemoItem>();

		// Layouts by count: 1 gives one 8 by 4 tile; 2 gives two; 3 gives one 8 by 4 and then two
		// 4 by 4. From 4 on, item 0 spans 16 rows by 8 columns, item 1 spans 8 by 8, and every
		// other item spans 8 rows by 4 columns. With 0 items the result is empty and the offset is
		// unchanged.
		int count = actionList.size();
		if (count <= 3) {
			if (count == 1) {
				result.add(new DemoItem(8, 4, 0 + positionOffset));
			} else if (count == 2) {
				result.add(new DemoItem(8, 4, 0 + positionOffset));
				result.add(new DemoItem(8, 4, 1 + positionOffset));
			} else if (count == 3) {
				result.add(new DemoItem(8, 4, 0 + positionOffset));
				result.add(new DemoItem(4, 4, 1 + positionOffset));
				result.add(new DemoItem(4, 4, 2 + positionOffset));
			}
		} else {
			for (int i = 0, colSpan, rowSpan; i < actionList.size(); i++) {
				if (i == 0) {
					colSpan = 8;
					rowSpan = 16;
				} else if (i == 1) {
					colSpan = 8;
					rowSpan = 8;
				} else if (i == 2 || i == 3) {
					colSpan = 4;
					rowSpan = 8;
				} else {
					colSpan = 4;
					rowSpan = 8;
				}
				result.add(new DemoItem(rowSpan, colSpan, i + positionOffset));
			}
		}
		// For example, 5 items from offset 0 take positions 0 to 4 and leave the offset at 5.
		positionOffset += count;
		return result;
	}

	/**
	 * 请求活动列表
	 */
	private void requestActions() {
		// loading stays true until MSG_HIDE_LOADING, which the callback posts on every reply;
		// onRefresh starts nothing in between. It is volatile because a task sets it on its worker
		// thread.
		loading = true;
		// The refresh time is stamped when the request starts, not when its reply arrives.
		handler.sendMessage(handler.obtainMessage(MSG_UPDATE_REFRESH_TIME));
		// The callback holds the fragment and replies only by posting messages to its handler.
		MyVideoRequestManager.getAllAction(getActivity(), new ActionRequestCallback(this));
	}

	/**
	 * 从数据库中读取全部活动列表并更新至UI
	 */
	private void loadActionsFromDb() {
		// Runs when offline or after a failed request; a null or empty result leaves actionList
		// and the grid as they were.
		List<ActionEntity> actions = DBUtils.getAllAction(getActivity());
		if (actions != null && actions.size() > 0) {
			this.actionList = actions;
			// 更新界面
			gridAdapter.setActionList(actionList);
			// Appends rather than replaces; both callers reach this only while the grid is still
			// empty.
			demoAdapter.addItems(buildDemoItems(actionList));
		}
	}

	/**
	 * 更新刷新时间
	 */
	@Override
	public void updateRefreshTime() {
		// The stored value is a millisecond timestamp written by MSG_UPDATE_REFRESH_TIME; with
		// nothing stored yet the label stays as it is.
		if (!TextUtils.isEmpty(cache.getAsString(REFRESH_TIME_KEY))) {
			gridView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(getActivity(),
					Long.valueOf(cache.getAsString(REFRESH_TIME_KEY))));
		}
	}

	/**
	 * 滚动列表至顶端
	 */
	public void scrollToTop() {
		if (actionList.size() > 0) {
			gridView.setSelection(0);
		}
	}

	/**
	 * 后台请求活动列表
	 */
	private class LoadActionsTask extends AsyncTaskCompat<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the task's worker thread; the UI work it triggers is posted through the
			// handler and runs on the main thread.
			requestActions();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	class MessageHandler extends Handler {
		/**
		 * Held weakly; get() may return null, which is passed to checkNetWork as it is.
		 */
		private WeakReference<Activity> activityRef;

		public MessageHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Checked first so that no message touches views after onDestroy.
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			// 首次加载时检测网络是否可用，可用则自动刷新
			case MSG_NET_CHECK: {
				// 无网络 加载本地数据
				if (!AndroidUtils.checkNetWork(activityRef.get())) {
					loadActionsFromDb();
					if (actionList.size() == 0) {
						gridView.setEmptyView(emptyViewHelper.getEmptyView());
					}
				} else {
					// Online: the request is posted as a further message rather than started here.
					sendMessage(obtainMessage(MSG_REQUEST_ACTIONS));
				}
				break;
			}
			// 刷新列表
			case MSG_REQUEST_ACTIONS: {
				// Starts a task only if none exists or the last one has FINISHED; while one is
				// pending or running, the message is dropped.
				if (loadTask == null) {
					loadTask = new LoadActionsTask();
					loadTask.executeSerially();
				} else {
					if (loadTask != null && loadTask.getStatus() == AsyncTaskCompat.Status.FINISHED) {
						loadTask = new LoadActionsTask();
						loadTask.executeSerially();
					}
				}
				break;
			}
			// 隐藏等待框
			case MSG_HIDE_LOADING: {
				// Posted after every reply, success or not, so the pull spinner stops and
				// onRefresh can load again.
				gridView.stopRefresh();
				loading = false;
				if (loadingBar.getVisibility() == View.VISIBLE) {
					loadingBar.setVisibility(View.INVISIBLE);
				}
				break;
			}
			// 列表为空从数据库加载活动列表
			case MSG_LOAD_DB:
				// Only when nothing is shown: a failed refresh keeps the list already on screen
				// instead of reloading the stored copy.
				if (actionList.size() == 0) {
					loadActionsFromDb();
					if (actionList.size() == 0) {
						gridView.setEmptyView(emptyViewHelper.getEmptyView());
					}
				}
				break;
			case MSG_UPDATE_REFRESH_TIME:
				long date2 = System.currentTimeMillis();
				// Stored as a millisecond string, which updateRefreshTime reads back with
				// Long.valueOf.
				cache.put(REFRESH_TIME_KEY, String.valueOf(date2));
				gridView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(getActivity(),
						System.currentTimeMillis()));
				break;
			case MSG_APPLY_ACTIONS:
				// 将活动标签数据更新至UI
				ArrayList<ActionEntity> actions = (ArrayList<ActionEntity>) msg.obj;
				actionList = actions;
				gridAdapter.setActionList(actionList);
				// The new list's items replace those of earlier loads, so positions restart at 0.
				positionOffset = 0;
				// setItems, not addItems, so the grid holds exactly the new list's items; 6
				// actions take positions 0 to 5 and leave positionOffset at 6.
				demoAdapter.setItems(buildDemoItems(actionList));
				if (actionList.size() == 0) {
					gridView.setEmptyView(emptyViewHelper.getEmptyView());
				}
				// 在子线程中继续处理活动列表
				new Thread(new ActionListRunnable(ActionFragment.this)).start();
				break;
			default:
				break;
			}
		}

	}

    /** The action-list reply: the list goes to the grid; a failure falls back to the stored list. */
    static final class ActionRequestCallback implements MyVideoRequestManager.OnRequestResultDataListener {
        private final ActionFragment fragment;

        ActionRequestCallback(ActionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void result(int resultCode, Object data) {
            // Success needs the OK code, an ActionListEntity and a non-null result; an empty list
            // still counts as success and shows the empty view, while any other reply falls back
            // to MSG_LOAD_DB.
            if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof ActionListEntity
                    && ((ActionListEntity) data).getResult() != null) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_APPLY_ACTIONS,
                        ((ActionListEntity) data).getResult()));
            } else {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_LOAD_DB));
            }
            // Sent after the data message, so the handler applies or loads the list before it
            // clears loading.
            fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_HIDE_LOADING));
        }
    }

    /** Stores the shown action list, off the main thread. */
    static final class ActionListRunnable implements Runnable {
        private final ActionFragment fragment;
        private final List<ActionEntity> actions;
        private final android.content.Context context;

        ActionListRunnable(ActionFragment fragment) {
            this.fragment = fragment;
            // Copied when the runnable is built, so the save sees the list as it was at that
            // moment.
            this.actions = new ArrayList<ActionEntity>(fragment.actionList);
            // Uses the application context for the save; with no activity attached, run saves
            // nothing.
            this.context = fragment.getActivity() != null ? fragment.getActivity().getApplicationContext() : null;
        }

        @Override
        public void run() {
            if (context != null) {
                DBUtils.saveAllAction(context, actions);
            }
        }
    }

    /** Images load only while the grid is not flung. */
    static final class ActionScrollListener implements android.widget.AbsListView.OnScrollListener {
        private final ActionFragment fragment;

        ActionScrollListener(ActionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            // Glide.with is given the activity, so nothing is done once the fragment has lost it.
            if (fragment.getActivity() == null) {
                return;
            }
            // Requests pause only during a fling; the idle and touch-scroll states both resume
            // them.
            if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                com.bumptech.glide.Glide.with(fragment.getActivity()).pauseRequests();
            } else {
                com.bumptech.glide.Glide.with(fragment.getActivity()).resumeRequests();
            }
        }

        @Override
        public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
