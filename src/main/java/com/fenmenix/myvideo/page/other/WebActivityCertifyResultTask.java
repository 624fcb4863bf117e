/*
 * Acts on the certification reply once the activity's handler runs it. Code "1000" moves the
 * activity to the certify-complete step; any other code toasts the reply's message.
 */
package com.fenmenix.myvideo.page.other;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.entity.BaseResult;

class WebActivityCertifyResultTask implements Runnable {
    final WebActivityAuthResultAction authCallback;
    final BaseResult result;

    WebActivityCertifyResultTask(WebActivityAuthResultAction callback, BaseResult baseResult) {
        authCallback = callback;
        result = baseResult;
    }

    @Override
    public void run() {
        // TextUtils.equals handles null, so a null code falls through to the toast branch.
        if (TextUtils.equals(result.code, "1000")) {
            authCallback.activity.navigateToCertifyComplete();
        } else {
            Toast.makeText(authCallback.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
