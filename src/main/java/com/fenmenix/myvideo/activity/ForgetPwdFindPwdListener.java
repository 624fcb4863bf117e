/*
 * Response handler for ForgetPwdActivity's password reset. It closes the loading dialog on every
 * answer. A successful UserInfoEntity then shows a success toast and finishes the screen; anything
 * else shows a no-network or a general request error toast.
 */
package com.fenmenix.myvideo.activity;

import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoEntity;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;

import java.util.Map;

/**
 * Answer to the password reset of ForgetPwdActivity: on success the screen closes.
 */
final class ForgetPwdFindPwdListener implements ResponseCallback {
    private final ForgetPwdActivity activity;

    ForgetPwdFindPwdListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        activity.loadingDialog.dismiss();
        // Success needs the SUCCESS code, a UserInfoEntity payload and isOk(); a SUCCESS with any
        // other payload falls through to the general error.
        if (retcode == HttpRequester.SUCCESS && data instanceof UserInfoEntity && ((UserInfoEntity) data).isOk()) {
            Toast.makeText(activity, "找回成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (retcode == HttpRequester.ERROR_NO_NET) {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
        }
    }
}
