package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.utils.LoginUtils;

/**
 * Subscribe button of VideoList1Activity: toggles the subscription (login required), one request
 * at a time.
 */
final class ActionSubscribeClickListener implements View.OnClickListener {
    private final VideoList1Activity activity;

    ActionSubscribeClickListener(VideoList1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSubscribing || !LoginUtils.checkLogin(activity, activity.listBackground, null)) {
            return;
        }
        activity.isSubscribing = true;
        activity.subscribe(!activity.subscribed);
    }
}
