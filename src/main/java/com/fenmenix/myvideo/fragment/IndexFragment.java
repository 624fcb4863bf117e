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
     * Sent as "count" with each new-video request.
     */
    private static final int PAGE_COUNT = 20;
    private static final int PAGE_COUNT_SMALL = 16;
    private static final int PAGE_COUNT_LARGE = 32;
    private static final int PAGE_COUNT_XL = 48;
    /**
     * Sent as "activityId" with every new-video request.
     */
    private static final String ACTIVITY_ALL = "0";
    private static final String ACTIVITY_SINGLE = "1";
    private static final int IMAGE_SIZE = 64;
    private static final int MAX_RETRY = 3;

    private static final int REQUEST_CODE = 105;
    private static final String EXTRA_VALUE = "action_video_value";
    private static final String EXTRA_DATA = "action_video_data";

    private static final String ACTION_VIDEO = "action_video";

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

    ListView contentList;

    FooterAdapter videoAdapter;

    private DisplayImageOptions displayOptions;
    int topOffset;
    int listHeight;
    int footerHeight;
    int extraOffset;

    private View.OnClickListener onClickListener;
    ArrayList<VideoInfo> videoList;
    Message message;
    boolean needRefresh;
    private int stateFlag;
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
    private final String refTimeKey = "new_list_ref_time";

    // 播放操作消息
    private final int MSG_PLAY_FIRST = 0x0101;
    private final int MSG_PLAY_SECOND = 0x0102;
    private final int MSG_STOP_FIRST = 0x0103;
    private final int MSG_STOP_SECOND = 0x0104;


    /**
     * Sent as "startIndex". Its first value is "0".
     */
    String startIndex = "0";
    int pageNo = 1;
    CacheMediaView firstMediaView = null;
    CacheMediaView secondMediaView = null;
    CacheMediaView thirdMediaView = null;
    CacheMediaView fourthMediaView = null;
    boolean playStarted = false;
    boolean firstLoad = true;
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

        // activity must be set here, before onCreateView, because initViews hands it to
        // WidgetHelper and loadNewVideos hands it to the request manager.
        cache = ACache.get(getActivity());
        actionReceiver = new VideoActionReceiver(this);
        activity = getActivity();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VIDEO);
        // Registered here and unregistered in onDestroy, so keep the two together.
        getActivity().registerReceiver(actionReceiver, filter);
        com.umeng.analytics.c.b(getActivity(), "HomePageShow");
        // Needed for eventRelease to receive "event_release_index_video".
        EventBus.getDefault().register(this);

    }

    //页面设置
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                       final Bundle savedInstanceState) {
        final View view = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_channel, null);
        // Order matters. initViews injects the views and creates userSettings and the adapter,
        // which initListView and bindListeners then use.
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
        // The "dynamic_video_ref" flag in user_setting forces a reload on every start.
        // userSettings is already set because onCreateView runs first.
        if (userSettings.getBoolean("dynamic_video_ref", false)) {
            needRefresh = true;
            loadNewVideos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.c.a("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.c.b("首页");
        // Players are paused on pause, stop and destroy, so none keeps playing off screen.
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
        // unregisterReceiver throws if the receiver is not registered. The exception is printed
        // and destroy continues.
        try {
            if (actionReceiver != null) {
                getActivity().unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 初始化UI组件
     */
    private void initViews(final View view) {
        // Fills every @ViewInject field and must run before any of them is used.
        ViewUtils.inject(this, view);
        videoAdapter = new FooterAdapter(getActivity());
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dynamic_list_foot, null);
        // Same object as listView; the scroll listener is attached through this reference.
        contentList = listView;
        videoList = new ArrayList();
        userSettings = getActivity().getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        homeActivity = (HomeFragmentActivity) getActivity();
        widgetHelper = new WidgetHelper(activity);
    }

    /**
     * 初始化ListView设置视频列表
     */
    private void initListView() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAdapter(videoAdapter);
        int imageRadius = Utils.convertDipOrPx(getActivity(), 40);
        displayOptions = new DisplayImageOptions.Builder().a(R.drawable.discover_pic).c(R.drawable.discover_pic)
                .bitmapConfig(Bitmap.Config.RGB_565).a(true).d(true).b(false)
                .displayer(new com.nostra13.universalimageloader.core.b.c(imageRadius))
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

        // listHeight is screen height minus Utils.getTop, the 50 dp footer and extraOffset (0).
        // For example, 1920 - 75 - 150 (50 dp at 3x) = 1695 px.
        topOffset = Utils.getTop(getActivity());

        footerHeight = Utils.convertDipOrPx(getActivity(), 50);
        extraOffset = 0;

        listHeight = Utils.getScreenHeight(getActivity()) - topOffset
                - footerHeight - extraOffset;
        // The first load shows the spinner and marks the list for refresh.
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
     * Also keeps the latest listener in onClickListener.
     */
    private View.OnClickListener createClickListener(int postion) {
        onClickListener = new VideoItemClickListener(this, postion);
        return onClickListener;
    }


    /**
     * 处理视频列表的播放操作
     */
    final void handleVideoPlay(final int what) {
        // Starting one of the first two players pauses the other first. The third and fourth are
        // untouched, and codes other than the two play codes are ignored.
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
     * The response is handled by NewVideoResponseListener.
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
        // setSelection is skipped on an empty list.
        if (videoList.size() > 0) {
            listView.setSelection(0);
        }
    }

    /**
     * 添加关注
     */
    private void addAttention(String userId, int index) {
        // A detached fragment sends no request.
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
        // Returns on an empty list. position is not range-checked against the size.
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        final VideoInfo info = videoList.get(position);
        VideoRequestManager.requestPraise(getActivity(), info.getId(), info.isPraise(),
                new PraiseResponseListener(this, position));
    }

    /**
     * followState shows or hides the prompt layout. couldSubmit picks the login texts with the
     * button, or the attention texts without it. Texts change only while activity is non-null.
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
     * The tag must match the one posted by the sender.
     */
    @Subscriber(tag = "event_release_index_video")
    public void eventRelease(Object obj) {
        //停止播放
        pauseAllPlayers();
    }
}
