/*
 * Shows the logged-in user's feed of videos from followed accounts in a pull-to-refresh list, with
 * a single recommended account offered as a header card above it. getDataList pages the feed by
 * passing the createDate of the last loaded item as a cursor, and an empty cursor means start
 * over. The scroll listener tracks the first three child rows, releases any player that has mostly
 * scrolled out of view, and on idle over Wi-Fi may autoplay the first or second row. A full reload
 * can be triggered by pull-to-refresh, an RxBus "ref_attention_data" event, an upload callback, a
 * change in login state, a deletion, or a finished forward. Row buttons reach this class through
 * the adapter's listener callbacks, which follow accounts, like, share, or open the menu to
 * favorite, report or delete.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.AttentionListAdapter;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.uploadvideo.UploadVideoManager;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.SweetSheetDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 关注二级页面
 */
public class AttentionActivity extends BaseActivity implements RefRecyclerView.OnLoadMoreListener, RefRecyclerView.OnRefreshListener, AttentionListAdapter.OnAttentionFunctionListener, SweetSheetDialog.OnSSDFunctionListener, RefRecyclerView.OnNavigationClickListener {
    /**
     * Built in before(); init() and data() both dereference it, so before() has to run first.
     */
    private RefRecyclerView mRefRecyclerView;
    private AttentionListAdapter mAttentionListAdapter;
    private LoadingDialog mLoading;
    private VideoInfo mVideoInfo;
    private String userId;
    /**
     * Paging cursor for getMyAttentionVideoList: "" asks for the newest page, otherwise it holds
     * the createDate of the last item already loaded.
     */
    private String timestamp = "";
    private BottomDialog mBottomDialog;
    /**
     * Queue of recommended accounts; only index 0 is shown in the header, and a successful follow
     * removes it so the next one moves up.
     */
    private ArrayList<RecommendFriendEntity.Friend> mFriendDataList;
    /**
     * Login state recorded in onPause and compared in onResume. It starts false, so the first
     * resume while logged in counts as a change.
     */
    private boolean lastResumeLoginStatus;
    private TextPaint mTextPaint;
    /**
     * Line height of 14sp text (descent minus ascent), used to size the empty-state view in
     * getDataList.
     */
    private float mTextHeight;
    private float mCollapsedTextSize;
    private Drawable likeLeftDrawable, unLikeLeftDrawable;
    private Observable<Boolean> mRefDataObservable;
    private SweetSheetDialog mSweetSheetDialog;
    /**
     * Adapter index of the item whose menu was last opened; toFavoriteVideo writes the updated
     * item back to this index.
     */
    private int position;
    /**
     * headHeight and footHeight stay 0, so the visible band for autoplay runs from y = 0 down to
     * windowHeight.
     */
    private int windowHeight, headHeight, footHeight, stateHeight;
    private ErrorDataView mErrorDataView;

    @Override
    public int layoutID() {
        // No layout resource is used; before() sets the RefRecyclerView itself as the content
        // view.
        return 0;
    }


    @Override
    public void before() {
        super.before();
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
    }


    @Override
    public void init() {
        // When the upload manager fires this callback, the feed is reloaded through onRefresh,
        // which also stops any playing video.
        UploadVideoManager.addListener(this, () -> onRefresh());
        // Shown by delVideo and dismissed by the callbacks in getDataList or delVideo.
        mLoading = LoadingDialog.getLoadingDialog(this, "删除中", false, false);
        mRefRecyclerView.setTitle("关注");
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setVisableNoData(View.GONE);
        mRefRecyclerView.setOnNavigationClickListener(this);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mCollapsedTextSize = getResources().getDimensionPixelSize(R.dimen.dimens_sp_14);
        mTextPaint.setTextSize(mCollapsedTextSize);
        // For example, a descent of 4 and an ascent of -15 give a height of 19 pixels.
        mTextHeight = mTextPaint.descent() - mTextPaint.ascent();


        mFriendDataList = new ArrayList<>();

        mAttentionListAdapter = new AttentionListAdapter(this);

        mSweetSheetDialog = new SweetSheetDialog(this, mRefRecyclerView.getLayout());
        mSweetSheetDialog.setOnSSDFunctionListener(this);

        mBottomDialog = new BottomDialog(this);

        //空数据处理
        mErrorDataView = new ErrorDataView(this, mRefRecyclerView);
        // A retry reloads the recommendations and the feed.
        mErrorDataView.setOnErrorDataListener(() -> mRefRecyclerView.startRefreshing(() -> {
            getRecommendUserList();
            getDataList(true);
        }));

        likeLeftDrawable = getResources().getDrawable(R.mipmap.icon_activity_like);
        unLikeLeftDrawable = getResources().getDrawable(R.mipmap.icon_activity_unlike);

        // The bounds are set to each drawable's minimum size; toPraise swaps these two into the
        // like icon.
        likeLeftDrawable.setBounds(0, 0, likeLeftDrawable.getMinimumWidth(), likeLeftDrawable.getMinimumHeight());
        unLikeLeftDrawable.setBounds(0, 0, unLikeLeftDrawable.getMinimumWidth(), unLikeLeftDrawable.getMinimumHeight());

        // onDestroy unregisters this same observable. Only a true value triggers a reload, and
        // errors on the stream are ignored.
        mRefDataObservable = RxBus.get().register("ref_attention_data", Boolean.class);
        mRefDataObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRef -> {
                    if (isRef) {
                        onRefresh();
                    }
                }, error -> {

                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share sheet, which may have started another screen.
        if (mSweetSheetDialog != null) {
            mSweetSheetDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关注二级页面");
        MobclickAgent.onResume(this);
        // Logged out: nothing is fetched. Logged in after a change of login state: recommendations
        // and feed are both reloaded. Otherwise the recommendations are always re-fetched, and the
        // feed is reloaded only if another screen set ListHolder.isVideoDel.
        if (SettingPreference.isLogin(this)) {
            if (lastResumeLoginStatus != SettingPreference.isLogin(this)) {
                mRefRecyclerView.startRefreshing(() -> {
                    getRecommendUserList();
                    getDataList(true);
                });
            } else {
                getRecommendUserList();
                if (ListHolder.INSTANCE.isVideoDel) {
                    // The flag is cleared before the reload is queued, so one deletion causes one
                    // reload.
                    ListHolder.INSTANCE.isVideoDel = false;
                    mRefRecyclerView.startRefreshing(() -> {
                        getDataList(true);
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister("ref_attention_data", mRefDataObservable);
    }

    @Override
    public void data() {
        // For example, a screen height of 1920 and a top inset of 72 give windowHeight = 1920 - 72
        // - 0 - 0 = 1848.
        stateHeight = Utils.getTop(this);
        headHeight = 0;
        footHeight = 0;
        windowHeight = Utils.getScreenHeight(this) - stateHeight - headHeight - footHeight;

        mAttentionListAdapter.setOnAttentionFunctionListener(this);
        mRefRecyclerView.setOnLoadMoreLstener(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setAdapter(mAttentionListAdapter);

        mRefRecyclerView.setOnScrollListener(new RefRecyclerView.OnRecyclerScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Autoplay needs both Wi-Fi and the user's autoplay setting. The third row
                        // is never autoplayed, only the first or the second.
                        if (!Utils.isWifiConnect(mActivity)) {
                            return;
                        }
                        if (SettingPreference.isWifiAutoPlay(mActivity)) {
                            // isCouldPlayFirstVideo is set in onScrolled. It is false once the
                            // first row is at least two-thirds above the top edge, so the second
                            // row plays instead.
                            if (isCouldPlayFirstVideo) {
                                autoPlayMedia(FIRST_VIDEO_INDEX);
                            } else {
                                autoPlayMedia(CENTER_VIDEO_INDEX);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Child views 0, 1 and 2 of the layout manager are the top three attached rows.
                // Each slot's top, bottom and height stay 0 when the row is missing or holds no
                // video view.
                int firstTop, firstBottom, firstHeight, centerTop, centerBottom, centerHeight, lastTop, lastBottom, lastHeight;
                firstTop = firstBottom = firstHeight = centerTop = centerBottom = centerHeight = lastTop = lastBottom = lastHeight = 0;
                if (mRefRecyclerView.getItemCount() > 0) {
                    View firstView = mRefRecyclerView.getLayoutManager().getChildAt(0);
                    if (firstView != null) {
                        firstVideoView = (CacheMediaView) Utils.findViewById(firstView, R.id.videoView);
                        if (firstVideoView != null) {
                            firstTop = firstView.getTop();
                            firstBottom = firstView.getBottom();
                            firstHeight = firstBottom - firstTop;
                            // The click listener and the tag are rebuilt on every scroll event.
                            // The tag is the row's adapter position, computed from the first
                            // visible position plus the slot offset.
                            firstVideoView.setOnClickListener(mysVideoViewClickListener(FIRST_VIDEO_INDEX));
                            firstVideoView.setTag(mRefRecyclerView.getFirstVisiblePosition());
                        } else {
                            firstVideoView = null;
                        }
                    }
                }
                if (mRefRecyclerView.getItemCount() > 1) {
                    View centerView = mRefRecyclerView.getLayoutManager().getChildAt(1);
                    if (centerView != null) {
                        centerVideoView = (CacheMediaView) Utils.findViewById(centerView, R.id.videoView);
                        if (centerVideoView != null) {
                            centerTop = centerView.getTop();
                            centerBottom = centerView.getBottom();
                            centerHeight = centerBottom - centerTop;
                            centerVideoView.setOnClickListener(mysVideoViewClickListener(CENTER_VIDEO_INDEX));
                            centerVideoView.setTag(mRefRecyclerView.getFirstVisiblePosition() + 1);
                        } else {
                            centerVideoView = null;
                        }
                    }
                }
                if (mRefRecyclerView.getItemCount() > 2) {
                    View lastView = mRefRecyclerView.getLayoutManager().getChildAt(2);
                    if (lastView != null) {
                        lastVideoView = (CacheMediaView) Utils.findViewById(lastView, R.id.videoView);
                        if (lastVideoView != null) {
                            lastTop = lastView.getTop();
                            lastBottom = lastView.getBottom();
                            lastHeight = lastBottom - lastTop;
                            lastVideoView.setOnClickListener(mysVideoViewClickListener(LAST_VIDEO_INDEX));
                            lastVideoView.setTag(mRefRecyclerView.getFirstVisiblePosition() + 2);
                        } else {
                            lastVideoView = null;
                        }
                    }
                }
                //处理第一个视频播放
                if (firstVideoView != null) {
                    // The first row is judged against the top edge. For example, with a height of
                    // 600, a top of -400 gives outSide 400 ≥ 400, so it is released and can't
                    // autoplay. A top of -300 gives 300 < 400, so autoplay is allowed. If the top
                    // is ≥ 0, the flag keeps its last value.
                    if (firstTop < headHeight) {
                        int outSide = headHeight - firstTop;
                        if (outSide >= (2 * firstHeight / 3)) {
                            firstVideoView.release();
                            isCouldPlayFirstVideo = false;
                        } else {
                            isCouldPlayFirstVideo = true;
                        }
                    }
                }
                //处理第二个视频播放
                if (centerVideoView != null) {
                    // The second and third rows are judged against the bottom edge. A row is
                    // released once at least two-thirds of its height lies below windowHeight.
                    if (centerBottom > windowHeight) {
                        int outSide = centerBottom - windowHeight;
                        if (outSide >= (2 * centerHeight / 3)) {
                            centerVideoView.release();

                        }
                    }
                }
                //处理第三个视频播放
                if (lastVideoView != null) {
                    if (lastBottom > windowHeight) {
                        int outSide = lastBottom - windowHeight;
                        if (outSide >= (2 * lastHeight / 3)) {
                            lastVideoView.release();
                        }
                    }
                }
            }

        });
    }

    /**
     * Arbitrary tags that select one of the three tracked slots in the click listener and in
     * autoPlayMedia.
     */
    private final int FIRST_VIDEO_INDEX = 0X101;
    private final int CENTER_VIDEO_INDEX = 0X102;
    private final int LAST_VIDEO_INDEX = 0X103;
    private CacheMediaView firstVideoView, centerVideoView, lastVideoView;
    private View.OnClickListener onClickListener;
    private boolean isCouldPlayFirstVideo;
    private Handler mHandler = new Handler();

    /**
     * Builds a tap handler for one slot. The tap releases the other two players and then toggles
     * the chosen one with start0pause, so at most one of the three plays. The onClickListener
     * field is overwritten by each call.
     */
    private View.OnClickListener mysVideoViewClickListener(int which) {
        onClickListener = view -> {
            switch (which) {
                case FIRST_VIDEO_INDEX:
                    if (centerVideoView != null) centerVideoView.release();
                    if (lastVideoView != null) lastVideoView.release();
                    if (firstVideoView != null) firstVideoView.start0pause();
                    break;
                case CENTER_VIDEO_INDEX:
                    if (firstVideoView != null) firstVideoView.release();
                    if (lastVideoView != null) lastVideoView.release();
                    if (centerVideoView != null) centerVideoView.start0pause();
                    break;
                case LAST_VIDEO_INDEX:
                    if (firstVideoView != null) firstVideoView.release();
                    if (centerVideoView != null) centerVideoView.release();
                    if (lastVideoView != null) lastVideoView.start0pause();
                    break;
            }
        };
        return onClickListener;
    }

    /**
     * Same one-at-a-time rule as a tap, except the chosen player is started rather than toggled.
     */
    private void autoPlayMedia(int which) {
        switch (which) {
            case FIRST_VIDEO_INDEX:
                if (centerVideoView != null) centerVideoView.release();
                if (lastVideoView != null) lastVideoView.release();
                if (firstVideoView != null) firstVideoView.start();
                break;
            case CENTER_VIDEO_INDEX:
                if (firstVideoView != null) firstVideoView.release();
                if (lastVideoView != null) lastVideoView.release();
                if (centerVideoView != null) centerVideoView.start();
                break;
            case LAST_VIDEO_INDEX:
                if (firstVideoView != null) firstVideoView.release();
                if (centerVideoView != null) centerVideoView.release();
                if (lastVideoView != null) lastVideoView.start();
                break;
        }
    }

    /**
     * Called before leaving the screen, before a reload, and in onPause and onStop, so no tracked
     * player keeps playing off screen.
     */
    public void releaseAllMedia() {
        if (firstVideoView != null) firstVideoView.release();
        if (centerVideoView != null) centerVideoView.release();
        if (lastVideoView != null) lastVideoView.release();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // Passing false keeps the existing items and continues from the last item's createDate.
        getDataList(false);
    }

    @Override
    public void onRefresh() {
        // Players are released first because getDataList(true) clears the adapter rows that hold
        // them.
        releaseAllMedia();
        getDataList(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关注二级页面");
        MobclickAgent.onPause(this);
        releaseAllMedia();
        // Recorded here so that onResume can tell whether the user logged in or out while away.
        lastResumeLoginStatus = SettingPreference.isLogin(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseAllMedia();
    }

    //获取推荐关注数据
    private void getRecommendUserList() {
        // Each response replaces the whole queue and shows its first entry, or hides the header
        // when the list is empty. Errors are ignored, so the previous header stays.
        ApiClient.getRecommendList(this).subscribe(recommendFriendEntity -> {
            mFriendDataList.clear();
            mFriendDataList.addAll(recommendFriendEntity.result);
            if (mFriendDataList.size() > 0) {
                mAttentionListAdapter.setFriend(mFriendDataList.get(0), true);
            } else {
                mAttentionListAdapter.setHeadViewVisable(false);
            }
        }, error -> {
        });
    }

    /**
     * isRef true resets the cursor and empties the adapter before the login check, so a refresh
     * while logged out leaves the list empty. isRef false reads the cursor from the last item; on
     * an empty list the previous cursor is kept.
     */
    private void getDataList(boolean isRef) {
        if (isRef) {
            timestamp = "";
            mAttentionListAdapter.clear();
        } else {
            int size = mAttentionListAdapter.getList().size();
            if (size > 0) {
                timestamp = mAttentionListAdapter.getList().get(size - 1).getCreateDate();
            }
        }
        // When checkLogin fails it has already opened the login screen, and no request is sent.
        if (!checkLogin()) {
            return;
        }
        ApiClient.getMyAttentionVideoList(this, timestamp).subscribe(findNewVideoListEntity -> {
            if (findNewVideoListEntity.getResult() != null && findNewVideoListEntity.getResult().size() > 0) {
                mAttentionListAdapter.appendToList(findNewVideoListEntity.getResult());
            }
            // For an empty feed the no-data view is sized as 108 plus the text height; for
            // example, a height of 19 gives 127. The illustration is drawn at 250dp.
            if (mAttentionListAdapter.getList().size() == 0) {
                mRefRecyclerView.setVisableNoData(View.VISIBLE);
                int size = (int) (108 + mTextHeight);
                mRefRecyclerView.setParams(size, Utils.getScreenWidth(this), LinearLayout.LayoutParams.WRAP_CONTENT);
                mErrorDataView.setData(Utils.convertDipOrPx(this, 250), R.mipmap.attent_no_video, "此处应该有视频，关注后可以看到TA的视频~");
            } else {
                mRefRecyclerView.setVisableNoData(View.GONE);
            }
            // Both the success and error paths reset load-more, stop the refresh spinner and
            // dismiss the delete dialog that delVideo may have shown.
            mRefRecyclerView.resetLoadMoreState();
            mRefRecyclerView.stopRefreshDelayed();
            mLoading.dismiss();
        }, error -> {
            mRefRecyclerView.resetLoadMoreState();
            mRefRecyclerView.stopRefreshDelayed();
            mLoading.dismiss();

            // Because a refresh clears the list up front, a failed refresh always ends here with
            // the error view (code 16), while a failed load-more keeps the rows and shows a toast.
            if (mAttentionListAdapter.getList().size() == 0) {
                mRefRecyclerView.setVisableNoData(View.VISIBLE);
                mErrorDataView.setData(16);
            } else {
                showToast(error.getMessage());
                mRefRecyclerView.setVisableNoData(View.GONE);
            }
            mRefRecyclerView.getRealListView().setEnabled(true);
        });
    }

    //加关注
    private void toAttention(String attentId) {
        // isAttention "0" together with the ADD_ATTENTION endpoint requests a follow of attentId.
        Map<String, String> params = new HashMap<>();
        params.put("attentionId", attentId);
        params.put("dataFrom", "");
        params.put("isAttention", "0");
        ApiClient.optionAttention(mActivity, params, NetConfig.Find.ADD_ATTENTION).subscribe(entity -> {
            // An empty code maps to -1. Codes 200 and 311 are both handled as success, and any
            // other code is dropped with no message.
            switch (TextUtils.isEmpty(entity.getCode()) ? -1 : Integer.parseInt(entity.getCode())) {
                case 200:
                case 311:
                    //关注成功
                    if (mFriendDataList.size() > 0) {
                        // The account just followed is the header entry at index 0. Removing it
                        // lets the next recommendation take its place, and the header is hidden
                        // when none are left.
                        mFriendDataList.remove(0);
                    }
                    if (mFriendDataList.size() > 0) {
                        mAttentionListAdapter.setFriend(mFriendDataList.get(0), mFriendDataList.size() > 0);
                    } else {
                        mAttentionListAdapter.setHeadViewVisable(false);
                    }
                    //个人中心关注息变化通知
                    SettingPreference.setAttentionCount(mActivity, true);
                    showToast("关注成功");
                    break;
            }

        }, error -> {
            showToast(error.getMessage());
        });
    }

    //点赞
    private void toPraise(VideoInfo videoInfo, TextView textView, ImageView imageView) {
        // Sends the current isPraise value, so the server toggles the like. The local state and
        // count are changed only after a "200" reply.
        ApiClient.requestPraise(this, videoInfo.getId(), videoInfo.isPraise()).subscribe(baseEntity -> {
            if (TextUtils.equals(baseEntity.getCode(), "200")) {

                long attentNum = Long.parseLong(videoInfo.getPraiseCount());
                if (videoInfo.isPraise()) {
                    videoInfo.setPraise(false);
                    // Unliking never drops the count below 0. A count of 5 becomes 4, a count of 1
                    // becomes 0, and a count of 0 stays 0. Liking adds 1.
                    if (attentNum - 1 < 1) {
                        attentNum = 0;
                    } else {
                        attentNum -= 1;
                    }
                } else {
                    videoInfo.setPraise(true);
                    attentNum += 1;
                }
                videoInfo.setPraiseCount("" + attentNum);
                // Every adapter entry with the same id is replaced. The adapter is not notified;
                // only the passed TextView and ImageView are updated directly.
                for (int i = 0; i < mAttentionListAdapter.getList().size(); i++) {
                    if (TextUtils.equals(videoInfo.getId(), mAttentionListAdapter.getList().get(i).getId())) {
                        mAttentionListAdapter.getList().set(i, videoInfo);
                    }
                }
                if (videoInfo.isPraise()) {
                    imageView.setImageDrawable(likeLeftDrawable);
                } else {
                    imageView.setImageDrawable(unLikeLeftDrawable);
                }
                // Counts above 9,999,999, for example 10,000,000, are shown as a capped label
                // instead of the number.
                if (Long.parseLong(videoInfo.getPraiseCount()) > 9999999) {
                    textView.setText("1000万+");
                } else {
                    textView.setText("" + videoInfo.getPraiseCount());
                }
            } else if (TextUtils.equals(baseEntity.getCode(), "201")) {
                Toast.makeText(mActivity, "视频已经赞过", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(baseEntity.getCode(), "337")) {
                Toast.makeText(mActivity, "您还未赞过本视频", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            showToast(error.getMessage());
        });
    }

    /**
     * userId is refreshed from stored user info when the user is logged in. An empty userId opens
     * the login screen and returns false.
     */
    private boolean checkLogin() {
        if (SettingPreference.isLogin(this)) {
            UserInfoData userInfoData = SettingPreference.getUserInfoData(this);
            if (userInfoData != null) {
                userId = userInfoData.getId();
            }
        }
        if (TextUtils.isEmpty(userId)) {
            LoginUtils.openLoginActivity(this);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void photoClickListener(String userId) {
        // Opens the profile of the tapped user, passing the id as the "userId" extra.
        Intent intent = new Intent();
        intent.setClass(this, PersonalHomePageActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public void attentionClickListenr(String uid) {
        toAttention(uid);
    }

    @Override
    public void moreAttenionClickListener() {
        // Playback is stopped before leaving for the full recommendation list.
        releaseAllMedia();
        //更多关注
        Intent intent = new Intent();
        intent.setClass(this, MoreAttentionActivity.class);
        startActivity(intent);
    }

    @Override
    public void likeVideoClickListener(int position, TextView textView, ImageView imageView) {
        // mVideoInfo holds the item for the row that was tapped last; later menu, favorite and
        // delete actions read it.
        mVideoInfo = mAttentionListAdapter.getItem(position);
        toPraise(mVideoInfo, textView, imageView);
    }

    @Override
    public void commentClickListener(int position) {
        // Playback is stopped, then the video detail screen opens with the "videoId" extra.
        releaseAllMedia();
        mVideoInfo = mAttentionListAdapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(this, VideoDetailActivity.class);
        intent.putExtra("videoId", mVideoInfo.getId());
        startActivity(intent);
    }

    @Override
    public void shareToClickListener(int position) {
        mVideoInfo = mAttentionListAdapter.getItem(position);
        // The sheet receives the video first, so show() shares the right item. When forwarding
        // finishes, it calls forwordCompleteListener.
        mSweetSheetDialog.setVideoInfo(mVideoInfo);
        mSweetSheetDialog.show();
    }

    @Override
    public void moreClickListener(int position) {
        mVideoInfo = mAttentionListAdapter.getItem(position);
        // Saved so that toFavoriteVideo can write the updated item back to the same adapter index.
        this.position = position;
        createBottomDialog();
    }

    /**
     * These static arrays are shared by all instances and match by index: label, item id and flag.
     * Label 0 and the flags are rewritten on each dialog open. When logged out, favorite and
     * report are offered as for other users' videos.
     */
    private static String[] bottomStrs = {"收藏", "举报", "删除"};
    private static int[] bottomIds = {4112, 4128, 4144};
    private static boolean[] bottomCon = {true, true, false};

    private void createBottomDialog() {
        // The first label switches between "favorite" and "unfavorite" to match the item's current
        // state.
        if (mVideoInfo.isFavorite()) {
            bottomStrs[0] = "取消收藏";
        } else {
            bottomStrs[0] = "收藏";
        }
        if (SettingPreference.isLogin(this)) {
            UserInfoData userInfoData = SettingPreference.getUserInfoData(this);
            // The owner of an original video (isForward != 1) sees only delete. For a forwarded
            // item, or someone else's video, only favorite and report are shown.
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
        mBottomDialog.setItemsWithFlags(bottomStrs, bottomIds, bottomCon);
        mBottomDialog.show();
        // The listener is set again on each open, so the handler always uses the current
        // mVideoInfo. The dialog closes after any item is chosen.
        mBottomDialog.setOnItemClickListener(id -> {
            switch (id) {
                case 4112://收藏视频
                    toFavoriteVideo(!mVideoInfo.isFavorite());
                    break;
                case 4128://举报视频
                    releaseAllMedia();
                    Bundle bundle = new Bundle();
                    bundle.putString("videoId", mVideoInfo.getId());
                    openActivity(ComplainActivity.class, bundle);
                    break;
                case 4144://删除视频
                    delVideo();
                    break;
            }
            mBottomDialog.close();
        });
    }

    private void toFavoriteVideo(boolean isFav) {
        ApiClient.toFavoriteVideo(this, isFav, mVideoInfo.getId())
                .subscribe(baseEntity -> {
                    // Only a "200" reply changes the local favorite flag and writes the item back
                    // at the saved position. Other codes are ignored without a message.
                    if (baseEntity.getCode().equals("200")) {
                        Toast.makeText(this, isFav ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                        mVideoInfo.setFavorite(isFav);
                        mAttentionListAdapter.getList().set(position, mVideoInfo);
                    }
                }, error -> showToast(error.getMessage()));
    }

    /**
     * 删除视频
     */
    private void delVideo() {
        releaseAllMedia();
        // On success the loading dialog stays up until the reload in getDataList dismisses it; on
        // any other code or an error it is dismissed here.
        mLoading.show();
        ApiClient.delVideo(this, mVideoInfo.getId())
                .subscribe(baseEntity -> {
                    if (baseEntity.getCode().equals("200")) {
                        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                        // The feed is reloaded so the deleted video disappears.
                        mRefRecyclerView.startRefreshing(() -> getDataList(true));
                    } else {
                        mLoading.dismiss();
                    }
                }, error -> {
                    showToast(error.getMessage());
                    mLoading.dismiss();
                });
    }

    @Override
    public void onBackPressed() {
        // Back releases playback and finishes only when isNeedDismiss() returns false; otherwise
        // this method does nothing more.
        if (!mSweetSheetDialog.isNeedDismiss()) {
            releaseAllMedia();
            finish();
        }
    }

    @Override
    public void forwordCompleteListener() {
        // After a forward from the share sheet, playback stops, and both the recommendations and
        // the feed are reloaded.
        releaseAllMedia();
        mRefRecyclerView.startRefreshing(() -> {
            getRecommendUserList();
            getDataList(true);
        });
    }

    @Override
    public void onNavigationClick() {
        // Playback is not released here; onPause and onStop release it as the activity leaves.
        finish();
    }
}
