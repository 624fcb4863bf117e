/*
 * Prepares one share for QQ, Qzone, WeChat, WeChat Circle or Sina through ShareUtils and reports a
 * finished share to the server. The content is either a ShareEntity or a VideoInfo; each content
 * setter clears the other and resets the title-prefix flag. Each public shareTo method first
 * checks for the client app on the QQ, Qzone and WeChat paths, reshapes the entity for that
 * channel, stamps a channel code and posts a task to the handler. After 300 ms the task calls the
 * package-private overload, which runs the callback and shares a swapped copy that also replaces
 * the stored entity; reportShareSucceeded later reads that copy.
 */
package com.fenmenix.myvideo.livenew.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class ShareHelper {

    private Activity mActivity;

    /**
     * Current content; after a deferred share it holds the swapped copy from copyShareEntity.
     */
    private ShareEntity shareEntity;

    /**
     * Used only while shareEntity is null; the next share builds an entity from it and keeps that
     * entity.
     */
    private VideoInfo videoInfo;

    private String extraInfo;

    /**
     * Passed to buildVideoShareEntity; only setShareEntity and setVideoInfoWithExtras change it.
     */
    private String sourceTag;

    /**
     * Sent only with room shares in reportShareSucceeded.
     */
    private String roomId;

    /**
     * Keeps the type-2 title prefix to a single application across repeated shares; every content
     * setter resets it.
     */
    private boolean titlePrefixed;

    /**
     * Runs the delayed share tasks and the follow-up after a successful report.
     */
    private com.badoo.mobile.util.WeakHandler handler;

    public ShareHelper(Activity activity) {
        mActivity = activity;
        handler = new com.badoo.mobile.util.WeakHandler();
    }

    /**
     * The overloads without a callback pass null, so no onBeforeShare hook runs.
     */
    public void shareToQq(UMShareListener umShareListener) {
        shareToQq(umShareListener, null);
    }

    /**
     * Type-2 entities get description prepended to title once: description "Live: " and title
     * "Show" become "Live: Show" and stay that way until a setter resets titlePrefixed. With only
     * videoInfo set, the entity is built here and kept.
     */
    public void shareToQq(UMShareListener umShareListener, ShareCallback callback){
        if(!ShareUtils.isQQInstalled(mActivity)){//检测是否安装QQ
            Toast.makeText(mActivity, R.string.live_share_install_qq,Toast.LENGTH_SHORT).show();
            return;
        }
        if(null != shareEntity){
            if(shareEntity.type == 2 && !titlePrefixed){
                shareEntity.title = shareEntity.description + shareEntity.title;
                titlePrefixed = true;
            }
        }else if(null != videoInfo){
            shareEntity = ShareUtils.buildVideoShareEntity(mActivity, videoInfo, sourceTag);
        }
        // Channel code "3" marks QQ in the entity and later in the share report.
        shareEntity.channel = "3";
        // The actual share runs 300 ms later through QqShareTask.
        handler.postDelayed(QqShareTask.of(this, callback, umShareListener), 300);
    }

    /**
     * Deferred step: the hook runs first, then ShareUtils gets a copy with title and content
     * swapped, and that copy becomes the stored entity.
     */
    void shareToQq(ShareCallback callback, UMShareListener umShareListener) {
        if (callback != null) {
            callback.onBeforeShare();
        }
        ShareUtils.shareEntity(mActivity, SHARE_MEDIA.QQ, copyShareEntity(shareEntity), umShareListener);
    }

    public void shareToQzone(UMShareListener umShareListener) {
        shareToQzone(umShareListener, null);
    }

    /**
     * Checks isQQSdkInstalled and shows its own toast; otherwise prepared like QQ, with channel
     * code "4".
     */
    public void shareToQzone(UMShareListener umShareListener, ShareCallback callback){
        if(!ShareUtils.isQQSdkInstalled(mActivity)){
            Toast.makeText(mActivity, R.string.live_share_install_qq_room,Toast.LENGTH_SHORT).show();
            return;
        }
        if(null != shareEntity){
            if(shareEntity.type == 2 && !titlePrefixed){
                shareEntity.title = shareEntity.description + shareEntity.title;
                titlePrefixed = true;
            }
        }else if(null != videoInfo){
            shareEntity = ShareUtils.buildVideoShareEntity(mActivity, videoInfo, sourceTag);
        }
        shareEntity.channel = "4";
        handler.postDelayed(QzoneShareTask.of(this, callback, umShareListener), 300);
    }

    void shareToQzone(ShareCallback callback, UMShareListener umShareListener) {
        if (callback != null) {
            callback.onBeforeShare();
        }
        ShareUtils.shareEntity(mActivity, SHARE_MEDIA.QZONE, copyShareEntity(shareEntity), umShareListener);
    }

    public void shareToWeChat(UMShareListener umShareListener) {
        shareToWeChat(umShareListener, null);
    }

    /**
     * Same preparation as QQ, behind the WeChat install check, with channel code "1".
     */
    public void shareToWeChat(UMShareListener umShareListener, ShareCallback callback){
        if(!ShareUtils.isWeixinInstalled(mActivity)){
            Toast.makeText(mActivity, R.string.live_share_install_winxin,Toast.LENGTH_SHORT).show();
            return;
        }
        if(null != shareEntity){
            if(shareEntity.type == 2 && !titlePrefixed){
                shareEntity.title = shareEntity.description + shareEntity.title;
                titlePrefixed = true;
            }
        }else if(null != videoInfo){
            shareEntity = ShareUtils.buildVideoShareEntity(mActivity, videoInfo, sourceTag);
        }
        shareEntity.channel = "1";
        handler.postDelayed(WeChatShareTask.of(this, callback, umShareListener), 300);
    }

    void shareToWeChat(ShareCallback callback, UMShareListener umShareListener) {
        if (callback != null) {
            callback.onBeforeShare();
        }
        ShareUtils.shareEntity(mActivity, SHARE_MEDIA.WEIXIN, copyShareEntity(shareEntity), umShareListener);
    }

    public void shareToWeChatCircle(UMShareListener umShareListener) {
        shareToWeChatCircle(umShareListener, null);
    }

    /**
     * For types 2 and 3 the title is appended to content after a space, so content "Watch" and
     * title "Now" give "Watch Now"; other types replace content with title. Title is then emptied.
     * A video source gets empty content and the video description as title. Channel code is "2".
     */
    public void shareToWeChatCircle(UMShareListener umShareListener, ShareCallback callback){
        if(!ShareUtils.isWeixinInstalled(mActivity)){
            Toast.makeText(mActivity, R.string.live_share_install_winxin,Toast.LENGTH_SHORT).show();
            return;
        }
        if(null != shareEntity){
            if(shareEntity.type == 3 || shareEntity.type == 2){
                shareEntity.content = shareEntity.content + " " + shareEntity.title;
            } else {
                shareEntity.content = shareEntity.title;
            }
            shareEntity.title = "";
        }else if(null != videoInfo){
            shareEntity = ShareUtils.buildVideoShareEntity(mActivity, videoInfo, sourceTag);
            shareEntity.content = "";
            shareEntity.title = videoInfo.getDescription();
        }
        shareEntity.channel = "2";
        handler.postDelayed(WeChatCircleShareTask.of(this, callback, umShareListener), 300);
    }

    void shareToWeChatCircle(ShareCallback callback, UMShareListener umShareListener) {
        if (callback != null) {
            callback.onBeforeShare();
        }
        ShareUtils.shareEntity(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, copyShareEntity(shareEntity), umShareListener);
    }

    public void shareToSina(UMShareListener umShareListener) {
        shareToSina(umShareListener, null);
    }

    /**
     * No install check here. The temporary se only computes the new content: types 2 and 3 give
     * content + " " + title, other types give title, and sinaNeedConnectData overrides last with
     * title + content and no space, so "A" and "B" give "AB". The stored title stays as it was.
     */
    public void shareToSina(UMShareListener umShareListener, ShareCallback callback){
        if(null != shareEntity){
            ShareEntity se = new ShareEntity(shareEntity.imgUrl, shareEntity.title, shareEntity.content, shareEntity.contentUrl, shareEntity.videoUrl);
            se.title = "";
            if(shareEntity.type ==3 || shareEntity.type == 2){
                se.content = shareEntity.content + " " + shareEntity.title;
            } else {
                se.content = shareEntity.title;
            }
            if(shareEntity.type == 6){
                se.content = shareEntity.title;
            }

            if(shareEntity.sinaNeedConnectData){
                se.content = shareEntity.title + shareEntity.content;
            }
            shareEntity.content = se.content;
        }else if(null != videoInfo){
            shareEntity = ShareUtils.buildVideoShareEntity(mActivity, videoInfo, sourceTag);
            // Video type "1" shares the description as content, other types title + " " + content;
            // in both cases title becomes the description. Channel code is "5".
            if(!videoInfo.getType().equals("1")){
                shareEntity.content = shareEntity.title + " " + shareEntity.content;
            }else{
                shareEntity.content = videoInfo.getDescription();
            }
            shareEntity.title = videoInfo.getDescription();
        }
        shareEntity.channel = "5";
        handler.postDelayed(SinaShareTask.of(this, callback, umShareListener), 300);
    }

    void shareToSina(ShareCallback callback, UMShareListener umShareListener) {
        if (callback != null) {
            callback.onBeforeShare();
        }
        ShareUtils.shareEntity(mActivity, SHARE_MEDIA.SINA, copyShareEntity(shareEntity), umShareListener);
    }

    /**
     * Switches to an entity source, clearing videoInfo, extraInfo and sourceTag.
     */
    public void setShareEntity(ShareEntity newShareEntity){
        videoInfo = null;
        extraInfo = null;
        sourceTag = null;
        titlePrefixed = false;
        shareEntity = newShareEntity;
    }

    /**
     * Switches to a video source; sourceTag keeps its earlier value.
     */
    public void setVideoInfo(VideoInfo newVideoInfo){
        shareEntity = null;
        extraInfo = null;
        titlePrefixed = false;
        videoInfo = newVideoInfo;
    }

    /**
     * Like setVideoInfo but also sets extraInfo; sourceTag still keeps its earlier value.
     */
    public void setVideoInfoWithExtra(VideoInfo newVideoInfo, String extra){
        shareEntity = null;
        titlePrefixed = false;
        videoInfo = newVideoInfo;
        extraInfo = extra;
    }

    public void setVideoInfoWithExtras(VideoInfo newVideoInfo, String extra, String newSourceTag){
        shareEntity = null;
        titlePrefixed = false;
        videoInfo = newVideoInfo;
        sourceTag = newSourceTag;
        extraInfo = extra;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Title and content are swapped, description takes the original title, and channel, targetId
     * and type carry over: title "T" with content "C" yields title "C", content "T", description
     * "T". The copy replaces shareEntity, so each deferred share swaps the stored fields again.
     */
    private ShareEntity copyShareEntity(ShareEntity shareEntity) {
        ShareEntity entity = new ShareEntity(shareEntity.imgUrl, shareEntity.title,
                shareEntity.content, shareEntity.contentUrl, shareEntity.videoUrl);
        String temp = entity.title;
        entity.title = entity.content;
        entity.content = temp;
        entity.description = shareEntity.title;
        entity.channel = shareEntity.channel;
        entity.targetId = shareEntity.targetId;
        entity.type = shareEntity.type;
        this.shareEntity = entity;
        return entity;
    }

    /**
     * Returns before any request when channel or targetId is empty, so entities without a targetId
     * are never reported.
     */
    public void reportShareSucceeded(final boolean roomShare, final ValueHolder holder) {
        if (TextUtils.isEmpty(shareEntity.channel) || TextUtils.isEmpty(shareEntity.targetId)) {
            return;
        }
        AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "share_succeed", shareEntity.getChannelString());
        Map<String, String> maps = new HashMap<>();

        maps.put("channel", shareEntity.channel);
        // Room shares report type "1" and add roomId; other shares report the entity's own type.
        maps.put("type", roomShare ? "1" : String.valueOf(shareEntity.type));
        maps.put("targetId", shareEntity.targetId);
        // content and title come from the stored copy, so they are the swapped fields that were
        // sent to the SDK.
        maps.put("content", shareEntity.content);
        maps.put("title", shareEntity.title);
        if (roomShare) {
            maps.put("roomId", roomId);
        }
        // Subscribed on the computation scheduler, so the handlers below can run off the main
        // thread; the holder and preference work is posted to handler.
        ApiClient2.completeShare(maps).subscribeOn(rx.schedulers.Schedulers.computation())
                .subscribe(new rx.functions.Action1() {
                         @Override
                         public void call(Object result) {
                             handleShareResult((BaseResult) result);
                         }

                         public void handleShareResult(final BaseResult baseResult) {
                             // On success two share-count events are posted; then, on the handler,
                             // the holder gets its own value and room shares store the result
                             // under "giveDiamond" and set the pay-success flag.
                             if (baseResult.isOk()) {
                                 EventBus.getInstance().post("update_sharedcount", true);
                                 EventBus.getInstance().post("update_sharedcount_other", true);
                                 CommonUtils.logError("completeShare", "分享成功");
                                 handler.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         // A null holder is skipped.
                                         if(null != holder){
                                             holder.onResult(holder.getValue());
                                         }
                                         if (roomShare) {
                                             AppPrefs.putValue(mActivity, "giveDiamond", String.valueOf(baseResult.result));
                                             AppPrefs.setPaySuccess(mActivity, true);
                                         }
                                     }
                                 });
                             } else {
                                 // Failures are only logged, with no retry.
                                 CommonUtils.logError("completeShare", baseResult.getMessage());
                             }
                         }

                     },
                        new rx.functions.Action1() {
                         @Override
                         public void call(Object throwable) {
                             handleShareError((Throwable) throwable);
                         }

                         public void handleShareError(Throwable throwable) {
                             CommonUtils.logError("completeShare", throwable.getMessage());
                         }

                     }
                );
    }


}
