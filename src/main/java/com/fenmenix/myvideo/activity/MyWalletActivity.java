/*
 * Shows a wallet screen whose whole content is a refreshable list built in code, filled from the
 * account-info request and reloaded on demand. before() creates the list widget that init() then
 * configures with the title, back navigation, the adapter, refresh and error-retry handlers, and a
 * subscription to the "payment_over" bus topic. Every reload path goes through getDataList(true),
 * which clears the adapter and appends the response. Buttons inside a row report to onItemClick,
 * which picks a screen by view id and starts it. onDestroy unregisters the bus subscription made
 * in init.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MyWalletAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.MyWalletAccountInfoEntity;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MyWalletActivity extends BaseActivity implements RefRecyclerView.OnLoadMoreListener,
        RefRecyclerView.OnRefreshListener, OnRecycleItemClickListener<MyWalletAccountInfoEntity.ResultEntity> {
    private ErrorDataView mErrorDataView;
    private RefRecyclerView mRefRecyclerView;
    private MyWalletAdapter myWalletAdapter;

    /**
     * A single Intent is reused for every launch; only its target class is changed with setClass,
     * so any extra put on it would carry over to later launches.
     */
    Intent intent = new Intent();

    /**
     * Kept between clicks and never reset, so a view id outside the four cases in onItemClick
     * relaunches whichever screen was chosen last.
     */
    Class clazz = null;

    @Override
    public void before() {
        super.before();
        // The list widget is the entire content view, and init() dereferences mRefRecyclerView, so
        // this has to run first.
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
    }

    @Override
    public int layoutID() {
        // No layout resource id is supplied; the content view comes from before() instead.
        return 0;
    }

    @Override
    public void init() {
        mRefRecyclerView.setTitle("我的钱包");
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setVisableNoData(View.GONE);
        mRefRecyclerView.setOnNavigationClickListener(() -> {
            finish();
        });

        // Shows the refresh indicator and runs the first load as a full refresh.
        mRefRecyclerView.startRefreshing(() -> {
            getDataList(true);
        });
        mErrorDataView = new ErrorDataView(this, mRefRecyclerView);
        // Retry from the error view repeats the same refresh-and-reload path as the first load.
        mErrorDataView.setOnErrorDataListener(() -> {
            mRefRecyclerView.startRefreshing(() -> {
                getDataList(true);
            });
        });
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setOnLoadMoreLstener(this);
        myWalletAdapter = new MyWalletAdapter(this, this);
        mRefRecyclerView.setAdapter(myWalletAdapter);
        paymentSuccessObservable = RxBus.get().register("payment_over", Boolean.class);
        // A post of true reloads the wallet, and false is ignored; delivery is moved to the main
        // thread because the reload touches views.
        paymentSuccessObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRefresh -> {
                    if (isRefresh) {
                        onRefresh();
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        getDataList(true);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Held so onDestroy can unregister the same observable that init registered.
     */
    private Observable<Boolean> paymentSuccessObservable;

    public void getDataList(final boolean isRefresh) {
        if (isRefresh) {
            // With true the adapter is emptied so the response replaces the old rows; with false
            // it is appended after them.
            myWalletAdapter.clear();
        }
        ApiClient.getAccountInfo(this)
                .subscribe(myWalletAccountInfoEntity -> {
                    if (myWalletAccountInfoEntity.isOk()) {
                        ArrayList<MyWalletAccountInfoEntity.ResultEntity> myWalletAccountInfoEntities
                                = new ArrayList<MyWalletAccountInfoEntity.ResultEntity>();
                        myWalletAccountInfoEntities.add(myWalletAccountInfoEntity.result);
                        myWalletAccountInfoEntities.add(myWalletAccountInfoEntity.result);
                        myWalletAdapter.appendToList(myWalletAccountInfoEntities);
                        mRefRecyclerView.stopRefreshDelayed();
                        mRefRecyclerView.resetLoadMoreState();
                        // Pull-to-refresh is re-enabled only after a successful response.
                        mRefRecyclerView.setRefLayoutEnable(true);
                    } else {
                        // The empty state and error view are shown only when nothing is listed
                        // yet, so a failed reload keeps rows already on screen.
                        if (myWalletAdapter.getList().size() == 0) {
                            mRefRecyclerView.setVisableNoData(View.VISIBLE);
                            mErrorDataView.setData(16);
                        }
                        mRefRecyclerView.stopRefreshDelayed();
                        mRefRecyclerView.resetLoadMoreState();
                    }
                }, throwable -> {
                    // With an empty list only the error view is shown and the indicator is left
                    // running; with rows present the indicator is stopped and the rows stay.
                    if (myWalletAdapter.getList().size() == 0) {
                        mRefRecyclerView.setVisableNoData(View.VISIBLE);
                        mErrorDataView.setData(16);
                    } else {
                        mRefRecyclerView.stopRefreshDelayed();
                        mRefRecyclerView.resetLoadMoreState();
                    }
                });
    }

    @Override
    public void onItemClick(View view, int Position, MyWalletAccountInfoEntity.ResultEntity resultEntity) {
        switch (view.getId()) {
            case R.id.wallet_detail_btn://充值明细
                clazz = RechargeDetailsActivity.class;
                break;
            case R.id.recharge_btn://充值
                clazz = DiamondPaymentActivity.class;
                break;
            case R.id.wallet_detail_profit://查看收益明细
                clazz = IncomeDetailActivity2.class;
                break;
            case R.id.income_note://查看我的收益
                clazz = IncomeExchangeNoteWebActivity.class;
                break;
        }
        // Null only until the first click that matches one of the cases.
        if (clazz != null) {
            intent.setClass(this, clazz);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription registered in init, so later "payment_over" posts no longer
        // reach this activity.
        RxBus.get().unregister("payment_over", paymentSuccessObservable);
    }
}
