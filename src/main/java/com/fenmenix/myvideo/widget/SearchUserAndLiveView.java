/*
 * Runs a combined search for users, live rooms and replays and shows the results in one list built
 * from the fragment_search_userandlive layout. A keyword arrives on the "search_other_get_keyword"
 * event channel and is stored in the keyword field. SearchCallback then posts a delayed task on
 * the WeakHandler, and loadData runs the request. bindResult trims the three result lists and
 * wraps them in one UserAndLiveInfo for the adapter, and updateEmptyView switches between the list
 * and the empty or error panel. Item clicks either toggle a follow through ApiClient2 or post a
 * live-room Intent on the event bus, and release cancels both subscriptions and unregisters the
 * keyword channel.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.data.net.LiveSearchService;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.UserAndLiveEntity;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.page.live.adapter.SearchUserAndLiveAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SearchUserAndLiveView implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<UserAndLiveEntity.UserAndLiveInfo> {
    /**
     * Kept so that a new search or release can cancel a request still in flight before its result
     * is bound.
     */
    private Subscription searchSubscription;
    /**
     * Only the latest follow request is held, and release cancels it if it is still running.
     */
    private Subscription attentionSubscription;
    private Context context;
    private View rootView;
    private RelativeLayout errorLayout;
    private ErrorDataView errorDataView;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    SearchUserAndLiveAdapter adapter;
    /**
     * Kept so that release can unregister the same observable instance that initData registered.
     */
    private Observable<String> keywordObservable;
    /**
     * Runs the delayed searches that SearchCallback posts.
     */
    WeakHandler handler;
    /**
     * Written by SearchCallback and read by loadData each time it runs, so every search uses the
     * latest non-empty keyword.
     */
    String keyword;

    /**
     * initView runs first because the keyword subscription in initData can trigger loadData, which
     * needs the adapter and the refresh layout to exist already.
     */
    public SearchUserAndLiveView( Context context) {
        this.context = context;
        initView();
        initData();

    }


    private void initView(){
        // Inflated with no parent, so the view is not attached here, and the host gets it through
        // getRootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_search_userandlive, null);
        mRecyclerView = CommonUtils.findView(rootView, R.id.rc_user_and_live);
        swipeRefreshLayout =CommonUtils.findView(rootView, R.id.refresh_data);
        errorLayout = CommonUtils.findView(rootView, R.id.errorLayout);
        errorDataView = new ErrorDataView(context, errorLayout);
        // The retry action on the error panel goes through refresh to onRefresh and then loadData,
        // the same path a pull-to-refresh takes.
        errorDataView.setOnErrorDataListener(() -> refresh());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The view passes itself as the click listener, so row button clicks come back to
        // onItemClick.
        adapter=new SearchUserAndLiveAdapter(context,this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Gives the error-panel retry lambda a single entry point into onRefresh.
     */
    final void refresh() {
        onRefresh();
    }

    public  void  initData(){
        handler = new WeakHandler();
        // The returned observable is stored in a field so it can be unregistered later with the
        // same instance.
        this.keywordObservable = EventBus.getInstance().register("search_other_get_keyword", String.class);
        // Delivered on the main thread because the callback writes the keyword field and posts to
        // the handler.
        keywordObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchCallback());
    }

    public void loadData() {
        // Cancelling the earlier search stops its result from being bound after the adapter has
        // been cleared for the new keyword.
        if ((searchSubscription != null) && (!searchSubscription.isUnsubscribed())) {
            searchSubscription.unsubscribe();
        }
        // The old rows are cleared before the request, so the list is emptied even if this search
        // fails.
        adapter.clear();
        adapter.setSearchKey(keyword);
        // The request is subscribed on the computation scheduler and observed on the main thread,
        // because both callbacks touch views.
        searchSubscription = LiveSearchService.searchBasic(keyword)
                               .subscribeOn(Schedulers.computation())
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(new Subscriber<BaseResult<UserAndLiveEntity.UserAndLiveInfo>>() {
                                   // Left empty: the refresh indicator is already stopped in
                                   // onNext or onError.
                                   @Override
                                   public void onCompleted() {

                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // Stops the spinner and passes true so the panel shows the
                                       // network error, not the empty message, when nothing is
                                       // listed.
                                       swipeRefreshLayout.setRefreshing(false);
                                       updateEmptyView(true);
                                       if (e != null) {
                                           String msg = e.toString();
                                           if (msg != null) {
                                               // Only the text of the throwable is logged, and the
                                               // error goes no further.
                                               Log.d("glc", msg);
                                           }
                                       }
                                   }

                                   @Override
                                   public void onNext(BaseResult<UserAndLiveEntity.UserAndLiveInfo> result) {
                                       // The rows are bound before the indicator is turned off.
                                       bindResult(result);
                                       swipeRefreshLayout.setRefreshing(false);
                                   }
                               });
    }
    // Shows at most 3 entries per section when several sections have results, at most 10 when only one has.
    private void bindResult(BaseResult<UserAndLiveEntity.UserAndLiveInfo> result) {
        List<UserAndLiveEntity.UserAndLiveInfo> resultList = new ArrayList<>();
        // UserAndLiveInfo is an inner class, so an outer UserAndLiveEntity instance is needed to
        // create it.
        UserAndLiveEntity. UserAndLiveInfo info1 = new UserAndLiveEntity().new UserAndLiveInfo();
        List<UserListEntity.Result> userlist = new ArrayList<>();
        List<LiveAndRecordEntity.LiveListEntity> livelist = new ArrayList<>();
        List<LiveAndRecordEntity.BackListEntity> backlist = new ArrayList<>();
        // This branch is taken only when all three sections are non-empty, and the checks below
        // decide how much of each one to keep.
        if ((result.result.getLiveList().size() > 0) && (result.result.getUserList().size() > 0) && (result.result.getBackList().size() > 0)) {
            // All three exceed 3, so each is cut to its first 3 entries and all three "more" flags
            // are set.
            if ((result.result.getLiveList().size() > 3) && (result.result.getUserList().size() > 3) && (result.result.getBackList().size() > 3)) {
                adapter.setShowLiveMore(true);
                adapter.setShowUserMore(true);
                adapter.setShowBackMore(true);
                for (int i = 0; i < 3; i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                    livelist.add(result.getResult().getLiveList().get(i));
                    backlist.add(result.getResult().getBackList().get(i));
                }
            } else if ((result.result.getLiveList().size() > 3) && (result.result.getBackList().size() <= 3)
                    && (result.result.getUserList().size() <= 3)) {
                if (result.result.getLiveList().size() > 3) {
                    adapter.setShowLiveMore(true);
                    adapter.setShowUserMore(false);
                    adapter.setShowBackMore(false);
                }
                for (int i = 0; i < 3; i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }

                for (int i = 0; i < result.result.getUserList().size(); i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
                for (int i = 0; i < result.result.getBackList().size(); i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            } else if ((result.result.getUserList().size() > 3) && (result.result.getBackList().size() <= 3) && (result
                    .result.getLiveList().size() <= 3)) {
                if (result.result.getUserList().size() > 3) {
                    adapter.setShowUserMore(true);
                    adapter.setShowLiveMore(false);
                    adapter.setShowBackMore(false);
                }
                for (int i = 0; i < 3; i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
                for (int i = 0; i < result.result.getLiveList().size(); i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }
                for (int i = 0; i < result.result.getBackList().size(); i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            } else if ((result.result.getBackList().size() > 3) && (result.result.getUserList().size() <= 3)
                    && (result.result.getLiveList().size() <= 3)) {
                if (result.result.getBackList().size() > 3) {
                    adapter.setShowBackMore(true);
                    adapter.setShowUserMore(false);
                    adapter.setShowLiveMore(false);
                }
                for (int i = 0; i < result.result.getUserList().size(); i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
                for (int i = 0; i < result.result.getLiveList().size(); i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }
                for (int i = 0; i < 3; i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            } else {
                // Also reached when two sections exceed 3 but the third does not. Each section is
                // cut to its first 3 entries, and its "more" flag is set when it exceeds 3.
                adapter.setShowUserMore(result.result.getUserList().size() > 3);
                adapter.setShowBackMore(result.result.getBackList().size() > 3);
                adapter.setShowLiveMore(result.result.getLiveList().size() > 3);
                for (int i = 0; i < Math.min(3, result.result.getLiveList().size()); i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }

                for (int i = 0; i < Math.min(3, result.result.getUserList().size()); i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
                for (int i = 0; i < Math.min(3, result.result.getBackList().size()); i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            }
        } else if (result.result.getLiveList().size() == 0 && result.result.getBackList().size() > 0 && result
                .result.getUserList().size() > 0) {
            if (result.getResult().getUserList().size() > 3) {
                adapter.setShowUserMore(true);
                for (int i = 0; i < 3; i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
            } else {
                adapter.setShowUserMore(false);
                for (int i = 0; i < result.getResult().getUserList().size(); i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
            }

            if (result.result.getBackList().size() > 3) {
                adapter.setShowBackMore(true);
                for (int i = 0; i < 3; i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            } else {
                adapter.setShowBackMore(false);
                for (int i = 0; i < result.getResult().getBackList().size(); i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            }
        } else if (result.result.getLiveList().size() > 0 && result.result.getBackList().size() > 0 && result
                .result.getUserList().size() == 0) {
            if (result.getResult().getLiveList().size() > 3) {
                adapter.setShowLiveMore(true);
                for (int i = 0; i < 3; i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }
            } else {
                adapter.setShowLiveMore(false);
                for (int i = 0; i < result.getResult().getLiveList().size(); i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }
            }

            if (result.getResult().getBackList().size() > 3) {
                adapter.setShowBackMore(true);
                for (int i = 0; i < 3; i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            } else {
                adapter.setShowBackMore(false);
                for (int i = 0; i < result.getResult().getBackList().size(); i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            }
        } else if (result.result.getLiveList().size() > 0 && result.result.getBackList().size() == 0 && result
                .result.getUserList().size() > 0) {
            if (result.getResult().getLiveList().size() > 3) {
                adapter.setShowLiveMore(true);
                for (int i = 0; i < 3; i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }
            } else {
                adapter.setShowLiveMore(false);
                for (int i = 0; i < result.getResult().getLiveList().size(); i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }
            }

            if (result.getResult().getUserList().size() > 3) {
                adapter.setShowUserMore(true);
                for (int i = 0; i < 3; i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
            } else {
                adapter.setShowUserMore(false);
                for (int i = 0; i < result.getResult().getUserList().size(); i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
            }
        } else if (result.result.getLiveList().size() > 0) {
            if (result.getResult().getLiveList().size() > 10) {
                adapter.setShowLiveMore(true);
                for (int i = 0; i < 10; i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }
            } else {
                adapter.setShowLiveMore(false);
                for (int i = 0; i < result.getResult().getLiveList().size(); i++) {
                    livelist.add(result.getResult().getLiveList().get(i));
                }
            }

        } else if (result.result.getBackList().size() > 0) {
            if (result.result.getBackList().size() > 10) {
                adapter.setShowBackMore(true);
                for (int i = 0; i < 10; i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            } else {
                adapter.setShowBackMore(false);
                for (int i = 0; i < result.getResult().getBackList().size(); i++) {
                    backlist.add(result.getResult().getBackList().get(i));
                }
            }
        } else {
            if (result.getResult().getUserList().size() > 10) {
                adapter.setShowUserMore(true);
                for (int i = 0; i < 10; i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
            } else {
                adapter.setShowUserMore(false);
                for (int i = 0; i < result.getResult().getUserList().size(); i++) {
                    userlist.add(result.getResult().getUserList().get(i));
                }
            }

        }
        info1.setLiveList(livelist);
        info1.setUserList(userlist);
        info1.setBackList(backlist);
        // All three sections travel in this one object. onItemClick, toggleAttention and
        // updateEmptyView all read it as element 0 of the adapter list.
        resultList.add(info1);
        adapter.addAllLast(resultList);

        // Passing false makes an empty result show the no-data message, not the network error.
        updateEmptyView(false);
    }


    /**
     * The panel is shown only when the adapter reports no items and the first element holds no
     * live or user entries. The error flag picks which message the panel shows.
     */
    private void updateEmptyView(boolean error) {
        int itemCount = 0;
        int totalsize = 0;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
            if (adapter.getList().size() > 0) {
                // Only the live and user counts of the first element are added together here.
                totalsize = adapter.getList()
                                   .get(0)
                                   .getLiveList()
                                   .size() + adapter.getList()
                                                    .get(0)
                                                    .getUserList()
                                                    .size();
            }
        }
        if (itemCount == 0 && totalsize == 0) {
            if (!error) {
                // The empty message is placed 250 dp down, converted to pixels for this context.
                errorDataView.showEmpty(CommonUtils.dp2pxSigned(context, 250f), 0, "暂时没有数据");
            } else {
                errorDataView.showError(ErrorDataView.TYPE_NET_ERROR);
            }
            // Both the empty and the error case end by showing the panel, and the else branch
            // below hides it.
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and error-panel retry both rerun the search for the stored keyword.
        loadData();

    }

    @Override
    public void onItemClick(View v, int position, UserAndLiveEntity.UserAndLiveInfo data) {
        // The row's view id picks the action, and clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.subscribeBtn: {
                // Here position is used as an index into the user list of the bound object.
                toggleAttention(data, position);
                break;
            }
            case R.id.fl_search_bg: {
                Intent intent = new Intent();
                // live entries come after the user entries in the adapter
                LiveAndRecordEntity.LiveListEntity data1 = data.getLiveList()
                                                                .get(position - adapter.getList()
                                                                                       .get(0)
                                                                                       .getUserList()
                                                                                       .size());
                // The id of the selected live entry becomes the roomId extra.
                intent.putExtra("roomId", data1.getId());
                intent.putExtra("isBackHome",false);
                intent.putExtra("type", "live");
                // The Intent is not started here. It is posted on the "getinfo_fromnet_observable"
                // channel for whoever subscribes, with the new-task flag already set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EventBus.getInstance()
                        .post("getinfo_fromnet_observable", intent);
                break;
            }

        }

    }

    private void toggleAttention(final UserAndLiveEntity.UserAndLiveInfo data, final int position) {
        // The request carries the user's id and the user's current attention value, read from the
        // same list position that was clicked.
        Map<String, String> queries = new HashMap<>();
        queries.put("attentionId", "" + (data.getUserList().get(position).getId()));
        queries.put("dataFrom", "");
        queries.put("isAttention", String.valueOf(data.getUserList().get(position).getAttention()));
        // Each call replaces the stored subscription, so only the newest follow request can be
        // cancelled by release.
        attentionSubscription = ApiClient2.payAttention(queries)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        EventBus.getInstance()
                                .post("ref_mine_observable", true);
                        EventBus.getInstance()
                                .post("ref_star_observable", true);
                    }
                })
                .subscribe(new Action1<BaseResult<PayAttentionEntity>>() {
                    @Override
                    public void call(BaseResult<PayAttentionEntity> attentionEntityBaseResult) {
                        onAttentionResult(attentionEntityBaseResult);
                    }

                    public void onAttentionResult(BaseResult<PayAttentionEntity> baseResult) {
                        // A failed or empty result shows the server message and returns before any
                        // local state changes.
                        if (!baseResult.isOk() || baseResult.getResult() == null) {
                            Toast.makeText(context, baseResult.getMsg(), Toast.LENGTH_SHORT)
                                     .show();
                            return;
                        }
                        switch (baseResult.getResult()
                                          .getAttentionStatus()) {
                            // Statuses 0, 1 and 2 are copied into the user's attention field, and
                            // only 1 and 2 record the analytics event. Any other status leaves the
                            // field unchanged but still notifies the row.
                            case 0:
                                Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT)
                                     .show();
                                data.getUserList()
                                    .get(position)
                                    .setAttention(0);
                                break;
                            case 1:
                                MobclickAgent.onEvent(context, "SearchAttention");
                                Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT)
                                     .show();
                                data.getUserList()
                                    .get(position)
                                    .setAttention(1);
                                break;
                            case 2:
                                MobclickAgent.onEvent(context, "SearchAttention");
                                Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT)
                                     .show();
                                data.getUserList()
                                    .get(position)
                                    .setAttention(2);
                                break;
                        }
                        // The changed object is written back as element 0. Users come first in the
                        // adapter, so the user index doubles as the adapter position to refresh.
                        adapter.getList()
                               .set(0, data);
                        adapter.notifyItemChanged(position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onAttentionError(throwable);
                    }

                    public void onAttentionError(Throwable e) {
                        // Any failure of the follow request is shown to the user as a toast with
                        // the throwable's message.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT)
                             .show();
                    }
                });
    }
    /**
     * Must be called when the host is done with this view. It stops both requests and unregisters
     * the keyword channel, and getRootView returns null afterwards.
     */
    public void release() {
        if ((searchSubscription != null) && (!searchSubscription.isUnsubscribed())) {
            searchSubscription.unsubscribe();
        }
        if ((attentionSubscription != null) && (!attentionSubscription.isUnsubscribed())) {
            attentionSubscription.unsubscribe();
        }

        EventBus.getInstance()
                .unregister("search_other_get_keyword", keywordObservable);
        rootView = null;
    }

    /**
     * The host attaches this view itself, since initView inflates it without a parent.
     */
    public View getRootView() {
        return rootView;
    }


    /**
     * 搜索关键字的订阅: each non-empty keyword posts a delayed search.
     */
    final class SearchCallback extends EventSubscriber<String> {
        /**
         * Each keyword event goes straight to onKeywordChanged.
         */
        protected void onEvent(String keyWord) {
            this.onKeywordChanged(keyWord);
        }

        /**
         * Errors on the keyword stream are ignored.
         */
        public void onError(Throwable e) {
        }

        protected void onKeywordChanged(String keyword) {
            // A null or empty keyword is dropped, and the previous keyword stays in place.
            if (!TextUtils.isEmpty(keyword)) {
                SearchUserAndLiveView.this.keyword = keyword;
                // Each keyword posts its own delayed search. The posted runnables are not removed,
                // and each one reads the keyword field when it runs, so keywords arriving
                // within 100 ms all search for the latest one.
                SearchUserAndLiveView.this.handler.postDelayed(SearchUserAndLiveViewRefreshRunnable.create(this), 100L);
            }

        }

        /**
         * The refresh indicator is turned on before loadData, so it stays visible for the whole
         * request until onNext or onError turns it off.
         */
        final void refreshSearch() {
            SearchUserAndLiveView.this.swipeRefreshLayout.setRefreshing(true);
            loadData();
        }
    }
}
