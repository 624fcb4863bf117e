/*
 * Bottom-docked payment dialog for the live screen: it shows the coin balance, a recharge item
 * list and three pay-channel tabs, and runs a purchase through presenter events. A tab selection
 * sets mPayChannel. Picking a recharge item sets isPaying, shows a spinner and sends channel,
 * product id and client IP to the presenter as get_create_payment_new. Replies arrive through the
 * listeners registered in createEventListeners: a success string goes to Pingpp.createPayment,
 * failures show toasts, and Update_Live_Money rewrites the balance text. The balance is also
 * fetched through ApiClient2 each time show() runs.
 */
package com.fenmenix.myvideo.live.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RechargeItemEntity;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.page.personal.recharge.RechargePresenter;
import com.fenmenix.myvideo.page.personal.recharge.fragment.RechargeListFragment;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.NetworkUtils;
import com.fenmenix.myvideo.util.api.ActivityHelper;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the view side of PaymentContract and as both listeners of the embedded recharge list,
 * so list messages and item taps arrive here.
 */
public class PaymentDialogView extends BaseUiPresenter implements View.OnClickListener, PaymentContract.PaymentView, RechargePresenter.RechargeMessageListener, RechargePresenter.RechargeItemListener {

    public static final String WECHAT_CHANNEL = "wx";//微信支付标识
    public static final String ALIPAY_CHANNEL = "alipay";//支付宝支付标识
    public static final String CMB_WALLET_CHANNEL = "cmb_wallet";//掌上一网通支付标识
    private LinearLayout paymentTypeLayout;
    private TextView retryView;
    private ImageView closeIv;
    private Dialog mDialog;
    /**
     * Empty bundle handed to the recharge fragment's onCreateView as its saved state; the
     * fragment's own arguments are set separately.
     */
    private Bundle fragmentArguments;
    private Context mContext;

    private TextView moneyText;
    private TextView toastText;

    private FrameLayout paymentContainer;
    private FragmentActivity activity;
    private LoadingDialog loadingDialog;

    /**
     * Filled when a Local_IP_Address event arrives, after init has asked the presenter for it.
     */
    private String localIp;
    /**
     * Holds one of the three channel constants; it starts as WECHAT_CHANNEL and then follows the
     * selected tab.
     */
    private String mPayChannel;

    private TabLayout mTabLayout;

    //标记是否正在 支付中
    private boolean isPaying = false;

    /**
     * init runs inside the constructor, so the dialog, tabs and recharge list exist before any
     * event or show() call. context serves the dialog and resources; activity serves the fragment
     * inflater, Pingpp and the install check.
     */
    public PaymentDialogView(EventSink eventSink, Context context, FragmentActivity activity) {
        super(eventSink);
        this.mContext = context;
        this.activity = activity;
        init();
    }


    @Override
    public void setPresenter(PaymentContract.PaymentPresenterApi presenter) {
        bindPresenter(presenter);
    }

    private void init() {
        fragmentArguments = new Bundle();
        // The dialog is built once and reused; show() and close() only toggle its visibility.
        mDialog = new Dialog(mContext, R.style.CenterCompatDialogTheme);
        mDialog.setContentView(R.layout.dialog_live_payment);
        mDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width with a fixed height of 256 dp converted to pixels, docked at the bottom with
        // a slide animation.
        lp.height = CommonUtils.dp2pxSigned(mContext, 256);
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mDialog.getWindow().setWindowAnimations(R.style.AnimBottom);

        paymentTypeLayout = (LinearLayout) mDialog.findViewById(R.id.ll_payment_type);
        closeIv = (ImageView) mDialog.findViewById(R.id.llv_close_iv);
        retryView = (TextView) mDialog.findViewById(R.id.tv_recycler_error);

        moneyText = (TextView) mDialog.findViewById(R.id.tv_money);
        toastText = (TextView) mDialog.findViewById(R.id.ll_payment_toast);
        paymentContainer = (FrameLayout) mDialog.findViewById(R.id.dialog_payment_container_fl);

        //tablayout
        mTabLayout = (TabLayout) mDialog.findViewById(R.id.tablayout_paytype);

        //添加tablayout Tabs
        initTabs();
        //添加fragment
        addRechargeFragment();

        closeIv.setOnClickListener(this);
        retryView.setOnClickListener(this);

        // Asks the presenter for the local IP; the answer comes back as a Local_IP_Address event
        // that localIpListener handles.
        MvpEventSender.sendToPresenter("get_local_ip_address", null);
        // The first added tab is selected before the tab listener is attached, so onTabSelected
        // never fires for it; the default channel is set here to match tab 0.
        mPayChannel = WECHAT_CHANNEL;
    }

    private void addRechargeFragment() {
        // The fragment is never committed through a FragmentManager. Its view comes from calling
        // onCreateView by hand and is added to the container, and onAttach is then called
        // directly.
        RechargeListFragment rechargeListFragment = new RechargeListFragment();
        Bundle bundle = new Bundle();
        // A columnCount of 3 is passed as a fragment argument before onCreateView is called.
        bundle.putInt("columnCount", 3);
        rechargeListFragment.setArguments(bundle);
        View fragmentView = rechargeListFragment.onCreateView(activity.getLayoutInflater(), paymentContainer, fragmentArguments);
        rechargeListFragment.onAttach(activity);
        paymentContainer.addView(fragmentView);
        // Registering this class routes the list's toast text to onMessage and its item taps to
        // onItemSelected.
        rechargeListFragment.setMessageListener(this);
        rechargeListFragment.setItemListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llv_close_iv:
                close();
                break;
            // The retry text calls show() again, which reveals the container and reloads the
            // balance; the dialog is only shown if it is not already visible.
            case R.id.tv_recycler_error:
                show();
                break;
            default:
                break;
        }
    }


    @Override
    public void show() {
        // Each call fetches the balance again, even when the dialog is already showing.
        paymentContainer.setVisibility(View.VISIBLE);
        loadBalance();
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void close() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    protected void loadBalance() {
        // Results are delivered on the main thread because updateBalance writes to moneyText.
        // Successes go to UpdateBalanceAction and errors go to the shared ErrorHandlerAction.
        ApiClient2.getUserAccountInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(UpdateBalanceAction.of(this), ErrorHandlerAction.getInstance());
    }

    /**
     * Package-private so UpdateBalanceAction can call it; the result payload must be a
     * UserAccountInforEntity, or the cast throws.
     */
    final void updateBalance(BaseResult result) {
        // The same gc balance is shown here and also cached as the stored money.
        moneyText.setText(String.valueOf(((UserAccountInforEntity) result.getResult()).gc));
        SettingPreference.setMoney(Appli.getContext(), String.valueOf(((UserAccountInforEntity) result.getResult()).gc));
    }

    static void handleError(Throwable error) {
    }


    @Override
    public void showTip(String msg) {
        isPaying = false;//重置标记
        // The string from create_payment_success is passed with the activity to the Pingpp SDK to
        // start the selected channel's payment. isPaying is cleared just before this, so a later
        // tap can start a new order.
        Pingpp.createPayment(activity, msg);
    }


    @Override
    public void showLoadingMessage(String msg) {
        isPaying = false;//重置标记
        // A null message, such as a create_payment_fail event sent with no info, falls back to the
        // generic payment_data_get_fail text.
        if (msg == null) {
            CommonUtils.showThrottledToast(Appli.getContext(), mContext.getString(R.string.payment_data_get_fail));
        } else {
            CommonUtils.showThrottledToast(Appli.getContext(), msg);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void bindPresenter(PaymentContract.PaymentPresenterApi presenter) {
    }

    /**
     * Does nothing while loadingDialog is still null, which is the case before the first item tap.
     * It is called by the event listeners and by the delayed DismissLoadingAction.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private final EventListener createPaymentSuccessListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventInfo) {
            if ("create_payment_success".equals(eventType)) {
                // A null payload is ignored, which leaves isPaying set until another event clears
                // it.
                if (eventInfo != null) {
                    showTip((String) eventInfo);
                }
            }
        }
    };

    private final EventListener createPaymentFailListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventInfo) {
            if ("create_payment_fail".equals(eventType)) {
                showLoadingMessage((String) eventInfo);
            }
        }
    };

    private final EventListener localIpListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventInfo) {
            if ("Local_IP_Address".equals(eventType)) {
                // Stores the presenter's reply to the request sent from init.
                localIp = (String) eventInfo;
            }
        }
    };


    private final EventListener showPaymentDialogListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventInfo) {
            if ("show_payment_dialog".equals(eventType)) {
                show();
            }
        }
    };

    private final EventListener updateMoneyListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventInfo) {
            if ("Update_Live_Money".equals(eventType)) {
                // The channel is saved as the preferred payment type only while a payment from
                // this dialog is still marked in progress.
                if (isPaying) {
                    SettingPreference.setPaymentType(mContext, mPayChannel);
                    isPaying = false;
                }
                dismissLoading();
                Money money = (Money) eventInfo;
                int balance = money.getCount();
                // A negative count is ignored and the previous text stays. For example, a count of
                // 120 shows "120", while a count of -1 changes nothing.
                if (balance >= 0) {
                    moneyText.setText(String.valueOf(balance));
                }
            }
        }
    };

    private final EventListener updateMoneyFailListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventInfo) {
            // Treats isPaying and the spinner the same way as a successful update, but shows the
            // update-fail toast instead of a balance.
            if (isPaying) {
                SettingPreference.setPaymentType(mContext, mPayChannel);
                isPaying = false;
            }
            dismissLoading();
            CommonUtils.showThrottledToast(Appli.getContext(), mContext.getString(R.string.live_payment_update_money_fail));
        }
    };

    private final EventListener paymentFailListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventInfo) {
            // Only clears the flag and the spinner; no message is shown.
            isPaying = false;
            dismissLoading();
        }
    };

    private final EventListener queryOrderShowListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventInfo) {
            showQueryOrder();
        }
    };

    private final EventListener queryOrderCloseListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventInfo) {
            closeQueryOrder();
        }
    };

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Entries are added to the parent's map, and a key the parent already uses has its
        // listener replaced. Keys are the event names delivered through the event sink.
        Map<String, EventListener> eventListenerMap = super.createEventListeners();
        eventListenerMap.put("create_payment_success", createPaymentSuccessListener);
        eventListenerMap.put("create_payment_fail", createPaymentFailListener);
        eventListenerMap.put("show_payment_dialog", showPaymentDialogListener);
        eventListenerMap.put("Local_IP_Address", localIpListener);
        eventListenerMap.put("Update_Live_Money", updateMoneyListener);
        eventListenerMap.put("update_money_fail", updateMoneyFailListener);
        eventListenerMap.put("Payment_fail", paymentFailListener);
        eventListenerMap.put("dialog_queryorder_show", queryOrderShowListener);
        eventListenerMap.put("dialog_queryorder_close", queryOrderCloseListener);
        return eventListenerMap;
    }

    @Override
    public void onMessage(String toast) {
        // TextUtils.isEmpty treats null and "" alike, so the banner is hidden and cleared in both
        // cases.
        if (TextUtils.isEmpty(toast)) {
            toastText.setVisibility(View.GONE);
            toastText.setText("");
        } else {
            toastText.setVisibility(View.VISIBLE);
            toastText.setText(toast);
        }
    }

    @Override
    public void onItemSelected(RechargeItemEntity rechargeItem) {
        // Taps while a payment is in progress are ignored. For example, tapping item A and then B
        // before any reply sends only A's request.
        if (!isPaying) {
            isPaying = true;
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "gift_pay");
            // The spinner is created once and reused for later payments and by showQueryOrder.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(mContext, mContext.getString(R.string.payment_onloading_pay_data), false, false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Handler() binds to the calling thread's Looper, so this must run on a looper thread
            // such as the UI thread. The spinner then closes after 2000 ms even if no presenter
            // event arrives.
            new Handler().postDelayed(DismissLoadingAction.of(this), 2000);
            //微信渠道 没有安装 应用
            if (TextUtils.equals(mPayChannel, WECHAT_CHANNEL) && !ActivityHelper.isWeChatInstalled(activity)) {
                // The spinner shown above still closes through the delayed dismiss, even though no
                // request is sent.
                isPaying = false;//重置标记
                CommonUtils.showThrottledToast(Appli.getContext(), mContext.getString(R.string.payment_retry_on_winxin));
            } else {
                Map<String, Object> mapParam = new HashMap<>();
                mapParam.put("channel", mPayChannel);
                mapParam.put("produceId", rechargeItem.getProduceId());
                // The client IP is read from NetworkUtils at the moment the request is built.
                mapParam.put("clientIp", NetworkUtils.getLocalIp());
                MvpEventSender.sendToPresenter("get_create_payment_new", mapParam);


            }
        }

    }

    /**
     * Tab positions 0, 1 and 2 must stay in this order, because onTabSelected maps them by index
     * to the three channel constants.
     */
    private void initTabs() {
        //Adding the tabs using addTab() method
        TabLayout.Tab firstTab = mTabLayout
                .newTab()
                .setText("微信");
        mTabLayout.addTab(firstTab);

        TabLayout.Tab secondTab = mTabLayout
                .newTab()
                .setText("支付宝");
        mTabLayout.addTab(secondTab);

        TabLayout.Tab thirdTab = mTabLayout
                .newTab()
                .setText("招行一网通");
        mTabLayout.addTab(thirdTab);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any other position leaves mPayChannel unchanged, and reselecting the current tab
                // does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        mPayChannel = WECHAT_CHANNEL;
                        break;
                    case 1:
                        mPayChannel = ALIPAY_CHANNEL;
                        break;
                    case 2:
                        mPayChannel = CMB_WALLET_CHANNEL;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Builds a custom tab view from a layout; an iconResId of 0 hides the icon instead of setting
     * one.
     */
    private View createTabView(String tabName, int iconResId) {
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.firstpage_tablayout_custom_iconview, null);
        TextView mTextView = (TextView) tabView.findViewById(R.id.tabtext);
        mTextView.setText(tabName);
        ImageView mImageView = (ImageView) tabView.findViewById(R.id.tabicon);
        if (iconResId != 0) {
            mImageView.setImageResource(iconResId);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        return tabView;
    }

    /**
     * 展示查询订单的菊花
     */
    private void showQueryOrder() {
        // Only re-shows an existing spinner. If no item was ever tapped, loadingDialog is null and
        // nothing appears.
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * 关闭查询订单的菊花
     */
    private void closeQueryOrder() {
        dismissLoading();
    }

}
