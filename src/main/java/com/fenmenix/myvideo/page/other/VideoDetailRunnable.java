package com.fenmenix.myvideo.page.other;


/**
 * Runnable that calls onLiveEnded on the activity; once posted, it keeps the activity referenced
 * until it runs or is removed.
 */
final class VideoDetailRunnable implements Runnable {
    private final VideoDetailActivity activity;

    private VideoDetailRunnable(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static Runnable newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailRunnable(videoDetailActivity);
    }

    public static Runnable create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailRunnable(videoDetailActivity);
    }

    @Override
    public void run() {
        this.activity.onLiveEnded();
    }
}
