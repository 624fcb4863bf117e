/*
 * Shows one video or live-notice post above its comment list and lets the viewer comment, reply,
 * like, follow the author, favorite, open a complaint page, delete and share. init reads the
 * intent: with a VideoInfo it binds the header at once, with only an id it first fetches the video
 * through loadVideoDetail, and with neither it closes. bindVideoHeader fills the player snapshot
 * and author row, then loadCommentPage pages comments in by the id of the last loaded one, while
 * LoadMoreScrollListener asks for the next page at the list end. Fling gestures and scrolling back
 * to the top shrink or restore the video area through animateVideoSize, and mHandler's reset
 * message clears the face panel, keyboard and reply target. On finish the current like, favorite
 * and count values are posted on ObservableBus when fromWhichPage names one of two known pages.
 */
package com.fenmenix.myvideo.page.other;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.PersonalActiveInfo;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.TrailerEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.entity.VideoCommentNewEntity;
import com.fenmenix.myvideo.entity.VideoEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.live.relive.reliveview.NewReLiveView;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.pictures.adapter.VideoDetailNewAdapter;
import com.fenmenix.myvideo.livenew.pictures.bean.DetailEntity;
import com.fenmenix.myvideo.page.star.FirstPageAttentionFragment;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ActivityHelper;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.bus.ObservableBus;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.fancycoverflow.CoverflowUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.HorizontalUserView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.face.FaceGridView;
import com.fenmenix.myvideo.widget.text.ByteLengthFilter;
import com.fenmenix.myvideo.widget.AnimatorEndListener;
import com.fenmenix.myvideo.widget.touch.EmptyRecyclerTouchListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class VideoDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,
        View.OnTouchListener, VideoDetailNewAdapter.VideoDetailListener, ByteLengthFilter.FullListener, FaceGridView.OnFaceItemClickListener {

    /**
     * Key under which setResultVideo hands the VideoInfo back to the caller; init reads the
     * incoming object under the literal key "videoInfo" instead.
     */
    public static final String VIDEO_INFO_EXTRA = "video_info";
    public static final String VIDEO_ID_EXTRA = "videoId";
    /**
     * Carries a class name; reportVideoState compares it with two page class names to pick which
     * bus topic, if any, gets the updated counts.
     */
    public static final String FROM_PAGE_EXTRA = "fromWhichPage";
    public static final String POSITION_EXTRA = "position";
    /**
     * When this extra equals "6", init hides the player and builds a three-by-three image grid
     * from MUL_URL_EXTRA.
     */
    public static final String VIDEO_TYPE_EXTRA = "video_type";
    /**
     * String array of image paths; each non-empty one is prefixed by ImageUrls.prefixBaseUrl, and
     * an empty or null entry leaves its cell blank.
     */
    public static final String MUL_URL_EXTRA = "mul_url";

    /**
     * Bundle key for the video id handed to ComplainActivity from the more menu.
     */
    public static final String VIDEO_ID_PARAM = "videoId";

    private static final int GRID_COLUMNS = 3;
    /**
     * Nine cells in total; createGridViews builds exactly this many ImageViews, so at most nine
     * URLs can be shown.
     */
    private static final int GRID_SIZE = GRID_COLUMNS * GRID_COLUMNS;

    @BindView(R.id.headLayout)
    RelativeLayout headLayout;
    @BindView(R.id.video_detail_photo_iv)
    ImageView video_detail_photo_iv;
    @BindView(R.id.video_detail_vip_iv)
    ImageView video_detail_vip_iv;
    @BindView(R.id.video_detail_username_tv)
    TextView video_detail_username_tv;
    @BindView(R.id.video_detail_datatime_tv)
    TextView video_detail_datatime_tv;
    @BindView(R.id.video_detail_more_btn)
    ImageView video_detail_more_btn;
    @BindView(R.id.layout_trailer)
    RelativeLayout layout_trailer;
    @BindView(R.id.tv_trailer_time)
    TextView tv_trailer_time;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    /**
     * 视频view
     */
    @BindView(R.id.cacheMediaView)
    NewReLiveView cacheMediaView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the comment list plus the header built from DetailEntity.VideoDetail; it is attached
     * to the RecyclerView in bindVideoHeader, not in init.
     */
    private VideoDetailNewAdapter commentAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Written as the entity type for a notice share in toShare and tested as one of the two copy
     * types in onShareCopyLoaded.
     */
    private static final int SHARE_TYPE_LIVE_START = 4;
    /**
     * 评论
     */
    @BindView(R.id.commentLayout)
    RelativeLayout commentLayout;
    @BindView(R.id.leftLayout)
    RelativeLayout leftLayout;
    @BindView(R.id.commentEt)
    EditText commentEt;
    @BindView(R.id.sendBtn)
    TextView sendBtn;
    @BindView(R.id.faceBtn)
    ImageView faceBtn;
    @BindView(R.id.faceView)
    FaceGridView faceView;

    /**
     * Built in init with a limit of 1000; when it refuses input it calls onInputRejected, which
     * shows the length warning.
     */
    private ByteLengthFilter lengthFilter;
    /**
     * Receives every touch the comment list intercepts; its MODE_NORMAL listener can shrink the
     * video on an upward fling but can never grow it back.
     */
    private GestureDetectorCompat interceptGestureDetector;
    /**
     * Built with a MODE_ALT listener, which may both shrink and restore the video.
     */
    private GestureDetectorCompat flingGestureDetector;

    /**
     * 删除对话框
     */
    private LoadingDialog deleteDialog;
    /**
     * 键盘
     */
    private InputMethodManager inputMethodManager;
    /**
     * 分享dialog
     */
    private ShareHelper shareDialog;

    /**
     * 底部菜单
     */
    private BottomDialog moreDialog;
    /**
     * Separate from moreDialog so the comment long-press menu and the post menu keep their own
     * click listeners.
     */
    private BottomDialog commentMenuDialog;

    /**
     * Passed to FlingListener; only MODE_ALT is allowed to grow the video from small back to big.
     */
    public final int MODE_NORMAL = 0;
    public final int MODE_ALT = 1;

    /**
     * Gap between grid cells in dp, converted per use with CoverflowUtils.dp2px; the cell size
     * subtracts two of these gaps from the row width.
     */
    private static final int GRID_ITEM_MARGIN_DP = 4;


    /**
     * 视频id
     */
    private String videoId;
    /**
     * 从哪个页面进入
     */
    private String fromPage;
    /**
     * video
     */
    private VideoInfo videoInfo;
    /**
     * video分享信息
     */
    private ShareEntity shareEntity;
    /**
     * 在列表中的位置
     */
    private int position;

    /**
     * Three titles, indexed in step with MENU_IDS and MENU_ENABLED: favorite, report, delete;
     * moreBtnListener rewrites index 0 to the cancel text when the video is already a favorite.
     */
    private String[] menuTitles;
    /**
     * Ids the bottom dialogs report back: onMoreMenuItem maps them to favorite, complaint and
     * delete, while onCommentMenuItem only acts on the third.
     */
    private static int[] MENU_IDS = {4112, 4128, 4144};

    /**
     * Enabled flags parallel to menuTitles; being static they are shared across instances, and
     * they are overwritten before each dialog only on the paths that set them, so otherwise the
     * last values written stay in force.
     */
    private static boolean[] MENU_ENABLED = {true, true, false};

    /**
     * Side length in pixels of one grid cell, set by computeGridItemSize before any cell is
     * created.
     */
    private int imageSize;
    private List<ImageView> imageViews;

    /**
     * Full screen width; in SIZE_BIG the video area is a square of this side.
     */
    private int bigVideoSize;
    /**
     * Width scaled by 9/16 and truncated: a 1080 px screen gives 1080 * 9 / 16 = 607.5, stored as
     * 607.
     */
    private int smallVideoSize;
    /**
     * Current resize animation; animateVideoSize cancels it if still running before starting a new
     * one, so two animations never fight over the layout params.
     */
    private ValueAnimator mValueAnimator;

    /**
     * The only message mHandler acts on; it resets the comment box, face panel and reply target.
     */
    private final int MSG_RESET_COMMENT = 512;
    /**
     * Same value as FaceHideTask.TASK_FACE_HIDE, so a task built with it takes the expand branch
     * in run().
     */
    private final int FACE_TASK_FLAG = 256;

    /**
     * Single reusable runnable, posted with a delay in toHiddenOShowFace and removed from mHandler
     * in finish.
     */
    private FaceHideTask faceHideTask;

    /**
     * Playback state captured just before a resize; the animation's end listener restarts playback
     * only when this is true.
     */
    private boolean wasPlayingBeforeResize;

    /**
     * Creator id of the comment being replied to, sent as "pid"; empty means a top-level comment,
     * and the reset message clears it.
     */
    private String replyToId = "";

    /**
     * Paging cursor sent as "startId"; "0" starts from the newest page and otherwise it is the id
     * of the last comment in the adapter.
     */
    private String lastCommentId = "";

    /**
     * Two layout states for the video area; applyVideoSize and animateVideoSize map them to
     * bigVideoSize or smallVideoSize.
     */
    private enum VideoSize {
        SIZE_BIG, SIZE_SMALL
    }

    /**
     * 是否返回主页面
     */
    private boolean isBackHome = false;
    /**
     * Target size; callers change it before calling animateVideoSize, which reads it to pick the
     * end height.
     */
    private VideoSize videoSize;
    /**
     * 登录状态是否变化
     */
    private boolean loginChanged = false;
    /**
     * 是否获取到焦点
     */
    private boolean commentFocused = false;
    /**
     * 表情是否被点击
     */
    private boolean faceShown = false;
    /**
     * 事件是否被触摸
     */
    private boolean touchHandled = false;

    /**
     * Read and cleared only in onCommentsLoaded, where it forces a list redraw when an empty page
     * arrives.
     */
    private boolean needsRefresh = false;
    /**
     * Set true when a comment page is empty or fails and false when it has items.
     */
    private boolean emptyListShown = true;
    private boolean userStateChanged = false;
    /**
     * When false, a resize never restarts playback and hides the seek bar once the animation ends.
     */
    private boolean keepPlaying = true;
    /**
     * Master switch checked by FlingListener; when false no fling changes the video size.
     */
    private boolean flingEnabled = true;
    /**
     * The "user_setting" preferences, whose listener is registered in init and must be removed in
     * onDestroy.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Comments per request; a reply holding exactly this many items is taken to mean more may
     * follow.
     */
    private int pageSize = 30;

    /**
     * Raised while a refresh request is in flight and cleared by both callbacks; the scroll
     * listener skips loading while it is set.
     */
    private boolean loadingComments = false;
    /**
     * True only when the last reply held a full page; every empty, failed or short reply sets it
     * false, which stops further paging.
     */
    private boolean hasMoreComments = false;

    /**
     * Only the share button is handled; returning false leaves the click unconsumed for any other
     * menu handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shareBtn:
                toShare();
                break;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void init() {
        // The toolbar becomes the action bar here, so onCreateOptionsMenu later inflates the share
        // menu into it.
        setSupportActionBar(toolbar);
        //菜单栏
        menuTitles = new String[]{
                getString(R.string.person_home_collection),
                getString(R.string.person_home_report),
                getString(R.string.person_home_delete)};
        // With an immersive status bar, fitsSystemWindows is turned off on the root so content can
        // draw under the status bar.
        if (isImmersiveStatusBar()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        // 分享菜单
        toolbar.setOnMenuItemClickListener(this);
        // 删除对话框
        deleteDialog = LoadingDialog.create(this,
                getString(R.string.person_home_deleting), false, false);
        // 评论列表
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //监听偏好设置 登录后刷新数据
        mSharedPreferences = getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        // A change to the login flag or user info while the page is open reloads the video through
        // onPreferenceChanged.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(prefsListener);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        shareDialog = new ShareHelper(this, coordinatorLayout);
        // The incoming post, if any; when null init falls back to the plain videoId extra and
        // fetches the detail.
        videoInfo = (VideoInfo) getIntent().getSerializableExtra("videoInfo");
        videoId = getIntent().getStringExtra("videoId");
        fromPage = getIntent().getStringExtra(FROM_PAGE_EXTRA);
        // Position of the post in the caller's list, -1 when missing, echoed back unchanged by
        // reportVideoState.
        position = getIntent().getIntExtra("position", -1);
        // When true, finish opens MainPageActivity after closing this page.
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);

        commentAdapter = new VideoDetailNewAdapter(this);

        // Both sizes must be known before applyVideoSize runs further down, since it reads them.
        bigVideoSize = CommonUtils.getScreenWidth(this);
        smallVideoSize = (int) ((CommonUtils.getScreenWidth(this) * 9.0f) / 16.0f);
        videoSize = VideoSize.SIZE_BIG;


        moreDialog = new BottomDialog(this);
        commentMenuDialog = new BottomDialog(this);

        // Limit of 1000 with the second flag false; the filter array replaces any filters set on
        // the EditText in the layout.
        lengthFilter = new ByteLengthFilter(1000, false);
        commentEt.setFilters(new ByteLengthFilter[]{lengthFilter});
        commentEt.setTextColor(getResources().getColor(R.color.font_default));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());
        recyclerView.setHasFixedSize(true);

        // Two detectors with different modes: only the ALT one may grow the video again.
        flingGestureDetector = new GestureDetectorCompat(this, new FlingListener(MODE_ALT));
        interceptGestureDetector = new GestureDetectorCompat(this, new FlingListener(MODE_NORMAL));

        // Applies the initial SIZE_BIG layout: full-width square video area.
        applyVideoSize(videoSize);

        cacheMediaView.setIsVisableSeekBar(false);

        // Created once with the expand mode; setFaceParams must be called on it before it runs, as
        // toHiddenOShowFace does.
        faceHideTask = new FaceHideTask(FACE_TASK_FLAG);

        // Three start paths: no post and no id closes the page, an id alone loads the detail
        // first, and a full post binds at once.
        if (videoInfo == null) {
            if (TextUtils.isEmpty(videoId)) {
                Toast.makeText(mContext, R.string.live_video_no_exist, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            onRefresh();
        } else {
            // Type "4" is handled as a live notice: videoId takes the notice id and the trailer
            // time is fetched; loadCommentPage later sets videoId back to videoInfo.getId().
            if (TextUtils.equals(videoInfo.type, "4")) {
                videoId = videoInfo.liveNoticeId;
                loadTrailer(videoInfo.liveNoticeId);
            } else {
                videoId = videoInfo.id;
                layout_trailer.setVisibility(View.GONE);
            }
            bindVideoHeader();
        }

        // Click handling for these views goes through onClick below, dispatched by view id.
        sendBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        commentAdapter.setOnVideoDetailListener(this);
        lengthFilter.setOnFullListener(this);
        commentEt.setOnClickListener(this);
        commentEt.setOnTouchListener(this);
        // Only recolors the send button as text appears or disappears.
        commentEt.addTextChangedListener(new CommentTextWatcher());
        faceView.setOnFaceGridViewItemClickListener(this);
        // Pages of the face grid are built once here; selections arrive in onFaceSelected.
        faceView.buildPages();
        // Drives comment paging and grows the video back when the list settles at the top.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());

        // Every touch on the list is shown to the fling detector first; the detector's return
        // value decides whether the list gives up the gesture.
        recyclerView.addOnItemTouchListener(new EmptyRecyclerTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return interceptGestureDetector.onTouchEvent(e);
            }
        });


        toolbar.setTitleTextColor(getResources().getColor(R.color.color_40353d));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNavigationClick(view);
            }
        });

        // Runs last, after the player view was sized, because it hides those children and replaces
        // the layout params.
        if (TextUtils.equals(getIntent().getStringExtra(VIDEO_TYPE_EXTRA), "6")) {
            // 多图，用九宫格
            initMultiVideoLayout();
        }
    }

    /**
     * Toolbar back arrow; routed through the overridden finish so pending tasks are removed and
     * state is reported.
     */
    final void onNavigationClick(View view) {
        // finish() starts the main page itself when isBackHome is set.
        finish();
    }

    /**
     * @title 显示图片
     */
    private void initMultiVideoLayout() {
        // The cell size must be known before createGridViews, because every cell's params are
        // built from imageSize.
        imageSize = computeGridItemSize();
        videoLayout.setBackgroundColor(Color.WHITE);
        // Hides every existing child, including the player, so only the grid cells added below are
        // visible.
        for (int i = 0; i < videoLayout.getChildCount(); i++) {
            View childView = videoLayout.getChildAt(i);
            childView.setVisibility(View.GONE);
        }

        // WRAP_CONTENT height lets the grid decide the height, replacing the square params that
        // applyVideoSize set earlier.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        videoLayout.setLayoutParams(layoutParams);
        createGridViews();
        // Without a URL array the nine cells stay empty but laid out.
        String[] urls = getIntent().getStringArrayExtra(MUL_URL_EXTRA);
        if (urls != null) {
            loadGridImages(urls);
        }
    }

    /**
     * Measures the video area with unspecified specs and splits its width into three cells with
     * two gaps between them.
     */
    private int computeGridItemSize() {
        int widthSpecAUTO = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpecAUTO = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        videoLayout.measure(widthSpecAUTO, heightSpecAUTO);
        int itemWidth = videoLayout.getMeasuredWidth();
        int marginWidth = CoverflowUtils.dp2px(videoLayout.getContext(), GRID_ITEM_MARGIN_DP);
        // Example: a measured width of 1080 and a gap of 12 px (4 dp at density 3) give (1080 -
        // 24) / 3 = 352; the cast to int happens before the integer division.
        return (int) ((double) itemWidth - (double) marginWidth * 2) / 3;
    }

    /**
     * Places cell index 0 to 8 by column index % 3 and row index / 3; each rule names an earlier
     * cell, so cells must be created in index order.
     */
    private RelativeLayout.LayoutParams buildGridItemParams(int index, int size) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                size,
                size);
        if (index % GRID_COLUMNS != 0) {// 不是第一列
            // Anchors to the cell just left of it; for index 5 that is index 4, with a left gap.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, imageViews.get(index - 1).getId());
            layoutParams.leftMargin = CoverflowUtils.dp2px(videoLayout.getContext(),
                    GRID_ITEM_MARGIN_DP);
        }
        if (index / GRID_COLUMNS > 0) {// 不是第一行
            layoutParams.topMargin = CoverflowUtils.dp2px(videoLayout.getContext(), GRID_ITEM_MARGIN_DP);
            // Anchors below the first cell of the previous row: index 5 is row 1 and goes below
            // ((1 - 1) * 3) = index 0, index 7 goes below index 3.
            layoutParams.addRule(RelativeLayout.BELOW, imageViews.get(((index / GRID_COLUMNS) - 1) * GRID_COLUMNS)
                    .getId());
        }
        return layoutParams;
    }

    /**
     * Each cell needs a real id, since the RIGHT_OF and BELOW rules refer to cells by id.
     */
    private ImageView createGridImageView(int id, Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        return imageView;
    }

    private void createGridViews() {
        imageViews = new ArrayList<>();
        for (int i = 0; i < GRID_SIZE; i++) {
            // Generated ids avoid clashes with ids from the inflated layout.
            int viewId = View.generateViewId();
            ImageView imageView = createGridImageView(viewId, videoLayout.getContext());
            imageView.setLayoutParams(buildGridItemParams(i, imageSize));
            imageViews.add(imageView);
            // Added in order, so the rules built for cell i only refer to cells already in the
            // list.
            videoLayout.addView(imageViews.get(i));
        }
    }

    /**
     * URLs map to cells by index, so the array must hold at most GRID_SIZE entries; cells beyond
     * its length keep no image.
     */
    private void loadGridImages(String[] urls) {
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            ImageView imageView = imageViews.get(i);
            // isEmpty covers both null and "": an empty string leaves an invisible cell that keeps
            // its space, while null removes the cell from layout.
            if (TextUtils.isEmpty(url)) {
                boolean showEmpty = "".equals(url);
                setEmptyImageView(imageView, showEmpty);
            } else {
                // Cells with a URL become visible and clickable and load a cropped image with the
                // banner placeholder until it arrives.
                imageView.setVisibility(View.VISIBLE);
                imageView.setClickable(true);
                ImageLoader.init(this)
                        .displayBitmapCropped(ImageUrls.prefixBaseUrl(url), imageViews.get(i), R.mipmap.hold_bg_banner, false, 0);
            }
        }
    }

    /**
     * Clear and hide an ImageView
     *
     * @param imageView
     * @param showEmpty
     */
    private void setEmptyImageView(ImageView imageView, boolean showEmpty) {
        // Resets the cell to the placeholder, drops its tag and makes it unclickable so a blank
        // cell reacts to nothing.
        imageView.setImageResource(R.mipmap.hold_bg_banner);
        imageView.setVisibility(showEmpty ? View.INVISIBLE : View.GONE);
        imageView.setClickable(false);
        imageView.setTag(null);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches the click listeners set in init by view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.centerLayout:
                // The reset goes through mHandler so the same code path serves this click,
                // onEmptyAreaClick and comment deletion.
                Message msg = new Message();
                msg.what = MSG_RESET_COMMENT;
                mHandler.sendMessage(msg);
                break;
            case R.id.faceBtn:
                toHiddenOShowFace();
                break;
            case R.id.sendBtn:
                // Both analytics calls fire on every tap, even when sendCommentNew rejects an
                // empty comment or sends the user to login.
                sendCommentNew();
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "frist_attention_send_comment");
                MobclickAgent.onEvent(mContext, "videodetail_comment");
                break;
            case R.id.commentEt:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "frist_attention_editor_comment");
                // Tapping the text box closes the face panel and marks the box focused, so the
                // next reset also hides the keyboard.
                hideFace();
                commentFocused = true;
                break;
        }
    }


    /**
     * Attaches the adapter, fills the header row and player snapshot from videoInfo, then requests
     * the first comment page; it does nothing beyond the adapter when videoInfo is null.
     */
    public void bindVideoHeader() {
        recyclerView.setAdapter(commentAdapter);
        if (videoInfo != null) {
            DetailEntity.VideoDetail videoDetail = new DetailEntity.VideoDetail();
            videoDetail.id = videoInfo.id;
            // Counts arrive as strings; a non-numeric value becomes 0 instead of throwing.
            videoDetail.praiseCount = CommonUtils.isNumeric(videoInfo.getPraiseCount()) ? Integer.parseInt(videoInfo.getPraiseCount()) : 0;
            videoDetail.evaluationCount = CommonUtils.isNumeric(videoInfo.getEvaluationCount()) ? Integer.parseInt(videoInfo.getEvaluationCount()) : 0;
            commentAdapter.setVideoDetail(videoDetail);
            final String videoPoster;
            // Without a poster image the snapshot URL is built from playUrl, the play key and
            // ".jpg".
            if (TextUtils.isEmpty(videoInfo.videoPic)) {
                videoPoster = ApiConfig.playUrl + videoInfo.playKey + ".jpg";
            } else {
                videoPoster = ImageUrls.buildImageUrl(videoInfo.videoPic, ImageUrls.ImageSize.BIG);
            }
            cacheMediaView.showSnapshot(videoPoster);
            cacheMediaView.setLogoVisable(View.GONE);
            cacheMediaView.updatePlayBtn(false);
            cacheMediaView.setIsVisableSeekBar(false);
            cacheMediaView.setBufferingProgressVisable(View.GONE);

            // The author row uses the post's user, else the forward user when isForward is 1; with
            // neither, the row keeps its layout values.
            if (videoInfo.user != null) {
                video_detail_username_tv.setText(videoInfo.user.getName());
                ImageLoader.loadImage(this, ImageUrls.buildImageUrl(videoInfo.getUser().getPic(), ImageUrls.ImageSize.SMALL),
                        CommonUtils.dp2pxSigned(this, 36.0f), video_detail_photo_iv);
                CommonUtils.setVipIcon(videoInfo.getUser().getVipStat(), video_detail_vip_iv);
            } else {
                if (videoInfo.isForward == 1) {
                    video_detail_username_tv.setText(videoInfo.getForwardUser().getName());
                    ImageLoader.loadImage(this, ImageUrls.buildImageUrl(videoInfo.getForwardUser().getPic(),
                            ImageUrls.ImageSize.SMALL), CommonUtils.dp2pxSigned(this, 36.0f), video_detail_photo_iv);
                    CommonUtils.setVipIcon(videoInfo.getForwardUser().getVipStat(), video_detail_vip_iv);
                }
            }
            // publishTime is a numeric timestamp string; when empty, 0 is passed to
            // formatRelativeTime.
            long datetime = 0;
            if (!TextUtils.isEmpty(videoInfo.publishTime)) {
                datetime = Long.parseLong(videoInfo.publishTime);
            }
            video_detail_datatime_tv.setText(CommonUtils.formatRelativeTime(datetime));
            // Always a refresh, which resets the cursor to "0" and clears the adapter once the
            // reply arrives.
            loadCommentPage(true);
        }
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 分享
        getMenuInflater().inflate(R.menu.menu_share, menu);
        (toolbar.getMenu().findItem(R.id.shareBtn)).setIcon(R.mipmap.ic_share_white_24dp);
        return true;
    }

    public void onRefresh() {
        // Reload is the same as the first detail fetch for a bare id.
        loadVideoDetail();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);

    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy; the preference listener is removed last.
        cacheMediaView.release();
        super.onDestroy();
        System.gc();
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(prefsListener);
    }

    /**
     * 将视频变更返回给上一页面
     */
    private void notifyVideoChanged() {
        // Reports the edited post back as not deleted.
        setResultVideo(false);
    }

    /**
     * Sets RESULT_OK with the post under VIDEO_INFO_EXTRA and stores the delete flag on the post
     * object itself.
     */
    private void setResultVideo(boolean delete) {
        Intent data = new Intent();
        data.putExtra(VIDEO_INFO_EXTRA, videoInfo);
        videoInfo.setDelete(delete);
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * 当Activity被暂停時，告诉Umeng结束页面统计
     */
    @Override
    protected void onPause() {
        // Ends the page statistics and the session pause for the analytics agent.
        super.onPause();
        MobclickAgent.onPageEnd("视频详情页面");
        MobclickAgent.onPause(this);
    }

    /**
     * Returns false so the EditText still handles the touch; touchHandled is never reset, so
     * hideFace runs only on the first touch of the page's life.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        commentFocused = true;
        if (!touchHandled) {
            touchHandled = true;
            hideFace();
        }
        return false;
    }

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a lambda
     * passed directly could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = this::onPreferenceChanged;

    /**
     * Only the login flag and user info keys matter, and only a logged-in state triggers a reload;
     * logging out leaves the page as it is.
     */
    final void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (TextUtils.equals(key, "user_setting_login_flag")
                || TextUtils.equals(key, "user_setting_userinfo")) {
            if (SettingPreference.isLoggedIn(VideoDetailActivity.this)) {
                loginChanged = true;
                userStateChanged = true;
                loadVideoDetail();
            }
        }
    }

    /**
     * 分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Forwarded so the share helper can finish a share started from its dialog.
        super.onActivityResult(requestCode, resultCode, data);
        shareDialog.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 视频详情
     */

    private void loadVideoDetail() {
        // With no id nothing is requested and the page keeps its current state.
        if (!TextUtils.isEmpty(videoId)) {
            ApiClient2.getSingleVideo(videoId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifecycle())
                    .subscribe(this::onVideoLoaded,
                            this::onVideoLoadError,
                            VideoDetailActivity::onVideoLoadCompleted);
        }
    }

    /**
     * An OK reply without a video detail closes the page with the not-found toast; a non-OK reply
     * only shows the server message.
     */
    final void onVideoLoaded(BaseResult result) {
        if (result.isOk()) {
            VideoEntity videoEntity = (VideoEntity) result.getResult();
            VideoInfo videoInfo1 = videoEntity.videoDetail;
            if (videoInfo1 != null) {
                // The fetched post replaces videoInfo before the header and comments are bound
                // from it.
                this.videoInfo = videoInfo1;
                // Type "4" loads the notice time; any other type hides the trailer row.
                if (videoInfo.getType().equals("4")) {
                    loadTrailer(videoInfo.getLiveNoticeId());
                } else {
                    layout_trailer.setVisibility(View.GONE);
                }
                bindVideoHeader();
            } else {
                Toast.makeText(mContext, R.string.live_video_no_exist,
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            showToast(result.msg);
        }
    }

    final void onVideoLoadError(Throwable t) {
        showToast(t.getMessage());
    }

    /**
     * Empty completion callback required by the three-argument subscribe.
     */
    static void onVideoLoadCompleted() {
    }

    /**
     * 直播预告详情
     *
     * @param liveNoticeId
     */
    private void loadTrailer(String liveNoticeId) {

        // Errors are swallowed by ignoreTrailerError, so the trailer row simply stays in its
        // previous visibility.
        ApiClient.getTrailerDetail(liveNoticeId)
                .compose(bindLifecycle())
                .subscribe(this::onTrailerLoaded,
                        VideoDetailActivity::ignoreTrailerError);
    }

    /**
     * showTime is a millisecond timestamp string; it is stored on the post and shown as
     * year.month.day hour:minute in the device's default time zone.
     */
    final void onTrailerLoaded(BaseResult result) {
        if (result.isOk() && result.result != null) {
            // This parse throws on non-numeric text; the row is shown only after both parses
            // succeed.
            videoInfo.setLiveShowTime(Long.valueOf(((TrailerEntity) result.result).showTime));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String showTime2 = sdf.format(new Date(Long
                    .decode(((TrailerEntity) result.result).showTime)));

            layout_trailer.setVisibility(View.VISIBLE);

            tv_trailer_time.setText(showTime2);
        }
    }

    /**
     * Empty on purpose for the trailer subscription; a failure leaves the row unchanged.
     */
    static void ignoreTrailerError(Throwable t) {
    }

    /**
     * 调整视频大小
     *
     * @param videoSize
     */
    private void applyVideoSize(VideoSize videoSize) {
        // The area's width is always the full screen width; only its height and the player's width
        // change with the size.
        ViewGroup.LayoutParams videoLayoutParams = videoLayout.getLayoutParams();
        ViewGroup.LayoutParams mediaLayoutParams = cacheMediaView.getLayoutParams();
        videoLayoutParams.width = bigVideoSize;
        // Example on a 1080 px screen: SIZE_BIG gives a 1080 x 1080 area with a 1080-wide player,
        // SIZE_SMALL a 1080 x 607 area with a 607-wide player.
        if (videoSize == VideoSize.SIZE_BIG) {
            mediaLayoutParams.width = bigVideoSize;
            videoLayoutParams.height = bigVideoSize;
        } else {
            mediaLayoutParams.width = smallVideoSize;
            videoLayoutParams.height = smallVideoSize;
        }
        cacheMediaView.setLayoutParams(mediaLayoutParams);
        videoLayout.setLayoutParams(videoLayoutParams);
    }

    /**
     * Pauses playback, then animates from the current height to the size named by videoSize over
     * 100 ms; callers set videoSize before calling.
     */
    private void animateVideoSize() {
        // Captured before pausing, since after pausePlayback isPlaying would no longer show the
        // earlier state.
        wasPlayingBeforeResize = cacheMediaView.isPlaying();
        cacheMediaView.pausePlayback();

        int s = videoLayout.getHeight();
        // Example: shrinking from 1080 on a 1080 px screen animates the height 1080 down to 607.
        int e = videoSize == VideoSize.SIZE_BIG ? bigVideoSize : smallVideoSize;
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofInt(s, e);
        mValueAnimator.addUpdateListener(this::onAnimationUpdate);
        // After shrinking, the list jumps to the top; playback resumes only if it ran before and
        // keepPlaying allows it.
        mValueAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (videoSize == VideoSize.SIZE_SMALL) {
                    recyclerView.scrollToPosition(0);
                }
                if (wasPlayingBeforeResize && keepPlaying) {
                    cacheMediaView.startPlayback();
                }
                if (!keepPlaying) {
                    cacheMediaView.setIsVisableSeekBar(false);
                }
            }
        });
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.setDuration(100);
        mValueAnimator.start();
    }

    /**
     * Writes the same animated value to the area's height and the player's width, so during the
     * animation the player width follows the height.
     */
    final void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();

        ViewGroup.LayoutParams videoLayoutParams = videoLayout.getLayoutParams();
        ViewGroup.LayoutParams mediaLayoutParams = cacheMediaView.getLayoutParams();

        videoLayoutParams.height = value;
        mediaLayoutParams.width = value;

        videoLayout.setLayoutParams(videoLayoutParams);
        cacheMediaView.setLayoutParams(mediaLayoutParams);
    }

    /**
     * 评论
     */
    @Deprecated
    private void loadComments(int type, boolean refresh) {
        // A refresh empties the adapter and resets the cursor before the request goes out.
        if (refresh) {
            commentAdapter.clear();
            lastCommentId = "";
        }

        // The request uses the post's own id when a post is loaded, overriding videoId.
        if (videoInfo != null) {
            videoId = videoInfo.getId();
        }
        // The filter drops null, non-OK and empty-result replies, so onCommentsLoaded only sees a
        // non-null result list.
        ApiClient.getVideoComments(type, lastCommentId, videoId)
                .compose(bindLifecycle())
                .filter(VideoDetailActivity::isResultOk)
                .subscribe(this::onCommentsLoaded,
                        this::onCommentsError);
    }

    /**
     * True only for a non-null reply that is OK and carries a result.
     */
    static Boolean isResultOk(BaseResult result) {
        return (result != null) && result.isOk() && result.result != null;
    }


    /**
     * Records whether the returned page was empty and redraws the list when needsRefresh asked for
     * it.
     */
    final void onCommentsLoaded(BaseResult result) {
        ArrayList<VideoCommentEntity> listCount = (ArrayList<VideoCommentEntity>) result.result;
        if (listCount.size() > 0) {
            emptyListShown = false;
        } else {
            if (needsRefresh) {
                commentAdapter.notifyDataSetChanged();
                needsRefresh = false;
            }
            emptyListShown = true;
        }
    }

    /**
     * A failed request counts as an empty list and shows the error text.
     */
    final void onCommentsError(Throwable t) {
        emptyListShown = true;
        showToast(t.getMessage());
    }


    /**
     * Builds the startId, count and videoId query and merges the reply into the adapter; it
     * returns true on every path, including the early one.
     */
    public boolean loadCommentPage(final boolean refresh) {
        if (refresh) {
            // A refresh restarts from cursor "0" and marks loading so the scroll listener will not
            // start a parallel page.
            lastCommentId = "0";
            loadingComments = true;
        } else {
            if (commentAdapter.getList().size() > 0) {
                // The next page starts after the last comment currently shown; a null last entry
                // returns before any request is made.
                VideoCommentNewEntity.EvaluationListBean evaluationListBean = commentAdapter.getList().get(commentAdapter.getList().size() - 1);
                if (evaluationListBean == null) {
                    return true;
                }
                lastCommentId = evaluationListBean.getId() + "";
            }
        }
        Map<String, String> map = new HashMap<>();
        // Also covers the first non-refresh call when the adapter was empty and the cursor was
        // never set.
        if (TextUtils.isEmpty(lastCommentId)) {
            lastCommentId = "0";
        }
        // videoId follows the loaded post's id, which replaces a notice id set in init.
        if (videoInfo != null) {
            videoId = videoInfo.getId();
        }
        map.put("startId", lastCommentId);
        map.put("count", "" + pageSize);
        map.put("videoId", videoId);

        ApiClient2.findEvaluationList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<VideoCommentNewEntity>>() {
                    @Override
                    public void call(BaseResult<VideoCommentNewEntity> result) {
                        if (result != null && result.isOk()) {
                            VideoCommentNewEntity commentsResult = result.result;
                            if (commentsResult != null) {
                                // The old list is cleared only after a usable reply arrives, so a
                                // failed refresh keeps the current comments on screen.
                                if (refresh) {
                                    commentAdapter.clear();
                                }
                                List<VideoCommentNewEntity.EvaluationListBean> datas = commentsResult.getEvaluationList();
                                if (datas != null && datas.size() > 0) {
                                    // Example with pageSize 30: a page of 30 keeps paging on, a
                                    // page of 12 marks the end.
                                    hasMoreComments = datas.size() == pageSize;
                                    commentAdapter.addAllLast(commentsResult.getEvaluationList());
                                } else {
                                    hasMoreComments = false;
                                }
                            } else {
                                hasMoreComments = false;
                            }
                        } else {
                            hasMoreComments = false;
                        }
                        // Cleared on every reply, good or bad, so paging can resume.
                        loadingComments = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; hasMoreComments keeps its previous value.
                        loadingComments = false;
                        CommonUtils.logError("VidelDetailActivity", throwable.getMessage());
                    }
                });
        return true;
    }

    /**
     * Paging check runs on every scroll state change, not just on idle, and is gated by
     * loadingComments and hasMoreComments.
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //是否滑动到底部
            boolean endOfData = layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1;
            if (endOfData && !loadingComments && hasMoreComments) {
                loadCommentPage(false);
            }
            // Settling at the very top while the video is small grows it back to full size.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                if (videoSize == VideoSize.SIZE_SMALL) {
                    videoSize = VideoSize.SIZE_BIG;
                    animateVideoSize();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Only the author of a comment gets its menu, with delete as the only enabled item; for others
     * a toast differs for replies and top-level comments.
     */
    @Override
    public void onCommentLongPress(int position) {
        VideoCommentNewEntity.EvaluationListBean commentItem = commentAdapter.getList().get(position);
        UserInfoData userInfo = SettingPreference.getUserInfo(this);
        if (commentItem.getUser() != null && userInfo != null) {
            // The stored user id is a string while the comment's user id is converted with
            // String.valueOf before comparing.
            if (!TextUtils.equals(userInfo.getId(), String.valueOf(commentItem.getUser().getId()))) {
                if (commentItem.getParent() != null) {
                    showToastRes(R.string.live_choice_self_reply);
                } else {
                    showToastRes(R.string.live_choice_self_comment);
                }
            } else {
                MENU_ENABLED[0] = false;
                MENU_ENABLED[1] = false;
                MENU_ENABLED[2] = true;
                commentMenuDialog.setItemsWithFlags(menuTitles, MENU_IDS,
                        MENU_ENABLED);
                // The clicked position is captured in the lambda so the menu deletes the item that
                // was long-pressed.
                commentMenuDialog.setOnItemClickListener(itemId -> onCommentMenuItem(position, itemId));
                commentMenuDialog.show();
            }
        }
    }

    /**
     * Only the third menu id deletes; any click closes the dialog.
     */
    final void onCommentMenuItem(int position, int id) {
        switch (id) {
            case 4144:
                deleteComment(position, String.valueOf(commentAdapter.getList().get(position).getId()));
                break;
            default:
                break;
        }
        commentMenuDialog.close();
    }

    /**
     * Sets up a reply: the comment's creator becomes the pid, the keyboard opens and the face
     * panel closes.
     */
    @Override
    public void onCommentReply(VideoCommentNewEntity.EvaluationListBean commentItem) {
        if (commentItem != null) {
            replyToId = String.valueOf(commentItem.getCreatorId());
            commentEt.requestFocus();
            inputMethodManager.showSoftInput(commentEt, 0);
            commentFocused = true;
            hideFace();
            String userName = commentItem.getUser().getName();
            // Names longer than 16 characters are cut: a 20-character name shows its first 16 plus
            // an ellipsis in the hint.
            if (userName.length() > 16) {
                userName = userName.substring(0, 16) + "…";
            }
            // Any draft text is dropped when switching to a reply.
            commentEt.setText("");
            commentEt.setHint(getString(R.string.live_reply_content, userName));
        }
    }

    /**
     * Tapping empty list space runs the same reset as the center layout click.
     */
    @Override
    public void onEmptyAreaClick() {
        Message msg = new Message();
        msg.what = MSG_RESET_COMMENT;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onUserAvatarClick(String userId) {
        // Opens the profile page of the tapped user by id.
        Intent intent = new Intent();
        intent.setClass(this, OtherFriendCircleActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }


    /**
     * 关注
     *
     * @param userId
     * @param attentionStatus
     * @param layout
     * @param followImageView
     * @param followTextView
     */

    public void onAttentionClick(String userId, int attentionStatus,
                                 LinearLayout layout, ImageView followImageView,
                                 TextView followTextView) {
        // The follow target and its current state come from videoInfo's author and attention flag,
        // not from the userId and attentionStatus arguments.
        if (videoInfo != null) {
            if (SettingPreference.isLoggedIn(mContext)) {
                requestAttention(videoInfo.getUser().getId(), videoInfo.getAttentionAuthor(), layout, followImageView, followTextView);
            } else {
                //去登陆
                ActivityHelper.startLoginActivity(mContext);
            }
        }
    }

    @Override
    public void onCenterPanelClick(LinearLayout praiseLayout, ImageView praiseImageView,
                                   TextView praiseTextView, HorizontalUserView horizontalUserView) {
        // Logged-out users are sent to login instead of liking.
        if (videoInfo != null) {
            if (SettingPreference.isLoggedIn(mContext)) {
                requestPraise(praiseLayout, praiseTextView, praiseImageView, horizontalUserView);
            } else {
                //去登陆
                ActivityHelper.startLoginActivity(mContext);
            }
        }
    }

    public void toShare() {
        if (videoInfo != null) {
            shareDialog.setForwardVisibility(View.GONE);
            // The type is parsed as an int, so non-numeric text throws. Each type rebuilds the
            // entity first. Each prepare method does nothing when logged out, so the previous
            // shareEntity, possibly null, decides whether the dialog opens.
            switch (Integer.parseInt(videoInfo.getType())) {
                // Type 1 is the only case that also passes the VideoInfo to the helper, and it
                // keeps the type the helper already holds.
                case 1:
                    prepareVideoShare(videoInfo);
                    if (shareEntity != null) {
                        shareDialog.share(shareEntity);
                        shareDialog.shareVideo(videoInfo);
                        shareDialog.show();
                    }
                    break;
                case 2:// 直播
                    prepareLiveShare(videoInfo);
                    if (shareEntity != null) {
                        shareEntity.type = 2;
                        shareDialog.share(shareEntity);
                        shareDialog.show();
                    }
                    break;
                case 3:// 视频
                    prepareVideoShare(videoInfo);
                    if (shareEntity != null) {
                        shareEntity.type = 3;
                        shareDialog.share(shareEntity);
                        shareDialog.show();
                    }
                    break;
                // prepareLiveNoticeShare also starts a copy request whose reply later rewrites
                // title and content of this same shareEntity.
                case 4:// 预告
                    prepareLiveNoticeShare(videoInfo);
                    if (shareEntity != null) {
                        shareEntity.type = SHARE_TYPE_LIVE_START;
                        shareDialog.share(shareEntity);
                        shareDialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * 准备视频分享数据
     */
    public void prepareVideoShare(VideoInfo video) {
        // Does nothing when logged out, leaving the previous shareEntity in place.
        if (SettingPreference.isLoggedIn(getContext())) {
            String nickName = video.getUser().getName();
            /* 分享变量 */
            shareEntity = new ShareEntity();
            // Links to the web video page by the post id; title and description fall back to the
            // slogan when the post has no description.
            shareEntity.contentUrl = ApiConfig.resth5Url
                    + "/video/videoDetail?videoId=" + video.getId();
            shareEntity.imgUrl = ApiConfig.dataUrl + video.getVideoPic();
            shareEntity.videoUrl = "";
            shareEntity.title = TextUtils.isEmpty(video.getDescription()) ? getString(R.string.live_slogan) : video.getDescription();
            shareEntity.content = nickName + getString(R.string.person_news_share_img_on_blive);
            shareEntity.description = TextUtils.isEmpty(video.getDescription()) ? getString(R.string.live_slogan) : video.getDescription();
        }
    }

    /**
     * 准备直播预告分享
     */
    public void prepareLiveNoticeShare(VideoInfo video) {
        // Builds a notice share linked by the notice id, then asks the server for share copy of
        // type 5 to refine the texts.
        if (SettingPreference.isLoggedIn(getContext())) {
            /* 分享变量 */
            shareEntity = new ShareEntity();
            shareEntity.contentUrl = ApiConfig.resth5Url
                    + "/live/shareLiveNotice?noticeId=" + video.getLiveNoticeId();
            shareEntity.imgUrl = ApiConfig.dataUrl + video.getVideoPic();
            shareEntity.videoUrl = "";
            shareEntity.title = TextUtils.isEmpty(video.getDescription()) ? getString(R.string.person_news_dont_forget_come) : video.getDescription();
            shareEntity.content = getString(R.string.person_news_advance_live, video.getUser().getName());
            shareEntity.description = TextUtils.isEmpty(video.getDescription()) ? getString(R.string.live_slogan) : video.getDescription();
            requestShareCopy(video, 5);
        }
    }

    /**
     * 准备直播分享
     *
     * @param video
     */
    public void prepareLiveShare(VideoInfo video) {
        // Live share links by roomId, filled from the post's notice id.
        if (SettingPreference.isLoggedIn(getContext())) {
            String nickName = video.getUser().getName();
            /* 分享变量 */
            shareEntity = new ShareEntity();
            shareEntity.contentUrl = ApiConfig.resth5Url
                    + "/live/shareLive?roomId="
                    + video.getLiveNoticeId();
            shareEntity.imgUrl = ApiConfig.dataUrl + video.getVideoPic();
            shareEntity.videoUrl = "";
            shareEntity.title = getString(R.string.person_news_live_no_end);
            shareEntity.content = nickName + getString(R.string.person_news_play_back);
            shareEntity.description = TextUtils.isEmpty(video.getDescription()) ? getString(R.string.live_slogan) : video.getDescription();
        }
    }

    /**
     * Fetches server-side share copy; errors are ignored, leaving the texts set by the prepare
     * method.
     */
    public void requestShareCopy(final VideoInfo video, final int shareType) {
        ApiClient2.getCopyList(shareType)
                .compose(bindLifecycle())
                .subscribe(result -> onShareCopyLoaded(video, shareType, result),
                        VideoDetailActivity::ignoreShareError);
    }

    /**
     * Uses the first copy item, replacing "{NickName}" with the author's name; the copy title goes
     * into content and the copy text into title.
     */
    final void onShareCopyLoaded(VideoInfo video, int shareType, BaseResult result) {
        if (result.isOk()) {
            List<ShareManageEntity.ResultNew> shareCopys = ((ShareManageEntity) result
                    .getResult()).copyList;
            ShareManageEntity.ResultNew copyItem = null;
            if (shareCopys != null && shareCopys.size() > 0) {
                copyItem = shareCopys.get(0);
            }
            if (copyItem != null) {
                String title = copyItem.shareTitle
                        .replace("{NickName}", video.getUser()
                                .getName());
                String content = copyItem.shareText.replace(
                        "{NickName}", video.getUser()
                                .getName());
                // Only types 4 and 5 are handled; any other shareType leaves shareEntity
                // unchanged.
                if (shareType == SHARE_TYPE_LIVE_START) {
                    shareEntity.content = title;
                    shareEntity.title = content;
                } else if (shareType == 5) {
                    shareEntity.content = title;
                    shareEntity.title = content;
                }
            } else {
                if (shareType == SHARE_TYPE_LIVE_START) {
                    shareEntity.content = getString(R.string.person_news_live_starded, video.getUser().getName());
                    shareEntity.title = getString(R.string.person_news_wait_onblive, video.getDescription());
                } else if (shareType == 5) {
                    shareEntity.content = getString(R.string.person_news_advance_live, video.getUser().getName());
                    shareEntity.title = getString(R.string.person_news_dont_forget_come);
                }
            }
        } else {
            if (shareType == SHARE_TYPE_LIVE_START) {
                shareEntity.content = getString(R.string.person_news_live_starded, video.getUser().getName());
                shareEntity.title = getString(R.string.person_news_wait_onblive, video.getDescription());
            } else if (shareType == 5) {
                shareEntity.content = getString(R.string.person_news_advance_live, video.getUser().getName());
                shareEntity.title = getString(R.string.person_news_dont_forget_come);
            }
        }
    }

    /**
     * Empty on purpose for the copy request; failures keep the texts from the prepare method.
     */
    static void ignoreShareError(Throwable t) {

    }

    /**
     * 动态请求分享
     * 直播
     */
    public void prepareActiveShare(PersonalActiveInfo activeInfo) {
        // Builds a live share from an activity entry; unlike the other prepare methods the
        // description is used without a slogan fallback.
        if (SettingPreference.isLoggedIn(getContext())) {
            /* 分享变量 */
            shareEntity = new ShareEntity();
            shareEntity.contentUrl = ApiConfig.resth5Url + "/live/shareLive?roomId="
                    + activeInfo.liveNoticeId;
            shareEntity.imgUrl = ApiConfig.dataUrl + activeInfo.videoPic;
            shareEntity.videoUrl = "";
            shareEntity.title = getString(R.string.person_news_live_no_end);
            shareEntity.content = activeInfo.user.name + getString(R.string.person_news_play_back);
            shareEntity.description = activeInfo.description;
        }
    }

    /**
     * Picks titles and enabled items for the post menu: the owner of a non-forwarded post gets
     * delete only, while the owner of a forward or any other user gets favorite and report.
     */
    @OnClick(R.id.video_detail_more_btn)
    public void moreBtnListener() {
        if (videoInfo != null && videoInfo != null) {
            // Index 0 toggles between favorite and cancel according to the post's current favorite
            // flag.
            if (videoInfo.isFavorite()) {
                menuTitles[0] = getString(R.string.person_home_cancel_collection);
            } else {
                menuTitles[0] = getString(R.string.person_home_collection);
            }
            // When logged out the enabled flags are not rewritten and keep whatever values were
            // set last.
            if (SettingPreference.isLoggedIn(this)) {
                UserInfoData userInfo = SettingPreference.getUserInfo(this);
                if (userInfo != null && TextUtils.equals(userInfo.getId(), videoInfo.getUser().getId())) {
                    if (videoInfo.isForward == 1) {
                        MENU_ENABLED[0] = true;
                        MENU_ENABLED[1] = true;
                        MENU_ENABLED[2] = false;
                    } else {
                        MENU_ENABLED[0] = false;
                        MENU_ENABLED[1] = false;
                        MENU_ENABLED[2] = true;
                    }
                } else {
                    MENU_ENABLED[0] = true;
                    MENU_ENABLED[1] = true;
                    MENU_ENABLED[2] = false;
                }
            }
            moreDialog.setItemsWithFlags(menuTitles, MENU_IDS, MENU_ENABLED);
            moreDialog.setOnItemClickListener(this::onMoreMenuItem);
            moreDialog.show();
        }
    }

    /**
     * Favorite toggles the current state, report opens ComplainActivity with the video id, and
     * delete removes the post; the dialog closes in every case.
     */
    final void onMoreMenuItem(int id) {
        switch (id) {
            case 4112:
                requestFavorite(!videoInfo.isFavorite());
                MobclickAgent.onEvent(mContext, "VideoDetailFavorite");
                break;
            case 4128:
                Bundle bundle = new Bundle();
                bundle.putString(VIDEO_ID_PARAM, videoInfo.getId());
                openActivity(ComplainActivity.class, bundle);
                break;
            case 4144:
                deleteVideo();
                break;
            default:
                break;
        }
        moreDialog.close();
    }

    /**
     * Toggles the face panel: when opening it hides the keyboard and expands the panel 100 ms
     * later through faceHideTask; when closing it sets the height to 0.
     */
    private void toHiddenOShowFace() {
        RelativeLayout.LayoutParams faceParamsShow = (RelativeLayout.LayoutParams) faceView
                .getLayoutParams();
        if (!faceShown) {
            inputMethodManager.hideSoftInputFromWindow(
                    commentEt.getWindowToken(), 0);
            faceHideTask.setFaceParams(faceParamsShow);
            mHandler.postDelayed(faceHideTask, 100);
        } else {
            faceParamsShow.height = 0;
            faceView.setLayoutParams(faceParamsShow);
        }
        // The flag flips at once even though the panel itself expands only when the delayed task
        // runs.
        faceShown = !faceShown;
    }

    private void hideFace() {
        // Collapses the panel to height 0 and clears faceShown.
        if (faceShown) {
            RelativeLayout.LayoutParams faceParams = (RelativeLayout.LayoutParams) faceView.getLayoutParams();
            faceParams.height = 0;
            faceView.setLayoutParams(faceParams);
            faceShown = false;
        }
    }

    /**
     * 视频收藏
     *
     * @param isCollect
     */
    private void requestFavorite(boolean isCollect) {
        // isCollect true adds the favorite and false removes it; without a loaded post nothing is
        // sent.
        if (videoInfo != null) {
            ApiClient.favoriteVideo(isCollect,
                    videoInfo.getId())
                    .compose(bindLifecycle())
                    .subscribe(result -> onFavoriteResult(isCollect, result),
                            this::onFavoriteError);
        }
    }

    final void onFavoriteResult(boolean isCollect, BaseResult result) {
        // Only an OK reply counts as success; otherwise the server message is shown.
        if (!result.isOk()) {
            showToast(result.msg);
            return;
        }
        Toast.makeText(
                this,
                isCollect == true ? getString(R.string.act_collect_success)
                        : getString(R.string.invite_delete_attention_success),
                Toast.LENGTH_SHORT).show();
        // Stored as 1 or 0 so the next menu shows the matching title in moreBtnListener.
        videoInfo.setFavorite(isCollect == true ? 1 : 0);
    }

    final void onFavoriteError(Throwable t) {
        showToast(t.getMessage());
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        // The blocking dialog opens before the request and both callbacks dismiss it.
        if (videoInfo != null) {
            deleteDialog.show();
            ApiClient2.deleteVideo(videoInfo.getId())
                    .compose(bindLifecycle())
                    .subscribe(this::onDeleteResult,
                            this::onDeleteError);
        }
    }

    /**
     * On success the global deleted flag is set, the post is returned with delete true, and 100 ms
     * later the live-end event is posted and the page closes.
     */
    final void onDeleteResult(BaseResult result) {
        deleteDialog.dismiss();
        if (result.isOk()) {
            Toast.makeText(this, R.string.act_delect_success,
                    Toast.LENGTH_SHORT).show();
            AppState.INSTANCE.videoDeleted = true;
            setResultVideo(true);
            new Handler().postDelayed(this::onLiveEnded, 100);
        } else {
            showToast(result.msg);
        }
    }

    /**
     * Posts the live-end event before finish, which in turn reports the post state to the source
     * page.
     */
    final void onLiveEnded() {
        ObservableBus.getInstance().post("is_live_end", true);
        finish();
    }

    /**
     * Shows the error and dismisses the dialog so the user can try again.
     */
    final void onDeleteError(Throwable t) {
        showToast(t.getMessage());
        deleteDialog.dismiss();
    }

    /**
     * Deletes a comment through ApiClient; the reply handler below does not look at the reply's
     * status.
     */
    private void requestDeleteComment(int location, String evalId) {
        ApiClient.postCommentAction(evalId)
                .compose(bindLifecycle())
                .subscribe(result -> onDeleteCommentResult(location, result),
                        this::onDeleteCommentError);
    }

    /**
     * Decrements the stored count when numeric; the first item is removed locally, any other
     * position reloads from the start.
     */
    final void onDeleteCommentResult(int location, BaseResult result) {
        showToastRes(R.string.live_delete_comment_success);
        if (CommonUtils.isNumeric(videoInfo.getEvaluationCount())) {
            int count = Integer
                    .parseInt(videoInfo.getEvaluationCount()) - 1;
            videoInfo.setEvaluationCount(count + "");
        }
        if (location == 0) { // 列表第一项
            commentAdapter.getList().remove(0);
            commentAdapter.notifyDataSetChanged();
        } else {
            // Example: deleting the comment at position 3 refreshes the whole list from cursor "0"
            // instead of removing that one item.
            loadCommentPage(true);
        }
        Message msg = new Message();
        msg.what = MSG_RESET_COMMENT;
        mHandler.sendMessage(msg);
    }

    final void onDeleteCommentError(Throwable t) {
        showToastRes(R.string.live_delete_comment_fail);
    }

    /**
     * Deletion used by the comment menu; only an OK reply updates the count and list, anything
     * else shows the failure toast.
     */
    private void deleteComment(final int location, final String evalId) {
        Map<String, String> map = new HashMap<>();
        map.put("evalId", evalId);
        ApiClient2.deleteEvaluation(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewBaseResult>() {

                    @Override
                    public void call(NewBaseResult result) {
                        if (result != null && result.isOk()) {
                            showToastRes(R.string.live_delete_comment_success);
                            if (CommonUtils.isNumeric(videoInfo.getEvaluationCount())) {
                                int count = Integer.parseInt(videoInfo.getEvaluationCount()) - 1;
                                videoInfo.setEvaluationCount(count + "");
                            }
                            // Same rule as onDeleteCommentResult: position 0 is removed in place,
                            // other positions reload the first page.
                            if (location == 0) { // 列表第一项
                                commentAdapter.getList().remove(0);
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                loadCommentPage(true);
                            }
                            Message msg = new Message();
                            msg.what = MSG_RESET_COMMENT;
                            mHandler.sendMessage(msg);
                        } else {
                            showToastRes(R.string.live_delete_comment_fail);
                        }
                    }
                }, this::onCommentDeleteFailure);
    }

    /**
     * Typed as Object so it fits the error slot of the subscribe; any failure shows the same
     * toast.
     */
    final void onCommentDeleteFailure(Object o) {
        showToastRes(R.string.live_delete_comment_fail);
    }

    /**
     * 评论
     */
    private void sendComment() {
        // Checks run in order: login, then non-blank text after trimming, then network; each
        // failure stops with its own message.
        if (!SettingPreference.isLoggedIn(mContext)) {
            ActivityHelper.startLoginActivity(mContext);
        } else {
            String comment = commentEt.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                showToastRes(R.string.live_fill_in_comment);
            } else {
                if (CommonUtils.checkNetWork(mContext)) {
                    // An empty replyToId means a top-level comment, which picks the posting toast
                    // and, later, the result toasts.
                    if (TextUtils.isEmpty(replyToId)) {
                        showToastRes(R.string.live_comment_ing);
                    } else {
                        showToastRes(R.string.live_comment_repy_ing);
                    }
                    ApiClient.postVideoComment(videoId,
                            replyToId, comment)
                            .compose(bindLifecycle())
                            .subscribe(this::onCommentSent,
                                    this::onCommentSendError);
                } else {
                    showToastRes(R.string.live_check_net_work);
                }
            }
        }
    }

    /**
     * On success the text box is cleared, the count rises by one when numeric, and the keyboard
     * and face panel are closed.
     */
    final void onCommentSent(BaseResult result) {
        if (result != null && result.isOk()) {
            commentEt.setText("");
            VideoCommentEntity commentItem = (VideoCommentEntity) result.getResult();
            // The creation time is set from the device clock, not taken from the server.
            commentItem.setCreateDate(String.valueOf(System.currentTimeMillis()));
            commentAdapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(replyToId)) {
                showToastRes(R.string.live_comment_finish);
            } else {
                showToastRes(R.string.live_comment_repy_finish);
            }
            if (CommonUtils
                    .isNumeric(videoInfo.getEvaluationCount())) {
                int count = Integer.parseInt(videoInfo
                        .getEvaluationCount()) + 1;
                videoInfo.setEvaluationCount(count + "");
            }
            hideFace();
            inputMethodManager
                    .hideSoftInputFromWindow(
                            commentEt.getWindowToken(), 0);
            commentFocused = false;
            faceShown = false;
        } else if (result != null && TextUtils.equals("315", result.code)) {
            showToast(result.getMessage());
        }
    }

    /**
     * An ApiException only shows its message for code "315"; other errors pick the comment or
     * reply failure text by replyToId.
     */
    final void onCommentSendError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            if (TextUtils.equals("315", exception.getCode())) {
                showToast(exception.getMessage());
            }
        } else if (TextUtils.isEmpty(replyToId)) {
            showToastRes(R.string.live_comment_fail);
        } else {
            showToastRes(R.string.live_comment_repy_fail);
        }
    }

    /**
     * Sends the text with pid and videoId through saveEvaluation; a good reply puts the new
     * comment at the top of the list and reports the change to the caller.
     */
    private void sendCommentNew() {
        if (!SettingPreference.isLoggedIn(mContext)) {
            ActivityHelper.startLoginActivity(mContext);
        } else {
            String comment = commentEt.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                showToastRes(R.string.live_fill_in_comment);
            } else {
                if (CommonUtils.checkNetWork(mContext)) {
                    if (TextUtils.isEmpty(replyToId)) {
                        showToastRes(R.string.live_comment_ing);
                    } else {
                        showToastRes(R.string.live_comment_repy_ing);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("content", comment);
                    // An empty pid posts a top-level comment; otherwise it replies to the stored
                    // creator id.
                    map.put("pid", replyToId);
                    map.put("videoId", videoId);
                    ApiClient2.saveEvaluation(map).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResult<VideoCommentNewEntity>>() {
                                @Override
                                public void call(BaseResult<VideoCommentNewEntity> result) {

                                    if (result.isOk() && result != null) {
                                        commentEt.setText("");
                                        // The first item of the returned list is the new comment;
                                        // it gets the device time as its creation date before
                                        // insertion.
                                        VideoCommentNewEntity.EvaluationListBean commentItem =
                                                result.getResult().getEvaluationList().get(0);
                                        commentItem.setCreateDate(System.currentTimeMillis());
                                        commentAdapter.addFirst(commentItem);
                                        commentAdapter.notifyDataSetChanged();
                                        if (TextUtils.isEmpty(replyToId)) {
                                            showToastRes(R.string.live_comment_finish);
                                        } else {
                                            showToastRes(R.string.live_comment_repy_finish);
                                        }
                                        if (CommonUtils
                                                .isNumeric(videoInfo.getEvaluationCount())) {
                                            int count = Integer.parseInt(videoInfo
                                                    .getEvaluationCount()) + 1;
                                            videoInfo.setEvaluationCount(count + "");

                                            // The result is set only when the count was numeric,
                                            // since it sits inside that check.
                                            notifyVideoChanged();

                                        }
                                        hideFace();
                                        inputMethodManager
                                                .hideSoftInputFromWindow(
                                                        commentEt.getWindowToken(), 0);
                                        commentFocused = false;
                                        // Both focus flags are cleared so the next reset does not
                                        // try to hide an already hidden keyboard.
                                        faceShown = false;
                                    } else if (result != null && TextUtils.equals("315", result.code)) {
                                        showToast(result.getMessage());
                                    } else {
                                        showToast(result.getMsg());
                                    }
                                }
                            }, this::onCommentSendFailure);
                } else {
                    showToastRes(R.string.live_check_net_work);
                }
            }
        }
    }

    /**
     * Same message rules as onCommentSendError, typed as Object to fit the subscribe error slot.
     */
    final void onCommentSendFailure(Object o) {
        if (o instanceof ApiException && TextUtils.equals("315", ((ApiException) o).getCode())) {
            ApiException exception = (ApiException) o;
            showToast(exception.getMessage());
        } else if (TextUtils.isEmpty(replyToId)) {
            showToastRes(R.string.live_comment_fail);
        } else {
            showToastRes(R.string.live_comment_repy_fail);
        }
    }


    /**
     * 关注
     *
     * @param fAuthor
     * @param isAttention
     * @param layout
     * @param followImageView
     * @param textView
     */
    private void requestAttention(String fAuthor, int isAttention,
                                  final LinearLayout layout, final ImageView followImageView,
                                  final TextView textView) {
        // Sends the current attention state; the reply's status then decides the button look and
        // is stored back on the post.
        Map<String, String> map = new HashMap<>();
        map.put("attentionId", fAuthor);
        // dataFrom is sent as an empty string.
        map.put("dataFrom", "");
        map.put("isAttention", isAttention + "");
        ApiClient2.payAttention(map)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        ObservableBus.getInstance().post("ref_mine_observable", true);
                        ObservableBus.getInstance().post("ref_star_observable", true);
                    }
                })
                .subscribe(new Action1<BaseResult<PayAttentionEntity>>() {
                    @Override
                    public void call(BaseResult<PayAttentionEntity> result) {
                        if (result.isOk() && result.getResult() != null) {
                            MobclickAgent.onEvent(mContext, "VideoDetailAttention");
                            followImageView.setVisibility(View.VISIBLE);
                            switch (result
                                    .getResult()
                                    .getAttentionStatus()) {
                                // Status 0 shows the follow button, 1 shows the grey followed
                                // state with a toast, and 2 shows the mutual-follow icon and color
                                // with a toast.
                                case 0:// 未关注
                                    layout.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
                                    textView.setTextColor(getResources()
                                            .getColor(R.color.colorPrimary));
                                    followImageView.setImageResource(R.mipmap.icon_fans_follow);
                                    textView.setText(R.string.myattention_attention);
                                    videoInfo
                                            .setAttentionAuthor(0);
                                    break;
                                case 1:// 已关注
                                    Toast.makeText(mContext, R.string.myattention_attentionsucces,
                                            Toast.LENGTH_SHORT).show();
                                    layout.setBackgroundResource(R.drawable.shape_stroke_cccccc);
                                    followImageView.setVisibility(View.GONE);
                                    textView.setTextColor(getResources()
                                            .getColor(R.color.cccccc));
                                    textView.setText(R.string.myattention_addattention);
                                    videoInfo
                                            .setAttentionAuthor(1);
                                    break;
                                case 2:// 互粉
                                    Toast.makeText(mContext, R.string.myattention_attentionsucces,
                                            Toast.LENGTH_SHORT).show();
                                    layout.setBackgroundResource(R.drawable.shape_stroke_b1d35e);
                                    followImageView
                                            .setImageResource(R.mipmap.icon_fans_each_other_2);
                                    textView.setTextColor(getResources()
                                            .getColor(R.color.color_B1D35E));
                                    textView.setText(R.string.myattention_attention);

                                    videoInfo
                                            .setAttentionAuthor(2);
                                    break;
                            }
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 点赞
     *
     * @param layout
     */
    private void requestPraise(final LinearLayout layout, TextView textView, ImageView imageView, HorizontalUserView horizontalUserView) {
        // Sends the current like state; the reply code in onPraiseResult tells whether the like
        // was toggled or already in the wanted state.
        ApiClient.praiseVideo(videoInfo.getId(), videoInfo.isPraise())
                .compose(bindLifecycle())
                .subscribe(result -> onPraiseResult(layout, horizontalUserView, textView, imageView, result),
                        throwable -> onPraiseError(layout, throwable));
    }

    /**
     * Code "200" toggles the like, "201" means already liked, "337" means not liked; each of these
     * reloads the liker avatars, and any other code shows the reply message.
     */
    final void onPraiseResult(LinearLayout layout, HorizontalUserView horizontalUserView, TextView textView, ImageView imageView, BaseResult result) {
        // Re-enables the praise layout before any branch, so the next tap works whatever the
        // reply.
        layout.setEnabled(true);
        if (TextUtils.equals(result.getCode(), "200")) {
            long count = Long.parseLong(videoInfo.getPraiseCount());
            if (videoInfo.isPraise()) {
                // Removing a like never goes below zero: a count of "1" becomes 0, and so does a
                // count of "0".
                count = count - 1;
                if (count < 1) {
                    count = 0;
                }
                horizontalUserView.setCountSize("down");
                if (count == 0) {
                    textView.setText("0");
                } else {
                    textView.setText(String.valueOf(count));
                }
                imageView.setImageResource(R.mipmap.love_default);
                videoInfo.setPraise(0);
            } else {
                count = count + 1;
                horizontalUserView.setCountSize("up");
                textView.setText(String.valueOf(count));
                imageView.setImageResource(R.mipmap.icon_viedo_liset_like_fen);
                videoInfo.setPraise(1);
            }
            // The new count is stored as a string and the changed post is set as the page result.
            videoInfo.setPraiseCount(count + "");

            notifyVideoChanged();
            horizontalUserView.loadPraiseUsers(this, videoInfo.getId());

        } else if (TextUtils.equals(result.getCode(), "201")) {
            Toast.makeText(mContext, R.string.act_had_praise_remind,
                    Toast.LENGTH_SHORT).show();
            videoInfo.setPraise(1);
            // A non-numeric count is replaced by 0 rather than parsed.
            int count = 0;
            if (CommonUtils.isNumeric(videoInfo.getPraiseCount())) {
                count = Integer.parseInt(videoInfo.getPraiseCount()) + 1;
            }
            videoInfo.setPraiseCount(count + "");
            horizontalUserView.loadPraiseUsers(this, videoInfo.getId());
        } else if (TextUtils.equals(result.getCode(), "337")) {
            Toast.makeText(mContext, R.string.act_have_not_praise_remind,
                    Toast.LENGTH_SHORT).show();
            videoInfo.setPraise(0);
            int count = 0;
            if (CommonUtils.isNumeric(videoInfo.getPraiseCount())) {
                count = Integer.parseInt(videoInfo.getPraiseCount()) - 1;
                // Example: a count of "0" would give -1 here and is clamped to 0.
                count = count >= 0 ? count : 0;
            }
            videoInfo.setPraiseCount(count + "");
            horizontalUserView.loadPraiseUsers(this, videoInfo.getId());
        } else {
            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * A network failure still re-enables the layout so the like can be retried.
     */
    final void onPraiseError(LinearLayout layout, Throwable t) {
        showToast(t.getMessage());
        layout.setEnabled(true);
    }

    /**
     * Called by lengthFilter when typed or pasted text would pass the limit.
     */
    @Override
    public void onInputRejected(CharSequence charSequence) {
        showToastRes(R.string.live_str_length_limit);
    }

    @Override
    public void onRemainingChanged(int i) {

    }

    /**
     * Inserts the smiley text for the key at the cursor; a key with no text acts as a backspace
     * and does nothing at the start of the text.
     */
    @Override
    public void onFaceSelected(String key) {
        int cursorPosition = commentEt.getSelectionStart();
        String smiley = ExpressionUtils.smileyIdToText.get(key);
        if (!TextUtils.isEmpty(smiley)) {
            commentEt.getText().insert(cursorPosition, smiley);
        } else if (cursorPosition > 0) {
            // Removes the single character just before the cursor.
            commentEt.getText().delete(cursorPosition - 1, cursorPosition);
        }
    }

    /**
     * Delayed runnable that expands the face panel by setting its height to WRAP_CONTENT; any mode
     * other than 256 does nothing.
     */
    class FaceHideTask implements Runnable {

        private static final int TASK_FACE_HIDE = 256;

        private int mode;
        private RelativeLayout.LayoutParams faceParams;

        public FaceHideTask(int mode) {
            this.mode = mode;
        }

        /**
         * Must be set before the task runs, since run() writes into these params.
         */
        public void setFaceParams(RelativeLayout.LayoutParams faceParams) {
            this.faceParams = faceParams;
        }

        @Override
        public void run() {
            switch (mode) {
                case TASK_FACE_HIDE:
                    // The null check guards runs after the views were released; the task is also
                    // removed from mHandler in finish.
                    if (faceView != null) {
                        faceParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        faceView.setLayoutParams(faceParams);
                    }
                    break;
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_RESET_COMMENT:
                    hideFace();
                    // The keyboard is hidden only when the box was marked focused, then the reply
                    // target and hint return to a plain comment.
                    if (commentFocused) {
                        commentFocused = false;
                        inputMethodManager.hideSoftInputFromWindow(commentEt.getWindowToken(), 0);
                    }
                    replyToId = "";
                    commentEt.setHint(getString(R.string.live_comment));
                    break;
            }
        }
    };

    /**
     * 通知来源页面更新该条视频数据
     */
    private void reportVideoState() {
        // Sends position, like and favorite flags as "1" or "0", and the like and comment counts
        // as strings; only the two known source pages get an event.
        if (videoInfo != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("position", String.valueOf(position));
            String liked;
            if (videoInfo.praise == 1) {
                liked = "1";
            } else {
                liked = "0";
            }
            map.put("isPraise", liked);
            map.put("isFavorite", String.valueOf(videoInfo.isFavorite() ? "1" : "0"));
            map.put("praiseNum", String.valueOf(videoInfo.getPraiseCount()));
            map.put("commentNum", String.valueOf(videoInfo.getEvaluationCount()));
            // Each source page has its own bus topic; any other fromPage value gets no event.
            if (TextUtils.equals(fromPage, FirstPageAttentionFragment.class.getName())) {
                ObservableBus.getInstance().post("ref_one_data_observable", map);
            }

            if (TextUtils.equals(fromPage, OtherFriendCircleActivity.class.getName())) {
                ObservableBus.getInstance().post("ref_ppa_one_data_observable", map);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player resumes before the analytics page timer starts.
        cacheMediaView.resume();
        MobclickAgent.onPageStart("视频详情页面");
        MobclickAgent.onResume(this);
    }

    /**
     * 结束activity
     */
    @Override
    public void finish() {
        // Removes any pending face task, closes the page, opens the main page when isBackHome is
        // set, and then reports the post state to the source page.
        if (mHandler != null) {
            mHandler.removeCallbacks(faceHideTask);
        }
        super.finish();

        if (isBackHome) {
            Intent homeIntent = new Intent().setClass(this, MainPageActivity.class);
            startActivity(homeIntent);
        }
        reportVideoState();
    }

    /**
     * The back key first closes an open share dialog; only when none was open does the page
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (shareDialog.dismissDialog()) {

        } else {
            finish();
        }
    }


    /**
     * An upward fling (negative velocityY) shrinks a big video; a downward fling grows a small one
     * only in MODE_ALT.
     */
    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        private int type;

        public FlingListener(int type) {
            this.type = type;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (flingEnabled) {
                if (videoSize == VideoSize.SIZE_BIG && velocityY < 0) {
                    videoSize = VideoSize.SIZE_SMALL;
                    animateVideoSize();
                } else if (videoSize == VideoSize.SIZE_SMALL && velocityY > 0 && type == MODE_ALT) {
                    videoSize = VideoSize.SIZE_BIG;
                    animateVideoSize();
                }
            }
            // Returns the default result, so the fling is not marked as consumed.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    /**
     * Only onTextChanged acts: any text turns the send button to the primary color, an empty box
     * turns it grey.
     */
    class CommentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                sendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                sendBtn.setTextColor(getResources().getColor(R.color.color_e0e0e0));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
