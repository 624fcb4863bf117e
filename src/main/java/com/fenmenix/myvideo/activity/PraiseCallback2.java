/*
 * Applies the detail screen's praise toggle to the shown VideoInfo and refreshes the counters. It
 * then either loads praises from minPraiseId (new praise) or calls removePraise (withdrawal).
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Praise of the video in VideoDetailsActivity: the button is enabled again; on success the
 * praise state and count flip and the praise list reloads.
 */
final class PraiseCallback2 implements VideoRequestManager.OnRequestResultDataListener {
    private final VideoDetailsActivity activity;
    private final VideoInfo entity;

    PraiseCallback2(VideoDetailsActivity activity, VideoInfo entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        // The button is re-enabled before the status check, so it works again even after a failed
        // request.
        activity.praiseLayout.setClickable(true);
        if (statusCode != VideoRequestManager.RESULT_CODE_OK) {
            return;
        }
        long count = 0;
        try {
            // The count is parsed as a long and a non-numeric value counts as 0. The result is
            // floored at 0, so a withdrawn "0" stays "0".
            count = Long.parseLong(entity.getPraiseCount());
        } catch (NumberFormatException e) {
            count = 0;
        }
        boolean praised = !entity.isPraise();
        entity.setPraise(praised);
        entity.setPraiseCount(String.valueOf(Math.max(0, count + (praised ? 1 : -1))));
        activity.updateCounts();
        // A new praise reloads the praise list from activity.minPraiseId with the first-load flag
        // false. A withdrawal is handled locally.
        if (praised) {
            activity.loadPraises(String.valueOf(activity.minPraiseId), false);
        } else {
            activity.removePraise();
        }
    }
}
