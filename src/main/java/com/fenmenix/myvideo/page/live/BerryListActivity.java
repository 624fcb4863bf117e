/*
 * Shows a paged list of berry messages for the user whose id comes from the launching intent.
 * Loading runs through a ReLiveRefreshController: onRefresh delegates to it, and its
 * onLoadRequested callback calls loadBerries, which fetches one page and turns each message into a
 * ViewerEntity for BerryListAdapter. The page counter is shared state across these calls: it is
 * reset on refresh, advanced for a further page, and rolled back when that page fails. An empty or
 * failed list gets a placeholder item, and closing one's own list posts a bus event.
 */
package com.fenmenix.myvideo.page.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.MyMessageEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.live.adapter.BerryListAdapter;
import com.fenmenix.myvideo.page.live.message.ViewerEntity;
import com.fenmenix.myvideo.page.other.relive.ReLiveRefreshController;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.bus.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class BerryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BerryListAdapter.BerryCallback, ReLiveRefreshController.ScrollCallback {

    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar) LiveToolbar toolbar;
    @BindView(R.id.abl_ref) SwipeRefreshLayout abl_ref;
    @BindView(R.id.abl_recycle) RecyclerView abl_recycle;

    private String userId;
    /**
     * One-based page index. It is advanced before a load-more request and decremented again if
     * that request fails, so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Number of items requested per page, passed unchanged to the API call.
     */
    private int size = 20;

    /**
     * Set in init by comparing userId with the current user; it picks the toolbar title, is copied
     * into every row's selected flag, and decides whether finish posts the bus event.
     */
    private boolean isMine;
    private LinearLayoutManager layoutManager;
    private BerryListAdapter adapter;
    private ReLiveRefreshController loadHelper;
    protected int[] mColors;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berry_list);
        // Must be loaded before init, which hands these colors to the refresh layout.
        mColors = getResources().getIntArray(R.array.colors_refresh);
        init();
    }

    /**
     * 初始化相应数据
     */
    public void init() {
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // May be null if the extra is absent; it is passed as is to both the current-user check
        // and the API request.
        userId = intent.getStringExtra("userId");
        //RecycleVeiw处理
        abl_recycle.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(Appli.getContext());
        abl_recycle.setLayoutManager(layoutManager);

        //SwipeRefreshLayout设置
        abl_ref.setColorSchemeColors(mColors);
        abl_ref.setOnRefreshListener(this);

        //绑定适配器和RecyelView
        adapter = new BerryListAdapter(this);
        abl_recycle.setAdapter(adapter);

        // Built after the layout manager and adapter exist, because it takes the layout manager
        // and its scroll listener is attached to the list right after.
        loadHelper = new ReLiveRefreshController(abl_ref, layoutManager, this);
        abl_recycle.addOnScrollListener(loadHelper.getScrollListener());
        toolbar.setNavigationLeftOnClickListener(this::onBackClick);
        isMine = CommonUtils.isCurrentUser(this, userId);
        if (isMine ) {
            toolbar.setTitle(getString(R.string.mine_my_berry_title));
        } else {
            toolbar.setTitle(getString(R.string.mine_ta_berry_title));
        }
        // Starts the first load through the same path that pull-to-refresh uses.
        onRefresh();
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        loadHelper.onRefresh();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onUserClick(String id) {
        Intent intent = new Intent(this, OtherFriendCircleActivity.class);
        intent.putExtra("userId", id);
        startActivity(intent);
    }

    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    private void loadBerries(final boolean refresh) {
        if (refresh) {
            // A refresh clears the adapter before the request, so old rows vanish at once. For
            // example, after three pages page is 3; loading more sets it to 4, while a refresh
            // sets it back to 1.
            page = 1;
            adapter.clearAll();
        } else {
            page += 1;
        }
        // Results are handled on the main thread, and bindToLifecycle ties the subscription to the
        // activity's lifecycle, so adapter updates happen on the UI thread.
        ApiClient2.getMessage("getBerryMessList", page, size, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> onBerryResult(refresh, result),
                        throwable -> onBerryError(refresh, throwable));
    }

    final void onBerryResult(boolean refresh, BaseResult result) {
        if (result.isOk()) {
            MyMessageEntity entity = (MyMessageEntity) result.getResult();
            List<ViewerEntity> dataList = new ArrayList<>();
            List<MyMessageEntity.Message> berries = entity.messList;
            ViewerEntity bean;
            MyMessageEntity.Message m;
            for (int i = 0; i < berries.size(); i++) {
                m = berries.get(i);
                bean = new ViewerEntity();
                bean.type = 1;
                bean.id = m.userId;
                bean.nickName = m.name;
                bean.avatarUrl = ImageUrls.buildImageUrl(m.pic, ImageUrls.ImageSize.SMALL);
                // The message's creation date is stored in bgUrl, and selected repeats isMine, so
                // every row on one screen gets the same value.
                bean.bgUrl = m.createDate;
                bean.selected = this.isMine;
                dataList.add(bean);
            }
            adapter.addAll(dataList);
            // resetFlag is called on success, failure and error alike, each time with the refresh
            // flag of the request.
            loadHelper.resetFlag(refresh);
            // Called after the rows are added, so the placeholder appears only if the page brought
            // no items.
            updateEmptyState(false);
        } else {
            showToast(result.msg);
            // Undoes the advance made in loadBerries: if page went from 2 to 3 and the request
            // failed, page returns to 2.
            if (!refresh) {
                page -= 1;
            }
            loadHelper.resetFlag(refresh);
            updateEmptyState(true);
        }
    }

    final void onBerryError(boolean refresh, Throwable t) {
        showToast(t.getMessage());
        if (!refresh) {
            page -= 1;
        }
        loadHelper.resetFlag(refresh);
        updateEmptyState(true);
    }

    @Override
    public void onLoadRequested(boolean refresh) {
        loadBerries(refresh);
    }

    // Shows a placeholder item for an empty or failed list
    private void updateEmptyState(boolean error) {
        int itemCount = 0;
        int listSize = 0;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
            listSize = adapter.getList().size();
        }
        ViewerEntity bean = new ViewerEntity();
        bean.isError = error;
        if (itemCount == 0 && listSize == 0) {
            if (!error) {
                bean.noDataIvSize = CommonUtils.dp2pxSigned(Appli.getContext(), 100.0F);
                bean.noDataIvResId = R.mipmap.no_message;
                bean.noDataTvStr = getString(R.string.berry_no_data_str);
                bean.noDataBtnWidth = 0;
                bean.noDataBtnHeight = 0;
                bean.noDataBtnStr = "";
            } else {
                bean.errorStatus = 16;
            }
            adapter.addItem(bean, 0);
        } else {
            adapter.hideEmptyView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the controller's work after the base class has torn down.
        loadHelper.cancelAll();
    }

    @Override
    public void finish() {
        super.finish();
        if (isMine) {
            // Only a user viewing their own list posts true under this key; this also runs on the
            // toolbar back button, which calls finish.
            RxBus.getInstance().post("ref_mine_observable", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each page-start here has a matching page-end in onPause, and both analytics services are
        // notified.
        AnalyticsHelper.onPageStart("me_strawberry");
        com.umeng.analytics.MobclickAgent.onPageStart("草莓列表页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd("me_strawberry");
        com.umeng.analytics.MobclickAgent.onPageEnd("草莓列表页面");
    }
}
