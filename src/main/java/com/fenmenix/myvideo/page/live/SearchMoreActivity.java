/*
 * Shows a paged, two-column list of either recommended users or videos, chosen by the "isLive"
 * intent extra, and opens a live room, profile or video page when an item is tapped. init sets up
 * the toolbar and list, then loadData fetches page 1 after a short delay. Pull-to-refresh resets
 * paging and reloads, and scrolling down to the last row fetches the next page. Every page is
 * grouped into pairs in the shared rows list, which is handed whole to the adapter each time.
 * hasMore turns false once a page returns fewer than 20 items and is reset only by a refresh.
 */
package com.fenmenix.myvideo.page.live;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.entity.TrailerRoomRespone;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.live.pull.PullActivity;
import com.fenmenix.myvideo.page.live.adapter.SearchMoreAdapter;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.widget.HorizontalLayoutView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SearchMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SearchMoreAdapter.OnItemClickListener {
    @ViewInject(R.id.listview_search_video)
    RecyclerView recyclerView;
    @ViewInject(R.id.srl_search_video_ref)
    SwipeRefreshLayout swipeRefreshLayout;
    SearchMoreAdapter adapter;
    @ViewInject(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.toolBar)
    private Toolbar mToolbar;
    /**
     * Mode flag, false meaning videos; loadData overwrites it from the intent before the first
     * request, and the scroll listener, onRefresh and onItemClick branch on it.
     */
    boolean isLive = false;
    /**
     * Page size sent with every request; the end-of-data checks compare against the literal 20,
     * which matches it.
     */
    private int size = 20;
    /**
     * One-based page number: the scroll listener advances it before a load-more, load-more
     * failures roll it back, and onRefresh resets it to 1.
     */
    private int page = 1;

    /**
     * Accumulates the rows of every page since the last refresh; the adapter receives this same
     * list on each append, and only onRefresh empties it.
     */
    List<List<HorizontalLayoutView.ItemData>> rows = new ArrayList<>();
    boolean hasMore =true;
    Handler mHandler = new Handler();
    @Override
    public int getLayoutId() {
        return R.layout.search_video_more;
    }

    @Override
    public void init() {
        if (isTranslucentStatus()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        setSupportActionBar(mToolbar);
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        mToolbar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
        swipeRefreshLayout.setColorSchemeColors(mColors);
        initView();
        // The first load runs 100 ms later through the handler rather than directly inside init.
        mHandler.postDelayed(this::loadData, 100);
    }

    final void onNavigationClick(View view) {
        finish();
    }

    final void loadData() {
        swipeRefreshLayout.setRefreshing(true);
        // The extra defaults to the current field value, so a missing extra keeps video mode.
        isLive = getIntent().getBooleanExtra("isLive", isLive);
        if (isLive) {
            loadLiveSearch();
        } else {
            loadVideoSearch();
        }
    }

    public void loadLiveSearch() {
        // The lifecycle binding drops the response once the activity's lifecycle ends, so the
        // handlers do not run after that.
        ApiClient.getRecommendUsers(page, size, 2).compose(bindToLifecycle()).subscribe(this::onLiveMoreLoaded, this::onLiveLoadFailed);
    }

    final void onLiveMoreLoaded(BaseResult result) {
        // Cast without a check: the response is assumed to carry a list of user entities. A
        // non-empty list stops the spinner inside appendUsers; an empty one stops it here and
        // shows the no-more tip.
        List<RecommendUserEntity.ResultEntity> userRusult = (List<RecommendUserEntity.ResultEntity>) result.result;
        if (userRusult.size() > 0) {
            appendUsers(userRusult);
            // A short page marks the end of data, e.g. 13 users give 7 rows and disable further
            // load-more until a refresh.
            if (userRusult.size() < 20) {
                hasMore = false;
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showTip(R.string.search_current_nomore_presenter);
        }
    }

    /**
     * Unlike the load-more failure handlers, this leaves page unchanged.
     */
    private void onLiveLoadFailed(Throwable e) {
        swipeRefreshLayout.setRefreshing(false);
        showToast(e.getMessage());
    }

    public void loadVideoSearch() {
        ApiClient.getVideosPage(mContext, page, size).compose(bindToLifecycle()).subscribe(this::onVideosMoreLoaded, this::onVideosMoreFailed);
    }

    final void onVideosMoreLoaded(BaseResult result) {
        List<VideoInfo> videosResult = (List<VideoInfo>) result.result;
        if (videosResult.size() > 0) {
            appendVideos(videosResult);
            if (videosResult.size() < 20) {
                hasMore = false;
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showTip(R.string.search_current_nomore_presenter);
        }
    }

    final void onVideosMoreFailed(Throwable e) {
        swipeRefreshLayout.setRefreshing(false);
        showToast(e.getMessage());
    }

    public void initView() {
        adapter = new SearchMoreAdapter(mContext);
        adapter.setOnHLVItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Loads the next page when scrolling settles with the last item fully visible and the
        // final scroll moved the content down.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                    if (scrolledDown) {
                       // page advances even when hasMore is false; only the request is skipped.
                       page++;
                        if (hasMore) {
                            if (isLive) {
                                loadMoreLiveSearch();
                            } else {
                                loadMoreVideoSearch();
                            }
                        }

                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive while the content scrolls toward later items; zero or an upward
                // scroll clears the flag.
                if (dy > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });
    }

    public void loadMoreLiveSearch() {
        // Same request as loadLiveSearch with the already advanced page, but routed to handlers
        // that roll the page back on failure.
        ApiClient.getRecommendUsers(page,size,2).compose(bindToLifecycle()).subscribe(this::onLiveRefreshed,this::onLiveRefreshFailed);
    }

    final void onLiveRefreshed(BaseResult result) {
        List<RecommendUserEntity.ResultEntity> userRusult = (List<RecommendUserEntity.ResultEntity>) result.result;
        if (userRusult.size() > 0) {
            // The adapter is cleared and then given the whole accumulated rows list, so it shows
            // every page loaded since the last refresh.
            adapter.clear();
            appendUsers(userRusult);
            if (userRusult.size() < 20) {
                hasMore = false;
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showTip(R.string.search_current_nomore_presenter);
        }
    }

    final void onLiveRefreshFailed(Throwable e) {
        // Rolling the page back makes the next scroll to the end request the same page again.
        page--;
        swipeRefreshLayout.setRefreshing(false);
        showToast(e.getMessage());
    }

    public void loadMoreVideoSearch() {
        // Unlike the live load-more, the video load-more shows the spinner before the request.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getVideosPage(mContext,page,size).compose(bindToLifecycle()).subscribe(this::onVideosRefreshed,this::onVideosRefreshFailed);
    }

    final void onVideosRefreshed(BaseResult result) {
        List<VideoInfo> videosResult = (List<VideoInfo>) result.result;
        if (videosResult.size() > 0) {
            adapter.clear();
            appendVideos(videosResult);
            if (videosResult.size() < 20) {
                hasMore = false;
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showTip(R.string.search_current_nomore_presenter);
        }
    }

    final void onVideosRefreshFailed(Throwable e) {
        page--;
        swipeRefreshLayout.setRefreshing(false);
        showToast(e.getMessage());
    }

    public void appendUsers(List<RecommendUserEntity.ResultEntity> resultList) {
        // group items into rows of two; a trailing single item gets its own row
        List<HorizontalLayoutView.ItemData> horizontalItems = new ArrayList<>();
        // Example with five items a to e: i=1 closes row [a,b], i=3 closes [c,d], and i=4 leaves
        // [e] alone as the last item, giving three rows. An empty list adds nothing but still
        // re-sets the adapter.
        for (int i = 0; i < resultList.size(); i++) {
            HorizontalLayoutView.ItemData horizontalItem = new HorizontalLayoutView.ItemData();
            horizontalItem.pic = resultList.get(i).pic;
            horizontalItem.isLive = false;
            horizontalItem.isHasBottom = false;
            horizontalItem.id = resultList.get(i).id;
            horizontalItems.add(horizontalItem);
            if (horizontalItems.size() == 2) {
                rows.add(horizontalItems);
                horizontalItems = new ArrayList<>();
            }
            if (i == resultList.size() - 1 && horizontalItems.size() == 1) {
                rows.add(horizontalItems);
            }
        }
        adapter.setData(rows);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void appendVideos(List<VideoInfo> resultList) {
        // Pairs items the same way as appendUsers; each cell also gets a bottom strip with the
        // uploader's picture and name, so getUser() must return non-null for every video.
        List<HorizontalLayoutView.ItemData> horizontalItems = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            HorizontalLayoutView.ItemData horizontalItem = new HorizontalLayoutView.ItemData();
            horizontalItem.pic = resultList.get(i).getVideoPic();
            horizontalItem.bottomPic = resultList.get(i).getUser().pic;
            horizontalItem.isLive = false;
            horizontalItem.bottomStr = resultList.get(i).getUser().getName();
            horizontalItem.isHasBottom = true;
            horizontalItem.id = resultList.get(i).getId();
            horizontalItems.add(horizontalItem);
            if (horizontalItems.size() == 2) {
                rows.add(horizontalItems);
                horizontalItems = new ArrayList<>();
            }
            if (i == resultList.size() - 1 && horizontalItems.size() == 1) {
                rows.add(horizontalItems);
            }
        }
        adapter.setData(rows);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resetting page, hasMore, adapter and rows together makes the reload start from a clean
        // first page.
        page = 1;
        hasMore = true;
        adapter.clear();
        rows.clear();
        if (isLive) {
            loadLiveSearch();
        } else {
            loadVideoSearch();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(String id, boolean isTrailer) {
        // In live mode the id is treated as a creator id and resolved through a room lookup;
        // otherwise it opens the video detail screen directly.
        if (isLive) {
            openLiveRoom(id);
        } else {
            Intent intent = new Intent();
            intent.setClass(this,VideoDetailActivity.class);
            intent.putExtra("videoId",id);
            startActivity(intent);
        }
    }

    private void openLiveRoom(String creatorId) {
        Intent intent = new Intent();
        // One Intent is created up front and filled by whichever callback runs, success or error.
        ApiClient.getTrailerRoom(getContext(),creatorId).compose(bindToLifecycle()).subscribe(result -> handleLiveRoomResult(intent,creatorId,result),e -> handleRoomError(intent,creatorId,e));
    }


    private void handleLiveRoomResult(Intent intent, String creatorId, BaseResult result) {
        // A result that is not ok opens nothing.
        if(result.isOk()){
            TrailerRoomRespone.TrailerRoomEntity trailerRoomEntity = (TrailerRoomRespone.TrailerRoomEntity) result.result;
            // The server flags live status as the string "1". A live creator without roomInfo
            // opens nothing; a creator who is not live goes to the personal page.
            if(TextUtils.equals("1",trailerRoomEntity.isLive)){
                if (trailerRoomEntity.roomInfo != null) {
                    intent.putExtra("roomId",trailerRoomEntity.roomInfo.id);
                    intent.putExtra("creatorId", trailerRoomEntity.roomInfo.creatorId);
                    intent.putExtra("nobilityId", trailerRoomEntity.roomInfo.nobilityId);
                    intent.putExtra("nobilityName", trailerRoomEntity.roomInfo.nobilityName);
                    intent.putExtra("nobilityId", trailerRoomEntity.roomInfo.nobilityId);
                    intent.putExtra("levelId", trailerRoomEntity.roomInfo.levelId);
                    intent.putExtra("headPic", trailerRoomEntity.roomInfo.anchorPic);

                    // The duration is passed as a string: it is sent re-parsed through Long when
                    // AppUtils.isNumeric accepts it, and "0" otherwise.
                    if (AppUtils.isNumeric(trailerRoomEntity.roomInfo.duration)) {
                        intent.putExtra("duration", "" + Long.parseLong(trailerRoomEntity.roomInfo.duration));
                    } else {
                        intent.putExtra("duration", "" + 0);
                    }
                    //设置时长

                    String roomImg = trailerRoomEntity.roomInfo.roomPic;
                    // roomPic arrives as a path and is prefixed with ApiConfig.dataUrl before
                    // being passed to the player.
                    roomImg = ApiConfig.dataUrl + roomImg;
                    intent.putExtra("roomPic", roomImg);
                    intent.putExtra("activityId", trailerRoomEntity.roomInfo.liveActivityId);
                    intent.putExtra("rtmpPlayUrl", trailerRoomEntity.roomInfo.rtmpLiveUrl);
                    intent.putExtra("medal", trailerRoomEntity.roomInfo.medal);
                    // PullActivity receives room, anchor, picture and stream address extras from
                    // the lookup.
                    intent.setClass(mContext,PullActivity.class);
                    mContext.startActivity(intent);

                }
            }else {
                intent.putExtra("userId",creatorId);
                intent.setClass(mContext, PersonalPageActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Any failure of the room lookup falls back to the creator's personal page.
     */
    private void handleRoomError(Intent intent, String creatorId, Throwable e) {
        intent.putExtra("userId",creatorId);
        intent.setClass(mContext, PersonalPageActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking: this start is paired with the onPageEnd call in onPause under the
        // same page name.
        MobclickAgent.onPageStart("搜索更多页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索更多页面");
    }
}
