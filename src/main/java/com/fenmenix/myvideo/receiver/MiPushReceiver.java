package com.fenmenix.myvideo.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.WelcomeActivity;
import com.fenmenix.myvideo.page.discovery.NewLiveActivityListDetailActivity;
import com.fenmenix.myvideo.page.discovery.RankingActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.TextFormatUtil;
import com.fenmenix.myvideo.util.cache.NewMessagePrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.exceptionupload.ChannelNames;
import com.fenmenix.myvideo.util.exceptionupload.ExceptionBean;
import com.fenmenix.myvideo.util.exceptionupload.LogBean;
import com.fenmenix.myvideo.util.exceptionupload.LogUploader;
import com.fenmenix.myvideo.widget.WNotification;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

/**
 * 小米推送广播接收器
 */

public class MiPushReceiver extends PushMessageReceiver implements AppConstants {


    private WNotification notification;
    private int notificationId = 0;
    private PendingIntent clickIntent;
    String pushTag;

    /**
     * 接收服务器推送的透传消息
     */
    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage.getPassThrough() == 1) {
            CommonUtils.logError("MiPushReceiver","miPushMessage \u900f\u4f20\u6d88\u606f\n" + miPushMessage.toString());
            handleMessage(context, miPushMessage);
        } else if (miPushMessage.getPassThrough() == 0) {
            CommonUtils.logError("MiPushReceiver","miPushMessage \u901a\u77e5\u6d88\u606f");
        }
    }

    /**
     * 接收服务器推送的通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        CommonUtils.logError("MiPushReceiver","onNotificationMessageArrived \u6d88\u606f\u5230\u8fbe");
        CommonUtils.logError("MiPushReceiver",new Gson().toJson(miPushMessage));
        if (miPushMessage.getExtra() != null) {
            Map<String, String> params = miPushMessage.getExtra();
            if ("accountBlock".equals(params.get("op"))) {
                UserInfoData data = SettingPreference.getUserInfo(Appli.getContext());
                if(!TextUtils.isEmpty(params.get("GC")) && CommonUtils.isNumeric(params.get("GC"))){
                    data.accountPermission.GC = Integer.parseInt(params.get("GC"));
                }
                if(!TextUtils.isEmpty(params.get("GD")) && CommonUtils.isNumeric(params.get("GD"))){
                    data.accountPermission.GD = Integer.parseInt(params.get("GD"));
                }
                if(!TextUtils.isEmpty(params.get("GB")) && CommonUtils.isNumeric(params.get("GB"))){
                    data.accountPermission.GB = Integer.parseInt(params.get("GB"));
                }
                SettingPreference.saveUserInfo(Appli.getContext(), data);
            }
        }

        handleMessage(context, miPushMessage);
    }

    /**
     * 由于用户不能直接点击透传消息，所以onNotificationMessageClicked只会被通知消息触发。
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        CommonUtils.logError("MiPushReceiver","onNotificationMessageClicked \u7528\u6237\u70b9\u51fb");
        CommonUtils.logError("MiPushReceiver",new Gson().toJson(miPushMessage));
        if (!TextUtils.isEmpty(miPushMessage.getContent())) {
            this.openTarget(context, miPushMessage.getExtra());
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }

    private void handleMessage(Context context, MiPushMessage miPushMessage) {
        // 上报推送消息日志
        LogUploader.getInstance().enqueue(new LogBean<>(ChannelNames.miPushChannel, new ExceptionBean(ChannelNames.miPushChannel, miPushMessage.getMessageId())));
        if (notification == null) {
            notification = new WNotification(context);
        }
        Map<String, String> params = miPushMessage.getExtra();
        String type = params.get("type");
        if (!TextUtils.isEmpty(type)) {
            if ("praise".equals(type)) {//点赞
                NewMessagePrefs.setPraiseMsg(context, true);
            } else if ("comment".equals(type)) {//评论
                NewMessagePrefs.setCommentMsg(context, true);
            } else if ("focus".equals(type)) {//关注
                NewMessagePrefs.setFocusMsg(context, true);
                EventBusHolder.getInstance().post("update_fansdot", true);
            } else if ("forward".equals(type)) {
                NewMessagePrefs.setForwardMsg(context, true);
            } else if ("berry".equals(type)) {//浆果
                NewMessagePrefs.setBerryMsg(context, true);
            } else if ("systemMsg".equals(type)) {//系统信息
                NewMessagePrefs.setSysMsg(context, true);
            }
            if ("live".equals(type)) {//直播提醒
                String title_live = miPushMessage.getTitle();//标题
                String ticker = miPushMessage.getDescription();//内容
                String roomId = params.get("targetId");//房间ID
                //创建跳转界面参数
                Intent intent = new Intent();
                intent.putExtra("roomId", roomId);
                intent.putExtra("isBackHome", true);
                intent.putExtra("type", type);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //注册债条点击广播
                notification.setSmallIcon(R.mipmap.notify_ico)
                        .setTicker(ticker) // setTicker在api18之下没有作用
                        .setContentTitle(title_live)
                        .setContentText(ticker)
                        .setId(++notificationId)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis());
                intent.setClass(context, NotificationClickReceiver.class);
                //注册接收方，接收自定义的广播
                clickIntent = PendingIntent.getBroadcast(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                notification.setContentIntent(clickIntent).show();
            } else if ("third".equals(type)) {//店铺消息
                EventBusHolder.getInstance().post("is_has_new_shop_msg_push_meg", true);
            } else {
                EventBusHolder.getInstance().post("is_has_new_msg_push", true);
                EventBusHolder.getInstance().post("is_has_new_msg_push_main", true);
                EventBusHolder.getInstance().post("is_has_new_msg_push_list_meg", true);
            }
        }

    }

    /**
     * 跳转推送指定的目标页面
     */
    private void openTarget(Context context, Map<String, String> map) {
        String op = map.get("op");
        String targetId = map.get("targetid");
        String targetUrl = map.get("targetUrl");
        String targetType = map.get("targetType");
        String title = map.get("title");

        Intent intent = new Intent();
        Class mClass = null;

        if (TextUtils.equals("app", op)) {//进入app的页面
            mClass = WelcomeActivity.class;
            //当前应用处于前台，不做跳转

            if (CommonUtils.isAppInForeground(context)){
                return;
            }
        } else if (TextUtils.equals("video", op)) {//进入视频详情页
            mClass = VideoDetailActivity.class;
            intent.putExtra("videoId", targetId);
        } else if (TextUtils.equals("user", op)) {//进入用户主页
            mClass = OtherFriendCircleActivity.class;
            intent.putExtra("userId", targetId);
            intent.putExtra("isBackHome", true);
            intent.putExtra("needClose", true);
        } else if (TextUtils.equals("h5", op)) {//进入h5页面
            mClass = WebActivity.class;
            intent.putExtra("url", targetUrl);
            intent.putExtra("isBackHome", true);
            intent.putExtra("pageName", title);
        } else if (TextUtils.equals("liveAct", op)) {//直播活动页面规则的超链接跳转 -- 活动列表页跳转
            mClass = NewLiveActivityListDetailActivity.class;
            intent.putExtra("liveActivityId", targetId);
        } else if (TextUtils.equals("rank", op)) {//排行榜
            if(TextUtils.equals(targetType,"1")){
                mClass = RankingActivity.class;
                intent.putExtra("isAnchor", false);
            }else{
                mClass = RankingActivity.class;
                intent.putExtra("isAnchor", true);
            }
        }else if (TextUtils.equals("anchorDay", op)) {//今日主播榜单
            mClass = com.fenmenix.myvideo.livenew.rank.RankingActivity.class;
        }else if (TextUtils.equals("berryDay", op)) {//今日浆果榜
            mClass = com.fenmenix.myvideo.livenew.rank.RankingActivity.class;
            intent.putExtra(com.fenmenix.myvideo.livenew.rank.RankingActivity.KEY_RANKING_TYPE,true);
        }

        if (mClass != null) {
            intent.setClass(context, mClass);
            intent.putExtra("isBackHome", true);//标识从小米推送跳转的页面点击返回时需要跳转到首页
            // 注意 intent flags参数
            // 必须设置Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
