/*
 * Shows a refreshable list of the fans of either the logged-in user or another user, chosen by the
 * "userId" intent extra. The list view is built in code in before(), and init() must then run to
 * wire the adapter and toolbar and start the first load. Both the first load and every later
 * refresh go through getMineFansList(), which replaces the adapter contents with the server's
 * result. That method switches between an empty-state view, an error view and the list. The screen
 * closes itself on resume whenever the user is not logged in.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MyFansAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.entity.FansListResponse;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MyFansActivity extends BaseActivity implements RefRecyclerView.OnRefreshListener,
        OnRecycleItemClickListener<FansEntity> {

    private RefRecyclerView mRefRecyclerView;
    private MyFansAdapter mMyFansAdapter;
    private ErrorDataView mErrorDataView;
    private String uid;

    @Override
    public void before() {
        super.before();
        // The RefRecyclerView is the whole content view, so init() can use it right away.
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
    }

    @Override
    public int layoutID() {
        // No layout resource is supplied because the content view was already set in before().
        return 0;
    }

    @Override
    public void init() {
        mRefRecyclerView.setOnRefreshListener(this);
        mMyFansAdapter = new MyFansAdapter(this, this);
        mRefRecyclerView.setAdapter(mMyFansAdapter);
        // This same extra key is what onItemClick sends, so opening a fan opens that fan's
        // profile.
        uid = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(uid)) {
            mRefRecyclerView.setTitle("我的粉丝");
        } else {
            // Matching the logged-in user's id ignores case and keeps the "my fans" title, but the
            // request still goes through the other-user endpoint.
            if (uid.equalsIgnoreCase(SettingPreference.getUserInfoData(mActivity).getId())) {
                mRefRecyclerView.setTitle("我的粉丝");
            } else {
                mRefRecyclerView.setTitle("他的粉丝");
            }
        }
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();        // 显示导航栏
        mRefRecyclerView.setOnNavigationClickListener(() -> finish());    // 设置导航的点击监听
        mRefRecyclerView.startRefreshing(() -> getMineFansList());
        mErrorDataView = new ErrorDataView(mActivity);
        // With no network at start, the error view is shown at once while the first refresh is
        // still attempted.
        if (Utils.checkNetWork(this))
            mRefRecyclerView.setVisableNoData(View.GONE);
        else {
            mErrorDataView.setData(16);
            mRefRecyclerView.setVisableNoData(View.VISIBLE);
        }
    }

    @Override
    public void data() {
        // The retry action on the error view starts the same loading path as a pull-to-refresh.
        mErrorDataView.setOnErrorDataListener(() ->
                mRefRecyclerView.startRefreshing(() -> getMineFansList()));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        getMineFansList();
    }

    public void getMineFansList() {
        Map<String, String> map = new HashMap<>();
        String url;
        // Only a null uid uses the own-fans endpoint; any non-null uid is sent as otherUid.
        if (uid != null) {
            map.put("otherUid", uid);
            url = NetConfig.Attention.URL_GET_OTHERUSER_FANS_LIST;
        } else {
            url = NetConfig.Attention.URL_GET_FANS_LIST;
        }
        // One request with timestamp 0 and count 200 loads the whole list; there is no paging
        // here.
        map.put("timestamp", "0");
        map.put("count", 200 + "");
        ApiClient.getAllFans(getApplicationContext(), map, url).subscribe(fansListResponse -> {
            MobclickAgent.onEvent(getApplicationContext(), "MyFans");
            mRefRecyclerView.stopRefreshDelayed();
            if (fansListResponse.isOk()) {
                // Clearing before appending makes each refresh replace the list instead of adding
                // duplicates. A response that is not ok leaves the old list as it is.
                mMyFansAdapter.clear();
                mMyFansAdapter.appendToList(fansListResponse.result);
                if (fansListResponse.result.size() > 0) {
                    mRefRecyclerView.setVisableNoData(View.GONE);
                } else {
                    mRefRecyclerView.setVisableNoData(View.VISIBLE);
                    // The empty state uses a 150 size, the same value the error branch turns from
                    // dp into pixels.
                    mRefRecyclerView.setNoDataInfo(150, R.mipmap.no_fans, "一个粉丝都木有，好凄凉");
                }
            }
            mRefRecyclerView.stopRefreshDelayed();
        }, error -> {
            // 列表为空时显示错误页，否则仅提示错误信息
            if (mMyFansAdapter.getList().size() == 0) {
                mErrorDataView.setErrorImgSize(Utils.convertDipOrPx(this, 150.0F));
                mRefRecyclerView.setVisableNoData(View.VISIBLE);
                mErrorDataView.setData(16);
            } else {
                mRefRecyclerView.setVisableNoData(View.GONE);
                showToast(error.getMessage());
            }
            mRefRecyclerView.stopRefreshDelayed();
        });
    }

    @Override
    public void onItemClick(View view, int Position, FansEntity object) {
        Intent intent = new Intent(mActivity, PersonalHomePageActivity.class);
        intent.putExtra("userId", object.fansId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的粉丝页面");
        MobclickAgent.onResume(this);
        // This check runs on every resume, so logging out elsewhere closes this screen when the
        // user comes back.
        if (!SettingPreference.isLogin(this)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onPageStart and onResume calls in onResume.
        MobclickAgent.onPageEnd("我的粉丝页面");
        MobclickAgent.onPause(this);
    }
}
