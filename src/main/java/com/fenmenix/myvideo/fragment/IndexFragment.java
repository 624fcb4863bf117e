/*
 * Shows the home feed of new videos in an XListView, paged by a start index, with praise, follow,
 * menu and author actions on each row. A load can start from initListView, onStart, a pull, the
 * retry text or a preference change. Each sets needRefresh and startIndex and calls loadNewVideos;
 * NewVideoResponseListener then replaces or extends videoList and moves startIndex to its size.
 * Row actions go through IndexAdapterListener to requests whose listeners edit videoList in place
 * and redraw the adapter. The four player fields are paused when the page pauses, stops or is
 * destroyed, on a fling, on opening a video, and on the release event.
 */
package com.fenmenix.myvideo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.FooterAdapter;
import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.BottomBarView;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.WidgetHelper;
import com.fenmenix.myvideo.widget.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页频道Fragment
 * */
public class IndexFragment extends BaseFragment {

    /**
     * Used both as the request's "count" and as the full-page test in the reply: a page of 20 or
     * more rows turns pull-up loading on.
     */
    private static final int PAGE_COUNT = 20;
    private static final int PAGE_COUNT_SMALL = 16;
    private static final int PAGE_COUNT_LARGE = 32;
    private static final int PAGE_COUNT_XL = 48;
    /**
     * Sent as "activityId" in every page request.
     */
    private static final String ACTIVITY_ALL = "0";
    private static final String ACTIVITY_SINGLE = "1";
    private static final int IMAGE_SIZE = 64;
    private static final int MAX_RETRY = 3;

    private static final int REQUEST_CODE = 105;
    /**
     * Extra names read by VideoActionReceiver from "action_video" broadcasts.
     */
    private static final String EXTRA_VALUE = "action_video_value";
    private static final String EXTRA_DATA = "action_video_data";

    private static final String ACTION_VIDEO = "action_video";

    /**
     * ViewUtils.inject in initViews fills these annotated fields, so they are null until
     * onCreateView has run it.
     */
    @ViewInject(R.id.xListView)
    XListView listView;

    @ViewInject(R.id.refresh_data_loading)
    ProgressBar loadingProgress;
    @ViewInject(R.id.refresh_data_text)
    TextView refreshText;

    @ViewInject(R.id.unLoginLayout)
    private LinearLayout unLoginLayout;

    @ViewInject(R.id.unLoginUpTv)
    private TextView unLoginUpText;

    @ViewInject(R.id.unLoginDownTv)
    private TextView unLoginDownText;

    @ViewInject(R.id.loginBtn)
    private Button loginButton;

    @ViewInject(R.id.marginShareLayout)
    private RelativeLayout marginShareLayout;

    /**
     * Same object as listView, assigned in initViews; the scroll listener is attached through it.
     */
    ListView contentList;

    FooterAdapter videoAdapter;

    private DisplayImageOptions displayOptions;
    /**
     * listHeight is the screen height minus topOffset, the 50 dp footer and extraOffset. For
     * example, a 1920 px screen with topOffset 200 and a footer of 150 px gives 1570.
     */
    int topOffset;
    int listHeight;
    int footerHeight;
    int extraOffset;

    private View.OnClickListener onClickListener;
    /**
     * Rows in display order, passed to the adapter through setData. The reply, broadcast, praise
     * and follow listeners all edit it in place, and adapter positions index into it. It is
     * created in initViews.
     */
    ArrayList<VideoInfo> videoList;
    Message message;
    /**
     * Whether the next reply replaces videoList (true) or is appended to it (false). It is set
     * before each loadNewVideos call and cleared by the reply.
     */
    boolean needRefresh;
    private int stateFlag;
    /**
     * First visible row, updated on every scroll callback.
     */
    int visibleIndex;
    private SharedPreferences userSettings;
    private BroadcastReceiver actionReceiver;
    Activity activity;
    private BottomBarView loadingDialog;
    HomeFragmentActivity homeActivity;
    WidgetHelper widgetHelper;
    ACache cache;
    private View footerView;
    private RelativeLayout headerLayout;
    private ImageView headerImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView actionText;
    /**
     * ACache key holding the last full reload time as a millisecond string.
     */
    private final String refTimeKey = "new_list_ref_time";

    // 播放操作消息
    private final int MSG_PLAY_FIRST = 0x0101;
    /**
     * Handler what-codes. handleVideoPlay pauses the other one of the first two players before
     * starting one, and the stop codes pause a single player.
     */
    private final int MSG_PLAY_SECOND = 0x0102;
    private final int MSG_STOP_FIRST = 0x0103;
    private final int MSG_STOP_SECOND = 0x0104;


    /**
     * Offset of the next page, kept as the string that is sent. "0" restarts, and each reply sets
     * it to videoList's size, for example "20" after the first full page.
     */
    String startIndex = "0";
    int pageNo = 1;
    CacheMediaView firstMediaView = null;
    CacheMediaView secondMediaView = null;
    CacheMediaView thirdMediaView = null;
    CacheMediaView fourthMediaView = null;
    boolean playStarted = false;
    boolean firstLoad = true;
    /**
     * Blocks a second pull-up request until the reply clears it.
     */
    boolean loadingMore = false;

    public IndexFragment() {

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Cache used to store the refresh time; it is read back by onUpdateRefreshTime.
        cache = ACache.get(getActivity());
        // The receiver is registered with the activity here and unregistered in onDestroy. This
        // happens before onCreateView creates videoList, which is why onReceive checks it for
        // null.
        actionReceiver = new VideoActionReceiver(this);
        activity = getActivity();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VIDEO);
        getActivity().registerReceiver(actionReceiver, filter);
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "HomePageShow");
        // Subscribes eventRelease to the tagged event; onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }

    //页面设置
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                       final Bundle savedInstanceState) {
        final View view = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_channel, null);
        // Order matters: initViews injects the views and creates videoList, userSettings and
        // widgetHelper before initListView starts the first load and bindListeners uses them.
        initViews(view);
        initListView();
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the "dynamic_video_ref" flag is set, every start reloads from the beginning. The flag
        // is only read here, not reset.
        if (userSettings.getBoolean("dynamic_video_ref", false)) {
            needRefresh = true;
            startIndex = "0";
            loadNewVideos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("首页");
        // Playback stops whenever the page leaves the foreground; onStop and onDestroy repeat it.
        pauseAllPlayers();
    }

    @Override
    public void onStop() {
        pauseAllPlayers();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        pauseAllPlayers();
        // Unregistering can throw if the receiver is not registered. The exception is caught so
        // that the EventBus unregister still runs.
        try {
            if (actionReceiver != null) {
                getActivity().unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化UI组件
     */
    private void initViews(final View view) {
        ViewUtils.inject(this, view);
        videoAdapter = new FooterAdapter(getActivity());
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dynamic_list_foot, null);
        // Same object as listView, kept under a second name.
        contentList = listView;
        videoList = new ArrayList();
        // Both onStart and IndexPrefListener read this file.
        userSettings = getActivity().getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        homeActivity = (HomeFragmentActivity) getActivity();
        // Uses the activity field from onCreate, because the view is built after onCreate.
        widgetHelper = new WidgetHelper(activity);
    }

    /**
     * 初始化ListView设置视频列表
     */
    private void initListView() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAdapter(videoAdapter);
        // A 40 dp corner radius for the rounded images. RGB_565 and power-of-two sampling decode
        // smaller bitmaps.
        int imageRadius = Utils.convertDipOrPx(getActivity(), 40);
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_pic).showImageOnFail(R.drawable.discover_pic)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(imageRadius))
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

        topOffset = Utils.getTop(getActivity());

        footerHeight = Utils.convertDipOrPx(getActivity(), 50);
        extraOffset = 0;

        listHeight = Utils.getScreenHeight(getActivity()) - topOffset
                - footerHeight - extraOffset;
        // First load runs in replace mode with the spinner showing; the reply hides it.
        needRefresh = true;
        loadingProgress.setVisibility(View.VISIBLE);
        loadNewVideos();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        widgetHelper.setListener(widgetListener);
        userSettings.registerOnSharedPreferenceChangeListener(prefChangeListener);
        loginButton.setOnClickListener(new LoginClickListener(this));
        refreshText.setOnClickListener(new RefreshTextClickListener(this));

        videoAdapter.setActionListener(new IndexAdapterListener(this));
        listView.setXListViewListener(new IndexXListViewListener(this));
        contentList.setOnScrollListener(new IndexScrollListener(this));

    }


    /**
     * Builds a VideoItemClickListener for one position and keeps the last one built in
     * onClickListener.
     */
    private View.OnClickListener createClickListener(int postion) {
        onClickListener = new VideoItemClickListener(this, postion);
        return onClickListener;
    }


    /**
     * 处理视频列表的播放操作
     */
    final void handleVideoPlay(final int what) {
        switch (what) {
            case MSG_PLAY_FIRST:
                if (secondMediaView != null) {
                    secondMediaView.pausePlay();
                }
                if (firstMediaView != null) {
                    firstMediaView.setPlayBtnClick();
                    firstMediaView.startPlay();
                }
                break;
            case MSG_PLAY_SECOND:
                if (firstMediaView != null) {
                    firstMediaView.pausePlay();
                }
                if (secondMediaView != null) {
                    secondMediaView.setPlayBtnClick();
                    secondMediaView.startPlay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 中止所有播放资源
     */
    public void pauseAllPlayers() {
        if (firstMediaView != null) {
            firstMediaView.pausePlay();
        }
        if (secondMediaView != null) {
            secondMediaView.pausePlay();
        }
        if (thirdMediaView != null) {
            thirdMediaView.pausePlay();
        }
        if (fourthMediaView != null) {
            fourthMediaView.pausePlay();
        }
    }

    private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new IndexPrefListener(this);

    Handler handler = new IndexHandler(this);

    /**
     * Requests PAGE_COUNT videos from startIndex for all activities, for example startIndex "20"
     * and count "20". Callers set needRefresh and startIndex first, and the reply goes to
     * NewVideoResponseListener. It uses the activity field assigned in onCreate.
     */
    final void loadNewVideos() {

        Map<String, String> params = new HashMap();
        params.put("startIndex", startIndex);
        params.put("count", String.valueOf(PAGE_COUNT));
        params.put("activityId", ACTIVITY_ALL);
        MyVideoRequestManager.getNewVideoByPage(activity, params,
                new NewVideoResponseListener(this));
    }

    public void scrollToTop() {
        pauseAllPlayers();
        // With an empty list there is nothing to scroll, so only the players are paused.
        if (videoList.size() > 0) {
            listView.setSelection(0);
        }
    }

    /**
     * 添加关注
     */
    private void addAttention(String userId, int index) {
        if (getActivity() == null) {
            return;
        }

        VideoRequestManager.requestAddAttention(getActivity(), userId, "",
                index, new AttentionResponseListener(this, index, userId));
    }

    /**
     * 点赞
     */
    final void praiseVideo(final int position) {
        if (getActivity() == null) {
            return;
        }
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        final VideoInfo info = videoList.get(position);
        VideoRequestManager.requestPraise(getActivity(), info.getId(), info.isPraise(),
                new PraiseResponseListener(this, position));
    }

    /**
     * followState shows or hides the hint block. couldSubmit chooses between the login texts with
     * the login button and the follow texts without it; the texts change only when activity is
     * set.
     */
    private void updateLoginState(boolean followState, boolean couldSubmit) {

        if (followState) {
            unLoginLayout.setVisibility(View.VISIBLE);
        } else {
            unLoginLayout.setVisibility(View.GONE);
        }

        if (activity != null) {
            if (couldSubmit) {
                unLoginUpText.setText(activity.getResources().getString(R.string.dynamic_unLogin_1));
                unLoginDownText.setText(activity.getResources().getString(R.string.dynamic_unLogin_2));
                loginButton.setVisibility(View.VISIBLE);
            } else {
                unLoginUpText.setText(activity.getResources().getString(R.string.dynamic_unAttent_1));
                unLoginDownText.setText(activity.getResources().getString(R.string.dynamic_unAttent_2));
                loginButton.setVisibility(View.GONE);
            }
        }

    }

    private WidgetHelper.StateListener widgetListener = new ShareLayoutListener(this);

    /**
     * Pauses every player when another part of the app posts this tag.
     */
    @Subscriber(tag = "event_release_index_video")
    public void eventRelease(Object obj) {
        //停止播放
        pauseAllPlayers();
    }

    /** Plays or pauses the feed's players on the play and stop messages. */
    static final class IndexHandler extends Handler {
        private final IndexFragment fragment;

        IndexHandler(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Compared against instance constants, since the codes are not static.
            if (msg.what == fragment.MSG_PLAY_FIRST || msg.what == fragment.MSG_PLAY_SECOND) {
                fragment.handleVideoPlay(msg.what);
            } else if (msg.what == fragment.MSG_STOP_FIRST && fragment.firstMediaView != null) {
                fragment.firstMediaView.pausePlay();
            } else if (msg.what == fragment.MSG_STOP_SECOND && fragment.secondMediaView != null) {
                fragment.secondMediaView.pausePlay();
            }
        }
    }

    /** A page of new videos: a refresh replaces the list, a further page appends. */
    static final class NewVideoResponseListener implements MyVideoRequestManager.OnRequestResultDataListener {
        private final IndexFragment fragment;

        NewVideoResponseListener(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void result(int resultCode, Object data) {
            // A reply that arrives after detaching is ignored.
            if (fragment.getActivity() == null) {
                return;
            }
            // Every loading indicator ends first, whatever the outcome, so a failed reply also
            // allows the next pull or page.
            fragment.loadingProgress.setVisibility(View.GONE);
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            fragment.loadingMore = false;
            if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof FindNewVideoListEntity) {
                java.util.List<VideoInfo> videos = ((FindNewVideoListEntity) data).getResult();
                // In refresh mode the players stop and the list is cleared before the new rows are
                // added. The current time is stored for onUpdateRefreshTime.
                if (fragment.needRefresh) {
                    fragment.pauseAllPlayers();
                    fragment.videoList.clear();
                    fragment.cache.put(fragment.refTimeKey, String.valueOf(System.currentTimeMillis()));
                }
                if (videos != null) {
                    fragment.videoList.addAll(videos);
                }
                fragment.needRefresh = false;
                fragment.firstLoad = false;
                // The next page starts after the rows already held; for example, 40 rows give
                // startIndex "40".
                fragment.startIndex = String.valueOf(fragment.videoList.size());
                fragment.videoAdapter.setData(fragment.videoList);
                // Pull-up stays on only after a full page. A page of 20 keeps it on; a page of 12,
                // or none, turns it off as the end of the feed.
                fragment.listView.setPullLoadEnable(videos != null && videos.size() >= PAGE_COUNT);
                fragment.refreshText.setVisibility(fragment.videoList.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (fragment.videoList.isEmpty()) {
                fragment.refreshText.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Pull down reloads from the start, pull up loads the next page. */
    static final class IndexXListViewListener implements XListView.XListViewListener {
        private final IndexFragment fragment;

        IndexXListViewListener(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // A pull resets to the first page in replace mode.
            fragment.needRefresh = true;
            fragment.startIndex = "0";
            fragment.loadNewVideos();
        }

        @Override
        public void onLoadMore() {
            // startIndex is kept, so the page after the loaded rows is requested and appended.
            if (!fragment.loadingMore) {
                fragment.loadingMore = true;
                fragment.needRefresh = false;
                fragment.loadNewVideos();
            }
        }

        @Override
        public void onUpdateRefreshTime() {
            String time = fragment.cache.getAsString(fragment.refTimeKey);
            // The value is stored as a millisecond string by the reply listener. A missing or
            // non-numeric value leaves the label unchanged.
            if (time != null && com.fenmenix.myvideo.util.Utils.isNumber(time)) {
                fragment.listView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(fragment.getActivity(), Long.parseLong(time)));
            }
        }
    }

    /** Remembers the first visible row; a fling pauses the players. */
    static final class IndexScrollListener implements android.widget.AbsListView.OnScrollListener {
        private final IndexFragment fragment;

        IndexScrollListener(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            // Only a fling pauses the players; ordinary scrolling and idle leave them playing.
            if (scrollState == SCROLL_STATE_FLING) {
                fragment.pauseAllPlayers();
            }
        }

        @Override
        public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            fragment.visibleIndex = firstVisibleItem;
        }
    }

    /** The login button of the logged-out hint opens the login window. */
    static final class LoginClickListener implements View.OnClickListener {
        private final IndexFragment fragment;

        LoginClickListener(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The login window needs a BaseActivity; any other host does nothing.
            if (fragment.getActivity() instanceof com.fenmenix.myvideo.activity.BaseActivity) {
                com.fenmenix.myvideo.utils.LoginUtils.openLoginWindow((com.fenmenix.myvideo.activity.BaseActivity) fragment.getActivity());
            }
        }
    }

    /** The retry text loads the list again. */
    static final class RefreshTextClickListener implements View.OnClickListener {
        private final IndexFragment fragment;

        RefreshTextClickListener(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.refreshText.setVisibility(View.GONE);
            fragment.loadingProgress.setVisibility(View.VISIBLE);
            fragment.needRefresh = true;
            fragment.startIndex = "0";
            fragment.loadNewVideos();
        }
    }

    /** A feed row's praise, menu, follow and author taps. */
    static final class IndexAdapterListener implements FooterAdapter.AdapterListener {
        private final IndexFragment fragment;

        IndexAdapterListener(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPraise(int position) {
            fragment.praiseVideo(position);
        }

        @Override
        public void onShowMenu(int position) {
            // The bounds check stops a stale position from reaching get. The bottom bar receives
            // the row's video and then shows.
            if (fragment.homeActivity != null && position < fragment.videoList.size()) {
                fragment.homeActivity.getBottomBar().setVideoInfo(fragment.videoList.get(position));
                fragment.homeActivity.getBottomBar().show();
            }
        }

        @Override
        public void onAttentionClick(int position, int isAttentioned) {
            // A row without a user is skipped. The row's follow value goes on to addAttention.
            if (position < fragment.videoList.size() && fragment.videoList.get(position).getUser() != null) {
                fragment.addAttention(fragment.videoList.get(position).getUser().getId(), isAttentioned);
            }
        }

        @Override
        public void onUserClick(VideoInfo videoInfo) {
            // Opens the author's video list with the user as the "data" extra.
            if (fragment.getActivity() != null && videoInfo.getUser() != null) {
                android.content.Intent intent = new android.content.Intent(fragment.getActivity(), OtherVideoListFragmentActivity.class);
                intent.putExtra("data", videoInfo.getUser());
                fragment.startActivity(intent);
            }
        }
    }

    /** A tap on a video opens its page. */
    static final class VideoItemClickListener implements View.OnClickListener {
        private final IndexFragment fragment;
        private final int position;

        VideoItemClickListener(IndexFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Players pause before the detail page opens with the tapped row as "VIDEOINFO".
            if (fragment.getActivity() != null && position < fragment.videoList.size()) {
                fragment.pauseAllPlayers();
                android.content.Intent intent = new android.content.Intent(fragment.getActivity(),
                        com.fenmenix.myvideo.activity.VideoDetailsActivity.class);
                intent.putExtra("VIDEOINFO", fragment.videoList.get(position));
                fragment.startActivity(intent);
            }
        }
    }

    /** "dynamic_video_ref" set in user_setting reloads the list. */
    static final class IndexPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final IndexFragment fragment;

        IndexPrefListener(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only a change of this key to true reloads; other keys, or a change to false, are
            // ignored.
            if ("dynamic_video_ref".equals(key) && sharedPreferences.getBoolean(key, false)
                    && fragment.getActivity() != null) {
                fragment.needRefresh = true;
                fragment.startIndex = "0";
                fragment.loadNewVideos();
            }
        }
    }

    /** Follow answered: every row of that author shows the new state. 0 unfollows, any other value follows. */
    static final class AttentionResponseListener implements VideoRequestManager.OnRequestResultDataListener {
        private final IndexFragment fragment;
        private final int attention;
        private final String userId;

        AttentionResponseListener(IndexFragment fragment, int attention, String userId) {
            this.fragment = fragment;
            this.attention = attention;
            this.userId = userId;
        }

        @Override
        public void result(int statusCode, Map<String, String> params, Object data) {
            if (fragment.getActivity() == null || statusCode != VideoRequestManager.RESULT_CODE_OK) {
                return;
            }
            for (VideoInfo video : fragment.videoList) {
                if (video.getUser() != null && android.text.TextUtils.equals(userId, video.getUser().getId())) {
                    // Matched by user id with TextUtils.equals, so a null id matches only a null
                    // id.
                    video.getUser().setIsAttended(attention == 0 ? 0 : 1);
                }
            }
            fragment.videoAdapter.notifyDataSetChanged();
        }
    }

    /** Praise answered: the row's praise state flips and its count follows. */
    static final class PraiseResponseListener implements VideoRequestManager.OnRequestResultDataListener {
        private final IndexFragment fragment;
        private final int position;

        PraiseResponseListener(IndexFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void result(int statusCode, Map<String, String> params, Object data) {
            if (fragment.getActivity() == null || statusCode != VideoRequestManager.RESULT_CODE_OK
                    || position >= fragment.videoList.size()) {
                return;
            }
            VideoInfo video = fragment.videoList.get(position);
            // The count is parsed from its string form, with a non-numeric value taken as 0. For
            // example, "5" unpraised becomes praised with 6, and an unpraise at 0 stays 0 because
            // of Math.max.
            boolean praised = !video.isPraise();
            int count = com.fenmenix.myvideo.util.Utils.isNumber(video.getPraiseCount()) ? Integer.parseInt(video.getPraiseCount()) : 0;
            video.setPraise(praised);
            video.setPraiseCount(Math.max(0, count + (praised ? 1 : -1)));
            fragment.videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A video changed elsewhere ("action_video"): value 2 (deleted) drops it, 3 puts the new copy
     * in its place.
     */
    static final class VideoActionReceiver extends BroadcastReceiver {
        private final IndexFragment fragment;

        VideoActionReceiver(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if (intent == null || fragment.videoList == null || fragment.videoAdapter == null) {
                return;
            }
            int value = intent.getIntExtra(EXTRA_VALUE, 0);
            VideoInfo video = (VideoInfo) intent.getSerializableExtra(EXTRA_DATA);
            // Matched by VideoInfo.equals; a missing or unknown video is ignored.
            int index = video == null ? -1 : fragment.videoList.indexOf(video);
            if (index < 0) {
                return;
            }
            // Any other value leaves the list unchanged and only redraws.
            if (value == MyVideoFragment.MODE_LOAD_MORE) {
                fragment.videoList.remove(index);
            } else if (value == MyVideoFragment.MODE_RESET) {
                fragment.videoList.set(index, video);
            }
            fragment.videoAdapter.notifyDataSetChanged();
        }
    }

    /** The share layout follows the widget's state. */
    static final class ShareLayoutListener implements WidgetHelper.StateListener {
        private final IndexFragment fragment;

        ShareLayoutListener(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStateChanged(boolean visible) {
            // A null share layout, before injection, is skipped.
            if (fragment.marginShareLayout != null) {
                fragment.marginShareLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
