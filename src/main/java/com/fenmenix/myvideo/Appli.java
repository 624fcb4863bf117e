/*
 * Tinker application delegate that holds process-wide statics and runs startup and patch setup.
 * TinkerAppli names this class for Tinker to load, and the constructor stores the Application.
 * onBaseContextAttached installs MultiDex and then Tinker through Bugly. onCreate runs
 * AppInitializer.init2 before starting DownloadManager2, which onTerminate releases.
 */
package com.fenmenix.myvideo;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.fenmenix.myvideo.download.DownloadManager2;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.activity.SettingMoreActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerLoadReporter;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.bugly.beta.tinker.TinkerPatchListener;
import com.tencent.bugly.beta.tinker.TinkerPatchReporter;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Application基类 主要做全局初始化使用
 */
public class Appli extends DefaultApplicationLike {
    /**
     * Set in the constructor, which runs before onBaseContextAttached and onCreate, so getContext
     * returns the Application for the rest of the process.
     */
    private static Application mContext;
    private static boolean mIsInLiveRoom = false;

    /**
     * Payment details kept as public statics that any code can read or write; nothing in this
     * class sets or clears them.
     */
    public static String mPayOrderNo;
    public static String mPayChannel;
    public static String mCurrencyType;
    public static int mPayAmount;

    public Appli(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        mContext = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.init2(mContext);
        DownloadManager2.getInstance().init();
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isInLiveRoom() {
        return mIsInLiveRoom;
    }

    public static void setInLiveRoom(boolean mIsInLiveRoom) {
        Appli.mIsInLiveRoom = mIsInLiveRoom;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        //初始化Multidex
        MultiDex.install(base);

        TinkerLoadReporter loadReporter = new TinkerLoadReporter(getApplication());
        TinkerPatchReporter patchReporter = new TinkerPatchReporter(getApplication());
        TinkerPatchListener patchListener = new TinkerPatchListener(getApplication());

        final TinkerManager.TinkerPatchResultListener customTinkerPatchResultListener = new TinkerManager.TinkerPatchResultListener() {

            @Override
            public void onPatchResult(PatchResult result) {
                // The custom result listener only logs whether the patch succeeded.
                Log.d("Tinker", "Patch result = " + result.isSuccess);

            }
        };

        UpgradePatch litePatchListener = new UpgradePatch();

        // Bugly shows upgrade prompts only on these two activities.
        Beta.canShowUpgradeActs.add(MainPageActivity.class);
        Beta.canShowUpgradeActs.add(SettingMoreActivity.class);

        Beta.enableHotfix = true;

        // Tinker is installed with the three reporters, the logging result listener and an
        // UpgradePatch, with hotfix enabled just above.
        Beta.installTinker(this, loadReporter, patchReporter, patchListener, customTinkerPatchResultListener, litePatchListener);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DownloadManager2.getInstance().release();
    }
}
