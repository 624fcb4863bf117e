/*
 * Shows live-stream trailers in one of two modes chosen by the "type" intent extra. Mode 0 pages
 * through the general trailer list with ApiClient.getTrailerList. It loads the next page when the
 * user scrolls to the bottom and reloads page 1 on pull-to-refresh, and the shared page counter
 * ties these three request methods together. Mode 1 starts from the trailer passed in the "data"
 * extra and, when a userId is given, first adds that user's other trailers. getLivingRoomByUserId
 * then marks whether the creator is live, stores the room for the play button and pushes dataList
 * into the adapter. Row taps arrive in onItemClick, which routes to publishing, the mode-1 screen,
 * sharing, live playback, the creator's profile or a follow toggle.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoLiveTrailerListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.TrailerListEntity;
import com.fenmenix.myvideo.entity.TrailerRoomRespone;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.DialogBottom;
import com.fenmenix.myvideo.widget.SweetSheetDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class VideoLiveTrailerListActivity extends BaseActivity implements OnRecycleItemClickListener<TrailerListEntity>, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.rc_live_trailer)
    private RecyclerView mRecyclerView;
    /**
     * Receives type and this activity as its item-click listener, so every row button ends up in
     * onItemClick.
     */
    VideoLiveTrailerListAdapter adapter;
    @ViewInject(R.id.mVideoDetailLayout)
    private RelativeLayout mVideoDetailLayout;
    @ViewInject(R.id.srl_live_trailer)
    SwipeRefreshLayout mReFreshView;
    @ViewInject(R.id.tv_null)
    private TextView tv_null;
    /**
     * Rebuilt on every share tap; the share sheet keeps a reference to the same instance that the
     * server response later fills in.
     */
    private ShareEntity mShareEntity;
    private SweetSheetDialog mSweetSheetDialog;
    /**
     * Page size sent as the "rows" parameter. page is 1-based: the scroll listener advances it, a
     * failed load steps it back and pull-to-refresh resets it.
     */
    private String rows = "10";
    private int page = 1;
    /**
     * 0 for the paged list, 1 for a single trailer's detail.
     */
    private int type = 0;
    /**
     * Only read in mode 1: when set, that user's trailers are fetched before the room lookup.
     */
    private String userId;
    /**
     * When true, finish also opens MainPageActivity.
     */
    private boolean isBackHome = false;
    /**
     * Index 0 always holds the trailer from the intent, because later rows are only appended;
     * getLivingRoomByUserId relies on it for the creator id and isLive.
     */
    private List<TrailerListEntity> dataList;
    /**
     * Set only when the room lookup reports isLive "1"; the play-button branch of onItemClick
     * reads its roomInfo.
     */
    private TrailerRoomRespone trailerRoomRespone;
    /**
     * Colours cycled by the refresh spinner.
     */
    private int[] mColors = new int[]{
            0xFF00E676, 0xFFC6FF00, 0xFFF5F5F5
    };
    /**
     * Created with the activity on the main thread; used to post the delayed refresh starts.
     */
    Handler mHandler = new Handler();

    @Override
    public int layoutID() {
        return R.layout.activity_live_trailer_list;
    }

    @Override
    public void init() {
        initView();

    }

    private void initView() {
        // A missing extra keeps the current value 0, so a launch without extras, as from onClick,
        // opens list mode.
        type = getIntent().getIntExtra("type", type);
        mToolbar.setTitle(type == 0 ? "现场预告" : "预告详情");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setNavigationOnClickListener(view -> finish());
        userId = getIntent().getStringExtra("userId");
        isBackHome = getIntent().getBooleanExtra("isBackHome",false);
        mSweetSheetDialog = new SweetSheetDialog(this, mVideoDetailLayout);
        mSweetSheetDialog.setForWordEnable(false);
        dataList = new ArrayList<>();
        // The intent's trailer is added in both modes, but in mode 0 nothing reads dataList
        // afterwards.
        dataList.add((TrailerListEntity) getIntent().getSerializableExtra("data"));
        adapter = new VideoLiveTrailerListAdapter(this, this, type);
        mReFreshView.setColorSchemeColors(mColors);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Paging trigger for mode 0. onScrolled records the direction of the last movement. When
        // scrolling settles with the last row fully visible after a downward drag, the next page
        // is requested. With 10 rows loaded, position 9 equals 10 - 1, so page goes from 1 to 2.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // 数据集的总数量
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部,并且是向下滚动
                    if (type == 0 && lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        page = ++page;
                        addTrailerList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward or zero movement clears the flag, so coming to rest at the bottom after
                // scrolling up does not load a page.
                if (dy > 0) {
                    isSlidingToLast = true;

                } else {
                    isSlidingToLast = false;
                }
            }
        });
        mReFreshView.setOnRefreshListener(this);
        initData();
    }

    private void initData() {
        // Mode 1 shows the spinner at once. It either fetches the user's trailers, which then
        // chains to the room lookup, or goes straight to the room lookup with only the intent's
        // trailer.
        if (type == 1) {
            mReFreshView.setRefreshing(true);
            if (userId != null) {
                getUserTrailer();
            } else {
                getLivingRoomByUserId();
            }
        } else {
            // Mode 0 starts the first page load 100 ms later through the main handler.
            mHandler.postDelayed(() -> {
                mReFreshView.setRefreshing(true);
                getTrailerList();
            }, 100);
        }

    }

    @Override
    public void onClick(View v) {
        // Opens a new instance of this screen without extras, so it runs in mode 0.
        switch (v.getId()) {
            case R.id.rl_live_list_top:
                openActivity(VideoLiveTrailerListActivity.class);
                break;
        }
    }

    /**
     * A page with no entries leaves the adapter unchanged, but the page counter has already
     * advanced. An error steps the page counter back and stops the spinner.
     */
    private void addTrailerList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("rows", rows);
        ApiClient.getTrailerList(getApplicationContext(), map).subscribe(trailerListResponse -> {
            if (trailerListResponse.isOk()) {
                // Later pages are appended as they arrive, without the selfLN entry that the first
                // page puts on top.
                if (trailerListResponse.result.lnList.size() > 0) {
                    adapter.appendToList(trailerListResponse.result.lnList);
                }
                mReFreshView.setRefreshing(false);
            }
        }, throwable -> {
            page--;
            mReFreshView.setRefreshing(false);
            Log.d("glc", String.valueOf(throwable.getMessage()));
        });
    }

    /**
     * First-page load for mode 0. If the page is non-empty, the server's selfLN trailer, when
     * present, is inserted at position 0 before the page is appended. If the page is empty,
     * tv_null is shown and a single TrailerListEntity carrying only the fixed id below is still
     * appended, so the adapter receives one row.
     */
    private void getTrailerList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("rows", rows);
        ApiClient.getTrailerList(getApplicationContext(), map).subscribe(trailerListResponse -> {
            if (trailerListResponse.isOk()) {
                if (trailerListResponse.result.lnList.size() > 0) {
                    if (trailerListResponse.result.selfLN != null) {
                        trailerListResponse.result.lnList.add(0, trailerListResponse.result.selfLN);
                    }
                    adapter.appendToList(trailerListResponse.result.lnList);
                    tv_null.setVisibility(View.INVISIBLE);
                } else {
                    tv_null.setVisibility(View.VISIBLE);
                    TrailerListEntity entity = new TrailerListEntity();
                    entity.id = "0x001010";
                    trailerListResponse.result.lnList.add(entity);
                    adapter.appendToList(trailerListResponse.result.lnList);
                }
                mReFreshView.setRefreshing(false);
            }
        }, throwable -> {
            mReFreshView.setRefreshing(false);
            tv_null.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Mode-1 load for the given userId. On an empty list the room lookup is skipped and refresh is
     * turned off, so this path appends no rows to the adapter.
     */
    private void getUserTrailer() {
        ApiClient.getLivingTrailerByUserId(getApplicationContext(), userId).subscribe(trailerListResponse -> {
            if (trailerListResponse.isOk()) {
                if (trailerListResponse.result.lnList.size() > 0) {
                    if (trailerListResponse.result.selfLN != null) {
                        trailerListResponse.result.lnList.add(0, trailerListResponse.result.selfLN);
                    }
                    // These rows go to dataList before the room lookup, which appends dataList to
                    // the adapter.
                    dataList.addAll(trailerListResponse.result.lnList);
                    getLivingRoomByUserId();
                    tv_null.setVisibility(View.INVISIBLE);
                } else {
                    tv_null.setVisibility(View.VISIBLE);
                    mReFreshView.setRefreshing(false);
                    mReFreshView.setEnabled(false);
                }
            }
        }, throwable -> {
            tv_null.setVisibility(View.VISIBLE);
            mReFreshView.setRefreshing(false);
            Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Reloads from scratch: it clears the adapter and resets page to 1 before requesting, so the
     * scroll listener continues from page 1. The response handling matches getTrailerList.
     */
    private void reFreshTrailerList() {
        adapter.clear();
        Map<String, String> map = new HashMap<>();
        page = 1;
        map.put("page", String.valueOf(page));
        map.put("rows", rows);
        ApiClient.getTrailerList(getApplicationContext(), map).subscribe(trailerListResponse -> {
            if (trailerListResponse.isOk()) {
                if (trailerListResponse.result.lnList.size() > 0) {
                    if (trailerListResponse.result.selfLN != null) {
                        trailerListResponse.result.lnList.add(0, trailerListResponse.result.selfLN);
                    }
                    adapter.appendToList(trailerListResponse.result.lnList);
                    tv_null.setVisibility(View.INVISIBLE);
                } else {
                    tv_null.setVisibility(View.VISIBLE);
                    TrailerListEntity entity = new TrailerListEntity();
                    entity.id = "0x001010";
                    trailerListResponse.result.lnList.add(entity);
                    adapter.appendToList(trailerListResponse.result.lnList);
                }
                mReFreshView.setRefreshing(false);
            }
        }, throwable -> {
            mReFreshView.setRefreshing(false);
            tv_null.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Dispatches on the id of the tapped view inside the row; object and position are that row's
     * entity and adapter position.
     */
    @Override
    public void onItemClick(View view, int position, TrailerListEntity object) {
        switch (view.getId()) {
            case R.id.iv_publish_trailer:
                UserInfoData mUserInfoData = SettingPreference.getUserInfoData(this);
                // For isAnchor "0" the server is asked for the identification status, and the
                // anchor dialog opens only on code "200". "1" goes to trailer publishing; any
                // other value does nothing.
                if (TextUtils.equals(mUserInfoData.isAnchor, "0")) {
                    ApiClient.getIdentifyStatus(this)
                            .subscribe(entity -> {
                                if (entity.getCode().equals("200")) {
                                    DialogBottom.showAnchorDialog(this, entity.result.isExist, entity.result.status);
                                }

                            }, error -> showToast(error.getMessage()));

                } else if (TextUtils.equals(mUserInfoData.isAnchor, "1")) {
                    Intent in = new Intent();
                    // A locally downloaded copy of the avatar is preferred; a null path falls back
                    // to the remote URL built from NetConfig.PIC_IP.
                    String picPath = DownloadManager.getDownloadPicPath(getApplicationContext(), NetConfig.PIC_IP + mUserInfoData.getPic());
                    if (picPath != null) {
                        in.putExtra("pic", picPath);
                    } else {
                        in.putExtra("pic", NetConfig.PIC_IP + mUserInfoData.getPic());
                    }
                    in.setClass(getApplicationContext(), VideoLiveTrailerActivity.class);
                    startActivity(in);
                }
                break;
            case R.id.iv_preview:
                // The detail screen opens only from list mode, with the tapped entity as "data"
                // and no userId, so the new screen goes straight to the room lookup.
                if (type == 0) {
                    Intent intent = new Intent(this, VideoLiveTrailerListActivity.class);
                    intent.putExtra("data", object);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }

                break;
            case R.id.iv_live_trailer_share:
                createShareInfo(object);
                break;
            case R.id.iv_trailer_next:
                // Reads the room stored by getLivingRoomByUserId, which keeps it only when that
                // room was live.
                Bundle bundle = new Bundle();
                bundle.putString("roomId", trailerRoomRespone.result.roomInfo.id);
                bundle.putString("creatorId", trailerRoomRespone.result.roomInfo.creatorId);
                bundle.putString("isVip", trailerRoomRespone.result.roomInfo.anchorVstat);
                bundle.putString("userName", trailerRoomRespone.result.roomInfo.anchorName);
                bundle.putString("headPic", trailerRoomRespone.result.roomInfo.anchorPic);
                // Duration passes through Long: "3600" stays "3600", while a value that
                // Utils.isNumber rejects becomes "0".
                bundle.putString("duration", "" + (Utils.isNumber(trailerRoomRespone.result.roomInfo.duration)
                        ? Long.parseLong(trailerRoomRespone.result.roomInfo.duration) : 0L));
                bundle.putString("roomPic", NetConfig.WEL_PIC + trailerRoomRespone.result.roomInfo.roomPic);
                bundle.putString("rtmpPlayUrl", trailerRoomRespone.result.roomInfo.rtmpLiveUrl);
                openActivity(VideoLivePlayActivity.class, bundle);
                break;
            case R.id.iv_photo:
                Intent intent = new Intent(getApplicationContext(), PersonalHomePageActivity.class);
                intent.putExtra("userId", object.user.id);
                startActivity(intent);
                break;
            case R.id.subscribeBtn:

                // Passes the creator id and the row position so the follow result can be written
                // back into that row.
                toAttention(object.user.id, object, position);
                break;

        }
    }

    /**
     * Does nothing unless the user is logged in. It builds the share link from the trailer id and
     * picture, then formats showTime as yyyy.MM.dd HH:mm after Long.decode, which reads a plain
     * decimal millisecond count. Finally it requests share texts from the server.
     */
    public void createShareInfo(TrailerListEntity object) {
        if (SettingPreference.isLogin(mActivity)) {

        } else {
            return;
        }
        mShareEntity = new ShareEntity();
        mShareEntity.contentUrl = NetConfig.SERVER_ADD + "/page/live/shareLiveNotice?noticeId=" + object.id;
        mShareEntity.imgUrl = NetConfig.WEL_PIC + object.pic;

        mShareEntity.videoUrl = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String date = sdf.format(new Date(Long.decode(object.showTime)));
        // finallyDo runs on completion or error, so the sheet is shown even when the request
        // fails. The sheet holds the same mShareEntity object that the success handler fills in.
        ApiClient.getShareManage(getApplicationContext(), 5).finallyDo(() -> {
            mSweetSheetDialog.setShareEntity(mShareEntity);
            if (mSweetSheetDialog != null) {
                mSweetSheetDialog.show();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
            // The server's shareText becomes the title and its shareTitle becomes the content. An
            // empty value, a null result or a failed response falls back to fixed texts built from
            // the creator name and the formatted show time.
            if (entity.isOk()) {
                if (entity.result != null) {
                    mShareEntity.title = TextUtils.isEmpty(entity.result.shareText)
                            ? object.user.name + "在［我拍］的直播即将在" + date + "播出，精彩不容错过哦～" : entity.result.shareText;
                    mShareEntity.content = TextUtils.isEmpty(entity.result.shareTitle)
                            ? "精彩播报，不容错过哦～" : entity.result.shareTitle;
                } else {
                    mShareEntity.content = "精彩播报，不容错过哦";
                    mShareEntity.title = object.user.name + "在［我拍］的直播即将在" + date + "播出，精彩不容错过哦～";

                }
            } else {
                mShareEntity.title = object.user.name + "在［我拍］的直播即将在" + date + "播出，精彩不容错过哦～";
                mShareEntity.content = "精彩播报，不容错过哦";
            }
        }, error -> showToast(error.getMessage()));
    }

    /**
     * Toggles following of the trailer's creator. The current isAttention is sent, and on success
     * the row's user takes the server's returned value and the row is redrawn. The toast is chosen
     * from the state before the call, so "0" means a follow just succeeded.
     */
    public void toAttention(String id, final TrailerListEntity object, int position) {
        Map<String, String> param = new HashMap<>();
        param.put("attentionId", id);
        param.put("dataFrom", "");
        param.put("isAttention", object.user.isAttention);
        ApiClient.optionAttention(mActivity, param, NetConfig.Find.ADD_ATTENTION).subscribe(attentionEntity -> {
            if (attentionEntity.isOk()) {
                if (TextUtils.equals(object.user.isAttention, "0")) {
                    Toast.makeText(mActivity, R.string.myattention_attentionsucces, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "取消关注成功", Toast.LENGTH_SHORT).show();
                }
                object.user.setIsAttention(attentionEntity.getResult());
                adapter.getList().set(position, object);
                adapter.notifyItemChanged(position);
            } else {
                // Failures redraw the row from its unchanged entity.
                adapter.notifyItemChanged(position);
                Toast.makeText(mActivity, attentionEntity.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, throwable -> {
            adapter.notifyItemChanged(position);
            Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Final step of mode 1. It looks up the room of the creator of dataList's first trailer and
     * copies isLive onto that trailer. It then appends all of dataList to the adapter and disables
     * pull-to-refresh, so the detail screen loads once. On error, refresh is also disabled but
     * nothing is appended.
     */
    private void getLivingRoomByUserId() {
        ApiClient.getLivingRoomByUserId(mActivity, dataList.get(0).user.id).subscribe(trailerRoomRespone -> {
            if (trailerRoomRespone.isOk()) {
                if (trailerRoomRespone.result.isLive.equalsIgnoreCase("1")) {
                    this.trailerRoomRespone = trailerRoomRespone;
                }
                dataList.get(0).isLive = trailerRoomRespone.result.isLive;
                adapter.appendToList(dataList);
                mReFreshView.setRefreshing(false);
                mReFreshView.setEnabled(false);
            }
        }, throwable -> {
            mReFreshView.setRefreshing(false);
            mReFreshView.setEnabled(false);
            Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onRefresh() {
        // Posted 100 ms later on the main handler; it always goes through reFreshTrailerList, the
        // paged-list request, whatever the mode.
        mHandler.postDelayed(() -> {
            mReFreshView.setRefreshing(true);
            reFreshTrailerList();
        }, 100);
    }
    @Override
    public void onBackPressed() {
        // Back finishes only when the share sheet's isNeedDismiss returns false; otherwise the
        // press ends here without calling super.
        if (!mSweetSheetDialog.isNeedDismiss()) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Both the toolbar arrow and back reach this method, so with isBackHome either one reopens
        // MainPageActivity after this screen closes.
        super.finish();
        if (isBackHome) {
            startActivity(new Intent().setClass(this, MainPageActivity.class));
        }
    }

}
