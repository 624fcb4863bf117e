/*
 * Shows a three-column grid of live entries fetched page by page, with pull-to-refresh, load-more
 * on scroll and, when requestType is not 0, a full-width label header in the first row. Requests
 * go through requestList, which resets or advances page and clears or appends to the adapter. When
 * a request ends, finishLoading reopens the refreshIdle or canLoadMore gate and posts the spinner
 * stop. The two gates are shared state: refreshIdle holds off a second first-page load while one
 * is pending, and canLoadMore holds off a second next-page load. Every delayed step runs through
 * one WeakHandler on the main looper.
 */
package com.fenmenix.myvideo.page.discovery;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.HotLabelsEntity;
import com.fenmenix.myvideo.entity.NewestUserEntity;
import com.fenmenix.myvideo.page.discovery.adapter.NewestUserAdapter3;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MoreProtagonistForLivestActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, ItemClickListener<NewestUserEntity.NewestUser> {
	@ViewInject(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.recyclerView)
	private SuperRecyclerView recyclerView;
	@ViewInject(R.id.errorLayout)
	private RelativeLayout errorLayout;
	WeakHandler handler;
	private NewestUserAdapter3 adapter;
	private LinearLayout emptyLayout;
	private ErrorDataView errorDataView;
	private Button emptyButton;
	/**
	 * True while no first-page load is pending; data() and onRefresh() only start one when it is
	 * set, and finishLoading(true) sets it back.
	 */
	private boolean refreshIdle = true;
	/**
	 * canLoadMore is cleared when a next page is scheduled and set again by finishLoading(false);
	 * hasMore starts false and turns true only after a full page, so scrolling cannot trigger
	 * load-more before the first response.
	 */
	boolean canLoadMore = true;
	boolean hasMore = false;
	/**
	 * Page last requested, starting at 1; requestList sets it before sending, so it is the number
	 * of the page in flight.
	 */
	private int page = 1;
	private TextView tv_empty_text;
	private ImageView view_empty_img;
	/**
	 * 0为推荐进来
	 * 1为最新进来
	 */
	private int requestType = 0;
	/**
	 * Sent as the page size and also used to judge hasMore: only a page of exactly 20 items allows
	 * another request.
	 */
	private int pageSize = 20;
	GridLayoutManager layoutManager;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_more_protagonist;
	}

	@Override
	public void init() {
		errorDataView = new ErrorDataView(this, errorLayout);
		handler = new WeakHandler(Looper.getMainLooper());
		emptyLayout = (LinearLayout) recyclerView.getEmptyView();
		view_empty_img = (ImageView) emptyLayout.findViewById(R.id.view_empty_img);
		tv_empty_text = (TextView) emptyLayout.findViewById(R.id.tv_empty_text);
		emptyButton = (Button) emptyLayout.findViewById(R.id.btn_empty_button);
		// A missing extra counts as 0, so the title and the empty-state art fall back to the 0
		// variant.
		requestType = getIntent().getIntExtra("requestType", 0);
		toolbar.setTitle(requestType == 0 ? "推荐" : "最新");
		layoutManager = new GridLayoutManager(this,3);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Position 0 takes all 3 spans only in the non-0 mode and only once labels are
				// held; e.g. requestType 1 with 5 labels gives span 3 at position 0 and 1
				// everywhere else, while with no labels every cell is one third wide.
				return requestType != 0 && adapter.getLabels().size() >0 && position ==0 ? 3 : 1;
			}
		});
		recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(layoutManager);
		adapter = new NewestUserAdapter3(this, requestType);
		recyclerView.setAdapter(adapter);
		swipeRefreshLayout.setColorSchemeColors(mColors);
		swipeRefreshLayout.setOnRefreshListener(this);
		toolbar.setNavigationOnClickListener(LivestClickListener.create(this));
		recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView view, int newState) {
				super.onScrollStateChanged(view, newState);
				// Fires on any scroll state change once the last item is visible, e.g. with 40
				// items when position 39 shows; clearing canLoadMore first keeps repeated state
				// changes from scheduling a second load before finishLoading(false) reopens it.
				if (canLoadMore && hasMore
						&& ((layoutManager.findLastVisibleItemPosition() >= view.getAdapter().getItemCount() - 1)) && canLoadMore) {
					canLoadMore = false;
					handler.postDelayed(MoreProtagonistForLivestActivity.this::startLoadMore, 100);
				}
			}
		});
		// Returns false so scrolling and taps still reach the list; it only watches the vertical
		// drag distance from the touch-down point.
		recyclerView.setOnTouchListener(new View.OnTouchListener() {
			float downY = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						downY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						float currentY = event.getY();
						// Thresholds are in pixels and differ by direction: from a down at y 400,
						// moving to 520 (+120) or to 385 (-15) refreshes the tag group, while 450
						// (+50) or 395 (-5) does not. The check runs on every move event, so a
						// long drag calls refreshTagGroup many times.
						boolean b = currentY - downY > 100;
						boolean b1 = currentY - downY < -10;
						if (b | b1){
							adapter.refreshTagGroup();
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Locks out pull-to-refresh and shows the spinner, then waits another 200 ms, so a load-more
	 * request leaves about 300 ms after the scroll that triggered it.
	 */
	final void startLoadMore() {
		swipeRefreshLayout.setEnabled(false);
		swipeRefreshLayout.setRefreshing(true);
		handler.postDelayed(this::requestNextPage, 200);
	}

	final void requestNextPage() {
		requestList(false);
	}

	/**
	 * Logs a back event chosen by requestType before closing the screen.
	 */
	final void onBackClick(View v) {
			if (requestType == 0) {
				com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryRecommendBackBtn");
			} else {
				com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryNewPeopleBackBtn");
			}
			finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}

	@Override
	public void data() {
		// Only a call made while idle schedules a load; the error-view listener is registered on
		// every call regardless.
		if (refreshIdle) {
			refreshIdle = false;
			handler.postDelayed(LivestRefreshTask.create(this), 200);
		}
		errorDataView.setOnErrorDataListener(LivestRefreshListener.create(this));
	}

	/**
	 * Disables the swipe gesture while loading; the posted runnable asks for page 1 and, in the
	 * non-0 mode, for the label header at the same time.
	 */
	final void refreshFirstPage() {
		swipeRefreshLayout.setEnabled(false);
		swipeRefreshLayout.setRefreshing(true);

		//加载第一页
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestList(true);
				requestHotLabels();
			}
		}, 200);
	}


	@Override
	public void onRefresh() {
		// Ignored while a first-page load is still pending, so repeated swipes do not stack
		// requests.
		if (refreshIdle) {
			refreshIdle = false;
			handler.postDelayed(LivestStartRefreshTask.create(this), 100);
		}
	}

	/**
	 * Same lock-and-spinner steps as refreshFirstPage, but the labels are not requested again.
	 */
	final void startSwipeRefresh() {
		swipeRefreshLayout.setEnabled(false);
		swipeRefreshLayout.setRefreshing(true);
		handler.postDelayed(LivestReloadTask.create(this), 200);
	}

	final void reloadFirstPage() {
		requestList(true);
	}

	final void requestList(boolean refresh) {
		// A refresh resets the counter to 1; otherwise it advances before sending, e.g. from 2 to
		// 3, and onLivesFailed steps it back if that request fails.
		if (refresh) page = 1;
		else page++;
		if (refresh) {
			// The list is emptied before the response arrives, so during a refresh the grid shows
			// nothing until new items come in.
			adapter.clear();
		}
		Map<String, String> param = new HashMap<>();
		param.put("page", page + "");
		param.put("size", pageSize + "");
		ApiClient2.getLatestOpenLiveList(param)
				.compose(bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(LivestEmptyViewAction.create(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1() {
					@Override
					public void call(Object o) {
						onLivesLoaded((BaseResult<NewestUserEntity>) o);
					}

					public void onLivesLoaded(BaseResult<NewestUserEntity> baseResult) {
						// A null or not-ok result adds nothing and leaves hasMore as it was, but
						// still reaches finishLoading below.
						if (baseResult != null && baseResult.isOk()) {
							NewestUserEntity result1 = baseResult.getResult();
							if (result1 != null && result1.liveList.size() > 0) {
								//加入到列表
								adapter.addAllLast(baseResult.getResult().liveList);
							}
							if (refresh) {
								refreshIdle = true;
							} else {
								canLoadMore = true;
							}
							// For example, 20 items gives hasMore true; 13 or 0 gives false, which
							// stops further scroll-triggered loads until a refresh.
							hasMore = result1 != null && result1.liveList.size() > 0 && result1.liveList.size() == pageSize;
							finishLoading(refresh);
						}
						finishLoading(refresh);
					}
				}, new Action1() {
					@Override
					public void call(Object o) {
						onLivesFailed((Throwable) o);
					}

					public void onLivesFailed(Throwable throwable) {
						// On failure the list is left as it is, a failed next page is counted back,
						// and the flags and spinner are reset.
						if (!refresh) page--;
						finishLoading(refresh);
					}
				});
	}

	final void updateEmptyView() {
		// With an empty list, the image and text are picked by requestType and the button is
		// hidden; otherwise the whole empty layout is hidden.
		if (adapter.getList().size() == 0) {
			view_empty_img.setImageResource(requestType == 0 ? R.drawable.discover_tuijian_img_empty : R.drawable.discover_xinren_img_empty);
			tv_empty_text.setText(requestType == 0 ? getString(R.string.empty_text_no_tuijian) : getString(R.string.empty_text_no_new));
			emptyButton.setText(R.string.empty_button_text);
			emptyButton.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}
	
	private void updateErrorView(boolean isNetworkError) {
		// Acts only on an empty adapter: a network error shows the error layout, and any other
		// case shows the no-data view with errorLayout kept hidden.
		if (adapter.getItemCount() == 0 && adapter.getList().size() == 0) {
			if (!isNetworkError) {
				errorDataView.showNoData(CommonUtils.dp2pxSigned(mContext, 250), 0,
						getString(R.string.protagonist_cur_no_data));
				errorLayout.setVisibility(View.GONE);
			} else {
				errorDataView.showError(ErrorDataView.TYPE_NET_ERROR);
				errorLayout.setVisibility(View.VISIBLE);
			}
		} else {
			errorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reopens the gate for the kind of load that ended, then posts the spinner stop after 300 ms.
	 */
	private void finishLoading(boolean refresh) {
		if (refresh) refreshIdle = true;
		else canLoadMore = true;
		handler.postDelayed(LivestStopRefreshTask.create(this), 300);
	}

	/**
	 * Undoes the lock set by startLoadMore, refreshFirstPage and startSwipeRefresh.
	 */
	final void stopSwipeRefresh() {
		swipeRefreshLayout.setEnabled(true);
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onItemClick(View view, int position, NewestUserEntity.NewestUser entity) {
		// The event name depends on the entry mode; the user info request uses the entry's numeric
		// id as a string.
		if (requestType == 0){
			com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryRecommendSmallPicture");
		}else {
			com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryNewPeopleSmallPicture");
		}
			CommonUtils.postUserInfoRequest(String.valueOf(entity.id));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start here and the page end in onPause use the same names, so each visible
		// period is reported as a pair.
		AnalyticsHelper.onPageStart("found_newest");
		com.umeng.analytics.MobclickAgent.onPageStart("推荐及新人页面");
		AppPrefs.setSessionId(MoreProtagonistForLivestActivity.class.getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd("found_newest");
		com.umeng.analytics.MobclickAgent.onPageEnd("推荐及新人页面");
	}

	/** 加载数据 */
	private void requestHotLabels() {
		// Labels exist only in the non-0 mode; up to 100 are asked for in one page.
		if (requestType != 0) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", "1");
			params.put("size", "100");
			ApiClient2.getHotLabels(params).subscribe(new Action1() {
				@Override
				public void call(Object o) {
					onHotLabelsLoaded((BaseResult<HotLabelsEntity>) o);
				}

				public void onHotLabelsLoaded(BaseResult<HotLabelsEntity> result) {
					// A non-empty list makes getSpanSize widen position 0; an empty or missing
					// list hides the header, if its holder has been created.
					if (result != null && result.result != null && result.result.hotLabelList != null && result.result.hotLabelList.size() > 0) {

						adapter.addLabels(result.result.hotLabelList);
					} else {
						if (adapter.headerHolder != null) adapter.hideHeader();
					}
				}
			}, new Action1() {
				@Override
				public void call(Object o) {
					onHotLabelsFailed((Throwable) o);
				}

				public void onHotLabelsFailed(Throwable throwable) {
					if (adapter.headerHolder != null) adapter.hideHeader();
				}
			});
		}
	}
}
