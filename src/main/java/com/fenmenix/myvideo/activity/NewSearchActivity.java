/*
 * Builds a three-tab search screen for videos, users and activities, where each tab is a prebuilt
 * page holding a RecyclerView inside a SwipeRefreshLayout. init() adds the tabs, creates the
 * handler and page list, then setData() inflates the pages, attaches adapters and hands the pages
 * to a ViewPager. The pager and TabLayout are linked both ways so swiping and tapping stay in
 * step. Typing in the search field is debounced through the handler, which posts this activity as
 * a Runnable one second after the last non-empty change. Page analytics are started in onResume
 * and ended in onPause.
 */
package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.SearchActivityAdapter;
import com.fenmenix.myvideo.adapter.SearchUserAdapter;
import com.fenmenix.myvideo.adapter.SearchVideoAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        TextWatcher, Runnable, SwipeRefreshLayout.OnRefreshListener, OnRecycleItemClickListener {
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;

    @ViewInject(R.id.upLayout)
    private RadioGroup upLayout;

    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;

    @ViewInject(R.id.searchEt)
    private EditText mSearchEt;
    @ViewInject(R.id.img_remove)
    private ImageView img_remove;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;

    private RecyclerView rv_search_list_video, rv_search_list_user, rv_search_list_activity;
    private SwipeRefreshLayout srl_search_video_ref, srl_search_user_ref, srl_search_activity_ref;

    private SearchVideoAdapter videoAdapter;
    private SearchUserAdapter userAdapter;
    private SearchActivityAdapter activityAdapter;
    private int mCurrentIndex = -1;
    /**
     * The pages in tab order: index 0 video, 1 user, 2 activity, matching the order the tabs are
     * added in init().
     */
    private List<View> mDataViewList;

    /**
     * Latest trimmed search text, written on every text change before the length check.
     */
    private String keyWord = "";
    private Handler mHandler;
    private int pageNum = 1;
    private final int MAX_SIZE = 20;

    private ArrayList<VideoInfo> mVideoDataList;
    private ArrayList<UserListEntity.Result> mUserDataList;
    private ArrayList<ActionEntity> mActionList;


    @Override
    public int layoutID() {
        return R.layout.activity_new_search;
    }

    @Override
    public void init() {
        // Tab order must match the order views are added to mDataViewList, since tab position and
        // page index are linked one to one.
        tabLayout.addTab(tabLayout.newTab().setText("视频"));
        tabLayout.addTab(tabLayout.newTab().setText("用户"));
        tabLayout.addTab(tabLayout.newTab().setText("活动"));


        mHandler = new Handler();
        mSearchEt.addTextChangedListener(this);
        // Must exist before setData() adds pages to it and before the pager adapter reads its
        // size.
        mDataViewList = new ArrayList<View>();
        setData();
    }

    public void setData() {
        img_remove.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Each page is inflated without a parent; ViewPagerAdapter attaches it to the pager when
        // the page is instantiated.
        View videoV = LayoutInflater.from(this).inflate(R.layout.search_video_listview, null);
        View userV = LayoutInflater.from(this).inflate(R.layout.search_user_listview, null);
        View activityV = LayoutInflater.from(this).inflate(R.layout.search_activity_listview, null);
        rv_search_list_video = (RecyclerView) videoV.findViewById(R.id.listview_search_video);
        rv_search_list_user = (RecyclerView) userV.findViewById(R.id.listview_search_user);
        rv_search_list_activity = (RecyclerView) activityV.findViewById(R.id.listview_search_activity);
        srl_search_video_ref = (SwipeRefreshLayout) videoV.findViewById(R.id.srl_search_video_ref);
        srl_search_user_ref = (SwipeRefreshLayout) userV.findViewById(R.id.srl_search_user_ref);
        srl_search_activity_ref = (SwipeRefreshLayout) activityV.findViewById(R.id.srl_search_activity_ref);

        videoAdapter = new SearchVideoAdapter(getApplicationContext(), this);
        userAdapter = new SearchUserAdapter(getApplicationContext(), this);
        activityAdapter = new SearchActivityAdapter(getApplicationContext(), this);
        mVideoDataList = new ArrayList<VideoInfo>();
        mUserDataList = new ArrayList<UserListEntity.Result>();
        mActionList = new ArrayList<ActionEntity>();
        setRecyclerView(rv_search_list_video, videoAdapter, srl_search_video_ref);
        setRecyclerView(rv_search_list_user, userAdapter, srl_search_user_ref);
        setRecyclerView(rv_search_list_activity, activityAdapter, srl_search_activity_ref);
        mDataViewList.add(videoV);
        mDataViewList.add(userV);
        mDataViewList.add(activityV);
        // The adapter is set only after all three pages are in the list, so getCount() returns 3
        // from the start.
        mViewPager.setAdapter(new ViewPagerAdapter());
        mViewPager.addOnPageChangeListener(this);
        // The first listener feeds page changes to this activity; the second moves the tab
        // indicator, and the tab listener below moves the pager when a tab is tapped.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

    }

    private void setRecyclerView(RecyclerView listview, BaseRecyclerAdapter Adapter, SwipeRefreshLayout srl__ref) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(Adapter);
        // Every page starts with its refresh spinner showing, and all three share this activity's
        // onRefresh.
        srl__ref.setRefreshing(true);
        srl__ref.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Serves the prebuilt page views directly: the view itself is the page key, so
     * isViewFromObject is an identity check, and instantiateItem and destroyItem add and remove
     * the same instances instead of inflating new ones.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDataViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mDataViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mDataViewList.get(position);
            container.addView(view);
            return view;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currentIndex) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(View view, int Position, Object object) {

    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void run() {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Example: typing "a" then "ab" within a second cancels the first post, so run() fires
        // once, one second after "ab". If the text becomes empty, nothing is cancelled, so an
        // earlier post still fires with keyWord already set to "".
        keyWord = charSequence.toString().trim();
        if (keyWord.length() > 0) {
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 1000);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so the analytics session for
        // this screen is closed.
        MobclickAgent.onPageStart("搜索视频，用户，活动页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索视频，用户，活动页面");
        MobclickAgent.onPause(this);
    }
}
