/*
 * Turns a bottom-dialog item tap into a two-argument call on VideoDetailActivity, joining the
 * index bound at creation with the position the dialog reports.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.BottomDialog;


/**
 * Item listener that pairs an index fixed at creation with the clicked position, so
 * onCommentMenuItem receives both.
 */
final class VideoDetailBottomDialogAction implements BottomDialog.ItemClickListener {
    private final VideoDetailActivity activity;
    private final int index;

    private VideoDetailBottomDialogAction(VideoDetailActivity videoDetailActivity, int index) {
        this.activity = videoDetailActivity;
        this.index = index;
    }

    private static BottomDialog.ItemClickListener newInstance(VideoDetailActivity videoDetailActivity, int index) {
        return new VideoDetailBottomDialogAction(videoDetailActivity, index);
    }

    public static BottomDialog.ItemClickListener create(VideoDetailActivity videoDetailActivity, int index) {
        return new VideoDetailBottomDialogAction(videoDetailActivity, index);
    }

    @Override
    public void onItemClick(int position) {
        // Example: an instance created with index 3 turns a tap on position 1 into
        // onCommentMenuItem(3, 1); the index never changes, so each index needs its own instance.
        this.activity.onCommentMenuItem(this.index, position);
    }
}
