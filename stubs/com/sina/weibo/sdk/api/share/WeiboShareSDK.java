// Stand-in for the Sina Weibo SDK (not served): no Weibo client here; sign-in and share answer cancelled.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                // This always answers false, whereas the Weibo SDK's registerApp returns true once
                // registration succeeds.
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                       String token, WeiboAuthListener listener) {
                if (listener != null) {
                    // The request, auth info and token are ignored here, so nothing is ever sent.
                    new Handler(Looper.getMainLooper()).post(listener::onCancel);
                }
                return false;
            }
        };
    }
}
