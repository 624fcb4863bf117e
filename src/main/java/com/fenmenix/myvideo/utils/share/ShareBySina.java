/*
 * Shares to Weibo as one multi-part message made of the entity's text, a downloaded image and a
 * web page card. sendReq moves the work to a fresh background thread, because building the image
 * waits on a Glide load. sendMultiMessage assembles the request, adds the stored access token and
 * sends it with an auth configuration. On success the returned token is saved through
 * AccessTokenKeeper and ShareType.SINA is reported; errors and cancellation are reported through
 * onError.
 */
package com.fenmenix.myvideo.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.utils.AccessTokenKeeper;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareBySina implements ShareInterface {
    private IWeiboShareAPI mWeiboShareAPI;
    private Bitmap bitmap;
    private ShareEntity shareEntity;
    Activity mContext;
    public ShareBySina(Activity context,ShareEntity shareEntity){
        this.mContext=context;
        this.shareEntity=shareEntity;
        // The share API is created and registered with the app key once for each ShareBySina.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_SINA_APP_KEY");
        mWeiboShareAPI.registerApp();
    }

    @Override
    public void sendReq(final ShareListener listener) {
        // A new single-thread executor is made on each call. shutdown lets the queued task finish
        // and then the thread ends, so nothing has to be closed later.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendMultiMessage(listener);
            }
        });
        executor.shutdown();
    }

    final void sendMultiMessage(final ShareListener listener) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj(); //分享的图片
        weiboMessage.mediaObject = getWebpageObj(); //分享的连接网址

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(mContext, "YOUR_SINA_APP_KEY", "http://redirect.example/share/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // With no saved token, the request is sent with an empty string and authorisation is left
        // to the SDK and the auth info.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(mContext, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException( WeiboException e ) {
                if (listener != null) {
                    listener.onError(mContext.getString(R.string.error_share));
                }
            }

            @Override
            public void onComplete( Bundle bundle ) {
                // The bundle from a successful share is parsed as a new token and saved with the
                // application context, so later shares reuse it.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(mContext.getApplicationContext(), newToken);
                if (listener != null) {
                    listener.onComplete(ShareType.SINA);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onError(mContext.getString(R.string.cancle_share));
                }
            }
        });
    }

    /**
     * Builds a video card with a new GUID, the entity's title and content, the launcher icon as
     * thumbnail and the content URL as its action.
     */
    private VideoObject getVideoObj() {
        // 创建视频对象
        VideoObject videoObject = new VideoObject();
        videoObject.identify = Utility.generateGUID();
        videoObject.title = shareEntity.title;
        videoObject.description = shareEntity.content;

        // 设置缩略图
        videoObject.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
        videoObject.actionUrl =shareEntity.contentUrl;
        videoObject.defaultText = shareEntity.title;
        return videoObject;
    }

    /**
     * The web page card gets a fresh GUID, the launcher icon as thumbnail and the entity's content
     * URL as its target. The title doubles as the default text.
     */
    private  BaseMediaObject getWebpageObj() {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = shareEntity.title;
        webpageObject.description = shareEntity.content;

        // 设置缩略图
        webpageObject.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
        webpageObject.actionUrl = shareEntity.contentUrl;
        webpageObject.defaultText = shareEntity.title;
        return webpageObject;
    }

    private ImageObject getImageObj() {

        try {
            // Blocks this thread until Glide delivers a 200 by 200 bitmap, which is why the whole
            // message is built off the caller's thread.
            bitmap = Glide.with(mContext).asBitmap().load(shareEntity.imgUrl).submit(200, 200).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // 加载失败时使用应用图标
        if(bitmap==null)
            bitmap= BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
        ImageObject imageObject = new ImageObject();
        // 设置 Bitmap 类型的图片到图片对象里
        imageObject.setImageObject(new BitmapDrawable(mContext.getResources(), bitmap).getBitmap());

        return imageObject;
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The text part carries only the entity's content, not its title.
        textObject.text =shareEntity.content;
        return textObject;
    }
}
