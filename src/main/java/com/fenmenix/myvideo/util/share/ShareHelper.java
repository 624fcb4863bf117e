package com.fenmenix.myvideo.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.InvitationInfoEntity;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Third-party share and sign-in through Umeng: platform keys, "is the app installed" checks,
 * authorisation, logout and the share of a ShareEntity as a web link.
 */
public class ShareHelper {

    /** The platform a new live room is shared to once it is created. */
    public enum ShareType {
        WX, CIRCLE, QQ, QZONE, SINA
    }

    // Platform keys (placeholders, as elsewhere in the tree).
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
    public static String sinaAppId = "YOUR_SINA_APP_KEY";
    public static String sinaAppSecret = "YOUR_SINA_APP_SECRET";
    public static String QQ_APPID = "YOUR_QQ_APP_ID";
    public static String qqAppKey = "YOUR_QQ_APP_KEY";
    /** Sina Weibo redirect page. */
    public static String shareBaseUrl = ApiConfig.h5BaseUrl;

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isWeixinInstalled(Context context) {
        return isPackageInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isWeixinAppInstalled(Context context) {
        return isWeixinInstalled(context);
    }

    public static boolean isQQInstalled(Context context) {
        return isPackageInstalled(context, QQ_PACKAGE);
    }

    public static boolean isQQAppInstalled(Context context) {
        return isQQInstalled(context);
    }

    /** QQ zone shares go through the QQ app as well. */
    public static boolean isQQSdkInstalled(Context context) {
        return isQQInstalled(context);
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void authorize(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, listener);
    }

    public static void logoutAllPlatforms(Activity activity) {
        UMShareAPI api = UMShareAPI.get(activity);
        for (SHARE_MEDIA platform : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA}) {
            api.deleteOauth(activity, platform, null);
        }
    }

    /** Shares the entity as a web link: title, description, picture and the link it opens. */
    public static void shareEntity(Activity activity, SHARE_MEDIA platform, ShareEntity entity, UMShareListener listener) {
        UMWeb web = new UMWeb(entity.contentUrl);
        web.setTitle(entity.title);
        web.setDescription(TextUtils.isEmpty(entity.description) ? entity.content : entity.description);
        if (!TextUtils.isEmpty(entity.imgUrl)) {
            web.setThumb(new UMImage(activity, entity.imgUrl));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withText(entity.content)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /** Shares the entity and reports the outcome in a toast. */
    public static void shareWithDefaultCallback(Activity activity, SHARE_MEDIA platform, ShareEntity entity) {
        shareEntity(activity, platform, entity, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                Toast.makeText(Appli.getContext(), media + "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                Toast.makeText(Appli.getContext(), media + "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                Toast.makeText(Appli.getContext(), media + "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The invitation text of one platform, as the server sends it, made a ShareEntity. */
    public static ShareEntity createInvitationShareEntity(Context context, InvitationInfoEntity.Result result, ShareTypes target) {
        ShareEntity entity = new ShareEntity();
        entity.title = result.title;
        entity.content = result.description;
        entity.description = result.description;
        entity.contentUrl = result.inviteInfoUrl;
        entity.imgUrl = TextUtils.isEmpty(result.picPath) ? null : ApiConfig.dataUrl + result.picPath;
        entity.videoUrl = "";
        return entity;
    }
}
