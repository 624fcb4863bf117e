/*
 * Shows search results for either videos or users, chosen by the "whichAdapter" argument, inside a
 * swipe-to-refresh list. A keyword arrives as an RxBus event and triggers onRefresh, which after
 * short delays reaches search(true) and then searchVideo or searchUser; scrolling to the last row
 * runs search(false) to fetch the next page. Each response fills the adapter, then
 * updateEmptyState and finishLoading run. The canRefresh and canLoadMore flags stop a second
 * request of the same kind until finishLoading, and searchSeq discards responses from an earlier
 * search. Item clicks open detail or profile screens, or toggle following a user.
 */
package com.fenmenix.myvideo.page.live;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.page.live.adapter.LiveListAdapter;
import com.fenmenix.myvideo.page.live.adapter.SearchUserAdapter;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.RxHelper.EventSubscriber;
import com.fenmenix.myvideo.util.RxHelper.RxBus;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {
    @ViewInject(R.id.errorLayout)
    private RelativeLayout errorLayout;

    private ErrorDataView errorDataView;
    private LiveListAdapter videoAdapter;
    private SearchUserAdapter userAdapter;
    /**
     * Holds "video" or "user". With any other value neither adapter or keyword subscription is
     * created, and search sends nothing.
     */
    private String adapterType;
    private boolean isLoading;
    /**
     * The three observables are kept so that release can unregister them from the same topics.
     */
    private Observable<String> videoKeywordObservable;
    private Observable<String> userKeywordObservable;
    private Observable<Boolean> backMainObservable;
    LinearLayoutManager layoutManager;

    @ViewInject(R.id.listview_search)
    private RecyclerView recyclerView;
    @ViewInject(R.id.srl_search_ref)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Runs every delayed step of the refresh, load-more and stop-spinner sequences on the main
     * thread.
     */
    WeakHandler handler;

    /**
     * An empty keyword makes search fall back to AppState.INSTANCE.searchKeyword when it runs.
     */
    private String keyword = "";
    /**
     * Page numbers start at 1: a refresh resets to 1, a load-more adds one, and a failed load-more
     * of the current search takes it back.
     */
    private int page = 1;
    /**
     * Bumped by each refresh so that load-more responses for an earlier search can be told apart.
     */
    private int searchSeq = 0;

    private final int MAX_SIZE = 20;
    /**
     * Cleared when a refresh starts and set again only by finishLoading, so a second pull or
     * keyword event during a refresh is ignored.
     */
    private boolean canRefresh = true;
    boolean canLoadMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.search_activity_listview;
    }

    @Override
    public void init(View parent) {
        // Requires the fragment to be created with arguments; getArguments() returning null would
        // throw here.
        adapterType = getArguments().getString("whichAdapter");
        handler = new WeakHandler();
        errorDataView = new ErrorDataView(getContext(), errorLayout);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new FadeInAnimator());
        swipeRefreshLayout.setColorSchemeColors(mColors);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Retry from the error view takes the same delayed refresh path as a pull.
        errorDataView.setOnErrorDataListener(() -> refreshData());

        if (TextUtils.equals(adapterType, "video")) {
            //视频adapter的初始化
            videoAdapter = new LiveListAdapter(getContext(), this);
            recyclerView.setAdapter(videoAdapter);
            videoKeywordObservable = RxBus.get().register("search_video_get_keyword", String.class);
            videoKeywordObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventSubscriber<String>() {
                        @Override
                        protected void onEvent(String s) {
                            onKeywordChanged(s);
                        }

                        @Override
                        protected void onFailure(Throwable e) {

                        }

                        // The keyword is stored before onRefresh because the search reads the
                        // field when it finally runs. If a refresh is already in progress,
                        // onRefresh ignores the call, so the new keyword is used only if that
                        // search has not yet been sent.
                        protected void onKeywordChanged(String s) {
                            keyword = s;
                            onRefresh();
                        }
                    });
        } else if (TextUtils.equals(adapterType, "user")) {
            userAdapter = new SearchUserAdapter(getContext(), this);
            recyclerView.setAdapter(userAdapter);
            userKeywordObservable = RxBus.get().register("search_user_get_keyword", String.class);
            userKeywordObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventSubscriber<String>() {
                        @Override
                        protected void onEvent(String s) {
                            onKeywordChanged(s);
                        }

                        @Override
                        protected void onFailure(Throwable e) {

                        }

                        protected void onKeywordChanged(String s) {
                            keyword = s;
                            onRefresh();
                        }
                    });
        }
        //返回搜索主页时清空搜索结果和关键字
        backMainObservable = RxBus.get().register("search_back_main", Boolean.class);
        backMainObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        clearResults(aBoolean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }

                    protected void clearResults(Boolean aBoolean) {
                        if (userAdapter != null) {
                            userAdapter.clear();
                        }
                        if (videoAdapter != null) {
                            videoAdapter.clear();
                        }
                        keyword = "";
                        AppState.INSTANCE.searchKeyword = "";
                    }
                });
        //加载更多的监听事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when the scroll state changes with the last item visible. For example,
                // with 20 rows the last visible index 19 is at least 20-1. With an empty list,
                // findLastVisibleItemPosition returns -1, which equals 0-1, so the condition also
                // holds.
                if (canLoadMore && layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount()-1 && canLoadMore) {
                    // Cleared at once so further scroll events cannot queue another page before
                    // finishLoading restores it.
                    canLoadMore = false;
                    handler.postDelayed(() -> showRefreshing(), 100);
                }
            }

            void showRefreshing() {
                // Disabling the swipe gesture while the next page loads keeps a pull-to-refresh
                // from starting alongside it.
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setRefreshing(true);
                handler.postDelayed(() -> loadMore(),200);
            }

            void loadMore() {
                search(false);
            }
        });

    }




    final void refreshData() {
        onRefresh();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position, Object obj) {
        Class mClass = null;
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.fl_search_bg:
                VideoInfo video = (VideoInfo) obj;

                String id = video.getPlayKey();
                if (id.startsWith("http://")) {
                    mClass = ReLiveActivity.class;
                } else {
                    mClass = VideoDetailActivity.class;
                }
                bundle.putString("videoId", video.getId());
                if (mClass != null) {
                    openActivity(mClass, bundle);
                }
                MobclickAgent.onEvent(mActivity, "searchvideo");
                break;
            case R.id.rl_search_user_bg:
                bundle.putString("userId", ((UserListEntity.Result) obj).getId());
                openActivity(PersonalPageActivity.class, bundle);
                MobclickAgent.onEvent(mActivity, "searchuser");
                break;
            case R.id.subscribeBtn:
                // The follow button sends the row's current state and position so the row can be
                // updated in place when the reply arrives.
                toggleAttention((UserListEntity.Result) obj, position);
                break;
        }
    }

    @Override
    public void release() {
        super.release();
        // Only the keyword observable matching adapterType was registered, so each one is checked
        // before it is unregistered.
        if (videoKeywordObservable != null) {
            RxBus.get().unregister("search_video_get_keyword", videoKeywordObservable);
        }
        if (userKeywordObservable != null) {
            RxBus.get().unregister("search_user_get_keyword", userKeywordObservable);
        }
        if (backMainObservable != null) {
            RxBus.get().unregister("search_back_main", backMainObservable);
        }
    }

    @Override
    public void onRefresh() {
        // Shared by the swipe gesture, keyword events and the error view's retry. The 100 ms and
        // 200 ms delays show the spinner before the request is sent.
        if (canRefresh) {
            canRefresh = false;
            handler.postDelayed(() -> startRefreshing(), 100);
        }
    }

    final void startRefreshing() {
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(true);
        handler.postDelayed(() -> reloadSearch(), 200);
    }

    final void reloadSearch() {
        search(true);
    }

    final void search(boolean isRefresh) {
        // A keyword posted as an empty string is replaced here by the shared one.
        if (TextUtils.isEmpty(keyword)) {
            keyword = AppState.INSTANCE.searchKeyword;
        }
        if (TextUtils.equals(adapterType, "video")) {
            searchVideo(isRefresh);
        } else if (TextUtils.equals(adapterType, "user")) {
            searchUser(isRefresh);
        }
    }

    private void searchVideo(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            searchSeq++;
            // The adapter is cleared before the request, so old results disappear even if the
            // request then fails.
            videoAdapter.clear();
        } else {
            page++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("title", keyword);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(MAX_SIZE));
        // Captured so the reply can be matched to its search. For example, a load-more sent with
        // seq 1 and answered after a refresh moved searchSeq to 2 is dropped, but finishLoading
        // still runs so canLoadMore and the spinner are reset.
        final int seq = searchSeq;
        ApiClient.getLiveAndRecord(params)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (seq == searchSeq) {
                        onVideoSearchSuccess(isRefresh, result);
                    } else {
                        finishLoading(isRefresh);
                    }
                }, e -> {
                    // Only a failed load-more of the current search takes the page back, e.g. 3
                    // back to 2, so the next scroll asks for page 3 again.
                    if (!isRefresh && seq == searchSeq) {
                        page--;
                    }
                    onSearchError(isRefresh, e);
                });
    }

    private void onVideoSearchSuccess(boolean isRefresh, BaseResult result) {
        // Expects the result payload to be a LiveAndRecordEntity.ResultEntity; another type would
        // make this cast throw.
        LiveAndRecordEntity.ResultEntity resultData = (LiveAndRecordEntity.ResultEntity) result.result;
        videoAdapter.addData(resultData.liveList);
        updateEmptyState(false);
        finishLoading(isRefresh);
    }

    /**
     * Does the same work as onSearchFailed in a different order; the toast shows the exception
     * message.
     */
    final void onSearchError(boolean isRefresh,Throwable e){
        showToast(e.getMessage());
        finishLoading(isRefresh);
        updateEmptyState(true);
    }

    private void searchUser(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            searchSeq++;
            userAdapter.clear();
        } else {
            page++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", keyword);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(MAX_SIZE));
        final int seq = searchSeq;
        ApiClient.getUserList(params)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (seq == searchSeq) {
                        onUserSearchSuccess(isRefresh, result);
                    } else {
                        finishLoading(isRefresh);
                    }
                }, e -> {
                    if (!isRefresh && seq == searchSeq) {
                        page--;
                    }
                    onSearchFailed(isRefresh, e);
                });
    }

    final void onUserSearchSuccess(boolean isRefresh, BaseResult result) {
        ArrayList<UserListEntity.Result> users = new ArrayList<>();
        // A null payload counts as no users, and addAllLast is only called when there are users to
        // add.
        if (result.result != null) {
            users.addAll((Collection<UserListEntity.Result>) result.result);
        }
        if (users.size() > 0) {
            userAdapter.addAllLast(users);
        }
        updateEmptyState(false);
        finishLoading(isRefresh);
    }

    private void onSearchFailed(boolean isRefresh, Throwable e) {
        updateEmptyState(true);
        finishLoading(isRefresh);
        showToast(e.getMessage());
    }


    private void toggleAttention(UserListEntity.Result user, int position) {
        Map<String, String> params = new HashMap<>();
        // The current isAttention value is sent so the server can tell whether this is a follow or
        // an unfollow.
        params.put("attentionId", "" + user.getId());
        params.put("dataFrom", "");
        params.put("isAttention", "" + user.isAttention);

        ApiClient.postDeprecatedContext(getContext(), params, "attention/payAttention")
                .compose(bindToLifecycle())
                .doOnTerminate(() -> notifyRefreshMineAndStar())
                .subscribe(
                        result -> onAttentionResult(user, position, result),
                        e -> showError(e)
                );
    }

    /**
     * Tells other screens to reload their follow-related data through their RxBus topics.
     */
    static void notifyRefreshMineAndStar() {
        RxBus.get().post("ref_mine_observable", true);
        RxBus.get().post("ref_star_observable", true);
    }

    private void onAttentionResult(UserListEntity.Result item, int position, BaseResult result) {
        if (result.isOk()) {
            // An isAttention of 1 or 2 means the user was followed, so success resets it to 0.
            // Otherwise the state becomes the "1" or "2" returned by the server, and any other
            // returned value leaves the item unchanged.
            if (TextUtils.equals("1", "" + item.isAttention)) {
                showToast("取消关注成功");
                item.isAttention = 0;
                UserManager.setAttentionChanged(getContext(), false);
            } else if (TextUtils.equals("2", "" + item.isAttention)) {
                showToast("取消关注成功");
                item.isAttention = 0;
                UserManager.setAttentionChanged(getContext(),false);
            } else {
                if (result.getResult().equals("1")) {
                    showToast("关注成功");
                    item.isAttention = 1;
                    UserManager.setAttentionChanged(getContext(), true);
                } else if (result.getResult().equals("2")) {
                    showToast("关注成功");
                    item.isAttention = 2;
                    UserManager.setAttentionChanged(getContext(), true);
                }
            }
            // Writes the item back at its original position and redraws only that row, so the
            // position must still match the list.
            userAdapter.getList().set(position, item);
            userAdapter.notifyItemChanged(position);
        } else {
            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    final void showError(Throwable e) {
        showToast(e.getLocalizedMessage());
    }

    /**
     * The emptyState argument only selects which view to show: true gives the error view and false
     * the no-data view. Either view appears only when the active adapter holds no rows.
     */
    private void updateEmptyState(boolean emptyState) {
        int videoCount = 0;
        int allSize = 0;
        // Only one adapter is non-null, so these values come from whichever list this fragment
        // shows.
        if (videoAdapter != null) {
            videoCount = videoAdapter.getItemCount();
            allSize = videoAdapter.getList().size();
        }
        if (userAdapter != null) {
            videoCount = userAdapter.getItemCount();
            allSize = userAdapter.getList().size();
        }
        boolean dataNull = videoCount == 0 && allSize == 0;
        if (dataNull) {
            if (!emptyState) {
                //没有数据
                errorDataView.showNoData(AppUtils.dp2px(mActivity, 250.0F), 0, "暂时没有数据");
            } else {
                /*
                 * 请求出错
                 */
                errorDataView.showErrorState(16);
            }
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restores only the flag for the kind of request that ended, so a refresh reply never unblocks
     * load-more or the other way round.
     */
    private void finishLoading(boolean shouldRefresh) {
        if (shouldRefresh) {
            canRefresh = true;//刷新
        } else {
            canLoadMore = true;//加载更多
        }
        // The spinner stops 300 ms later on the handler, after any earlier delayed steps.
        handler.postDelayed(() -> stopRefreshing(), 300);
    }

    /**
     * Turns the swipe gesture back on after it was disabled during loading.
     */
    final void stopRefreshing() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking started here is paired with the end call in onPause, under the same page
        // name.
        MobclickAgent.onPageStart("搜索视频，用户，活动页面" );
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索视频，用户，活动页面");
    }
}
