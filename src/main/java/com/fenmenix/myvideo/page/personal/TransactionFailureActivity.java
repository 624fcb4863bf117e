/*
 * Page shown after a failed exchange. It reports page start and end to Umeng analytics, and both
 * the toolbar navigation and the close button finish it.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class TransactionFailureActivity extends BaseActivity {
	@ViewInject(R.id.toolBar)
	private Toolbar toolBar;
	@ViewInject(R.id.trading_failuer_btn)
	private Button closeButton;
	@Override
	public int getLayoutId() {
		return R.layout.activity_transaction_detail_fail;
	}

	@Override
	public void init() {
		setSupportActionBar(toolBar);
		toolBar.setNavigationOnClickListener(TransactionFailureClickListener.of(this));
		// This activity is the click listener, and onClick finishes on any view, so no id check is
		// needed for this single button.
		closeButton.setOnClickListener(this);
	}
	final void onNavigationClick(View v){
		finish();
	}

	@Override
	public void onClick(View view) {
		finish();
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("兑换页面失败页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("兑换页面失败页面");
	}
}
