/*
 * Shows the videos for one label in a pull-to-refresh RecyclerView, filled by a single ApiClient
 * request whose results are appended to VideoListAdapter. On every scroll event, the listener
 * takes the video view from each of the first three attached children and stores them in
 * firstVideoView, centerVideoView and lastVideoView. It tags each with its adapter position and
 * releases any that is two-thirds outside the window. When scrolling goes idle, on Wi-Fi with
 * auto-play enabled, it starts the first or the center slot. Item clicks are routed by view id to
 * play/pause, the action dialog, profile, detail, praise or share. onPause releases every attached
 * video view.
 */
package com.fenmenix.myvideo.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.ViewUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.SweetSheetDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签
 */
public class LabelActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnRecycleItemClickListener<VideoInfo> {

    /**
     * Intent extra key for the label text. init wraps the value as "#label#" unless it already
     * contains a '#'.
     */
    public static final String EXTRA_TITLE = "extra_title";

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.srl_activitylist_ref)
    private SwipeRefreshLayout srl_activitylist_ref;
    @ViewInject(R.id.rv_activity_list)
    private RecyclerView rv_activity_list;

    private VideoListAdapter videoListAdapter;
    private BottomDialog mBottomDialog;

    /**
     * Share sheet attached to rl_main. onActivityResult forwards every result to it.
     */
    private SweetSheetDialog mSweetSheetDialog;

    /**
     * Label as shown in the toolbar and passed to recording. getData strips every '#' from it
     * before sending it as the "tag" parameter.
     */
    private String labelName;

    @ViewInject(R.id.fl_main)
    private RelativeLayout rl_main;

    /**
     * Sent as the "row" parameter. getData is the only request, and no later page is asked for.
     */
    private static final int PAGE_SIZE = 200;

    /**
     * Vertical bounds for the release checks. headHeight and footHeight are set to 0, so the top
     * edge is 0 and windowHeight is the screen height minus the status-bar top, e.g. 1920 - 72 =
     * 1848.
     */
    private int stateHeight;
    private int headHeight;
    private int footHeight;
    private int windowHeight;

    /**
     * Shared by the scroll listener, which reads visible positions, and onPause, which maps
     * adapter positions to attached views.
     */
    private LinearLayoutManager layoutManager;

    @Override
    public int layoutID() {
        return R.layout.activity_activitilist;
    }

    /**
     * Praise icons, given bounds in init and put onto attentIv after a praise request succeeds.
     */
    private Drawable likeLeftDrawable;
    private Drawable unLikeLeftDrawable;

    /**
     * Tokens that pick one of the three playback slots. Only their distinctness matters, since
     * they are only compared in switches.
     */
    private final int FIRST_VIDEO_INDEX = 0x101;
    private final int CENTER_VIDEO_INDEX = 0x102;
    private final int LAST_VIDEO_INDEX = 0x103;

    /**
     * Set by onScrolled when the first child is partly above the top edge: true if less than
     * two-thirds of it is hidden. It is left unchanged while that child's top is at or below the
     * edge. The idle handler reads it to choose between the first and center slots.
     */
    private boolean isCouldPlayFirstVideo = false;
    /**
     * Playback slots, rewritten on each onScrolled from attached children 0, 1 and 2. They are
     * null until the first scroll event. They hold views, so after recycling a slot refers to
     * whatever item that view now shows.
     */
    private CacheMediaView firstVideoView = null;
    private CacheMediaView centerVideoView = null;
    private CacheMediaView lastVideoView = null;

    @Override
    public void init() {
        // The extra must be present, since a null label would fail on contains. Example: "Cats"
        // becomes "#Cats#", while "#Cats#" stays as it is.
        labelName = getIntent().getStringExtra(EXTRA_TITLE);
        if (!labelName.contains("#")) {
            labelName = "#" + labelName + "#";
        }
        toolbar.setTitle(labelName);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.back_btn);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Any menu item opens recording with the label as "TAG" when logged in, and otherwise
        // opens the login window. It returns false, so the click is not reported as consumed.
        toolbar.setOnMenuItemClickListener(item -> {
            if (SettingPreference.isLogin(mActivity)) {
                Intent intent = new Intent(mActivity, VideoRecordingActivity.class);
                intent.putExtra("TAG", labelName);
                startActivity(intent);
            } else {
                LoginUtils.openLoginWindow(mActivity);
            }
            return false;
        });

        stateHeight = Utils.getTop(this);
        headHeight = 0;
        footHeight = 0;
        windowHeight = Utils.getScreenHeight(this) - stateHeight - headHeight - footHeight;

        mBottomDialog = new BottomDialog(this);

        srl_activitylist_ref.setOnRefreshListener(this);

        videoListAdapter = new VideoListAdapter(this, this);
        layoutManager = new LinearLayoutManager(this);
        rv_activity_list.setLayoutManager(layoutManager);
        rv_activity_list.setAdapter(videoListAdapter);

        mSweetSheetDialog = new SweetSheetDialog(this, rl_main);

        likeLeftDrawable = getResources().getDrawable(R.mipmap.icon_activity_like);
        unLikeLeftDrawable = getResources().getDrawable(R.mipmap.icon_activity_unlike);
        likeLeftDrawable.setBounds(0, 0, likeLeftDrawable.getMinimumWidth(), likeLeftDrawable.getMinimumHeight());
        unLikeLeftDrawable.setBounds(0, 0, unLikeLeftDrawable.getMinimumWidth(), unLikeLeftDrawable.getMinimumHeight());

        rv_activity_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while item 0 is fully visible, so a downward
                // swipe in the middle of the list scrolls it instead of refreshing.
                srl_activitylist_ref.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);

                super.onScrolled(recyclerView, dx, dy);

                int firstViewTop = 0, firstViewBottom = 0, firstViewHeight = 0;
                int centerViewTop = 0, centerViewBottom = 0, centerViewHeight = 0;
                int lastViewTop = 0, lastViewBottom = 0, lastViewHeight = 0;

                if (videoListAdapter.getItemCount() > 0) {
                    // getChildAt indexes attached children, not adapter positions. The tag below
                    // converts child 0 to its position through findFirstVisibleItemPosition.
                    View firstView = rv_activity_list.getLayoutManager().getChildAt(0);
                    if (firstView != null) {
                        firstVideoView = (CacheMediaView) Utils.findViewById(firstView, R.id.videoView);

                        if (firstVideoView != null) {
                            firstViewTop = firstView.getTop();
                            firstViewBottom = firstView.getBottom();
                            firstViewHeight = firstViewBottom - firstViewTop;

                            // The listener is rebuilt on every scroll so the click acts on the
                            // current slot fields. The tag records the adapter position the view
                            // shows.
                            firstVideoView.setOnClickListener(mysVideoViewClickListener(FIRST_VIDEO_INDEX));
                            firstVideoView.setTag(layoutManager.findFirstVisibleItemPosition());
                        } else
                            firstVideoView = null;
                    }
                }

                if (videoListAdapter.getItemCount() > 1) {
                    View centerView = rv_activity_list.getLayoutManager().getChildAt(1);
                    if (centerView != null) {
                        centerVideoView = (CacheMediaView) Utils.findViewById(centerView, R.id.videoView);
                        if (centerVideoView != null) {
                            centerViewTop = centerView.getTop();
                            centerViewBottom = centerView.getBottom();
                            centerViewHeight = centerViewBottom - centerViewTop;

                            centerVideoView.setOnClickListener(mysVideoViewClickListener(CENTER_VIDEO_INDEX));
                            centerVideoView.setTag((layoutManager.findFirstVisibleItemPosition() + 1));
                        } else
                            centerVideoView = null;
                    }
                }

                if (videoListAdapter.getItemCount() > 2) {
                    View lastView = rv_activity_list.getLayoutManager().getChildAt(2);
                    if (lastView != null) {
                        lastVideoView = (CacheMediaView) Utils.findViewById(lastView, R.id.videoView);
                        if (lastVideoView != null) {
                            lastViewTop = lastView.getTop();
                            lastViewBottom = lastView.getBottom();
                            lastViewHeight = lastViewBottom - lastViewTop;

                            lastVideoView.setOnClickListener(mysVideoViewClickListener(LAST_VIDEO_INDEX));
                            lastVideoView.setTag((layoutManager.findFirstVisibleItemPosition() + 2));
                        } else
                            lastVideoView = null;
                    }
                }

                // Release rule for the top item. Example with a 600 px item: a top of -450 hides
                // 450 ≥ 400, so the video is released and the first slot is not auto-played. A top
                // of -300 hides 300 < 400, so the first slot stays eligible.
                if (firstVideoView != null && firstViewTop < headHeight) {
                    int outSide = headHeight - firstViewTop;
                    if (outSide >= (firstViewHeight * 2 / 3)) {
                        firstVideoView.release();
                        isCouldPlayFirstVideo = false;
                    } else
                        isCouldPlayFirstVideo = true;
                }
                // Same two-thirds rule against the bottom edge. Example: windowHeight 1848, bottom
                // 2300, height 600 gives an overhang of 452 ≥ 400, so the video is released.
                if (centerVideoView != null && centerViewBottom > windowHeight) {
                    if ((centerViewBottom - windowHeight) >= (centerViewHeight * 2 / 3)) {
                        centerVideoView.release();
                    }
                }
                if (lastVideoView != null && lastViewBottom > windowHeight) {
                    if ((lastViewBottom - windowHeight) >= (lastViewHeight * 2 / 3)) {
                        lastVideoView.release();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the idle state is handled. The last slot is never auto-played; the center
                // one is used whenever the first is not eligible.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (Utils.isWifiConnect(mActivity) && SettingPreference.isWifiAutoPlay(mActivity)) {
                            if (isCouldPlayFirstVideo) autoPlayMedia(FIRST_VIDEO_INDEX);
                            else autoPlayMedia(CENTER_VIDEO_INDEX);
                        }
                        break;
                }
            }
        });

        // Shows the spinner and starts the first fetch 100 ms after init. This path does not go
        // through onRefresh, so nothing is released or cleared first.
        new Handler().postDelayed(() -> {
            srl_activitylist_ref.setRefreshing(true);
            getData();
        }, 100);
    }

    /**
     * Builds the request from the stripped label and PAGE_SIZE, unwraps result.result and appends
     * it to the adapter. On completion or error the spinner is stopped, and an error's message is
     * also toasted. It is called by the first load and by onRefresh.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("tag", labelName.replace("#", ""));
        map.put("row", String.valueOf(PAGE_SIZE));
        Log.d("lcg", labelName.replace("#", ""));

        ApiClient.getVideoListByLabel(this, map, NetConfig.Find.FIND_VIDEO_BY_LABEL)
                .map(hotVideoListEntity -> hotVideoListEntity.result)
                .map(content -> content.result)
                .subscribe(videoListAdapter::appendToList,
                    error -> {
                        showToast(error.getMessage());
                        srl_activitylist_ref.setRefreshing(false);
                    },
                    () -> srl_activitylist_ref.setRefreshing(false));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Playing videos are released before the list is cleared, and clearing first makes the
        // appended results replace the old rows rather than duplicate them.
        releaseAllMedia();
        videoListAdapter.clear();
        getData();
    }

    /**
     * Dispatches on the id of the clicked child view. Position and object are those of the row it
     * belongs to.
     */
    @Override
    public void onItemClick(View view, int Position, VideoInfo object) {
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.videoView:
                if (view instanceof CacheMediaView) {
                    ((CacheMediaView) view).start0pause();
                }
                break;
            case R.id.moreBtn:
                // The dialog is rebuilt on each click with this row's favorite state and creator
                // id. The callbacks capture Position and object for the actions below.
                ViewUtils.createBottomDialog(this, mBottomDialog, object.isFavorite(),
                    object.getCreatorId(), new ViewUtils.FunctionInterfaceListener() {

                        @Override
                        public void onFavorite() {
                            // Requests the opposite of the current favorite state.
                            toFavoriteVideo(!object.isFavorite(), object.getId(), Position, object);
                        }

                        @Override
                        public void onComplaints() {
                            // Opens the complaint screen with an empty bundle, so no video id is
                            // passed from here.
                            Bundle bundle = new Bundle();
                            openActivity(ComplainActivity.class, bundle);
                        }

                        @Override
                        public void deleteVideo() {
                            delVideo(object.getId());
                        }
                    });
                mBottomDialog.show();
                break;
            case R.id.sdv_head_headimg:
                bundle.putString("userId", object.getUser().getId());
                openActivity(PersonalHomePageActivity.class, bundle);
                break;
            case R.id.videoDetailBtn:
            case R.id.commentTv:
                bundle.putString("videoId", object.getId());
                openActivity(VideoDetailActivity.class, bundle);
                break;
            case R.id.attentBtn:
                // The clicked attentBtn view is passed so its icon and counter can be updated in
                // place.
                toPraiseVideo(Position, object, view);
                break;
            case R.id.shareTv:
                mSweetSheetDialog.setVideoInfo(object);
                mSweetSheetDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share sheet is null only before init creates it.
        if (mSweetSheetDialog != null) {
            mSweetSheetDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 点赞/取消点赞视频
     */
    private void toPraiseVideo(int index, VideoInfo mVideoInfo, View view) {
        // Sends the current praise state. Code "200" flips the flag and adjusts the count, "201"
        // and "337" show fixed messages, and any other code toasts the server message.
        // getPraiseCount must parse as a long, or parseLong throws inside the handler.
        ApiClient.requestPraise(mActivity, mVideoInfo.getId(), mVideoInfo.isPraise())
                .subscribe(baseEntity -> {
                    if (TextUtils.equals(baseEntity.getCode(), "200")) {
                        long attentNum = Long.parseLong(mVideoInfo.getPraiseCount());
                        if (mVideoInfo.isPraise()) {
                            mVideoInfo.setPraise(false);
                            // 如果点赞的点击数减一后小于1，判定为0
                            if (attentNum - 1 < 1) {
                                attentNum = 0;
                            } else {
                                attentNum--;
                            }
                        } else {
                            mVideoInfo.setPraise(true);
                            attentNum += 1;
                        }
                        mVideoInfo.setPraiseCount(attentNum + "");
                        // Writes the changed item back into the adapter's list at the clicked
                        // index without a notify call. The visible row is updated directly below.
                        videoListAdapter.getList().set(index, mVideoInfo);
                        // The icon and counter are updated only when attentBtn is a LinearLayout
                        // holding attentIv and attentTv. Otherwise only the data changes.
                        if (view instanceof LinearLayout) {
                            ImageView img = (ImageView)view.findViewById(R.id.attentIv);
                            TextView tv = (TextView)view.findViewById(R.id.attentTv);
                            if (mVideoInfo.isPraise()) {
                                img.setImageDrawable(likeLeftDrawable);
                            } else {
                                img.setImageDrawable(unLikeLeftDrawable);
                            }
                            // Counts above 9,999,999 are shown as "1000万+". Smaller ones are shown
                            // in full.
                            if (Long.parseLong(mVideoInfo.getPraiseCount()) > 9999999L) {
                                tv.setText("1000万+");
                            } else {
                                tv.setText(mVideoInfo.getPraiseCount() + "");
                            }
                        }
                    } else if (TextUtils.equals(baseEntity.getCode(), "201")) {
                        Toast.makeText(mActivity, "视频已经赞过", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(baseEntity.getCode(), "337")) {
                        Toast.makeText(mActivity, "您还未赞过本视频", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                    error -> showToast(error.getMessage()), () -> {});
    }

    /**
     * isFav is the requested state. On "200" it toasts "收藏成功" or "取消收藏成功" and stores the state in
     * the list item. No view is refreshed here, and a failure toasts the matching "收藏失败" text.
     */
    private void toFavoriteVideo(boolean isFav, String vid, int index, VideoInfo info) {
        ApiClient.toFavoriteVideo(this, isFav, vid)
                .subscribe(baseEntity -> {
                    if (baseEntity.getCode().equals("200")) {
                        showToast((isFav ? "" : "取消") + "收藏成功");
                        info.setFavorite(isFav);
                        videoListAdapter.getList().set(index, info);
                    } else {
                        showToast(baseEntity.getMessage());
                    }
                },
                    error -> showToast((isFav ? "" : "取消") + "收藏失败"));
    }


    /**
     * On "200" it toasts and closes the whole screen rather than removing the row. Other codes get
     * no message.
     */
    private void delVideo(String vid) {
        ApiClient.delVideo(this, vid).subscribe(baseEntity -> {
            if (baseEntity.getCode().equals("200")) {
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, error -> showToast(error.getMessage()));
    }

    /**
     * Holds the most recently built listener. Each call overwrites it, but the listeners already
     * set keep their own captured slot token.
     */
    private View.OnClickListener onClickListener;

    /**
     * The returned listener releases the other two slots and toggles play/pause on its own. It
     * reads the slot fields at click time, so it acts on whatever views they hold then.
     */
    private View.OnClickListener mysVideoViewClickListener(int which) {

        onClickListener = v -> {
            switch (which) {
                case FIRST_VIDEO_INDEX:
                    if (null != centerVideoView)
                        centerVideoView.release();
                    if (null != lastVideoView)
                        lastVideoView.release();
                    if (null != firstVideoView)
                        firstVideoView.start0pause();
                    break;
                case CENTER_VIDEO_INDEX:
                    if (null != firstVideoView)
                        firstVideoView.release();
                    if (null != lastVideoView)
                        lastVideoView.release();
                    if (null != centerVideoView)
                        centerVideoView.start0pause();
                    break;
                case LAST_VIDEO_INDEX:
                    if (null != firstVideoView)
                        firstVideoView.release();
                    if (null != centerVideoView)
                        centerVideoView.release();
                    if (null != lastVideoView)
                        lastVideoView.start0pause();
                    break;
            }
        };
        return onClickListener;
    }

    /**
     * Same selection as the click listener, but calls start instead of toggling. It is called only
     * from the idle handler, with the first or center token.
     */
    private void autoPlayMedia(int which) {
        switch (which) {
            case FIRST_VIDEO_INDEX:
                if (null != centerVideoView)
                    centerVideoView.release();
                if (null != lastVideoView)
                    lastVideoView.release();
                if (null != firstVideoView)
                    firstVideoView.start();
                break;
            case CENTER_VIDEO_INDEX:
                if (null != firstVideoView)
                    firstVideoView.release();
                if (null != lastVideoView)
                    lastVideoView.release();
                if (null != centerVideoView)
                    centerVideoView.start();
                break;
            case LAST_VIDEO_INDEX:
                if (null != firstVideoView)
                    firstVideoView.release();
                if (null != centerVideoView)
                    centerVideoView.release();
                if (null != lastVideoView)
                    lastVideoView.start();
                break;
        }
    }

    /**
     * Releases whatever the three slots currently hold. onRefresh calls it before clearing the
     * adapter.
     */
    public void releaseAllMedia() {
        if (null != firstVideoView)
            firstVideoView.release();
        if (null != centerVideoView)
            centerVideoView.release();
        if (null != lastVideoView)
            lastVideoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("标签页面");
        MobclickAgent.onPause(this);
        // Loops over every adapter position. findViewByPosition returns null for items without an
        // attached view, so only on-screen video views are released, including ones not held in a
        // slot.
        for (int i = 0; i < videoListAdapter.getItemCount(); i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                CacheMediaView videoView = (CacheMediaView) view.findViewById(R.id.videoView);
                if (videoView != null) {
                    videoView.release();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking start, paired with the onPageEnd call in onPause under the same page name.
        MobclickAgent.onPageStart("标签页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_action, menu);
        return true;
    }
}
