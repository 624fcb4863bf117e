/*
 * Shows the details of one order. init sets up the toolbar, reads the orderNo extra and calls
 * getData. getData fetches the order through ApiClient.getDisplayData and fills the label,
 * order-number, diamond and amount views from the result. The back arrow and trading_failure_btn
 * both just close the screen.
 */
package com.fenmenix.myvideo.activity;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BillPaymentEntity;
import com.fenmenix.myvideo.entity.TradingDisplayDataEntity;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TradingFailureActivity extends BaseActivity{

    /**订单号*/
    private String orderNo;

    @ViewInject(R.id.toolBar)
    private Toolbar toolbar;

    /**订单号*/
    @ViewInject(R.id.tv_order_num)
    private TextView tv_order_num;

    /**订单总金额*/
    @ViewInject(R.id.tv_spengding_num)
    private TextView tv_spengding_num;

    /**钻石数量*/
    @ViewInject(R.id.tv_diamond_num)
    private TextView tv_diamond_num;

    /**订单编号标签*/
    @ViewInject(R.id.tv_order)
    private TextView tv_order;

    /**跳转页面按钮*/
    @ViewInject(R.id.trading_failure_btn)
    private Button trading_failure_btn;

    /**请求的到的数据*/
    private TradingDisplayDataEntity.ResultEntity resultEntity;

    private BillPaymentEntity billPaymentEntity;

    @Override
    public int layoutID() {
        return R.layout.activity_trading_failure;
    }
    @Override
    public void init() {

        toolbar.setTitle("交易详情");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_btn);
        toolbar.setNavigationOnClickListener(v -> TradingFailureActivity.this.finish());


        billPaymentEntity = new BillPaymentEntity();
        // Clicks arrive in onClick below, which handles only this button.
        trading_failure_btn.setOnClickListener(this);


        orderNo = getIntent().getStringExtra("orderNo");

        getData();
    }

    private void getData() {

        ApiClient.getDisplayData(this, orderNo)
                .subscribe(tradingDisplayDataEntity -> {

                    // A non-ok response or a null result leaves the views unchanged and shows
                    // nothing; only the error path shows a toast.
                    if (tradingDisplayDataEntity.isOk()){

                        if (tradingDisplayDataEntity.result!=null){

                            resultEntity = tradingDisplayDataEntity.result;

                            //支付渠道判断
                            if (resultEntity.channel!=null && resultEntity.channel.equals("wx")){
                                tv_order.setText("微信订单编号 ");
                            }else if (resultEntity.channel!=null && resultEntity.channel.equals("alipay")){
                                tv_order.setText("支付宝订单编号 ");
                            }

                            tv_order_num.setText(resultEntity.transactionNo);  //订单号
                            tv_diamond_num.setText(resultEntity.diamondCount); //总钻石

                            // amount is a string in hundredths: "1250" becomes 12.5 and displays
                            // as "12.5元". Double.parseDouble throws on a null or non-numeric
                            // amount.
                            double price = Double.parseDouble(resultEntity.amount)/100;
                            tv_spengding_num.setText(price+"元" ); //总金额
                        }
                    }

                },error -> {Log.d(getClass().getName(),error.getMessage());
                    Toast.makeText(TradingFailureActivity.this,"数据获取失败",Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.trading_failure_btn:
                finish();
                break;

        }

    }
}
