/*
 * Shows the videos of one activity, identified by an id and name from the intent, in a grid whose
 * header can hold a text description, a banner image or a playable cover video. The top bar has a
 * subscribe toggle, and a shoot button opens recording after a login check. onCreate builds the
 * grid and header, then requests the first page of videos and the description. Results come back
 * through callback classes built with this activity, and package-visible methods such as
 * updateVideoList, showActionDesc, finishLoad and setSubscribedState apply them. Paging uses
 * lastCreateDate as a cursor: a refresh resets it to "0", and each page moves it to the create
 * date of its last video. isRefreshing must be set before loadVideoList is called, because
 * updateVideoList uses it to decide whether to replace or append. onResume folds in edits and
 * deletions recorded in ListHolder.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fenmenix.myvideo.MyApplication;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.adapter.BaseDemoAdapter;
import com.fenmenix.myvideo.adapter.VideoGridAdapter;
import com.fenmenix.myvideo.entity.VideoActionDescEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.model.DemoItem;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.ListHolder;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.widget.AsymmetricGridView;
import com.fenmenix.myvideo.widget.CustomTextureView2;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoList1Activity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final int VIEW_TYPE_1 = 1;
    private static final int VIEW_TYPE_2 = 2;
    private static final int VIEW_TYPE_3 = 3;
    private static final int VIEW_TYPE_4 = 4;
    private static final int VIEW_TYPE_5 = 5;
    private static final int VIEW_TYPE_6 = 6;
    private static final int VIEW_TYPE_7 = 7;
    /**
     * VIEW_TYPE_8 is the type that createDemoItems gives to every grid cell.
     */
    private static final int VIEW_TYPE_8 = 8;

    /**
     * Cache key for the time of the last successful refresh, stored as a string in milliseconds;
     * finishLoad writes it and onUpdateRefreshTime reads it.
     */
    private static final String REFRESH_TIME_KEY = "VideoList1Activity_REFRESH_TIME";
    private static final String TAG = "VideoListActivity";

    /**
     * Intent extra keys read in onCreate for the activity id and the activity name.
     */
    public static final String ACTION_ID_EXTRA = "ACITONID";
    public static final String ACTION_NAME_EXTRA = "ACITONNAME";
    /**
     * Top edge of the visible window frame, updated in onWindowFocusChanged whenever focus is
     * gained.
     */
    int windowTop;
    int scrollOffset;

    int pendingCount;

    private Integer selectedPosition;

    private View emptyView;

    private VideoInfo currentVideo;

    private View playingItemView;

    private RelativeLayout topContainer;

    private RelativeLayout videoContainer;

    private ProgressBar loadingProgress;

    private ImageView pauseImage;

    private ImageView placeholderImage;

    private int lastClickedIndex = -1;

    /**
     * hideVideoPreview only tears the preview down while this is true, and it resets this to
     * false.
     */
    private boolean headerVideoActive;// 头视频是否活跃

    /**
     * Paging cursor sent as "timestamp": "0" requests the newest page, and each response moves it
     * to the create date of its last video.
     */
    private String lastCreateDate = "0";

    private int systemVolume;

    private AudioManager audioManager;

    /**
     * Loaded per user in restoreAudioState, cleared by the volume-up key, and applied to the
     * player in setupVideoPlayer.
     */
    private boolean isMuted = false;

    boolean subscribed = false; // 默认是没有订阅的

    int currentPage = 1;

    /**
     * A page shorter than this means the end of the list has been reached.
     */
    private int pageSize = 20;

    /**
     * Read by updateVideoList to replace or append, and by finishLoad to decide whether to store
     * the refresh time.
     */
    boolean isRefreshing = true; // 标志是刷新还是加载更多

    private boolean shouldResume = false;

    private boolean videoPaused;

    /**
     * Set in playVideo before playback starts, so a second tap during loading starts nothing.
     */
    boolean isLoadingVideo = false;

    int currentPosition = -1;

    int previousPosition = -1;

    boolean isFirstLoad = true;


    AsymmetricGridView gridView;

    private VideoGridAdapter videoAdapter;

    private BaseDemoAdapter<DemoItem> listAdapter;

    /**
     * The list handed to the grid adapter at construction; cells are changed through setItems and
     * appendItems.
     */
    private final List<DemoItem> demoItems = new ArrayList<DemoItem>();



    /**
     * Running index, so each grid cell gets a number that is unique across pages.
     */
    private int demoItemOffset = 0;

    private View bannerLayout;
    CustomTextureView2 videoTextureView;
    ImageView coverImageView;
    ProgressBar videoLoading;
    private ImageView playPauseState;
    private TextView actionDescView;


    private View headerView;

    TopBar topBar;


    private String actionId;

    private ImageView shootButton;

    View listBackground;

    LoadingDialog refreshDialog;

    LoadingDialog subscribeDialog;

    private Drawable plusIcon;



    private String actionName;

    private ACache cache;

    /**
     * Replaced by the response list itself on refresh and extended in place on load more.
     */
    List<VideoInfo> videoList = new ArrayList<VideoInfo>();

    private Handler uiHandler = new UiHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_list1);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        actionId = getIntent().getStringExtra(ACTION_ID_EXTRA);
        actionName = getIntent().getStringExtra(ACTION_NAME_EXTRA);
        // Shown beside the subscribe label only in the unsubscribed state.
        plusIcon = getResources().getDrawable(R.drawable.plus_white);
        Log.d("yxc", "current action id is " + actionId);

        // initViews must come before initTopBar, which uses the topBar and shootButton found here.
        initViews();

        initTopBar();

        // The cache is set before any request, because finishLoad writes the refresh time to it.
        cache = ACache.get(this);

        // Only this first load shows the dialog; pull refresh and load more pass false.
        loadVideoList(true);

        loadActionDesc();
    }

    /**
     * Only called for a header of type "2", the video type.
     */
    private void initGridListeners() {
        gridView.setOnTouchListener(new GridTouchListener(this));

        gridView.setOnScrollListener(new GridScrollListener(this));
    }

    /**
     * find所有的控件
     */
    private void initViews() {
        listBackground = findViewById(R.id.video_list_bg);
        topBar = (TopBar) findViewById(R.id.topbar);
        shootButton = (ImageView) findViewById(R.id.shoot);
        initGridView();
        // configureGrid uses the adapters created in initGridView, so it must run after it.
        configureGrid();
    }

    private void initTopBar() {
        topBar.setCenterTextContent(actionName);
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setLeftImageOnClickListener(new TopBarBackListener(this));
        topBar.setRightTextContent(R.string.video_list_Subscription);
        topBar.setRightTextOnClickListener(new ActionSubscribeClickListener(this));
        shootButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.nodata:
                // A click on the no-data view starts a full refresh, like a pull-down.
                this.onRefresh();
                break;

            case R.id.shoot:// 跳转到录像页,需要登录验证
                // Recording opens only if the login check passes; the activity id and name are
                // passed on as extras.
                if (LoginUtils.checkLogin(this, listBackground, null)) {
                    Intent intentShoot = new Intent(this,
                            VideoRecordingActivity.class);
                    intentShoot.putExtra("ACTION_ID", actionId);
                    intentShoot.putExtra("TAG", actionName);

                    startActivity(intentShoot);
                }
                break;

            default:
                break;
        }
    }

    /**
     * A null feed changes nothing except re-enabling pull refresh at the end.
     */
    void updateVideoList(List<VideoInfo> feed) {//从网络获取到的数据再刷新gridView
        if (feed != null) {

            if (feed.size() > 0) {
                // Advances the paging cursor only when the page has at least one video; an empty
                // page leaves it unchanged.
                lastCreateDate = feed.get(feed.size() - 1).getCreateDate();

            }
            if (isRefreshing) {//刷新

                // On refresh the list object is replaced, not cleared, so later appends go into
                // the feed list itself.
                videoList = feed;
                videoAdapter.setVideos(videoList);
                videoAdapter.setLoading(false);

                // One grid cell per video; createDemoItems also advances demoItemOffset.
                listAdapter.setItems(createDemoItems(videoList.size()));
            } else {//加载更多

                videoList.addAll(feed);
                videoAdapter.setVideos(videoList);
                videoAdapter.setLoading(false);
                // Appends only the new page's cells, numbered after the existing ones.
                listAdapter.appendItems(createDemoItems(feed.size()));
            }

            // With a page size of 20, a page of 12 shows the no-more-data footer, while a page of
            // 20 enables pull-to-load for the next page.
            if (feed.size() < pageSize) {
                gridView.showNoMoreData(getResources().getString(
                        R.string.no_more_video));
            } else {
                gridView.setPullLoadEnable(true);
            }

        }

        // Pull refresh stays disabled from initGridView until the first response arrives.
        gridView.setPullRefreshEnable(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the preview and stops the player once the activity is no longer visible.
        hideVideoPreview(); // 隐藏浏览界面
        // 停止播放器
        if (videoTextureView != null) {
            videoTextureView.stopPlayback();
        }
    }

    private void hideVideoPreview() {// 隐藏浏览视频
        // Also guards against the preview container never having been set.
        if (headerVideoActive && videoContainer != null) {
            placeholderImage.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            pauseImage.setVisibility(View.VISIBLE);
            videoContainer.removeAllViews();
            headerVideoActive = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Rect rectgle = new Rect();
            Window window = getWindow();
            // The top of the frame not covered by system decorations is stored, for example the
            // status bar height.
            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
            windowTop = rectgle.top;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume up only clears the mute flag; the key is still passed to super, so the
                // system volume change happens as usual.
                if (isMuted) {
                    isMuted = false;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadActionDesc() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", actionId);
        // Requested with auth headers; ActionDescCallback receives the response, and its result
        // can be shown through showActionDesc.
        HttpRequester.getInstance(this).request(ApiUrls.ActivityApi.DESCRIPTION,
                null, ApiUrls.getHeaders(this), params,
                new ActionDescCallback(this));
    }

    /**
     * Type "0" shows text only, "1" adds a banner image, and "2" adds a playable cover video; any
     * non-null result makes the header visible, even for another type.
     */
    protected void showActionDesc(VideoActionDescEntity actionDesc) {
        VideoActionDescEntity.ActionDesc result = actionDesc.getResult();
        if (result != null) {
            String type = result.getType();
            if ("0".equals(type)) {
                bannerLayout.setVisibility(View.GONE);
                actionDescView.setText(result.getDescription());
            } else if ("1".equals(type)) {
                bannerLayout.setVisibility(View.VISIBLE);
                videoTextureView.setVisibility(View.GONE);
                playPauseState.setVisibility(View.GONE);
                coverImageView.setVisibility(View.VISIBLE);
                actionDescView.setText(result.getDescription());
                android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) bannerLayout
                        .getLayoutParams();

                // The banner height is 3/8 of the screen's shorter side; a shorter side of 1080
                // gives 405 px.
                params.height = (int) (float) (MyApplication.getScreenMinSize() * 3 / 8);
                bannerLayout.setLayoutParams(params);
                Glide.with(this)
                        .load(ApiUrls.IMAGE_HOST + result.getBannerPic())
                        .placeholder(R.drawable.discover_pic)
                        .error(R.drawable.discover_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(coverImageView);

            } else if ("2".equals(type)) {
                bannerLayout.setVisibility(View.VISIBLE);
                videoTextureView.setVisibility(View.VISIBLE);
                playPauseState.setVisibility(View.VISIBLE);
                coverImageView.setVisibility(View.VISIBLE);
                actionDescView.setText(result.getDescription());

                // 调整高度
                android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) bannerLayout
                        .getLayoutParams();
                // The video header is square, with both sides equal to the screen's shorter side.
                params.height = MyApplication.getScreenMinSize();
                bannerLayout.setLayoutParams(params);

                Glide.with(this)
                        .load(ApiUrls.IMAGE_HOST
                                + result.getVideoCoverPic())
                        .placeholder(R.drawable.discover_pic)
                        .error(R.drawable.discover_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(createCoverTransform(
                                this,
                                MyApplication
                                        .getScreenMinSize(),
                                MyApplication
                                        .getScreenMinSize()))
                        .into(coverImageView);
                // Clicks on the banner are passed to BannerClickListener with the description
                // result; grid touch and scroll listeners are attached only for video headers.
                bannerLayout.setOnClickListener(new BannerClickListener(this, result));
                initGridListeners();
            }
            // The header was hidden in initGridView until content arrived.
            headerView.setVisibility(View.VISIBLE);
        }

    }

    void subscribe(final boolean userSubscribe) {
        // The dialog is created once and reused for later subscribe calls.
        if (subscribeDialog == null) {
            subscribeDialog = LoadingDialog.create(this, "订阅中");
        }
        subscribeDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("activityId", actionId);
        // "1" is sent to subscribe and "0" to unsubscribe; SubscribeCallback receives the
        // requested state.
        if (userSubscribe) {
            params.put("operate", "1");
        } else {
            params.put("operate", "0");
        }

        HttpRequester.getInstance(this).request(ApiUrls.ActivityApi.SUBSCRIBE,
                null, ApiUrls.getHeaders(this), params,
                new SubscribeCallback(this, userSubscribe));

    }

    boolean isSubscribing = false;

    /**
     * width and height are accepted, but the transformation is built from the context alone.
     */
    public static BitmapTransformation createCoverTransform(Context context,
                                                            int width, int height) {
        return new CoverTransformation(context);
    }

    boolean isRequesting = false;

    private void loadVideoList(boolean showDialog) {
        // A new dialog is created on every call but shown only when showDialog is true.
        refreshDialog = LoadingDialog.create(this, "刷新中");
        if (showDialog) {
            refreshDialog.show();
        }

        Map<String, String> params = new HashMap<String, String>();

        // Sends the cursor, the page size and the activity id; the reply goes to
        // VideoListCallback.
        params.put("timestamp", "" + lastCreateDate);
        params.put("count", "" + pageSize);
        params.put("actId", actionId);
        HttpRequester.getInstance(this).request(ApiUrls.ActivityApi.VIDEO_LIST,
                null, ApiUrls.getHeaders(this), params,
                new VideoListCallback(this));
    }

    /**
     * Every call marks the subscription as changed in UserSession, whatever the previous state
     * was.
     */
    protected void setSubscribedState(boolean subscribed) {
        this.subscribed = subscribed;
        if (subscribed) {
            topBar.setRightTextContent("已订阅");
            topBar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            topBar.setRightTextContent("订阅");
            // The plus icon is shown on the left of the label only while unsubscribed.
            topBar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(plusIcon, null, null, null);
        }

        UserSession.setSubscriptionChanged(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("视频列表1");
        // Reloads the music volume and the current user's mute setting, since either may have
        // changed while away.
        restoreAudioState();
        boolean refresh = false;
        // 1.替换已被修改的视频
        List<VideoInfo> deletes = ListHolder.INSTANCE.getModifyList();
        // Matching uses equals; a match is removed and the incoming object is inserted at the same
        // index, so its position in the grid is kept.
        for (VideoInfo video : deletes) {
            if (videoList.contains(video)) {
                int position = videoList.indexOf(video);
                videoList.remove(position);
                videoList.add(position, video);
                refresh = true;
            }
        }
        // 2.去掉已经被删除的视频
        deletes = ListHolder.INSTANCE.getDeleteVideoList();
        // Videos deleted elsewhere are removed by equality.
        for (VideoInfo video : deletes) {
            if (videoList.contains(video)) {
                videoList.remove(video);
                refresh = true;
            }
        }
        // 3.刷新adapter

        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        // The modify list is cleared only when at least one replacement or removal happened.
        if (refresh) {
            ListHolder.INSTANCE.clearModifyList();
        }
    }

    private void restoreAudioState() {
        systemVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        if (UserSession.getCurrentUser(this.getApplicationContext()) != null) {
            isMuted = UserSession.isMuted(this.getApplicationContext(),
                    UserSession.getCurrentUser(this.getApplicationContext()).getId());
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        Log.d("YSL", "onRefresh");
        // A refresh resets the cursor to "0", so the newest page is fetched and the list is
        // replaced.
        currentPage = 1;
        isRefreshing = true; // 设置refresh标记
        lastCreateDate = "0";
        loadVideoList(false);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        Log.d("YSL", "onLoadMore");
        // Keeps the current cursor, so the next page is appended after the last loaded video.
        isRefreshing = false;// 设置刷新标记
        loadVideoList(false);
    }

    final void finishLoad() {// 关闭XListView的刷新
        // Stops both pull indicators, whichever one started the request.
        gridView.stopRefresh();
        gridView.stopLoadMore();
        // Only refreshes record the time shown later by onUpdateRefreshTime.
        if (isRefreshing) {
            long timestamp = System.currentTimeMillis();
            cache.put(REFRESH_TIME_KEY, String.valueOf(timestamp));
        }
    }

    /**
     * Toggles playback: a playing video is paused; otherwise a start is attempted only when no
     * load is pending and the list is not empty. Exceptions are printed and not rethrown.
     */
    protected void playVideo(String backVideoId) {
        try {

            if (videoTextureView != null && videoTextureView.isPlaying()) {
                pauseHeaderVideo(true);
            } else {
                if (!isLoadingVideo) {
                    isLoadingVideo = true;
                    if (!videoList.isEmpty()) {
                        // Keeps the cover visible and shows the spinner while the stream loads.
                        coverImageView.setVisibility(View.VISIBLE);
                        videoLoading.setVisibility(View.VISIBLE);
                        playPauseState.setVisibility(View.GONE);

                        startVideoPlayback(backVideoId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startVideoPlayback(String videoId) {
        if (videoTextureView.isPlaying()) {
            pauseHeaderVideo(true);
        } else {

            // Builds an HLS playlist URL, so an id of "abc" gives VIDEO_HOST followed by
            // "abc.m3u8".
            String url = ApiUrls.VIDEO_HOST
                    + videoId + ".m3u8";
            setupVideoPlayer(url);

        }
    }

    /**
     * Keeps the cover visible, shows the play icon and sets videoPaused; the save argument does
     * not change what this method does.
     */
    final void pauseHeaderVideo(boolean save) {
        try {
            coverImageView.setVisibility(View.VISIBLE);
            videoLoading.setVisibility(View.GONE);
            playPauseState.setVisibility(View.VISIBLE);
            videoTextureView.pause();
            videoPaused = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("视频列表1");
        // A video that is still playing is paused when the activity loses the foreground.
        if (videoTextureView != null && videoTextureView.isPlaying()) {
            shouldResume = false;
            pauseHeaderVideo(true);
        }
    }

    private void setupVideoPlayer(String url) {
        videoTextureView.setVideoPath(url);
        // The mute setting is applied before start, so a muted user never hears the start of the
        // stream.
        videoTextureView.setMute(isMuted);
        videoTextureView.start();

        // The prepared, completion, error and info listeners all receive this activity.
        videoTextureView
                .setOnPreparedListener(new HeaderVideoPreparedListener(this));
        videoTextureView
                .setOnCompletionListener(new HeaderVideoCompletionListener(this));

        videoTextureView.setOnErrorListener(new HeaderVideoErrorListener(this));
        videoTextureView.setOnInfoListener(new HeaderVideoInfoListener(this));

    }

    /**
     * Puts the header back in its idle state: cover visible, spinner hidden, play icon shown.
     */
    final void resetHeaderViews() {
        coverImageView.setVisibility(View.VISIBLE);
        videoLoading.setVisibility(View.GONE);
        playPauseState.setVisibility(View.VISIBLE);
    }

    private void initGridView() {
        gridView = (AsymmetricGridView) findViewById(R.id.listview_video_list);
        // The same adapter object serves as both videoAdapter and listAdapter, so calls on either
        // one affect the same grid.
        videoAdapter = new VideoGridAdapter(this,
                gridView, demoItems, 0);
        listAdapter = videoAdapter;

        gridView.setRequestedColumnCount(16);
        gridView.setAddSpacingFooter(false);

        gridView.setAdapter(videoAdapter);
        gridView.setDebugging(false);
        gridView.setAllowReordering(true);
        gridView.enableAnimations();

        gridView.setOnItemClickListener(this);
        // Paging stays off until updateVideoList has seen a full page.
        gridView.setPullLoadEnable(false);// 默认关闭加载更多
        gridView.setPullRefreshEnable(false);// 默认关闭下拉刷新
        gridView.setXListViewListener(this);

        gridView.setRequestedHorizontalSpacing(Utils.dip2px(this,
                -8));

        // The header is inflated here and added to the grid, but stays hidden until showActionDesc
        // fills it.
        headerView = View.inflate(this, R.layout.view_video_list_header, null);

        bannerLayout = headerView.findViewById(R.id.layout_action_image);

        videoTextureView = (CustomTextureView2) headerView
                .findViewById(R.id.cropTextureView);

        coverImageView = (ImageView) headerView
                .findViewById(R.id.imageview_video_image);

        videoLoading = (ProgressBar) headerView.findViewById(R.id.pb_progress);
        playPauseState = (ImageView) headerView
                .findViewById(R.id.video_play_pause_state);


        actionDescView = (TextView) headerView.findViewById(R.id.textview_action_desc);

        gridView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);// 默认隐藏顶部,直到有东西装进去
    }

    protected void configureGrid() {
        // Runs after initGridView, so this spacing replaces the one set there.
        gridView
                .setRequestedHorizontalSpacing(Utils.dpToPx(this, -4));

        // Stores a single-column preference in the user session.
        UserSession.setMultiColumn(this, false);

        listAdapter.setAnimationsEnabled(false);

        videoAdapter.setLoading(false);
        // videoList is still empty here, so no cells are created and the offset stays at 0.
        listAdapter.setItems(createDemoItems(videoList.size()));
    }

    /**
     * Each cell gets the next index after demoItemOffset; with an offset of 20 and a count of 5,
     * the indexes are 20 to 24 and the offset becomes 25.
     */
    private List<DemoItem> createDemoItems(int itemCount) {

        final List<DemoItem> items = new ArrayList<DemoItem>();

        for (int i = 0; i < itemCount; i++) {

            items.add(new DemoItem(VIEW_TYPE_8, 8, demoItemOffset + i)); // 每项视频对应栅格中的一个元素

        }

        demoItemOffset += itemCount;

        return items;
    }

    @Override
    public void onUpdateRefreshTime() {

        // Nothing is shown until a refresh has stored a time; the stored string is parsed back to
        // milliseconds.
        if (!TextUtils.isEmpty(cache.getAsString(REFRESH_TIME_KEY))) {
            long refreshTime = Long.valueOf(cache.getAsString(REFRESH_TIME_KEY));
            String refreshTimeString = Utils
                    .getSocialCircleCommonDateDisplay(this, refreshTime);
            gridView.setRefreshTime(refreshTimeString);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The video at the clicked position is passed under "VIDEOINFO", the same key as
        // VideoCommentActivity.VIDEO_INFO_EXTRA.
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("VIDEOINFO", videoList
                .get(position));
        startActivity(intent);
    }


}
