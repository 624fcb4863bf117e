/*
 * Request result handler for SubscribeActivity that turns the answer into a Message for its
 * uiHandler, so the UI work happens on the handler's thread.
 */
package com.fenmenix.myvideo.activity;

import android.os.Message;

import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * The followed users' videos for SubscribeActivity, handed to its handler.
 */
final class DynamicVideoCallback implements MyVideoRequestManager.OnRequestResultDataListener {
    private final SubscribeActivity activity;

    DynamicVideoCallback(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode, Object data) {
        // Message.obtain takes a pooled message instead of allocating one.
        Message msg = Message.obtain();
        // Success needs both RESULT_OK and a FindNewVideoListEntity; anything else becomes
        // MSG_FAILED with no payload.
        if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof FindNewVideoListEntity) {
            msg.what = SubscribeHandler.MSG_LOADED;
            msg.obj = ((FindNewVideoListEntity) data).getResult();
        } else {
            msg.what = SubscribeHandler.MSG_FAILED;
        }
        activity.uiHandler.sendMessage(msg);
    }
}
