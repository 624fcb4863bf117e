/*
 * Shares a web page link to WeChat, sending it either to a chat or to Moments depending on the
 * entity's share type. sendReq creates the WeChat API object and queues the work on one static
 * worker thread shared by every instance. The worker downloads or loads a thumbnail and turns it
 * into PNG bytes with bmpToByteArray. It then stamps a transaction id from buildTransaction and
 * sends the request.
 */
package com.fenmenix.myvideo.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareByWechat implements ShareInterface {

    IWXAPI api;
    /**
     * Static and single-threaded, so shares from all instances run one at a time in submission
     * order.
     */
    static ExecutorService executorService=Executors.newFixedThreadPool(1);
    Activity mContext;
    ShareEntity shareEntity;

    public  ShareByWechat(Activity context,ShareEntity shareEntity){
        this.mContext=context;
        this.shareEntity=shareEntity;
    }

    @Override
    public void sendReq(final ShareListener listener) {
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareEntity.contentUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title= shareEntity.title;
                    msg.description= shareEntity.content;
                    Bitmap decodeBitmap;
                    // Uses the same image rule as the other share classes: only a real remote URL
                    // is downloaded, otherwise the launcher icon resource is decoded.
                    if(!TextUtils.isEmpty(shareEntity.imgUrl)&&!TextUtils.equals(shareEntity.imgUrl,ApiConfig.dataUrl)&&!TextUtils.equals(shareEntity.imgUrl,ApiConfig.DATA_URL)) {
                        URL url = new URL(shareEntity.imgUrl);
                        // The finally block closes the stream even when decoding throws.
                        InputStream in = url.openStream();
                        try {
                            decodeBitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    }else {
                        decodeBitmap= BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
                    }

                    // The thumbnail is scaled to 80×80 and the source is recycled right away
                    // unless scaling returned the same bitmap.
                    // bmpToByteArray then recycles the scaled copy.
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(decodeBitmap, 80, 80, true);
                    if (thumbBitmap != decodeBitmap) {
                        decodeBitmap.recycle();
                    }
                    msg.thumbData = bmpToByteArray(thumbBitmap, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WECHAT selects the chat session scene; every other share type goes to the
                    // timeline.
                    req.scene = shareEntity.shareType == ShareType.WECHAT? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                } catch (FileNotFoundException e) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareEntity.contentUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareEntity.title;
                    msg.description = shareEntity.content;
                    Bitmap thumbBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
                    msg.thumbData = bmpToByteArray(thumbBitmap, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = shareEntity.shareType== ShareType.WECHAT? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Appends the current milliseconds to the type, giving "webpage" followed by the digits. A
     * null type yields just the digits.
     */
    static  String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

  public  static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling after compress is allowed because the pixels are already encoded into the
        // stream. Callers must not use bmp again when needRecycle is true.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the returned bytes are unaffected
            // if close fails.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
