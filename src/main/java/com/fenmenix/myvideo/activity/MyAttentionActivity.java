/*
 * Shows the accounts a user follows and lets the viewer open a profile or toggle following on any
 * row. The list is either the signed-in user's own or another user's, chosen by the "userId"
 * extra. init decides isMyAttention and the title, wires up the list view and starts a load. Every
 * refresh path (the initial start, pull, the list view's click listener and the error view) ends
 * in getMyAttentionList, which picks the endpoint from isMyAttention and replaces the adapter
 * contents with the response. Row taps come back through onItemClick, where the follow button goes
 * to toAttention, which updates that row in place along with the stored follow count.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MyAttentionAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.AttentionListEntity;
import com.fenmenix.myvideo.entity.AttentionListResponse;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerViewAtten;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 我关注的主角页面
 */
public class MyAttentionActivity extends BaseActivity implements RefRecyclerViewAtten.RefreshListener, OnRecycleItemClickListener<AttentionListEntity.AttentionEntity> {
    private MyAttentionAdapter adapter;
    private RefRecyclerViewAtten mRefRecyclerView;
    private ErrorDataView mErrorDataView;
    /**
     * Sent as "count"; with timestamp left at "0", each load asks for up to 500 entries in one
     * request and the result replaces the whole list, so no paging happens here.
     */
    public static final int PAGE_SIZE = 500;
    /**
     * Nothing in this class changes it, so every request sends "0".
     */
    public String timestamp = "0";
    public String uid = null;

    private View.OnClickListener listener;
    /**
     * Handed to the adapter only when another user's list is loaded.
     */
    private int OTHER_ATTENT = 1;

    /**
     * True when the page shows the signed-in user's own follows; set once in init and read on
     * every load to pick the endpoint and parameters.
     */
    private boolean isMyAttention = false;

    @Override
    public void before() {
        super.before();
        mRefRecyclerView = new RefRecyclerViewAtten(this);
        setContentView(mRefRecyclerView);
        mErrorDataView = new ErrorDataView(mActivity);
    }

    @Override
    public void data() {
        // Tapping the error view restarts the refresh indicator and reloads the list.
        mErrorDataView.setOnErrorDataListener(() -> mRefRecyclerView.startRefreshing(() -> getMyAttentionList()));
    }

    @Override
    public int layoutID() {
        // The content view is the RefRecyclerViewAtten set in before(), not a layout resource.
        return 0;
    }

    @Override
    public void init() {
        uid = getIntent().getStringExtra("userId");

        if (TextUtils.isEmpty(uid)) {
            //空的，表示是我自己。
            isMyAttention = true;
            mRefRecyclerView.setTitle("我关注的主角");
        } else {
            // A missing or empty extra and an id that matches the stored user's id (ignoring case)
            // both count as the user's own list.
            if (uid.equalsIgnoreCase(SettingPreference.getUserInfoData(mActivity).getId())) {
                //是我自己的关注
                isMyAttention = true;
                mRefRecyclerView.setTitle("我关注的主角");
            } else {
                //否则是别人的关注
                isMyAttention = false;
                mRefRecyclerView.setTitle("他关注的主角");
            }
        }

        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.initNavigation();
        mRefRecyclerView.setOnNavigationClickListener(() -> finish());
        mRefRecyclerView.setOnRefreshListener(this);

        adapter = new MyAttentionAdapter(getApplicationContext(), this);
        mRefRecyclerView.setAdapter(adapter);
        // The load starts before the network check below, so the request goes out even when
        // offline; the check only decides whether the no-data view shows at once.
        mRefRecyclerView.startRefreshing(() -> getMyAttentionList());

        if (Utils.checkNetWork(this)) {
            mRefRecyclerView.setVisableNoData(View.GONE);
        } else {
            mErrorDataView.setData(16);
            mRefRecyclerView.setVisableNoData(View.VISIBLE);
        }
        // Another refresh entry point, running the same load as a pull.
        mRefRecyclerView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefRecyclerView.startRefreshing(new RefRecyclerViewAtten.RefreshStartCallback() {
                    @Override
                    public void onRefreshStart() {
                        getMyAttentionList();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        getMyAttentionList();
    }

    /**
     * 获取关注列表
     */
    public void getMyAttentionList() {


        Map<String, String> map = new HashMap<>();

        String url;
        // Another user's list needs "otherUid" and its own endpoint; the own list sends no user
        // id.
        if (!isMyAttention) {
            //别人的关注列表
            map.put("otherUid", uid);
            url = NetConfig.Attention.URL_GET_OTHERUSER_ATTENTION_LIST;
            adapter.setOtherAttent(OTHER_ATTENT);

        } else {
            //自己的关注列表
            url = NetConfig.Attention.URL_GET_ATTENTION_LIST;
        }
        map.put("timestamp", timestamp);
        map.put("count", String.valueOf(PAGE_SIZE));
        ApiClient.getAttention(getApplicationContext(), map, url)
                .subscribe(attention -> {
                    if (attention.isOk()) {
                        // Clearing first makes each successful load replace the rows instead of
                        // adding to them.
                        adapter.clear();
                        adapter.appendToList(attention.result);
                        // An empty result shows the no-data text instead of a blank list.
                        if (attention.result.size() > 0) {
                            mRefRecyclerView.setVisableNoData(View.GONE);
                        } else {
                            mRefRecyclerView.setNoDataContent(180, 0, "没关注过谁,眼里也没谁");
                            mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        }
                    }
                    // Runs for both ok and non-ok responses; on a non-ok response the current rows
                    // stay as they were.
                    mRefRecyclerView.stopRefreshingDelayed();
                }, error -> {
                    // A failure with nothing loaded shows the error state; with rows already on
                    // screen, they are kept and only the message is toasted.
                    if (adapter.getList().size() == 0) {
                        mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        mErrorDataView.setData(16);
                    } else {
                        mRefRecyclerView.setVisableNoData(View.GONE);
                        showToast(error.getMessage());
                    }
                    mRefRecyclerView.stopRefreshingDelayed();
                });
    }

    /**
     * Sends the row's current isAttention. On success a "1" or "2" becomes "0" and the stored
     * count goes down; otherwise the server's result of "1" or "2" becomes the new state and the
     * count goes up. Example: row at "0", server answers "2", so the row becomes "2" with a follow
     * toast and the count rises by one.
     */
    private void toAttention(AttentionListEntity.AttentionEntity attention, int position) {

        Map<String, String> param = new HashMap<>();
        param.put("attentionId", attention.attentionId);
        param.put("dataFrom", "");
        param.put("isAttention", attention.isAttention);
        ApiClient.optionAttention(this, param, NetConfig.Find.ADD_ATTENTION)
                .subscribe(attentionEntity -> {
                    if (attentionEntity.isOk()) {
                        // Concatenating with "" turns a null state into "null", so a null falls
                        // through to the follow branches.
                        if (TextUtils.equals("1", "" + attention.isAttention)) {
                            showToast("取消关注成功");
                            attention.isAttention = "0";
                            SettingPreference.setAttentionCount(this, false);
                        } else if (TextUtils.equals("2", "" + attention.isAttention)) {
                            showToast("取消关注成功");
                            attention.isAttention = "0";
                            SettingPreference.setAttentionCount(this, false);
                        } else if (attentionEntity.getResult().equals("1")) {
                            showToast("关注成功");
                            attention.isAttention = "1";
                            SettingPreference.setAttentionCount(this, true);
                        } else if (attentionEntity.getResult().equals("2")) {
                            showToast("关注成功");
                            attention.isAttention = "2";
                            SettingPreference.setAttentionCount(this, true);
                        }
                        // The same object is written back and only that row is redrawn; if no
                        // branch matched, it is redrawn unchanged.
                        adapter.getList().set(position, attention);
                        adapter.notifyItemChanged(position);
                    } else {
                        Toast.makeText(this, attentionEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, error -> showToast(error.getLocalizedMessage()));
    }


    @Override
    public void onItemClick(View view, int Position, AttentionListEntity.AttentionEntity object) {
        switch (view.getId()) {
            case R.id.photoIv:
                //点击用户头像
                Bundle bundle = new Bundle();
                // Passes the followed account's id under "userId", the same key init reads in this
                // activity.
                bundle.putString("userId", object.attentionId);
                openActivity(PersonalHomePageActivity.class, bundle);
                break;
            case R.id.subscribeBtn:
                //点击关注按钮
                toAttention(object, Position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我关注的主角页面");
        MobclickAgent.onResume(this);
        // A logged-out user is sent off the page whenever it comes back to the foreground.
        if (!SettingPreference.isLogin(this)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我关注的主角页面");
        MobclickAgent.onPause(this);
    }


}
