/*
 * One live activity's screen. A header shows the cover, title, time span, description and join
 * button. The list below shows either live rooms (type 1) or the activity ranking (type 2), chosen
 * by the adapter's type. init wires views, dialogs and listeners, then calls reload for the detail
 * and the first page of the current list. Both lists share loadIdle and hasMoreData to gate paging
 * but count pages separately. Joining checks login and phone binding before the join request, and
 * a successful join refetches the detail so the header follows the server's state.
 */
package com.fenmenix.myvideo.page.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveActivityEntity;
import com.fenmenix.myvideo.entity.LiveActivityRankEntity;
import com.fenmenix.myvideo.entity.LiveActivityRankListEntity;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.MainLiveDataEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.page.discovery.adapter.MainLiveAdapter;
import com.fenmenix.myvideo.page.other.ChangeBindActivity;
import com.fenmenix.myvideo.page.other.LoginActivity;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.bus.RxBus;
import com.fenmenix.myvideo.util.cache.UserManager;
import com.fenmenix.myvideo.util.http.OkHttpStack;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播活动详情: 活动介绍, 参加活动, 活动中的直播列表 (type 1) 和活动排行榜 (type 2).
 * Started by banners, pushes, H5 links and the joined-activities list with the extra
 * "liveActivityId".
 */
public class NewLiveActivityListDetailActivity extends BaseActivity implements ItemClickListener {

    /**
     * Both list requests ask for 50 items, and a shorter response marks the end. For example, 50
     * items keep paging open and 12 close it.
     */
    private static final int PAGE_SIZE = 50;

    private Toolbar toolbar;
    private SuperRecyclerView listView;
    private LinearLayout headerView;
    private ImageView coverImage;
    private TextView titleText;
    private TextView timeText;
    private TextView descText;
    private Button joinButton;

    private MainLiveAdapter adapter;
    private GridLayoutManager layoutManager;
    private CustomDialog bindPhoneDialog;
    private LoadingDialog waitDialog;

    private String liveActivityId;
    private LiveActivityEntity activityEntity;
    /**
     * Created once and reused across rank pages. It collects the viewer's position, gift count and
     * profile for the adapter.
     */
    private final LiveActivityRankEntity rankEntity = new LiveActivityRankEntity();
    /**
     * Next live-list page to request. It starts at 1 and advances only when a page returns at
     * least one item.
     */
    private int page = 1;
    /**
     * Next rank page to request. While it is 1, the next rank response replaces the adapter's rank
     * list instead of appending.
     */
    private int rankPage = 1;
    /**
     * False while a list request runs, so onLoadMore starts no second request. onListLoadFinished
     * sets it back to true.
     */
    private boolean loadIdle = true;
    /**
     * Shared by both lists. Each refresh resets it to true, and a short page clears it.
     */
    private boolean hasMoreData = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_live_activity_list_detail;
    }

    @Override
    public void init() {
        // Used as the id in the detail, live-list, rank and join requests. A missing extra leaves
        // it null.
        liveActivityId = getIntent().getStringExtra("liveActivityId");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (SuperRecyclerView) findViewById(R.id.srv_live_activity_list);
        // The header is inflated without a parent and handed to the adapter. Its child views are
        // looked up on the header, not on the activity.
        headerView = (LinearLayout) View.inflate(this, R.layout.head_new_live_activity_detail, null);
        coverImage = (ImageView) headerView.findViewById(R.id.iv_live_activity_cover);
        titleText = (TextView) headerView.findViewById(R.id.tv_live_activity_title);
        timeText = (TextView) headerView.findViewById(R.id.tv_live_activity_time);
        descText = (TextView) headerView.findViewById(R.id.tv_live_activity_desc);
        joinButton = (Button) headerView.findViewById(R.id.bt_live_activity_join);

        toolbar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
        toolbar.setNavigationOnClickListener(NewLiveListClickListener.create(this));
        joinButton.setOnClickListener(this);
        // Stays hidden until showActivity reads canJoin.
        joinButton.setVisibility(View.GONE);

        bindPhoneDialog = new CustomDialog(this).new Builder(this)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleRes(R.string.nav_bind_phone_title)
                .setMessageRes(R.string.nav_bind_phone_msg)
                .setPositiveButton(R.string.nav_bind_at_once, DialogClickListener.create(this))
                .setNegativeButton(R.string.base_cancel, DialogStaticClickListener.getInstance())
                .create();
        waitDialog = LoadingDialog.create(this, "请稍候", false, false);

        adapter = new MainLiveAdapter(headerView);
        adapter.setItemClickListener(this);
        adapter.setListTypeListener(ListTypeSwitchListener.create(this));
        // Starts with one column. onSwitchListType sets the adapter's span count for live rooms
        // and 1 for the ranking.
        layoutManager = new GridLayoutManager(this, 1);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        // 10 is the item threshold SuperRecyclerView uses to decide when to ask for more.
        listView.setupMoreListener(ActivityScrollListener2.create(this), 10);
        listView.setRefreshListener(ActivityRefreshListener.create(this));

        // The first load takes the same path as a pull-to-refresh.
        reload();
    }

    final void onBackClick(View view) {
        finish();
    }

    /** 下拉刷新: 活动信息, 当前列表的第一页 */
    final void reload() {
        loadActivity();
        // Only the list now shown is refetched. The other list is loaded again when the user
        // switches to it.
        if (adapter.getType() == 1) {
            loadLiveList(true);
        } else {
            loadRank(true);
        }
    }

    // ---------------------------------------------------------------- 活动信息

    private void loadActivity() {
        Map<String, String> params = new HashMap<>();
        params.put("id", liveActivityId);
        ApiClient.getLiveActivityList(params)
                .compose(bindLifecycle())
                .filter(ActivityResultMapFunc.getInstance())
                .map(BaseResultMapFunc.getInstance())
                .subscribe(LiveActivityEntityAction.create(this), ActivityErrorAction.create(this));
    }

    /**
     * Null-safe check for a response and its result. extractActivity has no such check.
     */
    static Boolean hasResult(BaseResult result) {
        return result != null && result.result != null;
    }

    /**
     * Casts without checks, so a null response throws and a result of another type throws
     * ClassCastException.
     */
    static LiveActivityEntity extractActivity(BaseResult result) {
        return (LiveActivityEntity) result.result;
    }

    final void showActivity(LiveActivityEntity entity) {
        activityEntity = entity;
        // The title goes to both the toolbar and the header.
        toolbar.setTitle(entity.title);
        titleText.setText(entity.title);
        descText.setText(entity.description);
        // Joins the ends that exist. Both give "start - end", only a start gives "start", only an
        // end gives " - end", and neither gives an empty string.
        timeText.setText((TextUtils.isEmpty(entity.startTime) ? "" : entity.startTime)
                + (TextUtils.isEmpty(entity.endTime) ? "" : " - " + entity.endTime));
        // Asks for the big-size cover URL. The banner placeholder shows while loading and when
        // loading fails.
        GlideWrapper.forContext(this).loadDrawable(ImageUrls.buildAltImageUrl(entity.cover, ImageUrls.ImageSize.BIG))
                .setPlaceholderRes(R.mipmap.hold_bg_banner)
                .setErrorRes(R.mipmap.hold_bg_banner)
                .into(coverImage);
        // "1" means the activity accepts anchors and "1" in isJoin means this user already joined.
        joinButton.setVisibility(TextUtils.equals("1", entity.canJoin) ? View.VISIBLE : View.GONE);
        // A joined user gets a disabled button labelled as joined, so it cannot be tapped again.
        joinButton.setEnabled(!TextUtils.equals("1", entity.isJoin));
        joinButton.setText(TextUtils.equals("1", entity.isJoin) ? "已参加" : "参加活动");
    }

    final void onDetailError(Throwable e) {
        showToast(e.getMessage());
    }

    // ---------------------------------------------------------------- 直播列表

    private void loadLiveList(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts at page 1 and reopens paging.
            page = 1;
            hasMoreData = true;
        }
        // Marked busy before the request, so scroll triggers are ignored until onListLoadFinished
        // runs.
        loadIdle = false;
        ApiClient.getLiveActivities(page, PAGE_SIZE, "1", liveActivityId)
                .compose(bindLifecycle())
                .doOnTerminate(ActivityPauseAction.create(this))
                .flatMap(ActivityBaseResultFunc.create(this))
                .subscribe(ListLoadAction.create(this, isRefresh), ActivityThrowableAction2.create(this));
    }

    final Observable liveListObservable(BaseResult result) {
        LiveAndRecordEntity.ResultEntity entity = (LiveAndRecordEntity.ResultEntity) result.result;
        // A missing result or missing list becomes an empty list instead of an error.
        List list = entity == null || entity.getLiveList() == null ? new ArrayList() : entity.getLiveList();
        return Observable.just(list).map(ListMapFunc.getInstance());
    }

    /**
     * Converts each element through LiveListMapFunc. An element that does not become a
     * MainLiveDataEntity fails the cast.
     */
    static List<MainLiveDataEntity> toLiveDataList(List liveEntities) {
        List<MainLiveDataEntity> list = new ArrayList<>();
        for (Object item : liveEntities) {
            list.add((MainLiveDataEntity) LiveListMapFunc.getInstance().call(item));
        }
        return list;
    }

    /**
     * Every converted room is marked live and shown in the one-row full display. The online count
     * is turned into text, so 1234 becomes "1234".
     */
    static MainLiveDataEntity toLiveData(LiveAndRecordEntity.LiveListEntity entity) {
        MainLiveDataEntity liveData = new MainLiveDataEntity();
        liveData.isLive = true;
        liveData.id = entity.getId();
        liveData.pic = entity.getRoomPic();
        liveData.isOneRowOpenFullDisplay = true;
        liveData.bottomStr = entity.getTitle();
        liveData.photoPic = entity.anchorPic;
        liveData.music = entity.music;
        liveData.nickName = entity.anchorName;
        liveData.watchStr = String.valueOf(entity.getOnlineNumber());
        liveData.time = entity.duration;
        liveData.userId = entity.creatorId;
        liveData.isVip = entity.anchorVstat;
        liveData.gameId = entity.gameId;
        liveData.gameName = entity.gameName;
        liveData.anchorLevel = entity.anchorLevel;
        liveData.anchorNobilityName = entity.anchorNobilityName;
        liveData.anchorNobilityId = entity.anchorNobilityId;
        liveData.medal = entity.medal;
        return liveData;
    }

    final void onLiveListLoaded(boolean isRefresh, List list) {
        // With PAGE_SIZE 50, a page of 50 keeps hasMoreData true and a page of 20 ends paging. Any
        // non-empty page advances page, and an empty one leaves it unchanged.
        if (list.size() < PAGE_SIZE) {
            hasMoreData = false;
        }
        if (list.size() > 0) {
            page++;
        }
        if (isRefresh) {
            // Clearing happens only on refresh, so later pages append after the first.
            adapter.clear();
        }
        adapter.addAllLast(list);
        // The empty state is judged on the whole adapter list, not this page, and only while the
        // live list is shown.
        adapter.setEmpty(adapter.getType() == 1 && adapter.getList().size() == 0);
    }

    /**
     * Hides both progress indicators. loadIdle is left for onListLoadFinished to reset.
     */
    final void onListError(Throwable e) {
        listView.hideProgress();
        listView.hideMoreProgress();
        showToast(e.getMessage());
    }

    final void onListLoadFinished() {
        // Reopens paging for onLoadMore and stops the progress and refresh indicators.
        loadIdle = true;
        listView.hideProgress();
        listView.hideMoreProgress();
        listView.setRefreshing(false);
    }

    /** 上拉加载更多 */
    final void onLoadMore(int itemsCount, int maxLastVisiblePosition, int dy) {
        // Either flag blocks a new request. The more-progress spinner is then hidden so it does
        // not stay up when nothing loads.
        if (loadIdle && hasMoreData) {
            if (adapter.getType() == 1) {
                loadLiveList(false);
            } else {
                loadRank(false);
            }
        } else {
            listView.hideMoreProgress();
        }
    }

    /**
     * Forwards its arguments to onLoadMore unchanged. That method does not read the counts.
     */
    final void onScrollLoadMore(int itemsCount, int maxLastVisiblePosition, int dy) {
        onLoadMore(itemsCount, maxLastVisiblePosition, dy);
    }

    // ---------------------------------------------------------------- 排行榜

    private void loadRank(boolean isRefresh) {
        if (isRefresh) {
            rankPage = 1;
            hasMoreData = true;
            // On refresh, a logged-in viewer's profile is fetched again for the ranking header. It
            // arrives separately from the rank page.
            if (UserManager.isLoggedIn(this)) {
                ApiClient2.getUserInfo()
                        .compose(bindLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NewBaseResultAction.create(this), StaticErrorAction.getInstance());
            }
        }
        loadIdle = false;
        Map<String, String> params = new HashMap<>();
        params.put("activityId", liveActivityId);
        // A guest sends an empty anchorId.
        params.put("anchorId", UserManager.isLoggedIn(this) ? UserManager.getUserId(this) : "");
        params.put("page", String.valueOf(rankPage));
        params.put("size", String.valueOf(PAGE_SIZE));
        ApiClient2.getLiveActivityRank(params)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(ActivityPauseAction.create(this))
                .subscribe(NewBaseResultAction2.create(this), ActivityThrowableAction3.create(this));
    }

    /** 当前用户的资料, 排行榜头部显示 */
    final void saveUserInfo(NewBaseResult result) {
        // A failed, empty or null response is ignored. Otherwise the profile is stored and the
        // whole list redrawn.
        if (result != null && result.isOk() && result.getResult() != null) {
            rankEntity.infoData = (UserInfoData) result.getResult();
            adapter.setRankEntity(rankEntity);
            adapter.notifyDataSetChanged();
        }
    }

    final void showRank(NewBaseResult result) {
        if (result == null || !result.isOk() || result.getResult() == null) {
            return;
        }
        LiveActivityRankListEntity entity = (LiveActivityRankListEntity) result.getResult();
        // A null rank list counts as an empty, final page.
        List<LiveActivityRankListEntity.RankBean> rank = entity.getRank() == null
                ? new ArrayList<LiveActivityRankListEntity.RankBean>() : entity.getRank();
        if (rank.size() < PAGE_SIZE) {
            hasMoreData = false;
        }
        // Page 1 replaces the adapter's rank list with a copy. Later pages append to the list the
        // adapter returns.
        if (rankPage == 1) {
            adapter.setRankList(new ArrayList<>(rank));
        } else {
            adapter.getRankList().addAll(rank);
        }
        // Unlike page, rankPage advances even when a page comes back empty.
        rankPage++;
        // Position and gift count are refreshed on every page. The entity goes to the adapter only
        // once saveUserInfo has set infoData.
        rankEntity.index = String.valueOf(entity.getSelfPosition());
        rankEntity.giftNum = String.valueOf(entity.getSelfGiftNumber());
        if (rankEntity.infoData != null) {
            adapter.setRankEntity(rankEntity);
        }
        // The empty state uses the whole rank list and applies only while the ranking is shown.
        adapter.setEmpty(adapter.getType() != 1 && adapter.getRankList().size() == 0);
    }

    final void onRankError(Throwable e) {
        showToast(e.getMessage());
    }

    /** 切换 直播 (1) / 排行榜 (2) */
    final void onSwitchListType(int type, TextView hotTab, TextView newTab, View showTypeView) {
        // Selecting the current type does nothing. The tab views passed in are not used.
        if (adapter.getType() == type) {
            return;
        }
        adapter.setType(type);
        // Live rooms use the adapter's span count and the ranking uses one column. For example, a
        // span count of 2 puts two rooms per row.
        layoutManager.setSpanCount(type == 1 ? adapter.getSpanCount() : 1);
        adapter.notifyDataSetChanged();
        if (type == 1) {
            loadLiveList(true);
        } else {
            loadRank(true);
        }
    }

    // ---------------------------------------------------------------- 参加活动

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_live_activity_join) {
            joinActivity();
        }
    }

    private void joinActivity() {
        // Guests are sent to login and no request is made.
        if (!UserManager.isLoggedIn(this)) {
            openActivity(LoginActivity.class);
            return;
        }
        UserInfoData userInfo = UserManager.getUserInfo(this);
        // A profile with canBand "1" gets the bind-phone dialog instead of the join request.
        if (userInfo != null && TextUtils.equals(userInfo.canBand, "1")) {
            bindPhoneDialog.show();
            return;
        }
        // The loading dialog stays up until the request terminates. dismissWaitDialog closes it
        // only if it is showing.
        waitDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("liveActivityId", liveActivityId);
        // The request runs on the io scheduler and is delivered on the main thread.
        OkHttpStack.getInstance().getApiService().joinLiveActivity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .doOnTerminate(ActivityVoidAction2.create(this))
                .subscribe(BaseResultAction.create(this), ActivityThrowableAction.create(this));
    }

    final void onJoinSuccess(BaseResult result) {
        if (result != null && result.isOk()) {
            showToast("参加成功");
            // Refetching the detail lets showActivity update the join button from the server's
            // isJoin.
            loadActivity();
        } else if (result != null) {
            showToast(result.message);
        }
    }

    final void onJoinError(Throwable e) {
        showToast(e.getMessage());
    }

    final void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /** isRebind false: 首次绑定手机号 */
    final void onBindPhoneConfirm(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRebind", false);
        openActivity(ChangeBindActivity.class, bundle);
        // The dialog closes after the bind screen is started.
        dialog.dismiss();
    }

    static void onBindPhoneCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // ---------------------------------------------------------------- 列表点击

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data instanceof MainLiveDataEntity) {
            MainLiveDataEntity entity = (MainLiveDataEntity) data;
            // On a live card, the avatar opens the anchor's profile and any other view enters the
            // room.
            if (view.getId() == R.id.vhl_photo_iv) {
                Intent intent = new Intent(this, PersonalPageActivity.class);
                intent.putExtra("userId", entity.userId);
                startActivity(intent);
            } else {
                enterLiveRoom(entity.id);
            }
        } else if (data instanceof LiveActivityRankListEntity.RankBean) {
            Intent intent = new Intent(this, PersonalPageActivity.class);
            // The rank entry's id is passed to the profile screen as a string.
            intent.putExtra("userId", String.valueOf(((LiveActivityRankListEntity.RankBean) data).getId()));
            startActivity(intent);
        }
    }

    private void enterLiveRoom(String roomId) {
        Intent intent = new Intent();
        intent.putExtra("roomId", roomId);
        intent.putExtra("type", "live");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The room is not opened here. The intent is posted on RxBus under this key for a
        // subscriber to handle.
        RxBus.get().post("getinfo_fromnet_observable", intent);
    }

    /** Answer of a room check: an ok result enters the room, any other shows its message. */
    final void onEnterResult(String roomId, BaseResult result) {
        if (result != null && result.isOk()) {
            enterLiveRoom(roomId);
        } else if (result != null) {
            showToast(result.message);
        }
    }

    final void onEnterError(Throwable e) {
        showToast(e.getMessage());
    }

    /**
     * Empty bodies that accept a callback's arguments and do nothing.
     */
    static void ignoreError(Throwable e) {
    }

    static void ignoreErrorSilently(Throwable e) {
    }

    static void ignoreEmpty() {
    }

    static void ignoreItemClick(View view, int position, Object data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used here and in onPause, so each start has a matching end.
        MobclickAgent.onPageStart("直播活动详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播活动详情");
        MobclickAgent.onPause(this);
    }
}
