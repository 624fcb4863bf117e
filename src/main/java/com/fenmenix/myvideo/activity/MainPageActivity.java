/*
 * Main screen of the app: a bottom menu that switches between tab fragments supplied by
 * HomeTabManager, keyed by the clicked menu view id. Other screens steer it through four RxBus
 * channels registered in init and unregistered in onDestroy: show or hide the bottom menu, jump to
 * a tab, toggle the new-message dot, and a forced-update shutdown. On every resume, and on each
 * new Intent, it checks for a notification flag or an ACTION_VIEW link and opens the matching
 * detail screen, sometimes after a 1.5 s delay. Back must be pressed twice within 1.5 s to stop
 * downloads and requests and finish every activity.
 */
package com.fenmenix.myvideo.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.LiveItemEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.UserInfoEntity;
import com.fenmenix.myvideo.fragment.RatingsRankingFragment;
import com.fenmenix.myvideo.fragment.RecommendFragment;
import com.fenmenix.myvideo.util.DownloadApk;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.utils.FileUtils;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.ProductUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.manager.AppManager;
import com.fenmenix.myvideo.util.manager.HomeTabManager;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.ApiRequest;
import com.fenmenix.myvideo.util.net.HttpManager;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.BottomMenu;
import com.fenmenix.myvideo.widget.DialogBottom;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.listener.AnimListener;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The fragment shown is tracked in mContentFragment, and the last handled menu id in
 * mCurrentCheckId; data() must run after init() because it reads both mFragmentManager and
 * mCurrentCheckId.
 */
public class MainPageActivity extends BaseActivity {
    // 保存fragment
    private FragmentManager mFragmentManager;
    /**
     * 底部菜单
     */
    @ViewInject(R.id.bm_main_menu)
    private BottomMenu mBottomMenu;
    /**
     * Fragment菜单
     */
    private Fragment mContentFragment;

    /**
     * Travel distance of the bottom menu animation, in the units returned by Utils.convertDipOrPx
     * for 60; moveTo animates bottomMargin between 0 and its negative.
     */
    private int bottomHeight;

    /**
     * Kept so a new moveTo call can cancel a running animation and continue from the margin it had
     * reached.
     */
    private ValueAnimator mValueAnimator;
    //底部菜单选中
    private int mCurrentCheckId;

    /**
     * Bound to the main looper, so delayed intent handling runs on the UI thread and may touch
     * dialogs and start activities.
     */
    private WeakHandler mWeakHandler;

    /**
     * Static, so it outlives this instance; it is set on the UI thread and cleared from a Timer
     * thread 1.5 s later.
     */
    private static Boolean isExit = false;

    @ViewInject(R.id.iv_cancel_view)
    private RelativeLayout iv_cancel_view;

    @ViewInject(R.id.bottom_record)
    private CheckBox bottom_record;

    private UserInfoData mUserInfoData;

    private DownloadManager mDownloadManager;

    /**
     * 强制更新监听
     */
    private Observable<Object> mustUpdate;

    /**
     * The fields entity and mLoadingDialog follow; the loading dialog is created first in init
     * because the intent handlers run from onResume show and dismiss it.
     */
    private LiveItemEntity entity;
    private LoadingDialog mLoadingDialog;
    //H5跳转页面
    private Observable<Object> gotoPageObservable;
    //底部菜单显示隐藏
    private Observable<Integer> mUpObservable;
    /**
     * Emits true or false to show or hide the new-message dot on the bottom menu.
     */
    private Observable<Boolean> mIsHasNewPushObservable;
    @Override
    public int layoutID() {
        return R.layout.activity_main;
    }
    @Override
    public void init() {
        // The dialog is created non-cancelable, so only dismiss() calls in the live and H5 paths
        // close it.
        mLoadingDialog = LoadingDialog.getLoadingDialog(this, "请稍候", false, false);
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        //获取设备信息
        ApiRequest.getDeviceConfig(this);

        Utils.regPushAlias(this);
        // Menu view ids double as tab keys for HomeTabManager.getFragmentByIndex, so the home id
        // selects the first fragment that data() adds.
        mCurrentCheckId = R.id.bottom_home;
        mFragmentManager = getSupportFragmentManager();
        mBottomMenu.setMenuClickListener(this);
        bottomHeight = Utils.convertDipOrPx(mActivity, 60);
        mWeakHandler = new WeakHandler(getMainLooper());
        // Each channel registered here is unregistered by the same name in onDestroy; adding a
        // channel means adding both calls.
        mustUpdate = RxBus.get().register("mainpage_must_update", Object.class);
        mUpObservable = RxBus.get().register("mainpage_to_scroll", Integer.class);
        gotoPageObservable = RxBus.get().register("goto_main_page", Object.class);
        mIsHasNewPushObservable = RxBus.get().register("is_has_new_msg_push_main", Boolean.class);
        // 1 显示底部菜单, 2 隐藏底部菜单
        mUpObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(isScrollUp -> {
                    // The shared visibility flag is flipped before moveTo, because moveTo reads it
                    // to choose the direction. A value that matches the current state (1 while
                    // visible, 2 while hidden) is ignored, so repeated scroll events start no new
                    // animation.
                    if(!ListHolder.INSTANCE.mIsBottomMenuVisable){
                        if(isScrollUp == 1){
                            ListHolder.INSTANCE.mIsBottomMenuVisable = true;
                            moveTo(mBottomMenu);
                        }
                    }else{
                        if(isScrollUp == 2){
                            ListHolder.INSTANCE.mIsBottomMenuVisable = false;
                            moveTo(mBottomMenu);
                        }}
                },
                error -> {
                });
        // The payload must be an int array of at least two entries: ids[0] is the menu id to
        // click, ids[1] is the tab key of the fragment to remove first.
        gotoPageObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(object ->{
                    int[] ids = (int[]) object;
                    // removeFragment fetches its fragment before HomeTabManager is destroyed, so
                    // click then gets a fresh fragment for ids[0] from the manager.
                    removeFragment(HomeTabManager.getInstance().getFragmentByIndex(ids[1]));
                    click(ids[0]);
                },
                error -> {
                });
        mIsHasNewPushObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(isHas ->{
                    if(isHas){
                        mBottomMenu.setMsgVisable(View.VISIBLE);
                    }else{
                        mBottomMenu.setMsgVisable(View.GONE);
                    }
                }
        );
        // A forced update runs the same shutdown as the second back press: finish all activities,
        // stop the service, downloads and HTTP requests, then release the tab fragments.
        mustUpdate.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object object) {
                                AppManager.getInstance().finishAllActivities();
                                Utils.stopService(MainPageActivity.this);
                                try {
                                    mDownloadManager.stopAllDownload();
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                HttpManager.getInstance(MainPageActivity.this).stopAllRequest();
                                HomeTabManager.getInstance().destory();
                                finish();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
        // Created after the forced-update subscription, whose handler only reads this field once
        // an event arrives.
        mDownloadManager = new DownloadManager(MainPageActivity.this);
        //清空下载列表状态
        mDownloadManager.reAllLoadingState(50);


        //下载Apk
        new DownloadApk(this, false);
    }



    @Override
    public void data() {
        super.data();
        // Adds only the initial tab; later tabs are added or shown by switchFragment, and
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mContentFragment = HomeTabManager.getInstance().getFragmentByIndex(mCurrentCheckId);
        transaction.add(R.id.home_container, mContentFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        click(v.getId());
    }

    /**
     * Menu ids other than the record button switch tabs; the record button opens a live dialog
     * instead. In both branches a login redirect returns early and leaves mCurrentCheckId
     * unchanged.
     */
    private void click(int id){
        switch (id) {
            case R.id.bottom_record:
                if(!SettingPreference.isLogin(this)){
                    openActivity(LoginActivity.class);
                    return;
                }
                // The reload is asynchronous, so the user data read on the next line is the stored
                // copy, not the refreshed one.
                reLoadUserInfo();
                mUserInfoData = SettingPreference.getUserInfoData(this);
                if(mUserInfoData==null){
                    openActivity(LoginActivity.class);
                    return;
                }
                // The last argument tells the dialog whether the recommend tab is the one on
                // screen.
                DialogBottom.showLiveDialogMain(this, mUserInfoData, bottom_record, mContentFragment instanceof RecommendFragment);
                break;
            default:
                if(id == R.id.bottom_individual && !SettingPreference.isLogin(this)){
                    openActivity(LoginActivity.class);
                    return;
                }
                mBottomMenu.checked(id);
                switchFragment(HomeTabManager.getInstance().getFragmentByIndex(id));
                break;
        }
        // Set for the record button too, so it can hold an id that never became a selected tab.
        mCurrentCheckId = id;
    }
    /**
     * The tab manager is destroyed before the passed fragment is removed; a null fragment skips
     * both steps.
     */
    private void removeFragment(Fragment mContentFragments){
        if(mContentFragments != null){
            HomeTabManager.getInstance().destory();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            fragmentTransaction.remove(mContentFragments);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    /**
     * 切换 Fragment
     * @param to
     */
    private void switchFragment(Fragment to) {
        // Selecting the tab already shown does nothing. Otherwise the current fragment is hidden
        // rather than removed, so every visited tab stays in the manager with its state.
        if (mContentFragment != to) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            if (!to.isAdded()) {
                transaction.hide(mContentFragment)
                        .add(R.id.home_container, to)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(mContentFragment)
                        .show(to)
                        .commitAllowingStateLoss();
            }
            // Called before mContentFragment is reassigned, so it acts on the outgoing fragment,
            // stopping a ratings list's video when leaving it.
            operationOnFragmentChange();
            mContentFragment = to;
        }
    }


    /**
     * 操作视频联播
     */
    private void operationOnFragmentChange() {
        if (mContentFragment instanceof RatingsRankingFragment) {
            ((RatingsRankingFragment) mContentFragment).videoStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister("mainpage_to_scroll", mUpObservable);
        RxBus.get().unregister("goto_main_page", gotoPageObservable);
        RxBus.get().unregister("is_has_new_msg_push_main", mIsHasNewPushObservable);
        RxBus.get().unregister("mainpage_must_update", mustUpdate);
    }

    /**
     * Animates the view's bottomMargin; when the flag is true it runs start to end, otherwise end
     * to start. Example with bottomHeight 120: flag true gives 0 to -120. If an animation is
     * canceled at -50 and the flag is now false, end becomes -50 and the margin runs -50 to 0, so
     * it never jumps.
     */
    private void moveTo(final View view){
        int start,end;
        start = 0;
        end = -bottomHeight;
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
            if(ListHolder.INSTANCE.mIsBottomMenuVisable){
                start = ((RelativeLayout.LayoutParams)view.getLayoutParams()).bottomMargin;
            }else{
                end = ((RelativeLayout.LayoutParams)view.getLayoutParams()).bottomMargin;
            }
        }
        if(ListHolder.INSTANCE.mIsBottomMenuVisable){
            mValueAnimator = ValueAnimator.ofInt(start, end);
        }else{
            mValueAnimator = ValueAnimator.ofInt(end, start);
        }
        // Each frame writes the animated value into the layout params and reassigns them so the
        // layout is redone.
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = currentValue;
                view.setLayoutParams(layoutParams);
            }
        };
        mValueAnimator.addUpdateListener(updateListener);
        // The menu is disabled during the 400 ms run so clicks cannot change tabs mid-slide; a
        // canceled animator still calls onAnimationEnd, which enables it again.
        AnimListener animListener = new AnimListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mBottomMenu.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mBottomMenu.setEnabled(true);
            }
        };
        mValueAnimator.addListener(animListener);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.setDuration(400);
        mValueAnimator.start();
    }
    /**
     * 监听返回按钮
     */
    @Override
    public void onBackPressed() {
            // On the ratings tab the first back press only closes an open share dialog;
            // closeShareDialog returning false means nothing was closed, so the exit logic runs.
            if (mContentFragment instanceof RatingsRankingFragment) {
                if (!((RatingsRankingFragment) mContentFragment).closeShareDialog()){
                    exitBy2Click();
                }
            } else {
                exitBy2Click();
            }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ratings fragment holds a share controller, so SSO results reach the Umeng
        // handler registered for this requestCode only while that tab is shown.
        if (mContentFragment instanceof RatingsRankingFragment) {
            UMSocialService shareController = ((RatingsRankingFragment) mContentFragment).getSinaController();
            if (shareController != null) {
                UMSsoHandler ssoHandler = shareController.getConfig().getSsoHandler(requestCode);
                Log.e("tag","ssoHandler");
                if(ssoHandler != null){
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主页面"); //统计页面
        MobclickAgent.onResume(this); //统计时长
        // The message dot follows stored preferences, and a logged-in user's head picture is
        // downloaded again on every resume.
        if(SettingPreference.isLogin(this)){
            if(SettingPreference.hasAnyMsg(this)){
                mBottomMenu.setMsgVisable(View.VISIBLE);
            }else{
                mBottomMenu.setMsgVisable(View.GONE);
            }
            if(SettingPreference.getUserInfoData(this)!=null){
                String	headPic = NetConfig.PIC_IP+ SettingPreference.getUserInfoData(this).getPic();
                DownloadManager.toDownloadPic(this, headPic, new DownloadCallBack() {

                });
            }
        }else{
            mBottomMenu.setMsgVisable(View.GONE);
        }
        // The floating view codes 4 and 1 are posted here, and 3 and 0 in onPause; 1 is sent only
        // while the recommend fragment is shown.
        if (!ListHolder.INSTANCE.isCenterDialogShow) {
            RxBus.get().post("set_floating_view_show", 4);
        }
        if (mContentFragment instanceof RecommendFragment){
            RxBus.get().post("set_floating_view_show", 1);
        }
        //判断是否由通知跳转过来的,如果是就直接进入直播详情页
        isLiveComeFromNotify(getIntent());
        isComeFromH5(getIntent());
    }

    /**
     * Activity 复用时收到新的 Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //判断是否由通知跳转过来的,如果是就直接进入直播详情页
        isLiveComeFromNotify(intent);
        isComeFromH5(intent);
    }

    /**
     * The flag is reset only inside the delayed task, so a resume within the 1.5 s window
     * schedules a second lookup. A null or empty roomId is passed on as an empty string.
     */
    private void isLiveComeFromNotify(Intent intent){
        boolean isComeFromNotify = intent.getBooleanExtra("isComeFromNotify",false);
        if (isComeFromNotify) {
            final String roomId = intent.getStringExtra("roomId");
            mLoadingDialog.show();
            mWeakHandler.postDelayed(() -> {
                if(TextUtils.isEmpty(roomId)){
                    isVideoLive("");
                }else{
                    isVideoLive(roomId);
                }
                intent.putExtra("isComeFromNotify",false);
            },1500);


        }
    }

    /**
     * Handles links whose query carries a numeric type, such as type=3&videoId=42, which opens
     * VideoDetailActivity with videoId "42". A missing or non-numeric type makes parseInt throw,
     * and the method returns without acting.
     */
    private void isComeFromH5(Intent i){
        if (TextUtils.equals(Intent.ACTION_VIEW, i.getAction())) {
            Uri uri = i.getData();
            if(uri!=null){
                String type = uri.getQueryParameter("type");
                Class clazz = null;
                Intent intent = new Intent();
                int typeValue;
                try {
                    typeValue = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    return;
                }
                switch(typeValue){
                    case 11://直播
                        clazz = VideoLivePlayActivity.class;
                        intent.putExtra("roomId", uri.getQueryParameter("roomId"));
                        intent.putExtra("isComeFromNotify", true);
                        intent.setClass(getApplicationContext(), clazz);
                        // The link data is cleared before the delay so the next resume does not
                        // open the live room again; the loading dialog covers the 1.5 s wait.
                        i.setData(null);
                        mLoadingDialog.show();
                        mWeakHandler.postDelayed(() -> {
                            mLoadingDialog.dismiss();
                            startActivity(intent);
                        },1500);
                        return;
                    case 1://活动
                        clazz = ActivityListDetailActivity.class;
                        intent.putExtra("ACTION_ID", uri.getQueryParameter("activityId"));
                        intent.putExtra("ACTION_NAME", uri.getQueryParameter("activityTit"));
                        break;
                    case 2://话题
                        clazz = LabelActivity.class;
                        intent.putExtra("extra_title", uri.getQueryParameter("Tag"));
                        break;
                    case 3://视频详情
                        clazz = VideoDetailActivity.class;
                        intent.putExtra("videoId", uri.getQueryParameter("videoId"));
                        break;
                    case 12://直播线上活动直播列表页
                        clazz = VideoLiveTrailerListActivity.class;
                        intent.putExtra("userId", uri.getQueryParameter("userId"));
                        intent.putExtra("type", "1");
                        break;
                    // Type 0 returns without clearing the data. Unknown types leave clazz null, so
                    // nothing starts and the link stays on the Intent.
                    case 0://首页
                        return;
                }
                // Clearing the data on the shared Intent stops later onResume calls from starting
                // the same screen again.
                if(clazz!=null){
                    i.setData(null);
                    intent.setClass(getApplicationContext(), clazz);
                    startActivity(intent);
                }
            }
        }

    }
    /**
     * 清空缓存
     */
    private void autoClearCache(){
        // Directory sizes are summed on a background thread, and the deletion runs back on the UI
        // thread once the total reaches 100.0 in the units Utils.getDirSize returns. Any exception
        // while deleting is printed and the rest of the cache list is skipped.
        new Thread(() -> {
            // 获取总的缓存大小(fileSize, apkSize, imageSize, videoSize, voiceSize)
            double size = Utils.getDirSize(new File(Utils.getExternalStorageDirectory() + "/MyVideo"));
            double cacheApkSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 256)));
            double cachePicSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 1024)));
            double cacheVideoSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 768)));
            double cacheVoiceSize = Utils.getDirSize(new File(ConfigManager.getCachePath(mActivity, 512)));
            runOnUiThread(() -> {
                if ((size + cacheApkSize + cachePicSize + cacheVideoSize + cacheVoiceSize) >= 100.0) {
                    Utils.delAllCache();
                    try {
                        FileUtils.delete(new File(ConfigManager.getCachePath(mActivity, 512)));
                        FileUtils.delete(new File(ConfigManager.getCachePath(mActivity, 768)));
                        FileUtils.delete(new File(ConfigManager.getCachePath(mActivity, 256)));
                        FileUtils.delete(new File(ConfigManager.getCachePath(mActivity, 1024)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }).start();
    }
    /**
     * 点击两次退出
     */
    private void exitBy2Click() {
        // The first press sets isExit and arms a one-shot Timer that clears it after 1.5 s. A
        // second press while it is still set runs the full shutdown. A new Timer thread is made
        // for each first press.
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 1500); // 1.5秒内没有再次点击返回键则取消退出状态
        } else {
            // Same shutdown sequence as the forced-update handler; DbException from stopping
            // downloads is printed so the remaining steps still run.
            AppManager.getInstance().finishAllActivities();
            Utils.stopService(MainPageActivity.this);
            try {
                mDownloadManager.stopAllDownload();
            } catch (DbException e) {
                e.printStackTrace();
            }
            HttpManager.getInstance(MainPageActivity.this).stopAllRequest();
            HomeTabManager.getInstance().destory();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页面");
        MobclickAgent.onPause(this);
        RxBus.get().post("set_floating_view_show",3);
        RxBus.get().post("set_floating_view_show",0);
    }

    /**
     * 判断视频直播状态
     */
    private void isVideoLive(String roomId){
        // The dialog is dismissed before the result is checked, so an ended stream or a response
        // without room info leaves no spinner. Only isLive equal to "0" counts as ended; any other
        // value continues to the room check.
        ApiClient.isVideoLive(this, roomId).subscribe(new Action1<ISLiveEntity>() {
            @Override
            public void call(ISLiveEntity isLiveEntity) {
                mLoadingDialog.dismiss();
                if (isLiveEntity.isOk()) {
                    ISLiveEntity.Result result = isLiveEntity.result;
                    if (!TextUtils.isEmpty(result.isLive)&&TextUtils.equals("0",result.isLive)){
                        Toast.makeText(MainPageActivity.this,"当前直播已结束",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (result.roomInfo != null) {//直播
                        Bundle bundle = new Bundle();
                        bundle.putString("roomId",roomId);
                        bundle.putString("creatorId",result.roomInfo.creatorId);
                        bundle.putString("isVip",result.roomInfo.anchorVstat);
                        bundle.putString("userName",result.roomInfo.anchorName);
                        bundle.putString("headPic",result.roomInfo.anchorPic);
                        // A non-numeric duration becomes "0"; "125" passes through as "125" after
                        // a round trip through Long.
                        bundle.putString("duration",""+(Utils.isNumber(result.roomInfo.duration)?Long.parseLong(result.roomInfo.duration):0));
                        bundle.putString("roomPic",NetConfig.WEL_PIC+result.roomInfo.roomPic);
                        bundle.putString("rtmpPlayUrl",result.roomInfo.rtmpLiveUrl);
                        openActivity(VideoLivePlayActivity.class,bundle);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request shows the throwable's message as a toast and dismisses the
                // dialog.
                showToast(throwable.getMessage());
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 重新获取用户信息
     */
    private void reLoadUserInfo(){
        // Requests fresh profile data with the stored token sent as the access_token query
        // parameter. A response where isOk() is true resets the login flag, the user info (with
        // dataFrom set to ""), the push alias and the push setting, then downloads the user's
        // photo. Errors and responses where isOk() is false change nothing.
        if(SettingPreference.isLogin(this)){
            String accessToken= SettingPreference.getToken(this);
            String URL_USERINFO = NetConfig.Login.URL_USERINFO + "?access_token=" + accessToken;
            ApiClient.loginGetUserInfo(this, null, URL_USERINFO).subscribe(new Action1<UserInfoEntity>() {
                @Override
                public void call(UserInfoEntity userInfoEntity) {
                    if (userInfoEntity.isOk()) {
                        SettingPreference.saveLoginFlag(MainPageActivity.this, true);
                        UserInfoData result = userInfoEntity.getResult();
                        result.setDataFrom("");
                        SettingPreference.saveUserInfo(MainPageActivity.this, result);
                        Utils.setPushAlias(MainPageActivity.this);
                        SettingPreference.setPushEnabled(MainPageActivity.this, true);
                        ProductUtils.downloadMyPhoto(MainPageActivity.this);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

}
