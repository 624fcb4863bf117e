/*
 * Shows the signed-in user's favourite videos in a RecyclerView, grouped into year-month sections,
 * with pull-to-refresh, page-by-page loading and a multi-select delete mode. init wires up the
 * toolbar, adapter and scroll listener, then after 100 ms requests page 1. Each response goes
 * through createVideoGroupByDate, which folds the videos into the shared videoGroupInfos list that
 * is then handed to the adapter. The toolbar item switches edit mode and shows a bottom menu whose
 * select-all and delete buttons are handled in onClick; a successful delete reloads everything
 * through refreshMyCollecttList. PAGE, hasMore, requestTime and isEdit are shared by the network
 * callbacks and the scroll listener to decide when another page may load.
 */
package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.PersonalMyCollectAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.MyVideoInfo;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoGroupInfo;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 我的收藏
 */
public class PersonalMyCollectActivity extends BaseActivity implements OnRecycleItemClickListener<ActionEntity>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are filled by the xUtils ViewInject annotation from the ids in the layout that
     * layoutID returns.
     */
    @ViewInject(R.id.rv_activity_list)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshListView)
    private SwipeRefreshLayout mRefreshLayout;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolBar;
    @ViewInject(R.id.pro_bt)
    private Button pro_bt;
    @ViewInject(R.id.pro_iv)
    private ImageView pro_iv;
    @ViewInject(R.id.pro_tv)
    private TextView pro_tv;

    /**
     * The bottom menu and select-all button are only assigned in showBottomMenu, so they stay null
     * until edit mode has been entered once.
     */
    private LinearLayout mBottomMenuLayout;//底部菜单
    private Button mBtnSelectAll;//全选
    private PersonalMyCollectAdapter mMyCollectdapter;//适配器
    private UserInfoData mUserInfoData;
    /**
     * Holds month groups accumulated across every loaded page; createVideoGroupByDate returns this
     * same list object, and only the refresh paths clear it.
     */
    ArrayList<VideoGroupInfo> videoGroupInfos = new ArrayList<>();
    /**
     * Time of the last next-page request; the scroll listener waits until more than 2000 ms have
     * passed since it, and a refresh resets it to 0 so the next load is not held back.
     */
    private long requestTime;
    private boolean mAllSelectFlag = false;

    /**
     * Comma-joined ids of the videos marked for deletion, or null when none are marked;
     * mDelVideoNumber is the count shown on the delete button.
     */
    public String mDelVideoIds = null;
    public int mDelVideoNumber = 0;
    /**
     * True when the last page came back full. For example, 40 items (PAGE_SIZE) gives true and 25
     * gives false, which stops further paging.
     */
    private boolean hasMore;

    /**
     * Raw VideoInfo objects from the pages loaded by addMyCollecttList; its string form is
     * searched to skip a page that was already added.
     */
    public List<VideoInfo> infoList;

    @Override
    public void init() {

        mUserInfoData = SettingPreference.getUserInfoData(this);
        //工具条
        mToolBar.setTitle("我的收藏");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.mipmap.back_btn);
        mToolBar.setNavigationOnClickListener(v -> finish());
        // Does nothing while the adapter list is empty; otherwise it switches between edit mode
        // and normal mode by reading the item's current title, and it always returns false.
        mToolBar.setOnMenuItemClickListener(item -> {

            if (mMyCollectdapter.getList().size() != 0) {
                if (TextUtils.equals(item.getTitle(), "编辑")) {
                    // Entering edit mode: delete starts disabled until something is selected,
                    // pull-to-refresh is turned off so the list is not reloaded mid-selection, and
                    // isEdit false also blocks paging in the scroll listener.
                    showBottomMenu();
                    mBtnDelete.setEnabled(false);
                    mMyCollectdapter.setSelect(1);
                    item.setTitle("完成");
                    isEdit = false;
                    isSelectOP = true;
                    mRefreshLayout.setEnabled(false);
                } else {
                    // Leaving edit mode clears every selection flag and delete counter before
                    // hiding the menu, so the next edit session starts with nothing selected.
                    isSelectAll = false;
                    mMyCollectdapter.setAllSelect(0);
                    mDelVideoIds = null;
                    mDelVideoNumber = 0;
                    displayDeleteNumberInDeleleBtn(0);
                    isEdit = true;
                    mRefreshLayout.setEnabled(true);
                    item.setTitle("编辑");
                    mBtnSelectAll.setText("全选");
                    mMyCollectdapter.setSelect(0);
                    mBottomMenuLayout.setVisibility(View.GONE);
                    isSelectOP = true;
                }
                mMyCollectdapter.notifyDataSetChanged();

            }

            return false;
        });
        mMyCollectdapter = new PersonalMyCollectAdapter(this);

        mRefreshLayout.setOnRefreshListener(this);

        infoList = new ArrayList<>();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMyCollectdapter);

        // Loads the next page when scrolling comes to rest on the last item after a downward drag.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Records whether the most recent scroll delta moved down the list (dy > 0).
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The last visible position comes from the adapter, not the layout manager. It
                    // is compared with the item count: with 12 items, position 11 counts as the
                    // end.
                    int lastVisibleItem = mMyCollectdapter.getItemPostion();
                    totalItemCount = manager.getItemCount();
                    Log.d("glc","hasMore:"+hasMore);
                    if (lastVisibleItem == totalItemCount - 1 && isSlidingToLast && hasMore) {
                        Log.d("glc","hasMored:"+hasMore);
                        // Paging happens only outside edit mode and more than 2 s after the
                        // previous request, so repeated idle events at the bottom do not stack
                        // requests.
                        if (isEdit && System.currentTimeMillis() - requestTime > 2000 ) {
                            addMyCollecttList();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

            }
        });


        // The first load runs from a posted runnable 100 ms later, which turns on the refresh
        // spinner and then requests page 1.
        new Handler().postDelayed(() ->  {
            mRefreshLayout.setRefreshing(true);
            requestFavoirteList();
        },100);
    }



    @Override
    public int layoutID() {
        // Besides the injected views, this layout must contain pop_layout, btn_select_all and
        // btn_delete, which showBottomMenu looks up.
        return R.layout.my_program_layout;
    }


    /**
     * 创建底部菜单
     */
    private void showBottomMenu() {
        // The views are looked up again on every call, and this activity is registered as their
        // click listener, which is how their clicks reach onClick.
        mBottomMenuLayout = (LinearLayout) findViewById(R.id.pop_layout);
        mBottomMenuLayout.setVisibility(View.VISIBLE);

        mBtnSelectAll = (Button) findViewById(R.id.btn_select_all);
        mBtnSelectAll.setOnClickListener(this);

        mBtnDelete = (Button) findViewById(R.id.btn_delete);
        mBtnDelete.setOnClickListener(this);
    }


    /**
     * 1-based page index. addMyCollecttList increments it before a request and decrements it on
     * failure; PAGE_SIZE is both the request size and the full-page test for hasMore.
     */
    public int PAGE = 1;
    public static final int PAGE_SIZE = 40;
    int totalItemCount = 0;

    private void requestFavoirteList() {
        Map<String, String> map = new HashMap<>();
        // Always starts from page 1. Results are appended to the adapter, and completion stops the
        // spinner.
        PAGE = 1;
        map.put("page", String.valueOf(PAGE));
        map.put("size", String.valueOf(PAGE_SIZE));

        ApiClient.getFavoriteList(this, map, NetConfig.Find.FIND_FAVORITELIST)
                .subscribe(collectlVideoInfoEntity -> {
                    // createVideoGroupByDate mutates videoGroupInfos and returns it, so the
                    // adapter receives the whole accumulated group list.
                    mMyCollectdapter.appendToList(createVideoGroupByDate(collectlVideoInfoEntity.result.content));

                    if (collectlVideoInfoEntity.result.content.size() == PAGE_SIZE) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                  }, throwable -> {
                    // With no groups loaded, the placeholder image and text switch to a
                    // network-error message; otherwise the placeholders are hidden and only the
                    // toast reports the error.
                    if (videoGroupInfos.size() == 0) {
                        pro_iv.setImageResource(R.mipmap.no_network);
                        pro_tv.setText("网络错误，点击重新加载~");
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        pro_bt.setVisibility(View.GONE);
                        pro_iv.setVisibility(View.GONE);
                        pro_tv.setVisibility(View.GONE);
                    }
                    showToast(throwable.getMessage());

                }, () -> mRefreshLayout.setRefreshing(false));
    }


    /**
     * 收藏遍历出videoGroup列表
     *
     * @param videoInfos 收藏的所有视频信息
     * @return 收藏的所有视频信息列表
     */
    private ArrayList<VideoGroupInfo> createVideoGroupByDate(List<VideoInfo> videoInfos) {
        Log.d("huxiubo", "createVideoGroupByDate.. favi");
        // Each video gets a display label and a month key and is merged into its group. Afterwards
        // the empty-state text is shown only when no group exists across all pages loaded so far.
        int size = videoInfos.size();
        for (int i = 0; i < size; i++) {
            String pushlistDate = getPushlistDate(videoInfos.get(i).getCreateDate());
            int groupNumber = groupNumber(videoInfos.get(i).getCreateDate());
            handleGroup(groupNumber, pushlistDate, videoInfos.get(i));
        }
        if (videoGroupInfos.size() > 0) {
            pro_iv.setVisibility(View.GONE);
            pro_tv.setVisibility(View.GONE);
        } else {
            pro_iv.setVisibility(View.VISIBLE);
            pro_tv.setVisibility(View.VISIBLE);
            pro_tv.setText("嘿,做个收藏家不容易啊!");
        }
        return videoGroupInfos;
    }

    /**
     * 先分组并添加到list中
     *
     * @param groupNumber  组号
     * @param pushlistDate 时间
     * @param info         已收藏视频信息
     */
    private void handleGroup(int groupNumber, String pushlistDate, VideoInfo info) {
        boolean isCreateGroup;
        MyVideoInfo myVideoInfo;
        VideoGroupInfo newVideoGroup;
        // Searches the groups linearly for the month key. A match receives the video; otherwise a
        // new group with this label is appended at the end, so groups appear in the order their
        // months first show up in server order.
        int groupSize = videoGroupInfos.size();
        String videolength = info.getDuration();
        String videoId = info.getId();
        String videoUrlPic = info.getVideoPic();
        isCreateGroup = false;
        for (int i = 0; i < groupSize; i++) {
            if (groupNumber == videoGroupInfos.get(i).groupNumber) {
                // A group is created only when no group has the key, so each key exists in at most
                // one group and the video is added once. For example, videos from March, March and
                // February give two groups, the first holding two videos.
                isCreateGroup = true;
                myVideoInfo = new MyVideoInfo();
                myVideoInfo.videoId = videoId;
                myVideoInfo.videoLength = videolength;
                myVideoInfo.videoUrlPic = videoUrlPic;
                myVideoInfo.videoCheck = null;
                videoGroupInfos.get(i).videos.add(myVideoInfo);
            }
        }
        if (!isCreateGroup) {
            newVideoGroup = new VideoGroupInfo();
            newVideoGroup.groupNumber = groupNumber;
            newVideoGroup.videopublishTime = pushlistDate;
            ArrayList<MyVideoInfo> videos = new ArrayList<>();
            MyVideoInfo newVideoInfo = new MyVideoInfo();
            newVideoInfo.videoId = videoId;
            newVideoInfo.videoLength = videolength;
            newVideoInfo.videoUrlPic = videoUrlPic;
            newVideoInfo.videoCheck = null;
            videos.add(newVideoInfo);
            newVideoGroup.videos = videos;
            videoGroupInfos.add(newVideoGroup);
        }
    }

    @Override
    public void onItemClick(View view, int Position, ActionEntity object) {

    }

    /**
     * 获取日期
     *
     * @param date 时间戳
     * @return 日期字符串
     */
    private String getPushlistDate(String date) {
        String s;
        // A null timestamp gives a null label. Otherwise the millisecond string is parsed
        // (Long.valueOf throws NumberFormatException on non-digits) and formatted as year and
        // month in the default time zone.
        if (date == null) {
            s = null;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
            long time = Long.valueOf(date);
            s = sdf.format(new Date(time));
        }
        return s;
    }

    /**
     * 月份分组依据
     *
     * @param date 时间戳
     */
    private int groupNumber(String date) {
        // Unlike getPushlistDate this has no null branch, so Long.valueOf gets the raw string, and
        // a null or non-numeric date throws NumberFormatException.
        long time = Long.valueOf(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Calendar.MONTH is 0-based, so March 2021 gives 2021*12+2 = 24254. Keys stay consecutive
        // across years: December 2020 is 24251 and January 2021 is 24252.
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    /**
     * 刷新我的收藏列表
     */
    public void refreshMyCollecttList() {
        // Resets all paging state, empties the groups, the adapter and infoList, and sets hasMore
        // true before page 1 is requested again.
        requestTime = 0;
        hasMore = true;
        videoGroupInfos.clear();
        mMyCollectdapter.clear();
        PAGE = 1;
        infoList.clear();

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(PAGE));
        map.put("size", String.valueOf(PAGE_SIZE));


        ApiClient.getFavoriteList(this, map, NetConfig.Find.FIND_FAVORITELIST)
                .subscribe(collectlVideoInfoEntity -> {
                    mMyCollectdapter.appendToList(createVideoGroupByDate(collectlVideoInfoEntity.result.content));

                    if (collectlVideoInfoEntity.result.content.size() == PAGE_SIZE) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                }, throwable -> {
                    mRefreshLayout.setRefreshing(false);
                    showToast(throwable.getMessage());

                }, () -> mRefreshLayout.setRefreshing(false));
    }

    public void addMyCollecttList() {

        // PAGE is incremented before the request and rolled back in the error handler, so a failed
        // page is requested again on the next attempt.
        PAGE++;
        requestTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(PAGE));
        map.put("size", String.valueOf(PAGE_SIZE));


        ApiClient.getFavoriteList(this, map, NetConfig.Find.FIND_FAVORITELIST)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .subscribe(collectlVideoInfoEntity -> {
                    if (collectlVideoInfoEntity.result.content.size() > 0) {
                        // A page is skipped when its string form already appears within the
                        // accumulated infoList string. The adapter is cleared first because the
                        // returned list holds all groups, and appending it without clearing would
                        // repeat the earlier ones.
                        if (!infoList.toString().contains(collectlVideoInfoEntity.result.content.toString())) {
                            mMyCollectdapter.clear();
                            Log.d("glc", "------------------------------" + infoList.toString());
                            Log.d("glc", "==============================" + collectlVideoInfoEntity.result.content.toString());
                            infoList.addAll(collectlVideoInfoEntity.result.content);

                            mMyCollectdapter.appendToList(createVideoGroupByDate(collectlVideoInfoEntity.result.content));
                            if (collectlVideoInfoEntity.result.content.size() == PAGE_SIZE) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                        }
                    }
                }, throwable ->  {
                    PAGE--;
                    showToast(throwable.getMessage());

                }, () ->  mRefreshLayout.setRefreshing(false));

    }

    /**
     * Sends the comma-separated ids. Success needs both isOk and code "200"; the list is then
     * reloaded, and edit mode is left only if everything had been selected, with the first menu
     * item retitled "编辑".
     */
    private void requestDeleteVideos(String ids) {
        Map<String, String> map = new HashMap<>();
        map.put("videoIds", ids);
        ApiClient.removeCollectByIDs(getApplicationContext(), map, NetConfig.RemoveVideos.REMOVE_FAVORITE_LIST)
                .subscribe(personalVideoInfoEntity ->  {
                    if (personalVideoInfoEntity.isOk() && personalVideoInfoEntity.getCode().equals("200")) {
                        Toast.makeText(getApplicationContext(), "删除收藏成功", Toast.LENGTH_SHORT).show();
                        refreshMyCollecttList();
                        if (isSelectAll) {
                            isSelectAll = false;
                            mMyCollectdapter.setAllSelect(0);
                            mDelVideoIds = null;
                            mDelVideoNumber = 0;
                            displayDeleteNumberInDeleleBtn(0);
                            mToolBar.getMenu().getItem(0).setTitle("编辑");
                            mBtnSelectAll.setText("全选");
                            mMyCollectdapter.setSelect(0);
                            mBottomMenuLayout.setVisibility(View.GONE);
                            isSelectOP = true;
                        }
                    }
                }, throwable ->  {
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }


    private String getDeleteVideoIDS() {
        return null;
    }

    private boolean isSelectAll = false;
    public boolean isSelectOP = true;
    private Button mBtnDelete = null;
    private boolean isEdit = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_all:
                // The button's label decides whether this selects or clears. With an empty list,
                // isSelectAll is still set but the method breaks before notifying the adapter.
                if (mBtnSelectAll.getText().toString().equals("全选")) {
                    isSelectAll = true;
                    if (mMyCollectdapter.getList().size() == 0) {
                        break;
                    } else {

                        mBtnDelete.setEnabled(true);
                        // The count is zeroed first because getVideoIds increments it once per
                        // video. Groups of 3 and 2 videos give ids "a,b,c,d,e" and the label
                        // "删除(5)".
                        mDelVideoNumber = 0;
                        mMyCollectdapter.setAllSelect(1);
                        mBtnSelectAll.setText("取消全选");
                        mDelVideoIds = getVideoIds();
                        displayDeleteNumberInDeleleBtn(mDelVideoNumber);
                        isSelectOP = true;

                    }
                } else {
                    isSelectAll = false;
                    mBtnDelete.setEnabled(false);
                    mMyCollectdapter.setAllSelect(0);
                    mBtnSelectAll.setText("全选");
                    mAllSelectFlag = true;
                    mDelVideoIds = null;
                    mDelVideoNumber = 0;
                    displayDeleteNumberInDeleleBtn(0);
                    isSelectOP = true;

                }
                mMyCollectdapter.notifyDataSetChanged();

                break;
            case R.id.btn_delete:

                getDeleteVideoIDS();
                // The request is sent only when ids exist. The counters and ids are cleared right
                // away rather than after the server replies.
                if (mDelVideoIds != null) {

                    requestDeleteVideos(mDelVideoIds);
                }
                mDelVideoNumber = 0;
                displayDeleteNumberInDeleleBtn(0);
                mMyCollectdapter.notifyDataSetChanged();
                mDelVideoIds = null;
                isSelectOP = true;


                break;

            default:
                break;
        }
    }

    private String getVideoIds() {
        ArrayList<MyVideoInfo> videos;
        String str = null;
        // Walks every group in order, joining ids with commas and adding each one to
        // mDelVideoNumber. It returns null when there are no videos.
        for (int i = 0; i < videoGroupInfos.size(); i++) {

            videos = videoGroupInfos.get(i).videos;
            for (int j = 0; j < videos.size(); j++) {

                mDelVideoNumber++;
                if (str == null) {
                    str = videos.get(j).videoId;
                } else {
                    str = str + "," + videos.get(j).videoId;
                }
            }
        }
        return str;
    }

    public void displayDeleteNumberInDeleleBtn(int num){
        // Does nothing until showBottomMenu has found the button. Zero or less disables it with
        // the plain label, and 3 gives "删除(3)".
        if(mBtnDelete!=null){
            if(num<=0){
                mBtnDelete.setEnabled(false);
                mBtnDelete.setText("删除");
            }else{
                mBtnDelete.setEnabled(true);
                String str = "删除(" + num + ")";
                mBtnDelete.setText(str);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 through refreshMyCollecttList.
        videoGroupInfos.clear();
        mMyCollectdapter.clear();
        refreshMyCollecttList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的收藏页面");
        MobclickAgent.onResume(this);
        ListHolder.INSTANCE.isJumpVideoDetail = false;
        // Closes the screen whenever SettingPreference reports that the user is not logged in on
        // resume.
        if (!SettingPreference.isLogin(this)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的收藏页面");
        MobclickAgent.onPause(this);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }
}
