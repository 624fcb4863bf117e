package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * Tapping one of the head videos of SubscribeActivity plays it (and pauses the other).
 */
final class HeadClickListener implements View.OnClickListener {
    private final SubscribeActivity activity;
    private final int type;

    HeadClickListener(SubscribeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        activity.switchVideoPlayer(type);
    }
}
