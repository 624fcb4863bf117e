/*
 * Shows the details of one recharge order after a failed payment. init sets up the toolbar and the
 * close button, reads the order number from the intent and requests its display data. The result
 * or error arrives on the main thread through handlers created with this activity. The static
 * handleTradeResult fills the order, diamond and amount views, and onLoadError logs the error and
 * shows a toast. The subscription is kept so onDestroy can cancel a request still in flight.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.TradingDisplayDataEntity;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the recharge order named by the "orderNo" extra after a failed payment.
 */
public class TradingFailureActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.toolBar)
    private Toolbar toolbar;
    @ViewInject(R.id.tv_order_num)
    private TextView tv_order_num;
    @ViewInject(R.id.tv_spengding_num)
    private TextView tv_spengding_num;
    @ViewInject(R.id.tv_diamond_num)
    private TextView tv_diamond_num;
    @ViewInject(R.id.tv_order)
    private TextView tv_order;
    @ViewInject(R.id.trading_failure_btn)
    private Button trading_failure_btn;

    /**
     * Passed to the request exactly as read from the intent, including null when the extra is
     * absent.
     */
    private String orderNo;
    private Subscription subscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trading_failure;
    }

    @Override
    public void init() {
        toolbar.setTitle(R.string.charge_fail_page_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradingFailureActivity.this.finish();
            }
        });
        trading_failure_btn.setOnClickListener(this);
        orderNo = getIntent().getStringExtra("orderNo");
        // The request runs on Schedulers.io(). observeOn moves delivery to the main thread because
        // both handlers touch views.
        subscription = ApiClient2.getDisplayData(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TradingFailureSuccessHandler.create(this), TradingFailureErrorHandler.create(this));
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * A null result, a result that is not ok, or a missing payload leaves every view unchanged.
     */
    static void handleTradeResult(TradingFailureActivity activity, NewBaseResult result) {
        if (result == null || !result.isOk() || result.result == null) {
            return;
        }
        TradingDisplayDataEntity.ResultEntity entity = (TradingDisplayDataEntity.ResultEntity) result.result;
        // The channel picks the label: "wx" and "alipay" each get their own string. A null or any
        // other channel keeps the label the layout already shows.
        if (entity.channel != null && entity.channel.equals("wx")) {
            activity.tv_order.setText(R.string.charge_winxin_deal_code);
        } else if (entity.channel != null && entity.channel.equals("alipay")) {
            activity.tv_order.setText(R.string.charge_alipay_deal_code);
        }
        activity.tv_order_num.setText(entity.transactionNo);
        activity.tv_diamond_num.setText(entity.gbCount);
        // The amount is read as cents: "1999" shows as 19.99元 and "100" as 1.0元.
        activity.tv_spengding_num.setText(Double.parseDouble(entity.amount) / 100 + "元");
    }

    void onLoadError(Throwable throwable) {
        if (throwable != null && throwable.getMessage() != null) {
            Log.d(getClass().getName(), throwable.getMessage());
        }
        // The toast appears for every error, including one without a message.
        Toast.makeText(this, R.string.payment_data_get_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Only the failure button is handled here. It closes the page, like the toolbar's
        // navigation icon.
        switch (view.getId()) {
            case R.id.trading_failure_btn:
                finish();
                break;
        }
    }
}
