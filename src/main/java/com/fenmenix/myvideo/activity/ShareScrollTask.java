package com.fenmenix.myvideo.activity;

/**
 * After layout, scrolls the VideoDetailsActivity list down to the shares.
 */
final class ShareScrollTask implements Runnable {
    private final VideoDetailsActivity activity;

    ShareScrollTask(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentListView.setSelection(activity.commentListView.getBottom());
    }
}
