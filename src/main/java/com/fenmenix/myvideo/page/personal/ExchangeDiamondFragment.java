/*
 * Lists the options the user can exchange, fetched from the server, and redeems the one the user
 * confirms. The list is fetched once, on the first lazy loadData call, through the recycler's
 * refresh indicator. Pull-to-refresh and the error view's retry reload it through the same
 * loadExchangeList path. Tapping an item opens a confirmation dialog whose OK button calls
 * exchangeDiamond with that item's id. A successful exchange stores the new balance, posts bus
 * events and asks the host MyDiamondActivity to refresh its balance. A bus registration made in
 * init redraws the list and is undone in onDestroy.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.page.personal.adapter.ExchangDiamondAdapter;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.rxbus.EventSubscriber;
import com.fenmenix.myvideo.util.rxbus.RxBus;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;
import com.fenmenix.myvideo.widget.base.BaseLazyFragment;
import com.fenmenix.myvideo.widget.dialog.CommonDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 兑换金豆
 */
public class ExchangeDiamondFragment extends BaseLazyFragment {
    /**
     * Bound to the layout view by the xUtils ViewInject annotation; init uses it at once, so it
     * has to be set before init runs.
     */
    @ViewInject(R.id.rf_recharge_list)
    RefRecyclerNobarView recyclerView;
    private ExchangDiamondAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Recreated on every item tap; the dialog's button listeners dismiss whichever instance this
     * field holds when they are clicked.
     */
    private CommonDialog exchangeDialog;

    /**
     * Keeps the exact Observable returned by the bus registration so that onDestroy can unregister
     * that same instance.
     */
    private Observable<Boolean> goldNumSubscription;

    /**
     * 首次加载标识
     */
    private boolean firstLoad = true;
    private ErrorDataView errorView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchangediamond;
    }

    @Override
    public void init(View view) {
        adapter = new ExchangDiamondAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The no-data view stays hidden until a load result reports an empty list or a failure.
        recyclerView.setVisableNoData(View.GONE);
        // The error view is attached to the recycler, and its retry callback reruns the same list
        // request.
        errorView = new ErrorDataView(getActivity(), recyclerView);
        errorView.setOnErrorDataListener(new ErrorDataView.ErrorDataListener() {
            @Override
            public void onRetry() {
                loadExchangeList();
            }
        });
        recyclerView.setOnRefreshListener(new RefRecyclerNobarView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the indicator at once; the response handlers in loadExchangeList stop it
                // again when the result arrives.
                recyclerView.stopRefreshDelayed();
                // Clears any selected row before the reloaded list replaces the old rows.
                adapter.clearSelection();
                loadExchangeList();
            }
        });
        /**
         * 设置条目点击事件
         */
        adapter.setOnItemClick(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                // The instanceof check already rejects null, so taps that carry any other object
                // type do nothing.
                if (object != null && object instanceof ExchangDiamondEntity.ExchangDiamond) {
                    final ExchangDiamondEntity.ExchangDiamond diamond = (ExchangDiamondEntity.ExchangDiamond) object;
                    exchangeDialog = new CommonDialog(getActivity());
                    exchangeDialog.setButtonClickListener(new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onOk() {
                            // The dialog is dismissed before the request starts, so the loading
                            // dialog shown by exchangeDiamond is the only one on screen.
                            exchangeDialog.dismiss();
                            // 请求兑换接口
                            exchangeDiamond(diamond.id + "");
                        }

                        @Override
                        public void onCancel() {
                            exchangeDialog.dismiss();
                        }
                    });
                    exchangeDialog.show();
                }
            }
        });

        // Registers for Boolean events posted under this key. The returned Observable is kept so
        // it can be unregistered later.
        goldNumSubscription = RxBus.rx().register("ref_exchangdiamond_goldnum", Boolean.class);
        // The filter passes only true values, so a posted false is dropped. The subscriber runs on
        // the main thread because it touches the adapter.
        goldNumSubscription.observeOn(AndroidSchedulers.mainThread()).filter(ExchangeDiamondFragment::filterRefresh).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object o) {
                handleGoldNumChanged((Boolean) o);
            }

            protected void handleGoldNumChanged(Boolean ref) {
                // Only redraws the rows already loaded; the Boolean value is not read and no new
                // request is made.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    /**
     * Identity predicate used as the filter in init: a true event passes and a false event is
     * dropped.
     */
    static Boolean filterRefresh(Boolean refresh) {
        return refresh;
    }

    @Override
    protected void loadData() {
        // Flipping the flag here makes later loadData calls do nothing; every later reload comes
        // from pull-to-refresh or retry.
        if (firstLoad) {
            firstLoad = false;
            // The refresh indicator is shown first, and its callback then starts the list request.
            recyclerView.startRefreshing(new RefRecyclerNobarView.OnStartRefreshListener() {
                @Override
                public void onStartRefresh() {
                    loadExchangeList();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 加载可兑换金豆列表
     */
    public void loadExchangeList() {
        Map<String, String> map = new HashMap<>();
        // Fixed query parameters sent with every list request.
        map.put("type", "2");
        map.put("payMethod", "10");
        // The first Action1 receives the response and the second receives the Throwable. Because
        // Action1 is raw, each callback casts the Object it gets.
        ApiClient2.getDiamondList(map).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onSuccess((BaseResult) o);
            }

            public void onSuccess(final BaseResult<ExchangDiamondEntity> response) {
                // No observeOn is applied to this request, so all view changes are posted to the
                // recycler's message queue rather than made directly in the callback.
                recyclerView.stopRefreshDelayed();
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response!= null && response.isOk()) {
                            ExchangDiamondEntity result = response.getResult();
                            // A non-empty result replaces the adapter's whole list; a null result
                            // or a null or empty objs list falls through to the empty-data error
                            // view.
                            if (result != null && result.objs != null && result.objs.size() > 0) {
                                recyclerView.setVisableNoData(View.GONE);
                                adapter.getList().clear();
                                adapter.getList().addAll(result.objs);
                                adapter.notifyDataSetChanged();
                            }else {
                                recyclerView.setVisableNoData(View.VISIBLE);
                                errorView.showErrorView(AppUtils.dip2px(mActivity, 250), 0, getString(R.string.charge_detail_data_is_null));
                            }
                        } else {
                            // A failed response with code "4800" also shows the server's message
                            // as a toast; every failed response ends in the same empty-data error
                            // view.
                            if (response != null && "4800".equals(response.getCode())) {
                                AppUtils.showToast(response.getMsg());
                            }
                            recyclerView.setVisableNoData(View.VISIBLE);
                            errorView.showErrorView(AppUtils.dip2px(mActivity, 250), 0, getString(R.string.charge_detail_data_is_null));
                        }
                    }
                });

            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable e) {
                recyclerView.stopRefreshDelayed();
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setVisableNoData(View.VISIBLE);
                        // A transport error uses a different message string from an empty or
                        // failed response, but shows the same error view.
                        errorView.showErrorView(AppUtils.dip2px(mActivity, 250), 0, getString(R.string.payment_data_get_fail));
                    }
                });

            }
        });

    }

    /**
     * 用户兑换金豆
     */
    public void exchangeDiamond(String diamondId) {
        // 开启加载框
        loadingDialog = new LoadingDialog(getActivity());
        // A new LoadingDialog is created for each exchange and stored in the field that every
        // outcome below dismisses.
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        // The only parameter sent is the tapped item's id, already turned into a string.
        map.put("diamondId", diamondId);

        ApiClient2.diamondRecharge(map).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onSuccess((BaseResult) o);
            }

            public void onSuccess(final BaseResult<ExchangDiamondEntity.DiamondBalance> result) {
                if (result != null && result.isOk()) {
                    //兑换成功后更新本地保存的余额
                    ExchangDiamondEntity.DiamondBalance templance = result.getResult();
                    // The balance is cast to int before it is stored; if remand has a fractional
                    // part, it is truncated toward zero, so 99.9 would be stored as 99.
                    UserManager.setDiamondBalance(Appli.getContext(), (int) templance.remand);
                    // Other screens learn about the change through the bus key
                    // "ref_mine_observable" and through the "updateDiamondPrivilege" view event.
                    RxBus.rx().post("ref_mine_observable", true);
                    MvpEventSender.sendToView("updateDiamondPrivilege", null);
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            //刷新"我的金豆"页面的金豆和余额
                            MyDiamondActivity parentActivity = (MyDiamondActivity) getActivity();
                            if (parentActivity == null) {
                                return;
                            }
                            parentActivity.refreshBalance();
                            Toast.makeText(getActivity(), "兑换成功", Toast.LENGTH_SHORT).show();

                        }
                    });
                } else {
                    // Codes are checked in order. "4001" shows the not-enough-beans toast, "4800"
                    // shows the server's message, and "4002", any other code or a null result show
                    // the generic failure toast.
                    if (result != null && "4001".equals(result.getCode())) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                Toast.makeText(getActivity(), "金豆数不足以兑换!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (result != null && "4002".equals(result.getCode())) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (result != null && "4800".equals(result.getCode())) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable e) {
                // A transport or parsing error also dismisses the loading dialog and shows the
                // generic failure toast through the recycler's queue.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same Observable that init registered, so later posts under this key
        // no longer reach this fragment.
        RxBus.rx().unregister("ref_exchangdiamond_goldnum", goldNumSubscription);
    }

}
