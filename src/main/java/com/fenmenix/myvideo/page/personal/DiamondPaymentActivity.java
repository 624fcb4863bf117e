/*
 * Shows a list of diamond recharge items and starts a Ping++ payment for the item the user picks.
 * init starts a refresh that calls loadRechargeList, which fetches the Android payment channels
 * first; onChannelsLoaded picks a default channel and only then requests the diamond list, whose
 * result fills the adapter. Picking a value builds a PaymentEntity from the channel, item id, user
 * id and local IPv4 address, posts it, and passes the returned charge JSON to
 * Pingpp.createPayment. The outcome comes back in onActivityResult, which opens a success or
 * failure page. onValueSelected and onPayDataError share the paying flag and loadingDialog, and
 * onResume reloads and broadcasts the balance.
 */
package com.fenmenix.myvideo.page.personal;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BillPaymentEntity;
import com.fenmenix.myvideo.entity.DiamondListEntity;
import com.fenmenix.myvideo.entity.LiveAccountInfoEntity;
import com.fenmenix.myvideo.entity.PaymentEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.page.personal.adapter.DiamondPaymentAdapter;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.api.ActivityHelper;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.prefs.PageTracker;
import com.fenmenix.myvideo.util.prefs.UserManager;
import com.fenmenix.myvideo.util.rxbus.RxBus;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

import rx.functions.Action1;

/**
 * 钻石充值页
 */
public class DiamondPaymentActivity extends BaseActivity implements View.OnClickListener, ItemClickListener<DiamondListEntity.ResultEntity>, DiamondPaymentAdapter.TypeSelectListener, DiamondPaymentAdapter.ValueSelectListener, LoadingDialog.DialogDismissListener, RefRecyclerNobarView.OnLoadMoreListener, RefRecyclerNobarView.OnRefreshListener {

    /**
     * Set from a list item by onValueSelected's parameter; no line shown here reads this field.
     */
    private DiamondListEntity.ResultEntity entity;
    @ViewInject(R.id.toolBar)
    private Toolbar toolBar;
    @ViewInject(R.id.rf_recharge_list)
    private RefRecyclerNobarView rechargeList;

    private ErrorDataView errorDataView;

    @ViewInject(R.id.tv_recharge_details)
    private TextView details;
    @ViewInject(R.id.tv_beannum)
    private TextView diamondCountTxt;
    /**
     * Channel ids from the server. onChannelsLoaded sets it only when the list has one or two
     * entries, and onTypeSelected reads it by index.
     */
    private List<String> payChannels;
    /**
     * Channel sent with the next charge request. It stays null until onChannelsLoaded succeeds.
     */
    private String channel;
    /**
     * 充值列表adapter
     */
    private DiamondPaymentAdapter adapter;
    private UserInfoData userInfo;
    public String userId;
    /**
     * 支付接口返回的订单号
     */
    private String orderNo;
    private TextView payButton;
    private TextView alipayView;
    private TextView wechatView;
    private ClipboardManager cmb;
    private int payChannlIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_diamond_recharge;
    }

    @Override
    public void init() {
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
        toolBar.setNavigationOnClickListener(this::onNavigationClick);
        rechargeList.setVisableNoData(View.GONE);

        // userId is parsed as a long in onValueSelected, so a non-numeric id fails there and is
        // caught.
        userInfo = UserManager.getUserInfo(this);
        userId = userInfo.getId();

        /**
         * 充值列表适配器及点击事件监听
         */
        adapter = new DiamondPaymentAdapter(this, this);
        adapter.setTypeListener(this);
        details.setOnClickListener(this);
        cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //加载数据
        rechargeList.startRefreshing(this::onFirstLoad);
        errorDataView = new ErrorDataView(this, rechargeList);
        errorDataView.setOnErrorDataListener(this::onErrorRetry);

        adapter.setValueListener(this);
        rechargeList.setOnRefreshListener(this);
        rechargeList.setOnLoadMoreLstener(this);
        rechargeList.setAdapter(adapter);
    }

    @Override
    public void onRefresh(){
        loadRechargeList(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_details: //充值明细
                startActivity(new Intent(this, RechargeDetailsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onTypeSelected(int selected) {
        // Selection 0 takes index 1 of payChannels and selection 1 takes index 0. Any other value
        // leaves channel unchanged. A null list only shows a toast, and the channel already chosen
        // stays.
        if (selected == 0) {
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "sure_alipay_pay");
            if (payChannels == null || payChannels.get(1) == null) {
                Toast.makeText(this, R.string.payment_channel_get_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            channel = payChannels.get(1);
        } else if (selected == 1) {
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "sure_wechat_pay");
            if (payChannels == null || payChannels.get(0) == null) {
                Toast.makeText(this, R.string.payment_channel_get_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            channel = payChannels.get(0);
        }
    }

    @Override
    public void onItemClick(View view, int position, DiamondListEntity.ResultEntity data) {
        // Only the copy button reacts. It puts a fixed text on the clipboard, and clicks on other
        // views are ignored.
        switch (view.getId()) {
            case R.id.recharge_copy:
                ClipData mClipData = ClipData.newPlainText(null, "LIVE官方助手");
                cmb.setPrimaryClip(mClipData);
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Guards against a second charge request while one is in flight. Every exit path of onValueSelected
     * and onPayDataError sets it back to false.
     */
    public boolean paying;
    private LoadingDialog loadingDialog;

    @Override
    public void onValueSelected(DiamondListEntity.ResultEntity entity) {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_pay");

        // A tap while a request is in flight is dropped, with only the analytics event sent.
        if (!paying) {
            paying = true;
            loadingDialog = LoadingDialog.create(this, getString(R.string.payment_onloading_pay_data), false, false);
            loadingDialog.show();

            // Dismisses the dialog 2 seconds after it appears, whether or not the request has
            // finished.
            new Handler().postDelayed(this::onDismiss, 2000L);
            // If channel is still null because channels never loaded, channel.equals throws and
            // the catch below shows payment_pay_fail.
            try {

                // Only the "wx" channel with WeChat not installed is refused. Every other channel
                // goes on to the charge request.
                if (channel.equals("wx") && !ActivityHelper.isWeChatInstalled(this) && !channel.equals("alipay")) {
                    paying = false;
                    Toast.makeText(this, R.string.payment_retry_on_winxin, Toast.LENGTH_SHORT).show();
                } else {
                    PaymentEntity entity1 = new PaymentEntity();
                    entity1.setChannel(channel);
                    // Long.parseLong throws on a non-numeric item id or user id. The catch below
                    // turns that into a payment_pay_fail toast and clears paying.
                    entity1.setProduceId(Long.parseLong(entity.id));
                    entity1.setUserId(Long.parseLong(userId));
                    entity1.setClient_ip(getLocalIpAddress());
                    ApiClient.getBillPayment(new Gson().toJson(entity1))
                            .compose(bindToLifecycle())
                            .subscribe(
                                    new Action1() {
                                        @Override
                                        public void call(Object o) {
                                            onPaymentLoaded((BaseResult) o);
                                        }

                                        // orderNo is kept so onActivityResult can pass it to the
                                        // result page. paying is cleared once Ping++ has been
                                        // handed the charge.
                                        public void onPaymentLoaded(BaseResult<BillPaymentEntity> baseResult) {
                                            String json = new Gson().toJson(baseResult.result);
                                            orderNo = baseResult.result.orderNo;
                                            String channel = (baseResult.result.channel);
                                            int amount = (baseResult.result.amount);

                                            Pingpp.createPayment(DiamondPaymentActivity.this, json);
                                            paying = false;

                                        }


                                    }, this::onPayDataError);
                }
            } catch (Exception e) {
                paying = false;
                e.printStackTrace();
                Toast.makeText(this, R.string.payment_pay_fail, Toast.LENGTH_SHORT).show();
            }
        }


    }

    final void onPayDataError(Throwable error){
        paying = false;
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            // For code "4800" the server's own message is shown. Every other error, including
            // non-API throwables, gets the generic payment_data_get_fail text.
            if("4800".equals(apiException.getCode())) {
                showToast(apiException.getMessage());
            }else{
                showToastRes(R.string.payment_data_get_fail);
            }
        }else{
            showToastRes(R.string.payment_data_get_fail);
        }
        // loadingDialog is always set here, because the only caller is the subscription made in
        // onValueSelected.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Starts an explicit intent for the app's own wxapi.WXPayEntryActivity and passes the charge
     * string under the Ping++ charge extra key, with request code 1111. A null result starts
     * nothing.
     */
    public void launchWeChatPay(String result) {

        if (result != null) {
            try {
                Intent intent = new Intent();
                String packageName = getPackageName();
                intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", result);
                startActivityForResult(intent, 1111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载列表
     */
    public void loadRechargeList(boolean clear) {
        // Clearing first means the list request that follows appends to an empty adapter instead
        // of duplicating rows.
        if (clear) {
            adapter.clear();
        }
        // Despite the method's name this first requests the payment channels. The list itself is
        // fetched only from onChannelsLoaded.
        ApiClient.getPlatformList("android")
                .compose(bindToLifecycle())
                .subscribe(this::onChannelsLoaded, this::onChannelsError);
    }

    final void onRechargeListLoaded(BaseResult<List<DiamondListEntity.ResultEntity>> result){
        List<DiamondListEntity.ResultEntity> list = result.result;
        // A null or empty list adds no rows but still ends the refresh and hides the no-data view.
        if (list != null && list.size() > 0) {
            adapter.addData(result.result);
        }
        rechargeList.stopRefreshDelayed();
        rechargeList.resetLoadMoreState();
        adapter.notifyDataSetChanged();
        rechargeList.setVisableNoData(View.GONE);
    }

    final void onRechargeListError(Throwable throwable){
        // Shows the full error view only when nothing is on screen. If rows already exist they
        // stay and only a toast appears.
        if (adapter.getList().size() == 0){
            rechargeList.setVisableNoData(View.VISIBLE);
            errorDataView.showError(AppUtils.dip2px(mContext, 250.0F), 0, getString(R.string.payment_data_get_fail));
        }else{
            rechargeList.setVisableNoData(View.GONE);
            showToast(throwable.getMessage());
        }
        rechargeList.stopRefreshDelayed();
        rechargeList.resetLoadMoreState();
    }

    final void onNavigationClick(View view){
        finish();
    }

    final void onFirstLoad(){
        loadRechargeList(true);
    }

    final void onReload(){
        loadRechargeList(true);
    }

    final void onErrorRetry(){
        rechargeList.startRefreshing(this::onReload);
    }

    final void onAccountInfoLoaded(BaseResult<LiveAccountInfoEntity.Result> baseResult){
        // The raw diamond string is stored before parsing, so a non-numeric value is still saved.
        // In that case no update event goes out.
        adapter.setCount(baseResult.getResult().diamond);
        UserManager.setDiamondCount(Appli.getContext(), baseResult.getResult().diamond);
        //note-----------更新余额
        try {
            int count = Integer.parseInt(baseResult.getResult().diamond);
            Money money =  new Money();
            money.setFromGame(false);
            money.setCount(count);

            // The same balance goes out twice under "Update_Live_Money": as a Money object through
            // MvpEventSender and as a plain int through RxBus.
            MvpEventSender.sendToView("Update_Live_Money", money);
            RxBus.getInstance().post("Update_Live_Money", count);

        } catch (NumberFormatException e) {
            AppUtils.logError("Payment", "获取当前金币数错误", e);
        }
    }

    final void onChannelsLoaded(BaseResult<List<String>> result){
        // One channel sets both adapter.payType and channel. Two channels leave adapter.payType
        // alone. Example: ["a"] gives channel "a". A null or empty list, or more than two entries,
        // falls through to the no-data error view.
        if (result.result != null && result.result.size() > 0) {
            payChannels = result.result;
            if (payChannels != null) {
                if (payChannels.size() == 1) {
                    adapter.payType = (payChannels.get(0));
                    this.channel = adapter.payType;
                    requestPayChannels();
                    return;
                } else if (payChannels.size() == 2) {
                    // With two channels, index 0 is the default, the same one chosen by option 1
                    // in onTypeSelected.
                    this.channel = payChannels.get(0);
                    requestPayChannels();
                    return;
                }
            }
        }
        Toast.makeText(this, R.string.payment_data_is_null, Toast.LENGTH_SHORT).show();
        rechargeList.setVisableNoData(View.VISIBLE);
        errorDataView.showError(AppUtils.dip2px(mContext, 250.0F), 0, getString(R.string.payment_data_is_null));
        rechargeList.stopRefreshDelayed();
        rechargeList.resetLoadMoreState();
    }

    final void onChannelsError(Throwable throwable){
        String info = getString(R.string.payment_channel_get_fail);
        String detail = null;
        if(throwable != null) {
            // Logs the throwable's message, or its toString when the message is null. A null
            // throwable logs only the fixed text.
            detail = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        }
        Log.d(this.getClass().getName(), detail != null ? info + ":" + detail : info);
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
        rechargeList.setVisableNoData(View.VISIBLE);
        errorDataView.showError(AppUtils.dip2px(mContext, 250.0F), 0, info);
        rechargeList.stopRefreshDelayed();
        rechargeList.resetLoadMoreState();
    }


    /**
     * Used by loadAccountInfo so that a failed balance request is dropped silently.
     */
    static void ignoreError(Throwable throwable){
    }

    /**
     * 支付回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (payButton != null) {
                payButton.setEnabled(true);
            }

            // The next page always gets the order number of the most recent charge request.
            Intent intent = new Intent();
            intent.putExtra("orderNo", orderNo);

            Class<?> clz = null;
            // Nothing opens unless the result code is RESULT_OK and the result is "success" or
            // "fail". "cancel" only shows a toast, and an unknown result does nothing.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                if (result != null && result.equals("success")) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "pay_succes");
                    clz = TradingSuccessActivity.class;
                    // Success also records in PageTracker that this user has recharged.
                    PageTracker.setRecharged(getApplicationContext(), true);

                } else if (result != null && result.equals("fail")) {
                    clz = TradingFailureActivity.class;
                } else if (result != null && result.equals("cancel")) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_cancel");
                    Toast.makeText(this, R.string.payment_pay_cancel, Toast.LENGTH_SHORT).show();
                }

            }
            if (clz != null) {
                intent.setClass(getApplicationContext(), clz);
                startActivity(intent);
            }


        }
    }


    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * IPv4 address. It returns null when none is found or when the lookup throws.
     */
    private String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }

                    }
                }
            }
        } catch (Exception ex) {
            Log.e("BaseScanTvDeviceClient", "获取本机IP false =" + ex.toString());
        }
        return null;
    }

    /**
     * 获取充值列表
     */
    private void requestPayChannels() {
        // Fetches the diamond list that fills the adapter. It runs only after onChannelsLoaded has
        // set a channel.
        ApiClient.getDiamondList("0")
                .compose(bindToLifecycle())
                .subscribe(this::onRechargeListLoaded, this::onRechargeListError);

    }

    private void loadAccountInfo(){
        // Failures are ignored, so the page keeps its last known balance.
        ApiClient.getLiveAccountInfo()
                .compose(bindToLifecycle())
                .subscribe(this::onAccountInfoLoaded, DiamondPaymentActivity::ignoreError);

    }

    @Override
    public void onDismiss() {
        // Runs from the delayed post in onValueSelected and dismisses the dialog that method
        // created.
        loadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的金币");
        //获取当前金币，刷新界面
        loadAccountInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的金币");
    }

    @Override
    public void finish() {
        super.finish();
        // Posts the refresh event each time the page closes through finish, including from the
        // toolbar back button.
        RxBus.getInstance().post("ref_mine_momey_observable", true);
    }
}
