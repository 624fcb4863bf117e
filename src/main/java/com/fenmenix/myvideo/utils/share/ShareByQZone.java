/*
 * Shares a link to QZone through the Tencent SDK. sendReq fills a Bundle with the request type,
 * title, summary, target URL and a one-element image list, then hands it to shareToQzone. Success
 * reaches ShareListener as ShareType.QZONE, while SDK errors and cancellation both arrive through
 * onError with different messages.
 */
package com.fenmenix.myvideo.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.utils.VideoEditHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareByQZone implements ShareInterface {

    private Activity mContext;
    private ShareEntity shareEntity;
    private Tencent mTencent;

    public ShareByQZone(Activity context,ShareEntity shareEntity){
        this.mContext=context;
        this.shareEntity=shareEntity;
        this.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
    }
    @Override
    public void sendReq(final ShareListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareEntity.title);
        params.putString("summary",shareEntity.content);//摘要
        params.putString("targetUrl",shareEntity.contentUrl);
        ArrayList<String> imgs =new ArrayList<String>();
        // Uses the same image rule as the QQ share. A real remote image URL is sent as is, while
        // an empty value or a bare data base URL falls back to the launcher icon file in the video
        // template directory.
        if(!TextUtils.isEmpty(shareEntity.imgUrl)&&!TextUtils.equals(shareEntity.imgUrl,ApiConfig.dataUrl)&&!TextUtils.equals(shareEntity.imgUrl,ApiConfig.DATA_URL)) {
            imgs.add(shareEntity.imgUrl);
        }else {
            imgs.add(VideoEditHelper.getVideoTemplateDir() + "/ic_launcher.png");
        }
        // The list always holds exactly one entry, remote or local, under the single key
        // "imageUrl".
        params.putStringArrayList("imageUrl", imgs);
        doShareToQZone(mContext, params, listener);
    }

    /**
     * 分享到QQ空间
     *
     * @param activity
     * @param params
     */
    private void doShareToQZone(Activity activity, final Bundle params, final ShareListener listener) {
        final Activity finalActivity = activity;
        mTencent.shareToQzone(activity, params, new IUiListener() {

            @Override
            public void onError(UiError e) {
                listener.onError(finalActivity.getString(R.string.error_share));
            }

            @Override
            public void onComplete(Object obj) {
                listener.onComplete(ShareType.QZONE);
            }

            @Override
            public void onCancel() {
                // Cancellation maps to onError with the cancel string, so callers only ever see
                // onComplete or onError.
                listener.onError(finalActivity.getString(R.string.cancle_share));
            }
        });
    }



}
