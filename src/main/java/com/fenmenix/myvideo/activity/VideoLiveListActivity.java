/*
 * Shows a paged, pull-to-refresh list of live rooms, fetched 20 at a time from ApiClient.getLive
 * and merged into MyLiveItemListAdapter with repeats dropped by id. Each list load also fetches up
 * to four trailers, which the adapter shows in its first row. Tapping a room, or opening the
 * screen with a "roomId" extra, asks the server whether that room is still live. An ended room
 * triggers a toast and a refresh; a live one opens VideoLivePlayActivity with its details. An
 * "is_live_end" RxBus event, registered in init and unregistered in onDestroy, also forces a
 * refresh.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MyLiveItemListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.LiveItemEntity;
import com.fenmenix.myvideo.entity.TrailerListResponse;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 现场列表页
 */
public class VideoLiveListActivity extends BaseActivity implements RefRecyclerView.OnLoadMoreListener, RefRecyclerView.OnRefreshListener, OnRecycleItemClickListener<Object> {

    /**
     * Holds both the room rows and the trailer header; rebuilt from page 1 on every refresh.
     */
    private MyLiveItemListAdapter myLiveItemListAdapter;
    private final int REPONSE_NONET = 256;//没有网络
    private final int REPONSE_SUCCESS = 768;//请求成功
    private RefRecyclerView mRefRecyclerView;
    /**
     * One-based page number sent to getLive. It is reset to 1 on refresh, raised on load-more, and
     * lowered again when a load-more fails.
     */
    private int pageNo = 1;
    private ErrorDataView mErrorDataView;
    public boolean isVip = false;//是否是vip用户
    private String roomId;//直播间房间号
    private LoadingDialog mLoadingDialog;
    /**
     * Ids already in the adapter, stored as both key and value. It is cleared on refresh so a new
     * page-1 load starts fresh.
     */
    private HashMap<String, String> itemMap;
    private Observable<Boolean> mIsLiveEndObservable;
    /**
     * 是否是现场-直播页
     */
    public String isLive = "1";

    /**
     * Sent as the last argument of each getLive request exactly as it stands.
     */
    public String userId;
    /**
     * Read from the "isBackHome" intent extra; when true, onDestroy starts MainPageActivity.
     */
    private boolean isBackHome = false;

    @Override
    public void before() {
        super.before();
        // The screen is built in code, and init uses mRefRecyclerView from its first line, so it
        // must exist first.
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
    }

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void init() {

        mRefRecyclerView.setTitle("现场");
        itemMap = new HashMap<>();
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setVisableNoData(View.GONE);
        mRefRecyclerView.setOnNavigationClickListener(new RefRecyclerView.OnNavigationClickListener() {
            @Override
            public void onNavigationClick() {
                finish();
            }
        });
        myLiveItemListAdapter = new MyLiveItemListAdapter(this, this);
        // Header views report clicks to onClick below, which routes them to the trailer list.
        myLiveItemListAdapter.setOnClickListener(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setOnLoadMoreLstener(this);
        mRefRecyclerView.setAdapter(myLiveItemListAdapter);
        mRefRecyclerView.setParams(0, Utils.getScreenWidth(this), Utils.convertDipOrPx(mActivity, 250.0F));
        // The first load is a full refresh of page 1.
        mRefRecyclerView.startRefreshing(() -> getDataList(true));
        mErrorDataView = new ErrorDataView(this, mRefRecyclerView);
        // Retry from the error view repeats the same full refresh.
        mErrorDataView.setOnErrorDataListener(() -> {
            mRefRecyclerView.startRefreshing(() -> getDataList(true));
        });

        roomId = getIntent().getStringExtra("roomId");

        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
        mLoadingDialog = LoadingDialog.getLoadingDialog(this, "请稍候", false, false);
        // TextUtils.isEmpty catches null and ""; the trim check also skips whitespace-only ids
        // such as "  ".
        if (!TextUtils.isEmpty(roomId) && roomId.trim().length() > 0) {
            isVideoLive(roomId);
        }

        // Only a true value triggers a refresh; false is ignored and stream errors are swallowed.
        mIsLiveEndObservable = RxBus.get().register("is_live_end", Boolean.class);
        mIsLiveEndObservable.observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            Boolean isEnd = o;
            if (isEnd) {
                mRefRecyclerView.startRefreshing(() -> getDataList(true));
            }
        }, (Throwable throwable) -> {
        });
    }


    @Override
    public void onClick(View v) {
        // Every listed header view leads to the same trailer list screen.
        switch (v.getId()) {
            case R.id.iv_live_list_top_head:
            case R.id.rl_live_list_top:
            case R.id.btn_live_trailer:
            case R.id.rv_live_top_trailers:
                openActivity(VideoLiveTrailerListActivity.class);
                break;
        }
    }


    @Override
    public void onLoadMore() {
        getDataList(false);
    }

    @Override
    public void onRefresh() {
        getDataList(true);
    }


    /**
     * With isRef true, the method clears the ids, rows and trailers and restarts at page 1.
     * Otherwise it moves to the next page. The list and trailer requests run independently.
     */
    private void getDataList(boolean isRef) {
        if (isRef) {
            itemMap.clear();
            myLiveItemListAdapter.clear();
            myLiveItemListAdapter.setTrailerEntitys(null);
            pageNo = 1;
        } else {
            // The page advances only when rows exist. After a failed first load, load-more
            // therefore asks for page 1 again rather than page 2.
            if (myLiveItemListAdapter.getList().size() > 0) {
                pageNo = pageNo + 1;
            }
        }
        ApiClient.getLive(this, pageNo + "", "20", isLive, userId)
                .subscribe((Object o) -> {
                    LiveItemEntity liveItemEntity = (LiveItemEntity) o;
                    if (liveItemEntity.isOk()) {
                        // An empty result leaves the rows unchanged, but the no-data check below
                        // still runs.
                        if (liveItemEntity.result.size() > 0) {
                            List<LiveItemEntity.ResultEntity> tempList = liveItemEntity.result;
                            List<LiveItemEntity.ResultEntity> itemList = new ArrayList<LiveItemEntity.ResultEntity>();
                            int size = tempList.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    // This drops rows already shown. For example, if page 1 gave
                                    // ids a and b and page 2 returns b and c, only c is appended.
                                    if (itemMap.get(tempList.get(i).id) == null) {
                                        itemList.add(tempList.get(i));
                                        itemMap.put(tempList.get(i).id, tempList.get(i).id);
                                    }
                                }
                                myLiveItemListAdapter.setContentStr(liveItemEntity.extraData);

                                myLiveItemListAdapter.appendToList(itemList);


                            }
                        }
                        // The empty-state message appears only when nothing at all is loaded after
                        // the merge. A response that is not ok skips this and leaves the empty
                        // state as it was.
                        if (myLiveItemListAdapter.getList().size() == 0) {
                            mRefRecyclerView.setVisableNoData(View.VISIBLE);
                            mErrorDataView.setData(Utils.convertDipOrPx(mActivity, 250.0F), View.VISIBLE, "现场准备中，请耐心等待主角们~");
                        } else {
                            mRefRecyclerView.setVisableNoData(View.GONE);
                        }

                    }
                    // The refresh spinner and load-more footer are cleared on every result,
                    // whether ok or not.
                    mRefRecyclerView.stopRefreshDelayed();
                    mRefRecyclerView.resetLoadMoreState();
                    mRefRecyclerView.setRefLayoutEnable(true);

                }, (throwable) -> {
                    // Failures never touch the rows already loaded.
                    Throwable error = throwable;
                    // A failed load-more steps the page back so the same page is asked for again.
                    if (!isRef && pageNo > 1) {
                        pageNo = pageNo - 1;
                    }
                    // With no rows, the error view, which offers a retry, replaces the list. With
                    // rows, only a toast appears, so the loaded content stays visible.
                    if (myLiveItemListAdapter.getList().size() == 0) {
                        mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        mErrorDataView.setData(16);
                    } else {
                        mRefRecyclerView.setVisableNoData(View.GONE);
                        showToast(error.getMessage());
                    }

                    mRefRecyclerView.stopRefreshDelayed();
                    mRefRecyclerView.resetLoadMoreState();

                });

        //预告信息
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("rows", "4");
        // The trailer request always asks for page 1 with four rows, whatever pageNo is. Row 0 is
        // redrawn once trailers arrive, and failures are ignored, so after a refresh the header
        // can stay without trailers.
        ApiClient.getTrailerList(this, params).subscribe((o) -> {
            TrailerListResponse trailerListResponse = o;
            if (trailerListResponse.isOk()) {
                if (trailerListResponse.result != null) {
                    myLiveItemListAdapter.setTrailerEntitys(trailerListResponse.result.lnList);
                    myLiveItemListAdapter.notifyItemChanged(0);
                }
            }
        }, (Throwable throwable) -> {

        });
    }

    @Override
    public void onItemClick(View view, int Position, Object object) {
        // Only room entries open anything; taps on other item types do nothing.
        if (object instanceof LiveItemEntity.ResultEntity) {
            LiveItemEntity.ResultEntity params = (LiveItemEntity.ResultEntity) object;
            isVideoLive(params.id);
        }
    }

    /**
     * 判断直播间是否还在直播
     */
    private void isVideoLive(String rid) {
        // The dialog is dismissed in both the success and the error handler.
        mLoadingDialog.show();

        ApiClient.isVideoLive(this, rid).subscribe((Object o) -> {
            ISLiveEntity entity = (ISLiveEntity) o;
            mLoadingDialog.dismiss();
            if (entity.isOk()) {
                ISLiveEntity.Result result = entity.result;
                // Only an exact "0" counts as ended. Any other value, including null or empty,
                // goes on to open the room.
                if (!TextUtils.isEmpty(result.isLive) && TextUtils.equals(result.isLive, "0")) {
                    Toast.makeText(this, "当前直播已结束", Toast.LENGTH_SHORT).show();
                    onRefresh();

                } else {
                    // Without roomInfo nothing opens, and the dialog has already been dismissed.
                    if (result.roomInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("roomId", rid);
                        bundle.putString("creatorId", result.roomInfo.creatorId);
                        bundle.putString("isVip", result.roomInfo.anchorVstat);
                        bundle.putString("userName", result.roomInfo.anchorName);
                        bundle.putString("headPic", result.roomInfo.anchorPic);
                        // A non-numeric duration becomes "0"; a value such as "3600" passes
                        // through as "3600".
                        bundle.putString("duration", "" + (Utils.isNumber(result.roomInfo.duration) ? Long.parseLong(result.roomInfo.duration) : 0L));
                        // The stored picture path is joined to the NetConfig.WEL_PIC prefix to
                        // form the full picture address.
                        bundle.putString("roomPic", NetConfig.WEL_PIC + result.roomInfo.roomPic);
                        bundle.putString("rtmpPlayUrl", result.roomInfo.rtmpLiveUrl);
                        openActivity(VideoLivePlayActivity.class, bundle);
                    }
                }
            }

        }, (Throwable throwable) -> {

            Throwable error = throwable;
            showToast(error.getMessage());
            mLoadingDialog.dismiss();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the flag set, closing this list starts MainPageActivity.
        if (isBackHome) {
            startActivity(new Intent().setClass(this, MainPageActivity.class));
        }
        // The tag and observable must match the register call in init.
        RxBus.get().unregister("is_live_end", mIsLiveEndObservable);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播列表页面"); //统计页面
        MobclickAgent.onResume(this);

        // Records this class name as the topActivity in ListHolder each time the screen comes to
        // the front.
        ListHolder.INSTANCE.topActivity = VideoLiveListActivity.class.getName();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the two calls pair
        // up.
        MobclickAgent.onPageEnd("直播列表页面");
        MobclickAgent.onPause(this);
    }
}
