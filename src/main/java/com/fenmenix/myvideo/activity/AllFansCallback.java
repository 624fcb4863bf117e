/*
 * Routes the result of a fans-list request to one of two screens, chosen by which constructor
 * built it; the other reference stays null. For FansActivity the work is passed on to
 * OtherUserFansCallback.show. For MessageCotentActivity the status becomes one handler message:
 * loaded with the result list, not logged in, or failed.
 */
package com.fenmenix.myvideo.activity;

import android.os.Message;

import com.fenmenix.myvideo.entity.FansListResponse;
import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * The user's own fans: handed to the handler of MessageCotentActivity, or shown by FansActivity.
 */
final class AllFansCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final MessageCotentActivity activity;
    private final FansActivity fansActivity;

    AllFansCallback(MessageCotentActivity activity) {
        this.activity = activity;
        this.fansActivity = null;
    }

    AllFansCallback(FansActivity fansActivity) {
        this.activity = null;
        this.fansActivity = fansActivity;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        if (fansActivity != null) {
            OtherUserFansCallback.show(fansActivity, statusCode, data);
            return;
        }
        Message msg = Message.obtain();
        // An OK status alone is not enough: the payload must also be a FansListResponse, otherwise
        // the message ends as MSG_FAILED.
        if (statusCode == VideoRequestManager.RESULT_CODE_OK && data instanceof FansListResponse) {
            msg.what = MessageHandler.MSG_LOADED;
            msg.obj = ((FansListResponse) data).result;
        } else if (statusCode == VideoRequestManager.RESULT_CODE_LOGIN_FAIL) {
            msg.what = MessageHandler.MSG_UNLOGIN;
        } else {
            msg.what = MessageHandler.MSG_FAILED;
        }
        activity.handler.sendMessage(msg);
    }
}
