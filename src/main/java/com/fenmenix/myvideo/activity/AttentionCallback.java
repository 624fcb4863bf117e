/*
 * Applies the answer to a follow or unfollow sent from SubscribeActivity. The pending flag is
 * cleared first. On success, every video whose user has the given id gets isAttended set to 1 when
 * type equals ADDATTENTION and 0 otherwise, and the adapter is told to redraw. A failure with a
 * String payload is shown as a toast.
 */
package com.fenmenix.myvideo.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Follow (type 0) or unfollow from the SubscribeActivity feed: on success every row of that
 * author shows the new state.
 */
final class AttentionCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final SubscribeActivity activity;
    private final int type;
    private final String userId;

    AttentionCallback(SubscribeActivity activity, int type, String userId) {
        this.activity = activity;
        this.type = type;
        this.userId = userId;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        activity.attentionPending = false;
        if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
            for (VideoInfo video : activity.videoList) {
                // Videos without a user are skipped; TextUtils.equals also treats two null ids as
                // equal.
                if (video.getUser() != null && TextUtils.equals(video.getUser().getId(), userId)) {
                    video.getUser().setIsAttended(type == VideoRequestManager.ADDATTENTION ? 1 : 0);
                }
            }
            activity.subscribeAdapter.notifyDataSetChanged();
        } else if (data instanceof String) {
            Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
        }
    }
}
