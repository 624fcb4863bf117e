/*
 * Static helpers that load server settings and send a few requests. getRealServerUrl first copies
 * each non-empty URL cached in the "service_info" preferences into ListHolder.INSTANCE. It then
 * asks the server for fresh URLs, writes them to both the holder and the cache, and lets
 * NetConfig.createUrl rebuild the addresses built from them. getDeviceConfig compares the server's
 * version of the device config file with the version recorded for its last download, and downloads
 * it again when the server's is higher. The other methods post form maps through the HttpManager
 * singleton.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.VideoListEntity;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.download.DownloadInfo;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.download.DownloadService;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

    /**
     * 获取服务地址
     */
    public static void getRealServerUrl(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the reply handler below keeps this same preferences
        // object and writes to it.
        final SharedPreferences setting = context.getSharedPreferences(
                "service_info", 0);
        // A missing key reads as an empty string, which the checks below treat as absent, so the
        // holder keeps its current value for it.
        String voiceurl = setting.getString("voiceUrl", "");
        String videouploadurl = setting.getString("videouploadUrl", "");
        String cdnurl = setting.getString("cdnUrl", "");
        String imageurl = setting.getString("imageUrl", "");
        String interfaceurl = setting.getString("interfaceUrl", "");
        String rtmpplayurl = setting.getString("rtmpPlayUrl", "");
        String rtmppushurl = setting.getString("rtmpPushUrl", "");
        String chaturl = setting.getString("chatUrl", "");

        if (!TextUtils.isEmpty(cdnurl)) {
            ListHolder.INSTANCE.CDN_URL = cdnurl;
        }

        if (!TextUtils.isEmpty(voiceurl)) {
            ListHolder.INSTANCE.VOICE_URL = voiceurl;
        }
        if (!TextUtils.isEmpty(imageurl)) {
            ListHolder.INSTANCE.IMAGE_URL = imageurl;
        }
        if (!TextUtils.isEmpty(interfaceurl)) {
            ListHolder.INSTANCE.INTERFACE_URL = interfaceurl;
        }
        if (!TextUtils.isEmpty(videouploadurl)) {
            ListHolder.INSTANCE.UPLOAD_VIDEO_UIL = videouploadurl;
        }

        if (!TextUtils.isEmpty(rtmpplayurl)) {
            ListHolder.INSTANCE.RTMP_PLAY_URL = rtmpplayurl;
        }

        if (!TextUtils.isEmpty(rtmppushurl)) {
            ListHolder.INSTANCE.RTMP_PUSH_URL = rtmppushurl;
        }

        if (!TextUtils.isEmpty(chaturl)) {
            ListHolder.INSTANCE.CHAT_URL = chaturl;
        }

        // The cached values are applied before this call, so the holder has usable addresses
        // before any reply arrives, or if none does; the error handler does nothing, and those
        // values stay.
        ApiClient.getServiceUrl(context).subscribe(entity -> {
            // Only a "200" code with at least one entry changes anything. Each entry's type picks
            // the holder field and preference key it replaces, and unknown types are skipped; the
            // server type "rtmpurl" sets the play URL.
            if (entity.getCode().equals("200") && entity.result.size() > 0) {
                SharedPreferences.Editor mE = setting.edit();
                for (int i = 0; i < entity.result.size(); i++) {
                    String type = entity.result.get(i).getType();
                    String url = entity.result.get(i).getUrl();
                    if (TextUtils.equals(type, "voiceurl")) {// voice
                        // url
                        ListHolder.INSTANCE.VOICE_URL = url;
                        mE.putString("voiceUrl", url);
                    } else if (TextUtils.equals(type, "imageurl")) {// image
                        // url
                        ListHolder.INSTANCE.IMAGE_URL = url;
                        mE.putString("imageUrl", url);
                    } else if (TextUtils.equals(type, "cdnurl")) {// cdn
                        // url
                        ListHolder.INSTANCE.CDN_URL = url;
                        mE.putString("cdnUrl", url);
                    } else if (TextUtils.equals(type, "interfaceurl")) {// interface
                        // url
                        ListHolder.INSTANCE.INTERFACE_URL = url;
                        mE.putString("interfaceUrl", url);
                    } else if (TextUtils.equals(type, "videouploadurl")) {// video
                        // upload
                        // url
                        ListHolder.INSTANCE.UPLOAD_VIDEO_UIL = url;
                        mE.putString("videouploadUrl", url);
                    } else if (TextUtils.equals(type, "rtmpurl")) {
                        ListHolder.INSTANCE.RTMP_PLAY_URL = url;
                        mE.putString("rtmpPlayUrl", url);
                    } else if (TextUtils.equals(type, "chaturl")) {
                        ListHolder.INSTANCE.CHAT_URL = url;
                        mE.putString("chatUrl", url);
                    } else if (TextUtils.equals(type, "rtmppushurl")) {
                        ListHolder.INSTANCE.RTMP_PUSH_URL = url;
                        mE.putString("rtmpPushUrl", url);
                    }
                }
                // commit writes synchronously, so all new URLs are saved in one write once the
                // loop ends.
                mE.commit();
            }
            // Runs for every reply that arrives, even a non-200 one, so derived URLs are rebuilt
            // from whatever the holder now holds.
            NetConfig.createUrl();
        }, throwable -> {
        });

    }

    /**
     * Requests one page of videos for an action; for page 3 the form is page=3, count=20, actId.
     * The tag is set on the shared HttpManager before the post, and the reply is parsed as
     * VideoListEntity and passed to callBackListener.
     */
    public static void findVideoByActionId(Context context, String actId, int page, String loadingTag,
                                           CallBackListener callBackListener) {
        Map<String, String> map = new HashMap<>();
        map.put("page", Integer.toString(page));
        map.put("count", "20");
        map.put("actId", actId);
        HttpManager.getInstance(context).setRquestTag(loadingTag).post(NetConfig.Find.FIND_LIST_BY_ACTIONID, map, VideoListEntity.class, callBackListener);
    }

    public static void getDeviceConfig(Context context) {

        ApiClient.getDeviceConfig(context).subscribe(entity -> {
            if (entity.isOk() && null != entity.result) {
                // -1 marks an unknown version. A non-numeric server version therefore stays at -1
                // and can never exceed the local one, so no download starts.
                int netVersion = -1;
                if (Utils.isNumber(entity.result.version)) {
                    netVersion = Integer.parseInt(entity.result.version);
                }
                if (!TextUtils.isEmpty(entity.result.url)) {
                    // The config URL is the server's path with NetConfig.PIC_IP in front, stored
                    // both in memory and in settings.
                    ListHolder.INSTANCE.DEVICECFG_URL = NetConfig.PIC_IP + entity.result.url;
                    SettingPreference.saveDeviceCfg(context, NetConfig.PIC_IP + entity.result.url);
                    DownloadManager downloadManager = new DownloadManager(context);
                    // This separate DownloadManager only looks up the record of an earlier
                    // download of the same URL; that record's version is the local version.
                    DownloadInfo info = downloadManager.getDownloadInfo(ListHolder.INSTANCE.DEVICECFG_URL);
                    int localVersion = -1;
                    if (null != info && Utils.isNumber(info.version)) {
                        localVersion = Integer.parseInt(info.version);
                    }
                    /**
                     * 线上版本更新
                     */
                    if (localVersion < netVersion) {
                        // Reached when the server version is higher: local 4 with server 5, or no
                        // record (-1) with server 1. Equal versions skip the download.
                        DownloadManager downMgr = DownloadService.getDownloadManager(context);
                        String name = "devicecfg.xml";
                        String path = ConfigManager.getCachePath(context,
                                1536)
                                + name;
                        /**
                         * 将老的下载信息删除
                         */
                        if (info != null) {
                            // The old file and its record are removed before the URL is added
                            // again, so the new download starts from a fresh entry.
                            File file = new File(info.fileSavePath);
                            if (file.isFile()) {
                                file.delete();
                            }
                            downMgr.removeByUrl(ListHolder.INSTANCE.DEVICECFG_URL);
                        }

                        try {
                            // The file is saved as devicecfg.xml under the cache path from
                            // ConfigManager, and the callbacks only call their super methods. A
                            // database error while adding is printed, and no download is queued.
                            downMgr.addDownload(ListHolder.INSTANCE.DEVICECFG_URL, name,
                                    path, 1024000L, new DownloadCallBack() {


                                        @Override
                                        public void onLoading(long total, long current, boolean isUploading) {
                                            super.onLoading(total, current, isUploading);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            super.onSuccess();
                                        }

                                    });
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, throwable -> {
        });
    }


    /**
     * 和服务端保持同步uid和uuid关系
     */
    public static void bindUidAndUuid(Context context, String uuid) {
        // Sends the uuid so the server can link it to the user; the reply is received but not
        // acted on.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        HttpManager.getInstance(context).post(NetConfig.Find.BIND_UID_UUID, map, BaseEntity.class, new CallBackListener<BaseEntity>(){
            @Override
            public void success(BaseEntity netData) {
                super.success(netData);
            }
        });
    }
}
