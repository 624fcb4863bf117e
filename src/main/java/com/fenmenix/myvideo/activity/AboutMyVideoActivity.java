/*
 * Sets the toolbar as the action bar with a back icon that finishes the screen. The version text
 * is "V" plus BuildConfig.VERSION_NAME, so version 2.1 shows as V2.1.
 */
package com.fenmenix.myvideo.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fenmenix.myvideo.BuildConfig;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 关于页: opened from the settings page (SettingMoreActivity); shows the app version.
 */
public class AboutMyVideoActivity extends BaseActivity {

	@ViewInject(R.id.toolBar)
	private Toolbar mToolBar;

	@ViewInject(R.id.text_about_version)
	private TextView versionTv;

	@Override
	public int layoutID() {
		return R.layout.activity_about_myvideo;
	}

	@Override
	public void init() {
		// Installed as the support action bar before the navigation icon and listener are set on
		// it.
		setSupportActionBar(mToolBar);
		mToolBar.setNavigationIcon(R.mipmap.back_btn);
		mToolBar.setNavigationOnClickListener(v -> finish());
		versionTv.setText("V" + BuildConfig.VERSION_NAME);
	}
}
