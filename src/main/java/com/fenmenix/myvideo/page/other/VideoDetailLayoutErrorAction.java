package com.fenmenix.myvideo.page.other;

import android.widget.LinearLayout;


import rx.functions.Action1;

/**
 * Error callback that hands the captured LinearLayout and the Throwable to onPraiseError; it
 * carries only the layout, not the other views VideoDetailUserViewsAction holds.
 */
final class VideoDetailLayoutErrorAction implements Action1 {
    private final VideoDetailActivity activity;
    private final LinearLayout layout;

    private VideoDetailLayoutErrorAction(VideoDetailActivity videoDetailActivity, LinearLayout linearLayout) {
        this.activity = videoDetailActivity;
        this.layout = linearLayout;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity, LinearLayout linearLayout) {
        return new VideoDetailLayoutErrorAction(videoDetailActivity, linearLayout);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity, LinearLayout linearLayout) {
        return new VideoDetailLayoutErrorAction(videoDetailActivity, linearLayout);
    }

    @Override
    public void call(Object throwable) {
        // A non-Throwable argument throws ClassCastException here.
        this.activity.onPraiseError(this.layout, (Throwable) throwable);
    }
}
