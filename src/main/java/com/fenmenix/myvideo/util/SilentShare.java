/*
 * Shares a live-broadcast notice directly to WeChat Moments, QQ Zone and Weibo without a share
 * panel, once for each channel named in the entity's share list. The text and title come from two
 * static fields that a server request fills in. When those are empty, built-in templates made from
 * the notice's title and content are used. Each link points to the notice page on the server with
 * the notice id appended.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.ShareTrailerEntity;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareTypes;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 隐式分享类,可直接传参分享
 */
public class SilentShare {

    /**
     * Server-supplied share text. It is static, so it persists between calls and is shared by all
     * of them.
     */
    public static String content;


    public static String title;

    /**
     * 分享
     *
     * @param mActivity
     * @param entity
     */
    public static void shareVideo(Activity mActivity, ShareTrailerEntity entity, Context context) {
        // Refreshes the static content and title from the server; the shares below read those
        // fields as they stand when each line runs.
        getShareManage(context);
        //分享微信朋友圈
        if (entity.getShareList().contains(ShareTypes.WECHATCIR.name())) {
            UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.WX).directShare(swapShareEntityContent(entity), SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        //分享QQ空间
        if (entity.getShareList().contains(ShareTypes.QZONE.name())) {
            UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.QZONE).directShare(swapShareEntityContent(entity), SHARE_MEDIA.QZONE);
        }
        //微博
        if (entity.getShareList().contains(ShareTypes.SINA.name())) {
            // Weibo gets no title, and its fallback text adds a closing phrase; its link is built
            // the same way as in swapShareEntityContent.
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.content = TextUtils.isEmpty(content) ? entity.getTitle() + "在［我拍］的直播即将在" + entity.getContent() + "播出精彩播报，不容错过哦～" : content;
            shareEntity.imgUrl = entity.getImgUrl();
            shareEntity.contentUrl = NetConfig.SERVER_ADD + "/page/live/shareLiveNotice?noticeId=" + entity.getContextUrl();
            UmengUtil.getInstance().shareInit(mActivity, UmengUtil.SHARE_TYPE.SINA).directShare(shareEntity, SHARE_MEDIA.SINA);
        }
    }

    /**
     * Builds the WeChat and QQ Zone payload. A non-empty server title or content wins over the
     * templates.
     */
    private static ShareEntity swapShareEntityContent(ShareTrailerEntity mShareEntity) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.title = TextUtils.isEmpty(title) ? "精彩播报，不容错过哦～" : title;
        shareEntity.content = TextUtils.isEmpty(content) ? mShareEntity.getTitle() + "在［我拍］的直播即将在" + mShareEntity.getContent() + "播出" : content;
        shareEntity.imgUrl = mShareEntity.getImgUrl();
        shareEntity.contentUrl = NetConfig.SERVER_ADD + "/page/live/shareLiveNotice?noticeId=" + mShareEntity.getContextUrl();
        return shareEntity;
    }

    public static void getShareManage(Context context){
        // Only a successful response with a result overwrites the fields. Errors are ignored, so
        // the previous values stay. A null or empty shareText later makes the template text apply.
        ApiClient.getShareManage(context,5).subscribe((ShareManageEntity entity)->{
            if (entity.isOk() && entity.result!=null){
                content=entity.result.shareText;
                title=entity.result.shareTitle;
            }
        },error->{

        });
    }
}
