/*
 * Sends every click on the views it is set on to VideoDetailActivity.onNavigationClick, passing
 * the clicked view along.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;


final class VideoDetailClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    private VideoDetailClickListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailClickListener(videoDetailActivity);
    }

    private static View.OnClickListener newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailClickListener(videoDetailActivity);
    }

    @Override
    public void onClick(View view) {
        // The argument is the clicked view itself, so one listener can serve several views and the
        // handler tells them apart.
        this.activity.onNavigationClick(view);
    }
}
