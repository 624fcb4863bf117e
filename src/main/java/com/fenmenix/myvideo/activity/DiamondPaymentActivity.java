/*
 * Shows a refreshable list of coin top-up products and starts a payment for the chosen one. A
 * refresh first fetches the pay channels for "android" and picks a default channel. It then loads
 * the product list into the adapter. Tapping pay posts a JSON order (channel, product id, user id,
 * local IPv4) to the payment API. It then opens the app's own WXPayEntryActivity with the returned
 * charge under request code 1111. onActivityResult reads pay_result and opens a success or failure
 * screen carrying the order number.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.DiamondPaymentAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.BillPaymentEntitys;
import com.fenmenix.myvideo.entity.DiamondListEntity;
import com.fenmenix.myvideo.entity.DiamondPayChannelEntity;
import com.fenmenix.myvideo.entity.PaymentEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.google.gson.Gson;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

import rx.functions.Action1;

/**
 * The activity itself is the listener for the list, the adapter's platform and pay clicks, and the
 * loading dialog. All its state lives in the fields below, shared across these callbacks.
 */
public class DiamondPaymentActivity extends BaseActivity implements RefRecyclerView.OnLoadMoreListener,
        RefRecyclerView.OnRefreshListener, OnRecycleItemClickListener<DiamondListEntity.ResultEntity>,
        DiamondPaymentAdapter.OnPlatFormClickLinster, DiamondPaymentAdapter.OnPayClickLinster, LoadingDialog.OnDissListener {
    private ErrorDataView mErrorDataView;
    private RefRecyclerView mRefRecyclerView;
    private UserInfoData mUserInfoData;
    public String userId;
    private DiamondPaymentAdapter mdiamondPaymentAdapter;
    /**
     * Channel sent with each order. getDataList sets a default and onPlatFormClick overwrites it.
     * It stays null until channels load, and then onPayClick's equals throws and ends in the
     * "支付失败" toast.
     */
    private String payChannel;
    /**
     * Channel list from the server; onPlatFormClick reads indexes 0 and 1 directly.
     */
    private List<String> payChannels;
    /**
     * Order number of the last created payment, passed as "orderNo" to the result screen.
     */
    private String displayOrderNo;
    /**
     * Button from the last tapped row, re-enabled when the payment screen returns.
     */
    private TextView payment_btn;

    /**
     * True while an order request is in flight, so repeated taps on pay create no second order.
     */
    public boolean isPayStatus;


    /**
     * Dialog shown while the order is created; closed by the two-second timer in onPayClick or by
     * the error callback.
     */
    private LoadingDialog mLoading;

    @Override
    public int layoutID() {
        // No layout resource id; the content view is the RefRecyclerView built in before().
        return 0;
    }

    @Override
    public void before() {
        super.before();
        // The list widget is the whole content view, and init() configures this field.
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
    }

    @Override
    public void init() {
        mRefRecyclerView.setTitle("金币充值");
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setVisableNoData(View.GONE);
        mRefRecyclerView.setOnNavigationClickListener(new RefRecyclerView.OnNavigationClickListener() {
            @Override
            public void onNavigationClick() {
                finish();
            }
        });


        // The stored user id is later parsed with Long.parseLong in onPayClick, so a non-numeric
        // id makes payment fail through its catch block.
        mUserInfoData = SettingPreference.getUserInfoData(this);
        userId = mUserInfoData.getId();
        mdiamondPaymentAdapter = new DiamondPaymentAdapter(this, this);
        mdiamondPaymentAdapter.setOnPayClickLinster(this);
        // The first load goes through startRefreshing, which calls getDataList(true) and so clears
        // the adapter first.
        mRefRecyclerView.startRefreshing(new RefRecyclerView.OnStartRefreshListener() {
            @Override
            public void onStartRefresh() {
                getDataList(true);
            }
        });


        // The error view sits over the list, and tapping it retries the same full
        // channel-then-products load.
        mErrorDataView = new ErrorDataView(this, mRefRecyclerView);
        mErrorDataView.setOnErrorDataListener(new ErrorDataView.OnErrorDataListener() {
            @Override
            public void errorDataClickListener() {

                mRefRecyclerView.startRefreshing(new RefRecyclerView.OnStartRefreshListener() {
                    @Override
                    public void onStartRefresh() {
                        getDataList(true);
                    }
                });
            }
        });
        mdiamondPaymentAdapter.setOnPlatFormClickLinster(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setOnLoadMoreLstener(this);
        mRefRecyclerView.setAdapter(mdiamondPaymentAdapter);

    }


    @Override
    public void onRefresh() {
        getDataList(true);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPlatFormClick(int platForm) {
        // Platform 0 selects the second server channel and platform 1 the first. With channels [a,
        // b], tapping platform 0 sets payChannel to b. Any other value leaves payChannel
        // unchanged.
        switch (platForm) {
            case 0:
                if (payChannels != null && payChannels.get(1) != null) {
                    payChannel = payChannels.get(1);
                } else {
                    Toast.makeText(DiamondPaymentActivity.this, "渠道获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (payChannels != null && payChannels.get(0) != null) {
                    payChannel = payChannels.get(0);
                } else {
                    Toast.makeText(DiamondPaymentActivity.this, "渠道获取失败", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }


    @Override
    public void onItemClick(View view, int Position, DiamondListEntity.ResultEntity object) {
        // Only the button is kept, so onActivityResult can re-enable it.
        payment_btn = (TextView) view.findViewById(R.id.payment_btn);


    }


    @Override
    public void onPayClick(final DiamondListEntity.ResultEntity resultEntity) {
        if (!isPayStatus) {
            isPayStatus = true;

            mLoading = LoadingDialog.getLoadingDialog(this, "正在获取支付数据请稍候", false, false);
            mLoading.show();
            // The dialog is dismissed after two seconds whatever the request does, because
            // dissComplete runs from this timer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dissComplete();
                }
            }, 2 * 1000);
            try {
                // Stops before any order is built when the channel is "wx" and WeChat is not
                // installed. The flag is reset so the user can retry.
                if (payChannel.equals("wx") && (!LoginUtils.isInstallWx(DiamondPaymentActivity.this) && !payChannel.equals("alipay"))) {
                    isPayStatus = false;
                    Toast.makeText(DiamondPaymentActivity.this, "请先安装微信再试试", Toast.LENGTH_SHORT).show();
                    return;
                }
                PaymentEntity paymentEntity = new PaymentEntity();
                paymentEntity.setChannel(payChannel);
                // Both ids must be numeric strings; a parse failure lands in the catch below with
                // isPayStatus reset.
                paymentEntity.setProduceId(Long.parseLong(resultEntity.id));
                paymentEntity.setUserId(Long.parseLong(userId));
                // May be null when no non-loopback IPv4 address is found.
                paymentEntity.setClient_ip(getLocalIPAddress());
                Gson gson = new Gson();
                String requestbody = gson.toJson(paymentEntity);

                // On success the result object is serialized back to JSON and handed to gotoAly as
                // the charge string.
                ApiClient.getCreatPayment(DiamondPaymentActivity.this, requestbody)
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {

                                BillPaymentEntitys billPaymentEntity = (BillPaymentEntitys) o;
                                Gson gson = new Gson();
                                String newS = gson.toJson(billPaymentEntity.result);
                                // Saved before the payment screen opens so onActivityResult can
                                // forward it.
                                displayOrderNo = billPaymentEntity.result.orderNo;
                                gotoAly(newS);
                                isPayStatus = false;
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                // On a request error the flag is cleared and the dialog closed
                                // early if the timer has not yet run.
                                isPayStatus = false;
                                showToast("数据获取失败");
                                if (mLoading.isShowing()) {
                                    mLoading.dismiss();
                                }
                            }
                        });

            } catch (Exception e) {
                // Catches only synchronous failures such as a null channel or bad ids, not errors
                // inside the subscribe callbacks.
                isPayStatus = false;
                e.printStackTrace();
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }


    }


    /**
     * 跳转支付
     */
    public void gotoAly(String or) {
        // Builds an explicit component from the runtime package name plus
        // ".wxapi.WXPayEntryActivity". For package com.example this gives
        // com.example.wxapi.WXPayEntryActivity. The charge JSON goes under the CHARGE extra key.
        // Request code 1111 must match the check in onActivityResult. A launch failure is only
        // printed.
        if (or != null) {
            try {
                Intent intent = new Intent();
                String packageName = getPackageName();
                ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);

                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", or);
                startActivityForResult(intent, 1111);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    public void getDataList(boolean isRefresh) {
        // A refresh empties the adapter before the new channel and product lists arrive.
        if (isRefresh) {
            mdiamondPaymentAdapter.clear();
        }

        ApiClient.getdiamondPayment(DiamondPaymentActivity.this, "android")
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        DiamondPayChannelEntity diamondPayChannelEntity = (DiamondPayChannelEntity) o;
                        if (diamondPayChannelEntity.isOk() && diamondPayChannelEntity.result != null
                                && diamondPayChannelEntity.result.size() > 0) {
                            payChannels = diamondPayChannelEntity.result;
                            if (payChannels != null) {
                                // Exactly one channel becomes both the adapter's singelChannel and
                                // the order channel. Exactly two default to the first.
                                if (payChannels.size() == 1) {
                                    mdiamondPaymentAdapter.singelChannel = payChannels.get(0);
                                    payChannel = mdiamondPaymentAdapter.singelChannel;
                                    getDiamondList();
                                    return;
                                } else if (payChannels.size() == 2) {
                                    payChannel = payChannels.get(0);
                                    getDiamondList();
                                    return;
                                }

                            }
                        }
                        // Reached when the response is not ok, is empty, or holds more than two
                        // channels; the product list is then not requested.
                        Toast.makeText(DiamondPaymentActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable throwable = (Throwable) o;
                        Log.d(DiamondPaymentActivity.this.getClass().getName(), throwable.getMessage());
                        // A failed channel request shows a toast and does not load products.
                        Toast.makeText(DiamondPaymentActivity.this, "支付渠道获取失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every return from the payment screen, whatever the outcome, and always
        // re-enables the stored button.
        if (requestCode == 1111) {
            if (payment_btn != null) {
                payment_btn.setEnabled(true);
            }
            Intent intent = new Intent();
            intent.putExtra("orderNo", displayOrderNo);
            Class clazz = null;
            // pay_result is read only when resultCode is RESULT_OK. "success" posts "pay_success"
            // on RxBus and opens TradingSuccessActivity. "fail" opens TradingFailureActivity.
            // "cancel" only shows a toast.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                data.getExtras().getString("error_msg");
                data.getExtras().getString("extra_msg");
                if (result != null && result.equals("success")) {
                    clazz = TradingSuccessActivity.class;
                    RxBus.get().post("pay_success", true);
                } else if (result != null && result.equals("fail")) {
                    clazz = TradingFailureActivity.class;
                } else if (result != null && result.equals("cancel")) {
                    Toast.makeText(DiamondPaymentActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
                }
            }
            // With no matching result no screen opens, and the intent carrying orderNo is dropped.
            if (clazz != null) {
                intent.setClass(getApplicationContext(), clazz);
                startActivity(intent);
            }


        }
    }

    /**
     * 获取手机的IP
     */
    private String getLocalIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("BaseScanTvDeviceClient",
                    "获取本机IP false =" + ex.toString());
        }
        return null;
    }

    private void getDiamondList() {
        // Called only after a channel is chosen. It requests products with argument "0" and
        // appends them after any rows already in the adapter.
        ApiClient.getDiamondList(DiamondPaymentActivity.this, "0").subscribe(new Action1() {
            @Override
            public void call(Object o) {
                DiamondListEntity diamondListEntity = (DiamondListEntity) o;
                // An ok response, even an empty one, stops the refresh indicator and re-enables
                // pull-to-refresh. A response that is not ok changes nothing.
                if (diamondListEntity.isOk()) {
                    if (diamondListEntity.result != null && diamondListEntity.result.size() > 0) {
                        mdiamondPaymentAdapter.appendToList(diamondListEntity.result);
                    }
                    mRefRecyclerView.stopRefreshDelayed();
                    mRefRecyclerView.resetLoadMoreState();
                    mRefRecyclerView.setRefLayoutEnable(true);
                    mdiamondPaymentAdapter.notifyDataSetChanged();
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                Throwable throwable = (Throwable) o;
                // With nothing listed, the error view is shown at 250dp height and offers a retry.
                // Otherwise existing rows stay and the error message is toasted.
                if (mdiamondPaymentAdapter.getList().size() == 0) {
                    mRefRecyclerView.setVisableNoData(View.VISIBLE);
                    mErrorDataView.setData(Utils.convertDipOrPx(mActivity, 250), 0, "数据获取失败");
                } else {
                    mRefRecyclerView.setVisableNoData(View.GONE);
                    showToast(throwable.getMessage());
                }
                mRefRecyclerView.stopRefreshDelayed();
                mRefRecyclerView.resetLoadMoreState();
            }
        });



    }

    @Override
    public void dissComplete() {
        // Run by the two-second timer from onPayClick. It needs mLoading to be set, which
        // onPayClick does before posting the timer.
        mLoading.dismiss();
    }
}
