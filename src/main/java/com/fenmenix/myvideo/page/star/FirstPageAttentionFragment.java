/*
 * Shows a paged feed of posts from followed users in a swipe-to-refresh RecyclerView, with video
 * auto-play on scroll and per-item actions such as like, collect, report, delete, share and
 * opening detail screens. Refreshes from swipe, lazy load, retry and bus events all go through the
 * ReLiveRefreshController. onLoadRequested then calls loadData, which fetches a page, drops items
 * of type "1" and "6" on an IO thread, and appends the rest to the adapter on the main thread.
 * Four event-bus streams are registered in init and unregistered in onDestroy. They patch single
 * items, trigger delayed refreshes, pause playback and handle double taps on the bottom tab. The
 * adapter reports item taps through the PersonalActionListener callbacks, which share the page
 * counter and the static menu arrays.
 */
package com.fenmenix.myvideo.page.star;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseLazyFragment;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.other.ComplainActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.relive.ReLiveRefreshController;
import com.fenmenix.myvideo.page.other.relive.ReLiveScrollManager;
import com.fenmenix.myvideo.page.personal.adapter.FirstPageForAttentionAdapter;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.TextFormatUtil;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 第一个页面   关注
 */
public class FirstPageAttentionFragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ReLiveRefreshController.ScrollCallback, ReLiveRefreshController.ReleaseListener, PersonalActionListener {


    /**
     * Swipe container for the list; showEmptyView and onClick toggle it against errorview, so only
     * one of the two is shown at a time.
     */
    @BindView(R.id.star_ref)
    SwipeRefreshLayout star_ref;
    @BindView(R.id.star_recycle)
    RecyclerView star_recycle;
    @BindView(R.id.include_errorview)
    public View errorview;
    //设置默认空的布局
    @BindView(R.id.noDataLinearLayout)
    public LinearLayout noDataLinearLayout;
    @BindView(R.id.noDataIv)
    public ImageView noDataIv;
    @BindView(R.id.noDataTv)
    public TextView noDataTv;
    private ErrorDataView errorDataView;

    private int pageNumber = 1;
    private BottomDialog bottomDialog;
    private FirstPageForAttentionAdapter attentionAdapter;
    private LinearLayoutManager layoutManager;
    private ReLiveRefreshController refreshController;
    /**
     * Each bus stream is kept so unregisterEvents and onDestroy can hand the same instance back to
     * unregister under the key it was registered with.
     */
    private Observable<Object> refreshOneDataSubscription;
    private Observable<Boolean> refreshStarSubscription;

    private Observable<Boolean> releaseStarSubscription;
    private ReLiveScrollManager videoAutoPlayHelper;
    private long lastRefreshTime = 0L;
    private LoadingDialog loadingDialog;
    private Observable<Boolean> doubleClickSubscription;
    private ShareHelper shareDialog;
    private ShareEntity liveShareEntity;
    private ShareEntity noticeShareEntity;
    private ShareEntity imageShareEntity;
    /**
     * Bottom menu ids, in the same order as menuItemTitles and menuItemEnabled; handleMenuItem
     * treats 4112 as collect, 4128 as report and 4144 as delete.
     */
    private static int[] menuItemIds = new int[]{4112, 4128, 4144};
    /**
     * Static, so the array is shared by every instance of this fragment; onAttentionClick
     * overwrites all three flags before each show, so the initial values only matter until the
     * first menu opens.
     */
    private static boolean[] menuItemEnabled = new boolean[]{true, true, false};
    /**
     * Built in init in menu order; onAttentionClick rewrites slot 0 each time to read either
     * collect or cancel collect.
     */
    private String[] menuItemTitles;
    private final int itemCount = 20;
    private int scrollOffset = 0;
    /**
     * Runs the delayed refresh posted by the ref_star_observable handler; onDestroy clears its
     * queue.
     */
    WeakHandler mainHandler;
    private long lastClickTime = 0;
    /**
     * Used as the session id while resumed and passed to VideoDetailActivity as fromWhichPage.
     */
    private final String pageName = FirstPageAttentionFragment.class.getName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_firstpage_attentionnew, container, false);
        // Binding must come before init, because init dereferences the bound views straight away.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page key.
        AnalyticsHelper.onPageStart("home_attention");
        AppPrefs.setSessionId(pageName);
        // videoAutoPlayHelper is only created in init, so this relies on onCreateView having run
        // first.
        videoAutoPlayHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd("home_attention");
        videoAutoPlayHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoAutoPlayHelper.reset();
        EventBus.getInstance().unregister("ref_one_data_observable", refreshOneDataSubscription);
        EventBus.getInstance().unregister("ref_star_observable", refreshStarSubscription);
        EventBus.getInstance().unregister("release_star_observable", releaseStarSubscription);
        EventBus.getInstance().unregister("main_double_click_bottom_navigation_star", doubleClickSubscription);
        // Passing null drops every pending callback, including a refresh posted 1000 ms earlier,
        // so onRefresh cannot run on a destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Wires the list, refresh controller, auto-play helper, dialogs and bus streams, then sets
     * isInitFinished last, so lazyLoad only refreshes once every dependency exists.
     */
    public void init() {
        mainHandler = new WeakHandler(Looper.getMainLooper());
        star_recycle.setHasFixedSize(true);
        // Anonymous layout manager whose only change is the smooth scroller it builds, used by the
        // double-tap scroll to the top.
        layoutManager = new LinearLayoutManager(getContext()) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected int calculateTimeForScrolling(int dx) {
                                // Any distance above 3000 px is timed as 3000 px. For example, dx
                                // 9000 takes as long as dx 3000, so a long jump back to the top
                                // does not crawl.
                                final int MAX_DX = 3000;
                                if (dx > MAX_DX) dx = MAX_DX;
                                return super.calculateTimeForScrolling(dx);
                            }

                            @Override
                            public PointF computeScrollVectorForPosition(int targetPosition) {
                                // Delegates to the outer field, which by then holds this same
                                // anonymous manager because the assignment finishes before any
                                // scroll.
                                return layoutManager.computeScrollVectorForPosition(targetPosition);
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        star_recycle.setLayoutManager(layoutManager);
        attentionAdapter = new FirstPageForAttentionAdapter(getActivity(), this);
        star_recycle.setAdapter(attentionAdapter);
        star_ref.setColorSchemeColors(colors);
        star_ref.setOnRefreshListener(this);
        videoAutoPlayHelper = new ReLiveScrollManager(getActivity(), layoutManager, R.id.ais_video_iv);
        // The controller gets the swipe layout, the layout manager and this fragment as its
        // callback. Its scroll listener is added below so it sees every list scroll.
        refreshController = new ReLiveRefreshController(star_ref, layoutManager, this);
        refreshController.setOnReleaseVideoListener(this);
        star_recycle.addOnScrollListener(refreshController.getScrollListener());
        shareDialog = new ShareHelper(getActivity(), star_ref);
        // Hides the forward option from the share sheet for this page.
        shareDialog.setForwardVisibility(View.GONE);
        bottomDialog = new BottomDialog(getContext());
        // Order must match menuItemIds and menuItemEnabled, since the dialog pairs the three
        // arrays by index.
        menuItemTitles = new String[]{getString(R.string.person_home_collection), getString(R.string.person_home_report), getString(R.string.person_home_delete)};
        // Shown while a delete request runs; both onDeleteResult and onDeleteError dismiss it.
        loadingDialog = LoadingDialog.create(getContext(), getString(R.string.person_home_deleting), false, false);
        // Unregisters any streams left from an earlier init, so running init again does not leave
        // duplicate registrations under the same keys.
        unregisterEvents();
        refreshOneDataSubscription = EventBus.getInstance().register("ref_one_data_observable", Object.class);
        // Patches one item after changes elsewhere. The payload is cast to Map<String,String> and
        // must carry numeric position, isPraise, isFavorite, praiseNum and commentNum values;
        // Integer.parseInt throws on a missing or non-numeric value.
        refreshOneDataSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .filter(FirstPageAttentionFragment::isNotNull)
                .subscribe(new EventSubscriber<Object>() {
                    @Override
                    protected void onEvent(Object data) {
                        Map<String, String> map = (Map<String, String>) data;
                        int position = Integer.parseInt(map.get("position"));
                        int isPraise = Integer.parseInt(map.get("isPraise"));
                        int isFavorite = Integer.parseInt(map.get("isFavorite"));
                        String praiseNum = map.get("praiseNum");
                        int commentNum = Integer.parseInt(map.get("commentNum"));
                        // Only the upper bound is checked, so a position past the loaded items is
                        // ignored.
                        if (attentionAdapter.getItemCount() > position) {
                            FirstPageAttentionListEntity.SigleItemAttentionInfo info = attentionAdapter.getList().get(position);
                            // A changed comment count reloads the whole list from page 1.
                            // Otherwise only the praise state and counts are patched in place.
                            // Example: with 3 loaded evaluations, commentNum 4 triggers
                            // loadData(true), while commentNum 3 just updates praise and
                            // praiseCount.
                            if (commentNum != info.evaluation.size()) {
                                loadData(true);
                            } else {
                                info.praise = isPraise;
                                info.praiseCount = Integer.parseInt(praiseNum);
                                info.evaluationCount = commentNum;
                                attentionAdapter.updateItem(info, position);
                            }
                        }
                    }

                    @Override
                    protected void onEventError(Throwable e) {
                    }
                });

        // Only true values pass the filter. Each one schedules onRefresh one second later on
        // mainHandler rather than refreshing at once.
        refreshStarSubscription = EventBus.getInstance().register("ref_star_observable", Boolean.class);
        refreshStarSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .filter(FirstPageAttentionFragment::passThrough)
                .subscribe(new EventSubscriber() {

                    @Override
                    protected void onEvent(Object o) {
                        onRefreshEvent((Boolean) o);
                    }

                    final void refreshFromEvent() {
                        onRefresh();
                    }

                    protected void onRefreshEvent(Boolean b) {
                        mainHandler.postDelayed(this::refreshFromEvent, 1000);
                    }

                    @Override
                    protected void onEventError(Throwable e) {

                    }
                });
        // Pauses auto-play on a true value, but only when the helper exists, which hasVideoHelper
        // checks.
        releaseStarSubscription = EventBus.getInstance().register("release_star_observable", Boolean.class);
        releaseStarSubscription.observeOn(AndroidSchedulers.mainThread())
                .filter(FirstPageAttentionFragment::passThroughFlag)
                .filter(this::hasVideoHelper)
                .subscribe(new EventSubscriber() {

                    @Override
                    protected void onEvent(Object data) {
                        onReleaseEvent((Boolean) data);
                    }

                    protected void onReleaseEvent(Boolean b) {
                        videoAutoPlayHelper.onPause();
                    }

                    @Override
                    protected void onEventError(Throwable e) {

                    }
                });

        // No filter here, so any value triggers it. If the list is scrolled, it smooth-scrolls to
        // the top; if it is already at the top, it refreshes. A null offset, with no visible item
        // view, does nothing.
        doubleClickSubscription = EventBus.getInstance().register("main_double_click_bottom_navigation_star", Boolean.class);
        doubleClickSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {


            @Override
            protected void onEvent(Object data) {
                onDoubleClickEvent((Boolean) data);
            }

            protected void onDoubleClickEvent(Boolean b) {
                Integer offset = getFirstVisibleOffset();
                if (offset != null) {
                    if (offset != 0) {
                        star_recycle.smoothScrollToPosition(0);
                    } else {
                        onRefresh();
                    }
                }
            }

            @Override
            protected void onEventError(Throwable e) {
            }
        });
        // Sets up the empty-state view; tapping noDataLinearLayout is handled in onClick as a
        // retry.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noDataIv.setLayoutParams(params);
        noDataIv.setImageResource(R.drawable.discover_xinren_img_empty);
        noDataTv.setText("暂无数据,点击重新加载");
        noDataLinearLayout.setOnClickListener(this);
        isInitFinished = true;
    }

    /**
     * Read by lazyLoad; set true only at the end of init.
     */
    private boolean isInitFinished = false;

    private void unregisterEvents() {
        if (refreshOneDataSubscription != null) {
            EventBus.getInstance().unregister("ref_one_data_observable", refreshOneDataSubscription);
        }
        if (refreshStarSubscription != null) {
            EventBus.getInstance().unregister("ref_star_observable", refreshStarSubscription);
        }
        if (releaseStarSubscription != null) {
            EventBus.getInstance().unregister("release_star_observable", releaseStarSubscription);
        }
        if (doubleClickSubscription != null) {
            EventBus.getInstance().unregister("main_double_click_bottom_navigation_star", doubleClickSubscription);
        }
    }

    /**
     * Called by BaseLazyFragment; before init has finished it does nothing, so the first load
     * waits for the view setup.
     */
    @Override
    protected void lazyLoad() {
        if (isInitFinished) {
            onRefresh();
        }
    }

    /**
     * Estimates the scroll offset as if every item had the first visible item's height. Example:
     * pos 2, height 500 and top -120 give 2*500+120 = 1120, while pos 0 with top 0 gives 0,
     * meaning the list is at the top. Returns null when no view exists at that position, as in an
     * empty list.
     */
    private Integer getFirstVisibleOffset() {
        int pos = layoutManager.findFirstVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(pos);
        if (itemView == null) {
            return null;
        }
        return pos * itemView.getHeight() - itemView.getTop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noDataLinearLayout:
                // Shows the list again and hides the error view before retrying, so the refresh
                // indicator is visible.
                star_ref.setVisibility(View.VISIBLE);
                errorview.setVisibility(View.GONE);
                onRefresh();
                break;
        }
    }


    /**
     * isCollect true adds the post to favorites and false removes it; onCollectResult handles the
     * reply.
     */
    private void onMenuAction(final FirstPageAttentionListEntity.SigleItemAttentionInfo item, final boolean isCollect, final int position) {
        ApiClient.favoriteVideo(isCollect, String.valueOf(item.id))
                .compose(bindLifecycle())
                .subscribe(result -> onCollectResult(isCollect, item, position, result), this::onLoadError);
    }

    /**
     * On success, sets pavorite to 1 or 0 to match the request and redraws the row. On failure, it
     * shows the server message and leaves the item as it was.
     */
    final void onCollectResult(boolean isCollect, FirstPageAttentionListEntity.SigleItemAttentionInfo item, int position, BaseResult result) {
        if (!result.isOk()) {
            showToast(result.msg);
            return;
        }
        showToast(isCollect ? getString(R.string.act_collect_success) : getString(R.string.invite_delete_attention_success));
        if (isCollect) {
            item.pavorite = 1;
        } else {
            item.pavorite = 0;
        }
        attentionAdapter.updateItem(item, position);
    }

    final void onLoadError(Throwable e) {
        showToast(e.getMessage());
    }

    /**
     * The loading dialog opens before the request, and each result path closes it.
     */
    private void confirmDelete(final FirstPageAttentionListEntity.SigleItemAttentionInfo item, final int position) {
        loadingDialog.show();
        ApiClient2
                .deleteVideo(String.valueOf(item.id))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(result -> onDeleteResult(position, result), this::onDeleteError);
    }

    final void onDeleteResult(int position, BaseResult baseResult) {
        loadingDialog.dismiss();
        if (baseResult.isOk()) {
            // Sets a global flag that a video was deleted, then removes the row at the position
            // captured when the menu was opened.
            AppState.INSTANCE.videoDeleted = true;
            showToastRes(R.string.act_delect_success);
            attentionAdapter.removeItem(position);
        } else {
            showToast(baseResult.msg);
        }
    }

    final void onDeleteError(Throwable e) {
        showToast(e.getMessage());
        loadingDialog.dismiss();
    }

    /**
     * Sends the item's current praise state with its id. A position past the end of the list sends
     * nothing.
     */
    private void requestPraise(final int position, final ImageView image, final TextView text) {
        List<FirstPageAttentionListEntity.SigleItemAttentionInfo> list = attentionAdapter.getList();
        if (list.size() > position) {
            final FirstPageAttentionListEntity.SigleItemAttentionInfo item = list.get(position);
            ApiClient.praiseVideo(String.valueOf(item.id), item.isPraise())
                    .compose(bindLifecycle())
                    .subscribe(result -> onPraiseResult(item, image, text, position, result), this::onPraiseError);
        }
    }

    /**
     * Code "200" toggles the like; an unlike floors the count at 0, so count 1 becomes 0 and count
     * 0 stays 0. "201" means already liked: it marks the item liked and adds one. "337" means not
     * liked: it unmarks the item and subtracts one, floored at 0. Any other code only shows the
     * message. In every case the icon, the count text and the adapter row are redrawn from the
     * item.
     */
    final void onPraiseResult(final FirstPageAttentionListEntity.SigleItemAttentionInfo item, ImageView image, TextView text, int position, BaseResult baseResult) {
        if (TextUtils.equals(baseResult.getCode(), "200")) {
            int count = item.praiseCount;
            if (item.isPraise()) {
                item.praise = 0;
                item.praiseCount = count - 1 < 1 ? 0 : count - 1;
            } else {
                item.praise = 1;
                item.praiseCount = ++count;
            }
        } else if (TextUtils.equals(baseResult.getCode(), "201")) {
            Toast.makeText(getContext(), R.string.act_had_praise_remind, Toast.LENGTH_SHORT).show();
            item.praise = 1;
            item.praiseCount++;
        } else if (TextUtils.equals(baseResult.getCode(), "337")) {
            Toast.makeText(getContext(), R.string.act_have_not_praise_remind, Toast.LENGTH_SHORT).show();
            item.praise = 0;

            item.praiseCount = item.praiseCount - 1 < 0 ? 0 : item.praiseCount - 1;
        } else {
            Toast.makeText(getContext(), baseResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (item.isPraise()) {
            image.setImageResource(R.mipmap.act_btn_like_after);
        } else {
            image.setImageResource(R.mipmap.act_btn_like_nor);
        }
        TextFormatUtil.setFormattedText(text, getActivity(), R.string.str_firstpage_attention_praisenum,
                new String[]{String.valueOf(item.praiseCount)});
        attentionAdapter.updateItem(item, position);
    }

    final void onPraiseError(Throwable e) {
        showToast(e.getMessage());
    }

    /**
     * Swipe, lazy load, retry, reload and bus-driven refreshes all go through the controller
     * instead of calling loadData directly.
     */
    @Override
    public void onRefresh() {
        refreshController.onRefresh();
    }

    @Override
    public void onRefresh3() {

    }

    private void onVisibilityChanged(boolean isVisibleToUser) {
    }

    /**
     * The refresh controller's entry point into loading; true restarts from page 1, false asks for
     * the next page.
     */
    @Override
    public void onLoadRequested(boolean isRefresh) {
        loadData(isRefresh);
    }

    /**
     * Scroll events reach the auto-play helper through the controller's listener, which calls back
     * here.
     */
    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        videoAutoPlayHelper.onScrollStateChanged(rv, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        videoAutoPlayHelper.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void releaseVideo() {
    }

    /**
     * Forwards activity results to the share helper, so share flows that go through another
     * activity get their result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Type "2" opens the replay screen by video id. Any other type builds a room intent with no
     * target class and posts it on the bus instead of starting it. type is dereferenced directly,
     * so it must not be null.
     */
    @Override
    public void onLiveClick(int position) {
        FirstPageAttentionListEntity.SigleItemAttentionInfo item = attentionAdapter.getList().get(position);
        Intent intent = new Intent();
        if (item.type.equals("2")) {
            intent.setClass(getContext(), ReLiveActivity.class);
            intent.putExtra("videoId", String.valueOf(item.id));
            startActivity(intent);
        } else {
            intent.putExtra("roomId", item.roomId);
            intent.putExtra("isBackHome", true);
            intent.putExtra("type", "live");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EventBus.getInstance().post("getinfo_fromnet_observable", intent);
        }
    }

    /**
     * Type "2" goes to the replay screen as in onLiveClick. Other types open the video detail
     * screen with this page's name and the row position.
     */
    @Override
    public void onEvaluationClick(int position) {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "frist_attention_comment");
        FirstPageAttentionListEntity.SigleItemAttentionInfo item = attentionAdapter.getList().get(position);
        Intent intent = new Intent();
        if (item.type.equals("2")) {
            intent.setClass(getContext(), ReLiveActivity.class);
            intent.putExtra("videoId", String.valueOf(item.id));
            startActivity(intent);
        } else {
            intent.putExtra("videoId", String.valueOf(item.id));
            intent.putExtra("fromWhichPage", pageName);
            intent.putExtra("position", position);
            intent.setClass(getContext(), VideoDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the poster's profile by user id.
     */
    @Override
    public void onPhotoClick(int position) {
        FirstPageAttentionListEntity.SigleItemAttentionInfo item = attentionAdapter.getList().get(position);
        Intent intent = new Intent();
        intent.setClass(getContext(), OtherFriendCircleActivity.class);
        intent.putExtra("userId", String.valueOf(item.user.id));
        startActivity(intent);
    }

    /**
     * The first title toggles between collect and cancel collect. The flags enable only delete for
     * the current user's own post, and only collect and report for anyone else's. The click
     * listener captures this item and position.
     */
    @Override
    public void onAttentionClick(final int position) {
        final FirstPageAttentionListEntity.SigleItemAttentionInfo item = attentionAdapter.getList().get(position);
        if (item.isFavorite()) {
            menuItemTitles[0] = getString(R.string.person_home_cancel_collection);
        } else {
            menuItemTitles[0] = getString(R.string.person_home_collection);
        }

        if (CommonUtils.isCurrentUser(getContext(), String.valueOf(item.user.id))) {
            menuItemEnabled[0] = false;
            menuItemEnabled[1] = false;
            menuItemEnabled[2] = true;
        } else {
            menuItemEnabled[0] = true;
            menuItemEnabled[1] = true;
            menuItemEnabled[2] = false;
        }
        bottomDialog.setItemsWithFlags(menuItemTitles, menuItemIds, menuItemEnabled);
        bottomDialog.setOnItemClickListener(itemId -> handleMenuItem(item, position, itemId));
        bottomDialog.show();
    }

    /**
     * Collect sends the inverse of the current favorite state; report opens the complaint screen
     * with the video id. The dialog closes after any id, including unknown ones.
     */
    void handleMenuItem(FirstPageAttentionListEntity.SigleItemAttentionInfo item, int position, int itemId) {
        switch (itemId) {
            case 4112:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "frist_attention_collect");
                onMenuAction(item, !item.isFavorite(), position);
                break;
            case 4144:
                confirmDelete(item, position);
                break;
            case 4128:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "frist_attention_report");
                Bundle bundle = new Bundle();
                bundle.putString("videoId", String.valueOf(item.id));
                openActivityWithBundle(ComplainActivity.class, bundle);
                break;
            default:
                break;
        }
        bottomDialog.close();
    }

    /**
     * Type "2" shares a replay link built from liveNoticeId, "3" shares an image post, and "4"
     * first fetches share copy through shareLiveNotice. Any other type does nothing.
     */
    @Override
    public void onShareClick(int position) {
        FirstPageAttentionListEntity.SigleItemAttentionInfo info = attentionAdapter.getList().get(position);
        if ("2".equals(info.type)) {
            liveShareEntity = new ShareEntity();
            liveShareEntity.contentUrl = ApiConfig.resth5Url + "/live/shareLive?roomId=" + info.liveNoticeId;
            liveShareEntity.imgUrl = ApiConfig.dataUrl + info.coverPic;
            liveShareEntity.videoUrl = "";
            liveShareEntity.title = getString(R.string.person_news_live_no_end);
            liveShareEntity.content = info.user.name + getString(R.string.person_news_play_back);
            liveShareEntity.description = TextUtils.isEmpty(info.description) ? liveShareEntity.content : info.description;
            shareDialog.share(liveShareEntity);
            shareDialog.show();
        } else if ("3".equals(info.type)) {
            imageShareEntity = new ShareEntity();
            imageShareEntity.contentUrl = ApiConfig.resth5Url + "/video/videoDetail?videoId=" + info.id;
            imageShareEntity.imgUrl = ImageUrls.buildAltImageUrl(info.coverPic, ImageUrls.ImageSize.SMALL);
            imageShareEntity.videoUrl = "";

            imageShareEntity.content = info.user.name + getString(R.string.person_news_share_img_on_blive);

            // Title falls back from title to description to the fixed text. For example, an empty
            // title with description "abc" gives title "abc".
            String videoDes = !TextUtils.isEmpty(info.description) ? info.description : "直播就是LIVE";
            imageShareEntity.title = !TextUtils.isEmpty(info.title) ? info.title : videoDes;
            imageShareEntity.description = TextUtils.isEmpty(info.description) ? imageShareEntity.content : info.description;
            if (imageShareEntity != null) {
                imageShareEntity.type = 3;
                shareDialog.share(imageShareEntity);
                shareDialog.show();
            }
        } else if ("4".equals(info.type)) {
            shareLiveNotice(info);
        }
    }

    @Override
    public void onPraise(int position, ImageView image, TextView text) {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "frist_attention_like");
        requestPraise(position, image, text);
    }

    @Override
    public void onLoadMore() {

    }

    public void onLoadFinished() {

    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onContributionClick(int position) {

    }


    @Override
    public void onReload() {
        onRefresh();
    }

    /**
     * Fetches share copy templates; the reply goes to onShareNoticeResult, and errors show a toast
     * through onLoadError.
     */
    private void shareLiveNotice(FirstPageAttentionListEntity.SigleItemAttentionInfo info) {
        ApiClient2.getCopyList(5)
                .compose(bindLifecycle())
                .subscribe(result -> onShareNoticeResult(info, result), this::onLoadError);
    }

    /**
     * Uses the first template in copyList when one exists and replaces every {NickName} with the
     * poster's name, or with an empty string when the name is null. Without a template, it falls
     * back to string resources. The description always copies the title.
     */
    void onShareNoticeResult(FirstPageAttentionListEntity.SigleItemAttentionInfo info,BaseResult baseResult) {
        noticeShareEntity = new ShareEntity();
        noticeShareEntity.contentUrl = ApiConfig.resth5Url + "/live/shareLiveNotice?noticeId=" + info.id;
        noticeShareEntity.imgUrl = ImageUrls.buildAltImageUrl(info.coverPic, ImageUrls.ImageSize.SMALL);
        noticeShareEntity.videoUrl = "";
        List<ShareManageEntity.ResultNew> list = ((ShareManageEntity) baseResult.getResult()).copyList;
        ShareManageEntity.ResultNew bean = null;
        if (list != null && list.size() > 0) {
            bean = list.get(0);
        }
        if (bean != null) {
            String shareTitle = bean.shareTitle;
            String shareText = bean.shareText;
            String name = info.user.name != null ? info.user.name : "";

            shareTitle = shareTitle.replace("{NickName}", name);
            shareText = shareText.replace("{NickName}", name);
            noticeShareEntity.content = shareTitle;
            noticeShareEntity.title = shareText;
        } else {
            noticeShareEntity.content = getString(R.string.person_news_advance_live, info.user.name);
            noticeShareEntity.title = getString(R.string.person_news_dont_forget_come);
        }
        noticeShareEntity.description = noticeShareEntity.title;
        noticeShareEntity.type = 4;
        shareDialog.share(noticeShareEntity);
        shareDialog.show();
    }

    static void onShareError(Throwable e) {
    }

    /**
     * Filter for the single-item stream; null payloads are dropped before the Map cast.
     */
    static Boolean isNotNull(Object o) {
        if (o != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Filter that passes only true values, since the value itself is the predicate.
     */
    static Boolean passThrough(Boolean b) {

        return b;
    }

    /**
     * Ignores its argument and passes events only once the auto-play helper exists.
     */
    final Boolean hasVideoHelper(Boolean b) {
        if (videoAutoPlayHelper != null) {
            return true;
        } else {
            return false;
        }
    }

    static Boolean passThroughFlag(Boolean b) {
        return b;
    }

    //加载数据
    private int page = 1;
    /**
     * Page size sent with every request; page holds the next page to fetch.
     */
    private int pageSize = 20;

    /**
     * Builds the request from page, size and the stored location. On the main thread it resets the
     * controller flag, clears the adapter when page is 1, and appends non-empty results, advancing
     * page. Example: a refresh returning 20 items leaves page at 2, and a later empty load-more
     * leaves page at 2 and the list unchanged.
     */
    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }

        Map<String, String> params = new HashMap<String, String>();
        LocationEntity location = AppPrefs.getLocation(getContext());
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        params.put("longitude", location.longitude);
        params.put("latitude", location.latitude);

        ApiClient2.getAttentionList(params)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<BaseResult<FirstPageAttentionListEntity>, Observable<BaseResult<FirstPageAttentionListEntity>>>() {
                    @Override
                    public Observable<BaseResult<FirstPageAttentionListEntity>> call(BaseResult<FirstPageAttentionListEntity> result) {
                        // Runs on the IO scheduler. It keeps items whose type is neither "1" nor
                        // "6", preserving their order, and replaces viewList with the filtered
                        // list.
                        if (result != null && result.result != null) {
                            FirstPageAttentionListEntity data = result.result;
                            List<FirstPageAttentionListEntity.SigleItemAttentionInfo> filterList = new LinkedList<>();
                            for (FirstPageAttentionListEntity.SigleItemAttentionInfo entity : result.result.viewList) {
                                if (!("1".equals(entity.type) || "6".equals(entity.type))) {
                                    filterList.add(entity);
                                }
                            }
                            data.viewList = filterList;
                        }
                        return Observable.just(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<FirstPageAttentionListEntity>>() {
                    @Override
                    public void call(BaseResult<FirstPageAttentionListEntity> result) {
                        // Called on both success and error, so the controller's refresh or load
                        // state is cleared whatever the outcome.
                        refreshController.resetFlag(isRefresh);
                        if (result.isOk() && (result.result != null)) {
                            FirstPageAttentionListEntity data = result.result;
                            // Reads the field at response time. It is still 1 only for a refresh,
                            // or for a first load that has not yet added anything.
                            if (page == 1) {
                                attentionAdapter.clear();
                            }
                            if (data.viewList != null && data.viewList.size() > 0) {
                                showEmptyView(false);
                                attentionAdapter.addAllLast(data.viewList);
                                page++;
                            } else {
                                showEmptyView(true);
                            }
                        } else {
                            showEmptyView(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        refreshController.resetFlag(isRefresh);
                        Log.d(getClass().getSimpleName(), "error:" + e.getMessage());
                        showEmptyView(true);
                    }

                });
    }

    /**
     * Acts only when the adapter holds no items, so a failed load-more never hides rows that are
     * already shown. With isFinish true, it hides the list, shows the error view and posts two bus
     * events that reveal the app bar. With false, it shows the list again.
     */
    public void showEmptyView(boolean isFinish) {
        if (attentionAdapter.getList().size() <= 0) {
            if (isFinish) {
                EventBus.getInstance().post("ScrollingBehaviorAnimInOut", true);
                EventBus.getInstance().post("show_first_page_appbar", true);
                star_ref.setVisibility(View.INVISIBLE);
                errorview.setVisibility(View.VISIBLE);
            } else {
                star_ref.setVisibility(View.VISIBLE);
                errorview.setVisibility(View.GONE);
            }
        }
    }
}
