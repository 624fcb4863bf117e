package com.fenmenix.myvideo.activity;

import android.widget.Toast;

import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Praise from VideoListActivity: on success the list is reloaded to show the new state; a failure
 * message is shown.
 */
final class PraiseCallback3 implements VideoRequestManager.OnRequestResultDataListener {
    private final VideoListActivity activity;

    PraiseCallback3(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
            activity.onRefresh();
        } else if (data instanceof String) {
            Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
        }
    }
}
