/*
 * Handles the server's answer to a follow or unfollow of one author from VideoListActivity. It
 * clears the activity's in-progress flag first. On success it writes the new follow state into
 * every list item by that author and pushes the list back to the adapter. On failure, a String
 * payload is shown as a toast.
 */
package com.fenmenix.myvideo.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Follow from VideoListActivity (tag 0 follows): on success every row of that author hides its
 * follow button.
 */
final class AddAttentionCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final VideoListActivity activity;
    private final String userId;
    private final int tag;

    AddAttentionCallback(VideoListActivity activity, String userId, int tag) {
        this.activity = activity;
        this.userId = userId;
        this.tag = tag;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        // Reset before the status is checked, so the flag is cleared on success and failure alike.
        activity.praiseInProgress = false;
        if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
            for (VideoInfo video : activity.videoList) {
                if (video.getUser() != null && TextUtils.equals(video.getUser().getId(), userId)) {
                    video.setAttentionAuthor(tag == VideoRequestManager.ADDATTENTION ? 1 : 0);
                }
            }
            activity.adapter.setData(activity.videoList);
        } else if (data instanceof String) {
            Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
        }
    }
}
