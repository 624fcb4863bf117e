/*
 * When run on the handler it is posted to, shows a failure toast with the error's message. A
 * Throwable with a null message shows the text null after the prefix.
 */
package com.fenmenix.myvideo.page.other;

import android.widget.Toast;

class WebActivityCertifyErrorTask implements Runnable {
    final WebActivityAuthResultAction authCallback;
    final Throwable error;

    WebActivityCertifyErrorTask(WebActivityAuthResultAction callback, Throwable throwable) {
        authCallback = callback;
        error = throwable;
    }

    @Override
    public void run() {
        Toast.makeText(authCallback.activity, "授权失败:" + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
