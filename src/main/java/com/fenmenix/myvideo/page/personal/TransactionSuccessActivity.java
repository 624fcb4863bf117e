/*
 * Success page for an exchange. It shows the "beans" and "coins" extras that
 * TransactionDetailsActivity.onSaveResult put into the Intent. Only the success button posts
 * "payment_over" with the bean count before closing; the toolbar arrow closes without posting.
 * Page start and end are reported to Umeng analytics.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 兑换豆的成功页面
 */
public class TransactionSuccessActivity extends BaseActivity {
	@ViewInject(R.id.toolBar)
	private Toolbar toolBar;
	@ViewInject(R.id.tv_diamond)
	private TextView diamondText;
	@ViewInject(R.id.tv_spending)
	private TextView spendingText;
	@ViewInject(R.id.trading_success_btn)
	private Button successButton;
	/**
	 * Kept from the Intent so that onClick can post it with "payment_over".
	 */
	private String beans;

	@Override
	public int getLayoutId() {
		return R.layout.activity_transaction_detail_success;
	}

	@Override
	public void init() {
		setSupportActionBar(toolBar);
		toolBar.setNavigationOnClickListener(TransactionSuccessClickListener.of(this));
		successButton.setOnClickListener(this);
		// Extras put by TransactionDetailsActivity.onSaveResult. A missing extra is concatenated
		// as the text "null".
		String coins = getIntent().getStringExtra("coins");
		beans = getIntent().getStringExtra("beans");
		diamondText.setText(getString(R.string.charge_gold_num) + beans);
		spendingText.setText(getString(R.string.convert_consume_gold_bean) + coins);

	}

	final void onNavigationClick(View v) {
		finish();
	}

	@Override
	public void onClick(View view) {
		// Posted before finish. beans is null if the extra was missing.
		com.fenmenix.myvideo.util.EventBusHolder.getEventBus().post("payment_over", beans);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("兑换页面成功页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("兑换页面成功页面");
	}
}
