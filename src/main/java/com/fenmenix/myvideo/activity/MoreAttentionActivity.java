/*
 * Shows a list of recommended users to follow, built on a RefRecyclerView that supplies both the
 * toolbar and the list. before creates that view, init builds the adapter and error view, and data
 * wires the listeners and starts the first load, so data relies on objects made by the two earlier
 * steps. Each load clears the adapter and refills it from ApiClient.getRecommendList, then
 * switches between the list and the error view. Follow actions come back from the adapter through
 * the MoreAttentionListener callbacks and update the isAttention flags of the adapter's rows.
 */
package com.fenmenix.myvideo.activity;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MoreAttentionListAdapter;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 你可能感兴趣的主角页面
 */
public class MoreAttentionActivity  extends BaseActivity implements RefRecyclerView.OnRefreshListener,MoreAttentionListAdapter.MoreAttentionListener,RefRecyclerView.OnNavigationClickListener {

    private MoreAttentionListAdapter mMoreAttentionListAdapter;
    private RefRecyclerView mRefRecyclerView;
    private MenuItem mMenuItem;
    /**
     * Read from the is_back_to_main intent extra. When it is true, the toolbar gets a skip item
     * and leaving the screen opens MainPageActivity.
     */
    private boolean isBackToMain = false;
    private ErrorDataView mErrorDataView;

    @Override
    public void before() {
        super.before();
        // The list widget is the whole content view, and layoutID below returns 0.
        mRefRecyclerView= new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
    }

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void init() {
        mMoreAttentionListAdapter = new MoreAttentionListAdapter(this);
        isBackToMain = getIntent().getBooleanExtra("is_back_to_main",false);
        // The error view is tied to mRefRecyclerView, so it can only be created after before has
        // run.
        mErrorDataView = new ErrorDataView(this,mRefRecyclerView);
    }

    @Override
    public void data() {
        mRefRecyclerView.setTitle("你可能感兴趣的主角");
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setOnRefreshListener(this);
        mMoreAttentionListAdapter.setMoreAttentionListener(this);
        mRefRecyclerView.setOnNavigationClickListener(this);
        mRefRecyclerView.setAdapter(mMoreAttentionListAdapter);
        // The first load and the error view's retry both run as a full refresh.
        mRefRecyclerView.startRefreshing(() -> getRecommendDataList(true));
        mErrorDataView.setOnErrorDataListener(() -> getRecommendDataList(true));
        if (isBackToMain) {
            mRefRecyclerView.getToolbar().inflateMenu(R.menu.menu_skip);
            mMenuItem = mRefRecyclerView.getToolbar().getMenu().findItem(R.id.skipBtn);
            // The skip item goes through onBackPressed, so it also opens MainPageActivity.
            // Returning false leaves the click unconsumed.
            mMenuItem.setOnMenuItemClickListener((menuItem) -> {
                onBackPressed();
                return false;
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        getRecommendDataList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("你可能感兴趣的主角页面"); //统计页面
        MobclickAgent.onResume(this);
        // This check runs on every resume, so a logout made elsewhere closes this screen when it
        // comes back to the front.
        if (!SettingPreference.isLogin(this)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("你可能感兴趣的主角页面"); //统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * 获取推荐List
     */
    private void getRecommendDataList(boolean isRef) {
        // With isRef true, the old rows are dropped before the request, so only the fresh result
        // is shown. Every caller here passes true.
        if(isRef){
            mMoreAttentionListAdapter.clear();
        }
        ApiClient.getRecommendList(this)
                .subscribe( (o) ->  {
                    RecommendFriendEntity recommendFriendEntity = o;
                    // A non-empty result turns on the adapter's header. An empty result leaves
                    // that flag as it was.
                    if (recommendFriendEntity.result.size() > 0) {
                        mMoreAttentionListAdapter.setIsHasHead(true); }
                        mMoreAttentionListAdapter.appendToList(recommendFriendEntity.result);
                        // The empty check looks at the adapter's whole list after the append. For
                        // example, zero results after a clear show the no-data view with code 32.
                        if (mMoreAttentionListAdapter.getList().size() == 0) {
                            mErrorDataView.setData(32);
                            mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        } else {
                            mRefRecyclerView.setVisableNoData(View.GONE);
                        }
                        // Both the success and failure branches reset load-more and stop
                        // refreshing, so the list does not stay in a loading state after a reply.
                        mRefRecyclerView.resetLoadMoreState();
                        mRefRecyclerView.stopRefreshDelayed();
                }, (o) ->  {
                        Throwable error = o;
                        // If a failure happens with no rows shown, the error view with code 16
                        // replaces the list. If rows are already shown, they stay and a toast
                        // gives the message.
                        if (mMoreAttentionListAdapter.getList().size() == 0)
                        {
                            mErrorDataView.setData(16);
                            mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        } else {
                            showToast(error.getMessage());
                            mRefRecyclerView.setVisableNoData(View.GONE);
                        }
                        mRefRecyclerView.resetLoadMoreState();
                        mRefRecyclerView.stopRefreshDelayed();
                    }
                );
    }

    /**
     * 一键关注
     */
    private void allAttention() {
        // Builds a comma-separated string of ids whose isAttention is "0", putting a comma before
        // every id but the first. For example, rows a(0), b(1), c(0) give "a,c" and idMap {a, c}.
        StringBuffer sb = new StringBuffer();
        List<RecommendFriendEntity.Friend> list = mMoreAttentionListAdapter.getList();
        HashMap<String,String> idMap = new HashMap<>();
        for(int i=0;i<list.size();i++){
            if(TextUtils.equals(list.get(i).isAttention,"0")){
                if(!TextUtils.isEmpty(sb.toString())){
                    sb.append(",");
                }
                sb.append(list.get(i).id);
                idMap.put(list.get(i).id,list.get(i).id);
            }
        }

        // The request is sent even when no row is unfollowed, in which case the id string is
        // empty.
        ApiClient.allUserAttention(this,sb.toString())
                .subscribe( (o) ->  {
                    BaseEntity baseEntity = o;
                    if(baseEntity.getCode().equals("200")){
                        showToast("关注成功");
                        // Only code 200 changes anything. It hides the header and marks "1" on
                        // each row whose id is in idMap.
                        mMoreAttentionListAdapter.setIsHasHead(false);
                        List<RecommendFriendEntity.Friend> tmpList = new ArrayList<>();
                        // tmpList holds the same Friend references at the same indexes as list, so
                        // comparing against list.get(i) matches the same row.
                        tmpList.addAll(list);
                        for(int i=0;i<tmpList.size();i++){
                            String id = idMap.get(tmpList.get(i).id);
                            if(TextUtils.equals(id,list.get(i).id)){
                                RecommendFriendEntity.Friend friend = tmpList.get(i);
                                friend.isAttention = "1";
                                tmpList.set(i,friend);
                            }
                        }
                        // Stores the full list size as the attention count, not only the number of
                        // rows followed just now.
                        SettingPreference.setAttentionCount(this, list.size());
                        // tmpList was copied before the clear, so the rows survive even if clear
                        // empties the list that getList returned.
                        mMoreAttentionListAdapter.clear();
                        mMoreAttentionListAdapter.appendToList(tmpList);
                    }
                }, (o) ->  {
                    Throwable error = o;
                    showToast(error.getMessage());
                }
                );
    }

    /**
     * 关注
     */
    private void toAttention(String attentId,String status) {
        // status is the row's current isAttention value and is sent unchanged. The success branch
        // treats "0" as a follow and any other value as an unfollow.
        String attentionId;
        String isAttention;
        attentionId = attentId;
        isAttention = status;
        Map<String, String> params = new HashMap<>();
        params.put("attentionId", attentionId);
        params.put("dataFrom", "");
        params.put("isAttention", isAttention);

        ApiClient.optionAttention(mActivity, params, NetConfig.Find.ADD_ATTENTION)
                .subscribe( (o) ->  {
                        AttentionEntity entity = o;
                        String follow;
                        // A reply with any code other than 200 changes nothing and shows no
                        // message.
                        if (entity.getCode().equals("200")) {
                            if (TextUtils.equals(status,"0")) {
                                Toast.makeText(mActivity, "关注成功", Toast.LENGTH_SHORT).show();
                                // The boolean form of setAttentionCount gets true for a follow and
                                // false for an unfollow.
                                SettingPreference.setAttentionCount(mActivity, true);
                                follow = "1";
                            } else {
                                follow = "0";
                                SettingPreference.setAttentionCount(mActivity, false);
                            }

                            List<RecommendFriendEntity.Friend> list = mMoreAttentionListAdapter.getList();
                            // Every row with the matching id gets the new flag, then the whole
                            // adapter is redrawn.
                            for(int i=0;i<list.size();i++){
                                RecommendFriendEntity.Friend friend = list.get(i);
                                if(TextUtils.equals(friend.id,attentId)){
                                    friend.isAttention = follow;
                                }
                            }
                            mMoreAttentionListAdapter.notifyDataSetChanged();

                    }
                }, (o) ->  {
                    Throwable error = o;
                    showToast(error.getMessage());
                }
                );
    }

    @Override
    public void attentionListener(int position) {
        // Passes the row's id and its current flag, so a tap toggles the row: "0" follows and
        // other values unfollow.
        RecommendFriendEntity.Friend friend = mMoreAttentionListAdapter.getItem(position);
        toAttention(friend.id,friend.isAttention);
    }

    @Override
    public void allAttentionListener() {
        allAttention();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainPageActivity is opened only when isBackToMain is set. The finish runs in both cases.
        if(isBackToMain){
            openActivity(MainPageActivity.class);
        }
        finish();
    }

    @Override
    public void onNavigationClick() {
        // The toolbar back arrow finishes directly, so unlike the back key it never opens
        // MainPageActivity.
        finish();
    }
}
