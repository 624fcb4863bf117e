/*
 * Lists nearby entries in a three-column grid, asking the server page by page with the location
 * stored in preferences. init wires pull-to-refresh and load-more listeners into the
 * SuperRecyclerView and requests page 1 at once, before location updates are started.
 * requestNearby keeps page and hasMore in step with each response: a refresh restarts at page 1,
 * and a load-more advances the page and steps it back on error. Tapping an entry posts a room
 * intent on the event bus instead of starting it here.
 */
package com.fenmenix.myvideo.page.discovery;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.NearEntity;
import com.fenmenix.myvideo.page.discovery.adapter.NearAdapter;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.LocationManager2;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class NearActivity extends BaseActivity implements ItemClickListener<NearEntity> {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.srv_list)
	SuperRecyclerView superRecyclerView;
	View emptyView;
	NearAdapter adapter;
	ImageView view_empty_img;
	TextView tv_empty_text;
	/**
	 * hasMore turns false only when a page comes back empty, and a refresh sets it true again.
	 */
	private int page = 1;
	private int pageSize = 10;
	private boolean hasMore = true;


	@Override
	public int getLayoutResId() {
		return R.layout.activity_near;
	}

	@Override
	public void init() {
		toolbar.setNavigationOnClickListener(NearActivityClickListener.create(this));
		superRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
		emptyView = superRecyclerView.getEmptyView();
		view_empty_img = (ImageView) emptyView.findViewById(R.id.view_empty_img);
		tv_empty_text = (TextView) emptyView.findViewById(R.id.tv_empty_text);
		// Each cell gets a third of the screen width, e.g. a screen 1080 px wide gives 360 px
		// cells.
		adapter = new NearAdapter(this, CommonUtils.getScreenWidth(Appli.getContext()) / 3);
		superRecyclerView.setAdapter(adapter);
		superRecyclerView.setRefreshListener(NearRefreshListener.create(this));
		superRecyclerView.setRefreshingColor(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
		// pageSize (10) is only passed to the load-more listener setup; the requests themselves
		// ask for 20 rows.
		superRecyclerView.setupMoreListener(NearLoadMoreListener.create(this), pageSize);
		// The first page is requested with whatever location is already stored, since
		// startLocation runs only afterwards.
		requestNearby(true);
		LocationManager2.getInstance().startLocation();
	}

	final void onBackClick(View view) {
		com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryNearBackBtn");
		finish();
	}

	final void reloadFirstPage() {
		requestNearby(true);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The three counts are ignored; the only gate is hasMore, so loading stops after an empty
	 * page.
	 */
	final void onLoadMoreTriggered(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		if (hasMore)
			requestNearby(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onPageStart("found_nearby");
		com.umeng.analytics.MobclickAgent.onPageStart("附近页面");
		AppPrefs.setSessionId(NearActivity.class.getName());

	}

	/**
	 * Synchronized with undoPageAdvance so the page counter is changed by one caller at a time.
	 */
	private synchronized void requestNearby(boolean pullToRefresh) {
		if (pullToRefresh) {
			page = 1;
			hasMore = true;
		} else {
			page++;
		}
		Map<String, String> param = new HashMap<String, String>();
		LocationEntity locationEntity = AppPrefs.getLocation(getContext());
		param.put("userLongitude", locationEntity.longitude);
		param.put("userLatitude", locationEntity.latitude);
		param.put("page", String.valueOf(page));
		param.put("rows", String.valueOf(20));
		// A null list after extraction is filtered out, so nothing is added or replaced; doOnError
		// runs before the error handler, so the page is stepped back first.
		ApiClient.getNearList(param).compose(bindToLifecycle()).map(ResultExtractFunc.getInstance())
				.doOnTerminate(NearReloadAction.create(this))
				.filter(list -> isNonNull((List) list))
				.doOnError(throwable -> {
					if (!pullToRefresh) undoPageAdvance();
				})
				.subscribe(list -> updateList(pullToRefresh, (List) list), NearThrowableAction.create(this));
	}

	/**
	 * Never goes below 1; e.g. a failed page 3 returns the counter to 2, so the next load-more
	 * asks for page 3 again.
	 */
	private synchronized void undoPageAdvance() {
		if (page > 1) page--;
	}

	final void scheduleEmptyCheck() {
		// Emits once after 300 ms on the main thread, bound to the lifecycle, and drops its
		// errors.
		Observable.just(1).delay(300, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(NearIntegerAction.create(this), NearActivity::ignoreError);
		// Runs at once, not after the 300 ms delay.
		if (adapter.getItemCount() == 0) {
			tv_empty_text.setText(R.string.near_no_data);
		}
	}

	/**
	 * The emitted value is not read; this only stops both the refresh and the load-more
	 * indicators.
	 */
	final void onRefreshDone(Integer o) {
		superRecyclerView.setRefreshing(false);
		superRecyclerView.hideMoreProgress();
	}

	static void ignoreError(Throwable throwable) {
	}

	static Boolean isNonNull(List list) {
		return list != null;
	}

	final void updateList(boolean pullToRefresh, List list) {
		// For example, a page of 7 items keeps hasMore true; only a page of 0 items sets it false.
		hasMore = !(list.size() <= 0);
		// A refresh replaces the whole list; a later page is appended.
		if (pullToRefresh) adapter.replaceAll2(list);
		else adapter.addAllLast(list);
	}

	final void showError(Throwable throwable) {
		showToast(throwable.getMessage());
	}

	@Override
	public void onItemClick(View view, int position, NearEntity entity) {
		Intent intent2 = new Intent();
		com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryNearCover");
		intent2.putExtra("roomId", entity.id);
		intent2.putExtra("isBackHome", true);
		intent2.putExtra("type", "live");
		// The intent is not started here but posted under the getinfo_fromnet_observable tag,
		// carrying the entry id as roomId.
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		EventBusHolder.getInstance().post("getinfo_fromnet_observable", intent2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd("found_nearby");
		com.umeng.analytics.MobclickAgent.onPageEnd("附近页面");
	}
}
