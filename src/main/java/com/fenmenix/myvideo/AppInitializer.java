/*
 * Starts the app's shared state and third-party SDKs once per process; Appli.onCreate calls it
 * with the Application. init2 first sets the photo path, debug mode, crash reporting and image
 * loading in every process. Only in the main process does it then start analytics, push, sharing,
 * messaging, log upload, a connectivity receiver, location, device fingerprinting and FaceUnity
 * authorization. After that branch, every process sets the cache path, starts xUtils and
 * initializes NIM with options from createNimOptions. The private helpers only build settings for
 * those calls and keep no state.
 */
package com.fenmenix.myvideo;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Log;

import com.fenmenix.myvideo.receiver.NetListenerReceiver;
import com.fenmenix.myvideo.util.LocationManager2;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.util.exceptionupload.LogUploader;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.fenmenix.myvideo.util.ChannelUtil;
import com.fenmenix.myvideo.util.BuglyHelper;
import com.ksyun.media.kmcfilter.KMCAuthManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.reyun.sdk.ReYunTrack;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imlib.RongIMClient;

import java.io.File;

import org.xutils.x;

public final class AppInitializer {

    private AppInitializer() {
    }

    static void init2(Application application) {
        File photoFile = application.getExternalFilesDir("photos");
        // getExternalFilesDir returns null when shared storage is unavailable, so the path then
        // falls back to a MyVideo/photos folder under the external storage root.
        PhotoUtils.lastPhotoPath = photoFile != null ? photoFile.getAbsolutePath() : Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyVideo/photos";
        CommonUtils.initDebugMode(application);
        BuglyHelper.init(application);
        // The older screens draw images with Universal Image Loader, which MyApplication sets up.
        MyApplication.initImageLoader(application);
        // Other processes of the app skip this block, so these SDKs and the network receiver start
        // once rather than once per process.
        if (CommonUtils.isMainProcess(application)) {
            String channel = ChannelUtil.getChannel(application);
            android.util.Log.i("Channel", channel);
            TCAgent.LOG_ON = true;
            TCAgent.init(application, "YOUR_TALKINGDATA_APP_ID", channel );
            // 开启捕获未知异常，此方法在init之后调用
            TCAgent.setReportUncaughtExceptions(true);

            if (!BuglyHelper.isGionee()) {//不是金立手机才初始化 热云
                ReYunTrack.initWithKeyAndChannelId(application,"YOUR_REYUN_APP_KEY", channel);
            }


            MobclickAgent.setDebugMode(CommonUtils.isLogEnabled());
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(application, "YOUR_UMENG_APP_KEY", channel));
            MobclickAgent.openActivityDurationTrack(false);
            // Umeng's own uncaught-exception capture is turned off, while TalkingData's was turned
            // on above.
            MobclickAgent.setCatchUncaughtExceptions(false);
            Config.DEBUG = CommonUtils.isLogEnabled();
            UMShareAPI.get(application);
            CommonUtils.initXiaomiPush(application);
            // Share platform keys are set right after UMShareAPI.get(application).
            configureShareSdk();
            RongIMClient.init(application, ApiConfig.signKey);
            LogUploader.getInstance().init(3);


            //监听网络变化
            NetListenerReceiver netReceiver = new NetListenerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver is registered on the Application context, so it is tied to the process
            // rather than to any screen.
            application.registerReceiver(netReceiver, filter);

            //开始定位
            LocationManager2.getInstance().startLocation();

            initShumei(application);
            authorizeFaceUnity(application);

        }
        CacheDirs.getTypedCachePath(application, 1792);
        // xUtils starts in every process, and its debug output follows the same log flag as Umeng.
        x.Ext.init(application);
        x.Ext.setDebug(CommonUtils.isLogEnabled());
        //init nim sdk
        NIMClient.init(application, createLoginInfo(), createNimOptions(application));

    }


    /**
     * Copies the WeChat, Sina Weibo and QQ Zone keys from ShareHelper's static fields into
     * PlatformConfig; Weibo also gets shareBaseUrl as its third argument.
     */
    private static void configureShareSdk() {
        PlatformConfig.setWeixin(ShareHelper.wechatAppId, ShareHelper.wechatAppSecret);
        PlatformConfig.setSinaWeibo(ShareHelper.sinaAppId, ShareHelper.sinaAppSecret, ShareHelper.shareBaseUrl);
        PlatformConfig.setQQZone(ShareHelper.QQ_APPID, ShareHelper.qqAppKey);
    }

    /**
     * The NIM app key is read from ApiConfig.appSecret, and the storage root is built from the
     * external storage directory rather than the app's files directory.
     */
    private static SDKOptions createNimOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 配置保存图片，文件，录音等数据文件的根目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/nim";
        // The root is external storage plus package name plus nim, e.g. .../com.fenmenix.myvideo/nim.
        // Thumbnails are half the screen width, so a 1080 px screen gives 540.
        options.sdkStorageRootPath = sdkPath;
        // 开启附件预下载
        options.preloadAttach = true;
        // 缩略图最大宽度
        options.thumbnailSize = CommonUtils.getScreenWidth(context) / 2;

        //云信的 默认参数
        options.appKey = ApiConfig.appSecret;

        return options;
    }

    /**
     * Returns null, so NIMClient.init in init2 receives no login info from this class.
     */
    private static LoginInfo createLoginInfo() {


        return null;
    }

    /**
     * 设备指纹初始化
     */
    public static void initShumei(Context context) {
        String organization = "YOUR_SHUMEI_ORGANIZATION";

        // The options carry the organization and the channel from ChannelUtil, which is the same
        // channel reported to TalkingData, ReYun and Umeng.
        com.ishumei.smantifraud.SmAntiFraud.SmOption options = new com.ishumei.smantifraud.SmAntiFraud.SmOption();
        //设置配置参数
        options.setOrganization(organization);

        //此处设置渠道编码接口
        options.setChannel(ChannelUtil.getChannel(context));

        //设备指纹回调接口
        com.ishumei.smantifraud.SmAntiFraud.registerServerIdCallback(new com.ishumei.smantifraud.SmAntiFraud.IServerSmidCallback() {
            // The callback is registered before SmAntiFraud.create, so it is in place when the
            // server-issued id arrives; it only logs the id and ignores status.
            @Override
            public void onReceived(final String deviceId, int status) {
                Log.i("shumei","deviceId is "+deviceId );

            }
        });


        //设备指纹sdk初始化
        com.ishumei.smantifraud.SmAntiFraud.create(context, options);

        //获取设备指纹
        com.ishumei.smantifraud.SmAntiFraud.getDeviceId();

    }


    /**
     * 授权 FaceUnity
     *
     */
    public static void authorizeFaceUnity(final Context context) {

        /** faceUnity 授权验证 */
        KMCAuthManager.getInstance().authorize(context, "YOUR_KMC_AUTH_KEY", new KMCAuthManager.AuthResultListener() {
            // Both outcomes are only logged through CommonUtils.logDebug; a failure carries the
            // SDK error code, and nothing retries the authorization.
            @Override
            public void onSuccess() {
                CommonUtils.logDebug("doFaceUnityAuth", "faceUnity鉴权成功");
            }

            @Override
            public void onFailure(int error) {// 错误码
                CommonUtils.logDebug("doFaceUnityAuth", "faceUnity鉴权失败-errcode: " + error);
            }
        });
    }

}
