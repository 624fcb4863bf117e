package com.fenmenix.myvideo.page.other;


import rx.functions.Action1;

/**
 * Stateless shared instance; errors go to the static VideoDetailActivity.ignoreShareError, so no
 * activity is referenced.
 */
final class VideoDetailErrorFallbackAction implements Action1 {
    private static final VideoDetailErrorFallbackAction INSTANCE = new VideoDetailErrorFallbackAction();

    private VideoDetailErrorFallbackAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        VideoDetailActivity.ignoreShareError((Throwable) throwable);
    }
}
