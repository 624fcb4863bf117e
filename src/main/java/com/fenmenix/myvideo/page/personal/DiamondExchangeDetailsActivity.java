/*
 * Shows a paged list of the logged-in user's diamond expense records, fetched through
 * GameApiClient.getExpendList. The view fields are injected from the layout returned by
 * getLayoutId, and init sets up the refresh view, error view and adapter. The initial refresh,
 * pull-to-refresh and error retry all call loadData(true), which restarts at page 1 with an empty
 * adapter. Load-more calls loadData(false), which moves to the next page. Results and errors are
 * posted onto recyclerView before they touch views. A response that fills a whole page enables
 * further load-more.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.DiamondExchangeDitailEntity;
import com.fenmenix.myvideo.entity.RechargeDetailEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.game.common.api.GameApiClient;
import com.fenmenix.myvideo.page.personal.adapter.DiamondExchangeDetailAdapter;
import com.fenmenix.myvideo.util.DeviceUtils;
import com.fenmenix.myvideo.util.prefs.UserPrefs;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class DiamondExchangeDetailsActivity extends BaseActivity implements RefRecyclerView.OnLoadMoreListener,RefRecyclerView.OnRefreshListener{

    @ViewInject(R.id.rf_recharge_detail)
    private RefRecyclerView recyclerView;
    @ViewInject(R.id.tv_recharge_btn)
    private TextView rechargeButton;
    private RechargeDetailEntity.ResultEntity resultEntity;
    private DiamondExchangeDetailAdapter adapter;
    private ErrorDataView errorView;
    private int pageIndex = 1;
    /**
     * Also compared with the response size to decide whether another page may exist.
     */
    private  int pageSize = 10;


    @Override
    public void initContentView() {
        super.initContentView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diamondexchange_detail;
    }

    @Override
    public void init() {
        recyclerView.setTitle(getString(R.string.str_mydiamond_diamonditail));
        recyclerView.setAddFriendVisity(View.VISIBLE);
        recyclerView.setTitle(getString(R.string.str_mydiamond_diamonditail));
        setSupportActionBar(recyclerView.getToolbar());
        recyclerView.showBackNavigation();
        recyclerView.setVisableNoData(View.GONE);
        recyclerView.setOnNavigationClickListener(this::finish);
        recyclerView.startRefreshing(this::reloadFromStart);
        // Built around recyclerView so empty and error states show inside the list area.
        errorView = new ErrorDataView(this, recyclerView);
        errorView.setOnErrorDataListener(this::retry);
        rechargeButton.setVisibility(View.GONE);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreLstener(this);
        adapter = new DiamondExchangeDetailAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    final void reloadFromStart() {
        loadData(true);
    }

    final void retry() {
        recyclerView.startRefreshing( this::reloadData);
    }

    final void reloadData() {
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Needs a logged-in user, since the request uses the stored user's id.
     */
    public void loadData(boolean clearAll){
        // Example: after pages 1 and 2 pageIndex is 2; load-more asks for 3, and a refresh resets
        // it to 1 and clears the rows.
        if (clearAll) {
            pageIndex = 1;
            // Clearing before the request means a failed refresh finds an empty list and shows the
            // full error view.
            adapter.clear();
        } else {
            pageIndex++;
        }
        UserInfoData user = UserPrefs.getUserInfo(this);
        long millis = System.currentTimeMillis();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", user.getId());
        parameters.put("pageindex", pageIndex + "");
        parameters.put("pagesize", pageSize + "");

        // There is no lifecycle binding or scheduler here, so both callbacks hop to the view's
        // thread with post before touching the adapter.
        GameApiClient.getExpendList(parameters)
                .subscribe(new Action1<DiamondExchangeDitailEntity>() {
                    @Override
                    public void call(final DiamondExchangeDitailEntity entity) {
                        handleResult(entity);
                    }
                    public void handleResult(final DiamondExchangeDitailEntity entity){
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Null or empty data adds nothing, and the checks below then
                                // decide between the empty view and the list.
                                if (entity != null && entity.data != null && entity.data.size() > 0) {
                                    adapter.addAll(entity.data);
                                }
                                if (adapter.getList().size() == 0) {
                                    recyclerView.setVisableNoData(View.VISIBLE);
                                    errorView.showEmpty(DeviceUtils.dip2px(context, 250.0F), 0, getString(R.string.charge_detail_data_is_null));
                                } else {
                                    recyclerView.setVisableNoData(View.GONE);
                                }
                                recyclerView.resetLoadMoreState();
                                recyclerView.stopRefreshDelayed();
                                recyclerView.setRefLayoutEnable(true);
                                // Example: 10 rows means a full page, so load-more stays on; 7
                                // rows or a null response turns it off.
                                if (entity != null && entity.data != null && entity.data.size() == pageSize) {
                                    recyclerView.setLoadMore(true);
                                } else {
                                    recyclerView.setLoadMore(false);
                                }
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    public void handleError(final Throwable throwable){
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter.getList().size() == 0) {
                                    recyclerView.setVisableNoData(View.VISIBLE);
                                    errorView.showError(ErrorDataView.TYPE_NET_ERROR);
                                } else {
                                    recyclerView.setVisableNoData(View.GONE);
                                    showToast(throwable.getMessage());
                                }
                                // A failed load-more rolls back. If page 3 fails, pageIndex
                                // returns to 2 so the next load-more asks for page 3 again.
                                if (!clearAll) {
                                    pageIndex--;
                                }
                                recyclerView.stopRefreshDelayed();
                                recyclerView.resetLoadMoreState();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name reported to analytics, matched by onPageEnd in onPause.
        MobclickAgent.onPageStart("钻石兑换明细页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("钻石兑换明细页面");
    }
}
