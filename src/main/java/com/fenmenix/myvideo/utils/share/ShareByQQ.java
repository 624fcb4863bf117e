/*
 * Shares a link to QQ through the Tencent SDK. sendReq copies the ShareEntity title, target URL,
 * summary, image and app name into a Bundle and passes it to shareToQQ. The SDK result is mapped
 * onto ShareListener: success is reported as ShareType.QQ, and both errors and cancellation go to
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

public class ShareByQQ implements ShareInterface {

    private Activity mContext;
    private ShareEntity shareEntity;
    private Tencent mTencent;

    public ShareByQQ(Activity context,ShareEntity shareEntity){

        this.mContext=context;
        this.shareEntity=shareEntity;
        // A Tencent instance is created for each ShareByQQ from the app id string and the given
        // activity.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
    }
    @Override
    public void sendReq(final ShareListener listener) {
        Bundle params = new Bundle();
        params.putString("title", shareEntity.title);
        params.putString("targetUrl",shareEntity.contentUrl);
        params.putString("summary", shareEntity.content);
        // The remote image is used only when imgUrl is set and is more than a bare image base URL (what an empty picture path gives).
        // Otherwise the launcher icon file in the video template directory is sent under
        // "imageLocalUrl".
        if(!TextUtils.isEmpty(shareEntity.imgUrl)&&!TextUtils.equals(shareEntity.imgUrl,ApiConfig.dataUrl)&&!TextUtils.equals(shareEntity.imgUrl,ApiConfig.DATA_URL)){
            params.putString("imageUrl",shareEntity.imgUrl);
        }else {
            params.putString("imageLocalUrl", VideoEditHelper.getVideoTemplateDir() + "/ic_launcher.png");
        }
        // The app name comes from the sharing activity's R.string.app_name resource.
        params.putString("appName",mContext.getResources().getString(R.string.app_name));
        doShareToQQ(mContext,params,listener);
    }

    private void doShareToQQ(Activity activity,Bundle params,final ShareListener listener) {
        final Activity finalActivity = activity;
        // The activity is captured as a final local so the anonymous listener can read its string
        // resources when the SDK reports back.
        mTencent.shareToQQ(activity, params, new IUiListener() {

            @Override  
            public void onError(UiError e) {
                listener.onError(finalActivity.getString(R.string.error_share));
            }  

            @Override
            public void onComplete(Object response) {
                listener.onComplete(ShareType.QQ);
            }

            @Override  
            public void onCancel() {
                // Cancellation is reported as an error with the cancle_share string, so callers
                // only ever see onComplete or onError.
                listener.onError(finalActivity.getString(R.string.cancle_share));
            }  
        });
    }
}
