/*
 * Shows the items tagged with one label as a paged, refreshable list, fetched twenty at a time by
 * label and page number and rendered through PersonalPageAdapter as PersonalProfile rows. init
 * reads and cleans the label, wires the toolbar, dialogs, event-bus subscription and list
 * callbacks, then starts the first load. Every load in the shown code goes through loadTopics,
 * which shares the page and hasMore fields with its completion handlers. Row callbacks open
 * detail, profile, live and share screens, or send favorite, like and delete requests whose
 * handlers patch the clicked row in the adapter. autoPlayManager follows the activity's resume,
 * pause and destroy.
 */
package com.fenmenix.myvideo.page.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewItemByLabel;
import com.fenmenix.myvideo.entity.NewListByLabel;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.other.ComplainActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.relive.ReLiveScrollManager;
import com.fenmenix.myvideo.page.personal.adapter.PersonalPageAdapter;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;
import com.fenmenix.myvideo.page.personal.model.PersonalProfile;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailActivity extends BaseActivity implements PersonalActionListener {

    @ViewInject(R.id.srv_topic_list)
    SuperRecyclerView recyclerView;
    /**
     * Label read from the launching intent with any '#' removed; it is sent as the label request
     * parameter and shown as the toolbar title.
     */
    String topicTitle;
    LinearLayoutManager layoutManager;
    private PersonalPageAdapter topicAdapter;
    private ReLiveScrollManager autoPlayManager;
    /**
     * Event-bus stream registered under "release_star_observable"; it is kept so onDestroy can
     * unregister it with the same key.
     */
    private Observable<Boolean> starSubscription;
    @ViewInject(R.id.toolbar)
    LiveToolbar toolbar;

    private String[] tabTitles;
    // Item menu action codes: collect, report, delete
    private static int[] menuActionCodes = {4112, 4128, 4144};
    private static int[] reportActionCodes = {4160, 4176};
    private BottomDialog itemMenuDialog, secondaryBottomDialog;
    private ShareHelper shareDialog;
    /**
     * Enabled flags parallel to menuTitles and menuActionCodes. The array is static, so every
     * instance shares it, and onAttentionClick rewrites it before each show.
     */
    private static boolean[] menuEnabledFlags = {true, true, false};
    /**
     * Titles at indexes matching menuActionCodes; index 0 switches between collect and
     * cancel-collect for each row.
     */
    private String[] menuTitles;
    /**
     * Shown by deleteVideo and dismissed by both delete handlers.
     */
    private LoadingDialog deleteProgressDialog;
    /**
     * Next page to request: a clearing load resets it to 1 and onLoadFinished advances it after
     * each load.
     */
    int page = 1;
    /**
     * Set to false once a loaded page comes back with no items; load-more is then skipped until
     * onRefresh2 sets it to true again.
     */
    boolean hasMore = true;
    /**
     * Sent as the fromWhichPage extra when opening the video detail screen.
     */
    private final String activityName = TopicDetailActivity.class.getName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_layout;
    }

    @Override
    public void init() {
        // Example: "#Travel#" becomes "Travel" after the '#' removal and trim.
        topicTitle = getIntent().getStringExtra("labelTitle");
        if(topicTitle.contains("#")) {
            topicTitle = topicTitle.replace("#", "").trim();
        }
        setSupportActionBar(toolbar);
        toolbar.setTitle(topicTitle);
        toolbar.setNavigationLeftOnClickListener(TopicDetailClickListener.create(this));
        layoutManager = new LinearLayoutManager(this.getContext());
        topicAdapter = new PersonalPageAdapter(this);
        menuTitles = new String[] {
                getString(R.string.person_home_collection), getString(R.string.person_home_report), getString(R.string.person_home_delete)
        };
        deleteProgressDialog = LoadingDialog.create(this.getContext(), getString(R.string.person_home_deleting), false, false);
        itemMenuDialog = new BottomDialog(this.getContext());
        secondaryBottomDialog = new BottomDialog(this.getContext());
        shareDialog= new ShareHelper(TopicDetailActivity.this, R.id.coordinatorLayout);
        shareDialog.setForwardVisibility(View.GONE);
        starSubscription = EventBus.getInstance().register("release_star_observable", Boolean.class);
        // Events are observed on the main thread and pass two filters; any value that gets through
        // makes the auto-play manager release all its players.
        starSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .filter(TopicBooleanMapper.getInstance())
                .filter(TopicDetailBooleanMapper.create(this))
                .subscribe(new EventSubscriber() {
                    @Override
                    protected void onEvent(Object val) {
                        onStarReleased((Boolean) val);
                    }

                    protected void onStarReleased(Boolean released) {
                        TopicDetailActivity.this.autoPlayManager.releaseAll();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        // Assigned only after the event subscription above, whose handler dereferences this field;
        // isAutoPlayReady reports whether it is set yet.
        autoPlayManager = new ReLiveScrollManager(this, layoutManager, R.id.ais_video_iv);
        // The same primary colour fills all four refresh-indicator colour slots.
        recyclerView.setRefreshingColor(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));

        // 10 is the item threshold handed to the library's load-more trigger.
        recyclerView.setupMoreListener(TopicDetailScrollListener.create(this), 10);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(topicAdapter);
        recyclerView.setRefreshListener(TopicDetailRefreshListener.create(this));
        // Adds 16dp of bottom padding, converted to pixels for the current display density.
        recyclerView.setPadding(0, 0, 0, CommonUtils.dp2px(this.getContext(), 16));

        // The first load replaces the list and starts at page 1.
        loadTopics(true);
    }

    final void onBackClick(View view) {
        this.finish();
    }

    /**
     * Ignores its argument; returns true once autoPlayManager has been created.
     */
    final Boolean isAutoPlayReady(Boolean reserve) {
        return autoPlayManager != null;
    }

    /**
     * Returns its argument unchanged.
     */
    static Boolean passThrough(Boolean reserve) {
        return reserve;
    }

    /**
     * Only hasMore decides; the three counts from the scroll callback are ignored. Each accepted
     * call appends the next page.
     */
    void loadMoreIfAvailable(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if(hasMore)
            loadTopics(false);
    }

    /**
     * Clears the end-of-list state so paging works again, then reloads page 1.
     */
    final void onRefresh2() {
        hasMore = true;
        loadTopics(true);
    }
    /**
     * Starts the analytics page timer that onPause ends, records this class name as the session
     * id, and resumes auto-play.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("标签详情页");
        AppPrefs.setSessionId(TopicDetailActivity.class.getName());
        autoPlayManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops auto-play before dropping the event subscription; nulling the field prevents a
        // second unregister.
        autoPlayManager.reset();
        if(starSubscription != null) {
            EventBus.getInstance().unregister("release_star_observable", starSubscription);
            starSubscription = null;
        }
    }

    /**
     * clear is true for the first load or a refresh and false for load-more. A clearing call
     * resets page to 1, and each mode shows its own progress indicator, which onLoadFinished later
     * hides.
     */
    private void loadTopics(final boolean clear) {
        if(clear) {
            page = 1;
            recyclerView.showProgress();
        } else {
            recyclerView.showMoreProgress();
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Fixed page size of 20 items.
        params.put("size", String.valueOf(20));
        params.put("label", topicTitle);
        // The response goes through a map, a filter bound to this activity and a flatMap, then
        // switches to the main thread. doOnTerminate runs on both completion and error with the
        // same clear flag, and items or errors then go to the two consumers.
        ApiClient2.getViewByLabel(params)
                .map(TopicDetailResultMapper.getInstance())
                .filter(TopicDetailListMapper.create(this))
                .flatMap(NewListByLabelMapper.getInstance())
                .observeOn(AppSchedulerProvider.getInstance().getMainThreadScheduler())
                .doOnTerminate(TopicDetailSelectAction.create(this, clear))
                .subscribe(TopicListConsumer.create(this, clear), TopicLoadErrorConsumer.create(this));
    }

    /**
     * Casts the raw result field; a BaseResult carrying any other type fails here with
     * ClassCastException.
     */
    static NewListByLabel extractTopicList(BaseResult delegate) {
        return (NewListByLabel) delegate.result;
    }

    /**
     * Stores and returns whether the page held any items, counting a null view list as empty.
     * Example: a page with 0 items sets hasMore to false, which stops further load-more requests.
     */
    final Boolean updateHasMore(NewListByLabel list) {
        hasMore = (list.getViewList() != null ? list.getViewList().size() : 0) > 0;
        return hasMore;
    }

    /**
     * Wraps the view list in a one-item Observable and flattens it through TopicListMapper.
     */
    static Observable toViewObservable(NewListByLabel list) {
        return Observable.just(list.getViewList()).flatMap(TopicListMapper.getInstance());
    }

    /**
     * Maps each element through NewItemByLabelMapper and collects the results, in order, into a
     * single List emission.
     */
    static Observable listToObservable(List list) {
        return Observable.from(list).map(NewItemByLabelMapper.getInstance()).toList();
    }

    /**
     * Builds a type-2 row: picture paths get the ApiConfig.dataUrl prefix, ids and the online
     * count become strings, and both coordinates are fixed at "0". hotLevelText holds the cover
     * URL, which onShareClick later uses as the share picture, and shareUrl holds the user's vip
     * status.
     */
    static PersonalProfile toFeedItem(NewItemByLabel newsItem) {
        PersonalProfile item = new PersonalProfile();
        item.type = 2;
        item.headUrl = ApiConfig.dataUrl + newsItem.getUser().getPic();
        item.userId = String.valueOf(newsItem.getUser().getId());
        item.id = String.valueOf(newsItem.getId());
        item.nickName = newsItem.getUser().getName();
        item.time = newsItem.getDuration();
        item.latitude = "0";
        item.longitude = "0";
        item.setCity(newsItem.getCity());
        item.setArea(newsItem.getArea());
        item.watcher = String.valueOf(newsItem.getOnlineNumber());
        item.hotLevelText = ApiConfig.dataUrl + newsItem.getCoverPic();
        item.content = newsItem.getTitle();
        item.shareUrl = newsItem.getUser().getVipStat();
        return item;
    }

    /**
     * Advances page after every finished load, so the next append asks for the following page; for
     * example, the first clearing load moves page from 1 to 2. The empty-view text is set only
     * when the adapter holds no rows, and any refresh spinner is stopped.
     */
    final void onLoadFinished(boolean clear) {
        page++;
        if (clear) {
            recyclerView.hideProgress();
        } else {
            recyclerView.hideMoreProgress();
        }
        TextView emptyView = (TextView) recyclerView.getEmptyView();
        if (topicAdapter.getList().size() < 1) {
            emptyView.setText(R.string.live_topic_no_content);
        } else {
            emptyView.setText("");
        }
        recyclerView.setRefreshing(false);
    }

    /**
     * A clearing load empties the adapter first so refreshed data replaces the rows instead of
     * duplicating them; otherwise the new rows are appended.
     */
    final void onTopicsLoaded(boolean clear, List topics) {
        Log.e("jdoe", "subscribe:" + topics.toString());
        if(clear) {
            topicAdapter.clearAll();
            topicAdapter.appendAll(topics);
        } else {
            topicAdapter.appendAll(topics);
        }
    }

    final void onLoadError(Throwable error) {
        showToast(error.getMessage());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the live-room intent but posts it on the event bus under "getinfo_fromnet_observable"
     * instead of starting an activity here.
     */
    @Override
    public void onLiveClick(int pos) {
        PersonalProfile item = topicAdapter.getList().get(pos);

        Intent intent = new Intent();
        intent.putExtra("roomId", item.id);
        intent.putExtra("isBackHome", true);
        intent.putExtra("type", "live");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EventBus.getInstance().post("getinfo_fromnet_observable", intent);
    }

    /**
     * Opens the video detail screen with the row's id, this class name as the source page, and the
     * row position.
     */
    @Override
    public void onEvaluationClick(int pos) {
        PersonalProfile item = topicAdapter.getList().get(pos);

        Intent intent = new Intent();
        intent.putExtra("videoId", item.id);
        intent.putExtra("fromWhichPage", activityName);
        intent.putExtra("position", pos);
        intent.setClass(getContext(), VideoDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPhotoClick(int pos) {
        PersonalProfile item = topicAdapter.getList().get(pos);
        // Logs an analytics event before opening the other user's page by user id.
        MobclickAgent.onEvent(context, "personhome");
        Intent intent = new Intent();
        intent.setClass(context, OtherFriendCircleActivity.class);
        intent.putExtra("userId", item.userId);
        startActivity(intent);
    }

    /**
     * On the current user's own rows, only delete is enabled, unless isPraised is set; then
     * collect and report are enabled, as on other users' rows. The dialog callback is created with
     * this row and its position.
     */
    @Override
    public void onAttentionClick(int pos) {
        PersonalProfile item = topicAdapter.getList().get(pos);
        if(item.isFriend) {
            menuTitles[0] = getString(R.string.person_home_cancel_collection);
        } else {
            menuTitles[0] = getString(R.string.person_home_collection);
        }
        if(CommonUtils.isCurrentUser(getContext(), item.userId)) {
            if(item.isPraised) {
                menuEnabledFlags[0] = true; menuEnabledFlags[1] = true; menuEnabledFlags[2] = false;
            } else {
                menuEnabledFlags[0] = false; menuEnabledFlags[1] = false; menuEnabledFlags[2] = true;
            }
        } else {
            menuEnabledFlags[0] = true; menuEnabledFlags[1] = true; menuEnabledFlags[2] = false;
        }
        itemMenuDialog.setItemsWithFlags(menuTitles, menuActionCodes, menuEnabledFlags);
        itemMenuDialog.setOnItemClickListener(TopicDetailDialogCallback.create(this, item, pos));
        itemMenuDialog.show();
    }

    /**
     * which is one of menuActionCodes: 4112 toggles collection to the opposite of isFriend, 4128
     * opens the complaint screen with the video id, 4144 deletes the row, and any other code does
     * nothing. The menu closes in every case.
     */
    void handleMenuAction(PersonalProfile item, int pos, int which) {
        Bundle params = null;
        switch (which) {
            case 4112:
                toggleFavorite(item, !item.isFriend, pos);
                MobclickAgent.onEvent(context, "VideoDetailFavorite");
                break;
            case 4128:
                params = new Bundle();
                params.putString("videoId", item.id);
                openActivity(ComplainActivity.class, params);
                break;
            case 4144:
                deleteVideo(item, pos);
                break;
            default:
                break;
        }
        itemMenuDialog.close();
    }

    @Override
    public void onShareClick(int pos) {
        // Copies the row into a VideoInfo; hotLevelText, which toFeedItem fills with the cover
        // URL, becomes the share picture.
        PersonalProfile item = topicAdapter.getList().get(pos);

        VideoInfo shareItems = new VideoInfo();
        shareItems.setVideoPic(item.hotLevelText);
        shareItems.setPlayKey(item.playKey);
        shareItems.setDescription(item.content);
        shareItems.setId(item.id);
        shareItems.setCreatorId(item.userId);

        UserInfoData userInfoData = new UserInfoData();
        userInfoData.setName(item.nickName);
        userInfoData.setId(item.userId);
        shareItems.setUser(userInfoData);

        shareDialog.shareVideo(shareItems);
        shareDialog.show();
    }

    @Override
    public void onPraise(int pos, ImageView vipIv, TextView vipTv) {
        PersonalProfile item = topicAdapter.getList().get(pos);
        // Head rows are skipped; every other row goes to toggleLike.
        if(!item.isHead) {
            toggleLike(pos, vipIv, vipTv);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onContributionClick(int pos) {

    }

    @Override
    public void onRefresh3() {

    }

    @Override
    public void onRetry() {
    }

    /**
     * Reloads from page 1, replacing the current rows.
     */
    @Override
    public void onReload() {
        loadTopics(true);
    }

    /**
     * isCollect is the wanted state, not the current one; the request is composed through
     * bindLifecycle before subscribing.
     */
    private void toggleFavorite(final PersonalProfile item, boolean isCollect, final int pos) {
        ApiClient.favoriteVideo(isCollect, item.id)
                .compose(bindLifecycle())
                .subscribe(TopicDetailResultConsumer.create(this, isCollect, item, pos), TopicFollowErrorConsumer.create(this));
    }


    /**
     * A failure code shows the server message. Otherwise isFriend takes the requested state and
     * the row is redrawn.
     */
    void onFavoriteResult(final boolean isCollect, final PersonalProfile item, int pos, BaseResult delegate) {
        if (!delegate.isOk()) {
            showToast(delegate.msg);
            return;
        }
        showToast(isCollect ? getString(R.string.act_collect_success) : getString(R.string.invite_delete_attention_success));
        item.isFriend = isCollect;
        topicAdapter.setItem(item, pos);
    }

    final void onFavoriteError(Throwable error) {
        showToast(error.getMessage());
    }


    private void deleteVideo(final PersonalProfile item, final int pos) {
        // The dialog shown here is dismissed by onDeleteResult or onDeleteError, whichever runs.
        deleteProgressDialog.show();
        ApiClient2.deleteVideo(item.id)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(TopicDetailBaseResultConsumer.create(this, pos), TopicRefreshErrorConsumer.create(this));
    }

    /**
     * The dialog is dismissed first in both cases. On success this sets the shared AppState
     * needRefresh flag and removes the row at pos; on failure it shows the server message.
     */
    void onDeleteResult(int pos, BaseResult base) {
        deleteProgressDialog.dismiss();
        if (base.isOk()) {
            showToastRes(R.string.act_delect_success);
            AppState.INSTANCE.needRefresh = true;
            topicAdapter.removeItem(pos);
            // 删除成功 ， 删除列表
        } else {
            showToast(base.msg);
        }
    }

    final void onDeleteError(Throwable error) {
        showToast(error.getMessage());
        deleteProgressDialog.dismiss();
    }


    private void toggleLike(final int pos, final ImageView vipIv, final TextView vipTv) {
        List<PersonalProfile> items = topicAdapter.getList();
        // Sends a request only when pos is inside the list, passing the row's current isVip as the
        // like state.
        if (items.size() > pos) {
            final PersonalProfile item = items.get(pos);

            ApiClient.praiseVideo(item.id, item.isVip)
                    .compose(bindLifecycle())
                    .subscribe(TopicDetailBindConsumer.create(this, item, vipIv, vipTv, pos), TopicCommentErrorConsumer.create(this));
        }
    }

    /**
     * isVip acts as the liked flag and videoCover as the count text shown in vipTv. Code "200"
     * flips the flag and moves the count by one, never below 0: liked with "5" gives "4", liked
     * with "1" gives "0", and not liked with "5" gives "6". Code "201" forces liked and adds one;
     * "337" forces not liked and subtracts one, floored at 0; a non-numeric count becomes "0". Any
     * other code only shows the message and leaves the state as it is. The icon, text and list
     * entry are then updated from the resulting state.
     */
    final void onLikeResult(PersonalProfile item, ImageView vipIv, TextView vipTv, int pos, BaseResult base) {
        long praise;
        if (TextUtils.equals(base.getCode(), "200")) {// 点赞ok , update UI
            praise = Long.parseLong(item.videoCover);
            if (item.isVip) {
                if (!(praise - 1 < 1)) {
                    praise = praise - 1;
                } else {
                    praise = 0;
                }
            } else {
                praise = praise + 1;
            }
            item.isVip = !item.isVip;

            item.videoCover = String.valueOf(praise);
        } else if (TextUtils.equals(base.getCode(), "201")) {
            Toast.makeText(context, R.string.act_had_praise_remind, Toast.LENGTH_SHORT).show();
            item.isVip = true;
            item.videoCover = String.valueOf(CommonUtils.isNumeric(item.videoCover) ?
                    (Integer.parseInt(item.videoCover) + 1) : 0);
        } else if (TextUtils.equals(base.getCode(), "337")) {
            Toast.makeText(context, R.string.act_have_not_praise_remind, Toast.LENGTH_SHORT).show();
            item.isVip = false;
            item.videoCover = String.valueOf(CommonUtils.isNumeric(item.videoCover) ?
                    Math.max(Integer.parseInt(item.videoCover) - 1, 0) : 0);
        } else {
            Toast.makeText(context, base.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if(item.isVip) {
        }
        if (item.isVip) {
            vipIv.setImageResource(R.mipmap.act_btn_like_after);
        } else {
            vipIv.setImageResource(R.mipmap.act_btn_like_nor);
        }
        vipTv.setText(item.videoCover);
        topicAdapter.getList().set(pos, item);
    }

    final void onLikeError(Throwable error) {
        showToast(error.getMessage());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume and pauses auto-play.
        MobclickAgent.onPageEnd("标签详情页");
        autoPlayManager.onPause();
    }
}
