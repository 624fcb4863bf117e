package com.fenmenix.myvideo.page.other;

import android.widget.Toast;

class WebActivity$12$2 implements Runnable {
    final WebActivity$12 authCallback;
    final Throwable error;

    WebActivity$12$2(WebActivity$12 webActivity12, Throwable th) {
        authCallback = webActivity12;
        error = th;
    }

    @Override
    public void run() {
        Toast.makeText(authCallback.activity, "授权失败:" + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
