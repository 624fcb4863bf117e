/*
 * Shows one video at the top of the screen with a paged list below it. init reads the ids from the
 * intent and calls onRefresh, which starts both getVideoInfo and getVideoDataList. When the video
 * arrives, data() binds it to the player, the share sheet and the adapter. Scrolling the list
 * shrinks or grows the player through onScrolled and changeSizeAnim. The adapter's callbacks run
 * follow, praise, share, menu and follow-all actions as network calls that update mVideoInfo in
 * place and post it on RxBus, and a preference listener fetches the video again after login.
 */
package com.fenmenix.myvideo.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.ShowVideoDetailAdapter;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.HorizontalUserView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.SweetSheetDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.listener.AnimListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own refresh, load-more, scroll and adapter-callback listener, so all of those
 * events reach this one instance and share the fields below.
 */
public class ShowVideoDetailActivity extends BaseActivity implements
        RefRecyclerView.OnRefreshListener, RefRecyclerView.OnLoadMoreListener,
        RefRecyclerView.OnRecyclerScrollListener, ShowVideoDetailAdapter.OnShowDetailListener {


    /**
     * These views are bound from the layout through the ViewInject annotation, and init
     * dereferences them directly, so that binding must happen before init runs.
     */
    @ViewInject(R.id.videoLayout)
    private RelativeLayout mVideoLayout;
    @ViewInject(R.id.showDetailLayout)
    private RelativeLayout mShowDetailLayout;
    @ViewInject(R.id.backBtn)
    private ImageView mBackBtn;
    @ViewInject(R.id.refRecyclerView)
    private RefRecyclerView mRefRecyclerView;
    @ViewInject(R.id.cacheMediaView)
    private CacheMediaView mCacheMediaView;
    /**
     * Paging cursor sent as "timestamp". It is "0" for the first page, and onLoadMore sets it to
     * the createDate of the last loaded item.
     */
    private String mTimestamp = "0";//种子
    /**
     * Page size sent as "count", so each list request asks for 30 items.
     */
    private int MAX_SIZE = 30;
    private VideoInfo mVideoInfo;
    private ShowVideoDetailAdapter mShowVideoDetailAdapter;
    /**
     * Current head state. onScrolled compares it with the first row's position so that the resize
     * animation starts only when the state changes, not on every scroll event.
     */
    private ShowVideoDetailAdapter.HEAD_SIZE mNowSize;
    /**
     * bigWidth is the screen width and smallWidth is 9/16 of it. For example, 1080 px gives 607,
     * because the int cast truncates 607.5. These values serve as the player's height and width in
     * the big and small states.
     */
    private int bigWidth, smallWidth;
    /**
     * The rows at child positions 0 and 1 of the layout manager from the last scroll event. Each
     * is null when the child there is not the head or center row. The animator resizes
     * firstItemView together with the player.
     */
    private View firstItemView, centerItemView;
    /**
     * Only one resize runs at a time, because changeSizeAnim cancels a running animator before it
     * starts the next.
     */
    private ValueAnimator mValueAnimator;
    private SharedPreferences mSharedPreferences;
    /**
     * Label, action id and flag for each menu entry, kept in parallel arrays that share indexes.
     * The arrays are static, so moreBtnListener rewrites them in place for every instance of this
     * activity.
     */
    private static String[] bottomStrs = new String[]{"收藏", "举报", "删除"};
    /**
     * The click listener in moreBtnListener switches on these same three values, so the ids here
     * and the case labels must stay in step.
     */
    private static int[] bottomIds = new int[]{4112, 4128, 4144};
    /**
     * Start with flags on for the first two entries and off for the third. moreBtnListener sets
     * them again each time the menu opens.
     */
    private static boolean[] bottomCon = new boolean[]{true, true, false};
    private BottomDialog mBottomMoreDialog;
    private String mVideoId;
    private String mRefVideoId;
    private String mTitle;
    private String mContent;
    private String mUserIds;
    /**
     * True for a refresh and false for a load-more. getVideoDataList reads it when the response
     * arrives to decide whether to clear the adapter first.
     */
    private boolean isRef;
    private int mUserIdsNum;
    private SweetSheetDialog mSweetSheetDialog;
    //登录状态变化后刷新时为true，此时不重新设置播放源
    private boolean notStopPlay = false;

    @Override
    public int layoutID() {
        return R.layout.activity_show_detail;
    }

    @Override
    public void init() {
        // The listener is registered here and removed in onDestroy. It reacts only to the
        // login-flag and user-info keys.
        mSharedPreferences = getSharedPreferences("user_setting", MODE_PRIVATE);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        mSweetSheetDialog = new SweetSheetDialog(this, mShowDetailLayout);
        mShowVideoDetailAdapter = new ShowVideoDetailAdapter(this);
        mCacheMediaView.setOnClickListener(this);
        bigWidth = Utils.getScreenWidth(this);
        // Example: on a 1080 px screen, smallWidth is (int)(1080 * 9 / 16) = 607.
        smallWidth = (int) (Utils.getScreenWidth(this) * 9.0f / 16.0f);
        // Starts in the big state, so the container is a square of screen width before any scroll.
        mNowSize = ShowVideoDetailAdapter.HEAD_SIZE.SIZE_BIG;
        setVideoLayoutSize(mNowSize);
        mCacheMediaView.setAutoPlay();
        mBottomMoreDialog = new BottomDialog(this);
        if (getIntent() != null) {
            // The video and list requests take their ids only from these extras. userIds is used
            // later by allSubscribe.
            mVideoId = getIntent().getStringExtra("videoId");
            mRefVideoId = getIntent().getStringExtra("refVideoId");
            mTitle = getIntent().getStringExtra("title");
            mContent = getIntent().getStringExtra("content");
            mUserIds = getIntent().getStringExtra("userIds");
            mUserIdsNum = getIntent().getIntExtra("userIdsNum", 0);

            mBackBtn.setOnClickListener(this);
            // Starts both requests. The video request returns early when videoId is empty, but the
            // list request is still sent.
            onRefresh();
        }

    }

    /**
     * Wires the list and binds the fetched video. Besides its first call, getVideoInfo calls it
     * again after each successful fetch, so the adapter and listeners are set again on every
     * refresh and after login.
     */
    @Override
    public void data() {

        mRefRecyclerView.setAdapter(mShowVideoDetailAdapter);
        mRefRecyclerView.setOnScrollListener(this);
        mRefRecyclerView.setOnLoadMoreLstener(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setAppbarLayoutVisibility(View.GONE);
        mRefRecyclerView.setRefLayoutEnable(false);

        // If this runs before any video has been fetched, only the list wiring above takes effect.
        if (mVideoInfo != null) {
            mSweetSheetDialog.setVideoInfo(mVideoInfo);
            mShowVideoDetailAdapter.setCenterInfo(mVideoInfo);
            String mStartVideoPicUrl;
            // Poster URL: with no videoPic it is built from the play key plus ".jpg" under
            // VIDEO_URL, otherwise it is WEL_PIC plus the picture name.
            if (TextUtils.isEmpty(mVideoInfo.getVideoPic())) {
                mStartVideoPicUrl = NetConfig.VIDEO_URL + mVideoInfo.getPlayKey() + ".jpg";
            } else {
                mStartVideoPicUrl = NetConfig.WEL_PIC + mVideoInfo.getVideoPic();
            }
            // A login-triggered fetch sets notStopPlay, so the player keeps its current source
            // instead of starting the video again.
            if (!notStopPlay) {
                mCacheMediaView.setDataSource(NetConfig.VIDEO_URL + mVideoInfo.getPlayKey(), mStartVideoPicUrl, mVideoInfo.getId());
                mCacheMediaView.toAutoPlay();
            }

            // The logo shows only when isLogo equals "1". An empty value, "0" or any other value
            // hides it.
            if (TextUtils.isEmpty(mVideoInfo.getIsLogo())) {
                mCacheMediaView.setLogoVisable(View.GONE);
            } else {
                if (mVideoInfo.getIsLogo().equals("0")) {
                    mCacheMediaView.setLogoVisable(View.GONE);
                } else if (mVideoInfo.getIsLogo().equals("1")) {
                    mCacheMediaView.setLogoVisable(View.VISIBLE);
                } else {
                    mCacheMediaView.setLogoVisable(View.GONE);
                }
            }

            if (TextUtils.isEmpty(mVideoInfo.getIsLogo())) {
                mCacheMediaView.setLogoVisable(View.GONE);
            } else {
                if (mVideoInfo.getIsLogo().equals("0")) {
                    mCacheMediaView.setLogoVisable(View.GONE);
                } else if (mVideoInfo.getIsLogo().equals("1")) {
                    mCacheMediaView.setLogoVisable(View.VISIBLE);
                } else {
                    mCacheMediaView.setLogoVisable(View.GONE);
                }
            }
            // The adapter callbacks are hooked up only after a video is present, and most of them
            // also check mVideoInfo before doing anything.
            mShowVideoDetailAdapter.setOnShowDetailListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the player toggles between playing and paused.
            case R.id.cacheMediaView:
                mCacheMediaView.start0pause();
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }

    /**
     * Load-more moves the cursor to the createDate of the last item. With an empty list the cursor
     * keeps its old value, which is "0" right after a refresh, so the first page is requested
     * again.
     */
    @Override
    public void onLoadMore() {
        isRef = false;
        int count = mShowVideoDetailAdapter.getList().size();
        if (count > 0) {
            mTimestamp = mShowVideoDetailAdapter.getList().get(count - 1).createDate;
        }
        getVideoDataList();
    }

    @Override
    public void onRefresh() {
        // Resets the cursor so the list starts from the first page. The adapter is cleared only
        // when the new list response arrives.
        isRef = true;
        mTimestamp = "0";
        getVideoInfo();
        getVideoDataList();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * Detects the head row by tag rather than by adapter position. A top of exactly 0 means the
     * big state and any offset means small. For example, scrolling down one pixel gives a top of
     * -1, which switches to small, hides the seek bar and animates the player down.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        firstItemView = mRefRecyclerView.getLayoutManager().getChildAt(0);
        if (firstItemView != null) {
            RelativeLayout headLayout = (RelativeLayout) firstItemView.findViewById(R.id.headLayout);
            // The child at index 0 counts as the head only if it contains a headLayout tagged
            // "head". Otherwise firstItemView is cleared so the animator will not resize an
            // unrelated row.
            if (headLayout == null || headLayout.getTag() == null || !TextUtils.equals(headLayout.getTag().toString(), "head")) {
                firstItemView = null;
            } else {
                if (firstItemView.getTop() == 0) {//大的
                    if (mNowSize == ShowVideoDetailAdapter.HEAD_SIZE.SIZE_SMALL) {//小变为大的时候执行
                        mNowSize = ShowVideoDetailAdapter.HEAD_SIZE.SIZE_BIG;
                        mCacheMediaView.setIsVisableSeekBar(true);
                        changeSizeAnim();
                    }

                } else {//小的
                    if (mNowSize == ShowVideoDetailAdapter.HEAD_SIZE.SIZE_BIG) {//大变为小的时候执行
                        mNowSize = ShowVideoDetailAdapter.HEAD_SIZE.SIZE_SMALL;
                        mCacheMediaView.setIsVisableSeekBar(false);
                        changeSizeAnim();
                    }
                }
            }
        }

        // Child index 1 is checked for a centerLayout tagged "center", and when one is found a
        // click listener is attached on every scroll event.
        centerItemView = mRefRecyclerView.getLayoutManager().getChildAt(1);
        if (centerItemView != null) {
            RelativeLayout centerLayout = (RelativeLayout) centerItemView.findViewById(R.id.centerLayout);
            if (centerLayout == null || centerLayout.getTag() == null || !TextUtils.equals(centerLayout.getTag().toString(), "center")) {
                centerItemView = null;
            } else {
                centerLayout.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is released in onPause, onStop and onDestroy alike, so leaving the screen
        // always stops playback.
        mCacheMediaView.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCacheMediaView.release();
        // Unregisters the listener that init registered, so preference changes after destruction
        // do not reach this activity.
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking with MobclickAgent starts here and ends in onPause, so each visible period
        // counts as one page view.
        MobclickAgent.onPageStart("我拍秀详情页面");
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCacheMediaView.release();
        MobclickAgent.onPageEnd("我拍秀详情页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // When isNeedDismiss returns true the activity stays open, so that back press is taken by
        // the share sheet.
        if (!mSweetSheetDialog.isNeedDismiss()) {
            finish();
        }
    }

    @Override
    public void allAttention() {
        allSubscribe();
    }

    @Override
    public void detailPhotoClick(String id) {
        Intent intent = new Intent();
        intent.setClass(this, PersonalHomePageActivity.class);
        intent.putExtra("userId", id);
        startActivity(intent);
    }

    /**
     * Guests are sent to login. For logged-in users, the author id and current follow state come
     * from mVideoInfo, not from the arguments.
     */
    @Override
    public void toAttention(String id, int status, ImageView iv) {
        if (mVideoInfo != null) {
            if (SettingPreference.isLogin(mActivity)) {
                attention(mVideoInfo.getUser().getId(), mVideoInfo.getAttentionAuthor(), iv);
            } else {
                LoginUtils.openLoginActivity(mActivity);
            }
        }
    }

    @Override
    public void toPraiseVideo(ImageView bg, ImageView iv, HorizontalUserView userView) {
        if (mVideoInfo != null) {
            // Only logged-in users can praise. Guests are sent to the login screen instead.
            if (SettingPreference.isLogin(mActivity)) {
                praiseVideo(bg, iv, userView);
            } else {
                LoginUtils.openLoginActivity(mActivity);
            }
        }
    }

    @Override
    public void toShare() {
        // The share sheet already received this video in data(), so it opens only once a video is
        // loaded.
        if (mVideoInfo != null && mSweetSheetDialog != null) {
            mSweetSheetDialog.show();
        }
    }

    @Override
    public void moreBtnListener(boolean flag) {
        if (mVideoInfo != null) {
            // The first label reflects the current favorite state, so the same entry either adds
            // or removes the favorite.
            if (mVideoInfo.isFavorite()) {
                bottomStrs[0] = "取消收藏";
            } else {
                bottomStrs[0] = "收藏";
            }


            // The owner of an original video (isForward not 1) gets only the third entry's flag
            // on. Everyone else gets the first two. For example, a logged-in owner with isForward
            // 0 gets {false, false, true}, while a guest gets {true, true, false}.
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
            // The click listener is replaced each time the menu opens. It reads mVideoInfo when
            // the click happens, and the dialog closes after any item.
            mBottomMoreDialog.setOnItemClickListener(id -> {
                switch (id) {
                    case 4112:
                        // Passes the negated state, so one entry both favorites and unfavorites.
                        toFavoriteVideo(!mVideoInfo.isFavorite());
                        break;
                    case 4128:
                        Bundle bundle = new Bundle();
                        bundle.putString("videoId", mVideoInfo.getId());
                        // The report screen receives only the video id, in a bundle.
                        openActivity(ComplainActivity.class, bundle);
                        break;
                    case 4144:
                        delVideo();
                        break;
                }
                mBottomMoreDialog.close();
            });
            mBottomMoreDialog.show();
        }

    }

    /**
     * Declared as a field so that it already exists when init registers it. A change to a login
     * key while logged in fetches the video again with notStopPlay set, which keeps playback
     * running. The list is not reloaded, and a change that leaves the user logged out triggers
     * nothing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences, key) -> {
        if (TextUtils.equals(key, "user_setting_login_flag") || TextUtils.equals(key, "user_setting_userinfo")) {
            if (SettingPreference.isLogin(this)) {
                isRef = true;
                notStopPlay = true;
                getVideoInfo();
            }
        }
    };

    /**
     * 设置视频大小的case
     */
    private void setVideoLayoutSize(ShowVideoDetailAdapter.HEAD_SIZE size) {
        // The container width is always the screen width. In the big state, the container height
        // and the player width both equal bigWidth, and in the small state both equal smallWidth.
        // On a 1080 px screen that gives a 1080x1080 container, or a 1080x607 container with a
        // 607-wide player.
        ViewGroup.LayoutParams videoLayoutLP = mVideoLayout.getLayoutParams();
        ViewGroup.LayoutParams mediaViewLP = mCacheMediaView.getLayoutParams();

        videoLayoutLP.width = bigWidth;
        if (size == ShowVideoDetailAdapter.HEAD_SIZE.SIZE_BIG) {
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
     * 改变视频大小动画
     */
    private void changeSizeAnim() {
        // Starts from the measured height rather than a stored size, so a cancelled animation
        // continues from where it stopped. For example, a shrink cancelled at 800 px that reverses
        // animates from 800 back to 1080.
        int from = mVideoLayout.getHeight();
        int toSize = mNowSize == ShowVideoDetailAdapter.HEAD_SIZE.SIZE_BIG ? bigWidth : smallWidth;
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofInt(from, toSize);
        // Each frame gives the container height and the player width the same value, and also sets
        // the head row's height so the list content below moves with the player.
        mValueAnimator.addUpdateListener(animation -> {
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
                // After shrinking, calls scrollTo(0, 0) on the list.
                if (mNowSize == ShowVideoDetailAdapter.HEAD_SIZE.SIZE_SMALL) {
                    mRefRecyclerView.scrollTo(0, 0);
                }
            }
        });

        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The resize lasts 400 ms and eases in and out.
        mValueAnimator.setDuration(400);
        mValueAnimator.start();
    }


    /**
     * 获取video下方列表的数据
     */

    private void getVideoDataList() {
        Map<String, String> mProgram = new HashMap<String, String>();
        mProgram.put("videoId", mVideoId);
        mProgram.put("refVideoId", mRefVideoId);
        // MAX_SIZE and the cursor together select one page.
        mProgram.put("count", String.valueOf(MAX_SIZE));
        mProgram.put("timestamp", mTimestamp);
        ApiClient.getShowVideoDetailList(this, mProgram, NetConfig.MyShow.URL_FINDSHOWVIDEO)
                .map(entityList -> entityList.result)
                .subscribe(entityList -> {
                    // Clearing happens inside the response, so old rows stay visible until new
                    // data arrives.
                    if (isRef) {
                        mShowVideoDetailAdapter.deleteAll();
                    }
                    // The first entry of every response is dropped before the rest are appended. A
                    // full page of 30 therefore adds at most 29 rows, and a response holding one
                    // entry adds nothing.
                    if (entityList.size() > 0) {
                        entityList.remove(0);
                        if (entityList.size() > 0) {
                            mShowVideoDetailAdapter.getList().addAll(entityList);
                            mShowVideoDetailAdapter.notifyDataSetChanged();
                        }
                    }
                    // The refresh and load-more indicators are stopped on both the item and
                    // completion paths. The error path only shows a toast.
                    mRefRecyclerView.stopRefreshDelayed();
                    mRefRecyclerView.resetLoadMoreState();
                }, error -> {
                    showToast(error.getMessage());
                }, () -> {
                    mRefRecyclerView.stopRefreshDelayed();
                    mRefRecyclerView.resetLoadMoreState();
                });
    }

    /**
     * 获取头部video内容
     */
    private void getVideoInfo() {
        // With no id there is nothing to fetch, so the indicators are stopped here instead of in a
        // callback.
        if (TextUtils.isEmpty(mVideoId)) {
            mRefRecyclerView.stopRefreshDelayed();
            mRefRecyclerView.resetLoadMoreState();
            return;
        }
        ApiClient.findVideoById(mActivity, mVideoId)
                .subscribe(videoEntity -> {
                    VideoInfo videoInfo = videoEntity.getResult();
                    // A null result means the video is gone: a short toast is shown and the screen
                    // closes. A non-null result replaces mVideoInfo and binds it through data().
                    if (videoInfo != null) {
                        mVideoInfo = videoInfo;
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

    /**
     * 关注
     */
    private void attention(String attentId, int status, ImageView imageView) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("attentionId", attentId);
        params.put("dataFrom", "");
        // status is the current follow state taken from mVideoInfo. For example, 0 sends a follow
        // request, and on success the model is set to 1 and the stored attention count goes up.
        params.put("isAttention", status + "");//0：关注，1：取消关注
        ApiClient.optionAttention(mActivity, params, NetConfig.Find.ADD_ATTENTION)
                .subscribe(entity -> {
                    // Only code "200" changes anything. After that, the updated mVideoInfo is
                    // posted on "ref_center_videoinfo" so the center row can redraw.
                    if (entity.getCode().equals("200")) {
                        if (status == 0) {
                            Toast.makeText(mActivity, "关注成功", Toast.LENGTH_SHORT).show();
                            imageView.setImageResource(R.mipmap.attention);
                            mVideoInfo.setAttentionAuthor(1);
                            SettingPreference.setAttentionCount(mActivity, true);
                        } else {
                            mVideoInfo.setAttentionAuthor(0);
                            imageView.setImageResource(R.mipmap.unattention);
                            SettingPreference.setAttentionCount(mActivity, false);
                        }
                        RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                    }

                }, error -> {
                    showToast(error.getMessage());
                });
    }

    /**
     * 赞
     */
    private void praiseVideo(ImageView likeBgIv, ImageView likeIv, HorizontalUserView userView) {

        // Sends the current praise state, and the server's code decides what happens. Code 200
        // toggles the state, 201 and 337 bring the local state back in line with the server, and
        // any other code shows the server's message.
        ApiClient.requestPraise(mActivity, mVideoInfo.getId(), mVideoInfo.isPraise())
                .subscribe(baseEntity -> {
                    if (TextUtils.equals(baseEntity.getCode(), "200")) {

                        // Toggle count: for example, "5" while praised becomes "4", and "1" or "0"
                        // while praised becomes "0", because a result below 1 is floored to zero.
                        // "5" while not praised becomes "6".
                        long attentNum = Long.parseLong(mVideoInfo.getPraiseCount());
                        boolean isLike = true;
                        if (mVideoInfo.isPraise()) {
                            isLike = false;
                            if (attentNum - 1 < 1) {
                                attentNum = 0;
                            } else {
                                attentNum = attentNum - 1;
                            }
                            userView.setCountSize("down");
                            likeBgIv.setImageResource(R.mipmap.iv_unlike_bg);
                            likeIv.setImageResource(R.mipmap.iv_white_heart);
                        } else {
                            isLike = true;
                            attentNum = attentNum + 1;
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
                        String attentNum = mVideoInfo.getPraiseCount();
                        int num = 0;
                        if (Utils.isNumber(mVideoInfo.getPraiseCount())) {
                            num = Integer.parseInt(attentNum) + 1;
                        }
                        mVideoInfo.setPraiseCount(num + "");
                        userView.loadPraiseUsers(this, mVideoInfo.getId());
                        RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                    } else if (TextUtils.equals(baseEntity.getCode(), "337")) {
                        Toast.makeText(mActivity, "您还未赞过本视频", Toast.LENGTH_SHORT).show();
                        mVideoInfo.setPraise(false);
                        String attentNum = mVideoInfo.getPraiseCount();
                        int num = 0;
                        if (Utils.isNumber(mVideoInfo.getPraiseCount())) {
                            num = Integer.parseInt(attentNum) - 1;
                            if (num < 0) {
                                num = 0;
                            }
                        }
                        mVideoInfo.setPraiseCount(num + "");
                        userView.loadPraiseUsers(this, mVideoInfo.getId());
                        RxBus.get().post("ref_center_videoinfo", mVideoInfo);
                    } else {
                        Toast.makeText(mActivity, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    showToast(error.getMessage());
                });
    }

    /**
     * 是否收藏
     */
    private void toFavoriteVideo(boolean isFav) {
        // On "200" the model's favorite flag is updated, so the next time the menu opens its first
        // label shows the opposite action.
        if (mVideoInfo != null) {
            ApiClient.toFavoriteVideo(this, isFav, mVideoInfo.getId())
                    .subscribe(baseEntity -> {
                        if (baseEntity.getCode().equals("200")) {
                            Toast.makeText(ShowVideoDetailActivity.this, isFav ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                            mVideoInfo.setFavorite(isFav);
                        }
                    }, error -> {
                        showToast(error.getMessage());
                    });
        }
    }

    /**
     * 删除视频
     */
    private void delVideo() {
        // Closes the screen only when the server answers "200". Any other code leaves the screen
        // open with no message.
        if (mVideoInfo != null) {
            ApiClient.delVideo(this, mVideoInfo.getId())
                    .subscribe(baseEntity -> {
                        if (baseEntity.getCode().equals("200")) {
                            Toast.makeText(ShowVideoDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            ShowVideoDetailActivity.this.finish();
                        }
                    }, error -> {
                        showToast(error.getMessage());
                    });
        }
    }

    /**
     * 一键关注
     */
    private void allSubscribe() {
        // Guests go through checkLoginAndLogin, and no request is sent.
        if (!SettingPreference.isLogin(mActivity)) {
            SettingPreference.checkLoginAndLogin(this);
            return;
        }
        // Follows every user in the userIds extra in one call. Any response that reaches this
        // handler, whatever its code, shows success and marks the adapter as all-followed.
        ApiClient.allUserAttention(this, mUserIds)
                .subscribe(baseEntity -> {
                    showToast("关注成功");
                    mShowVideoDetailAdapter.setIsAllAttention(true);
                }, error -> {
                    showToast(error.getMessage());
                });
    }
}
