/*
 * Handles the server's reply to a subscribe or unsubscribe request sent from VideoList1Activity,
 * updating the button only when the reply parses and reports success.
 */
package com.fenmenix.myvideo.activity;

import android.widget.Toast;

import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Answer to a (un)subscribe of VideoList1Activity: on success the button shows the new state.
 */
final class SubscribeCallback implements ResponseCallback {
    private final VideoList1Activity activity;
    /**
     * The state that was requested; it is shown on the button only after the server confirms it.
     */
    private final boolean userSubscribe;

    SubscribeCallback(VideoList1Activity activity, boolean userSubscribe) {
        this.activity = activity;
        this.userSubscribe = userSubscribe;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        // Cleared first, on success and on failure alike, so the next subscribe tap is accepted.
        activity.isSubscribing = false;
        if (activity.subscribeDialog != null) {
            activity.subscribeDialog.dismiss();
        }
        BaseEntity entity = null;
        if (retcode == HttpRequester.SUCCESS && data != null) {
            // Gson throws a runtime exception on malformed JSON; that case is handled like a
            // failed request and leads to the failure toast.
            try {
                entity = new Gson().fromJson(data.toString(), BaseEntity.class);
            } catch (RuntimeException e) {
                entity = null;
            }
        }
        if (entity != null && entity.isOk()) {
            activity.setSubscribedState(userSubscribe);
        } else {
            Toast.makeText(activity, "订阅失败", Toast.LENGTH_SHORT).show();
        }
    }
}
