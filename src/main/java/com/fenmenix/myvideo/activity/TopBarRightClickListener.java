package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.TakeJoinTopicUtils;

/**
 * "Join" on the VideoListActivity top bar: opens the recorder for the action (login required).
 */
final class TopBarRightClickListener implements View.OnClickListener {
    private final VideoListActivity activity;

    TopBarRightClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.checkLogin(activity, activity.videoListBg, null)) {
            TakeJoinTopicUtils.startRecordActivity(activity, activity.actionName, "", "", activity.actionId, "home", null);
        }
    }
}
