/*
 * Lists diamond privileges and opens an exchange dialog for the privilege the user taps. init
 * wires the adapter, pull-to-refresh, error retry and item clicks, then starts a refresh that
 * calls loadPrivileges. loadPrivileges sends the saved diamond count with type "2" and shows the
 * single ExchangeExpInfo returned as the only row. An "updateDiamondPrivilege" event refreshes the
 * host activity's balance and reloads the list. The event registry is cleared when the view and
 * the fragment are destroyed.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.page.personal.adapter.DiamondPrivilegeAdapter;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.EventRegistry;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.prefs.UserManager;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;
import com.fenmenix.myvideo.widget.base.BaseLazyFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 钻石特权
 */
public class DiamondPrivilegeFragment extends BaseLazyFragment {

    @ViewInject(R.id.rf_recharge_list)
    RefRecyclerNobarView privilegeList;
    private DiamondPrivilegeAdapter privilegeAdapter;
    private ErrorDataView errorDataView;
    private ExchangeDiamondDialog exchangeDialog;
    private EventRegistry eventRegistry;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diamondprivilege;
    }

    @Override
    public void init(View view) {

        eventRegistry = new EventRegistry();

        // Registered before the list and adapter exist. The listener only uses them when an event
        // arrives later.
        registerUpdateListener();
        privilegeList.setVisableNoData(View.GONE);
        privilegeAdapter = new DiamondPrivilegeAdapter(getActivity());
        privilegeList.setAdapter(privilegeAdapter);

        privilegeList.setOnRefreshListener(new RefRecyclerNobarView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPrivileges();
            }
        });

        errorDataView = new ErrorDataView(getActivity(), privilegeList);
        errorDataView.setOnErrorDataListener(new ErrorDataView.ErrorDataListener() {
            @Override
            public void onRetry() {
                // 重试
                loadPrivileges();
            }
        });

        privilegeAdapter.setOnItemClick(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object obj) {
                // Each tap builds a new dialog for the tapped privilege and replaces the reference
                // to the previous one.
                if(obj != null && obj instanceof  ExchangDiamondEntity.ExchangeExpInfo){
                    ExchangDiamondEntity.ExchangeExpInfo privilege = (ExchangDiamondEntity.ExchangeExpInfo) obj;
                    exchangeDialog = new ExchangeDiamondDialog(getActivity());
                    exchangeDialog.setExchangeInfo(privilege);
                    exchangeDialog.show();
                }
            }
        });
        // The first load runs through the refresh view, so the spinner shows while loadPrivileges
        // runs.
        privilegeList.startRefreshing(new RefRecyclerNobarView.OnStartRefreshListener() {
            @Override
            public void onStartRefresh() {
                loadPrivileges();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    public void loadPrivileges(){
        Map<String,String> params = new HashMap<>();
        // The amount is the diamond count last saved through UserManager, which
        // DiamondPaymentActivity updates when it loads the account info.
        params.put("amount", "" + UserManager.getDiamondCount(getActivity()));
        params.put("type", "2");
        ApiClient2.getExpInfo(params).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onPrivilegesLoaded((BaseResult) o);
            }

            public void onPrivilegesLoaded(final BaseResult<ExchangDiamondEntity.ExchangeExpInfo> result){
                privilegeList.stopRefreshDelayed();
                // The adapter and views are changed inside privilegeList.post, which runs the work
                // on the UI thread.
                privilegeList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isOk()) {
                            ExchangDiamondEntity.ExchangeExpInfo privilege = result.getResult();
                            // The list is cleared first, so after each load it holds at most the
                            // one newest privilege entry.
                            privilegeAdapter.getList().clear();
                            // An ok response with no privilege or no levels gets the same
                            // empty-state view as a failed response.
                            if(privilege != null && privilege.levels != null) {
                                privilegeList.setVisableNoData(View.GONE);
                                privilegeAdapter.getList().add(0, privilege);
                                privilegeAdapter.notifyDataSetChanged();
                            }else{
                                privilegeList.setVisableNoData(View.VISIBLE);
                                errorDataView.showError(AppUtils.dip2px(Appli.getContext(), 250.0F), 0, getString(R.string.charge_detail_data_is_null));
                            }
                        } else {
                            privilegeList.setVisableNoData(View.VISIBLE);
                            errorDataView.showError(AppUtils.dip2px(Appli.getContext(), 250.0F), 0, getString(R.string.charge_detail_data_is_null));
                        }
                    }
                });

            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onPrivilegesError((Throwable) o);
            }

            public void onPrivilegesError(final Throwable throwable){
                privilegeList.stopRefreshDelayed();
                privilegeList.post(new Runnable() {
                    @Override
                    public void run() {
                        privilegeList.setVisableNoData(View.VISIBLE);
                        // A request error shows the payment_data_get_fail text, while an empty
                        // result shows the charge_detail_data_is_null text.
                        errorDataView.showError(AppUtils.dip2px(mActivity, 250.0F), 0, getString(R.string.payment_data_get_fail));
                    }
                });
            }
        });
    }
    private void registerUpdateListener(){
        eventRegistry.register("updateDiamondPrivilege", new EventListener() {
            @Override
            public void onEvent(String key, Object value) {
                ((MyDiamondActivity)getActivity()).refreshBalance();
                loadPrivileges();
            }
        });
    }

    @Override
    public void onDestroy() {

        eventRegistry.unregisterAll();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed when the view goes, so events stop reaching privilegeList after
        // that. onDestroy repeats the call.
        eventRegistry.unregisterAll();

        super.onDestroyView();
    }
}
