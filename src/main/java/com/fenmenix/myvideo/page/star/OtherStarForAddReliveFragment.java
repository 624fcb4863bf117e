/*
 * Lists the live streams and replays under one star tag in a single-column pull-to-refresh list
 * and opens the entry the user taps. init builds the layout manager and adapter, hooks up
 * load-more and pull-to-refresh, and starts the first load. loadVideos sends the tag id, a
 * videoNum cursor, the page and the size, plus a city id for tags of type 0. On success it clears
 * the adapter on refresh, appends the results and advances the page. refreshDone blocks load-more
 * while a request runs, and hasMore stops paging after an empty page. A separate delayed loader
 * maps live lists to MainLiveDataEntity items through static RxJava helpers. Tapping an avatar
 * opens a profile; tapping a cover opens a live room or a replay.
 */
package com.fenmenix.myvideo.page.star;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.LiveAndRecordForNewEntity;
import com.fenmenix.myvideo.entity.MainLiveDataEntity;
import com.fenmenix.myvideo.entity.StarTagListEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.page.discovery.adapter.StarLiveForAddRecordAdapter;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.DiscoveryApi;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 明星标签下的直播与回放列表
 */
public class OtherStarForAddReliveFragment extends BaseFragment implements ItemClickListener<LiveAndRecordForNewEntity.SingleVidioEntity>{

    /**
     * A field because the custom scroller inside its own anonymous subclass reads it back to
     * compute scroll direction.
     */
    private GridLayoutManager layoutManager;

    @BindView(R.id.srv_other_star_list)
    SuperRecyclerView srv_list;
    private StarLiveForAddRecordAdapter adapter;
    private StarTagListEntity.StarTagEntity tagEntity;
    private int tagId;
    private com.badoo.mobile.util.WeakHandler handler;
    /**
     * page is the next page to request, starting at 1. refreshDone is false while a request is in
     * flight. hasMore turns false after an empty page.
     */
    int page = 1;
    private int pageSize = 10;
    boolean refreshDone = true;
    boolean hasMore = true;
    private int emptyRetryCount = 0;
    /**
     * Cursor returned with each page and sent back with the next request; a refresh resets it to
     * "0".
     */
    private String videoNum = "0";
    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_other;
    }

    @Override
    public void init(View view) {
        handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
        // A span count of 1 makes the grid a single column. The override replaces smooth scrolling
        // with a scroller whose duration is capped.
        layoutManager = new GridLayoutManager(getContext(), 1) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Any distance above 3000 px is timed as 3000 px, so a long jump takes no
                        // longer than a 3000 px scroll would.
                        final int maxTime = 3000;
                        if (dx > maxTime) {
                            dx = maxTime;
                        }
                        return super.calculateTimeForScrolling(dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return layoutManager.computeScrollVectorForPosition(targetPosition);
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        // Every item takes one span, which is the whole row when the span count is 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        // The fragment must be created with a serializable tag under "tagobj"; loadVideos reads
        // its tagId and tagType.
        tagEntity= (StarTagListEntity.StarTagEntity) getArguments().getSerializable("tagobj");

        adapter = new StarLiveForAddRecordAdapter();
        adapter.setListener(this);

        srv_list.setRefreshingColor(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary));
        srv_list.setLayoutManager(layoutManager);
        srv_list.setAdapter(adapter);
        // Load-more uses a threshold of pageSize / 2, which is 5.
        srv_list.setupMoreListener(this::onLoadMore, pageSize / 2);
        // Posted to the main looper so the spinner turns on after the current pass. The terminate
        // step in loadVideos turns it off again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                srv_list.setRefreshing(true);
            }
        });
        srv_list.setRefreshListener(this::reloadFirstPage);
        loadVideos(true);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Skips the load while a request is running or after an empty page. It hides the footer
     * spinner so the spinner does not stay visible.
     */
    final void onLoadMore(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        if(refreshDone&&hasMore){
            loadVideos(false);
        }else{
            srv_list.hideMoreProgress();
        }

    }

    final void reloadFirstPage() {
        loadVideos(true);
    }

    /**
     * A refresh resets page to 1 and videoNum to "0". hasMore is not reset here; the next
     * successful response sets it again.
     */
    public void loadVideos(boolean refresh){
        if(refresh){
            page=1;
            videoNum="0";
        }
        // doOnTerminate sets this back on both success and error.
        refreshDone=false;
        HashMap<String,String> params=new HashMap<>();
        params.put("tagId", String.valueOf(tagEntity.tagId));
        params.put("videoNum",videoNum);
        // Only tag type 0 sends a city: the stored city proxy id, or "0" when none is stored.
        if(tagEntity.tagType==0){
            StarTagListEntity.CityProxyEntity cityProxyEntity= UserManager.getCityProxy(getContext());
            if (null!=cityProxyEntity){
                params.put("cityId",cityProxyEntity.cityId);
            }else {
                params.put("cityId","0");
            }
        }
        params.put("page", page + "");
        params.put("size", pageSize + "");
        // doOnTerminate sits before observeOn and may run off the main thread, which is why the
        // reset of the progress views is posted to the list.
        ApiClient2.getViewByTag(params).compose(bindLifecycle()).doOnTerminate(new Action0(){
            @Override
            public void call() {
                srv_list.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDone=true;
                        // A refresh hides the main progress view, and a page load hides the footer
                        // progress.
                        if (!refresh){
                            srv_list.hideMoreProgress();
                        }else {
                            srv_list.hideProgress();
                        }
                        srv_list.setRefreshing(false);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<LiveAndRecordForNewEntity>>() {
                    @Override
                    public void call(BaseResult<LiveAndRecordForNewEntity> resultEntity) {
                        // A failed result changes nothing, so page and videoNum stay the same and
                        // the next load asks for the same page again.
                        if(resultEntity.isOk()){
                            LiveAndRecordForNewEntity temp=resultEntity.getResult();
                            // The list is cleared only once a refresh succeeds, so a failed
                            // refresh keeps the old items on screen.
                            if(refresh){
                                adapter.clear();
                            }
                            adapter.addData(temp.viewList);
                            videoNum=String.valueOf(temp.videoNum);
                            // Example: a refresh returns 10 items and page becomes 2. A later
                            // empty page leaves page at 2 and sets hasMore false, so onLoadMore
                            // stops requesting.
                            if(!temp.viewList.isEmpty()){
                                hasMore=true;
                                page++;
                            }else {
                                hasMore=false;
                                srv_list.hideMoreProgress();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    @Deprecated
    private void loadPageWithDelay(boolean isRefresh) {
        // Requests a fixed page size of 10 for tagId, waits 500 ms on the main thread, maps the
        // live list and passes it to onPageLoaded. A refresh also resets the empty-page counter
        // and hasMore.
        if (isRefresh) {
            page = 1;
            emptyRetryCount = 0;
            hasMore = true;
        }
        refreshDone = false;

        DiscoveryApi.getTagLives(page, 10, tagId)
                .compose(bindLifecycle())
                .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnTerminate(this::finishLoading)
                .flatMap(OtherStarForAddReliveFragment::toLiveObservable)
                .subscribe(list -> onPageLoaded(isRefresh, list),
                        this::onLoadError);
    }

    /**
     * Runs on both success and error. When the adapter holds exactly one item, that item is
     * rebound.
     */
    final void finishLoading() {
        refreshDone = true;
        srv_list.hideProgress();
        srv_list.hideMoreProgress();
        srv_list.setRefreshing(false);
        if (adapter.getItemCount() == 1) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Uses only liveList from the response. Each entry becomes a MainLiveDataEntity, and the whole
     * page is emitted as one List.
     */
    static Observable<List<MainLiveDataEntity>> toLiveObservable(LiveAndRecordEntity.ResultEntity json) {
        return Observable.just(json.liveList).flatMap(OtherStarForAddReliveFragment::toRecordObservable);
    }

    static Observable<List<MainLiveDataEntity>> toRecordObservable(List<LiveAndRecordEntity.LiveListEntity> list) {
        return Observable.from(list).map(OtherStarForAddReliveFragment::toMainLiveData).toList();
    }

    /**
     * Every converted item is marked as live and full-row. The online count is turned into the
     * watch string.
     */
    static MainLiveDataEntity toMainLiveData(LiveAndRecordEntity.LiveListEntity liveListEntity) {
        MainLiveDataEntity mainLiveDataEntity = new MainLiveDataEntity();
        mainLiveDataEntity.isLive = true;
        mainLiveDataEntity.id = liveListEntity.getId();
        mainLiveDataEntity.pic = liveListEntity.getRoomPic();
        mainLiveDataEntity.isOneRowOpenFullDisplay = true;

        mainLiveDataEntity.bottomStr = liveListEntity.getTitle();
        mainLiveDataEntity.photoPic = liveListEntity.anchorPic;
        mainLiveDataEntity.music = liveListEntity.music;
        mainLiveDataEntity.nickName = liveListEntity.anchorName;
        mainLiveDataEntity.watchStr = String.valueOf(liveListEntity.getOnlineNumber());
        mainLiveDataEntity.time = liveListEntity.duration;
        mainLiveDataEntity.userId = liveListEntity.creatorId;
        mainLiveDataEntity.isVip = liveListEntity.anchorVstat;
        mainLiveDataEntity.latitude = liveListEntity.latitude;

        mainLiveDataEntity.longitude = liveListEntity.longitude;
        mainLiveDataEntity.city = liveListEntity.area;
        mainLiveDataEntity.gameId = liveListEntity.gameId;
        mainLiveDataEntity.gameName = liveListEntity.gameName;

        mainLiveDataEntity.anchorLevel = liveListEntity.anchorLevel;
        mainLiveDataEntity.anchorNobilityName = liveListEntity.anchorNobilityName;
        mainLiveDataEntity.anchorNobilityId = liveListEntity.anchorNobilityId;
        return mainLiveDataEntity;
    }

    final void onPageLoaded(boolean isRefresh, List<MainLiveDataEntity> list) {
        // 空数据累计达到三次时才判定没有更多数据
        if (list.size() == 0) {
            // page advances only on a non-empty result, so after an empty page the same page is
            // requested again. With emptyRetryCount at 0, 1 and 2, hasMore is cleared on the third
            // empty reply.
            if (emptyRetryCount < 2) {
                emptyRetryCount++;
            } else {
                hasMore = false;
            }
        } else {
            page++;
        }
        if (isRefresh) {
            adapter.clear();
        }
        srv_list.hideProgress();
        srv_list.hideMoreProgress();
    }

    private void onLoadError(Throwable e) {
        srv_list.hideProgress();
        srv_list.hideMoreProgress();
    }

    @Override
    public void onItemClick(View v, int position, LiveAndRecordForNewEntity.SingleVidioEntity data) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.ais_photo:
                MobclickAgent.onEvent(mActivity,"MainHeadPhoto");
                intent.setClass(mActivity, PersonalPageActivity.class);
                intent.putExtra("userId", data.creatorId);
                startActivity(intent);
                break;

            // There is no break here. A small-cover tap logs its own event and then falls through
            // to the cover case, so it also logs MainCover and opens the video.
            case R.id.iv_protagonist_bg:
                MobclickAgent.onEvent(mActivity,"MainCoverSmall");
            case R.id.ais_live_iv:
                try {
                    MobclickAgent.onEvent(mActivity,"MainCover");
                    // Type "1" is a live room. Instead of starting an activity, its intent is
                    // posted on RxBus under "getinfo_fromnet_observable" for a subscriber to
                    // handle. Any other type opens ReLiveActivity with the video id.
                    if (data.type.equals("1")){

                        intent.putExtra("roomId", data.id);
                        intent.putExtra("isBackHome", true);
                        intent.putExtra("type", "live");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        RxBus.getDefault().post("getinfo_fromnet_observable",intent);
                    }else {
                        intent.setClass(getContext(),ReLiveActivity.class);
                        intent.putExtra("videoId",data.id);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
