/*
 * Full-screen splash that shows an advertisement read from the 'advImage' extra and always moves
 * on to MainPageActivity. init loads the ad image at screen size, starts a Timer that fills a
 * circular progress bar, and wires the skip area and the image to onClick. The user can leave
 * early through the skip area or by tapping the ad, which may also open a web page or a user page
 * on top of the main page; otherwise the timer leaves once the bar is full. Each exit cancels the
 * timer and finishes, and the back key is swallowed so it cannot close the splash.
 */
package com.fenmenix.myvideo.page;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.OpenScreenConfigEntity;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AnalyticsHelper.AnalyticsProvider;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.live.CircleProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class OpenScreenActivity extends BaseActivity implements View.OnClickListener {

	private CircleProgressBar progressBar; // 进度条
	private FrameLayout jumpLayout; // 跳过Layout
	private ImageView activePageImage; // 营销界面图片

	private Timer timer;
	/**
	 * Also the progress bar maximum; the timer exits only when progress equals this exactly, which
	 * happens because 3000 is a multiple of interval (300 ticks of 10).
	 */
	private int duration = 3000; // 持续时长
	private int progress = 0; // 进度
	/**
	 * Timer period in ms, and also the progress added per tick.
	 */
	private int interval = 10; // 时间间隔

	private OpenScreenConfigEntity.AdvertisementImg advertisement; // 广告实体

	@Override
	public void setupWindowFlags() {
		super.setupWindowFlags();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		/** 透明导航栏 */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	@Override
	public int getContentLayoutId() {
		advertisement = (OpenScreenConfigEntity.AdvertisementImg) getIntent().getSerializableExtra("advImage");
		return R.layout.activity_openscreen;
	}

	@Override
	public void init() {
		progressBar = (CircleProgressBar) findViewById(R.id.pb_openscreen);
		jumpLayout = (FrameLayout) findViewById(R.id.fl_openscreen_jump);
		activePageImage = (ImageView) findViewById(R.id.iv_openscreen_activepage);

		progressBar.setMax(duration);
		// Semi-transparent black fill inside the ring.
		progressBar.setInsideRoundColor(Color.parseColor("#99000000"));
		startProgressTimer();
		bindClickListeners();
		// The ad's imgUrl gets the base URL prefix, and the image is sized to the full screen
		// width and height.
		GlideWrapper.forContext(Appli.getContext()).loadDrawable(ImageUrls.prefixBaseUrl(advertisement.imgUrl)).fitCenter().setOverrideSize(CommonUtils.getScreenWidth(Appli.getContext()),
				CommonUtils.getScreenHeight(Appli.getContext())).into(activePageImage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_openscreen_jump: // 点击跳过按钮
			skipToMainPage();
			break;

		case R.id.iv_openscreen_activepage:
			onAdClicked();

			break;

		default:
			break;
		}
	}

	private void bindClickListeners() {
		jumpLayout.setOnClickListener(this);
		activePageImage.setOnClickListener(this);
	}

	/** 开始进度 */
	public void startProgressTimer() {
		timer = new Timer();
		TimerTask progressTask = new TimerTask() {
			@Override
			public void run() {
				progress += interval;
				progressBar.setProgress(progress);
				if (progress == duration) {
					skipToMainPage();
				}
			}
		};
		// First tick after 1000 ms, then every 10 ms, so with the defaults the bar fills after 300
		// ticks, about 4 s after start; the task runs on the Timer's own thread, not the main
		// thread.
		timer.schedule(progressTask, 1000, interval);
	}

	/** 跳过 */
	public void skipToMainPage() {
		openActivity(MainPageActivity.class);
		// Cancelling the timer stops any later tick from calling this again.
		cancelTimer();
		finish();
	}

	public void onAdClicked() {
		// Operation 'web' opens WebActivity, but only when redirectUrl is present; 'user' opens
		// OtherFriendCircleActivity for targetid; any other or empty operation opens just the main
		// page.
		if (!TextUtils.isEmpty(advertisement.operation) && "web".equals(advertisement.operation)) {
			// The main page is started first in every branch so it sits beneath the ad target once
			// this activity finishes.
			openActivity(MainPageActivity.class);
			// 跳转到h5界面
			Intent intent = new Intent(OpenScreenActivity.this, WebActivity.class);
			intent.putExtra("url", advertisement.redirectUrl);
			if (!TextUtils.isEmpty(advertisement.title)) {
				intent.putExtra("pageName", advertisement.title);
			}
			if (!TextUtils.isEmpty(advertisement.redirectUrl)) {
				startActivity(intent);
			}
		} else if (!TextUtils.isEmpty(advertisement.operation) && "user".equals(advertisement.operation)) {
			openActivity(MainPageActivity.class);
			// 跳转到用户详情页面
			Intent intent = new Intent(context, OtherFriendCircleActivity.class);
			intent.putExtra("userId", advertisement.targetid);
			startActivity(intent);
		} else {
			openActivity(MainPageActivity.class);
		}
		cancelTimer();
		finish();

	}

	/** 取消计时器 */
	public void cancelTimer() {
		// The null check makes repeated calls harmless, such as onDestroy after a skip has already
		// cancelled.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTimer();
	}

	/** 屏蔽返回按键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is swallowed; other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/** TalkingData统计 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the 'live_broadcast' event on every resume.
		AnalyticsHelper.reportEvent(AnalyticsProvider.TALKINGDATA, "live_broadcast");
	}

}
