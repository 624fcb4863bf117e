/*
 * Shows one action's videos in a paged list with pull-to-refresh and load-more, under a header
 * that describes the action. onCreate reads the action id and name from the intent, measures the
 * screen, builds the views, header and adapter, and then sends the list and description requests.
 * The HTTP callbacks pass results back through updateVideoList, bindActionDesc and
 * refreshListState. Paging uses lastCreateDate as a cursor: a refresh resets it to "0", and each
 * page stores its last item's create date. The header player (cropTextureView) exists only for
 * action type "2", and the three CacheMediaView fields are paused, resumed or released as a group.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fenmenix.myvideo.MyApplication;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.adapter.VideoListAdapter2;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.entity.VideoActionDescEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.utils.ListHolder;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.BottomBarView;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.CustomTextureView2;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListActivity extends BaseActivity implements View.OnClickListener,
                                                               XListView.XListViewListener {
    private static final String TAG = "VideoListActivity";

    /**
     * Intent extra keys for the action id and the display name. Callers must use these constants,
     * because the key strings are matched exactly as written.
     */
    public static final String ACTION_ID_KEY   = "ACITONID";
    public static final String ACTION_NAME_KEY = "ACITONNAME";

    XListView          listView;
    VideoListAdapter2  adapter;
    String             actionId;
    String             actionName;
    /**
     * Backing list shared with the adapter. A refresh replaces it with the response list object,
     * load-more appends to it, and onResume edits it in place.
     */
    List<VideoInfo>    videoList     = new ArrayList<>();
    View               videoListBg;
    TopBar             topBar;
    TextView           titleView;
    LoadingDialog      loadingDialog;
    private TextView   noDataView;
    private BottomBarView shareDialog;
    boolean            backToHome    = false;
    Handler            handler       = new ListHandler(this);
    private View       headerView;
    private View       actionImageLayout;
    ImageView          videoImageView;
    private String     actionType;
    CustomTextureView2 cropTextureView;
    ProgressBar       videoProgressBar;
    private ImageView playPauseState;
    private TextView  actionDescView;
    int screenWidth;
    int screenHeight;
    int windowTop;
    boolean firstLoad = true;
    boolean scrolling = false;
    boolean touching  = false;
    CacheMediaView mediaViewOne   = null;
    CacheMediaView mediaViewTwo   = null;
    CacheMediaView mediaViewThree = null;
    /**
     * View-type tags that select which of the three media fields plays. switchMediaByTag pauses
     * the other two.
     */
    private final int VIEW_TYPE_FIRST  = 0x101;
    private final int VIEW_TYPE_SECOND = 0x102;
    private final int VIEW_TYPE_THIRD  = 0x103;
    boolean mediaSwitching = false;
    boolean playStarted = false;
    private boolean inFullscreen;
    private RelativeLayout fullscreenContainer;
    private ImageView fullscreenCoverIcon;
    private ProgressBar fullscreenProgressBar;
    private ImageView fullscreenPlayIcon;
    private boolean muted = false;
    int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Starts true so the first response from onCreate replaces the list. When true, the next
     * response also stamps the refresh time and reloads the description. When false, the response
     * is appended.
     */
    private boolean isRefreshing = true;
    /**
     * Paging cursor sent as "timestamp". It is "0" for the first page and becomes the create date
     * of the last item of each non-empty page.
     */
    private String lastCreateDate = "0";
    private int listHeight;
    private int bottomBarHeight;
    private int extraOffset;
    private SharedPreferences userSettings;
    /**
     * Registered in onCreate and onResume and unregistered in onStop, so preference changes are
     * only heard while the activity is visible.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new PreferenceChangeListener3(this);
    private View.OnClickListener itemClickListener;
    /**
     * Set to true just before a follow request is sent. While it stays true, further follow taps
     * in onClick are ignored.
     */
    volatile boolean praiseInProgress;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_list);
        actionId = getIntent().getStringExtra(ACTION_ID_KEY);
        actionName = getIntent().getStringExtra(ACTION_NAME_KEY);
        // A "backPage" extra equal to "home" sets backToHome, which onBackPressed passes to
        // Utils.isBackHome.
        if (null != getIntent() && null != getIntent().getStringExtra("backPage") &&
                getIntent().getStringExtra("backPage").equals("home")) {
            backToHome = true;
        }
        // Order matters: views and the adapter must exist before the requests go out, so the
        // callbacks can find the adapter and the header views. Only this first load passes true
        // and shows the loading dialog.
        initScreenMetrics();
        initLayoutMetrics();
        initViews();
        initListView();
        initListListeners();
        requestVideoList(true);
        requestActionDesc();
        shareDialog = new BottomBarView(this);
        userSettings = getSharedPreferences("user_setting", MODE_PRIVATE);
        userSettings.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * List height is the screen height minus the Utils.getTop value and a 50 dp bottom bar. For
     * example, with a 1920 px screen, a top of 72 and 150 px for the bar, the height is 1920 - 72
     * - 150 - 0 = 1698.
     */
    private void initLayoutMetrics() {
        int top = Utils.getTop(this);
        bottomBarHeight = Utils.convertDipOrPx(this, 50);
        extraOffset = 0;
        listHeight = Utils.getScreenHeight(this) - top - bottomBarHeight - extraOffset;
    }

    private void initListListeners() {
        listView.setOnTouchListener(new ListTouchListener2(this));
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    /**
     * Only the most recently created listener is kept in the field. Each call returns a lambda
     * bound to its own view type.
     */
    private View.OnClickListener createItemClickListener(int viewType) {
        itemClickListener = view -> switchMediaByTag(viewType, view);
        return itemClickListener;
    }

    /**
     * Pauses the other two players first, so at most one of them plays. The tapped view's tag must
     * be an Integer position, because it is cast to int for adapter.selectItem. For example,
     * VIEW_TYPE_SECOND on a view tagged 4 pauses one and three, selects item 4 and plays two. If
     * the target field is null, nothing is selected or played.
     */
    private void switchMediaByTag(int currentViewType, View view) {
        switch (currentViewType) {
            case VIEW_TYPE_FIRST:
                if (mediaViewTwo != null) {
                    mediaViewTwo.pauseMedia();
                }
                if (mediaViewThree != null) {
                    mediaViewThree.pauseMedia();
                }
                if (mediaViewOne != null) {
                    adapter.selectItem((int) view.getTag());
                    mediaViewOne.playMedia();
                }
                break;
            case VIEW_TYPE_SECOND:
                if (mediaViewOne != null) {
                    mediaViewOne.pauseMedia();
                }
                if (mediaViewThree != null) {
                    mediaViewThree.pauseMedia();
                }
                if (mediaViewTwo != null) {
                    adapter.selectItem((int) view.getTag());
                    mediaViewTwo.playMedia();
                }
                break;
            case VIEW_TYPE_THIRD:
                if (mediaViewOne != null) {
                    mediaViewOne.pauseMedia();
                }
                if (mediaViewTwo != null) {
                    mediaViewTwo.pauseMedia();
                }
                if (mediaViewThree != null) {
                    adapter.selectItem((int) view.getTag());
                    mediaViewThree.playMedia();
                }
                break;
        }
    }

    /**
     * Resumes rather than restarts the chosen player. Only the first and second types are handled;
     * any other value does nothing.
     */
    private void switchMediaState(int currentViewType) {
        switch (currentViewType) {
            case VIEW_TYPE_FIRST:
                if (mediaViewTwo != null) {
                    mediaViewTwo.pauseMedia();
                }
                if (mediaViewOne != null) {
                    mediaViewOne.resumeMedia();
                }
                break;
            case VIEW_TYPE_SECOND:
                if (mediaViewOne != null) {
                    mediaViewOne.pauseMedia();
                }
                if (mediaViewTwo != null) {
                    mediaViewTwo.resumeMedia();
                }
                break;
        }
    }

    /**
     * Called by requestVideoList before every fetch, so each player is released before the list
     * data it shows is replaced.
     */
    final void releaseAllMedia() {
        if (mediaViewOne != null) {
            mediaViewOne.releaseMedia();
        }
        if (mediaViewTwo != null) {
            mediaViewTwo.releaseMedia();
        }
        if (mediaViewThree != null) {
            mediaViewThree.releaseMedia();
        }
    }

    /**
     * Pauses without releasing, so the players can be resumed later. Used by onPause and onStop.
     */
    private void pauseAllMedia() {
        if (mediaViewOne != null) {
            mediaViewOne.pauseMedia();
        }
        if (mediaViewTwo != null) {
            mediaViewTwo.pauseMedia();
        }
        if (mediaViewThree != null) {
            mediaViewThree.pauseMedia();
        }
    }

    private void initViews() {
        videoListBg = findViewById(R.id.video_list_bg);
        listView = (XListView) findViewById(R.id.listview_video_list);
        noDataView = (TextView) findViewById(R.id.nodata);
        topBar = (TopBar) findViewById(R.id.topbar);
        noDataView.setOnClickListener(this);
        initHeader();

    }

    /**
     * The header is inflated once and added to the list, then kept GONE until bindActionDesc
     * receives a non-null description.
     */
    private void initHeader() {
        headerView = View.inflate(this, R.layout.view_video_list_header, null);
        actionImageLayout = headerView.findViewById(R.id.layout_action_image);
        cropTextureView = (CustomTextureView2) headerView.findViewById(R.id.cropTextureView);
        videoImageView = (ImageView) headerView.findViewById(R.id.imageview_video_image);
        videoProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_progress);
        playPauseState = (ImageView) headerView.findViewById(R.id.video_play_pause_state);
        actionDescView = (TextView) headerView.findViewById(R.id.textview_action_desc);
        listView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
    }

    /**
     * Both branches build the same adapter over videoList; only noDataView's visibility differs.
     * Because videoList is still empty during onCreate, the no-data view starts out visible.
     */
    private void initListView() {
        topBar.setCenterTextContent(actionName);
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setLeftImageOnClickListener(new TopBarLeftClickListener(this));
        topBar.setRightTextContent("参与");
        topBar.setRightTextOnClickListener(new TopBarRightClickListener(this));

        listView.setAddSpacingFooter(false);
        if (videoList == null || videoList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adapter = new VideoListAdapter2(this, videoList, false);
            listView.setAdapter(adapter);
        } else {
            adapter = new VideoListAdapter2(this, videoList, false);
            listView.setAdapter(adapter);
            noDataView.setVisibility(View.GONE);
        }
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ItemClickListener(this));
        adapter.setCallback(new AdapterActionCallback(this));
    }

    /**
     * Sends the inverse of the current praise flag, so each call toggles the praise.
     * PraiseCallback3 handles the reply.
     */
    void praise(VideoInfo info) {
        VideoRequestManager.requestPraise(this, info.getId(), !info.isPraise(), new PraiseCallback3(this));
    }

    /**
     * A null list leaves videoList unchanged but still re-sets the adapter data. A page shorter
     * than pageSize shows the "no more" footer; for example, 7 items against a size of 10.
     */
    void updateVideoList(List<VideoInfo> list) {
        if (list != null) {
            if (list.size() > 0) {
                lastCreateDate = list.get(list.size() - 1).getCreateDate();
            }
            if (isRefreshing) {
                videoList = list;
            } else {
                videoList.addAll(list);
            }
            if (list.size() < pageSize) {
                listView.setFooterText(getResources().getString(R.string.no_more_video));
            }
        }
        adapter.setData(videoList);
    }

    /**
     * Pauses all playback, leaves fullscreen and unregisters the preference listener. onResume
     * registers the listener again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        pauseAllMedia();
        resetFullscreen();
        userSettings.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Restores the cover and play icons, hides the progress bar and empties the container. Does
     * nothing unless fullscreen is active and the container exists.
     */
    private void resetFullscreen() {
        if (inFullscreen && fullscreenContainer != null) {
            fullscreenCoverIcon.setVisibility(View.VISIBLE);
            fullscreenProgressBar.setVisibility(View.GONE);
            fullscreenPlayIcon.setVisibility(View.VISIBLE);
            fullscreenContainer.removeAllViews();
            inFullscreen = false;
        }
    }

    private void initScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Records the top of the visible display frame each time the window gains focus. This frame is
     * only measured after layout, so it cannot be read in onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            windowTop = rect.top;
        }
    }

    /**
     * Volume-up clears the mute flag, and setupPlayer applies that flag to the next player it
     * starts. The event still goes to super, so the system volume changes as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (muted) {
                    muted = false;
                }
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The share and follow buttons carry their adapter position as an Integer tag. A follow needs
     * a successful login check and no pending request. Tapping the no-data view retries the load
     * through onRefresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodata:
                onRefresh();
                break;
            case R.id.shareBtn:
                Integer tag = (Integer) v.getTag();
                VideoInfo info = adapter.getItem(tag);
                shareDialog.setVideoInfo(info);
                shareDialog.show();
                break;
            case R.id.textview_guanzhu:
                if (LoginUtils.checkLogin(this, findViewById(R.id.video_list_bg), null) && !praiseInProgress) {
                    tag = (Integer) v.getTag();
                    praiseInProgress = true;
                    addAttention(adapter.getItem(tag).getUser().getId(), 0);
                }
                break;
        }
    }

    /**
     * Creates a new dialog on every call but shows it only when needLoading is true. Before
     * fetching, it releases the list players and pauses the header video. The request sends the
     * cursor, the page size and the action id.
     */
    private void requestVideoList(boolean needLoading) {
        loadingDialog = LoadingDialog.create(this, "刷新中");
        if (needLoading) {
            loadingDialog.show();
        }
        releaseAllMedia();
        if (cropTextureView != null && cropTextureView.isPlaying()) {
            pausePlayback(true);
        }
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + lastCreateDate);
        params.put("count", "" + pageSize);
        params.put("actId", actionId);

        HttpRequester.getInstance(this)
                     .request(ApiUrls.ApiEndpoints2.listUrl, null, ApiUrls.getCommonParams(this),
                             params, new VideoListCallback2(this));
    }

    private void requestActionDesc() {
        Map<String, String> params = new HashMap<>();
        params.put("id", actionId);
        HttpRequester.getInstance(this).request(ApiUrls.ApiEndpoints2.actionDescUrl, null,
                ApiUrls.getCommonParams(this), params, new ActionDescCallback2(this));
    }

    /**
     * A null result leaves the header hidden. Type "0" shows text only. Type "1" shows a banner at
     * 3/8 of the smaller screen side. Type "2" shows a square video area with a blurred cover that
     * plays when tapped. Any other type leaves the image area as it is but still shows the header.
     */
    protected void bindActionDesc(VideoActionDescEntity entity) {
        VideoActionDescEntity.ActionDesc data = entity.getResult();
        if (null != data) {
            topBar.setCenterTextContent(data.getTitle());
            actionType = data.getType();
            if ("0".equals(actionType)) {
                actionImageLayout.setVisibility(View.GONE);
                actionDescView.setText(data.getDescription());
            } else if ("1".equals(actionType)) {
                actionImageLayout.setVisibility(View.VISIBLE);
                cropTextureView.setVisibility(View.GONE);
                playPauseState.setVisibility(View.GONE);
                videoImageView.setVisibility(View.VISIBLE);
                actionDescView.setText(data.getDescription());
                LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) actionImageLayout.getLayoutParams();
                // Multiplies before dividing to keep integer precision. For example, a minimum
                // side of 1080 gives 1080 * 3 / 8 = 405 px.
                int min = MyApplication.getScreenMinSize() * 3 / 8;
                lp.height = min;
                actionImageLayout.setLayoutParams(lp);
                Glide.with(VideoListActivity.this)
                     .load(ApiUrls.imageBaseUrl + data.getBannerPic())
                     .placeholder(R.drawable.discover_pic)
                     .error(R.drawable.discover_pic)
                     .diskCacheStrategy(DiskCacheStrategy.ALL)
                     .into(videoImageView);
            } else if ("2".equals(actionType)) {
                actionImageLayout.setVisibility(View.VISIBLE);
                cropTextureView.setVisibility(View.VISIBLE);
                playPauseState.setVisibility(View.VISIBLE);
                videoImageView.setVisibility(View.VISIBLE);
                actionDescView.setText(data.getDescription());
                LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) actionImageLayout.getLayoutParams();
                int min = MyApplication.getScreenMinSize();
                lp.height = min;
                actionImageLayout.setLayoutParams(lp);
                Glide.with(VideoListActivity.this)
                     .load(ApiUrls.imageBaseUrl + data.getVideoCoverPic())
                     .placeholder(R.drawable.discover_pic)
                     .error(R.drawable.discover_pic)
                     .diskCacheStrategy(DiskCacheStrategy.ALL)
                     .transform(createBlurTransform(this, min, min))
                     .into(videoImageView);
                actionImageLayout.setOnClickListener(new ActionBannerClickListener(this, data));
                // Installs new touch and scroll listener instances, replacing those set in
                // onCreate.
                initListListeners();
            }
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the header video is playing, it is paused. Otherwise playback starts only while
     * playStarted is false, and the flag is then set, so repeated calls before playback begins
     * don't open the stream twice. Exceptions are printed and swallowed.
     */
    protected void playVideo(String url) {
        try {
            if (cropTextureView != null && cropTextureView.isPlaying()) {
                pausePlayback(true);
            } else {
                if (!playStarted) {
                    playStarted = true;
                    videoImageView.setVisibility(View.VISIBLE);
                    videoProgressBar.setVisibility(View.VISIBLE);
                    playPauseState.setVisibility(View.GONE);
                    playVideoFile(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playVideoFile(String url) {
        if (cropTextureView.isPlaying()) {
            pausePlayback(true);
        } else {
            // Builds an HLS playlist URL. For example, a url of "abc" becomes videoBaseUrl +
            // "abc.m3u8".
            setupPlayer(ApiUrls.videoBaseUrl + url + ".m3u8");
        }
    }

    /**
     * Only action type "2" has a header player, so other types do nothing here. The cover and play
     * icon are shown again before the player is paused.
     */
    private void pausePlayback(boolean delaySurfaceDestroyed) {
        if ("2".equals(actionType)) {
            try {
                videoImageView.setVisibility(View.VISIBLE);
                videoProgressBar.setVisibility(View.GONE);
                playPauseState.setVisibility(View.VISIBLE);
                cropTextureView.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupPlayer(String path) {
        cropTextureView.setVideoPath(path);
        // Applies the mute flag that syncMuteState or onKeyDown last set.
        cropTextureView.setMute(muted);
        cropTextureView.start();
        // 监听视频播放完的代码
        cropTextureView.setOnPreparedListener(new PlayerPreparedListener(this));
        cropTextureView.setOnCompletionListener(new PlayerCompletionListener(this));
        cropTextureView.setOnErrorListener(new PlayerErrorListener(this));
        cropTextureView.setOnInfoListener(new PlayerInfoListener(this));
    }

    /**
     * Sets the same icon state as pausePlayback but leaves the player untouched.
     */
    final void showPlayIcon() {
        videoImageView.setVisibility(View.VISIBLE);
        videoProgressBar.setVisibility(View.GONE);
        playPauseState.setVisibility(View.VISIBLE);
    }

    public static BitmapTransformation createBlurTransform(
            Context context, int width, int height) {
        return new BlurTransformation(context);
    }

    /**
     * Each modified VideoInfo that equals a list entry replaces it at the same index; for example,
     * [A, B, C] with a modified B' becomes [A, B', C]. Each entry found in the delete list is
     * removed. The modify list is cleared only when something changed, and the delete list is not
     * cleared here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("视频列表");
        userSettings.registerOnSharedPreferenceChangeListener(preferenceListener);
        syncMuteState();
        boolean modify = false;
        List<VideoInfo> modifyList = ListHolder.INSTANCE.getModifyList();
        for (VideoInfo info : modifyList) {
            if (videoList.contains(info)) {
                int index = videoList.indexOf(info);
                videoList.remove(index);
                videoList.add(index, info);
                modify = true;
            }
        }
        List<VideoInfo> deleteList = ListHolder.INSTANCE.getDeleteVideoList();
        for (VideoInfo info : deleteList) {
            if (videoList.contains(info)) {
                videoList.remove(info);
                modify = true;
            }
        }
        if (adapter != null) {
            adapter.setData(videoList);
        }
        if (modify) {
            ListHolder.INSTANCE.clearModifyList();
        }
    }

    /**
     * Loads the mute setting stored for the logged-in user. With no user logged in, the previous
     * value is kept.
     */
    private void syncMuteState() {
        if (UserSession.getCurrentUser(getApplicationContext()) != null) {
            muted = UserSession.getMuteState(getApplicationContext(),
                    UserSession.getCurrentUser(getApplicationContext()).getId());
        }
    }

    /**
     * Resets the cursor to the first page and re-enables load-more, which a short page may have
     * ended. No request is sent while the activity is finishing.
     */
    @Override
    public void onRefresh() {
        Log.d("ListTrace", "onRefresh");
        pageIndex = 1;
        isRefreshing = true;
        lastCreateDate = "0";
        listView.setPullLoadEnable(true);
        if (!isFinishing()) {
            requestVideoList(false);
        }
    }

    /**
     * Keeps the current cursor, so the request fetches items older than the last one shown.
     */
    @Override
    public void onLoadMore() {
        Log.d("ListTrace", "onLoadMore");
        isRefreshing = false;
        requestVideoList(false);
    }

    /**
     * Stops both list indicators. After a refresh it also stamps the refresh time and reloads the
     * description. An empty list hides the list and shows the tappable no-data view.
     */
    final void refreshListState() {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (isRefreshing) {
            listView.setRefreshTime(
                    Utils.getSocialCircleCommonDateDisplay(this, System.currentTimeMillis()));
            requestActionDesc();
        }

        if (videoList != null && videoList.size() != 0) {
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public void onListScrolled() {

    }

    /**
     * AddAttentionCallback receives the same id and tag, so it can tell which request it is
     * answering.
     */
    private void addAttention(String id, int tag) {
        VideoRequestManager.requestAddAttention(this, id, "",
                tag, new AddAttentionCallback(this, id, tag));
    }

    /**
     * Pauses the list players and the header video whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频列表");
        pauseAllMedia();
        if (cropTextureView != null && cropTextureView.isPlaying()) {
            pausePlayback(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Passes the flag set from the "backPage" extra.
        Utils.isBackHome(this, backToHome);
    }

}
