/*
 * Shows a user's profile page with a header, a guardian rank block and a paged feed of posts in a
 * RecyclerView that has pull-to-refresh. onCreateView binds the views, builds the list, registers
 * and subscribes to named event-bus streams, and then loads the profile. That profile request
 * chains into the guardian rank request and then into the first feed page. While the list scrolls,
 * a running pixel offset fades the title bar in and swaps its icons, and reaching the end of the
 * list requests the next page. Row taps reach itemListener and moreDialogListener, and
 * pendingPosition remembers which row an opened screen belongs to, so that screen's result updates
 * that row.
 */
package com.fenmenix.myvideo.livenew.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.my.adapter.SelfFriendCircleAdapter;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.livenew.nearby.TipOffActivity;
import com.fenmenix.myvideo.livenew.nearby.TipOffApi;
import com.fenmenix.myvideo.livenew.nearby.entity.LPictureEntity;
import com.fenmenix.myvideo.livenew.nearby.track.PictureActivity;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.activity.MessageListActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.NewMessagePrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.dialog.FriendCircleMoreDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Serves as the swipe-refresh listener and as the click listener for the two title icons;
 * initListeners wires both.
 */
public class FriendCircleSelfFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AppConstants {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SelfFriendCircleAdapter adapter;
    private PersonPageUserInfo userInfo;
    private RelativeLayout middleHeadLayout;
    private ImageView headImage;
    private TextView nameText;
    private ImageView mySpaceIcon;
    private ImageView systemMsgIcon;
    private RelativeLayout titleContainer;
    private TextView systemDotText;
    private CoordinatorLayout coordinatorLayout;
    private Activity activity;
    /**
     * Next feed page to request. loadFeed(true) resets it to 1, and it only advances after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as the size parameter and also used as the load-more threshold: with 20, more rows are
     * requested only while the adapter holds more than 10.
     */
    private int pageSize = 20;
    /**
     * Gates the scroll listener's load-more. It is cleared just before a load-more is sent and set
     * again on a non-empty page or on any failed load-more.
     */
    private boolean hasMore = false;
    /**
     * Row count of the last page as the server returned it, taken before types 1 and 4 are
     * filtered out. It lets the success callback tell a page emptied by the filter from a page
     * that was empty on arrival.
     */
    private int serverPageCount;
    /**
     * Each stream is assigned in registerObservables, subscribed in subscribeEvents and released
     * under the same key in unregisterObservables.
     */
    private Observable<Boolean> refMineEvents;
    private Observable<Boolean> refMineMoneyEvents;
    private Observable<Boolean> doubleClickNavObservable;
    private Observable<String> refMinePhotoObservable2;
    private Observable<String> paymentOverObservable;
    private Observable<Boolean> hasNewMsgPushObservable;
    private Observable<Boolean> refFriendCircleListObservable;
    private Observable<Boolean> updateFansDotObservable;
    private Observable<Boolean> updateSharedCountObservable;
    private LinearLayoutManager layoutManager;
    /**
     * Current title bar background alpha, 0 to 255, stored so that onResume can apply it again.
     */
    int mAlpha = 0;
    /**
     * Adapter position of the row that a launched screen or share dialog refers to, or -1 when
     * there is none. Because it is an adapter position, the matching item index is two lower.
     */
    private int pendingPosition = -1;
    public static final int REQUEST_PICTURE = 1001;
    public static final int REQUEST_DETAILS = 1003;
    /**
     * Used only to delay the balance refresh after a payment event.
     */
    private com.badoo.mobile.util.WeakHandler handler;
    private ShareEntity shareEntity;
    private ShareEntity secondShareEntity;
    private ShareEntity thirdShareEntity;

    private ShareHelper shareDialog;

    /**
     * Scroll distance in pixels over which the title bar fades in. It stays 0 until a scroll first
     * shows row 0 fully, and is then read once from a dimension resource.
     */
    public int headerHeight = 0;

    private LoadingDialog loadingDialog;
    /**
     * Offset captured when the fragment is hidden; onHiddenChanged compares it when the fragment
     * is shown again.
     */
    private int savedOffset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the listeners and async callbacks, which use it for toasts, intents and
        // resources.
        activity = getActivity();
        handler = new com.badoo.mobile.util.WeakHandler();
        final View view = inflater.inflate(R.layout.fragment_friendcircleself, container, false);
        // The order matters: views must be bound before initRecyclerView and initListeners touch
        // them, and the profile load then uses the adapter they set up.
        bindViews(view);
        initRecyclerView();
        initListeners();
        // fetchFeed is true, so the guardian rank and the first feed page follow the profile.
        // getMoney runs independently of that chain.
        loadUserInfo(true, true);
        getMoney();
        return view;
    }

    private void bindViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        middleHeadLayout = (RelativeLayout) view.findViewById(R.id.rl_middle_head);
        headImage = (ImageView) view.findViewById(R.id.iv_headimg);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        titleContainer = (RelativeLayout) view.findViewById(R.id.rl_title_container);
        mySpaceIcon = (ImageView) view.findViewById(R.id.iv_enter_myspace);
        systemMsgIcon = (ImageView) view.findViewById(R.id.iv_enter_systermsg);
        systemDotText = (TextView) view.findViewById(R.id.tv_enter_systerdot);

        // Starts in the fully scrolled-up state: middle header hidden and title background
        // transparent, matching an offset of 0.
        middleHeadLayout.setVisibility(View.INVISIBLE);
        titleContainer.getBackground().setAlpha(0);
    }

    private void initRecyclerView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.colors_refresh));
        adapter = new SelfFriendCircleAdapter(activity);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The listener is set on the adapter before the adapter is attached, so it is already in
        // place when rows are first bound.
        adapter.setLiveListener(itemListener);
        recyclerView.setAdapter(adapter);
        // Created once and reused: deleteItem shows it, and both delete callbacks dismiss it.
        loadingDialog = LoadingDialog.create(getContext(), getString(R.string.person_home_deleting), false, false);
        shareDialog = new ShareHelper<>(getActivity(), swipeRefreshLayout);
        shareDialog.setForwardVisibility(View.GONE);
        // Registration must come before subscribeEvents, which dereferences the observable fields
        // that registerObservables assigns.
        registerObservables();
        subscribeEvents();
    }

    private void updateSystemDot() {
        // The red dot follows the message flags stored in preferences. It is updated on resume and
        // whenever a new-message push event arrives.
        if (NewMessagePrefs.hasAnyNewMsg(getContext())) {
            systemDotText.setVisibility(View.VISIBLE);
        } else {
            systemDotText.setVisibility(View.INVISIBLE);
        }
    }

    private void initListeners() {
        mySpaceIcon.setOnClickListener(this);
        systemMsgIcon.setOnClickListener(this);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // When row 0 is fully visible, the running offset is set back to 0, so the sum of
                // dy starts again from the top instead of carrying earlier error.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (headerHeight == 0) {
                        headerHeight = activity.getResources().getDimensionPixelSize(R.dimen.friend_headimg_offset);
                    }
                    CommonUtils.logError("onScrolled", "height = " + headerHeight);
                    offset = 0;
                } else if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    if (hasMore && adapter.getItems().size() > pageSize / 2) {
                        // Cleared before the request so that further scroll events at the bottom
                        // don't send the same page again. The failure paths in loadFeed set it
                        // back.
                        hasMore = false;
                        loadFeed(false);
                    }
                    return;
                } else {
                    // In the middle of the list, offset is the running sum of vertical deltas,
                    // which is the distance scrolled from the top.
                    offset += dy;
                }
                CommonUtils.logError("onScrolled", "offset = " + offset);

                // There are three bands: offset 0 or below gives a transparent bar, offset between
                // 0 and headerHeight fades the bar, and headerHeight or more gives an opaque bar
                // with the header shown.
                if (offset <= 0) {
                    mAlpha = 0;
                    titleContainer.getBackground().setAlpha(mAlpha);
                    middleHeadLayout.setVisibility(View.INVISIBLE);
                    mySpaceIcon.setImageResource(R.drawable.icon_enter_myspace);
                    systemMsgIcon.setImageResource(R.drawable.icon_enter_systermmsg);

                    middleHeadLayout.setVisibility(View.INVISIBLE);
                } else if (offset > 0 && offset < headerHeight) {
                    // Example with headerHeight 200: offset 50 gives alpha 0.25, so mAlpha is
                    // round(63.75) = 64 and the light icons stay. Offset 150 gives 0.75, so mAlpha
                    // is 191 and the gray icons are used.
                    float alpha = (float) offset / headerHeight;
                    mAlpha = Math.round(255 * alpha);
                    titleContainer.getBackground().setAlpha(mAlpha);

                    int yDelta = activity.getResources().getDimensionPixelSize(R.dimen.friend_headimg_offset);
                    middleHeadLayout.setVisibility(View.INVISIBLE);
                    if (alpha >= 0.5) {
                        mySpaceIcon.setImageResource(R.drawable.icon_enter_myspace_gray);
                        systemMsgIcon.setImageResource(R.drawable.icon_enter_systermmsg_gray);
                    } else {
                        mySpaceIcon.setImageResource(R.drawable.icon_enter_myspace);
                        systemMsgIcon.setImageResource(R.drawable.icon_enter_systermmsg);
                    }
                } else {
                    // This band is also taken when offset is positive while headerHeight is still
                    // 0, because the middle band's condition then cannot hold.
                    mAlpha = 255;
                    titleContainer.getBackground().setAlpha(mAlpha);
                    middleHeadLayout.setVisibility(View.VISIBLE);
                    mySpaceIcon.setImageResource(R.drawable.icon_enter_myspace_gray);
                    systemMsgIcon.setImageResource(R.drawable.icon_enter_systermmsg_gray);
                    middleHeadLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the stored alpha again on return so the bar matches the scroll position. The dot
        // is refreshed because messages may have been read elsewhere.
        titleContainer.getBackground().setAlpha(mAlpha);
        updateSystemDot();
    }

    @Override
    public void onStop() {
        super.onStop();
        CommonUtils.logError("selffragment", "offset =" + offset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the streams that initRecyclerView registered while the view was created.
        unregisterObservables();
    }

    /**
     * Vertical scroll distance in pixels accumulated by onScrolled. scrollToTop and
     * onHiddenChanged also read it, and scrollToTop resets it.
     */
    int offset = 0;

    public void registerObservables() {
        // The string keys tie each stream to its posters. unregisterObservables must use the same
        // key for each stream.
        refMineEvents = EventBus.getDefault().register("ref_mine_observable", Boolean.class);
        refMinePhotoObservable2 = EventBus.getDefault().register("ref_mine_photo_observable", String.class);
        refMineMoneyEvents = EventBus.getDefault().register("ref_mine_momey_observable", Boolean.class);
        doubleClickNavObservable = EventBus.getDefault().register("main_double_click_bottom_navigation_user", Boolean.class);
        paymentOverObservable = EventBus.getDefault().register("payment_over", String.class);
        refFriendCircleListObservable = EventBus.getDefault().register("ref_friendcircleselflist", Boolean.class);
        updateFansDotObservable = EventBus.getDefault().register("update_fansdot", Boolean.class);
        hasNewMsgPushObservable = EventBus.getDefault().register("is_has_new_msg_push", Boolean.class);
        updateSharedCountObservable = EventBus.getDefault().register("update_sharedcount", Boolean.class);
    }

    public void unregisterObservables() {
        EventBus.getDefault().unregister("ref_mine_observable", refMineEvents);
        EventBus.getDefault().unregister("ref_mine_photo_observable", refMinePhotoObservable2);
        EventBus.getDefault().unregister("ref_mine_momey_observable", refMineMoneyEvents);
        EventBus.getDefault().unregister("main_double_click_bottom_navigation_user", doubleClickNavObservable);
        EventBus.getDefault().unregister("is_has_new_msg_push", hasNewMsgPushObservable);
        EventBus.getDefault().unregister("payment_over", paymentOverObservable);
        EventBus.getDefault().unregister("ref_friendcircleselflist", refFriendCircleListObservable);
        EventBus.getDefault().unregister("update_fansdot", updateFansDotObservable);
        EventBus.getDefault().unregister("update_sharedcount", updateSharedCountObservable);
    }

    public void subscribeEvents() {
        // Only a true payload gets past the filter. It reloads the profile without the rank or the
        // feed and re-reads the balance.
        refMineEvents.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(FriendCircleSelfFragment::passThrough).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                loadUserInfo(false, false);
                getMoney();
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // A non-null photo path reloads only the profile, so the new avatar and name appear.
        refMinePhotoObservable2.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(FriendCircleSelfFragment::isNonNull).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                loadUserInfo(false, false);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // A double tap on the navigation item does the same full reload as pull-to-refresh:
        // profile, then rank, then the feed from page 1.
        doubleClickNavObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                loadUserInfo(true, true);
            }

            @Override
            public void onError(Throwable e) {
            }
        });

        paymentOverObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<String>() {
            @Override
            public void onNext(String string) {
                // Reads the balance 5000 ms after the payment event. The weak handler runs the
                // delayed task on the main thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMoney();
                    }
                }, 5000);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showThrottledToast(getActivity(), getString(R.string.refrushBeanFail));
            }
        });
        hasNewMsgPushObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                // A push only updates the red dot; nothing is fetched.
                updateSystemDot();
            }

            @Override
            public void onError(Throwable e) {
            }
        });

        refFriendCircleListObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                // A true payload reloads the feed from page 1, replacing the current rows. A false
                // payload does nothing.
                if ((Boolean) event) {
                    loadFeed(true);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        updateFansDotObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                // A true payload reloads the profile header only, without the rank or the feed.
                if ((Boolean) event) {
                    loadUserInfo(false, false);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        updateSharedCountObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object event) {
                if ((Boolean) event) {
                    // Re-fetches the row stored in pendingPosition, which onShareClick sets before
                    // opening the share dialog.
                    refreshItem();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    // 静态方法
    static Boolean passThrough(Boolean bool) {
        // Used as the filter on the profile-refresh stream, so a false payload is dropped and only
        // a true one triggers a reload.
        return bool;
    }

    static Boolean isNonNull(String path) {
        // Used as the filter on the photo stream, so an event with a null path is dropped.
        return path != null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh does a full reload, and reload = true makes the feed start again at page
        // 1.
        loadUserInfo(true, true);
    }


    public void loadUserInfo(final boolean reload, final boolean fetchFeed) {
        // The profile result is applied first. With fetchFeed set, the guardian rank is requested
        // next, and the feed loads only after the rank comes back ok.
        ApiClient2.getPersonPageUserInfo()
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new rx.functions.Func1<BaseResult<PersonPageUserInfo>, Observable<? extends BaseResult<GuardianRankData>>>() {
                    @Override
                    public Observable<? extends BaseResult<GuardianRankData>> call(BaseResult<PersonPageUserInfo> result) {
                        // This flatMap runs on the main thread because of the observeOn before it,
                        // which is why it can update views and the adapter directly.
                        CommonUtils.logError("testThread", "flatMap first = " + Thread.currentThread().getName());
                        Observable<BaseResult<GuardianRankData>> observable = null;
                        if ((result != null) && result.isOk()) {
                            userInfo = result.getResult();
                            adapter.setPersonInfo(userInfo);
                            String userPicUrl = ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.SMALL);
                            ImageLoader.init(activity).displayBitmapCropped(userPicUrl, headImage, R.mipmap.photo_default,
                                    true, 24);
                            // An empty name leaves the previous text in place. A name longer than
                            // 5 characters is cut, so "abcdefgh" shows as "abcde...".
                            if (!TextUtils.isEmpty(userInfo.name)) {
                                if (userInfo.name.length() > 5) {
                                    nameText.setText(userInfo.name.substring(0, 5) + "...");
                                } else {
                                    nameText.setText(userInfo.name);
                                }
                            }
                            if (fetchFeed) {
                                // Asks for the first 3 guardian rank entries of this user. The
                                // rank request is subscribed on the computation scheduler and its
                                // result is delivered on the main thread.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("anchorId", userInfo.id);
                                params.put("page", "1");
                                params.put("pageSize", "3");
                                params.put("type", "5");
                                observable = ApiClient2.getGuardianRank(params).subscribeOn(rx.schedulers.Schedulers.computation());
                            } else {
                                // Without fetchFeed no feed load follows, so the spinner is
                                // stopped here and the returned observable stays null.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            finishRefresh(true);
                        }
                        return observable;
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseResult<GuardianRankData>>() {
            @Override
            public void call(BaseResult<GuardianRankData> result) {
                if (result != null && result.isOk()) {
                    GuardianRankData guardian = result.getResult();
                    adapter.setGuardianRankData(guardian);
                    // The reload flag passes through as loadFeed's reset argument.
                    loadFeed(reload);
                } else {
                    // A failed rank response, or a failed profile, stops the spinner and leaves
                    // the current feed untouched.
                    finishRefresh(true);
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                finishRefresh(true);
            }
        });
    }


    public void loadFeed(final boolean reset) {
        // The spinner is turned on for every load, including load-more; finishRefresh turns it off
        // on each path.
        swipeRefreshLayout.setRefreshing(true);
        if (reset) {
            page = 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Location is read from stored preferences and sent as strings next to the paging values.
        LocationEntity location = AppPrefs.getLocation(getContext());
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        params.put("longitude", location.longitude);
        params.put("latitude", location.latitude);

        // The flatMap runs on the computation thread, so filtering happens off the main thread.
        // Results are switched back to the main thread afterwards.
        ApiClient2.getAttentionList(params)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .flatMap(new rx.functions.Func1<BaseResult<FirstPageAttentionListEntity>, Observable<BaseResult<FirstPageAttentionListEntity>>>() {

                    @Override
                    public Observable<BaseResult<FirstPageAttentionListEntity>> call(BaseResult<FirstPageAttentionListEntity> result) {
                        if (result != null && result.result != null) {
                            FirstPageAttentionListEntity firstPageAttentionListEntity = result.result;
                            List<FirstPageAttentionListEntity.SigleItemAttentionInfo> viewList = new LinkedList<FirstPageAttentionListEntity.SigleItemAttentionInfo>();
                            // Counts the server's rows before filtering, so a page of only type 1
                            // and type 4 rows still counts as non-empty.
                            serverPageCount = result.result.viewList.size();
                            for (FirstPageAttentionListEntity.SigleItemAttentionInfo item : result.result.viewList) {
                                // Drops rows of type 1 and type 4, then puts the filtered list
                                // back into the entity that the callback receives.
                                if (!"1".equals(item.type) && !"4".equals(item.type)) {
                                    viewList.add(item);
                                }
                            }
                            firstPageAttentionListEntity.viewList = viewList;
                        }

                        return Observable.just(result);
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseResult<FirstPageAttentionListEntity>>() {
            @Override
            public void call(BaseResult<FirstPageAttentionListEntity> result) {
                if (result.isOk()) {
                    FirstPageAttentionListEntity firstPageAttentionListEntity = result.result;
                    adapter.setItems(firstPageAttentionListEntity.viewList, reset);
                    // page still holds the page just requested, because the increment comes after
                    // this check. So only a first-page result scrolls back to the top.
                    if (page == 1) {
                        scrollToTop();
                    }
                    if (firstPageAttentionListEntity.viewList.size() > 0) {
                        hasMore = true;
                        // Advanced here, so the next call asks for the following page. A page
                        // emptied by the filter loads the next one at once. An empty server page
                        // clears hasMore, which ends paging.
                        page++;
                    } else if (serverPageCount > 0) {
                        page++;
                        loadFeed(false);
                    } else {
                        hasMore = false;
                    }
                    finishRefresh(false);
                } else {
                    // A failed load-more sets hasMore back, so the next scroll to the bottom
                    // retries the same page. A failed reset load leaves hasMore as it was.
                    if (!reset) {
                        hasMore = true;
                    }
                    finishRefresh(true);
                }

            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!reset) {
                    hasMore = true;
                }
                finishRefresh(true);
            }
        });
    }

    private void scrollToTop() {
        // Does nothing unless the list is scrolled down. Otherwise it jumps to row 0 and puts the
        // title bar into the same transparent state as the first scroll band.
        if (offset > 0) {
            offset = 0;
            layoutManager.scrollToPosition(0);
            mAlpha = 0;
            titleContainer.getBackground().setAlpha(mAlpha);
            middleHeadLayout.setVisibility(View.INVISIBLE);
            mySpaceIcon.setImageResource(R.drawable.icon_enter_myspace);
            systemMsgIcon.setImageResource(R.drawable.icon_enter_systermmsg);
        }
    }

    public void finishRefresh(boolean error) {
        // Stops the refresh spinner whatever the error flag says.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String str) {
        // Every toast in this fragment that goes through showToast is throttled by CommonUtils.
        CommonUtils.showThrottledToast(activity, str);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_enter_myspace:
                // The profile screen opens only after a profile has loaded, because the loaded
                // userInfo is passed as the extra.
                if (userInfo != null) {
                    AnalyticsHelper.reportEvent(
                            AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                            "people_lable");
                    Intent intent = new Intent(activity, PersonInfoPageActivity.class);
                    intent.putExtra(PersonInfoPageActivity.JUMP_TO_THIS_PAGE, userInfo);
                    activity.startActivity(intent);
                }
                break;
            case R.id.iv_enter_systermsg:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "I_inform_button");
                activity.startActivity(new Intent(activity, MessageListActivity.class));
                break;
        }
    }

    private void getMoney() {
        // The callbacks are static method references, so they hold no reference to the fragment.
        // They write through the application context.
        ApiClient2.getUserAccountInfo()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(FriendCircleSelfFragment::saveAccountInfo, FriendCircleSelfFragment::ignoreError);
    }

    static void saveAccountInfo(final BaseResult result) {
        // Stores gc as the money value and gb as the gold count, both as strings, then posts an
        // event so other screens can re-read them.
        if (result.isOk() && result.result != null) {
            UserAccountInforEntity accountInforEntity = (UserAccountInforEntity) result.result;
            SettingPreference.setMoney(Appli.getContext(), String.valueOf(accountInforEntity.gc));
            SettingPreference.setGoldNum(Appli.getContext(), String.valueOf(accountInforEntity.gb));
            EventBus.getDefault().post("ref_personinfo_goldandbeans", true);
        }

    }

    /**
     * Balance errors are dropped without any feedback.
     */
    static void ignoreError(Throwable throwable) {

    }


    /**
     * Every pos the adapter passes counts two leading rows, so item index = pos - 2; for example,
     * pos 2 is the first post.
     */
    OnMyPageActionListener itemListener = new OnMyPageActionListener() {
        @Override
        public void onMoreClick(int pos) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(pos - 2);//减去headview
            FriendCircleMoreDialog dialog;
            // The dialog's flag is true when the post's author id equals the loaded profile id,
            // compared as strings.
            if (userInfo.id.equals(String.valueOf(item.user.id))) {
                dialog = new FriendCircleMoreDialog(activity, true);
            } else {
                dialog = new FriendCircleMoreDialog(activity, false);
            }
            // The dialog hands this pos back to moreDialogListener, which applies the same
            // minus-two offset.
            dialog.setPosition(pos);
            dialog.setCollected(item.isFavorite());
            dialog.setActionListener(moreDialogListener);

            dialog.show();
        }

        @Override
        public void onCommentClick(int pos) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(pos - 2);//减去headview
            // Rows with check equal to 0 are refused with a fixed toast before any analytics event
            // or navigation.
            if(item.check == 0){
                Toast.makeText(activity,"\u6b63\u5728\u5ba1\u6838\u4e2d...",Toast.LENGTH_SHORT).show();
                return;
            }
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "review_button");
            // Remembered so that the REQUEST_DETAILS result can remove or refresh this row.
            pendingPosition = pos;
            Intent intent = new Intent();
            intent.putExtra("videoId", String.valueOf(item.id));
            intent.putExtra("video_type", item.type);
            intent.setClass(getContext(), ImageDetailsActivity.class);
            startActivityForResult(intent, REQUEST_DETAILS);
        }

        @Override
        public void onUserInfo(OtherUserInfo higherUserInfo) {

        }

        @Override
        public void onShareClick(int pos) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(pos - 2);//减去headview
            String shareImgUrl;
            if (item.check == 0) {
                Toast.makeText(activity, "\u6b63\u5728\u5ba1\u6838\u4e2d...", Toast.LENGTH_SHORT).show();
                return;
            }
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_share_button");
            // Only types 3 and 6 can be shared; for other types the tap has no effect beyond the
            // analytics event.
            if ("3".equals(item.type) || "6".equals(item.type)) {//分享
                pendingPosition = pos;
                shareEntity = new ShareEntity();
                shareEntity.contentUrl = ApiConfig.h5BaseUrl + "/app/share/dist/video.html?videoId=" + item.id;
                // The share image is the author's avatar when a user is attached. Otherwise it is
                // the first entry of a comma-separated cover list, so "a.jpg,b.jpg" gives "a.jpg".
                if (item != null && item.user != null) {
                    shareImgUrl = item.user.pic;
                } else {
                    shareImgUrl = item.coverPic;
                    if (!TextUtils.isEmpty(shareImgUrl) && shareImgUrl.contains(",")) {
                        shareImgUrl = shareImgUrl.split(",")[0];
                    }
                }
                shareEntity.imgUrl = ImageUrls.buildAltImageUrl(shareImgUrl, ImageUrls.ImageSize.SMALL);
                shareEntity.videoUrl = "";
                shareEntity.title = TextUtils.isEmpty(item.title) ? getString(R.string.share_defult_text) : item.title;
                shareEntity.content = (item.user != null ? item.user.name : "") + getString(R.string.person_news_share_img_on_blive);
                shareEntity.description = TextUtils.isEmpty(item.title) ? getString(R.string.share_defult_text) : item.title;
                // The target id is the post id, and type 3 is set on the entity just before the
                // dialog receives it.
                shareEntity.targetId = String.valueOf(item.id);
                if (shareEntity != null) {
                    shareEntity.type = 3;
                    shareDialog.share(shareEntity);
                    shareDialog.show();
                }
            }
        }

        @Override
        public void onLikeClick(int pos) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(pos - 2);//减去headview
            if(item.check == 0){
                Toast.makeText(activity,"\u6b63\u5728\u5ba1\u6838\u4e2d...",Toast.LENGTH_SHORT).show();
                return;
            }
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_praise");
            // The count and the flag change only after the server answers ok; see togglePraise.
            togglePraise(item, pos);
        }

        @Override
        public void onContentClick(int pos, int psotionPic) {
            List<FirstPageAttentionListEntity.SigleItemAttentionInfo> content = adapter.getItems();
            // Checks the list before indexing. pos still includes the two leading rows here.
            if (content == null || content.size() < 0 || content.size() < pos - 2) {
                return;
            }
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = content.get(pos - 2);

            if ("5".equals(item.type)) {
                //如果是当前直播，直接进入直播间
                Intent directEnter = new Intent();
                directEnter.putExtra("roomId", item.roomId);
                directEnter.putExtra("isBackHome", true);
                directEnter.putExtra("type", "live");
                directEnter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EventBus.getDefault().post("getinfo_fromnet_observable", directEnter);
                return;
            } else if ("2".equals(item.type)) {
                // Type 2 opens ReLiveActivity with the post id as a string.
                Intent intent_relive = new Intent();
                intent_relive.setClass(getContext(), ReLiveActivity.class);
                intent_relive.putExtra("videoId", String.valueOf(item.id));
                startActivity(intent_relive);
            } else if ("3".equals(item.type) || "6".equals(item.type)) {
                if(item.check == 0){
                    Toast.makeText(activity,"\u6b63\u5728\u5ba1\u6838\u4e2d...",Toast.LENGTH_SHORT).show();
                    return;
                }
                pendingPosition = pos;
                // Passes the tapped picture index, cover paths, praise count, liked state and id.
                // On RESULT_OK, onActivityResult flips the praise state of this row.
                final LPictureEntity entity = new LPictureEntity();
                entity.setIndex(psotionPic);
                entity.setPath(item.coverPic);
                entity.setPraiseCount(item.praiseCount);
                entity.setLiked(item.isPraise());
                entity.setId(item.id);

                Intent pictureIntent = new Intent(activity, PictureActivity.class);
                CommonUtils.logError("friendcircleself", "getNavigationBarHeight =" + CommonUtils.getNavigationBarHeight(activity));

                int contentHeight = activity.getResources().getDimensionPixelSize(R.dimen.dimens_viewimgsheight);
                // The height passed on is the screen height minus a fixed dimension resource, in
                // pixels.
                pictureIntent.putExtra("content_height", CommonUtils.getScreenHeight(activity) - contentHeight);
                pictureIntent.putExtra("params", entity);
                startActivityForResult(pictureIntent, REQUEST_PICTURE);
            }
        }

        @Override
        public void onHeaderClick() {
        }

        @Override
        public void clickMsg() {
        }

        @Override
        public void onAvatarClick(int pos) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(pos - 2);//减去headview
            // The user's own avatar opens the profile screen with the loaded profile. Any other
            // author opens OtherFriendCircleActivity with that author's id as a string.
            if (userInfo.id.equals(String.valueOf(item.user.id))) {
                Intent intent = new Intent(activity, PersonInfoPageActivity.class);
                intent.putExtra(PersonInfoPageActivity.JUMP_TO_THIS_PAGE, userInfo);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, OtherFriendCircleActivity.class);
                intent.putExtra("userId", String.valueOf(item.user.id));
                startActivity(intent);
            }
        }
    };

    /**
     * Each callback receives the adapter position that onMoreClick handed to the dialog and turns
     * it into an item index by subtracting 2.
     */
    FriendCircleMoreDialog.ActionListener moreDialogListener = new FriendCircleMoreDialog.ActionListener() {

        @Override
        public void onReport(int pos) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(pos - 2);
            Intent intent = new Intent(getActivity(), TipOffActivity.class);
            // Opens the report screen with a fixed source code of 3, the author id and the post
            // id.
            intent.putExtra("data_from", 3);
            intent.putExtra("user_id", item.user.id);
            intent.putExtra("reference_id", item.id);
            startActivity(intent);
        }

        @Override
        public void onCollect(int pos) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(pos - 2);
            // Requests the opposite of the current favorite state. The local row changes only
            // after the server answers ok.
            setFavorite(item, !item.isFavorite(), pos);
        }

        @Override
        public void onDelete(int pos) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(pos - 2);
            deleteItem(item, pos);
        }
    };

    /**
     * Chooses cancel or save from the current praised state, then flips the local state only when
     * the server answers ok.
     */
    public void togglePraise(final FirstPageAttentionListEntity.SigleItemAttentionInfo item, final int pos) {
        Observable<BaseResult> operation;
        if (item.isPraise()) {
            operation = RetrofitClientFactory.getDefaultClient().create(TipOffApi.class).cancelPraise(item.id);
        } else {
            operation = RetrofitClientFactory.getDefaultClient().create(TipOffApi.class).savePraise(item.id);
        }

        operation.subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                if (baseResult.isOk()) {
                    int count = item.praiseCount;
                    if (item.isPraise()) {
                        item.praise = 0;
                        // Unpraising never goes below zero: a count of 1 becomes 0, and a count of
                        // 0 stays 0. Praising adds 1.
                        count = (count - 1 < 1 ? 0 : count - 1);
                    } else {
                        item.praise = 1;
                        count += 1;
                    }
                    item.praiseCount = count;
                    // Writes the changed item back at its index so that only that row updates.
                    adapter.setItem(item, pos - 2);//删掉headview
                } else {
                    Toast.makeText(activity, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network errors show the throwable's message and leave the item unchanged.
                Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The toast, the local favorite flag and the row update run only on an ok result; otherwise
     * the server message is shown. Errors are dropped without feedback.
     */
    private void setFavorite(final FirstPageAttentionListEntity.SigleItemAttentionInfo item, final boolean favorite, final int pos) {
        // The boolean chooses between adding and removing the favorite for this post id.
        ApiClient2.postBehavior(favorite, String.valueOf(item.id))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        if (!baseResult.isOk()) {
                            showToast(baseResult.getMsg());
                            return;
                        }
                        showToast(favorite ? getString(R.string.act_collect_success) : getString(R.string.invite_delete_attention_success));
                        if (favorite) {
                            item.pavorite = 1;
                        } else {
                            item.pavorite = 0;
                        }
                        // The local flag is set to match the request, then the row is rebound at
                        // pos - 2.
                        adapter.setItem(item, pos - 2);//pos - 2 去掉headview位置
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    private void deleteItem(final FirstPageAttentionListEntity.SigleItemAttentionInfo item, final int pos) {
        // The dialog is shown before the request, and both result paths dismiss it.
        loadingDialog.show();
        ApiClient2.deleteVideo(String.valueOf(item.id))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(result -> onDeleteResult(pos, result), this::onDeleteError);
    }

    void onDeleteResult(final int pos, BaseResult result) {
        loadingDialog.dismiss();
        if (result.isOk()) {
            // Raises the shared feedChanged flag in AppState, then removes the row at pos - 2.
            AppState.INSTANCE.feedChanged = true;
            showToast(activity.getResources().getString(R.string.act_delect_success));
            adapter.removeItem(pos - 2);
        } else {
            showToast(result.msg);
        }
    }

    final void onDeleteError(Throwable t) {
        // The error's message is shown and the loading dialog is dismissed; the row stays in the
        // list.
        showToast(t.getMessage());
        loadingDialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // With no pending row there is nothing to update, so the result is ignored.
                    if (pendingPosition == -1) {
                        return;
                    }
                    // Flips the praise state locally, as togglePraise does: a praised row with
                    // count 5 becomes 4 and unpraised, an unpraised row goes from 5 to 6, and a
                    // count of 0 never goes negative.
                    FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(pendingPosition - 2);
                    boolean hasPraised = item.isPraise();
                    int count = item.praiseCount;
                    if (hasPraised) {
                        item.praiseCount = count - 1 < 0 ? 0 : count - 1;
                        item.praise = 0;
                    } else {
                        item.praiseCount = count + 1;
                        item.praise = 1;
                    }
                    adapter.setItem(item, pendingPosition - 2);
                    pendingPosition = -1;
                }
                break;
            case REQUEST_DETAILS:
                if (data != null) {
                    // A missing extra defaults to -1, which matches neither branch, so
                    // pendingPosition is left as it was.
                    int opType = data.getIntExtra("user_option", -1);
                    if (opType == 0) {
                        // Option 0 removes the row and clears the pending position. Option 1
                        // re-fetches the row, and refreshItem clears the pending position when it
                        // finishes.
                        adapter.removeItem(pendingPosition - 2);
                        pendingPosition = -1;
                    } else if (opType == 1) {
                        refreshItem();
                    }
                }
                break;
        }
    }

    /**
     * Fetches the pending row again by id and replaces it in place. The row is kept for the
     * callback, and pendingPosition is cleared on both success and failure.
     */
    private void refreshItem() {
        if (pendingPosition == -1) {
            return;
        }
        // The index is taken from pendingPosition before the request starts, so the callback
        // writes to that same index.
        final int index = pendingPosition - 2;
        ApiClient2.listAttentionUpdate(String.valueOf(adapter.getItems().get(index).id))
                .subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>>() {
                    @Override
                    public void call(NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo> result) {
                        if (result.isOk()) {
                            adapter.setItem(result.result, index);
                        }
                        pendingPosition = -1;
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pendingPosition = -1;
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Remembers the scroll offset at the moment the fragment is hidden.
            savedOffset = offset;
        } else {
            // When the fragment was hidden at offset 0, scrollToTop runs after 400 ms. It changes
            // the list only if offset has become positive by then.
            if (savedOffset == 0) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToTop();
                    }
                }, 400);
            }
        }
    }
}
