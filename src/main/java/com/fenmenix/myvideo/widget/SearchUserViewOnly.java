/*
 * Builds a user-search result list whose keyword arrives over an app event bus, fetches matching
 * users page by page, and lets the user open a profile or toggle following. A keyword event stores
 * the keyword, resets to page one and posts a refresh runnable 100 ms later, replacing one still
 * pending. Scrolling to the last fully visible row fetches the next page while more pages are
 * expected. The scroll listener, the search callbacks and the event subscriber all share page,
 * keyword, hasMore and the adapter's loading flag. Callers show the view from getParentView and
 * call release when done.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.data.net.LiveSearchService;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.SearchUserResult;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.live.adapter.SearchUserAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchUserViewOnly  implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<UserListEntity.Result> {

    private Context mContext;
    private View mParent;
    private RecyclerView mRecyclerView;

    SearchUserAdapter adapter;

    SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;

    WeakHandler handler;

    private Observable<String> keywordObservable;

    /**
     * Next page to request, counted from 1. It is reset to 1 on each new keyword or refresh
     * search, and raised by one only after a full page.
     */
    int page = 1;
    private int pageSize = 30;
    String keyword;
    /**
     * True only after the last page came back with exactly pageSize rows. The scroll listener
     * fetches more only while it is true.
     */
    private boolean hasMore = false;


    /**
     * Order matters: initView must inflate the views before initData attaches the adapter and
     * bindListeners attaches the listeners to them.
     */
    public SearchUserViewOnly(Context context){

        mContext = context;
        initView();
        initData();
        bindListeners();

    }


    private void initView() {
        // Inflated with no parent, so the caller must attach it through getParentView.
        mParent = LayoutInflater.from(mContext).inflate(R.layout.search_userviewonly, null);
        mRecyclerView = (RecyclerView) CommonUtils.findView(mParent,R.id.rc_user_and_live);
        refreshLayout = (SwipeRefreshLayout) CommonUtils.findView(mParent,R.id.refresh_data);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        handler = new WeakHandler();
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SearchUserAdapter(mContext,this);
        mRecyclerView.setAdapter(adapter);

        // The subscription stays live until release removes this observable from the bus. Keyword
        // callbacks run on the main thread, where the handler and the views are touched.
        keywordObservable = EventBus.getInstance().observe("search_other_get_keyword",String.class);
        keywordObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SearchCallback()
        );
    }

    private void bindListeners(){
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Loads the next page only when the last row is fully shown, no request is in
                // flight and the previous page was full. For example, with an item count of 30 the
                // last fully visible position must be 29. The loading flag keeps a second idle
                // state from repeating the request.
                if (hasMore && !adapter.isLoading() && lastVisiblePosition == adapter.getItemCount() - 1) {
                    searchUsers(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh does not search again here. It only hides the spinner, posted through
        // the handler rather than done inline.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, UserListEntity.Result data) {
        // Taps on the avatar or the row background open that user's profile. The new-task flag
        // lets startActivity work even when mContext is not an Activity. The follow button toggles
        // following for this row.
        switch (view.getId()) {

            case R.id.photoIv:
            case R.id.rl_search_user_bg:
                Intent intent = new Intent(mContext, OtherFriendCircleActivity.class);
                intent.putExtra("userId", data.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;

            case R.id.subscribeBtn:
                //点击关注/取消关注
                updateAttention(data, position);
                break;
        }
    }

    /**
     * 搜索用户
     *
     */
    public void searchUsers(boolean refresh) {

        // With no keyword nothing is fetched. Returning before setLoading(true) keeps the adapter
        // from being left marked as loading.
        if(TextUtils.isEmpty(keyword)){
            refreshLayout.setRefreshing(false);
            return;
        }
        adapter.setLoading(true);

        if(refresh){
            page = 1;
        }
        // Both callbacks end in finishLoading, so the spinner and the loading flag are cleared on
        // success, on server failure and on a thrown error alike.
        LiveSearchService.searchUsers(keyword, page, pageSize).subscribe(new Action1<BaseResult<SearchUserResult>>() {
            @Override
            public void call(BaseResult<SearchUserResult> searchUserResultBaseResult) {
                handleResult(searchUserResultBaseResult);
            }

            public void handleResult(BaseResult<SearchUserResult> searchUserListEntityBaseResult) {
                if (searchUserListEntityBaseResult.isOk()) {
                    SearchUserResult searchUserResult = searchUserListEntityBaseResult.getResult();
                    // An empty or missing list leaves the existing rows, page and hasMore
                    // unchanged and only redraws.
                    if (searchUserResult == null || searchUserResult.getUserList() == null || searchUserResult.getUserList().size() <= 0) {

                        adapter.notifyDataSetChanged();
                    } else {
                        // 第一页时先清空旧数据
                        if(page==1){
                            // Page 1 replaces the list and later pages append. With pageSize 30, a
                            // reply of 30 rows moves page to 2 and keeps hasMore true. A reply of
                            // 12 rows leaves page as it is and stops further loading.
                            adapter.clear();
                        }
                        // 加载更多
                        adapter.addAllLast(searchUserResult.getUserList());
                        if(searchUserResult.getUserList().size() == pageSize){
                            // 下次加载第几页
                            page ++;
                            hasMore = true;
                        }else{
                            hasMore = false;
                        }
                    }
                    finishLoading(true);
                }else{
                    finishLoading(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                finishLoading(false);
            }
        });
    }
    /**
     * Ends a search. It hides the spinner and clears the adapter's loading flag so the scroll
     * listener may fetch again; a failure also redraws the whole list.
     */
    public void finishLoading(boolean success){
        refreshLayout.setRefreshing(false);
        adapter.setLoading(false);
        if(!success){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 关注/取消关注
     */
    private void updateAttention (final UserListEntity.Result result, final int position) {
        // Sends the row's current attention value. The server's reply, not a local toggle, decides
        // the new value.
        Map<String, String> params = new HashMap<>();
        params.put("attentionId", result.getId() + "");//被关注人ID
        params.put("dataFrom", "");//来自
        params.put("isAttention", result.getAttention() + "");
        // The request runs on an IO thread and its result on the main thread. At subscription
        // time, before any reply, two refresh events are posted on the bus whether or not the
        // request later succeeds.
        ApiClient2.payAttention(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventBus.getInstance().post("ref_mine_observable",true);
                        EventBus.getInstance()
                                .post("ref_star_observable", true);
                    }
                })
                .subscribe(new Action1<BaseResult<PayAttentionEntity>>() {
                    @Override
                    public void call(BaseResult<PayAttentionEntity> result1) {
                        handleResult(result1);
                    }

                    public void handleResult(BaseResult<PayAttentionEntity> entity) {
                        if (entity.isOk() && entity.getResult() != null) {
                            // Status 0 means unfollowed, while 1 and 2 both show the follow toast
                            // and are stored as they are. Any other value leaves the attention
                            // field unchanged but still refreshes the row.
                            switch (entity.getResult().getAttentionStatus()) {
                                case 0:
                                    Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                                    result.setAttention(0);
                                    break;
                                case 1:
                                    Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT)
                                            .show();
                                    result.setAttention(1);
                                    break;
                                case 2:
                                    Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT)
                                            .show();
                                    result.setAttention(2);
                                    break;
                            }
                            // The same object is written back at the position captured at click
                            // time, and only that row is redrawn.
                            adapter.getList().set(position, result);
                            adapter.notifyItemChanged(position);
                        } else {
                            // A failed reply or a missing result shows the server's message. A
                            // thrown error shows its localized message instead.
                            Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        Toast.makeText(mContext, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * After release, getParentView returns null and no further keywords are received from the bus.
     */
    public void release(){

        EventBus.getInstance().removeObserver("search_other_get_keyword",keywordObservable);
        mParent = null;
    }

    public View getParentView(){
        return mParent;
    }


    /**
     * 搜索关键字的订阅: each non-empty keyword posts a delayed search.
     */
    final class SearchCallback extends EventSubscriber<String> {

        /**
         * The delayed refresh still waiting on the handler, or null before the first keyword.
         */
        private Runnable pendingRefresh;

        @Override
        protected void onEvent(String o) {
            onKeywordReceived(o);
        }

        protected void onKeywordReceived(String newKeyword){
            if(!TextUtils.isEmpty(newKeyword)){
                keyword = newKeyword;
                // Keyword and page change at once, even though the search itself waits for the
                // delayed runnable. Empty keywords are ignored and keep the previous search.
                page = 1;
                // A refresh still pending is replaced, so keywords close together
                // give one search of the latest keyword.
                if (pendingRefresh != null) {
                    handler.removeCallbacks(pendingRefresh);
                }
                pendingRefresh = SearchUserViewOnlyRefreshRunnable.create(this);
                handler.postDelayed(pendingRefresh, 100);
            }
        };

        /**
         * Shows the spinner and empties the list before a first-page search, so rows of the
         * previous keyword are gone before the new results arrive.
         */
        void refreshSearch(){
            refreshLayout.setRefreshing(true);
            adapter.clear();
            searchUsers(true);
        };

        /**
         * Bus errors are swallowed, leaving the current list as it is.
         */
        @Override
        public void onError(Throwable e) {

        }
    }
}
