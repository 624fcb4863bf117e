/*
 * Shows the signed-in user's own and forwarded videos in a RecyclerView, grouped by the month they
 * were created or forwarded, and lets the user select and delete them. Pages of up to PAGE_SIZE
 * items are fetched through ApiClient with a timestamp cursor. createVideoGroupByDate and
 * handleGroup fold each response into the shared videoGroupInfos list, which is what the adapter
 * receives. Pull-to-refresh and deletion reset the cursor and rebuild the list from the first
 * page, while an idle scroll at the bottom fetches the next page. A toolbar item toggles edit
 * mode, which shows a lazily bound bottom menu for select-all and delete, and blocks swipe refresh
 * and paging until edit mode ends.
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
import com.fenmenix.myvideo.adapter.PersonalMyProgramAdapter;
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
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.News;
import com.fenmenix.myvideo.widget.RefRecyclerView;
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

/**
 * 我的节目
 */
public class PersonalMyProgramActivity extends BaseActivity implements OnRecycleItemClickListener<ActionEntity>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Sent as the count of every page request. In getDataMyVideos and addMyProgramList, a page
     * that comes back with exactly this many videos sets hasMore to true.
     */
    public static final int PAGE_SIZE = 50;
    public static String ACTION_VIDEO = "action_video";
    public static String ACTION_VIDEO_DATA = "action_video_data";
    public static String ACTION_VIDEO_VALUE = "action_video_value";
    public static String ACTION_UPDATE_USERINFO = "update_userinfo";
    public static int ACTION_VIDEO_ADD = 1;
    public static int ACTION_VIDEO_DELETE = 2;
    public static int ACTION_VIDEO_REFRESH = 3;
    /**
     * Raw videos gathered by load-more pages. addMyProgramList compares each new page against it
     * to skip one already added, and a refresh empties it.
     */
    public List<VideoInfo> infoList;
    @ViewInject(R.id.rv_activity_list)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshListView)
    private SwipeRefreshLayout mRefreshLayout;
    @ViewInject(R.id.pro_bt)
    private Button pro_bt;
    @ViewInject(R.id.pro_iv)
    private ImageView pro_iv;
    @ViewInject(R.id.pro_tv)
    private TextView pro_tv;
    /**
     * Read from preferences in init. Its id is sent as userid with every page request, so init
     * must run before any load.
     */
    private UserInfoData mUserInfoData;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolBar;
    private LinearLayout mBottomMenuLayout;
    private Button mBtnSelectAll;
    private Button mBtnDelete;
    private TextView editText;
    @ViewInject(R.id.program_count)
    private TextView program_count;
    /**
     * Sum of forwardCount and videoCount from the latest response, shown in program_count by
     * createVideoGroupByDate.
     */
    private int count;
    private RefRecyclerView mRefRecyclerView;
    private List<String> list;
    private ErrorDataView mErrorDataView;
    private PersonalMyProgramAdapter mMyProgramAdapter;
    private List<News> sNewsList;
    private String createDate;
    /**
     * True when the last page was full. The scroll listener loads another page only while it
     * holds, and onRefresh sets it back to true.
     */
    private boolean hasMore;
    private int start = -1;
    int totalItemCount = 0;
    /**
     * Time of the last load-more request in milliseconds, used to ignore bottom-of-list triggers
     * within 2000 ms of it.
     */
    private long requestTime;
    private int mDisplayTotal = 0;
    /**
     * Month groups accumulated across every page since the last refresh. createVideoGroupByDate
     * adds to it and returns this same list rather than a new one.
     */
    ArrayList<VideoGroupInfo> videoGroupInfos = new ArrayList<>();
    public boolean mIsDeleteForward = false;
    protected static final String KEY_PREF_DELETE_FLAG = "delete_voides_id";
    public boolean isSelectOP = true;
    public boolean isForword = true;
    /**
     * Comma-separated ids of the user's own selected videos from getVideoIds, or null when there
     * are none. Null makes the delete button skip requestDeleteVideos and lets deleteForwardVideos
     * reload the list itself.
     */
    public String mDelVideoIds = null;
    /**
     * Forwarded videos picked for deletion; deleteForwardVideos sends their ids in a separate
     * request.
     */
    public ArrayList<MyVideoInfo> videosForward = new ArrayList<>();
    /**
     * Number of selected items shown on the delete button. getVideoIds counts both own and
     * forwarded videos into it.
     */
    public int mDelVideoNumber = 0;
    /**
     * Paging cursor sent with each request. "0" asks for the first page, and after each page it
     * holds the time string of that page's last video.
     */
    public String timestamp = "0";
    /**
     * Set to true only by the select-all button, so whenever it is true the bottom menu views
     * already exist; requestDeleteVideos relies on that when it resets them.
     */
    private boolean isSelectAll = false;
    /**
     * True outside edit mode and false while editing. The scroll listener loads more only when it
     * is true.
     */
    private boolean isEdit = true;


    @Override
    public void init() {
        mUserInfoData = SettingPreference.getUserInfoData(this);
        mToolBar.setTitle("我的节目");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.mipmap.back_btn);
        mToolBar.setNavigationOnClickListener(view -> finish());
        // Toggles edit mode according to the item's current title. Nothing happens while the
        // adapter list is empty, and the listener returns false, so the click is reported as not
        // consumed.
        mToolBar.setOnMenuItemClickListener(item ->
        {
            if (mMyProgramAdapter.getList().size() != 0) {
                // Entering edit mode binds the bottom menu and keeps delete disabled until
                // something is selected. It also turns off swipe refresh and load-more, which
                // keeps the list from reloading while items are selected.
                if (TextUtils.equals(item.getTitle(), "编辑")) {
                    showBottomMenu();
                    mBtnDelete.setEnabled(false);
                    mMyProgramAdapter.setSelect(1);
                    item.setTitle("完成");
                    isEdit = false;
                    mRefreshLayout.setEnabled(false);
                    isSelectOP = true;
                    isForword = false;
                } else {
                    isSelectAll = false;
                    mMyProgramAdapter.setAllSelect(0);
                    mDelVideoIds = null;
                    videosForward.clear();
                    mDelVideoNumber = 0;
                    displayDeleteNumberInDeleleBtn(0);
                    item.setTitle("编辑");
                    mRefreshLayout.setEnabled(true);
                    mBtnSelectAll.setText("全选");
                    mMyProgramAdapter.setSelect(0);
                    mBottomMenuLayout.setVisibility(View.GONE);
                    isSelectOP = true;
                    isEdit = true;
                    isForword = true;
                }
                mMyProgramAdapter.notifyDataSetChanged();
            }
            return false;
        });
        infoList = new ArrayList<VideoInfo>();
        mMyProgramAdapter = new PersonalMyProgramAdapter(this, 1);
        mRefreshLayout.setOnRefreshListener(this);
        // pro_bt is the empty-state button; onClick opens VideoRecordingActivity for it.
        pro_bt.setOnClickListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshLayout.setColorSchemeColors(mColors);
        mRecyclerView.setAdapter(mMyProgramAdapter);
        //滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Holds the direction of the most recent onScrolled call: true only when that scroll
            // moved downward.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The last visible position comes from the adapter rather than the layout
                    // manager. Paging needs it to equal the last index, e.g. 49 when 50 items are
                    // loaded.
                    int lastVisibleItem = mMyProgramAdapter.getItemPostion();
                    totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    Log.d("glc", "hasMore:" + hasMore);
                    // All four must hold: the list is at its last item, the last movement was
                    // downward, the previous page was full, and edit mode is off.
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast && hasMore && isEdit) {
                        Log.d("glc", "hasMored:" + hasMore);
                        //加载更多功能的代码
                        if ((System.currentTimeMillis() - requestTime) > 2000) {
                            addMyProgramList();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
        // The first load runs 100 ms later on a Handler bound to the calling thread's looper, with
        // the refresh spinner shown; the completion callback of getDataMyVideos hides the spinner
        // again.
        new Handler().postDelayed(() -> {
            mRefreshLayout.setRefreshing(true);
            getDataMyVideos();
        }, 100);

    }


    @Override
    public int layoutID() {
        return R.layout.my_program_layout;
    }

    /**
     * Looks up and wires the bottom menu each time edit mode is entered. Until the first call,
     * mBottomMenuLayout, mBtnSelectAll and mBtnDelete stay null, which is why other methods
     * null-check them.
     */
    private void showBottomMenu() {

        mBottomMenuLayout = (LinearLayout) findViewById(R.id.pop_layout);
        mBottomMenuLayout.setVisibility(View.VISIBLE);

        mBtnSelectAll = (Button) findViewById(R.id.btn_select_all);
        mBtnSelectAll.setOnClickListener(this);
        mBtnDelete = (Button) findViewById(R.id.btn_delete);
        mBtnDelete.setOnClickListener(this);
    }

    /**
     * 刷新列表数据
     */
    public void refreshMyProgramList() {
        // Clears the groups, the adapter and the raw list and resets the cursor, so the request
        // below fetches the first page again.
        videoGroupInfos.clear();
        mMyProgramAdapter.clear();
        infoList.clear();
        timestamp = "0";
        Map<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        map.put("count", String.valueOf(PAGE_SIZE));
        map.put("userid", mUserInfoData.getId());
        // A success with a non-null video list recomputes count. A non-empty page is grouped and
        // appended. An empty first page means the user has no videos, so edit mode is fully left
        // and the empty-state views are shown.
        ApiClient.getMyVideos(this, map, NetConfig.OtherVideo.URL_MY_VIDEO).subscribe(PersonalVideoInfoEntity -> {
                    if (PersonalVideoInfoEntity.isOk() && PersonalVideoInfoEntity.result.videos != null) {
                        count = PersonalVideoInfoEntity.result.forwardCount + PersonalVideoInfoEntity.result.videoCount;
                        if (PersonalVideoInfoEntity.result.videos.size() > 0) {
                            mMyProgramAdapter.appendToList(createVideoGroupByDate(PersonalVideoInfoEntity.result.videos));
                        } else {
                            isSelectAll = false;
                            mMyProgramAdapter.setAllSelect(0);
                            mDelVideoIds = null;
                            videosForward.clear();
                            mDelVideoNumber = 0;
                            displayDeleteNumberInDeleleBtn(0);
                            // The first menu item is the edit toggle inflated in
                            // onCreateOptionsMenu.
                            mToolBar.getMenu().getItem(0).setTitle("编辑");
                            mRefreshLayout.setEnabled(true);
                            // 底部菜单只在进入过编辑模式后才创建
                            if (mBtnSelectAll != null) {
                                mBtnSelectAll.setText("全选");
                            }
                            mMyProgramAdapter.setSelect(0);
                            if (mBottomMenuLayout != null) {
                                mBottomMenuLayout.setVisibility(View.GONE);
                            }
                            isSelectOP = true;
                            isEdit = true;
                            isForword = true;
                            program_count.setText("");
                            pro_bt.setVisibility(View.VISIBLE);
                            pro_iv.setVisibility(View.VISIBLE);
                            pro_tv.setVisibility(View.VISIBLE);
                            pro_iv.setImageResource(R.mipmap.no_program);
                            pro_tv.setText("发条视频,记录点滴生活");
                        }
                    }
                },
                throwable -> {
                    // On failure the spinner is stopped and the error message is shown; the lists
                    // cleared above stay empty.
                    mRefreshLayout.setRefreshing(false);
                    showToast(throwable.getMessage());
                },
                () -> mRefreshLayout.setRefreshing(false));
    }

    /**
     * 加载更多数据
     */
    public void addMyProgramList() {
        // Stamped before the request, so the scroll listener's 2000 ms window starts now.
        requestTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<String, String>();
        // The cursor left by the previous page selects the next one.
        map.put("timestamp", timestamp);
        map.put("count", String.valueOf(PAGE_SIZE));
        map.put("userid", mUserInfoData.getId());
        ApiClient.getMyVideos(this, map, NetConfig.OtherVideo.URL_MY_VIDEO)
                .subscribe(
                        PersonalVideoInfoEntity -> {
                            count = PersonalVideoInfoEntity.result.forwardCount + PersonalVideoInfoEntity.result.videoCount;
                            if (PersonalVideoInfoEntity.result.videos.size() > 0) {
                                // Skips the page when its string form already occurs within the
                                // string form of the gathered videos, so the same page is not
                                // added twice.
                                if (!infoList.toString().contains(PersonalVideoInfoEntity.result.videos.toString())) {
                                    // The adapter is emptied and then refilled from the
                                    // accumulated groups with the new page added.
                                    mMyProgramAdapter.clear();
                                    infoList.addAll(PersonalVideoInfoEntity.result.videos);
                                    mMyProgramAdapter.appendToList(createVideoGroupByDate(PersonalVideoInfoEntity.result.videos));
                                    // A short page, e.g. 20 of 50, ends paging; a full page of 50
                                    // allows one more.
                                    hasMore = PAGE_SIZE == PersonalVideoInfoEntity.result.videos.size();
                                }
                            } else {
                                // An empty page also ends paging.
                                hasMore = false;
                            }
                        },
                        throwable -> {
                            showToast(throwable.getMessage());
                        },
                        () -> mRefreshLayout.setRefreshing(false));
    }

    /**
     * 访问网络请求服务器
     */
    private void getDataMyVideos() {

        Map<String, String> map = new HashMap<String, String>();
        // Always requests the first page; init calls this once.
        timestamp = "0";
        map.put("timestamp", timestamp);
        map.put("count", String.valueOf(PAGE_SIZE));
        map.put("userid", mUserInfoData.getId());
        ApiClient.getMyVideos(this, map, NetConfig.OtherVideo.URL_MY_VIDEO)
                .subscribe(
                        entity -> {
                            // The response is grouped without an isOk check. Even an empty page
                            // goes through createVideoGroupByDate, so the empty-state views still
                            // get set.
                            count = entity.result.forwardCount + entity.result.videoCount;
                            mMyProgramAdapter.appendToList(createVideoGroupByDate(entity.result.videos));
                            hasMore = PAGE_SIZE == entity.result.videos.size();
                        },
                        throwable -> {
                            // On failure with nothing loaded, the no-network image and text are
                            // shown. If groups already exist, the empty-state views are hidden
                            // instead.
                            if (videoGroupInfos.size() == 0) {
                                pro_iv.setImageResource(R.mipmap.no_network);
                                pro_iv.setVisibility(View.VISIBLE);
                                pro_tv.setVisibility(View.VISIBLE);
                                pro_tv.setText("发条视频,记录点滴生活");
                                mRefreshLayout.setRefreshing(false);
                            } else {
                                pro_bt.setVisibility(View.GONE);
                                pro_iv.setVisibility(View.GONE);
                                pro_tv.setVisibility(View.GONE);
                            }
                        },
                        () -> mRefreshLayout.setRefreshing(false));
    }

    /**
     * 按月份创建分组
     *
     * @return ArrayList<VideoGroupInfo> videoGroupInfos
     */
    private ArrayList<VideoGroupInfo> createVideoGroupByDate(List<VideoInfo> videoInfos) {
        // Each video is keyed by its forwardTime when isForward is 1 and by its create date
        // otherwise, so a forward is filed under the month it was forwarded.
        for (int i = 0, len = videoInfos.size(); i < len; i++) {
            String pushlistDate;
            int groupNumber;
            String CreateDate;
            if (videoInfos.get(i).isForward == 1) {
                pushlistDate = getPushlistDate(videoInfos.get(i).forwardTime);
                groupNumber = groupNumber(videoInfos.get(i).forwardTime);
                CreateDate = videoInfos.get(i).forwardTime;
            } else {
                pushlistDate = getPushlistDate(videoInfos.get(i).getCreateDate());
                groupNumber = groupNumber(videoInfos.get(i).getCreateDate());
                CreateDate = videoInfos.get(i).getCreateDate();
            }
            handleGroup(groupNumber, pushlistDate, videoInfos.get(i), CreateDate);
        }

        // The empty-state views follow the total number of groups gathered so far, not just the
        // groups from this page.
        if (videoGroupInfos.size() > 0) {
            pro_iv.setVisibility(View.GONE);
            pro_tv.setVisibility(View.GONE);
            pro_bt.setVisibility(View.GONE);
        } else {
            pro_bt.setVisibility(View.VISIBLE);
            pro_iv.setVisibility(View.VISIBLE);
            pro_tv.setVisibility(View.VISIBLE);
            pro_iv.setImageResource(R.mipmap.no_program);
            pro_tv.setText("发条视频,记录点滴生活");
        }
        // The last video's key time becomes the next cursor; an empty page leaves the cursor
        // unchanged.
        if (!videoInfos.isEmpty()) {
            if (videoInfos.get(videoInfos.size() - 1).isForward == 1) {
                timestamp = videoInfos.get(videoInfos.size() - 1).forwardTime;
            } else {
                timestamp = videoInfos.get(videoInfos.size() - 1).getCreateDate();
            }
        }

        program_count.setText("(" + count + ")");
        // Returns the shared videoGroupInfos, so callers receive every group so far, not only
        // those from this page.
        return videoGroupInfos;
    }

    /**
     * 添加分组数据
     *
     * @param groupNumber 标识
     * @param videoInfo   视频信息
     */
    private void handleGroup(int groupNumber, String pushlistDate, VideoInfo videoInfo, String date) {
        int groupSize = videoGroupInfos.size();
        String videoId = null;
        String videoUrlPic;
        String authorId = null;
        int isForward;
        String videolength = videoInfo.getDuration();
        videoId = videoInfo.getId();
        videoUrlPic = videoInfo.getVideoPic();
        isForward = videoInfo.isForward;
        String videoCheck = videoInfo.getFlowStat();
        // authorId is filled only for forwarded videos and stays null for the user's own.
        if (isForward == 1) {
            authorId = videoInfo.user.id;
        }
        boolean isCreateGroup = false;
        // Looks for a group with the same year-month key and appends a MyVideoInfo to it. Keys
        // stay unique in the list, because a new group is only added when no match was found.
        for (int i = 0; i < groupSize; i++) {
            if (groupNumber == videoGroupInfos.get(i).groupNumber) {
                isCreateGroup = true;

                MyVideoInfo mMyVideoInfo = new MyVideoInfo();
                mMyVideoInfo.videoId = videoId;
                mMyVideoInfo.videoLength = videolength;
                mMyVideoInfo.videoUrlPic = videoUrlPic;
                mMyVideoInfo.isForward = isForward;
                mMyVideoInfo.authorId = authorId;
                mMyVideoInfo.videoCheck = videoCheck;
                videoGroupInfos.get(i).videos.add(mMyVideoInfo);

            }
        }

        // With no match, a new group starts, taking its label and CreateTime from this first
        // video.
        if (!isCreateGroup) {
            VideoGroupInfo info = new VideoGroupInfo();
            info.groupNumber = groupNumber;
            info.videopublishTime = pushlistDate;
            info.CreateTime = date;
            ArrayList<MyVideoInfo> mMyVideoInfos = new ArrayList<>();
            MyVideoInfo mMyVideoInfo = new MyVideoInfo();
            mMyVideoInfo.videoId = videoId;
            mMyVideoInfo.videoLength = videolength;
            mMyVideoInfo.videoUrlPic = videoUrlPic;
            mMyVideoInfo.isForward = isForward;
            mMyVideoInfo.authorId = authorId;
            mMyVideoInfo.videoCheck = videoCheck;
            mMyVideoInfos.add(mMyVideoInfo);
            info.videos = mMyVideoInfos;
            videoGroupInfos.add(info);
        }
    }

    /**
     * The button text shows the selection count, e.g. 3 gives "删除(3)", while zero or less disables
     * the button with the plain label. The null check covers calls made before the bottom menu is
     * bound.
     */
    public void displayDeleteNumberInDeleleBtn(int count) {

        if (mBtnDelete != null) {
            if (count <= 0) {
                mBtnDelete.setEnabled(false);
                mBtnDelete.setText("删除");
            } else {
                mBtnDelete.setEnabled(true);
                String btDeleteNum = "删除";
                btDeleteNum += ("(" + count + ")");
                mBtnDelete.setText(btDeleteNum);
            }
        }
    }


    @Override
    public void onItemClick(View view, int Position, ActionEntity object) {

    }

    /**
     * 视频发布日期信息
     *
     * @param getTime 时间
     * @return 格式信息
     */
    private String getPushlistDate(String getTime) {
        // Turns a millisecond epoch string into a year-month label in the default time zone. A
        // null time yields a null label, and a non-numeric one makes Long.valueOf throw
        // NumberFormatException.
        if (getTime == null) {
            return null;
        } else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月");
            long lcc = Long.valueOf(getTime);
            return sdr.format(new Date(lcc));
        }
    }

    /**
     * 根据时间计算所属月份的分组标识
     *
     * @return int
     */
    private int groupNumber(String getTime) {
        // The key is year * 100 + Calendar.MONTH, which is zero-based, so the third month of year
        // Y gives Y * 100 + 2. Videos in the same month share a key, and later months get larger
        // keys. Unlike getPushlistDate there is no null check, so a null time throws
        // NumberFormatException.
        long lcc = Long.valueOf(getTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(lcc));
        return cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH);
    }

    /**
     * Deletes the user's own videos by comma-separated ids. On an ok response with code "200", it
     * leaves edit mode if everything was selected, then reloads from the first page.
     */
    private void requestDeleteVideos(String deleteVideosIds) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ids", deleteVideosIds);
        ApiClient.removeVideosByIDs(getApplicationContext(), map, NetConfig.RemoveVideos.REMOVE_VIDEOS_LIST)
                .subscribe(
                        PersonalVideoInfoEntity -> {
                            if (PersonalVideoInfoEntity.isOk()) {
                                if (PersonalVideoInfoEntity.getCode().equals("200")) {
                                    Toast.makeText(getApplicationContext(), "删除视频成功", Toast.LENGTH_SHORT).show();

                                    // isSelectAll is only ever set by the select-all button, so
                                    // the bottom menu views used here already exist.
                                    if (isSelectAll) {
                                        isSelectAll = false;
                                        mMyProgramAdapter.setAllSelect(0);
                                        mDelVideoIds = null;
                                        videosForward.clear();
                                        mDelVideoNumber = 0;
                                        displayDeleteNumberInDeleleBtn(0);
                                        mToolBar.getMenu().getItem(0).setTitle("编辑");
                                        mBtnSelectAll.setText("全选");
                                        mMyProgramAdapter.setSelect(0);
                                        mBottomMenuLayout.setVisibility(View.GONE);
                                        isSelectOP = true;
                                        isEdit = true;
                                        mRefreshLayout.setEnabled(true);
                                        isForword = true;
                                    }
                                    refreshMyProgramList();
                                }
                            }
                        },
                        throwable -> {
                            Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        });
    }

    private String getDeleteVideoIDS() {
        return null;
    }

    /**
     * Walks every group, adding one to mDelVideoNumber per item and sorting each item: forwards go
     * to videosForward, and own videos join a comma-separated id string. With own videos a and b
     * plus one forward, it returns "a,b" and the count rises by 3; with only forwards it returns
     * null.
     */
    private String getVideoIds() {
        String tempVideoIDs = null;
        String videoId = null;
        for (int i = 0; i < videoGroupInfos.size(); i++) {
            ArrayList<MyVideoInfo> mMyVideoInfos = videoGroupInfos.get(i).videos;
            for (int j = 0; j < mMyVideoInfos.size(); j++) {
                mDelVideoNumber++;
                if (mMyVideoInfos.get(j).isForward == 1) {
                    videosForward.add(mMyVideoInfos.get(j));
                } else {
                    if (tempVideoIDs == null) {
                        videoId = mMyVideoInfos.get(j).videoId;
                        tempVideoIDs = videoId;
                    } else {
                        videoId = mMyVideoInfos.get(j).videoId;
                        tempVideoIDs += "," + videoId;
                    }
                }
            }
        }
        Log.d("huxiubo", "getVideoIds: " + tempVideoIDs);
        return tempVideoIDs;
    }

    /**
     * Joins the ids in videosForward with commas, with no trailing comma, and sends them. It runs
     * on every delete, so an empty forward selection sends an empty string.
     */
    private void deleteForwardVideos() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < videosForward.size(); i++) {
            if (i != (videosForward.size() - 1)) {
                sb.append(videosForward.get(i).videoId + ",");
            } else {
                sb.append(videosForward.get(i).videoId);
            }
        }
        // Captured here because onClick sets mDelVideoIds to null right after this call returns.
        // When there were no own-video ids, this response reloads the list; otherwise
        // requestDeleteVideos does.
        final boolean refreshAfter = mDelVideoIds == null;
        ApiClient.requestDeleteVideoForward(this, sb.toString())
                .subscribe(
                        ForwardEntity -> {
                            if (ForwardEntity != null) {
                                // Codes "343" and "344" get their own messages. A null entity
                                // skips the messages but still lets the reload below run.
                                if (TextUtils.equals("200", ForwardEntity.getCode())) {
                                    Toast.makeText(this, "删除视频成功.", Toast.LENGTH_SHORT).show();
                                    displayDeleteNumberInDeleleBtn(0);
                                } else if (TextUtils.equals("343", ForwardEntity.getCode())) {
                                    Toast.makeText(this, "不能转发自己的视频", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.equals("344", ForwardEntity.getCode())) {
                                    Toast.makeText(this, "已经转发过该视频", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.equals("200", ForwardEntity.getCode())) {
                                    Toast.makeText(this, "该视频不存在", Toast.LENGTH_SHORT).show();
                                }
                            }
                            if (refreshAfter) {
                                refreshMyProgramList();
                            }
                        },
                        throwable -> {
                            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();

                        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_all:
                // The button label decides the action. "全选" selects every item and fills the
                // delete fields from getVideoIds; the other label clears them.
                if (mBtnSelectAll.getText().toString().equals("全选")) {
                    isSelectAll = true;
                    mMyProgramAdapter.setAllSelect(1);
                    mBtnSelectAll.setText("取消全选");
                    // Reset first, because getVideoIds adds to the count instead of setting it.
                    mDelVideoNumber = 0;
                    mDelVideoIds = getVideoIds();
                    mBtnDelete.setEnabled(true);
                    displayDeleteNumberInDeleleBtn(mDelVideoNumber);
                    isSelectOP = true;
                } else {
                    isSelectAll = false;
                    mBtnDelete.setEnabled(false);
                    mMyProgramAdapter.setAllSelect(0);
                    mBtnSelectAll.setText("全选");
                    mDelVideoIds = null;
                    mDelVideoNumber = 0;
                    videosForward.clear();
                    displayDeleteNumberInDeleleBtn(0);
                    isSelectOP = true;
                }
                mMyProgramAdapter.notifyDataSetChanged();

                break;
            // Forwards are sent first, and own videos only when ids exist. The selection is then
            // cleared at once, without waiting for either response.
            case R.id.btn_delete:
                deleteForwardVideos();
                Log.d("huxiubo", "me: " + mDelVideoIds);
                if (mDelVideoIds != null) {
                    requestDeleteVideos(mDelVideoIds);
                }
                mDelVideoNumber = 0;
                displayDeleteNumberInDeleleBtn(mDelVideoNumber);
                mDelVideoIds = null;
                videosForward.clear();
                isSelectOP = true;
                break;
            case R.id.pro_bt:
                openActivity(VideoRecordingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        videoGroupInfos.clear();
        mMyProgramAdapter.clear();
        refreshMyProgramList();
        infoList.clear();
        hasMore = true;
    }

    /**
     * Besides the analytics calls, resets ListHolder's isJumpVideoDetail flag and closes the page
     * when the user is no longer logged in.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的节目页面"); //统计页面
        MobclickAgent.onResume(this);//统计页面

        ListHolder.INSTANCE.isJumpVideoDetail = false;

        if (!SettingPreference.isLogin(this)) {
            finish();
        }
    }

    /**
     * Ends the analytics page started in onResume, so the two calls stay paired.
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的节目页面"); //统计页面
        MobclickAgent.onPause(this);//统计页面
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }
}
