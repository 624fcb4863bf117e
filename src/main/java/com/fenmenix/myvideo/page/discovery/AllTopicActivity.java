/*
 * Lists topic labels in a two-column vertical staggered grid, with pull-to-refresh, and opens
 * TopicDetailActivity for a tapped label. init sets up the toolbar, refresh layout and adapter,
 * then calls loadTopics. Both the first load and onRefresh go through loadTopics, whose callbacks
 * replace the adapter content and stop the refresh spinner. onResume and onPause report page start
 * and end to the analytics agent.
 */
package com.fenmenix.myvideo.page.discovery;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.page.discovery.adapter.TopicLabelAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.MyStaggeredGridLayoutManager;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseActivity;

import java.util.List;

public class AllTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<LabelEntity.Result> {
    @BindView(R.id.rv_activity_list)
    RecyclerView rv_activity_list;
    @BindView(R.id.srl_activitylist_ref)
    SwipeRefreshLayout srl_activitylist_ref;
    @BindView(R.id.toolbar)
    Toolbar toolBar;

    /**
     * Created in init; its content is replaced only in handleResult.
     */
    private TopicLabelAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_activitilist;
    }

    @Override
    public void init() {
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the back-button event before the screen closes.
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "DiscoveryLabelActivityBackBtn");
                finish();
            }
        });
        toolBar.setTitle(this.getResources().getString(R.string.text_wonderful_tag));
        srl_activitylist_ref.setOnRefreshListener(this);
        // mColors comes from BaseActivity.
        srl_activitylist_ref.setColorSchemeColors(mColors);
        adapter = new TopicLabelAdapter(this, this);
        // Two vertical spans; the 48dp value is converted to pixels for the current density before
        // being passed in.
        rv_activity_list.setLayoutManager(new MyStaggeredGridLayoutManager(this, 2, StaggeredGridLayoutManager.VERTICAL, CommonUtils.dp2pxInt(this, 48)));
        rv_activity_list.setAdapter(adapter);
        loadTopics();
    }

    /**
    * 网络服务----网络请求
    */
    private void loadTopics() {
        // The spinner is turned on by hand so the first load, which no swipe starts, also shows
        // progress.
        srl_activitylist_ref.setRefreshing(true);
        // Subscribes with next, error and completion callbacks; the spinner is stopped either by
        // handleError or by hideRefreshing when the stream completes.
        ApiClient.getLabelList()
                .subscribe(this::handleResult,
                        this::handleError,
                        this::hideRefreshing);
    }

    final void handleResult(BaseResult<List<LabelEntity.Result>> result) {
        // When the result is not ok, the current items stay and only the spinner stops on
        // completion.
        if (result.isOk()) {
            // Clearing first makes a refresh replace the list instead of appending to it.
            adapter.clear();
            adapter.addAllLast(result.result);
        }
    }

    final void handleError(Throwable error) {
        // Shows the throwable's message as a toast.
        showToast(error.getMessage());
        srl_activitylist_ref.setRefreshing(false);
    }

    final void hideRefreshing() {
        srl_activitylist_ref.setRefreshing(false);
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View itemView, int position, LabelEntity.Result data) {
        Intent intent = new Intent();
        // The label name goes to the detail screen as the "labelTitle" extra.
        intent.putExtra("labelTitle", data.name);
        intent.setClass(itemView.getContext(), TopicDetailActivity.class);
        // The tapped view's context starts the activity.
        itemView.getContext().startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadTopics();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each start is paired with the end call in onPause, so the visible time of this page is
        // measured.
        com.umeng.analytics.MobclickAgent.onPageStart("所有标签页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("所有标签页面");
    }
}
