package com.fenmenix.myvideo.page.other;


import rx.functions.Action0;

/**
 * Shared stateless instance; completion calls the static VideoDetailActivity.onVideoLoadCompleted, so
 * no activity is held.
 */
final class VideoDetailCompleteAction implements Action0 {
    private static final VideoDetailCompleteAction INSTANCE = new VideoDetailCompleteAction();

    private VideoDetailCompleteAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        VideoDetailActivity.onVideoLoadCompleted();
    }
}
