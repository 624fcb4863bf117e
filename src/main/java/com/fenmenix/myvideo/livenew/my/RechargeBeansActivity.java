/*
 * Shows the user's bean balance and a list of recharge packages, and runs a payment for a chosen
 * package. onCreate binds the views and starts two requests, one for the balance and one for the
 * package list; each runs on the io scheduler and delivers its result on the main thread. Tapping
 * a package marks it and opens a pay-type dialog. The chosen channel, together with the held
 * selectedItem, feeds startPayment, which asks the server for a bill and passes it to Pingpp.
 * Pingpp's result comes back through onActivityResult, which opens a success or failure screen
 * using order data cached from the bill, while an event-bus flag lets other components trigger a
 * balance reload.
 */
package com.fenmenix.myvideo.livenew.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.RechargeList;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.data.remote.api.RechargeApi;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BillPaymentEntity;
import com.fenmenix.myvideo.entity.PaymentEntity;
import com.fenmenix.myvideo.entity.RechargeItemEntity;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.adapter.RechargeBeanAdapter;
import com.fenmenix.myvideo.livenew.my.listener.OnRechargeItemClickListener;
import com.fenmenix.myvideo.page.personal.TradingFailureActivity;
import com.fenmenix.myvideo.page.personal.TradingSuccessActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.NetworkUtils;
import com.fenmenix.myvideo.util.api.ActivityHelper;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.dialog.SelectedPayTypeDialog;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.reyun.sdk.ReYunTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is also the click listener for the copy row and the details link, and it is the
 * LoadingDialog dismiss callback through onDismiss.
 */
public class RechargeBeansActivity extends BaseActivity implements View.OnClickListener, LoadingDialog.DialogDismissListener {
    private Context mContext;

    private RechargeBeanAdapter adapter;

    private LoadingDialog loadingDialog;

    @BindView(R.id.rl_topbg)
    RelativeLayout rl_topbg;
    @BindView(R.id.tv_numtitle)
    TextView tv_numtitle;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.rv_container)
    RecyclerView recyclerView;
    @BindView(R.id.atd_ll)
    LinearLayout ll_copy;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_recharge_details)
    TextView tv_detaile;

    /**
     * The package the user tapped. It is set by itemClickListener, read by the pay-type callbacks,
     * and set back to null whenever the pay-type dialog closes.
     */
    private RechargeItemEntity selectedItem;
    private WeakHandler eventTracker;
    private ClipboardManager clipboardManager;

    /**
     * Channel codes stored in payChannel. payChannel stays 0 until a pay-type callback sets it,
     * and startPayment maps any value other than 1 or 2 to "cmb_wallet".
     */
    private static final int CHANNEL_WECHAT = 1;
    private static final int CHANNEL_ALIPAY = 2;
    private static final int CHANNEL_CMB_WALLET = 3;

    private int payChannel;
    /**
     * The observable registered under "update_rechargepage_beansnum". It is kept so onDestroy can
     * unregister the same instance with the same key.
     */
    private Observable<Boolean> updateSubscription;
    /**
     * Blocks overlapping bill requests. startPayment sets it, and every exit path of that request
     * clears it.
     */
    public boolean isPaying = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        eventTracker = new WeakHandler();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // setContentView must run before ButterKnife.bind so the @BindView fields resolve, and
        // every later setup step reads those fields.
        setContentView(R.layout.activity_recharge_beas);
        ButterKnife.bind(this);
        initView();
        // Creates the adapter before the two loads below, because their callbacks write to the
        // adapter and to tv_num.
        setupViews();
        bindClicks();
        loadBeansNum();
        loadRechargeList();
    }

    private void initView() {

    }

    private void setupViews() {

        toolbar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeBeansActivity.this.finish();
            }
        });

        adapter = new RechargeBeanAdapter(this);
        // Taps on a package row go to itemClickListener.
        adapter.setRechargeListener(itemClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // One dialog instance is created here and reused for every tap. Its dismiss listener
        // undoes the selection.
        payTypeDialog = new SelectedPayTypeDialog(this);
        payTypeDialog.setPayTypeListener(payTypeListener);
        payTypeDialog.setOnDismissListener(dismissListener);

        updateSubscription = EventBus.getInstance().register("update_rechargepage_beansnum", Boolean.class);
        // Events are observed on the main thread so handleUpdate can start a reload from the UI
        // thread.
        updateSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object value) {
                handleUpdate((Boolean) value);
            }

            @Override
            protected void onEventError(Throwable e) {

            }

            protected void handleUpdate(Boolean aBoolean) {
                // Only a true flag triggers a balance reload; false is ignored.
                if (aBoolean) {
                    RechargeBeansActivity.this.loadBeansNum();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister("update_rechargepage_beansnum", updateSubscription);
    }

    private void bindClicks() {
        ll_copy.setOnClickListener(this);
        tv_detaile.setOnClickListener(this);
    }

    public void loadRechargeList() {
        // Errors are swallowed, so the adapter keeps whatever items it already had if the request
        // fails.
        RetrofitClientFactory.getDefaultClient()
                .create(RechargeApi.class)
                .getDiamondList(1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<RechargeList>>() {
                    @Override
                    public void call(BaseResult<RechargeList> resultBaseResult) {
                        // Only a non-null ok result replaces the list; a null or not-ok result
                        // leaves it unchanged.
                        if (resultBaseResult != null && resultBaseResult.isOk()) {
                            ArrayList items = parseRechargeItems(resultBaseResult);
                            adapter.setItems(items);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Converts each server item and keeps only entries whose state is 1, preserving order. For
     * example, objs with states 1, 0, 1 yield a two-entry list.
     */
    private ArrayList parseRechargeItems(BaseResult<RechargeList> result) {
        ArrayList items = new ArrayList();
        for (int i = 0; i < result.getResult().getObjs().size(); i++) {
            RechargeList.RechargeItem rechargeItem = result.getResult().getObjs().get(i);
            RechargeItemEntity rechargeItemEntity = RechargeItemEntity.createObjectFromRechargeItemEntity(rechargeItem);
            if (rechargeItemEntity.getState() == 1) {
                items.add(rechargeItemEntity);
            }
        }
        return items;
    }

    OnRechargeItemClickListener itemClickListener = new OnRechargeItemClickListener() {
        @Override
        public void onItemClick(RechargeItemEntity item, int position) {
            // Stored before the bounds check, so the pay-type callbacks see this item even if the
            // position turns out invalid.
            selectedItem = item;
            List<RechargeItemEntity> items = adapter.getItems();
            // The range check guards both the marking and the dialog. Inside it, exactly the item
            // at position is selected and all others are cleared, so only one row is ever marked.
            if (items != null && items.size() > 0 && position >= 0 && position <= items.size() - 1) {
                for (int i = 0; i < items.size(); i++) {
                    RechargeItemEntity rechargeItemEntity = items.get(i);
                    if (position == i) {
                        rechargeItemEntity.setSelected(true);
                    } else {
                        rechargeItemEntity.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();

                // The isShowing check prevents re-showing the dialog on repeated taps while it is
                // open.
                if (payTypeDialog != null && !payTypeDialog.isShowing()) {
                    payTypeDialog.show();
                }
            }
        }
    };


    /**
     * Assigned in setupViews. itemClickListener checks it for null before use.
     */
    private SelectedPayTypeDialog payTypeDialog;

    SelectedPayTypeDialog.PayTypeListener payTypeListener = new SelectedPayTypeDialog.PayTypeListener() {

        @Override
        public void onWeixin() {
            // Each callback records the channel first because startPayment reads payChannel
            // instead of taking it as an argument. Nothing is sent when no item is selected.
            payChannel = CHANNEL_WECHAT;
            if (selectedItem != null) {
                startPayment(selectedItem);
            }
        }

        @Override
        public void onAlipay() {
            payChannel = CHANNEL_ALIPAY;
            if (selectedItem != null) {
                startPayment(selectedItem);
            }
        }

        @Override
        public void onCmbc() {
            payChannel = CHANNEL_CMB_WALLET;
            if (selectedItem != null) {
                startPayment(selectedItem);
            }
        }
    };

    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Runs on every dismissal, whether a channel was picked or the dialog was cancelled.
            // startPayment already holds its item as an argument, so clearing selectedItem here
            // does not affect a request that has started.
            List<RechargeItemEntity> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                RechargeItemEntity rechargeItemEntity = items.get(i);
                rechargeItemEntity.setSelected(false);
            }
            adapter.notifyDataSetChanged();
            selectedItem = null;
        }
    };

    public void startPayment(RechargeItemEntity item) {
        // Reported before the isPaying check, so a tap during a running request is still counted.
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_pay");

        // A second call while a bill request is outstanding returns here, before another dialog or
        // request is created.
        if (isPaying) {
            return;
        }
        isPaying = true;
        // The loading dialog is closed by onDismiss 2000 ms later, whatever the request
        // outcome. The error path may close it sooner.
        loadingDialog = LoadingDialog.create(mContext, getString(R.string.payment_onloading_pay_data), false, false);
        loadingDialog.show();
        //延时2秒dismiss loadingDialog
        Handler mHandler = new Handler();
        // Points to this activity's onDismiss, which closes whatever dialog the loadingDialog
        // field holds when the delay ends.
        Runnable runnable = this::onDismiss;
        mHandler.postDelayed(runnable, 2000);

        try {
            // Stops before any request is built and clears isPaying so the user can pick again.
            // The scheduled onDismiss then closes the loading dialog.
            if (payChannel == CHANNEL_WECHAT && !ActivityHelper.isWeChatInstalled(this)) {
                isPaying = false;
                Toast.makeText(mContext, R.string.payment_retry_on_winxin, Toast.LENGTH_SHORT).show();
                return;
            }
            PaymentEntity payment = new PaymentEntity();
            // Maps the code to a channel string: 1 becomes "wx", 2 becomes "alipay", and anything
            // else, including an unset 0, becomes "cmb_wallet".
            if (payChannel == CHANNEL_WECHAT) {
                payment.setChannel("wx");
            } else if (payChannel == CHANNEL_ALIPAY) {
                payment.setChannel("alipay");
            } else {
                payment.setChannel("cmb_wallet");
            }
            // A non-numeric id makes parseLong throw NumberFormatException. The catch at the
            // bottom handles it by clearing isPaying and showing the failure toast.
            payment.setProduceId(Long.parseLong(item.getProduceId()));
            payment.setUserId(Long.parseLong(SettingPreference.getUserInfo(RechargeBeansActivity.this).getId()));
            payment.setClient_ip(NetworkUtils.getLocalIp());
            Gson gson = new Gson();
            gson.toJson(payment);

            // The request carries these three parameters. For example, Alipay with produceId "12"
            // sends channel=alipay, produceId=12 and the local IP.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("channel", payment.getChannel());
            paramsMap.put("produceId", String.valueOf(payment.getProduceId()));
            paramsMap.put("clientIp", NetworkUtils.getLocalIp());


            // Runs on io with callbacks on the main thread, so Pingpp and the toasts run on the UI
            // thread.
            ApiClient2.androidPay(paramsMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult<BillPaymentEntity>>() {
                        @Override
                        public void call(BaseResult<BillPaymentEntity> result) {
                            if (result.isOk()) {
                                // Pingpp.createPayment takes the bill as a JSON string, so the
                                // whole result object is serialized back. The order fields are
                                // cached first for onActivityResult.
                                String billJson = new Gson().toJson(result.result);
                                mPayOrderNo = result.result.orderNo;
                                mPayChannel = result.result.channel;
                                mCurrencyType = result.result.currency;
                                mPayAmount = result.result.amount;
                                Pingpp.createPayment(RechargeBeansActivity.this, billJson);
                            } else if ("4800".equals(result.getCode())) {
                                showToast(result.getMsg());
                            } else {
                                showToast(result.getMsg());
                            }
                            // Cleared once the server answers, even on success, so the guard
                            // covers only the bill request and not the Pingpp screen.
                            isPaying = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            isPaying = false;
                            showToast(mContext.getString(R.string.payment_data_get_fail));
                            // Closes the loading dialog early on a network error instead of
                            // waiting for the 2000 ms timer.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });

        } catch (Exception e) {
            // Catches only exceptions thrown while building the request on this thread. Failures
            // inside the asynchronous request go to the error action above.
            isPaying = false;
            e.printStackTrace();
            Toast.makeText(mContext, R.string.payment_pay_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Order data from the most recent bill, written when the bill arrives and read when Pingpp
     * returns. After a reported success the channel, currency and amount are reset, but the order
     * number is kept.
     */
    public String mPayOrderNo;
    public String mPayChannel;
    public String mCurrencyType;
    public int mPayAmount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            Intent intent = new Intent();
            Class<?> clz = null;
            // The intent and its orderNo extra are prepared before the outcome is known; they are
            // used only if a screen is chosen below.
            intent.putExtra("orderNo", mPayOrderNo);
            // Only RESULT_OK is inspected. Any other result code leaves clz null, so nothing
            // opens.
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                data.getExtras().getString("error_msg");
                data.getExtras().getString("extra_msg");
                // "success" opens the success screen, "fail" opens the failure screen, "cancel"
                // only shows a toast, and any other value does nothing.
                if (result != null && result.equals("success")) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "pay_succes");
                    clz = TradingSuccessActivity.class;
                    AppPrefs.setPaySuccess(this, true);
                    // Reported only when all order fields are present and the amount is positive.
                    // Resetting three of them afterwards makes this guard fail on a repeated
                    // success result, so the same payment is not reported twice.
                    if (mPayOrderNo != null && mPayChannel != null && mCurrencyType != null && mPayAmount > 0) {
                        //ReYun统计代码
                        ReYunTrack.setPayment(mPayOrderNo, mPayChannel, mCurrencyType, mPayAmount);
                        mPayChannel = null;
                        mCurrencyType = null;
                        mPayAmount = 0;

                    }
                } else if (result != null && result.equals("fail")) {
                    clz = TradingFailureActivity.class;
                } else if (result != null && result.equals("cancel")) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_cancel");
                    Toast.makeText(mContext, R.string.payment_pay_cancel, Toast.LENGTH_SHORT).show();
                }
            }

            // clz is still null for a cancel, an unknown result or a non-OK code, so no screen is
            // started.
            if (clz != null) {
                intent.setClass(this, clz);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDismiss() {
        // Reached both through the LoadingDialog listener and through the delayed runnable. The
        // null check covers a call made before any payment has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void copyAssistantName() {
        // Copies a fixed assistant name as plain text with a null label, then confirms with a
        // toast.
        ClipData clip = ClipData.newPlainText(null, "示例客服");
        clipboardManager.setPrimaryClip(clip);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in bindClicks reach this switch.
        switch (v.getId()) {
            case R.id.atd_ll:
                copyAssistantName();
                break;
            case R.id.tv_recharge_details:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "beans_detail_lable");
                Intent intent = new Intent(this, DitailActivity.class);
                intent.putExtra("fromwhich", 1);
                startActivity(intent);
                break;
        }
    }


    /*
   * 获取用户信息，主要是当前的金豆数
   */
    public void loadBeansNum() {
        // Uses the same io/main pattern as the list load. Errors are ignored, so the displayed
        // balance stays unchanged. Called from onCreate and from the update event.
        ApiClient2.getUserAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateBeansNum,
                        throwable -> {
                        });
    }

    final void updateBeansNum(BaseResult result) {
        // result is a raw BaseResult, so the payload is cast to UserAccountInforEntity each time
        // gc is read.
        tv_num.setText(String.valueOf(((UserAccountInforEntity) result.getResult()).gc));
        SettingPreference.setMoney(Appli.getContext(), String.valueOf(((UserAccountInforEntity) result.getResult()).gc));
        try {
            // The text and preference above are written before parsing. If the string form of gc
            // does not parse as an int, they stay updated, no events are posted, and the exception
            // is only logged.
            int payCount = Integer.parseInt(String.valueOf(((UserAccountInforEntity) result.getResult()).gc));
            Money money = new Money();
            money.setFromGame(false);
            money.setCount(payCount);

            // The balance goes out on two channels: a Money object through MvpEventSender, and the
            // plain int through EventBus under the same key, for listeners on either mechanism.
            MvpEventSender.sendToView("Update_Live_Money", money);
            //通知更新金豆
            EventBus.getInstance().post("Update_Live_Money", payCount);
            // Posts true so subscribers of "ref_personinfo_goldandbeans" reload their gold and
            // bean figures.
            EventBus.getInstance().post("ref_personinfo_goldandbeans", true);
        } catch (NumberFormatException e) {
            CommonUtils.logThrowable("Payment", "获取当前金豆数错误", e);
        }
    }

    /**
     * Errors of the background refresh are ignored.
     */
    static void ignoreError(Throwable throwable) {
    }
}
