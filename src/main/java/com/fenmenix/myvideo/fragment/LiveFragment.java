/*
 * Shows a paged list of live rooms in a pull-to-refresh recycler view built in code, with a header
 * of up to four trailers, and opens a player once a tapped room is confirmed still live. Refresh
 * and load-more both go through getDataList, which resets or advances pageNo, fetches a page of
 * rooms plus the trailer header, drops room ids already seen via itemMap, and appends the rest to
 * the adapter. A true value posted on the "is_live_end" bus triggers a full refresh; that
 * subscription is registered in init and unregistered in onDestroyView. init relies on before
 * having created the recycler view and the handler.
 */
package com.fenmenix.myvideo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.VideoLivePlayActivity;
import com.fenmenix.myvideo.activity.VideoLiveTrailerListActivity;
import com.fenmenix.myvideo.adapter.MyLiveItemListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.LiveItemEntity;
import com.fenmenix.myvideo.entity.TrailerListResponse;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LiveFragment extends BaseFragment implements
        RefRecyclerView.OnLoadMoreListener, RefRecyclerView.OnRefreshListener, OnRecycleItemClickListener<Object>, View.OnClickListener {


    private LiveItemEntity liveItemEntity;
    private RefRecyclerView mRefRecyclerView;
    private MyLiveItemListAdapter myLiveItemListAdapter;
    /**
     * The 1-based page requested next. It is reset to 1 on refresh, advanced on load-more only
     * when the adapter already holds rows, and stepped back when a load-more fails.
     */
    private int pageNo = 1;
    public boolean isVip = false;
    /**
     * Sent to getLive as the filter value on every page request.
     */
    public String isLive = "1";
    private ErrorDataView mErrorDataView;
    private LoadingDialog mLoadingDialog;
    public String userId;
    private UserInfoData mUserInfoData;

    private Observable<Boolean> mIsLiveEndObservable;

    /**
     * Ids of rooms appended since the last refresh, used as a set (key and value are both the id)
     * to skip duplicates across pages. It is cleared on each refresh.
     */
    private HashMap<String, String> itemMap;

    @Override
    public void before() {
        super.before();
        this.mRefRecyclerView = new RefRecyclerView(getContext());
        this.mRefRecyclerView.setAppbarLayoutVisibility(View.GONE);
        // The view is built in code rather than inflated from a layout resource, which matches
        // layoutID returning 0.
        this.fragmentView = mRefRecyclerView;
        // Bound to the main looper so the delayed first refresh in init runs on the UI thread.
        mWeakHandler = new WeakHandler(getContext().getMainLooper());
    }

    private WeakHandler mWeakHandler;

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void init(View cachedView) {

        mRefRecyclerView.setTitle("现场");

        itemMap = new HashMap<>();
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setVisableNoData(View.GONE);
        myLiveItemListAdapter = new MyLiveItemListAdapter(getContext(), this);
        myLiveItemListAdapter.setOnClickListener(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setOnLoadMoreLstener(this);
        mRefRecyclerView.setAdapter(myLiveItemListAdapter);
        mRefRecyclerView.setParams(0, Utils.getScreenWidth(getContext()), Utils.convertDipOrPx(mActivity, 250.0F));
        // The first load waits 500 ms and goes through startRefreshing, so the refresh indicator
        // shows while page 1 is fetched.
        mWeakHandler.postDelayed(() -> {
            mRefRecyclerView.startRefreshing(() -> getDataList(true));
        }, 500);

        mErrorDataView = new ErrorDataView(getContext(), mRefRecyclerView);
        // Retrying from the error view repeats the same full refresh.
        mErrorDataView.setOnErrorDataListener(() -> {
            mRefRecyclerView.startRefreshing(() -> getDataList(true));
        });
        mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), "请稍候", false, false);
        // Only true triggers a refresh, handled on the main thread. False is ignored, and errors
        // go to an empty handler.
        mIsLiveEndObservable = RxBus.get().register("is_live_end", Boolean.class);
        mIsLiveEndObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(isEnd -> {
            if (isEnd) {
                mRefRecyclerView.startRefreshing(()-> getDataList(true));
            }
        }, throwable -> {
        });

    }

    @Override
    public void onClick(View view) {
        // Any of these four views opens the trailer list; clicks on other views do nothing.
        switch (view.getId()) {
            case R.id.iv_live_list_top_head:
            case R.id.rl_live_list_top:
            case R.id.btn_live_trailer:
            case R.id.rv_live_top_trailers:
                openActivity(VideoLiveTrailerListActivity.class);//预告列表
                break;
            default:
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
     * With isRef true, this clears seen ids, adapter rows and the trailer header, then restarts at
     * page 1; with false, it requests the next page. Example: after page 1 loads 20 rows, a
     * load-more sets pageNo to 2; if that fails, the error handler puts it back to 1, so the next
     * load-more asks for page 2 again.
     */
    private void getDataList(boolean isRef) {
        if (isRef) {
            itemMap.clear();
            myLiveItemListAdapter.clear();
            myLiveItemListAdapter.setTrailerEntitys(null);
            pageNo = 1;
        } else {
            // With an empty list, load-more re-requests the current page instead of skipping
            // ahead.
            if (myLiveItemListAdapter.getList().size() > 0) {
                pageNo++;
            }
        }
        // The page size is fixed at 20. finallyDo resets the refresh and load-more indicators
        // whether the call succeeds or fails.
        ApiClient.getLive(getContext(), pageNo + "", "20", isLive, userId).finallyDo(() -> {
            mRefRecyclerView.stopRefreshDelayed();
            mRefRecyclerView.resetLoadMoreState();
        }).subscribe(liveItemEntity -> {
            if (liveItemEntity.isOk()) {
                if (liveItemEntity.result.size() > 0) {
                    List<LiveItemEntity.ResultEntity> tempList = liveItemEntity.result;
                    List<LiveItemEntity.ResultEntity> itemList = new ArrayList<>();
                    int size = tempList.size();
                    if (size > 0) {
                        // skip items that are already in the list
                        for (int i = 0; i < size; i++) {
                            // Only unseen ids are appended. Example: if page 2 returns A, B, C and
                            // A already arrived on page 1, only B and C are added.
                            if (itemMap.get(tempList.get(i).id) == null) {
                                itemList.add(tempList.get(i));
                                itemMap.put(tempList.get(i).id, tempList.get(i).id);
                            }
                        }
                        myLiveItemListAdapter.setContentStr(liveItemEntity.extraData);
                        myLiveItemListAdapter.appendToList(itemList);
                    }
                }
                // When the response is ok but the adapter holds no rows, the waiting message
                // replaces the list.
                if (myLiveItemListAdapter.getList().size() == 0) {
                    mRefRecyclerView.setVisableNoData(View.VISIBLE);
                    mErrorDataView.setData(Utils.convertDipOrPx(mActivity, 250.0F), 0, "现场准备中，请耐心等待主角们~");
                } else {
                    mRefRecyclerView.setVisableNoData(View.GONE);
                }
            }
            mRefRecyclerView.stopRefreshDelayed();
            mRefRecyclerView.resetLoadMoreState();
            // Pull-to-refresh is re-enabled only after a successful response.
            mRefRecyclerView.setRefLayoutEnable(true);
        }, e -> {
            // Undoes the increment from a failed load-more. A refresh leaves pageNo at 1.
            if (!isRef && pageNo > 1) {
                pageNo--;
            }
            // With nothing to show, the error view is displayed; otherwise existing rows stay and
            // only a toast reports the error.
            if (myLiveItemListAdapter.getList().size() == 0) {
                mRefRecyclerView.setVisableNoData(View.VISIBLE);
                mErrorDataView.setData(16);
            } else {
                mRefRecyclerView.setVisableNoData(View.GONE);
                showToast(e.getMessage());
            }
            mRefRecyclerView.stopRefreshDelayed();
            mRefRecyclerView.resetLoadMoreState();
        });
        // The trailer header is fetched on every call, refresh or load-more, always as page 1 with
        // 4 rows. The result goes into adapter row 0 and that row is redrawn. Errors are ignored,
        // so after a refresh the header stays cleared until a fetch succeeds.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "4");
        ApiClient.getTrailerList(getContext(), params).subscribe(trailerListResponse -> {
            if (trailerListResponse.isOk() && trailerListResponse.result != null) {
                myLiveItemListAdapter.setTrailerEntitys(trailerListResponse.result.lnList);
                myLiveItemListAdapter.notifyItemChanged(0);
            }
        }, throwable -> {
        });
    }

    @Override
    public void onItemClick(View view, int Position, Object object) {
        // Only room entries react; other item types are ignored.
        if (object instanceof LiveItemEntity.ResultEntity) {
            isVideoLive(((LiveItemEntity.ResultEntity) object).id);
        }
    }

    /**
     * Shows a loading dialog, then asks the server whether the room is still live. An isLive of
     * "0" gives a toast and a list refresh; otherwise, if roomInfo is present, the room details
     * are handed to the player in a bundle. The dialog is dismissed on both success and error.
     */
    private void isVideoLive(String id) {
        mLoadingDialog.show();
        ApiClient.isVideoLive(getContext(), id)
                .subscribe(data -> {
                    mLoadingDialog.dismiss();
                    if (data.isOk()) {
                        ISLiveEntity.Result result = data.result;
                        if (!TextUtils.isEmpty(result.isLive) && TextUtils.equals(result.isLive, "0")) {
                            Toast.makeText(getContext(), "当前直播已结束", Toast.LENGTH_SHORT).show();
                            onRefresh();
                            return;
                        }
                        if (result.roomInfo != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", id);
                            bundle.putString("creatorId", result.roomInfo.creatorId);
                            bundle.putString("isVip", result.roomInfo.anchorVstat);
                            bundle.putString("userName", result.roomInfo.anchorName);
                            bundle.putString("headPic", result.roomInfo.anchorPic);
                            // Passes the parsed duration as a string, or "0" when it isn't
                            // numeric. For example, "125" gives "125" and "abc" gives "0".
                            bundle.putString("duration", "" + (Utils.isNumber(result.roomInfo.duration) ? Long.parseLong(result.roomInfo.duration) : 0));
                            // roomPic is appended to the NetConfig.WEL_PIC prefix.
                            bundle.putString("roomPic", NetConfig.WEL_PIC + result.roomInfo.roomPic);
                            bundle.putString("rtmpPlayUrl", result.roomInfo.rtmpLiveUrl);
                            openActivity(VideoLivePlayActivity.class, bundle);
                        }
                    }
                }, e -> {
                    showToast(e.getMessage());
                    mLoadingDialog.dismiss();
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播列表页面"); // 统计页面
        MobclickAgent.onResume(getContext());          // 统计时长
        // Stores this fragment's class name in ListHolder on every resume.
        ListHolder.INSTANCE.topActivity = LiveFragment.class.getName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init, so bus events stop reaching this fragment once its
        // view is gone.
        RxBus.get().unregister("is_live_end", mIsLiveEndObservable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page and duration tracking started in onResume.
        MobclickAgent.onPageEnd("直播列表页面");
        MobclickAgent.onPause(getContext());
    }

}
