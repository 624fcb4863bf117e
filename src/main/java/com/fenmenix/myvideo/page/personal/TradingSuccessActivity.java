/*
 * Shows the outcome of a payment order by polling the server for its display data. init posts the
 * first query after 1.5 s. Each empty or not-ok result posts another query with a longer delay, up
 * to three results in all, and then a "try later" message replaces the detail block. A stream
 * error stops polling at once. After a successful result, finish broadcasts the new count through
 * the event bus. onDestroy cancels any pending post and the live subscription so that no callback
 * touches views after the page is gone.
 */
package com.fenmenix.myvideo.page.personal;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BillPaymentEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.TradingDisplayDataEntity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.badoo.mobile.util.WeakHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradingSuccessActivity extends BaseActivity {
	@ViewInject(R.id.tv_order_num)
	private TextView orderNumText;
	@ViewInject(R.id.tv_diamond_num)
	private TextView diamondNumText;
	@ViewInject(R.id.tv_spengding_num)
	private TextView spendingNumText;
	@ViewInject(R.id.trading_success_btn)
	private Button successButton;
	@ViewInject(R.id.toolbar)
	private LiveToolbar toolbar;
	@ViewInject(R.id.rl_trade_detail)
	private RelativeLayout tradeDetailLayout;
	@ViewInject(R.id.tv_synchronization_nofinish)
	private TextView syncNotFinishText;
	@ViewInject(R.id.tv_order)
	private TextView orderText;

	private String orderNo;
	private String gbCount;
	private BillPaymentEntity billPayment;
	private LoadingDialog loadingDialog;
	private TradingDisplayDataEntity.ResultEntity result;
	/**
	 * Kept so that onDestroy can unsubscribe the query that is in flight.
	 */
	private Subscription subscription;
	
	/**
	 * Posts the delayed queries; onDestroy clears every pending post with
	 * removeCallbacksAndMessages(null).
	 */
	private WeakHandler handler;
	/**
	 * Set only when a non-empty OK result arrives; finish checks it before posting the event-bus
	 * updates.
	 */
	private boolean paymentSucceeded = false;
	/**
	 * Number of results received so far. Polling stops once it reaches 3.
	 */
	private int queryCount = 0;
	/**
	 * Delay before the next query. It grows by retryIntervalMillis after each empty result: 1500,
	 * then 4500, then 7500 ms.
	 */
	private long delayMillis = 1500;
	private int retryIntervalMillis = 3000;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_trading_success;
	}

	@Override
	public void init() {
		handler = new WeakHandler();
		if (isStatusBarTranslucent()) {
			this.closeFitSystemWindows(this.findViewById(R.id.coordinatorLayout));
		}
		toolbar.setTitle(R.string.charge_fail_page_title);
		setSupportActionBar(toolbar);
		toolbar.setNavigationLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TradingSuccessActivity.this.finish();
			}
		});
		billPayment = new BillPaymentEntity();
		successButton.setOnClickListener(this);
		// Passed unchanged to getDisplayData; getStringExtra gives null if the launching intent
		// lacks "orderNo".
		orderNo = getIntent().getStringExtra("orderNo");
		// Non-cancelable dialog that stays up across retries and is dismissed only on a final
		// outcome: data shown, retries used up, or error.
		loadingDialog = LoadingDialog.create(this, "请求数据...", false, false);
		loadingDialog.show();

		queryDelayed(delayMillis);
	}

	private void queryOrder() {
		// The request runs on the computation scheduler, and results are observed on the main
		// thread because both handlers update views.
		subscription = ApiClient2.getDisplayData(orderNo)
								.subscribeOn(Schedulers.computation())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(TradingSuccessResultAction.of(this), TradingSuccessErrorAction.of(this));
	}

	void onQueryResult(NewBaseResult result) {
		queryCount += 1;
		// A not-ok response or a null payload means the order is not yet synchronized, so it is
		// retried rather than treated as an error.
		if(!result.isOk()||result.result == null) {
			// 未取到结果时加长间隔重试，最多查询3次
			if(queryCount < 3) {
				delayMillis += retryIntervalMillis;
				queryDelayed(delayMillis);
			} else {
				loadingDialog.dismiss();
				tradeDetailLayout.setVisibility(View.GONE);
				syncNotFinishText.setVisibility(View.VISIBLE);
				syncNotFinishText.setText("由于网络延时问题,请等会再来查询!");
			}
			return;
		}
		loadingDialog.dismiss();
		tradeDetailLayout.setVisibility(View.VISIBLE);
		syncNotFinishText.setVisibility(View.GONE);
		paymentSucceeded = true;
		// Assumes the payload is a TradingDisplayDataEntity.ResultEntity; any other type throws
		// ClassCastException.
		this.result = (TradingDisplayDataEntity.ResultEntity) result.result;
		// Only "wx" and "alipay" change the label; a null or other channel leaves the layout's
		// default text.
		if (this.result.channel != null && this.result.channel.equals("wx")) {
			orderText.setText(R.string.charge_winxin_deal_code);
		} else if (this.result.channel != null && this.result.channel.equals("alipay")) {
			orderText.setText(R.string.charge_alipay_deal_code);
		}
		orderNumText.setText(this.result.transactionNo);
		diamondNumText.setText(this.result.gbCount);
		gbCount = this.result.gbCount;
		// The amount is divided by 100 before "元" is appended, e.g. "1250" shows as 12.5元 and
		// "1200" as 12.0元. A non-numeric amount throws NumberFormatException.
		spendingNumText.setText(Double.parseDouble(this.result.amount)/100+"元");
	}

	/**
	 * Unlike an empty result, a stream error is not retried. It shows the same "try later" text
	 * and also a toast.
	 */
	final void onQueryFailed(Throwable throwable) {
		loadingDialog.dismiss();
		tradeDetailLayout.setVisibility(View.GONE);
		syncNotFinishText.setVisibility(View.VISIBLE);
		syncNotFinishText.setText("由于网络延时问题,请等会再来查询!");
		if(throwable != null && throwable.getMessage() != null) {
			Log.d(getClass().getName(), throwable.getMessage());
		}
		Toast.makeText(TradingSuccessActivity.this,R.string.payment_data_get_fail,Toast.LENGTH_SHORT).show();
	}

	/**
	 * Posts exactly one queryOrder after the given delay. The parameter shadows the field, so
	 * callers pass the already-grown value.
	 */
	public void queryDelayed(long delayMillis) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				queryOrder();
			}
		}, delayMillis);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.trading_success_btn:
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("交易详情页面(购买成功)");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("交易详情页面(购买成功)");
	}

	/**
	 * Both the toolbar arrow and the button end here. The two events are posted before
	 * super.finish, using the gbCount from the last successful result.
	 */
	@Override
	public void finish() {
		if(paymentSucceeded) {
			com.fenmenix.myvideo.util.EventBusHolder.getEventBus().post("payment_over", gbCount);
			com.fenmenix.myvideo.util.EventBusHolder.getEventBus().post("update_rechargepage_beansnum", true);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if(subscription != null) {
			subscription.unsubscribe();
		}
		super.onDestroy();
	}
}
