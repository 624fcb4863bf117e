/*
 * Turns the result of the system-notice request into a message for MessageCotentActivity's
 * handler, so the list is updated there and not in this callback.
 */
package com.fenmenix.myvideo.activity;

import android.os.Message;

import com.fenmenix.myvideo.entity.SystemNotifyListEntity;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * System notices of MessageCotentActivity, handed to its handler.
 */
final class SystemNotifyCallback implements MyVideoRequestManager.OnRequestResultDataListener {
    private final MessageCotentActivity activity;

    SystemNotifyCallback(MessageCotentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode, Object data) {
        Message msg = Message.obtain();
        // A success whose data is not a SystemNotifyListEntity falls through to MSG_FAILED.
        if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof SystemNotifyListEntity) {
            msg.what = MessageHandler.MSG_LOADED;
            msg.obj = ((SystemNotifyListEntity) data).result;
        } else if (resultCode == MyVideoRequestManager.RESULT_UNLOGIN) {
            msg.what = MessageHandler.MSG_UNLOGIN;
        } else {
            msg.what = MessageHandler.MSG_FAILED;
        }
        // The handler receives exactly one message per result.
        activity.handler.sendMessage(msg);
    }
}
