/*
 * Runs a three-tab search screen for videos, users and activities, driven by the text typed into a
 * search field. Each text change re-arms a one-second delayed run() on the shared Handler, so only
 * a pause in typing starts a request. run() calls getData(), which reads the ViewPager's current
 * page and calls one of searchVideo, searchUser or searchAction with the trimmed keyword, page
 * number and page size. Each search replaces its list and adapter contents and shows or hides one
 * no-data layout that all three pages share. Switching tabs, pull-to-refresh and tapping a follow
 * button in the user list also issue requests, the last one updating a user's follow state in
 * place.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.SearchActivityAdapter;
import com.fenmenix.myvideo.adapter.SearchUserAdapter;
import com.fenmenix.myvideo.adapter.SearchVideoAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.ActionListEntity;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.SearchVideoByDescEntity;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own text watcher, its own debounce Runnable, its own item-click listener and its own
 * page-change listener, so the Handler and the adapters all call back into this one instance.
 */
@SuppressWarnings("unchecked")
public class SearchActivity extends BaseActivity implements TextWatcher, Runnable, SwipeRefreshLayout.OnRefreshListener, OnRecycleItemClickListener,ViewPager.OnPageChangeListener {

    @ViewInject(R.id.searchEt)
    private EditText mSearchEt;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.noDataTv)
    private TextView   noDataTv;
    @ViewInject(R.id.noDataIv)
    private ImageView  noDataIv;
    @ViewInject(R.id.noDataLayout)
    private View       noDataLayout;

    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;

    private SearchVideoAdapter    videoAdapter;
    private SearchUserAdapter     userAdapter;
    private SearchActivityAdapter activityAdapter;

    /**
     * Working copies of each page's last response; each is cleared before a request and refilled
     * only on a successful one.
     */
    private ArrayList<VideoInfo>          mVideoDataList;
    private ArrayList<UserListEntity.Result> mUserDataList;
    private ArrayList<ActionEntity>           mActionList;
    /**
     * Trimmed search text, and the only input to the search requests; getData does nothing while
     * it is empty.
     */
    private String  keyWord  = "";
    private int     pageNum  = 1;
    /**
     * Page size sent as "size" on all three searches.
     */
    private final int MAX_SIZE = 20;
    /**
     * Holds the three inflated page roots in tab order (video, user, activity); the pager adapter
     * and getData's switch both rely on this order.
     */
    private List<View>   mDataViewList;
    private ViewPagerAdapter adapter;
    private List<String>     mTitles;
    /**
     * Created in init, so its callbacks run on the thread that called init; used both for the
     * debounced search and for the delayed hiding of refresh spinners.
     */
    private Handler          mHandler;
    private RecyclerView rv_search_list_user, rv_search_list_activity;
    private RecyclerView rv_search_list_video;
    private SwipeRefreshLayout srl_search_video_ref, srl_search_user_ref, srl_search_activity_ref;

    @Override
    public void init() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setNavigationOnClickListener(v -> finish());
        // Must exist before setData, which posts the first delayed run on it.
        mHandler = new Handler();
        mSearchEt.addTextChangedListener(this);
        mDataViewList = new ArrayList<>();
        mTitles = new ArrayList<>();
        mTitles.add("视频");
        mTitles.add("用户");
        mTitles.add("活动");
        // The tabs are added in the same order as mTitles, which getPageTitle also serves.
        tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(2)));
        // Builds the pages and adapters; it must follow the Handler and list creation above, since
        // it uses both.
        setData();
    }

    /**
     * Gives a list a LinearLayoutManager (vertical by default) and attaches its adapter.
     */
    private void setRecyclerView(RecyclerView listview, BaseRecyclerAdapter recyclerAdapter) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(recyclerAdapter);
    }

    public void setData() {
        // Pages are inflated without a parent because the pager adapter adds and removes them
        // itself.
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
        mVideoDataList = new ArrayList<>();
        mUserDataList = new ArrayList<>();
        mActionList = new ArrayList<>();
        setRecyclerView(rv_search_list_video, videoAdapter);
        setRecyclerView(rv_search_list_user, userAdapter);
        setRecyclerView(rv_search_list_activity, activityAdapter);
        mDataViewList.add(videoV);
        mDataViewList.add(userV);
        mDataViewList.add(activityV);
        adapter = new ViewPagerAdapter();
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // Runs one search a second after setup, which only takes effect if the field already holds
        // text.
        mHandler.postDelayed(this, 1000);

        // Pull-to-refresh on any page re-runs the search for whichever page is current, with the
        // stored keyword.
        srl_search_video_ref.setOnRefreshListener(() -> getData());
        srl_search_user_ref.setOnRefreshListener(() -> getData());
        srl_search_activity_ref.setOnRefreshListener(() -> getData());
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.img_remove:
                mSearchEt.setText("");
                break;
        }
    }

    /**
     * Shows the shared empty-state layout with its image hidden; because there is one layout for
     * all pages, the most recent search to finish decides whether it is shown.
     */
    private void setNoDataView() {
        noDataLayout.setVisibility(View.VISIBLE);
        noDataIv.setVisibility(View.GONE);
        noDataTv.setText("未搜到相关数据");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        String str = mSearchEt.getText().toString();
        keyWord = TextUtils.isEmpty(str)? "": str.trim();
        getData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the fixed views from mDataViewList rather than creating new ones, so each page's
     * RecyclerView and adapter live as long as the activity.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDataViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the page view itself as the key
            // object.
            return arg0 == arg1;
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

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        keyWord = s.toString().trim();
        // Clearing the field schedules nothing, but a run already pending still fires and takes
        // the else branch in run().
        if (keyWord.length() > 0) {
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 1000);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(mSearchEt.getText())) {
            srl_search_video_ref.setVisibility(View.VISIBLE);
            srl_search_user_ref.setVisibility(View.VISIBLE);
            srl_search_activity_ref.setVisibility(View.VISIBLE);
            getData();

        } else {
            // With no text, all three lists are hidden rather than emptied; their old results stay
            // in the adapters.
            srl_search_video_ref.setVisibility(View.GONE);
            srl_search_user_ref.setVisibility(View.GONE);
            srl_search_activity_ref.setVisibility(View.GONE);
        }
    }

    /**
     * Searches videos by description for the current page; requires keyWord to be non-empty, which
     * getData checks before calling.
     */
    public void searchVideo(){
        srl_search_video_ref.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("description", keyWord);
        map.put("page", String.valueOf(pageNum));
        map.put("size", String.valueOf(MAX_SIZE));
        // Cleared before the reply so a failed request leaves the list empty while the adapter
        // still shows the last results.
        mVideoDataList.clear();
         ApiClient.searchVideos(getApplicationContext(), map)
                .subscribe(o -> {
                    SearchVideoByDescEntity entity = o;
                    // The spinner stops 200 ms after any reply, success or rejection.
                    mHandler.postDelayed(()-> srl_search_video_ref.setRefreshing(false), 200);
                    if (entity.isOk()) {
                        mVideoDataList.clear();
                        if (entity != null && entity.result != null) {
                            mVideoDataList.addAll(entity.result);
                        }
                        // Adapter contents are replaced, not appended, so each search shows only
                        // the current page of results.
                        videoAdapter.clear();
                        if (mVideoDataList.size() > 0) {
                            videoAdapter.appendToList(mVideoDataList);
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            setNoDataView();
                        }
                    } else {
                        // A rejected response steps pageNum back, but never below 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();

                    }
                }, o -> {
                    // Transport or parsing errors show the throwable's message and leave the
                    // adapter and pageNum as they were.
                    Throwable throwable = o;
                    mHandler.postDelayed(()-> srl_search_video_ref.setRefreshing(false), 200);
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Same flow as searchVideo but sends the keyword as "name" to the user search and fills the
     * user page.
     */
    public void searchUser(){
        srl_search_user_ref.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("name", keyWord);
        map.put("page", String.valueOf(pageNum));
        map.put("size", String.valueOf(MAX_SIZE));
        mUserDataList.clear();
        ApiClient.searchUsers(getApplicationContext(), map)
                .subscribe(o -> {
                    UserListEntity entity = o;
                    mHandler.postDelayed(()-> srl_search_user_ref.setRefreshing(false), 200);
                    if (entity.isOk()) {
                        mUserDataList.clear();
                        if (entity.result != null) {
                            mUserDataList.addAll(entity.result);
                        }
                        userAdapter.clear();
                        if (mUserDataList.size() > 0) {
                            userAdapter.appendToList(mUserDataList);
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            setNoDataView();
                        }
                    } else {
                        // A rejected user search takes back the page step the same way the video
                        // search does.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();

                    }
                }, o -> {
                    Throwable throwable = o;
                    mHandler.postDelayed(()-> srl_search_user_ref.setRefreshing(false), 200);
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Same flow as searchVideo but sends the keyword as "name" to the activity search and fills
     * the activity page.
     */
    public void searchAction(){
        srl_search_activity_ref.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("name", keyWord);
        map.put("page", String.valueOf(pageNum));
        map.put("size", String.valueOf(MAX_SIZE));
        mActionList.clear();
        ApiClient.searchActivity(getApplicationContext(), map)
                .subscribe(o -> {
                    ActionListEntity entity = o;
                    mHandler.postDelayed(()-> srl_search_activity_ref.setRefreshing(false), 200);
                    if (entity.isOk()) {
                        mActionList.clear();
                        if (entity.getResult() != null) {
                            mActionList.addAll(entity.getResult());
                        }
                        activityAdapter.clear();
                        if (mActionList.size() > 0) {
                            activityAdapter.appendToList(mActionList);
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            setNoDataView();
                        }
                    } else {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();

                    }
                }, o -> {
                    Throwable throwable = o;
                    mHandler.postDelayed(()-> srl_search_activity_ref.setRefreshing(false), 200);
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    private void getData() {
        if(!TextUtils.isEmpty(keyWord)){
            // Page index must match the order of mDataViewList: 0 video, 1 user, 2 activity; any
            // other index does nothing.
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    srl_search_video_ref.setRefreshing(true);
                    searchVideo();
                    break;
                case 1:
                    srl_search_user_ref.setRefreshing(true);
                    searchUser();
                    break;
                case 2:
                    srl_search_activity_ref.setRefreshing(true);
                    searchAction();
                    break;
            }
        }

    }

    /**
     * Toggles following a user and updates that row in place; the request carries the user's
     * current state in "isAttention" and an empty "dataFrom".
     */
    private void toAttention(UserListEntity.Result attention, int position) {
        Map<String, String> param = new HashMap<>();
        param.put("attentionId", attention.getId() + "");
        param.put("dataFrom", "");
        param.put("isAttention", attention.isAttention + "");
        ApiClient.optionAttention(this, param, NetConfig.Find.ADD_ATTENTION)
              .subscribe(o->{
                            AttentionEntity attentionEntity=o;
                if (attentionEntity.isOk()) {
                    // A current state of 1 or 2 is treated as followed, so a successful reply
                    // unfollows: state becomes 0 and the stored count goes down.
                    if (TextUtils.equals("1", attention.isAttention + "")) {
                        showToast("取消关注成功");
                        attention.isAttention = 0;
                        SettingPreference.setAttentionCount(this,false);
                    } else if (TextUtils.equals("2", attention.isAttention + "")) {
                        showToast("取消关注成功");
                        attention.isAttention = 0;
                        SettingPreference.setAttentionCount(this,false);
                    } else {
                        // From state 0 the new state is taken from the server's result; for
                        // example, result "2" sets isAttention to 2 and raises the count, while
                        // any result other than "1" or "2" leaves the state unchanged.
                        if (attentionEntity.getResult().equals("1")) {
                            showToast("关注成功");
                            attention.isAttention = 1;
                            SettingPreference.setAttentionCount(this,true);
                        } else if (attentionEntity.getResult().equals("2")) {
                            showToast("关注成功");
                            attention.isAttention = 2;
                            SettingPreference.setAttentionCount(this,true);
                        }
                    }

                // Writes the changed entry back at the tapped position and redraws only that row.
                userAdapter.getList().set(position, attention);
                userAdapter.notifyItemChanged(position);
            } else {
                // A rejected reply shows the server's message and leaves the user's state
                // untouched.
                Toast.makeText(this, attentionEntity.getMessage(), Toast.LENGTH_SHORT).show();
            }
                      },o->{
                            Throwable error=o;
                            showToast(error.getLocalizedMessage());
                      });
    }

    @Override
    public void onItemClick(View view, int position, Object object) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_search_user_bg:
                //用户详情界面
                bundle.putString("userId", ((UserListEntity.Result)object).getId());
                openActivity(PersonalHomePageActivity.class, bundle);
                MobclickAgent.onEvent(mActivity,"searchuser");
                break;
            case R.id.actionIv:
                bundle.putString("ACTION_NAME", ((ActionEntity) object).getTitle());
                bundle.putString("ACTION_ID", ((ActionEntity) object).getId());
                openActivity(ActivityListDetailActivity.class, bundle);
                MobclickAgent.onEvent(mActivity,"searchactivity");
                break;
            case R.id.fl_search_bg:
                    bundle.putString("videoId", ((VideoInfo) object).getId());
                    openActivity(VideoDetailActivity.class,bundle);
                MobclickAgent.onEvent(mActivity,"searchvideo");
                break;
            case R.id.subscribeBtn:
                // The follow button passes its row position so toAttention can refresh that row.
                toAttention((UserListEntity.Result) object,position);
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end use the same page name so the analytics library can pair them into
        // one visit.
        MobclickAgent.onPageStart("旧的搜索视频，用户，活动页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("旧的搜索视频，用户，活动页面");
        // Paired with the onResume call above for session timing.
        MobclickAgent.onPause(this);
    }
}
