/*
 * Shows a paged list of received gifts, 20 per request, in a RefRecyclerNobarView. The toolbar and
 * container fields are filled through xUtils @ViewInject. loadGifts(true) resets to page 1 and
 * empties the adapter before sending the request. loadGifts(false) advances pageIndex first, and
 * handleGiftsError rolls that step back. Each request ends in finishLoading. A success goes to
 * handleGiftsResult, which appends rows and shows the empty message when no rows exist.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.IncomeGiftsDetailEntity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.base.SimpleRecyclerAdapter;
import com.fenmenix.myvideo.widget.base.SparseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GiftDetailActivity extends BaseActivity implements RefRecyclerNobarView.OnLoadMoreListener, RefRecyclerNobarView.OnRefreshListener {


    @ViewInject(R.id.rv_list)
    private RefRecyclerNobarView refRecyclerView;
    private ErrorDataView errorView;
    private SimpleRecyclerAdapter<IncomeGiftsDetailEntity.ResultEntity, SparseViewHolder> adapter;
    /**
     * One-based. Changed only by loadGifts and by the rollback in handleGiftsError.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_giftincome_detail;
    }


    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.toolbar)
    private LiveToolbar toolBar;

    @Override
    public void init() {
        if (isImmersive()) {
            closeFitSystemWindows(coordinatorLayout);
        }
        setSupportActionBar(toolBar);
        toolBar.setTitleTextColor(getResources().getColor(R.color.color_40353d));
        refRecyclerView.noDataImage.setOnClickListener(this);
        toolBar.setNavigationLeftOnClickListener(this::onBackClicked);
        toolBar.setTitle(R.string.gift_detais_page_title);
        refRecyclerView.setVisableNoData(View.GONE);
        errorView = new ErrorDataView(GiftDetailActivity.this, refRecyclerView);
        // The error view's retry callback goes through refreshList, which reloads from page 1 with
        // the refresh indicator.
        errorView.setOnErrorDataListener(this::refreshList);
        refRecyclerView.setOnRefreshListener(this);
        refRecyclerView.setOnLoadMoreLstener(this);

        adapter = new SimpleRecyclerAdapter<IncomeGiftsDetailEntity.ResultEntity, SparseViewHolder>(getContext(), R.layout.income_detail_item) {
            @Override
            protected void bindItem(SparseViewHolder holder, IncomeGiftsDetailEntity.ResultEntity item) {

                holder.findTextView(R.id.income).setText(R.string.gift_detais_earnings);
                // Shows points with a leading "+". For example, points 30 shows as "+30".
                holder.findTextView(R.id.tv_income_num).setText(String.valueOf("+" + item.points));
                // createDate must be a numeric string. Long.parseLong throws NumberFormatException
                // on anything else.
                holder.findTextView(R.id.tv_income_time).setText(CommonUtils.formatDate(Long.parseLong(item.createDate), "yyyy-MM-dd HH:mm"));
                holder.findTextView(R.id.tv_income_title).setText(item.senderName);
                holder.findTextView(R.id.tv_gift_name).setText(String.valueOf(GiftDetailActivity.this.getString(R.string.gift_detais_send) + item.giftName));
                // Shows the gift count with an "X" prefix. For example, number 2 shows as "X2".
                holder.findTextView(R.id.tv_gift_number).setText(String.valueOf("X" + item.number));
            }
        };

        refRecyclerView.startRefreshing(this::reloadList);
        refRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {

    }

    final void onBackClicked(View view) {
        finish();
    }

    final void refreshList() {
        refRecyclerView.startRefreshing(this::reloadFirstPage);
    }

    final void reloadList() {
        loadGifts(true);
    }

    final void reloadFirstPage() {
        loadGifts(true);
    }

    public void loadGifts(boolean refresh) {
        // The adapter is emptied before the request returns, so the list is blank while a refresh
        // is in flight.
        if (refresh) {
            pageIndex = 1;
            adapter.clear();
        } else
            pageIndex++;
        // Both paging values are sent as strings.
        ApiClient.getGiftDetails(String.valueOf(pageIndex), "" + pageSize)
            .compose(bindLifecycle())
            .doOnTerminate(this::finishLoading)
            .subscribe(this::handleGiftsResult, this::handleGiftsError);
    }

    final void finishLoading() {
        refRecyclerView.stopRefreshDelayed();
        refRecyclerView.resetLoadMoreState();
    }

    final void handleGiftsResult(BaseResult<List<IncomeGiftsDetailEntity.ResultEntity>> baseResult) {
        // Only an ok, non-empty reply is appended. Any other reply leaves the list unchanged and
        // falls through to the empty check below.
        if (baseResult.isOk() && baseResult.isOk() && baseResult.result != null && baseResult.result.size() > 0) {
            adapter.appendItems(baseResult.result);
            refRecyclerView.setVisableNoData(View.GONE);
        }

        if (adapter.getList().size() == 0) {
            refRecyclerView.setVisableNoData(View.VISIBLE);
            // The empty message is drawn 250dp tall, and no image is passed.
            errorView.setNoDataInfo(CommonUtils.dp2pxSigned(mContext, 250F), 0, getString(R.string.gift_hadnt_get_gift));

        } else {
            refRecyclerView.setVisableNoData(View.GONE);
        }
    }

    final void handleGiftsError(Throwable throwable) {
        // Undoes the increment from a failed load-more. Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        showToast(throwable.getMessage());
        // The error state is shown only when nothing is listed. A failed load-more keeps the rows
        // already shown and only toasts the message.
        if (adapter.getList().size() == 0) {
            refRecyclerView.setVisableNoData(View.VISIBLE);
            errorView.setErrorType(16);
        }
    }

    @Override


    public void onLoadMore() {
        loadGifts(false);
    }

    @Override
    public void onRefresh() {
        loadGifts(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("礼物明细");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("礼物明细");
    }
}
