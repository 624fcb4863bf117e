package com.fenmenix.myvideo.page.other;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.entity.BaseResult;

class WebActivity$12$1 implements Runnable {
    final WebActivity$12 authCallback;
    final BaseResult result;

    WebActivity$12$1(WebActivity$12 webActivity12, BaseResult baseResult) {
        authCallback = webActivity12;
        result = baseResult;
    }

    @Override
    public void run() {
        if (TextUtils.equals(result.code, "1000")) {
            authCallback.activity.navigateToCertifyComplete();
        } else {
            Toast.makeText(authCallback.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
