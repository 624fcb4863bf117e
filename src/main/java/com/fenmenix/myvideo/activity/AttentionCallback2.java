package com.fenmenix.myvideo.activity;

import android.widget.Toast;

import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Following the author from VideoDetailsActivity: the button is enabled again; on success the
 * follow button gives way to the time.
 */
final class AttentionCallback2 implements VideoRequestManager.OnRequestResultDataListener {
    private final VideoDetailsActivity activity;
    private final String userId;

    AttentionCallback2(VideoDetailsActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        activity.attentionText.setClickable(true);
        if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
            activity.videoInfo.setAttentionAuthor(1);
            activity.updateAttentionVisibility();
        } else if (data instanceof String) {
            Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
        }
    }
}
