/*
 * Lists the user's recharge records ten at a time in a pull-to-refresh list with load-more. A
 * refresh (pull, first start or retry from the error view) resets to page 1 and clears the
 * adapter. Load-more asks for the next page. Results are appended, an empty adapter shows the
 * no-data or network-error view, and a failed request moves the page counter back so it can be
 * requested again.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RechargeDetailEntity;
import com.fenmenix.myvideo.page.personal.adapter.RechargeDetailAdapter;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

//充值明细
public class RechargeDetailsActivity extends BaseActivity implements RefRecyclerView.OnLoadMoreListener, RefRecyclerView.OnRefreshListener {

    @ViewInject(R.id.rf_recharge_detail) private RefRecyclerView recyclerView;
    private RechargeDetailAdapter adapter;
    private ErrorDataView errorDataView;

    @ViewInject(R.id.tv_recharge_btn) private TextView rechargeButton;
    private RechargeDetailEntity.ResultEntity rechargeResult;

    /**
     * Number of the page most recently requested. It starts at 1, is reset to 1 by a refresh and
     * goes up by one per load-more.
     */
    private int page = 1;
    private int pageSize = 10;

    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_detail;
    }

    @Override
    public void init() {
        recyclerView.setTitle(getString(R.string.charge_detail_title));
        recyclerView.setAddFriendVisity(View.VISIBLE);
        setSupportActionBar(recyclerView.getToolbar());
        recyclerView.showBackNavigation();

        recyclerView.setVisableNoData(View.GONE);
        //关闭
        recyclerView.setOnNavigationClickListener(() -> finish());
        //下拉刷新
        recyclerView.startRefreshing(this::retryRefresh);

        // Wraps the list so that empty and network-error states can be shown in its place. Its
        // retry button triggers refreshAgain.
        errorDataView = new ErrorDataView(this, recyclerView);
        //重新加载
        errorDataView.setOnErrorDataListener(this::refreshAgain);

        // The recharge button stays hidden on this screen.
        rechargeButton.setVisibility(View.GONE);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreLstener(this);
        adapter = new RechargeDetailAdapter(this);
        recyclerView.setAdapter(adapter);
    }
    @Override public void onClick(View v) {
        switch (v.getId()){

        }
    }
    
    final void retryRefresh(){
        loadPage(true);
    }

    final void reloadFirstPage(){
        loadPage(true);
    }

    final void refreshAgain(){
        // Shows the refresh indicator again and reloads from page 1. It is used by the error
        // view's retry.
        recyclerView.startRefreshing(this::reloadFirstPage);
    }

    @Override
    public void onLoadMore() {
        loadPage(false);
    }

    @Override
    public void onRefresh() {
        loadPage(true);
    }

    //网络请求
    public void loadPage(boolean isRereshPage){
        // A refresh clears the adapter before the request is sent, so the list is empty while page
        // 1 loads.
        if(isRereshPage){
            page = 1;
            adapter.clear();
        }else{
            page++;
        }
        ApiClient.getRechargeDetails(String.valueOf(page), String.valueOf(pageSize))
                .compose(lifecycleTransformer())
                .subscribe(this::onDataLoaded,
                 this::onLoadError);
    }

    final void onDataLoaded(BaseResult result){
        // Only a successful, non-empty result is appended. An empty page adds nothing and leaves
        // the earlier rows in place.
        if (result.isOk() && ((List)result.result).size() > 0) {
            List<RechargeDetailEntity.ResultEntity> rechargeList
                    = (List<RechargeDetailEntity.ResultEntity>)result.result;

            adapter.addData(rechargeList);
        }

        // The no-data view is shown only when the adapter has no rows at all, counting earlier
        // pages too.
        if(adapter.getList().size() == 0){
            recyclerView.setVisableNoData(View.VISIBLE);
            errorDataView.showNoData(CommonUtils.dp2px(context, 250.0F), View.VISIBLE,
                    getString(R.string.charge_detail_data_is_null));
        }else{
            recyclerView.setVisableNoData(View.GONE);
        }
        recyclerView.stopRefreshDelayed();
        recyclerView.resetLoadMoreState();
        recyclerView.setRefLayoutEnable(true);
    }

    final void onLoadError(Throwable throwable){
        // With no rows, the full-screen network error is shown; with rows already listed, only a
        // toast appears.
        if(adapter.getList().size() == 0){
            recyclerView.setVisableNoData(View.VISIBLE);
            errorDataView.showError(ErrorDataView.TYPE_NET_ERROR);
        }else{
            recyclerView.setVisableNoData(View.GONE);
            showToast(throwable.getMessage());
        }
        // Undoes the page++ from a failed load-more. If loading page 3 fails, page goes back to 2,
        // so the next load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        recyclerView.resetLoadMoreState();
        recyclerView.stopRefreshDelayed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("充值明细页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值明细页面");
    }

}
