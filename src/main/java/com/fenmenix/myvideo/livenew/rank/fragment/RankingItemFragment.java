/*
 * Shows one paged leaderboard, chosen by an integer rank type, with a bottom bar that shows the
 * viewer's own standing. The type passed to newInstance is read in onCreate and turned into an
 * endpoint name, a type string and a points label. onCreateView then builds the list and its
 * adapter, and the adapter calls back here for load-more, row taps and follow toggles. Every list
 * load goes through loadData, which keeps at most one rank request alive and tracks the page
 * number. Results arrive on the main thread in bindRankResult or onLoadError, and showEmptyState
 * runs after either one.
 */
package com.fenmenix.myvideo.livenew.rank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewRankingEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseLazyFragment;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.rank.RankingBottomBar;
import com.fenmenix.myvideo.livenew.rank.adapter.RankingAdapter;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.widget.base.AutoRefreshRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The adapter gets this fragment twice: once as the load-more listener and once as the row
 * listener, so onLoadMore, onItemClick and onAttentionChanged are all driven by list events.
 */
public class RankingItemFragment extends BaseLazyFragment implements View.OnClickListener, RankingAdapter.OnRankItemListener , BaseLoadMoreAdapter.LoadMoreListener {
    /**
     * The rich and anchor codes end in the type they send, 11 to 15 and 21 to 25 giving "1" to
     * "5". The berry codes 26 to 30 also map to "1" to "5" in configureRankType.
     */
    public static final int RICH_RANK_1 = 11;
    public static final int RICH_RANK_2 = 12;
    public static final int RICH_RANK_3 = 13;
    public static final int RICH_RANK_4 = 14;
    public static final int RICH_RANK_5 = 15;
    public static final int ANCHOR_RANK_1 = 21;
    public static final int ANCHOR_RANK_2 = 22;
    public static final int ANCHOR_RANK_3 = 23;
    public static final int ANCHOR_RANK_4 = 24;
    public static final int ANCHOR_RANK_5 = 25;
    public static final int BERRY_RANK_1 = 26;
    public static final int BERRY_RANK_2 = 27;
    public static final int BERRY_RANK_3 = 28;
    public static final int BERRY_RANK_4 = 29;
    public static final int BERRY_RANK_5 = 30;
    private static final String RANKING_TYPE_KEY = "RANKING_TYPE";
    /**
     * Sent as the request's size parameter and also handed to the adapter, so both sides agree on
     * how many rows make a page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Code read from the fragment arguments. Any value outside the fifteen constants leaves mUrl,
     * type and pointName null.
     */
    private int rankType ;
    @BindView(R.id.recycler_view)
    AutoRefreshRecyclerView mRecyclerView;
    @BindView(R.id.nsv_empty_layout)
    NestedScrollView mNsvEmptyLayout;
    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ranking_bar)
    RankingBottomBar mRankingBar;
    /**
     * Endpoint name passed to ApiClient2.getRank, not a full address. loadData sends nothing while
     * it is null or empty.
     */
    private String mUrl;
    private String type;
    private String pointName;
    private RankingAdapter adapter;
    /**
     * One-based number of the page most recently requested. loadData moves it, and onLoadError
     * moves it back when a load-more fails.
     */
    private int page = 1;
    Unbinder unbinder;
    /**
     * The rank request in flight, if any. loadData cancels it before starting another, and
     * onDestroyView cancels it for good.
     */
    private Subscription subscription;
    /**
     * Set once onCreateView has bound the views, so loadData only turns on the list spinner when
     * the list exists.
     */
    private boolean isInitFinished = false;
    /**
     * Arguments are used, not constructor fields, so the rank type survives the fragment being
     * recreated by the system.
     */
    public static RankingItemFragment newInstance(int rankType) {
        Bundle arg = new Bundle();
        RankingItemFragment f = new RankingItemFragment();
        arg.putInt(RANKING_TYPE_KEY, rankType);
        f.setArguments(arg);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getInt(RANKING_TYPE_KEY);
            // Runs only when arguments exist. A fragment built without newInstance keeps rankType
            // at 0 and null settings.
            configureRankType();
        }
    }

    /**
     * Fills the three request settings from rankType. For example, ANCHOR_RANK_3 (23) gives
     * endpoint "anchorRank", type "3" and the anchor points label. A code with no case falls
     * through and leaves all three untouched.
     */
    private void configureRankType(){
        switch (rankType) {
            case RICH_RANK_1:
                mUrl = "richRank";
                type = "1";
                pointName = "金豆";
                break;
            case RICH_RANK_2:
                mUrl = "richRank";
                type = "2";
                pointName = "金豆";
                break;
            case RICH_RANK_3:
                mUrl = "richRank";
                type = "3";
                pointName = "金豆";
                break;
            case RICH_RANK_4:
                mUrl = "richRank";
                type = "4";
                pointName = "金豆";
                break;
            case RICH_RANK_5:
                mUrl = "richRank";
                type = "5";
                pointName = "金豆";
                break;
            case ANCHOR_RANK_1:
                mUrl = "anchorRank";
                type = "1";
                pointName = "金币";
                break;
            case ANCHOR_RANK_2:
                mUrl = "anchorRank";
                type = "2";
                pointName = "金币";
                break;
            case ANCHOR_RANK_3:
                mUrl = "anchorRank";
                type = "3";
                pointName = "金币";
                break;
            case ANCHOR_RANK_4:
                mUrl = "anchorRank";
                type = "4";
                pointName = "金币";
                break;
            case ANCHOR_RANK_5:
                mUrl = "anchorRank";
                type = "5";
                pointName = "金币";
                break;
            case BERRY_RANK_1:
                mUrl = "berryRank";
                type = "1";
                pointName = "魅力值";
                break;
            case BERRY_RANK_2:
                mUrl = "berryRank";
                type = "2";
                pointName = "魅力值";
                break;
            case BERRY_RANK_3:
                mUrl = "berryRank";
                type = "3";
                pointName = "魅力值";
                break;
            case BERRY_RANK_4:
                mUrl = "berryRank";
                type = "4";
                pointName = "魅力值";
                break;
            case BERRY_RANK_5:
                mUrl = "berryRank";
                type = "5";
                pointName = "魅力值";
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ranking_item, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        // pointName was set in onCreate, which runs before this method, so the bar and adapter get
        // the label for this rank type.
        mRankingBar.setPointName(pointName);
        mRecyclerView.setColorSchemeColors(colors);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts from the current page and PAGE_SIZE. This fragment is passed for both
        // its load-more and row-listener roles.
        adapter = new RankingAdapter(page, PAGE_SIZE, this, getContext(), this, pointName);
        mRecyclerView.setAdapter(adapter);
        mLlEmpty.setOnClickListener(this);
        isInitFinished = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1. If lazyLoad fires close by, the later
        // call cancels the earlier request and restarts page 1.
        loadData(true);
    }

    @Override
    protected void lazyLoad() {
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_empty:
                // The reload is started before the panel is hidden. If the result is still empty,
                // showEmptyState shows the panel again once the request ends.
                loadData(true);
                mNsvEmptyLayout.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before unbinding, so its callbacks cannot reach views that are
        // being released.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        unbinder.unbind();
    }

    /**
     * isFirst true reloads page 1 and false asks for the next page. A request already running is
     * cancelled first, and page is set back so the new request does not skip a page.
     */
    private void loadData(boolean isFirst) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Only the latest rank request is kept. A pending page-1 reload is carried on; a
            // pending load-more gives its page back.
            subscription.unsubscribe();
            // Example: a load-more from page 2 to page 3 is pending and another load-more arrives.
            // page drops to 2 and then goes back up to 3, so page 3 is requested once. If the
            // pending request was page 1, any new call becomes a page-1 reload.
            if (page == 1) {
                isFirst = true;
            } else if (!isFirst) {
                page--;
            }
        }
        if(isFirst) {
            page = 1;
        } else {
            page++;
        }
        if ( null == mUrl ) {
        }
        if ( isInitFinished ) {
            mRecyclerView.setRefreshing(true);
        }
        // type is formatted with String.valueOf, so a null type would be sent as the text "null".
        // This cannot happen here, because a null type always goes with a null mUrl and no request
        // is made.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page",String.valueOf(page));
        paramsMap.put("size",String.valueOf(PAGE_SIZE));
        paramsMap.put("type",String.valueOf(type));
        if (!TextUtils.isEmpty(mUrl)) {
            // doAfterTerminate runs showEmptyState after success or error. map passes only the
            // result body on to bindRankResult.
            subscription = ApiClient2.getRank(paramsMap, mUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(this::showEmptyState)
                    .map(BaseResult::getResult)
                    .subscribe(this::bindRankResult,this::onLoadError);
        }

    }

    /**
     * Only acts when the adapter holds no rows. A failed load-more over a filled list leaves the
     * list as it is.
     */
    final void showEmptyState() {
        if (adapter.getItemCount() == 0) {
            mNsvEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setRefreshing(false);
            mTvEmptyText.setText(getString(R.string.ranking_empty_title));
        }
    }

    /**
     * page still holds the number this response was requested for, because loadData set it before
     * subscribing. Page 1 replaces the rows and any later page is appended.
     */
    private void bindRankResult(NewRankingEntity rankData) {
        if (rankData != null && rankData.getRankList() != null) {
            mNsvEmptyLayout.setVisibility(View.GONE);
            if (page == 1) {
                adapter.setItems(rankData.getRankList());
            } else {
                adapter.appendPage(rankData.getRankList());
            }
        } else {
            mNsvEmptyLayout.setVisibility(View.VISIBLE);
            mTvEmptyText.setText(getString(R.string.ranking_empty_title));
        }
        // The viewer's rank, points and points needed are shown whenever a body came back, even if
        // its list was null.
        if ( null != rankData ) {
            mRankingBar.setRankInfo(rankData.getRank(), rankData.getPoints(), rankData.getNeedPoints());
        }
        if ( null != mRecyclerView ) {
            mRecyclerView.setRefreshing(false);
        }
    }

    /**
     * Errors give a load-more's page back and stop the spinner. No message is shown.
     */
    final void onLoadError(Throwable e) {
        // Page 1 is never lowered. A failed load-more from 2 to 3 sets page back to 2, so the next
        // load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        if (null != mRecyclerView) {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(NewRankingEntity.RankListBean rankInfo, int position) {
        // Live users are opened through an intent posted on the app event bus under a fixed key.
        // Everyone else opens the profile screen with only the user id.
        if (rankInfo.getIsLive().equals("1")) {//在直播就直接进入房间
            Intent intent = new Intent();
            intent.putExtra("userId", rankInfo.getId());
            intent.putExtra("isBackHome", true);
            intent.putExtra("type", "live");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EventBus.getInstance().post("getinfo_fromnet_observable", intent);
        } else {//不在直播就进入个人界面
            Bundle bundle = new Bundle();
            bundle.putString("userId", rankInfo.getId());
            openActivityWithBundle(OtherFriendCircleActivity.class, bundle);
        }
    }

    /**
     * Sends the row's current follow status, and the reply gives the new status that is written
     * back into the row. The call is tied to the base fragment's lifecycle binding.
     */
    @Override
    public void onAttentionChanged(final NewRankingEntity.RankListBean rankInfo, final int position) {
        if (rankInfo != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("attentionId", rankInfo.getId());
            params.put("dataFrom", "");
            params.put("isAttention", String.valueOf(rankInfo.getIsAttention()));
            ApiClient2.payAttention(params)
                    .compose(this.<BaseResult<PayAttentionEntity>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            EventBus.getInstance().post("ref_mine_observable", true);
                            EventBus.getInstance().post("ref_star_observable", true);
                        }
                    })
                    .subscribe(new Action1<BaseResult<PayAttentionEntity>>() {
                                   @Override
                                   public void call(
                                           BaseResult<PayAttentionEntity> result) {
                                       if (result.isOk() && result.getResult() != null) {
                                           rankInfo.setIsAttention(result.getResult().getAttentionStatus());
                                           RankingItemFragment.this.adapter.updateRankItem(rankInfo, position);
                                           // Status 0 shows the unfollow message, while 1 and 2
                                           // share the follow message. Any other status updates
                                           // the row without a toast.
                                           switch (result.getResult().getAttentionStatus()) {
                                               case 0:
                                                   RankingItemFragment.this.showToast(getString(R.string.delete_attention_success));
                                                   break;
                                               case 1:
                                                   RankingItemFragment.this.showToast(getString(R.string.attention_success2));
                                                   break;
                                               case 2:
                                                   RankingItemFragment.this.showToast(getString(R.string.attention_success2));
                                                   break;
                                           }
                                       } else {
                                           RankingItemFragment.this.showToast(result.getMsg());
                                       }
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       RankingItemFragment.this.showToast(throwable.getMessage());
                                   }
                               }
                    );

        }
    }

    //分页加载
    @Override
    public void onLoadMore(long mid, int itemCount, int fromIndex) {
        // The adapter's position arguments are ignored. The page comes from this fragment's own
        // page counter.
        loadData(false);
    }

    //刷新加载
    @Override
    public void requestPage(int pageNum, int pageSize) {
        // pageNum and pageSize are ignored. Any refresh from the list reloads page 1 with
        // PAGE_SIZE.
        loadData(true);
    }
}
