/*
 * Shows one activity's detail page: a header describing the activity, then a paged,
 * swipe-refreshable list of its videos, with entry points for sharing, praising, favoriting and
 * recording. init wires up the toolbar, the menu actions, the adapter and a scroll listener, then
 * after a short delay fetches the header through getHeadData. onRefresh, onItemSelected and
 * loadMore reset or advance the paging state (startIndex, timestamp, hasMore) and call getData,
 * which sends either an offset request for hot ordering or a timestamp-cursor request, depending
 * on requestType. The scroll listener keeps three fields pointing at the video views of the first
 * three attached rows; click handlers, autoPlayMedia and releaseAllMedia act on those fields, and
 * each click or autoplay releases the other two slots before starting one. The pause, stop and
 * destroy callbacks release every player.
 */
package com.fenmenix.myvideo.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.ActivityDetailAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.LimitActivityEntity;
import com.fenmenix.myvideo.entity.LimitActivityResEntity;
import com.fenmenix.myvideo.entity.VideoActionDescEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.VideoEditHelper;
import com.fenmenix.myvideo.util.ViewUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.download.DownloadInfo;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.download.DownloadService;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.proxy.ProxyUtils;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.SweetSheetDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the refresh listener for the swipe layout, the selection listener that picks the sort
 * order, and the click listener for buttons inside list rows; the adapter receives this instance
 * for those roles.
 */
public class ActivityListDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemSelectedListener, OnRecycleItemClickListener<VideoInfo> {
    /**
     * Intent extra keys; they are also reused when forwarding the id and name to the recording
     * screen.
     */
    public static final String ACTION_ID = "ACTION_ID";
    public static final String ACTION_NAME = "ACTION_NAME";
    /**
     * Any non-empty value under this key sets isGambit, which swaps the share menu for a record
     * action.
     */
    public static final String ACTION_ACTIVITY = "ACTION_ACTIVITY";
    /**
     * Rebuilt each time a row's more button is clicked, so it always reflects that row's favorite
     * state and owner.
     */
    private BottomDialog mBottomDialog;
    @ViewInject(R.id.tb_activitydetail_toolbar)
    private Toolbar tb_activitydetail_toolbar;
    @ViewInject(R.id.fl_main)
    private RelativeLayout rl_main;
    @ViewInject(R.id.srl_activitydetail_ref)
    private SwipeRefreshLayout srl_activitydetail_ref;
    @ViewInject(R.id.rv_activitydetail_list)
    private RecyclerView rv_activitydetail_list;
    private ActivityDetailAdapter activityDetailAdapter;
    private LinearLayoutManager layoutManager;
    private SweetSheetDialog mSweetSheetDialog;
    private String currentActionID;
    private String actionName;
    /**
     * Used both as the count sent to the server and as the end-of-data threshold: a page with
     * fewer than 20 items sets hasMore to false.
     */
    private static final int PAGE_SIZE = 20;
    private DownloadManager mDownloadManager;
    private Drawable likeLeftDrawable;
    private Drawable unLikeLeftDrawable;
    // 获取活动限定标签
    private LimitActivityEntity limitActivityEntity;
    /**
     * Built only when the limited activity's resource package is downloaded and unzipped and both
     * camera and audio permissions are granted; onClick reads it to pick the recording screen.
     */
    private LimitActivityResEntity limitActivityResEntity;
    /**
     * Null when the user is logged out or the header could not be turned into share content; the
     * share menu item checks this before opening.
     */
    private ShareEntity shareActivityEntity;
    /**
     * The four heights define the visible list area that the scroll listener compares row edges
     * against.
     */
    private int footHeight;
    private int headHeight;
    private int stateHeight;
    private int windowHeight;
    /**
     * Tags for the first, second and third attached child; they only need to be distinct so the
     * switch statements can tell the three slots apart.
     */
    private final int FIRST_VIDEO_INDEX = 0x0101;
    private final int CENTER_VIDEO_INDEX = 0x0102;
    private final int LAST_VIDEO_INDEX = 0x0103;
    /**
     * When set, both the toolbar navigation and the back key open MainPageActivity after finishing
     * this page.
     */
    private boolean isBackHome = false;
    /**
     * Reassigned on every scroll callback from the currently attached children, and null when the
     * row in that slot has no videoView.
     */
    private CacheMediaView firstVideoView = null;
    private CacheMediaView centerVideoView = null;
    private CacheMediaView lastVideoView = null;

    @Override
    public int layoutID() {
        return R.layout.activity_activity_list_detail;
    }

    /**
     * A 1-based page number; the hot-order request sends (startIndex - 1) * PAGE_SIZE as its
     * offset.
     */
    private int startIndex = 1;
    /**
     * The cursor for the newest-first request: "0" after a reset, then the createDate of the last
     * item in the list.
     */
    private String timestamp = "0";
    /**
     * Set by onScrolled when the first row's video is still mostly on screen; on scroll idle it
     * decides whether the first or the center slot autoplays.
     */
    private boolean isCouldPlayFirstVideo = false;
    /**
     * Takes the selected position: 0 requests the hot ordering, 1 requests the timestamp ordering,
     * and any other value makes getData request nothing.
     */
    private int requestType = 0;
    private boolean isGambit = false;
    /**
     * Cleared when a page comes back short or null; reset to true only by onRefresh and
     * onItemSelected.
     */
    private boolean hasMore = true;
    // 限定标签资源是否下载
    private boolean limitActivityIsDownload = false;

    /**
     * The screen heights are computed before the scroll listener is attached, because onScrolled
     * reads windowHeight and headHeight on every event.
     */
    @Override
    public void init() {
        // 初始化分享菜单
        mSweetSheetDialog = new SweetSheetDialog<>(ActivityListDetailActivity.this, rl_main);
        stateHeight = Utils.getTop(ActivityListDetailActivity.this);
        headHeight = getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        Log.e("tag", headHeight + "");
        footHeight = 0;
        // For example, screen 1920 minus status bar 72 minus action bar 168 minus footer 0 gives
        // 1680 pixels of list area.
        windowHeight = Utils.getScreenHeight(ActivityListDetailActivity.this) - stateHeight - headHeight - footHeight;
        currentActionID = getIntent().getStringExtra(ACTION_ID);
        actionName = getIntent().getStringExtra(ACTION_NAME);
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
        isGambit = !TextUtils.isEmpty(getIntent().getStringExtra(ACTION_ACTIVITY));
        tb_activitydetail_toolbar.setTitle(actionName);
        setSupportActionBar(tb_activitydetail_toolbar);
        tb_activitydetail_toolbar.setNavigationIcon(R.mipmap.back_btn);
        // finish runs first, then MainPageActivity is started only when the launcher asked for a
        // return home.
        tb_activitydetail_toolbar.setNavigationOnClickListener(v -> {
            finish();
            if (isBackHome){
                startActivity(new Intent().setClass(ActivityListDetailActivity.this,MainPageActivity.class));
            }
        });
        likeLeftDrawable = getResources().getDrawable(R.mipmap.icon_activity_like);
        unLikeLeftDrawable = getResources().getDrawable(R.mipmap.icon_activity_unlike);
        // Bounds are set once to the minimum size; both drawables are then reused for every row's
        // praise icon.
        likeLeftDrawable.setBounds(0, 0, likeLeftDrawable.getMinimumWidth(),
                likeLeftDrawable.getMinimumHeight());
        unLikeLeftDrawable.setBounds(0, 0, unLikeLeftDrawable.getMinimumWidth(),
                unLikeLeftDrawable.getMinimumHeight());
        // 下载管理
        mDownloadManager = DownloadService.getDownloadManager(ActivityListDetailActivity.this);
        // Outside gambit mode the menu item shares: a logged-in user with share content gets the
        // sheet, a logged-out user is sent to login, and a logged-in user without share content
        // gets an error toast.
        tb_activitydetail_toolbar.setOnMenuItemClickListener(item -> {
            if (!isGambit) {
                if (SettingPreference.isLogin(ActivityListDetailActivity.this) && shareActivityEntity != null) {
                    mSweetSheetDialog.setShareEntity(shareActivityEntity);
                    mSweetSheetDialog.setForWordVisibility(View.GONE);
                    mSweetSheetDialog.show();
                } else if (!SettingPreference.isLogin(ActivityListDetailActivity.this)) {
                    showToast("先登录...后分享哦~~");
                    openActivity(LoginActivity.class);
                } else {
                    showToast("分享出现了些问题..请刷新后再试...");
                }
            } else {
                // In gambit mode the same menu item opens recording for this activity, or the
                // login window when logged out.
                if (SettingPreference.isLogin(mActivity)) {
                    Intent intent = new Intent(mActivity, VideoRecordingActivity.class);
                    intent.putExtra(ACTION_ID, currentActionID);
                    intent.putExtra(ACTION_NAME, actionName);
                    startActivity(intent);
                } else {
                    LoginUtils.openLoginWindow(mActivity);
                }
            }
            return false;
        });
        srl_activitydetail_ref.setColorSchemeResources(R.color.color_91c41f);
        srl_activitydetail_ref.setOnRefreshListener(this);
        activityDetailAdapter = new ActivityDetailAdapter(this, this, this);
        // The activity's onClick handles the join button in the header.
        activityDetailAdapter.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        rv_activitydetail_list.setLayoutManager(layoutManager);
        rv_activitydetail_list.setAdapter(activityDetailAdapter);
        // Every row video is released before the given view toggles, so starting one from the
        // header does not leave another playing.
        activityDetailAdapter.setOnActivityFunctionListener(view -> {
            releaseBottomVideo();
            view.start0pause();
        });
        rv_activitydetail_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These stay 0 when a slot has no video view, which makes the later edge checks
                // skip that slot.
                int firstTop = 0, centerBottom = 0, lastBottom = 0;
                int firstHeight = 0, centerHeight = 0, lastHeight = 0;
                if (layoutManager.getItemCount() > 0) {
                    // getChildAt indexes attached child views, not adapter positions, so slot 0 is
                    // whichever row is currently topmost.
                    View firstView = layoutManager.getChildAt(0);
                    if (null != firstView) {
                        firstVideoView = (CacheMediaView) Utils.findViewById(firstView, R.id.videoView);
                        if (null != firstVideoView) {
                            firstTop = firstView.getTop();
                            int firstBottom = firstView.getBottom();
                            firstHeight = (firstBottom - firstTop);
                            // The listener is reattached on each scroll event, so each slot's tag
                            // follows the view now sitting in that slot.
                            firstVideoView.setOnClickListener(mysVideoViewClickListener(FIRST_VIDEO_INDEX));
                        } else {
                            firstVideoView = null;
                        }
                    }
                }
                if (layoutManager.getItemCount() > 1) {
                    View centerView = layoutManager.getChildAt(1);
                    if (null != centerView) {
                        centerVideoView = (CacheMediaView) Utils.findViewById(centerView, R.id.videoView);
                        if (null != centerVideoView) {
                            int centerTop = centerView.getTop();
                            centerBottom = centerView.getBottom();
                            centerHeight = (centerBottom - centerTop);
                            centerVideoView.setOnClickListener(mysVideoViewClickListener(CENTER_VIDEO_INDEX));
                        } else {
                            centerVideoView = null;
                        }
                    }
                }
                if (layoutManager.getItemCount() > 2) {
                    View lastView = layoutManager.getChildAt(2);
                    if (null != lastView) {
                        lastVideoView = (CacheMediaView) Utils.findViewById(lastView, R.id.videoView);
                        if (null != lastVideoView) {
                            int lastTop = lastView.getTop();
                            lastBottom = lastView.getBottom();
                            lastHeight = (lastBottom - lastTop);
                            lastVideoView.setOnClickListener(mysVideoViewClickListener(LAST_VIDEO_INDEX));
                        } else {
                            lastVideoView = null;
                        }
                    }
                }
                // 视频滑出可见区域超过2/3时释放
                if (firstVideoView != null && firstTop < headHeight) {
                    int outSide = headHeight - firstTop;
                    // 头部不见效果
                    if (outSide >= 2 * firstHeight / 3) {
                        firstVideoView.release();
                        releaseHeadVideo();
                        // After a release the idle handler autoplays the center slot instead of
                        // the first.
                        isCouldPlayFirstVideo = false;
                    } else {
                        isCouldPlayFirstVideo = true;
                    }
                }
                // Same two-thirds rule at the bottom edge: windowHeight 1680, centerBottom 2100
                // and height 600 give an overshoot of 420, which is at least 400, so it is
                // released.
                if (null != centerVideoView && centerBottom > windowHeight) {
                    if (centerBottom - windowHeight >= 2 * centerHeight / 3) {
                        centerVideoView.release();
                    }
                }
                if (null != lastVideoView && lastBottom > windowHeight) {
                    if (lastBottom - windowHeight >= 2 * lastHeight / 3) {
                        lastVideoView.release();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Autoplay happens only on idle, on wifi, with the auto-play setting on, and
                    // only for the first or center slot; the last slot is never autoplayed here.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 停止滑动
                        if (Utils.isWifiConnect(mActivity)) { // wifi
                            if (SettingPreference.isWifiAutoPlay(mActivity)) {
                                if (isCouldPlayFirstVideo) {
                                    autoPlayMedia(FIRST_VIDEO_INDEX);
                                } else {
                                    autoPlayMedia(CENTER_VIDEO_INDEX);
                                }
                            }
                        }
                        break;
                }
                // 上拉刷新
                if (!srl_activitydetail_ref.isRefreshing()) {
                    int lastViewPos = layoutManager.findLastVisibleItemPosition();
                    if (lastViewPos >= recyclerView.getAdapter().getItemCount() - 1) {
                        loadMore();
                    }
                }
            }
        });
        // The 100 ms delay lets the layout attach before the spinner is shown; only the header is
        // requested here, and list pages come from getData.
        new Handler().postDelayed(() -> {
            srl_activitydetail_ref.setRefreshing(true);
            getHeadData();
        }, 100);
    }

    /**
     * The page number moves forward before the request and is moved back if the request fails.
     * Once hasMore is false, no further requests are made until a refresh or a new selection.
     */
    private void loadMore() {
        if (hasMore) {
            // In timestamp mode the counter still advances, but the request uses the timestamp
            // cursor instead.
            startIndex++;
            getData();
        } else {
            showToast("没有更多数据啦...");
        }
    }

    /**
     * When this activity's id matches the stored limited-activity id, it also starts the
     * independent limited-resource request.
     */
    private void getHeadData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", currentActionID);
        // 获取活动标签
        if (TextUtils.equals(currentActionID, SettingPreference.getLimitActivityId(mActivity))) {
            getLimitActivity();
        }
        // The share entity is built only for a logged-in user; any exception while building it,
        // such as a null type, resets it to null so the menu shows the error toast.
        ApiClient.getActivityDetailHeadData(this, map, NetConfig.Find.FIND_LIST_ACTION_DESC)
                .subscribe(videoActionDescEntity ->
                        {
                            VideoActionDescEntity.ActionDesc actionDesc =
                                    videoActionDescEntity.getResult();
                            if (actionDesc != null) {
                                // 获得分享的内容
                                try {
                                    if (SettingPreference.isLogin(ActivityListDetailActivity.this)) {
                                        String userName = SettingPreference.getUserInfoData(ActivityListDetailActivity.this).getName();
                                        String title = userName + "正在参与【" + actionName + "】活动,快来和小伙伴一起参加吧";
                                        String contentUrl = NetConfig.SERVER_ADD + "/video/thirdVideo?&activityId=" + currentActionID + "&shareType=2";
                                        String imageUrl = "";
                                        // Type "2" uses the video cover, or a jpg derived from the
                                        // play key when no cover exists; type "1" uses the banner;
                                        // any other type leaves the image URL empty.
                                        if (actionDesc.getType().equals("2")) {
                                            if (TextUtils.isEmpty(actionDesc.getVideoCoverPic()))
                                                imageUrl = NetConfig.VIDEO_URL + actionDesc.getPlaykey() + ".jpg";
                                            else
                                                imageUrl = NetConfig.IP_PIC + actionDesc.getVideoCoverPic();
                                        } else if (actionDesc.getType().equals("1")) {
                                            imageUrl = NetConfig.IP_PIC + actionDesc.getBannerPic();
                                        }
                                        shareActivityEntity = new ShareEntity(imageUrl, title, actionDesc.getDescription(), contentUrl, "");
                                    } else {
                                        shareActivityEntity = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    shareActivityEntity = null;
                                }
                                // The header is handed to the adapter even when building the share
                                // content failed.
                                activityDetailAdapter.setActionDesc(actionDesc);
                            }
                        },
                        throwable -> {
                            // This exact server message is taken to mean the activity no longer
                            // exists, so the page closes; any other error only shows its message.
                            if (TextUtils.equals(throwable.getMessage(), "数据异常...请稍后再试...")) {
                                showToast("活动不存在或已下线...");
                                finish();
                            } else {
                                showToast(throwable.getMessage());
                            }
                        });
    }

    /**
     * When an earlier download of this URL is recorded as successful, its saved path becomes the
     * share image; otherwise a new download is started and the path is written in its success
     * callback. shareActivityEntity must be non-null in both cases.
     */
    private void downloadPic(String picUrl) {
        try {
            URI tmpURI = new URI(picUrl);
            // The file name comes from the URL path alone, so query strings do not affect the
            // cached name.
            String fileName = ProxyUtils.getValidFileName(tmpURI.getPath());
            String savePath = ConfigManager.getCachePath(this, 1024);
            String filePath = savePath + fileName;
            DownloadManager downloadManager = new DownloadManager(ActivityListDetailActivity.this);
            DownloadInfo downloadInfo =downloadManager.getDownloadInfo(picUrl);
            if (downloadInfo != null && downloadInfo.state == HttpHandler.State.SUCCESS) {
                shareActivityEntity.imgUrl = downloadInfo.fileSavePath;
            } else {
                mDownloadManager.download(picUrl, fileName, filePath, 512000, new DownloadCallBack() {
                    @Override
                    public void onSuccess(String savePath) {
                        super.onSuccess(savePath);
                        shareActivityEntity.imgUrl = savePath;
                    }
                });
            }
        } catch (URISyntaxException | DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner is turned on here and turned off by finallyDo after either outcome of the
     * request.
     */
    private void getData() {
        srl_activitydetail_ref.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        switch (requestType) {
            case 0:
                // 按热度排序
                map.clear();
                // Page 3, for example, sends startIndex 40 and count 20.
                map.put("startIndex", String.valueOf((startIndex - 1) * PAGE_SIZE));
                map.put("count", String.valueOf(PAGE_SIZE));
                map.put("activityId", currentActionID);
                Log.d("zzy", map.toString());
                ApiClient.getActivityHotVideos(this, map, NetConfig.Find.FIND_NEW_VIDEO_BY_HOT)
                        .finallyDo(() -> srl_activitydetail_ref.setRefreshing(false))
                        .subscribe(videoListEntity -> {
                                    activityDetailAdapter.appendToList(videoListEntity.getResult());
                                    // A null result or one with fewer than PAGE_SIZE items ends
                                    // paging; for example, 13 items set hasMore to false.
                                    if(videoListEntity.getResult() == null || videoListEntity.getResult() != null && videoListEntity.getResult().size() < PAGE_SIZE){
                                        hasMore = false;
                                    }
                                },
                                throwable -> {
                                    // The page number is rolled back so the next loadMore asks for
                                    // the same page again.
                                    startIndex--;
                                    showToast(throwable.getMessage());
                                });
                break;
            case 1:
                map.clear();
                map.put("timestamp", timestamp);
                map.put("count", String.valueOf(PAGE_SIZE));
                map.put("actId", currentActionID);
                ApiClient.getActivityNewVideos(this, map, NetConfig.Find.FIND_LIST_BY_ACTIONID)
                        .finallyDo(() -> srl_activitydetail_ref.setRefreshing(false))
                        .subscribe(videoListEntity -> {
                                    // 从服务器拿到活动名
                                    if (TextUtils.isEmpty(actionName) && videoListEntity.getResult() != null && videoListEntity.getResult().size() > 0) {
                                        tb_activitydetail_toolbar.setTitle(videoListEntity.getResult().get(0).getActivityTitle());
                                    }
                                    activityDetailAdapter.appendToList(videoListEntity.getResult());
                                    if (activityDetailAdapter.getList().size() > 0) {
                                        // The cursor is read from the whole list after appending,
                                        // so it always points past the newest loaded item.
                                        timestamp = activityDetailAdapter.getList().get(activityDetailAdapter.getList().size() - 1).getCreateDate();
                                    }
                                    if (videoListEntity.getResult() == null || videoListEntity.getResult() != null && videoListEntity.getResult().size() < PAGE_SIZE) {
                                        hasMore = false;
                                    }
                                },
                                throwable -> showToast(throwable.getMessage()));
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(isGambit ? R.menu.menu_action : R.menu.menu_share, menu);
        return true;
    }
    /**
     * 获取限定活动标签资源
     */
    private void getLimitActivity() {
        ApiClient.getLimitActivity(mActivity)
                .subscribe(limitActivityResponse -> {
                    // 活动开启
                    if (limitActivityResponse.isOk() && limitActivityResponse.result != null && TextUtils.equals("1", limitActivityResponse.result.status)) {
                        limitActivityEntity = limitActivityResponse.result;
                        if (TextUtils.equals("3", limitActivityResponse.result.type)) {
                            // 是否下载
                            String unzipPath = ConfigManager.getCachePath(mActivity) + File.separator + limitActivityResponse.result.title.hashCode();
                            String filePath = unzipPath + File.separator + limitActivityResponse.result.bagAndroid.hashCode() + ".zip";
                            File file = new File(filePath);
                            // 是否解压
                            File unZipFile = new File(VideoEditHelper.getVideoTemplateDir() + Math.abs(limitActivityEntity.mv.zipUrl.hashCode()));
                            // 下载解压以后并且判断摄像头和录音权限
                            if (file.exists() && unZipFile.exists()) {
                                // 是否相机和录音权限
                                boolean cameraPermission = Utils.hasPermission(Manifest.permission.CAMERA, mActivity);
                                boolean recordPermission = Utils.hasPermission(Manifest.permission
                                        .RECORD_AUDIO, mActivity);
                                // When a permission is missing, neither the entity nor the flag is
                                // set here.
                                if (cameraPermission && recordPermission) {
                                    limitActivityResEntity = new LimitActivityResEntity();
                                    limitActivityResEntity.actionBarbg = unzipPath + "/active_navigationBarPic.png";
                                    limitActivityResEntity.bottomPreviewbg = unzipPath + "/active_preViewBottomPic.png";
                                    limitActivityResEntity.bottomRecordingbg = unzipPath + "/active_captureBottomPic.png";
                                    limitActivityResEntity.headPath = Math.abs(limitActivityEntity.mv.zipUrl.hashCode()) + "";
                                    limitActivityResEntity.activityId = limitActivityEntity.activity.id;
                                    limitActivityResEntity.description = limitActivityEntity.activityDes;
                                    limitActivityResEntity.tags = limitActivityEntity.activity.tags;
                                    limitActivityResEntity.title = limitActivityEntity.title;
                                    limitActivityIsDownload = true;
                                }
                            } else {
                                limitActivityIsDownload = false;
                            }
                        }
                    }
                }, throwable -> {

                }, () -> {

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_activity_join:
                // 跳转录制页面
                if (SettingPreference.isLogin(mActivity)) {
                    if (TextUtils.equals(SettingPreference.getLimitActivityId(mActivity), currentActionID) && limitActivityResEntity != null && limitActivityIsDownload) {
                        Intent intent = new Intent(mActivity, ActivityVideoRecordingActivity.class);
                        intent.putExtra("data", limitActivityResEntity);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, VideoRecordingActivity.class);
                        intent.putExtra(ACTION_ID, currentActionID);
                        intent.putExtra(ACTION_NAME, actionName);
                        startActivity(intent);
                    }
                } else {
                    LoginUtils.openLoginWindow(mActivity);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // 释放视频播放资源
        releaseVideo();
        activityDetailAdapter.clear();
        startIndex = 1;
        timestamp = "0";
        hasMore = true;
        getHeadData();
        getData();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activityDetailAdapter.clear();
        releaseVideo();
        releaseAllMedia();
        requestType = position;
        startIndex = 1;
        timestamp = "0";
        hasMore = true;
        getData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The current praise state goes to the server; on code "200" the state is flipped locally and
     * the count is adjusted without a refetch.
     */
    private void toPraiseVideo(int index, VideoInfo mVideoInfo, View attentBtn) {
        ApiClient.requestPraise(mActivity, mVideoInfo.getId(), mVideoInfo.isPraise())
                .subscribe(baseEntity -> {
                    if (TextUtils.equals(baseEntity.getCode(), "200")) {
                        long attentNum = Long.parseLong(mVideoInfo.getPraiseCount());
                        boolean isLike;
                        if (mVideoInfo.isPraise()) {
                            isLike = false;
                            // The count never goes below zero: "1" becomes 0, and a stale "0" also
                            // stays 0.
                            if ((attentNum - 1) < 1) {
                                attentNum = 0;
                            } else {
                                attentNum = attentNum - 1;
                            }
                        } else {
                            isLike = true;
                            attentNum = attentNum + 1;
                        }
                        mVideoInfo.setPraise(isLike);
                        mVideoInfo.setPraiseCount(attentNum + "");
                        // When the adapter shows a header row, adapter positions are one ahead of
                        // list indexes: position 3 updates list index 2.
                        activityDetailAdapter.getList().set(activityDetailAdapter.hasHead() ? index - 1 : index, mVideoInfo);
                        if (attentBtn instanceof LinearLayout) {
                            ImageView attentIv = (ImageView) attentBtn.findViewById(R.id.attentIv);
                            TextView attentTv = (TextView) attentBtn.findViewById(R.id.attentTv);
                            if (mVideoInfo.isPraise()) {
                                attentIv.setImageDrawable(likeLeftDrawable);
                            } else {
                                attentIv.setImageDrawable(unLikeLeftDrawable);
                            }
                            //防止溢出
                            if (Long.parseLong(mVideoInfo.getPraiseCount()) > 9999999L) {
                                attentTv.setText("1000万+");
                            } else {
                                attentTv.setText(mVideoInfo.getPraiseCount() + "");
                            }
                        }
                    } else {
                        // Code "201" means the video was already praised, and "337" means there is
                        // no praise to remove; other codes show the server's message.
                        if (TextUtils.equals(baseEntity.getCode(), "201")) {
                            Toast.makeText(mActivity, "视频已经赞过", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(baseEntity.getCode(), "337")) {
                            Toast.makeText(mActivity, "您还未赞过本视频", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, throwable -> {
                    showToast(throwable.getMessage());
                }, () -> {
                });
    }

    @Override
    public void onItemClick(View view, int Position, VideoInfo object) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.headLayout:
            case R.id.commentTv:
                // videoinfo
                bundle.putString("videoId", object.getId());
                openActivity(VideoDetailActivity.class, bundle);
                break;
            case R.id.moreBtn:
                mBottomDialog = new BottomDialog(this);
                ViewUtils.createBottomDialog(
                        this, mBottomDialog, object.isFavorite(), object.getUser().getId(),
                        new ViewUtils.FunctionInterfaceListener() {
                            @Override
                            public void onFavorite() {
                                // Passes the opposite of the current state, so the call is a
                                // toggle.
                                toFavoriteVideo(!object.isFavorite(), object.getId(), Position, object);
                            }

                            @Override
                            public void onComplaints() {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("videoId", object.getId());
                                openActivity(ComplainActivity.class, bundle1);
                            }

                            @Override
                            public void deleteVideo() {
                                delVideo(object.getId());
                            }
                        }
                );
                mBottomDialog.show();
                break;
            case R.id.sdv_head_headimg:
                // Opens the author's personal page using the row's user id.
                bundle.putString("userId", object.user.getId());
                openActivity(PersonalHomePageActivity.class, bundle);
                break;
            case R.id.attentBtn:
                toPraiseVideo(Position, object, view);
                break;
            case R.id.shareTv:
                // The share sheet is given the video and this activity's id.
                mSweetSheetDialog.setVideoInfo(object);
                mSweetSheetDialog.setActivityId(currentActionID);
                mSweetSheetDialog.show();
                break;
        }
    }

    /**
     * 显示回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSweetSheetDialog != null) {
            mSweetSheetDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * isFav is the target state; the row's data is updated only on code "200", and a failure toast
     * reports the attempted action.
     */
    private void toFavoriteVideo(boolean isFav, final String vid, final int index, final VideoInfo info) {
        ApiClient.toFavoriteVideo(this, isFav, vid)
                .subscribe(
                        baseEntity -> {
                            if (baseEntity.getCode().equals("200")) {
                                showToast((isFav ? "" : "取消") + "收藏成功");
                                info.setFavorite(isFav);
                                activityDetailAdapter.getList().set(activityDetailAdapter.hasHead() ? index - 1 : index, info);
                            } else {
                                showToast(baseEntity.getMessage());
                            }
                        },
                        throwable -> {
                            showToast((isFav ? "" : "取消") + "收藏失败");
                        });
    }

    /**
     * A successful delete closes this whole page; other response codes are silent.
     */
    private void delVideo(String vid) {
        ApiClient.delVideo(this, vid)
                .subscribe(
                        baseEntity -> {
                            if (baseEntity.getCode().equals("200")) {
                                Toast.makeText(ActivityListDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        },
                        throwable -> {
                            showToast(throwable.getMessage());
                        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("活动列表详情页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动列表详情页面"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
        // Playback stops as soon as the page loses focus, not only when it is destroyed.
        releaseVideo();
        releaseAllMedia();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideo();
        releaseAllMedia();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseVideo();
        releaseAllMedia();
    }

    /**
     * Releases both the row videos and the header videos.
     */
    private void releaseVideo() {
        releaseBottomVideo();
        releaseHeadVideo();
    }

    /**
     * 释放底部视频资源
     */
    private void releaseBottomVideo() {
        assert activityDetailAdapter != null;
        // Loops over adapter positions; findViewByPosition returns null for rows that are not laid
        // out, so only attached rows are released.
        for (int i = 0; i < activityDetailAdapter.getItemCount(); i++) {
            assert layoutManager != null;
            View view = layoutManager.findViewByPosition(i);
            if (null != view) {
                CacheMediaView videoView = (CacheMediaView) view.findViewById(R.id.videoView);
                if (null != videoView) {
                    videoView.release();
                }
            }
        }
    }

    /**
     * 释放头部视频资源
     */
    private void releaseHeadVideo() {
        assert activityDetailAdapter != null;
        for (int i = 0; i < activityDetailAdapter.getItemCount(); i++) {
            assert layoutManager != null;
            View view = layoutManager.findViewByPosition(i);
            if (null != view) {
                CacheMediaView headVideo =(CacheMediaView) view.findViewById(R.id.headVideoView);
                if (null != headVideo) {
                    headVideo.release();
                }
            }
        }
    }

    /**
     * Acts only on the three slot fields from the last scroll callback, which may be null.
     */
    public void releaseAllMedia() {
        if (firstVideoView != null) {
            firstVideoView.release();
        }
        if (centerVideoView != null) {
            centerVideoView.release();
        }
        if (lastVideoView != null) {
            lastVideoView.release();
        }
    }

    // 视频点击监听
    private View.OnClickListener onClickListener;

    /**
     * The listener reads the slot fields when clicked, not when built, so it acts on whichever
     * views the latest scroll stored; header videos are released before the slot switch.
     */
    private View.OnClickListener mysVideoViewClickListener(final int which) {
        onClickListener = view -> {
            releaseHeadVideo();
            switch (which) {
                case FIRST_VIDEO_INDEX:
                    if (centerVideoView != null) {
                        centerVideoView.release();
                    }
                    if (lastVideoView != null) {
                        lastVideoView.release();
                    }
                    if (firstVideoView != null) {
                        firstVideoView.start0pause();
                    }
                    break;
                case CENTER_VIDEO_INDEX:
                    if (firstVideoView != null) {
                        firstVideoView.release();
                    }
                    if (lastVideoView != null) {
                        lastVideoView.release();
                    }
                    if (centerVideoView != null) {
                        centerVideoView.start0pause();
                    }
                    break;
                case LAST_VIDEO_INDEX:
                    if (firstVideoView != null) {
                        firstVideoView.release();
                    }
                    if (centerVideoView != null) {
                        centerVideoView.release();
                    }
                    if (lastVideoView != null) {
                        lastVideoView.start0pause();
                    }
                    break;
            }
        };
        return onClickListener;
    }

    /**
     * 自动滚动列表后要自动播放、暂停视频
     */
    private void autoPlayMedia(int which) {
        switch (which) {
            case FIRST_VIDEO_INDEX:
                if (centerVideoView != null) {
                    centerVideoView.release();
                }
                if (lastVideoView != null) {
                    lastVideoView.release();
                }
                if (firstVideoView != null) {
                    firstVideoView.start();
                }
                break;
            case CENTER_VIDEO_INDEX:
                if (firstVideoView != null) {
                    firstVideoView.release();
                }
                if (lastVideoView != null) {
                    lastVideoView.release();
                }
                if (centerVideoView != null) {
                    centerVideoView.start();
                }
                break;
            case LAST_VIDEO_INDEX:
                if (firstVideoView != null) {
                    firstVideoView.release();
                }
                if (centerVideoView != null) {
                    centerVideoView.release();
                }
                if (lastVideoView != null) {
                    lastVideoView.start();
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // 触摸屏幕如果分享区域显示,隐藏分享区域
        if (!mSweetSheetDialog.isNeedDismiss()) {
            this.finish();
            if (isBackHome){
                startActivity(new Intent().setClass(ActivityListDetailActivity.this,MainPageActivity.class));
            }
        }
    }
}
