/*
 * Turns the result of loading comments on the user's videos into one handler message for
 * MessageCotentActivity: MSG_LOADED carrying the result list, MSG_UNLOGIN when the user is not
 * logged in, or MSG_FAILED otherwise.
 */
package com.fenmenix.myvideo.activity;

import android.os.Message;

import com.fenmenix.myvideo.entity.VideoCommentListEntity;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * Comments on the user's videos for MessageCotentActivity, handed to its handler.
 */
final class CommentListCallback implements MyVideoRequestManager.OnRequestResultDataListener {
    private final MessageCotentActivity activity;

    CommentListCallback(MessageCotentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode, Object data) {
        Message msg = Message.obtain();
        // An OK code with a payload that is not a VideoCommentListEntity still ends as MSG_FAILED.
        if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof VideoCommentListEntity) {
            msg.what = MessageHandler.MSG_LOADED;
            msg.obj = ((VideoCommentListEntity) data).result;
        } else if (resultCode == MyVideoRequestManager.RESULT_UNLOGIN) {
            msg.what = MessageHandler.MSG_UNLOGIN;
        } else {
            msg.what = MessageHandler.MSG_FAILED;
        }
        activity.handler.sendMessage(msg);
    }
}
