/*
 * Shows the users who liked one video, whose id arrives as the "videoId" intent extra, in a
 * RefRecyclerView built in code instead of a layout. getUserList asks the server for the list,
 * refills or extends both mDataList and the adapter, then posts a message to mHandler. That
 * handler ends the refresh animation and picks the empty or error state to show. Pull-to-refresh,
 * and a login change in the "user_setting" preferences, both reset isRef and praiseId before
 * calling getUserList again. Tapping follow on a row sends a follow toggle and rewrites that
 * user's attention value in the adapter.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.LikeListAdapter;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.VideoPraiseListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:点赞的人
 */
public class LikeListActivity extends BaseActivity implements LikeListAdapter.OnLikeListListener, RefRecyclerView.OnRefreshListener, RefRecyclerView.OnLoadMoreListener, RefRecyclerView.OnNavigationClickListener {
    /**
     * RefRecyclerView
     */
    private RefRecyclerView mRefRecyclerView;
    /**
     * adapter
     */
    private LikeListAdapter mLikeListAdapter;
    /**
     * 判断是否刷新
     */
    private boolean      isRef      = true;
    /**
     * sharedPreferences
     */
    private SharedPreferences mSharedPreferences;
    /**
     * 视频的id
     */
    private String            videoId;
    /**
     * 数据集
     */
    private List<VideoPraiseListEntity.ResultEntity> mDataList;
    /**
     * 点赞人列表id
     */
    private String              praiseId   = "0";
    /**
     * 请求网络失败
     */
    private final int           RESPONSE_NO_NET = 0x0100;
    /**
     * 请求数据为空
     */
    private final int           RESONSE_NO_DATA = 0x0200;
    /**
     * Built with the no-argument constructor, so it handles messages on the thread that creates
     * the activity. Each message first hides the empty view and ends refresh and load-more, so
     * only the cases below can turn the empty view back on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mRefRecyclerView.setVisableNoData(View.GONE);
            mRefRecyclerView.stopRefreshDelayed();
            mRefRecyclerView.resetLoadMoreState();

            switch (msg.what) {
                case RESPONSE_NO_NET:
                    // With nothing loaded, the failure replaces the list with the network-error
                    // view; if rows are already shown they stay and only a toast appears.
                    if (mDataList.size() == 0) {
                        mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        mRefRecyclerView.setNoDataInfo(180, R.mipmap.no_network, "网络错误，点击重新加载~");
                    } else {
                        showToast("网络错误，请重新加载~");
                    }
                    break;

                case RESONSE_NO_DATA:
                    // This message is sent after every server reply, even a successful one, so the
                    // "no data" view appears only when the list is still empty after a refresh.
                    if (mDataList.size() == 0 && isRef) {
                        mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        mRefRecyclerView.setNoDataInfo(180, 0, "没有数据");
                    }
                    break;
            }
        }
    };

    /**
     * No layout resource is used; before() sets the content view itself.
     */
    @Override
    public int layoutID() {
        return 0;
    }


    @Override
    public void before() {
        super.before();
        // The RefRecyclerView is the whole content view and also supplies the toolbar used as the
        // action bar.
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
    }

    @Override
    public void init() {
        mRefRecyclerView.setTitle("点赞的人");
        Intent intent = getIntent();
        // Sent unchanged as the video id with every list request.
        videoId = intent.getStringExtra("videoId");

        mLikeListAdapter = new LikeListAdapter(this);
        // Same preferences file that preferenceChangeListener watches for login changes once
        // data() registers it.
        mSharedPreferences = getSharedPreferences("user_setting", 0);
        mDataList = new ArrayList<VideoPraiseListEntity.ResultEntity>();
    }

    @Override
    public void data() {
        mSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        mLikeListAdapter.setOnLikeListListener(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setOnLoadMoreLstener(this);
        mRefRecyclerView.setOnNavigationClickListener(this);
        // The first load runs through the view's refresh mechanism, and the handler's
        // stopRefreshDelayed ends that animation when the reply arrives.
        mRefRecyclerView.startRefreshing(this::getUserList);
        mRefRecyclerView.setAdapter(mLikeListAdapter);
    }

    /**
     * 获取点赞的人列表
     */
    final void getUserList() {
        // Only a code of "200" changes the data; any other code still leads to the RESONSE_NO_DATA
        // message, and a failed request leads to RESPONSE_NO_NET.
        ApiClient.praiseUserList(mActivity, videoId, praiseId).subscribe(videoPraiseListEntity -> {
            if (videoPraiseListEntity.getCode().equals("200")) {
                // On a refresh the old rows are dropped first so the reply replaces them;
                // otherwise it is appended. mDataList and the adapter change together, so the
                // handler's size checks match what is shown.
                if (isRef) {
                    mLikeListAdapter.clear();
                    mDataList.clear();
                }
                mDataList.addAll(videoPraiseListEntity.result);
                mLikeListAdapter.appendToList(videoPraiseListEntity.result);
            }
            Utils.sendMessageToHandler(mHandler, RESONSE_NO_DATA);
        }, error -> Utils.sendMessageToHandler(mHandler, RESPONSE_NO_NET));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 关注
     */
    @Override
    public void attentionListener(String uid,String attention) {
        // When not logged in, the login screen opens and no request is sent; the list can reload
        // later through preferenceChangeListener when the login keys change.
        if (!SettingPreference.isLogin(this)) {
            LoginUtils.openLoginActivity(this);
        } else {
            toAttention(uid,attention);
        }
    }
    /**
     * 关注/取消关注
     */
    private void toAttention(String attentId, String status) {
        // status is the row's current attention value and is sent as isAttention; the reply's
        // result decides the new value.
        Map<String, String> params = new HashMap<>();

        params.put("attentionId", attentId);
        params.put("dataFrom", "");
        params.put("isAttention", status);

        ApiClient.<AttentionEntity>optionAttention(mActivity, params, NetConfig.Find.ADD_ATTENTION).subscribe(entity -> {
            if (entity.getCode().equals("200")) {
                String attention = "0";
                // Results "1" and "2" both count as followed and raise the stored follow count.
                // Any other result lowers the count only if the old status was "1" or "2".
                // Example: status "1", result "0" gives attention "0" and
                // setAttentionCount(false); status "0", result "0" leaves attention "0" with no
                // count change.
                if (entity.getResult().equals("1")) {
                    Toast.makeText(mActivity, "关注成功", Toast.LENGTH_SHORT).show();
                    SettingPreference.setAttentionCount(mActivity, true);
                    attention = "1";
                } else if (entity.getResult().equals("2")) {
                    Toast.makeText(mActivity, "关注成功", Toast.LENGTH_SHORT).show();
                    SettingPreference.setAttentionCount(mActivity, true);
                    attention = "2";

                } else if (TextUtils.equals(status, "1") || TextUtils.equals(status, "2")) {
                    SettingPreference.setAttentionCount(mActivity, false);
                    attention = "0";
                }

                // Local list, separate from the field mDataList, holding a copy of the adapter's
                // rows. Every row whose id equals attentId gets the new value, then the adapter is
                // cleared and refilled so the change is drawn.
                List<VideoPraiseListEntity.ResultEntity> mDataList = new ArrayList<VideoPraiseListEntity.ResultEntity>();
                mDataList.addAll(mLikeListAdapter.getList());
                for (int i = 0; i < mDataList.size(); i++) {
                    VideoPraiseListEntity.ResultEntity praiseEntity = mDataList.get(i);
                    if (TextUtils.equals(praiseEntity.id, attentId)) {
                        praiseEntity.attention = attention;
                    }
                }

                mLikeListAdapter.clear();
                mLikeListAdapter.appendToList(mDataList);
            }
        }, error -> {
            // On failure only the error message is shown and the row keeps its old attention
            // value.
            showToast(error.getMessage());
        });
    }

    /**
     * 登录状态变化后重新加载列表
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences, key) -> {
        // Reacts only to the login-flag and user-info keys, and only while logged in, then reloads
        // from the start as onRefresh does.
        if ((TextUtils.equals(key, "user_setting_login_flag") || TextUtils.equals(key, "user_setting_userinfo"))) {
            if (SettingPreference.isLogin(this)) {
                isRef = true;
                praiseId = "0";
                getUserList();
            }
        }
    };

    @Override
    public void onRefresh() {
        // Resetting both fields makes getUserList replace the rows instead of appending to them.
        isRef = true;
        praiseId = "0";
        getUserList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired so the analytics page timing covers
        // the visible period.
        MobclickAgent.onPageStart("赞的列表页面");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("赞的列表页面");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onNavigationClick() {
        finish();
    }



}
