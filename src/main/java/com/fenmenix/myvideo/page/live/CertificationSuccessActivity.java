/*
 * Shows a certification success screen and reports its visible span to Umeng analytics, starting
 * the page in onResume and ending it in onPause. Tapping either the toolbar's back arrow or the OK
 * button closes the screen.
 */
package com.fenmenix.myvideo.page.live;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class CertificationSuccessActivity extends BaseActivity {

  @ViewInject(R.id.coordinatorLayout) private CoordinatorLayout coordinatorLayout;
  @ViewInject(R.id.toolbar) private Toolbar toolbar;
  @ViewInject(R.id.btn_ok) private TextView btnOk;

  @Override public int getLayoutId() {
    return R.layout.activity_success_certification;
  }

  @Override public void init() {
    setSupportActionBar(toolbar);
    // Clears fitsSystemWindows on the coordinator layout only when the base class reports that it
    // should.
    if (shouldCloseFitSystemWindows()) {
      closeFitSystemWindows(coordinatorLayout);
    }
    toolbar.setNavigationOnClickListener(this::onBackClicked);
    btnOk.setOnClickListener(this::onOkClicked);
  }

  final void onBackClicked(View view) {
    finish();
  }

  final void onOkClicked(View view) {
    finish();
  }

  @Override public void onClick(View v) {

  }

  @Override protected void onResume() {
    super.onResume();
    // Uses the same page name as onPause, so the start and end events pair up in the analytics
    // report.
    MobclickAgent.onPageStart("认证成功页面");
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("认证成功页面");
  }
}
