/*
 * Runs the settings screen: it wires the feedback, about, cache, logout and hidden rows plus three
 * check boxes, restores each check box from SettingPreference and saves later toggles back. The
 * comment switch is also sent to the server through ApiClient and rolled back if the call fails.
 * The cache total is measured on a worker thread and posted to the UI thread, and clearing deletes
 * the cache folders and resets the label. Logout clears login state and third-party authorization,
 * posts a page switch on RxBus and closes the screen, while Umeng page timing brackets onResume
 * and onPause.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.other.AboutQuestionActivity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.utils.FileUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.NumberFormat;

public class SettingMoreActivity extends BaseActivity{

	/**
	 * Views bound by id through ViewInject; init dereferences them with no null checks, so binding
	 * must already be done when init runs.
	 */
	@ViewInject(R.id.layout_settingmore_feedback)
	private RelativeLayout mFeedback;
	@ViewInject(R.id.layout_settingmore_aboutmy)
	private RelativeLayout mAboutMyVideo;
	@ViewInject(R.id.layout_settingmore_cache)
	private RelativeLayout mWipeCache;
	@ViewInject(R.id.text_cache)
	private TextView cacheSizeTv;
	@ViewInject(R.id.hiddenButton)
	private RelativeLayout hiddenButton;



	@ViewInject(R.id.button_settingmore_logout)
	private Button btn_Logout;


	
	@ViewInject(R.id.switch_settingmore_wifi)
	private CheckBox switch_settingmore_wifi;

	@ViewInject(R.id.switch_settingmore_message)
	private CheckBox switch_settingmore_message;

	@ViewInject(R.id.switch_settingmore_comment)
	private CheckBox switch_settingmore_comment;

	@ViewInject(R.id.toolBar)
	private Toolbar mToolBar;
	
	/**
	 * Read once in init before isAutoPlay, which needs its id; the wifi switch listener reuses it
	 * later.
	 */
	UserInfoData userInfo;

	
	@Override
	public void init() {
		setSupportActionBar(mToolBar);
		mToolBar.setNavigationIcon(R.mipmap.back_btn);
		mToolBar.setNavigationOnClickListener(this::onToolbarBack);
		mFeedback.setOnClickListener(this);
		// Must run before isAutoPlay below, which calls userInfo.getId().
		userInfo = SettingPreference.getUserInfoData(mActivity);
		mAboutMyVideo.setOnClickListener(this);
		mWipeCache.setOnClickListener(this);
		btn_Logout.setOnClickListener(this);
		hiddenButton.setOnClickListener(this);
		// The comment check box gets both this click listener (server update in onClick) and a
		// checked-change listener (local save in initCommentButton).
		switch_settingmore_comment.setOnClickListener(this);
		// Order matters inside each restore method: the checked state is set before its listener
		// is attached, so restoring does not fire a save.
		findAllCache();
		operationPush();
		isAutoPlay();
		initCommentButton();
	}

	private void initCommentButton() {
		int status = SettingPreference.getAllowEvaluation(this);
		// Only a stored value of 1 counts as checked; any other value shows it unchecked.
		switch_settingmore_comment.setChecked(status == 1);
		switch_settingmore_comment.setOnCheckedChangeListener(this::saveCommentSwitch);
	}

	public void onToolbarBack(View v) {
		finish();
	}

	public void saveCommentSwitch(CompoundButton buttonView, boolean isChecked) {
		// Also fires when onCommentSwitchResult or onCommentSwitchError reverts the box, so the
		// stored value follows the rollback.
		SettingPreference.setAllowEvaluation(SettingMoreActivity.this, isChecked?1:0);
	}
	
	@Override
	public int layoutID() {
		return R.layout.activity_settingmore;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_settingmore_comment:
			// Disabled until a server answer arrives, so repeated taps cannot stack requests.
			switch_settingmore_comment.setEnabled(false);
			// By the time onClick runs, CompoundButton has already toggled the box, so isChecked
			// is the new state: a box that was off and is tapped sends 1.
			int commentStatus = !switch_settingmore_comment.isChecked()?0:1;
			ApiClient.setCommentStatus(SettingMoreActivity.this, commentStatus)
					 .subscribe(this::onCommentSwitchResult, this::onCommentSwitchError, this::enableCommentSwitch);
			break;
		case R.id.layout_settingmore_feedback:
			Intent feedback = new Intent(getApplicationContext(), AboutQuestionActivity.class);
			startActivity(feedback);
			break;
		case R.id.layout_settingmore_aboutmy:
			Intent aboutMyvideo = new Intent(getApplicationContext(), AboutMyVideoActivity.class);
			startActivity(aboutMyvideo);

			break;
		case R.id.layout_settingmore_cache:
			clearCacheAlert(this);
			
			break;
		case R.id.button_settingmore_logout:
			loginOutAlert(this);
			break;
		case R.id.hiddenButton:
			// 隐藏按钮：连续点击达到指定次数时开关日志
			hiddenClick++;
			if (hiddenClick == 20) {
				SettingPreference.setCouldOpenLog(this, true);
			}
			if (hiddenClick == 40) {
				SettingPreference.setCouldOpenJsonLog(this, true);
			}
			if (hiddenClick == 45) {
				SettingPreference.setCouldOpenJsonLog(this, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Lives only as long as this activity, so the count starts at zero each time the screen opens.
	 */
	private int hiddenClick = 0;

	public void onCommentSwitchResult(BaseEntity baseEntity) {
		if (baseEntity.isOk()){
			showToast(switch_settingmore_comment.isChecked()?"开启评论成功":"关闭评论成功");
		} else {
			showToast(switch_settingmore_comment.isChecked()?"开启评论失败":"关闭评论失败");
			// Reverts the box to its state before the tap; this fires saveCommentSwitch, which
			// rewrites the local preference to match.
			switch_settingmore_comment.setChecked(!switch_settingmore_comment.isChecked());
		}
		switch_settingmore_comment.setEnabled(true);
	}

	public void onCommentSwitchError(Throwable error) {
		// Same rollback as a refused result, for a failed call.
		showToast(error.getMessage());
		switch_settingmore_comment.setChecked(!switch_settingmore_comment.isChecked());
		switch_settingmore_comment.setEnabled(true);
	}

	public void enableCommentSwitch() {
		switch_settingmore_comment.setEnabled(true);
	}

	/**
	 * 展示已缓存的大小
	 * */
	private void findAllCache() {
		// Directory sizes are summed off the main thread so a large cache cannot stall the UI.
		Thread thread = new Thread(this::calculateCacheSize);
		thread.start();
	}

	public void calculateCacheSize() {
			// Five folders are measured: the MyVideo folder under external storage and four cache
			// paths chosen by the ConfigManager codes.
			double size = Utils.getDirSize(new File(Utils.getExternalStorageDirectory() + "/MyVideo"));
			double cacheApkSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 256)));
			double cachePicSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 1024)));
			double cacheVideoSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 768)));
			double cacheVoiceSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 512)));
			
			// The TextView may only be touched on the UI thread, hence the hand-off.
			runOnUiThread(() -> showCacheSize(size, cacheApkSize, cachePicSize, cacheVideoSize, cacheVoiceSize));
	}

	public void showCacheSize(double size, double cacheApkSize, double cachePicSize, double cacheVideoSize, double cacheVoiceSize) {
                NumberFormat ddf1 = NumberFormat.getNumberInstance();
                // At most three decimals, so a total of 12.34567 shows as "12.346M"; grouping
                // follows the default locale, so 1234.5 shows as "1,234.5M" in English locales.
                ddf1.setMaximumFractionDigits(3);
                double i = size + cacheApkSize + cachePicSize + cacheVideoSize + cacheVoiceSize;
                String result = ddf1.format(i);
                cacheSizeTv.setText(result + "M");
	}
	
	/**
	 * 是否自动播放
	 * */
	public void isAutoPlay(){
		/* 是否自动播放 */
		boolean mSwitch = SettingPreference.isWifiAutoPlay(getApplicationContext());
		// The value read here is written back under the current user's id, keeping that per-user
		// setting in step with what the box shows.
		if (mSwitch) {
			switch_settingmore_wifi.setChecked(true);
			SettingPreference.setWifiAutoPlay(getApplicationContext(), userInfo.getId(), true);	//自动播放
		}else {
			switch_settingmore_wifi.setChecked(false);
			SettingPreference.setWifiAutoPlay(getApplicationContext(), userInfo.getId(), false);	//非自动播放
		}
		
		switch_settingmore_wifi.setOnCheckedChangeListener(this::onWifiSwitchChanged);
	}

	public void onWifiSwitchChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads the box rather than isChecked; the two agree because the listener fires after
            // the state change.
            if (switch_settingmore_wifi.isChecked()) {
                SettingPreference.setWifiAutoPlay(getApplicationContext(), userInfo.getId(), true);	//自动播放
            } else {
                SettingPreference.setWifiAutoPlay(getApplicationContext(), userInfo.getId(), false);	//非自动播放
            }
	}
	/**
	 * 是否开启推送消息
	 * */
	public void operationPush(){
		boolean mSwitch = SettingPreference.isPushEnabled(getApplicationContext());
		if (mSwitch) {
			switch_settingmore_message.setChecked(true);
			SettingPreference.setPushEnabled(getApplicationContext(), true);
		}else {
			switch_settingmore_message.setChecked(false);
			SettingPreference.setPushEnabled(getApplicationContext(), false);
		}
		
		switch_settingmore_message.setOnCheckedChangeListener(this::saveMessageSwitch);
	}

	public void saveMessageSwitch(CompoundButton buttonView, boolean isChecked) {
            if (switch_settingmore_message.isChecked()) {
                SettingPreference.setPushEnabled(getApplicationContext(), true);
                // Enabling push also registers the alias and disabling removes it, so the
                // preference and the alias stay in step.
                Utils.setPushAlias(getApplicationContext());
            } else {
                SettingPreference.setPushEnabled(getApplicationContext(), false);
                Utils.unPushAlias(getApplicationContext());
            }
	}
	

	
	/**
	 *<p>Description: 当用户点击了退出后，提示用户是否确定退出并执行相应的操作<p>	 */
	public void loginOutAlert(final Activity context){
		AlertDialog.Builder builder = Utils.createAlertDialog(context);
		builder.setTitle("提示");
		builder.setMessage("您确定登出客户端吗？");
		
		// The dialog is given the calling activity; logout uses it for preference reads and the
		// account logout.
		builder.setPositiveButton("确定", (dialog, whichButton) -> logout(context, dialog, whichButton));
		
		builder.setNegativeButton("取消", SettingMoreActivity::onDeclineClick);
		builder.setCancelable(true);
		builder.show();
		
	}

	public void logout(Activity context, DialogInterface dialog, int whichButton) {
            //如果是未登录用户登出，不需要设置关闭已订阅的粉丝推送
            if (SettingPreference.isLogin(context) && SettingPreference.getUserInfoData(context) != null) {
                SettingPreference.setRecommended(context, SettingPreference.getUserInfoData(context).getId(), false);
            }

            //设置登录标记为未登录状态
            SettingPreference.saveLoginFlag(SettingMoreActivity.this, false);
            //获取当前用户是微信or微博or qq
            String datafrom = SettingPreference.getUserInfoData(context).getDataFrom();
            //删除这个用户信息
            LoginUtils.logOut(context, datafrom, null);
            //登出微信，qq
            UmengUtil.getInstance().loginInit(SettingMoreActivity.this).unOauth();
            // Two Umeng sessions, one from loginInit and one from shareInit, are both
            // deauthorized.
            UmengUtil.getInstance().shareInit(SettingMoreActivity.this).unOauth();
            //通知切换主页面
            RxBus.get().post("goto_main_page", new int[]{R.id.bottom_home, R.id.bottom_individual});
            //结束当前页面
            SettingMoreActivity.this.finish();
	}

	/**
	 * No-op handler; the dialog closes on its own when the negative button is clicked.
	 */
	public static void onDeclineClick(DialogInterface dialog, int which) {
	}
	/**
	 *<p>Description:点击缓存栏弹出对话框询问是否清除缓存<p>
	 */
	public void clearCacheAlert(Context context){
		AlertDialog.Builder builder = Utils.createAlertDialog(context);
		builder.setTitle("提示");
		builder.setMessage("您确定清除缓存（视频、图片、声音、文本）吗？");
		builder.setPositiveButton("确定", this::clearCacheOnConfirm);
		
		builder.setNegativeButton("取消", SettingMoreActivity::onDismissClick);
		builder.setCancelable(true);
		builder.show();
	}

	public void clearCacheOnConfirm(DialogInterface dialog, int whichButton) {
            // Runs outside the try, so an exception thrown here skips the folder deletions and the
            // label reset.
            Utils.delAllCache();
            // The four deletions share one try, so a failure in one skips those after it.
            try {
                //删除声音、视频、安装包、图片缓存
                FileUtils.delete(new File(ConfigManager
                        .getCachePath(mActivity, 512)));
                FileUtils.delete(new File(ConfigManager
                        .getCachePath(mActivity, 768)));
                FileUtils.delete(new File(ConfigManager
                        .getCachePath(mActivity, 256)));
                FileUtils
                        .delete(new File(ConfigManager
                                .getCachePath(mActivity, 1024)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set to zero directly rather than remeasured, even if a deletion failed.
            cacheSizeTv.setText("0M");
	}

	public static void onDismissClick(DialogInterface dialog, int which) {
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match onPageEnd in onPause, so the time spent
        // on this page is counted.
        MobclickAgent.onPageStart("设置页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页面");
        MobclickAgent.onPause(this);
    }
}
