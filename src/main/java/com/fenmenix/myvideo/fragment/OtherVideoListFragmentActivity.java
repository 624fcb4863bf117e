/*
 * Hosts FriendVideoFragment for the user passed in the "data" extra, closing at once when that
 * extra is missing. It reuses a fragment already in R.id.details and adds a new one only
 * otherwise. Activity results are passed on to that fragment, and when started with "isHasBack"
 * true and "backActivity" equal to "show", it posts the "show" event tagged "event_page_jump" on
 * EventBus as it is destroyed.
 */
package com.fenmenix.myvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.util.manager.AppManager;
import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.widget.BottomBarView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import org.simple.eventbus.EventBus;

public class OtherVideoListFragmentActivity extends BaseActivity implements View.OnClickListener {

	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	Fragment contentFragment;

	private UserInfoData userInfo;// 用户信息

	private boolean isSelf;// 是否是用户自己

	private BottomBarView progressDialog;// 加载框

	private String backActivity;
	private boolean hasBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_other_video_list);
		if (getIntent() != null) {
			hasBack = getIntent().getBooleanExtra("isHasBack", false);
			backActivity = getIntent().getStringExtra("backActivity");
		}

		Serializable seria = getIntent().getSerializableExtra("data");
		if (seria != null) {
			userInfo = (UserInfoData) seria;
		} else {
			finish();
			return;
		}
		// 确认是否是用户自己
		if (UserSession.isLogin(this) && userInfo.getId().equals(UserSession.getUserInfo(this).getId())) {
			isSelf = true;
		} else {
			isSelf = false;
		}
		 fragmentManager = getSupportFragmentManager();
		// Looking the fragment up first avoids adding a second copy when the system re-creates the
		// activity with its fragments.
		contentFragment = fragmentManager.findFragmentById(R.id.details);
		if (contentFragment == null) {
			contentFragment = FriendVideoFragment.newInstance(userInfo, 2);
			 transaction = fragmentManager.beginTransaction();
			 transaction.add(R.id.details, contentFragment);
			 transaction.commit();
		}

		// 加载框
		progressDialog = new BottomBarView(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我/他人视频列表");

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我/他人视频列表");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (contentFragment != null) {
			// The fragment gets the result here as well as the activity.
			contentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		transaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (hasBack) {
			// Any backActivity other than "show" posts nothing.
			if (!TextUtils.isEmpty(backActivity) && TextUtils.equals(backActivity, "show")) {
				EventBus.getDefault().post("show", "event_page_jump");

			}
		}
		super.onDestroy();

	}

	/**
	 * 获取加载框
	 */
	public BottomBarView getProgressDialog() {
		return progressDialog;
	}
}
