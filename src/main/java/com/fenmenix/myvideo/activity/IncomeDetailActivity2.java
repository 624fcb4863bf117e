/*
 * Shows a user's income as a paged list in two modes, gifts received and withdrawal records,
 * switched by two radio buttons that share one adapter. The adapter's isGift flag records the
 * current mode, and onRefresh, onLoadMore and the error-view retry all use it to pick a loader. A
 * refresh sets page to 1 and clears that mode's rows. A load-more increments page and steps it
 * back if the request fails. Both loaders end the same way: they show the empty or error view when
 * the mode has no rows, then stop the refresh and load-more indicators. init must run before any
 * click, because it creates the adapter and the error view.
 */
package com.fenmenix.myvideo.activity;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.IncomeDetailAdapter2;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class IncomeDetailActivity2 extends BaseActivity implements RefRecyclerNobarView.OnLoadMoreListener,
        RefRecyclerNobarView.OnRefreshListener, OnRecycleItemClickListener {

    @ViewInject(R.id.toolBar)
    private Toolbar toolBar;

    private IncomeDetailAdapter2 incomeDetailAdapter2;

    @ViewInject(R.id.received_gift_btn)
    private RadioButton received_gift_btn;//收到的礼物按钮

    @ViewInject(R.id.present_record_btn)
    private RadioButton present_record_btn;// 提现记录按钮

    @ViewInject(R.id.rv_list)
    private RefRecyclerNobarView mRefRecyclerNobarView;

    /**
     * Current page, shared by both modes. Example: on page 3, a load-more requests page 4; if that
     * request fails, page goes back to 3, so the next load-more asks for page 4 again.
     */
    private int page = 1;

    /**
     * Page size, sent to the server as a string together with page.
     */
    private int rows = 10;

    /**
     * Built in init around the list view, where it shows the empty-state or error content.
     */
    private ErrorDataView mErrorDataView;

    @Override
    public void before() {
        super.before();
    }

    @Override
    public int layoutID() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void init() {
        toolBar.setTitle("收益明细");
        setSupportActionBar(toolBar);
        mRefRecyclerNobarView.mNoDataIv.setOnClickListener(this);
        toolBar.setNavigationIcon(R.mipmap.back_btn);
        toolBar.setNavigationOnClickListener(v -> {
            finish();
        });

        mRefRecyclerNobarView.setVisableNoData(View.GONE);

        // Created before the first refresh starts, because getGiftDataList clears this adapter
        // straight away.
        incomeDetailAdapter2 = new IncomeDetailAdapter2(this, this);
        mRefRecyclerNobarView.startRefreshing(() -> {
            getGiftDataList(true);
        });
        mErrorDataView = new ErrorDataView(this, mRefRecyclerNobarView);
        received_gift_btn.setOnClickListener(this);
        present_record_btn.setOnClickListener(this);
        mErrorDataView.setOnErrorDataListener(() -> {
            mRefRecyclerNobarView.startRefreshing(() -> {
                getGiftDataList(true);
            });
        });
        // Retry from the error view goes through onRefresh, which reloads whichever mode isGift
        // currently selects.
        mErrorDataView.setOnErrorDataListener(() -> {
            mRefRecyclerNobarView.startRefreshing(() -> {
                onRefresh();
            });
        });
        mRefRecyclerNobarView.setOnRefreshListener(this);
        mRefRecyclerNobarView.setOnLoadMoreLstener(this);
        mRefRecyclerNobarView.setAdapter(incomeDetailAdapter2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.received_gift_btn:
                // Set before loading so that later refresh and load-more calls go to the gift
                // loader.
                incomeDetailAdapter2.isGift = true;
                getGiftDataList(true);

                break;
            case R.id.present_record_btn:
                incomeDetailAdapter2.isGift = false;
                mRefRecyclerNobarView.startRefreshing(() -> {
                    getSettlementDataList(true);
                });
                break;
        }
    }

    @Override
    public void onItemClick(View view, int Position, Object object) {

    }


    @Override
    public void onLoadMore() {
        if (incomeDetailAdapter2.isGift) {
            getGiftDataList(false);

        } else {
            getSettlementDataList(false);
        }
    }

    @Override
    public void onRefresh() {
        if (incomeDetailAdapter2.isGift) {
            getGiftDataList(true);

        } else {
            getSettlementDataList(true);
        }

    }


    // 礼物数据
    public void getGiftDataList(final boolean isRefresh) {
        // A refresh clears the old rows first, so the empty check after the response only counts
        // newly loaded data.
        if (isRefresh) {
            page = 1;
            incomeDetailAdapter2.clear();
            incomeDetailAdapter2.notifyDataSetChanged();
        } else {
            page++;
        }
        Log.d(getClass().getName(), "page=" + page);
        ApiClient.findConsumeRecordByUser(this, page + "", rows + "").subscribe(incomeGiftsDetailEntity -> {
            Log.d(getClass().getName(), "incomeGiftsDetailEntity=" + incomeGiftsDetailEntity);
            if (incomeGiftsDetailEntity.isOk()) {
                // A null or empty result adds nothing, and the size check below then decides
                // whether the empty state shows.
                if (incomeGiftsDetailEntity.result != null && incomeGiftsDetailEntity.result.size() > 0) {
                    incomeDetailAdapter2.appendToList(incomeGiftsDetailEntity.result);
                }
            }
            // Checks the whole gift list, not just this page, so a load-more that returns nothing
            // keeps the rows already shown.
            if (incomeDetailAdapter2.getList().size() == 0) {
                mRefRecyclerNobarView.setVisableNoData(View.VISIBLE);
                mErrorDataView.setData(Utils.convertDipOrPx(mActivity, 250.0F), 0, "还没收到礼物哦~");
            } else {
                mRefRecyclerNobarView.setVisableNoData(View.GONE);
            }
            // Runs on success and on failure alike, so the refresh and load-more indicators never
            // stay active.
            mRefRecyclerNobarView.stopRefreshDelayed();
            mRefRecyclerNobarView.resetLoadMoreState();
        }, error -> {
            // Undoes the increment from a failed load-more; a refresh keeps page at 1.
            if (!isRefresh) {
                page--;
            }
            // With no rows, the error view replaces the list; if rows exist they stay visible and
            // only a toast reports the error.
            if (incomeDetailAdapter2.getList().size() == 0) {
                mRefRecyclerNobarView.setVisableNoData(View.VISIBLE);
                mErrorDataView.setData(16);
            } else {
                mRefRecyclerNobarView.setVisableNoData(View.GONE);
                showToast(error.getMessage());
            }
            mRefRecyclerNobarView.stopRefreshDelayed();
            mRefRecyclerNobarView.resetLoadMoreState();
        });

    }

    // 提现数据
    public void getSettlementDataList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            // Withdrawal rows live in the adapter's lements list, separate from the gift list
            // behind getList, so this list is cleared and the adapter notified here directly.
            incomeDetailAdapter2.lements.clear();
            incomeDetailAdapter2.notifyDataSetChanged();
        } else {
            page++;
        }
        ApiClient.getSettlement(this, page + "", rows + "").subscribe(incomeSettlementDetailEntity -> {
            Log.d(getClass().getName(), "incomeSettlementDetailEntity=" + incomeSettlementDetailEntity);
            if (incomeSettlementDetailEntity.isOk()) {
                if (incomeSettlementDetailEntity.result != null) {
                    // Appended straight to lements, so the adapter must be notified by hand.
                    incomeDetailAdapter2.lements.addAll(incomeSettlementDetailEntity.result);
                    incomeDetailAdapter2.notifyDataSetChanged();
                }
            }
            if (incomeDetailAdapter2.lements.size() == 0) {
                mRefRecyclerNobarView.setVisableNoData(View.VISIBLE);
                mErrorDataView.setData(Utils.convertDipOrPx(mActivity, 250.0F), 0, "没有提现记录~");
            } else {
                mRefRecyclerNobarView.setVisableNoData(View.GONE);
            }
            mRefRecyclerNobarView.stopRefreshDelayed();
            mRefRecyclerNobarView.resetLoadMoreState();
        }, error -> {
            if (!isRefresh) {
                page--;
            }
            if (incomeDetailAdapter2.lements.size() == 0) {
                mRefRecyclerNobarView.setVisableNoData(View.VISIBLE);
                mErrorDataView.setData(16);
            } else {
                mRefRecyclerNobarView.setVisableNoData(View.GONE);
                showToast(error.getMessage());
            }
            mRefRecyclerNobarView.stopRefreshDelayed();
            mRefRecyclerNobarView.resetLoadMoreState();
        });
    }
}
