/*
 * Flips a SubscribeActivity row's praise flag and count once the server accepts the toggle, then
 * redraws the list. The row is the one at the position captured when the callback was made.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Praise (or its withdrawal) of a SubscribeActivity row: on success the row's state and count
 * flip.
 */
final class PraiseCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final SubscribeActivity activity;
    private final int position;

    PraiseCallback(SubscribeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        // A failed request changes nothing. A position that is no longer inside the list is
        // ignored instead of throwing.
        if (statusCode != VideoRequestManager.RESULT_CODE_OK || position >= activity.videoList.size()) {
            return;
        }
        VideoInfo video = activity.videoList.get(position);
        int count = 0;
        try {
            // A count that is not a number is treated as 0.
            count = Integer.parseInt(video.getPraiseCount());
        } catch (NumberFormatException e) {
            count = 0;
        }
        boolean praised = !video.isPraise();
        video.setPraise(praised);
        // For example, count "5" that was not praised becomes praised with 6, and praised with
        // count 0 drops to max(0, -1) = 0.
        video.setPraiseCount(Math.max(0, count + (praised ? 1 : -1)));
        activity.subscribeAdapter.notifyDataSetChanged();
    }
}
