/*
 * Shows the videos of one activity whose id and name arrive as intent extras. A list header holds
 * the activity's own video, its description and two tab buttons. Tab 0 pages by offset through
 * loadHotVideos. Tab 1 pages by the createDate of the last item through loadNewVideos. initData
 * requests the activity info and the first page. Refresh, load-more and tab switches set the
 * paging cursor and isRefresh, then call loadVideoList, which stops playback and sends the request
 * for the current tab. Each response is parsed into VideoInfo objects that either replace or
 * extend videoList. onScroll binds click listeners to the video views of the first four visible
 * rows and stops rows that are mostly off screen. Playback also stops on pause, stop and destroy.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.adapter.FooterAdapter;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.User;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.fragment.OtherVideoListFragmentActivity;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.PrefUtils;
import com.fenmenix.myvideo.utils.TakeJoinTopicUtils;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.BottomBarView;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动视频列表页
 */
public class ActionVideoListActivity extends BaseActivity implements OnClickListener, OnScrollListener, FooterAdapter.AdapterListener,
        XListView.XListViewListener {
    /**
     * Intent extra keys read in initData. AllActionListActivity fills both when it opens this
     * screen.
     */
    public static final String EXTRA_ACTION_ID = "ACTION_ID";
    public static final String EXTRA_ACTION_NAME = "ACTION_NAME";

    private static final int PAGE_TYPE_COUNT = 3;
    /**
     * Page size, sent as "count" by both list loaders.
     */
    private static final int PAGE_COUNT = 20;

    /**
     * ACache key whose stored value is a millisecond timestamp string. updateRefreshTime turns it
     * into the pull-header time label.
     */
    private static final String REF_TIME_KEY = "action_list_ref_time";

    Activity activity;

    TopBar topBar;

    TextView noDataText;

    XListView listView;

    ProgressBar loadingBar;

    private View headerView;

    CacheMediaView headerVideoView;
    private RelativeLayout descLayout;
    TextView descText;
    ImageView moreImage;

    private Button handpickButton;
    private Button allVideoButton;

    private ImageView subLineImage;
    private ImageView myLineImage;
    private BottomBarView optionsDialog;

    FooterAdapter adapter;
    List<VideoInfo> videoList;

    String actionId;
    String actionName;
    boolean fromHome = false;
    ACache cache;

    /**
     * When true, the next list response replaces videoList. When false, the response is appended.
     * Every path that calls loadVideoList sets it first: refresh and tab switch set true,
     * load-more sets false.
     */
    boolean isRefresh = true;
    /**
     * Gate for praise requests. true means no request is in flight. onPraise sets it to false
     * before sending, and the result callback sets it back to true, so taps made while a request
     * is pending are dropped.
     */
    boolean isPraising = true;

    /**
     * Pixel heights used by onScroll to decide when a row counts as scrolled away. All are set in
     * initData.
     */
    private int statusBarHeight;
    private int topBarHeight;
    private int footerHeight;

    /**
     * Screen height minus status bar, top bar and footer. Rows whose bottom extends past this
     * value count as partly below the visible area.
     */
    private int visibleHeight;
    /**
     * Recomputed in onScroll from how much of the first visible row is hidden.
     * onScrollStateChanged reads it to choose which slot to auto-play when scrolling stops.
     */
    private boolean isHeaderShown = false;
    /**
     * Slot ids for the first four visible rows. They are passed to createVideoClickListener and
     * pauseOtherVideos and compared only for equality.
     */
    private final int CLICK_FIRST = 0x101;
    private final int CLICK_SECOND = 0x102;
    private final int CLICK_THIRD = 0x103;
    private final int CLICK_FOURTH = 0x104;

    /**
     * Video views found in the first four visible children by the latest onScroll. Because rows
     * are recycled, a slot refers to whatever item currently sits at that screen position, not to
     * a fixed list item. A slot is null when that child has no videoView.
     */
    CacheMediaView firstVideoView = null;
    CacheMediaView secondVideoView = null;
    CacheMediaView thirdVideoView = null;
    CacheMediaView fourthVideoView = null;

    /**
     * createDate of the last loaded item, sent as "timestamp" by loadNewVideos. An empty string
     * requests the first page. onRefresh and tab switches reset it, and onLoadMore sets it from
     * the list.
     */
    private String lastTimestamp = "";
    /**
     * true from a request's onStart until its success or failure callback.
     */
    boolean isLoading = false;
    /**
     * Selects the loader used by loadVideoList: 0 calls loadHotVideos and 1 calls loadNewVideos.
     * It starts at 1, so the first page uses timestamp paging.
     */
    private int tabType = 1;
    /**
     * Offset sent by loadHotVideos. It is 0 on refresh and the current list size on load-more, so
     * with 40 items loaded the next request asks for items from index 40.
     */
    private int startIndex = 0;

    Message message;

    /**
     * Full description from requestActionInfo. updateDescView shortens it while the description is
     * collapsed.
     */
    String actionDesc = "";
    Handler handler = new ActionVideoHandler(this);

    private View.OnClickListener videoClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        // initViews must run first, because initData uses the views, adapter and cache it creates.
        initViews();
        initData();
        MobclickAgent.onEvent(this, "HotActivesViewController");
    }

    private void initViews() {
        // activity is assigned before ACache.get and the view lookups below, which all receive it.
        activity = this;
        cache = ACache.get(activity);
        topBar = (TopBar) Utils.findViewById(activity, R.id.topbar);
        noDataText = (TextView) Utils.findViewById(activity, R.id.nodata);
        listView = (XListView) Utils.findViewById(activity, R.id.listview_video_list);
        loadingBar = (ProgressBar) Utils.findViewById(activity, R.id.refresh_data_loading);

        // The header is inflated with a null parent and added to the list. Its layout contains a
        // view with id videoView, so onScroll can pick up the header's video as a slot while the
        // header is on screen.
        headerView = LayoutInflater.from(activity).inflate(R.layout.action_head_pager_item, null);
        headerVideoView = (CacheMediaView) Utils.findViewById(headerView, R.id.videoView);
        descLayout = (RelativeLayout) Utils.findViewById(headerView, R.id.descLayout);
        descText = (TextView) Utils.findViewById(headerView, R.id.descTv);
        moreImage = (ImageView) Utils.findViewById(headerView, R.id.moreBtn);
        handpickButton = (Button) Utils.findViewById(headerView, R.id.handpickVideoBtn);
        allVideoButton = (Button) Utils.findViewById(headerView, R.id.allVideoBtn);
        subLineImage = (ImageView) Utils.findViewById(headerView, R.id.subLineIv);
        myLineImage = (ImageView) Utils.findViewById(headerView, R.id.myLineIv);

        listView.addHeaderView(headerView);

        // The single list handed to the adapter through setData. The loaders clear and refill this
        // instance rather than replacing it.
        videoList = new ArrayList<VideoInfo>();
        adapter = new FooterAdapter(activity);
        optionsDialog = new BottomBarView(this);

    }

    private void initData() {
        // fromHome is true only when the "backPage" extra equals "home". It is passed to
        // Utils.isBackHome when the screen is left.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("backPage") != null) {
                if (getIntent().getStringExtra("backPage").equals("home")) {
                    fromHome = true;
                }
            }
            // When the extra is missing, actionId is null and is still put into every request's
            // parameters.
            actionId = getIntent().getStringExtra(EXTRA_ACTION_ID);
            actionName = getIntent().getStringExtra(EXTRA_ACTION_NAME);
        }

        // Shows the name from the intent until requestActionInfo returns a non-empty title.
        topBar.setCenterTextContent(actionName);
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setLeftImageOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionVideoListActivity.this.finish();
                Utils.isBackHome(activity, fromHome);
            }
        });
        topBar.setRightTextContent("参与");
        topBar.setRightTextOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to recording with this activity's name and id and "home" as
                // the back page. Everyone else gets the login window instead.
                if (UserSession.isLogin(activity) == true) {
                    TakeJoinTopicUtils.startRecordActivity(activity, actionName, "", "", actionId, "home", null);
                } else {
                    LoginUtils.openLoginWindow((BaseActivity) activity);
                }
            }
        });
        listView.setAddSpacingFooter(false);

        // Both pull directions are enabled. The listener set below receives onRefresh, onLoadMore
        // and updateRefreshTime from XListView.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(this);
        adapter.setAdapterListener(this);
        listView.setAdapter(adapter);
        // The spinner stays visible until the first list response or failure hides it. The no-data
        // text is hidden until a load finds nothing.
        noDataText.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        // Tapping the no-data text reaches onClick, which calls onRefresh to retry.
        noDataText.setOnClickListener(this);
        handpickButton.setOnClickListener(this);
        allVideoButton.setOnClickListener(this);

        //计算主界面中可用的高度，列表视频切换和显示暂停图标使用
        statusBarHeight = Utils.getTop(activity);
        // The top bar is taken to be 50 dp tall, converted to pixels for this screen's density.
        topBarHeight = Utils.convertDipOrPx(activity, 50);
        footerHeight = 0;
        // For example, a 1920 px screen with a 75 px status bar and a 150 px top bar (50 dp at 3x
        // density) gives visibleHeight = 1920 - 75 - 150 - 0 = 1695.
        visibleHeight = Utils.getScreenHeight(activity) - statusBarHeight - topBarHeight - footerHeight;

        // Both requests are sent without waiting on each other, so the header and the first page
        // can arrive in either order.
        requestActionInfo();
        loadVideoList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, which uses the same page name.
        MobclickAgent.onPageStart("我拍协议条款");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我拍协议条款");
        // Stops every non-null slot when the screen loses focus. onStop and onDestroy call it
        // again, and null slots are skipped each time.
        stopAllVideos();
    }

    @Override
    public void onStop() {
        stopAllVideos();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        stopAllVideos();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the Activity. finish() is then called again, and
        // fromHome is passed to Utils.isBackHome.
        super.onBackPressed();
        this.finish();
        Utils.isBackHome(this, fromHome);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodata:
                onRefresh();
                break;

            case R.id.handpickVideoBtn:
                MobclickAgent.onEvent(this, "HotVideoController");
                // Acts only when the tapped tab is not already active; tapping the current tab
                // does nothing. A new adapter replaces the old one so the other tab's rows
                // disappear at once, while videoList keeps its old items until the response
                // replaces them. Paging is reset to the first page (startIndex 0, empty
                // lastTimestamp, isRefresh true). The underline image and text colors then mark
                // tab 0 as selected.
                if (tabType != 0) {
                    adapter = new FooterAdapter(activity);
                    listView.setAdapter(adapter);
                    adapter.setAdapterListener(this);
                    tabType = 0;
                    isRefresh = true;
                    startIndex = 0;
                    lastTimestamp = "";
                    loadingBar.setVisibility(View.VISIBLE);

                    subLineImage.setVisibility(View.VISIBLE);
                    myLineImage.setVisibility(View.GONE);

                    handpickButton.setTextColor(getResources().getColor(R.color.color_7ecb50));
                    allVideoButton.setTextColor(getResources().getColor(R.color.white));

                    loadVideoList();
                }
                break;

            case R.id.allVideoBtn:
                MobclickAgent.onEvent(this, "NewVideoController");
                // Mirror of the tab 0 branch: resets paging and the adapter and marks tab 1 as
                // selected, so the next load uses timestamp paging.
                if (tabType != 1) {
                    adapter = new FooterAdapter(activity);
                    listView.setAdapter(adapter);
                    adapter.setAdapterListener(this);
                    tabType = 1;
                    isRefresh = true;
                    startIndex = 0;
                    lastTimestamp = "";
                    loadingBar.setVisibility(View.VISIBLE);

                    subLineImage.setVisibility(View.GONE);
                    myLineImage.setVisibility(View.VISIBLE);

                    allVideoButton.setTextColor(getResources().getColor(R.color.color_7ecb50));
                    handpickButton.setTextColor(getResources().getColor(R.color.white));

                    loadVideoList();
                }
                break;

            default:
                break;
        }
    }

    /*****************************跟列表相关的操作*************************************/

    @Override
    public void onRefresh() {
        // The full-screen spinner is shown only when the list is empty. Otherwise the pull header
        // already shows progress. Both cursors are reset, so whichever tab is active starts again
        // from its first page.
        noDataText.setVisibility(View.GONE);
        if (videoList.size() == 0) loadingBar.setVisibility(View.VISIBLE);
        lastTimestamp = "";
        startIndex = 0;
        isRefresh = true;

        loadVideoList();
    }

    @Override
    public void onLoadMore() {
        // With no items there is no cursor to page from, so the footer is stopped at once.
        // Otherwise both cursors come from the current list. For example, 20 items give startIndex
        // 20 and lastTimestamp equal to the createDate of item 19. Only the cursor that matches
        // tabType is sent.
        if (videoList.size() == 0) {
            listView.stopLoadMore();
        } else {
            lastTimestamp = videoList.get(videoList.size() - 1).getCreateDate();
            startIndex = videoList.size();
            isRefresh = false;

            loadVideoList();
        }
    }

    @Override
    public void updateRefreshTime() {
        // The stored value must be a long in text form, because Long.parseLong throws on anything
        // else. A missing value shows the current time. An empty formatted result leaves the label
        // unchanged.
        String lastRefTime = cache.getAsString(REF_TIME_KEY);
        String timeText;
        if (!TextUtils.isEmpty(lastRefTime)) {
            timeText = Utils.getSocialCircleCommonDateDisplay(activity, Long.parseLong(lastRefTime));
        } else {
            timeText = Utils.getSocialCircleCommonDateDisplay(activity, System.currentTimeMillis());
        }
        if (!TextUtils.isEmpty(timeText))
            listView.setRefreshTime(timeText);
    }

    @Override
    public void onPraise(int position) {
        // A second tap while a praise request is pending is ignored until the result callback sets
        // isPraising back to true.
        if (isPraising == true) {
            isPraising = false;
            praiseVideo(position);
        }
    }

    @Override
    public void onShowMenu(int position) {
        if (activity != null) {
            // position indexes videoList directly, so adapter positions must match the list order.
            optionsDialog.setVideoInfo(videoList.get(position));
            optionsDialog.show();
        }
    }

    @Override
    public void onAttentionClick(int position, int isAttentioned) {
        // Requests a follow change only for rows whose video has a user. isAttentioned is passed
        // through unchanged, and addAttention treats 0 as cancel.
        if (UserSession.isLogin(activity) == true) {
            if ((videoList.get(position).getUser() != null)) {
                addAttention(videoList.get(position).getUser().getId(), isAttentioned);
            }
        } else {
            LoginUtils.openLoginWindow((BaseActivity) activity);
        }
    }

    @Override
    public void onUserClick(VideoInfo videoInfo) {
        if (UserSession.isLogin(activity) != true) {
            LoginUtils.openLoginWindow((BaseActivity) activity);
        } else {
            // Opens the other user's video page only when the video has a user who is not the
            // logged-in user. Tapping your own avatar does nothing.
            if (videoInfo.getUser() != null && !TextUtils.equals(UserSession.getUser(activity).getId(), videoInfo.getUser().getId())) {
                Intent intent = new Intent(activity, OtherVideoListFragmentActivity.class);
                intent.putExtra("data", videoInfo.getUser());
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // Auto-play happens only when scrolling stops on Wi-Fi and the network is not 3G.
                // If the first visible row is still mostly shown, pauseOtherVideos starts the
                // first slot and stops the second. Otherwise it starts the second slot and stops
                // the first.
                if (!Utils.is3G(activity) && Utils.isWifiConnect(activity)) {
                    if (isHeaderShown) {
                        pauseOtherVideos(CLICK_FIRST);
                    } else {
                        pauseOtherVideos(CLICK_SECOND);
                    }
                }
                break;

            case OnScrollListener.SCROLL_STATE_FLING:
                break;

            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll frame. For each of the first four children, it looks up a
        // videoView. If one is found, it records the child's top, bottom and height, attaches a
        // new click listener for that slot and tags the view with its videoList index. If none is
        // found, the slot is set to null. Heights that stay 0 because the child count is lower
        // make the checks below skip that slot.
        View firstView, secondView, thirdView, fourthView;
        int firstTop = 0, firstBottom = 0;
        int secondTop = 0, secondBottom = 0;
        int thirdTop = 0, thirdBottom = 0;
        int fourthTop = 0, fourthBottom = 0;
        int firstHeight = 0, secondHeight = 0, thirdHeight = 0, fourthHeight = 0;

        if (listView.getChildCount() > 0) {
            firstView = listView.getChildAt(0);
            firstVideoView = (CacheMediaView) Utils.findViewById(firstView, R.id.videoView);
            if (firstVideoView != null && firstVideoView != null) {
                firstTop = firstView.getTop();
                firstBottom = firstView.getBottom();
                firstHeight = firstBottom - firstTop;
                firstVideoView.setOnClickListener(createVideoClickListener(CLICK_FIRST));
                // The tag is firstVisibleItem plus the child's offset minus the header count. For
                // example, with firstVisibleItem 3 and one header, this child is tagged 2. Rows
                // above the items, such as the list header, get a negative tag.
                firstVideoView.setTag(firstVisibleItem - listView.getHeaderViewsCount());
            } else {
                firstVideoView = null;
            }
        }
        if (listView.getChildCount() > 1) {
            secondView = listView.getChildAt(1);
            secondVideoView = (CacheMediaView) Utils.findViewById(secondView, R.id.videoView);
            if (secondVideoView != null && secondVideoView != null) {
                secondTop = secondView.getTop();
                secondBottom = secondView.getBottom();
                secondHeight = secondBottom - secondTop;
                secondVideoView.setOnClickListener(createVideoClickListener(CLICK_SECOND));
                secondVideoView.setTag(firstVisibleItem + 1 - listView.getHeaderViewsCount());
            } else {
                secondVideoView = null;
            }
        }
        if (listView.getChildCount() > 2) {
            thirdView = listView.getChildAt(2);
            thirdVideoView = (CacheMediaView) Utils.findViewById(thirdView, R.id.videoView);
            if (thirdVideoView != null && thirdVideoView != null) {
                thirdTop = thirdView.getTop();
                thirdBottom = thirdView.getBottom();
                thirdHeight = thirdBottom - thirdTop;
                thirdVideoView.setOnClickListener(createVideoClickListener(CLICK_THIRD));
                thirdVideoView.setTag(firstVisibleItem + 2 - listView.getHeaderViewsCount());
            } else {
                thirdVideoView = null;
            }
        }
        if (listView.getChildCount() > 3) {
            fourthView = listView.getChildAt(3);
            fourthVideoView = (CacheMediaView) Utils.findViewById(fourthView, R.id.videoView);
            if (fourthVideoView != null && fourthVideoView != null) {
                fourthTop = fourthView.getTop();
                fourthBottom = fourthView.getBottom();
                fourthHeight = fourthBottom - fourthTop;
                fourthVideoView.setOnClickListener(createVideoClickListener(CLICK_FOURTH));
                fourthVideoView.setTag(firstVisibleItem + 3 - listView.getHeaderViewsCount());
            } else {
                fourthVideoView = null;
            }
        }

        // Runs only when the first row's top lies above topBarHeight. If the part above
        // (topBarHeight - top) is at least two thirds of the row height, the row stops playing and
        // isHeaderShown becomes false. For example, with height 600, top -350 and topBarHeight
        // 150: 500 >= 400, so it stops. Otherwise isHeaderShown becomes true. When the top is not
        // above topBarHeight, isHeaderShown keeps its previous value.
        if (firstVideoView != null && firstTop < topBarHeight) {
            int diffTopHeight = topBarHeight - firstTop;
            if (diffTopHeight >= firstHeight * 2 / 3) {
                firstVideoView.stopPlay();
                isHeaderShown = false;
            } else {
                isHeaderShown = true;
            }
        }

        // A row stops playing when at least two thirds of its height lies below visibleHeight. For
        // example, height 600, bottom 2100 and visibleHeight 1695 give 405 >= 400, so it stops.
        // The same test is applied to the third slot; the fourth slot gets no such check.
        if (secondVideoView != null && secondBottom > visibleHeight) {
            int diffBottomHeight = secondBottom - visibleHeight;
            if (diffBottomHeight >= secondHeight * 2 / 3) {
                secondVideoView.stopPlay();
            }
        }

        if (thirdVideoView != null && thirdBottom > visibleHeight) {
            int diffBottomHeight = thirdBottom - visibleHeight;
            if (diffBottomHeight >= thirdHeight * 2 / 3) {
                thirdVideoView.stopPlay();
            }
        }

    }

    /**
     * Returns a new listener bound to one slot. The field keeps only the most recently created
     * listener. On click, the slot field is read at that moment, so it refers to the view onScroll
     * last stored for the slot. A slot that is playing is stopped, which makes a second tap a
     * pause. Otherwise pauseOtherVideos runs, then the slot is loaded with the tapped item's URL
     * and info and started.
     */
    private View.OnClickListener createVideoClickListener(final int clickIndex) {
        videoClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickIndex == CLICK_FIRST) {
                    if (firstVideoView != null && firstVideoView.isPlaying()) {
                        firstVideoView.stopPlay();
                    } else {
                        pauseOtherVideos(CLICK_FIRST);
                        // A negative tag comes from a row above the items, such as the header. In
                        // that case only pauseOtherVideos(CLICK_FIRST) runs, and it starts the
                        // header video using the URL that requestActionInfo set. A non-negative
                        // tag indexes videoList.
                        if (firstVideoView != null && (Integer) v.getTag() >= 0) {
                            firstVideoView.setCacheUrl(videoList.get((Integer) v.getTag()).getUrl());
                            firstVideoView.setVideoInfo(videoList.get((Integer) v.getTag()));
                            firstVideoView.startPlay();
                        }
                    }
                } else if (clickIndex == CLICK_SECOND) {
                    if (secondVideoView != null && secondVideoView.isPlaying()) {
                        secondVideoView.stopPlay();
                    } else {
                        pauseOtherVideos(CLICK_SECOND);
                        if (secondVideoView != null && (Integer) v.getTag() >= 0) {
                            secondVideoView.setCacheUrl(videoList.get((Integer) v.getTag()).getUrl());
                            secondVideoView.setVideoInfo(videoList.get((Integer) v.getTag()));
                            secondVideoView.startPlay();
                        }
                    }
                } else if (clickIndex == CLICK_THIRD) {
                    if (thirdVideoView != null && thirdVideoView.isPlaying()) {
                        thirdVideoView.stopPlay();
                    } else {
                        // pauseOtherVideos has no branch for CLICK_THIRD or CLICK_FOURTH, so
                        // tapping these slots starts them without stopping the first or second
                        // slot.
                        pauseOtherVideos(CLICK_THIRD);
                        if (thirdVideoView != null && (Integer) v.getTag() >= 0) {
                            thirdVideoView.setCacheUrl(videoList.get((Integer) v.getTag()).getUrl());
                            thirdVideoView.setVideoInfo(videoList.get((Integer) v.getTag()));
                            thirdVideoView.startPlay();
                        }
                    }
                } else if (clickIndex == CLICK_FOURTH) {
                    if (fourthVideoView != null && fourthVideoView.isPlaying()) {
                        fourthVideoView.stopPlay();
                    } else {
                        pauseOtherVideos(CLICK_FOURTH);
                        if (fourthVideoView != null && (Integer) v.getTag() >= 0) {
                            fourthVideoView.setCacheUrl(videoList.get((Integer) v.getTag()).getUrl());
                            fourthVideoView.setVideoInfo(videoList.get((Integer) v.getTag()));
                            fourthVideoView.startPlay();
                        }
                    }
                }
            }
        };
        return videoClickListener;
    }

    /**
     * Besides stopping a slot, this also starts one. CLICK_FIRST stops the second slot and starts
     * the first. CLICK_SECOND stops the first slot and starts the second. Any other id does
     * nothing, and the third and fourth slots are never touched here.
     */
    private void pauseOtherVideos(final int clickIndex) {
        if (clickIndex == CLICK_FIRST) {
            if (secondVideoView != null) {
                secondVideoView.stopPlay();
            }
            if (firstVideoView != null) {
                firstVideoView.startPlay();
            }
        } else if (clickIndex == CLICK_SECOND) {
            if (firstVideoView != null) {
                firstVideoView.stopPlay();
            }
            if (secondVideoView != null) {
                secondVideoView.startPlay();
            }
        }
    }

    /**
     * Stops each non-null slot. The header video stops here only while onScroll has stored it as a
     * slot. loadVideoList calls this before every request so no row keeps playing while the list
     * data changes.
     */
    public void stopAllVideos() {
        if (firstVideoView != null) {
            firstVideoView.stopPlay();
        }
        if (secondVideoView != null) {
            secondVideoView.stopPlay();
        }
        if (thirdVideoView != null) {
            thirdVideoView.stopPlay();
        }
        if (fourthVideoView != null) {
            fourthVideoView.stopPlay();
        }
    }

    /*****************************************************请求活动数据*************************************************************/
    private void requestActionInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", actionId);

        // Posts the activity id. The response is used only when its code parses to
        // ApiUrls.CODE_ZERO and it carries a content object. Any other code, a null body or a
        // parse error leaves the header as it was inflated.
        HttpRequester.getInstance(activity).post(ApiUrls.Url.VALIDATE_ACTION, null, ApiUrls.getHeaders(activity), params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (t != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(t);

                        // The code is compared as an integer, so the server must send it as
                        // numeric text.
                        if (!TextUtils.isEmpty(jsonObject.optString(ApiUrls.CODE)) && Integer.parseInt(jsonObject.optString(ApiUrls.CODE)) == ApiUrls.CODE_ZERO) {
                            JSONObject commentObj = jsonObject.optJSONObject(ApiUrls.CONTENT);

                            if (commentObj != null) {
                                // Each field is copied only when non-empty, so absent fields stay
                                // at the ActionEntity defaults and the checks below hide the
                                // matching header parts.
                                ActionEntity actionInfo = new ActionEntity();
                                if (!TextUtils.isEmpty(commentObj.optString("title"))) {
                                    actionInfo.setTitle(commentObj.optString("title"));
                                }
                                if (!TextUtils.isEmpty(commentObj.optString("id"))) {
                                    actionInfo.setId(commentObj.optString("id"));
                                }
                                if (!TextUtils.isEmpty(commentObj.optString("linkUrl"))) {
                                    actionInfo.setLinkUrl(commentObj.optString("linkUrl"));
                                }
                                if (!TextUtils.isEmpty(commentObj.optString("description"))) {
                                    actionInfo.setDescription(commentObj.optString("description"));
                                }

                                if (!TextUtils.isEmpty(actionInfo.getTitle())) {
                                    topBar.setCenterTextContent(actionInfo.getTitle());
                                }
                                // A link URL shows the header video and sets its source without
                                // starting playback. Playback begins only when the header is
                                // tapped or auto-played. Without a URL, the header video is
                                // hidden.
                                if (!TextUtils.isEmpty(actionInfo.getLinkUrl())) {
                                    headerVideoView.setVisibility(View.VISIBLE);
                                    headerVideoView.setCacheUrl(actionInfo.getLinkUrl());
                                    headerVideoView.setVideoInfo(null);
                                } else {
                                    headerVideoView.setVisibility(View.GONE);
                                }
                                // A description is stored in actionDesc and shown collapsed, with
                                // a tap to expand. Without one, the whole description layout is
                                // hidden.
                                if (!TextUtils.isEmpty(actionInfo.getDescription())) {
                                    actionDesc = actionInfo.getDescription();

                                    updateDescView(true);

                                    descLayout.setVisibility(View.VISIBLE);
                                } else
                                    descLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request changes nothing on screen, so the name from the intent stays in
                // the top bar.
                super.onFailure(t, errorNo, strMsg);
            }

        });
    }

    private void loadVideoList() {
        stopAllVideos();
        // Clears the footer hint before each request. A tabType other than 0 or 1 would send no
        // request at all.
        listView.setFooterHint("");

        if (tabType == 0) {
            loadHotVideos();
        } else if (tabType == 1) {
            loadNewVideos();
        }
    }

    /*******************************************************加载活动热拍视频列表********************************************************/
    private void loadHotVideos() {
        // Offset paging: sends startIndex and count together with the activity id under the key
        // "activityId". loadNewVideos sends the id as "actId" instead.
        Map<String, String> params = new HashMap<String, String>();
        params.put("startIndex", "" + startIndex);
        params.put("count", String.valueOf(PAGE_COUNT));
        params.put("activityId", actionId);

        HttpRequester.getInstance(this).post(ApiUrls.Url.REQUEST_ACTION_HOT_VIDEO_LIST, null, ApiUrls.getHeaders(this), params, new AjaxCallBack<String>() {

            public void onStart() {
                super.onStart();
                isLoading = true;
            }

            ;

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // isLoading is cleared before parsing, so it is already false by the time any
                // branch below returns.
                isLoading = false;
                if (t != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(t);

                        // A code equal to ApiUrls.CODE_THREE logs the user out and ends the
                        // spinner and the pull state. It returns without touching videoList, so
                        // the old rows stay.
                        if (!TextUtils.isEmpty(jsonObject.optString(ApiUrls.CODE)) && Integer.parseInt(jsonObject.optString(ApiUrls.CODE)) == ApiUrls.CODE_THREE) {
                            UserSession.logout(activity);
                            loadingBar.setVisibility(View.GONE);
                            if (isRefresh) {
                                listView.stopRefresh();
                            } else {
                                listView.stopLoadMore();
                            }
                            return;
                        }

                        // A missing content array produces an empty page, which the merge step
                        // below treats like an empty server result.
                        JSONArray jsonArray = jsonObject.optJSONArray(ApiUrls.CONTENT);
                        List<VideoInfo> newVideoList = new ArrayList<VideoInfo>();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                if (object == null)
                                    continue;

                                VideoInfo info = new VideoInfo();

                                info.setType(object.optInt("type"));

                                // Optional strings are set only when non-empty, so otherwise
                                // VideoInfo keeps its defaults. An empty description is replaced
                                // with a fixed hashtag caption.
                                if (!TextUtils.isEmpty(object.optString("id")))
                                    info.setId(object.optString("id"));

                                if (!TextUtils.isEmpty(object.optString("url")))
                                    info.setUrl(object.optString("url"));

                                if (!TextUtils.isEmpty(object.optString("coverImg")))
                                    info.setCoverImg(object.optString("coverImg"));

                                if (!TextUtils.isEmpty(object.optString("description")))
                                    info.setDescription(object.optString("description"));
                                else
                                    info.setDescription("#分享我的精彩#");

                                if (!TextUtils.isEmpty(object.optString("divideRestrain")))
                                    info.setDivideRestrain(object.optString("divideRestrain"));

                                if (!TextUtils.isEmpty(object.optString("orderName")))
                                    info.setOrderName(object.optString("orderName"));

                                if (!TextUtils.isEmpty(object.optString("createDate")))
                                    info.setCreateDate(object.optString("createDate"));

                                // dlDistance arrives as text and is parsed to a float.
                                if (!TextUtils.isEmpty(object.optString("dlDistance")))
                                    info.setDlDistance(Float.parseFloat(object.optString("dlDistance")));

                                info.setPlay(object.optInt("isPlay"));
                                info.setState(object.optInt("state"));
                                info.setCommentCount(object.optInt("commentNum"));
                                info.setBonusPool(object.optLong("bonusPool"));
                                // Missing counters default to 0 through the else branch or through
                                // optInt.
                                if (!TextUtils.isEmpty(object.optString("praiseNum")))
                                    info.setPraiseCount(object.optInt("praiseNum"));
                                else
                                    info.setPraiseCount(0);

                                // isNull is true both for an absent key and for a JSON null. In
                                // either case praise defaults to 1 and loss defaults to 0.
                                if (!object.isNull("praise"))
                                    info.setPraise(object.optInt("praise"));
                                else
                                    info.setPraise(1);

                                if (!object.isNull("loss"))
                                    info.setHasNum(object.optInt("loss"));
                                else
                                    info.setHasNum(0);

                                // The user object is read only when "user" is a JSON object.
                                // Otherwise the video has no User, and onAttentionClick and
                                // onUserClick skip it.
                                if (object.optJSONObject("user") != null) {
                                    JSONObject user = object.optJSONObject("user");
                                    if (user != null) {
                                        User acc = new User();

                                        if (!TextUtils.isEmpty(user.optString("id")))
                                            acc.setId(user.optString("id"));

                                        // An empty nickName leaves the name unset and clears
                                        // lastTimestamp. onLoadMore sets lastTimestamp again from
                                        // the list before it is next sent.
                                        if (!TextUtils.isEmpty(user.optString("nickName")))
                                            acc.setNickName(user.optString("nickName"));
                                        else
                                            lastTimestamp = "";

                                        // Image names are prefixed with their base URLs. Empty
                                        // names become "" rather than a bare base URL.
                                        if (!TextUtils.isEmpty(user.optString("headImg")))
                                            acc.setHeadImg(ApiUrls.IMAGE_BASE_HEADER_URL + user.optString("headImg"));
                                        else
                                            acc.setHeadImg("");

                                        if (!TextUtils.isEmpty(user.optString("bgImg")))
                                            acc.setBgImg(ApiUrls.IMAGE_BASE_BACKGROUND_URL + user.optString("bgImg"));
                                        else
                                            acc.setBgImg("");

                                        // The flag is 1 whenever "bpUser" holds an array, even an
                                        // empty one.
                                        if (user.optJSONArray("bpUser") != null) acc.setIsBpuser(1);
                                        else acc.setIsBpuser(0);
                                        // The province comes from the user object but is stored on
                                        // the video.
                                        info.setProvince(user.optInt("province"));
                                        acc.setVerifyType(user.optInt("verifyType"));
                                        acc.setDescribeContent(user.optString("describeContent"));
                                        acc.setVerifyJuese(user.optString("verifyJuese"));
                                        acc.setAuth(user.optString("auth"));

                                        acc.setIsAttended(user.optInt("isAtt"));
                                        info.setUser(acc);
                                    }
                                }
                                if (!TextUtils.isEmpty(object.optString("locName")))
                                    info.setLocName(object.optString("locName"));

                                // Every entry in topicList overwrites the same topic fields, so
                                // the last entry wins. For example, [{activityId:5},
                                // {activityId:0}] ends with isActivity false and activityId -1. An
                                // activityId other than 0 or -1 marks the video as part of an
                                // activity. A missing or empty list gives topic 0, no activity and
                                // an empty name.
                                JSONArray actionJSONArray = object.optJSONArray("topicList");
                                if (actionJSONArray != null && actionJSONArray.length() > 0) {
                                    for (int k = 0; k < actionJSONArray.length(); k++) {
                                        JSONObject actionObject = actionJSONArray.getJSONObject(k);
                                        if (actionObject.optInt("activityId") != 0
                                                && actionObject.optInt("activityId") != -1) {
                                            info.setTopicId(actionObject.optInt("topicId"));
                                            info.setIsActivity(true);
                                            info.setActivityId((actionObject.optInt("activityId")));
                                            info.setActivityName(actionObject.optString("topicName"));
                                        } else {
                                            info.setTopicId(actionObject.optInt("topicId"));
                                            info.setIsActivity(false);
                                            info.setActivityId(-1);
                                            info.setActivityName(actionObject.optString("topicName"));
                                        }
                                    }
                                } else {
                                    info.setTopicId(0);
                                    info.setIsActivity(false);
                                    info.setActivityId(-1);
                                    info.setActivityName("");
                                }

                                info.setTradeId(ApiUrls.firstToUpperCaseSb(object.optString("tradeId")));
                                info.setTradeName(object.optString("trade"));

                                // A parent video, when present, becomes a nested VideoInfo. A
                                // missing userId becomes "-1". A non-empty "user" value is assumed
                                // to be a JSON object and is read as one.
                                if (object.optJSONObject("parent") != null) {
                                    JSONObject parent = object.optJSONObject("parent");
                                    VideoInfo vInfo = new VideoInfo();

                                    vInfo.setId(parent.optString("id"));
                                    vInfo.setUrl(parent.optString("url"));
                                    vInfo.setCoverImg(parent.optString("coverImg"));
                                    if (!TextUtils.isEmpty(parent.optString("userId")))
                                        vInfo.setUserId(parent.optString("userId"));
                                    else
                                        vInfo.setUserId("-1");
                                    vInfo.setCreateDate(parent.optString("createDate"));
                                    vInfo.setPraiseCount(parent.optInt("praiseNum"));
                                    if (!TextUtils.isEmpty(parent.optString("userOrderName")))
                                        vInfo.setUserOrderName(parent.optString("userOrderName"));
                                    if (!TextUtils.isEmpty(parent.optString("user"))) {
                                        User parentUser = new User();
                                        JSONObject parentUserObj = parent.optJSONObject("user");
                                        parentUser.setId(parentUserObj.optString("id"));
                                        parentUser.setNickName(parentUserObj.optString("nickName"));
                                        parentUser.setAccount(parentUserObj.optString("account"));
                                        vInfo.setUser(parentUser);
                                    }

                                    info.setParentVideoInfo(vInfo);
                                }

                                info.setLocationToNull();

                                newVideoList.add(info);
                            }
                        }

                        // On refresh, clear followed by addAll keeps the same list instance the
                        // adapter holds. A non-empty page scrolls to the top and turns the
                        // more-data tip on, both in the preference and on the list. An empty page
                        // shows the current tab's no-data text and turns the tip off. Either way,
                        // the spinner, refresh time and pull header are settled first.
                        if (isRefresh) {
                            loadingBar.setVisibility(View.GONE);
                            updateRefreshTime();
                            listView.stopRefresh();
                            videoList.clear();
                            videoList.addAll(newVideoList);
                            adapter.setData(videoList);
                            if (jsonArray != null && jsonArray.length() != 0) {
                                listView.setSelection(0);
                                PrefUtils.setBoolean(activity, ApiUrls.SHOW_MORE_DATA_TIP, true);
                                listView.setShowMoreDataTip(true);
                            } else {
                                if (tabType == 0) {
                                    noDataText.setText("暂无精选视频");
                                } else if (tabType == 1) {
                                    noDataText.setText("暂无全部视频");
                                }
                                noDataText.setVisibility(View.VISIBLE);

                                listView.setShowMoreDataTip(false);
                            }
                        } else {
                            // On load-more, a non-empty page is appended. An empty page turns the
                            // more-data tip off, which marks the end of the list. The no-data text
                            // is never shown on this path.
                            loadingBar.setVisibility(View.GONE);
                            listView.stopLoadMore();
                            if (newVideoList.size() > 0) {
                                videoList.addAll(newVideoList);
                                adapter.setData(videoList);
                            } else {
                                PrefUtils.setBoolean(activity, ApiUrls.SHOW_MORE_DATA_TIP, false);
                                listView.setShowMoreDataTip(false);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error on either path hides the spinner and ends the pull state.
                        // Items already loaded stay, and the no-data text appears only when the
                        // list is empty.
                        isLoading = false;
                        loadingBar.setVisibility(View.GONE);
                        if (videoList.size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                        }
                        updateRefreshTime();
                        if (isRefresh) {
                            listView.stopRefresh();
                        } else {
                            listView.stopLoadMore();
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                isLoading = false;
                loadingBar.setVisibility(View.GONE);
                if (videoList.size() == 0) {
                    noDataText.setVisibility(View.VISIBLE);
                }
                updateRefreshTime();
                if (isRefresh) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }

            }

        });
    }

    /**
     * Follows loadHotVideos step for step with the same parsing and merge rules. The only
     * differences are the URL and the paging parameters.
     */
    private void loadNewVideos() {
        Map<String, String> params = new HashMap<String, String>();
        // Timestamp paging: an empty lastTimestamp requests the newest page, and a createDate
        // requests the items after that one. The activity id is sent as "actId".
        params.put("timestamp", lastTimestamp);
        params.put("count", String.valueOf(PAGE_COUNT));
        params.put("actId", actionId);

        HttpRequester.getInstance(this).post(ApiUrls.Url.REQUEST_ACTION_NEW_VIDEO_LIST, null, ApiUrls.getHeaders(this), params, new AjaxCallBack<String>() {

            public void onStart() {
                super.onStart();
                isLoading = true;
            }

            ;

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                isLoading = false;
                if (t != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(t);

                        // Handles the logout code the same way as loadHotVideos: the session is
                        // cleared and the list is left untouched.
                        if (!TextUtils.isEmpty(jsonObject.optString(ApiUrls.CODE)) && Integer.parseInt(jsonObject.optString(ApiUrls.CODE)) == ApiUrls.CODE_THREE) {
                            UserSession.logout(activity);
                            loadingBar.setVisibility(View.GONE);
                            if (isRefresh) {
                                listView.stopRefresh();
                            } else {
                                listView.stopLoadMore();
                            }
                            return;
                        }

                        JSONArray jsonArray = jsonObject.optJSONArray(ApiUrls.CONTENT);
                        List<VideoInfo> newVideoList = new ArrayList<VideoInfo>();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                if (object == null)
                                    continue;

                                VideoInfo info = new VideoInfo();

                                info.setType(object.optInt("type"));

                                if (!TextUtils.isEmpty(object.optString("id")))
                                    info.setId(object.optString("id"));

                                if (!TextUtils.isEmpty(object.optString("url")))
                                    info.setUrl(object.optString("url"));

                                if (!TextUtils.isEmpty(object.optString("coverImg")))
                                    info.setCoverImg(object.optString("coverImg"));

                                if (!TextUtils.isEmpty(object.optString("description")))
                                    info.setDescription(object.optString("description"));
                                else
                                    info.setDescription("#分享我的精彩#");

                                if (!TextUtils.isEmpty(object.optString("divideRestrain")))
                                    info.setDivideRestrain(object.optString("divideRestrain"));

                                if (!TextUtils.isEmpty(object.optString("orderName")))
                                    info.setOrderName(object.optString("orderName"));

                                if (!TextUtils.isEmpty(object.optString("createDate")))
                                    info.setCreateDate(object.optString("createDate"));

                                if (!TextUtils.isEmpty(object.optString("dlDistance")))
                                    info.setDlDistance(Float.parseFloat(object.optString("dlDistance")));

                                info.setPlay(object.optInt("isPlay"));
                                info.setState(object.optInt("state"));
                                info.setCommentCount(object.optInt("commentNum"));
                                info.setBonusPool(object.optLong("bonusPool"));
                                if (!TextUtils.isEmpty(object.optString("praiseNum")))
                                    info.setPraiseCount(object.optInt("praiseNum"));
                                else
                                    info.setPraiseCount(0);

                                if (!object.isNull("praise"))
                                    info.setPraise(object.optInt("praise"));
                                else
                                    info.setPraise(1);

                                if (!object.isNull("loss"))
                                    info.setHasNum(object.optInt("loss"));
                                else
                                    info.setHasNum(0);

                                if (object.optJSONObject("user") != null) {
                                    JSONObject user = object.optJSONObject("user");
                                    if (user != null) {
                                        User acc = new User();

                                        if (!TextUtils.isEmpty(user.optString("id")))
                                            acc.setId(user.optString("id"));

                                        if (!TextUtils.isEmpty(user.optString("nickName")))
                                            acc.setNickName(user.optString("nickName"));
                                        else
                                            lastTimestamp = "";

                                        if (!TextUtils.isEmpty(user.optString("headImg")))
                                            acc.setHeadImg(ApiUrls.IMAGE_BASE_HEADER_URL + user.optString("headImg"));
                                        else
                                            acc.setHeadImg("");

                                        if (!TextUtils.isEmpty(user.optString("bgImg")))
                                            acc.setBgImg(ApiUrls.IMAGE_BASE_BACKGROUND_URL + user.optString("bgImg"));
                                        else
                                            acc.setBgImg("");

                                        if (user.optJSONArray("bpUser") != null) acc.setIsBpuser(1);
                                        else acc.setIsBpuser(0);
                                        info.setProvince(user.optInt("province"));
                                        acc.setVerifyType(user.optInt("verifyType"));
                                        acc.setDescribeContent(user.optString("describeContent"));
                                        acc.setVerifyJuese(user.optString("verifyJuese"));
                                        acc.setAuth(user.optString("auth"));

                                        acc.setIsAttended(user.optInt("isAtt"));
                                        info.setUser(acc);
                                    }
                                }
                                if (!TextUtils.isEmpty(object.optString("locName")))
                                    info.setLocName(object.optString("locName"));

                                JSONArray actionJSONArray = object.optJSONArray("topicList");
                                if (actionJSONArray != null && actionJSONArray.length() > 0) {
                                    for (int k = 0; k < actionJSONArray.length(); k++) {
                                        JSONObject actionObject = actionJSONArray.getJSONObject(k);
                                        if (actionObject.optInt("activityId") != 0
                                                && actionObject.optInt("activityId") != -1) {
                                            info.setTopicId(actionObject.optInt("topicId"));
                                            info.setIsActivity(true);
                                            info.setActivityId((actionObject.optInt("activityId")));
                                            info.setActivityName(actionObject.optString("topicName"));
                                        } else {
                                            info.setTopicId(actionObject.optInt("topicId"));
                                            info.setIsActivity(false);
                                            info.setActivityId(-1);
                                            info.setActivityName(actionObject.optString("topicName"));
                                        }
                                    }
                                } else {
                                    info.setTopicId(0);
                                    info.setIsActivity(false);
                                    info.setActivityId(-1);
                                    info.setActivityName("");
                                }

                                info.setTradeId(ApiUrls.firstToUpperCaseSb(object.optString("tradeId")));
                                info.setTradeName(object.optString("trade"));

                                if (object.optJSONObject("parent") != null) {
                                    JSONObject parent = object.optJSONObject("parent");
                                    VideoInfo vInfo = new VideoInfo();

                                    vInfo.setId(parent.optString("id"));
                                    vInfo.setUrl(parent.optString("url"));
                                    vInfo.setCoverImg(parent.optString("coverImg"));
                                    if (!TextUtils.isEmpty(parent.optString("userId")))
                                        vInfo.setUserId(parent.optString("userId"));
                                    else
                                        vInfo.setUserId("-1");
                                    vInfo.setCreateDate(parent.optString("createDate"));
                                    vInfo.setPraiseCount(parent.optInt("praiseNum"));
                                    if (!TextUtils.isEmpty(parent.optString("userOrderName")))
                                        vInfo.setUserOrderName(parent.optString("userOrderName"));
                                    if (!TextUtils.isEmpty(parent.optString("user"))) {
                                        User parentUser = new User();
                                        JSONObject parentUserObj = parent.optJSONObject("user");
                                        parentUser.setId(parentUserObj.optString("id"));
                                        parentUser.setNickName(parentUserObj.optString("nickName"));
                                        parentUser.setAccount(parentUserObj.optString("account"));
                                        vInfo.setUser(parentUser);
                                    }

                                    info.setParentVideoInfo(vInfo);
                                }
                                info.setLocationToNull();
                                newVideoList.add(info);
                            }
                        }

                        // Replaces or appends exactly as in loadHotVideos, including the
                        // empty-page handling of the no-data text and the more-data tip.
                        if (isRefresh) {
                            loadingBar.setVisibility(View.GONE);
                            updateRefreshTime();
                            listView.stopRefresh();
                            videoList.clear();
                            videoList.addAll(newVideoList);
                            adapter.setData(videoList);
                            if (jsonArray != null && jsonArray.length() != 0) {
                                listView.setSelection(0);
                                PrefUtils.setBoolean(activity, ApiUrls.SHOW_MORE_DATA_TIP, true);
                                listView.setShowMoreDataTip(true);
                            } else {
                                if (tabType == 0) {
                                    noDataText.setText("暂无精选视频");
                                } else if (tabType == 1) {
                                    noDataText.setText("暂无全部视频");
                                }
                                noDataText.setVisibility(View.VISIBLE);

                                listView.setShowMoreDataTip(false);
                            }
                        } else {
                            loadingBar.setVisibility(View.GONE);
                            listView.stopLoadMore();
                            if (newVideoList.size() > 0) {
                                videoList.addAll(newVideoList);
                                adapter.setData(videoList);
                            } else {
                                PrefUtils.setBoolean(activity, ApiUrls.SHOW_MORE_DATA_TIP, false);
                                listView.setShowMoreDataTip(false);
                            }
                        }
                    } catch (JSONException e) {
                        isLoading = false;
                        loadingBar.setVisibility(View.GONE);
                        if (videoList.size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                        }
                        updateRefreshTime();
                        if (isRefresh) {
                            listView.stopRefresh();
                        } else {
                            listView.stopLoadMore();
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                isLoading = false;
                loadingBar.setVisibility(View.GONE);
                if (videoList.size() == 0) {
                    noDataText.setVisibility(View.VISIBLE);
                }
                updateRefreshTime();
                if (isRefresh) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }

            }

        });
    }

    private void praiseVideo(int position) {
        // Nothing is sent when the list is empty. isPraising then stays false, because only the
        // result callback sets it back.
        if (activity == null || videoList == null || videoList.size() == 0)
            return;

        final VideoInfo video = videoList.get(position);
        // Sends the video's current praise state along with its id, and the listener receives the
        // outcome.
        VideoRequestManager.requestPraise(activity, video.getId(), video.isPraise(), new VideoRequestManager.OnRequestResultDataListener() {
            @Override
            public void result(int statusCode, Map<String, String> params, Object data) {
                // Re-serializing the result through Gson turns it into a Map<String, String>, so
                // the code and praise values are parsed from strings below.
                String result = new Gson().toJson(data);
                // The gate reopens before parsing, so a malformed result does not block later
                // taps.
                isPraising = true;
                Map<String, String> map = null;
                try {
                    map = new Gson().fromJson(result, new TypeToken<Map<String, String>>() {
                    }.getType());
                    // When the code parses to ApiUrls.CODE_ZERO, praise is set to 1 and the count
                    // goes up by one. praise is then overwritten from the "praise" key whatever
                    // the code was. If that key is missing, parseInt throws and the server-error
                    // toast is shown.
                    if (map.containsKey(ApiUrls.CODE) && Integer.parseInt(map.get(ApiUrls.CODE)) == ApiUrls.CODE_ZERO) {
                        video.setPraise(1);
                        video.setPraiseCount(video.getPraiseCount() + 1);
                    }

                    video.setPraise(Integer.parseInt(map.get("praise")));
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    Utils.showClickToast(activity, "服务器异常，请稍候再试");
                }
            }
        });
    }

    private void addAttention(final String userId, final int isAtt) {
        // Nothing is sent when the Activity reference is null.
        if (activity == null)
            return;

        VideoRequestManager.requestAddAttention(activity, userId, "", isAtt, new VideoRequestManager.OnRequestResultDataListener() {
            @Override
            public void result(int statusCode, Map<String, String> params, Object data) {
                String result = new Gson().toJson(data);
                // Updates the adapter's own list so every row by this user changes together.
                List<VideoInfo> adapterVideoList = adapter.infoList();
                Map<String, String> map;
                try {
                    map = new Gson().fromJson(result, new TypeToken<Map<String, String>>() {
                    }.getType());
                    // When the code parses to ApiUrls.CODE_ZERO, every row whose user id equals
                    // userId is updated. isAtt 0 means the request cancelled following and sets
                    // the flag to 0; any other value sets it to 1. A toast confirms the change.
                    // The list redraws even for other codes, and parse errors show the
                    // server-error toast.
                    if (map.containsKey(ApiUrls.CODE)
                            && Integer.parseInt(map.get(ApiUrls.CODE)) == ApiUrls.CODE_ZERO) {
                        if (isAtt == 0) {
                            for (int i = 0; i < adapterVideoList.size(); i++) {
                                if (adapterVideoList.get(i).getUser() != null
                                        && TextUtils.equals(userId, adapterVideoList.get(i).getUser().getId())) {
                                    adapterVideoList.get(i).getUser().setIsAttended(0);
                                }
                            }

                            Utils.showClickToast(activity, "成功取消关注");
                        } else {
                            for (int i = 0; i < adapterVideoList.size(); i++) {
                                if (adapterVideoList.get(i).getUser() != null
                                        && TextUtils.equals(userId, adapterVideoList.get(i).getUser().getId())) {
                                    adapterVideoList.get(i).getUser().setIsAttended(1);
                                }
                            }

                            Utils.showClickToast(activity, "成功添加关注");
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Utils.showClickToast(activity, "服务器异常，请稍候再试");
                }
            }
        });
    }

    private void updateDescView(boolean collapsed) {
        // Collapsed: single line, with the first 17 characters plus "..." when the text is longer.
        // For example, a 20-character description shows 17 characters and "...". The down arrow is
        // shown, and tapping the layout expands it. Expanded: removes the single-line limit and
        // hides the arrow, keeping the current text. The layout's click listener stays attached.
        if (collapsed) {
            descText.setSingleLine(true);

            if (TextUtils.isEmpty(actionDesc)) {
                descText.setText("");
            } else {
                if (actionDesc.length() > 17) {
                    descText.setText(actionDesc.substring(0, 17) + "...");
                } else {
                    descText.setText(actionDesc);
                }
            }

            moreImage.setVisibility(View.VISIBLE);
            moreImage.setImageResource(R.drawable.arrow_down);
            descLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDescView(false);
                }
            });
        } else {
            descText.setSingleLine(false);

            moreImage.setVisibility(View.GONE);
        }
    }
}
