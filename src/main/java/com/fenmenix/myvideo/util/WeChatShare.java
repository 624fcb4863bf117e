/*
 * Shares a web page link to WeChat through its SDK. The constructor creates and registers one
 * IWXAPI held in a static field, so every instance sends through the same client. shareWebpage
 * builds the message, attaches an optional thumbnail and picks chat or timeline by the clicked
 * view id.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenmenix.myvideo.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    private static volatile WeChatShare instance;
    public static IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private Context mContext;

    /**
     * Only the first construction creates and registers the API; later instances reuse it and
     * ignore their context.
     */
    public WeChatShare(final Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, APP_ID, true);
            // 将该app注册到微信
            api.registerApp(APP_ID);
        }
    }

    public void shareWebpage(String webpageUrl, String title, String description, String imgpath, int id) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeFile(imgpath);
        // A missing or undecodable image leaves thumbData null, so the message is sent without a
        // thumbnail. A decoded bitmap is recycled once it has been encoded.
        byte[] bytes = (bmp == null) ? null : bitmapToPngBytes(bmp, true);
        msg.thumbData = bytes;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The circle share button posts to the timeline; any other id sends to a chat session.
        if (id == R.id.ll_share_wechatcircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycleSelf) {
        ByteArrayOutputStream outStream = null;
        outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        if (recycleSelf) {
            bitmap.recycle();
        }
        byte[] array = outStream.toByteArray();
        try {
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;
    }

    /**
     * Appends the millisecond clock to the type, for example "webpage" followed by the current
     * millis, so requests made in different milliseconds get different transaction strings.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
