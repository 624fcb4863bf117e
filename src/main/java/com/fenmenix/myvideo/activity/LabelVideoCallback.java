/*
 * Request callback that turns the label video response into a Message for
 * SubscribeActivity.uiHandler: MSG_LOADED carrying the nested list, or MSG_FAILED when the code
 * isn't RESULT_OK, the data has another type or its result is null.
 */
package com.fenmenix.myvideo.activity;

import android.os.Message;

import com.fenmenix.myvideo.entity.HotVideoListEntity;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * Videos of a label for SubscribeActivity, handed to its handler.
 */
final class LabelVideoCallback implements MyVideoRequestManager.OnRequestResultDataListener {
    private final SubscribeActivity activity;

    LabelVideoCallback(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode, Object data) {
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof HotVideoListEntity
                && ((HotVideoListEntity) data).result != null) {
            msg.what = SubscribeHandler.MSG_LOADED;
            // The list sits two levels deep; only the outer result is null-checked, so a null
            // inner list still goes out as MSG_LOADED with a null obj.
            msg.obj = ((HotVideoListEntity) data).result.result;
        } else {
            msg.what = SubscribeHandler.MSG_FAILED;
        }
        activity.uiHandler.sendMessage(msg);
    }
}
