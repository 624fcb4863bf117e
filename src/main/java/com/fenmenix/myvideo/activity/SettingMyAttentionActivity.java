/*
 * Shows the followed-accounts screen with a titled top bar and looks up its list view; the back
 * icon is handled by an AttentionBackClickListener that holds this activity.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.TopBar;

public class SettingMyAttentionActivity extends BaseActivity {

	private TopBar topBar;

	private ListView attentionList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_my_attention);

		// The views are looked up before the top bar is configured, because initTopBar uses the
		// topBar field.
		initViews();
		initTopBar();
	}

	private void initViews() {
		topBar = ((TopBar) findViewById(R.id.topbar));
		// The list is looked up and stored here, but this class attaches no adapter to it.
		attentionList = (ListView) findViewById(R.id.listview_setting_myAttention_list);
		
	}

	private void initTopBar() {
		topBar.setCenterTextContent(R.string.setting_my_attention);
		topBar.setLeftImageResource(R.drawable.icon_topbar_back);
		topBar.setLeftImageOnClickListener(new AttentionBackClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("我的关注");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计页面
		com.umeng.analytics.MobclickAgent.onPageEnd("我的关注");
	}
}
