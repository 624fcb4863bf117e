/*
 * Result handler for deleting a video from VideoDetailsActivity. On success the delete dialog
 * closes, ListHolder drops the video and the activity finishes. On failure the dialog shows the
 * server text, or a default message, with 1000 as its last argument.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.utils.ListHolder;
import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Video deleted from VideoDetailsActivity: the lists drop it (ListHolder) and the screen closes.
 */
final class DeleteVideoCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final VideoDetailsActivity activity;
    private final VideoInfo videoInfo;

    DeleteVideoCallback(VideoDetailsActivity activity, VideoInfo videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
            activity.deleteDialog.dismiss();
            // Done before finish, so the shared lists lose the video before this screen goes away.
            ListHolder.INSTANCE.deleteVideo(videoInfo);
            activity.finish();
        } else {
            // The dialog stays open on failure; only a String payload is used as the message.
            activity.deleteDialog.setResult(false, data instanceof String ? (String) data : "删除失败", 1000);
        }
    }
}
