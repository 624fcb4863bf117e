/*
 * Shows one rank type for one anchor as a list, with an empty/error layout and a bottom bar for
 * the viewer's own standing. init reads the type, anchor and jump flag from arguments, wires the
 * adapter and asks the presenter for page 1, so setPresenter must run before init. Results come
 * back through showRank and showError. Both drop results for other rank types and results arriving
 * after the views are unbound; otherwise they switch between list and empty layout. Tapping the
 * empty layout retries with a loading dialog, and destroying the view cancels the pending request
 * through the presenter.
 */
package com.fenmenix.myvideo.page.center.guardian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.rank.RankingBottomBar;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseFragment;

public class GuardianRankFragment extends BaseFragment implements ItemClickListener<GuardianRankData.RankListBean>, GuardianRankContract.View2 {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.nsv_empty_layout)
    NestedScrollView mNsvEmptyLayout;
    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ranking_bar)
    RankingBottomBar mRankingBar;
    @BindView(R.id.iv_touying)
    ImageView mIvLine;

    private String anchorId;
    private UserInfoData userInfo;
    private int rankType;
    private GuardianRankAdapter adapter;
    private GuardianRankContract.Presenter presenter;
    private LoadingDialog loadingDialog;
    private Unbinder unbinder;
    private boolean firstLoad = true;
    private boolean jumpToHomePage;

    @Override
    public void setPresenter(GuardianRankContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_ranklist;
    }

    @Override
    public void init(View rootView) {
        Bundle arg = getArguments();
        // Missing arguments fall back to rank type 0, an empty anchor id and no navigation on item
        // taps.
        rankType = arg.getInt("Rank_Type", 0);
        anchorId = arg.getString("Rank_Anchor_Id", "");
        jumpToHomePage = arg.getBoolean("Is_Jump_Home_Page", false);
        adapter = new GuardianRankAdapter(getActivity(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Without a presenter, nothing is requested and the screen stays blank apart from a debug
        // log entry.
        if (presenter != null) {
            presenter.loadFirstPage(anchorId, rankType);
        } else {
            CommonUtils.logDebug(getClass().getName(), "mPresenter: null");
        }
        // userInfo must be non-null. showRank and showError compare its id with anchorId to pick
        // texts and decide whether to fill the bottom bar.
        userInfo = SettingPreference.getUserInfo(mActivity);
        mRankingBar.setPointName("金币");
        // When the viewer is the anchor, the personal ranking bar and its shadow line are hidden.
        if (TextUtils.equals(userInfo.id, anchorId)) {
            mRankingBar.setVisibility(View.GONE);
            mIvLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_empty:
                // A retry always restarts at page 1. The dialog shown here is dismissed by the
                // next showRank or showError call.
                presenter.loadFirstPage(anchorId, rankType);
                showLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, GuardianRankData.RankListBean item) {
        // Navigation happens only when the Is_Jump_Home_Page argument was true. The tapped entry's
        // id is passed as the "userId" extra.
        if (jumpToHomePage) {
            Intent intent = new Intent(mActivity, OtherFriendCircleActivity.class);
            intent.putExtra("userId", item.getId());
            startActivity(intent);
        }

    }


    /**
     * Replays the presenter's cached data for this fragment's rank type without a network call.
     * The answer arrives through showRank, or through showError when nothing is cached yet.
     */
    public void showCachedRank() {
        presenter.deliverCachedRank(rankType);
    }

    private void showLoading() {
        if (loadingDialog == null) {
            // The dialog is created once on first use and reused for later retries. setCancelable
            // lets the user dismiss it.
            loadingDialog = LoadingDialog.create(getContext(), "数据加载中", false, false);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRank(int rankType, GuardianRankData rankData) {
        // The dialog is dismissed before the rank type check, so it closes even when the result
        // belongs to a different rank type.
        hideLoading();
        if (rankType != this.rankType) {
            return;
        }
        // After onDestroyView, ButterKnife's unbind clears the bound fields, so late results stop
        // here instead of touching views.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        if (mNsvEmptyLayout != null) {
            mNsvEmptyLayout.setVisibility(View.GONE);
        } else {
            return;
        }

        if (rankData.getRankList() != null && rankData.getRankList().size() > 0) {
            // The bottom bar is filled only on the first non-empty delivery, and only when the
            // viewer is not the anchor. Later pages and cache replays leave it unchanged.
            if (!anchorId.equals(userInfo.getId()) && firstLoad) {
                firstLoad = false;
                //当前用户排行信息
                updateRankingBar(rankData);
            }
            adapter.setList(rankData.getRankList());
        } else {
            // An empty or missing list resets the bar with rank -1, points 0 and needed points -1,
            // then shows the empty layout in place of the list.
            mRankingBar.setRankData(-1, 0, -1);
            mRecyclerView.setVisibility(View.GONE);
            mNsvEmptyLayout.setVisibility(View.VISIBLE);
            // The empty text differs for the anchor viewing their own ranking and for everyone
            // else.
            if (anchorId.equals(userInfo.getId())) {
                mTvEmptyText.setText(getString(R.string.gift_ranklist_empty_anchor_title));
            } else {
                mTvEmptyText.setText(getString(R.string.gift_ranklist_empty_title));
            }
        }
        // The total guardian points are pushed to the host only when it is a GuardianRankActivity.
        // This happens for both empty and non-empty results.
        if ( getActivity() !=null &&getActivity() instanceof GuardianRankActivity){
            ((GuardianRankActivity)getActivity()).setTotalBeans(rankData.getGuardianPoints());
        }
    }


    /**
     * Rank, points and needed points come from the response's top-level fields, not from any list
     * entry.
     */
    private void updateRankingBar(GuardianRankData userRank) {
        mRankingBar.setRankData(userRank.getRank(), userRank.getPoints(), userRank.getNeedPoints());
    }


    /**
     * Shows the same empty layout and texts as an empty result, but leaves the bottom bar
     * untouched.
     */
    @Override
    public void showError(int rankType) {
        hideLoading();
        if (rankType != this.rankType) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setVisibility(View.GONE);

        if (mNsvEmptyLayout != null) {
            mNsvEmptyLayout.setVisibility(View.VISIBLE);
            if (anchorId.equals(userInfo.getId())) {
                mTvEmptyText.setText(getString(R.string.gift_ranklist_empty_anchor_title));
            } else {
                mTvEmptyText.setText(getString(R.string.gift_ranklist_empty_title));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here and released in onDestroyView through the stored Unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The presenter's hideLoading unsubscribes the in-flight request, so no new result is
        // delivered for this view afterwards.
        if (presenter != null) {
            presenter.hideLoading();
        }
    }
}
