/*
 * Shows a paged, pull-to-refresh list of search results for the key passed in the intent, as
 * users, lives or backs depending on the "type" extra. init builds the views, creates the one
 * adapter matching the type, and then requests the first page through onRefresh. Pull-refresh and
 * scroll-to-bottom both end in loadPage, which dispatches to loadUsers, loadLives or loadBacks;
 * each loader resets or advances page, calls finishLoading, and then updateEmptyView. The shared
 * page, hasMore and canRefresh fields, along with delayed posts on one handler, keep loads from
 * overlapping. Item clicks open a user profile, toggle a follow, or post a live-room intent on the
 * event bus.
 */
package com.fenmenix.myvideo.page.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.data.net.LiveSearchService;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.SearchUserResult;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.live.adapter.BackListAdapter;
import com.fenmenix.myvideo.page.live.adapter.LiveListAdapter;
import com.fenmenix.myvideo.page.live.adapter.UserSearchAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Serves as its own swipe-refresh listener and as the item-click callback that every adapter
 * receives.
 */
public class SearchUserAndLiveActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {
    @ViewInject(R.id.listview_search)
    private RecyclerView recyclerView;
    /**
     * The scroll listener reads the last visible position from this manager to tell when the list
     * bottom is reached.
     */
    LinearLayoutManager layoutManager;
    @ViewInject(R.id.tb_search_title)
    LiveToolbar mToolbar;
    @ViewInject(R.id.srl_search_ref)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * initAdapter creates at most one of these three adapters, matching type; the others stay
     * null, and updateEmptyView depends on that.
     */
    private UserSearchAdapter userAdapter;
    private BackListAdapter backAdapter;
    private LiveListAdapter liveAdapter;
    /**
     * One-based page number: a refresh resets it to 1, and each load-more increments it before its
     * request, so the first scroll to the bottom asks for page 2.
     */
    private int page = 1;
    /**
     * In the user, live and back loaders, a reply with fewer rows than this clears hasMore.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Read from the "type" extra; it picks the title, the adapter and the loader that loadPage
     * calls.
     */
    private String type;
    /**
     * Read from the "key" extra and sent as the search term by every loader.
     */
    private String searchKey;
    @ViewInject(R.id.errorLayout)
    private RelativeLayout errorLayout;
    /**
     * Draws the empty hint or the network-error state inside errorLayout.
     */
    private ErrorDataView errorDataView;

    @Override
    public int getLayoutResId() {
        return R.layout.search_activity_listview;
    }

    @Override
    public void init() {
        // initView must come first because it reads type, which initAdapter uses to choose the
        // adapter.
        initView();
        initAdapter();
        // The first page loads as a pull-refresh would, once the views and adapter are set up.
        onRefresh();
    }

    public void initView() {
        type = getIntent().getStringExtra("type");
        searchKey = getIntent().getStringExtra("key");
        String title;
        // "user" and "live" each get their own title; any other type gets the replay title.
        if (type.equals("user")) {
            title = "更多用户";
        } else if (type.equals("live")) {
            title = "更多直播";
        } else {
            title = "更多回放";
        }
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        // The toolbar's left navigation button closes the page through onNavigationClick.
        mToolbar.setNavigationLeftOnClickListener(v -> onNavigationClick(v));

        errorDataView = new ErrorDataView(getContext(), errorLayout);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());


        swipeRefreshLayout.setColorSchemeColors(mColors);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Retry from the error view runs onRefresh, so it is ignored while canRefresh is false.
        errorDataView.setOnErrorDataListener(() -> refreshData());
    }

    final void onNavigationClick(View v) {
        finish();
    }


    final void refreshData() {
        onRefresh();
    }

    public void initAdapter() {
        // finishLoading, onRefresh and the scroll listener all post through this handler, so it
        // has to exist before the first load that init starts.
        handler = new com.badoo.mobile.util.WeakHandler();
        if (TextUtils.equals(type, "live")) {
            liveAdapter = new LiveListAdapter(getApplicationContext(), this);
            recyclerView.setAdapter(liveAdapter);
        } else if (TextUtils.equals(type, "user")) {
            userAdapter = new UserSearchAdapter(getApplicationContext(), this);
            recyclerView.setAdapter(userAdapter);
        } else if (TextUtils.equals(type, "back")) {
            backAdapter = new BackListAdapter(getApplicationContext(), this);
            recyclerView.setAdapter(backAdapter);
        }
        // Load-more: when scrolling settles at the last item and hasMore is set, the next page is
        // fetched.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // hasMore also acts as a lock: it is cleared before the load is scheduled, so
                // further scroll callbacks at the bottom do nothing until finishLoading sets it
                // again.
                if (hasMore) {
                    // The bottom counts as reached when the last visible index is the final
                    // adapter index, for example 19 with 20 items.
                    if (layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
                        if (hasMore) {
                            hasMore = false;
                            // A 100 ms wait here plus 200 ms in beginLoadMore means the request
                            // leaves about 300 ms after the bottom is reached.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    beginLoadMore();
                                }
                            }, 100);
                        } else {
                            showToast("暂无更多列表");
                        }
                    }
                }
            }

            final void beginLoadMore() {
                // Pull-refresh is disabled while the load-more spinner shows, so a refresh cannot
                // start on top of it; stopRefreshing turns it back on.
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setRefreshing(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreData();
                    }
                }, 200);
            }

            final void loadMoreData() {
                // false means append the next page instead of clearing and reloading page 1.
                loadPage(false);
            }
        });

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * "live" and "user" have their own loaders; every other type is loaded as backs.
     */
    final void loadPage(boolean isRefresh) {
        if (TextUtils.equals(type, "live")) {
            loadLives(isRefresh);
        } else if (TextUtils.equals(type, "user")) {
            loadUsers(isRefresh);
        } else {
            loadBacks(isRefresh);
        }
    }

    /**
     * Load searching users.
     */
    private void loadUsers(final boolean isRefresh) {
        // A refresh clears the list and restarts at page 1 before the request; a load-more moves
        // page ahead first, for example from 1 to 2.
        if (isRefresh) {
            page = 1;
            userAdapter.clear();
        } else {
            page++;
        }

        // The reply arrives through this Subscriber; onCompleted does nothing, so all UI updates
        // happen in onNext or onError.
        LiveSearchService.searchUsers(searchKey, page, PAGE_SIZE)
                .subscribe(new Subscriber<BaseResult<SearchUserResult>>() {
                    @Override
                    public void onCompleted() {
                        //no ops.
                    }

                    @Override
                    public void onError(Throwable e) {
                        // updateEmptyView(true) shows the network-error state only when the list
                        // has no rows; finishLoading then re-arms refresh or load-more.
                        updateEmptyView(true);
                        finishLoading(isRefresh);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResult<SearchUserResult> result) {
                        onResult(result);
                    }

                    void onResult(BaseResult<SearchUserResult> result) {
                        // A reply counts only when it is non-null, isOk, and carries a payload.
                        // Anything else shows the empty or error state. A short page ends paging.
                        if (result != null
                                && result.isOk()
                                && result.getResult() != null
                                && result.getResult() != null) {
                            // New users are appended after the ones already shown.
                            userAdapter.addAllLast(result.getResult().getUserList());
                            updateEmptyView(false);
                            finishLoading(isRefresh);
                            // A missing or short page ends paging, for example 13 rows when 20
                            // were asked for; a full page leaves hasMore as finishLoading set it.
                            if (result.getResult().getUserList() == null
                                    || result.getResult().getUserList().size() < PAGE_SIZE) {
                                hasMore = false;
                            }
                        } else {
                            // A reply that is not OK or carries no payload shows the error state
                            // if the list is empty.
                            updateEmptyView(true);
                            finishLoading(isRefresh);
                        }
                    }
                });


    }

    /**
     * Older user search: it posts name, page and size through ApiClient, passes the keyword to the
     * adapter, and ties the subscription to the activity lifecycle with bindToLifecycle.
     */
    @Deprecated
    private void loadUsersDeprecated(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            userAdapter.clear();
        } else {
            page++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", searchKey);
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(PAGE_SIZE));
        userAdapter.setKeyword(searchKey);

        ApiClient.getUserList(map)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onUsersLoaded(isRefresh, (BaseResult) o);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onUsersError(isRefresh, (Throwable) o);
                    }
                });
    }

    /**
     * finishLoading runs first because on a load-more it sets hasMore to true, and the short-page
     * check after it has to override that.
     */
    final void onUsersLoaded(boolean isRefresh, BaseResult result) {
        finishLoading(isRefresh);
        List<UserListEntity.Result> data = new ArrayList<UserListEntity.Result>();
        if (result.result != null) {
            // The payload is copied into a list typed as UserListEntity.Result, and only a
            // non-empty list is appended.
            data.addAll((Collection<UserListEntity.Result>) result.result);
            if (data.size() > 0) {
                userAdapter.addAllLast(data);
            }
            // Fewer rows than PAGE_SIZE, for example 7, means no further page is requested.
            if (((List) result.result).size() < PAGE_SIZE) {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }
        // false asks for the "no data" hint rather than the error state when the list ends up
        // empty.
        updateEmptyView(false);
    }

    /**
     * A failed request shows the error state on an empty list, stops the spinner and toasts the
     * exception message.
     */
    private void onUsersError(boolean isRefresh, Throwable e) {
        updateEmptyView(true);
        finishLoading(isRefresh);
        showToast(e.getMessage());
    }

    /**
     * Load searching lives or videos.
     */
    private void loadLives(final boolean isRefresh) {
        // Page handling matches loadUsers: a refresh clears and restarts at 1, a load-more
        // advances first.
        if (isRefresh) {
            page = 1;
            liveAdapter.clear();
        } else {
            page++;
        }

        // This endpoint receives the search key under "title", together with page and size.
        Map<String, String> map = new HashMap<>();
        map.put("title", searchKey);
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(PAGE_SIZE));
        liveAdapter.setKeyword(searchKey);

        ApiClient.getLiveAndRecord(map)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onLivesLoaded(isRefresh, (BaseResult) o);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onLivesError(isRefresh, (Throwable) o);
                    }
                });
    }

    /**
     * A non-null payload has to carry a non-null liveList, since its size is read right after
     * appending; a null payload ends paging.
     */
    private void onLivesLoaded(boolean isRefresh, BaseResult data) {
        finishLoading(isRefresh);
        if (data.result != null) {
            liveAdapter.addAllLast(((LiveAndRecordEntity.ResultEntity) data.result).liveList);
            if (((LiveAndRecordEntity.ResultEntity) data.result).liveList.size() < PAGE_SIZE) {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }
        updateEmptyView(false);
    }

    /**
     * Same outcome as the other error paths, with the toast shown before the spinner is stopped.
     */
    private void onLivesError(boolean isRefresh, Throwable e) {
        showToast(e.getMessage());
        finishLoading(isRefresh);
        updateEmptyView(true);
    }

    /**
     * Load back list.
     */
    private void loadBacks(final boolean isRefresh) {
        // Page handling matches loadUsers, with backAdapter as the list being cleared.
        if (isRefresh) {
            page = 1;
            backAdapter.clear();
        } else {
            page++;
        }

        // subscribeOn makes the subscription on the Android main thread.
        LiveSearchService.searchLiveRecords(searchKey, page, PAGE_SIZE)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult<LiveAndRecordEntity.ResultEntity>>() {
                    @Override
                    public void onCompleted() {
                        //No ops.
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is toasted, then the spinner is stopped and the
                        // error state shown if nothing is listed.
                        showToast(e.getMessage());
                        finishLoading(isRefresh);
                        updateEmptyView(true);
                    }

                    @Override
                    public void onNext(BaseResult<LiveAndRecordEntity.ResultEntity> result) {
                        onResult(result);
                    }

                    void onResult(BaseResult<LiveAndRecordEntity.ResultEntity> result) {
                        // A null payload clears hasMore. A non-null one must have a non-null back
                        // list. finishLoading comes first, so a short page's cleared hasMore stays.
                        finishLoading(isRefresh);
                        if (result.result != null) {
                            backAdapter.addAllLast(result.result.getBackList());
                            if (result.result.getBackList().size()
                                    <
                                    PAGE_SIZE) {
                                hasMore = false;
                            }
                        } else {
                            hasMore = false;
                        }
                        updateEmptyView(false);
                    }
                });
    }

    /**
     * Older replay search over ApiClient using the key under "key"; it neither resets nor advances
     * page and does not clear the adapter, so it requests whatever page currently holds.
     */
    @Deprecated
    private void loadBacksDeprecated(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("key", searchKey);
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(PAGE_SIZE));
        backAdapter.setKeyword(searchKey);
        ApiClient.getLiveAndRecordAlt(map)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onBacksLoaded(isRefresh, (BaseResult) o);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onBacksError(isRefresh, (Throwable) o);
                    }
                });
    }

    /**
     * Same ordering as the live handler: finishLoading first, then append, then the short-page
     * check, then the empty hint.
     */
    private void onBacksLoaded(boolean isRefresh, BaseResult data) {
        finishLoading(isRefresh);
        if (data.result != null) {
            backAdapter.addAllLast(((LiveAndRecordEntity.ResultEntity) data.result).getBackList());
            // The back list is read from the payload a second time for its size, so a non-null
            // payload must carry a non-null back list.
            if (((LiveAndRecordEntity.ResultEntity) data.result).getBackList().size() < PAGE_SIZE) {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }
        updateEmptyView(false);
    }

    /**
     * A failed replay request toasts the exception message, stops the spinner and shows the error
     * state if the list is empty.
     */
    private void onBacksError(boolean isRefresh, Throwable e) {

        showToast(e.getMessage());
        finishLoading(isRefresh);
        updateEmptyView(true);
    }

    /**
     * Update empty view.
     *
     * @param isRefresh true shows the error state, false the empty hint.
     */
    private void updateEmptyView(boolean isRefresh) {
        // The adapters are read in the order live, user, back; since at most one exists, the
        // counts come from that one, and both stay 0 when none exists.
        int itemCount = 0, listSize = 0;
        if (liveAdapter != null) {
            itemCount = liveAdapter.getItemCount();
            listSize = liveAdapter.getList().size();
        }

        if (userAdapter != null) {
            itemCount = userAdapter.getItemCount();
            listSize = userAdapter.getList().size();
        }

        if (backAdapter != null) {
            itemCount = backAdapter.getItemCount();
            listSize = backAdapter.getList().size();
        }
        // The page is treated as empty only when the adapter's item count and its backing list are
        // both zero.
        if (itemCount == 0 && listSize == 0) {
            if (!isRefresh) {
                // The empty hint is given 250 dp, converted by CommonUtils, and the "no data"
                // text.
                errorDataView.showEmpty(CommonUtils.dp2pxSigned(mContext, 250.0F), 0, "暂时没有数据");
            } else {
                errorDataView.showError(ErrorDataView.TYPE_NET_ERROR);
            }
            // errorLayout overlays the list only while it has nothing to show; otherwise it is
            // hidden.
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void finishLoading(boolean isRefresh) {
        // A refresh allows pull-refresh again. A load-more re-arms scrolling for the next page;
        // the loaders call this before a short page clears hasMore again.
        if (isRefresh) {
            canRefresh = true;
        } else {
            hasMore = true;
        }
        // The spinner stops 300 ms later, on the handler thread, in stopRefreshing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefreshing();
            }
        }, 300);
    }

    /**
     * Undoes what startRefreshing and beginLoadMore set up: pull-refresh is enabled again and the
     * spinner hidden.
     */
    final void stopRefreshing() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Handle pull refresh event.
     */
    @Override
    public void onRefresh() {
        // canRefresh is cleared here and set again only by finishLoading(true), so pulls made
        // while a refresh is in progress are dropped.
        if (canRefresh) {
            canRefresh = false;
            // A 100 ms wait here plus 200 ms in startRefreshing sends the page-1 request about 300
            // ms after the pull.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRefreshing();
                }
            }, 100);
        }
    }

    final void startRefreshing() {
        // The refresh spinner shows while pull is disabled, which stops a second pull gesture
        // until stopRefreshing.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        }, 200);
    }

    /**
     * true makes the loader clear the list and start again from page 1.
     */
    final void loadFirstPage() {
        loadPage(true);
    }

    /**
     * Assigned in initAdapter, not here, so it is null until init has run.
     */
    com.badoo.mobile.util.WeakHandler handler;
    /**
     * Starts true so that the onRefresh called from init goes ahead.
     */
    private boolean canRefresh = true;
    /**
     * Starts true so that the first scroll to the bottom can ask for page 2.
     */
    boolean hasMore = true;

    /**statistics
     *
     */
    @Override
    protected void onResume() {
        // The search-more page is reported to analytics as started, and the session id is set to
        // this class name.
        super.onResume();
        MobclickAgent.onPageStart("搜索更多页面"); //统计页面
        AppPrefs.setSessionId(SearchUserAndLiveActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page session opened in onResume.
        MobclickAgent.onPageEnd("搜索更多页面");
    }

    /**
     * The clicked view's id decides the action, and data is cast to the entity type that belongs
     * to that view.
     */
    @Override
    public void onItemClick(View view, int pos, Object data) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_search_user_bg: {
                // A user row opens that user's circle page with its id under "userId" and logs a
                // searchuser event.
                bundle.putString("userId", ((UserListEntity.Result) data).getId());
                openActivity(OtherFriendCircleActivity.class, bundle);
                MobclickAgent.onEvent(mContext, "searchuser");
            }
            break;
            case R.id.subscribeBtn: {
                // The subscribe button toggles following for the user at this row position.
                toggleAttention((UserListEntity.Result) data, pos);
            }
            break;
            case R.id.fl_search_bg: {
                // Only live entries go on; the intent with room id, "live" type and NEW_TASK flag
                // is posted on EventBus under "getinfo_fromnet_observable" rather than started
                // here.
                if (data instanceof LiveAndRecordEntity.LiveListEntity) {
                    LiveAndRecordEntity.LiveListEntity item = (LiveAndRecordEntity.LiveListEntity) data;
                    Intent intent = new Intent();
                    intent.putExtra("roomId", item.getId());
                    intent.putExtra("isBackHome", false);
                    intent.putExtra("type", "live");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    EventBus.getInstance().post("getinfo_fromnet_observable", intent);

                    MobclickAgent.onEvent(mContext, "searchvideo");
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * The request sends the user id, an empty dataFrom and the current isAttention, and the reply
     * carries the new status that the row is updated to.
     */
    private void toggleAttention(final UserListEntity.Result user, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("attentionId", "" + user.getId());
        map.put("dataFrom", "");
        map.put("isAttention", "" + user.isAttention);

        ApiClient2.payAttention(map)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        EventBus.getInstance().post("ref_mine_observable", true);
                        EventBus.getInstance().post("ref_star_observable", true);
                    }
                })
                .subscribe(new rx.functions.Action1<BaseResult<PayAttentionEntity>>() {
                    @Override
                    public void call(BaseResult<PayAttentionEntity> result) {
                        if (result.isOk() && result.getResult() != null) {
                            // Status 0 means unfollowed, while 1 and 2 both mean followed; the
                            // value is stored in user.isAttention so the row redraws with it.
                            switch (result.getResult().getAttentionStatus()) {
                                case 0: {
                                    showToast("取消关注成功");
                                    user.isAttention = 0;
                                }
                                break;
                                case 1: {
                                    showToast("关注成功");
                                    user.isAttention = 1;
                                }
                                break;
                                case 2: {
                                    showToast("关注成功");
                                    user.isAttention = 2;
                                }
                                break;
                            }
                            // The updated user is written back at the clicked position, and only
                            // that row is redrawn.
                            userAdapter.getList().set(position, user);
                            userAdapter.notifyItemChanged(position);
                        } else {
                            // When the reply is not OK or has no payload, the server's message is
                            // toasted and the row is left as it was.
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request only toasts the exception message; the row keeps its
                        // current follow state.
                        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * After the base retry, the list reloads through onRefresh, which is subject to the canRefresh
     * guard.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        onRefresh();
    }

}
