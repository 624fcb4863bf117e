/*
 * Drives payment in the live room through string actions that are mapped to listeners in
 * createEventListeners. Creating an order stores its number, channel, currency and amount in Appli
 * statics, then sends the order JSON to the view. An update_money action polls the order status
 * with growing delays. On success it reloads the account, saves the balance in preferences and
 * broadcasts it. Results and failures go back as actions through view.sendToView and
 * MvpEventSender. The polling state, queryCount and retryDelay, is shared across one polling round
 * and reset by each update_money event. onDestroy drops pending posts and live subscriptions.
 */
package com.fenmenix.myvideo.live.payment;

import android.util.Log;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BillPaymentEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.TradingDisplayDataEntity;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder.EventBus;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.google.gson.Gson;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Map;

import rx.Subscription;

public class PaymentPresenter extends BasePresenter implements PaymentContract.PaymentPresenterApi {

    /**
     * Each request's subscription is kept so onDestroy can cancel it if it is still running.
     */
    private Subscription createPaymentSubscription;
    private Subscription queryOrderSubscription;
    private Subscription balanceSubscription;
    private Subscription accountSubscription;

    /**
     * Grows by retryStep after each failed query. A round therefore waits 1500 ms, then 4500 ms,
     * then 7500 ms before its three queries.
     */
    private long retryDelay = 1500;
    private int retryStep = 3000;
    /**
     * Counts the responses received in the current polling round. It is reset to zero by
     * update_money.
     */
    private int queryCount = 0;
    /**
     * Runs the delayed order queries. onDestroy clears every post still waiting.
     */
    private com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler();

    public PaymentPresenter(LiveRoomView liveRoomView) {
        super(liveRoomView);
    }


    /**
     * 创建订单
     */
    @Override
    public void createPayment(Map<String, String> paramMap) {
        // The request subscribes on the computation scheduler and delivers on the Android main
        // thread, so the view calls below happen on the UI thread.
        createPaymentSubscription = ApiClient2.androidPay(paramMap).subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onResult((BaseResult) o);
                    }


                    public void onResult(BaseResult<BillPaymentEntity> result) {
                        if (result.isOk()) {
                            // The whole result entity is serialized to JSON for the view,
                            // alongside the fields copied into Appli.
                            String data = new Gson().toJson(result.result);
                            String orderNo = result.result.orderNo;
                            String channel = result.result.channel;
                            int amount = result.result.amount;

                            // The current order is stored in static fields so that other code can
                            // read it after this callback returns.
                            Appli.mPayOrderNo = orderNo;
                            Appli.mPayChannel = channel;
                            Appli.mCurrencyType = result.result.currency;
                            Appli.mPayAmount = amount;

                            view.sendToView("create_payment_success", data);
                        } else {
                            if ("4800".equals(result.getCode())) {
                                view.sendToView("create_payment_fail", result.getMsg());
                            } else {
                                view.sendToView("create_payment_fail", result.getMsg());
                            }
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    // A thrown error is reported with its message, which may be null for some
                    // exceptions.
                    public void onError(Throwable e) {
                        view.sendToView("create_payment_fail", e.getMessage());
                    }
                });
    }

    /**
     * 获取本机IP地址
     *
     * @return IP地址
     */
    @Override
    public String getLocalIpAddress() {
        // Walks each network interface and its addresses in enumeration order, and returns the
        // first address that is IPv4 and not loopback. It returns null when no such address exists
        // or when enumeration throws.
        String address = null;
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        address = inetAddress.getHostAddress().toString();
                        return address;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("BaseScanTvDeviceClient", "获取本机IP" + " false =" +ex.toString() );
        }
        return null;
    }

    /**
     * Posts a single query for the order after delay milliseconds. The Runnable keeps the order
     * number for that later call.
     */
    private void scheduleQuery(final String orderNo, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryOrder(orderNo);
            }
        }, delay);
    }

    /**
     * Sends one status request for the order. Each response counts toward the three allowed in a
     * round.
     */
    private void queryOrder(final String orderNo) {
        queryOrderSubscription = ApiClient2.getDisplayData(orderNo).subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onResult((NewBaseResult) o);
                    }


                    public void onResult(NewBaseResult<TradingDisplayDataEntity.ResultEntity> result) {
                        // The count rises before the check, so the third failing response brings
                        // it to 3 and stops the retries.
                        queryCount++;
                        // A null result is treated the same as a failed status.
                        if (result != null && result.isOk()) {
                            // Closes the query dialog first, then fetches the account so the new
                            // balance can be shown.
                            MvpEventSender.sendToView("dialog_queryorder_close", null);
                            loadAccountInfo();
                        } else {
                            // retry with a longer delay, at most three queries in total
                            if (queryCount < 3) {
                                // For example, after the first failure the delay is 1500 + 3000 =
                                // 4500 ms.
                                retryDelay += retryStep;
                                scheduleQuery(orderNo, retryDelay);
                            } else {
                                MvpEventSender.sendToView("dialog_queryorder_close", null);
                                view.sendToView("update_money_fail", null);
                            }
                        }

                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    // A thrown error ends the round at once with no retry, whatever queryCount is.
                    public void onError(Throwable e) {
                        MvpEventSender.sendToView("dialog_queryorder_close", null);
                        view.sendToView("update_money_fail", null);
                    }
                });
    }

    /**
     * Fetches the user's account off the main thread. The result goes to onAccountLoaded and any
     * error goes to onAccountError, both on the main thread.
     */
    private void loadAccountInfo() {
        accountSubscription = ApiClient2.getUserAccountInfo()
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onAccountLoaded((BaseResult) o);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onAccountError((Throwable) o);
                    }
                });
    }

    final void onAccountLoaded(BaseResult result) {
        UserAccountInforEntity entity = (UserAccountInforEntity) result.result;
        // The raw text of gc is saved before it is parsed, so the preference is updated even when
        // the parse below fails.
        SettingPreference.setMoney(Appli.getContext(), String.valueOf(entity.gc));
        //金币通知
        try {
            // The balance is announced in two ways: as a Money object marked as not coming from a
            // game through MvpEventSender, and as a plain int on the EventBus.
            int count = Integer.parseInt(String.valueOf(entity.gc));
            Money money = new Money();
            money.setFromGame(false);
            money.setCount(count);
            MvpEventSender.sendToView("Update_Live_Money", money);

            EventBus.getInstance().post("Update_Live_Money", count);
        } catch (NumberFormatException e) {
            CommonUtils.logThrowable("Payment", "获取当前金币数错误", e);
            // Text in gc that is not an integer ends here, and the view is told the money update
            // failed.
            view.sendToView("update_money_fail", null);
        }
    }

    final void onAccountError(Throwable e) {
        view.sendToView("update_money_fail", null);
    }


    /**
     * Each listener checks its action string again, even though createEventListeners registers it
     * under that same key.
     */
    private final EventListener localIpListener = new EventListener() {
        @Override
        public void onEvent(String action, Object data) {
            if ("get_local_ip_address".equals(action)) {
                getLocalIpAddress();
            }
        }
    };

    private final EventListener createPaymentListener = new EventListener() {
        @Override
        public void onEvent(String action, Object data) {
            // Null data is ignored, and any other data must be the request parameter map.
            if ("get_create_payment_new".equals(action) && data != null) {
                createPayment((Map<String, String>) data);
            }
        }
    };

    private final EventListener moneyUpdateListener = new EventListener() {
        @Override
        public void onEvent(String action, Object data) {
            if ("update_money".equals(action)) {
                // The data for this action must be the order number as a String.
                String orderNo = (String) data;

                MvpEventSender.sendToView("dialog_queryorder_show", null);
                // Resetting here gives each new round three attempts, with the first query after
                // 1500 ms.
                queryCount = 0;
                retryDelay = 1500;
                scheduleQuery(orderNo, retryDelay);
            }
        }
    };

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Adds to the map built by the base class, using the same action strings that the
        // listeners check.
        Map<String, EventListener> map = super.createEventListeners();
        map.put("get_local_ip_address", localIpListener);
        map.put("get_create_payment_new", createPaymentListener);
        map.put("update_money", moneyUpdateListener);
        return map;
    }


    /**
     * Only subscriptions that were assigned are cancelled. Delayed queries already posted to the
     * handler are removed as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing a null token removes every pending Runnable and message, including queued
        // retries.
        handler.removeCallbacksAndMessages(null);
        if (createPaymentSubscription != null) {
            createPaymentSubscription.unsubscribe();
        }
        if (queryOrderSubscription != null) {
            queryOrderSubscription.unsubscribe();
        }
        if (balanceSubscription != null) {
            balanceSubscription.unsubscribe();
        }
        if (accountSubscription != null) {
            accountSubscription.unsubscribe();
        }
    }

    /**
     * The chat room and loading callbacks required by the base class and interfaces do nothing
     * here.
     */
    @Override
    public void onChatRoomDisconnected() {

    }

    @Override
    public void onChatRoomConnected() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
