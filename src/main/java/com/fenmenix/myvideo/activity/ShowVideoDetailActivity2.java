/*
 * Shows a list of show videos for one videoId/refVideoId pair in a swipe-to-refresh RecyclerView,
 * and lets the user follow, like, favorite, report or delete the video in item 0 of the list. init
 * reads the intent extras and connects the adapter, with this activity as both click listener and
 * item listener, then starts the first load after 100 ms. getData fills the adapter and then calls
 * getHeadPersonList, which loads the users who liked item 0 into the adapter. The follow, like and
 * bottom-dialog actions all read item 0 of the adapter list and write their results back into it.
 * Before refreshing, rebuilding the header or changing follow state, the code releases the player
 * in the row at position 0 through stopVideo.
 */
package com.fenmenix.myvideo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.ShowVideoDetailAdapter2;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.MyShowDetailListEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.entity.VideoPraiseListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.ViewUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.SweetSheetDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the SwipeRefreshLayout refresh listener and as the adapter's item-click listener for
 * list entries.
 */
public class ShowVideoDetailActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnRecycleItemClickListener<MyShowDetailListEntity.ResultEntity> {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.srl_activitylist_ref)
    private SwipeRefreshLayout srl_activitylist_ref;
    @ViewInject(R.id.rv_activity_list)
    private RecyclerView rv_activity_list;
    @ViewInject(R.id.fl_main)
    private RelativeLayout rl_main;

    private String mVideoId;//  视频id
    private String mTitle;// 参与视频详情的标题
    private String mContent;
    private String mRefVideoId;// 视频id
    private String mUserIds;// 拍秀秀参与人
    private int mUserIdsNum;// 拍秀秀参与人

    /**
     * Sent as the paging timestamp on every request; it stays "0" in this class, so each load asks
     * for the list from the start.
     */
    private String mTimestamp = "0";
    /**
     * Page size sent as "count", so one request asks for up to 200 entries.
     */
    private static final int MAX_SIZE = 200;
    private LinearLayoutManager layoutManager;
    private ShowVideoDetailAdapter2 showVideoDetailAdapter;
    private SweetSheetDialog mSweetSheetDialog;
    private BottomDialog mBottomDialog;

    @Override
    public int layoutID() {
        return R.layout.activity_activitilist;
    }

    @Override
    public void init() {
        // Missing extras leave the fields null, and a null title is then passed straight to the
        // toolbar.
        if (getIntent() != null) {
            mVideoId = getIntent().getStringExtra("videoId");
            mRefVideoId = getIntent().getStringExtra("refVideoId");
            mTitle = getIntent().getStringExtra("title");
            mContent = getIntent().getStringExtra("content");
            mUserIds = getIntent().getStringExtra("userIds");
            mUserIdsNum = getIntent().getIntExtra("userIdsNum", 0);
        }
        toolbar.setTitle(mTitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_btn);// 设置返回键图标
        // The navigation arrow closes the activity and does not go up to a parent screen.
        toolbar.setNavigationOnClickListener((view) -> finish());

        mSweetSheetDialog = new SweetSheetDialog(this, rl_main);
        srl_activitylist_ref.setOnRefreshListener(this);
        srl_activitylist_ref.setColorSchemeColors(mColors);
        layoutManager = new LinearLayoutManager(this);
        rv_activity_list.setLayoutManager(layoutManager);

        // The activity is passed more than once, so the adapter can reach both the View click
        // handler (onClick) and the item handler (onItemClick).
        showVideoDetailAdapter = new ShowVideoDetailAdapter2(this, this, this);
        rv_activity_list.setAdapter(showVideoDetailAdapter);
        rv_activity_list.setBackgroundColor(Color.WHITE);
        mBottomDialog = new BottomDialog(this);

        // The 100 ms delay posts the first load after init returns, so the refresh spinner shows
        // once the layout is attached.
        new Handler().postDelayed(() -> {
            srl_activitylist_ref.setRefreshing(true);
            getData();
        }, 100);
    }

    /**
     * The loaded entries are appended, so onRefresh must clear the adapter first or the list would
     * be duplicated.
     */
    private void getData() {
        Map<String, String> mProgram = new HashMap<>();
        mProgram.put("videoId", mVideoId);
        mProgram.put("refVideoId", mRefVideoId);
        mProgram.put("count", String.valueOf(MAX_SIZE));
        mProgram.put("timestamp", mTimestamp);
        ApiClient.getShowVideoDetailList(this, mProgram, NetConfig.MyShow.URL_FINDSHOWVIDEO)
                .map(o -> o.result)
                .subscribe(o -> {
                    // The mapped result is appended as a raw List, and only after it is in the
                    // adapter is the like list for item 0 requested.
                    showVideoDetailAdapter.appendToList((List) o);
                    getHeadPersonList();
                }, o -> {
                    showToast(o.getMessage());
                    srl_activitylist_ref.setRefreshing(false);
                }, () -> srl_activitylist_ref.setRefreshing(false));
    }

    private void getHeadPersonList() {
        // When the list is empty no request is made, so the header keeps its previous users.
        if (showVideoDetailAdapter.getList().size() > 0) {
            ApiClient.praiseUserList(this, showVideoDetailAdapter.getList().get(0).id + "")
                    .subscribe(o -> {
                        VideoPraiseListEntity videoPraiseListEntity = o;
                        // Only response code "200" updates the header; other codes are ignored
                        // without a message.
                        if (videoPraiseListEntity.getCode().equals("200")) {
                            ArrayList<UserInfoData> userList = new ArrayList<>();
                            List<VideoPraiseListEntity.ResultEntity> dataList = videoPraiseListEntity.result;
                            for (int i = 0; i < dataList.size(); i++) {
                                UserInfoData userInfoData = new UserInfoData();
                                userInfoData.setId(dataList.get(i).id);
                                userInfoData.setPic(dataList.get(i).pic);
                                // vipStat is parsed only when Utils.isNumber accepts it; for
                                // example "2" gives 2, while a non-numeric value gives 0.
                                userInfoData.setVipStat(Utils.isNumber(dataList.get(i).vipStat) ? Integer.parseInt(dataList.get(i).vipStat) : 0);
                                userList.add(userInfoData);
                            }
                            // The player in the first visible row is released before setInfoDatas
                            // so the header update does not leave it playing.
                            View view = layoutManager.findViewByPosition(0);
                            stopVideo(view);
                            showVideoDetailAdapter.setInfoDatas(userList);
                        }
    }, o -> showToast(o.getMessage()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attentionBtn:// 关注
                // checkLoginAndLogin gates both follow and like, and it returns false when the
                // user is not logged in, so no request is sent.
                if (SettingPreference.checkLoginAndLogin(this)) toAttention();
                break;
            case R.id.likeBtn:// 点赞
                if (SettingPreference.checkLoginAndLogin(this)) toPraiseVideo();
                break;
            case R.id.moreBtn:// 更多
                // The dialog gets the current favorite state of item 0 (true only when the string
                // is "true") and the owner's id.
                ViewUtils.createBottomDialog(
                        this, mBottomDialog,
                        TextUtils.equals("true", showVideoDetailAdapter.getList().get(0).favorite),
                        showVideoDetailAdapter.getList().get(0).user.getId(),
                        new ViewUtils.FunctionInterfaceListener() {
                            @Override
                            public void onFavorite() {
                                // Asks to favorite when the stored flag is "false" and to
                                // unfavorite otherwise; any value other than "false", null
                                // included, sends an unfavorite request.
                                toFavoriteVideo(TextUtils.equals("false", showVideoDetailAdapter.getList().get(0).favorite), showVideoDetailAdapter.getList().get(0).id);
                            }

                            @Override
                            public void onComplaints() {
                                Bundle bundle = new Bundle();
                                bundle.putString("videoId", showVideoDetailAdapter.getList().get(0).id);
                                openActivity(ComplainActivity.class, bundle);
                            }

                            @Override
                            public void deleteVideo() {
                                delVideo(showVideoDetailAdapter.getList().get(0).id);
                            }
                        }
                );
                mBottomDialog.show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The current player is released before clear() so its row does not keep playing after the
        // data is gone.
        View view = layoutManager.findViewByPosition(0);
        stopVideo(view);
        showVideoDetailAdapter.clear();
        getData();
    }

    @Override
    public void onItemClick(View view, int Position, MyShowDetailListEntity.ResultEntity object) {
        Bundle bundle = new Bundle();
        // The bundle is shared by the cases; only the profile and detail cases fill it and open a
        // screen.
        switch (view.getId()) {
            case R.id.photoIv:
                bundle.putString("userId", object.user.id);
                openActivity(PersonalHomePageActivity.class, bundle);
                break;
            case R.id.shareBtn:// 分享
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setId(object.id);
                videoInfo.setUser(object.user);
                videoInfo.setDescription(object.description);
                videoInfo.setVideoPic(object.videoPic);
                videoInfo.setPlayKey(object.playKey);
                videoInfo.setCreatorId(object.creatorId);
                mSweetSheetDialog.setVideoInfo(videoInfo);
                mSweetSheetDialog.show();
                break;
            case R.id.iv_allattention:// 全部关注
                allSubscribe();
                break;
            case R.id.rl_show_detail_root:// 跳转单个视频详情
                bundle.putString("videoId", object.id);
                openActivity(VideoDetailActivity.class, bundle);
                break;
        }
        // 播放暂停
        if (view instanceof CacheMediaView) {
            ((CacheMediaView) view).start0pause();
        }
    }

    /**
     * 全部关注
     */
    private void allSubscribe() {
        // When logged out, this only opens the login flow; the follow-all request is not retried
        // after login.
        if (!SettingPreference.isLogin(mActivity))
            SettingPreference.checkLoginAndLogin(this);
        else {
            // mUserIds is sent as one value to follow every participant in a single call.
            ApiClient.allUserAttention(this, mUserIds).subscribe(
                    o -> {
                        showToast("关注成功");
                        View view = layoutManager.findViewByPosition(0);
                        stopVideo(view);
                        showVideoDetailAdapter.setIsAllAttention(true);
                    },
                    o -> showToast(o.getMessage())
            );
        }
    }

    private void toAttention() {
        Map<String, String> params = new HashMap<>();
        params.put("attentionId", showVideoDetailAdapter.getList().get(0).user.getId());
        // isAttention carries the current state ("0" or "1") of item 0, and the server uses it to
        // decide whether to follow or unfollow.
        params.put("dataFrom", "");
        params.put("isAttention", showVideoDetailAdapter.getList().get(0).attentionAuthor);
        ApiClient.optionAttention(mActivity, params, NetConfig.Find.ADD_ATTENTION).subscribe(
                o -> {
                    AttentionEntity entity = o;
                    if (entity.getCode().equals("200")) {
                        // The local state is flipped from what it was before the request: "0"
                        // becomes "1" and the stored follow count goes up; any other value becomes
                        // "0" and the count goes down.
                        if (TextUtils.equals("0", showVideoDetailAdapter.getList().get(0).attentionAuthor)) {
                            Toast.makeText(mActivity, "关注成功", Toast.LENGTH_SHORT).show();
                            showVideoDetailAdapter.getList().get(0).attentionAuthor = "1";
                            SettingPreference.setAttentionCount(mActivity, true);
                        } else {
                            showVideoDetailAdapter.getList().get(0).attentionAuthor = "0";
                            SettingPreference.setAttentionCount(mActivity, false);
                        }
                        View view = layoutManager.findViewByPosition(0);
                        stopVideo(view);
                        // Only row 0 is rebound, after its player has been released.
                        showVideoDetailAdapter.notifyItemChanged(0);
                    }
                },
                o -> showToast(o.getMessage())
        );
    }

    /**
     * 赞视频
     */
    private void toPraiseVideo() {
        // The item is captured before the request, and the callback changes this same object and
        // then puts it back at index 0.
        MyShowDetailListEntity.ResultEntity mVideoInfo = showVideoDetailAdapter.getItem(0);
        // The third argument tells the server whether the video is already liked, so the same call
        // likes or unlikes.
        ApiClient.requestPraise(mActivity, mVideoInfo.id, TextUtils.equals("true", mVideoInfo.praise)).subscribe(
                o -> {
                    BaseEntity baseEntity = o;
                    if (TextUtils.equals(baseEntity.getCode(), "200")) {
                        // praiseCount is parsed as a long; an unlike subtracts one but stops at
                        // zero, so "5" gives 4, "1" gives 0 and "0" stays 0.
                        long attentNum = Long.parseLong(mVideoInfo.praiseCount);
                        boolean isLike;
                        if (TextUtils.equals("true", mVideoInfo.praise)) {
                            isLike = false;
                            if (attentNum - 1 < 1) {
                                attentNum = 0;
                            } else {
                                attentNum = attentNum - 1;
                            }
                        } else {
                            isLike = true;
                            attentNum = attentNum + 1;
                        }
                        mVideoInfo.praise = isLike + "";
                        mVideoInfo.praiseCount = attentNum + "";
                        showVideoDetailAdapter.getList().set(0, mVideoInfo);
                        // The like list is reloaded so the header shows the updated set of users.
                        getHeadPersonList();
                    } else if (TextUtils.equals(baseEntity.getCode(), "201")) {
                        Toast.makeText(mActivity, "视频已经赞过", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(baseEntity.getCode(), "337")) {
                        Toast.makeText(mActivity, "您还未赞过本视频", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                o -> showToast(o.getMessage())
        );
    }

    /**
     * 删除视频
     *
     * @param vid 视频id
     */
    private void delVideo(String vid) {
        ApiClient.delVideo(this, vid).subscribe(
                o -> {
                    BaseEntity baseEntity = o;
                    if (baseEntity.getCode().equals("200")) {
                        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                        // After a successful delete the activity closes, because the list it shows
                        // is no longer valid.
                        finish();
                    }
                },
                o -> showToast(o.getMessage())
        );
    }

    /**
     * 收藏接口
     *
     * @param isFav true为收藏 false为取消收藏
     */
    private void toFavoriteVideo(boolean isFav, String vid) {
        ApiClient.toFavoriteVideo(this, isFav, vid).subscribe(
                o -> {
                    BaseEntity baseEntity = o;
                    if (baseEntity.getCode().equals("200")) {
                        // For example, isFav false gives "取消收藏成功"; only the stored flag changes
                        // and no row is rebound.
                        Toast.makeText(this, (isFav ? "" : "取消") + "收藏成功", Toast.LENGTH_SHORT).show();
                        showVideoDetailAdapter.getList().get(0).favorite = isFav + "";
                    }
                },
                o -> showToast(o.getMessage())
        );
    }

    /**
     * 当退出是 停止播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page name here must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("我拍秀详情页面2");
        MobclickAgent.onPause(this);
        View view = layoutManager.findViewByPosition(0);
        if (null != view) {
            CacheMediaView videoView = (CacheMediaView) view.findViewById(R.id.cacheMediaView);
            if (null != videoView) {
                // A playing video is only paused so it can continue later, while a stopped one is
                // released.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.release();
                }
            }
        }
    }

    /**
     * 当退出是 停止播放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // layoutManager is set in init, so this assumes init ran before the activity is destroyed.
        View view = layoutManager.findViewByPosition(0);
        stopVideo(view);
        // Clearing the recycled pool drops the cached row views, players included, when the screen
        // goes away.
        rv_activity_list.getRecycledViewPool().clear();
    }

    /**
     * 停止播放视频并释放内存
     *
     * @param view
     */
    private void stopVideo(View view) {
        // A null view means row 0 is not attached, and then there is nothing to release.
        if (null != view) {
            CacheMediaView videoView = (CacheMediaView) view.findViewById(R.id.cacheMediaView);
            if (null != videoView) {
                videoView.release();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd and onPause in onPause so the time on this page is recorded.
        MobclickAgent.onPageStart("我拍秀详情页面2");
        MobclickAgent.onResume(this);
    }
}
