/*
 * Shows one tag's live rooms as a single-column, pull-to-refresh list that loads ten rooms per
 * page. init builds the list and starts the first load. Refresh and load-more both go through
 * loadData, which converts each server room into a MainLiveDataEntity and hands the list to
 * onDataLoaded; finishRefresh resets the spinners and isLoadFinished when the request ends. page,
 * emptyIndex and hasMore are shared paging state: a clearing load resets them, and only
 * onDataLoaded advances them. An item click either posts a live-room intent on RxBus or opens the
 * anchor's personal page.
 */
package com.fenmenix.myvideo.page.star;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.MainLiveDataEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.page.discovery.adapter.StarLiveAdapter;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.util.api.DiscoveryApi;
import com.fenmenix.myvideo.util.rx.RxBus;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OtherStarFragment extends BaseFragment implements ItemClickListener<MainLiveDataEntity> {
    @BindView(R.id.srv_other_star_list)
    SuperRecyclerView srv_list;

    private WeakHandler handler;
    private GridLayoutManager layoutManager;
    private StarLiveAdapter adapter;

    /**
     * Read from the "tagId" argument in init and sent with every page request.
     */
    private int tagId;
    /**
     * Next page to request, starting at 1; it advances only when a page comes back non-empty.
     */
    int page = 1;
    // true while no request is running
    boolean isLoadFinished = true;
    // false once empty pages kept coming back
    boolean hasMore = true;
    /**
     * Counts empty pages since the last clearing load; a non-empty page does not reset it.
     */
    private int emptyIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_other;
    }

    @Override
    public void init(View view) {
        handler = new WeakHandler(Looper.getMainLooper());
        // One span, and every item spans 1, so the grid lays its rows out as a single column.
        layoutManager = new GridLayoutManager(getContext(), 1){
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()){
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Long scrolls are timed as if they were 3000 pixels, so dx 9000 takes as
                        // long as dx 3000.
                        if (dx > 3000) dx = 3000;
                        return super.calculateTimeForScrolling(dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return layoutManager.computeScrollVectorForPosition(targetPosition);
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        Bundle args = getArguments();
        tagId = args.getInt("tagId");

        adapter = new StarLiveAdapter();
        adapter.setListener(this);

        srv_list.setRefreshingColor(
                getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.colorPrimary));
        srv_list.setLayoutManager(layoutManager);
        srv_list.setAdapter(adapter);
        // Load-more is wired with a threshold of 10.
        srv_list.setupMoreListener(this::onLoadMore, 10);
        // Turning the spinner on is posted as a later main-thread message rather than called while
        // init is still running.
        handler.post(new Runnable() {
            @Override
            public void run() {
                srv_list.setRefreshing(true);
            }
        });
        srv_list.setRefreshListener(this::onRefresh);

        loadData(true);
    }

    final void onLoadMore(int itemsBeforeMore, int maxLastVisiblePosition, int maxPositionsItemCount) {
        // While a request runs, or after paging has stopped, no request is made and the footer
        // spinner is hidden so it does not stay up.
        if (isLoadFinished && hasMore){
            loadData(false);
        }else  {
            srv_list.hideMoreProgress();
        }
    }

    final void onRefresh(){
        loadData(true);
    }

    private void loadData(final boolean isClear){
        // A clearing load restarts from page 1 and re-enables load-more.
        if(isClear){
            page = 1;
            emptyIndex = 0;
            hasMore = true;
        }
        isLoadFinished = false;
        // The response is held 500 ms and delivered on the main thread. finishRefresh runs when
        // that delayed request completes or fails, so isLoadFinished comes back on both paths; on
        // success it runs after onDataLoaded has received the converted list.
        DiscoveryApi.getTagLiveList(page, 10, tagId)
                .compose(bindToLifecycle())
                .delay(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnTerminate(this::finishRefresh)
                .flatMap(OtherStarFragment::liveListObservable)
                .subscribe(list -> onDataLoaded(isClear, list), this::onLoadError);
    }

    final void finishRefresh(){
        isLoadFinished = true;
        srv_list.hideProgress();
        srv_list.hideMoreProgress();
        srv_list.setRefreshing(false);
        if (adapter.getItemCount() == 1) adapter.notifyItemChanged(0);
    }

    /**
     * An empty room list still emits one empty list, so onDataLoaded is called and can count it.
     */
    static Observable<List<MainLiveDataEntity>> liveListObservable(LiveAndRecordEntity.ResultEntity entity){
        return Observable.just(entity.liveList).flatMap(OtherStarFragment::listToObservable);
    }

    static Observable<List<MainLiveDataEntity>> listToObservable(List<LiveAndRecordEntity.LiveListEntity> list){
        return Observable.from(list).map(OtherStarFragment::toMainLiveData).toList();
    }

    /**
     * Every row is flagged live and full-width, and the online count becomes text, e.g. 42 becomes
     * "42".
     */
    static MainLiveDataEntity toMainLiveData(LiveAndRecordEntity.LiveListEntity entity){
        MainLiveDataEntity mainData = new MainLiveDataEntity();
        mainData.isLive = true;
        mainData.id = entity.getId();
        mainData.pic = entity.getRoomPic();
        mainData.isOneRowOpenFullDisplay = true;
        mainData.bottomStr = entity.getTitle();
        mainData.photoPic = entity.anchorPic;
        mainData.music = entity.music;
        mainData.nickName = entity.anchorName;
        mainData.watchStr = String.valueOf(entity.getOnlineNumber());
        mainData.time = entity.duration;
        mainData.userId = entity.creatorId;
        mainData.isVip = entity.anchorVstat;
        mainData.latitude = entity.latitude;
        mainData.longitude = entity.longitude;
        mainData.city = entity.area;
        mainData.gameId = entity.gameId;
        mainData.gameName = entity.gameName;
        mainData.anchorLevel = entity.anchorLevel;
        mainData.anchorNobilityName = entity.anchorNobilityName;
        mainData.anchorNobilityId = entity.anchorNobilityId;
        mainData.medal = entity.medal;
        return mainData;
    }

    final void onDataLoaded(boolean isClear, List<MainLiveDataEntity> list){
        // Trace: the first two empty responses raise emptyIndex to 1 and then 2 while page stays
        // put, so the same page is asked for again; the third sets hasMore to false.
        if(list.size()==0){
            //数据为空时，请求两次2页之后标记为终止启动
            if(emptyIndex >=2){
                hasMore = false;
            }else {
                emptyIndex++;
            }
        }else {
            page++;
        }
        // Old rows are cleared only once the new page arrives, so they stay visible during a
        // refresh.
        if(isClear){
            adapter.clear();
        }
        adapter.addAll(list);
        srv_list.hideProgress();
        srv_list.hideMoreProgress();
    }

    /**
     * Paging state is left untouched, so the next refresh or load-more asks for the same page
     * again.
     */
    private void onLoadError(Throwable throwable){
        srv_list.hideProgress();
        srv_list.hideMoreProgress();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(View view, int position, MainLiveDataEntity data) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // A click here logs its own event and then falls through into the live-cover case, so
            // it also logs "MainCover" and posts the same intent.
            case R.id.iv_protagonist_bg:
                MobclickAgent.onEvent(mActivity, "MainCoverSmall");
            case R.id.ais_live_iv:
                try {
                    MobclickAgent.onEvent(mActivity, "MainCover");
                    // The intent names no target class; it is posted on RxBus under
                    // "getinfo_fromnet_observable", and any exception is only printed.
                    intent.putExtra("roomId", data.id);
                    intent.putExtra("isBackHome", true);
                    intent.putExtra("type", "live");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RxBus.getInstance().post("getinfo_fromnet_observable",intent);
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.ais_photo:
                MobclickAgent.onEvent(mActivity, "MainHeadPhoto");
                // The profile is chosen by the room creator's id, which toMainLiveData copied into
                // userId.
                intent.setClass(mActivity, PersonalPageActivity.class);
                intent.putExtra("userId", data.userId);
                startActivity(intent);
                break;
        }
    }

}
