/*
 * Lists the live activities the user has taken part in, loaded with ApiClient.getMyActions into a
 * RecyclerView that supports pull-to-refresh. Every load, whether the first one, a pull or a
 * retry, is posted through delayHandler with a 100 ms delay; it then shows the spinner and calls
 * requestActionList, which stops the spinner when the request ends. A result either fills the
 * adapter or shows the no-data layout. A failure shows the same layout with a retry image, and
 * tapping that image reloads the list. Tapping a row opens the detail page for that activity's id.
 */
package com.fenmenix.myvideo.page.discovery;

import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.MyActionListEntity;
import com.fenmenix.myvideo.page.discovery.adapter.MyActionAdapter;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AllActionListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {

    @ViewInject(R.id.refLayout)
    private SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.rc_action)
    private RecyclerView actionRecyclerView;

    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.rl_noData)
    private RelativeLayout noDataLayout;

    @ViewInject(R.id.noDataIv)
    private ImageView noDataImage;

    @ViewInject(R.id.tv_noData)
    private TextView tv_noData;
    MyActionAdapter actionAdapter;
    /**
     * Runs every delayed load or reload.
     */
    private WeakHandler delayHandler = new WeakHandler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_allaction;
    }

    @Override
    public void init() {
        initView();
        initData();
    }

    private void initView() {
        if (isTranslucentStatus()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        mToolbar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
        mToolbar.setNavigationOnClickListener(this::onBackClick);

        actionAdapter = new MyActionAdapter(mContext, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        actionRecyclerView.setLayoutManager(linearLayoutManager);

        actionRecyclerView.setAdapter(actionAdapter);

        refreshLayout.setColorSchemeColors(mColors);
        refreshLayout.setOnRefreshListener(this);
        // The retry image sends its clicks to onClick; it is only visible after showLoadError.
        noDataImage.setOnClickListener(this);
    }

    final void onBackClick(View view) {
        finish();
    }

    private void initData() {
        delayHandler.postDelayed(this::beginRefresh, 100);
    }

    final void beginRefresh() {
        refreshLayout.setRefreshing(true);
        requestActionList();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Uses the same 100 ms delayed path as the first load.
        delayHandler.postDelayed(this::beginRefresh, 100);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        Intent i = new Intent(mContext, NewLiveActivityListDetailActivity.class);
        // The cast assumes the adapter always passes a MyActionListEntity.MyActionEntity as the
        // item.
        i.putExtra("liveActivityId", ((MyActionListEntity.MyActionEntity) data).id);
        startActivity(i);
    }


    final void requestActionList() {
        ApiClient.getMyActions()
                .compose(bindLifecycle())
                .doOnTerminate(this::stopRefresh)
                .subscribe(this::showActionList, this::showLoadError);
    }

    final void stopRefresh() {
        refreshLayout.setRefreshing(false);
        // Turns the refresh layout back on so the next pull can start.
        refreshLayout.setEnabled(true);
    }

    final void showActionList(BaseResult response) {
        // The result is cast to a raw List; a null result and an empty list both lead to the
        // no-data branch.
        if (response.result != null && ((List) response.result).size() > 0) {
            actionAdapter.clear();
            actionAdapter.addAllLast((List) response.result);
            noDataLayout.setVisibility(View.GONE);
            noDataImage.setVisibility(View.GONE);

        } else {
            actionAdapter.clear();
            noDataImage.setVisibility(View.GONE);
            tv_noData.setText(R.string.partin_live_not_exist);
            noDataLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Does not clear the adapter, so rows from an earlier load stay in the list behind the error
     * layout.
     */
    final void showLoadError(Throwable e) {
        noDataImage.setVisibility(View.VISIBLE);
        tv_noData.setText(R.string.partin_live_net_error_retry);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noDataIv:
                // The retry goes through the same 100 ms delay before reloadActions shows the
                // spinner and sends the request again.
                delayHandler.postDelayed(this::reloadActions, 100);
                break;
        }
    }

    final void reloadActions() {
        refreshLayout.setRefreshing(true);
        requestActionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("用户参与的直播活动");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户参与的直播活动");
    }

}
