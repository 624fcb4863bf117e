/*
 * Lists the current user's saved video drafts from the local database, oldest first. data()
 * requires a logged-in user with stored info; otherwise it closes the page and opens
 * LoginActivity. init registers this activity as the refresh, start-refresh and error listener and
 * starts a refresh. Both refresh callbacks run getDataList, which reads every VideoDraftEntity
 * row, sorts the rows, hands them to the adapter or shows the empty state, and stops the refresh
 * indicator.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.adapter.MyDraftAdapter2;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 草稿箱页面
 */
public class MyDraftActivity extends BaseActivity implements RefRecyclerView.OnRefreshListener, ErrorDataView.OnErrorDataListener, RefRecyclerView.OnStartRefreshListener {
    private RefRecyclerView mRefRecyclerView;
    private MyDraftAdapter2 mDraftAdapter;
    private List<VideoDraftEntity> mDataList;
    private ErrorDataView mErrorDataView;
    /**
     * Set only in data(), and only when logged in with stored user info present.
     */
    private UserInfoData mUserInfoData;

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void before() {
        super.before();
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
        mErrorDataView = new ErrorDataView(this, mRefRecyclerView);
        mDraftAdapter = new MyDraftAdapter2(this);
    }

    @Override
    public void init() {
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.startRefreshing(this);
        mErrorDataView.setOnErrorDataListener(this);
        mRefRecyclerView.setTitle("我的草稿");
        mDataList = new ArrayList<>();
    }

    @Override
    public void data() {
        if (SettingPreference.isLogin(this) && SettingPreference.getUserInfoData(this) != null) {
            mUserInfoData = SettingPreference.getUserInfoData(this);
        }
        // Null means no usable session, so the page closes and login opens; the adapter is still
        // attached afterwards.
        if (mUserInfoData == null) {
            //当前session已切换
            finish();//重新走程序
            openActivity(LoginActivity.class);
        }

        mRefRecyclerView.setAdapter(mDraftAdapter);
    }

    /**
     * 获取草稿箱数据
     */
    private void getDataList() {
        // If findAll throws, mDataList keeps whatever it held before, and the code below builds
        // the list from that.
        try {
            //当前表
            mDataList = DBManager.getInstance(this).getCurrentUserDB().findAll(VideoDraftEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mDataList != null && mDataList.size() > 0) {
            mRefRecyclerView.setVisableNoData(View.GONE);
            //排序，按照创建时间排列
            Collections.sort(mDataList, (lhs, rhs) -> {
                Date date1 = new Date(lhs.getCreateTime());
                Date date2 = new Date(rhs.getCreateTime());
                return date1.compareTo(date2);
            });
            mDraftAdapter.setDataSource(mDataList);
        } else {
            mRefRecyclerView.setVisableNoData(View.VISIBLE);
            // A null or empty result shows the no-data view with the error view's empty state.
            mErrorDataView.setData(48);
        }
        // Reached on every path, so the refresh indicator always stops.
        mRefRecyclerView.stopRefreshDelayed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void errorDataClickListener() {

    }

    @Override
    public void onRefresh() {
        getDataList();
    }

    @Override
    public void onStartRefresh() {
        getDataList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的草稿页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的草稿页面");
        MobclickAgent.onPause(this);
    }
}
