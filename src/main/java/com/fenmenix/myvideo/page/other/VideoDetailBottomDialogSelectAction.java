/*
 * Forwards the position tapped in a BottomDialog to VideoDetailActivity.onMoreMenuItem, holding
 * only the activity passed to create.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.widget.BottomDialog;


final class VideoDetailBottomDialogSelectAction implements BottomDialog.ItemClickListener {
    private final VideoDetailActivity activity;

    private VideoDetailBottomDialogSelectAction(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static BottomDialog.ItemClickListener newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailBottomDialogSelectAction(videoDetailActivity);
    }

    public static BottomDialog.ItemClickListener create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailBottomDialogSelectAction(videoDetailActivity);
    }

    @Override
    public void onItemClick(int i) {
        // The position goes through unchanged and unchecked, so any range check must happen in
        // onMoreMenuItem or in the dialog.
        this.activity.onMoreMenuItem(i);
    }
}
