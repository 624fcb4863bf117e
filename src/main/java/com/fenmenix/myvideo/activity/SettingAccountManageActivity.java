/*
 * Shows the account management screen with a titled top bar whose back icon is handled by an
 * AccountBackClickListener that holds this activity.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.TopBar;

public class SettingAccountManageActivity extends BaseActivity {

	private TopBar topBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settting_account_manage);

		// initViews must run before initTopBar, because initTopBar dereferences the topBar field
		// that initViews looks up.
		initViews();
		initTopBar();
	}

	private void initViews() {
		topBar = ((TopBar) findViewById(R.id.topbar));
	}

	private void initTopBar() {
		topBar.setCenterTextContent(R.string.setting_account_manage);
		topBar.setLeftImageResource(R.drawable.icon_topbar_back);
		topBar.setLeftImageOnClickListener(new AccountBackClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("账号管理");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计页面
		com.umeng.analytics.MobclickAgent.onPageEnd("账号管理");
	}
}
