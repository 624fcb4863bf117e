/*
 * Shows a list of fans, either the signed-in user's or another user's when the intent carries an
 * "otherUid" extra. onCreate builds the views and list adapter, then asks for one page of fans
 * with timestamp 0 and count 200. The callback objects receive this activity. If UserSession says
 * a reload is needed when the activity restarts, the views and adapter are rebuilt and the same
 * request is sent again. Pressing back finishes the activity and hands the fromHome flag to
 * Utils.isBackHome.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.adapter.FansAdapter;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VideoRequestManager;
import com.fenmenix.myvideo.widget.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FansActivity extends BaseActivity {

	private ListView listView;
	private ImageView invitationBtn;
	private TopBar topBar;
	TextView emptyView;
	ProgressBar progressBar;
	FansAdapter adapter;
	/**
	 * Sent as the "timestamp" paging value. No shown code changes it from 0, so each request asks
	 * for the same first page.
	 */
	private long timestamp = 0;
	private String otherUid = null;
	/**
	 * Sent as "count", so one request asks for up to 200 fans.
	 */
	private static final int PAGE_COUNT = 200;
	/**
	 * Becomes true only when the "backPage" extra equals "home". It is read when back is pressed.
	 */
	boolean fromHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);
		// When the extra is absent this is null, and loadFans then fetches the current user's own
		// fans.
		otherUid = getIntent().getStringExtra("otherUid");
		initViews();
		loadFans(otherUid);
		MobclickAgent.onEvent(FansActivity.this, "GetFansListViewController");
	}

	private void initViews() {
		// The null checks run before equals, so a missing intent or a missing "backPage" extra
		// leaves fromHome false instead of throwing.
		if (getIntent() != null && getIntent().getStringExtra("backPage") != null && getIntent().getStringExtra("backPage").equals("home"))
			fromHome = true;
		invitationBtn = (ImageView) findViewById(R.id.invitationBtn);
		topBar = (TopBar) findViewById(R.id.topbar);
		topBar.setLeftImageResource(R.drawable.icon_topbar_back);
		invitationBtn.setVisibility(View.GONE);
		emptyView = (TextView) findViewById(R.id.tv_fans_empty);
		progressBar = (ProgressBar) findViewById(R.id.refProgressBar);
		topBar.setLeftImageOnClickListener(new FansBackListener(this));
		topBar.setCenterTextContent(R.string.fans);
		listView = (ListView) findViewById(R.id.lv_fans_list);
		// The flag is true only when another user's list is shown.
		adapter = new FansAdapter(this, otherUid != null?true:false);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// initViews runs before loadFans and creates a new adapter, so the reloaded data goes into
		// an empty list rather than being added to the old rows.
		if(UserSession.shouldReload(this)){
			initViews();
			loadFans(otherUid);
		}
	}
	/**
	 * TextUtils.isEmpty treats both null and "" as no other user, so either one sends the own-fans
	 * request without an "otherUid" parameter.
	 */
	private void loadFans(String otherUid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("timestamp", "" + timestamp);
		params.put("count", "" + PAGE_COUNT);
		if (TextUtils.isEmpty(otherUid)) {
			VideoRequestManager.getAllFans(this, params, new AllFansCallback(this));
		} else {
			params.put("otherUid", otherUid);
			VideoRequestManager.getOtherUserFans(this, params, new OtherUserFansCallback(this));
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Runs after finish with the flag taken from the launching intent.
		Utils.isBackHome(this, fromHome);
	};
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("粉丝");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("粉丝");
	}
}
