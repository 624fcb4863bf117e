/*
 * Response handler for the verification code request of ForgetPwdActivity. Each outcome is
 * reported through the loading dialog's result. On success the code button is disabled and a
 * countdown from 60 starts through the activity's handler, with one delayed message every 1000 ms.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.CodeEntity;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;

import java.util.Map;

/**
 * Answer to the code request of ForgetPwdActivity: on success the code button counts down.
 */
final class ForgetPwdSendCodeListener implements ResponseCallback {
    private final ForgetPwdActivity activity;

    ForgetPwdSendCodeListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        if (retcode == HttpRequester.SUCCESS && data instanceof CodeEntity && ((CodeEntity) data).isOk()) {
            activity.loadingDialog.setResult(true, activity.getString(R.string.send_success), 1000);
            // Disabled so that no second code can be requested while the countdown runs.
            activity.getCodeBtn.setEnabled(false);
            // Reset to 60 before the text is set, so the button reads 60s at once.
            activity.countdown = 60;
            activity.getCodeBtn.setText(activity.countdown + "s");
            // The first tick is posted 1000 ms later; the button already shows 60s until then.
            activity.handler.sendEmptyMessageDelayed(0, 1000);
        } else if (retcode == HttpRequester.ERROR_NO_NET) {
            activity.loadingDialog.setResult(false, activity.getString(R.string.no_network), 1000);
        } else {
            activity.loadingDialog.setResult(false, activity.getString(R.string.request_error), 1000);
        }
    }
}
