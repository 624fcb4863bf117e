/*
 * Implements BottomDialog.ItemClickListener by passing the clicked position straight to a
 * VideoLiveTrailerActivity's handleImageSource. The position is forwarded unchanged, so the
 * activity decides what each index means. of() creates a new listener on each call.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.widget.BottomDialog;

final class VideoLiveTrailerPositionListener implements BottomDialog.ItemClickListener {

    private final VideoLiveTrailerActivity activity;

    private VideoLiveTrailerPositionListener(VideoLiveTrailerActivity activity) {
        this.activity = activity;
    }

    private static BottomDialog.ItemClickListener create(VideoLiveTrailerActivity activity) {
        return new VideoLiveTrailerPositionListener(activity);
    }

    public static BottomDialog.ItemClickListener of(VideoLiveTrailerActivity activity) {
        return create(activity);
    }

    @Override
    public void onItemClick(int position) {
        activity.handleImageSource(position);
    }
}
