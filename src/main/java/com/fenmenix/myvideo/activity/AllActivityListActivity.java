/*
 * Shows a vertical list of activities fetched from the network and opens a detail screen for the
 * one tapped. init sets up the toolbar's back button, the adapter, the layout manager, the refresh
 * listener and the item animator, then calls getData for the first load. getData requests the
 * group with groupType "1" and appends each result to listAdapter. Because getData only appends,
 * onRefresh clears the adapter before fetching again. Page analytics start in onResume and end in
 * onPause.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.ActivityListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.ActionListEntity;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.base.SlideInOutTopItemAnimator;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AllActivityListActivity extends BaseActivity implements OnRecycleItemClickListener<ActionEntity>, SwipeRefreshLayout.OnRefreshListener {


    @ViewInject(R.id.rv_activity_list)
    private RecyclerView rv_activity_list;
    @ViewInject(R.id.srl_activitylist_ref)
    private SwipeRefreshLayout srl_activitylist_ref;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    private ActivityListAdapter listAdapter;


    @Override
    public int layoutID() {
        return R.layout.activity_activitilist;
    }

    @Override
    public void init() {
        //设置toolsbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_btn);
        toolbar.setNavigationOnClickListener(v -> finish());//返回事件

        listAdapter = new ActivityListAdapter(AllActivityListActivity.this,AllActivityListActivity.this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AllActivityListActivity.this);
        rv_activity_list.setLayoutManager(layoutManager);
        rv_activity_list.setAdapter(listAdapter);

        /**
         * 设置刷新监听器
         */
        srl_activitylist_ref.setOnRefreshListener(this);

        //设置recyclerview的item动画

        rv_activity_list.setItemAnimator( new SlideInOutTopItemAnimator(rv_activity_list));
        // The first load runs only after the adapter is attached, because the success callback
        // writes straight into listAdapter.
        getData();

    }

    @Override
    public void onClick(View v) {

    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("groupType", "1");

        ApiClient.getActivitys(AllActivityListActivity.this, map,
                NetConfig.Find.FIND_ACTION_ALL_GROUP)
                .subscribe(actionListEntity -> {
                            // This appends rather than replaces, so calling getData again without
                            // clearing first would show every item twice.
                            listAdapter.appendToList(actionListEntity.getResult());

                        },
                        error -> {
                            showToast(error.getMessage());
                            // The spinner is stopped on both error and completion, so a failed
                            // pull-to-refresh does not leave it spinning.
                            srl_activitylist_ref.setRefreshing(false);
                        },
                        () ->srl_activitylist_ref.setRefreshing(false)
                );
    }

    @Override
    public void onItemClick(View view, int Position, ActionEntity object) {
        Bundle bundle = new Bundle();
        // The detail screen gets the title and id under these string keys, so renaming a key here
        // means changing it wherever the bundle is read.
        bundle.putString("ACTION_NAME", object.getTitle());
        bundle.putString("ACTION_ID",object.getId() );
        openActivity(ActivityListDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // The adapter is emptied first because getData only appends to it.
        listAdapter.clear();
        getData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name has to match the one passed to onPageEnd so the SDK can pair the start and
        // end of this page.
        MobclickAgent.onPageStart("所有活动页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("所有活动页面");
        MobclickAgent.onPause(this);
    }



}
