/*
 * Handles the map returned by an authorization request for WebActivity. A status of 9000 with
 * result code 200 sends the auth code, open id and uid to ApiClient2.certifyByAlipay. The reply or
 * error is posted to the activity's handler as a WebActivityCertifyResultTask or
 * WebActivityCertifyErrorTask. Status 6001 shows a cancel toast and 4000 an install-the-app toast;
 * any other failing status shows nothing.
 */
package com.fenmenix.myvideo.page.other;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.entity.AuthResult;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.Map;

import rx.functions.Action1;

class WebActivityAuthResultAction implements Action1 {
    final WebActivity activity;

    WebActivityAuthResultAction(WebActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public void call(Object map) {
        // The raw Action1 passes an Object; anything that is not a Map throws ClassCastException
        // here.
        handleAuthResult((Map) map);
    }

    public void handleAuthResult(Map<String, String> auth2Result) {
        AuthResult authResult = new AuthResult(auth2Result, true);
        // Read once and used in both the success test and the failure branches.
        final String resultStatus = authResult.getResultStatus();
        // resultStatus 为“9000”且 resultCode 为“200”时代表授权成功
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            // 提交授权码结果, 进行用户认证
            ApiClient2.certifyByAlipay(authResult.getAuthCode(),
                    authResult.getAlipayOpenId(), authResult.getUid()).compose(activity.bindLifecycle())
                    .subscribe(this::onAuthSuccess,
                            this::onAuthFailure);
        } else {
            // 其他状态值则为授权失败
            if (TextUtils.equals(resultStatus, "6001")) {
                Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(resultStatus, "4000")) {
                Toast.makeText(activity, "请先安装支付宝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void onAuthSuccess(BaseResult baseResult) {
        // Posting hands the result to the handler's thread instead of acting on the thread that
        // delivered the reply.
        activity.handler.post(new WebActivityCertifyResultTask(this, baseResult));
    }

    final void onAuthFailure(Throwable throwable) {
        activity.handler.post(new WebActivityCertifyErrorTask(this, throwable));
    }
}
