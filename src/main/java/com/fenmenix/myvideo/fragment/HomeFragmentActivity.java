/*
 * Hosts the app's two main tabs, find and mine. FindFragment and MyFragment share one container: a
 * switch hides the shown fragment and shows or adds the other, and currentFragment tracks which is
 * on screen. The mine tab and the shoot button need a login, and a cancelled login restores the
 * tab selection or the button. Page-jump events from the event bus either switch tabs at once or
 * set pending flags that onResume and showFindTab consume. A back press arms exit for 1.5 seconds;
 * a second press in that time closes every activity and stops downloads.
 */
package com.fenmenix.myvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.util.manager.AppManager;
import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.activity.VideoRecordingActivity;
import com.fenmenix.myvideo.utils.ListHolder;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.utils.VersionTools;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.widget.BottomBarView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.Timer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragmentActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "HomeFragmentActivity";
	private static final int MSG_TIMEOUT = 5000;
	private static final int MSG_TIMEOUT_ALT = 5001;
	/**
	 * Set in onCreate, giving other code a static handle to the latest instance.
	 */
	public static HomeFragmentActivity instance;
	/**
	 * Static, so all instances share the back-press window; the timer thread writes it.
	 */
	static Boolean exitPending = false;
	Fragment findFragment;
	Fragment myFragment;
	/**
	 * Either findFragment or myFragment; the next tab switch hides it.
	 */
	Fragment currentFragment;
	public Activity activity;

	RelativeLayout foundTab;
	ImageView shootButton;
	RelativeLayout myTab;

	// 各主布局
	private RelativeLayout findMainLayout;
	private RelativeLayout myMainLayout;
	// 网络请求框架
	private HttpUtils http;

	// 底部按钮栏
	private BottomBarView bottomBar;
	private FragmentTransaction transaction;
	private DownloadManager downloadManager;
	/**
	 * These flags are set by page-jump events or jumpToDiscovery; showFindTab or onResume clears
	 * them.
	 */
	private boolean pendingDiscovery = false; //该页面待显示发现page
	private boolean pendingMine = false; //该页面待显示我的page
	private boolean pendingShow = false;
	private boolean pendingIndex = false;
	@Override protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		instance = this;
		activity = this;
		// Has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.home2);

		VersionTools.checkAppVersion(this, 1, false);

		initViews();

		// After a recreation the tabs' fragments come back restored; the find tab is the one shown.
		findFragment = getSupportFragmentManager().findFragmentByTag("find");
		myFragment = getSupportFragmentManager().findFragmentByTag("my");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (findFragment == null) {
			findFragment = new FindFragment();
			ft.add(R.id.details, findFragment, "find");
		} else if (myFragment != null) {
			ft.hide(myFragment).show(findFragment);
		}
		ft.commit();
		currentFragment = findFragment;

		EventBus.getDefault().register(this); //注册事件绑定
		//修复下载线程标志
		downloadManager = new DownloadManager(this);
		downloadManager.reAllLoadingState(50);

	}

	private void initViews() {
		// 网络请求初始化
		http = new HttpUtils();

		foundTab = (RelativeLayout) findViewById(R.id.layout_found);
		shootButton = (ImageView) findViewById(R.id.shoot);
		myTab = (RelativeLayout) findViewById(R.id.layout_my);

		foundTab.setSelected(true);
		myTab.setSelected(false);

		foundTab.setOnClickListener(this);
		shootButton.setOnClickListener(this);
		myTab.setOnClickListener(this);

		// 设置主布局
		findMainLayout = (RelativeLayout) findViewById(R.id.find_layout_main);
		myMainLayout = (RelativeLayout) findViewById(R.id.my_layout_main);
		// 给主布局添加事件，防止点击到底层布局
		findMainLayout.setOnClickListener(this);
		myMainLayout.setOnClickListener(this);

		View bottomView = findViewById(R.id.bottomView);
		bottomBar = new BottomBarView(this, bottomView);
	}

	@Override protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("起始页");

		// onShootClicked disables the button while the recording screen opens, so it is enabled
		// again here.
		shootButton.setClickable(true);
		// After a logout with the mine tab shown, switch to find first, then drop myFragment so
		// the next showMyTab builds a new one.
		if (UserSession.isLoggedIn(this) == false && myFragment != null && myFragment.isVisible()) {

			findViewById(R.id.layout_found).performClick();

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(myFragment);
			ft.commit();
			myFragment = null;

		}
		// showFindTab consumes these flags.
		if(pendingDiscovery||pendingShow||pendingIndex){ //延迟显示逻辑操作
			showFindTab();
		}
        // Handled after the find flags, so a pending mine switch wins when both are set.
        if(pendingMine){
            pendingMine=false;
            showMyTab();
        }

	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("起始页");
	}

	@Override protected void onStop() {
		super.onStop();

	}

	@Override protected void onDestroy() {
		super.onDestroy();

		AppManager.getInstance().removeActivity(this);

	}

	@Override public void onClick(View v) {
		// Counted for every click, including on the two main layouts, which only swallow taps.
		com.umeng.analytics.MobclickAgent.onEvent(this, "DiscoveryViewController");
		// 第一个tab
		int foundTabId = foundTab.getId();
		int shootId = shootButton.getId();
		int myTabId = myTab.getId();

		int vId = v.getId();

		// 点击第一个标签
		if (vId == foundTabId) {

			showFindTab();
		} else if (vId == shootId) {
			onShootClicked();
		} else if (vId == myTabId) {
			showMyTab();
		}
	}

	private void showFindTab() {
		transaction = getSupportFragmentManager().beginTransaction();

		foundTab.setSelected(true);
		myTab.setSelected(false);
		// Reloads the mine lists even though that tab is being hidden.
		if (myFragment != null) {
			((MyFragment) myFragment).reloadVideoLists();
		}
		// 创建首页fragment对象
		if (findFragment == null) {
			findFragment = new FindFragment();
		}
		// Added on first use and shown afterwards; hiding currentFragment first leaves one tab
		// visible.
		if (!findFragment.isAdded()) {
			transaction.hide(currentFragment).add(R.id.details, findFragment, "find").commit();
		} else {
			transaction.hide(currentFragment).show(findFragment).commit();
		}
		// Tapping find while it is already shown scrolls its current page to the top.
		if (findFragment == currentFragment && findFragment instanceof FindFragment) {
			((FindFragment) currentFragment).refreshCurrentTab();
		}
		currentFragment = findFragment;
		// Reaching here fulfils a pending index jump; a pending discovery or show jump also moves
		// the pager to that page.
		pendingIndex = false;
		if(pendingDiscovery){
			pendingDiscovery = false;
			((FindFragment)currentFragment).showDiscoveryTab();
		}
		if(pendingShow){
			pendingShow = false;
			((FindFragment)currentFragment).showShowTab();
		}
		ListHolder.INSTANCE.setCurrentHomeTab(0);
	}

	private void onShootClicked() {
		// The body runs only when checkLogin returns true; if the login is cancelled,
		// FindLoginCallback re-enables the button.
		if (LoginUtils.checkLogin(this, findViewById(R.id.main_bg), new FindLoginCallback(this))) {
			//当前为正进入视频录制模块，此按钮不可点击，进入录制界面可点击
			shootButton.setClickable(false);
			startActivity(new Intent(this, VideoRecordingActivity.class));
			if (myFragment != null) {
				myFragment.onStop();
			}
		}
	}

	private void showMyTab() {
		com.umeng.analytics.MobclickAgent.onEvent(this, "DiscoveryShow");
		transaction = getSupportFragmentManager().beginTransaction();
		// When checkLogin returns false nothing switches; if that login is cancelled,
		// MineLoginCallback reselects the find tab.
		if (LoginUtils.checkLogin(this, findViewById(R.id.main_bg),
				new MineLoginCallback(this))) {

			foundTab.setSelected(false);
			myTab.setSelected(true);
			
			// 创建我的fragment对象
			if (myFragment == null) {
				myFragment = new MyFragment();
			}
			if (!myFragment.isAdded()) {
				transaction.hide(currentFragment).add(R.id.details, myFragment, "my").commit();
			} else {
				transaction.hide(currentFragment).show(myFragment).commit();
			}
			// Leaving the find tab pauses the index page's players.
			if (currentFragment instanceof FindFragment) {
				((FindFragment) currentFragment).refreshIndexTab();
			}
	
			ListHolder.INSTANCE.setCurrentHomeTab(1);
			
			// Tapping mine while it is already shown refreshes its video list.
			if (myFragment == currentFragment && myFragment instanceof MyFragment) {
				((MyFragment) currentFragment).refreshVideoList();
			}
			currentFragment = myFragment;
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(myFragment != null){
			// Only myFragment gets results; nothing is forwarded while it doesn't exist.
			myFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override public void onBackPressed() {
		handleBackPress();
	}

	private void handleBackPress() {
		// 当退出标志为false 时，设置为true，并弹出Message
		if (!TextUtils.equals(exitPending.toString(), "true")) {
			exitPending = true;
			// 当按过一次退出按钮时，弹出提示
			Toast.makeText(HomeFragmentActivity.this, "再按一次退出程序", 0/* 显示的时间长短 */).show();

			Timer timer = new Timer(); // 设计定时器
			// 设计定时任务，设置为1.5秒后启动
			timer.schedule(new ExitTimerTask(this), 1500);
		} else {
			// Second press within the window. A DbException from stopping downloads is printed,
			// and the activity still finishes.
			AppManager.getInstance().finishAllActivities();
			Utils.stopService(this);
			// 当再按一次返回键，则退出程序
			try {
				downloadManager.stopAllDownload();
			} catch (DbException e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	/**
	 * 该activity底部的BottomBarView
	 */
	public BottomBarView getBottomBar() {
		return bottomBar;
	}

	//添加跳转逻辑
	@Subscriber(tag = "event_page_jump") private void EventNext(String type) {
		// "index" switches at once, or in the next onResume once the state is saved. "discovery",
		// "mine" and "show" only set flags handled in the next onResume. "exit" closes every activity.
		if(TextUtils.equals(type,"index")){
			// A fragment commit after state is saved throws, so the switch waits for onResume.
			if(getSupportFragmentManager().isStateSaved()){
				pendingIndex = true;
			}else{
				foundTab.performClick();
			}
		}else if(TextUtils.equals(type,"discovery")){
			pendingDiscovery = true;
		}
        else if(TextUtils.equals(type,"mine")){
            pendingMine = true;
        }
		else if(TextUtils.equals(type,"show")){
			pendingShow = true;
		}
		else if(TextUtils.equals(type,"exit")){
			AppManager.getInstance().finishAllActivities();
			finish();
		}
	}

	public void clickFindTab() {
		foundTab.performClick();
	}

	public void jumpToDiscovery() {
		// The flag is set before the click so showFindTab sees it and moves the pager to the
		// discovery page at once.
		pendingDiscovery = true;
		foundTab.performClick();
	}

	/** Login cancelled from the shoot button: the button can be used again. */
	static final class FindLoginCallback implements LoginUtils.OnLoginCancelListener {
		private final HomeFragmentActivity activity;

		FindLoginCallback(HomeFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel() {
			activity.shootButton.setClickable(true);
		}
	}

	/** Login cancelled from the mine tab: the find tab stays selected. */
	static final class MineLoginCallback implements LoginUtils.OnLoginCancelListener {
		private final HomeFragmentActivity activity;

		MineLoginCallback(HomeFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel() {
			activity.foundTab.setSelected(true);
			activity.myTab.setSelected(false);
		}
	}

	/** 1.5 s after the first back press: a later press asks again. */
	static final class ExitTimerTask extends java.util.TimerTask {
		private final HomeFragmentActivity activity;

		ExitTimerTask(HomeFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Runs on the timer's thread; the next back press shows the prompt again.
			exitPending = false;
		}
	}
}
