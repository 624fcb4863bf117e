/*
 * Shows the user's recharge records in a paged pull-to-refresh list, with a button that opens the
 * diamond payment screen. init wires the list widget, the error view and the adapter, then starts
 * a refresh. Pull-to-refresh, load-more and the error view's retry all go through getDataList,
 * which keeps the page counter and the adapter contents in step. Its success and error handlers
 * choose between the empty placeholder and the list, then reset the widget's loading state.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.RechargeDetailAdapter;
import com.fenmenix.myvideo.entity.RechargeDetailEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RechargeDetailsActivity extends BaseActivity implements RefRecyclerView.OnLoadMoreListener, RefRecyclerView.OnRefreshListener {

    /**
     * One-based page counter: a refresh resets it to 1, a load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 10;
    private RechargeDetailAdapter rechargeDetailAdapter;
    private RechargeDetailEntity.ResultEntity rechargeDetailEntity;
    @ViewInject(R.id.rf_recharge_detail)
    private RefRecyclerView mRefRecyclerView;
    private ErrorDataView mErrorDataView;
    @ViewInject(R.id.tv_recharge_btn)
    private TextView tv_recharge_btn;


    @Override
    public void before() {
        super.before();
    }

    @Override
    public int layoutID() {
        return R.layout.activity_recharge_detail;
    }

    @Override
    public void init() {
        mRefRecyclerView.setTitle("充值明细");
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setVisableNoData(View.GONE);
        mRefRecyclerView.setOnNavigationClickListener(() -> finish());
        // The first load is a refresh, so it starts at page 1 with an emptied adapter.
        mRefRecyclerView.startRefreshing(() -> getDataList(true));

        mErrorDataView = new ErrorDataView(this, mRefRecyclerView);

        // Retrying from the error view repeats a full refresh rather than a load-more.
        mErrorDataView.setOnErrorDataListener(() -> mRefRecyclerView.startRefreshing(() -> getDataList(true)));

        tv_recharge_btn.setOnClickListener(this);

        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setOnLoadMoreLstener(this);

        rechargeDetailAdapter = new RechargeDetailAdapter(this);
        mRefRecyclerView.setAdapter(rechargeDetailAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_btn:
                Intent intent = new Intent(this, DiamondPaymentActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        getDataList(false);
    }

    @Override
    public void onRefresh() {
        getDataList(true);
    }

    /**
     * Example: after two successful load-mores page is 3. The next load-more asks for page 4, and
     * if it fails the error handler sets page back to 3, so the following load-more asks for page
     * 4 again.
     */
    public void getDataList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            rechargeDetailAdapter.clear();
        } else {
            page++;
        }
        ApiClient.findOrderPayByUserId(this,  "" + page, "" + rows).subscribe(entity -> {
                    // A response that is not ok, or that has no rows, appends nothing but still
                    // falls through to the empty check below.
                    if (entity.isOk() && entity.result.size() > 0) {
                        rechargeDetailAdapter.appendToList(entity.result);
                    }
                    // The check counts everything loaded so far, not just this response, so an
                    // empty later page keeps the existing rows visible.
                    if (rechargeDetailAdapter.getList().size() == 0) {
                        mRefRecyclerView.setVisableNoData(View.VISIBLE);

                        mErrorDataView.setData(Utils.convertDipOrPx(mActivity, 250.0F), 0, "还没有数据哦~");
                    } else {
                        mRefRecyclerView.setVisableNoData(View.GONE);
                    }
                    // These widget resets run after every successful response, whether or not rows
                    // were added.
                    mRefRecyclerView.resetLoadMoreState();
                    mRefRecyclerView.stopRefreshDelayed();
                    mRefRecyclerView.setRefLayoutEnable(true);

                },
                error -> {
                    // When nothing is loaded, the error view replaces the list. Otherwise the
                    // loaded rows stay and the message appears only as a toast.
                    if (rechargeDetailAdapter.getList().size() == 0) {
                        mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        mErrorDataView.setData(16);
                    } else {
                        mRefRecyclerView.setVisableNoData(View.GONE);
                        showToast(error.getMessage());
                    }
                    if (!isRefresh) {
                        page--;
                    }
                    mRefRecyclerView.stopRefreshDelayed();
                    mRefRecyclerView.resetLoadMoreState();
                }
        );
    }
}
