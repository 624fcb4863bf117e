/*
 * Shows every topic in a two-column staggered grid loaded by ApiClient.getDefaultLabel, and opens
 * LabelActivity for a tapped topic. It uses the same layout and view ids as the activity list
 * screen. getData turns the spinner on itself. On an ok response it clears the adapter and then
 * appends, so the first load and each pull-to-refresh replace the whole list, while a response
 * that is not ok keeps the old items. The spinner is turned off on error or on completion, and
 * page analytics are bracketed by onResume and onPause.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.TopicAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.util.MyStaggeredGridLayoutManager;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class AllTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,OnRecycleItemClickListener<LabelEntity.Result> {


    @ViewInject(R.id.rv_activity_list)
    private RecyclerView rv_activity_list;
    @ViewInject(R.id.srl_activitylist_ref)
    private SwipeRefreshLayout srl_activitylist_ref;
    @ViewInject(R.id.toolbar)
    private Toolbar toolBar;
    private TopicAdapter topicAdapter;

    @Override
    public int layoutID() {
        // This reuses the activity list layout, which is why the view fields keep the
        // rv_activity_list and srl_activitylist_ref ids.
        return R.layout.activity_activitilist;
    }

    @Override
    public void init() {

        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.mipmap.back_btn);
        toolBar.setNavigationOnClickListener(v -> finish());//返回事件
        toolBar.setTitle("所有话题");
        srl_activitylist_ref.setOnRefreshListener(this);  //刷新
        srl_activitylist_ref.setColorSchemeResources(R.color.color_91c41f);


        topicAdapter = new TopicAdapter(this,this);
        // The grid has two vertical columns; the last argument is 48 dp converted to pixels by
        // Utils.dip2px for the current screen.
        rv_activity_list.setLayoutManager(new MyStaggeredGridLayoutManager(this, 2, StaggeredGridLayoutManager.VERTICAL, Utils.dip2px(this, 48)));
        rv_activity_list.setAdapter(topicAdapter);

        getData();

    }

    private void getData() {
        // Turning the spinner on here makes the first load show it too, not only pull-to-refresh.
        srl_activitylist_ref.setRefreshing(true);
        ApiClient.getDefaultLabel(this)
                .subscribe(list -> {
                            // The list is replaced only when the response is ok; otherwise the
                            // current items stay and the completion callback still stops the
                            // spinner.
                            if (list.isOk()) {
                                topicAdapter.clear();  //清空全部的数据
                                topicAdapter.appendToList(list.result);
                            }
                        },
                        error -> {
                            showToast(error.getMessage());
                            srl_activitylist_ref.setRefreshing(false);
                        },
                        () -> srl_activitylist_ref.setRefreshing(false)
                );
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int Position, LabelEntity.Result object) {
        Intent intent = new Intent();
        intent.putExtra("extra_title", object.name);
        intent.setClass(mActivity, LabelActivity.class);
        // The flag goes in as the string "true", not a boolean, so LabelActivity has to read it as
        // a string extra.
        intent.putExtra("ACTION_ACTIVITY","true");//判断是从哪个页面跳转地话题页面
        mActivity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Unlike the activity list, nothing is cleared here; getData clears the adapter itself,
        // and only after a successful response.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("所有话题页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("所有话题页面");
        MobclickAgent.onPause(this);
    }
}
