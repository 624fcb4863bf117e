/*
 * Shows the detail screen for one video: a player with a danmaku overlay sits above a refreshable
 * list, and the list holds a header row tagged "head", a center row filled by setCenterInfo, and
 * then comment rows. init reads the intent, sizes the player and prepares the danmaku view. data()
 * loads the current VideoInfo into the player and requests the first page of comments, and
 * onRefresh gets there through getVideoInfo. getCommentList fills mCommDataList, and the REF_DATA
 * handler message copies it into the adapter and turns short comments into danmaku. Scrolling the
 * header away from the top animates the player between a full-width square and a box whose height
 * is 9/16 of the screen width. The comment box, face panel and dialogs share mPid and the
 * visibility flags, which the CLOSE_SOFTINPUT message resets.
 */
package com.fenmenix.myvideo.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoDetailAdapter;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.HorizontalUserView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.SweetSheetDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.face.FaceGridView;
import com.fenmenix.myvideo.widget.label.EditInputFilter;
import com.fenmenix.myvideo.widget.listener.AnimListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

/**
 * 首页-视频详情页面
 */
public class VideoDetailActivity extends BaseActivity implements RefRecyclerView.OnRefreshListener, RefRecyclerView
        .OnLoadMoreListener, RefRecyclerView.OnRecyclerScrollListener, VideoDetailAdapter.OnVideoDetailListener, View
        .OnTouchListener, EditInputFilter.OnFullListener, FaceGridView.OnFaceGridViewItemClickListener {
    /**
     * Intent extra key for the video id, also used as the Bundle key when the report screen is
     * opened from the more menu.
     */
    public static final String COMM_ID = "videoId";
    /**
     * Message code for the delayed message that addDan schedules after its last danmaku group; it
     * equals 1005.
     */
    private static final int DAN_READD = 1001 + 4;
    /**
     * Gap of 2500 ms added after the last danmaku group's start time when addDan schedules
     * DAN_READD.
     */
    private static final int TIME = 1000 * 2 + 500;

    /**
     * Player for the video itself; its width is the value that setVideoLayoutSize and the resize
     * animation change.
     */
    @ViewInject(R.id.cacheMediaView)
    private CacheMediaView mCacheMediaView = null;

    @ViewInject(R.id.refRecyclerView)
    private RefRecyclerView mRefRecyclerView = null;

    @ViewInject(R.id.backBtn)
    private ImageView mbackBtn = null;

    /**
     * Comment input. Its filter caps it at 1000 characters, and its hint switches between reply
     * mode and plain comment mode.
     */
    @ViewInject(R.id.commentEt)
    private EditText mCommentEt = null;

    @ViewInject(R.id.sendBtn)
    private TextView mSendBtn = null;

    @ViewInject(R.id.faceBtn)
    private ImageView mFaceBtn = null;

    /**
     * Emoji panel, shown and hidden by changing its layout height between WRAP_CONTENT and 0
     * rather than by changing its visibility.
     */
    @ViewInject(R.id.faceView)
    private FaceGridView mFaceGridView = null;

    @ViewInject(R.id.videoDetailLayout)
    private RelativeLayout mVideoDetailLayout = null;

    /**
     * Overlay that shows scrolling danmaku built from comment text; its clock sets the start times
     * in addDan.
     */
    @ViewInject(R.id.danmakuSurfaceView)
    private DanmakuSurfaceView mDanmakuSurfaceView = null;

    /**
     * Container of the player; its width always stays at screen width, and only its height changes
     * between the two sizes.
     */
    @ViewInject(R.id.videoLayout)
    private RelativeLayout mVideoLayout = null;
    private SharedPreferences mSharedPreferences = null;
    private EditInputFilter mEditInputFilter = null;
    private VideoDetailAdapter mVideoDetailAdapter = null;
    /**
     * Comments loaded so far, newest first. Delete positions index into it, onLoadMore takes its
     * last id as the paging cursor, and the adapter's list is rebuilt as a copy of it.
     */
    private LinkedList<VideoCommentEntity> mCommDataList = null;
    private InputMethodManager mInputMethodManager = null;
    /**
     * Current header size. onScrolled flips it before calling changeSizeAnim, which reads it to
     * choose the target height.
     */
    private VideoDetailAdapter.HEAD_SIZE mNowSize = null;
    private SweetSheetDialog mSweetSheetDialog = null;
    private BottomDialog mBottomMoreDialog = null;
    /**
     * Dialog used only for deleting your own comment, kept apart from the more-menu dialog so the
     * two click listeners do not overwrite each other.
     */
    private BottomDialog mBottomDelDialog = null;
    /**
     * Header row found in the last scroll event, or null when child 0 is not the header; the
     * resize animation also changes this row's height.
     */
    private View firstItemView = null;
    private View centerItemView = null;
    private VideoInfo mVideoInfo = null;
    /**
     * Id used for server calls. It comes from the intent when no VideoInfo was passed, and it is
     * overwritten from mVideoInfo whenever one is present.
     */
    private String mVideoId = null;
    private ValueAnimator mValueAnimator = null;
    /**
     * Whether the player was playing before a resize started, so onAnimationEnd can resume it.
     */
    private boolean isNowVideoPlaying = false;
    private LoadingDialog mLoading = null;
    private DetailRunnable mHOSDetailRunnable = null;
    /**
     * Player sizes in pixels: bigWidth is the screen width, and smallWidth is 9/16 of it.
     */
    private int bigWidth, smallWidth;
    private BaseDanmakuParser mParser = null;
    /**
     * Time of the last danmaku group scheduled by addDan.
     */
    private long totleTime;


    /**
     * Paging direction flags passed to getVideoCommentList: COMM_NEW loads from the start after a
     * refresh, and COMM_OLD loads the page after startId.
     */
    public final int COMM_NEW = 0;
    public final int COMM_OLD = 1;
    /**
     * Handler message codes, 256 and 512, for rebuilding the comment list and for closing the
     * keyboard and face panel.
     */
    private final int REF_DATA = 1 << 8;
    private final int CLOSE_SOFTINPUT = 1 << 9;

    /**
     * Id of the comment creator being replied to. Empty means a new top-level comment, and it is
     * reset to empty by CLOSE_SOFTINPUT.
     */
    private String mPid = "";


    /**
     * Labels, ids and enabled flags of the three bottom-menu items, at matching indexes. They are
     * static and so shared by every instance, and each caller rewrites all three flags, and
     * moreBtnListener also rewrites the first label, before it shows a dialog.
     */
    private static String[] bottomStrs = {"收藏", "举报", "删除"};
    private static int[] bottomIds = {4096 + 16, 4096 + 32, 4096 + 48};
    private static boolean[] bottomCon = {true, true, false};

    private boolean isBackHome = false;//判断是否返回首页

    /**
     * True when the next comment result should replace mCommDataList, and false when it should be
     * appended for load-more.
     */
    private boolean isRef = true;//判断是刷新还是加载更多
    /**
     * True while the last comment request returned nothing or failed; REF_DATA adds danmaku only
     * when it is false.
     */
    private boolean mIsCommentNoNetData = true;
    /**
     * Paging cursor: the id of the oldest comment loaded so far, or empty after a refresh.
     */
    private String startId = "";
    /**
     * Mirrors the danmaku setting. Resize pause and resume touch the danmaku view only when it is
     * true.
     */
    private boolean isShowDan = true;

    private boolean mIsSoftInputVisable = false;
    private boolean mIsFaceGridVisable = false;

    /**
     * Set by the first touch on the comment box and never cleared, so only that first touch
     * collapses the face panel.
     */
    private boolean mFirstTouch = false;
    /**
     * Set by the login listener so the next data() call keeps a running video playing instead of
     * reloading its source.
     */
    private boolean notStopPlay = false;
    private boolean mIsDeleteComm = false;
    /**
     * Set by the login listener so the next scroll event is ignored for resizing, then cleared by
     * that event.
     */
    private boolean isToNotZoom = false;

    /**
     * 布局
     */
    @Override
    public int layoutID() {
        return R.layout.activity_video_detail_old;
    }

    /**
     * 初始化数据
     */
    @Override
    public void init() {
        // Prepares the progress dialog that delVideo shows during deletion. The steps below read
        // the intent, build the adapter and dialogs, and then wire the listeners.
        mLoading = LoadingDialog.getLoadingDialog(this, "删除中", false, false);
        mSharedPreferences = getSharedPreferences("user_setting", MODE_PRIVATE);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSweetSheetDialog = new SweetSheetDialog<>(this, mVideoDetailLayout);
        mVideoInfo = (VideoInfo) getIntent().getSerializableExtra("videoInfo");
        mVideoId = getIntent().getStringExtra(COMM_ID);
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
        mCommDataList = new LinkedList<>();
        mVideoDetailAdapter = new VideoDetailAdapter(this);
        mVideoDetailAdapter.setOnVideoDetailListener(this);
        bigWidth = Utils.getScreenWidth(this);
        // For a 1080 px screen this gives (int) 607.5, which is 607.
        smallWidth = (int) (Utils.getScreenWidth(this) * (9 / 16f));
        mRefRecyclerView.setAppbarLayoutVisibility(View.GONE);
        mRefRecyclerView.setRefLayoutEnable(false);
        mNowSize = VideoDetailAdapter.HEAD_SIZE.SIZE_BIG;
        mBottomMoreDialog = new BottomDialog(this);
        mBottomDelDialog = new BottomDialog(this);
        // Limits the comment text to 1000 characters and calls isFull when input goes past that
        // limit.
        mEditInputFilter = new EditInputFilter(1000, false);
        mEditInputFilter.setOnFullListener(this);
        mCommentEt.setFilters(new EditInputFilter[]{mEditInputFilter});
        mCommentEt.setOnClickListener(this);
        mCommentEt.setOnTouchListener(this);
        mFaceGridView.setOnFaceGridViewItemClickListener(this);
        mFaceGridView.buildPages();
        // Starts in the big size: a square as wide as the screen.
        setVideoLayoutSize(mNowSize);
        mCacheMediaView.setAutoPlay();
        mHOSDetailRunnable = new DetailRunnable(DetailRunnable.HOS);
        mRefRecyclerView.setOnLoadMoreLstener(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setOnScrollListener(this);
        mCacheMediaView.setOnClickListener(this);
        mDanmakuSurfaceView.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mFaceBtn.setOnClickListener(this);
        // With no VideoInfo in the intent, the id alone is used to fetch it, and with neither the
        // screen closes. With a VideoInfo, its id is taken and the refresh spinner is stopped
        // without a network call.
        mRefRecyclerView.startRefreshing(() -> {
            if (mVideoInfo == null) {
                if (TextUtils.isEmpty(mVideoId)) {
                    Toast.makeText(mActivity, "视频不存在", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    onRefresh();
                }
            } else {
                mVideoId = mVideoInfo.getId();
                mRefRecyclerView.resetLoadMoreState();
                mRefRecyclerView.stopRefreshDelayed();
            }
        });
        // Matches the overlay to the saved danmaku setting before any danmaku is added.
        if (SettingPreference.isDanShow(this)) {
            mDanmakuSurfaceView.show();
            isShowDan = true;
        } else {
            mDanmakuSurfaceView.hide();
            isShowDan = false;
        }
        if (mDanmakuSurfaceView != null) {
            mDanmakuSurfaceView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void complete() {

                }

                // The view starts drawing only once prepare has parsed the data given by
                // createDan.
                @Override
                public void prepared() {
                    mDanmakuSurfaceView.start();
                }
            });
        }
        // Prepares the overlay with a fixed danmaku string; later danmaku come from comments
        // through addDan.
        createDan();
    }

    /**
     * 数据处理
     */
    @Override
    public void data() {
        mbackBtn.setOnClickListener(this);
        mRefRecyclerView.setAdapter(mVideoDetailAdapter);
        // Runs only once mVideoInfo is set, whether from the intent or from getVideoInfo, and it
        // reloads player, header info and the first comment page.
        if (mVideoInfo != null) {
            mSweetSheetDialog.setVideoInfo(mVideoInfo);
            String mStartVideoPicUrl;
            // Uses the server's cover picture when there is one, and otherwise builds a cover URL
            // from the play key with a .jpg suffix.
            if (TextUtils.isEmpty(mVideoInfo.getVideoPic())) {
                mStartVideoPicUrl = NetConfig.VIDEO_URL + mVideoInfo.getPlayKey() + ".jpg";
            } else {
                mStartVideoPicUrl = NetConfig.WEL_PIC + mVideoInfo.getVideoPic();
            }
            // notStopPlay is set by the login listener so a re-fetch after login does not reload
            // and restart playback that is still running; the flag covers one fetch only.
            if (!notStopPlay || !mCacheMediaView.isPlaying()) {
                mCacheMediaView.setDataSource(NetConfig.VIDEO_URL + mVideoInfo.getPlayKey(), mStartVideoPicUrl, mVideoInfo.getId());
                mCacheMediaView.toAutoPlay();
            }
            // The flag covers a single data() call, so it is cleared whatever the branch above
            // did.
            notStopPlay = false;
            // The logo is shown only when isLogo equals "1"; empty, "0" and any other value hide
            // it.
            if (TextUtils.isEmpty(mVideoInfo.getIsLogo())) {
                mCacheMediaView.setLogoVisable(View.GONE);
            } else if (mVideoInfo.getIsLogo().equals("0")) {
                mCacheMediaView.setLogoVisable(View.GONE);
            } else if (mVideoInfo.getIsLogo().equals("1")) {
                mCacheMediaView.setLogoVisable(View.VISIBLE);
            } else {
                mCacheMediaView.setLogoVisable(View.GONE);
            }
            if (TextUtils.isEmpty(mVideoInfo.getIsLogo())) {
                mCacheMediaView.setLogoVisable(View.GONE);
            } else if (mVideoInfo.getIsLogo().equals("0")) {
                mCacheMediaView.setLogoVisable(View.GONE);
            } else if (mVideoInfo.getIsLogo().equals("1")) {
                mCacheMediaView.setLogoVisable(View.VISIBLE);
            } else {
                mCacheMediaView.setLogoVisable(View.GONE);
            }
            mVideoDetailAdapter.setCenterInfo(mVideoInfo, mNowSize);
            // Marks the request as a refresh so the comment list is replaced, not appended to.
            isRef = true;
            getCommentList(COMM_NEW);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the video or the danmaku overlay toggles playback and then runs into the
        // centerLayout case, so it also closes the keyboard and the face panel.
        switch (v.getId()) {
            case R.id.cacheMediaView://触屏点击事件
            case R.id.danmakuSurfaceView:
                mCacheMediaView.start0pause();
            case R.id.centerLayout:
                Message message = new Message();
                message.what = CLOSE_SOFTINPUT;
                mHandler.sendMessage(message);
                break;
            case R.id.backBtn://返回事件
                finish();
                break;
            case R.id.faceBtn://开启表情框
                toHiddenOShowFace();
                break;
            case R.id.sendBtn://发送评论（异步）
                sendComment();
                MobclickAgent.onEvent(mActivity, "videodetail_comment");
                break;
            // Clicking the comment box collapses the face panel and records the keyboard as open,
            // so CLOSE_SOFTINPUT will hide it later.
            case R.id.commentEt:
                hiddenFace();
                mIsSoftInputVisable = true;
                break;
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The id of the last, oldest comment becomes the cursor for COMM_OLD. With an empty list
        // the cursor keeps its value, which is empty after a refresh.
        if (mCommDataList.size() > 0) {
            VideoCommentEntity entity = mCommDataList.get(mCommDataList.size() - 1);
            if (entity == null)
                return;
            startId = entity.getId();
        }
        isRef = false;
        getCommentList(COMM_OLD);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // A refresh resets the cursor and reloads the video itself; getVideoInfo then calls
        // data(), which reloads comments from the start.
        isRef = true;
        startId = "";
        getVideoInfo();
    }

    /**
     * 滑动状态改变事件
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * 滑动事件
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //滑动超过一定范围执行大小换置动画
        firstItemView = mRefRecyclerView.getLayoutManager().getChildAt(0);
        // Only a first child tagged "head" drives resizing. At top 0 the header is fully shown and
        // the player grows; at any other offset it shrinks, and each change runs once per
        // transition because of the mNowSize checks.
        if (firstItemView != null) {
            RelativeLayout headLayout = (RelativeLayout) firstItemView.findViewById(R.id.headLayout);
            if (headLayout != null && headLayout.getTag() != null && TextUtils.equals(headLayout.getTag().toString(),
                    "head")) {
                // One scroll event right after a login refresh is skipped and the flag is cleared,
                // so the refetch cannot resize the player.
                if (!isToNotZoom) {
                    if (firstItemView.getTop() == 0) {
                        if (mNowSize == VideoDetailAdapter.HEAD_SIZE.SIZE_SMALL) {
                            mNowSize = VideoDetailAdapter.HEAD_SIZE.SIZE_BIG;
                            mCacheMediaView.setIsVisableSeekBar(true);
                            changeSizeAnim();
                        }
                    } else {
                        if (mNowSize == VideoDetailAdapter.HEAD_SIZE.SIZE_BIG) {
                            mNowSize = VideoDetailAdapter.HEAD_SIZE.SIZE_SMALL;
                            mCacheMediaView.setIsVisableSeekBar(false);
                            changeSizeAnim();
                        }
                    }
                } else
                    isToNotZoom = false;
            } else {
                // Forgets the row so the resize animation does not change the height of a row that
                // is not the header.
                firstItemView = null;
            }
        }
        // The second child, when tagged "center", gets this activity as its click listener on
        // every scroll event, so a tap on it closes the keyboard.
        centerItemView = mRefRecyclerView.getLayoutManager().getChildAt(1);
        if (centerItemView != null) {
            RelativeLayout centerLayout = (RelativeLayout) centerItemView.findViewById(R.id.centerLayout);
            if (centerLayout != null && centerLayout.getTag() != null && TextUtils.equals(centerLayout.getTag()
                    .toString(), "center")) {
                centerLayout.setOnClickListener(this);
            } else
                centerItemView = null;
        }
    }

    /**
     * 活动终止事件
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player when the screen is no longer visible; onPause and onDestroy call
        // release2 as well.
        mCacheMediaView.release2();
    }

    /**
     * 活动销毁事件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCacheMediaView.release2();
        // Clears and releases the danmaku view before the references are nulled, then stops
        // listening for login changes.
        mDanmakuSurfaceView.removeAllDanmakus();
        mDanmakuSurfaceView.release();
        System.gc();
        mDanmakuSurfaceView = null;
        mCacheMediaView = null;
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    /**
     * 活动暂停事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频详情页面");
        MobclickAgent.onPause(this);
        mCacheMediaView.release2();
    }

    /**
     * 触屏事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the comment box counts as the keyboard opening. Returning false lets the
        // EditText still handle the touch and show the keyboard.
        mIsSoftInputVisable = true;
        if (!mFirstTouch) {
            mFirstTouch = true;
            hiddenFace();
        }
        return false;
    }

    /*******************************回到Activity后的回调事件*******************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share sheet, which may have started another activity.
        mSweetSheetDialog.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the video by id. A non-null result replaces mVideoInfo and reruns data(); a null
     * result closes the screen; an error only stops the spinners and shows the message.
     */
    private void getVideoInfo() {
        if (TextUtils.isEmpty(mVideoId)) {
            mRefRecyclerView.stopRefreshDelayed();
            mRefRecyclerView.resetLoadMoreState();
        } else {
            ApiClient.findVideoById(mActivity, mVideoId)
                    .subscribe(videoEntity -> {
                        VideoInfo info = videoEntity.getResult();
                        if (info != null) {
                            mVideoInfo = info;
                            data();
                        } else {
                            mRefRecyclerView.stopRefreshDelayed();
                            mRefRecyclerView.resetLoadMoreState();
                            Toast.makeText(mActivity, "视频不存在", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }, error -> {
                        mRefRecyclerView.stopRefreshDelayed();
                        mRefRecyclerView.resetLoadMoreState();
                        showToast(error.getMessage());
                    }, () -> {
                    });
        }
    }

    /**
     * 设置view的大小
     */
    private void setVideoLayoutSize(VideoDetailAdapter.HEAD_SIZE size) {
        // The container always spans the screen width. Big mode sets its height to the screen
        // width, giving a square; small mode sets both its height and the player width to
        // smallWidth.
        ViewGroup.LayoutParams videoLayoutLP = mVideoLayout.getLayoutParams();
        ViewGroup.LayoutParams mediaViewLP = mCacheMediaView.getLayoutParams();
        videoLayoutLP.width = bigWidth;
        if (size == VideoDetailAdapter.HEAD_SIZE.SIZE_BIG) {
            mediaViewLP.width = bigWidth;
            videoLayoutLP.height = bigWidth;
        } else {
            mediaViewLP.width = smallWidth;
            videoLayoutLP.height = smallWidth;
        }
        mCacheMediaView.setLayoutParams(mediaViewLP);
        mVideoLayout.setLayoutParams(videoLayoutLP);
    }

    /**
     * 开启大小变化动画
     */
    private void changeSizeAnim() {
        // Playback and danmaku pause while the layout animates and are restored in onAnimationEnd;
        // the playing state is read before pause(), unless an earlier resize is still running.
        if (mValueAnimator == null || !mValueAnimator.isRunning())
            isNowVideoPlaying = mCacheMediaView.isPlaying();
        // Pauses playback and danmaku for the animation; onAnimationEnd resumes them.
        mCacheMediaView.pause();
        if (isShowDan)
            mDanmakuSurfaceView.pause();
        // Starts from the container's current height, so a resize that interrupts another one
        // continues from where that one stopped.
        int from = mVideoLayout.getHeight();
        int i = mNowSize == VideoDetailAdapter.HEAD_SIZE.SIZE_BIG ? bigWidth : smallWidth;
        // Listeners are removed before cancel so the old onAnimationEnd cannot resume playback or
        // scroll while the new animation runs.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.removeAllListeners();
            mValueAnimator.cancel();
        }
        // For a 1080 px screen, shrinking animates 1080 to 607 and growing animates 607 to 1080.
        mValueAnimator = ValueAnimator.ofInt(from, i);
        mValueAnimator.addUpdateListener(animation -> {
            // Each frame sets the container height and player width to the same value, and the
            // header row's height as well when one is known, so the list moves along with the
            // player.
            int currentValue = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams videoLayoutLP = mVideoLayout.getLayoutParams();
            ViewGroup.LayoutParams mediaViewLP = mCacheMediaView.getLayoutParams();
            videoLayoutLP.height = currentValue;
            mediaViewLP.width = currentValue;
            mVideoLayout.setLayoutParams(videoLayoutLP);
            mCacheMediaView.setLayoutParams(mediaViewLP);
            if (firstItemView != null) {
                ViewGroup.LayoutParams firstItemLP = firstItemView.getLayoutParams();
                firstItemLP.height = currentValue;
                firstItemView.setLayoutParams(firstItemLP);
            }
        });
        mValueAnimator.addListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After shrinking, the list is scrolled back to its origin.
                if (mNowSize == VideoDetailAdapter.HEAD_SIZE.SIZE_SMALL) {
                    mRefRecyclerView.scrollTo(0, 0);
                }
                if (isNowVideoPlaying) {
                    mCacheMediaView.start();
                }
                // Seeking to the current time resumes the danmaku view that changeSizeAnim paused.
                if (isShowDan)
                    mDanmakuSurfaceView.seekTo(mDanmakuSurfaceView.getCurrentTime());
            }
        });
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.setDuration(400);
        mValueAnimator.start();
    }

    /**
     * 获取评论（异步）
     */
    private void getCommentList(int flag) {
        // Takes the id from the loaded video when there is one, so comments always match the video
        // shown.
        if (mVideoInfo != null) {
            mVideoId = mVideoInfo.getId();
        }
        ApiClient.getVideoCommentList(mActivity, flag, startId, mVideoId)
                .subscribe(listEntity -> {
                    if (listEntity != null && listEntity.result != null) {
                        // A refresh drops the old comments; load-more keeps them and appends.
                        if (isRef) {
                            mCommDataList.clear();
                        }
                        if (listEntity.result.size() > 0) {
                            mIsCommentNoNetData = false;
                            mCommDataList.addAll(listEntity.result);
                            Message message = new Message();
                            message.what = REF_DATA;
                            // dispatchMessage runs handleMessage right away on this thread rather
                            // than queueing the message, so the adapter is rebuilt before the
                            // spinners stop.
                            mHandler.dispatchMessage(message);
                        } else {
                            // When the last comment was just deleted, the reload is empty, so no
                            // REF_DATA is dispatched; the adapter is cleared here instead.
                            if (mIsDeleteComm) {
                                mIsDeleteComm = false;
                                mVideoDetailAdapter.deleteAll();
                                mVideoDetailAdapter.notifyDataSetChanged();
                            }
                            mIsCommentNoNetData = true;
                        }
                    }
                    mRefRecyclerView.resetLoadMoreState();
                    mRefRecyclerView.stopRefreshDelayed();
                }, error -> {
                    mRefRecyclerView.resetLoadMoreState();
                    mRefRecyclerView.stopRefreshDelayed();
                    // A failed request counts as no data, so no danmaku are added.
                    mIsCommentNoNetData = true;
                    showToast(error.getMessage());
                });
    }

    /**
     * 创建弹幕
     */
    private void createDan() {
        if (mDanmakuSurfaceView != null) {
            // Fixed danmaku data in the format read by the Bili loader, used to prepare the
            // overlay before any comments are loaded.
            String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><i><chatserver>chat.bilibili.com</chatserver><chatid>2962351</chatid><mission>0</mission><maxlimit>1500</maxlimit><source>k-v</source><d p=\"-4,1,25,16777215,1422201001,0,D6673695,757075520\">23333333333333333333</d></i>";
            mParser = createParser(result);
            startDan();
        }
    }

    /**
     * 弹幕开始
     */
    private void startDan() {
        mDanmakuSurfaceView.prepare(mParser);
    }

    /**
     * 解析弹幕
     */
    private BaseDanmakuParser createParser(String string) {
        // Empty input gives a parser that returns an empty Danmakus. Other input is loaded by the
        // Bili loader, whose data source feeds a BiliDanmukuParser. A load error is only printed,
        // and the parser is still built from whatever the loader holds.
        BaseDanmakuParser parser;
        if (TextUtils.isEmpty(string)) {
            parser = new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        } else {
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
            try {
                assert loader != null;
                loader.loadString(string);
            } catch (IllegalDataException e) {
                e.printStackTrace();
            }
            parser = new BiliDanmukuParser();
            IDataSource<?> dataSource = loader.getDataSource();
            parser.load(dataSource);
        }
        return parser;
    }

    /**
     * 批量添加弹幕
     */
    private void addDan() {
        // Turns each comment in the adapter into a danmaku. Only non-empty comments of 30
        // characters or fewer after trimming are used, and dan_totle counts only those, so skipped
        // comments leave no gap. Every five accepted comments share one start time, and each group
        // starts 2500 ms after the one before, counted from the overlay's current time.
        int size = mVideoDetailAdapter.getList().size();
        int dan_totle = 0;
        long basetime = mDanmakuSurfaceView.getCurrentTime();
        totleTime = basetime;
        long thisTime = 0;
        for (int i = 0; i < size; i++) {
            VideoCommentEntity entity = mVideoDetailAdapter.getList().get(i);
            String content = entity.getContent();
            if (!TextUtils.isEmpty(content) && content.trim().length() <= 30) {
                // With basetime 10000 and 12 accepted comments, comments 0 to 4 start at 10000, 5
                // to 9 at 12500, and 10 to 11 at 15000.
                if (dan_totle % 5 == 0) {
                    thisTime = basetime + dan_totle / 5 * (1000 * 2 + 500);
                }
                addDanmaku(content.trim(), thisTime, dan_totle);
                dan_totle++;
            }
        }
        totleTime = thisTime;
        mHandler.removeMessages(DAN_READD);
        // Continuing that example, thisTime is 15000, so DAN_READD is sent after 15000 - 10000 +
        // 2500 = 7500 ms. Any earlier pending one is removed first, so only one is ever queued.
        mHandler.sendEmptyMessageDelayed(DAN_READD, thisTime - basetime + TIME);
    }

    /**
     * 添加弹幕
     */
    private void addDanmaku(String content, long time, int index) {
        // Builds one right-to-left scrolling danmaku at the given time; if the factory returns
        // null, nothing is added.
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null) {
            danmaku.text = content;
            danmaku.padding = 5;
            danmaku.priority = 1;
            danmaku.time = time;
            danmaku.isLive = true;
            // Text size grows with screen density: at density 3.0 it is 25 × 2.4 = 60.
            danmaku.textSize = 25 * (mParser.getDisplayer().getDensity() - 0.6f);
            // index % 5 cycles through five colors, so the five danmaku in one group each get a
            // different color.
            switch (index % 5) {
                case 0:
                    danmaku.textColor = 0xDCFFFA;
                    break;
                case 1:
                    danmaku.textColor = 0xFFFFFF;
                    break;
                case 2:
                    danmaku.textColor = 0xF7F8C2;
                    break;
                case 3:
                    danmaku.textColor = 0xE0EFD2;
                    break;
                case 4:
                    danmaku.textColor = 0xF8D6C2;
                    break;
                default:
                    danmaku.textColor = 0xFFFFFF;
                    break;
            }
            mDanmakuSurfaceView.addDanmaku(danmaku);
        }
    }

    /******************************************评论弹窗********************************************/
    /**
     * 删除评论
     */
    @Override
    public void deleteCommentListener(int position) {
        // position indexes mCommDataList. Nothing happens when the comment has no user or no one
        // is signed in; other people's comments and replies get a toast, and your own get a menu
        // whose only enabled item is delete.
        VideoCommentEntity entity = mCommDataList.get(position);
        UserInfoData userInfoData = SettingPreference.getUserInfoData(this);
        if (entity.getUser() == null || userInfoData == null)
            return;
        if (!TextUtils.equals(userInfoData.getId(), entity.getUser().getId())) {
            if (entity.getParent() != null) {
                showToast("请选择您自己的回复");
            } else
                showToast("请选择您自己的评论");
        } else {
            bottomCon[0] = false;
            bottomCon[1] = false;
            bottomCon[2] = true;
            mBottomDelDialog.setItemsWithFlags(bottomStrs, bottomIds, bottomCon);
            mBottomDelDialog.setOnItemClickListener(id -> {
                switch (id) {
                    // Reads the comment again at position when the item is tapped, so it takes
                    // whatever entry holds that index at the moment of the tap.
                    case 4096 + 48:
                        delComment(mCommDataList.get(position).getId());
                        break;
                }
                mBottomDelDialog.close();
            });
            mBottomDelDialog.show();
        }
    }

    /**
     * 回复评论
     */
    @Override
    public void replyListener(VideoCommentEntity entity) {
        if (entity != null) {
            // Stores the creator id of the comment being replied to, which sendComment sends as
            // the parent id. It opens the keyboard and collapses the face panel.
            mPid = entity.getCreatorId();
            mCommentEt.requestFocus();
            mInputMethodManager.showSoftInput(mCommentEt, 0);
            mIsSoftInputVisable = true;
            hiddenFace();
            String hint = entity.getUser().getName();
            // Names longer than 16 characters are cut to their first 16 followed by an ellipsis; a
            // 20-character name keeps 16.
            if (hint.length() > 16)
                hint = hint.substring(0, 16) + "…";
            // Clears any draft so the reply starts empty, and the hint shows who is being
            // answered.
            mCommentEt.setText("");
            mCommentEt.setHint("回复 " + hint);
        }
    }

    /**
     * 关闭软键盘
     */
    @Override
    public void closeSoftInput() {
        // Goes through the handler so the keyboard, face panel, reply target and hint are reset in
        // one place.
        Message message = new Message();
        message.what = CLOSE_SOFTINPUT;
        mHandler.sendMessage(message);
    }

    /**
     * 点击评论头像跳转个人主页
     */
    @Override
    public void detailPhotoClick(String id) {
        Intent intent = new Intent();
        intent.setClass(this, PersonalHomePageActivity.class);
        intent.putExtra("userId", id);
        startActivity(intent);
    }

    /*******************************************简介事件**********************************************/
    /**
     * 关注用户
     */
    @Override
    public void toAttention(String id, int status, ImageView imageView) {
        // Uses the loaded video's author id and current follow state rather than the id and status
        // it was passed. Signed-out users are sent to login.
        if (mVideoInfo != null) {
            if (SettingPreference.isLogin(mActivity))
                attention(mVideoInfo.getUser().getId(), mVideoInfo.getAttentionAuthor(), imageView);
            else
                LoginUtils.openLoginActivity(mActivity);
        }
    }

    /**
     * 点赞
     */
    @Override
    public void toPraiseVideo(ImageView bg, ImageView iv, HorizontalUserView userView) {
        // Liking needs a signed-in user; otherwise the login screen opens.
        if (mVideoInfo != null) {
            if (SettingPreference.isLogin(mActivity)) {
                praiseVideo(bg, iv, userView);
            } else
                LoginUtils.openLoginActivity(mActivity);
        }
    }

    /**
     * 分享视频
     */
    @Override
    public void toShare() {
        if (mVideoInfo != null && mSweetSheetDialog != null) {
            mSweetSheetDialog.show();
        }
    }

    /**
     * 调用弹出菜单
     */
    @Override
    public void moreBtnListener(boolean b) {
        // Returns when no video is loaded.
        if (mVideoInfo == null || mVideoInfo == null)
            return;
        // The first menu label follows the current favorite state, so the same item either
        // favorites or unfavorites.
        if (mVideoInfo.isFavorite()) {
            bottomStrs[0] = "取消收藏";
        } else
            bottomStrs[0] = "收藏";
        // When signed out, favorite and report are offered as for other users' videos.
        if (SettingPreference.isLogin(this)) {
            UserInfoData userInfoData = SettingPreference.getUserInfoData(this);
            if (TextUtils.equals(userInfoData.getId(), mVideoInfo.getUser().getId())) {
                if (mVideoInfo.isForward == 1) {
                    bottomCon[0] = true;
                    bottomCon[1] = true;
                    bottomCon[2] = false;
                } else {
                    bottomCon[0] = false;
                    bottomCon[1] = false;
                    bottomCon[2] = true;
                }
            } else {
                bottomCon[0] = true;
                bottomCon[1] = true;
                bottomCon[2] = false;
            }
        } else {
            bottomCon[0] = true;
            bottomCon[1] = true;
            bottomCon[2] = false;
        }
        mBottomMoreDialog.setItemsWithFlags(bottomStrs, bottomIds, bottomCon);
        mBottomMoreDialog.setOnItemClickListener(id -> {
            switch (id) {
                case 4096 + 16:
                    // Sends the opposite of the current favorite state, so each tap toggles it.
                    toFavoriteVideo(!mVideoInfo.isFavorite());
                    break;
                case 4096 + 32:
                    Bundle bundle = new Bundle();
                    bundle.putString(COMM_ID, mVideoInfo.getId());
                    openActivity(ComplainActivity.class, bundle);
                    break;
                case 4096 + 48:
                    delVideo();
                    break;
            }
            mBottomMoreDialog.close();
        });
        mBottomMoreDialog.show();
    }

    /**
     * 受到弹幕开关通知改变弹幕显示状态
     */
    @Override
    public void switchDan() {
        // Reads the setting again, so the overlay and the isShowDan flag follow the latest value.
        if (SettingPreference.isDanShow(this)) {
            mDanmakuSurfaceView.show();
            isShowDan = true;
        } else {
            mDanmakuSurfaceView.hide();
            isShowDan = false;
        }
    }

    /**
     * 切换表情框显示/隐藏
     */
    private void toHiddenOShowFace() {
        // Shows or hides the face panel by its height. Showing hides the keyboard first and sets
        // the height to WRAP_CONTENT 100 ms later through DetailRunnable; hiding sets the height
        // to 0 right away. The visibility flag is flipped each time.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFaceGridView.getLayoutParams();
        //显示
        if (!mIsFaceGridVisable) {
            mInputMethodManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
            mHOSDetailRunnable.setLayoutParams(lp);
            mHandler.postDelayed(mHOSDetailRunnable, 100);
        } else {//隐藏
            lp.height = 0;
            mFaceGridView.setLayoutParams(lp);
        }
        mIsFaceGridVisable = !mIsFaceGridVisable ? true : false;
    }

    /**
     * 隐藏表情框
     */
    private void hiddenFace() {
        // Collapses the panel when it is marked visible, but leaves mIsFaceGridVisable unchanged;
        // sendComment clears that flag itself.
        if (mIsFaceGridVisable) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFaceGridView.getLayoutParams();
            lp.height = 0;
            mFaceGridView.setLayoutParams(lp);
        }
    }

    /**
     * 收藏视频(异步)
     */
    private void toFavoriteVideo(boolean isFav) {
        if (mVideoInfo != null) {
            ApiClient.toFavoriteVideo(this, isFav, mVideoInfo.getId())
                    .subscribe(baseEntity -> {
                        // Only code "200" updates the local favorite flag, which moreBtnListener
                        // reads for the menu label and the next toggle.
                        if (baseEntity.getCode().equals("200")) {
                            Toast.makeText(this, isFav ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                            mVideoInfo.setFavorite(isFav);
                        }
                    }, error -> showToast(error.getMessage()));
        }
    }

    /**
     * 删除视频(异步)
     */
    private void delVideo() {
        if (mVideoInfo != null) {
            mLoading.show();
            ApiClient.delVideo(this, mVideoInfo.getId())
                    .subscribe(baseEntity -> {
                        // On success, sets a flag on the shared ListHolder and closes the screen
                        // 100 ms later. The progress dialog is dismissed on every outcome.
                        if (baseEntity.getCode().equals("200")) {
                            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                            ListHolder.INSTANCE.isVideoDel = true;
                            mLoading.dismiss();
                            new Handler().postDelayed(() -> finish(), 100);
                        } else {
                            mLoading.dismiss();
                        }
                    }, error -> {
                        showToast(error.getMessage());
                        mLoading.dismiss();
                    });
        }
    }

    /**
     * 删除评论(异步)
     */
    private void delComment(String id) {
        ApiClient.delComment(this, id).subscribe(entity -> {
            // mIsDeleteComm lets an empty reload clear the adapter. The list is reloaded from the
            // start, and the keyboard and reply state are reset.
            if (entity.isOk()) {
                mIsDeleteComm = true;
                showToast("删除评论成功");
                isRef = true;
                getCommentList(COMM_NEW);
                Message message = new Message();
                message.what = CLOSE_SOFTINPUT;
                mHandler.sendMessage(message);
            } else
                showToast("删除评论失败");
        }, error -> showToast("删除评论失败"));
    }

    /**
     * 发送评论（异步）
     */
    private void sendComment() {
        // Checks run in order: signed in, non-empty trimmed text, network. An empty mPid sends a
        // new comment; a non-empty one sends a reply to that comment's creator.
        if (!SettingPreference.isLogin(mActivity))
            LoginUtils.openLoginActivity(mActivity);
        else {
            String comment = mCommentEt.getText().toString().trim();
            if (TextUtils.isEmpty(comment))
                showToast("请输入您的评论");
            else if (!Utils.checkNetWork(mActivity))
                showToast("请检查您的网络");
            else {//发送评论
                if (TextUtils.isEmpty(mPid))
                    showToast("评论中…");
                else
                    showToast("回复中…");
                ApiClient.sendVideoComment(mActivity, mVideoId, mPid, comment)
                        .subscribe(videoCommentResultEntity -> {
                            if (videoCommentResultEntity != null && videoCommentResultEntity.isOk()) {
                                mCommentEt.setText("");
                                // The returned comment goes to the front of the list, matching the
                                // newest-first order, and the adapter's list is rebuilt from
                                // mCommDataList.
                                mCommDataList.add(0, videoCommentResultEntity.getResult());
                                mVideoDetailAdapter.getList().clear();
                                mVideoDetailAdapter.getList().addAll(mCommDataList);
                                mVideoDetailAdapter.notifyDataSetChanged();
                                if (TextUtils.isEmpty(mPid))
                                    showToast("评论完成");
                                else
                                    showToast("回复完成");
                                // The count is raised only when it is numeric: "12" becomes "13".
                                // The header and any listeners on "ref_center_videoinfo" then get
                                // the updated info.
                                if (Utils.isNumber(mVideoInfo.getEvaluationCount())) {
                                    int nums = Integer.parseInt(mVideoInfo.getEvaluationCount());
                                    nums = nums + 1;
                                    mVideoInfo.setEvaluationCount(nums + "");
                                    mVideoDetailAdapter.setCenterInfo(mVideoInfo, mNowSize);
                                    RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                                }
                                hiddenFace();
                                mInputMethodManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
                                mIsSoftInputVisable = false;
                                mIsFaceGridVisable = false;
                            } else if (videoCommentResultEntity != null && TextUtils.equals("315",
                                    videoCommentResultEntity.code)) {
                                showToast(videoCommentResultEntity.getMessage());
                            }
                        }, error -> {
                            if (TextUtils.isEmpty(mPid))
                                showToast("评论失败");
                            else
                                showToast("回复失败");
                        });
            }
        }
    }

    /**
     * 关注用户（异步）
     */
    private void attention(String attentId, int status, ImageView imageView) {
        // status is the current follow state sent as isAttention. Result "1" means now following
        // and "2" means mutual following; any other result, when status was 1 or 2, means the user
        // has unfollowed. Each "200" reply is also posted on "ref_center_videoinfo".
        Map<String, String> params = new HashMap<>();
        params.put("attentionId", attentId);
        params.put("dataFrom", "");
        params.put("isAttention", "" + status);
        ApiClient.optionAttention(mActivity, params, NetConfig.Find.ADD_ATTENTION)
                .subscribe(entity -> {
                    if (entity.getCode().equals("200")) {
                        if (entity.getResult().equals("1")) {
                            Toast.makeText(mActivity, "关注成功", Toast.LENGTH_SHORT).show();
                            imageView.setImageResource(R.mipmap.attention);
                            mVideoInfo.setAttentionAuthor(1);
                            SettingPreference.setAttentionCount(mActivity, true);
                        } else if (entity.getResult().equals("2")) {
                            Toast.makeText(mActivity, "关注成功", Toast.LENGTH_SHORT).show();
                            imageView.setImageResource(R.mipmap.follow_mutual);
                            mVideoInfo.setAttentionAuthor(2);
                            SettingPreference.setAttentionCount(mActivity, true);
                        } else if (status == 1 || status == 2) {
                            mVideoInfo.setAttentionAuthor(0);
                            imageView.setImageResource(R.mipmap.unattention);
                            SettingPreference.setAttentionCount(mActivity, false);
                        }
                        RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                    }
                }, error -> showToast(error.getMessage()));
    }

    /**
     * 赞视频(异步)
     */
    private void praiseVideo(ImageView likeBgIv, ImageView likeIv, HorizontalUserView userView) {
        // Sends the current like state, so the server toggles it. Code "200" flips the state
        // locally, and unliking never takes the count below 0: "1" and "0" both become "0". Code
        // "201" means already liked, so the state is set to liked and the count goes up by one.
        // Code "337" means not liked, so the state is set to unliked and the count goes down, but
        // not below 0.
        ApiClient.requestPraise(mActivity, mVideoInfo.getId(), mVideoInfo.isPraise())
                .subscribe(baseEntity -> {
                    if (TextUtils.equals(baseEntity.getCode(), "200")) {
                        long attentNum = Long.parseLong(mVideoInfo.getPraiseCount());
                        boolean isLike;
                        if (mVideoInfo.isPraise()) {
                            isLike = false;
                            if (attentNum - 1 < 1)
                                attentNum = 0;
                            else
                                attentNum -= 1;
                            userView.setCountSize("down");
                            likeBgIv.setImageResource(R.mipmap.iv_unlike_bg);
                            likeIv.setImageResource(R.mipmap.iv_white_heart);
                        } else {
                            isLike = true;
                            attentNum += 1;
                            userView.setCountSize("up");
                            likeBgIv.setImageResource(R.mipmap.iv_like_bg);
                            likeIv.setImageResource(R.mipmap.iv_red_heart);
                        }
                        mVideoInfo.setPraise(isLike);
                        mVideoInfo.setPraiseCount(attentNum + "");
                        userView.loadPraiseUsers(this, mVideoInfo.getId());
                        RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                    } else if (TextUtils.equals(baseEntity.getCode(), "201")) {
                        Toast.makeText(mActivity, "视频已经赞过", Toast.LENGTH_SHORT).show();
                        mVideoInfo.setPraise(true);
                        int num = 0;
                        if (Utils.isNumber(mVideoInfo.getPraiseCount())) {
                            num = Integer.parseInt(mVideoInfo.getPraiseCount()) + 1;
                        }
                        mVideoInfo.setPraiseCount(num + "");
                        userView.loadPraiseUsers(this, mVideoInfo.getId());
                        RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                    } else if (TextUtils.equals(baseEntity.getCode(), "337")) {
                        Toast.makeText(mActivity, "您还未赞过本视频", Toast.LENGTH_SHORT).show();
                        mVideoInfo.setPraise(false);
                        int num = 0;
                        if (Utils.isNumber(mVideoInfo.getPraiseCount())) {
                            num = Integer.parseInt(mVideoInfo.getPraiseCount()) - 1;
                            if (num < 0)
                                num = 0;
                        }
                        mVideoInfo.setPraiseCount(num + "");
                        userView.loadPraiseUsers(this, mVideoInfo.getId());
                        RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                    } else {
                        Toast.makeText(mActivity, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, error -> showToast(error.getMessage()));
    }

    /**
     * 检测到输入的字符数
     */
    @Override
    public void surplusLength(int charLength) {
    }

    /**
     * 检测到输入的字符已满
     */
    @Override
    public void isFull(CharSequence source) {
        // Matches the 1000-character limit given to EditInputFilter in init.
        showToast("您输入的字符不能超过1000个");
    }

    /**
     * 表情点击
     */
    @Override
    public void onFaceItemClick(String faceName) {
        // A face name with a text mapping inserts that text at the cursor. A name without one
        // deletes the character before the cursor, and only when the cursor is not at the start.
        int insertPos = mCommentEt.getSelectionStart();
        String faceStr = ExpressionUtils.smileyIdToText.get(faceName);
        if (!TextUtils.isEmpty(faceStr)) {
            mCommentEt.getText().insert(insertPos, faceStr);
        } else if (insertPos > 0)
            mCommentEt.getText().delete(insertPos - 1, insertPos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("视频详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void finish() {
        // Removes a pending face-panel expansion so it cannot run after the screen closes.
        if (mHandler != null)
            mHandler.removeCallbacks(mHOSDetailRunnable);
        super.finish();
        // Screens opened with isBackHome return to the main page after this one closes.
        if (isBackHome) {
            startActivity(new Intent().setClass(this, MainPageActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen only when the share sheet's isNeedDismiss returns false.
        if (!mSweetSheetDialog.isNeedDismiss())
            finish();
    }

    /******************************************消息handler******************************************/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Replaces the adapter's rows with a copy of mCommDataList and, when the last
                // request returned comments, adds danmaku for them.
                case REF_DATA:
                    mVideoDetailAdapter.deleteAll();
                    mVideoDetailAdapter.getList().addAll(mCommDataList);
                    mVideoDetailAdapter.notifyDataSetChanged();
                    if (!mIsCommentNoNetData)
                        addDan();
                    break;
                case CLOSE_SOFTINPUT:
                    // Collapses the face panel, hides the keyboard only if it is marked open, and
                    // leaves reply mode, so the next send is a top-level comment.
                    hiddenFace();
                    if (mIsSoftInputVisable) {
                        mIsSoftInputVisable = false;
                        mInputMethodManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
                    }
                    mPid = "";
                    mCommentEt.setHint("评论");
                    break;
            }
        }
    };

    /***********************************************线程*********************************************/
    class DetailRunnable implements Runnable {
        /**
         * Only HOS is handled: it expands the face panel to its content height. setLayoutParams
         * must be called before the runnable is posted, as toHiddenOShowFace does.
         */
        private static final int HOS = 256;
        private RelativeLayout.LayoutParams mLayoutParams;
        private int mWhich;

        public DetailRunnable(int which) {
            mWhich = which;
        }

        public void setLayoutParams(RelativeLayout.LayoutParams lp) {
            mLayoutParams = lp;
        }

        @Override
        public void run() {
            switch (mWhich) {
                case HOS:
                    // Skips the change when the panel view reference is null.
                    if (mFaceGridView != null) {
                        mLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        mFaceGridView.setLayoutParams(mLayoutParams);
                    }
                    break;
            }
        }
    }

    /*******************************************设置监听***********************************************/
    /**
     * Shared Preference 监听器
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences, key) -> {
        // Reacts only to the login flag or the stored user info changing, and only when the user
        // is now signed in. It refetches the video so per-user state such as likes and follows
        // updates, keeps playback running, and ignores the next scroll for resizing.
        if (TextUtils.equals(key, "user_setting_login_flag") || TextUtils.equals(key, "user_setting_userinfo")) {
            if (SettingPreference.isLogin(this)) {
                isRef = true;
                notStopPlay = true;
                isToNotZoom = true;
                getVideoInfo();
            }
        }
    };
}
