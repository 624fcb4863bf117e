/*
 * Reacts to connectivity broadcasts. Whenever Wi-Fi is not connected, it stops all app downloads
 * and shows a long toast. Whenever any network is available, it posts an event to refresh the home
 * live list. On every broadcast, it saves the current network type and generation to settings on a
 * background thread. The download manager is fetched lazily and kept in a field, so it is reused
 * only by this receiver instance.
 */
package com.fenmenix.myvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.download.DownloadService;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.lidroid.xutils.exception.DbException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 网络状态监听广播
 */

public class NetListenerReceiver extends BroadcastReceiver implements AppConstants {

    /**
     * Set on the first broadcast without Wi-Fi, then reused.
     */
    private DownloadManager downloadManager;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Mobile data and no connection at all both count as non-Wi-Fi, so either one stops
        // downloads.
        if (!wifiNetInfo.isConnected()) {//非Wifi环境下停止所有下载任务
            if (downloadManager == null) {
                downloadManager = DownloadService.getDownloadManager(context);
            }
            try {
                downloadManager.stopAllDownloads();
            } catch (DbException e) {
                e.printStackTrace();
            }
            Toast.makeText(context, "\u60a8\u7684\u7f51\u7edc\u4e0d\u5728wifi\u73af\u5883\u4e0b", Toast.LENGTH_LONG).show();
        }
        
        // Checked separately from Wi-Fi, so a mobile-only connection also triggers the refresh.
        final boolean netState = CommonUtils.checkNetWork(context);
        //有网络时，重新获取直播列表与相应信息
        if (netState) {
            //刷新首页列表
            EventBusHolder.getInstance().post("ref_live_push_data", true);
        }
        //异步记录当前的网络状态
        Observable.create(new Observable.OnSubscribe<Object>() {

            // Runs on the computation scheduler. The subscriber is never signalled, so the stream
            // emits nothing, and the empty subscribe() only starts the work.
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                CommonUtils.logDebug("NetworkInfo", "Thread == " + Thread.currentThread().getName());
                saveNetworkInfo(context);
            }
        }).subscribeOn(Schedulers.computation()).subscribe();
    }

    /**
     * 保存网络类型和网络2/3/4G
     */
    private void saveNetworkInfo(Context context) {
        SettingPreference.setNetworkType(context, CommonUtils.getNetworkType2(context));
        SettingPreference.setNetworkAgeType(context, CommonUtils.getNetworkGeneration(context));
    }
}
