/*
 * Lists "show" videos fetched as one batch of at most MAX_SIZE items, and opens a detail screen
 * when an item that has a video id is tapped. layoutID returns 0, so after() builds the
 * RefRecyclerView in code and makes it the whole content view. init then configures the widget,
 * and data() starts the first load through getData. A refresh clears the adapter and fetches
 * again, and the loading indicator ends in the error or completion callback. onResume and onPause
 * report the start and end of the page to analytics under the same page name.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenmenix.myvideo.adapter.ShowVideoAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ShowVideoEntity;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ShowVideoActivity extends BaseActivity implements RefRecyclerView.OnRefreshListener, OnRecycleItemClickListener<ShowVideoEntity.Show>, RefRecyclerView.OnNavigationClickListener {
    /**
     * Sent as the "count" request parameter, so a single load returns at most this many items.
     */
    private static final int MAX_SIZE = 200;

    private RefRecyclerView mRefRecyclerView;
    private ShowVideoAdapter showVideoAdapter;
    /**
     * Sent as the "timestamp" request parameter.
     */
    private String timestamp;

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    protected void after() {
        super.after();
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
    }

    @Override
    public void init() {
        mRefRecyclerView.setTitle("我拍秀");
        setSupportActionBar(mRefRecyclerView.getToolbar());

        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setOnNavigationClickListener(this);

        showVideoAdapter = new ShowVideoAdapter(this, this);
        mRefRecyclerView.setAdapter(showVideoAdapter);

    }

    @Override
    public void data() {
        mRefRecyclerView.startRefreshing(this::getData);
    }

    final void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("count", String.valueOf(MAX_SIZE));
        // Each response is reduced to its result list and appended to the adapter. Stopping the
        // refresh is left to the error and completion callbacks.
        ApiClient.getShowVideoList(this, map, NetConfig.Find.GET_SHOW_LIST)
                .map(result -> result.result)
                .subscribe(showVideoAdapter::appendToList,
                        error -> {
                            mRefRecyclerView.resetLoadMoreState();
                            mRefRecyclerView.stopRefreshDelayed();
                            showToast(error.getMessage());
                        },
                        () -> {
                            mRefRecyclerView.resetLoadMoreState();
                            mRefRecyclerView.stopRefreshDelayed();

                        }
                );
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // getData only appends, so the adapter is cleared first to avoid duplicate rows.
        showVideoAdapter.clear();
        getData();
    }

    @Override
    public void onItemClick(View view, int Position, ShowVideoEntity.Show show) {
        // Items without a video id do nothing when tapped.
        if (!TextUtils.isEmpty(show.videoId)) {
            Intent intent = new Intent();
            intent.setClass(mActivity, ShowVideoDetailActivity.class);
            intent.putExtra("videoId", "" + show.videoId);
            intent.putExtra("refVideoId", show.refVideoId);
            intent.putExtra("title", show.title);
            intent.putExtra("content", show.description);
            // Builds a comma-separated id list. Users with ids 5, 8 and 13 give "5,8,13". The
            // length check keeps a comma off the front. userIdsNum carries the same count.
            StringBuffer userIds = new StringBuffer();

            for (int i = 0; i < show.userList.size(); i++) {
                if (userIds.length() != 0) {
                    userIds.append(",");
                }
                userIds.append(show.userList.get(i).getId());
            }

            intent.putExtra("userIds", userIds.toString());
            intent.putExtra("userIdsNum", show.userList.size());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("我拍秀列表页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我拍秀列表页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onNavigationClick() {
        finish();
    }
}
