/*
 * Receives the answer to the play-count request sent from VideoDetailsActivity and only logs a
 * failure, with whatever data came back.
 */
package com.fenmenix.myvideo.activity;

import android.util.Log;

import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Play counted for VideoDetailsActivity: nothing on screen changes; a failure is logged.
 */
final class PlayCountCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final VideoDetailsActivity activity;

    PlayCountCallback(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        // Success needs no action, because no count on screen is updated here.
        if (statusCode != VideoRequestManager.RESULT_CODE_OK) {
            Log.d("VideoDetailsActivity", "play count not sent: " + data);
        }
    }
}
